/*
 * Keeps the current chat account in one static field; setAccount sets it and clear sets it back to
 * null.
 */
package com.velvilin.jxbfield.yunxinchat;

/**
 * 云信聊天当前登录的账号（内存缓存）
 */
public class DemoCache {

    private static String account;

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static void clear() {
        account = null;
    }
}
