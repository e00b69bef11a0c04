/*
 * Covers the app's start: SplashActivity's guide pager and the stored version that decides whether
 * it shows, MainActivity's bottom bar and double-back exit, and the bell's unread dot fed by the
 * server and by GeTui pushes. It also covers the update dialog, whose download goes through
 * DownloadManager to ApkInstallReceiver. Timed behaviour, such as the splash delay and the back
 * window, is checked by idling the main looper for set spans. started is shared by the tests to
 * read which screen an activity opened, skipping intents with no component.
 */
package com.daldevel.sthealth.ui.main;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.download.ApkInstaller;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.receiver.ApkInstallReceiver;
import com.daldevel.sthealth.service.GeTuiIntentService;
import com.daldevel.sthealth.ui.main.activity.MainActivity;
import com.daldevel.sthealth.ui.main.activity.SplashActivity;
import com.daldevel.sthealth.ui.main.fragment.HealthyDataFragment;
import com.daldevel.sthealth.ui.main.fragment.HomeFragment;
import com.daldevel.sthealth.ui.main.fragment.MallFragment;
import com.daldevel.sthealth.ui.main.fragment.MineFragment;
import com.daldevel.sthealth.ui.zone.activity.LoginActivity;
import com.daldevel.sthealth.ui.zone.activity.MessageActivity;
import com.daldevel.sthealth.util.PreferenceUtil;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (splash, guide, main screen), the bottom bar, the bell, the push and the update.
 */
public class LauncherTest extends ServerTest {

    /**
     * Drains started intents until it meets one with a component and returns its class name, or
     * null when none are left; each call consumes what it reads.
     */
    static String started(android.app.Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void guideShowsOncePerVersionAndItsLastPageOpensTheMainScreen() throws Exception {
        // On the first start the guide pager is visible with three pages.
        SplashActivity first = Robolectric.setupActivity(SplashActivity.class);
        ViewPager pager = first.findViewById(R.id.view_pager);
        SeekBar scrubber = first.findViewById(R.id.seekbar);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        // The scrubber snaps the pages: 80 and above the last, 30 to 79 the middle one.
        first.onProgressChanged(scrubber, 90, true);
        first.onStopTrackingTouch(scrubber);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(100, scrubber.getProgress());
        first.onProgressChanged(scrubber, 40, true);
        first.onStopTrackingTouch(scrubber);
        assertEquals(1, pager.getCurrentItem());
        first.onProgressChanged(scrubber, 95, true);
        first.onStopTrackingTouch(scrubber);
        click(first, R.id.experience);
        assertEquals(MainActivity.class.getName(), started(first));
        assertTrue(first.isFinishing());

        // The same version again: no guide, the main screen after two seconds.
        SplashActivity later = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(View.GONE, later.findViewById(R.id.view_pager).getVisibility());
        // The main looper is idled in two steps: nothing has started at 1500 ms, and MainActivity
        // has started by 2100 ms, which brackets the two-second delay.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(started(later));
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), started(later));
        assertTrue(later.isFinishing());

