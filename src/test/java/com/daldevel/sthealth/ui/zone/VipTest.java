/*
 * Tests the VIP screens against the server ServerTest provides: the member centre as non-members
 * and members see it, buying a combo with or without coupons, buying extra visit times, buying a
 * shared combo and inviting a member. Server state is prepared through PayTestState before logIn.
 * The member centre is opened through vip(), which waits for its separately loaded data. Each
 * purchase step takes the intent it starts with PayTest.next and builds the next screen from it.
 * Most purchase tests stop at the PayActivity intent and check the OrderBean it carries instead of
 * paying.
 */
package com.daldevel.sthealth.ui.zone;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.model.net.bean.OrderBean;
import com.daldevel.sthealth.ui.main.activity.WebViewActivity;
import com.daldevel.sthealth.ui.zone.activity.BuyComboActivity;
import com.daldevel.sthealth.ui.zone.activity.BuyShareComboActivity;
import com.daldevel.sthealth.ui.zone.activity.BuyTimesActivity;
import com.daldevel.sthealth.ui.zone.activity.InviteMemberActivity;
import com.daldevel.sthealth.ui.zone.activity.MyVipActivity;
import com.daldevel.sthealth.ui.zone.activity.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.PayTestState;

import static com.daldevel.sthealth.ui.zone.PayTest.PHONE;
import static com.daldevel.sthealth.ui.zone.PayTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The VIP centre and buying combos, shared combos and visit times.
 */
public class VipTest extends ServerTest {

    /**
     * Reads the order that the checkout screens put under "order" in the PayActivity intent.
     */
    static OrderBean order(Intent pay) {
        return (OrderBean) pay.getSerializableExtra("order");
    }

    MyVipActivity vip() throws Exception {
        MyVipActivity vip = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        RecyclerView deals = vip.findViewById(R.id.recyclerview);
        android.view.ViewGroup tabs = vip.findViewById(R.id.nts);
        // Waits for all four pieces the centre loads: two deal rows, the status line, the tab
        // strip and the price. The result is not asserted, so a test whose data differs goes on
        // and fails on its own assertion instead.
        Screen.settle(() -> deals.getAdapter().getItemCount() == 2 && text(vip, R.id.tv_status).startsWith("剩余")
                && tabs.getChildCount() > 0 && !text(vip, R.id.tv_price).isEmpty(), 5000);
        return vip;
    }

    @Test
    public void nonMemberSeesCombosAndBuysOne() throws Exception {
        PayTestState.set(server, PHONE, "realName", "2");
        logIn(PHONE, "abc123");
        MyVipActivity vip = vip();
        assertEquals("剩余问道次数：0次", text(vip, R.id.tv_status));
        assertEquals("￥999.0", text(vip, R.id.tv_price));
        // tv_price shows the combo price with a currency sign and tv_price2 the other price as a
        // plain number; the 999.0 one is passed on as "comboprice".
        assertEquals("1200.0", text(vip, R.id.tv_price2));
        assertEquals("立即开通", text(vip, R.id.btn_bevip));
        // The member deals under the panel have room on the start's small screen, and open.
        RecyclerView deals = vip.findViewById(R.id.recyclerview);
        // A height of zero would mean the panel above left the deal list no room on the default
        // test screen.
        assertTrue(deals.getHeight() > 0);
        // The list has been laid out, so getChildAt finds row views; child 1 is the second deal,
        // which opens in the web view with its own title.
        deals.getChildAt(1).performClick();
        Intent deal = shadowOf(vip).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals("会员专享：合作药房八折", deal.getStringExtra("title"));
        ((CheckBox) vip.findViewById(R.id.checkbox)).setChecked(true);
        Intent buy = next(vip, R.id.btn_bevip, BuyComboActivity.class);
        // 0.001 is the tolerance for comparing the doubles.
        assertEquals(999.0, buy.getDoubleExtra("comboprice", 0), 0.001);

        BuyComboActivity checkout = Robolectric.buildActivity(BuyComboActivity.class, buy).setup().get();
        Intent pay = next(checkout, R.id.tv_confirm, PayActivity.class);
        assertEquals("全年套餐", order(pay).subject);
        assertEquals(999.0, order(pay).price, 0.001);
    }

