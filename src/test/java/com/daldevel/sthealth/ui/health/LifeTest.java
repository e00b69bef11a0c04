/*
 * Exercises the visit record, the life screen's foods, tags and honors, and the secret screen's
 * footprints and workplaces against the test server. Each test logs in and walks one flow: add an
 * entry, see it listed, open it, and often delete it. Photos come from pickPhoto, which writes a
 * small PNG to the cache and answers the photo picker's request with its path. Screens started for
 * a result get that result back by hand. Screens that own a list are paused and resumed through
 * their controller before the list is checked again.
 */
package com.daldevel.sthealth.ui.health;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.commonwidget.ProperRatingBar;
import com.daldevel.sthealth.ui.health.activity.AddHonorActivity;
import com.daldevel.sthealth.ui.health.activity.AddMedicalHistoryActivity;
import com.daldevel.sthealth.ui.health.activity.MyFoodsActivity;
import com.daldevel.sthealth.ui.health.activity.MyHeartActivity;
import com.daldevel.sthealth.ui.health.activity.MyHonorsActivity;
import com.daldevel.sthealth.ui.health.activity.MyLifeActivity;
import com.daldevel.sthealth.ui.health.activity.MySecretActivity;
import com.daldevel.sthealth.ui.health.activity.MyTagsActivity;
import com.daldevel.sthealth.ui.health.activity.MyWorkActivity;
import com.daldevel.sthealth.ui.health.activity.ShowHonorActivity;
import com.daldevel.sthealth.ui.health.activity.MyRecorderAcrivity;
import com.daldevel.sthealth.ui.health.activity.ShowMedicalHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.daldevel.sthealth.ui.health.HealthTest.areasLoaded;
import static com.daldevel.sthealth.ui.health.HealthTest.confirm;
import static com.daldevel.sthealth.ui.health.HealthTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The visit record, my life (foods, tags, honors) and my secrets (footprints, workplaces).
 */
public class LifeTest extends ServerTest {

    /** Picks a photo the way the screens do: the grid's add cell, "从相册中选择", the picker's result. */
    static void pickPhoto(Activity a) throws Exception {
        // Zero selects the grid's add cell as the opener.
        pickPhoto(a, 0);
    }

    /** The same from the view that opens the sheet (0: the grid's add cell). */
    static void pickPhoto(Activity a, int opener) throws Exception {
        // An 8 by 8 PNG is written first so the returned path names a real image file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera and storage permissions are granted before the sheet is used, so no
        // permission check interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A nonzero opener is a view id clicked directly. Zero means the first cell of the photo
        // grid.
        if (opener != 0) {
            click(a, opener);
        } else {
            GridView grid = a.findViewById(R.id.gridview);
            // The grid has no child to click until it is measured and laid out.
            grid.measure(0, 0);
            grid.layout(0, 0, 1000, 1000);
            grid.performItemClick(grid.getChildAt(0), 0, 0);
        }
        android.widget.ListView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Position 1 in the sheet is the album choice; the picker it starts is captured and
        // answered below.
        sheet.performItemClick(null, 1, 1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        // The picker's reply carries the file path in a string list under the key result.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
    }

    @Test
    public void visitIsRecordedWithPhotoListedAndOpened() throws Exception {
        logIn("13800000000", "abc123");
        MyRecorderAcrivity records = Robolectric.setupActivity(MyRecorderAcrivity.class);
        // The add screen is opened for a result, which is passed back once it finishes so the
        // record list can refresh.
        click(records, R.id.btn_add);
        Intent intent = shadowOf(records).getNextStartedActivityForResult().intent;
        AddMedicalHistoryActivity add = Robolectric.buildActivity(AddMedicalHistoryActivity.class, intent).setup().get();
        click(add, R.id.ll_date);
        confirm();
        type(add, R.id.et_hospital, "湘雅医院");
        // The area picker opens only once the areas have arrived.
        areasLoaded(add);
        click(add, R.id.ll_area);
        confirm();
        type(add, R.id.et_address, "湘雅路");
        type(add, R.id.et_name, "李医生");
        type(add, R.id.et_sympton, "头痛");
        click(add, R.id.btn_add);
        type(add, R.id.et_desc, "两天");
        ((ViewGroup) add.findViewById(R.id.tags_first)).getChildAt(1).performClick();
        ((ViewGroup) add.findViewById(R.id.tags_second)).getChildAt(4).performClick();
        // After the two tag picks the degree row must be visible, so its rating bar can be tapped
        // next.
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_degree).getVisibility());
        ((ViewGroup) add.findViewById(R.id.pbbar)).getChildAt(3).performClick();
        pickPhoto(add);
        click(add, R.id.btn_confirm);
        // Ten seconds here, double the usual wait, as this save also carries a photo.
        assertTrue(Screen.settle(add::isFinishing, 10000));
        // Passes on whatever result code the add screen set, rather than assuming RESULT_OK.
        shadowOf(records).receiveResult(intent, shadowOf(add).getResultCode(), null);

