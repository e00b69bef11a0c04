/*
 * Walks the consultation flow on Robolectric against the test server that ServerTest provides. It
 * goes screen by screen from the entry screen to the new visit's message thread, and checks the
 * rules along the way: the seek bar bands, duplicate parts, the data-check redirects, and the
 * no-visits and agreement branch. The screens share their choices through static AppConfig fields
 * and through the intents they start, so member clears those fields and sets the user's server
 * state with PayTestState before each test. Each hand-off goes through next, which builds the
 * target from the intent the previous screen started, so screens must be driven in flow order.
 * Server replies arrive asynchronously, hence the Screen.settle waits.
 */
package com.daldevel.sthealth.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.ui.health.activity.HealthDataActivity;
import com.daldevel.sthealth.ui.health.activity.LifeDataActivity;
import com.daldevel.sthealth.ui.home.activity.ChooseDiseaseActivity;
import com.daldevel.sthealth.ui.home.activity.ChooseFourSymptomActivity;
import com.daldevel.sthealth.ui.home.activity.ChooseProgramActivity;
import com.daldevel.sthealth.ui.home.activity.ChooseUncomfortablePartActivity;
import com.daldevel.sthealth.ui.home.activity.ConfirmSeeDrActivity;
import com.daldevel.sthealth.ui.home.activity.InquiryActivity;
import com.daldevel.sthealth.ui.home.activity.InquirySupplementActivity;
import com.daldevel.sthealth.ui.zone.activity.MessageDetailActivity;
import com.daldevel.sthealth.ui.zone.activity.MyVipActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.time.LocalDate;

import backend.PayTestState;

import static com.daldevel.sthealth.ui.health.HealthTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The consultation, from the entry screen to the message of the new visit, and its rules.
 */
public class InquiryTest extends ServerTest {
    /**
     * The same number logs in and keys every PayTestState call, so the server state set here
     * belongs to the logged-in user.
     */
    private static final String PHONE = "13800000000";

    @Before
    public void member() throws Exception {
        logIn(PHONE, "abc123");
        // AppConfig fields are static and outlive a test, so parts, symptoms and a dosage form
        // chosen in one test would otherwise carry into the next; aChosenPartIsNotAddedTwice
        // counts illnessParts from this null start.
        AppConfig.illnessParts = null;
        AppConfig.illnessDesc = null;
        AppConfig.fourSymptom = null;
        AppConfig.fourSymptomDesc = null;
        AppConfig.process = null;
        // Both data flags at "2" let the supplement's data check through;
        // theDataCheckSendsToTheMissingPart sets one of them to "1" at a time to see where it
        // redirects.
        PayTestState.set(server, PHONE, "healthData", "2");
        PayTestState.set(server, PHONE, "illnessIntegrity", "2");
        PayTestState.giveMembership(server, PHONE, 2);
        // Clears earlier toasts so getTextOfLatestToast only sees this test's messages.
        ShadowToast.reset();
    }

