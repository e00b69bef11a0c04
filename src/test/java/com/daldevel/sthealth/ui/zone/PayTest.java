/*
 * Drives the order-and-pay flow against the test server. orderAndOpenPay books combo 2 at 680.0 on
 * the checkout screen and builds the pay screen from the intent that the confirm click starts.
 * Each test then pays either through that screen or straight through the balance-pay service.
 * Server-side state (balance, pay password, order status, member type, password-error count and
 * the clock) is seeded and read back through PayTestState on the shared server. Tests that move
 * the clock set it back to null in a finally block, so later tests see the normal time.
 */
package com.daldevel.sthealth.ui.zone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.ServerException;
import com.daldevel.sthealth.model.net.bean.OrderBean;
import com.daldevel.sthealth.model.net.bean.PayErrorBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.zone.activity.BuyComboActivity;
import com.daldevel.sthealth.ui.zone.activity.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import backend.PayTestState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying an order: the billing services answer unpaid, balance pay asks for the pay password.
 */
public class PayTest extends ServerTest {
    /**
     * Every test here logs in as this number with password abc123, and SalesmanTest reuses it.
     */
    static final String PHONE = "13800000000";

    /** Orders the half-year combo at the checkout screen and opens the pay screen it starts. */
    PayActivity orderAndOpenPay() throws Exception {
        // The extras name combo id 2 with both prices at 680.0, and the balance tests rely on that
        // amount, e.g. 1000 − 680 = 320.
        Intent buy = new Intent().putExtra("id", 2).putExtra("baseType", "combo")
                .putExtra("comboprice", 680.0).putExtra("price", 680.0);
        BuyComboActivity checkout = Robolectric.buildActivity(BuyComboActivity.class, buy).setup().get();
        // The pay screen is built from the intent that the click started, so it receives the order
        // the checkout created on the server.
        return Robolectric.buildActivity(PayActivity.class, next(checkout, R.id.tv_confirm, PayActivity.class)).setup().get();
    }

    /** Clicks the view and returns the intent of the screen that the click starts. */
    static Intent next(Activity from, int id, Class<?> expected) throws Exception {
        // The condition here never holds, so this call uses its whole 500 ms budget and lets
        // pending work on the screen run before the click.
        Screen.settle(() -> false, 500);
        click(from, id);
        // Polls for up to 5 s because the click may start the next screen only after a server
        // reply.
        Screen.settle(() -> shadowOf(from).peekNextStartedActivity() != null, 5000);
        // Unlike the peek above, getNextStartedActivity consumes the intent, and the class check
        // fails the test if the click led somewhere else.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static String orderNum(Activity pay) {
        // The pay screen carries the OrderBean under the extra "order", and its order number is
        // the key PayTestState uses to look up the status.
        return ((OrderBean) pay.getIntent().getSerializableExtra("order")).orderNum;
    }

    static void enterPin(Dialog dialog, String pin) {
        int[] keys = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
                R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
        // Each digit picks its key as ch - '0', e.g. '7' gives index 7 and so R.id.button7; a
        // non-digit character would index outside the array.
        for (char ch : pin.toCharArray()) dialog.findViewById(keys[ch - '0']).performClick();
    }

