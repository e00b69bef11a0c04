/*
 * Base for the app's fragments. onCreateView inflates the subclass layout, binds views to that
 * root and runs initPresenter, initView and initData before returning the root. onDestroyView
 * clears subscriptions and unbinds. It also offers start helpers and a member gate that checks the
 * cached user's memberType before opening a screen.
 */
package com.daldevel.sthealth.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.RxManager;
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.ui.zone.activity.MyVipActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 碎片基类：布局、视图绑定，钩子顺序与 BaseActivity 相同
 */
public abstract class BaseFragment extends Fragment {
    public Activity mActivity;
    public RxManager mRxManager;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mActivity stays null until the first onCreateView and is the context used by every start
        // helper.
        mActivity = getActivity();
        mRxManager = new RxManager();
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initPresenter();
        initView();
        initData();
        return rootView;
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initData();

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(mActivity, cls), requestCode);
    }

    /**
     * 会员功能：未开通会员（memberType 为 "0"）时提示去开通
     */
    public void startVipAct(Class<?> cls) {
        // Any memberType other than "0", including null, opens the screen directly.
        if (!"0".equals(AppConfig.userInfo.memberType)) {
            startActivity(cls);
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(mActivity, "未开通会员,不能使用此功能", "去开通");
        confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Confirming opens MyVipActivity instead of the requested screen; cancelling does
                // nothing.
                startActivity(MyVipActivity.class);
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new RxManager is made in each onCreateView, so subscriptions live only as long as the
        // view.
        mRxManager.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
