/*
 * Shows a paged list of the user's expense records, filtered by a range chosen on a switch button.
 * initData, pull-to-refresh, the switch and the adapter's load-more callback all call getData,
 * which posts the range and a page index and subscribes to the result. The fields page and range
 * are shared by every caller and by the response handler. That handler drops any response whose
 * page or range no longer matches, then either replaces or appends the list, shows a loading or
 * end footer, or shows the empty image.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.SwitchButton;
import com.daldevel.sthealth.model.net.bean.ExpenseBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.MyExpenseAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscription;

public class ExpenseRecordActivity extends BaseActivity{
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
    private MyExpenseAdapter mAdapter;

    /**
     * Zero-based index of the last requested page. Load-more raises it, refresh and range changes
     * reset it to 0, and it is stepped back when a later page comes back empty or fails, so it
     * keeps naming the last page that held data.
     */
    private int page=0;
    /**
     * Range filter sent in the request body. It is null until the switch is first moved, so the
     * first request from initData carries a null range.
     */
    private String range;

    @Override
    public int getLayoutId() {
        return R.layout.act_expenserecord;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("消费记录");
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 0, so the response replaces the list instead of
                // being appended to it.
                page=0;
                getData(page);
            }
        });

        mAdapter=new MyExpenseAdapter(mContext,new ArrayList(),true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean canLoadMore) {
                // A further page is only requested once the adapter reports at least 15 items.
                // This is the same threshold _onNext uses to judge that more may follow, so a
                // short first list does not lead to a page 1 request.
                if (mAdapter.getItemCount()>=15){
                    page ++;
                    getData(page);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Position 0 maps to "all", 1 to "week" and any other position to "day". The request is
        // then resent from the first page.
        mSwitchButton.setOnChangeListener(position-> {
            if (position==0){
                range="all";
            }else if (position==1){
                range="week";
            }else {
                range="day";
            }
            page=0;
            getData(page);
        });

    }

    @Override
    public void initData() {
        // The first load asks for page 0 with whatever range is set, which is null at this point.
        getData(page);
    }

    /**
     * 获取数据
     */
    private void getData(int pageIndex) {
        //创建post body map
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("range",range);
        // The range is captured at send time so the response handler can compare it with the range
        // that is current when the reply arrives. Without this, a slow reply for an old range
        // could overwrite the list.
        final String requestRange=range;

        // The body is passed twice: as JSON text to getInstance and as the map itself to
        // getExpense. HttpResultFunc turns the wrapped response into the list given to _onNext.
        Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(map))
                .mServices.getExpense(pageIndex,map)
                .map(new HttpResultFunc())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<List<ExpenseBean>>(mContext) {
                    @Override
                    protected void _onNext(List<ExpenseBean> expenseBeans) {
                        // A response for a page or range that is no longer current is ignored.
                        if (pageIndex!=page||!TextUtils.equals(requestRange,range)){
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (expenseBeans!=null&&expenseBeans.size()>0){
                            imgEmpty.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            // Page 0 replaces the adapter's data, and any later page appends to
                            // it.
                            if(page==0){
                                mAdapter.setNewData(expenseBeans);
                            }else{
                                mAdapter.addData(expenseBeans);
                            }
                            // A page of 15 or more items means more may follow, so the loading
                            // footer is shown. For example, 15 items on page 2 keep loading, while
                            // 7 items on page 2 show the end footer. A short first page gets no
                            // footer at all.
                            if (expenseBeans.size()>=15){
                                mAdapter.setLoadingView(R.layout.load_loading_layout);
                            }else {
                                if (page!=0){
                                    mAdapter.setLoadEndView(R.layout.load_end_layout);
                                }
                            }
                        }else {
                            // An empty later page means the end has been passed: the end footer is
                            // shown and page steps back by one. An empty first page hides the list
                            // and shows the empty image instead.
                            if (page!=0){
                                mAdapter.setLoadEndView(R.layout.load_end_layout);
                                ExpenseRecordActivity.this.page--;
                            }else {
                                imgEmpty.setVisibility(View.VISIBLE);
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed later page steps the counter back, so the next load-more asks
                        // for it again. A failed first page hides the list and shows the empty image.
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (page!=0){
                            ExpenseRecordActivity.this.page--;
                            return;
                        }
                        imgEmpty.setVisibility(View.VISIBLE);
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                    }
                });
        // The subscription is handed to mRxManager rather than being kept in a field of this
        // activity.
        mRxManager.add(subscription);
    }
}
