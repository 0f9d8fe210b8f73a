/*
 * Maps FunctionManageChildBean objects to a seven-column SQLite table for greenDAO. The table key
 * is a boxed Long rowId in _id, kept apart from the bean's int id, so a bean can be inserted with
 * no key and receive one from SQLite through updateKeyAfterInsert. Text fields are nullable, while
 * id and the unread flag are primitives in NOT NULL columns, and the flag travels as 1 or 0.
 * Properties ordinals, the CREATE column order, bind index ordinal plus one and cursor position
 * offset plus ordinal all follow one layout and must change together.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.FunctionManageChildBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "FUNCTION_MANAGE_CHILD_BEAN".
*/
public class FunctionManageChildBeanDao extends AbstractDao<FunctionManageChildBean, Long> {

    public static final String TABLENAME = "FUNCTION_MANAGE_CHILD_BEAN";

    /**
     * Properties of entity FunctionManageChildBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * rowId is the table key and is boxed so it can be null before insert; the int id at
         * ordinal 1 is an ordinary NOT NULL column, not the key.
         */
        public final static Property RowId = new Property(0, Long.class, "rowId", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property EngName = new Property(3, String.class, "engName", false, "ENG_NAME");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property ParentName = new Property(5, String.class, "parentName", false, "PARENT_NAME");
        public final static Property UnreadRedPoint = new Property(6, boolean.class, "unreadRedPoint", false, "UNREAD_RED_POINT");
    }


    public FunctionManageChildBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FunctionManageChildBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no NOT NULL because a null rowId is bound as NULL and SQLite then assigns the
        // next id; ID and UNREAD_RED_POINT are NOT NULL because they come from primitives.
        String sql = "CREATE TABLE " + constraint + "\"FUNCTION_MANAGE_CHILD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"ENG_NAME\" TEXT," + // 3: engName
                "\"ICON\" TEXT," + // 4: icon
                "\"PARENT_NAME\" TEXT," + // 5: parentName
                "\"UNREAD_RED_POINT\" INTEGER NOT NULL);"; // 6: unreadRedPoint
        // An Android SQLiteDatabase runs the SQL through NBSSQLiteInstrumentation.execSQL; any
        // other Database runs it itself.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FUNCTION_MANAGE_CHILD_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FunctionManageChildBean entity) {
        // Clearing first leaves every parameter NULL, so each skipped null field below is stored
        // as NULL instead of keeping a value bound for a previous entity.
        stmt.clearBindings();
 
        Long rowId = entity.getRowId();
        // Only a non-null rowId is bound; otherwise parameter 1 stays NULL and SQLite generates
        // the key, so the first insert into an empty table gets rowId 1.
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        // The primitive int id is always bound, satisfying the NOT NULL ID column.
        stmt.bindLong(2, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String engName = entity.getEngName();
        if (engName != null) {
            stmt.bindString(4, engName);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(6, parentName);
        }
        // The boolean is written as 1 for true and 0 for false into the INTEGER column.
        stmt.bindLong(7, entity.isUnreadRedPoint() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FunctionManageChildBean entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must stay identical.
        stmt.clearBindings();
 
        Long rowId = entity.getRowId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        stmt.bindLong(2, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String engName = entity.getEngName();
        if (engName != null) {
            stmt.bindString(4, engName);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(6, parentName);
        }
        stmt.bindLong(7, entity.isUnreadRedPoint() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL, matching the boxed key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FunctionManageChildBean readEntity(Cursor cursor, int offset) {
        // Creates an empty bean and fills it through the three-argument readEntity, so the column
        // mapping lives in one place.
        FunctionManageChildBean entity = new FunctionManageChildBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FunctionManageChildBean entity, int offset) {
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // ID is NOT NULL, so it is read without a null check.
        entity.setId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEngName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParentName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any non-zero stored value reads as true, which matches the 1 or 0 written by bindValues.
        entity.setUnreadRedPoint(cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FunctionManageChildBean entity, long rowId) {
        // Stores the SQLite row id in rowId after insert, so a later hasKey call on the same bean
        // returns true.
        entity.setRowId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FunctionManageChildBean entity) {
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FunctionManageChildBean entity) {
        // A null rowId means the bean has no stored key, so save inserts it; a non-null rowId
        // makes save update the row with that key.
        return entity.getRowId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
