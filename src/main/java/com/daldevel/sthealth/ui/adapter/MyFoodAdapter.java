/*
 * Fills each food row of the shared item_mylifes layout, with the restaurant as the type line and
 * the food as the description.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.model.net.bean.MyLifeBean;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.List;

public class MyFoodAdapter extends BaseAdapter<MyLifeBean.Cates> {
    public MyFoodAdapter(Context context, List<MyLifeBean.Cates> datas, boolean isPagerLoad) {
        super(context, datas, isPagerLoad);
    }

    @Override
    protected void convert(ViewHolder holder, MyLifeBean.Cates item) {
        TextView type = (TextView) holder.getView(R.id.type);
        TextView desc = (TextView) holder.getView(R.id.desc);
        // Both values are passed to setText as they are, with no check for null or empty.
        type.setText(item.restaurant);
        desc.setText(item.food);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_mylifes;
    }
}
