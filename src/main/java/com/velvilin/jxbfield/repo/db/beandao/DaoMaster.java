/*
 * Ties the greenDAO DAOs of one schema together: static helpers create or drop every table,
 * OpenHelper builds the schema when the database is first opened, and a DaoMaster instance records
 * each DAO class so newSession can hand DaoSession the shared config map. The usual order is to
 * open the database through an OpenHelper subclass, wrap it in a DaoMaster, then call newSession
 * and take DAOs from the session. DevOpenHelper is the subclass whose upgrade path discards stored
 * rows.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 8): knows all DAOs of DaoSession.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes existing databases go through onUpgrade. Under DevOpenHelper that drops
     * every table and its rows.
     */
    public static final int SCHEMA_VERSION = 8;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO listed here must also be in dropAllTables and registered in the constructor.
        FakePhotoBeanDao.createTable(db, ifNotExists);
        FunctionManageChildBeanDao.createTable(db, ifNotExists);
        HomeMiddleBannerBeanDao.createTable(db, ifNotExists);
        HomeShortcutFunctionBeanDao.createTable(db, ifNotExists);
        LogisticsScanCodeBeanDao.createTable(db, ifNotExists);
        LunchScanCodeBeanDao.createTable(db, ifNotExists);
        OutStorageOrderBeanDao.createTable(db, ifNotExists);
        SendGoodsProductBeanDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
        UserInfoJsonBeansDao.createTable(db, ifNotExists);
        AssistDatabaseBeanDao.createTable(db, ifNotExists);
        InspectionDatabaseBeanDao.createTable(db, ifNotExists);
        AiDisplayBeanDao.createTable(db, ifNotExists);
        AlreadySignBeanDao.createTable(db, ifNotExists);
        AtmospherePhotoBeanDao.createTable(db, ifNotExists);
        DisplayAllAiDataBeanDao.createTable(db, ifNotExists);
        StartVisitMenuBeanDao.createTable(db, ifNotExists);
        StorefrontPhotoLocalBeanDao.createTable(db, ifNotExists);
        VisitPlanLocalListDataDao.createTable(db, ifNotExists);
        VisitPlanPictureBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Called with ifExists true from DevOpenHelper.onUpgrade, so a table that an older schema
        // never had does not stop the remaining drops.
        FakePhotoBeanDao.dropTable(db, ifExists);
        FunctionManageChildBeanDao.dropTable(db, ifExists);
        HomeMiddleBannerBeanDao.dropTable(db, ifExists);
        HomeShortcutFunctionBeanDao.dropTable(db, ifExists);
        LogisticsScanCodeBeanDao.dropTable(db, ifExists);
        LunchScanCodeBeanDao.dropTable(db, ifExists);
        OutStorageOrderBeanDao.dropTable(db, ifExists);
        SendGoodsProductBeanDao.dropTable(db, ifExists);
        UserInfoBeanDao.dropTable(db, ifExists);
        UserInfoJsonBeansDao.dropTable(db, ifExists);
        AssistDatabaseBeanDao.dropTable(db, ifExists);
        InspectionDatabaseBeanDao.dropTable(db, ifExists);
        AiDisplayBeanDao.dropTable(db, ifExists);
        AlreadySignBeanDao.dropTable(db, ifExists);
        AtmospherePhotoBeanDao.dropTable(db, ifExists);
        DisplayAllAiDataBeanDao.dropTable(db, ifExists);
        StartVisitMenuBeanDao.dropTable(db, ifExists);
        StorefrontPhotoLocalBeanDao.dropTable(db, ifExists);
        VisitPlanLocalListDataDao.dropTable(db, ifExists);
        VisitPlanPictureBeanDao.dropTable(db, ifExists);
    }

    /**
     * Subclasses must supply onUpgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SCHEMA_VERSION passed here is the number the Android open helper compares with the
            // version stored in the file to choose between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Uses plain CREATE TABLE because onCreate runs on an empty database, either brand new
            // or just emptied by DevOpenHelper.onUpgrade; a leftover table would make the
            // statement throw.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // oldVersion and newVersion are only logged; any upgrade, from 7 to 8 or from 1 to 8,
            // takes the same drop-and-recreate path.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Recreating right after the drop means the tables exist again in the current layout
            // before any DAO touches them.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's StandardDatabase so both constructors share
        // one setup path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // registerDaoClass fills daoConfigMap, which DaoSession looks up per DAO class.
        super(db, SCHEMA_VERSION);
        registerDaoClass(FakePhotoBeanDao.class);
        registerDaoClass(FunctionManageChildBeanDao.class);
        registerDaoClass(HomeMiddleBannerBeanDao.class);
        registerDaoClass(HomeShortcutFunctionBeanDao.class);
        registerDaoClass(LogisticsScanCodeBeanDao.class);
        registerDaoClass(LunchScanCodeBeanDao.class);
        registerDaoClass(OutStorageOrderBeanDao.class);
        registerDaoClass(SendGoodsProductBeanDao.class);
        registerDaoClass(UserInfoBeanDao.class);
        registerDaoClass(UserInfoJsonBeansDao.class);
        registerDaoClass(AssistDatabaseBeanDao.class);
        registerDaoClass(InspectionDatabaseBeanDao.class);
        registerDaoClass(AiDisplayBeanDao.class);
        registerDaoClass(AlreadySignBeanDao.class);
        registerDaoClass(AtmospherePhotoBeanDao.class);
        registerDaoClass(DisplayAllAiDataBeanDao.class);
        registerDaoClass(StartVisitMenuBeanDao.class);
        registerDaoClass(StorefrontPhotoLocalBeanDao.class);
        registerDaoClass(VisitPlanLocalListDataDao.class);
        registerDaoClass(VisitPlanPictureBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Default sessions use IdentityScopeType.Session, so loading the same key twice in one
        // session returns the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Passing IdentityScopeType.None switches that cache off, so each load builds a fresh
        // object.
        return new DaoSession(db, type, daoConfigMap);
    }

}
