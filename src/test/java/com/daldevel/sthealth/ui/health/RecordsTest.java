/*
 * Covers the medical record library, the habit data screen, the health evaluation and the family
 * screens against the test server. Tests log in, build screens with Robolectric and wait with
 * Screen.settle for replies. Lists are counted through their adapters; in the record library the
 * count includes the seed's two answered consultations and a footer row. Some tests set fields on
 * the static AppConfig.userInfo directly to reach a branch without another server round trip.
 * newestConsultation is public so that other tests can open the seeded record.
 */
package com.daldevel.sthealth.ui.health;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.commonwidget.SmoothCheckBox;
import com.daldevel.sthealth.ui.health.activity.AddMedicalHistory;
import com.daldevel.sthealth.ui.health.activity.AddMemberDataActivity;
import com.daldevel.sthealth.ui.health.activity.FamilyRecorderActivity;
import com.daldevel.sthealth.ui.health.activity.FamilyVIPManagerActivity;
import com.daldevel.sthealth.ui.health.activity.HealthDataActivity;
import com.daldevel.sthealth.ui.health.activity.HealthEvaluationActivity;
import com.daldevel.sthealth.ui.health.activity.LifeDataActivity;
import com.daldevel.sthealth.ui.health.activity.MyRecorderAcrivity;
import com.daldevel.sthealth.ui.health.activity.ShowMedicalHistory;
import com.daldevel.sthealth.ui.health.activity.ShowStMedicalHistoryActivity;
import com.daldevel.sthealth.ui.health.activity.AddFamilyVIPActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.daldevel.sthealth.ui.health.HealthTest.areasLoaded;
import static com.daldevel.sthealth.ui.health.HealthTest.confirm;
import static com.daldevel.sthealth.ui.health.HealthTest.integrity;
import static com.daldevel.sthealth.ui.health.HealthTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The medical record library, the habits, the evaluation and the family screens.
 */
public class RecordsTest extends ServerTest {

