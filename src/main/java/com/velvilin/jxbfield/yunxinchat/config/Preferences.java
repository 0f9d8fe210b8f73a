/*
 * Saves the chat account and token as strings in the private "yunxin" preferences file, through
 * one shared helper. JXBApplication.mContext must be set before any of these calls.
 */
package com.velvilin.jxbfield.yunxinchat.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvilin.jxbfield.JXBApplication;

/**
 * 云信聊天的账号与 token，保存在首选项里
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    private static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        // apply writes to disk asynchronously, so the save method returns before the value is
        // stored on disk; reads in this process see the new value at once.
        editor.apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return JXBApplication.mContext.getSharedPreferences("yunxin", Context.MODE_PRIVATE);
    }
}
