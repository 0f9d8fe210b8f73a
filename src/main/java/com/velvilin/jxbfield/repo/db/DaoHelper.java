/*
 * Each static DAO getter goes through getInstance, so whichever getter runs first pays for opening
 * the database, on its own thread. Later calls reuse the same helper and DaoSession.
 */
package com.velvilin.jxbfield.repo.db;

import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.repo.db.beandao.DaoMaster;
import com.velvilin.jxbfield.repo.db.beandao.DaoSession;
import com.velvilin.jxbfield.repo.db.beandao.FunctionManageChildBeanDao;
import com.velvilin.jxbfield.repo.db.beandao.HomeMiddleBannerBeanDao;
import com.velvilin.jxbfield.repo.db.beandao.HomeShortcutFunctionBeanDao;
import com.velvilin.jxbfield.repo.db.beandao.LogisticsScanCodeBeanDao;
import com.velvilin.jxbfield.repo.db.beandao.OutStorageOrderBeanDao;
import com.velvilin.jxbfield.repo.db.beandao.SendGoodsProductBeanDao;

/**
 * 本地数据库（greenDAO）入口：第一次使用时打开 jxbfield.db，整个进程共用一个会话。
 * Room 的 AppDataBase 用的是 jxb.db，两者分开存放
 */
public class DaoHelper {

    private static final String DB_NAME = "jxbfield.db";

    /**
     * volatile lets the double-checked getInstance publish only a fully built helper to other
     * threads.
     */
    private static volatile DaoHelper sInstance;

    private final DaoSession mDaoSession;

    private DaoHelper() {
        // Built on the application instance from JXBApplication, so the helper holds no activity;
        // getWritableDb opens or creates the file right here.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(JXBApplication.Companion.getInstance(), DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoHelper getInstance() {
        if (sInstance == null) {
            synchronized (DaoHelper.class) {
                // The second check inside the lock stops two threads that both saw null from
                // opening two sessions.
                if (sInstance == null) {
                    sInstance = new DaoHelper();
                }
            }
        }
        return sInstance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public static FunctionManageChildBeanDao getFunctionManageChildDao() {
        return getInstance().getDaoSession().getFunctionManageChildBeanDao();
    }

    public static HomeShortcutFunctionBeanDao getHomeShortcutFunctionDao() {
        return getInstance().getDaoSession().getHomeShortcutFunctionBeanDao();
    }

    public static HomeMiddleBannerBeanDao getHomeDiddleBannerDao() {
        return getInstance().getDaoSession().getHomeMiddleBannerBeanDao();
    }

    public static LogisticsScanCodeBeanDao getLogisticsScanCodeBeanDao() {
        return getInstance().getDaoSession().getLogisticsScanCodeBeanDao();
    }

    /**
     * 出库扫码：本地条码、出库单、出库商品
     */
    public static LogisticsScanCodeBeanDao locBarcodeDao() {
        // Both names return the same DAO from the session.
        return getLogisticsScanCodeBeanDao();
    }

    public static OutStorageOrderBeanDao locOrderDao() {
        return getInstance().getDaoSession().getOutStorageOrderBeanDao();
    }

    public static SendGoodsProductBeanDao locProductDao() {
        return getInstance().getDaoSession().getSendGoodsProductBeanDao();
    }
}