    @Test
    public void simpleCaseIsAddedListedOpenedAndDeleted() throws Exception {
        logIn("13800000000", "abc123");
        AddMedicalHistory add = Robolectric.setupActivity(AddMedicalHistory.class);
        type(add, R.id.et_disease, "感冒");
        type(add, R.id.et_desc, "咳嗽三天");
        click(add, R.id.et_time);
        confirm();
        click(add, R.id.btn_confirm);
        assertTrue(Screen.settle(add::isFinishing, 5000));
        // A successful save leaves RESULT_OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // One case moves the history completeness to 2.
        assertEquals("2", integrity().historyIllnessIntegrity);
        // Listed before the seed's two consultations; the count includes the list's footer.
        MyRecorderAcrivity records = Robolectric.setupActivity(MyRecorderAcrivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerview);
        // The new case, the two consultations and the footer make 4.
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 4, 5000));
        tapRow(list, 0);
        Intent open = shadowOf(records).getNextStartedActivityForResult().intent;
        // A plain case opens ShowMedicalHistory, not the consultation screen.
        assertEquals(ShowMedicalHistory.class.getName(), open.getComponent().getClassName());

        // Set on the shared user before the screen is built, so the screen starts with member type
        // 1 for the delete that follows.
        AppConfig.userInfo.memberType = "1";
        ShowMedicalHistory shown = Robolectric.buildActivity(ShowMedicalHistory.class, open).setup().get();
        assertEquals("感冒", text(shown, R.id.tv_disease));
        click(shown, R.id.tv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(Screen.settle(shown::isFinishing, 5000));
        shadowOf(records).receiveResult(open, Activity.RESULT_OK, null);
        // Back to the two consultations plus the footer.
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 3, 5000));
        // With no case left, the completeness returns to 0.
        assertEquals("0", integrity().historyIllnessIntegrity);
    }

    @Test
    public void anAnsweredConsultationIsListedAndOpensItsRecord() throws Exception {
        logIn("13800000000", "abc123");
        ShowStMedicalHistoryActivity shown = newestConsultation();
        assertEquals("腹部", text(shown, R.id.tv_disease));
        assertEquals("食后腹胀", text(shown, R.id.tv_illnessdesc));
        // The sections are filled together once the record comes.
        assertTrue(Screen.settle(() -> rows(shown, R.id.ll_lifeadvice).equals(Arrays.asList("脾胃虚弱，宜健脾和胃。")), 5000));
        // Each section row reads as hyphen-joined parts, and each section holds exactly one row.
        assertEquals(Arrays.asList("躯干-胸腹-腹部-中等-一年以内"), rows(shown, R.id.uncomfortablepart));
        assertEquals(Arrays.asList("闻诊-声音-声低-轻微-半年以内"), rows(shown, R.id.symptoms));
        assertEquals(Arrays.asList("无"), rows(shown, R.id.ll_diseasedesc));
        assertEquals("61", text(shown, R.id.weight));
        assertEquals("白术12克，茯苓15克", text(shown, R.id.tv_prescription));
    }

    /** Opens the medical record library's first record: the seed's consultation answered last (visit 4). */
    public static ShowStMedicalHistoryActivity newestConsultation() throws Exception {
        MyRecorderAcrivity records = Robolectric.setupActivity(MyRecorderAcrivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerview);
        // The seed's two answered consultations, the later answered first, and the list's footer.
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 3, 5000));
        tapRow(list, 0);
        Intent open = shadowOf(records).getNextStartedActivityForResult().intent;
        assertEquals(ShowStMedicalHistoryActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ShowStMedicalHistoryActivity.class, open).setup().get();
    }

    /**
     * Collects the tv_symptom text of each child of a section container, in child order. A child
     * without that view makes the cast or getText fail.
     */
    private static List<String> rows(Activity screen, int list) {
        List<String> out = new ArrayList<>();
        ViewGroup group = screen.findViewById(list);
        for (int i = 0; i < group.getChildCount(); i++) {
            out.add(((TextView) group.getChildAt(i).findViewById(R.id.tv_symptom)).getText().toString());
        }
        return out;
    }

    @Test
    public void habitsAreSavedOnBackThenShownInTheEvaluation() throws Exception {
        logIn("13800000000", "abc123");
        LifeDataActivity life = Robolectric.setupActivity(LifeDataActivity.class);
        RecyclerView rows = life.findViewById(R.id.recyclerview);
        // Three habit rows come from the server before anything is tapped.
        assertTrue(Screen.settle(() -> rows.getAdapter().getItemCount() == 3, 5000));
        // Rows exist as children only after layout.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        android.view.View row = rows.getChildAt(0);
        // Opening the row's item shows its controls. The yes box is ticked and confirmed to give
        // the row an answer.
        row.findViewById(R.id.ll_item).performClick();
        ((com.daldevel.sthealth.commonwidget.SmoothCheckBox) row.findViewById(R.id.yes)).setChecked(true);
        row.findViewById(R.id.confirm_btn).performClick();
        // Going back with a changed row raises a dialog; confirming it leads to the screen
        // finishing.
        life.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(Screen.settle(life::isFinishing, 5000));

        // A visit's rows are read-only: no save action.
        LifeDataActivity visit = Robolectric.buildActivity(LifeDataActivity.class,
                new Intent().putExtra("id", 7)).setup().get();
        // Waits until the request for visit 7 has been logged with its result.
        assertTrue(Screen.settle(() -> logged("getVisithealthDatas/7 -> 0"), 5000));
        assertEquals("", text(visit, R.id.tv_right));

        HealthEvaluationActivity evaluation = Robolectric.setupActivity(HealthEvaluationActivity.class);
        // The scroll view shows only once the evaluation has loaded.
        assertTrue(Screen.settle(() -> evaluation.findViewById(R.id.scrollview).isShown(), 5000));
        assertTrue(Screen.settle(() -> "健康值说明".equals(text(evaluation, R.id.title)), 5000));
        // With the profile not yet complete, the button leads to the profile screen.
        click(evaluation, R.id.btn_add);
        assertEquals(HealthDataActivity.class.getName(),
                shadowOf(evaluation).getNextStartedActivity().getComponent().getClassName());
        // Profile complete, habits not yet: the button opens the habits.
        AppConfig.userInfo.illnessIntegrity = "2";
        AppConfig.userInfo.healthData = "1";
        click(evaluation, R.id.btn_add);
        assertEquals(LifeDataActivity.class.getName(),
                shadowOf(evaluation).getNextStartedActivity().getComponent().getClassName());
    }

    /** Degree and duration are kept as bar progress plus 10 and 30: what is saved comes back on the same bars. */
    @Test
    public void habitBarsComeBackAsSaved() throws Exception {
        logIn("13800000000", "abc123");
        LifeDataActivity life = Robolectric.setupActivity(LifeDataActivity.class);
        android.view.View row = firstHabit(life);
        row.findViewById(R.id.ll_item).performClick();
        ((SmoothCheckBox) row.findViewById(R.id.yes)).setChecked(true);
        ((SeekBar) row.findViewById(R.id.seekbar_intensity)).setProgress(50);
        ((SeekBar) row.findViewById(R.id.seekbar_duration)).setProgress(40);
        row.findViewById(R.id.confirm_btn).performClick();
        // The row's summary after confirming; the reopened row must show the same text.
        assertEquals("10-5", ((TextView) row.findViewById(R.id.tv_detail)).getText().toString());
        // Here the save is the top-right action rather than the back-press dialog.
        click(life, R.id.tv_right);
        assertTrue(Screen.settle(life::isFinishing, 5000));

        // A new screen loads the saved row, and both bars must come back at the progress set
        // above.
        android.view.View again = firstHabit(Robolectric.setupActivity(LifeDataActivity.class));
        assertEquals(50, ((SeekBar) again.findViewById(R.id.seekbar_intensity)).getProgress());
        assertEquals(40, ((SeekBar) again.findViewById(R.id.seekbar_duration)).getProgress());
        assertEquals("10-5", ((TextView) again.findViewById(R.id.tv_detail)).getText().toString());
    }

    /**
     * Waits for the three rows, lays the list out so the rows exist as children, and returns the
     * first.
     */
    private static android.view.View firstHabit(LifeDataActivity life) throws Exception {
        RecyclerView rows = life.findViewById(R.id.recyclerview);
        assertTrue(Screen.settle(() -> rows.getAdapter().getItemCount() == 3, 5000));
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        return rows.getChildAt(0);
    }

    @Test
    public void familyScreensOpen() throws Exception {
        logIn("13800000000", "abc123");
        FamilyRecorderActivity family = Robolectric.setupActivity(FamilyRecorderActivity.class);
        click(family, R.id.tv_right);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 2, 2);
        // Position 2 in the sheet opens the member form.
        AddMemberDataActivity form = Robolectric.buildActivity(AddMemberDataActivity.class,
                shadowOf(family).getNextStartedActivity()).setup().get();
        SmoothCheckBox male = form.findViewById(R.id.male), female = form.findViewById(R.id.female);
        male.setChecked(true);
        // The two gender boxes exclude each other: checking female unchecks male.
        female.setChecked(true);
        assertTrue(!male.isChecked());
        click(form, R.id.birthday);
        confirm();
        // The confirmed birthday starts with a four-digit year, then month and day.
        assertTrue(text(form, R.id.birthday).matches("\\d{4}-\\d{2}-\\d{2}.*"));
        areasLoaded(form);
        click(form, R.id.birthplace);
        confirm();
        assertEquals("湖南省-长沙市-岳麓区", text(form, R.id.birthplace));
        // Here the photo sheet is opened from the avatar view, not from a grid.
        LifeTest.pickPhoto(form, R.id.avator);
        assertTrue(((ImageView) form.findViewById(R.id.img_photo)).getDrawable() != null);
        // The habit and case buttons open their screens for the new member; only the target class
        // is checked.
        click(form, R.id.ll_lifedata);
        assertEquals(LifeDataActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        click(form, R.id.btn_add);
        assertEquals(AddMedicalHistory.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        FamilyVIPManagerActivity members = Robolectric.setupActivity(FamilyVIPManagerActivity.class);
        click(members, R.id.tv_right);
        Intent add = shadowOf(members).getNextStartedActivity();
        assertEquals(AddFamilyVIPActivity.class.getName(), add.getComponent().getClassName());
        // The add-member screen must get through setup without throwing; nothing else is asserted.
        Robolectric.buildActivity(AddFamilyVIPActivity.class, add).setup();
    }
}
