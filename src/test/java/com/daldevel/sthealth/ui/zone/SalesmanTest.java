/*
 * Covers the salesman path: the agreement, the signed-agreement photo, the payout account and the
 * application, then the share-score screen and a withdrawal with its after-tax amount. It reuses
 * PHONE, next and enterPin from PayTest and seeds server state through PayTestState. That state
 * includes a fixed clock for the day-of-month withdrawal rule, set back to null in finally blocks.
 * fill types the same password into both password fields, so within the form only the card number
 * can fail its check.
 */
package com.daldevel.sthealth.ui.zone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.commonwidget.photopicker.ImgSelActivity;
import com.daldevel.sthealth.ui.zone.activity.BindAccountActivity;
import com.daldevel.sthealth.ui.zone.activity.GetSalaryActivity;
import com.daldevel.sthealth.ui.zone.activity.MyShareScoreActivity;
import com.daldevel.sthealth.ui.zone.activity.SalesmanAgreementActivity;
import com.daldevel.sthealth.ui.zone.activity.SellAgreementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDateTime;
import java.util.ArrayList;

import backend.PayTestState;

import static com.daldevel.sthealth.ui.zone.PayTest.PHONE;
import static com.daldevel.sthealth.ui.zone.PayTest.enterPin;
import static com.daldevel.sthealth.ui.zone.PayTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Becoming a salesman, the share score and the withdrawal.
 */
public class SalesmanTest extends ServerTest {

    /** Fills the payout-account screen: holder, card, bank, and the pay password twice. */
    static void fill(BindAccountActivity account, String card, String password) {
        type(account, R.id.et_name, "张三");
        type(account, R.id.et_cardids, card);
        type(account, R.id.et_bank, "建设银行长沙支行");
        type(account, R.id.et_pwd, password);
        type(account, R.id.et_pwdagain, password);
    }

