/*
 * Maps StartVisitMenuBean objects to rows of a two-column SQLite table through greenDAO: a
 * primitive long key in _id and one nullable text column. Writes go from the entity through
 * bindValues, which fills statement slots 1 and 2. Reads go from a cursor through readEntity,
 * which takes the columns at offset and offset+1. After an insert, updateKeyAfterInsert copies the
 * new row id back into the entity.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.visitplanbeans.StartVisitMenuBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "VISIT_MENU_BEAN".
*/
public class StartVisitMenuBeanDao extends AbstractDao<StartVisitMenuBean, Long> {

    public static final String TABLENAME = "VISIT_MENU_BEAN";

    /**
     * Properties of entity StartVisitMenuBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 fixes this key at cursor offset+0 and statement slot 1. Its type is primitive
         * long, so it always holds a number and can never be null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property VisitMenuStrings = new Property(1, String.class, "visitMenuStrings", false, "VISIT_MENU_STRINGS");
    }


    public StartVisitMenuBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StartVisitMenuBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the SQL becomes CREATE TABLE IF NOT EXISTS "VISIT_MENU_BEAN"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"VISIT_MENU_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"VISIT_MENU_STRINGS\" TEXT);"; // 1: visitMenuStrings
        // A raw android SQLiteDatabase goes through the instrumentation helper's execSQL, and any
        // other Database implementation runs the SQL itself. The cast through Object lets the
        // instanceof check compile between these unrelated types.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VISIT_MENU_BEAN\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StartVisitMenuBean entity) {
        // The statement may be reused, so it is cleared first. A null visitMenuStrings is then
        // left unbound and stored as NULL, rather than keeping the previous entity's text.
        stmt.clearBindings();
        // The key is bound unconditionally because the primitive getter cannot return null.
        stmt.bindLong(1, entity.getId());
 
        String visitMenuStrings = entity.getVisitMenuStrings();
        if (visitMenuStrings != null) {
            stmt.bindString(2, visitMenuStrings);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StartVisitMenuBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String visitMenuStrings = entity.getVisitMenuStrings();
        if (visitMenuStrings != null) {
            stmt.bindString(2, visitMenuStrings);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StartVisitMenuBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns at offset and offset+1. A SQL NULL in the text
        // column becomes a Java null, while the key is read with getLong directly.
        StartVisitMenuBean entity = new StartVisitMenuBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // visitMenuStrings
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StartVisitMenuBean entity, int offset) {
        // Overwrites both fields of an existing entity in place, using the same column positions
        // as the constructor path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setVisitMenuStrings(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StartVisitMenuBean entity, long rowId) {
        // Stores the row id SQLite reports for the insert into the entity and returns it boxed as
        // the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StartVisitMenuBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(StartVisitMenuBean entity) {
        // Because the key is a primitive that always has a value, presence cannot be tested, and
        // any call here throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
