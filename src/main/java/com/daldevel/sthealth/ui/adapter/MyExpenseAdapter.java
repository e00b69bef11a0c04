/*
 * Fills expense rows with the amount as a negative two-decimal figure, the source text and a
 * dotted timestamp, and gives alternating rows different backgrounds.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.model.net.bean.ExpenseBean;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.List;

public class MyExpenseAdapter extends BaseAdapter<ExpenseBean> {
    public MyExpenseAdapter(Context context, List<ExpenseBean> datas, boolean isPagerLoad) {
        super(context, datas, isPagerLoad);
    }

    @Override
    protected void convert(ViewHolder holder, ExpenseBean item) {
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tvState = (TextView) holder.getView(R.id.tv_state);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        LinearLayout container = (LinearLayout) holder.getView(R.id.container);

        // Even positions use the background colour and odd positions use white, which gives the
        // list its striped look.
        if(holder.getPosition()%2 == 0){
            container.setBackgroundColor(mContext.getResources().getColor(R.color.background));
        }else {
            container.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // A price of 12.5 gives "-12.50"; String.format uses the default locale, so the decimal
        // separator follows it.
        tvPrice.setText("-" + String.format("%.2f", item.expensePrice));
        tvState.setText(item.sourceStr);
        // createtime must have at least 16 characters; a value like yyyy-MM-dd HH:mm becomes
        // yyyy.MM.dd HH:mm.
        tvTime.setText(item.createtime.substring(0, 16).replace("-", "."));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_myexpense;
    }
}
