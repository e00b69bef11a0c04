/*
 * Drives the account-security screens through Robolectric against the server that ServerTest
 * provides: binding and unbinding e-mail and phone, changing the login password and the phone, and
 * changing and resetting the pay password. Each test logs in first. It builds each screen either
 * directly or from the intent the previous screen started, and fills fields with the inherited
 * type and click helpers. It then waits with Screen.settle for the asynchronous reply before
 * checking toasts, whether the screen is finishing, the request log, or server state read through
 * PayTestState. open and submitWithCode carry the send-code-then-submit flow that the bind and
 * unbind screens share.
 */
package com.daldevel.sthealth.ui.zone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.ui.zone.activity.AccountManagerActivity;
import com.daldevel.sthealth.ui.zone.activity.BindAccountActivity;
import com.daldevel.sthealth.ui.zone.activity.BindOrUnbindEmail;
import com.daldevel.sthealth.ui.zone.activity.BindOrUnbindPhone;
import com.daldevel.sthealth.ui.zone.activity.ChangePayPwdActivity;
import com.daldevel.sthealth.ui.zone.activity.ChangePhoneActivity;
import com.daldevel.sthealth.ui.zone.activity.ChangePwdActivity;
import com.daldevel.sthealth.ui.zone.activity.ForgetPayPwdActivity;
import com.daldevel.sthealth.ui.zone.activity.SettingActivity;

import org.junit.Test;

import backend.PayTestState;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account and security: phone and e-mail, login and pay passwords, against the stand-in server.
 */
public class SecurityTest extends ServerTest {

