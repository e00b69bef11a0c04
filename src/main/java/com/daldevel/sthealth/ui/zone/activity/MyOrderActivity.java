/*
 * Lists the user's orders in a paged, pull-to-refresh list filtered by a status chosen with a
 * switch. getOrders sends that status in a map, also serialized to JSON for
 * RetrofitManager.getInstance, together with a page number. Page 0 replaces the adapter data and
 * later pages append to it. Refresh, the switch and the detail-screen return all reset orderPage
 * to 0; load-more increments it, and an empty or failed later page decrements it again. Tapping an
 * order opens OrderDetailActivity with that order's number.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.DensityUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.RecyclerViewDivider;
import com.daldevel.sthealth.commonwidget.SwitchButton;
import com.daldevel.sthealth.model.net.bean.OrdersBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.MyOrderAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnItemClickListeners;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnLoadMoreListener;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscription;

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.switchButton)
    SwitchButton mSwitchButton;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipfreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MyOrderAdapter mAdapter;
    /**
     * The first page loads on opening; a switch change, pull-to-refresh or a successful return
     * from the detail screen reloads from page 0.
     */
    private String status="";
    /**
     * Zero-based index of the last page requested, changed before the reply arrives. Example: at
     * orderPage 2, load-more sets 3, and an empty reply sets it back to 2.
     */
    private int orderPage=0;
    @Override
    public int getLayoutId() {
        return R.layout.act_myorder;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("我的订单");
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                orderPage=0;
                getOrders(orderPage);
            }
        });
        mAdapter=new MyOrderAdapter(mContext,new ArrayList<OrdersBean>(),true);
        mAdapter.setOnItemClickListener(new OnItemClickListeners<OrdersBean>() {
            @Override
            public void onItemClick(ViewHolder holder, OrdersBean ordersBean, int position) {
                Intent intent=new Intent(mContext,OrderDetailActivity.class);
                intent.putExtra("orderNum",ordersBean.orderNum);
                // Request code 9 is matched in onActivityResult, which reloads from page 0 after
                // the detail screen returns OK.
                startActivityForResult(intent,9);
            }
        });

       final LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
       // Separates rows with a 10dp gap drawn in the background color.
       mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext,LinearLayoutManager.VERTICAL,DensityUtils.dp2px(10.0F),getResources().getColor(R.color.background)));
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // Load-more fires only once the adapter holds at least 15 items, the same
                // full-page threshold _onNext uses. A first page shorter than that never asks for
                // page 1.
                if(mAdapter.getItemCount()>=15){
                    orderPage=orderPage+1;
                    getOrders(orderPage);
                }
            }
        });

        mSwitchButton.setOnChangeListener(index -> {
            // Index 0 maps to all, 1 to underway, and any other index to complete. Each change
            // restarts at page 0, so setNewData replaces the previous status's rows.
            if (index==0){
                status="all";
            }else if (index==1){
                status="underway";
            }else {
                status="complete";
            }
            orderPage=0;
            getOrders(orderPage);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK&&requestCode==9){
            orderPage=0;
            getOrders(orderPage);
        }
    }

    @Override
    public void initData() {
        // The first load sends the initial empty status, because status is only set once the
        // switch reports a change.
        getOrders(orderPage);
    }

    /**
     * page is captured as final so the reply handler knows which page it answers, even if
     * orderPage changes before the reply arrives.
     */
    public void getOrders(final int page){
        HashMap<String,Object>map=new LinkedHashMap<>();
        map.put("status",status);
        String jsonStr=new Gson().toJson(map);
       final Subscription subscription= RetrofitManager.getInstance(jsonStr).mServices.getOrders(page,map)
                .map(new HttpResultFunc<List<OrdersBean>>())
                .compose(RxSchedulers.<List<OrdersBean>>io_main())
                .subscribe(new RxSubscriber<List<OrdersBean>>(mContext) {
                    @Override
                    protected void _onNext(List<OrdersBean> ordersBeen) {
                        // The refresh spinner stops on every successful reply, including empty
                        // ones.
                        mSwipeRefreshLayout.setRefreshing(false);
                        if(ordersBeen!=null&&ordersBeen.size()>0){
                            imgEmpty.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            if(page==0){
                                mAdapter.setNewData(ordersBeen);
                            }
                            else {
                                mAdapter.addData(ordersBeen);
                            }
                            // A reply of 15 or more shows the loading footer so scrolling can load
                            // again. A shorter later page shows the end footer, and a short first
                            // page shows neither.
                            if(ordersBeen.size()>=15){
                                mAdapter.setLoadingView(R.layout.load_loading_layout);
                            }
                            else {
                                if(page!=0){
                                    mAdapter.setLoadEndView(R.layout.load_end_layout);
                                }
                            }
                        }
                        else {
                            // An empty later page shows the end footer and undoes the load-more
                            // increment. An empty first page hides the list and shows the empty
                            // image.
                            if(page!=0){
                                mAdapter.setLoadEndView(R.layout.load_end_layout);
                                orderPage--;
                            }
                            else {
                                imgEmpty.setVisibility(View.VISIBLE);
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A failed later page only undoes the increment and keeps the rows already
                        // shown; only a failed first page swaps in the empty image.
                        if(page!=0){
                            orderPage--;
                            return;
                        }
                        imgEmpty.setVisibility(View.VISIBLE);
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                    }
                });
        mRxManager.add(subscription);
    }
}
