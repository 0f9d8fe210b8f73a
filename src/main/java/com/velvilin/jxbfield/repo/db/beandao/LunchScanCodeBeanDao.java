/*
 * Maps LunchScanCodeBean objects to the LUNCH_SCAN_CODE_BEAN table for greenDAO's AbstractDao;
 * Properties, createTable, bindValues and readEntity all share one order of eight columns. The key
 * is the Long field rowId stored in _id, while the bean's id is an ordinary nullable TEXT column
 * named ID that plays no part in keys. A new bean is inserted with rowId null, SQLite assigns the
 * rowid, and updateKeyAfterInsert writes it back for getKey and hasKey.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.LunchScanCodeBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "LUNCH_SCAN_CODE_BEAN".
*/
public class LunchScanCodeBeanDao extends AbstractDao<LunchScanCodeBean, Long> {

    public static final String TABLENAME = "LUNCH_SCAN_CODE_BEAN";

    /**
     * Properties of entity LunchScanCodeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * RowId, not Id, is the primary key; key-based lookups use rowId, while a query on
         * Properties.Id matches the TEXT column ID.
         */
        public final static Property RowId = new Property(0, Long.class, "rowId", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property JobCode = new Property(2, String.class, "jobCode", false, "JOB_CODE");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        /**
         * type and bgType are ints in NOT NULL columns, so they are always written and read as
         * plain integers and never null.
         */
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property BgType = new Property(5, int.class, "bgType", false, "BG_TYPE");
        public final static Property Day = new Property(6, String.class, "day", false, "DAY");
        public final static Property Count = new Property(7, int.class, "count", false, "COUNT");
    }


    public LunchScanCodeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LunchScanCodeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is instead of causing an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Eight columns in ordinal order 0 to 7; bind indexes are these ordinals plus one, so
        // count, the last column, is parameter 8.
        String sql = "CREATE TABLE " + constraint + "\"LUNCH_SCAN_CODE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"ID\" TEXT," + // 1: id
                "\"JOB_CODE\" TEXT," + // 2: jobCode
                "\"TIME\" TEXT," + // 3: time
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"BG_TYPE\" INTEGER NOT NULL ," + // 5: bgType
                "\"DAY\" TEXT," + // 6: day
                "\"COUNT\" INTEGER NOT NULL);"; // 7: count
        // The cast to Object lets instanceof compile against the final SQLiteDatabase class; only
        // a raw SQLiteDatabase goes through NBSSQLiteInstrumentation.execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LUNCH_SCAN_CODE_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * Parameter index is ordinal plus one, e.g. jobCode, ordinal 2, binds at 3; the
     * SQLiteStatement overload below must bind the same way.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LunchScanCodeBean entity) {
        // Clearing first makes every skipped nullable field NULL instead of a value left from the
        // bean bound before.
        stmt.clearBindings();
 
        Long rowId = entity.getRowId();
        // A null rowId leaves _id NULL on insert, which makes SQLite pick the next rowid.
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        // The TEXT column ID is bound like any other nullable field; it is not the key.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String jobCode = entity.getJobCode();
        if (jobCode != null) {
            stmt.bindString(3, jobCode);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getBgType());
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(7, day);
        }
        // count goes to parameter 8, matching ordinal 7.
        stmt.bindLong(8, entity.getCount());
    }

    /**
     * Copy of the DatabaseStatement overload for a raw SQLiteStatement; both must bind identical
     * indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LunchScanCodeBean entity) {
        stmt.clearBindings();
 
        Long rowId = entity.getRowId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String jobCode = entity.getJobCode();
        if (jobCode != null) {
            stmt.bindString(3, jobCode);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getBgType());
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(7, day);
        }
        stmt.bindLong(8, entity.getCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the given offset and returns null for a NULL column; with offset 0 that is
        // the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LunchScanCodeBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the ordinals; reading rowId at offset + 0 and id at offset
        // + 1 keeps the Long key and the TEXT ID apart.
        LunchScanCodeBean entity = new LunchScanCodeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jobCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5), // bgType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // day
            cursor.getInt(offset + 7) // count
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LunchScanCodeBean entity, int offset) {
        // Refills an existing bean through setters in the same order, for instances already in
        // memory; keep it in step with the constructor path.
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJobCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setBgType(cursor.getInt(offset + 5));
        entity.setDay(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCount(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LunchScanCodeBean entity, long rowId) {
        // Stores SQLite's generated rowid in rowId, not in id.
        entity.setRowId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LunchScanCodeBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LunchScanCodeBean entity) {
        // Needs a non-null bean, unlike getKey; only rowId decides whether the bean has a key.
        return entity.getRowId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
