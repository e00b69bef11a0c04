/*
 * Checks the checks the zone screens make before any request: the login password format and
 * confirmation, the Luhn check on card numbers, and the send-code button's e-mail check and
 * countdown. Toasts are read right after each click without settling, because these checks answer
 * at once.
 */
package com.daldevel.sthealth.ui.zone;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.ui.zone.activity.BindOrUnbindEmail;
import com.daldevel.sthealth.ui.zone.activity.ChangePwdActivity;
import com.daldevel.sthealth.ui.zone.activity.ForgetPayPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the zone jobs rest on: password and card checks, the code countdown.
 */
public class ZoneRulesTest extends ServerTest {

    @Test
    public void loginPasswordNeedsLettersAndDigitsAndANewValue() throws Exception {
        logIn("13800000000", "abc123");
        ChangePwdActivity change = Robolectric.setupActivity(ChangePwdActivity.class);
        ShadowToast.reset();
        type(change, R.id.et_oldpwd, "abc123");
        type(change, R.id.et_newpwd, "123456");
        type(change, R.id.et_confirmpwd, "123456");
        // The confirm button is enabled once the fields are filled; the four-character confirm
        // "abc1" below disables it again.
        assertTrue(change.findViewById(R.id.btn_confirm).isEnabled());
        click(change, R.id.btn_confirm);
        // All-digit 123456 fails the letters-and-digits rule. Then the same-as-old rule fires,
        // then the mismatched confirmation, with one toast per click.
        assertEquals("密码由字母和数字组成", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_newpwd, "abc123");
        type(change, R.id.et_confirmpwd, "abc123");
        click(change, R.id.btn_confirm);
        assertEquals("新密码与原密码不能相同", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_confirmpwd, "abc124");
        click(change, R.id.btn_confirm);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_confirmpwd, "abc1");
        assertFalse(change.findViewById(R.id.btn_confirm).isEnabled());
        // None of these rejections sent a password-change request to the server.
        assertFalse(logged("modification-password"));
    }

    @Test
    public void bankCardsPassTheLuhnCheck() {
        // The last digit is the Luhn check digit, so changing it from 6 to 5 must fail the check.
        assertTrue(ForgetPayPwdActivity.matchLuhn("6222020200112233446"));
        assertFalse(ForgetPayPwdActivity.matchLuhn("6222020200112233445"));
    }

    @Test
    public void theCodeButtonCountsDownThenComesBack() throws Exception {
        logIn("13800000000", "abc123");
        BindOrUnbindEmail bind = Robolectric.buildActivity(BindOrUnbindEmail.class,
                new Intent().putExtra("type", "bind")).setup().get();
        TextView send = bind.findViewById(R.id.tv_sendcode);
        type(bind, R.id.et_phone, "not-an-address");
        ShadowToast.reset();
        click(bind, R.id.tv_sendcode);
        // A malformed address is refused on the screen with the e-mail-format toast, and no
        // countdown starts.
        assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_phone, "demo@example.com");
        assertTrue(send.isEnabled());
        click(bind, R.id.tv_sendcode);
        assertTrue(Screen.settle(() -> !send.isEnabled(), 5000));
        assertTrue(send.getText().toString().endsWith("秒后重发"));
        // Advancing the main looper 61 seconds outlasts the countdown, which must then re-enable
        // the button and restore its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
    }
}
