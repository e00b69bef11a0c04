/*
 * Robolectric tests for the app's list adapters and two custom widgets, run inside a bare
 * Activity. host puts an adapter into a RecyclerView with a LinearLayoutManager and lays it out at
 * 480x800. layout is called again after each data change or scroll so that the newly visible rows
 * get bound. The tests cover load-more calls and footers while paging, data positions under a
 * header, the checkbox and switch callbacks, and that typed text reaches the row a recycled holder
 * is bound to.
 */
package com.daldevel.sthealth;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldevel.sthealth.commonwidget.SmoothCheckBox;
import com.daldevel.sthealth.commonwidget.SwitchButton;
import com.daldevel.sthealth.model.net.bean.OrdersBean;
import com.daldevel.sthealth.model.net.bean.StateTypesBean;
import com.daldevel.sthealth.model.net.bean.UserBean;
import com.daldevel.sthealth.ui.adapter.InvitedMemberAdapter;
import com.daldevel.sthealth.ui.adapter.MyOrderAdapter;
import com.daldevel.sthealth.ui.adapter.SignInListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own Activity and
     * nothing carries over between tests.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView host(RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        // Measured and laid out by hand at a fixed 480x800, so rows are bound and
        // findViewHolderForAdapterPosition can return them.
        layout(recyclerView);
        return recyclerView;
    }

    private static void layout(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
    }

    private static List<OrdersBean> orders(int count) {
        List<OrdersBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            OrdersBean bean = new OrdersBean();
            bean.createTime = "2018-05-01 10:00:00";
            bean.updateTime = "2018-05-02 10:00:00";
            // Each row gets its own payPrice (0, 1, 2, ...), and status FINISHED is the one the
            // first test expects to show as 交易成功.
            bean.payPrice = "" + i;
            bean.status = "FINISHED";
            list.add(bean);
        }
        return list;
    }

    private static String footerText(RecyclerView recyclerView) {
        // The footer is the last adapter position, after every data row.
        int last = recyclerView.getAdapter().getItemCount() - 1;
        // Expects the footer's item view to be a FrameLayout with the text as its first child; a
        // position that is not laid out yields a null holder, and this line then throws.
        FrameLayout footer = (FrameLayout) recyclerView.findViewHolderForAdapterPosition(last).itemView;
        return ((TextView) footer.getChildAt(0)).getText().toString();
    }

    /** Paging as MyOrderActivity does: full page keeps the loading footer, the end of the list asks for the next, a short page ends it. */
    @Test
    public void pagedListLoadsNextPageAtTheEndAndThenShowsTheEndFooter() {
        final MyOrderAdapter adapter = new MyOrderAdapter(activity, new ArrayList<OrdersBean>(), true);
        final List<Boolean> loads = new ArrayList<>();
        // The listener acts as the server: it records isReload, appends a short page of 5 and sets
        // the end footer, so exactly one more page is ever loaded.
        adapter.setOnLoadMoreListener(isReload -> {
            loads.add(isReload);
            adapter.addData(orders(5));
            adapter.setLoadEndView(R.layout.load_end_layout);
        });
        RecyclerView recyclerView = host(adapter);
        // 15 rows make a full page here, and the loading footer is set after the data.
        adapter.setNewData(orders(15));
        adapter.setLoadingView(R.layout.load_loading_layout);
        layout(recyclerView);

        TextView title = (TextView) recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("2018-05-01 处方药材订单", title.getText().toString());
        assertEquals("交易成功", ((TextView) recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state)).getText().toString());
        // The loading footer at position 15 (after rows 0 to 14) is not laid out yet, so nothing
        // has asked to load.
        assertTrue(loads.isEmpty());

        // Binding the loading footer triggers one load with isReload false.
        recyclerView.scrollToPosition(15);
        layout(recyclerView);
        assertEquals(Arrays.asList(false), loads);
        // 15 + 5 data rows + 1 end footer = 21.
        assertEquals(21, adapter.getItemCount());

        recyclerView.scrollToPosition(20);
        layout(recyclerView);
        // Position 20 is now the end footer; reaching it loads nothing more, so loads still holds
        // one call.
        assertEquals("已经到底了", footerText(recyclerView));
        assertEquals(1, loads.size());
    }

    /** A page that is not full (no loading footer set) asks for nothing at the end. */
    @Test
    public void shortFirstPageLoadsNoMore() {
        MyOrderAdapter adapter = new MyOrderAdapter(activity, new ArrayList<OrdersBean>(), true);
        List<Boolean> loads = new ArrayList<>();
        adapter.setOnLoadMoreListener(loads::add);
        RecyclerView recyclerView = host(adapter);
        adapter.setNewData(orders(2));
        layout(recyclerView);
        // Two data rows plus one trailing item give 3, and still no load is requested.
        assertEquals(3, adapter.getItemCount());
        assertTrue(loads.isEmpty());
    }

    /** With a header in front, a tap on the first row reports that row's item at data position 0. */
    @Test
    public void itemClickReportsTheItemBelowTheHeader() {
        UserBean first = new UserBean();
        first.name = "张三";
        UserBean second = new UserBean();
        second.name = "李四";
        InvitedMemberAdapter adapter = new InvitedMemberAdapter(activity, new ArrayList<UserBean>(), false);
        // The header takes adapter position 0, so the two rows sit at 1 and 2.
        adapter.addHeaderView(new TextView(activity));
        final Object[] clicked = new Object[2];
        adapter.setOnItemClickListener((holder, item, position) -> {
            clicked[0] = item;
            clicked[1] = position;
        });
        RecyclerView recyclerView = host(adapter);
        adapter.setNewData(Arrays.asList(first, second));
        layout(recyclerView);

        // Adapter position 2 is the second row, and the listener gets data position 1 because the
        // header is left out of the count.
        View row = recyclerView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        assertEquals(second, clicked[0]);
        assertEquals(1, clicked[1]);
    }

    @Test
    public void smoothCheckBoxTapTogglesAndReports() {
        SmoothCheckBox box = new SmoothCheckBox(activity);
        List<Boolean> reports = new ArrayList<>();
        box.setOnCheckedChangeListener((checkBox, isChecked) -> reports.add(isChecked));
        // Each tap flips the state and reports the new value.
        box.performClick();
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(box.isChecked());
        // Setting the state the box already has reports nothing, so only the two taps appear.
        box.setChecked(false);
        assertEquals(Arrays.asList(true, false), reports);
    }

    @Test
    public void switchButtonReportsTheTappedPosition() {
        // Titles come from a platform string array, one child view per item; the test uses
        // children up to index 2, so it needs at least three items.
        SwitchButton button = new SwitchButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.switchTitles, "@android:array/emailAddressTypes").build());
        List<Integer> reports = new ArrayList<>();
        button.setOnChangeListener(reports::add);
        // Setting the position in code reports nothing, and a second tap on the already checked
        // child 2 reports nothing either, so only [2] is recorded.
        button.setCheckedPosition(1);
        button.getChildAt(2).performClick();
        button.getChildAt(2).performClick();
        assertEquals(Arrays.asList(2), reports);
    }

    /** A holder rebound to another row writes typed text into that row only. */
    @Test
    public void signInTextGoesToTheRowNowBound() {
        List<StateTypesBean> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            StateTypesBean bean = new StateTypesBean();
            bean.edit = "0";
            list.add(bean);
        }
        SignInListAdapter adapter = new SignInListAdapter(activity, list);
        // One holder is created, bound to row 0 and then rebound to row 1, as recycling would do.
        SignInListAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        ((EditText) holder.itemView.findViewById(R.id.et_record)).setText(" 头痛 ");
        // The typed text is trimmed and lands in row 1 only, while row 0's value stays null.
        assertEquals("头痛", list.get(1).value);
        assertNull(list.get(0).value);
    }
}
