/*
 * Exercises login, registration by phone and by email, password reset, the agreement web page,
 * losing the session and a raw GET. Each goes through real activity screens or the Retrofit
 * service, against the server that ServerTest provides. Inputs go in through the inherited type
 * and click helpers, verification codes are read back with codeFor, and requests are checked with
 * logged, which matches lines of the server's request log. Results are read from
 * AppConfig.userInfo, the UserInfo preference, and Robolectric's toast and started-intent shadows.
 */
package com.daldevel.sthealth.ui.zone;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.cache.UserInfoCache;
import com.daldevel.sthealth.model.net.bean.UserInfo;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.main.activity.WebViewActivity;
import com.daldevel.sthealth.ui.zone.activity.ForgetPwdActivity;
import com.daldevel.sthealth.ui.zone.activity.LoginActivity;
import com.daldevel.sthealth.ui.zone.activity.RegistActivity;
import com.daldevel.sthealth.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs, each from its screen against the stand-in server.
 */
public class AccountTest extends ServerTest {

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        // logIn returns the LoginActivity it drove. A successful login finishes that activity,
        // fills AppConfig.userInfo with a token, writes a non-empty UserInfo preference and sends
        // the push-info registration.
        LoginActivity login = logIn("13800000000", "abc123");
        assertTrue(login.isFinishing());
        assertEquals("Demo", AppConfig.userInfo.nick);
        assertNotNull(AppConfig.userInfo.token);
        assertFalse("".equals(PreferenceUtil.getPreference(login, "UserInfo", "")));
        assertTrue(logged("POST /medicine/v1.0.0/system/savePushInfo -> 0"));
        assertEquals("登陆成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInRefusesMalformedInputAndWrongPassword() throws Exception {
        // Each refusal is identified by its toast. A user name with symbols fails the name rule,
        // and a digits-only password fails the password rule. A well-formed but wrong password
        // leaves the activity open and no user set.
        logIn("ab!@#$", "abc123");
        assertEquals("用户名为手机号、邮箱或邀请码", ShadowToast.getTextOfLatestToast());
        logIn("13800000000", "123456");
        assertEquals("密码由字母和数字组成", ShadowToast.getTextOfLatestToast());
        LoginActivity login = logIn("13800000000", "abc999");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(AppConfig.userInfo);
    }

    /**
     * Tab 0 of the nts strip is used for phone registration and tab 1 for email, and both type
     * into et_phone. After the send, the button shows a countdown text and stays disabled.
     */
    private RegistActivity sendCode(int tab, String to) throws Exception {
        RegistActivity regist = Robolectric.setupActivity(RegistActivity.class);
        ((android.view.ViewGroup) regist.findViewById(R.id.nts)).getChildAt(tab).performClick();
        type(regist, R.id.et_phone, to);
        click(regist, R.id.tv_sendcode);
        TextView send = regist.findViewById(R.id.tv_sendcode);
        assertTrue(Screen.settle(() -> send.getText().toString().endsWith("秒后重发"), 5000));
        assertFalse(send.isEnabled());
        return regist;
    }

    private void register(RegistActivity regist, String to) throws Exception {
        // codeFor reads the code issued for this address, so sendCode must run first. The checkbox
        // is the agreement, and success is seen as the activity finishing.
        type(regist, R.id.et_code, codeFor(to));
        type(regist, R.id.et_pwd, "pass12");
        type(regist, R.id.et_pwdagain, "pass12");
        click(regist, R.id.checkbox);
        click(regist, R.id.btn_regist);
        assertTrue(Screen.settle(regist::isFinishing, 5000));
    }

    @Test
    public void registerByPhoneLogsTheNewUserIn() throws Exception {
        RegistActivity regist = sendCode(0, "13900000001");
        register(regist, "13900000001");
        // A successful registration leaves the new user signed in with a token.
        assertEquals("13900000001", AppConfig.userInfo.phone);
        assertNotNull(AppConfig.userInfo.token);
    }

    @Test
    public void registerByEmailLogsTheNewUserIn() throws Exception {
        RegistActivity regist = sendCode(1, "new@example.com");
        register(regist, "new@example.com");
        assertEquals("new@example.com", AppConfig.userInfo.email);
    }

