/*
 * Tests the logistics address list. Each test signs in, opens AddressManagerActivity through a
 * kept ActivityController and waits for the first list request. Addresses are saved on
 * AddAddressActivity through Views.saveAddress, using the intent that the list started. A pause
 * and resume of the same controller then reloads the list, and the tests wait for the expected row
 * count or text. Setting the default and deleting go through the row buttons and a confirmation
 * dialog, and the server log shows which requests were sent.
 */
package com.daldevel.sthealth.ui.zone;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.ui.zone.activity.AddAddressActivity;
import com.daldevel.sthealth.ui.zone.activity.AddressManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address jobs, from the address list and the add/edit screen against the stand-in server.
 */
public class AddressTest extends ServerTest {
    /**
     * Kept so the tests can pause and resume the same activity to reload its list.
     */
    private ActivityController<AddressManagerActivity> controller;
    private AddressManagerActivity manager;
    private RecyclerView list;

    @Before
    public void logInAndOpen() throws Exception {
        logIn("13800000000", "abc123");
        controller = Robolectric.buildActivity(AddressManagerActivity.class).setup();
        manager = controller.get();
        list = manager.findViewById(R.id.recyclerview);
        // Waiting for the first list request keeps later counts from racing the initial load.
        assertTrue(Screen.settle(() -> logged("getLogisticsAddresses -> 0"), 5000));
    }

    private void add(String name, String phone, String detail) throws Exception {
        click(manager, R.id.add);
        Intent intent = shadowOf(manager).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), intent.getComponent().getClassName());
        // The count is read before saving so that reload waits for exactly one more row. For
        // example, on an empty list the first add waits for 1 and the second for 2.
        int count = list.getAdapter().getItemCount();
        assertTrue(Views.saveAddress(intent, name, phone, detail).isFinishing());
        reload(count + 1);
    }

    private void reload(int count) throws Exception {
        // Pausing and resuming the same activity is what fetches the list again here.
        controller.pause().resume();
        assertTrue(Screen.settle(() -> list.getAdapter().getItemCount() == count, 5000));
    }

    @Test
    public void addedAddressIsListedAsTheDefault() throws Exception {
        assertEquals(View.VISIBLE, manager.findViewById(R.id.img_empty).getVisibility());
        add("李四", "13900000001", "麓山路8号");
        View row = Views.row(list, 0);
        assertEquals("李四", Views.text(row, R.id.tv_name));
        // The row joins province, city, district and detail with hyphens. The region parts are not
        // among the values passed to add.
        assertEquals("湖南省-长沙市-岳麓区-麓山路8号", Views.text(row, R.id.tv_address));
        assertEquals("默认地址", Views.text(row, R.id.choose));
        assertEquals(View.GONE, manager.findViewById(R.id.img_empty).getVisibility());
    }

    @Test
    public void editedAddressKeepsItsPlace() throws Exception {
        add("李四", "13900000001", "麓山路8号");
        Views.row(list, 0).findViewById(R.id.tv_edit).performClick();
        Intent intent = shadowOf(manager).getNextStartedActivity();
        // Editing starts the same AddAddressActivity with the address under the data extra. After
        // the reload the count stays 1 and the row changes in place.
        assertNotNull(intent.getSerializableExtra("data"));
        Views.saveAddress(intent, "李四", "13900000002", "岳麓大道9号");
        controller.pause().resume();
        assertTrue(Screen.settle(() -> Views.text(Views.row(list, 0), R.id.tv_phone).equals("13900000002"), 5000));
        assertEquals(1, list.getAdapter().getItemCount());
        View row = Views.row(list, 0);
        assertEquals("13900000002", Views.text(row, R.id.tv_phone));
        assertEquals("湖南省-长沙市-岳麓区-岳麓大道9号", Views.text(row, R.id.tv_address));
    }

    @Test
    public void anotherAddressBecomesTheDefault() throws Exception {
        add("李四", "13900000001", "麓山路8号");
        add("王五", "13900000003", "天河路2号");
        // The second address comes after the first and is not the default. Its checkbox sends
        // setDefaultLogisticsAddress and moves the default label.
        assertEquals("设为默认", Views.text(Views.row(list, 1), R.id.choose));
        Views.row(list, 1).findViewById(R.id.checkbox).performClick();
        assertTrue(Screen.settle(() -> logged("setDefaultLogisticsAddress -> 0")
                && "默认地址".equals(Views.text(Views.row(list, 1), R.id.choose)), 5000));
        assertEquals("设为默认", Views.text(Views.row(list, 0), R.id.choose));
    }

    @Test
    public void addressIsDeletedOnlyAfterTheConfirmation() throws Exception {
        add("李四", "13900000001", "麓山路8号");
        Views.row(list, 0).findViewById(R.id.tv_delete).performClick();
        // Views.tap presses the dialog button with the given text. Cancelling sends no delete
        // request.
        Views.tap(ShadowDialog.getLatestDialog(), "取消");
        assertFalse(logged("deleteLogisticsAddress"));
        Views.row(list, 0).findViewById(R.id.tv_delete).performClick();
        Views.tap(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(Screen.settle(() -> manager.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE, 5000));
        assertTrue(logged("deleteLogisticsAddress -> 0"));
    }

    @Test
    public void incompleteAddressIsRefused() throws Exception {
        click(manager, R.id.add);
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        // Clears earlier toasts so the latest one belongs to this save. Only name, phone and
        // detail are filled, with no region, and the save is refused without a request.
        ShadowToast.reset();
        type(add, R.id.name, "李四");
        type(add, R.id.phone, "13900000001");
        type(add, R.id.detailaddress, "麓山路8号");
        click(add, R.id.tv_right);
        assertEquals("信息填写不完整!", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertFalse(logged("saveLogisticsAddress"));
    }
}
