/*
 * Builds the home screen: a pull-to-refresh list of health articles loaded page by page, under a
 * header that holds a banner carousel and four shortcut entries. initView wires the adapter,
 * header, listeners and banner, then starts the first article and banner requests and shows a
 * guide overlay on the quick-doctor entry. getData, onLoadMore and onRefresh share the page
 * counter: load-more raises it, refresh resets it to 0, and a failed load-more steps it back.
 * Banner data is kept in mData so setBanner can redraw from memory. Every shortcut tap first sends
 * a logged-out user to the login screen.
 */
package com.daldevel.sthealth.ui.main.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.hubert.library.NewbieGuide;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseFragment;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.commonwidget.BannerImageLoader;
import com.daldevel.sthealth.model.net.bean.BannerBean;
import com.daldevel.sthealth.model.net.bean.ComboVisitTimesBeans;
import com.daldevel.sthealth.model.net.bean.HealthKnowledgesBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.HomeitemAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnItemClickListeners;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnLoadMoreListener;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;
import com.daldevel.sthealth.ui.health.activity.HealthEvaluationActivity;
import com.daldevel.sthealth.ui.home.activity.InquiryActivity;
import com.daldevel.sthealth.ui.home.activity.SeeDoctorRecordActivity;
import com.daldevel.sthealth.ui.main.activity.WebViewActivity;
import com.daldevel.sthealth.ui.zone.activity.LoginActivity;
import com.daldevel.sthealth.ui.zone.activity.MyOrderActivity;
import com.daldevel.sthealth.ui.zone.activity.MyVipActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipfreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private HomeitemAdapter homeitemAdapter;

    /**
     * Backing list for the article adapter; a page-0 response replaces it and later pages are
     * appended to it.
     */
    private List<HealthKnowledgesBean> mHealthData = new ArrayList<>();
    /**
     * Zero-based index of the page most recently requested; getData reads it both when sending and
     * when a response arrives.
     */
    private int page = 0;
    private Banner homeBanner;
    /**
     * Banner entries; null until the first banner response arrives, then read by setBanner and the
     * banner click handler.
     */
    private List<BannerBean> mData;
    /**
     * Stays true until an article response has been accepted, so initView requests articles only
     * while none have loaded yet.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        homeitemAdapter = new HomeitemAdapter(mActivity, mHealthData, true);
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_header, null);
        LinearLayout fastdoctor = ButterKnife.findById(inflate, R.id.fastdoctor);
        fastdoctor.setOnClickListener(this);
        ButterKnife.findById(inflate, R.id.latestrecord).setOnClickListener(this);
        ButterKnife.findById(inflate, R.id.queryorder).setOnClickListener(this);
        ButterKnife.findById(inflate, R.id.healthy).setOnClickListener(this);
        // The banner sits inside the list header, not the fragment layout, so it is looked up in
        // the inflated header view.
        homeBanner = ButterKnife.findById(inflate, R.id.homebanner);
        homeitemAdapter.addHeaderView(inflate);
        // A tapped article opens in WebViewActivity, which receives its name as the title and its
        // url.
        homeitemAdapter.setOnItemClickListener(new OnItemClickListeners<HealthKnowledgesBean>() {
            @Override
            public void onItemClick(ViewHolder holder, HealthKnowledgesBean item, int position) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title", item.name);
                intent.putExtra("url", item.url);
                startActivity(intent);
            }
        });
        homeitemAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // The adapter asks once the list reaches its loading footer.
                page++;
                // The page is raised before the request so getData sends and records the new
                // index.
                getData();
            }
        });
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(homeitemAdapter);
        homeBanner.setBannerStyle(0);
        //设置图片加载器
        homeBanner.setImageLoader(new BannerImageLoader());
        //设置banner动画效果
        homeBanner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        homeBanner.isAutoPlay(true);
        //设置轮播时间
        homeBanner.setDelayTime(3000);
        homeBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // mData can be empty while the banner shows the single placeholder page from
                // setBanner, and entries with a null or empty url open nothing, so these checks
                // keep taps from indexing past the list or opening a blank page.
                if (mData != null && mData.size() > 0 && mData.get(position).url != null && !"".equals(mData.get(position).url)) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("title", mData.get(position).name);
                    intent.putExtra("url", mData.get(position).url);
                    startActivity(intent);
                }
            }
        });
        // When banner data is already held, the carousel is rebuilt from mData without a new
        // request.
        if (isFirst)
            getData();
        if (mData == null)
            getBanner();
        else
            setBanner();


        // Dims the screen with translucent black and highlights the quick-doctor entry using the
        // view_guide layout and its guide_btn; tapping elsewhere does not dismiss it.
        NewbieGuide.with(this)
                .setLabel("page")
                .addHighLight(fastdoctor)
                .setLayoutRes(R.layout.view_guide, R.id.guide_btn)
                .setEveryWhereCancelable(false)
                .fullScreen(true)
                .setBackgroundColor(0xB2000000)
                .show();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 0 sends getData down its replace branch, which also stops the refresh
        // spinner; the banner is fetched again too.
        page = 0;
        getData();
        getBanner();
    }

    /**
     * 视图点击
     */
    @Override
    public void onClick(View v) {
        // Without a logged-in user every shortcut leads to login, whichever view was tapped.
        if (AppConfig.userInfo == null) {
            startActivity(LoginActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.latestrecord:
                startActivity(SeeDoctorRecordActivity.class);
                break;
            case R.id.queryorder:
                startActivity(MyOrderActivity.class);
                break;
            case R.id.healthy:
                startVipAct(HealthEvaluationActivity.class);
                break;
            case R.id.fastdoctor:
                getVisitTimes();
                break;
        }
    }

    /**
     * Asks the server how many consultation visits the user's combos allow and chooses the next
     * screen from the answer.
     */
    private void getVisitTimes() {
        Subscription rxSubscription = RetrofitManager.getInstance("").mServices
                .getVisitTimes()
                .map(new HttpResultFunc<ComboVisitTimesBeans>())
                .compose(RxSchedulers.<ComboVisitTimesBeans>io_main())
                .subscribe(new RxSubscriber<ComboVisitTimesBeans>(getContext(), false) {
                    @Override
                    protected void _onNext(ComboVisitTimesBeans comboVisitTimesBeans) {
                        // With zero visits left the user is sent to the membership screen;
                        // otherwise the inquiry screen opens with request code 1.
                        if (comboVisitTimesBeans.allVisitTime == 0)
                            startActivity(MyVipActivity.class);
                        else
                            startActivityForResult(InquiryActivity.class, 1);
                    }

                    // On failure nothing happens, so the tap has no visible effect.
                    @Override
                    protected void _onError(String message) {

                    }
                });
        // The subscription is kept in mRxManager along with the fragment's other requests.
        mRxManager.add(rxSubscription);
    }

    /**
     * 获取健康资讯
     */
    private void getData() {
        // Records which page this request was for, so its response can be matched against the
        // current page later.
        final int requestPage = page;
        Subscription rxSubscription = RetrofitManager.getInstance("").mServices
                .healthKnowledges(page)
                .map(new HttpResultFunc<List<HealthKnowledgesBean>>())
                .compose(RxSchedulers.<List<HealthKnowledgesBean>>io_main())
                .subscribe(new RxSubscriber<List<HealthKnowledgesBean>>(getContext(), false) {
                    @Override
                    protected void _onNext(List<HealthKnowledgesBean> healthKnowledgesBeans) {
                        // Drops responses for a page that is no longer current. Example: a load of
                        // page 2 is in flight, the user pulls to refresh and page becomes 0; the
                        // late page-2 result has requestPage 2, not 0, so it is ignored and does
                        // not mix into the fresh list.
                        if (requestPage != page)
                            return;
                        isFirst = false;
                        if (page != 0) {
                            mHealthData.addAll(healthKnowledgesBeans);
                            homeitemAdapter.addData(healthKnowledgesBeans);
                            // Pages hold 15 items: a shorter page means the end, so the end footer
                            // is shown; a full page keeps the loading footer, which triggers the
                            // next onLoadMore. Example: page 3 returns 9 items, so loading stops
                            // there.
                            if (healthKnowledgesBeans.size() < 15)
                                homeitemAdapter.setLoadEndView(R.layout.load_end_layout);
                            else
                                homeitemAdapter.setLoadingView(R.layout.load_loading_layout);
                        } else {
                            // Page 0 replaces the whole list; the loading footer is shown only if
                            // the first page is full, and the refresh spinner is stopped here
                            // because this branch is what a refresh ends in.
                            mHealthData.clear();
                            mHealthData = healthKnowledgesBeans;
                            homeitemAdapter.setNewData(mHealthData);
                            if (healthKnowledgesBeans.size() >= 15)
                                homeitemAdapter.setLoadingView(R.layout.load_loading_layout);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        if (requestPage != page)
                            return;
                        // A failed load-more steps the page back so the next onLoadMore asks for
                        // the same page again: page 3 fails, page becomes 2, the next load-more
                        // raises it to 3. A failed page 0 only stops the spinner.
                        if (page != 0)
                            page--;
                        else
                            mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
        mRxManager.add(rxSubscription);
    }

    /**
     * 获取轮播数据
     */
    private void getBanner() {
        Subscription rxSubscription = RetrofitManager.getInstance("").mServices
                .getBanner()
                .map(new HttpResultFunc<List<BannerBean>>())
                .compose(RxSchedulers.<List<BannerBean>>io_main())
                .subscribe(new RxSubscriber<List<BannerBean>>(getContext(), false) {
                    @Override
                    protected void _onNext(List<BannerBean> bannerBeans) {
                        // Kept in mData so a later initView can rebuild the carousel without
                        // fetching.
                        mData = bannerBeans;
                        setBanner();
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
        mRxManager.add(rxSubscription);
    }

    /**
     * 设置轮播数据
     */
    private void setBanner() {
        ArrayList<String> mList = new ArrayList<>();
        // With no entries, one empty image path is given so the banner still has a page to show.
        if (mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                mList.add(mData.get(i).img);
            }
        } else
            mList.add("");
        // The carousel only shows the new image list once start is called.
        homeBanner.setImages(mList).start();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; the request code 1 used for the inquiry screen gets no
        // handling here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        homeBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        homeBanner.stopAutoPlay();
    }
}
