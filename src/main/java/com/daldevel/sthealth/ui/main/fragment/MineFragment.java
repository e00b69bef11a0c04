/*
 * Shows the signed-in user's profile summary (name, avatar, membership badge, real-name
 * verification and daily sign-in state), fades in the title bar as the page scrolls, and routes
 * taps on the page's entries to other screens. All user state is read from the global
 * AppConfig.userInfo, and a null value is treated as logged out. On each resume, a logged-in user
 * is drawn at once with update(), then getUserInfo() fetches fresh data, saves it through
 * UserInfoCache and calls update() again whether the request succeeds or fails. Every tap goes
 * through onClick, which sends logged-out users to login for every entry except service.
 */
package com.daldevel.sthealth.ui.main.fragment;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseFragment;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.cache.UserInfoCache;
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.commonwidget.LoadingDialog;
import com.daldevel.sthealth.commonwidget.MObservableScrollView;
import com.daldevel.sthealth.model.net.bean.UserInfo;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.home.activity.SeeDoctorRecordActivity;
import com.daldevel.sthealth.ui.zone.activity.AddContactsActivity;
import com.daldevel.sthealth.ui.zone.activity.AddMemberIDActivity;
import com.daldevel.sthealth.ui.zone.activity.AddressManagerActivity;
import com.daldevel.sthealth.ui.zone.activity.ApproveActivity;
import com.daldevel.sthealth.ui.zone.activity.ExpenseRecordActivity;
import com.daldevel.sthealth.ui.zone.activity.LoginActivity;
import com.daldevel.sthealth.ui.zone.activity.MyCouponActivity;
import com.daldevel.sthealth.ui.zone.activity.MyOrderActivity;
import com.daldevel.sthealth.ui.zone.activity.MyShareScoreActivity;
import com.daldevel.sthealth.ui.zone.activity.MyVipActivity;
import com.daldevel.sthealth.ui.zone.activity.SalesmanAgreementActivity;
import com.daldevel.sthealth.ui.zone.activity.ServiceActivity;
import com.daldevel.sthealth.ui.zone.activity.SettingActivity;
import com.daldevel.sthealth.ui.zone.activity.SigninActivity;
import com.daldevel.sthealth.ui.zone.activity.UserDataActivity;
import com.daldevel.sthealth.util.ImageUtil2;
import com.daldevel.sthealth.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import rx.Subscription;

