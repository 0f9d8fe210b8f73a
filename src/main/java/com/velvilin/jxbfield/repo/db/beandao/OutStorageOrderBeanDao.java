/*
 * Maps OutStorageOrderBean objects to the OUT_STORAGE_ORDER_BEAN table through greenDAO's
 * AbstractDao, which calls bindValues to write a bean and readEntity to build or refill one from a
 * cursor row. Fifteen columns are laid out in the ordinal order of Properties. createTable, the
 * 1-based bind indexes and the cursor offsets must all keep that order. Both readEntity methods
 * share the setter-based mapping, so there is a single read path to maintain. The Long id is the
 * SQLite rowid and is written back after insert for later key-based updates.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.OutStorageOrderBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "OUT_STORAGE_ORDER_BEAN".
*/
public class OutStorageOrderBeanDao extends AbstractDao<OutStorageOrderBean, Long> {

    /**
     * Table name without quotes; createTable and dropTable repeat it in double quotes, so a rename
     * touches all three strings.
     */
    public static final String TABLENAME = "OUT_STORAGE_ORDER_BEAN";

    /**
     * Properties of entity OutStorageOrderBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary key, stored in _id; a Long so that null can mean the bean has not been
         * inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WaiQinOrderId = new Property(1, String.class, "waiQinOrderId", false, "WAI_QIN_ORDER_ID");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "CREATE_TIME");
        public final static Property FromCode = new Property(3, String.class, "fromCode", false, "FROM_CODE");
        public final static Property FromName = new Property(4, String.class, "fromName", false, "FROM_NAME");
        public final static Property FromAddress = new Property(5, String.class, "fromAddress", false, "FROM_ADDRESS");
        public final static Property ToCode = new Property(6, String.class, "toCode", false, "TO_CODE");
        public final static Property ToName = new Property(7, String.class, "toName", false, "TO_NAME");
        public final static Property ToAddress = new Property(8, String.class, "toAddress", false, "TO_ADDRESS");
        public final static Property Remark = new Property(9, String.class, "remark", false, "REMARK");
        public final static Property Author = new Property(10, String.class, "author", false, "AUTHOR");
        public final static Property AuthorId = new Property(11, String.class, "authorId", false, "AUTHOR_ID");
        /**
         * orderType and createType are primitive ints in NOT NULL columns, so they are never null
         * in the table.
         */
        public final static Property OrderType = new Property(12, int.class, "orderType", false, "ORDER_TYPE");
        public final static Property CreateType = new Property(13, int.class, "createType", false, "CREATE_TYPE");
        /**
         * Boolean stored as 1 or 0 in an INTEGER NOT NULL column.
         */
        public final static Property IsSubmitBarcode = new Property(14, boolean.class, "isSubmitBarcode", false, "IS_SUBMIT_BARCODE");
    }


    /**
     * Both constructors only pass their arguments on to AbstractDao; the DaoConfig carries the
     * table metadata this DAO uses.
     */
    public OutStorageOrderBeanDao(DaoConfig config) {
        super(config);
    }
    
    public OutStorageOrderBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS
        // "OUT_STORAGE_ORDER_BEAN", so an existing table causes no error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns 1 to 11 are nullable TEXT and 12 to 14 are NOT NULL INTEGER for the primitive
        // fields; this order has to match the ordinals because reads and binds go by position.
        String sql = "CREATE TABLE " + constraint + "\"OUT_STORAGE_ORDER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WAI_QIN_ORDER_ID\" TEXT," + // 1: waiQinOrderId
                "\"CREATE_TIME\" TEXT," + // 2: createTime
                "\"FROM_CODE\" TEXT," + // 3: fromCode
                "\"FROM_NAME\" TEXT," + // 4: fromName
                "\"FROM_ADDRESS\" TEXT," + // 5: fromAddress
                "\"TO_CODE\" TEXT," + // 6: toCode
                "\"TO_NAME\" TEXT," + // 7: toName
                "\"TO_ADDRESS\" TEXT," + // 8: toAddress
                "\"REMARK\" TEXT," + // 9: remark
                "\"AUTHOR\" TEXT," + // 10: author
                "\"AUTHOR_ID\" TEXT," + // 11: authorId
                "\"ORDER_TYPE\" INTEGER NOT NULL ," + // 12: orderType
                "\"CREATE_TYPE\" INTEGER NOT NULL ," + // 13: createType
                "\"IS_SUBMIT_BARCODE\" INTEGER NOT NULL);"; // 14: isSubmitBarcode
        // SQLiteDatabase is final and does not implement Database, so the cast to Object is needed
        // for this instanceof to compile; a raw SQLiteDatabase runs the SQL through
        // NBSSQLiteInstrumentation.execSQL, any other Database runs it itself.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OUT_STORAGE_ORDER_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * Parameter index is ordinal plus one, e.g. waiQinOrderId, ordinal 1, binds at 2, and
     * isSubmitBarcode, ordinal 14, at 15.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OutStorageOrderBean entity) {
        // Statements are reused, so clearing first turns every skipped nullable field into NULL
        // instead of leaving the previous bean's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns a new rowid on insert, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each nullable text field is bound only when non-null; readEntity maps NULL back to null.
        String waiQinOrderId = entity.getWaiQinOrderId();
        if (waiQinOrderId != null) {
            stmt.bindString(2, waiQinOrderId);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
 
        String fromCode = entity.getFromCode();
        if (fromCode != null) {
            stmt.bindString(4, fromCode);
        }
 
        String fromName = entity.getFromName();
        if (fromName != null) {
            stmt.bindString(5, fromName);
        }
 
        String fromAddress = entity.getFromAddress();
        if (fromAddress != null) {
            stmt.bindString(6, fromAddress);
        }
 
        String toCode = entity.getToCode();
        if (toCode != null) {
            stmt.bindString(7, toCode);
        }
 
        String toName = entity.getToName();
        if (toName != null) {
            stmt.bindString(8, toName);
        }
 
        String toAddress = entity.getToAddress();
        if (toAddress != null) {
            stmt.bindString(9, toAddress);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(11, author);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(12, authorId);
        }
        // The int fields are always bound, since their columns reject NULL.
        stmt.bindLong(13, entity.getOrderType());
        stmt.bindLong(14, entity.getCreateType());
        // true is written as 1L and false as 0L; readEntity reads any non-zero value as true.
        stmt.bindLong(15, entity.getIsSubmitBarcode() ? 1L: 0L);
    }

    /**
     * Copy of the DatabaseStatement overload for a raw SQLiteStatement; a change to one must be
     * repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OutStorageOrderBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String waiQinOrderId = entity.getWaiQinOrderId();
        if (waiQinOrderId != null) {
            stmt.bindString(2, waiQinOrderId);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
 
        String fromCode = entity.getFromCode();
        if (fromCode != null) {
            stmt.bindString(4, fromCode);
        }
 
        String fromName = entity.getFromName();
        if (fromName != null) {
            stmt.bindString(5, fromName);
        }
 
        String fromAddress = entity.getFromAddress();
        if (fromAddress != null) {
            stmt.bindString(6, fromAddress);
        }
 
        String toCode = entity.getToCode();
        if (toCode != null) {
            stmt.bindString(7, toCode);
        }
 
        String toName = entity.getToName();
        if (toName != null) {
            stmt.bindString(8, toName);
        }
 
        String toAddress = entity.getToAddress();
        if (toAddress != null) {
            stmt.bindString(9, toAddress);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(11, author);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(12, authorId);
        }
        stmt.bindLong(13, entity.getOrderType());
        stmt.bindLong(14, entity.getCreateType());
        stmt.bindLong(15, entity.getIsSubmitBarcode() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at the given offset, returning null for NULL instead of whatever getLong
        // yields for it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OutStorageOrderBean readEntity(Cursor cursor, int offset) {
        // Creates an empty bean with the no-argument constructor and fills it through the
        // three-argument readEntity, so a new column needs adding only to that one read method
        // besides the binders.
        OutStorageOrderBean entity = new OutStorageOrderBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OutStorageOrderBean entity, int offset) {
        // Positions are offset plus ordinal, e.g. with offset 0 remark is column 9, and each text
        // column is checked with isNull so NULL reads as null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWaiQinOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setToAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAuthor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAuthorId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // The NOT NULL int columns are read with getInt and no null check.
        entity.setOrderType(cursor.getInt(offset + 12));
        entity.setCreateType(cursor.getInt(offset + 13));
        // Compares the stored value with 0, so 1 gives true and 0 gives false.
        entity.setIsSubmitBarcode(cursor.getShort(offset + 14) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OutStorageOrderBean entity, long rowId) {
        // Puts the rowid SQLite assigned into the bean's id and returns it boxed, after which
        // hasKey is true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OutStorageOrderBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OutStorageOrderBean entity) {
        // Unlike getKey this dereferences entity, so it needs a non-null bean; a null id means the
        // bean has no key yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that existing bean instances may be refilled in place through the
        // setter-based readEntity.
        return true;
    }
    
}