    @Test
    public void consultation() throws Exception {
        InquiryActivity inquiry = Robolectric.setupActivity(InquiryActivity.class);
        click(inquiry, R.id.btn_next);
        ChooseUncomfortablePartActivity parts = next(inquiry, ChooseUncomfortablePartActivity.class);
        ((SeekBar) parts.findViewById(R.id.seekbar_degree)).setProgress(30);
        click(parts, R.id.btn_add);
        // Progress 30 lies in the middle degree band (the band test has 22 mild, 23 moderate, 70
        // severe). So the row joins, with dashes, the default part path, the moderate label and
        // the untouched duration's label.
        assertEquals("头部-五官-眼睛-中等-一月以内", row(parts, R.id.uncomfortablepart, 0));
        click(parts, R.id.btn_next);
        ChooseFourSymptomActivity symptoms = next(parts, ChooseFourSymptomActivity.class);
        assertEquals("舌色比正常红", ((TextView) symptoms.findViewById(R.id.tv_desc)).getText().toString());
        // The entry's example picture, which the server serves.
        assertEquals(View.VISIBLE, symptoms.findViewById(R.id.ll_example).getVisibility());
        assertEquals("舌红", text(symptoms, R.id.tv_example));
        String picture = ReflectionHelpers.getField(symptoms, "picUrl");
        // The address must sit on the test server's host: the base URL with its medicine/ path
        // removed, so pictures are served outside the API path.
        assertTrue(picture, picture.startsWith(server.baseUrl().replace("medicine/", "")));
        // Opening the address shows that the server really answers with a PNG, not just that the
        // string looks right.
        assertEquals("image/png", new URL(picture).openConnection().getContentType());
        // The symptom is added as shown, with no choice made on the screen.
        click(symptoms, R.id.btn_add);
        click(symptoms, R.id.btn_next);
        ChooseDiseaseActivity disease = next(symptoms, ChooseDiseaseActivity.class);
        click(disease, R.id.btn_next);
        ChooseProgramActivity program = next(disease, ChooseProgramActivity.class);
        // A treatment chosen from the list, dated today.
        ViewGroup programs = program.findViewById(R.id.tags_desc);
        // The tags load from the server, so the wait for all four comes before clicking the fourth
        // (index 3).
        assertTrue(Screen.settle(() -> programs.getChildCount() == 4, 5000));
        programs.getChildAt(3).performClick();
        // The time field opens a date picker; confirm accepts it unchanged, and the row checked
        // below shows that this yields today's date.
        click(program, R.id.ll_time);
        confirm();
        click(program, R.id.btn_add);
        // Adding asks for confirmation in a dialog; the row only appears after it is accepted,
        // hence the wait on ll_program.
        tap(ShadowDialog.getLatestDialog(), R.id.confirm_btn);
        assertTrue(Screen.settle(() -> ((ViewGroup) program.findViewById(R.id.ll_program)).getChildCount() == 1, 5000));
        // The row joins the chosen tag's name and the date with an em dash.
        assertEquals("理疗 — " + LocalDate.now(), row(program, R.id.ll_program, 0));
        click(program, R.id.btn_next);
        InquirySupplementActivity supplement = next(program, InquirySupplementActivity.class);
        type(supplement, R.id.et_desc, "夜里咳嗽");
        type(supplement, R.id.height, "172");
        type(supplement, R.id.weight, "65");
        // A dosage form is picked before confirming, the same step judged takes.
        pickProcess(supplement);
        click(supplement, R.id.btn_confirm);
        ConfirmSeeDrActivity confirm = next(supplement, ConfirmSeeDrActivity.class);
        // The height typed on the supplement reaches this screen through the intent and shows with
        // a cm suffix: 172 becomes 172cm.
        assertEquals("172cm", ((TextView) confirm.findViewById(R.id.tv_height)).getText().toString());
        // The agreement is ticked first; without it the confirm button only toasts, as
        // noVisitsLeftOffersToBuyAndAnAgreementIsNeeded shows.
        click(confirm, R.id.checkbox);
        click(confirm, R.id.btn_confirm);
        // The dialog comes after a server reply, so its appearance is waited for before it is
        // tapped.
        assertTrue(Screen.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        tap(ShadowDialog.getLatestDialog(), R.id.confirm_btn);
        MessageDetailActivity detail = next(confirm, MessageDetailActivity.class);
        RecyclerView thread = detail.findViewById(R.id.recycler_view);
        // The new visit's thread is loaded from the server; two items are expected once it
        // arrives.
        assertTrue(Screen.settle(() -> thread.getAdapter().getItemCount() == 2, 5000));
        // Server-side counters confirm the visit was recorded and charged: comboResidue reads 11
        // and usedVisits 1 after this one consultation.
        assertEquals("11", PayTestState.get(server, PHONE, "comboResidue"));
        assertEquals("1", PayTestState.get(server, PHONE, "usedVisits"));
    }

    @Test
    public void degreeAndDurationTextsFollowTheSeekBarBands() throws Exception {
        // loaded waits until the screen's root is visible before the bars are moved.
        ChooseUncomfortablePartActivity parts = loaded(ChooseUncomfortablePartActivity.class);
        SeekBar degree = parts.findViewById(R.id.seekbar_degree);
        SeekBar duration = parts.findViewById(R.id.seekbar_duration);
        // Progress is set straight on the bars, and the labels follow the bands: 22 is the last
        // mild value and 23 the first moderate one, and 70 is severe. On duration, 35 is within a
        // year and 52 over a year.
        degree.setProgress(22);
        assertEquals("轻微", text(parts, R.id.tv_degree));
        degree.setProgress(23);
        assertEquals("中等", text(parts, R.id.tv_degree));
        degree.setProgress(70);
        assertEquals("严重", text(parts, R.id.tv_degree));
        duration.setProgress(35);
        assertEquals("一年以内", text(parts, R.id.tv_duration));
        duration.setProgress(52);
        assertEquals("一年以上", text(parts, R.id.tv_duration));
    }

    @Test
    public void aChosenPartIsNotAddedTwice() throws Exception {
        ChooseUncomfortablePartActivity parts = loaded(ChooseUncomfortablePartActivity.class);
        click(parts, R.id.btn_add);
        // The second add offers the same, unchanged part, so it is refused with a toast and leaves
        // one row and one illnessParts entry.
        click(parts, R.id.btn_add);
        assertEquals("不能重复添加", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((LinearLayout) parts.findViewById(R.id.uncomfortablepart)).getChildCount());
        assertEquals(1, AppConfig.illnessParts.size());
    }

    @Test
    public void theDataCheckSendsToTheMissingPart() throws Exception {
        // Only one flag is "1" at a time, so each assertion shows the redirect for that flag
        // alone: healthData leads to LifeDataActivity, illnessIntegrity to HealthDataActivity.
        PayTestState.set(server, PHONE, "healthData", "1");
        assertEquals(LifeDataActivity.class.getName(), judged());
        PayTestState.set(server, PHONE, "healthData", "2");
        PayTestState.set(server, PHONE, "illnessIntegrity", "1");
        assertEquals(HealthDataActivity.class.getName(), judged());
    }

    @Test
    public void noVisitsLeftOffersToBuyAndAnAgreementIsNeeded() throws Exception {
        // With comboResidue at "0" the user has no visits left on the server.
        PayTestState.set(server, PHONE, "comboResidue", "0");
        ConfirmSeeDrActivity confirm = confirmScreen();
        click(confirm, R.id.btn_confirm);
        // The settle result is ignored; the assertion below reports the toast text if the wait
        // timed out.
        Screen.settle(() -> "请阅读并同意《安康免责声明》".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("请阅读并同意《安康免责声明》", ShadowToast.getTextOfLatestToast());
        click(confirm, R.id.checkbox);
        click(confirm, R.id.btn_confirm);
        // Once the agreement is ticked, the same button shows a list sheet instead of the toast;
        // sheet finds it among the shown dialogs.
        assertTrue(Screen.settle(() -> sheet() != null, 5000));
        android.widget.ListView items = sheet();
        // Clicking item 2 of the sheet is expected to start MyVipActivity.
        items.performItemClick(null, 2, 2);
        assertEquals(MyVipActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // With memberType set to share_vip, the same button gives the used-up toast instead of
        // offering the sheet.
        AppConfig.userInfo.memberType = "share_vip";
        ShadowToast.reset();
        click(confirm, R.id.btn_confirm);
        Screen.settle(() -> "问诊次数已使用完".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("问诊次数已使用完", ShadowToast.getTextOfLatestToast());
        // Neither branch saved a visit: logged finds no saveVisitInfo call.
        assertFalse(logged("saveVisitInfo"));
    }

    /**
     * Runs the supplement's confirm from a fresh screen and returns the class name of the activity
     * started after the dialog, which is where the data check sends the user.
     */
    private String judged() throws Exception {
        InquirySupplementActivity supplement = Robolectric.setupActivity(InquirySupplementActivity.class);
        pickProcess(supplement);
        click(supplement, R.id.btn_confirm);
        // The wait also requires confirm_btn in the latest dialog, so the tap lands on the check's
        // dialog rather than on one shown earlier.
        assertTrue(Screen.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn) != null, 5000));
        tap(ShadowDialog.getLatestDialog(), R.id.confirm_btn);
        return shadowOf(supplement).getNextStartedActivity().getComponent().getClassName();
    }

    /** Picks the first dosage form once the list has come. */
    private static void pickProcess(Activity a) throws Exception {
        // The click sits inside the polled condition, so it is repeated until the list has arrived
        // and a dialog with tv_finish is showing; a click made before the data comes need not show
        // it.
        assertTrue(Screen.settle(() -> {
            a.findViewById(R.id.ll_process).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tv_finish) != null;
        }, 5000));
        tap(ShadowDialog.getLatestDialog(), R.id.tv_finish);
    }

    /**
     * Looks through every shown dialog, not just the latest, and returns the list of the first one
     * still showing that has a listview; null otherwise, which the caller's wait treats as not
     * yet.
     */
    private static android.widget.ListView sheet() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.listview) != null) return d.findViewById(R.id.listview);
        }
        return null;
    }

    /**
     * Builds the confirm screen straight from an intent with the extras it reads: a dosage form
     * with id 1, an empty description and an empty nativepath list, so these tests skip the
     * earlier screens.
     */
    private ConfirmSeeDrActivity confirmScreen() {
        com.daldevel.sthealth.model.net.bean.DetailBean process = new com.daldevel.sthealth.model.net.bean.DetailBean();
        process.id = 1;
        process.name = "汤剂";
        Intent intent = new Intent().putExtra("process", process).putExtra("desc", "")
                .putExtra("nativepath", new java.util.ArrayList<String>());
        return Robolectric.buildActivity(ConfirmSeeDrActivity.class, intent).setup().get();
    }

    /**
     * Waits up to 5000 ms for ll_root to turn visible; the assertion fails the test if the
     * screen's content never shows.
     */
    private <T extends Activity> T loaded(Class<T> type) throws Exception {
        T a = Robolectric.setupActivity(type);
        assertTrue(Screen.settle(() -> a.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE, 5000));
        return a;
    }

    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Waits for a started intent with peek, then consumes it with get, so a later call to next
        // sees the following one.
        Screen.settle(() -> shadowOf(from).peekNextStartedActivity() != null, 5000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The target is built from the started intent itself, so the extras the previous screen
        // put in reach it.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        // Screens with no ll_root are not waited for; this wait's result is not asserted, so later
        // assertions catch a screen that never showed.
        Screen.settle(() -> a.findViewById(R.id.ll_root) == null || a.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE, 5000);
        return a;
    }

    /**
     * Reads the tv_symptom text of the row at index in the given container.
     */
    private static String row(Activity a, int list, int index) {
        return ((TextView) ((ViewGroup) a.findViewById(list)).getChildAt(index).findViewById(R.id.tv_symptom)).getText().toString();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, so the caller can assert on its
        // effects at once.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

}
