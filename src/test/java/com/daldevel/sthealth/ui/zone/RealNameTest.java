/*
 * Submits the real-name check through the approve screen: choose the ID type from the server's
 * dictionary, type the name and number, take the front and back photos through CameraActivity,
 * then commit. photograph hands each camera result back to the approve screen, and approve returns
 * the finished screen for the caller to inspect. The test checks that the server saw two photo
 * uploads and set realName to 1. It also checks that after a new login the screen shows the
 * pending state and hides the submit button.
 */
package com.daldevel.sthealth.ui.zone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.camera.CameraActivity;
import com.daldevel.sthealth.ui.zone.activity.ApproveActivity;

import org.junit.Test;

import backend.PayTestState;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The real-name check: type and photos from the camera screen, uploaded and submitted.
 */
public class RealNameTest extends ServerTest {

    /** Takes one picture through CameraActivity for the slot and hands the result back. */
    private static void photograph(ApproveActivity approve, int slot) {
        click(approve, slot);
        // The approve screen passes the target path in the extra "file", and the camera must
        // return the same path with the file present.
        Intent toCamera = shadowOf(approve).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        click(camera, R.id.btn_take);
        assertTrue(camera.isFinishing());
        // RESULT_PHOTO is the camera screen's own result code rather than RESULT_OK, and it is
        // passed on unchanged.
        assertEquals(CameraActivity.RESULT_PHOTO, shadowOf(camera).getResultCode());
        String file = shadowOf(camera).getResultIntent().getStringExtra("file");
        assertEquals(toCamera.getStringExtra("file"), file);
        assertTrue(new File(file).exists());
        // receiveResult delivers the camera's intent to the approve screen as this slot's photo.
        shadowOf(approve).receiveResult(toCamera, CameraActivity.RESULT_PHOTO, shadowOf(camera).getResultIntent());
    }

    /** Submits an ID-card check for the logged-in user through the screen. */
    static ApproveActivity approve(ServerTest test, String idNumber) throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApproveActivity approve = Robolectric.setupActivity(ApproveActivity.class);
        // Starts the check; tapping the front slot before a type is chosen only shows the
        // choose-type toast.
        click(approve, R.id.btn_autherized);
        ShadowToast.reset();
        click(approve, R.id.rl_front);
        assertEquals("请先选择证件类型", ShadowToast.getTextOfLatestToast());

        // The type picker is built from the server's dictionary.
        assertTrue(Screen.settle(() -> {
            // Retries the click until the type picker shows, because its items come from the
            // server asynchronously.
            click(approve, R.id.ll_type);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }, 5000));
        // Finishing the picker without scrolling picks 身份证.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        assertEquals("身份证", ((TextView) approve.findViewById(R.id.tv_type)).getText().toString());

        type(approve, R.id.et_username, "张三");
        type(approve, R.id.et_idnum, idNumber);
        photograph(approve, R.id.rl_front);
        photograph(approve, R.id.rl_reverse);
        click(approve, R.id.btn_commit);
        // Committing uploads and submits asynchronously, so the finish is awaited for up to 10 s.
        assertTrue(Screen.settle(approve::isFinishing, 10000));
        return approve;
    }

    @Test
    public void submitTheCheckAndSeeItsState() throws Exception {
        logIn("13800000000", "abc123");
        ApproveActivity approve = approve(this, "110101199001011234");
        assertEquals(Activity.RESULT_OK, shadowOf(approve).getResultCode());
        // Exactly two PUT uploads under /realName/, one for each photo.
        assertEquals(2, server.log().stream().filter(l -> l.startsWith("PUT /") && l.contains("/realName/")).count());
        assertEquals(1, Integer.parseInt(PayTestState.get(server, "13800000000", "realName")));

        // Logged in again, the screen shows the state from the profile, and no second submission.
        logIn("13800000000", "abc123");
        // realName 1 is the pending state, so the screen shows the under-review text and hides the
        // start button.
        assertEquals(1, AppConfig.userInfo.realName);
        ApproveActivity again = Robolectric.setupActivity(ApproveActivity.class);
        assertEquals("审核中,请耐心等待审核!", ((TextView) again.findViewById(R.id.tv_state)).getText().toString());
        assertEquals(android.view.View.GONE, again.findViewById(R.id.btn_autherized).getVisibility());
    }
}
