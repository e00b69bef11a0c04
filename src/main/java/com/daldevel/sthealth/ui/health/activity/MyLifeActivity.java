/*
 * Shows the user's life summary: a line of tags, a travel list and a food list, all filled from
 * one getLifes response each time the screen resumes. parseData stores the response's three lists,
 * passes cates and travels to their adapters, and joins the tag values into the signs text. Travel
 * and food rows open their screens with the clicked item under "data". The add buttons open the
 * same screens with no extra. The tags row passes the current tagsList, so that screen sees
 * whatever the latest response delivered.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.MyLifeBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.MyFoodAdapter;
import com.daldevel.sthealth.ui.adapter.MyTravelAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnItemClickListeners;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MyLifeActivity extends BaseActivity {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.mysigns)
    LinearLayout mysigns;
    @BindView(R.id.tv_addfood)
    TextView tvAddfood;
    @BindView(R.id.tv_addtravel)
    TextView tvAddtravel;
    @BindView(R.id.worklife)
    LinearLayout worklife;
    @BindView(R.id.myhonor)
    LinearLayout myhonor;
    @BindView(R.id.rv_travle)
    RecyclerView mRVTravle;
    @BindView(R.id.rv_food)
    RecyclerView mRVFood;
    @BindView(R.id.signs)
    TextView signs;

    private MyTravelAdapter mTravleAdapter;
    private MyFoodAdapter mFoodAdapter;

    /**
     * Starts as an empty list, so tapping the tags row before any response passes an empty list
     * rather than null. parseData replaces all three lists with the response's own lists.
     */
    private List<MyLifeBean.Tags> tagsList = new ArrayList<>();
    private List<MyLifeBean.Cates> catesList = new ArrayList<>();
    private List<MyLifeBean.Travel> travelList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_mylife;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

    }



    @Override
    public void initView() {
        ntb.setTitleText("我的生活");
        // Both lists are set up the same way: an empty adapter, a vertical LinearLayoutManager,
        // fixed size, and nested scrolling disabled.
        mTravleAdapter = new MyTravelAdapter(mContext, new ArrayList<MyLifeBean.Travel>(), false);
        mTravleAdapter.setOnItemClickListener(new OnItemClickListeners<MyLifeBean.Travel>() {
            @Override
            public void onItemClick(ViewHolder holder, MyLifeBean.Travel travel, int position) {
                Intent intent=new Intent(mContext, MyTravelActivity.class);
                intent.putExtra("data",travel);
                startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRVTravle.setLayoutManager(layoutManager);
        mRVTravle.setHasFixedSize(true);
        mRVTravle.setNestedScrollingEnabled(false);
        mRVTravle.setAdapter(mTravleAdapter);


        mFoodAdapter = new MyFoodAdapter(mContext, new ArrayList<MyLifeBean.Cates>(), false);
        mFoodAdapter.setOnItemClickListener(new OnItemClickListeners<MyLifeBean.Cates>() {
            @Override
            public void onItemClick(ViewHolder holder, MyLifeBean.Cates cates, int position) {
                Intent intent=new Intent(mContext, MyFoodsActivity.class);
                intent.putExtra("data",cates);
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRVFood.setLayoutManager(layoutManager1);
        mRVFood.setHasFixedSize(true);
        mRVFood.setNestedScrollingEnabled(false);
        mRVFood.setAdapter(mFoodAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData is empty, so this is the only place data is loaded: on first display and again
        // after returning from any screen opened here.
        getData();
    }

    private void getData() {
        Subscription subscription = RetrofitManager.getInstance("")
                .mServices
                .getLifes()
                .map(new HttpResultFunc<MyLifeBean>())
                .compose(RxSchedulers.<MyLifeBean>io_main())
                .subscribe(new RxSubscriber<MyLifeBean>(mContext) {
                    @Override
                    protected void _onNext(MyLifeBean lifeBeanList) {
                            parseData(lifeBeanList);
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.show("温馨提示", "".equals(message) ? "获取数据失败" : message, 0);
                    }
                });
        mRxManager.add(subscription);
    }

    private void parseData(MyLifeBean lifeBeanList) {
        tagsList = lifeBeanList.tags;
        catesList = lifeBeanList.cates;
        travelList = lifeBeanList.travels;
        mFoodAdapter.setNewData(catesList);
        mTravleAdapter.setNewData(travelList);
        // Each tag value is followed by a space, e.g. values "a" and "b" give "a b ". With no tags
        // the label is not set, so it keeps its earlier text.
        String x="";
        if(tagsList.size()>0) {
            for (int i = 0; i < tagsList.size(); i++) {
                x = x + tagsList.get(i).tagsValue+" ";
            }
            signs.setText(x);
        }
    }

    @OnClick({R.id.tv_addtravel, R.id.tv_addfood, R.id.worklife, R.id.myhonor,R.id.mysigns})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_addtravel:
                startActivity(new Intent(mContext, MyTravelActivity.class));
                break;
            case R.id.tv_addfood:
                startActivity(new Intent(mContext, MyFoodsActivity.class));
                break;
            // worklife and myhonor use BaseActivity's class-based startActivity, which passes no
            // extras.
            case R.id.worklife:
                startActivity(LifeDataActivity.class);
                break;
            case R.id.myhonor:
                startActivity(MyHonorsActivity.class);
                break;
            case R.id.mysigns:
                Intent in=new Intent(mContext,MyTagsActivity.class);
                // Passes the list from the latest response, or the initial empty list, under
                // "data".
                in.putExtra("data", (Serializable) tagsList);
                startActivity(in);
                break;
        }
    }
}