    @Test
    public void memberSeesVisitsAndValidityAndBuysExtraTimes() throws Exception {
        PayTestState.giveMembership(server, PHONE, 2);
        logIn(PHONE, "abc123");
        MyVipActivity vip = vip();
        // Member data replaces the first load, so the button's switch to the buy-extra-times label
        // is awaited before the values are read.
        Screen.settle(() -> text(vip, R.id.btn_bevip).equals("购买额外次数"), 5000);
        assertEquals("剩余问道次数：12次", text(vip, R.id.tv_status));
        // A one-person combo has nobody to invite.
        assertEquals(View.GONE, vip.findViewById(R.id.ll_invite).getVisibility());
        // The validity text is two yyyy.MM.dd dates joined by an em dash, and the same text goes
        // to the times screen as "date".
        assertTrue(text(vip, R.id.tv_time).matches("\\d{4}\\.\\d\\d\\.\\d\\d—\\d{4}\\.\\d\\d\\.\\d\\d"));
        Intent times = next(vip, R.id.btn_bevip, BuyTimesActivity.class);
        assertEquals(text(vip, R.id.tv_time), times.getStringExtra("date"));

        BuyTimesActivity buy = Robolectric.buildActivity(BuyTimesActivity.class, times).setup().get();
        RecyclerView list = buy.findViewById(R.id.recycler_view);
        // Waits for the three option rows; child 1 is the second option, 5 extra visits for 280.
        Screen.settle(() -> list.getChildCount() == 3, 5000);
        list.getChildAt(1).performClick();
        assertEquals("￥280", text(buy, R.id.tv_payprice));
        Intent pay = next(buy, R.id.tv_confirm, PayActivity.class);
        assertEquals("加购5次", order(pay).subject);
        assertEquals(280.0, order(pay).price, 0.001);
    }

    @Test
    public void buyTimesNeedsAMembership() throws Exception {
        logIn(PHONE, "abc123");
        // This account has no membership given, and the "date" extra is empty.
        BuyTimesActivity buy = Robolectric.buildActivity(BuyTimesActivity.class, new Intent().putExtra("date", "")).setup().get();
        RecyclerView list = buy.findViewById(R.id.recycler_view);
        Screen.settle(() -> list.getChildCount() == 3, 5000);
        list.getChildAt(0).performClick();
        click(buy, R.id.tv_confirm);
        // The shorter match only waits until the request is logged. The full line then checks
        // result code 1 and the server's message that membership must be opened first.
        Screen.settle(() -> logged("buyVisitTimes -> 1"), 5000);
        assertTrue(logged("POST /medicine/v1.0.0/buyVisitTimes -> 1 请先开通会员"));
    }

    @Test
    public void buyComboWithARateCouponOrAFreeCoupon() throws Exception {
        // Coupons already held are dropped, so the lists below hold only the two coupons given
        // here.
        PayTestState.dropCoupons(server, PHONE);
        PayTestState.giveCoupon(server, PHONE, 7, "1", "rate", 0.8);
        PayTestState.giveCoupon(server, PHONE, 8, "2", "half_year", 0);
        logIn(PHONE, "abc123");
        Intent buy = new Intent().putExtra("id", 1).putExtra("baseType", "combo")
                .putExtra("comboprice", 999.0).putExtra("price", 1200.0);
        BuyComboActivity checkout = Robolectric.buildActivity(BuyComboActivity.class, buy).setup().get();
        RecyclerView coupons = checkout.findViewById(R.id.recycler_view);
        Screen.settle(() -> coupons.getChildCount() == 1, 5000);
        coupons.getChildAt(0).performClick();
        // The rate applies to the list price passed as "price", not to comboprice: 1200 × 0.8 =
        // 960.00, which is below the 999 combo price.
        assertEquals("￥960.00", text(checkout, R.id.tv_payprice));
        Intent pay = next(checkout, R.id.tv_confirm, PayActivity.class);
        assertEquals(960.0, order(pay).price, 0.001);
        // Only opening payment leaves coupon 0 at status "0".
        assertEquals("0", PayTestState.couponStatus(server, PHONE, 0));

        Intent half = new Intent().putExtra("id", 2).putExtra("baseType", "combo")
                .putExtra("comboprice", 680.0).putExtra("price", 680.0);
        BuyComboActivity free = Robolectric.buildActivity(BuyComboActivity.class, half).setup().get();
        RecyclerView freeCoupons = free.findViewById(R.id.recycler_view);
        // For combo 2 both coupons are listed. Child 1, the second coupon, covers the whole order:
        // confirming finishes the checkout itself with RESULT_OK instead of opening payment, sets
        // the member type, and marks that coupon "1".
        Screen.settle(() -> freeCoupons.getChildCount() == 2, 5000);
        freeCoupons.getChildAt(1).performClick();
        click(free, R.id.tv_confirm);
        Screen.settle(free::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(free).getResultCode());
        assertEquals("vip", PayTestState.get(server, PHONE, "memberType"));
        assertEquals("1", PayTestState.couponStatus(server, PHONE, 1));
    }

