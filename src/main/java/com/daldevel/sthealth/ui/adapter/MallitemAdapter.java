/*
 * Binds each clinic bean into an item_mallfragment row: its logo loaded as a rounded image through
 * ImageUtil2 with bg_load passed alongside, its name as the title and its address as the
 * description.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.model.net.bean.ClinicBean;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.util.ImageUtil2;

import java.util.List;

public class MallitemAdapter extends BaseAdapter<ClinicBean> {


    public MallitemAdapter(Context context, List<ClinicBean> data, boolean isMultiSelect) {
        super(context, data, isMultiSelect);
    }

    @Override
    protected void convert(ViewHolder holder, ClinicBean baseObject) {
        ImageView img = (ImageView) holder.getView(R.id.img);
        TextView tvType = (TextView) holder.getView(R.id.type);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvDesc = (TextView) holder.getView(R.id.desc);

        ImageUtil2.loadRoundedImage(mContext,baseObject.logo,img,R.drawable.bg_load);
        tvTitle.setText(baseObject.name);
        // The type label is hidden on every bind, so it never shows in this list, even on recycled
        // rows.
        tvType.setVisibility(View.GONE);
        tvDesc.setText(baseObject.address);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_mallfragment;
    }

}
