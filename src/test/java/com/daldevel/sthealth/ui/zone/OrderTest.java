/*
 * Tests the ordering path for a prescription in Robolectric: ConfirmOrderActivity, address choice
 * through ChooseAddressActivity and AddAddressActivity, ConfirmOrderLastActivity with credits, and
 * the hand-off to PayActivity. open builds the order screen for one prescription id and waits
 * until its scroll view is shown, that is until the prescription has loaded. Each later screen is
 * built from the intent the previous one started, so the steps run in the app's order. Static
 * address state on ConfirmOrderActivity is reset before each test and again where a test reopens
 * the screen.
 */
package com.daldevel.sthealth.ui.zone;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.model.net.bean.ConfirmOrderBean;
import com.daldevel.sthealth.model.net.bean.OrderBean;
import com.daldevel.sthealth.ui.zone.activity.AddAddressActivity;
import com.daldevel.sthealth.ui.zone.activity.ChooseAddressActivity;
import com.daldevel.sthealth.ui.zone.activity.ConfirmOrderActivity;
import com.daldevel.sthealth.ui.zone.activity.ConfirmOrderLastActivity;
import com.daldevel.sthealth.ui.zone.activity.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ordering a prescription: the order screen, the address choice, the last review with credits,
 * then PayActivity, against the stand-in server's prescriptions of the seed user.
 */
public class OrderTest extends ServerTest {

    @Before
    public void logInAndForgetAddresses() throws Exception {
        // The order screen keeps its address state in static fields, which outlive one test here.
        ReflectionHelpers.setStaticField(ConfirmOrderActivity.class, "addressdata", new ArrayList<>());
        // With the id cleared, a later screen does not reuse an address chosen in another test.
        ReflectionHelpers.setStaticField(ConfirmOrderActivity.class, "addressid", "");
        logIn("13800000000", "abc123");
    }

