/*
 * Maps HomeShortcutFunctionBean objects to a five-column SQLite table for greenDAO. The key is a
 * boxed Long rowId in _id, separate from the bean's int id, so a new bean is inserted with a NULL
 * key, SQLite assigns one, and updateKeyAfterInsert writes it back. Name, English name and icon
 * are nullable text, and id is a primitive in a NOT NULL column. Properties ordinals, the CREATE
 * column order, bind index ordinal plus one and cursor position offset plus ordinal all follow one
 * layout, so a column change touches each of them.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.HomeShortcutFunctionBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "HOME_SHORTCUT_FUNCTION_BEAN".
*/
public class HomeShortcutFunctionBeanDao extends AbstractDao<HomeShortcutFunctionBean, Long> {

    public static final String TABLENAME = "HOME_SHORTCUT_FUNCTION_BEAN";

    /**
     * Properties of entity HomeShortcutFunctionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * rowId is the boxed table key and may be null before insert; the int id at ordinal 1 is a
         * plain NOT NULL column.
         */
        public final static Property RowId = new Property(0, Long.class, "rowId", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property EngName = new Property(3, String.class, "engName", false, "ENG_NAME");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
    }


    public HomeShortcutFunctionBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HomeShortcutFunctionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id carries no NOT NULL so that a NULL binding lets SQLite pick the key; ID is NOT NULL
        // because it comes from a primitive int.
        String sql = "CREATE TABLE " + constraint + "\"HOME_SHORTCUT_FUNCTION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"ENG_NAME\" TEXT," + // 3: engName
                "\"ICON\" TEXT);"; // 4: icon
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
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_SHORTCUT_FUNCTION_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeShortcutFunctionBean entity) {
        // Clearing first leaves every parameter NULL, so each field skipped below because it is
        // null is stored as NULL instead of a stale value from an earlier entity.
        stmt.clearBindings();
 
        Long rowId = entity.getRowId();
        // Only a non-null rowId is bound; left NULL, SQLite generates the key, so inserting into a
        // table whose highest key so far was 5 gives rowId 6.
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        // The primitive id is always bound, which keeps the NOT NULL ID column satisfied.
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
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeShortcutFunctionBean entity) {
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL, matching the boxed key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HomeShortcutFunctionBean readEntity(Cursor cursor, int offset) {
        // Builds an empty bean and fills it through the three-argument readEntity, so the column
        // positions are kept in one method.
        HomeShortcutFunctionBean entity = new HomeShortcutFunctionBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HomeShortcutFunctionBean entity, int offset) {
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // ID is NOT NULL, so it is read with no null check; the text columns below map NULL to
        // null.
        entity.setId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEngName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HomeShortcutFunctionBean entity, long rowId) {
        // Stores the SQLite row id in rowId after insert, so a later hasKey on the same bean
        // returns true.
        entity.setRowId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HomeShortcutFunctionBean entity) {
        // Null-safe: a null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HomeShortcutFunctionBean entity) {
        // A null rowId means the bean has no stored key, so save inserts it; otherwise save
        // updates the row with that key.
        return entity.getRowId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
