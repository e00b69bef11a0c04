/*
 * Lists the user's delivery addresses and lets them set a default, delete one after confirmation,
 * edit one or add a new one. The activity acts as the view for ReceiveAddressPresenter: it asks
 * the presenter for data and receives results through getSuccess, defaultSuccess, deleteSuccess
 * and showMsg. receiveAddresses backs the adapter, and adapter callbacks turn a row position into
 * the address id sent to the presenter. After a default change or a deletion the whole list is
 * loaded again, and it is also reloaded every time the screen resumes.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.ReceiveAddress;
import com.daldevel.sthealth.ui.adapter.AddressListAdapter;
import com.daldevel.sthealth.ui.zone.contract.ReceiveAddressContract;
import com.daldevel.sthealth.ui.zone.model.ReceiveAddressModel;
import com.daldevel.sthealth.ui.zone.presenter.ReceiveAddressPresenter;
import com.daldevel.sthealth.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseActivity<ReceiveAddressPresenter, ReceiveAddressModel> implements ReceiveAddressContract.View {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.add)
    Button mAdd;
    /**
     * Backs the adapter; getSuccess replaces its contents wholesale.
     */
    private ArrayList<ReceiveAddress> receiveAddresses = new ArrayList<>();
    private AddressListAdapter mAdapter;
    @Override
    public int  getLayoutId() {

        return R.layout.act_addressmanager;
    }
    @Override
    public void initData() {

    }
    @Override
    public void initPresenter() {
        // Binds this view and the model to the presenter, which every later mPresenter call relies
        // on.
        mPresenter.setVM(this, mModel);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume reloads the list each time the screen returns, including after
        // AddAddressActivity closes.
        mPresenter.getReceiveAddress();
    }
    @Override
    public void initView() {
        ntb.setTitleText(getString(R.string.addressmanager));
        mAdapter = new AddressListAdapter(mContext, receiveAddresses) {
            @Override
            public void onItemChoose(final int position) {
                        // Sends the id of the chosen row to make it the default; defaultSuccess
                        // then reloads the list.
                        mPresenter.defaultReceiveAddress(receiveAddresses.get(position).id);
            }
            @Override
            public void onItemDelete(final int position) {
                ConfirmDialog confirmDialog = new ConfirmDialog(mContext,"确定删除此收货地址吗?","确定");
                confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                            // The position is read when the user confirms, and the id at that
                            // index is deleted.
                            mPresenter.deleteReceiveAddress(receiveAddresses.get(position).id);
                            }
                            @Override
                            public void onCancel() {
                            }
                        });

                confirmDialog.show();

            }
            @Override
            public void onItemEdit(int position) {
                Intent intent = new Intent(mContext,AddAddressActivity.class);
                // Passes the address as a Serializable extra under "data"; adding passes a null
                // value under the same key.
                intent.putExtra("data",(Serializable) receiveAddresses.get(position));
                mContext.startActivity(intent);
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);


    }


    @OnClick(R.id.add)
    public void onClick() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data",null);
        startActivity(AddAddressActivity.class,bundle);
    }


    @Override
    public void getSuccess(List<ReceiveAddress> addresses) {
        // A non-empty result shows the list and replaces its entries; an empty one shows the empty
        // image and hides the list.
        if(addresses.size()>0){
            imgEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            receiveAddresses.clear();
            receiveAddresses.addAll(addresses);
            mAdapter.notifyDataSetChanged();

        }else{
            imgEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void defaultSuccess() {
        mPresenter.getReceiveAddress();
    }

    @Override
    public void deleteSuccess() {
        mPresenter.getReceiveAddress();
    }

    @Override
    public void showMsg(String msg) {
        // An empty message is replaced by a default failure text.
        ToastUtils.show("温馨提示","".equals(msg)?"失败":msg,0);
    }
}
