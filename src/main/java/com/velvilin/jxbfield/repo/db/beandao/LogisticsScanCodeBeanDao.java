/*
 * Maps LogisticsScanCodeBean objects to and from the SQLite table LOGISTICS_SCAN_CODE_BEAN for
 * greenDAO's AbstractDao, which calls these methods during inserts, updates, loads and refreshes.
 * Three places fix the column layout and must agree: the ordinals in Properties, the column order
 * in createTable, and the positions used by bindValues (ordinal + 1) and by readEntity (offset +
 * ordinal). SQLite generates the _id key, updateKeyAfterInsert copies it back into the bean, and
 * getKey and hasKey read it for later key-based operations. Nullable text columns stay NULL when
 * the bean field is null. The int and boolean fields always land in NOT NULL INTEGER columns.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.LogisticsScanCodeBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "LOGISTICS_SCAN_CODE_BEAN".
*/
public class LogisticsScanCodeBeanDao extends AbstractDao<LogisticsScanCodeBean, Long> {

    /**
     * Table name without quotes; the SQL strings in createTable and dropTable repeat it in double
     * quotes, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "LOGISTICS_SCAN_CODE_BEAN";

    /**
     * Properties of entity LogisticsScanCodeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, bean field name, primary-key flag and column
         * name; ordinal 0 is the only key, stored in SQLite's _id column, and its Long type lets
         * it be null before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Guid = new Property(1, String.class, "guid", false, "GUID");
        public final static Property OrderId = new Property(2, String.class, "orderId", false, "ORDER_ID");
        public final static Property SendOrderSn = new Property(3, String.class, "sendOrderSn", false, "SEND_ORDER_SN");
        public final static Property ProductSn = new Property(4, String.class, "productSn", false, "PRODUCT_SN");
        public final static Property BarCode = new Property(5, String.class, "barCode", false, "BAR_CODE");
        public final static Property DuoCode = new Property(6, String.class, "duoCode", false, "DUO_CODE");
        /**
         * isChecked is a Java boolean kept in an INTEGER column as 1 or 0; see bindValues and
         * readEntity.
         */
        public final static Property IsChecked = new Property(7, boolean.class, "isChecked", false, "IS_CHECKED");
        public final static Property DuoCodeFlag = new Property(8, int.class, "duoCodeFlag", false, "DUO_CODE_FLAG");
        public final static Property Count = new Property(9, int.class, "count", false, "COUNT");
        public final static Property PingCount = new Property(10, int.class, "pingCount", false, "PING_COUNT");
        public final static Property Batch = new Property(11, String.class, "batch", false, "BATCH");
        public final static Property ClassifyFlag = new Property(12, String.class, "classifyFlag", false, "CLASSIFY_FLAG");
        public final static Property RowNum = new Property(13, String.class, "rowNum", false, "ROW_NUM");
        public final static Property ManufactureDate = new Property(14, String.class, "manufactureDate", false, "MANUFACTURE_DATE");
        public final static Property ExpireDate = new Property(15, String.class, "expireDate", false, "EXPIRE_DATE");
        /**
         * The last ordinal is 16, so a row spans 17 columns and bind indexes run from 1 to 17; a
         * new property would take ordinal 17 and has to be appended to createTable, to both
         * bindValues methods and to both readEntity methods.
         */
        public final static Property ManualInputBatch = new Property(16, int.class, "manualInputBatch", false, "MANUAL_INPUT_BATCH");
    }


    /**
     * Both constructors only pass their arguments on to AbstractDao; the DaoConfig carries the
     * table metadata this DAO works with.
     */
    public LogisticsScanCodeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LogisticsScanCodeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS
        // "LOGISTICS_SCAN_CODE_BEAN", so calling it when the table already exists does nothing
        // instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals because readEntity reads by position;
        // INTEGER PRIMARY KEY AUTOINCREMENT makes _id the SQLite rowid, filled by SQLite when the
        // inserted value is NULL and not reused after deletes, and the primitive fields get NOT
        // NULL since they always have a value.
        String sql = "CREATE TABLE " + constraint + "\"LOGISTICS_SCAN_CODE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GUID\" TEXT," + // 1: guid
                "\"ORDER_ID\" TEXT," + // 2: orderId
                "\"SEND_ORDER_SN\" TEXT," + // 3: sendOrderSn
                "\"PRODUCT_SN\" TEXT," + // 4: productSn
                "\"BAR_CODE\" TEXT," + // 5: barCode
                "\"DUO_CODE\" TEXT," + // 6: duoCode
                "\"IS_CHECKED\" INTEGER NOT NULL ," + // 7: isChecked
                "\"DUO_CODE_FLAG\" INTEGER NOT NULL ," + // 8: duoCodeFlag
                "\"COUNT\" INTEGER NOT NULL ," + // 9: count
                "\"PING_COUNT\" INTEGER NOT NULL ," + // 10: pingCount
                "\"BATCH\" TEXT," + // 11: batch
                "\"CLASSIFY_FLAG\" TEXT," + // 12: classifyFlag
                "\"ROW_NUM\" TEXT," + // 13: rowNum
                "\"MANUFACTURE_DATE\" TEXT," + // 14: manufactureDate
                "\"EXPIRE_DATE\" TEXT," + // 15: expireDate
                "\"MANUAL_INPUT_BATCH\" INTEGER NOT NULL);"; // 16: manualInputBatch
        // SQLiteDatabase is a final class that does not implement the Database interface, so the
        // cast to Object is what lets this instanceof compile; a raw SQLiteDatabase has the
        // statement run through NBSSQLiteInstrumentation.execSQL, any other Database runs it
        // itself.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the SQL is DROP TABLE IF EXISTS "LOGISTICS_SCAN_CODE_BEAN", so
        // dropping a missing table does not fail; execution then branches the same way as in
        // createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGISTICS_SCAN_CODE_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * Fills a prepared statement whose parameters follow the column order, so parameter n holds
     * ordinal n - 1; this overload takes the greenDAO statement wrapper and the next one a raw
     * SQLiteStatement, and both must bind the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LogisticsScanCodeBean entity) {
        // Statements are reused from entity to entity, so old bindings are cleared first; without
        // this a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, i.e. NULL, so SQLite assigns the next rowid on
        // insert; for example a new bean with id null put into a table that never held rows gets
        // _id 1, which updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each nullable text field is bound only when present; a skipped parameter stays NULL
        // after clearBindings, and readEntity turns NULL back into null.
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(2, guid);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(3, orderId);
        }
 
        String sendOrderSn = entity.getSendOrderSn();
        if (sendOrderSn != null) {
            stmt.bindString(4, sendOrderSn);
        }
 
        String productSn = entity.getProductSn();
        if (productSn != null) {
            stmt.bindString(5, productSn);
        }
 
        String barCode = entity.getBarCode();
        if (barCode != null) {
            stmt.bindString(6, barCode);
        }
 
        String duoCode = entity.getDuoCode();
        if (duoCode != null) {
            stmt.bindString(7, duoCode);
        }
        // The boolean is written as 1L or 0L because SQLite has no boolean type; readEntity reads
        // any non-zero value back as true.
        stmt.bindLong(8, entity.getIsChecked() ? 1L: 0L);
        // The int fields are bound unconditionally because their columns are NOT NULL; bindLong
        // widens each int to long without loss.
        stmt.bindLong(9, entity.getDuoCodeFlag());
        stmt.bindLong(10, entity.getCount());
        stmt.bindLong(11, entity.getPingCount());
 
        String batch = entity.getBatch();
        if (batch != null) {
            stmt.bindString(12, batch);
        }
 
        String classifyFlag = entity.getClassifyFlag();
        if (classifyFlag != null) {
            stmt.bindString(13, classifyFlag);
        }
 
        String rowNum = entity.getRowNum();
        if (rowNum != null) {
            stmt.bindString(14, rowNum);
        }
 
        String manufactureDate = entity.getManufactureDate();
        if (manufactureDate != null) {
            stmt.bindString(15, manufactureDate);
        }
 
        String expireDate = entity.getExpireDate();
        if (expireDate != null) {
            stmt.bindString(16, expireDate);
        }
        // manualInputBatch is the last parameter, index 17, matching ordinal 16.
        stmt.bindLong(17, entity.getManualInputBatch());
    }

    /**
     * Same mapping as the DatabaseStatement overload, for callers holding an Android
     * SQLiteStatement; a change to one overload has to be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LogisticsScanCodeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(2, guid);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(3, orderId);
        }
 
        String sendOrderSn = entity.getSendOrderSn();
        if (sendOrderSn != null) {
            stmt.bindString(4, sendOrderSn);
        }
 
        String productSn = entity.getProductSn();
        if (productSn != null) {
            stmt.bindString(5, productSn);
        }
 
        String barCode = entity.getBarCode();
        if (barCode != null) {
            stmt.bindString(6, barCode);
        }
 
        String duoCode = entity.getDuoCode();
        if (duoCode != null) {
            stmt.bindString(7, duoCode);
        }
        stmt.bindLong(8, entity.getIsChecked() ? 1L: 0L);
        stmt.bindLong(9, entity.getDuoCodeFlag());
        stmt.bindLong(10, entity.getCount());
        stmt.bindLong(11, entity.getPingCount());
 
        String batch = entity.getBatch();
        if (batch != null) {
            stmt.bindString(12, batch);
        }
 
        String classifyFlag = entity.getClassifyFlag();
        if (classifyFlag != null) {
            stmt.bindString(13, classifyFlag);
        }
 
        String rowNum = entity.getRowNum();
        if (rowNum != null) {
            stmt.bindString(14, rowNum);
        }
 
        String manufactureDate = entity.getManufactureDate();
        if (manufactureDate != null) {
            stmt.bindString(15, manufactureDate);
        }
 
        String expireDate = entity.getExpireDate();
        if (expireDate != null) {
            stmt.bindString(16, expireDate);
        }
        stmt.bindLong(17, entity.getManualInputBatch());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column of the row; offset is where this table's columns start in the
        // cursor, so with offset 5 the key is column 5 and guid column 6, and isNull is checked
        // first so a NULL _id gives null rather than whatever getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LogisticsScanCodeBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean through its all-argument constructor with values in ordinal order;
        // text columns and the Long key turn NULL into null, int columns are read with getInt, and
        // the boolean compares getShort with 0, so a stored 1 gives true and 0 gives false.
        LogisticsScanCodeBean entity = new LogisticsScanCodeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // guid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sendOrderSn
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // productSn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // barCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // duoCode
            cursor.getShort(offset + 7) != 0, // isChecked
            cursor.getInt(offset + 8), // duoCodeFlag
            cursor.getInt(offset + 9), // count
            cursor.getInt(offset + 10), // pingCount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // batch
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // classifyFlag
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // rowNum
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // manufactureDate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // expireDate
            cursor.getInt(offset + 16) // manualInputBatch
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogisticsScanCodeBean entity, int offset) {
        // Overwrites every field of an existing bean using the same positions as the constructor
        // path above; both read paths have to change together when a column is added or moved.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSendOrderSn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProductSn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBarCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuoCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsChecked(cursor.getShort(offset + 7) != 0);
        entity.setDuoCodeFlag(cursor.getInt(offset + 8));
        entity.setCount(cursor.getInt(offset + 9));
        entity.setPingCount(cursor.getInt(offset + 10));
        entity.setBatch(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setClassifyFlag(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRowNum(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setManufactureDate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExpireDate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setManualInputBatch(cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LogisticsScanCodeBean entity, long rowId) {
        // Copies the rowid SQLite assigned on insert into the bean and returns it boxed, so a bean
        // inserted with id null afterwards has hasKey true and can be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LogisticsScanCodeBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LogisticsScanCodeBean entity) {
        // Unlike getKey this dereferences entity, so it needs a non-null bean; a null id means the
        // bean has no key yet, as before its first insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that existing bean instances may be refilled in place, which the
        // setter-based readEntity provides.
        return true;
    }
    
}
