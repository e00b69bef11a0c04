/*
 * Shows the members this user has invited and lets them search for another user and invite them.
 * initData loads the remaining invite count and the invited list, then reveals the root layout.
 * searchUser fills the result panel and stores the found user's id in userId. invitedUser sends
 * that id and then reloads through initData. Within this class the invite button is made visible
 * only when a search found a user and the caninvite extra was true.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.InvitedUserBean;
import com.daldevel.sthealth.model.net.bean.UserBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.InvitedMemberAdapter;
import com.daldevel.sthealth.util.ToastUtils;

import java.util.ArrayList;

import rx.Subscription;

public class InviteMemberActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_membercount)
    TextView tvMembercount;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.btn_invite)
    Button btnInvite;
    @BindView(R.id.ll_rootview)
    LinearLayout llRootview;
    private InvitedMemberAdapter mAdapter;
    /**
     * Set by a successful search and sent by invitedUser; a later not-found search keeps the old
     * value but hides the invite button.
     */
    private String userId;
    /**
     * From the caninvite extra, false when absent; decides whether the invite button appears after
     * a search.
     */
    private boolean caninvite;

    @Override
    public int getLayoutId() {
        return R.layout.act_invitemember;
    }

    @Override
    public void initPresenter() {


    }

    @Override
    public void initView() {
        ntb.setTitleText("邀请成员");
        caninvite = getIntent().getBooleanExtra("caninvite", false);
        mAdapter = new InvitedMemberAdapter(mContext, new ArrayList<>(), false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Subscription subscribe = RetrofitManager.getInstance("").mServices
                .searchInvitedUser()
                .map(new HttpResultFunc<InvitedUserBean>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<InvitedUserBean>(mContext) {

                    @Override
                    protected void _onNext(InvitedUserBean s) {
                        // remainMember is shown as the remaining count with a unit suffix.
                        tvMembercount.setText(s.remainMember + "个");
                        llRootview.setVisibility(View.VISIBLE);
                        // An empty list leaves the adapter's current items in place instead of
                        // clearing them.
                        if (s.userList.size() > 0) {
                            mAdapter.setNewData(s.userList);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // An empty error message falls back to a fixed connection-failed text; the
                        // search and invite requests handle errors the same way.
                        ToastUtils.show("温馨提示", "".equals(message) ? "连接失败" : message, 0);
                    }
                });
        mRxManager.add(subscribe);
    }

    /**
     * Queries with the trimmed search text, so leading or trailing spaces do not change the
     * lookup.
     */
    private void searchUser() {
        Subscription subscribe = RetrofitManager.getInstance("").mServices
                .searchUser(etSearch.getText().toString().trim())
                .map(new HttpResultFunc<UserBean>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<UserBean>(mContext) {

                    @Override
                    protected void _onNext(UserBean baseBean) {
                        // For a user not found, or when inviting is not allowed, the button is set
                        // to GONE, so it takes no space and cannot be tapped.
                        if (baseBean != null && caninvite) {
                            btnInvite.setVisibility(View.VISIBLE);
                        } else {
                            btnInvite.setVisibility(View.GONE);
                        }
                        if (baseBean != null) {
                            tvResult.setText("查询结果：");
                            llDetail.setVisibility(View.VISIBLE);
                            llTitle.setVisibility(View.VISIBLE);
                            tvId.setText(baseBean.inviteNum);
                            tvName.setText(baseBean.name);
                            tvPhone.setText(baseBean.phone);
                            tvEmail.setText(baseBean.email);
                            userId = baseBean.userid;
                        } else {
                            // A null result hides the detail and title rows and writes a not-found
                            // message into the result line.
                            llDetail.setVisibility(View.GONE);
                            llTitle.setVisibility(View.GONE);
                            tvResult.setText("查询结果： 查无此人");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.show("温馨提示", "".equals(message) ? "连接失败" : message, 0);
                    }
                });
        mRxManager.add(subscribe);
    }

    private void invitedUser() {
        Subscription subscribe = RetrofitManager.getInstance("").mServices
                .invitedUser(userId)
                .map(new HttpResultFunc<String>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext) {

                    @Override
                    protected void _onNext(String s) {
                        // Shows the new invitation in the list and the remaining count.
                        initData();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.show("温馨提示", "".equals(message) ? "连接失败" : message, 0);
                    }
                });
        mRxManager.add(subscribe);
    }

    @OnClick({R.id.btn_invite, R.id.tv_confirm})
    public void onClick(View view) {
        // Both clickable views share this handler and are told apart by id.
        switch (view.getId()) {
            case R.id.btn_invite:
                invitedUser();
                break;
            case R.id.tv_confirm:
                searchUser();
                break;
        }
    }
}
