/*
 * Shows the user's coupons in one list under two tabs, usable and history, each filled by a
 * queryComboCoupon request whose type string picks the set. initView wires the tab strip and the
 * adapter, initData loads the usable set, and tab changes call getData again with showLoading
 * false. Replies from the used and expired requests are both appended into unusableCoupon. Once
 * that list is non-empty it acts as a cache, and later visits to the history tab show it without a
 * request. Each reply checks the selected tab index when it arrives, so a reply for a tab the user
 * has left does not replace the visible list.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.commonwidget.NavigationTabStrip;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.ComboCouponBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.ComboCouponAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MyCouponActivity extends BaseActivity  {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.nts)
    NavigationTabStrip navigationTabStrip;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private ComboCouponAdapter mAdapter;
    /**
     * Holds used and expired coupons together. Only getData replies add to it and nothing clears
     * it, so it grows for the life of the activity.
     */
    private List<ComboCouponBean> unusableCoupon=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.act_mycoupon;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("我的优惠券");
        // Index 0 is the usable tab and index 1 the history tab; _onNext compares getTabIndex
        // against these same numbers.
        String[] strings={"可使用","历史"};
        navigationTabStrip.setTitles(strings);
        navigationTabStrip.setTabIndex(0, true);
        navigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                if(index==0){
                    getData("usable-coupon",false);
                }
                else {
                    // A non-empty cache is shown at once. An empty one starts two separate
                    // requests, used and expired, and each of their replies appends to the list on
                    // its own.
                    if(unusableCoupon.size()>0){
                        mAdapter.setNewData(unusableCoupon);
                        recyclerView.setVisibility(View.VISIBLE);
                        imgEmpty.setVisibility(View.GONE);
                    }
                    else {
                        getData("disable-coupon-used",false);
                        getData("disable-coupon-expired",false);
                    }
                }
            }

            @Override
            public void onEndTabSelected(String title, int index) {

            }
        });

        // The adapter starts empty and only receives rows through setNewData in the tab listener
        // and in _onNext.
        mAdapter=new ComboCouponAdapter(mContext,new ArrayList<>(),true,false);
        final LinearLayoutManager manager=new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
       // The first load passes true for showLoading, while every tab switch passes false.
       getData("usable-coupon",true);
    }

    /**
     * The type argument chooses both the server query and the branch of _onNext that handles the
     * reply. The subscription is added to mRxManager with the activity's other requests.
     */
    private void getData(String type, boolean showLoading) {
       final Subscription subscription = RetrofitManager.getInstance("").mServices.queryComboCoupon(type)
                .map(new HttpResultFunc<List<ComboCouponBean>>())
                .compose(RxSchedulers.<List<ComboCouponBean>>io_main())
                .subscribe(new RxSubscriber<List<ComboCouponBean>>(mContext,showLoading) {
                    @Override
                    protected void _onNext(List<ComboCouponBean> comboCouponBeans) {
                        // The usable tab replaces the adapter data with the reply while it is the
                        // selected tab. A null reply leaves the list and empty image as they were.
                        if(type.equals("usable-coupon")){
                            if(comboCouponBeans!=null&&navigationTabStrip.getTabIndex()==0){
                                mAdapter.setNewData(comboCouponBeans);
                                if(comboCouponBeans.size()>0){
                                    recyclerView.setVisibility(View.VISIBLE);
                                    imgEmpty.setVisibility(View.GONE);
                                }
                                else {
                                    recyclerView.setVisibility(View.GONE);
                                    imgEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        else {
                            // Used and expired replies are handled the same way: append to the
                            // shared list and show all of it while the history tab is selected.
                            if(type.equals("disable-coupon-used")){
                                if(comboCouponBeans!=null){
                                    unusableCoupon.addAll(comboCouponBeans);
                                    if(navigationTabStrip.getTabIndex()==1){
                                        mAdapter.setNewData(unusableCoupon);
                                    }
                                }
                            }

                            else {
                                if(comboCouponBeans!=null) {
                                    unusableCoupon.addAll(comboCouponBeans);
                                    if(navigationTabStrip.getTabIndex()==1){
                                        mAdapter.setNewData(unusableCoupon);
                                    }
                                }
                            }
                        }



                        // After either history reply, visibility follows the whole cached list,
                        // not the single reply. For example, if used returns 0 items and expired
                        // returns 3, the first reply shows the empty image and the second switches
                        // back to the list.
                        if(!type.equals("usable-coupon")&&navigationTabStrip.getTabIndex()==1){
                            if(unusableCoupon.size()>0){
                                recyclerView.setVisibility(View.VISIBLE);
                                imgEmpty.setVisibility(View.GONE);
                            }
                            else {
                                recyclerView.setVisibility(View.GONE);
                                imgEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Any failure shows the empty image whichever tab is selected and leaves
                        // unusableCoupon unchanged. If that list is still empty, selecting the
                        // history tab again sends both requests again.
                        recyclerView.setVisibility(View.GONE);
                        imgEmpty.setVisibility(View.VISIBLE);

                    }
                });

        mRxManager.add(subscription);

    }
}
