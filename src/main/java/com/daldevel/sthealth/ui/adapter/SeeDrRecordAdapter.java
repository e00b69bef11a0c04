/*
 * Lists message history records as rows that all carry the app logo and a fixed title, and differ
 * only in a completed or not-completed status line and a short date. The status comes from whether
 * the record has content, and the date is cut from updatetime.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.model.net.bean.MessageDetailBean;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.util.ImageUtil2;

import java.util.List;

/**
 * Description: 问道消息历史列表
 */
public class SeeDrRecordAdapter extends BaseAdapter<MessageDetailBean> {
    public SeeDrRecordAdapter(Context context, List<MessageDetailBean> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_seedrrecord;
    }

    @Override
    protected void convert(ViewHolder holder, MessageDetailBean messageDetailBean) {
        ImageView ivAvatar = holder.getView(R.id.avator);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvTime = holder.getView(R.id.tv_time);

        ImageUtil2.loadResourceImageWithTransform(mContext,R.drawable.logo,ivAvatar);
        tvTitle.setText("问道消息");
        // Null and empty content both count as not completed; any other text, even whitespace,
        // counts as completed.
        if (messageDetailBean.content != null && !"".equals(messageDetailBean.content)) {
            tvContent.setText("问道情况 ：已完成");
        }else {
            tvContent.setText("问道情况 ：未完成");
        }
        // Takes characters 5 to 9 of updatetime, so a yyyy-MM-dd... value shows MM-dd; the string
        // needs at least 10 characters.
        tvTime.setText(messageDetailBean.updatetime.substring(5, 10));
    }
}