    @Test
    public void buySharedCombo() throws Exception {
        PayTestState.set(server, PHONE, "realName", "2");
        logIn(PHONE, "abc123");
        MyVipActivity vip = vip();
        ((com.daldevel.sthealth.commonwidget.NavigationTabStrip) vip.findViewById(R.id.nts)).setTabIndex(2, true);
        ((CheckBox) vip.findViewById(R.id.checkbox)).setChecked(true);
        Intent share = next(vip, R.id.btn_bevip, BuyShareComboActivity.class);

        BuyShareComboActivity pick = Robolectric.buildActivity(BuyShareComboActivity.class, share).setup().get();
        // The pick screen starts at 900.00; tab 1 switches to 1400.00 against 1600.00, and the id
        // passed on becomes 4.
        assertEquals("￥900.00", text(pick, R.id.tv_payprice));
        ((com.daldevel.sthealth.commonwidget.NavigationTabStrip) pick.findViewById(R.id.nts)).setTabIndex(1, true);
        assertEquals("￥1400.00", text(pick, R.id.tv_payprice));
        assertEquals("￥1600.00", text(pick, R.id.tv_price2));
        Intent buy = next(pick, R.id.tv_confirm, BuyComboActivity.class);
        assertEquals(4, buy.getIntExtra("id", 0));
        BuyComboActivity checkout = Robolectric.buildActivity(BuyComboActivity.class, buy).setup().get();
        Intent pay = next(checkout, R.id.tv_confirm, PayActivity.class);
        assertEquals("共享全年套餐", order(pay).subject);
        assertEquals(1400.0, order(pay).price, 0.001);
    }

    @Test
    public void inviteAMemberToASharedCombo() throws Exception {
        PayTestState.giveMembership(server, PHONE, 4);
        PayTestState.addUser(server, "13900000001", "Friend", null);
        logIn(PHONE, "abc123");
        MyVipActivity vip = vip();
        assertTrue(Screen.settle(() -> vip.findViewById(R.id.ll_invite).isShown(), 5000));
        InviteMemberActivity invite = Robolectric.buildActivity(InviteMemberActivity.class,
                next(vip, R.id.tv_invite, InviteMemberActivity.class)).setup().get();
        // The member count reads 2 before the invite and 1 after it. These settle results are not
        // asserted; the final search result is checked with assertEquals.
        Screen.settle(() -> text(invite, R.id.tv_membercount).equals("2个"), 5000);
        type(invite, R.id.et_search, "13900000001");
        click(invite, R.id.tv_confirm);
        Screen.settle(() -> text(invite, R.id.tv_name).equals("Friend"), 5000);
        click(invite, R.id.btn_invite);
        Screen.settle(() -> text(invite, R.id.tv_membercount).equals("1个"), 5000);
        RecyclerView invited = invite.findViewById(R.id.recyclerview);
        Screen.settle(() -> invited.getAdapter().getItemCount() == 1, 5000);

        // An address with no user gives the not-found result line instead of a user row.
        type(invite, R.id.et_search, "nobody@example.com");
        click(invite, R.id.tv_confirm);
        Screen.settle(() -> text(invite, R.id.tv_result).equals("查询结果： 查无此人"), 5000);
        assertEquals("查询结果： 查无此人", text(invite, R.id.tv_result));
    }
}
