/*
 * Maps DisplayAllAiDataBean objects to rows of a table with an auto-incrementing integer key and
 * three nullable text columns. createTable and dropTable build their SQL text and run it through
 * NBSSQLiteInstrumentation when the given object is itself an SQLiteDatabase, and through
 * Database.execSQL otherwise. On writes, bindValues puts fields into statement parameters 1 to 4.
 * On reads, readEntity takes columns at cursor offset plus 0 to 3, so both follow the column order
 * declared in Properties and in createTable. After an insert, updateKeyAfterInsert copies the new
 * row id back into the entity.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.visitplanbeans.DisplayAllAiDataBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DISPLAY_ALL_AI_DATA_BEAN".
*/
public class DisplayAllAiDataBeanDao extends AbstractDao<DisplayAllAiDataBean, Long> {

    public static final String TABLENAME = "DISPLAY_ALL_AI_DATA_BEAN";

    /**
     * Properties of entity DisplayAllAiDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal; it must match the column's position in
         * createTable, its cursor offset in readEntity and its bind index minus one in bindValues.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * The text columns have no NOT NULL constraint, so a null field is stored as SQL NULL and
         * read back as null.
         */
        public final static Property PhotoUrlStrings = new Property(1, String.class, "photoUrlStrings", false, "PHOTO_URL_STRINGS");
        public final static Property LocalDataStrings = new Property(2, String.class, "localDataStrings", false, "LOCAL_DATA_STRINGS");
        public final static Property OriginalDataStrings = new Property(3, String.class, "originalDataStrings", false, "ORIGINAL_DATA_STRINGS");
    }


    public DisplayAllAiDataBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DisplayAllAiDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS
        // "DISPLAY_ALL_AI_DATA_BEAN" (", so running it when the table already exists does nothing;
        // with false, a second run fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"DISPLAY_ALL_AI_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"PHOTO_URL_STRINGS\" TEXT," + // 1: photoUrlStrings
                "\"LOCAL_DATA_STRINGS\" TEXT," + // 2: localDataStrings
                "\"ORIGINAL_DATA_STRINGS\" TEXT);"; // 3: originalDataStrings
        // The cast through Object is needed because SQLiteDatabase is a final class that does not
        // implement the Database interface, and Java rejects a direct instanceof between those two
        // types at compile time.
        if((Object) db instanceof SQLiteDatabase){
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the result is plain DROP TABLE, which fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISPLAY_ALL_AI_DATA_BEAN\"";
        if((Object) db instanceof SQLiteDatabase){
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DisplayAllAiDataBean entity) {
        // Clearing first matters because a null field leaves its parameter unbound; without the
        // clear, a reused statement would keep the previous entity's value in that slot instead of
        // writing NULL.
        stmt.clearBindings();
        // Index 1 is the id column; the key is bound on every write, not only when it is non-null.
        stmt.bindLong(1, entity.getId());
 
        String photoUrlStrings = entity.getPhotoUrlStrings();
        if (photoUrlStrings != null) {
            stmt.bindString(2, photoUrlStrings);
        }
 
        String localDataStrings = entity.getLocalDataStrings();
        if (localDataStrings != null) {
            stmt.bindString(3, localDataStrings);
        }
 
        String originalDataStrings = entity.getOriginalDataStrings();
        if (originalDataStrings != null) {
            stmt.bindString(4, originalDataStrings);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the two
     * must stay in step if columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DisplayAllAiDataBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String photoUrlStrings = entity.getPhotoUrlStrings();
        if (photoUrlStrings != null) {
            stmt.bindString(2, photoUrlStrings);
        }
 
        String localDataStrings = entity.getLocalDataStrings();
        if (localDataStrings != null) {
            stmt.bindString(3, localDataStrings);
        }
 
        String originalDataStrings = entity.getOriginalDataStrings();
        if (originalDataStrings != null) {
            stmt.bindString(4, originalDataStrings);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0, read at offset + 0, so this works when the entity's columns start
        // partway along a wider cursor row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DisplayAllAiDataBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the four columns; each text column is checked with isNull first
        // so SQL NULL becomes Java null explicitly.
        DisplayAllAiDataBean entity = new DisplayAllAiDataBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // photoUrlStrings
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localDataStrings
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // originalDataStrings
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DisplayAllAiDataBean entity, int offset) {
        // Overwrites all four fields of an existing object in place, so a cached instance can be
        // refreshed without creating a new one.
        entity.setId(cursor.getLong(offset + 0));
        entity.setPhotoUrlStrings(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalDataStrings(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOriginalDataStrings(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DisplayAllAiDataBean entity, long rowId) {
        // The rowId from the insert is the generated _id value; storing it on the entity lets
        // later updates and deletes find this row, and returning it gives the caller the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DisplayAllAiDataBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DisplayAllAiDataBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
