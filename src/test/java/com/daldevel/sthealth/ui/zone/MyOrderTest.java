/*
 * Tests the order list, an order's detail and receipt, the tracking timeline, medication feedback
 * and the clinic map screen in Robolectric, against the seed user's orders on the server from
 * ServerTest. Every test logs in first, and detail opens OrderDetailActivity by order number,
 * waiting until its root layout is shown, that is until the order has loaded. submit places extra
 * orders through the app's own Retrofit service, blocking until each answer arrives. The feedback
 * test crosses into MessageTest's thread helpers and RecordsTest's consultation record, so it
 * depends on the state those screens read.
 */
package com.daldevel.sthealth.ui.zone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.model.net.bean.ClinicBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.health.RecordsTest;
import com.daldevel.sthealth.ui.health.activity.ShowStMedicalHistoryActivity;
import com.daldevel.sthealth.ui.main.activity.MallActivity;
import com.daldevel.sthealth.ui.zone.activity.FeedBackActivity;
import com.daldevel.sthealth.ui.zone.activity.LogisticsActivity;
import com.daldevel.sthealth.ui.zone.activity.MessageDetailActivity;
import com.daldevel.sthealth.ui.zone.activity.MyOrderActivity;
import com.daldevel.sthealth.ui.zone.activity.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders, an order's detail and receipt, the tracking, the medication feedback and the clinic
 * screen, against the seed user's orders on the stand-in server.
 */
public class MyOrderTest extends ServerTest {

    /**
     * Every screen here requests data for the logged-in user, so the session must exist before any
     * activity is built.
     */
    @Before
    public void logInFirst() throws Exception {
        logIn("13800000000", "abc123");
    }

    /**
     * Waiting for the root layout to become visible keeps tests from reading fields before the
     * order arrives.
     */
    private OrderDetailActivity detail(String orderNum) throws Exception {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderNum", orderNum)).setup().get();
        assertTrue(Screen.settle(() -> detail.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE, 5000));
        return detail;
    }

    /** Submits an order of the seed prescription through the app's service, as the order screen does. */
    private void submit() {
        // The request nests the prescription (7) and processing type (1) as id maps, with
        // transport "0" and 7 doses, the same shape the order screen sends.
        Map<String, Object> map = new HashMap<>();
        map.put("prescription", idOf(7));
        map.put("medicineProcessType", idOf(1));
        map.put("transWay", "0");
        map.put("number", 7);
        // toBlocking().first() waits for the response, so each order exists on the server before
        // the next line runs.
        RetrofitManager.getInstance("").mServices.submitOrder(map).map(new HttpResultFunc<>()).toBlocking().first();
    }

