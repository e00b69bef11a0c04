/*
 * Drives the health-record screens end to end against the server set up by ServerTest. The tests
 * fill in and save the profile, add, open and delete travel and education entries, and check that
 * lists and completeness states follow each step. Each test logs in, builds activities with
 * Robolectric, and waits with Screen.settle for asynchronous replies before it asserts. The static
 * helpers at the end confirm picker dialogs, tap list rows, wait for areas and read completeness;
 * LifeTest and RecordsTest share them.
 */
package com.daldevel.sthealth.ui.health;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.commonwidget.SmoothCheckBox;
import com.daldevel.sthealth.model.net.bean.UserInfo;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.health.activity.HealthDataActivity;
import com.daldevel.sthealth.ui.health.activity.MyEducationActivity;
import com.daldevel.sthealth.ui.health.activity.MyLifeActivity;
import com.daldevel.sthealth.ui.health.activity.MySecretActivity;
import com.daldevel.sthealth.ui.health.activity.MyTravelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The health-record jobs through their screens and the stand-in server.
 */
public class HealthTest extends ServerTest {

    @Test
    public void profileIsRefusedWhenIncompleteThenSavedAndLoadedBack() throws Exception {
        logIn("13800000000", "abc123");
        HealthDataActivity data = Robolectric.setupActivity(HealthDataActivity.class);
        // The root layout becomes visible only once the profile has loaded, so this waits for the
        // reply before anything is typed.
        assertTrue(Screen.settle(() -> data.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE, 5000));

        // Clears earlier toasts so the assertion below reads only the toast from this save
        // attempt.
        ShadowToast.reset();
        // Saving the empty form must be refused on the screen: a warning toast appears and no
        // editIllnessInfo request is logged.
        click(data, R.id.tv_right);
        assertEquals("姓名，性别，年龄，出生地只能填写一次，请认真填写！", ShadowToast.getTextOfLatestToast());
        assertTrue(!logged("editIllnessInfo"));

        type(data, R.id.username, "张三");
        ((SmoothCheckBox) data.findViewById(R.id.male)).setChecked(true);
        // Birthday and birthplace are set through their pickers with the default selection. The
        // birthplace picker only opens after the areas arrive, hence the wait between them.
        click(data, R.id.birthday);
        confirm();
        areasLoaded(data);
        click(data, R.id.birthplace);
        confirm();
        type(data, R.id.height, "175");
        type(data, R.id.et_bust, "90");
        click(data, R.id.tv_right);
        // A successful save finishes the screen.
        assertTrue(Screen.settle(data::isFinishing, 5000));

        // Logging in again refreshes the user before the profile screen opens a second time, so
        // the fields shown come from the server.
        logIn("13800000000", "abc123");
        HealthDataActivity again = Robolectric.setupActivity(HealthDataActivity.class);
        assertTrue(Screen.settle(() -> text(again, R.id.username).equals("张三"), 5000));
        // The default area picked earlier comes back as province, city and district joined with
        // hyphens.
        assertEquals("湖南省-长沙市-岳麓区", text(again, R.id.birthplace));
        assertEquals("175", text(again, R.id.height));
        assertEquals("90", text(again, R.id.et_bust));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_record1).getVisibility());
        // Gender is given once: the other choice is gone.
        assertEquals(View.GONE, again.findViewById(R.id.female).getVisibility());
    }

    @Test
    public void travelIsAddedShownAndDeleted() throws Exception {
        logIn("13800000000", "abc123");
        // Kept as a controller so the life screen can be paused and resumed later; the tests rely
        // on that resume to see its lists refreshed.
        ActivityController<MyLifeActivity> lc = Robolectric.buildActivity(MyLifeActivity.class).setup();
        MyLifeActivity life = lc.get();
        click(life, R.id.tv_addtravel);
        // The add screen is built from the intent the life screen started, so it gets whatever
        // extras that screen put in.
        MyTravelActivity add = Robolectric.buildActivity(MyTravelActivity.class,
                shadowOf(life).getNextStartedActivity()).setup().get();
        type(add, R.id.et_place, "桂林");
        click(add, R.id.et_time);
        confirm();
        click(add, R.id.tv_right);
        assertTrue(Screen.settle(add::isFinishing, 5000));

        RecyclerView travels = life.findViewById(R.id.rv_travle);
        lc.pause().resume();
        assertTrue(Screen.settle(() -> travels.getAdapter().getItemCount() == 1, 5000));
        // Tapping the row opens the same travel screen, now showing the saved entry.
        tapRow(travels, 0);
        MyTravelActivity shown = Robolectric.buildActivity(MyTravelActivity.class,
                shadowOf(life).getNextStartedActivity()).setup().get();
        assertEquals("桂林", text(shown, R.id.tv_place));
        click(shown, R.id.tv_right);
        // Delete goes through a confirmation dialog, and the request is sent only from its confirm
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(Screen.settle(shown::isFinishing, 5000));
        lc.pause().resume();
        assertTrue(Screen.settle(() -> travels.getAdapter().getItemCount() == 0, 5000));
    }

    @Test
    public void educationIsAddedShownAndDeletedAndTheListFollows() throws Exception {
        logIn("13800000000", "abc123");
        MySecretActivity secret = Robolectric.setupActivity(MySecretActivity.class);
        click(secret, R.id.tv_addeducation);
        // Started for a result, which is handed back by hand once the add screen has finished.
        Intent intent = shadowOf(secret).getNextStartedActivityForResult().intent;
        MyEducationActivity add = Robolectric.buildActivity(MyEducationActivity.class, intent).setup().get();
        type(add, R.id.et_school, "湖南大学");
        type(add, R.id.et_major, "医学");
        click(add, R.id.et_background);
        // The background picker closes with its own finish button rather than the confirm text
        // that the other pickers use.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        click(add, R.id.et_time);
        confirm();
        click(add, R.id.btn_confirm);
        assertTrue(Screen.settle(add::isFinishing, 5000));
        // The result is delivered by hand to the waiting secret screen, after which its list must
        // hold the new entry.
        shadowOf(secret).receiveResult(intent, Activity.RESULT_OK, null);

        RecyclerView list = secret.findViewById(R.id.rv_education);
        assertTrue(Screen.settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5000));
        // One education entry moves the secret completeness to 2, read straight from the server.
        assertEquals("2", integrity().secretIntegrity);
        tapRow(list, 0);
        MyEducationActivity shown = Robolectric.buildActivity(MyEducationActivity.class,
                shadowOf(secret).getNextStartedActivity()).setup().get();
        assertEquals("湖南大学", text(shown, R.id.tv_school));
        click(shown, R.id.tv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(Screen.settle(shown::isFinishing, 5000));
        // A fresh screen is opened instead of reusing the old one, and the wait is for its
        // getSecrets request to be logged.
        MySecretActivity reopened = Robolectric.setupActivity(MySecretActivity.class);
        RecyclerView after = reopened.findViewById(R.id.rv_education);
        assertTrue(Screen.settle(() -> logged("getSecrets") && after.getAdapter() != null, 5000));
        // A condition that never holds turns settle into a 300 ms pause, and its result is
        // ignored, so the reply has time to fill the adapter before the count is read.
        Screen.settle(() -> false, 300);
        assertEquals(0, after.getAdapter().getItemCount());
        // With the entry gone, the completeness falls back to 0.
        assertEquals("0", integrity().secretIntegrity);
    }

    /** Waits until the screen's AreaPicker holds the server's areas, so a tap opens it. */
    static void areasLoaded(Object screen) throws InterruptedException {
        // The picker is reached through two private fields by reflection; pickerView stays null
        // until the areas have arrived.
        assertTrue(Screen.settle(() -> ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "optionPicker"), "pickerView") != null, 5000));
    }

    /** The completeness states that the health tab shows, as the server gives them to it. */
    static UserInfo integrity() {
        // Calls the completeness endpoint directly and blocks for its first reply. HttpResultFunc
        // unwraps it, so a nonzero code throws instead of returning.
        return RetrofitManager.getInstance("").mServices.getDataIntegrity().map(new HttpResultFunc<>()).toBlocking().first();
    }

    /** Clicks "确定" in the latest dialog (the time and area pickers). */
    public static void confirm() {
        // The latest dialog is taken to be the picker just opened; a null here means the click
        // opened nothing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        clickText(dialog.getWindow().getDecorView(), "确定");
    }

    /**
     * Searches the view tree depth first for the first shown TextView whose text equals the given
     * text, and hidden matches are skipped. On a match it clicks the view, drains the main looper
     * so the click's posted work runs, and returns true; otherwise it returns false.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            v.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static void tapRow(RecyclerView list, int position) {
        // Rows exist as children only after layout, so the list is measured and placed in a 1000
        // by 2000 frame first. The position is a child index, so it counts only rows that fit in
        // that frame.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(position).performClick();
        // Runs the work posted by the click, such as starting the next screen, before the caller
        // looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

}
