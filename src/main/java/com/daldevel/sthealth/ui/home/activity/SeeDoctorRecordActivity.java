/*
 * Shows two lists of records from the server: unfinished ones, fetched in one request, and
 * finished ones, fetched page by page with a load-more footer. onResume and pull-to-refresh both
 * reset the shared page counter to 0 and reload both lists, while load-more bumps the counter
 * before fetching. The finished-list callbacks use the counter to choose between replacing and
 * appending, and roll it back when a page comes back empty or fails. Tapping an item in either
 * list opens MessageDetailActivity for that item's id. The empty image stays as laid out until a
 * request returns at least one item.
 */
package com.daldevel.sthealth.ui.home.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.MessageBean;
import com.daldevel.sthealth.model.net.bean.MessageDetailBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.SeeDrRecordAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnItemClickListeners;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnLoadMoreListener;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.ui.zone.activity.MessageDetailActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SeeDoctorRecordActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.ll_doing)
    LinearLayout llDoing;
    @BindView(R.id.ll_done)
    LinearLayout llDone;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ry_doing)
    RecyclerView ryDoing;
    @BindView(R.id.ry_done)
    RecyclerView ryDone;
    @BindView(R.id.swipfreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Both lists use the same adapter class, told apart only by the last constructor flag.
     */
    private SeeDrRecordAdapter unFinishAdapter,finishAdapter;
    private List<MessageBean> unFinishData=new ArrayList<>(),finishData=new ArrayList<>();
    /**
     * Zero-based index of the finished-records page last requested; shared by refresh, load-more
     * and the getFinish callbacks.
     */
    private int page=0;

    @Override
    public int getLayoutId() {
        return R.layout.act_seedrrecord;
    }

    @Override
    public void initView() {
        ntb.setTitleText("问道记录");
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the next getFinish replace the finished list instead of
                // appending to it.
                page=0;
                getUnFinish();
                getFinish();
            }
        });

        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        ryDoing.setLayoutManager(manager);
        ryDoing.setHasFixedSize(true);
        ryDoing.setNestedScrollingEnabled(false);
        unFinishAdapter=new SeeDrRecordAdapter(mContext,new ArrayList<>(),false);
        ryDoing.setAdapter(unFinishAdapter);
        // Both lists open the same detail screen, passing the item's id under the extra key "id".
        unFinishAdapter.setOnItemClickListener(new OnItemClickListeners<MessageDetailBean>() {
            @Override
            public void onItemClick(ViewHolder holder, MessageDetailBean item, int position) {
                Intent intent=new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("id",item.id);
                startActivity(intent);
            }

        });
        LinearLayoutManager manager1=new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        ryDone.setLayoutManager(manager1);
        finishAdapter=new SeeDrRecordAdapter(mContext,new ArrayList<>(),true);
        ryDone.setAdapter(finishAdapter);
        finishAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // The counter moves before the request; getFinish's callbacks step it back on an
                // empty page or an error, so a later load-more asks for the same page again.
                page++;
                getFinish();
            }
        });
        finishAdapter.setOnItemClickListener(new OnItemClickListeners<MessageDetailBean>() {
            @Override
            public void onItemClick(ViewHolder holder, MessageDetailBean item, int position) {
                Intent intent=new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("id",item.id);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so both lists are reloaded from the first page each
        // time.
        page=0;
        getUnFinish();
        getFinish();
    }

    public void getUnFinish(){

        Subscription subscription=RetrofitManager.getInstance("").mServices.getUnFinish().map(new HttpResultFunc()).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<List<MessageDetailBean>>(mContext) {
                    @Override
                    protected void _onNext(List<MessageDetailBean> result) {
                        // The refresh indicator is stopped here for both outcomes; getFinish never
                        // stops it, so the pull-to-refresh spinner depends on this request
                        // finishing.
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Only a non-empty result reveals the lists and replaces the unfinished
                        // data; a null or empty one leaves both the adapter and the visibility as
                        // they were.
                        if(result!=null&& result.size()>0)
                        {
                            imgEmpty.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            llRoot.setVisibility(View.VISIBLE);
                            llDoing.setVisibility(View.VISIBLE);
                            unFinishAdapter.setNewData(result);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                });
        mRxManager.add(subscription);
    }
    public void getFinish(){

        Subscription subscription=RetrofitManager.getInstance("").mServices.getFinish(page).map(new HttpResultFunc()).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<List<MessageDetailBean>>(mContext,false) {
                    @Override
                    protected void _onNext(List<MessageDetailBean> result) {
                        if(result!=null&& result.size()>0)
                        {
                            imgEmpty.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            llRoot.setVisibility(View.VISIBLE);
                            llDone.setVisibility(View.VISIBLE);
                            // Page 0 replaces the list, any later page appends: a refresh loads
                            // page 0 with setNewData, and the first load-more then adds page 1
                            // with addData.
                            if(page==0)
                            {
                                finishAdapter.setNewData(result);
                            }
                            else
                            {
                                finishAdapter.addData(result);
                            }
                            // a full page means more may follow
                            if(result.size()>=15)
                            {
                                finishAdapter.setLoadingView(R.layout.load_loading_layout);
                            }
                            else if(page!=0)
                            {
                                // A short first page gets no footer at all; only a short later
                                // page, say 9 items on page 2, shows the end view.
                                finishAdapter.setLoadEndView(R.layout.load_end_layout);
                            }
                        }
                        else if(page!=0)
                        {
                            // An empty later page holds nothing, so the counter returns to the
                            // last page that had data: an empty page 3 sets it back to 2 and shows
                            // the end view.
                            page--;
                            finishAdapter.setLoadEndView(R.layout.load_end_layout);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Rolls back a failed later page so the next load-more retries it; a
                        // failure on page 0 changes nothing, and no footer is shown.
                        if(page!=0)
                        {
                            page--;
                        }
                    }
                });
        mRxManager.add(subscription);
    }

    /**
     * Nothing to set up: requests are made straight from this activity.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

    }


}
