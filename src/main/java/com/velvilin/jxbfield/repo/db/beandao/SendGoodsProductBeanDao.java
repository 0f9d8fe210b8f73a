/*
 * Maps SendGoodsProductBean objects to rows of the SEND_GOODS_PRODUCT_BEAN table and back, for the
 * AbstractDao base class to use when it inserts, updates, loads and queries. Each entry in
 * Properties fixes one field's column index. That index is shared by the CREATE TABLE column
 * order, the bind position (index + 1) and the cursor read (offset + index), so all of these
 * change together. createTable and dropTable are static, so schema setup can run before any DAO
 * instance exists. An insert with a null id leaves "_id" unbound, SQLite picks the rowid, and
 * updateKeyAfterInsert copies it back into the entity.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.SendGoodsProductBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "SEND_GOODS_PRODUCT_BEAN".
*/
public class SendGoodsProductBeanDao extends AbstractDao<SendGoodsProductBean, Long> {

    /**
     * The SQL strings in createTable and dropTable quote this same table name literally rather
     * than reading this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "SEND_GOODS_PRODUCT_BEAN";

    /**
     * Properties of entity SendGoodsProductBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key and maps to "_id". It is a boxed Long, so
         * it can be null before insert; hasKey tests for that null and bindValues leaves a null id
         * unbound.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Guid = new Property(1, String.class, "guid", false, "GUID");
        public final static Property WaiQinOrderId = new Property(2, String.class, "waiQinOrderId", false, "WAI_QIN_ORDER_ID");
        public final static Property SendOrderSn = new Property(3, String.class, "sendOrderSn", false, "SEND_ORDER_SN");
        public final static Property ProductSn = new Property(4, String.class, "productSn", false, "PRODUCT_SN");
        public final static Property ProductName = new Property(5, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property ProductSpec = new Property(6, String.class, "productSpec", false, "PRODUCT_SPEC");
        /**
         * ProductCount, DuoCount and SpecCount are primitive ints stored in INTEGER NOT NULL
         * columns. They are always bound and read without an isNull check, so these columns never
         * hold NULL through this DAO.
         */
        public final static Property ProductCount = new Property(7, int.class, "productCount", false, "PRODUCT_COUNT");
        public final static Property DuoCount = new Property(8, int.class, "duoCount", false, "DUO_COUNT");
        /**
         * SQLite has no boolean type, so IsChecked and IsSubmitBarcode are stored as INTEGER 1 or
         * 0 and turned back into booleans by testing for non-zero.
         */
        public final static Property IsChecked = new Property(9, boolean.class, "isChecked", false, "IS_CHECKED");
        public final static Property IsSubmitBarcode = new Property(10, boolean.class, "isSubmitBarcode", false, "IS_SUBMIT_BARCODE");
        public final static Property ClassifyFlag = new Property(11, String.class, "classifyFlag", false, "CLASSIFY_FLAG");
        public final static Property RowNum = new Property(12, String.class, "rowNum", false, "ROW_NUM");
        public final static Property ShipFactoryCode = new Property(13, String.class, "shipFactoryCode", false, "SHIP_FACTORY_CODE");
        public final static Property SendStorageCode = new Property(14, String.class, "sendStorageCode", false, "SEND_STORAGE_CODE");
        public final static Property FactoryCode = new Property(15, String.class, "factoryCode", false, "FACTORY_CODE");
        public final static Property SpecCount = new Property(16, int.class, "specCount", false, "SPEC_COUNT");
    }


    public SendGoodsProductBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession to the base class along with the table config; the one-argument
     * constructor above passes only the config.
     */
    public SendGoodsProductBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads "CREATE TABLE IF NOT EXISTS ...", so
        // calling it on a database that already has the table does nothing instead of raising an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must appear in Properties index order, because bindValues and readEntity address
        // them by position. Moving one column here without moving it there would put values into
        // the wrong fields.
        String sql = "CREATE TABLE " + constraint + "\"SEND_GOODS_PRODUCT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GUID\" TEXT," + // 1: guid
                "\"WAI_QIN_ORDER_ID\" TEXT," + // 2: waiQinOrderId
                "\"SEND_ORDER_SN\" TEXT," + // 3: sendOrderSn
                "\"PRODUCT_SN\" TEXT," + // 4: productSn
                "\"PRODUCT_NAME\" TEXT," + // 5: productName
                "\"PRODUCT_SPEC\" TEXT," + // 6: productSpec
                "\"PRODUCT_COUNT\" INTEGER NOT NULL ," + // 7: productCount
                "\"DUO_COUNT\" INTEGER NOT NULL ," + // 8: duoCount
                "\"IS_CHECKED\" INTEGER NOT NULL ," + // 9: isChecked
                "\"IS_SUBMIT_BARCODE\" INTEGER NOT NULL ," + // 10: isSubmitBarcode
                "\"CLASSIFY_FLAG\" TEXT," + // 11: classifyFlag
                "\"ROW_NUM\" TEXT," + // 12: rowNum
                "\"SHIP_FACTORY_CODE\" TEXT," + // 13: shipFactoryCode
                "\"SEND_STORAGE_CODE\" TEXT," + // 14: sendStorageCode
                "\"FACTORY_CODE\" TEXT," + // 15: factoryCode
                "\"SPEC_COUNT\" INTEGER NOT NULL);"; // 16: specCount
        // Chooses the execution path by the runtime type of db: a SQLiteDatabase goes through
        // NBSSQLiteInstrumentation.execSQL, and any other Database runs the statement through its
        // own execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not present raises an SQL error. With
        // true, the call is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEND_GOODS_PRODUCT_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * Binds one entity's fields into a statement whose parameters follow the Properties order.
     * This overload takes the DatabaseStatement wrapper and the next one takes Android's
     * SQLiteStatement, so any column change must be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SendGoodsProductBean entity) {
        // Statements are reused from one entity to the next. Clearing first makes each skipped
        // null field go in as NULL rather than the value left over from the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, and SQLite then assigns the next rowid to the
        // INTEGER PRIMARY KEY AUTOINCREMENT column. A non-null id is stored as given, so it must
        // not match an existing row.
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based and equal the property index plus one. For example, Guid
            // (index 1) binds at 2 and SpecCount (index 16) binds at 17.
            stmt.bindLong(1, id);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(2, guid);
        }
 
        String waiQinOrderId = entity.getWaiQinOrderId();
        if (waiQinOrderId != null) {
            stmt.bindString(3, waiQinOrderId);
        }
 
        String sendOrderSn = entity.getSendOrderSn();
        if (sendOrderSn != null) {
            stmt.bindString(4, sendOrderSn);
        }
 
        String productSn = entity.getProductSn();
        if (productSn != null) {
            stmt.bindString(5, productSn);
        }
 
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(6, productName);
        }
 
        String productSpec = entity.getProductSpec();
        if (productSpec != null) {
            stmt.bindString(7, productSpec);
        }
        // ProductCount and DuoCount are bound with no null branch, filling positions 8 and 9 to
        // match their NOT NULL columns.
        stmt.bindLong(8, entity.getProductCount());
        stmt.bindLong(9, entity.getDuoCount());
        // true is written as 1L and false as 0L. readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(10, entity.getIsChecked() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsSubmitBarcode() ? 1L: 0L);
 
        String classifyFlag = entity.getClassifyFlag();
        if (classifyFlag != null) {
            stmt.bindString(12, classifyFlag);
        }
 
        String rowNum = entity.getRowNum();
        if (rowNum != null) {
            stmt.bindString(13, rowNum);
        }
 
        String shipFactoryCode = entity.getShipFactoryCode();
        if (shipFactoryCode != null) {
            stmt.bindString(14, shipFactoryCode);
        }
 
        String sendStorageCode = entity.getSendStorageCode();
        if (sendStorageCode != null) {
            stmt.bindString(15, sendStorageCode);
        }
 
        String factoryCode = entity.getFactoryCode();
        if (factoryCode != null) {
            stmt.bindString(16, factoryCode);
        }
        // SpecCount is the seventeenth and last parameter. Adding a property means extending this
        // list, the CREATE TABLE string and both readEntity methods at the next position.
        stmt.bindLong(17, entity.getSpecCount());
    }

    /**
     * Does the same binding as the DatabaseStatement overload above, position for position, on the
     * raw SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SendGoodsProductBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(2, guid);
        }
 
        String waiQinOrderId = entity.getWaiQinOrderId();
        if (waiQinOrderId != null) {
            stmt.bindString(3, waiQinOrderId);
        }
 
        String sendOrderSn = entity.getSendOrderSn();
        if (sendOrderSn != null) {
            stmt.bindString(4, sendOrderSn);
        }
 
        String productSn = entity.getProductSn();
        if (productSn != null) {
            stmt.bindString(5, productSn);
        }
 
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(6, productName);
        }
 
        String productSpec = entity.getProductSpec();
        if (productSpec != null) {
            stmt.bindString(7, productSpec);
        }
        stmt.bindLong(8, entity.getProductCount());
        stmt.bindLong(9, entity.getDuoCount());
        stmt.bindLong(10, entity.getIsChecked() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsSubmitBarcode() ? 1L: 0L);
 
        String classifyFlag = entity.getClassifyFlag();
        if (classifyFlag != null) {
            stmt.bindString(12, classifyFlag);
        }
 
        String rowNum = entity.getRowNum();
        if (rowNum != null) {
            stmt.bindString(13, rowNum);
        }
 
        String shipFactoryCode = entity.getShipFactoryCode();
        if (shipFactoryCode != null) {
            stmt.bindString(14, shipFactoryCode);
        }
 
        String sendStorageCode = entity.getSendStorageCode();
        if (sendStorageCode != null) {
            stmt.bindString(15, sendStorageCode);
        }
 
        String factoryCode = entity.getFactoryCode();
        if (factoryCode != null) {
            stmt.bindString(16, factoryCode);
        }
        stmt.bindLong(17, entity.getSpecCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and the key is the first
        // of them. A NULL "_id" gives a null key, not the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SendGoodsProductBean readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-field constructor, so the argument order must match
        // that constructor's parameter order. Text columns pass through isNull so NULL stays null,
        // while the int and boolean columns are read directly.
        SendGoodsProductBean entity = new SendGoodsProductBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // guid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // waiQinOrderId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sendOrderSn
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // productSn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // productName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // productSpec
            cursor.getInt(offset + 7), // productCount
            cursor.getInt(offset + 8), // duoCount
            cursor.getShort(offset + 9) != 0, // isChecked
            cursor.getShort(offset + 10) != 0, // isSubmitBarcode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // classifyFlag
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // rowNum
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // shipFactoryCode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sendStorageCode
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // factoryCode
            cursor.getInt(offset + 16) // specCount
        );
        // Each call returns a new object. The three-argument readEntity below writes into an
        // entity the caller already holds.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SendGoodsProductBean entity, int offset) {
        // Refreshes an existing entity in place, reading the same offsets as the constructor call
        // above. This overwrites its id with the row's "_id" as well.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWaiQinOrderId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSendOrderSn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProductSn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProductName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProductSpec(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProductCount(cursor.getInt(offset + 7));
        entity.setDuoCount(cursor.getInt(offset + 8));
        // Reads the stored 1 or 0 as a short. Any non-zero value counts as true.
        entity.setIsChecked(cursor.getShort(offset + 9) != 0);
        entity.setIsSubmitBarcode(cursor.getShort(offset + 10) != 0);
        entity.setClassifyFlag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRowNum(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setShipFactoryCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSendStorageCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFactoryCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // offset + 16 is the last column; a cursor with fewer columns after offset cannot fill
        // this entity.
        entity.setSpecCount(cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SendGoodsProductBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY, rowId is the "_id" value. For example, inserting a bean with
        // a null id into a table whose largest _id ever used is 41 stores 42, and the bean's id
        // becomes 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SendGoodsProductBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SendGoodsProductBean entity) {
        // Unlike getKey, this calls getId with no null check, so the entity must be non-null. It
        // returns false while the id is null, that is, before an insert has filled it or the
        // caller has set it.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that stored rows of this entity may be updated in
        // place.
        return true;
    }
    
}
