/*
 * Robolectric tests for the image picker activity, the full-screen image viewer, the sign-in
 * calendar view and lunar date conversion. setUp builds a bare host activity and registers Gallery
 * under the MediaStore authority, so the picker's image query gets three fixed paths. openPicker
 * starts the picker through its own start method, captures the intent it sent, and builds the
 * picker activity from that intent. The picker tests tap grid cells and read the result intent;
 * the calendar tests tap computed points on a measured view.
 */
package com.daldevel.sthealth;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.daldevel.sthealth.commonwidget.photopicker.ImgSelActivity;
import com.daldevel.sthealth.commonwidget.photopicker.ImgSelConfig;
import com.daldevel.sthealth.commonwidget.photopicker.PickerMode;
import com.daldevel.sthealth.commonwidget.signcalendar.CalendarView;
import com.daldevel.sthealth.commonwidget.signcalendar.LunarCalendarUtil;
import com.daldevel.sthealth.commonwidget.tilibrary.TransferImage;
import com.daldevel.sthealth.util.DensityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 图片选择、图片浏览器、签到日历与农历
 */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
    private Activity host;

    /**
     * Runs before each test, so every test gets a new host and a new Gallery.
     */
    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** 本机图库：三张图，按加入时间倒序 */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any query other than external images sorted by date added, newest first, fails the
            // test.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, uri);
            assertEquals(MediaStore.Images.Media.DATE_ADDED + " DESC", sortOrder);
            // Each row below has one value, so MatrixCursor's addRow throws unless the projection
            // has exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows come out newest first: grid position 0 is c.jpg, 1 is b.jpg and 2 is a.jpg when
            // there is no camera cell.
            for (String name : new String[]{"c", "b", "a"}) {
                cursor.addRow(new Object[]{"/sdcard/DCIM/" + name + ".jpg"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ImgSelActivity openPicker(ImgSelConfig config) {
        // Request code 7; the shadow records the intent instead of starting anything.
        ImgSelActivity.start(host, config, 7);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ImgSelActivity picker = Robolectric.buildActivity(ImgSelActivity.class, intent).setup().get();
        // Idling lets the picker finish loading the images so the grid is filled before it is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static void tap(GridView grid, int position) {
        // The child view at the position is passed, with the position used as the item id too.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void pickerReturnsChosenImagesUpToMax() {
        ImgSelActivity picker = openPicker(new ImgSelConfig.ImgSelConfigBuilder(host, PickerMode.DEFAULT)
                .multiSelect(true).needCamera(false).maxNum(2).build());
        GridView grid = picker.findViewById(R.id.gv_images);
        Button confirm = picker.findViewById(R.id.btn_confirm);
        assertEquals(3, grid.getChildCount());
        // With nothing chosen the confirm button must be disabled.
        assertFalse(confirm.isEnabled());

        tap(grid, 0);
        tap(grid, 2);
        // Trace: a.jpg and c.jpg are chosen, then b.jpg is refused.
        tap(grid, 1); // 已满 2 张，不再选入
        assertEquals("确定(2/2)", confirm.getText().toString());
        tap(grid, 0); // 再点一次取消
        tap(grid, 1);
        // After c.jpg is removed and b.jpg added, confirming must return a.jpg then b.jpg, in the
        // order they were chosen.
        confirm.performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("result"));
    }

    @Test
    public void singlePickReturnsAtOnceBehindCameraCell() {
        ImgSelActivity picker = openPicker(new ImgSelConfig.ImgSelConfigBuilder(host, PickerMode.MULTI_SELECT)
                .multiSelect(false).needCamera(true).build());
        GridView grid = picker.findViewById(R.id.gv_images);
        // The camera cell takes position 0, giving four cells, so position 2 is b.jpg.
        assertEquals(4, grid.getChildCount());

        tap(grid, 2);

        // In single mode one tap finishes the picker at once, with no confirm.
        assertTrue(picker.isFinishing());
        assertEquals(Collections.singletonList("/sdcard/DCIM/b.jpg"),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("result"));
    }

    @Test
    public void transferImageShowsFullScreenAndClosesOnBackOrTap() {
        ImageView origin = new ImageView(host);
        // getInstance is called once; the same instance is shown twice below.
        TransferImage transferImage = TransferImage.getInstance(host);
        new TransferImage.TransferImageBuilder(host)
                .setBackgroundColor(Color.BLACK)
                .setImageUrls("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg")
                .setOriginImages(origin, origin)
                .setup(transferImage)
                .show();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(transferImage.isShown());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The viewer's dialog window must carry the full-screen flag.
        assertTrue((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewPager pager = findPager(dialog.getWindow().getDecorView());
        assertEquals(2, pager.getAdapter().getCount());

        // Back on the dialog must close the viewer.
        dialog.onBackPressed();
        assertFalse(transferImage.isShown());

        transferImage.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager is looked up again in the newest dialog after the second show.
        pager = findPager(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // A tap on the current page must close the viewer too.
        pager.getChildAt(0).performClick();
        assertFalse(transferImage.isShown());
    }

    @Test
    public void calendarReportsClickedDateAndMovesMonths() {
        CalendarView calendarView = new CalendarView(host, null);
        List<int[]> clicks = new ArrayList<>();
        calendarView.setOnClickDate((year, month, day) -> clicks.add(new int[]{year, month, day}));
        // A malformed date is mixed in; the view must take the list without throwing.
        calendarView.setSelectedDates(Arrays.asList("2018-02-16", "bad"));
        Calendar next = Calendar.getInstance();
        // Day 1 is set before moving forward a month, since tapDay needs the first of the month to
        // find the weekday of the grid's first cell.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);

        calendarView.showNextMonth();
        // The header is the year, 年, the two-digit month and 月.
        assertEquals(String.format("%d年%02d月", next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1), calendarView.getDate());
        tapDay(calendarView, next, 15);
        assertEquals(1, clicks.size());
        assertEquals(Arrays.asList(next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1, 15),
                Arrays.asList(clicks.get(0)[0], clicks.get(0)[1], clicks.get(0)[2]));

        calendarView.showLastMonth();
        calendarView.showLastMonth();
        Calendar last = (Calendar) next.clone();
        // Two steps back from next month give the previous month, on a clone so next is untouched.
        last.add(Calendar.MONTH, -2);
        assertEquals(String.format("%d年%02d月", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1), calendarView.getDate());
        tapDay(calendarView, last, 1);
        assertEquals(last.get(Calendar.MONTH) + 1, clicks.get(1)[1]);
        assertEquals(1, clicks.get(1)[2]);
    }

    /** 按周日起的月历格算出某日的位置并点下 */
    private static void tapDay(CalendarView view, Calendar firstOfMonth, int day) {
        // An exact width of 700 makes each of the seven columns 100 pixels wide.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 700, view.getMeasuredHeight());
        // Sunday-first grid: index = weekday of the 1st (Sunday 1, so minus 1) plus day minus 1;
        // for a month starting on a Wednesday (4), day 15 is cell 3 + 14 = 17, column 3, row 2.
        int cell = firstOfMonth.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float x = 100 * (cell % 7) + 50;
        // Rows are taken as 40dp tall with one 40dp row above the days; adding 1.5 rows puts the
        // point in the middle of the day's row, so cell 17 lands at x 350, y 3.5 rows down.
        float y = DensityUtils.dp2px(40) * (cell / 7 + 1.5f);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point make the tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void lunarDates() {
        // The cases cover the last day of a lunar year, the following new year's day and the first
        // day of a leap month in two years.
        assertEquals("腊月三十", LunarCalendarUtil.getLunarDate(2018, 2, 15));
        assertEquals("正月初一", LunarCalendarUtil.getLunarDate(2018, 2, 16));
        assertEquals("闰四月初一", LunarCalendarUtil.getLunarDate(2020, 5, 23));
        assertEquals("闰六月初一", LunarCalendarUtil.getLunarDate(1987, 7, 26));
    }

    /**
     * Depth-first, returning the first ViewPager found or null.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager pager = findPager(group.getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }
}