public class MineFragment extends BaseFragment {
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.avator)
    ImageView avator;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_viptype)
    TextView tvViptype;
    @BindView(R.id.tv_approve)
    TextView tvApprove;
    @BindView(R.id.tv_issign)
    TextView tvIssign;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.scroller)
    MObservableScrollView scroller;
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.vipflag)
    ImageView vipflag;
    @BindView(R.id.orders)
    LinearLayout orders;
    @BindView(R.id.signin)
    LinearLayout signin;
    @BindView(R.id.latestrecord)
    LinearLayout latestrecord;
    @BindView(R.id.address)
    LinearLayout address;
    @BindView(R.id.manage)
    LinearLayout manage;
    @BindView(R.id.invite)
    LinearLayout invite;
    @BindView(R.id.expenselist)
    LinearLayout expenselist;
    @BindView(R.id.addcontacts)
    LinearLayout addContacts;
    @BindView(R.id.approve)
    LinearLayout approve;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    //服务
    @BindView(R.id.service)
    LinearLayout service;
    //设置
    @BindView(R.id.setup)
    ImageView setup;
    @BindView(R.id.ll_vip)
    LinearLayout vip;
    /**
     * Last computed title-bar alpha in the range 0 to 255. It is only scratch space between the
     * ratio calculation and the color call in the scroll listener.
     */
    private float alpha;
    private ArgbEvaluator evaluator = new ArgbEvaluator();
    /**
     * Scroll distance in pixels over which the title bar goes from transparent to opaque. It is a
     * float, so the comparison with the int scroll offset is done in floating point.
     */
    private float duration = 300;
    /**
     * Shows the loading dialog when a share starts and dismisses it on every outcome (result,
     * error or cancel), so the dialog cannot stay open. Only the error path also shows a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LoadingDialog.showDefault(getContext());
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LoadingDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LoadingDialog.dismiss();
            ToastUtils.show("温馨提示", "分享失败", 0);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LoadingDialog.dismiss();
        }
    };

    @Override
    public void initPresenter() {

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView() {
        // Registered once when the view is built; it runs on every scroll step of the page's
        // scroll view.
        scroller.setScrollViewListener(new MObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MObservableScrollView scrollView,
                                        int x, int y, int oldX, int oldY) {
                // The title bar fades in over the first 300 px of scroll: alpha = 255 * y / 300,
                // so y = 150 gives 127 after the int cast. Past 300 it is set fully opaque.
                if (y <= duration) {
                    float scale = (float) y / duration;//算出滑动距离比例
                    alpha = (255 * scale);
                    titlebar.setBackgroundColor(Color.argb((int) alpha, 246, 242, 233));
                    // Offsets below 10 px replace the faint tint with fully transparent color 0.
                    // For example, y = 9 would give alpha 255 * 9 / 300 = 7.65, cast to 7, but the
                    // bar is cleared instead.
                    if (y < 10) {
                        titlebar.setBackgroundColor(0);
                    }
                    // The divider under the title bar is hidden while the bar is still fading and
                    // shown only once the offset passes 300 and the bar is opaque.
                    line.setVisibility(View.GONE);
                } else {
                    titlebar.setBackgroundColor(Color.argb(255, 246, 242, 233));
                    line.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user sees the stored values right away, and the network refresh then redraws
        // them. With no user, every view is reset, because the fragment's views may still hold a
        // previous user's data after logout.
        if (AppConfig.userInfo != null) {
            update();
            getUserInfo();
        } else {
            ImageUtil2.loadResourceImageWithTransform(mActivity, R.drawable.avator_default, avator);
            llMsg.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
            vipflag.setVisibility(View.GONE);
            tvName.setText("");
            tvViptype.setText("未开通");
            tvApprove.setText("未认证");
            tvIssign.setText("未签到");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 3 from any screen opens the login screen, whatever the request code
        // was.
        if (resultCode == 3) startActivity(LoginActivity.class);
    }

    /**
     * 重新获取用户信息
     */
    private void getUserInfo() {
        // The raw response is unwrapped by HttpResultFunc, composed with RxSchedulers.io_main()
        // and then subscribed. The Subscription is registered with mRxManager so it is held
        // together with the fragment's other subscriptions.
        Subscription sb = RetrofitManager.getInstance("").mServices
                .getuserinfo()
                .map(new HttpResultFunc<UserInfo>())
                .compose(RxSchedulers.<UserInfo>io_main())
                .subscribe(new RxSubscriber<UserInfo>(mActivity, false) {
                    @Override
                    protected void _onNext(UserInfo baseEntity) {
                        // The userId and token are copied from the current session onto the
                        // fetched object before it is saved. The stored record therefore keeps
                        // this session's identity, whatever the response carries in those fields.
                        baseEntity.userId = AppConfig.userInfo.userId;
                        baseEntity.token = AppConfig.userInfo.token;
                        UserInfoCache.getInstance().saveUserInfo(mActivity, baseEntity);
                        update();
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the screen is still redrawn from whatever AppConfig.userInfo
                        // currently holds.
                        update();
                    }
                });
        mRxManager.add(sb);
    }

    /**
     * 更新用户信息
     */
    private void update() {
        // Requires AppConfig.userInfo to be non-null; every field below is read from it. The
        // message row replaces the login prompt.
        llMsg.setVisibility(View.VISIBLE);
        tvLogin.setVisibility(View.GONE);
        tvName.setText(AppConfig.userInfo.nick);
        ImageUtil2.loadAvatar(mActivity, AppConfig.userInfo.headhot, avator);
        // Membership badge mapping: "0" hides the badge. "vip" and "try_vip" share the normal
        // badge, and "super_vip" and "share_vip" share the super badge. Any other value leaves the
        // badge and text exactly as they were last set.
        if ("0".equals(AppConfig.userInfo.memberType)) {
            vipflag.setVisibility(View.GONE);
            tvViptype.setText("未开通");
        } else if ("vip".equals(AppConfig.userInfo.memberType)) {
            vipflag.setVisibility(View.VISIBLE);
            vipflag.setImageDrawable(getResources().getDrawable(R.drawable.normal_vip));
            tvViptype.setText("普通会员");
        } else if ("try_vip".equals(AppConfig.userInfo.memberType)) {
            vipflag.setVisibility(View.VISIBLE);
            vipflag.setImageDrawable(getResources().getDrawable(R.drawable.normal_vip));
            tvViptype.setText("体验会员");
        } else if ("super_vip".equals(AppConfig.userInfo.memberType)) {
            vipflag.setVisibility(View.VISIBLE);
            vipflag.setImageDrawable(getResources().getDrawable(R.drawable.super_vip));
            tvViptype.setText("超级会员");
        } else if ("share_vip".equals(AppConfig.userInfo.memberType)) {
            vipflag.setVisibility(View.VISIBLE);
            vipflag.setImageDrawable(getResources().getDrawable(R.drawable.super_vip));
            tvViptype.setText("共享会员");
        }

        // Real-name status codes: 0 means not verified, 1 means under review and 2 means verified.
        // Any other number, for example 3, falls to the rejected text.
        if (AppConfig.userInfo.realName == 0) {
            tvApprove.setText("未认证");
        } else if (AppConfig.userInfo.realName == 1) {
            tvApprove.setText("审核中");
        } else if (AppConfig.userInfo.realName == 2) {
            tvApprove.setText("已认证");
        } else {
            tvApprove.setText("审核未通过");
        }

        if (AppConfig.userInfo.isSign) {
            tvIssign.setText("已签到");
        } else {
            tvIssign.setText("未签到");
        }
    }

    /**
     * Bound to sixteen view ids. The message row ll_msg is not among them.
     */
    @OnClick({R.id.avator, R.id.ll_share, R.id.ll_coupon, R.id.orders, R.id.signin
            , R.id.latestrecord, R.id.address, R.id.invite, R.id.expenselist, R.id.addcontacts
            , R.id.approve, R.id.manage, R.id.tv_login, R.id.service, R.id.setup, R.id.ll_vip})
    public void onClick(View view) {
        // For logged-out users only the service entry opens its own screen; every other bound view
        // leads to login. Because of the early return, the switch below can rely on
        // AppConfig.userInfo being non-null.
        if (AppConfig.userInfo == null) {
            if (view.getId() == R.id.service) {
                startActivity(ServiceActivity.class);
            } else {
                startActivity(LoginActivity.class);
            }
            return;
        }
        switch (view.getId()) {
            //订单
            case R.id.orders:
                startActivity(MyOrderActivity.class);
                break;
            //签到
            case R.id.signin:
                startActivity(SigninActivity.class);
                break;
            //就诊记录
            case R.id.latestrecord:
                startActivity(SeeDoctorRecordActivity.class);
                break;
            //地址管理
            case R.id.address:
                startActivity(AddressManagerActivity.class);
                break;
            //VIP管理
            case R.id.manage:
                startVipAct(AddMemberIDActivity.class);
                break;
            //邀请
            case R.id.invite:
                // Builds a web share card with a bundled thumbnail, a title and a description that
                // ends with the user's invite code. The share panel is limited to QQ, Qzone,
                // WeChat, WeChat Moments and SMS, and shareListener handles the loading dialog.
                UMImage thumb = new UMImage(getContext(), R.drawable.share);
                UMWeb web = new UMWeb("http://www.health-app.example/share-download/share.html");
                web.setTitle("健康幸福每一天");//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription("您身边的智能中医决策系统，康宁君欢迎您加入。用户邀请码：" + AppConfig.userInfo.inviteNumber);//描述
                new ShareAction(getActivity()).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.SMS)
                        .setCallback(shareListener).open();
                break;
            //消费记录
            case R.id.expenselist:
                startActivity(ExpenseRecordActivity.class);
                break;
            //认证
            case R.id.approve:
                startActivity(ApproveActivity.class);
                break;
            //登入
            case R.id.tv_login:
                startActivity(LoginActivity.class);
                break;
            case R.id.addcontacts:
                startActivity(AddContactsActivity.class);
                break;
            case R.id.avator:
                if (AppConfig.userInfo != null) {
                    startActivity(UserDataActivity.class);
                }
                break;

            case R.id.ll_coupon:
                startActivity(MyCouponActivity.class);
                break;
            case R.id.ll_share:
                // The salesman entry branches on beSalesman. "3" with realName 2 checks the
                // qualification, and "3" with any other realName offers to open verification. "2"
                // opens the share-score screen, "1" shows a pending toast, and any other value
                // does nothing. For example, beSalesman "3", realName 2 and
                // hasSalesmanQualification "2" shows the credit-limit toast.
                if ("3".equals(AppConfig.userInfo.beSalesman)) { //不是销售员
                    // Inside this branch, a qualification value other than "0" or "2" produces no
                    // action at all.
                    if (AppConfig.userInfo.realName == 2) {       //已通过实名认证
                        //未签协议
                        if ("0".equals(AppConfig.userInfo.hasSalesmanQualification)) {
                            // The agreement page address is passed to SalesmanAgreementActivity
                            // under the extra key "url".
                            Intent intent = new Intent(mActivity, SalesmanAgreementActivity.class);
                            intent.putExtra("url", "http://www.health-app.example/agreement/html/salesman-agreement.html");
                            startActivity(intent);
                        } else if ("2".equals(AppConfig.userInfo.hasSalesmanQualification)) {  //积分不足
                            ToastUtils.show("温馨提示", "你的积分不足" + AppConfig.userInfo.salesmanCreditsLimit
                                    + "分,无法使用此功能！", 0);
                        }
                    } else {
                        ConfirmDialog confirmDialog = new ConfirmDialog(mActivity,
                                "未实名认证或认证还未通过,暂不能使用此功能", "去认证");
                        // Only confirming opens the verification screen. The cancel callback is
                        // left empty, so declining has no further effect.
                        confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                startActivity(ApproveActivity.class);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        confirmDialog.show();
                    }
                } else if ("2".equals(AppConfig.userInfo.beSalesman)) {
                    //进入共享积分界面
                    startActivity(MyShareScoreActivity.class);
                } else if ("1".equals(AppConfig.userInfo.beSalesman)) { //审核中
                    ToastUtils.show("温馨提示", "审核中，请耐心等待！", 0);
                }
                break;
            //服务
            case R.id.service:
                startActivity(ServiceActivity.class);
                break;
            //设置
            case R.id.setup:
                startActivity(SettingActivity.class);
                break;
            case R.id.ll_vip:
                startActivity(MyVipActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        // Supplies the layout that holds every view bound above.
        return R.layout.fragment_mine;
    }
}
