/*
 * Reads, writes and removes single entries in one private SharedPreferences file. The typed getter
 * or putter is chosen from the runtime class of the given value or default. All three methods are
 * static synchronized and use commit, which writes synchronously. Exceptions are printed and
 * swallowed, so callers see only false or null.
 */
package com.daldevel.sthealth.util;

import android.content.Context;
import android.content.SharedPreferences;


/**
 * 首选项存取工具类
 */
public class PreferenceUtil {
    /**
     * 首选项文件名
     */
    static private final String PREFS_NAME = "STKJ_2.5.0";

    /**
     * 存取首选项,支持Integer,Boolean,String,Float,Long的存取
     *
     * @return true 存取成功
     */
    synchronized static public boolean putPreference(Context context, String preferenceName, Object preferenceObj) {
        // Returns false if an exception occurs, for example when preferenceObj is null, if the
        // type is unsupported, or if the commit fails.
        boolean result = false;

        try {
            // Mode 0 is Context.MODE_PRIVATE. All three methods open the same PREFS_NAME file, so
            // renaming it leaves earlier values unreadable here.
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, 0);
            // Dispatch is on the simple class name. Any other type, such as Double, writes
            // nothing and false is returned.
            String type = preferenceObj.getClass().getSimpleName();
            SharedPreferences.Editor editor = sharedPreferences.edit();

            if ("Integer".equals(type)) {
                editor.putInt(preferenceName, (Integer) preferenceObj);
            } else if ("Boolean".equals(type)) {
                editor.putBoolean(preferenceName, (Boolean) preferenceObj);
            } else if ("String".equals(type)) {
                editor.putString(preferenceName, (String) preferenceObj);
            } else if ("Float".equals(type)) {
                editor.putFloat(preferenceName, (Float) preferenceObj);
            } else if ("Long".equals(type)) {
                editor.putLong(preferenceName, (Long) preferenceObj);
            } else {
                return false;
            }

            // commit writes to disk before returning and reports whether the write succeeded; this
            // is the only path that can return true.
            result = editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取首选项
     *
     * @return 保存的首选项，如果不存在则返回默认值
     */
    synchronized static public Object getPreference(Context context, String preferenceName, Object defaultValue) {
        // This stays null when the default has an unsupported type or when any exception is
        // caught. A null defaultValue throws a NullPointerException, which is caught, so null is
        // returned.
        Object object = null;

        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, 0);
            // The type comes from the default, not from the stored value. If the key holds another
            // type, the typed getter throws ClassCastException, and null is returned. Example: a
            // stored String "5" read with default 0 gives null.
            String type = defaultValue.getClass().getSimpleName();

            if ("Integer".equals(type)) {
                // The result comes back boxed, so callers cast it to the default's type.
                object = sharedPreferences.getInt(preferenceName, (Integer) defaultValue);
            } else if ("Boolean".equals(type)) {
                object = sharedPreferences.getBoolean(preferenceName, (Boolean) defaultValue);
            } else if ("String".equals(type)) {
                object = sharedPreferences.getString(preferenceName, (String) defaultValue);
            } else if ("Float".equals(type)) {
                object = sharedPreferences.getFloat(preferenceName, (Float) defaultValue);
            } else if ("Long".equals(type)) {
                object = sharedPreferences.getLong(preferenceName, (Long) defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * 删除首选项
     *
     * @param preferenceName 首选项名
     */
    synchronized static public void removePreference(Context context, String preferenceName) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Removing a key that does not exist leaves the file unchanged.
            editor.remove(preferenceName);
            editor.commit();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
