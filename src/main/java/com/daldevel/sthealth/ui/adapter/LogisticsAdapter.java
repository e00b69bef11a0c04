/*
 * Binds one logistics entry per row, showing its station message and time beside a dot. The row at
 * position 0 is drawn apart from all others: a 16dp dot with shape_samllcircle, a white top view
 * and main_color text. Later rows get a 10dp grey dot, an #aaaaaa top view and #AAAAAA text.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.model.net.bean.LogisticsDetailBean;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.util.DensityUtils;

import java.util.List;

public class LogisticsAdapter extends BaseAdapter<LogisticsDetailBean.LogisticsJson>{

    private int completedColor = Color.parseColor("#AAAAAA");
    /**
     * Field initializers run after the superclass constructor returns, so mContext here is
     * whatever the BaseAdapter constructor left in it.
     */
    private int unCompletedColor = mContext.getResources().getColor(R.color.main_color);

    public LogisticsAdapter(Context context, List<LogisticsDetailBean.LogisticsJson> data, boolean isMultiSelect) {
        super(context, data, isMultiSelect);
    }

    @Override
    protected void convert(ViewHolder holder, LogisticsDetailBean.LogisticsJson baseObject) {
        TextView tvMsg = (TextView) holder.getView(R.id.tv_msg);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        View topview = holder.getView(R.id.topview);

        ImageView img = (ImageView) holder.getView(R.id.img);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        // Both branches set size, background and every color, so a recycled view never keeps the
        // first row's styling.
        if (holder.getPosition() == 0) {

            layoutParams.width = DensityUtils.dp2px(16.0F);
            layoutParams.height = DensityUtils.dp2px(16.0F);
            img.setLayoutParams(layoutParams);

            img.setBackgroundResource(R.drawable.shape_samllcircle);
            topview.setBackgroundColor(Color.parseColor("#ffffff"));
            tvMsg.setTextColor(unCompletedColor);
            tvTime.setTextColor(unCompletedColor);
        } else {
            layoutParams.width = DensityUtils.dp2px(10.0F);
            layoutParams.height = DensityUtils.dp2px(10.0F);
            img.setLayoutParams(layoutParams);

            img.setBackgroundResource(R.drawable.shape_samllcircle_gery);
            topview.setBackgroundColor(Color.parseColor("#aaaaaa"));
            tvMsg.setTextColor(completedColor);
            tvTime.setTextColor(completedColor);
        }

        // Message and time are shown as the bean holds them, with no formatting.
        tvMsg.setText(baseObject.AcceptStation);
        tvTime.setText(baseObject.AcceptTime);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_logistics;
    }
}
