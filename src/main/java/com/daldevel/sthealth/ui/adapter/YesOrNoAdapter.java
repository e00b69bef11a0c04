/*
 * Drives a list of yes-or-no questions, each with an optional detail text that is shown only for a
 * yes answer. Answers are stored in each YesOrNoBean as "0" for 有 and "1" for 无, and the detail
 * EditText writes back into the bean's detail field. beEditable switches between editing, where
 * tapping a row opens a shared bottom-sheet picker, and read-only viewing, where tapping a yes row
 * just toggles its detail panel.
 */
package com.daldevel.sthealth.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.BottomSheetDialog;
import com.daldevel.sthealth.model.net.bean.YesOrNoBean;

import java.util.ArrayList;
import java.util.List;

public class YesOrNoAdapter extends RecyclerView.Adapter<YesOrNoAdapter.ViewHolder> {
    private List<YesOrNoBean> list;
    private Context mContext;
    /**
     * Picker options in index order; index 0 is "有" and index 1 is "无", matching the checks in the
     * row click handler.
     */
    private ArrayList<String> data;
    /**
     * One dialog is built here and shared by all rows; each row click replaces its listener so the
     * pick applies to the clicked row.
     */
    private BottomSheetDialog sheetDialog;
    private YesOrNoAdapter.OnItemClickListener mOnItemClickListener;
    public boolean beEditable = true;


    public List<YesOrNoBean> getList() {
        return list;
    }

    /**
     * Replaces the backing list without notifying the RecyclerView; the caller has to refresh the
     * adapter afterwards.
     */
    public void setList(List<YesOrNoBean> list) {
        this.list = list;
    }

    public YesOrNoAdapter(Context mContext, List<YesOrNoBean> list) {
        this.list = list;
        this.mContext = mContext;

        data = new ArrayList<>();
        data.add("有");
        data.add("无");
        sheetDialog = new BottomSheetDialog(mContext, data);
    }

    @Override
    public YesOrNoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_yesorno, parent, false);
        YesOrNoAdapter.ViewHolder viewHolder = new YesOrNoAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final YesOrNoAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.position = position;
        // The detail panel starts hidden on every bind, even for yes answers, and opens only after
        // a row click.
        holder.ll_edit.setVisibility(View.GONE);
        holder.title.setText(list.get(position).title);
        // Any yesorno value other than "0" or "1", including null, shows an empty answer.
        if ("0".equals(list.get(position).yesorno)) {
            holder.yesorno.setText("有");
        } else if ("1".equals(list.get(position).yesorno)) {
            holder.yesorno.setText("无");
        } else {
            holder.yesorno.setText("");
        }
        if (beEditable) {
            if (list.get(position).detail != null) {
                holder.et_detail.setText(list.get(position).detail);
            } else {
                holder.et_detail.setText("");
            }
            // Each bind adds another watcher; all of them write the trimmed detail to
            // list.get(holder.position), the row the holder shows now, which is why
            // holder.position is set first in onBindViewHolder.
            holder.et_detail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String value = holder.et_detail.getText().toString().trim();
                    list.get(holder.position).detail = value;
                }
            });
        } else {
            if (list.get(position).detail != null) {
                holder.et_detail.setText(list.get(position).detail);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //权限
                if (beEditable) {
                    sheetDialog.show();
                    sheetDialog.setListener(new BottomSheetDialog.OnItemSelectListener() {
                        @Override
                        public void onItemClick(int i) {
                            // Choosing 无 clears the detail in both the view and the bean, so a
                            // stale detail is not kept for a no answer.
                            if (i == 0) {
                                holder.yesorno.setText("有");
                                list.get(position).yesorno = "0";
                                holder.ll_edit.setVisibility(View.VISIBLE);
                            } else {
                                holder.yesorno.setText("无");
                                list.get(position).yesorno = "1";
                                holder.et_detail.setText("");
                                list.get(position).detail="";
                                holder.ll_edit.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    if ("0".equals(list.get(position).yesorno)) {
                        // In read-only mode a yes row toggles its panel open and closed on each
                        // tap; rows with any other answer do nothing.
                        int gone = (holder.ll_edit.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE;
                        holder.ll_edit.setVisibility(gone);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView yesorno;
        private LinearLayout ll_edit;
        private EditText et_detail;
        private ImageView img;

        /**
         * Row index from the latest bind, read by the detail text watchers.
         */
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            yesorno = (TextView) itemView.findViewById(R.id.tv_yesorno);
            ll_edit = (LinearLayout) itemView.findViewById(R.id.ll_edit);
            et_detail = (EditText) itemView.findViewById(R.id.et_detail);
            img = (ImageView) itemView.findViewById(R.id.imgs);
        }
    }


    public void setOnItemClickListener(YesOrNoAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
