/*
 * Keeps a UserInfo in a process-wide singleton, backed by the preference entry "UserInfo", which
 * holds the Java-serialized object as Base64 text. loadUserInfo reads and decodes that entry once,
 * then serves the in-memory copy. saveUserInfo writes the entry and refreshes both that copy and
 * AppConfig.userInfo.
 */
package com.daldevel.sthealth.cache;

import android.content.Context;
import android.util.Base64;

import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.model.net.bean.UserInfo;
import com.daldevel.sthealth.util.PreferenceUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 用户信息缓存
 */

public class UserInfoCache {
    private static final UserInfoCache INSTANCE = new UserInfoCache();
    private UserInfo userInfo = null;
    private UserInfoCache() {
    }

    public static UserInfoCache getInstance() {
        return INSTANCE;
    }
    public UserInfo loadUserInfo(Context context) {
        if (userInfo == null) {
            try {
                String userInfoString = (String) PreferenceUtil.getPreference(context, "UserInfo", "");
                // An empty entry returns null without caching anything, so each later call reads
                // preferences again.
                if ("".equals(userInfoString)) {
                    return null;
                }

                userInfo = new UserInfo();
                byte[] byteData = Base64.decode(userInfoString, Base64.DEFAULT);//把String型转换为byte[]型.
                ByteArrayInputStream biStream = new ByteArrayInputStream(byteData);
                ObjectInputStream oiStream = new ObjectInputStream(biStream);
                userInfo = (UserInfo) oiStream.readObject();//把byte[]型数据转化为Object型,再把Object型转化为UserInfo型(强制转换类型).
            } catch (Exception e) {
                e.printStackTrace();
                userInfo = null;
                PreferenceUtil.removePreference(context, "UserInfo");
            }
        }
        return userInfo;
    }
    /**
     * Stores the Java-serialized object as Base64 under "UserInfo" and updates AppConfig.userInfo
     * and the in-memory copy that loadUserInfo returns.
     */
    public boolean saveUserInfo(Context context, UserInfo userInfo2) {
        // Null is refused with false, leaving the stored entry and the cached copy as they were.
        if (userInfo2 == null) {
            return false;
        }

        try {
            ByteArrayOutputStream boStream = new ByteArrayOutputStream();
            ObjectOutputStream ooStream = new ObjectOutputStream(boStream);
            ooStream.writeObject(userInfo2);//把对象写到流里
            byte[] bytes = boStream.toByteArray();
            PreferenceUtil.putPreference(context, "UserInfo", Base64.encodeToString(bytes, Base64.DEFAULT));
            AppConfig.userInfo = userInfo2;
            this.userInfo = userInfo2;
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
