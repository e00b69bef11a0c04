/*
 * Lets the user pick a delivery address from a list passed in the "data" extra. The list is shown
 * in a RecyclerView. Tapping an entry sets its beDefault to "0" and every other entry's to "1",
 * then returns the whole list in the result under the same key. The add button opens
 * AddAddressActivity in choose mode.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.ReceiveAddress;
import com.daldevel.sthealth.ui.adapter.AddressAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnItemClickListeners;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseAddressActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.add)
    Button mAdd;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;

    private AddressAdapter mAdapter;
    /**
     * Replaced in initView by the list from the intent, which may be null.
     */
    private List<ReceiveAddress> addressdata = new ArrayList<>();
    private ArrayList<ReceiveAddress> receiveAddresses = new ArrayList<>();

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_addressmanager;
    }

    @Override
    public void initView() {
        ntb.setTitleText("地址选择");
        addressdata = (List<ReceiveAddress>) getIntent().getSerializableExtra("data");
        // The list is shown and the empty image hidden only when there is at least one address.
        if (addressdata != null && addressdata.size() > 0) {
            imgEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // The adapter starts empty; the received list is loaded next with setNewData.
        mAdapter = new AddressAdapter(mContext, new ArrayList<>(), false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        if (addressdata != null) {
            mAdapter.setNewData(addressdata);

        }
        mAdapter.setOnItemClickListener(new OnItemClickListeners<ReceiveAddress>() {
            @Override
            public void onItemClick(ViewHolder holder, ReceiveAddress receiveAddress, int position) {
                // position indexes addressdata, the same list loaded into the adapter, so the
                // tapped row and the marked entry match.
                for (int i = 0; i < addressdata.size(); i++) {
                    addressdata.get(i).beDefault = "1";
                }
                addressdata.get(position).beDefault = "0";
                Intent intent = new Intent();
                // The whole list is returned, not only the chosen entry; the caller finds the pick
                // by its "0" flag.
                intent.putExtra("data", (Serializable) addressdata);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick(R.id.add)
    public void onClick() {
        Intent intent = new Intent(mContext, AddAddressActivity.class);
        intent.putExtra("ischoose", true);
        // Started with startActivity, so no result from it comes back to this screen.
        startActivity(intent);
    }

    @Override
    public void initData() {

    }
}
