/*
 * Helps zone tests reach views that findViewById cannot give directly: labelled buttons inside
 * dialogs, rows of a RecyclerView that has never been laid out, and the address form, whose area
 * picker must finish loading before its dialog can be confirmed.
 */
package com.daldevel.sthealth.ui.zone;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ui.zone.activity.AddAddressActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: finds views by text in a dialog, the laid-out rows of a list, and fills the
 * address screen.
 */
class Views {
    /** Fills the add/edit address screen that the intent opens, picking the first area, and saves. */
    static AddAddressActivity saveAddress(Intent intent, String name, String phone, String detail) throws Exception {
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        Object picker = ReflectionHelpers.getField(add, "optionPicker");
        // The picker's inner view is read by reflection and is non-null only once the picker is
        // built, so this wait keeps the area click from running before that.
        assertTrue(Screen.settle(() -> ReflectionHelpers.getField(picker, "pickerView") != null, 5000));
        ((EditText) add.findViewById(R.id.name)).setText(name);
        ((EditText) add.findViewById(R.id.phone)).setText(phone);
        ((EditText) add.findViewById(R.id.detailaddress)).setText(detail);
        add.findViewById(R.id.ll_area).performClick();
        // Idling the main looper lets the area dialog show before its views are searched.
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog(), "确定");
        add.findViewById(R.id.tv_right).performClick();
        Screen.settle(add::isFinishing, 5000);
        return add;
    }

    static void tap(Dialog dialog, String text) {
        if (!tap(dialog.getWindow().getDecorView(), text)) throw new AssertionError("no " + text);
    }

    /**
     * Searches depth-first and clicks the first TextView, buttons included, whose text equals the
     * label. performClick's result is passed up, so a matching view without a click listener
     * counts as not found.
     */
    private static boolean tap(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The row at position, laid out. */
    static View row(RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView creates no child views. The fixed
        // 1080 by 4000 size gives rows room to be laid out, and findViewByPosition returns null
        // for a row that does not fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
