/*
 * Shows three server-loaded lists of the user's private entries (footprints, education and
 * workplaces), each in its own RecyclerView with nested scrolling turned off. initView builds the
 * three adapters over empty lists and makes an item tap open the matching editor with that item.
 * initData then fetches all three lists in one request and replaces each adapter's data. Each add
 * link opens the same editor without an item. Every editor uses request code 1, and any RESULT_OK
 * refetches everything.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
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
import com.daldevel.sthealth.model.net.bean.MySecretBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.MyEducationAdapter;
import com.daldevel.sthealth.ui.adapter.MyHeartAdapter;
import com.daldevel.sthealth.ui.adapter.MyWorkAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnItemClickListeners;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MySecretActivity extends BaseActivity {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.rv_education)
    RecyclerView rvEducation;
    @BindView(R.id.tv_addeducation)
    TextView tvAddeducation;
    @BindView(R.id.rv_workplace)
    RecyclerView rvWorkplace;
    @BindView(R.id.tv_addworkplace)
    TextView tvAddworkplace;
    @BindView(R.id.rv_heart)
    RecyclerView rvHeart;
    @BindView(R.id.tv_addheart)
    TextView tvAddheart;
    private  MyHeartAdapter mHeartAdapter;
    private  MyEducationAdapter mEduAdapter;
    private MyWorkAdapter mWorkAdapter;
    /**
     * These lists are only the adapters' starting data. Each response reassigns the fields to the
     * server's lists rather than filling these lists in place.
     */
    private List<MySecretBean.Footprints> footprintsList=new ArrayList<>();
    private List<MySecretBean.Education> educationList=new ArrayList<>();
    private List<MySecretBean.workplace> workplaceList=new ArrayList<>();
    @Override
    public void initView() {
        ntb.setTitleText("我的私密");
        mHeartAdapter = new MyHeartAdapter(mContext,footprintsList,false);
        mHeartAdapter.setOnItemClickListener(new OnItemClickListeners<MySecretBean.Footprints>() {
            @Override
            public void onItemClick(ViewHolder holder, MySecretBean.Footprints footprints, int position) {
                Intent intent=new Intent(mContext,MyHeartActivity.class);
                // The tapped item goes in the "data" extra, and a delete there reloads the lists.
                // The add links start the same activity without that extra.
                intent.putExtra("data",footprints);
                startActivityForResult(intent, 1);
            }
        });
        LinearLayoutManager manager =new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        rvHeart.setLayoutManager(manager);
        rvHeart.setHasFixedSize(true);
        // Nested scrolling is disabled on each of the three lists, so a list does not pass its
        // scrolls on to a nested-scrolling parent.
        rvHeart.setNestedScrollingEnabled(false);
        rvHeart.setAdapter(mHeartAdapter);
        mEduAdapter = new MyEducationAdapter(mContext,educationList,false);
        mEduAdapter.setOnItemClickListener(new OnItemClickListeners<MySecretBean.Education>() {
            @Override
            public void onItemClick(ViewHolder holder, MySecretBean.Education education, int position) {
                Intent intent=new Intent(mContext,MyEducationActivity.class);
                // Education and workplace taps follow the footprints case: the item goes in
                // "data", under request code 1.
                intent.putExtra("data",education);
                startActivityForResult(intent, 1);
            }
        });
        LinearLayoutManager manager1 =new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        rvEducation.setLayoutManager(manager1);
        rvEducation.setHasFixedSize(true);
        rvEducation.setNestedScrollingEnabled(false);
        rvEducation.setAdapter(mEduAdapter);
        mWorkAdapter = new MyWorkAdapter(mContext,workplaceList,false);
        mWorkAdapter.setOnItemClickListener(new OnItemClickListeners<MySecretBean.workplace>() {
            @Override
            public void onItemClick(ViewHolder holder, MySecretBean.workplace workplace, int position) {
                Intent intent=new Intent(mContext,MyWorkActivity.class);
                intent.putExtra("data",workplace);
                startActivityForResult(intent, 1);
            }
        });
        LinearLayoutManager manager2 =new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        rvWorkplace.setLayoutManager(manager2);
        rvWorkplace.setHasFixedSize(true);
        rvWorkplace.setNestedScrollingEnabled(false);
        rvWorkplace.setAdapter(mWorkAdapter);
    }

    @Override
    public void initData() {
        getData();
    }

    /**
     * One request fills all three sections, with no paging.
     */
    private void getData() {
        Subscription subscription = RetrofitManager.getInstance("").mServices.getSecrets()
                .map(new HttpResultFunc<MySecretBean>())
                .compose(RxSchedulers.<MySecretBean>io_main())
                .subscribe(new RxSubscriber<MySecretBean>(mContext) {
                    @Override
                    protected void _onNext(MySecretBean bean) {
                        // A null section from the server is stored as is and handed to its
                        // adapter.
                        footprintsList = bean.footprints;
                        educationList = bean.education;
                        workplaceList = bean.workplace;
                        mHeartAdapter.setNewData(footprintsList);
                        mEduAdapter.setNewData(educationList);
                        mWorkAdapter.setNewData(workplaceList);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors only show a toast, with a fixed text when the message is empty.
                        // The lists keep whatever they last showed.
                        ToastUtils.showToast("温馨提示", "".equals(message) ? "失败": message, Toast.LENGTH_SHORT);
                    }
                });
        mRxManager.add(subscription);
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_mysecret;
    }

    /**
     * The add links open their editors with no "data" extra, still under request code 1. A saved
     * entry therefore triggers the same full reload as an edit.
     */
    @OnClick({R.id.tv_addeducation,R.id.tv_addheart,R.id.tv_addworkplace})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_addeducation:
                startActivityForResult(MyEducationActivity.class,1);
                break;
            case R.id.tv_addheart:
                startActivityForResult(MyHeartActivity.class,1);
                break;
            case R.id.tv_addworkplace:
                startActivityForResult(MyWorkActivity.class,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK refetches all three sections.
        if (resultCode == RESULT_OK){
            getData();
        }
    }
}
