/*
 * Drives each of the four bottom tabs of MainActivity under Robolectric and checks what each one
 * draws and starts, first signed out and then after logIn. Each test builds a fresh MainActivity
 * through tab, which clicks the switcher child at the given index and drains the main looper. The
 * helpers shown, list and tap then read the fragment that currently fills the main container.
 * Server replies are awaited with Screen.settle, and started screens are read from the activity's
 * shadow as intents or through started. Dialog gates are passed with confirmDialog, and
 * PayTestState reads or changes the server's user records between steps.
 */
package com.daldevel.sthealth.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.model.net.bean.ClinicBean;
import com.daldevel.sthealth.ui.health.activity.HealthEvaluationActivity;
import com.daldevel.sthealth.ui.home.activity.InquiryActivity;
import com.daldevel.sthealth.ui.home.activity.SeeDoctorRecordActivity;
import com.daldevel.sthealth.ui.main.activity.MainActivity;
import com.daldevel.sthealth.ui.main.activity.MallActivity;
import com.daldevel.sthealth.ui.main.activity.WebViewActivity;
import com.daldevel.sthealth.ui.main.fragment.HomeFragment;
import com.daldevel.sthealth.ui.zone.activity.ApproveActivity;
import com.daldevel.sthealth.ui.zone.activity.LoginActivity;
import com.daldevel.sthealth.ui.zone.activity.MyOrderActivity;
import com.daldevel.sthealth.ui.zone.activity.MyVipActivity;
import com.daldevel.sthealth.ui.zone.activity.ServiceActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;

import backend.PayTestState;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static com.daldevel.sthealth.ui.main.LauncherTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The four tabs of the main screen against the stand-in server.
 */
public class TabsTest extends ServerTest {

