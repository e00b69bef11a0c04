/*
 * Lists the user's honors in a vertical RecyclerView and fetches them from the server whenever the
 * screen resumes. The right-title action opens AddHonorActivity. Tapping a row opens
 * ShowHonorActivity with that honor under "data". Coming back from either screen runs onResume, so
 * the list is fetched again. getData replaces the adapter's contents and toggles the empty-state
 * image based on the response.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.content.Intent;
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
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.MyHonorBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.MyHonorAdapter;
import com.daldevel.sthealth.ui.adapter.baseadapter.OnItemClickListeners;
import com.daldevel.sthealth.ui.adapter.baseadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MyHonorsActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    /**
     * Created in initView with an empty list. getData only replaces its contents, so initView must
     * run before a response is handled.
     */
    private MyHonorAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_myhonors;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("我的荣誉");
        ntb.setRightTitle("添加荣誉");
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddHonorActivity.class);
            }
        });
        mAdapter=new MyHonorAdapter(mContext, new ArrayList<MyHonorBean>(),false);
        mAdapter.setOnItemClickListener(new OnItemClickListeners<MyHonorBean>() {
            @Override
            public void onItemClick(ViewHolder holder, MyHonorBean honorBean, int position) {
                Intent intent=new Intent(mContext, ShowHonorActivity.class);
                intent.putExtra("data",honorBean);
                startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Declares that content changes don't alter the RecyclerView's own size, so setNewData
        // doesn't force the view itself to be re-measured.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here is what refreshes the list after returning from the add or detail
        // screens.
        getData();
    }

    @Override
    public void initData() {
        // Also fetches during setup. Together with onResume, opening the screen can issue more
        // than one request, depending on when BaseActivity calls initData.
        getData();
    }

    public  void  getData(){
        Subscription subscription = RetrofitManager.getInstance("")
                .mServices
                .getHonors()
                .map(new HttpResultFunc<List<MyHonorBean>>())
                .compose(RxSchedulers.<List<MyHonorBean>>io_main())
                .subscribe(new RxSubscriber<List<MyHonorBean>>(mContext,false) {
                    @Override
                    protected void _onNext(List<MyHonorBean> honorBeen) {
                        // A null or empty response clears the list (the last honor was deleted).
                        if (honorBeen != null && honorBeen.size() > 0) {
                            // A non-empty result hides the empty image and shows the rows. The
                            // empty branch shows the image and installs an empty list, so no
                            // earlier rows remain.
                            imgEmpty.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mAdapter.setNewData(honorBeen);
                        } else {
                            imgEmpty.setVisibility(View.VISIBLE);
                            mAdapter.setNewData(new ArrayList<MyHonorBean>());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // An empty error message falls back to the generic load-failure text.
                        ToastUtils.show("温馨提示", "".equals(message) ? "获取数据失败" : message, 0);
                    }
                });
        mRxManager.add(subscription);
    }
}
