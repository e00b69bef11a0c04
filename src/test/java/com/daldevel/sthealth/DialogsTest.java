/*
 * Robolectric tests drive the app's dialogs and custom widgets by clicking buttons, turning wheels
 * and tapping items, then check what reached their listeners. Before each test a StandInServer is
 * started, its base URL is put in the sthealth.api.url system property, AppConfig.userInfo is
 * cleared and a bare Activity is built to host the dialogs. The shared callback appends every
 * outcome to results, and each test compares the whole list, so an extra or missing call fails.
 * The private helpers at the bottom find views inside a dialog's decor view by type or by text,
 * and set a wheel's value so that its listener is told.
 */
package com.daldevel.sthealth;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.commonwidget.AreaPicker;
import com.daldevel.sthealth.commonwidget.BottomSheetDialog;
import com.daldevel.sthealth.commonwidget.BuyTimesDialog;
import com.daldevel.sthealth.commonwidget.CompleteDialog;
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.commonwidget.DateTimePicker;
import com.daldevel.sthealth.commonwidget.NumberButton;
import com.daldevel.sthealth.commonwidget.SecurityPwdDialog;
import com.daldevel.sthealth.ui.zone.activity.ForgetPayPwdActivity;
import com.daldevel.sthealth.commonwidget.TimePicker;
import com.daldevel.sthealth.commonwidget.flowlayout.FlowLayout;
import com.daldevel.sthealth.commonwidget.flowlayout.TagAdapter;
import com.daldevel.sthealth.commonwidget.flowlayout.TagFlowLayout;
import com.daldevel.sthealth.model.net.bean.ExtraVisitTimesBeans;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Replaced in every setUp and stopped in every tearDown, so no test sees another's server.
     */
    private StandInServer server;
    private Activity activity;
    /**
     * Outcomes in arrival order, as "ok <data>" or "fail <error>"; compared as a whole list by the
     * assertions.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Shared by the picker tests; the prefix tells success from failure in the assertions.
     */
    private final BaseCallback callback = new BaseCallback() {
        @Override
        public void onSuccess(Object data) {
            results.add("ok " + data);
        }

        @Override
        public void onFail(Object error) {
            results.add("fail " + error);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        // Set before the host activity and any widget in the test is created.
        System.setProperty("sthealth.api.url", server.baseUrl());
        // Static login state is reset here so a test never inherits a logged-in user.
        AppConfig.userInfo = null;
        // setup() takes the plain Activity through create, start and resume, so dialogs can be
        // shown on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void areaPickerHandsBackAreaAndCode() throws Exception {
        AreaPicker picker = new AreaPicker(activity, callback);
        // The picker's pickerView field becomes non-null only later; settle idles the main looper
        // for up to 5 seconds waiting for it, and the test fails if it never appears.
        assertTrue(Screen.settle(() -> ReflectionHelpers.getField(picker, "pickerView") != null, 5000));

        picker.show();
        // Wheels are collected in view-tree order; indexes 0, 1 and 2 are used as the three
        // columns that make up the three parts of the expected area string.
        List<WheelView> wheels = views(ShadowDialog.getLatestDialog(), WheelView.class);
        // Index 1 in the first and third columns gives the first expected result, 广东省-广州市-越秀区 with
        // code 440104.
        turn(wheels.get(0), 1);
        turn(wheels.get(2), 1);
        click(ShadowDialog.getLatestDialog(), "确定");
        // 东莞市 has no districts: the city's code stands in.
        picker.show();
        // The same wheels list from the first show is reused; index 1 in the second column gives
        // 广东省-东莞市, reported with the city code 441900.
        turn(wheels.get(1), 1);
        click(ShadowDialog.getLatestDialog(), "确定");

        // Each entry is the callback's "ok " prefix followed by the area text, a slash and the
        // code.
        assertEquals(Arrays.asList("ok 广东省-广州市-越秀区/440104", "ok 广东省-东莞市/441900"), results);
    }

    @Test
    public void timePickersHandBackTheDateAndRefuseTheFuture() {
        new TimePicker(activity, true, callback).show();
        List<WheelView> wheels = views(ShadowDialog.getLatestDialog(), WheelView.class);
        // Wheel 0 takes the year and wheel 3 the hour, as the expected pattern below shows.
        turn(wheels.get(0), 2000);
        turn(wheels.get(3), 8);
        click(ShadowDialog.getLatestDialog(), "确定");
        assertEquals(1, results.size());
        // Only the year and the hour are pinned; the other fields keep whatever the picker started
        // with, so they are matched as any two digits.
        assertTrue(results.get(0), results.get(0).matches("ok 2000-\\d\\d-\\d\\d 08:\\d\\d:\\d\\d"));

        DateTimePicker dateTimePicker = new DateTimePicker(activity, false, callback);
        // The inner picker's listener is reached by reflection so a date can be handed to it
        // directly, without turning wheels.
        Object view = ReflectionHelpers.getField(dateTimePicker, "picker");
        Object listener = ReflectionHelpers.getField(view, "listener");
        // One day in milliseconds (86,400,000) added to now; the L keeps the product in long
        // arithmetic.
        Date tomorrow = new Date(System.currentTimeMillis() + 24 * 3600 * 1000L);
        ReflectionHelpers.callInstanceMethod(listener, "onTimeSelect",
                ClassParameter.from(Date.class, tomorrow), ClassParameter.from(View.class, null));
        // The selection one day ahead must be reported as a failure, the second entry after the
        // TimePicker's success.
        assertTrue(results.get(1), results.get(1).startsWith("fail "));
    }

    @Test
    public void bottomSheetDialogReportsThePosition() {
        // A mutable ArrayList is passed, holding two item labels.
        BottomSheetDialog sheet = new BottomSheetDialog(activity, new ArrayList<>(Arrays.asList("拍照", "从相册中选择")));
        sheet.setListener(position -> results.add("item " + position));
        sheet.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listview);
        // The item view is built fresh from the adapter for position 1; the listener must get that
        // position and the sheet must close.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);

        assertEquals(Collections.singletonList("item 1"), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmAndCompleteDialogsReportTheChoice() {
        // The same check runs once for each button, with a new dialog each pass; each click must
        // both report and dismiss.
        for (int button : new int[]{R.id.confirm_btn, R.id.cancel_btn}) {
            ConfirmDialog dialog = new ConfirmDialog(activity, "确定退出?", "确定");
            dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    results.add("confirm");
                }

                @Override
                public void onCancel() {
                    results.add("cancel");
                }
            });
            dialog.show();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        CompleteDialog complete = new CompleteDialog(activity);
        // CompleteDialog is expected to be showing straight after construction, without a call to
        // show().
        assertTrue(complete.isShowing());
        complete.setOnCompleteListener(() -> results.add("complete"));
        complete.findViewById(R.id.iv_back).performClick();

        assertEquals(Arrays.asList("confirm", "cancel", "complete"), results);
        assertFalse(complete.isShowing());
    }

    @Test
    public void buyTimesDialogConfirmsTheChosenPackage() {
        BuyTimesDialog dialog = new BuyTimesDialog(activity,
                Arrays.asList(visitTimes(11, "购买10次", 100.0), visitTimes(12, "购买20次", 180.0)), "2019-12-31 10:00:00");
        dialog.setOnConfirmListener(id -> results.add("buy " + id));
        dialog.show();
        TagFlowLayout tags = (TagFlowLayout) dialog.findViewById(R.id.tags_desc);
        TextView price = (TextView) dialog.findViewById(R.id.tv_price);
        // The first package is chosen on opening; the price text is "￥" followed by the double as
        // Java prints it.
        assertEquals("￥100.0", price.getText().toString());

        tags.getChildAt(1).performClick();
        assertEquals("￥180.0", price.getText().toString());
        // Tapping the chosen package again keeps it chosen.
        tags.getChildAt(1).performClick();
        // The selection holds position 1 only, not the earlier position 0.
        assertEquals(Collections.singleton(1), tags.getSelectedList());
        dialog.findViewById(R.id.confirm_btn).performClick();

        // The confirm listener gets the package id (12), not its position (1).
        assertEquals(Collections.singletonList("buy 12"), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tagFlowLayoutReportsItsSelection() {
        TagFlowLayout layout = new TagFlowLayout(activity, null);
        TagAdapter<String> adapter = new TagAdapter<String>(Arrays.asList("失眠", "头痛", "乏力")) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(activity);
                tv.setText(s);
                return tv;
            }
        };
        layout.setAdapter(adapter);
        // Position 0 is preselected before the listener is set, so no report is expected for it.
        adapter.setSelectedList(new HashSet<>(Collections.singletonList(0)));
        List<Set<Integer>> reported = new ArrayList<>();
        layout.setOnSelectListener(reported::add);

        layout.getChildAt(2).performClick();
        layout.getChildAt(0).performClick();
        // Tapping 2 adds it to the selection, reporting {0, 2}; tapping the already-selected 0
        // removes it, reporting {2}.
        assertEquals(Arrays.asList(set(0, 2), set(2)), reported);
        assertTrue(layout.getChildAt(2).isSelected());
        assertFalse(layout.getChildAt(0).isSelected());

        // A disabled layout keeps its selection.
        layout.setEnabled(false);
        // Clicking while disabled must neither change the selection nor report.
        layout.getChildAt(1).performClick();
        assertEquals(set(2), layout.getSelectedList());
    }

    @Test
    public void numberButtonKeepsTheCountWithinBounds() {
        NumberButton button = new NumberButton(activity);
        // The count is kept between 2 and 4.
        button.setMin(2).setMax(4).setBuyListener(new NumberButton.BuyListener() {
            @Override
            public void onBuyChange(int number) {
                results.add("change " + number);
            }

            @Override
            public void onBuyMax(int max) {
                results.add("max " + max);
            }

            @Override
            public void onBuyMin(int min) {
                results.add("min " + min);
            }
        });
        button.setNumber(9);
        // A number above the maximum is clamped to 4.
        assertEquals(4, button.getNumber());
        button.findViewById(R.id.button_add).performClick();
        button.findViewById(R.id.button_sub).performClick();
        button.findViewById(R.id.button_sub).performClick();
        button.findViewById(R.id.button_sub).performClick();
        // From 4 the add tap cannot go higher; the three subtracts give 3, then 2, then are
        // refused at 2.
        assertEquals(2, button.getNumber());
        // An emptied field counts as the minimum.
        ((TextView) button.findViewById(R.id.text_count)).setText("");
        // It stays empty while a new count is typed.
        assertEquals("", ((TextView) button.findViewById(R.id.text_count)).getText().toString());
        button.findViewById(R.id.button_add).performClick();

        // The empty field counts as 2, so one add gives 3.
        assertEquals(3, button.getNumber());
        // One "max 4" is expected from the clamp and the add at the limit together, then change 3,
        // change 2, the refusal min 2, and change 3 from the emptied field.
        assertEquals(Arrays.asList("max 4", "change 3", "change 2", "min 2", "change 3"), results);
    }

    private static ExtraVisitTimesBeans visitTimes(int id, String name, double price) {
        ExtraVisitTimesBeans bean = new ExtraVisitTimesBeans();
        bean.id = id;
        bean.name = name;
        bean.price = price;
        return bean;
    }

    private static Set<Integer> set(Integer... positions) {
        return new HashSet<>(Arrays.asList(positions));
    }

    /** Turns a wheel as a user does: the new value is reported to the wheel's listener. */
    private static void turn(NumberPicker wheel, int value) {
        // Calls NumberPicker's private setValueInternal with its second argument true, so the
        // listener is told.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheel, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /**
     * Clicks the first TextView, in view-tree order, whose text equals the label; contentEquals
     * also matches styled text.
     */
    private static void click(Dialog dialog, String text) {
        for (TextView view : views(dialog, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                view.performClick();
                return;
            }
        }
        // A missing label fails the test with the label in the message.
        throw new AssertionError("no " + text);
    }

    private static <T extends View> List<T> views(Dialog dialog, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), type, found);
        return found;
    }

    /**
     * Depth-first in child order; once a view matches, its children are not searched, so views
     * nested inside a match are never collected.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    @Test
    public void securityPwdDialogReportsAtTheSixthDigitAndWarns() {
        // Indexed by digit, so keys[c - '0'] is the button for character c.
        int[] keys = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
                R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
        String[] pwd = new String[1];
        SecurityPwdDialog dialog = new SecurityPwdDialog(activity);
        dialog.setOnInputCompleteListener(p -> pwd[0] = p);
        dialog.show();
        for (char c : "12390".toCharArray()) {
            dialog.findViewById(keys[c - '0']).performClick();
        }
        // Five digits are not enough for the listener to be called.
        assertNull(pwd[0]);
        dialog.findViewById(R.id.button_del).performClick();
        dialog.findViewById(keys[4]).performClick();
        dialog.findViewById(keys[5]).performClick();
        // Delete removes the 0, and 4 then 5 make "123945", reported as soon as the sixth digit
        // goes in.
        assertEquals("123945", pwd[0]);

        dialog.showWarning("密码错误，还可输入2次", true);
        TextView warn = dialog.findViewById(R.id.tv_warn);
        assertEquals(View.VISIBLE, warn.getVisibility());
        assertEquals("密码错误，还可输入2次", warn.getText().toString());
        pwd[0] = null;
        for (int i = 0; i < 6; i++) {
            dialog.findViewById(keys[1]).performClick();
        }
        // After the warning, six more presses are expected to report nothing.
        assertNull(pwd[0]);

        dialog.findViewById(R.id.tv_forgetpwd).performClick();
        assertEquals(ForgetPayPwdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadingDialogShowsWhileARequestRuns() {
        RxSubscriber<String> request = new RxSubscriber<String>(activity) {
            @Override
            protected void _onNext(String s) {
            }

            @Override
            protected void _onError(String message) {
            }
        };
        // Calling onStart by hand must show the loading dialog; no request is made.
        request.onStart();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("加载中...", ((TextView) loading.findViewById(R.id.id_tv_loading_dialog_text)).getText().toString());
        // Completion must dismiss the same dialog.
        request.onCompleted();
        assertFalse(loading.isShowing());
    }
}
