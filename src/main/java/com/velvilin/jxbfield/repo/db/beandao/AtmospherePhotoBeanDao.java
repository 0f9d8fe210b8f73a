/*
 * Maps AtmospherePhotoBean objects to a two-column SQLite table for greenDAO: a primitive long key
 * in _id and one nullable text column. DaoMaster calls the static createTable and dropTable to run
 * the table DDL, and AbstractDao calls the instance methods during inserts, updates and loads.
 * Column order is shared by the Properties ordinals, the CREATE statement, the bind indexes
 * (ordinal plus one) and the cursor offsets (offset plus ordinal), so all four must change
 * together.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.visitplanbeans.AtmospherePhotoBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "ATMOSPHERE_PHOTO_BEAN".
*/
public class AtmospherePhotoBeanDao extends AbstractDao<AtmospherePhotoBean, Long> {

    public static final String TABLENAME = "ATMOSPHERE_PHOTO_BEAN";

    /**
     * Properties of entity AtmospherePhotoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property AtmospherePhotoUrlStrings = new Property(1, String.class, "atmospherePhotoUrlStrings", false, "ATMOSPHERE_PHOTO_URL_STRINGS");
    }


    public AtmospherePhotoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AtmospherePhotoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"ATMOSPHERE_PHOTO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"ATMOSPHERE_PHOTO_URL_STRINGS\" TEXT);"; // 1: atmospherePhotoUrlStrings
        // An Android SQLiteDatabase goes through NBSSQLiteInstrumentation.execSQL; any other
        // Database implementation runs the statement itself.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATMOSPHERE_PHOTO_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AtmospherePhotoBean entity) {
        // Clearing first leaves every parameter NULL, so a null URL string skipped below is stored
        // as NULL rather than keeping a value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
        // The primitive id is always bound, so this DAO never writes NULL into the NOT NULL _id
        // column.
        stmt.bindLong(1, entity.getId());
 
        String atmospherePhotoUrlStrings = entity.getAtmospherePhotoUrlStrings();
        if (atmospherePhotoUrlStrings != null) {
            stmt.bindString(2, atmospherePhotoUrlStrings);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AtmospherePhotoBean entity) {
        stmt.clearBindings();
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must stay identical.
        stmt.bindLong(1, entity.getId());
 
        String atmospherePhotoUrlStrings = entity.getAtmospherePhotoUrlStrings();
        if (atmospherePhotoUrlStrings != null) {
            stmt.bindString(2, atmospherePhotoUrlStrings);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read without a null check because the column is NOT NULL and the key type is primitive.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AtmospherePhotoBean readEntity(Cursor cursor, int offset) {
        // The offset lets a caller read this entity from a wider row; with offset 3, id comes from
        // column 3 and the URL string from column 4.
        AtmospherePhotoBean entity = new AtmospherePhotoBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // atmospherePhotoUrlStrings
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AtmospherePhotoBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setAtmospherePhotoUrlStrings(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AtmospherePhotoBean entity, long rowId) {
        // Writes the SQLite row id back into the entity so the caller's object carries the key it
        // was stored under.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AtmospherePhotoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AtmospherePhotoBean entity) {
        // A primitive key can never be absent, so this throws; paths that ask hasKey, such as
        // save, can't be used here, and callers must pick insert or update themselves.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
