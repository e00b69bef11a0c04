/*
 * Fills each education row of the shared item_mylifes layout with the university name and the
 * first 10 characters of the graduation date.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.model.net.bean.MySecretBean;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.List;

public class MyEducationAdapter extends BaseAdapter<MySecretBean.Education> {
    public MyEducationAdapter(Context context, List<MySecretBean.Education> datas, boolean isPagerLoad) {
        super(context, datas, isPagerLoad);
    }

    @Override
    protected void convert(ViewHolder holder, MySecretBean.Education item) {
        TextView type = (TextView) holder.getView(R.id.type);
        TextView desc = (TextView) holder.getView(R.id.desc);
        type.setText(item.university);
        // graduationdate must have at least 10 characters; for a value starting yyyy-MM-dd this
        // keeps only the date part.
        desc.setText(item.graduationdate.substring(0, 10));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_mylifes;
    }
}
