/*
 * Shows a RecyclerView list of LifeDataBean rows, each answered with a yes or no box, where a
 * "yes" also carries a degree, a duration or both, picked on seek bars. onBindViewHolder fills a
 * row from its bean. When the adapter is editable, it also wires listeners that expand the row,
 * let the user pick yes or no, and write the picks back into that same bean on confirm (or at once
 * on checking no). Cancel restores the row from the bean. The bean list is shared with callers
 * through getList and setList, and hasEdited records that an edit was committed.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NumberSeekBar;
import com.daldevel.sthealth.commonwidget.SmoothCheckBox;
import com.daldevel.sthealth.model.net.bean.LifeDataBean;

import java.util.List;

public class LifeDataAdapter extends RecyclerView.Adapter<LifeDataAdapter.LifeDataViewHolder> {
    private List<LifeDataBean> list;
    private Context mContext;
    /**
     * Scratch text shared by every row and listener; each bind and each confirm overwrite it with
     * the detail shown for a "yes", such as the two seek-bar texts joined by "-" for displayType
     * 0.
     */
    private String desc = "";
    /**
     * Read only inside onBindViewHolder, so a change reaches a row the next time it is bound; rows
     * already on screen keep the listeners they were given.
     */
    private boolean isEditable = true;
    /**
     * Set to true by confirm and by checking the no box; this class never sets it back to false.
     */
    public boolean hasEdited = false;

    public List<LifeDataBean> getList() {
        return list;
    }

    /**
     * Only swaps the reference; RecyclerView shows the new rows once the caller issues a notify
     * call on the adapter.
     */
    public void setList(List<LifeDataBean> list) {
        this.list = list;
    }

    public LifeDataAdapter(Context context, List<LifeDataBean> list) {
        this.list = list;
        mContext = context;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    @Override
    public LifeDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so layout params come from the
        // RecyclerView while RecyclerView itself adds the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lifedata, parent, false);
        LifeDataViewHolder viewHolder = new LifeDataViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final LifeDataViewHolder holder, final int position) {
        holder.position = position;
        // Detach the previous row's check listeners first, so the setChecked calls below, made
        // while restoring this row, cannot fire listeners that write to another row's bean.
        holder.ck_yes.setOnCheckedChangeListener(null);
        holder.ck_no.setOnCheckedChangeListener(null);
        holder.tvTitle.setText(list.get(position).name);

        //根据不同的类型显示不同的收缩内容
        if (list.get(position).displayType == 0) {
            holder.seekbar_degree.setProgress(list.get(position).degree - 10);
            holder.seekbar_degree.setData(list.get(position).degreeDisplay.displayArray);

            holder.seekbar_duration.setProgress(list.get(position).duration - 30);
            holder.seekbar_duration.setData(list.get(position).durationDisplay.displayArray);

            // desc is read from the seek bars only after both have been loaded from the bean.
            desc = holder.seekbar_degree.getmText() + "-" + holder.seekbar_duration.getmText();
        } else if (list.get(position).displayType == 1) {
            holder.seekbar_duration.setProgress(list.get(position).duration - 30);
            holder.seekbar_duration.setData(list.get(position).durationDisplay.displayArray);
            desc = holder.seekbar_duration.getmText();
        } else {
            holder.seekbar_degree.setProgress(list.get(position).degree - 10);
            holder.seekbar_degree.setData(list.get(position).degreeDisplay.displayArray);
            desc = holder.seekbar_degree.getmText();
        }


        //根据状态显示相应的文字
        if (list.get(position).status != null) {
            if ("0".equals(list.get(position).status)) {
                holder.tvDetail.setText(desc);
                holder.ck_yes.setChecked(true);
                holder.ck_no.setChecked(false);
            } else if ("1".equals(list.get(position).status)) {
                holder.tvDetail.setText("否");
                holder.ck_yes.setChecked(false);
                holder.ck_no.setChecked(true);
            } else {
                holder.tvDetail.setText("");
                holder.ck_yes.setChecked(false);
                holder.ck_no.setChecked(false);
            }
        } else {
            holder.tvDetail.setText("");
            holder.ck_yes.setChecked(false);
            holder.ck_no.setChecked(false);
        }

        //是否能编辑
        if (isEditable) {
            //展开
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the header toggles the choice panel: collapsing also hides the
                    // detail panel; expanding turns the arrow 90 degrees and opens the detail
                    // panel only when yes is already checked, showing the sections that
                    // displayType selects.
                    if (holder.ll_choose.getVisibility() == View.VISIBLE) {
                        holder.img.setRotation(0);
                        holder.ll_choose.setVisibility(View.GONE);
                        if (holder.linearLayout.getVisibility() == View.VISIBLE) {
                            holder.linearLayout.setVisibility(View.GONE);
                        }
                    } else {
                        holder.ll_choose.setVisibility(View.VISIBLE);
                        holder.img.setRotation(90);
                        if (holder.ck_yes.isChecked()) {
                            holder.linearLayout.setVisibility(View.VISIBLE);

                            if (list.get(position).displayType == 0) {
                                holder.ll_duration.setVisibility(View.VISIBLE);
                                holder.ll_intensity.setVisibility(View.VISIBLE);
                            } else if (list.get(position).displayType == 1) {
                                holder.ll_duration.setVisibility(View.VISIBLE);
                                holder.ll_intensity.setVisibility(View.GONE);
                            } else {
                                holder.ll_duration.setVisibility(View.GONE);
                                holder.ll_intensity.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });

            //确认按钮
            holder.confirm_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Confirm commits the row: it collapses the panels and writes the seek-bar
                    // values back into the bean, undoing the bind-time offset, so progress 5 on
                    // the degree bar stores degree 15.
                    hasEdited = true;

                    holder.img.setRotation(0);
                    holder.ll_choose.setVisibility(View.GONE);
                    holder.linearLayout.setVisibility(View.GONE);
                    holder.tvDetail.setText(holder.seekbar_degree.getmText() + "-" + holder.seekbar_duration.getmText());

                    //status 0表示是，1表示否
                    if (list.get(position).displayType == 0) {
                        desc = holder.seekbar_degree.getmText() + "-"
                                + holder.seekbar_duration.getmText();
                        list.get(position).degree = holder.seekbar_degree.getProgress() + 10;
                        list.get(position).duration = holder.seekbar_duration.getProgress() + 30;
                    } else if (list.get(position).displayType == 1) {
                        desc = holder.seekbar_duration.getmText();
                        list.get(position).duration = holder.seekbar_duration.getProgress() + 30;
                    } else {
                        desc = holder.seekbar_degree.getmText();
                        list.get(position).degree = holder.seekbar_degree.getProgress() + 10;
                    }

                    // The answer comes from the boxes: yes stores status "0" and shows desc, no
                    // stores "1", and neither stores an empty status, which binding later shows as
                    // an unanswered row.
                    if (holder.ck_yes.isChecked()) {
                        holder.tvDetail.setText(desc);
                        list.get(position).status = "0";
                        holder.tvDetail.setText(desc);
                    } else if (holder.ck_no.isChecked()) {
                        holder.tvDetail.setText("否");
                        list.get(position).status = "1";
                    } else {
                        holder.tvDetail.setText("");
                        list.get(position).status = "";
                    }
                }
            });

            //取消按钮
            holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cancel discards the panel's edits by reloading the seek bars from the bean,
                    // which still holds the last confirmed values. It then rebuilds the detail
                    // text and boxes from status as at bind time, before collapsing.
                    if (list.get(position).displayType == 0) {
                        holder.seekbar_degree.setProgress(list.get(position).degree - 10);
                        holder.seekbar_degree.setData(list.get(position).degreeDisplay.displayArray);

                        holder.seekbar_duration.setProgress(list.get(position).duration - 30);
                    } else if (list.get(position).displayType == 1) {
                        holder.seekbar_duration.setProgress(list.get(position).duration - 30);
                    } else {
                        holder.seekbar_degree.setProgress(list.get(position).degree - 10);
                        holder.seekbar_degree.setData(list.get(position).degreeDisplay.displayArray);
                    }

                    if (list.get(position).status != null) {
                        if ("0".equals(list.get(position).status)) {
                            // Same detail rule as binding: degree and duration texts joined by "-"
                            // for type 0, duration text for type 1, degree text otherwise.
                            holder.tvDetail.setText(list.get(position).displayType == 0
                                    ? holder.seekbar_degree.getmText() + "-" + holder.seekbar_duration.getmText()
                                    : list.get(position).displayType == 1
                                    ? holder.seekbar_duration.getmText() : holder.seekbar_degree.getmText());
                            holder.ck_yes.setChecked(true);
                            holder.ck_no.setChecked(false);
                        } else if ("1".equals(list.get(position).status)) {
                            holder.tvDetail.setText("否");
                            holder.ck_yes.setChecked(false);
                            holder.ck_no.setChecked(true);
                        } else {
                            holder.tvDetail.setText("");
                            holder.ck_yes.setChecked(false);
                            holder.ck_no.setChecked(false);
                        }
                    } else {
                        holder.tvDetail.setText("");
                        holder.ck_yes.setChecked(false);
                        holder.ck_no.setChecked(false);
                    }

                    holder.img.setRotation(0);
                    holder.ll_choose.setVisibility(View.GONE);
                    holder.linearLayout.setVisibility(View.GONE);
                }
            });

            //选择按钮
            holder.ck_yes.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                    // Checking yes only opens the detail panel with the sections for this
                    // displayType; nothing is written to the bean until confirm.
                    if (isChecked) {
                        holder.linearLayout.setVisibility(View.VISIBLE);
                        if (list.get(position).displayType == 0) {
                            holder.ll_duration.setVisibility(View.VISIBLE);
                            holder.ll_intensity.setVisibility(View.VISIBLE);
                        } else if (list.get(position).displayType == 1) {
                            holder.ll_duration.setVisibility(View.VISIBLE);
                            holder.ll_intensity.setVisibility(View.GONE);
                        } else {
                            holder.ll_duration.setVisibility(View.GONE);
                            holder.ll_intensity.setVisibility(View.VISIBLE);
                        }

                    }
                    // Keeps the two boxes exclusive: when both end up checked, the other one is
                    // unchecked.
                    if (holder.ck_no.isChecked() && holder.ck_yes.isChecked())
                        holder.ck_no.setChecked(false);
                }
            });

            holder.ck_no.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                    // Unlike yes, checking no commits at once without confirm: status becomes "1",
                    // degree and duration are zeroed, hasEdited is set and the panels collapse.
                    if (isChecked) {

                        hasEdited = true;

                        list.get(position).status = "1";
                        list.get(position).degree = 0;
                        list.get(position).duration = 0;
                        holder.tvDetail.setText("否");

                        holder.img.setRotation(0);
                        holder.ll_choose.setVisibility(View.GONE);
                        holder.linearLayout.setVisibility(View.GONE);
                    }
                    if (holder.ck_yes.isChecked() && holder.ck_no.isChecked())
                        holder.ck_yes.setChecked(false);
                }
            });
        } else {
            // Read-only rows get no click handlers; their check listeners were already cleared at
            // the start of this method.
            holder.ll_item.setOnClickListener(null);
            holder.confirm_btn.setOnClickListener(null);
            holder.cancel_btn.setOnClickListener(null);
        }

        // Every bind ends collapsed, so a recycled holder that was expanded for another row does
        // not open on this one.
        holder.img.setRotation(0);
        holder.ll_choose.setVisibility(View.GONE);
        holder.linearLayout.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the list passed in must not be null.
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Looks up the row's views once per holder so binding does not repeat findViewById;
     * seekbar_degree is the view with id seekbar_intensity.
     */
    public class LifeDataViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private LinearLayout ll_item, ll_choose, linearLayout;
        private TextView confirm_btn, cancel_btn, tvDetail;
        private SmoothCheckBox ck_yes, ck_no;
        private LinearLayout ll_duration, ll_intensity;
        private NumberSeekBar seekbar_degree;
        private NumberSeekBar seekbar_duration;
        private ImageView img;
        private int position;

        public LifeDataViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ll_choose = (LinearLayout) itemView.findViewById(R.id.ll_choose);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            ll_intensity = (LinearLayout) itemView.findViewById(R.id.ll_intensity);
            ll_duration = (LinearLayout) itemView.findViewById(R.id.ll_duration);
            ck_yes = (SmoothCheckBox) itemView.findViewById(R.id.yes);
            ck_no = (SmoothCheckBox) itemView.findViewById(R.id.no);
            confirm_btn = (TextView) itemView.findViewById(R.id.confirm_btn);
            cancel_btn = (TextView) itemView.findViewById(R.id.cancel_btn);
            seekbar_degree = (NumberSeekBar) itemView.findViewById(R.id.seekbar_intensity);
            seekbar_duration = (NumberSeekBar) itemView.findViewById(R.id.seekbar_duration);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
