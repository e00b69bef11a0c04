/*
 * Drives the settings, profile, suggestion, emergency-contact and service screens against the test
 * server, checking both what the screens show and what the server stored or logged. Dialog content
 * is found by its text through clickInDialog and clickText, which walk the dialog's view tree.
 * Photo choices are simulated by creating a cache file and handing its path back as the album
 * result under the extra "result". Waits poll with Screen.settle where dictionaries and saves
 * arrive asynchronously, and the main looper is idled after dialog clicks so that posted work runs
 * before the asserts.
 */
package com.daldevel.sthealth.ui.zone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.ui.main.activity.WebViewActivity;
import com.daldevel.sthealth.ui.zone.activity.AboutUsActivity;
import com.daldevel.sthealth.ui.zone.activity.AddContactsActivity;
import com.daldevel.sthealth.ui.zone.activity.AddSuggestionActivity;
import com.daldevel.sthealth.ui.zone.activity.ServiceActivity;
import com.daldevel.sthealth.ui.zone.activity.SettingActivity;
import com.daldevel.sthealth.ui.zone.activity.UserDataActivity;
import com.daldevel.sthealth.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.PayTestState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings, profile, suggestion, emergency contact and customer service.
 */
public class ProfileTest extends ServerTest {

    /** Clicks the view in the latest dialog whose text is the given one. */
    static void clickInDialog(String text) {
        // Fails the test when no view has exactly this text or when no matching view handles the
        // click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(clickText(dialog.getWindow().getDecorView(), text));
        // Runs the work the click posted before the caller asserts.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order; the first matching TextView whose click is handled ends
     * the search with true.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // A match whose performClick returns false does not stop the search, because the
            // caller moves on to its remaining siblings.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void settingsClearTheCacheOpenThePagesAndLogOut() throws Exception {
        logIn("13800000000", "abc123");
        // A 200 KB file in the app cache makes the shown cache size differ before and after
        // clearing.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[200 * 1024]);
        }
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        TextView size = settings.findViewById(R.id.tv_cachesize);
        String before = size.getText().toString();
        click(settings, R.id.ll_clearcache);
        // Clearing needs the dialog's confirm, and afterwards the file is gone and the size label
        // has changed.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertFalse(cached.exists());
        assertNotEquals(before, size.getText().toString());