    /**
     * The scroll view stays hidden until the prescription loads, so waiting for it keeps price
     * reads from racing the request.
     */
    private ConfirmOrderActivity open(int prescription) throws Exception {
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent().putExtra("id", prescription)).setup().get();
        assertTrue(Screen.settle(() -> order.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE, 5000));
        return order;
    }

    /** Adds an address from the order screen's address choice; it becomes the order's address. */
    private void addAddress(ConfirmOrderActivity order, String name, String detail) throws Exception {
        // The address row opens the chooser, whose add button opens the address form.
        click(order, R.id.ll_address);
        Intent choose = shadowOf(order).getNextStartedActivity();
        ChooseAddressActivity chooser = Robolectric.buildActivity(ChooseAddressActivity.class, choose).setup().get();
        click(chooser, R.id.add);
        Intent add = shadowOf(chooser).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), add.getComponent().getClassName());
        // Saving the form finishes the chooser, which hands the new address back to the order
        // screen.
        Views.saveAddress(add, name, "13900000001", detail);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void prescriptionIsOrderedWithCreditsAndGoesToPay() throws Exception {
        ConfirmOrderActivity order = open(7);
        assertEquals("请选择收货地址", text(order, R.id.tv_address));
        assertEquals("黄芪30g、当归10g、党参15g", text(order, R.id.tv_medicine));
        // The per-dose medicine price is 18.5, so 7 doses cost 129.5.
        assertEquals("￥18.5", text(order, R.id.tv_medicineprice));
        addAddress(order, "李四", "麓山路8号");
        assertEquals("湖南省-长沙市-岳麓区-麓山路8号", text(order, R.id.tv_address));

        // Decocting and one more dose: 8 × 18.5 = 148, plus 40 processing and 15, gives 203.00.
        click(order, R.id.cb_process);
        order.findViewById(R.id.button_add).performClick();
        assertEquals("￥203.00", text(order, R.id.tv_payprice));
        // Without the agreement checkbox, confirming only shows a toast.
        click(order, R.id.tv_confirm);
        assertEquals("请阅读并同意《示例订单协议》", ShadowToast.getTextOfLatestToast());
        click(order, R.id.checkbox);
        click(order, R.id.tv_confirm);
        // The next intent carries a ConfirmOrderBean with 8 doses and the decoction description.
        Intent next = shadowOf(order).getNextStartedActivity();
        ConfirmOrderBean bean = (ConfirmOrderBean) next.getSerializableExtra("data");
        assertEquals(8, bean.medicineNum);
        assertEquals("代煎", bean.processDesc);

        ConfirmOrderLastActivity last = Robolectric.buildActivity(ConfirmOrderLastActivity.class, next).setup().get();
        assertEquals("李四", text(last, R.id.tv_name));
        assertEquals("￥203.00", text(last, R.id.tv_payprice));
        // Taking the credit exchange spends 100 credits for 10 yuan: 203.00 − 10 = 193.00.
        click(last, R.id.ll_integral);
        Views.tap(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("100积分抵扣10元", text(last, R.id.tv_integral));
        assertEquals("￥193.00", text(last, R.id.tv_payprice));
        ((EditText) last.findViewById(R.id.et_remark)).setText("工作日送");
        click(last, R.id.tv_confirm);
        // Submission is asynchronous, so the test waits until PayActivity has been started.
        assertTrue(Screen.settle(() -> shadowOf(last).peekNextStartedActivity() != null, 5000));
        Intent pay = shadowOf(last).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        OrderBean bean2 = (OrderBean) pay.getSerializableExtra("order");
        assertEquals(193.0, bean2.price, 0.001);

        // The credits were spent: 150 are left, too few for another exchange.
        ConfirmOrderActivity again = open(7);
        // Reopening leaves the address id set again, so it is cleared for later tests.
        ReflectionHelpers.setStaticField(ConfirmOrderActivity.class, "addressid", "");
        // Only one credits exchange is left to offer.
        assertTrue(((ArrayList<?>) ReflectionHelpers.getField(
                ReflectionHelpers.getField(again, "mData"), "creditsExchangeMaps")).size() == 1);
    }

    @Test
    public void priceAndBagsFollowProcessingDosesAndDelivery() throws Exception {
        // A prescription at 90% is payable at its discounted price; the list total is struck through.
        ConfirmOrderActivity discounted = open(8);
        // Prescription 8 costs 7 × 9.6 = 67.2; at 90% that is 60.48, plus 10 delivery gives 70.48,
        // against a list total of 67.2 + 10 = 77.20.
        assertEquals("￥70.48", text(discounted, R.id.tv_payprice));
        assertEquals("￥77.20", text(discounted, R.id.tv_totalprice));

        ConfirmOrderActivity order = open(7);
        // Without processing, 7 doses are 129.5 + 10 delivery = 139.50.
        assertEquals("￥139.50", text(order, R.id.tv_payprice));
        assertEquals("￥10.0", text(order, R.id.tv_distributionprice));
        click(order, R.id.cb_process);
        // Decoction adds 35 for 7 doses and raises delivery to 15: 129.5 + 35 + 15 = 179.50, in 4
        // bags.
        assertEquals("￥179.50", text(order, R.id.tv_payprice));
        assertEquals("(预计4袋)", text(order, R.id.tv_bags));
        // Three more doses make 10: 185 + 50 processing + 25 express = 260.00, in 6 bags.
        for (int i = 0; i < 3; i++) order.findViewById(R.id.button_add).performClick();
        // Ten doses reach the extra express price.
        assertEquals("￥25.0", text(order, R.id.tv_distributionprice));
        assertEquals("￥260.00", text(order, R.id.tv_payprice));
        assertEquals("(预计6袋)", text(order, R.id.tv_bags));
        // Picking up drops the 25 express charge, giving 235.00, and shows the clinic.
        click(order, R.id.cb_nodistribution);
        assertEquals("￥235.00", text(order, R.id.tv_payprice));
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_clinic).getVisibility());
        // Picking up needs no address.
        click(order, R.id.checkbox);
        click(order, R.id.tv_confirm);
        ConfirmOrderBean bean = (ConfirmOrderBean) shadowOf(order).getNextStartedActivity().getSerializableExtra("data");
        // The bean records pickup as transport "0" with no delivery charge.
        assertEquals("0", bean.transway);
        assertEquals(0.0, bean.transExpensesPrice, 0.001);
    }

    @Test
    public void deliveryNeedsAnAddressAndTheDefaultOneIsTaken() throws Exception {
        ConfirmOrderActivity order = open(7);
        // With delivery and no address, confirming shows a toast and starts nothing.
        click(order, R.id.checkbox);
        click(order, R.id.tv_confirm);
        assertEquals("未选择地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(order).getNextStartedActivity());
        addAddress(order, "李四", "麓山路8号");
        addAddress(order, "王五", "天河路2号");
        // Reopened, the server's default (the first one saved) is shown, then the chosen one.
        order = open(7);
        assertEquals("李四", text(order, R.id.tv_name));
        click(order, R.id.ll_address);
        Intent choose = shadowOf(order).getNextStartedActivity();
        ChooseAddressActivity chooser = Robolectric.buildActivity(ChooseAddressActivity.class, choose).setup().get();
        RecyclerView list = chooser.findViewById(R.id.recyclerview);
        // The second row is chosen, and the chooser sets its result.
        Views.row(list, 1).performClick();
        // Parcelled as between two real activities, so the list comes back as a copy.
        Parcel parcel = Parcel.obtain();
        // Writing the result intent to a parcel and reading it back gives the order screen a copy,
        // as a real activity result would.
        shadowOf(chooser).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        shadowOf(order).receiveResult(choose, shadowOf(chooser).getResultCode(), Intent.CREATOR.createFromParcel(parcel));
        assertEquals("王五", text(order, R.id.tv_name));
    }

    @Test
    public void discountShowsOnTheLastReview() throws Exception {
        ConfirmOrderActivity order = open(8);
        // Pickup means no delivery charge and no address is needed.
        click(order, R.id.cb_nodistribution);
        click(order, R.id.checkbox);
        click(order, R.id.tv_confirm);
        ConfirmOrderLastActivity last = Robolectric.buildActivity(ConfirmOrderLastActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        // 7 doses × 9.6 = 67.2 at 9.0折: 6.72 off; under 100, so no credits.
        assertEquals("9.0折（-￥6.72)", text(last, R.id.tv_sale));
        assertEquals("￥60.48", text(last, R.id.tv_payprice));
        // Under 100 yuan the credits row stays hidden, and the address type switches to pickup,
        // showing the clinic's name.
        assertEquals(View.GONE, last.findViewById(R.id.ll_integral).getVisibility());
        assertEquals("自取地址", text(last, R.id.tv_addresstype));
        assertEquals("天河国医馆", text(last, R.id.tv_name));
        click(last, R.id.tv_confirm);
        // The pay intent is awaited, then its order price is checked against the discounted 60.48.
        assertTrue(Screen.settle(() -> shadowOf(last).peekNextStartedActivity() != null, 5000));
        assertEquals(60.48, ((OrderBean) shadowOf(last).getNextStartedActivity().getSerializableExtra("order")).price, 0.001);
    }
}
