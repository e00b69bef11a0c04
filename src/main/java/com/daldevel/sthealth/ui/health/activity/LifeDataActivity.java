/*
 * Shows, and optionally edits, a list of past-life items for a user. The int extra "id" picks the
 * mode: 0 means the user's own data, which is editable, gets a save action in the title bar and a
 * confirm prompt on back. Any other id loads that id's data read-only. initData first fetches the
 * item types, and only a non-null result triggers the second request for recorded answers. Those
 * answers are merged into the types by matching pastLifeTypeId against the type id before the
 * adapter is refreshed. Saving turns the adapter's rows back into records and sends them, and
 * success closes the screen.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.model.net.bean.LifeDataBean;
import com.daldevel.sthealth.model.net.bean.MyLifeDataBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.LifeDataAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class LifeDataActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Replaced by the server's type list, then mutated in place by the merge before being handed
     * to the adapter.
     */
    List<LifeDataBean> pastType = new ArrayList<>();
    private LifeDataAdapter adapter;


    /**
     * Holds the "id" extra, 0 when absent. It selects own editable mode versus read-only mode for
     * that id.
     */
    private int id;

    @Override
    public void onBackPressed() {
        // The prompt appears only in own mode once the adapter reports an edit. Confirming saves,
        // which closes the screen only on success; cancelling closes without saving.
        if (id ==0 && adapter.hasEdited) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "资料已修改，是否保存？", "确定");
            confirmDialog.show();
            confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    operUserPast();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_worklife;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("健康资料");
        // getIntExtra returns the default 0 when the extra is missing, so starting without extras
        // opens own editable mode.
        id = getIntent().getIntExtra("id", 0);

        if (id == 0) {
            ntb.setRightTitle(getString(R.string.save));
            ntb.setOnRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operUserPast();
                }
            });
        }

        // The adapter starts empty, and rows appear only after both requests have completed.
        adapter = new LifeDataAdapter(mContext, new ArrayList<LifeDataBean>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getPastLifeType();
    }

    public void getPastLifeType() {

        Subscription rxSubscription = RetrofitManager.getInstance("").mServices.getPastLifeType()
                .map(new HttpResultFunc<List<LifeDataBean>>()).
                        compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<List<LifeDataBean>>(mContext) {
            @Override
            protected void _onNext(List<LifeDataBean> list) {
                // A null type list ends the chain: no answer request runs and the list stays
                // empty.
                if (null != list) {
                    pastType = list;
                    if (id == 0)  {
                        getSelfUserPast();
                        adapter.setEditable(true);
                    } else {
                        getSelfUserPast(id);
                        adapter.setEditable(false);
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show("温馨提示", "".equals(message) ? "连接失败" : message, 0);
            }
        });
        mRxManager.add(rxSubscription);
    }

    public void getSelfUserPast() {
        Subscription rxSubscription = RetrofitManager.getInstance("").mServices.getSelfUserPast()
                .map(new HttpResultFunc<List<MyLifeDataBean>>()).
                        compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<List<MyLifeDataBean>>(mContext,false) {
            @Override
            protected void _onNext(List<MyLifeDataBean> list) {
                if (null != list && list.size()>0) {

                    // For each type, scans all answers, so when several answers share one
                    // pastLifeTypeId the last one wins. Answers with a null id or no matching type
                    // are dropped. For example, with types 1 and 2 and an answer only for 2, type
                    // 2 takes that answer's status, degree and duration, while type 1 keeps its
                    // server values.
                    for (int i = 0; i < pastType.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).pastLifeTypeId!=null && list.get(j).pastLifeTypeId.equals(pastType.get(i).id)) {
                                pastType.get(i).status = list.get(j).status;
                                pastType.get(i).degree = list.get(j).degree;
                                pastType.get(i).duration = list.get(j).duration;
                            }
                        }
                    }
                }
                // Also runs when no answers came back, so the bare types are still listed.
                adapter.setList(pastType);
                adapter.notifyDataSetChanged();

            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show("温馨提示", "".equals(message) ? "连接失败" : message, 0);
            }
        });
        mRxManager.add(rxSubscription);
    }

    /**
     * Performs the same merge as getSelfUserPast(), but the answers come from getVisithealthDatas
     * for the given id. The parameter shadows the field.
     */
    public void getSelfUserPast(int id) {
        Subscription rxSubscription = RetrofitManager.getInstance("").mServices.getVisithealthDatas(id)
                .map(new HttpResultFunc<List<MyLifeDataBean>>()).
                        compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<List<MyLifeDataBean>>(mContext,false) {
            @Override
            protected void _onNext(List<MyLifeDataBean> list) {
                if (null != list && list.size()>0) {

                    for (int i = 0; i < pastType.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).pastLifeTypeId!=null && list.get(j).pastLifeTypeId.equals(pastType.get(i).id)) {
                                pastType.get(i).status = list.get(j).status;
                                pastType.get(i).degree = list.get(j).degree;
                                pastType.get(i).duration = list.get(j).duration;
                            }
                        }
                    }
                }
                adapter.setList(pastType);
                adapter.notifyDataSetChanged();

            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show("温馨提示", "".equals(message) ? "连接失败" : message, 0);
            }
        });
        mRxManager.add(rxSubscription);
    }


    /**
     * Builds one record per adapter row, including rows never touched, so the full set is sent
     * each time under the key "userPasts".
     */
    public void operUserPast() {
        List<MyLifeDataBean> past = new ArrayList<>();
        List<LifeDataBean> data = adapter.getList();
        for (int j = 0; j < data.size(); j++) {
            MyLifeDataBean myLifeDataBean = new MyLifeDataBean();
            myLifeDataBean.pastLifeTypeId = data.get(j).id;
            myLifeDataBean.degree = data.get(j).degree;
            myLifeDataBean.duration = data.get(j).duration;
            myLifeDataBean.status = data.get(j).status;
            past.add(myLifeDataBean);
        }
        Map<String,Object> map = new HashMap<>();
        map.put("userPasts",past);

        // getInstance receives the JSON text of the same map passed to operUserPast. Only success
        // finishes the screen; a failure shows a toast and keeps the screen open for another try.
        Subscription rxSubscription = RetrofitManager.getInstance(new Gson().toJson(map)).mServices.operUserPast(map)
                .map(new HttpResultFunc<String>()).
                        compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String str) {
                finish();
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show("温馨提示", "".equals(message) ? "提交失败" : message, 0);
            }
        });
        mRxManager.add(rxSubscription);
    }

}
