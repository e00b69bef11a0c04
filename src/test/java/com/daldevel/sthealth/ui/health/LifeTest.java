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
import com.daldevel.sthealth.ui.health.activity.AddMedicalHistoryActivity;
import com.daldevel.sthealth.ui.health.activity.MyRecorderAcrivity;
import com.daldevel.sthealth.ui.health.activity.ShowMedicalHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.daldevel.sthealth.ui.health.HealthTest.confirm;
import static com.daldevel.sthealth.ui.health.HealthTest.tapRow;
import static com.daldevel.sthealth.ui.health.HealthTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The visit record, my life (foods, tags, honors) and my secrets (footprints, workplaces).
 */
public class LifeTest extends ServerTest {

    /** Picks a photo the way the screens do: the grid's add cell, "从相册中选择", the picker's result. */
    static void pickPhoto(Activity a) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = a.findViewById(R.id.gridview);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        android.widget.ListView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        sheet.performItemClick(null, 1, 1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
    }

    @Test
    public void visitIsRecordedWithPhotoListedAndOpened() throws Exception {
        logIn("13800000000", "abc123");
        MyRecorderAcrivity records = Robolectric.setupActivity(MyRecorderAcrivity.class);
        click(records, R.id.btn_add);
        Intent intent = shadowOf(records).getNextStartedActivityForResult().intent;
        AddMedicalHistoryActivity add = Robolectric.buildActivity(AddMedicalHistoryActivity.class, intent).setup().get();
        click(add, R.id.ll_date);
        confirm();
        type(add, R.id.et_hospital, "湘雅医院");
        click(add, R.id.ll_area);
        confirm();
        type(add, R.id.et_address, "湘雅路");
        type(add, R.id.et_name, "李医生");
        type(add, R.id.et_sympton, "头痛");
        click(add, R.id.btn_add);
        type(add, R.id.et_desc, "两天");
        ((ViewGroup) add.findViewById(R.id.tags_first)).getChildAt(1).performClick();
        ((ViewGroup) add.findViewById(R.id.tags_second)).getChildAt(4).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_degree).getVisibility());
        ((ViewGroup) add.findViewById(R.id.pbbar)).getChildAt(3).performClick();
        pickPhoto(add);
        click(add, R.id.btn_confirm);
        assertTrue(Screen.settle(add::isFinishing, 10000));
        shadowOf(records).receiveResult(intent, shadowOf(add).getResultCode(), null);

        RecyclerView list = records.findViewById(R.id.recyclerview);
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() > 0, 5000));
        tapRow(list, 0);
        Intent open = shadowOf(records).getNextStartedActivityForResult().intent;
        ShowMedicalHistoryActivity shown = Robolectric.buildActivity(ShowMedicalHistoryActivity.class, open).setup().get();
        assertTrue(Screen.settle(() -> text(shown, R.id.tv_hospital).equals("湘雅医院"), 5000));
        assertEquals("湖南省-长沙市-岳麓区-湘雅路", text(shown, R.id.tv_address));
        assertEquals("李医生", text(shown, R.id.tv_name));
        assertEquals("未按时定量服药", text(shown, R.id.tv_usecondition));
        assertEquals("症状有加重", text(shown, R.id.tv_curativeeffect));
        assertEquals(4, ((ProperRatingBar) shown.findViewById(R.id.pbbar)).getRating());
        assertEquals(1, ((RecyclerView) shown.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
