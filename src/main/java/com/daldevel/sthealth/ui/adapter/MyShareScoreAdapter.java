/*
 * Binds a list of shared-score user records into rows of item_mysharescore, one row per record,
 * with alternating row backgrounds. The constructor passes the list and load-more flag straight to
 * BaseAdapter, getItemLayoutId names the row layout, and convert fills one row's views from one
 * record.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.model.net.bean.SharedScoreUserBean;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.List;

/**
 * 我的积分
 */
public class MyShareScoreAdapter extends BaseAdapter<SharedScoreUserBean> {
    public MyShareScoreAdapter(Context context, List<SharedScoreUserBean> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_mysharescore;
    }

    @Override
    protected void convert(ViewHolder holder, SharedScoreUserBean shareScoreitem) {
        LinearLayout llRoot = holder.getView(R.id.ll_root);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvNum = holder.getView(R.id.tv_num);
        TextView tvMoney = holder.getView(R.id.tv_money);
        TextView tvStatus = holder.getView(R.id.tv_status);
        TextView tvIntegral = holder.getView(R.id.tv_integral);
        // Even positions get white and odd ones the background color, so position 0 is white and
        // position 1 is shaded.
        if (holder.getPosition() % 2 == 0) {
            llRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            llRoot.setBackgroundColor(mContext.getResources().getColor(R.color.background));
        }
        // The shown number is the raw adapter position, so the first row reads 0.
        tvNum.setText(holder.getPosition() + "");
        tvName.setText(shareScoreitem.username);
        tvStatus.setText(shareScoreitem.comboName);
        // startTime needs at least 10 characters or substring throws; a value shaped yyyy-MM-dd...
        // shows as yyyy.MM.dd.
        tvTime.setText(shareScoreitem.startTime.substring(0, 10).replace("-", "."));
        tvMoney.setText(shareScoreitem.shareEarnings);
        tvIntegral.setText(shareScoreitem.shareCredits);
    }
}
