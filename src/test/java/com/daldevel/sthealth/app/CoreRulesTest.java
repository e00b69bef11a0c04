/*
 * Checks the small rules the account screens depend on, under Robolectric with the real
 * application context. It covers how a server reply is unwrapped or turned into an error, how a
 * subscriber names each kind of failure, how a request signature is built from its lines, and how
 * the user cache and the preference store keep values. Each test stands alone. The only state
 * shared between them is the static logged-in user, which is cleared after every test.
 */
package com.daldevel.sthealth.app;

import android.content.Context;
import android.net.ConnectivityManager;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.app.baserx.ServerException;
import com.daldevel.sthealth.cache.RequestSigner;
import com.daldevel.sthealth.cache.UserInfoCache;
import com.daldevel.sthealth.model.net.HttpsResult;
import com.daldevel.sthealth.model.net.bean.UserInfo;
import com.daldevel.sthealth.util.DigestUtil;
import com.daldevel.sthealth.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.SocketTimeoutException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules that the account jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    /**
     * The Robolectric application, used for string resources, system services and storage in every
     * test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs after each test: AppConfig.userInfo is static, so leaving it set would let one test's
     * login leak into the next.
     */
    @After
    public void logOut() {
        AppConfig.userInfo = null;
    }

    /**
     * Builds a reply envelope by hand, so the unwrapping and error paths can be fed exact codes
     * and messages without a network call.
     */
    private static <T> HttpsResult<T> result(int code, String message, T object) {
        HttpsResult<T> result = new HttpsResult<>();
        result.code = code;
        result.message = message;
        result.object = object;
        return result;
    }

    @Test
    public void httpResultFuncUnwrapsOrFailsByCode() {
        // Code 0 is the success case: call returns the payload itself, here the string ok.
        assertEquals("ok", new HttpResultFunc<String>().call(result(0, "", "ok")));
        try {
            // A nonzero code must throw ServerException carrying that code and the server's
            // message unchanged.
            new HttpResultFunc<String>().call(result(4, "验证码错误", null));
            fail();
        } catch (ServerException e) {
            assertEquals(4, e.errorCode);
            assertEquals("验证码错误", e.getMessage());
        }
        // Nothing may be started as a side effect of the failure; an activity launched from the
        // error path would show up here.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Feeds one throwable to a fresh subscriber and records what it reports. Slot 0 holds the
     * message given to _onError and slot 1 the code and message given to _onErrorCode; a slot
     * stays null if its callback was not called.
     */
    private String[] errorOf(Throwable e) {
        String[] seen = new String[2];
        new RxSubscriber<String>(context, false) {
            @Override
            protected void _onNext(String s) {
            }

            @Override
            protected void _onError(String message) {
                seen[0] = message;
            }

            @Override
            protected void _onErrorCode(int errorCode, String message) {
                seen[1] = errorCode + " " + message;
            }
        }.onError(e);
        return seen;
    }

    @Test
    public void rxSubscriberNamesEachError() {
        // A server error passes its own message through, and its code reaches _onErrorCode joined
        // by a space, giving 101 followed by the message.
        assertEquals("手机号已被注册", errorOf(new ServerException(101, "手机号已被注册"))[0]);
        assertEquals("101 手机号已被注册", errorOf(new ServerException(101, "手机号已被注册"))[1]);
        // SocketTimeoutException is itself an IOException, yet it must get the timeout message and
        // not the generic network one.
        assertEquals(context.getString(R.string.time_out), errorOf(new SocketTimeoutException())[0]);
        assertEquals(context.getString(R.string.net_error), errorOf(new IOException())[0]);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, even a server error is reported as no network, so the
        // connectivity check decides before the error type does.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(context.getString(R.string.no_net), errorOf(new ServerException(101, "手机号已被注册"))[0]);
    }

    @Test
    public void requestSignerSignsTheLinesInOrder() {
        // The expected signing input: method, two content types, token, timestamp, a fixed value
        // and the path, joined by newlines.
        String head = "POST\napplication/json\napplication/json; charset=UTF-8\ntok\n1500\nshenting\n/login";
        // An empty body adds nothing, not even a trailing newline. A non-empty body is appended
        // after one more newline, as the next assertion shows.
        assertEquals(DigestUtil.digest(head), RequestSigner.sign("POST", "tok", 1500L, "/login", ""));
        assertEquals(DigestUtil.digest(head + "\n{\"a\":\"b\"}"), RequestSigner.sign("POST", "tok", 1500L, "/login", "{\"a\":\"b\"}"));
    }

    @Test
    public void userInfoCacheSavesAndLoadsTheLatestUser() {
        UserInfo first = new UserInfo();
        first.nick = "first";
        // Saving a second user replaces the first, and load returns the one saved last.
        UserInfoCache.getInstance().saveUserInfo(context, first);
        assertEquals("first", UserInfoCache.getInstance().loadUserInfo(context).nick);
        UserInfo second = new UserInfo();
        second.nick = "second";
        UserInfoCache.getInstance().saveUserInfo(context, second);
        assertEquals("second", UserInfoCache.getInstance().loadUserInfo(context).nick);
        // A null user is refused with false rather than stored.
        assertFalse(UserInfoCache.getInstance().saveUserInfo(context, null));
    }

    @Test
    public void preferenceUtilKeepsEachSupportedType() {
        // One value of each type is written; the type of the default passed to getPreference
        // selects which type is read back.
        PreferenceUtil.putPreference(context, "i", 3);
        PreferenceUtil.putPreference(context, "b", true);
        PreferenceUtil.putPreference(context, "s", "text");
        PreferenceUtil.putPreference(context, "f", 1.5f);
        PreferenceUtil.putPreference(context, "l", 7L);
        PreferenceUtil.putPreference(context, "d", 2.5d);
        assertEquals(3, PreferenceUtil.getPreference(context, "i", 0));
        assertEquals(true, PreferenceUtil.getPreference(context, "b", false));
        assertEquals("text", PreferenceUtil.getPreference(context, "s", ""));
        assertEquals(1.5f, PreferenceUtil.getPreference(context, "f", 0f));
        assertEquals(7L, PreferenceUtil.getPreference(context, "l", 0L));
        // Reading d with a String default gives that default back, so the double written above
        // cannot be read this way.
        assertEquals("none", PreferenceUtil.getPreference(context, "d", "none"));
        // Reading a stored string with an int default yields null, not the default: a type
        // mismatch is not converted.
        assertNull(PreferenceUtil.getPreference(context, "s", 0));
        // After removal the key reads back as its default.
        PreferenceUtil.removePreference(context, "s");
        assertEquals("", PreferenceUtil.getPreference(context, "s", ""));
    }
}
