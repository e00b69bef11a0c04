/*
 * Binds LoginActivity's view fields by id and routes clicks on six views to its onClick through
 * debouncing listeners. Each required lookup fails with the given field description if the layout
 * lacks that id. The binding keeps the activity and the clickable views until unbind clears both.
 * unbind may run only once: a second call finds target null and throws.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so null marks bindings already cleared.
     */
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        View view;
        // The description string names both the field and the method, for the error raised when
        // the id is missing.
        view = Utils.findRequiredView(source, R.id.reset_pwd, "field 'reset_pwd' and method 'onClick'");
        target.reset_pwd = Utils.castView(view, R.id.reset_pwd, "field 'reset_pwd'", TextView.class);
        // Kept here as well as in the activity field, because unbind nulls the activity fields
        // before it removes the listeners.
        resetPwdView = view;
        // A debouncing listener drops rapid repeat clicks before forwarding to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.switchs, "field 'switchs' and method 'onClick'");
        target.switchs = Utils.castView(view, R.id.switchs, "field 'switchs'", ImageView.class);
        switchsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The panel only needs a field, since it has no click handler, so it is found and cast in
        // one step.
        target.ll_thirdlogin = Utils.findRequiredViewAsType(source, R.id.ll_thirdlogin, "field 'll_thirdlogin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.login_qq, "field 'login_qq' and method 'onClick'");
        target.login_qq = Utils.castView(view, R.id.login_qq, "field 'login_qq'", TextView.class);
        loginQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.login_wechat, "field 'login_wechat' and method 'onClick'");
        target.login_wechat = Utils.castView(view, R.id.login_wechat, "field 'login_wechat'", TextView.class);
        loginWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.login_sina, "field 'login_sina' and method 'onClick'");
        target.login_sina = Utils.castView(view, R.id.login_sina, "field 'login_sina'", TextView.class);
        loginSinaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
        target.loginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a repeated call hits the check above.
        this.target = null;

        target.ntb = null;
        target.reset_pwd = null;
        target.btn_login = null;
        target.switchs = null;
        target.ll_thirdlogin = null;
        target.login_qq = null;
        target.login_wechat = null;
        target.login_sina = null;
        target.loginPhone = null;
        target.loginPwd = null;

        // Removing the listeners drops their captured reference to the activity.
        resetPwdView.setOnClickListener(null);
        resetPwdView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        switchsView.setOnClickListener(null);
        switchsView = null;
        loginQqView.setOnClickListener(null);
        loginQqView = null;
        loginWechatView.setOnClickListener(null);
        loginWechatView = null;
        loginSinaView.setOnClickListener(null);
        loginSinaView = null;
    }

    private View resetPwdView;
    private View btnLoginView;
    private View switchsView;
    private View loginQqView;
    private View loginWechatView;
    private View loginSinaView;
}
