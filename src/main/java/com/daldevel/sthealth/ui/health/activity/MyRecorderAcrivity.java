/*
 * Shows the user's medical history records as a paged list fetched from the server, with
 * pull-to-refresh, load-more and an empty-state image. The page field tracks the last page
 * requested. Refresh, the first load and any RESULT_OK return all fetch page 0, while load-more
 * increments the field. Each response compares the page it asked for with the field, so it can
 * drop stale pages and roll the counter back when a later page comes back empty or fails. Tapping
 * a record opens one of three detail screens chosen from its fields.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.HistoryIllnesses;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.MedicalHistoryAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnItemClickListeners;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnLoadMoreListener;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MyRecorderAcrivity extends BaseActivity {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.btn_add)
    Button add;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipfreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;

    private MedicalHistoryAdapter mAdapter;
    /**
     * Index of the last page requested, with 0 as the first page. It is reset to 0 on
     * pull-to-refresh and on any RESULT_OK return.
     */
    private int page=0;
    @Override
    public void initView() {
        ntb.setTitleText("我的云端病历库");
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=0;
                getData(page);
            }
        });
        mAdapter = new MedicalHistoryAdapter(mContext,new ArrayList<HistoryIllnesses>(),true);
        if (mAdapter.getItemCount() >= 15){
            mAdapter.setLoadingView(R.layout.load_loading_layout);
        }

        mAdapter.setOnItemClickListener(new OnItemClickListeners<HistoryIllnesses>() {
            @Override
            public void onItemClick(ViewHolder holder, HistoryIllnesses illnesses, int position) {
                Intent intent;
                // If visitInfo is "1" and contentType is "2", ShowMedicalHistoryActivity opens. If
                // visitInfo is "1" with any other contentType, ShowMedicalHistory opens. Any other
                // visitInfo, including null, opens ShowStMedicalHistoryActivity. The string-first
                // equals keeps a null visitInfo from throwing, but historyIllness must be non-null
                // whenever visitInfo is "1".
                if("1".equals(illnesses.visitInfo)){
                    if ("2".equals(illnesses.historyIllness.contentType)){
                        intent =new Intent(mContext, ShowMedicalHistoryActivity.class);

                    }else {
                        intent =new Intent(mContext, ShowMedicalHistory.class);
                    }
                }else {
                    intent =new Intent(mContext, ShowStMedicalHistoryActivity.class);
                }

                // The record is passed in the "data" extra under request code 1. A RESULT_OK from
                // the detail screen reloads the list from page 0.
                intent.putExtra("data",illnesses);
                startActivityForResult(intent, 1);
            }
        });
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // Load-more only advances once the adapter holds at least 15 items, the size
                // treated as a full page. With fewer, page stays where it is and no request is
                // made.
                if (MyRecorderAcrivity.this.mAdapter.getItemCount() >= 15) {
                    page++;
                    getData(page);
                }
            }
        });
        LinearLayoutManager manager =new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. Any RESULT_OK, from whichever screen returns it, resets to
        // page 0 and replaces the list.
        if (resultCode==RESULT_OK){
            page=0;
            getData(page);
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        getData(page);
    }

    /**
     * The parameter shadows the field. Inside the subscriber, page is the page that was requested,
     * and MyRecorderAcrivity.this.page is the current counter.
     */
    public void getData(final int page){

        // The subscription is added to mRxManager together with the activity's other
        // subscriptions.
        Subscription subscription = RetrofitManager.getInstance("").mServices.getSelfHistorIllnessList(page)
                .map(new HttpResultFunc<List<HistoryIllnesses>>())
                .compose(RxSchedulers.<List<HistoryIllnesses>>io_main())
                .subscribe(new RxSubscriber<List<HistoryIllnesses>>(mContext) {
                    @Override
                    protected void _onNext(List<HistoryIllnesses> list) {
                        // The refresh spinner stops on every response, even a stale one that is
                        // dropped below.
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A response for a page beyond the current counter is stale. For example,
                        // load-more asks for page 2, then a refresh resets the counter to 0. When
                        // page 2 arrives, 2 > 0, so it is dropped instead of being appended to the
                        // fresh list.
                        if (page > MyRecorderAcrivity.this.page) {
                            return;
                        }
                        if (list != null && list.size() > 0) {
                            imgEmpty.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            // This reads the page this request asked for, not the field.
                            // Page 0 replaces the list, and later pages are appended.
                            if (page == 0) {
                                mAdapter.setNewData(list);
                            } else {
                                mAdapter.addData(list);
                            }
                            // A full page of 15 or more keeps the loading footer for another
                            // load-more. A shorter page shows the end footer, but only when the
                            // list already holds 15 or more items.
                            if (list.size() >= 15){
                                mAdapter.setLoadingView(R.layout.load_loading_layout);
                            }else if(MyRecorderAcrivity.this.mAdapter.getItemCount() >= 15 ){
                                mAdapter.setLoadEndView(R.layout.load_end_layout);
                            }
                        } else {
                            // An empty page 0 clears the list and shows the empty image. An empty
                            // later page leaves the existing rows as they are.
                            if (page == 0) {
                                mAdapter.setNewData(new ArrayList<HistoryIllnesses>());
                                imgEmpty.setVisibility(View.VISIBLE);
                            }
                            if (MyRecorderAcrivity.this.mAdapter.getItemCount() >= 15 ){
                                mAdapter.setLoadEndView(R.layout.load_end_layout);
                            }
                            // Undoes the load-more increment so the next scroll asks for the same
                            // page again: requesting page 3 and getting nothing sets the counter
                            // back to 2. The equality check skips the rollback if the counter has
                            // since moved, for example after a refresh.
                            if (page > 0 && MyRecorderAcrivity.this.page == page) {
                                MyRecorderAcrivity.this.page--;
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Failure gets the same rollback, so a failed page is requested again on
                        // the next load-more.
                        if (page > 0 && MyRecorderAcrivity.this.page == page) {
                            MyRecorderAcrivity.this.page--;
                        }

                        // An empty error message is replaced with a fixed failure text.
                        ToastUtils.showToast("温馨提示", "".equals(message) ? "获取数据失败": message, Toast.LENGTH_SHORT);
                    }
                });
        mRxManager.add(subscription);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_myrecorder;
    }

    @OnClick(R.id.btn_add)
    public void onClick(){
        // Opens the add screen under request code 1. A RESULT_OK from it reloads the list through
        // onActivityResult.
        startActivityForResult(AddMedicalHistoryActivity.class, 1);
    }

}
