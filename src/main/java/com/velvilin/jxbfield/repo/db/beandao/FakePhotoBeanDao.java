/*
 * Maps FakePhotoBean objects, each a primitive long key plus an uploaded path and a local path, to
 * a three-column SQLite table for greenDAO. DaoMaster calls the static createTable and dropTable;
 * AbstractDao calls the instance methods to bind a bean into an insert or update statement and to
 * rebuild a bean from a cursor row. Properties ordinals, the column order in CREATE, bind index
 * ordinal plus one, and cursor position offset plus ordinal all describe the same layout, so
 * adding a column means editing each.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.FakePhotoBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "FAKE_PHOTO_BEAN".
*/
public class FakePhotoBeanDao extends AbstractDao<FakePhotoBean, Long> {

    public static final String TABLENAME = "FAKE_PHOTO_BEAN";

    /**
     * Properties of entity FakePhotoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The pk flag marks the primitive fakeId as the key stored in SQLite's _id column.
         */
        public final static Property FakeId = new Property(0, long.class, "fakeId", true, "_id");
        public final static Property FakeUploadSuccessPath = new Property(1, String.class, "fakeUploadSuccessPath", false, "FAKE_UPLOAD_SUCCESS_PATH");
        public final static Property FakeLocalPath = new Property(2, String.class, "fakeLocalPath", false, "FAKE_LOCAL_PATH");
    }


    public FakePhotoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FakePhotoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns this into CREATE TABLE IF NOT EXISTS, which does nothing on an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"FAKE_PHOTO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: fakeId
                "\"FAKE_UPLOAD_SUCCESS_PATH\" TEXT," + // 1: fakeUploadSuccessPath
                "\"FAKE_LOCAL_PATH\" TEXT);"; // 2: fakeLocalPath
        // An Android SQLiteDatabase is sent through NBSSQLiteInstrumentation.execSQL; other
        // Database implementations execute the SQL directly.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAKE_PHOTO_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FakePhotoBean entity) {
        // Clearing first makes every parameter NULL, so either path left unbound below is stored
        // as NULL instead of a value left over from an earlier bind.
        stmt.clearBindings();
        // fakeId is primitive and always bound, so _id never receives NULL from this DAO.
        stmt.bindLong(1, entity.getFakeId());
 
        String fakeUploadSuccessPath = entity.getFakeUploadSuccessPath();
        if (fakeUploadSuccessPath != null) {
            stmt.bindString(2, fakeUploadSuccessPath);
        }
 
        // Each path is bound independently; a bean with only a local path stores NULL in
        // FAKE_UPLOAD_SUCCESS_PATH.
        String fakeLocalPath = entity.getFakeLocalPath();
        if (fakeLocalPath != null) {
            stmt.bindString(3, fakeLocalPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FakePhotoBean entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; keep both in
        // step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getFakeId());
 
        String fakeUploadSuccessPath = entity.getFakeUploadSuccessPath();
        if (fakeUploadSuccessPath != null) {
            stmt.bindString(2, fakeUploadSuccessPath);
        }
 
        String fakeLocalPath = entity.getFakeLocalPath();
        if (fakeLocalPath != null) {
            stmt.bindString(3, fakeLocalPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check, because _id is NOT NULL and the key type is primitive.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FakePhotoBean readEntity(Cursor cursor, int offset) {
        // Each text column maps to null when the cursor holds NULL, so a row saved with no upload
        // path reads back with a null fakeUploadSuccessPath, not an empty string.
        FakePhotoBean entity = new FakePhotoBean( //
            cursor.getLong(offset + 0), // fakeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fakeUploadSuccessPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // fakeLocalPath
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FakePhotoBean entity, int offset) {
        // Refills an existing bean in place, with the same column positions as the constructor
        // path above.
        entity.setFakeId(cursor.getLong(offset + 0));
        entity.setFakeUploadSuccessPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFakeLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FakePhotoBean entity, long rowId) {
        // Copies the row id SQLite assigned into fakeId so the caller's bean carries its stored
        // key.
        entity.setFakeId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FakePhotoBean entity) {
        if(entity != null) {
            return entity.getFakeId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FakePhotoBean entity) {
        // A primitive key can't be missing, so this throws; anything that asks hasKey, such as
        // save, fails here, and callers must call insert or update directly.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
