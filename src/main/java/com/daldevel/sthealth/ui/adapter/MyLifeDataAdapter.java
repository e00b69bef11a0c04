/*
 * Shows one editable row per LifeDataBean in a ListView. Tapping a row opens a panel with one or
 * two NumberSeekBars; confirm writes the bar values back into the bean, and cancel resets the bars
 * from the bean. displayType picks the bars: 0 uses intensity and duration, 1 uses duration only,
 * and any other value uses intensity only. The summary line depends on status: "0" shows the bar
 * text, "1" shows a fixed none label, and anything else is blank. Edits live only in the list
 * items, which callers read back through getList.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NumberSeekBar;
import com.daldevel.sthealth.model.net.bean.LifeDataBean;

import java.util.List;

public class MyLifeDataAdapter extends BaseAdapter {
    private List<LifeDataBean> list;

    public List<LifeDataBean> getList() {
        return list;
    }

    /**
     * Does not notify the list view, so rows redraw only after notifyDataSetChanged is called.
     */
    public void setList(List<LifeDataBean> list) {
        this.list = list;
    }

    /**
     * Scratch summary shared by all rows; each writer sets it just before reading it, so no row
     * depends on another row's value.
     */
    private String desc = "";

    private Context mContext;

    public MyLifeDataAdapter(Context context, List<LifeDataBean> list) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on each call and convertView is not reused, so the listeners below
        // capture only this row's views and position.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_mylifedata, viewGroup, false);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        final TextView tvDetail = (TextView) rootView.findViewById(R.id.tv_detail);
        LinearLayout llItem = (LinearLayout) rootView.findViewById(R.id.ll_item);
        final LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout);
        final LinearLayout ll_intensity = (LinearLayout) rootView.findViewById(R.id.ll_intensity);
        final LinearLayout ll_duration = (LinearLayout) rootView.findViewById(R.id.ll_duration);
        TextView confirmBtn = (TextView) rootView.findViewById(R.id.confirm_btn);
        TextView cancelBtn = (TextView) rootView.findViewById(R.id.cancel_btn);
        final NumberSeekBar seekbar_degree = (NumberSeekBar) rootView.findViewById(R.id.seekbar_intensity);
        final NumberSeekBar seekbar_duration = (NumberSeekBar) rootView.findViewById(R.id.seekbar_duration);

        tvTitle.setText(list.get(position).name);
        // The bars are set from the bean before their text is read, so the summary reflects the
        // saved degree and duration; type 0 joins the intensity text, a dash and the duration
        // text.
        if (list.get(position).displayType == 0) {
            seekbar_degree.setProgress(list.get(position).degree);
            seekbar_degree.setData(list.get(position).degreeDisplay.displayArray);
            seekbar_duration.setProgress(list.get(position).duration);
            desc = seekbar_degree.getmText() + "-" + seekbar_duration.getmText();
        } else if (list.get(position).displayType == 1) {
            seekbar_duration.setProgress(list.get(position).duration);
            desc = seekbar_duration.getmText();
        } else {
            seekbar_degree.setProgress(list.get(position).degree);
            seekbar_degree.setData(list.get(position).degreeDisplay.displayArray);
            desc = seekbar_degree.getmText();
        }

        // status decides whether the computed summary is shown; null is treated like any unknown
        // value and shows nothing.
        if (list.get(position).status != null) {
            if ("0".equals(list.get(position).status)) {
                tvDetail.setText(desc);
            } else if ("1".equals(list.get(position).status)) {
                tvDetail.setText("无");
            } else {
                tvDetail.setText("");
            }
        } else {
            tvDetail.setText("");
        }

        // Toggles the panel; on opening, only the bars that match displayType are shown.
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    linearLayout.setVisibility(View.GONE);
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                    if (list.get(position).displayType == 0) {
                        ll_duration.setVisibility(View.VISIBLE);
                        ll_intensity.setVisibility(View.VISIBLE);
                    } else if (list.get(position).displayType == 1) {
                        ll_duration.setVisibility(View.VISIBLE);
                        ll_intensity.setVisibility(View.GONE);
                    } else {
                        ll_duration.setVisibility(View.GONE);
                        ll_intensity.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        // Saves only the bars that belong to this displayType and marks status "0", so later binds
        // show the summary instead of the none label or a blank.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.setVisibility(View.GONE);

                if (list.get(position).displayType == 0) {
                    desc = seekbar_degree.getmText() + "-" + seekbar_duration.getmText();
                    list.get(position).degree = seekbar_degree.getProgress();
                    list.get(position).duration = seekbar_duration.getProgress();
                } else if (list.get(position).displayType == 1) {
                    desc = seekbar_duration.getmText();
                    list.get(position).duration = seekbar_duration.getProgress();
                } else {
                    desc = seekbar_degree.getmText();
                    list.get(position).degree = seekbar_degree.getProgress();
                }
                list.get(position).status = "0";
                tvDetail.setText(desc);
            }
        });

        // Drops any unsaved bar moves by resetting the bars from the bean, then redraws the
        // summary with the same status rules as binding.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (list.get(position).displayType == 0) {
                    seekbar_degree.setProgress(list.get(position).degree);
                    seekbar_degree.setData(list.get(position).degreeDisplay.displayArray);
                    seekbar_duration.setProgress(list.get(position).duration);
                } else if (list.get(position).displayType == 1) {
                    seekbar_duration.setProgress(list.get(position).duration);
                } else {
                    seekbar_degree.setProgress(list.get(position).degree);
                    seekbar_degree.setData(list.get(position).degreeDisplay.displayArray);
                }

                if (list.get(position).status != null) {
                    if ("0".equals(list.get(position).status)) {
                        // The same text as the bind step: both bar texts joined by a dash for type
                        // 0, the duration text for type 1, and the intensity text otherwise.
                        tvDetail.setText(list.get(position).displayType == 0
                                ? seekbar_degree.getmText() + "-" + seekbar_duration.getmText()
                                : list.get(position).displayType == 1
                                ? seekbar_duration.getmText() : seekbar_degree.getmText());
                    } else if ("1".equals(list.get(position).status)) {
                        tvDetail.setText("无");
                    } else {
                        tvDetail.setText("");
                    }
                } else {
                    tvDetail.setText("");
                }
                // The panel is closed after the text is reset, whatever the status.
                linearLayout.setVisibility(View.GONE);
            }
        });

        return rootView;
    }
}
