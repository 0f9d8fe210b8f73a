/*
 * Maps StorefrontPhotoLocalBean objects to the two-column STOREFRONT_PHOTO_LOCAL_BEAN table, which
 * holds a primitive long "_id" and one nullable text column, for the AbstractDao base class.
 * Because the id is a primitive long, it is bound on every insert and SQLite stores the id the
 * entity carries instead of choosing one. For the same reason hasKey cannot tell new entities from
 * stored ones and always throws, while getKey and updateKeyAfterInsert still work with the id.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.visitplanbeans.StorefrontPhotoLocalBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "STOREFRONT_PHOTO_LOCAL_BEAN".
*/
public class StorefrontPhotoLocalBeanDao extends AbstractDao<StorefrontPhotoLocalBean, Long> {

    /**
     * createTable and dropTable repeat this name inside their SQL rather than reading the
     * constant.
     */
    public static final String TABLENAME = "STOREFRONT_PHOTO_LOCAL_BEAN";

    /**
     * Properties of entity StorefrontPhotoLocalBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id is a primitive long, so "_id" is declared NOT NULL and readKey and readEntity
         * read it with no isNull check.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property StorefrontPhotoStrings = new Property(1, String.class, "storefrontPhotoStrings", false, "STOREFRONT_PHOTO_STRINGS");
    }


    public StorefrontPhotoLocalBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StorefrontPhotoLocalBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"STOREFRONT_PHOTO_LOCAL_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"STOREFRONT_PHOTO_STRINGS\" TEXT);"; // 1: storefrontPhotoStrings
        // A SQLiteDatabase runs the SQL through NBSSQLiteInstrumentation.execSQL, and any other
        // Database through its own execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STOREFRONT_PHOTO_LOCAL_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StorefrontPhotoLocalBean entity) {
        stmt.clearBindings();
        // The id is bound even when it is 0. A second entity left at the same id breaks the
        // primary key constraint on insert.
        stmt.bindLong(1, entity.getId());
 
        String storefrontPhotoStrings = entity.getStorefrontPhotoStrings();
        // A null photo string is skipped, so it is stored as NULL, because clearBindings removed
        // any earlier value.
        if (storefrontPhotoStrings != null) {
            stmt.bindString(2, storefrontPhotoStrings);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StorefrontPhotoLocalBean entity) {
        // Same two bindings for the raw SQLiteStatement, which must stay in step with the overload
        // above.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String storefrontPhotoStrings = entity.getStorefrontPhotoStrings();
        if (storefrontPhotoStrings != null) {
            stmt.bindString(2, storefrontPhotoStrings);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null test is needed because "_id" is NOT NULL. offset + 0 is the first of this
        // entity's columns.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StorefrontPhotoLocalBean readEntity(Cursor cursor, int offset) {
        // The constructor takes the id first and then the text column, so the argument order must
        // follow the column order.
        StorefrontPhotoLocalBean entity = new StorefrontPhotoLocalBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // storefrontPhotoStrings
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StorefrontPhotoLocalBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setStorefrontPhotoStrings(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StorefrontPhotoLocalBean entity, long rowId) {
        // An insert stores the bound id as the rowid, so rowId equals the id the entity already
        // had and this rewrites the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StorefrontPhotoLocalBean entity) {
        if(entity != null) {
            // Returns the primitive id boxed, so an unset entity gives 0 here, not null.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(StorefrontPhotoLocalBean entity) {
        // Every call throws, so any caller that asks this DAO whether an entity has a key fails.
        // getKey remains the way to read the id.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class update stored rows of this entity.
        return true;
    }
    
}
