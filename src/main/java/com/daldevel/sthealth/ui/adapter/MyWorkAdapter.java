/*
 * Shows workplace entries from MySecretBean in the same item_mylifes layout used for travel
 * entries, with the company name as the type and a shortened employment period as the description.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.model.net.bean.MySecretBean;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.List;

/**
 * Description: 工作经历
 */
public class MyWorkAdapter extends BaseAdapter<MySecretBean.workplace> {
    public MyWorkAdapter(Context context, List<MySecretBean.workplace> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_mylifes;
    }

    @Override
    protected void convert(ViewHolder holder, MySecretBean.workplace workplace) {
        TextView tvType = holder.getView(R.id.type);
        TextView tvDesc = holder.getView(R.id.desc);
        tvType.setText(workplace.companyName);
        // Keeps the first 10 characters of employmentPeriod, which must be non-null and at least
        // that long or substring throws.
        tvDesc.setText(workplace.employmentPeriod.substring(0, 10));
    }
}