    @Test
    public void becomeASalesman() throws Exception {
        // realName 2 is set first, because without it the application is refused, as the next test
        // shows.
        PayTestState.set(server, PHONE, "realName", "2");
        logIn(PHONE, "abc123");
        SalesmanAgreementActivity agreement = Robolectric.buildActivity(SalesmanAgreementActivity.class,
                new Intent().putExtra("url", "http://www.health-app.example/agreement/html/salesman-agreement.html")).setup().get();
        Intent sell = next(agreement, R.id.btn_confirm, SellAgreementActivity.class);
        SellAgreementActivity upload = Robolectric.buildActivity(SellAgreementActivity.class, sell).setup().get();
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Item 1 of the choice list is the album, which starts ImgSelActivity.
        click(upload, R.id.rl_photo);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        shadowOf(choices).performItemClick(1);
        Intent album = shadowOf(upload).getNextStartedActivity();
        assertEquals(ImgSelActivity.class.getName(), album.getComponent().getClassName());
        File photo = new File(upload.getCacheDir(), "signed.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Five bytes are written so the uploaded object's length can be checked as 5 below.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        shadowOf(upload).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
        assertEquals(android.view.View.VISIBLE, upload.findViewById(R.id.img_photo).getVisibility());
        // The photo goes up through the OSS client; the next screen gets the uploaded path.
        Intent bind = next(upload, R.id.btn_confirm, BindAccountActivity.class);
        String picPath = bind.getStringExtra("picPath");
        // The path up to /salesman/ must be a prefix of the test server's base URL, so the upload
        // went to the local server; the assertion message shows the path if not.
        assertTrue(picPath, server.baseUrl().startsWith(picPath.substring(0, picPath.indexOf("/salesman/"))));
        assertEquals(5, new java.net.URL(picPath).openConnection().getContentLength());
        BindAccountActivity account = Robolectric.buildActivity(BindAccountActivity.class, bind).setup().get();
        fill(account, "6222020200112233447", "123456");
        ShadowToast.reset();
        click(account, R.id.btn_confirm);
        // The card ending in 447 fails the Luhn check and gets the format toast, and changing the
        // last digit to 6 lets it pass.
        assertEquals("请输入正确格式的银行卡号", ShadowToast.getTextOfLatestToast());
        type(account, R.id.et_cardids, "6222020200112233446");
        click(account, R.id.btn_confirm);
        // The application is sent asynchronously; beSalesman "1" on the server marks it received,
        // and the log names the user id and the picture path.
        Screen.settle(() -> "1".equals(PayTestState.get(server, PHONE, "beSalesman")), 5000);
        assertEquals("1", PayTestState.get(server, PHONE, "beSalesman"));
        assertTrue(logged("Salesman application of " + PayTestState.get(server, PHONE, "userId") + " with " + picPath));
    }

    @Test
    public void salesmanNeedsARealName() throws Exception {
        logIn(PHONE, "abc123");
        BindAccountActivity account = Robolectric.buildActivity(BindAccountActivity.class,
                new Intent().putExtra("picPath", "x")).setup().get();
        // 79927398713 passes the Luhn check, so the missing real name is left as the reason for
        // the refusal, and beSalesman ends as "3".
        fill(account, "79927398713", "123456");
        ShadowToast.reset();
        click(account, R.id.btn_confirm);
        Screen.settle(() -> "用户未实名认证".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("用户未实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals("3", PayTestState.get(server, PHONE, "beSalesman"));
    }

    @Test
    public void luhnCheck() {
        // By the Luhn rule, 79927398713 doubles every second digit from the right (1→2, 8→16→7,
        // 3→6, 2→4, 9→18→9) and sums to 70, a multiple of 10; ending in 0 instead gives 67.
        assertTrue(BindAccountActivity.matchLuhn("79927398713"));
        assertTrue(BindAccountActivity.matchLuhn("6222020200112233446"));
        assertFalse(BindAccountActivity.matchLuhn("79927398710"));
        assertFalse(BindAccountActivity.matchLuhn("6222020200112233447"));
    }

    @Test
    public void shareScoreAndWithdrawal() throws Exception {
        // Seeds beSalesman 2, one referred friend with membership 2, a balance of 1500, PIN
        // 123456, and a clock on the 20th, the withdrawal day.
        PayTestState.set(server, PHONE, "beSalesman", "2");
        PayTestState.addUser(server, "13900000002", "Friend", PHONE);
        PayTestState.giveMembership(server, "13900000002", 2);
        PayTestState.giveBalance(server, PHONE, 1500);
        PayTestState.setPayPassword(server, PHONE, "123456");
        PayTestState.setClock(LocalDateTime.of(2024, 5, 20, 10, 0));
        try {
            logIn(PHONE, "abc123");
            MyShareScoreActivity score = Robolectric.buildActivity(MyShareScoreActivity.class).setup().get();
            RecyclerView users = score.findViewById(R.id.recycler_view);
            // Waits for both the balance and the one-item referral list, since both arrive from
            // the server.
            Screen.settle(() -> text(score, R.id.tv_money).equals("￥1500.00") && users.getAdapter().getItemCount() == 1, 5000);
            // The friend's membership shows as one half-year combo in the description.
            assertTrue(text(score, R.id.tv_desc).contains("半年套餐1人"));
            Intent salary = next(score, R.id.tv_extract, GetSalaryActivity.class);
            // The withdraw screen receives the whole balance as its money extra.
            assertEquals(1500.0, salary.getDoubleExtra("money", 0), 0.001);

            GetSalaryActivity draw = Robolectric.buildActivity(GetSalaryActivity.class, salary).setup().get();
            // 99 keeps confirm disabled, while 1000 is accepted and shows 960.00 after tax.
            type(draw, R.id.et_money, "99");
            assertFalse(draw.findViewById(R.id.btn_confirm).isEnabled());
            type(draw, R.id.et_money, "1000");
            assertEquals("960.00", text(draw, R.id.tv_finallymoney));
            click(draw, R.id.btn_confirm);
            Dialog pin = ShadowDialog.getLatestDialog();
            enterPin(pin, "123456");
            // The full 1000 requested is debited, not the 960 after tax: 1500 − 1000 = 500.
            Screen.settle(() -> PayTestState.balance(server, PHONE) == 500.0, 5000);
            assertEquals(500.0, PayTestState.balance(server, PHONE), 0.001);
        } finally {
            PayTestState.setClock(null);
        }
    }

    @Test
    public void withdrawalOnlyOnThe20th() throws Exception {
        PayTestState.set(server, PHONE, "beSalesman", "2");
        PayTestState.giveBalance(server, PHONE, 1500);
        // On the 19th the withdraw click is refused with the withdrawal-day toast.
        PayTestState.setClock(LocalDateTime.of(2024, 5, 19, 10, 0));
        try {
            logIn(PHONE, "abc123");
            MyShareScoreActivity score = Robolectric.buildActivity(MyShareScoreActivity.class).setup().get();
            Screen.settle(() -> text(score, R.id.tv_money).equals("￥1500.00"), 5000);
            ShadowToast.reset();
            click(score, R.id.tv_extract);
            assertEquals("提取薪资日为每月20号", ShadowToast.getTextOfLatestToast());
        } finally {
            PayTestState.setClock(null);
        }
    }

    @Test
    public void afterTaxAmount() throws Exception {
        logIn(PHONE, "abc123");
        GetSalaryActivity draw = Robolectric.buildActivity(GetSalaryActivity.class,
                new Intent().putExtra("money", 100000.0)).setup().get();
        // Pairs of requested amount and shown after-tax amount, e.g. 500 stays 500.00 and 3000
        // shows 2560.00.
        String[][] cases = {{"500", "500.00"}, {"3000", "2560.00"}, {"10000", "8400.00"}, {"30000", "24800.00"}, {"80000", "61400.00"}};
        for (String[] c : cases) {
            type(draw, R.id.et_money, c[0]);
            assertEquals(c[1], text(draw, R.id.tv_finallymoney));
        }
        // A request above the 100000 balance is cut back to the balance in the field.
        type(draw, R.id.et_money, "200000");
        assertEquals("100000", text(draw, R.id.et_money));
        // A balance whose fraction would round up to one more digit is cut to its whole part.
        GetSalaryActivity small = Robolectric.buildActivity(GetSalaryActivity.class,
                new Intent().putExtra("money", 999.6)).setup().get();
        // Typing 100 and then appending 0 asks for 1000, which exceeds 999.6 and is cut to 999.
        type(small, R.id.et_money, "100");
        ((EditText) small.findViewById(R.id.et_money)).append("0");
        assertEquals("999", text(small, R.id.et_money));
    }
}
