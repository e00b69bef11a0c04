/*
 * Fills prescription order rows with a fixed medicine image, a title built from the creation date,
 * the total price, a state label and the update date.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.AppApplication;
import com.daldevel.sthealth.util.ImageUtil2;
import com.daldevel.sthealth.model.net.bean.OrdersBean;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter<OrdersBean> {
    public MyOrderAdapter(Context context, List<OrdersBean> datas, boolean isPagerLoad) {
        super(context, datas, isPagerLoad);
    }

    @Override
    protected void convert(ViewHolder holder, OrdersBean item) {
        ImageView img = (ImageView) holder.getView(R.id.img);
        ImageUtil2.loadResourceImageRounded(AppApplication.getAppContext(), R.drawable.bg_medicinal, img);
        TextView title = (TextView) holder.getView(R.id.tv_title);
        TextView desc = (TextView) holder.getView(R.id.desc);
        TextView tvState = (TextView) holder.getView(R.id.tv_state);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);

        // createTime must have at least 10 characters; for a value starting yyyy-MM-dd the title
        // is that date followed by the order label.
        title.setText(item.createTime.substring(0, 10) + " 处方药材订单");
        // payPrice is appended as it is, with no formatting of decimals.
        desc.setText("总价：￥" + item.payPrice);
        // status must not be null, since equals is called on it; each known code maps to its own
        // label.
        if (item.status.equals("FINISHED")) {
            tvState.setText("交易成功");
        } else if (item.status.equals("CANCEL")) {
            tvState.setText("订单取消");
        } else if (item.status.equals("TOPAY")) {
            tvState.setText("待付款");
        } else if (item.status.equals("OPERATE")) {
            tvState.setText("正在处理");
        } else if (item.status.equals("FILLED")) {
            tvState.setText("已抓药");
        } else if (item.status.equals("DECOCTED")) {
            tvState.setText("已煎药");
        } else if (item.status.equals("SENDED")) {
            tvState.setText("已快递");
        } else if (item.status.equals("WAIT_FOR_TAKE")) {
            tvState.setText("等待自取");
        } else {
            // Any unknown code gets the same label as OPERATE.
            tvState.setText("正在处理");
        }
        // updateTime must have at least 10 characters, like createTime.
        tvTime.setText(item.updateTime.substring(0, 10));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_myorder;
    }
}
