/*
 * Shows a RecyclerView list of ReceiveAddress rows. The row whose beDefault is "0" is marked as
 * default by a checked, disabled SmoothCheckBox, and every other row offers "设为默认". User actions
 * go to onItemChoose, onItemEdit and onItemDelete, which do nothing here, so callers get them by
 * overriding these methods.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.SmoothCheckBox;
import com.daldevel.sthealth.model.net.bean.ReceiveAddress;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder> implements SmoothCheckBox.OnCheckedChangeListener{

    /**
     * Held by reference; getItemCount reads its size on every call.
     */
    private List<ReceiveAddress> list;
    private Context mContext;

    public AddressListAdapter(Context context, List<ReceiveAddress> list){
        this.list = list;
        this.mContext = context;
    }

    @Override
    public AddressListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AddressListAdapter.ViewHolder holder, final int position) {
        // Stored on the holder so the row knows which item it was last bound to.
        holder.position = position;
        holder.tvName.setText(list.get(position).name);
        holder.tvPhone.setText(list.get(position).phone);
        holder.tvAddress.setText(list.get(position).locationSeqcn+"-"+list.get(position).address);
        // "0" marks the default address; any other value, including null, takes the else branch.
        if("0".equals(list.get(position).beDefault)){
            holder.choose.setText("默认地址");
            holder.checkBox.setChecked(true);
            // Disabling the default row's box keeps the user from unchecking the current default.
            holder.checkBox.setEnabled(false);
        }else{
            holder.checkBox.setChecked(false);
            holder.checkBox.setEnabled(true);
            holder.choose.setText("设为默认");
        }

        // The listener is re-set on every bind, so it captures this bind's position. It fires
        // onItemChoose only when the box reads unchecked while the listener runs.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!holder.checkBox.isChecked()){
                    onItemChoose(position);
                }
            }
        });
        holder.checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {

            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit and delete use holder.getPosition() at click time rather than the captured
                // position, so they follow the row's current place in the adapter.
                onItemEdit(holder.getPosition());
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemDelete(holder.getPosition());
            }
        });

    }

    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, or this throws.
        return list.size();
    }


    /**
     * Receives the adapter position of the row whose edit button was tapped.
     */
    public void onItemEdit(int position) {

    }

    public void onItemDelete(int position) {

    }

    /**
     * Receives the position captured at bind time for a non-default row the user picked as
     * default.
     */
    public void onItemChoose(int position) {

    }



    /**
     * Inner, non-static class, so it can read the adapter's list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Written on each bind.
         */
        public int position;

        private TextView choose;
        private SmoothCheckBox checkBox;
        private TextView edit;
        private TextView delete;
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvAddress;


        public ViewHolder(View view) {
            super(view);
            checkBox= (SmoothCheckBox) view.findViewById(R.id.checkbox);
            choose= (TextView)view.findViewById(R.id.choose);
            edit = (TextView) view.findViewById(R.id.tv_edit);
            delete = (TextView) view.findViewById(R.id.tv_delete);
            tvName= (TextView)view.findViewById(R.id.tv_name);
            tvPhone= (TextView)view.findViewById(R.id.tv_phone);
            tvAddress= (TextView)view.findViewById(R.id.tv_address);
            if("0".equals(list.get(position).beDefault)){
                checkBox.setOnCheckedChangeListener(null);
            }
        }
    }

}
