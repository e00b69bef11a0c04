/*
 * Binds PayActivity's views from a source view tree into its fields, and wires the WeChat row,
 * Alipay row, pay button and balance row to the activity's onClick through debounced listeners;
 * unbind reverses both. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. The four clickable views are held here so their listeners can
 * be cleared in unbind. A second unbind throws because the first one clears target.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.SmoothCheckBox;

public class PayActivity_ViewBinding implements Unbinder {
    /**
     * Set to null at the start of unbind; that null guards against unbinding twice.
     */
    private PayActivity target;

    /**
     * References kept only so unbind can detach the click listeners.
     */
    private View viewRlWechat;
    private View viewRlAlipay;
    private View viewBtnPay;
    private View viewRlBalancepay;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from source or the view is of another
        // class, naming the field in the message, so a layout without one of these ids fails at
        // bind time.
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
        // The check boxes get no listener here; the activity's onClick changes their state when it
        // handles the rows.
        target.cbWechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'cbWechat'", SmoothCheckBox.class);
        target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", SmoothCheckBox.class);
        view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onClick'");
        target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
        viewRlWechat = view;
        // Debouncing drops clicks that come in quick succession, such as a double tap on the pay
        // button, so onClick is not called twice. All four listeners call the same onClick, which
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onClick'");
        target.rlAlipay = Utils.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
        viewRlAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
        target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
        viewBtnPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvDisenable = Utils.findRequiredViewAsType(source, R.id.tv_disenable, "field 'tvDisenable'", TextView.class);
        target.cbBalancepay = Utils.findRequiredViewAsType(source, R.id.cb_balancepay, "field 'cbBalancepay'", SmoothCheckBox.class);
        view = Utils.findRequiredView(source, R.id.rl_balancepay, "field 'rlBalancepay' and method 'onClick'");
        target.rlBalancepay = Utils.castView(view, R.id.rl_balancepay, "field 'rlBalancepay'", RelativeLayout.class);
        viewRlBalancepay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // line is bound as a plain View; the activity makes it visible together with the balance
        // row.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        // Clearing this.target first makes any later call reach this check and throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ntb = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvPrice2 = null;
        target.cbWechat = null;
        target.cbAlipay = null;
        target.rlWechat = null;
        target.rlAlipay = null;
        target.btnPay = null;
        target.tvType = null;
        target.tvBalance = null;
        target.tvDisenable = null;
        target.cbBalancepay = null;
        target.rlBalancepay = null;
        target.line = null;

        // Detaching each listener releases the activity that the listener captured as target.
        viewRlWechat.setOnClickListener(null);
        viewRlWechat = null;
        viewRlAlipay.setOnClickListener(null);
        viewRlAlipay = null;
        viewBtnPay.setOnClickListener(null);
        viewBtnPay = null;
        viewRlBalancepay.setOnClickListener(null);
        viewRlBalancepay = null;
    }
}
