/*
 * Fills item_chooseaddress rows with a ReceiveAddress's name, phone and address. Each row's edit
 * area opens AddAddressActivity with that address. Row inflation and holder lookup come from the
 * project's generic BaseAdapter, which calls convert once per bound row.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.model.net.bean.ReceiveAddress;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.ui.zone.activity.AddAddressActivity;

import java.util.List;

public class AddressAdapter extends BaseAdapter<ReceiveAddress> {
    public AddressAdapter(Context context, List<ReceiveAddress> list, boolean onClick) {
        super(context, list, onClick);
    }

    @Override
    protected void convert(ViewHolder holder, final ReceiveAddress data) {
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvPhone = holder.getView(R.id.tv_phone);
        TextView tvAddress = holder.getView(R.id.tv_address);
        LinearLayout llEdit = holder.getView(R.id.ll_edit);

        tvName.setText(data.name);
        tvPhone.setText(data.phone);
        // The shown address joins locationSeqcn and address with a dash, for example "A" and "B"
        // give "A-B".
        tvAddress.setText(data.locationSeqcn+"-"+data.address);
        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, AddAddressActivity.class);
                // Both extras go into the same Intent, and putExtra of data compiles only because
                // ReceiveAddress is Serializable or Parcelable.
                intent.putExtra("ischoose",true);
                intent.putExtra("data",data);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_chooseaddress;
    }
}