    @Test
    public void registerChecksPasswordsAndAgreement() throws Exception {
        // The checks fire in order: mismatched passwords first, then the unchecked agreement. No
        // signup request reaches the server meanwhile. A number that is already registered is
        // refused as early as the code step.
        RegistActivity regist = sendCode(0, "13900000002");
        type(regist, R.id.et_code, codeFor("13900000002"));
        type(regist, R.id.et_pwd, "pass12");
        type(regist, R.id.et_pwdagain, "pass13");
        click(regist, R.id.btn_regist);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_pwdagain, "pass12");
        click(regist, R.id.btn_regist);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请阅读并同意"));
        assertFalse(logged("POST /medicine/v1.0.0/signup "));
        RegistActivity taken = Robolectric.setupActivity(RegistActivity.class);
        type(taken, R.id.et_phone, "13800000000");
        click(taken, R.id.tv_sendcode);
        // settle's result is ignored here, so the assertEquals after it reports whichever toast
        // did appear.
        Screen.settle(() -> ShadowToast.getTextOfLatestToast().equals("手机号已被注册"), 5000);
        assertEquals("手机号已被注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        ForgetPwdActivity forget = Robolectric.setupActivity(ForgetPwdActivity.class);
        type(forget, R.id.et_phone, "13800000000");
        click(forget, R.id.tv_sendcode);
        // The code exists only once the server has handled the send, so it is waited for before
        // being typed. After the reset the old password is refused, since the activity does not
        // finish, and the new one is accepted.
        assertTrue(Screen.settle(() -> codeFor("13800000000") != null, 5000));
        type(forget, R.id.et_code, codeFor("13800000000"));
        type(forget, R.id.et_pwd, "newpw99");
        type(forget, R.id.et_pwdagain, "newpw99");
        click(forget, R.id.btn_update);
        assertTrue(Screen.settle(forget::isFinishing, 5000));

        assertFalse(logIn("13800000000", "abc123").isFinishing());
        assertTrue(logIn("13800000000", "newpw99").isFinishing());
    }

    @Test
    public void agreementLinkOpensWebPageWithItsTitle() throws Exception {
        RegistActivity regist = Robolectric.setupActivity(RegistActivity.class);
        // The agreement link starts WebViewActivity, and the same intent is then used to build
        // that screen for real.
        click(regist, R.id.tv_agreement2);
        Intent intent = shadowOf(regist).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = webViewOf(web);
        assertEquals(intent.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
        // Without a title extra, the bar takes the title that the page reports through its
        // WebChromeClient.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "用户指南");
        assertEquals("用户指南", ((TextView) web.findViewById(R.id.tv_bar_title)).getText().toString());

        // With a title extra, the extra wins over the title the page reports.
        intent.putExtra("title", "注册协议");
        web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        view = webViewOf(web);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "用户指南");
        assertEquals("注册协议", ((TextView) web.findViewById(R.id.tv_bar_title)).getText().toString());
    }

    /**
     * Descends through first children from the container until it reaches a WebView. It throws
     * ClassCastException if a first child on the way is neither a WebView nor a ViewGroup.
     */
    private static WebView webViewOf(WebViewActivity web) {
        android.view.ViewGroup group = web.findViewById(R.id.container);
        while (!(group.getChildAt(0) instanceof WebView)) {
            group = (android.view.ViewGroup) group.getChildAt(0);
        }
        return (WebView) group.getChildAt(0);
    }

    @Test
    public void lostLoginClearsTheUserAndOpensLogin() throws Exception {
        // A cached user whose token the server refuses is saved, and then the request goes through
        // the usual map and schedulers. The shared RxSubscriber error handling must then clear
        // AppConfig.userInfo and the UserInfo preference and start the login from the application
        // context.
        UserInfo stale = new UserInfo();
        stale.token = "expired";
        UserInfoCache.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), stale);
        String[] error = new String[1];
        RetrofitManager.getInstance("").mServices.getuserinfo()
                .map(new HttpResultFunc<UserInfo>())
                .compose(RxSchedulers.<UserInfo>io_main())
                .subscribe(new RxSubscriber<UserInfo>(RuntimeEnvironment.getApplication(), false) {
                    @Override
                    protected void _onNext(UserInfo userInfo) {
                    }

                    @Override
                    protected void _onError(String message) {
                        // Only the error path matters here; storing the message is what ends the
                        // wait.
                        error[0] = message;
                    }
                });
        assertTrue(Screen.settle(() -> error[0] != null, 5000));
        assertNull(AppConfig.userInfo);
        assertEquals("", PreferenceUtil.getPreference(RuntimeEnvironment.getApplication(), "UserInfo", ""));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // An activity started from a non-activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void executeGetSendsItsRequest() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        // Subscribing is what sends the request, and the empty handlers ignore the outcome. logged
        // is checked at once, without settle.
        RetrofitManager.getInstance("").mServices.executeGet("memberDeal", params).subscribe(result -> { }, e -> { });
        assertTrue(logged("GET /medicine/v1.0.0/memberDeal -> 0"));
    }
}
