/*
 * Lets the user pay an order passed in through the intent, choosing WeChat, Alipay or account
 * balance, with WeChat selected at start. initView reads the order and fills the price views;
 * initData asks the server for the balance, and the balance option is enabled only when it covers
 * the price. For WeChat and Alipay, the pay button calls requestPayInfo, which fetches pre-payment
 * data and hands it to PayManager, and the result comes back through payResultListener. Balance
 * payment first asks for a password in a SecurityPwdDialog and then calls balancePay, and a
 * wrong-password reply leads to getPayError, which shows the attempt count in that same dialog. A
 * successful payment by either route sets RESULT_OK and closes the screen.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.SecurityPwdDialog;
import com.daldevel.sthealth.commonwidget.SmoothCheckBox;
import com.daldevel.sthealth.model.net.bean.OrderBean;
import com.daldevel.sthealth.model.net.bean.PayErrorBean;
import com.daldevel.sthealth.model.net.bean.SharedScoreInfo;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.pay.PayManager;
import com.daldevel.sthealth.pay.channel.PayChannel;
import com.daldevel.sthealth.pay.listener.PayResultListener;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 支付
 */
public class PayActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.cb_wechat)
    SmoothCheckBox cbWechat;
    @BindView(R.id.cb_alipay)
    SmoothCheckBox cbAlipay;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_disenable)
    TextView tvDisenable;
    @BindView(R.id.cb_balancepay)
    SmoothCheckBox cbBalancepay;
    @BindView(R.id.rl_balancepay)
    RelativeLayout rlBalancepay;
    @BindView(R.id.line)
    View line;

    /**
     * Set from the intent in initView and read by requestPayInfo, balancePay and the balance
     * callback, so it has to be set before initData's response comes back.
     */
    OrderBean order;
    /**
     * One of WEIXIN_PAY, ALI_PAY or BALANCE_PAY, sent to the server as payType; onClick changes it
     * together with the matching check box.
     */
    private String payType="WEIXIN_PAY";  // 默认微信支付
    /**
     * Created anew on each balance-pay click and kept so the balancePay and getPayError callbacks
     * can dismiss it or show a warning in it.
     */
    private SecurityPwdDialog dialog;
    /**
     * True only after the balance response shows a balance at least equal to the order price;
     * until then a tap on the balance row does nothing.
     */
    private boolean balanceEnable;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_pay;
    }

    @Override
    public void initView() {
        ntb.setTitleText("支付订单");
        // The caller must put a serialized OrderBean under the key "order"; if that extra is
        // missing, order is null and the next line fails.
        order = (OrderBean) getIntent().getSerializableExtra("order");
        tvName.setText(order.subject);
        // %.2f gives two decimals, so a price of 12.5 shows as ￥12.50.
        tvPrice.setText("￥"+ String.format("%.2f",order.price));
        tvPrice2.setText("￥"+String.format("%.2f",order.price));
        // Matches the WEIXIN_PAY default held in payType.
        cbWechat.setChecked(true);
        // With the boxes not clickable, the selection changes through the rows handled in onClick,
        // which keep the boxes and payType in step.
        cbWechat.setClickable(false);
        cbAlipay.setClickable(false);
        cbBalancepay.setClickable(false);
    }

    @Override
    public void initData() {
        getBalance();
    }

    @OnClick({R.id.rl_wechat, R.id.rl_alipay, R.id.btn_pay,R.id.rl_balancepay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wechat:    // 选择微信支付
                // Tapping an option that is already selected changes nothing; selecting one
                // unchecks the other two boxes.
                if(!cbWechat.isChecked()) {
                    cbWechat.setChecked(true);
                    cbAlipay.setChecked(false);
                    cbBalancepay.setChecked(false);
                    payType="WEIXIN_PAY";
                }
                break;

            case R.id.rl_alipay:    // 选择支付宝支付
                if(!cbAlipay.isChecked()) {
                    cbAlipay.setChecked(true);
                    cbWechat.setChecked(false);
                    cbBalancepay.setChecked(false);
                    payType="ALI_PAY";
                }
                break;

            case R.id.btn_pay:  // 点击支付
                // Balance payment needs the payment password first, so its request is sent only
                // from the dialog's completion callback; the other two types go straight to the
                // pre-payment request.
                if(payType.equals("BALANCE_PAY")) {
                    dialog = new SecurityPwdDialog(this);
                    dialog.setOnInputCompleteListener(new SecurityPwdDialog.OnInputCompleteListener() {
                        @Override
                        public void inputComplete(String pwd) {
                            balancePay(pwd);
                        }
                    });
                    dialog.show();
                }else{
                    requestPayInfo();
                }
                break;

            case R.id.rl_balancepay:
                // The balance row is ignored unless getBalance found enough balance. For example,
                // a balance of 30.00 against a price of 45.50 leaves balanceEnable false, and
                // WeChat or Alipay stays selected.
                if(!cbBalancepay.isChecked()&&balanceEnable) {
                    cbBalancepay.setChecked(true);
                    cbWechat.setChecked(false);
                    cbAlipay.setChecked(false);
                    payType="BALANCE_PAY";
                }
                break;
        }
    }

    /**
     * 请求预支付信息
     */
    public void requestPayInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNum",order.orderNum);
        map.put("payType",payType);
        // RetrofitManager is given the JSON form of the same map that is sent as the request body.
        Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(map)).mServices.commitOrder(map)
                .map(new HttpResultFunc<Object>())
                .compose(RxSchedulers.<Object>io_main())
                .subscribe(new RxSubscriber<Object>(mContext) {
                    @Override
                    protected void _onNext(Object s) {
                        // payType is read when the response arrives, so the channel follows the
                        // selection at that moment. WeChat gets the response re-serialized to
                        // JSON, while Alipay gets the response's toString value, and any other
                        // type starts no payment.
                        if(PayActivity.this.payType.equals("WEIXIN_PAY")) {
                            PayManager
                                    .getInstance()
                                    .pay((Activity) PayActivity.this.mContext, new Gson().toJson(s), PayChannel.WechatPay)
                                    .setListener(PayActivity.this.payResultListener);
                        }else if(PayActivity.this.payType.equals("ALI_PAY")) {
                            PayManager
                                    .getInstance()
                                    .pay((Activity) PayActivity.this.mContext, s.toString(), PayChannel.ALiPay)
                                    .setListener(PayActivity.this.payResultListener);
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        // An empty error message falls back to a generic failure text.
                        ToastUtils.show("温馨提示","".equals(message)?"获取预支付信息失败":message,0);
                    }
                });

        mRxManager.add(subscription);
    }

    /**
     * Receives the outcome of a WeChat or Alipay payment. Only success closes the screen; cancel
     * or failure only shows a toast and leaves the user here to try again.
     */
    private PayResultListener payResultListener=new PayResultListener() {
        @Override
        public void onPaySuccess(PayChannel payChannel) {
            ToastUtils.show("温馨提示","支付成功",0);
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onPayCancel(PayChannel payChannel) {
            ToastUtils.show("温馨提示","支付取消",0);
        }

        @Override
        public void onPayFailure(PayChannel payChannel, int code) {
            ToastUtils.show("温馨提示","支付失败",0);
        }
    };

    /**
     * 请求可用余额
     */
    public void getBalance(){
        Subscription subscription = RetrofitManager.getInstance("")
                .mServices
                .getBalance()
                .map(new HttpResultFunc<SharedScoreInfo>())
                .compose(RxSchedulers.<SharedScoreInfo>io_main())
                .subscribe(new RxSubscriber<SharedScoreInfo>(mContext, false) {
                    @Override
                    protected void _onNext(SharedScoreInfo response) {
                        // Only a successful balance response makes the balance row and its
                        // separator visible; the error callback below changes nothing.
                        rlBalancepay.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        // For example, a balance of 50.00 against a price of 45.50 enables the
                        // option and shows (可用余额￥50.00). A balance of 30.00 disables it, greys the
                        // label and shows the shortfall text with ￥30.00.
                        if(response.balance>=order.price) {
                            balanceEnable=true;
                            tvDisenable.setVisibility(View.GONE);
                            tvBalance.setText("(可用余额￥"+String.format("%.2f", response.balance)+")");
                            tvType.setTextColor(getResources().getColor(R.color.maintext_color));
                            tvDisenable.setTextColor(getResources().getColor(R.color.main_color));
                        }else{
                            balanceEnable=false;
                            tvDisenable.setVisibility(View.VISIBLE);
                            tvDisenable.setText("余额不足，可用余额￥"+String.format("%.2f", response.balance));
                            tvBalance.setText("(可用余额￥"+String.format("%.2f", response.balance)+")");
                            tvType.setTextColor(Color.parseColor("#AAAAAA"));
                            tvDisenable.setTextColor(Color.parseColor("#AAAAAA"));
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }


                    @Override
                    protected void _onErrorCode(int code, String msg) {
                        super._onErrorCode(code, msg);
                    }
                });

        mRxManager.add(subscription);
    }

    /**
     * 余额支付
     * @param pwd 支付密码
     */
    public void balancePay(String pwd){
        Map<String, Object> map = new HashMap<>();
        map.put("orderNum",order.orderNum);
        map.put("payPassword",pwd);

        // Sends the order number with the entered password; success is taken straight from the
        // server response without going through PayManager.
        Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(map))
                .mServices
                .balancePay(map)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.<Object>io_main())
                .subscribe(new RxSubscriber<Object>(mContext) {
                    @Override
                    protected void _onNext(Object response) {
                        ToastUtils.show("温馨提示","支付成功",0);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onErrorCode(int code, String msg) {
                        super._onErrorCode(code, msg);
                        // The base handling runs first. Codes 300 and 301, and any code other than
                        // 103, close the dialog and show a toast. Code 103 keeps the dialog open
                        // and fetches the error count so the warning appears inside it.
                        if(code==300){  // 订单支付中
                            PayActivity.this.dialog.dismiss();
                            ToastUtils.show("温馨提示","订单处理中,请勿重复支付",0);
                        }else if(code==301) {   // 支付超时
                            PayActivity.this.dialog.dismiss();
                            ToastUtils.show("温馨提示","订单超时",0);
                        }else if(code==103) {
                            getPayError();
                        }else{
                            PayActivity.this.dialog.dismiss();
                            ToastUtils.show("温馨提示","".equals(msg)?"请求失败":msg,0);
                        }
                    }
                });

        mRxManager.add(subscription);
    }

    private void getPayError() {

        // Asks the server for the wrong-password count and its limit after balancePay gets code
        // 103.
        Subscription subscription = RetrofitManager.getInstance("").mServices.getPayError()
                .map(new HttpResultFunc<PayErrorBean>())
                .compose(RxSchedulers.<PayErrorBean>io_main())
                .subscribe(new RxSubscriber<PayErrorBean>(mContext, false) {
                    @Override
                    protected void _onNext(PayErrorBean bean) {
                        if (bean != null) {
                            String message = "密码输入错误" + bean.times + "次，若输入错误超过" + bean.maxTimes + "次，提现功能将被锁定1小时";
                            // times and maxTimes arrive as strings and are parsed here. For
                            // example, times 2 with maxTimes 5 keeps the count message, while
                            // times 5 with maxTimes 5 replaces it with the locked message.
                            if (Integer.parseInt(bean.times) >= Integer.parseInt(bean.maxTimes))
                                message = "账号已被锁定,请稍后再试";
                            // The second argument is true only when available equals "1".
                            PayActivity.this.dialog.showWarning(message, bean.available.equals("1"));
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });

        mRxManager.add(subscription);

    }
}
