package com.daldevel.sthealth;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.ui.zone.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test base: the stand-in server on 127.0.0.1, the app pointed at it, nobody logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("sthealth.api.url", server.baseUrl());
        AppConfig.userInfo = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in through the login screen, as a user would; the seed user is 13800000000 / abc123. */
    protected LoginActivity logIn(String account, String password) throws Exception {
        ShadowToast.reset();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.login_phone, account);
        type(login, R.id.login_pwd, password);
        click(login, R.id.btn_login);
        Screen.settle(() -> login.isFinishing() || ShadowToast.getLatestToast() != null, 5000);
        // A toast left by an earlier screen's late answer is not the login's: give it a moment more.
        Screen.settle(login::isFinishing, 1000);
        return login;
    }

    /** The last SMS or e-mail code the server logged for the phone or address. */
    protected String codeFor(String to) {
        String code = null;
        Pattern pattern = Pattern.compile("code for " + Pattern.quote(to) + ": (\\d{6})");
        for (String line : server.log()) {
            Matcher m = pattern.matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    protected boolean logged(String text) {
        for (String line : server.log()) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
