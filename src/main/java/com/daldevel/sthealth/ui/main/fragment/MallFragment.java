/*
 * Shows the list of branch drugstores and opens MallActivity for a tapped store. initView sets up
 * the adapter, click handler and layout manager; initData then fetches the stores once and swaps
 * them into the adapter. isFirst stays true until a fetch succeeds, so a failed load is retried
 * the next time initData runs.
 */
package com.daldevel.sthealth.ui.main.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseFragment;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.model.net.bean.ClinicBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.MallitemAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnItemClickListeners;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.ui.main.activity.MallActivity;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Becomes false only after a successful fetch, which stops initData from requesting the stores
     * again.
     */
    private boolean isFirst = true;

    List<ClinicBean> mData = new ArrayList<>();

    private MallitemAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mall;
    }

    @Override
    protected void initView() {
        mAdapter = new MallitemAdapter(mActivity,mData,false);
        mAdapter.setOnItemClickListener(new OnItemClickListeners<ClinicBean>() {
            @Override
            public void onItemClick(ViewHolder holder, ClinicBean item, int position) {
                Intent intent = new Intent(getContext(), MallActivity.class);
                // The whole ClinicBean travels in the "data" extra, so it must be a type that an
                // Intent extra can hold.
                intent.putExtra("data",item);
                startActivity(intent);
            }
        });
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The stores are fetched only while none have loaded successfully.
        if (isFirst)
            getData();
    }

    @Override
    public void initPresenter() {

    }

    //获取门店
    private void getData() {
        RetrofitManager.getInstance("")
                .mServices
                .getSubbranchDrugstores()
                .map(new HttpResultFunc<List<ClinicBean>>())
                .compose(RxSchedulers.<List<ClinicBean>>io_main())
                .subscribe(new RxSubscriber<List<ClinicBean>>(mActivity, false) {
                    @Override
                    protected void _onNext(List<ClinicBean> clinicBeans) {
                        isFirst = false;
                        // The response list replaces mData, and setNewData hands it to the
                        // adapter.
                        mData  = clinicBeans;
                        mAdapter.setNewData(mData);
                    }

                    // Errors are ignored: the list keeps its old contents and isFirst stays true.
                    @Override
                    protected void _onError(String message) {

                    }
                });
    }
}
