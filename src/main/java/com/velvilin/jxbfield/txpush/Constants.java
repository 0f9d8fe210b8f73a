/*
 * Step codes that MessageReceiver puts in the "step" extra of its TEST_ACTION broadcasts.
 */
package com.velvilin.jxbfield.txpush;

/**
 * 信鸽推送设置标签与清除标签、设置与删除账号相关
 */
public class Constants {
	public static final int TEST_SET_TAG = 3;
	public static final int TEST_DEL_TAG = 4;
	public static final int TEST_SET_ACCOUNT = 5;
	public static final int TEST_DEL_ACCOUNT = 6;
}