    private static Map<String, Object> idOf(int id) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        return m;
    }

    @Test
    public void ordersComePageByPageAndBySwitch() throws Exception {
        // Thirteen orders are added to the user's existing ones.
        for (int i = 0; i < 13; i++) submit();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        // 16 orders: a page of 15, then the last one when the list's end shows (the footer counts too).
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 16, 5000));
        // Without a measured and laid-out size the list has no viewport, so scrollBy could not
        // reach the end that triggers the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100000);
        // The last order arrives, making 16 orders plus the footer.
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 17, 5000));

        ViewGroup tabs = orders.findViewById(R.id.switchButton);
        // The third tab narrows the list to 2 rows, led by a completed order.
        tabs.getChildAt(2).performClick();
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 2, 5000));
        assertEquals("交易成功", Views.text(Views.row(list, 0), R.id.tv_state));
        tabs.getChildAt(1).performClick();
        // Both the count and the first row's state are awaited, because the previous tab's rows
        // could briefly match the count alone.
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 16 && "待付款".equals(Views.text(Views.row(list, 0), R.id.tv_state)), 5000));
        assertEquals("待付款", Views.text(Views.row(list, 0), R.id.tv_state));

        // A row opens the detail screen by its order number.
        Views.row(list, 0).performClick();
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertNotNull(open.getStringExtra("orderNum"));
    }

    @Test
    public void shippedOrderShowsItsTrackingAndReceiptCompletesIt() throws Exception {
        OrderDetailActivity detail = detail("P20240301001");
        assertEquals("已快递", text(detail, R.id.tv_status));
        assertEquals("岳麓营业点派件中", text(detail, R.id.tv_acceptstation));
        assertEquals("收货人：张三", text(detail, R.id.tv_name));
        // 7 decocted doses: 129.5 + 35 + 15.
        assertEquals("￥ 179.5", text(detail, R.id.tv_payprice));
        // The pay block is shown while the order is still open.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pay).getVisibility());

        // Confirming receipt finishes the screen with RESULT_OK; reopening it shows the completed
        // state with the pay block hidden.
        click(detail, R.id.tv_confirm);
        assertTrue(Screen.settle(detail::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        detail = detail("P20240301001");
        assertEquals("交易成功", text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_pay).getVisibility());
    }

    @Test
    public void receiptOfAnUnshippedOrderIsRefused() throws Exception {
        // The server refuses this pickup order's receipt with code 1, which the log records, and
        // the screen stays open.
        OrderDetailActivity detail = detail("P20240215002");
        detail.findViewById(R.id.tv_confirm).performClick();
        assertTrue(Screen.settle(() -> logged("confirmReceipt -> 1 订单未发货"), 5000));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void pickupOrderShowsItsBarcodeAndClinic() throws Exception {
        // A pickup order shows its code both as text and as a rendered barcode bitmap, with the
        // delivery address hidden and the pickup address in the station line.
        OrderDetailActivity detail = detail("P20240215002");
        assertEquals("等待自取", text(detail, R.id.tv_status));
        assertEquals("804213", text(detail, R.id.tv_code));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_address).getVisibility());
        assertTrue(((ImageView) detail.findViewById(R.id.img_code)).getDrawable() instanceof BitmapDrawable);
        assertEquals("取货地址：岳麓中医门诊部", text(detail, R.id.tv_acceptstation));
        // For a pickup order the logistics row opens the clinic map, passing the clinic as a
        // serializable extra.
        click(detail, R.id.rl_logistics);
        Intent mall = shadowOf(detail).getNextStartedActivity();
        assertEquals(MallActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("0731-88880001", ((ClinicBean) mall.getSerializableExtra("data")).phone);
    }

    @Test
    public void trackingTimelineShowsTheLatestFirst() throws Exception {
        OrderDetailActivity detail = detail("P20240301001");
        click(detail, R.id.rl_logistics);
        // The tracking screen is built from the intent the detail screen started.
        LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("运输中", text(logistics, R.id.tv_status));
        assertEquals("运单编号：SF1000000001", text(logistics, R.id.tv_ordernum));
        RecyclerView list = logistics.findViewById(R.id.list_order);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 is the newest event and row 2 the oldest, so the list runs newest first.
        assertEquals("岳麓营业点派件中", Views.text(Views.row(list, 0), R.id.tv_msg));
        assertEquals("岳麓中医门诊部已发货", Views.text(Views.row(list, 2), R.id.tv_msg));
    }

    @Test
    public void feedbackOnAPrescriptionNotOrderedGoesThroughFromTheThread() throws Exception {
        // The seed's visit 4, the newer message, was answered with prescription 8, never ordered in the app.
        MessageDetailActivity thread = MessageTest.open(MessageTest.messages(2), 0, 3);
        click(thread, R.id.btn_feedback);
        Intent form = shadowOf(thread).getNextStartedActivity();
        assertEquals(8, form.getIntExtra("useid", 0));
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, form).setup().get();
        // The form shows its section for a prescription that was never ordered, the beOrder case.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.ll_beorder).getVisibility());
        // Clearing toasts first makes each latest-toast check refer to this form alone.
        ShadowToast.reset();
        // Validation stops at the first missing field: the time, then the pharmacy name.
        click(feedback, R.id.btn_confirm);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        click(feedback, R.id.ll_time);
        // Confirming the date dialog without changing it takes today's date, which the record text
        // checks at the end.
        Views.tap(ShadowDialog.getLatestDialog(), "确定");
        click(feedback, R.id.btn_confirm);
        assertEquals("请输入药店名称", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.tv_name, "街口药店");

        ViewGroup effects = feedback.findViewById(R.id.tags_second);
        // Picking the fifth effect tag shows the degree slider.
        effects.getChildAt(4).performClick();
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.ll_degree).getVisibility());
        ((SeekBar) feedback.findViewById(R.id.seekbar_degree)).setProgress(30);
        assertEquals("50分", text(feedback, R.id.tv_degree));
        click(feedback, R.id.btn_confirm);
        assertTrue(Screen.settle(feedback::isFinishing, 5000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());

        // Once feedback is given, the thread hides its feedback button.
        MessageDetailActivity again = MessageTest.open(MessageTest.messages(2), 0, 3);
        assertEquals(View.GONE, again.findViewById(R.id.btn_feedback).getVisibility());
        // The health record's newest consultation now carries the feedback: date, pharmacy, intake
        // and effect, with an empty description.
        ShowStMedicalHistoryActivity record = RecordsTest.newestConsultation();
        assertTrue(Screen.settle(() -> text(record, R.id.tv_feedback).startsWith("反馈时间"), 5000));
        assertEquals("反馈时间：" + LocalDate.now() + "\n药店名称：街口药店\n服用情况：按时定量服药\n用药疗效：症状有加重\n个人描述：",
                text(record, R.id.tv_feedback));
    }

    @Test
    public void clinicScreenShowsTheClinicAndTheUserOnTheMap() throws Exception {
        // The clinic is built locally, so this screen needs no request.
        ClinicBean clinic = new ClinicBean();
        clinic.name = "岳麓中医门诊部";
        clinic.phone = "0731-88880001";
        clinic.address = "长沙市岳麓区麓山南路1号";
        clinic.latitude = "28.1790";
        clinic.longitude = "112.9420";
        MallActivity mall = Robolectric.buildActivity(MallActivity.class, new Intent().putExtra("data", clinic)).setup().get();
        assertEquals("岳麓中医门诊部", text(mall, R.id.tv_name));
        assertEquals("0731-88880001", text(mall, R.id.tv_phone));

        ShadowToast.reset();
        // A location carrying a nonzero error code makes the screen show its failure toast.
        AMapLocation none = new AMapLocation("");
        none.setErrorCode(12);
        mall.onLocationChanged(none);
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());

        // A successful fix is stored in AppConfig.mLatLng and puts one marker on the map.
        AMapLocation here = new AMapLocation("");
        here.setLatitude(28.2);
        here.setLongitude(112.95);
        mall.onLocationChanged(here);
        assertEquals(28.2, AppConfig.mLatLng.latitude, 1e-9);
        // The map object is private, so it and its markers list are read by reflection.
        Object map = org.robolectric.util.ReflectionHelpers.getField(mall, "aMap");
        assertEquals(1, ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(map, "markers")).size());
    }
}