        RecyclerView list = records.findViewById(R.id.recyclerview);
        // Before the seed's two consultations; the count includes the list's footer.
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 4, 5000));
        // Row 0 is the record just saved.
        tapRow(list, 0);
        Intent open = shadowOf(records).getNextStartedActivityForResult().intent;
        ShowMedicalHistoryActivity shown = Robolectric.buildActivity(ShowMedicalHistoryActivity.class, open).setup().get();
        assertTrue(Screen.settle(() -> text(shown, R.id.tv_hospital).equals("湘雅医院"), 5000));
        // The address is the picked area with the typed street appended after one more hyphen.
        assertEquals("湖南省-长沙市-岳麓区-湘雅路", text(shown, R.id.tv_address));
        assertEquals("李医生", text(shown, R.id.tv_name));
        // The two tag picks come back as the use-condition and effect texts of the saved record.
        assertEquals("未按时定量服药", text(shown, R.id.tv_usecondition));
        assertEquals("症状有加重", text(shown, R.id.tv_curativeeffect));
        // Tapping the bar's child at index 3 gave a rating of 4.
        assertEquals(4, ((ProperRatingBar) shown.findViewById(R.id.pbbar)).getRating());
        // One picture in the record's image list, the one picked.
        assertEquals(1, ((RecyclerView) shown.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void foodIsAddedShownAndDeleted() throws Exception {
        logIn("13800000000", "abc123");
        ActivityController<MyLifeActivity> lc = Robolectric.buildActivity(MyLifeActivity.class).setup();
        MyLifeActivity life = lc.get();
        click(life, R.id.tv_addfood);
        MyFoodsActivity add = Robolectric.buildActivity(MyFoodsActivity.class,
                shadowOf(life).getNextStartedActivity()).setup().get();
        type(add, R.id.et_place, "坡子街");
        type(add, R.id.et_food, "臭豆腐");
        // Saving finishes the add screen. The new food is listed only after the life screen is
        // paused and resumed.
        click(add, R.id.tv_right);
        assertTrue(Screen.settle(add::isFinishing, 5000));

        RecyclerView foods = life.findViewById(R.id.rv_food);
        lc.pause().resume();
        assertTrue(Screen.settle(() -> foods.getAdapter().getItemCount() == 1, 5000));
        tapRow(foods, 0);
        MyFoodsActivity shown = Robolectric.buildActivity(MyFoodsActivity.class,
                shadowOf(life).getNextStartedActivity()).setup().get();
        assertEquals("臭豆腐", text(shown, R.id.tv_food));
        click(shown, R.id.tv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(Screen.settle(shown::isFinishing, 5000));
        lc.pause().resume();
        assertTrue(Screen.settle(() -> foods.getAdapter().getItemCount() == 0, 5000));
    }

    /** One tag in each of the three groups: the counts follow, and the saved tags come back chosen. */
    @Test
    public void tagsAreChosenInTheirGroupsSavedAndShownAgain() throws Exception {
        logIn("13800000000", "abc123");
        ActivityController<MyLifeActivity> lc = Robolectric.buildActivity(MyLifeActivity.class).setup();
        MyLifeActivity life = lc.get();
        // Waits for the life data to load, but the result is not asserted, so on a timeout the
        // test simply goes on.
        Screen.settle(() -> logged("getLifes"), 5000);
        click(life, R.id.mysigns);
        MyTagsActivity tags = Robolectric.buildActivity(MyTagsActivity.class,
                shadowOf(life).getNextStartedActivity()).setup().get();
        int[] groups = {R.id.tags_desc, R.id.tags_habit, R.id.tags_sports};
        // The sports group gets its tags from the server; two children means they have arrived.
        assertTrue(Screen.settle(() -> ((ViewGroup) tags.findViewById(R.id.tags_sports)).getChildCount() == 2, 5000));
        // The second tag of each group is chosen, one per group.
        for (int group : groups) ((ViewGroup) tags.findViewById(group)).getChildAt(1).performClick();
        ((ViewGroup) tags.findViewById(R.id.tags_habit)).getChildAt(0).performClick();
        ((ViewGroup) tags.findViewById(R.id.tags_habit)).getChildAt(0).performClick();
        // The first habit tag was tapped twice, which chooses and then clears it, so the habit
        // count stays at 1 and the total at 3.
        assertEquals("3", text(tags, R.id.count_total));
        assertEquals("1", text(tags, R.id.count_habit));
        click(tags, R.id.tv_right);
        assertTrue(Screen.settle(tags::isFinishing, 5000));

        lc.pause().resume();
        assertTrue(Screen.settle(() -> text(life, R.id.signs).contains("游泳"), 5000));
        // The life screen lists the saved tags separated by spaces, in group order: description,
        // habit, sports.
        assertEquals("细心 素食 游泳", text(life, R.id.signs).trim());
        click(life, R.id.mysigns);
        MyTagsActivity again = Robolectric.buildActivity(MyTagsActivity.class,
                shadowOf(life).getNextStartedActivity()).setup().get();
        // Waits until the counts come back from the server, then checks that each group kept its
        // one tag and that the chosen habit tag is marked selected.
        assertTrue(Screen.settle(() -> "1".equals(text(again, R.id.count_sports)), 5000));
        assertEquals("3", text(again, R.id.count_total));
        assertEquals("1", text(again, R.id.count_desc));
        assertEquals("1", text(again, R.id.count_habit));
        assertTrue(((ViewGroup) again.findViewById(R.id.tags_habit)).getChildAt(1).isSelected());
    }

    @Test
    public void honorIsAddedWithPhotoShownAndDeleted() throws Exception {
        logIn("13800000000", "abc123");
        // Kept as a controller so the honors list can be resumed after the add and delete screens
        // finish.
        ActivityController<MyHonorsActivity> hc = Robolectric.buildActivity(MyHonorsActivity.class).setup();
        MyHonorsActivity honors = hc.get();
        click(honors, R.id.tv_right);
        AddHonorActivity add = Robolectric.buildActivity(AddHonorActivity.class,
                shadowOf(honors).getNextStartedActivity()).setup().get();
        type(add, R.id.et_disease, "三好学生");
        type(add, R.id.et_desc, "2019年");
        pickPhoto(add);
        click(add, R.id.btn_confirm);
        // Ten seconds because the save carries a photo.
        assertTrue(Screen.settle(add::isFinishing, 10000));

        RecyclerView list = honors.findViewById(R.id.recyclerview);
        hc.pause().resume();
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 1, 5000));
        tapRow(list, 0);
        ShowHonorActivity shown = Robolectric.buildActivity(ShowHonorActivity.class,
                shadowOf(honors).getNextStartedActivity()).setup().get();
        assertEquals("三好学生", text(shown, R.id.tv_disease));
        // The shown honor has one image, the one picked.
        assertEquals(1, ((RecyclerView) shown.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        click(shown, R.id.tv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(Screen.settle(shown::isFinishing, 5000));
        hc.pause().resume();
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == 0, 5000));
    }

    /** Footprints and workplaces: added, shown, deleted, and the secret lists follow each step. */
    @Test
    public void footprintAndWorkplaceAreAddedShownAndDeleted() throws Exception {
        logIn("13800000000", "abc123");
        MySecretActivity secret = Robolectric.setupActivity(MySecretActivity.class);
        click(secret, R.id.tv_addheart);
        Intent intent = shadowOf(secret).getNextStartedActivityForResult().intent;
        MyHeartActivity heart = Robolectric.buildActivity(MyHeartActivity.class, intent).setup().get();
        ((ViewGroup) heart.findViewById(R.id.switchButton)).getChildAt(1).performClick();
        // The second switch option, chosen just above, gives the shown footprint the label checked
        // further down.
        type(heart, R.id.et_desc, "读经");
        click(heart, R.id.btn_save);
        assertTrue(Screen.settle(heart::isFinishing, 5000));
        // Each child's own result code is passed back, so the secret screen reacts as it would on
        // a normal return.
        shadowOf(secret).receiveResult(intent, shadowOf(heart).getResultCode(), null);

        click(secret, R.id.tv_addworkplace);
        intent = shadowOf(secret).getNextStartedActivityForResult().intent;
        MyWorkActivity work = Robolectric.buildActivity(MyWorkActivity.class, intent).setup().get();
        type(work, R.id.et_company, "湘雅医院");
        type(work, R.id.et_major, "护士");
        click(work, R.id.et_time);
        confirm();
        click(work, R.id.btn_confirm);
        assertTrue(Screen.settle(work::isFinishing, 5000));
        shadowOf(secret).receiveResult(intent, shadowOf(work).getResultCode(), null);

        // Both lists must hold one entry before either is opened.
        RecyclerView hearts = secret.findViewById(R.id.rv_heart), works = secret.findViewById(R.id.rv_workplace);
        assertTrue(Screen.settle(() -> hearts.getAdapter().getItemCount() == 1 && works.getAdapter().getItemCount() == 1, 5000));
        tapRow(hearts, 0);
        intent = shadowOf(secret).getNextStartedActivityForResult().intent;
        MyHeartActivity shownHeart = Robolectric.buildActivity(MyHeartActivity.class, intent).setup().get();
        assertEquals("我的信仰:", text(shownHeart, R.id.tv_ids));
        assertEquals("读经", text(shownHeart, R.id.tv_detail));
        // Deleting from the shown screen finishes it; its result is then handed back, and the list
        // must become empty.
        delete(shownHeart);
        shadowOf(secret).receiveResult(intent, shadowOf(shownHeart).getResultCode(), null);
        assertTrue(Screen.settle(() -> hearts.getAdapter().getItemCount() == 0, 5000));

        tapRow(works, 0);
        intent = shadowOf(secret).getNextStartedActivityForResult().intent;
        MyWorkActivity shownWork = Robolectric.buildActivity(MyWorkActivity.class, intent).setup().get();
        assertEquals("湘雅医院", text(shownWork, R.id.tv_company));
        assertEquals("护士", text(shownWork, R.id.tv_major));
        delete(shownWork);
        shadowOf(secret).receiveResult(intent, shadowOf(shownWork).getResultCode(), null);
        assertTrue(Screen.settle(() -> works.getAdapter().getItemCount() == 0, 5000));
    }

    /**
     * Shared delete step for a shown entry: the top-right action, then the confirmation dialog's
     * confirm button, then a wait of up to five seconds for the screen to finish.
     */
    private static void delete(Activity shown) throws Exception {
        click(shown, R.id.tv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(Screen.settle(shown::isFinishing, 5000));
    }
}
