/*
 * Shows travel entries from MyLifeBean in the shared item_mylifes row layout, putting each entry's
 * name in the type view and a shortened honorDesc in the desc view.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.model.net.bean.MyLifeBean;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.List;

/**
 * Description: 旅游经历
 */
public class MyTravelAdapter extends BaseAdapter<MyLifeBean.Travel> {
    public MyTravelAdapter(Context context, List<MyLifeBean.Travel> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_mylifes;
    }

    @Override
    protected void convert(ViewHolder holder, MyLifeBean.Travel travel) {
        TextView tvType = holder.getView(R.id.type);
        TextView tvDesc = holder.getView(R.id.desc);
        tvType.setText(travel.name);
        // Only the first 10 characters of honorDesc are shown; a null value or one shorter than 10
        // characters makes this line throw.
        tvDesc.setText(travel.honorDesc.substring(0, 10));
    }
}
