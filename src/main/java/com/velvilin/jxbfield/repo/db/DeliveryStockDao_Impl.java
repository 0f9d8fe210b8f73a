/*
 * Implements DeliveryStockDao on the RoomDatabase it is given. insert and delete run prepared
 * statements through adapters built once in the constructor, each inside its own transaction,
 * while get runs a pooled query and maps at most one row. Parameters are numbered in the order of
 * the column list in the SQL text, so the bind methods and that SQL must change together. Null
 * strings are bound as SQL NULL throughout.
 */
package com.velvilin.jxbfield.repo.db;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;

/**
 * Room's generated implementation of DeliveryStockDao (written by hand in the form room-compiler
 * 2.3.0 gives it; the processor does not run in this build).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeliveryStockDao_Impl implements DeliveryStockDao {
  private final RoomDatabase __db;

  // Created once in the constructor and used for every insert.
  private final EntityInsertionAdapter<DeliveryStockEntity> __insertionAdapterOfDeliveryStockEntity;

  private final EntityDeletionOrUpdateAdapter<DeliveryStockEntity> __deletionAdapterOfDeliveryStockEntity;

  public DeliveryStockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeliveryStockEntity = new EntityInsertionAdapter<DeliveryStockEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `order_delivery_stock` (`orderId`,`code`,`name`,`carrier`,`carrierCode`,`ladingCode`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeliveryStockEntity value) {
        // Binding order 1 to 6 follows the column list in createQuery. A null orderId is bound as
        // NULL; orderId has no default value, so SQLite aborts that insert on the NOT NULL
        // constraint even under OR REPLACE.
        if (value.orderId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.orderId);
        }
        bindText(stmt, 2, value.code);
        bindText(stmt, 3, value.name);
        bindText(stmt, 4, value.carrier);
        bindText(stmt, 5, value.carrierCode);
        bindText(stmt, 6, value.ladingCode);
      }
    };
    this.__deletionAdapterOfDeliveryStockEntity = new EntityDeletionOrUpdateAdapter<DeliveryStockEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `order_delivery_stock` WHERE `orderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeliveryStockEntity value) {
        // Only orderId is bound, because the delete matches on the key alone. The entity's other
        // fields are ignored, and an orderId with no row deletes nothing.
        if (value.orderId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.orderId);
        }
      }
    };
  }

  // Shared null-or-string binder for the five nullable text columns.
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final DeliveryStockEntity entity) {
    // Each write, here and in delete, is its own transaction. begin and end are paired in
    // try/finally, so a failing statement still ends the transaction and, without
    // setTransactionSuccessful, rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeliveryStockEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DeliveryStockEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which this method drops.
      __deletionAdapterOfDeliveryStockEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DeliveryStockEntity get(final String orderId) {
    final String _sql = "SELECT * FROM order_delivery_stock WHERE orderId = ?";
    // The statement comes from Room's pool and is released in the finally block below, after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null orderId binds NULL, and orderId = NULL is never true in SQL, so get(null) returns
    // null.
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first; null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier");
      final int _cursorIndexOfCarrierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierCode");
      final int _cursorIndexOfLadingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ladingCode");
      final DeliveryStockEntity _result;
      // orderId is the primary key, so at most one row matches; no row gives null.
      if(_cursor.moveToFirst()) {
        _result = new DeliveryStockEntity();
        _result.orderId = _cursor.isNull(_cursorIndexOfOrderId) ? null : _cursor.getString(_cursorIndexOfOrderId);
        _result.code = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
        _result.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        _result.carrier = _cursor.isNull(_cursorIndexOfCarrier) ? null : _cursor.getString(_cursorIndexOfCarrier);
        _result.carrierCode = _cursor.isNull(_cursorIndexOfCarrierCode) ? null : _cursor.getString(_cursorIndexOfCarrierCode);
        _result.ladingCode = _cursor.isNull(_cursorIndexOfLadingCode) ? null : _cursor.getString(_cursorIndexOfLadingCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because this DAO needs no type converters; AppDataBase_Impl.getRequiredTypeConverters
  // records this list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
