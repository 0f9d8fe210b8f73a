/*
 * Holds schema version 7 and the list of eleven DAO classes that make up the database. The static
 * createAllTables and dropAllTables methods create or drop every table. OpenHelper calls
 * createAllTables when the database file is first created. DevOpenHelper handles any version
 * change by dropping all tables and recreating them empty. The constructor registers each DAO
 * class so that newSession can hand the resulting config map to DaoSession.
 */
package com.velvilin.jxbfield.db.beandao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 7): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers as the database version. Raising it makes an existing database
     * run onUpgrade, and with DevOpenHelper that deletes all stored rows.
     */
    public static final int SCHEMA_VERSION = 7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each entity needs a line here, in dropAllTables, in the constructor's registerDaoClass
        // list and in DaoSession. Leaving one out makes its table or DAO go missing.
        FunctionManageChildBeanDao.createTable(db, ifNotExists);
        HomeMiddleBannerBeanDao.createTable(db, ifNotExists);
        HomeShortcutFunctionBeanDao.createTable(db, ifNotExists);
        LogisticsScanCodeBeanDao.createTable(db, ifNotExists);
        LunchScanCodeBeanDao.createTable(db, ifNotExists);
        SendGoodsProductBeanDao.createTable(db, ifNotExists);
        StartVisitPhotoBeanDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
        UserInfoJsonBeansDao.createTable(db, ifNotExists);
        AlreadySignBeanDao.createTable(db, ifNotExists);
        VisitPlanLocalListDataDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops the same eleven tables that createAllTables creates, so a drop followed by a
        // create gives an empty schema.
        FunctionManageChildBeanDao.dropTable(db, ifExists);
        HomeMiddleBannerBeanDao.dropTable(db, ifExists);
        HomeShortcutFunctionBeanDao.dropTable(db, ifExists);
        LogisticsScanCodeBeanDao.dropTable(db, ifExists);
        LunchScanCodeBeanDao.dropTable(db, ifExists);
        SendGoodsProductBeanDao.dropTable(db, ifExists);
        StartVisitPhotoBeanDao.dropTable(db, ifExists);
        UserInfoBeanDao.dropTable(db, ifExists);
        UserInfoJsonBeansDao.dropTable(db, ifExists);
        AlreadySignBeanDao.dropTable(db, ifExists);
        VisitPlanLocalListDataDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it supplies only onCreate; each subclass must decide how to handle
     * onUpgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Always opens the file at SCHEMA_VERSION, which is what triggers onCreate or
            // onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a new database file, where no tables exist yet, so the plain CREATE
            // TABLE form is used.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Any change of version, up or down, wipes every table. No data is migrated.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so tables missing from the old schema do not make the drop fail
            // before onCreate runs.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, running onCreate or onUpgrade first if needed,
        // so the session starts on the current schema.
        Database db = new DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps Android's SQLiteDatabase in greenDAO's Database interface so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig under its class key in daoConfigMap. DaoSession
        // looks up every DAO by this key, and a missing registration would give null there.
        registerDaoClass(FunctionManageChildBeanDao.class);
        registerDaoClass(HomeMiddleBannerBeanDao.class);
        registerDaoClass(HomeShortcutFunctionBeanDao.class);
        registerDaoClass(LogisticsScanCodeBeanDao.class);
        registerDaoClass(LunchScanCodeBeanDao.class);
        registerDaoClass(SendGoodsProductBeanDao.class);
        registerDaoClass(StartVisitPhotoBeanDao.class);
        registerDaoClass(UserInfoBeanDao.class);
        registerDaoClass(UserInfoJsonBeansDao.class);
        registerDaoClass(AlreadySignBeanDao.class);
        registerDaoClass(VisitPlanLocalListDataDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope by default, so loading the same key twice within a
        // session returns the cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the caching mode, for example IdentityScopeType.None for no
        // per-session object cache.
        return new DaoSession(db, type, daoConfigMap);
    }

}