        // A new version shows it once more.
        PreferenceUtil.putPreference(RuntimeEnvironment.getApplication(), "versionname", "V3.0.0");
        SplashActivity upgraded = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(View.VISIBLE, upgraded.findViewById(R.id.view_pager).getVisibility());
    }

    @Test
    public void bottomBarSwitchesTheTabsAndBackTwiceLeaves() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        LinearLayout bar = main.findViewById(R.id.main_bottome_switcher_container);
        Class<?>[] tabs = {HomeFragment.class, MallFragment.class, HealthyDataFragment.class, MineFragment.class};
        // Visits tabs 1, 2, 3 and back to 0, so every tab, home included, is reached by a click
        // that changes the tab. After each click the container must hold that tab's fragment
        // class, and only the current tab's button is disabled.
        for (int i : new int[]{1, 2, 3, 0}) {
            bar.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(tabs[i].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)));
            for (int j = 0; j < 4; j++) {
                assertEquals(i != j, bar.getChildAt(j).isEnabled());
            }
        }
        main.onBackPressed();
        // The first press does not leave.
        assertFalse(main.isFinishing());
        // The second press counts within one second only.
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bellShowsTheUnreadDotAndOpensTheMessagesOrTheLogin() throws Exception {
        MainActivity out = Robolectric.setupActivity(MainActivity.class);
        // Logged out, the bell leads to the login screen.
        click(out, R.id.mynews);
        assertEquals(LoginActivity.class.getName(), started(out));

        logIn("13800000000", "abc123");
        // The seed user has unread visit replies.
        int unread = Integer.parseInt(RetrofitManager.getInstance("").mServices.unReadCount()
                .map(new HttpResultFunc<String>()).toBlocking().first());
        assertTrue(unread > 0);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View dot = main.findViewById(R.id.image_right_point);
        // The main screen asks for the count itself, so the dot is waited for.
        assertTrue(Screen.settle(() -> dot.getVisibility() == View.VISIBLE, 5000));
        click(main, R.id.mynews);
        assertEquals(MessageActivity.class.getName(), started(main));

        // A push's count reaches the bell.
        push("3");
        assertEquals(View.VISIBLE, dot.getVisibility());
        push("0");
        assertEquals(View.GONE, dot.getVisibility());
    }

    /**
     * Hands the payload bytes directly to the push service's handler, then idles the main looper
     * so the update it posts reaches the bell.
     */
    private static void push(String payload) {
        GTTransmitMessage message = new GTTransmitMessage();
        message.setPayload(payload.getBytes());
        new GeTuiIntentService().onReceiveMessageData(RuntimeEnvironment.getApplication(), message);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the installed versionCode that is compared with the server's ranges, starts the main
     * screen and returns the update dialog, or null when none shows within the wait.
     */
    private AlertDialog updateDialog(int versionCode) throws Exception {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionCode = versionCode;
        Robolectric.setupActivity(MainActivity.class);
        // With no update due, this waits the full time and finds no dialog.
        Screen.settle(() -> ShadowDialog.getLatestDialog() != null, 5000);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionOffersTheDownloadAndTheFileGoesToTheInstaller() throws Exception {
        // The server's ranges: forced [1, 10), recommended [10, 13); this build is 12.
        AlertDialog dialog = updateDialog(12);
        assertTrue(dialog.isShowing());
        // A recommended update keeps its negative button, so it can be declined.
        assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        // Exactly one download was queued, under the id that ApkInstaller stored.
        assertEquals(1, shadow.getRequestCount());
        long id = ApkInstaller.getDownloadId(RuntimeEnvironment.getApplication());
        DownloadManager.Request request = shadow.getRequest(id);
        // The file comes from the same test server, under /download/ in place of the API's
        // /medicine/ path.
        assertTrue(shadowOf(request).getUri().toString().startsWith(server.baseUrl().replace("/medicine/", "/download/")));
        // The system finishes the download and tells the receiver.
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(apk)) {
            o.write(1);
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // FileProvider keeps the roots it first read, under an earlier test's files directory.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        // A completion for another id (id + 1 replaces the extra) starts nothing; the matching id
        // starts a view intent for the package archive whose URI ends with the file's name.
        new ApkInstallReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(done).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        new ApkInstallReceiver().onReceive(RuntimeEnvironment.getApplication(), done);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith(apk.getName()));
    }

    @Test
    public void forcedUpdateOffersNothingElseAndNoUpdateShowsNoDialog() throws Exception {
        // Version 5 falls in the forced range: there is no negative button, and back does not
        // dismiss the dialog.
        AlertDialog forced = updateDialog(5);
        assertTrue(forced.isShowing());
        assertFalse(forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        // Clearing the shown dialogs keeps the forced dialog from being returned as the latest;
        // version 13 is past both ranges, so no dialog appears.
        ShadowDialog.reset();
        assertNull(updateDialog(13));
    }
}