    @Test
    public void weChatAndAlipayReportUnpaid() throws Exception {
        logIn(PHONE, "abc123");
        PayActivity pay = orderAndOpenPay();
        // Resetting the toast record means the wait below sees only toasts raised by this click.
        ShadowToast.reset();
        click(pay, R.id.btn_pay);
        // With the default channel the screen ends in the not-installed toast in this test
        // environment.
        Screen.settle(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Switching to the second channel reaches the server, which answers unpaid, so the screen
        // stays open and the member type stays "0".
        click(pay, R.id.rl_alipay);
        click(pay, R.id.btn_pay);
        Screen.settle(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals("unpaid", PayTestState.orderStatus(server, orderNum(pay)));
        assertEquals("0", PayTestState.get(server, PHONE, "memberType"));
    }

    @Test
    public void balancePayAsksForThePayPassword() throws Exception {
        // Seeds enough balance for the 680 order; the wait below, until the balance row is
        // visible, covers its asynchronous load.
        PayTestState.giveBalance(server, PHONE, 1000);
        PayTestState.setPayPassword(server, PHONE, "123456");
        logIn(PHONE, "abc123");
        PayActivity pay = orderAndOpenPay();
        Screen.settle(() -> pay.findViewById(R.id.rl_balancepay).getVisibility() == View.VISIBLE, 5000);
        click(pay, R.id.rl_balancepay);
        click(pay, R.id.btn_pay);
        // Paying by balance opens the PIN dialog, which is taken right after the click with no
        // wait.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A wrong six-digit PIN shows the warning that counts one error out of the five allowed
        // before the one-hour lock.
        enterPin(dialog, "111111");
        TextView warn = dialog.findViewById(R.id.tv_warn);
        Screen.settle(() -> warn.getVisibility() == View.VISIBLE, 5000);
        assertEquals("密码输入错误1次，若输入错误超过5次，提现功能将被锁定1小时", warn.getText().toString());

        // The right PIN in the same dialog pays: the screen finishes with RESULT_OK, the balance
        // goes 1000 − 680 = 320 and the member type becomes vip.
        enterPin(dialog, "123456");
        Screen.settle(pay::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("paid", PayTestState.orderStatus(server, orderNum(pay)));
        assertEquals(320.0, PayTestState.balance(server, PHONE), 0.001);
        assertEquals("vip", PayTestState.get(server, PHONE, "memberType"));
    }

    @Test
    public void balancePayRefusesAShortBalance() throws Exception {
        // 100 is below the 680 price, so the screen shows the short-balance note with ￥100.00, and
        // paying still ends in the default channel's not-installed toast.
        PayTestState.giveBalance(server, PHONE, 100);
        logIn(PHONE, "abc123");
        PayActivity pay = orderAndOpenPay();
        TextView short_ = pay.findViewById(R.id.tv_disenable);
        Screen.settle(() -> short_.getVisibility() == View.VISIBLE, 5000);
        assertEquals("余额不足，可用余额￥100.00", short_.getText().toString());
        ShadowToast.reset();
        click(pay, R.id.rl_balancepay);
        click(pay, R.id.btn_pay);
        Screen.settle(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Calls the balance-pay service directly, without the UI, and returns 0 on success or the
     * ServerException's errorCode; any other exception propagates. The tests see 103 for a wrong
     * PIN, 5 while locked and 1 for an order that is already paid.
     */
    int balancePayCode(String orderNum, String pin) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNum", orderNum);
        map.put("payPassword", pin);
        try {
            // toBlocking().single() waits for the one reply, so the server state is settled when
            // the method returns.
            RetrofitManager.getInstance("").mServices.balancePay(map).map(new HttpResultFunc<String>()).toBlocking().single();
            return 0;
        } catch (ServerException e) {
            return e.errorCode;
        }
    }

    PayErrorBean payError() {
        // Reads the lock state: available "1" means locked, and times holds the error count.
        return RetrofitManager.getInstance("").mServices.getPayError().map(new HttpResultFunc<PayErrorBean>()).toBlocking().single();
    }

    @Test
    public void fiveWrongPayPasswordsLockForAnHour() throws Exception {
        PayTestState.giveBalance(server, PHONE, 2000);
        PayTestState.setPayPassword(server, PHONE, "123456");
        // A fixed server clock makes the one-hour lock window deterministic.
        LocalDateTime now = LocalDateTime.of(2024, 5, 1, 10, 0);
        PayTestState.setClock(now);
        try {
            logIn(PHONE, "abc123");
            String order = orderNum(orderAndOpenPay());
            // Four wrong PINs each give 103 but stay under the limit, so available is still "0".
            for (int i = 1; i <= 4; i++) assertEquals(103, balancePayCode(order, "000000"));
            assertEquals("0", payError().available);
            // A correct payment on a second order sets the error count back to 0, so the next run
            // of wrong PINs starts from zero.
            assertEquals(0, balancePayCode(orderNum(orderAndOpenPay()), "123456"));
            assertEquals(0, PayTestState.payPasswordErrors(server, PHONE));

            // Five wrong PINs in a row lock the account: available becomes "1" and times "5", even
            // the correct PIN then gets code 5, and the order stays unpaid.
            for (int i = 1; i <= 5; i++) assertEquals(103, balancePayCode(order, "000000"));
            PayErrorBean locked = payError();
            assertEquals("1", locked.available);
            assertEquals("5", locked.times);
            assertEquals(5, balancePayCode(order, "123456"));
            assertEquals("unpaid", PayTestState.orderStatus(server, order));

            // 61 minutes later the lock has expired, and the correct PIN pays the first order.
            PayTestState.setClock(now.plusMinutes(61));
            assertEquals("0", payError().available);
            assertEquals(0, balancePayCode(order, "123456"));
        } finally {
            // Restores the real clock even when an assertion fails.
            PayTestState.setClock(null);
        }
    }

    @Test
    public void paymentOfAPaidOrderIsRefused() throws Exception {
        PayTestState.giveBalance(server, PHONE, 2000);
        PayTestState.setPayPassword(server, PHONE, "123456");
        logIn(PHONE, "abc123");
        String order = orderNum(orderAndOpenPay());
        // The first payment succeeds and the second on the same order gets code 1, so only one 680
        // is taken: 2000 − 680 = 1320.
        assertEquals(0, balancePayCode(order, "123456"));
        assertEquals(1, balancePayCode(order, "123456"));
        assertEquals(1320.0, PayTestState.balance(server, PHONE), 0.001);
        assertTrue(logged("Order " + order + " paid by BALANCE_PAY"));
    }
}
