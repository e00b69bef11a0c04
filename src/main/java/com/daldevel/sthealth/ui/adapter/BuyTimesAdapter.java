package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.model.net.bean.ExtraVisitTimesBeans;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.List;

/**
 * Binds ExtraVisitTimesBeans into item_buytimes rows, showing the buy count, name, optional
 * description and a whole-number price. The price view is disabled when the bean is checked.
 */
public class BuyTimesAdapter extends BaseAdapter<ExtraVisitTimesBeans> {
    public BuyTimesAdapter(Context context, List<ExtraVisitTimesBeans> list, boolean onClick) {
        super(context, list, onClick);
    }

    @Override
    protected void convert(ViewHolder holder, ExtraVisitTimesBeans data) {
        TextView tvTimes = holder.getView(R.id.tv_times);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvPrice = holder.getView(R.id.tv_price);

        // Concatenating with "" turns the count into text, so setText is not given an int, which
        // would be taken as a resource id.
        tvTimes.setText(data.buyTime+"");
        tvName.setText(data.name);
        // A null or empty description hides the view entirely rather than leaving a blank line.
        if(data.templateDesc==null||"".equals(data.templateDesc)){
            tvDesc.setVisibility(View.GONE);
        }else{
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(data.templateDesc);
        }
        // "%.0f" rounds to a whole number in the default locale, for example 19.6 becomes "20",
        // shown as "￥20".
        tvPrice.setText("￥"+String.format("%.0f",data.price));
        // The enabled state is reset on every bind, so a recycled row never keeps a previous
        // item's state.
        tvPrice.setEnabled(!data.ischecked);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_buytimes;
    }
}