        click(settings, R.id.ll_helper);
        // Help and privacy open the web screen with a URL ending in the page name, and each
        // getNextStartedActivity consumes its intent so the next check sees the next one.
        assertTrue(shadowOf(settings).getNextStartedActivity().getStringExtra("url").endsWith("use-help.html"));
        click(settings, R.id.ll_private);
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("url").endsWith("privacy-statement.html"));
        click(settings, R.id.ll_aboutus);
        Intent about = shadowOf(settings).getNextStartedActivity();
        // The about screen is built from the started intent and shows a version ending in V3.1.0.
        Activity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertTrue(((TextView) aboutUs.findViewById(R.id.tv_version)).getText().toString().endsWith("V3.1.0"));

        // Logging out needs the confirmation; cancelling keeps the user.
        click(settings, R.id.loginout);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        assertFalse(settings.isFinishing());
        click(settings, R.id.loginout);
        // Confirming clears the in-memory user and the stored UserInfo preference and sends the
        // logout request, which the server log shows with result 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(Screen.settle(settings::isFinishing, 5000));
        assertNull(AppConfig.userInfo);
        assertEquals("", PreferenceUtil.getPreference(settings, "UserInfo", ""));
        assertTrue(logged("POST /medicine/logout -> 0"));
    }

    @Test
    public void editNicknameGenderOnceAndAvatarThroughOss() throws Exception {
        // A blank gender on the server makes the gender row choosable for this first edit.
        PayTestState.set(server, "13800000000", "gender", "");
        logIn("13800000000", "abc123");
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserDataActivity user = Robolectric.setupActivity(UserDataActivity.class);
        // The header's right button is clicked once before editing and once more below to save.
        click(user, R.id.tv_right);
        type(user, R.id.et_username, "Demo2");
        click(user, R.id.gender);
        // Confirming the picker without moving it gives 男.
        clickInDialog("确定");
        assertEquals("男", ((TextView) user.findViewById(R.id.tv_gender)).getText().toString());

        // A picture from the album, cropped, then uploaded.
        click(user, R.id.avator);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Item 1 is the album choice, and its result returns a list of paths under "result".
        shadowOf(choices).performItemClick(1);
        Intent album = shadowOf(user).getNextStartedActivity();
        File picked = new File(user.getCacheDir(), "picked.jpg");
        picked.createNewFile();
        ArrayList<String> result = new ArrayList<>();
        result.add(picked.getPath());
        shadowOf(user).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        // The album result leads to an intent with the standard crop action, and returning OK with
        // no data starts the upload that the success toast confirms.
        Intent crop = shadowOf(user).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        ShadowToast.reset();
        shadowOf(user).receiveResult(crop, Activity.RESULT_OK, null);
        assertTrue(Screen.settle(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

        click(user, R.id.tv_right);
        assertTrue(Screen.settle(user::isFinishing, 5000));
        // Saving writes nick and gender to the server, and the avatar URL contains /icon/ and
        // serves a non-empty body.
        assertEquals("Demo2", PayTestState.get(server, "13800000000", "nick"));
        assertEquals("男", PayTestState.get(server, "13800000000", "gender"));
        String avatar = PayTestState.get(server, "13800000000", "headhot");
        assertTrue(avatar.contains("/icon/"));
        assertTrue(new java.net.URL(avatar).openConnection().getContentLength() > 0);

        // Set once: the gender row no longer offers a choice.
        logIn("13800000000", "abc123");
        // A fresh login reloads the profile, so the new screen shows 男 as stored on the server.
        UserDataActivity again = Robolectric.setupActivity(UserDataActivity.class);
        assertEquals("男", ((TextView) again.findViewById(R.id.tv_gender)).getText().toString());
        Dialog last = ShadowDialog.getLatestDialog();
        click(again, R.id.tv_right);
        click(again, R.id.gender);
        // The same latest dialog before and after the gender click shows that no picker opened.
        assertTrue(last == ShadowDialog.getLatestDialog());
    }

    @Test
    public void sendASuggestionWithAPhotoButNotAnEmptyOne() throws Exception {
        logIn("13800000000", "abc123");
        AddSuggestionActivity suggest = Robolectric.setupActivity(AddSuggestionActivity.class);
        ShadowToast.reset();
        // A description of only spaces counts as empty: the toast appears and no commitSuggestion
        // request reaches the server log.
        type(suggest, R.id.et_desc, "   ");
        click(suggest, R.id.btn_confirm);
        assertEquals("名称和描述不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(logged("commitSuggestion"));

        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = suggest.findViewById(R.id.gridview);
        // populateItems lays out the grid's adapter items so that the click at position 0 hits a
        // real item.
        shadowOf(grid).populateItems();
        grid.performItemClick(null, 0, 0);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        shadowOf(choices).performItemClick(1);
        Intent album = shadowOf(suggest).getNextStartedActivity();
        File photo = new File(suggest.getCacheDir(), "shot.jpg");
        photo.createNewFile();
        ArrayList<String> result = new ArrayList<>();
        result.add(photo.getPath());
        shadowOf(suggest).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        // After one photo is picked the grid holds two items.
        assertEquals(2, ((GridView) suggest.findViewById(R.id.gridview)).getAdapter().getCount());
        type(suggest, R.id.et_desc, "希望增加夜间模式");
        click(suggest, R.id.btn_confirm);
        assertTrue(Screen.settle(suggest::isFinishing, 10000));
        // The log line holds the text and an image URL on the local test server, so the photo was
        // uploaded before the suggestion was sent.
        assertTrue(logged("Suggestion from 1: 希望增加夜间模式 [\"http://127.0.0.1"));
    }

    @Test
    public void setTheEmergencyContactAndSeeItAgain() throws Exception {
        logIn("13800000000", "abc123");
        AddContactsActivity contacts = Robolectric.setupActivity(AddContactsActivity.class);
        type(contacts, R.id.et_name, "李四");
        type(contacts, R.id.et_phone, "13700000000");
        // The picker opens once the app holds the server's dictionary.
        assertTrue(Screen.settle(() -> {
            // Each retry clicks the relation row again, and the lambda is true only once a showing
            // picker accepts the 确定 click.
            click(contacts, R.id.ll_relation);
            Dialog picker = ShadowDialog.getLatestDialog();
            return picker != null && picker.isShowing() && clickText(picker.getWindow().getDecorView(), "确定");
        }, 5000));
        // Runs the work posted by the picker's confirm before the relation label is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("配偶", ((TextView) contacts.findViewById(R.id.tv_relation)).getText().toString());
        click(contacts, R.id.tv_right);
        assertTrue(Screen.settle(contacts::isFinishing, 5000));

        // A new screen loads the saved contact from the server, and the name is polled because it
        // arrives asynchronously.
        AddContactsActivity again = Robolectric.setupActivity(AddContactsActivity.class);
        TextView name = again.findViewById(R.id.et_name);
        assertTrue(Screen.settle(() -> "李四".equals(name.getText().toString()), 5000));
        assertEquals("配偶", ((TextView) again.findViewById(R.id.tv_relation)).getText().toString());
        assertEquals("13700000000", ((TextView) again.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void serviceDialsTheShownNumberAndOpensTheSite() throws Exception {
        // Runs without logging in.
        ServiceActivity service = Robolectric.setupActivity(ServiceActivity.class);
        click(service, R.id.telephone);
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's data is tel: plus the number shown on the screen, so the two must stay
        // in step.
        assertEquals("tel:" + ((TextView) service.findViewById(R.id.phone)).getText(), dial.getDataString());
        click(service, R.id.tv_url);
        assertEquals("http://www.company.example", shadowOf(service).getNextStartedActivity().getStringExtra("url"));
    }
}
