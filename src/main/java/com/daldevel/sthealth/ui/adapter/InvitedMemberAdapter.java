/*
 * Binds each invited user's invite number, name, phone and email straight into four text views of
 * the item_invitemember layout, with no formatting or checks.
 */
package com.daldevel.sthealth.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.model.net.bean.UserBean;
import com.daldevel.sthealth.ui.adapter.baseadapter.BaseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.List;

public class InvitedMemberAdapter extends BaseAdapter<UserBean> {

    public InvitedMemberAdapter(Context mContext, List<UserBean> mDatas, boolean mRiple) {
        super(mContext, mDatas, mRiple);
    }

    @Override

    protected int getItemLayoutId() {
        return R.layout.item_invitemember;
    }

    @Override
    protected void convert(ViewHolder holder, UserBean t) {
        TextView tv_id = (TextView) holder.getView(R.id.tv_id);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
        TextView tv_email= (TextView) holder.getView(R.id.tv_email);
        // Each field is copied without a fallback, so an empty or null value leaves that part of
        // the row blank.
        tv_id.setText(t.inviteNum);
        tv_name.setText(t.name);
        tv_phone.setText(t.phone);
        tv_email.setText(t.email);
    }
}