    /**
     * Builds, creates and resumes the screen with a "type" extra, which these tests set to "bind"
     * or "unbind".
     */
    private <T extends Activity> T open(Class<T> screen, String type) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("type", type)).setup().get();
    }

    /** Sends for a code, waits for the countdown, then submits with the logged code. */
    private boolean submitWithCode(Activity screen, String to, String code, String password) throws Exception {
        click(screen, R.id.tv_sendcode);
        TextView send = screen.findViewById(R.id.tv_sendcode);
        // The countdown text ending in the resend suffix only appears after the send button was
        // pressed, so waiting for it makes sure a code was sent before codeFor is asked for it.
        // assertTrue fails if it does not appear within the limit given to settle.
        assertTrue(Screen.settle(() -> send.getText().toString().endsWith("秒后重发"), 5000));
        assertFalse(send.isEnabled());
        // A null code means the code actually sent to that address. A fixed wrong code such as
        // "000000" lets the caller check the rejection toast.
        type(screen, R.id.et_code, code == null ? codeFor(to) : code);
        type(screen, R.id.et_pwd, password);
        // Clearing old toasts makes the wait below react only to a toast raised by this submit.
        ShadowToast.reset();
        click(screen, R.id.btn_commit);
        // Waits until the screen either finishes or shows a toast, then returns true only if it
        // finished. A failure toast or a timeout gives false and leaves the toast for the caller
        // to check.
        return Screen.settle(() -> screen.isFinishing() || ShadowToast.getLatestToast() != null, 5000) && screen.isFinishing();
    }

    /**
     * Takes one account from phone-only to e-mail bound, then phone unbound. It then checks that
     * the last remaining login cannot be removed, and binds a new phone.
     */
    @Test
    public void bindAndUnbindEmailThenPhone() throws Exception {
        logIn("13800000000", "abc123");
        BindOrUnbindEmail bind = open(BindOrUnbindEmail.class, "bind");
        type(bind, R.id.et_phone, "demo@example.com");
        // The wrong code must be refused with the wrong-code toast while the screen stays open, so
        // the same screen is reused below with the right code.
        assertFalse(submitWithCode(bind, "demo@example.com", "000000", "abc123"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Only the code is retyped: the address and password typed earlier stay in their fields,
        // and the countdown is still running, so no new code is sent.
        type(bind, R.id.et_code, codeFor("demo@example.com"));
        click(bind, R.id.btn_commit);
        assertTrue(Screen.settle(bind::isFinishing, 5000));

        AccountManagerActivity account = Robolectric.setupActivity(AccountManagerActivity.class);
        TextView email = account.findViewById(R.id.tv_email);
        // The account screen fills in the user info after a request, so the e-mail text is awaited
        // rather than read at once.
        assertTrue(Screen.settle(() -> "demo@example.com".equals(email.getText().toString()), 5000));
        assertEquals("13800000000", ((TextView) account.findViewById(R.id.tv_phone)).getText().toString());

        // With an e-mail to log in with, the phone may go.
        click(account, R.id.ll_phone);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Item 1 of the dialog's list is the choice that starts the unbind screen, as the "unbind"
        // type on the started intent confirms.
        shadowOf(choices).performItemClick(1);
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals("unbind", next.getStringExtra("type"));
        // Robolectric records started activities without creating them, so the recorded intent is
        // used to build the next screen.
        BindOrUnbindPhone unbind = Robolectric.buildActivity(BindOrUnbindPhone.class, next).setup().get();
        assertTrue(submitWithCode(unbind, "13800000000", null, "abc123"));
        // logged searches the server's request log; "-> 0" marks the result code of a succeeded
        // call, as in the other logged lines.
        assertTrue(logged("PUT /medicine/v1.0.0/user/phone/unbind -> 0"));

        // Now the e-mail is the only login and stays.
        BindOrUnbindEmail unbindEmail = open(BindOrUnbindEmail.class, "unbind");
        // The local user info is set by hand so the screen sees an e-mail bound. The server then
        // refuses the unbind with the bind-a-phone-first toast, since the phone was unbound above.
        AppConfig.userInfo.email = "demo@example.com";
        type(unbindEmail, R.id.et_phone, "demo@example.com");
        assertFalse(submitWithCode(unbindEmail, "demo@example.com", null, "abc123"));
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());

        // Clearing the local phone matches the unbind done above, before a different number is
        // bound.
        AppConfig.userInfo.phone = "";
        BindOrUnbindPhone bindPhone = open(BindOrUnbindPhone.class, "bind");
        type(bindPhone, R.id.et_phone, "13900000001");
        assertTrue(submitWithCode(bindPhone, "13900000001", null, "abc123"));
        assertTrue(logged("PUT /medicine/v1.0.0/user/phone/bind -> 0"));
    }

    /**
     * Follows the password change from settings through account security and back up, then shows
     * that the old password no longer logs in.
     */
    @Test
    public void changePasswordChecksTheOldOneAndEndsTheSession() throws Exception {
        logIn("13800000000", "abc123");
        // The settings controller is kept so its activity can receive the account screen's result
        // later in this test.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        click(settings.get(), R.id.ll_accountmanager);
        Intent toAccount = shadowOf(settings.get()).getNextStartedActivity();
        AccountManagerActivity account = Robolectric.buildActivity(AccountManagerActivity.class, toAccount).setup().get();
        click(account, R.id.ll_changepwd);
        Intent toChange = shadowOf(account).getNextStartedActivity();
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, toChange).setup().get();
        assertEquals("13800000000", ((TextView) change.findViewById(R.id.tv_phone)).getText().toString());

        ShadowToast.reset();
        type(change, R.id.et_oldpwd, "abc999");
        type(change, R.id.et_newpwd, "new123");
        type(change, R.id.et_confirmpwd, "new123");
        click(change, R.id.btn_confirm);
        // The result of settle is not checked here; the assertEquals right after reports a missing
        // or different toast.
        Screen.settle(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());

        // Only the old password is corrected; the new and confirm fields still hold "new123".
        type(change, R.id.et_oldpwd, "abc123");
        click(change, R.id.btn_confirm);
        assertTrue(Screen.settle(change::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

        // The result goes up: account security closes and settings clear the user.
        shadowOf(account).receiveResult(toChange, Activity.RESULT_OK, null);
        assertTrue(account.isFinishing());
        shadowOf(settings.get()).receiveResult(toAccount, Activity.RESULT_OK, null);
        assertNull(AppConfig.userInfo);
        // At this point the settings screen reports result code 3 to its own caller.
        assertEquals(3, shadowOf(settings.get()).getResultCode());

        logIn("13800000000", "abc123");
        // logIn returns the login screen: the old password now gets the wrong-password toast,
        // while the new one lets the screen finish.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(logIn("13800000000", "new123").isFinishing());
    }

    /**
     * The phone change has two steps on one screen: the old number and password reveal the second
     * step, then the new number is confirmed with a code sent to it. Afterwards the new number
     * logs in with the unchanged password.
     */
    @Test
    public void changePhoneInTwoSteps() throws Exception {
        logIn("13800000000", "abc123");
        ChangePhoneActivity change = Robolectric.setupActivity(ChangePhoneActivity.class);
        type(change, R.id.et_oldphone, "13800000000");
        type(change, R.id.et_pwd, "abc123");
        click(change, R.id.btn_nextstep);
        // isShown is true only when the view and all its parents are visible, so this waits for
        // the server to accept the first step.
        assertTrue(Screen.settle(() -> change.findViewById(R.id.ll_secondstep).isShown(), 5000));

        type(change, R.id.et_newphone, "13900000002");
        click(change, R.id.btn_newsmscode);
        // The code for the new number exists only after the server has handled the send request.
        assertTrue(Screen.settle(() -> codeFor("13900000002") != null, 5000));
        type(change, R.id.et_newsmscode, codeFor("13900000002"));
        click(change, R.id.btn_confirm);
        assertTrue(Screen.settle(change::isFinishing, 5000));
        assertTrue(logIn("13900000002", "abc123").isFinishing());
    }

    /**
     * A pay password exists only once a payout account is bound, so the test approves the ID check
     * and binds a card with pay password 111111 first. It then changes that password and resets it
     * through the forgotten-password flow, each time reading the result back from server state.
     */
    @Test
    public void changeAndResetThePayPassword() throws Exception {
        logIn("13800000000", "abc123");
        // The ID check, approved at the back office, then the payout account's card and pay password.
        RealNameTest.approve(this, "110101199001011234");
        // The account's realName field is set to "2" directly in server state, as VipTest also
        // does before its member screens.
        PayTestState.set(server, "13800000000", "realName", "2");
        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class,
                new Intent().putExtra("picPath", "x")).setup().get();
        SalesmanTest.fill(bind, "6222020200112233446", "111111");
        click(bind, R.id.btn_confirm);
        // Binding is asynchronous, so the test waits until the server holds the pay password given
        // with the card.
        assertTrue(Screen.settle(() -> "111111".equals(PayTestState.payPassword(server, "13800000000")), 5000));

        ChangePayPwdActivity change = Robolectric.setupActivity(ChangePayPwdActivity.class);
        ShadowToast.reset();
        type(change, R.id.et_pwd, "999999");
        type(change, R.id.et_newpwd, "222222");
        type(change, R.id.et_pwdagain, "222222");
        click(change, R.id.btn_confirm);
        Screen.settle(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // Only the old pay password is corrected; the new fields keep 222222.
        type(change, R.id.et_pwd, "111111");
        click(change, R.id.btn_confirm);
        assertTrue(Screen.settle(change::isFinishing, 5000));
        assertEquals("222222", PayTestState.payPassword(server, "13800000000"));

        // Forgotten: the ID number of the real-name check, login password, card and SMS code.
        ForgetPayPwdActivity forget = Robolectric.setupActivity(ForgetPayPwdActivity.class);
        click(forget, R.id.tv_sendcode);
        // The reset code is sent to the login phone, so it is read for that number once it exists.
        assertTrue(Screen.settle(() -> codeFor("13800000000") != null, 5000));
        // The ID number is the one approved above and the card number the one bound above, so each
        // of them matches what the server holds.
        type(forget, R.id.et_idnum, "110101199001011234");
        type(forget, R.id.et_loginpwd, "abc123");
        type(forget, R.id.et_cardnum, "6222020200112233446");
        type(forget, R.id.et_code, codeFor("13800000000"));
        click(forget, R.id.btn_confirm);
        // Success of the first step reveals the new-password section on the same screen, which the
        // second confirm click submits.
        assertTrue(Screen.settle(() -> forget.findViewById(R.id.ll_second).isShown(), 5000));
        type(forget, R.id.et_newpwd, "333333");
        type(forget, R.id.et_pwdagain, "333333");
        click(forget, R.id.btn_confirm);
        assertTrue(Screen.settle(forget::isFinishing, 5000));
        assertEquals("333333", PayTestState.payPassword(server, "13800000000"));
    }
}
