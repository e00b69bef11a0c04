/*
 * Covers the signed-in daily screens: sign-in with state ratings and body measurements, the paged
 * and ranged expense records, and the two coupon tabs. Each test signs in through logIn, reads
 * list sizes through count or the adapter and waits on Screen.settle for server replies.
 * PayTestState reads the user's stored values on the server to build expected numbers. The coupon
 * test swaps RxJava's IO scheduler through RxJavaHooks so it can hold requests and run them in a
 * chosen order, and it resets the hook in finally.
 */
package com.daldevel.sthealth.ui.zone;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.model.net.bean.StatesInfoBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.zone.activity.ExpenseRecordActivity;
import com.daldevel.sthealth.ui.zone.activity.MyCouponActivity;
import com.daldevel.sthealth.ui.zone.activity.SigninActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.PayTestState;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Daily sign-in and states, expense records and coupons.
 */
public class DailyTest extends ServerTest {

    /**
     * The int list is a view id, not a position.
     */
    private static int count(android.app.Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void signInOnceADayAndSaveTheStates() throws Exception {
        logIn("13800000000", "abc123");
        SigninActivity signin = Robolectric.setupActivity(SigninActivity.class);
        TextView signed = signin.findViewById(R.id.tv_issigned);
        assertEquals("未签到", signed.getText().toString());
        assertFalse(((TextView) signin.findViewById(R.id.tv_lunarday)).getText().toString().isEmpty());
        RecyclerView states = signin.findViewById(R.id.recyclerview);
        // The server answers with three state rows.
        assertTrue(Screen.settle(() -> states.getAdapter().getItemCount() == 3, 5000));

        // Credits are read from the server before signing in, so the shown total must be that
        // number plus one; 12 stored shows 13.
        int credits = Integer.parseInt(PayTestState.get(server, "13800000000", "totalCredits"));
        click(signin, R.id.tv_issigned);
        assertTrue(Screen.settle(() -> "已签到".equals(signed.getText().toString()), 5000));
        assertEquals(String.valueOf(credits + 1), ((TextView) signin.findViewById(R.id.tv_integer)).getText().toString());
        click(signin, R.id.tv_issigned);
        // A second click must not send another sign request, so the log holds exactly one sign
        // line. It is counted at once, without waiting.
        assertEquals(1, server.log().stream().filter(l -> l.contains("personalCenter/sign ->")).count());

        // Ratings tapped on the bars (one tick a degree) and a note, weight and measurements; saved once for today.
        // The list is reversed: 精神 is the last position.
        View mood = Views.row(states, 2);
        ((ViewGroup) mood.findViewById(R.id.pbbar)).getChildAt(4).performClick();
        assertEquals("很好", Views.text(mood, R.id.tv_level));
        View sleep = Views.row(states, 1);
        ((ViewGroup) sleep.findViewById(R.id.pbbar)).getChildAt(3).performClick();
        assertEquals("较好", Views.text(sleep, R.id.tv_level));
        ((TextView) Views.row(states, 0).findViewById(R.id.et_record)).setText("头有点疼");
        // tv_others reveals the measurement fields. The waist is left empty on purpose, so it must
        // come back empty.
        click(signin, R.id.tv_others);
        type(signin, R.id.et_weight, "60");
        type(signin, R.id.et_bust, "90");
        type(signin, R.id.et_hips, "95");
        click(signin, R.id.btn_confirm);
        assertTrue(Screen.settle(signin::isFinishing, 5000));

        // A new screen reads today's record back. The typed values return, the confirm button is
        // hidden and the sign-in is kept.
        SigninActivity again = Robolectric.setupActivity(SigninActivity.class);
        TextView weight = again.findViewById(R.id.et_weight);
        assertTrue(Screen.settle(() -> "60".equals(weight.getText().toString()), 5000));
        assertEquals("90", ((TextView) again.findViewById(R.id.et_bust)).getText().toString());
        assertEquals("", ((TextView) again.findViewById(R.id.et_waist)).getText().toString());
        assertEquals("95", ((TextView) again.findViewById(R.id.et_hips)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.btn_confirm).getVisibility());
        assertEquals("已签到", ((TextView) again.findViewById(R.id.tv_issigned)).getText().toString());
        // The request carries an empty date. The reply is read synchronously with
        // toBlocking().first() and indexed by stateTypeId.
        Map<String, Object> today = new HashMap<>();
        today.put("date", "");
        Map<Integer, String> degrees = new HashMap<>();
        for (StatesInfoBean.StateInfo info : RetrofitManager.getInstance("").mServices.getStateInfos(today)
                .map(new HttpResultFunc<>()).toBlocking().first().stateInfo) degrees.put(info.stateTypeId, info.degree);
        // Type 1 holds the mood row's level (position 2) and type 2 the sleep row's (position 1),
        // which matches the reversed list.
        assertEquals("很好", degrees.get(1));
        assertEquals("较好", degrees.get(2));
        assertTrue(logged("GET /medicine/v1.0.0/personalCenter/getSignDates/3 -> 0"));
    }

    @Test
    public void expensesByRangePageByPage() throws Exception {
        logIn("13800000000", "abc123");
        // Counts include the list's footer; pages hold 15 records, newest first.
        ExpenseRecordActivity expenses = Robolectric.setupActivity(ExpenseRecordActivity.class);
        RecyclerView list = expenses.findViewById(R.id.recycler_view);
        // 16 is 15 records plus the footer. Scrolling to the footer at 15 loads the next page, and
        // 21 means 20 records plus the footer, so the second page brought 5.
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 16, 5000));
        list.scrollToPosition(15);
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 21, 5000));
        list.scrollToPosition(19);
        assertTrue(Screen.settle(() -> list.findViewHolderForAdapterPosition(19) != null, 5000));
        // Row 19 is the twentieth, oldest record shown. Its time starts with the date 70 days
        // back, in LocalDate's ISO form with dots in place of hyphens.
        TextView oldest = list.findViewHolderForAdapterPosition(19).itemView.findViewById(R.id.tv_time);
        assertTrue(oldest.getText().toString().startsWith(LocalDate.now().minusDays(70).toString().replace("-", ".")));

        ViewGroup range = expenses.findViewById(R.id.switchButton);
        // Each switchButton child picks a range and reloads the list. With the footer counted,
        // child 1 gives 7 records, child 2 gives 2, and child 0 returns to the first page of 15.
        range.getChildAt(1).performClick();
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 8, 5000));
        range.getChildAt(2).performClick();
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 3, 5000));
        range.getChildAt(0).performClick();
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 16, 5000));
    }

    @Test
    public void couponsUsableAndHistory() throws Exception {
        logIn("13800000000", "abc123");
        MyCouponActivity coupons = Robolectric.setupActivity(MyCouponActivity.class);
        // Counts include the list's footer: one usable coupon, then one used and one expired.
        assertTrue(Screen.settle(() -> count(coupons, R.id.recycler_view) == 2, 5000));
        ((ViewGroup) coupons.findViewById(R.id.nts)).getChildAt(1).performClick();
        // Tab 1 is the history, whose list of one used and one expired coupon replaces the usable
        // one.
        assertTrue(Screen.settle(() -> count(coupons, R.id.recycler_view) == 3, 5000));

        // History replies that come after the user went back to the usable tab leave its list.
        List<Runnable> held = new ArrayList<>();
        // Every IO-scheduled task is stored in held instead of being run, so no request goes out
        // until the test runs it by hand.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(held::add));
        try {
            MyCouponActivity again = Robolectric.setupActivity(MyCouponActivity.class);
            ViewGroup tabs = again.findViewById(R.id.nts);
            tabs.getChildAt(1).performClick();
            tabs.getChildAt(0).performClick();
            // A copy is taken so the indexes stay fixed even if running a task adds more work to
            // held.
            List<Runnable> requests = new ArrayList<>(held);
            // The queued tasks run out of the order they were scheduled, and the main looper is
            // drained after each so every reply is delivered before the next task runs. The final
            // count of 2 is the usable tab's list, left in place by the late history replies.
            for (int i : new int[]{0, 3, 1, 2}) {
                requests.get(i).run();
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, count(again, R.id.recycler_view));
        } finally {
            // Runs in finally so the IO scheduler is restored even when an assertion fails, and
            // other tests do not queue their requests.
            RxJavaHooks.reset();
        }
    }
}