    /**
     * Builds a new MainActivity on every call, so nothing carries over from an earlier call. The
     * index is the child position in the bottom switcher, and the tests below use 0 for home, 1
     * for mall, 2 for health data and 3 for mine.
     */
    private MainActivity tab(int which) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((LinearLayout) main.findViewById(R.id.main_bottome_switcher_container)).getChildAt(which).performClick();
        // Drains the work that the click posted, such as switching the fragment, so the caller
        // sees the new tab.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * The helpers below dereference this result without a check, so they throw
     * NullPointerException if the container is empty.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /**
     * Each tab fragment used here is expected to hold a RecyclerView with the id recyclerview.
     */
    private static RecyclerView list(MainActivity main) {
        return shown(main).getView().findViewById(R.id.recyclerview);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * scroll the row into place first, as the home test does before clicking row 1.
     */
    private static void clickRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Looks the id up inside the shown fragment's view, not the activity's, then drains the looper
     * so a started activity or dialog is visible to the caller.
     */
    private static void tap(MainActivity main, int id) {
        shown(main).getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Confirms the membership (or other) dialog that a gate shows; the update offer may come after it. */
    private static void confirmDialog() {
        // Walks from the newest dialog to the oldest and confirms the first one found that is
        // still showing and has a confirm_btn. A newer dialog without that button, or one already
        // dismissed, is passed over.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.confirm_btn) != null) {
                shown.get(i).findViewById(R.id.confirm_btn).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no showing dialog had a confirm button, meaning the gate opened
        // nothing to confirm.
        throw new AssertionError("no dialog to confirm");
    }

    @Test
    public void homeListsArticlesPageAfterPageRefreshesAndOpensThem() throws Exception {
        // The count of 17 is the header plus 15 articles plus the footer. Row 1 is therefore the
        // first article, since the header sits at 0.
        MainActivity main = tab(0);
        RecyclerView list = list(main);
        // Header, the first 15 articles and the loading footer.
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 17, 5000));
        // The banner shows the server's three and opens the first one's page.
        ViewPager banner = (ViewPager) ((ViewGroup) shown(main).getView().findViewById(R.id.homebanner)).getChildAt(0);
        // The banner's ViewPager is the first child of homebanner, and its adapter may still be
        // null while loading, so the wait checks for null before counting.
        assertTrue(Screen.settle(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3, 5000));
        banner.getChildAt(0).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the later read after
        // clickRow sees only the article's intent.
        Intent page = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.example.com/banner/vip.html", page.getStringExtra("url"));
        // Scrolling to the footer at position 16 asks for the next page, after which the count
        // must reach 20.
        list.scrollToPosition(16);
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 20, 5000));
        ((HomeFragment) shown(main)).onRefresh();
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 17, 5000));
        // Scrolling back and draining the looper gives row 1 a bound view holder for clickRow.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        clickRow(list, 1);
        Intent web = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("春季养肝小常识", web.getStringExtra("title"));
        assertEquals("https://www.example.com/knowledge/1.html", web.getStringExtra("url"));
    }

    @Test
    public void homeShortcutsNeedALoginAndLeadToTheirScreens() throws Exception {
        MainActivity out = tab(0);
        // The newbie guide is searched for in the window's decor view, not in the fragment's view.
        View guide = out.getWindow().getDecorView().findViewById(R.id.guide_btn);
        assertNotNull(guide);
        guide.performClick();
        tap(out, R.id.fastdoctor);
        // started, imported from LauncherTest, gives the class name of the screen that was
        // started. A signed-out shortcut leads to the login.
        assertEquals(LoginActivity.class.getName(), started(out));

        logIn("13800000000", "abc123");
        // A fresh tab(0) is built after logIn so the home tab reads the signed-in state.
        MainActivity main = tab(0);
        // The newbie guide shows once.
        assertNull(main.getWindow().getDecorView().findViewById(R.id.guide_btn));
        tap(main, R.id.latestrecord);
        assertEquals(SeeDoctorRecordActivity.class.getName(), started(main));
        tap(main, R.id.queryorder);
        assertEquals(MyOrderActivity.class.getName(), started(main));
        // Evaluation is for members: the seed user is none, so the VIP centre is offered.
        tap(main, R.id.healthy);
        // The evaluation shortcut first shows a dialog for the non-member, and only confirming it
        // starts MyVipActivity.
        confirmDialog();
        assertEquals(MyVipActivity.class.getName(), started(main));
        // The consultation: no visits left leads to the VIP centre, a paid combo's visits to the inquiry.
        assertEquals(MyVipActivity.class.getName(), startedBy(main, R.id.fastdoctor));
        // Records a membership for the seed user on the server, so the same tap now finds visits
        // left and leads to InquiryActivity.
        PayTestState.giveMembership(server, "13800000000", 5);
        assertEquals(InquiryActivity.class.getName(), startedBy(main, R.id.fastdoctor));
    }

    /** Taps and waits for the screen that the server's answer starts. */
    private static String startedBy(MainActivity main, int id) throws InterruptedException {
        // next is a one-element array so the lambda can store the first non-null result of
        // started. Once it is set, the || short-circuits and started is not called again. settle's
        // result is not asserted: if nothing starts in time, null is returned and the caller's
        // assertEquals fails.
        tap(main, id);
        String[] next = new String[1];
        Screen.settle(() -> next[0] != null || (next[0] = started(main)) != null, 5000);
        return next[0];
    }

    @Test
    public void mallListsTheClinicsAndOpensOne() throws Exception {
        // The mall tab lists the server's 3 clinics. The clinic travels to MallActivity as a
        // Serializable ClinicBean under the data extra, which is why its name field can be
        // checked.
        MainActivity main = tab(1);
        RecyclerView list = list(main);
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 3, 5000));
        clickRow(list, 1);
        Intent clinic = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(MallActivity.class.getName(), clinic.getComponent().getClassName());
        assertEquals("神庭中医馆（西湖店）", ((ClinicBean) clinic.getSerializableExtra("data")).name);
    }

    @Test
    public void healthDataShowsTheCompletenessAndAdviceAndGatesItsEntries() throws Exception {
        // Signed out, the evaluating entry leads to the login instead of the evaluation.
        MainActivity out = tab(2);
        tap(out, R.id.evaluating);
        assertEquals(LoginActivity.class.getName(), started(out));

        logIn("13800000000", "abc123");
        MainActivity main = tab(2);
        TextView mydata = shown(main).getView().findViewById(R.id.mydatastate);
        // mydatastate is filled from the server's answer, so it is waited for. lifedata and
        // healthyscore are read directly after that.
        assertTrue(Screen.settle(() -> "未填写".equals(mydata.getText().toString()), 5000));
        assertEquals("选填", ((TextView) shown(main).getView().findViewById(R.id.lifedata)).getText().toString());
        // No score for a non-member.
        assertEquals("", ((TextView) shown(main).getView().findViewById(R.id.healthyscore)).getText().toString());
        RecyclerView advice = list(main);
        // The seed user's advice list holds a single item.
        assertTrue(Screen.settle(() -> advice.getAdapter().getItemCount() == 1, 5000));
        tap(main, R.id.evaluating);
        assertEquals(HealthEvaluationActivity.class.getName(), started(main));
        tap(main, R.id.homevip);
        // homevip is gated by a dialog in the same way as the home tab's evaluation shortcut.
        confirmDialog();
        assertEquals(MyVipActivity.class.getName(), started(main));
    }

    @Test
    public void mineShowsTheProfileAndOpensEachEntryOrTheLogin() throws Exception {
        MainActivity out = tab(3);
        // Signed out, tv_login is visible. orders leads to the login, while service opens without
        // one.
        assertEquals(View.VISIBLE, shown(out).getView().findViewById(R.id.tv_login).getVisibility());
        tap(out, R.id.orders);
        assertEquals(LoginActivity.class.getName(), started(out));
        tap(out, R.id.service);
        assertEquals(ServiceActivity.class.getName(), started(out));

        logIn("13800000000", "abc123");
        // The profile drawn from the cache, then again from the server's answer.
        Object cached = AppConfig.userInfo;
        MainActivity main = tab(3);
        View mine = shown(main).getView();
        assertTrue(Screen.settle(() -> AppConfig.userInfo != cached, 5000));
        assertEquals("Demo", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("未开通", ((TextView) mine.findViewById(R.id.tv_viptype)).getText().toString());
        assertEquals("未认证", ((TextView) mine.findViewById(R.id.tv_approve)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_login).getVisibility());
        tap(main, R.id.orders);
        assertEquals(MyOrderActivity.class.getName(), started(main));
        tap(main, R.id.ll_vip);
        assertEquals(MyVipActivity.class.getName(), started(main));
        // The invite goes to the share board with the share page and the user's invite code.
        tap(main, R.id.invite);
        // The invite shows a share board dialog. ShareAction.lastOpened() is read for the UMWeb
        // media it carried.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        UMWeb invite = ShareAction.lastOpened().getMedia();
        assertEquals("http://www.health-app.example/share-download/share.html", invite.getUrl());
        // The description must end with the invite code that the server stores for this user, read
        // back through PayTestState.
        assertTrue(invite.getDescription().endsWith("用户邀请码：" + PayTestState.get(server, "13800000000", "inviteNumber")));
        // Becoming a salesman needs a verified real name first.
        AppConfig.userInfo.beSalesman = "3";
        tap(main, R.id.ll_share);
        confirmDialog();
        assertEquals(ApproveActivity.class.getName(), started(main));
    }
}
