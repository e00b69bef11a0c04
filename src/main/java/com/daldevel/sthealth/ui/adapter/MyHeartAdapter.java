/*
 * Fills footprint rows of the shared item_mylifes layout, with a label picked from the footprint
 * type and the footprint's own description below it.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.model.net.bean.MySecretBean;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.List;

public class MyHeartAdapter extends BaseAdapter<MySecretBean.Footprints> {
    public MyHeartAdapter(Context context, List<MySecretBean.Footprints> datas, boolean isPagerLoad) {
        super(context, datas, isPagerLoad);
    }

    @Override
    protected void convert(ViewHolder holder, MySecretBean.Footprints item) {
        TextView type = (TextView) holder.getView(R.id.type);
        TextView desc = (TextView) holder.getView(R.id.desc);
        // Type "0" and "1" each get their own label; any other value, including null, gets the
        // third label.
        if ("0".equals(item.type)) {
            type.setText("我的爱情");
        } else if ("1".equals(item.type)) {
            type.setText("我的信仰");
        } else {
            type.setText("我的内心");
        }
        desc.setText(item.footprintsDesc);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_mylifes;
    }
}
