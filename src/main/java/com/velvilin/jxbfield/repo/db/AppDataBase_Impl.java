/*
 * Implements AppDataBase for Room. createOpenHelper supplies the callbacks Room runs when the file
 * is created, opened, migrated or checked, createInvalidationTracker names the watched table, and
 * deliveryStockDao hands out one lazily built DeliveryStockDao_Impl. The table SQL here, the check
 * in onValidateSchema and the binding in DeliveryStockDao_Impl must all describe the same six
 * columns of order_delivery_stock. The identity hash written into room_master_table on creation is
 * the same string given to RoomOpenHelper, which compares the two on open.
 */
package com.velvilin.jxbfield.repo.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's generated implementation of AppDataBase (written by hand in the form room-compiler 2.3.0
 * gives it; the processor does not run in this build).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // volatile lets the double-checked creation in deliveryStockDao publish a fully built object to
  // other threads.
  private volatile DeliveryStockDao _deliveryStockDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 in Delegate(1) is the schema version and has to match the version in AppDataBase's
    // @Database annotation. The same hash string is passed at the end as both identity hash and
    // legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // orderId is the NOT NULL primary key; the other five columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_delivery_stock` (`orderId` TEXT NOT NULL, `code` TEXT, `name` TEXT, `carrier` TEXT, `carrierCode` TEXT, `ladingCode` TEXT, PRIMARY KEY(`orderId`))");
        // room_master_table keeps the identity hash so that a later open can check the file was
        // built for this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9156bbe626c411a6339cb98de85c73fc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room rebuilds the file instead of migrating it, and then tells each registered
        // callback.
        _db.execSQL("DROP TABLE IF EXISTS `order_delivery_stock`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker initialised before any user callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before a migration; with no FTS tables in this schema there
        // are none of them to find.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, type, not-null flag, primary-key position (1 for orderId, 0 for
        // columns outside the key) and no default value.
        final HashMap<String, TableInfo.Column> _columnsOrderDeliveryStock = new HashMap<String, TableInfo.Column>(6);
        _columnsOrderDeliveryStock.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDeliveryStock.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDeliveryStock.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDeliveryStock.put("carrier", new TableInfo.Column("carrier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDeliveryStock.put("carrierCode", new TableInfo.Column("carrierCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDeliveryStock.put("ladingCode", new TableInfo.Column("ladingCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderDeliveryStock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderDeliveryStock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderDeliveryStock = new TableInfo("order_delivery_stock", _columnsOrderDeliveryStock, _foreignKeysOrderDeliveryStock, _indicesOrderDeliveryStock);
        // Reads the live table's layout; any difference in columns, foreign keys or indices fails
        // validation with both layouts in the message, and Room then will not open the database.
        final TableInfo _existingOrderDeliveryStock = TableInfo.read(_db, "order_delivery_stock");
        if (! _infoOrderDeliveryStock.equals(_existingOrderDeliveryStock)) {
          return new RoomOpenHelper.ValidationResult(false, "order_delivery_stock(com.velvilin.jxbfield.repo.db.DeliveryStockEntity).\n"
                  + " Expected:\n" + _infoOrderDeliveryStock + "\n"
                  + " Found:\n" + _existingOrderDeliveryStock);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9156bbe626c411a6339cb98de85c73fc", "9156bbe626c411a6339cb98de85c73fc");
    // File name and open-helper factory come from the configuration the Room builder passes in.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only order_delivery_stock is observed; this schema has no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "order_delivery_stock");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since a blocking delete and a VACUUM follow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `order_delivery_stock`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoint and VACUUM come after the transaction ends, because SQLite cannot VACUUM inside
      // a transaction; the inTransaction check skips it when the caller holds an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so its list is empty.
    _typeConvertersMap.put(DeliveryStockDao.class, DeliveryStockDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DeliveryStockDao deliveryStockDao() {
    // Returns without locking once the DAO exists; the second null check inside synchronized stops
    // two threads that both saw null from each building one.
    if (_deliveryStockDao != null) {
      return _deliveryStockDao;
    } else {
      synchronized(this) {
        if(_deliveryStockDao == null) {
          _deliveryStockDao = new DeliveryStockDao_Impl(this);
        }
        return _deliveryStockDao;
      }
    }
  }
}
