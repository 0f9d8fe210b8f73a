/*
 * Maps HomeMiddleBannerBean objects, a primitive long key plus a title and a picture URL, to a
 * three-column SQLite table for greenDAO. DaoMaster uses the static createTable and dropTable;
 * AbstractDao uses the instance methods to bind a bean into insert and update statements and to
 * rebuild beans from cursor rows. The Properties ordinals, the CREATE column order, bind index
 * ordinal plus one and cursor position offset plus ordinal share one layout, so a new column must
 * be added to all of them.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.HomeMiddleBannerBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "HOME_MIDDLE_BANNER_BEAN".
*/
public class HomeMiddleBannerBeanDao extends AbstractDao<HomeMiddleBannerBean, Long> {

    public static final String TABLENAME = "HOME_MIDDLE_BANNER_BEAN";

    /**
     * Properties of entity HomeMiddleBannerBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primitive long id is the key and maps to SQLite's _id column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property PictureUrl = new Property(2, String.class, "pictureUrl", false, "PICTURE_URL");
    }


    public HomeMiddleBannerBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HomeMiddleBannerBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the DDL reads CREATE TABLE IF NOT EXISTS, so an existing table is
        // left untouched instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"HOME_MIDDLE_BANNER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"PICTURE_URL\" TEXT);"; // 2: pictureUrl
        // An Android SQLiteDatabase goes through NBSSQLiteInstrumentation.execSQL; other Database
        // implementations execute the statement directly.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_MIDDLE_BANNER_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeMiddleBannerBean entity) {
        // Clearing first makes every parameter NULL, so a skipped null title or URL is stored as
        // NULL rather than a value left on a reused statement.
        stmt.clearBindings();
        // id is primitive and always bound, so the NOT NULL _id column never receives NULL from
        // this DAO.
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(3, pictureUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeMiddleBannerBean entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; both must change
        // together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(3, pictureUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read without a null check because _id is NOT NULL and the key is primitive.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HomeMiddleBannerBean readEntity(Cursor cursor, int offset) {
        // Creates an empty bean and fills it through the three-argument readEntity, so the column
        // mapping is written once.
        HomeMiddleBannerBean entity = new HomeMiddleBannerBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HomeMiddleBannerBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        // NULL text reads back as null, so a banner saved without a title has a null title, not an
        // empty string.
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPictureUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HomeMiddleBannerBean entity, long rowId) {
        // Copies the SQLite row id into id after insert so the caller's bean holds its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HomeMiddleBannerBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HomeMiddleBannerBean entity) {
        // A primitive key is always present, so this throws; code that asks hasKey, such as save,
        // can't be used with this DAO, and callers must choose insert or update.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
