/*
 * Wraps Android SharedPreferences so callers read and write single keys in a named, app-private
 * preferences file without handling editors themselves. Each getter opens the file by name and
 * returns a fixed default when the key is absent: false, 0, 0f, 0L or an empty string. Writers go
 * through commit, which picks the typed put from the value's runtime class and writes before
 * returning. Overloads without a Context use the JXBApplication instance, so that instance must
 * exist before they are called.
 */
package com.velvilin.jxbfield.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvilin.jxbfield.JXBApplication;

public class SharedPrefsUtil {

    /**
     * MODE_PRIVATE keeps the file to this app, and the same fileName always opens the same file,
     * so later reads see earlier commits.
     */
    private static SharedPreferences getPreferences(Context context, String fileName) {
        return  context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context,  String fileName, String key) {
        return getPreferences(context, fileName).getBoolean(key, false);
    }

    public static float getFloat(Context context,  String fileName, String key) {
        return getPreferences(context, fileName).getFloat(key, 0f);
    }

    public static int getInt(Context context,  String fileName, String key) {
        return getPreferences(context, fileName).getInt(key, 0);
    }

    public static long getLong(Context context,  String fileName, String key) {
        return getPreferences(context, fileName).getLong(key, 0);
    }

    public static String getString(Context context,  String fileName, String key) {
        return getPreferences(context, fileName).getString(key, "");
    }

    public static int getInt(String fileName, String key) {
        return getPreferences(JXBApplication.Companion.getInstance(), fileName).getInt(key, 0);
    }

    public static String getString(String fileName, String key) {
        return getPreferences(JXBApplication.Companion.getInstance(), fileName).getString(key, "");
    }

    /**
     * value should be a Boolean, Float, Integer, Long or String; any other type matches no branch
     * in commit, so nothing is stored for the key.
     */
    public static void set(Context context, String fileName, String key, Object value) {
        commit(context, fileName, key, value);
    }

    public static void set(String fileName, String key, Object value) {
        commit(JXBApplication.Companion.getInstance(), fileName, key, value);
    }

    private static void commit(Context context,  String fileName, String key, Object value) {
        SharedPreferences.Editor edit = getPreferences(context, fileName).edit();
        // The branch follows the boxed type, so passing 5 stores an int and 5L stores a long, and
        // the key must be read back with the matching getter.
        if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else if (value instanceof String) {
            edit.putString(key, (String) value);
        }
        // commit writes to disk synchronously on the calling thread.
        edit.commit();
    }

    /**
     * Only this key is dropped; every other key in the file stays as it was.
     */
    public static void remove(Context context, String fileName, String key) {
        SharedPreferences.Editor edit = getPreferences(context, fileName).edit();
        edit.remove(key);
        edit.commit();
    }
}
