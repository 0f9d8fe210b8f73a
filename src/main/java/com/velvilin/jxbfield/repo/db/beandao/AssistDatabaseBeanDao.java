/*
 * Maps AssistDatabaseBean objects to the ASSIST_DATABASE_BEAN table: a primitive long id in column
 * _id plus nine text columns whose strings are stored verbatim. createTable and dropTable manage
 * the schema. The bindValues overloads write fields to statement slots 1 to 10, and the readEntity
 * methods read them back from cursor columns 0 to 9 past a start offset. Each Property ordinal
 * fixes that position for its field, so adding or reordering a column means changing the
 * Properties, the SQL, both bind methods and both read methods together.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.assistvisitbean.AssistDatabaseBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ASSIST_DATABASE_BEAN".
*/
public class AssistDatabaseBeanDao extends AbstractDao<AssistDatabaseBean, Long> {

    /**
     * Kept equal to the quoted table name inside the create and drop statements below.
     */
    public static final String TABLENAME = "ASSIST_DATABASE_BEAN";

    /**
     * Properties of entity AssistDatabaseBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag; long.class makes id primitive, so it is bound and read with
         * no null handling.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property AssistVisit = new Property(1, String.class, "assistVisit", false, "ASSIST_VISIT");
        public final static Property SignMerchantId = new Property(2, String.class, "signMerchantId", false, "SIGN_MERCHANT_ID");
        public final static Property SignMerchantName = new Property(3, String.class, "signMerchantName", false, "SIGN_MERCHANT_NAME");
        public final static Property ServerTime = new Property(4, String.class, "serverTime", false, "SERVER_TIME");
        public final static Property Address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property MenuJsonString = new Property(6, String.class, "menuJsonString", false, "MENU_JSON_STRING");
        public final static Property SummaryString = new Property(7, String.class, "summaryString", false, "SUMMARY_STRING");
        /**
         * The property name PhotoString starts with a capital, unlike the others; the column is
         * still PHOTO_STRING and the accessors are getPhotoString and setPhotoString.
         */
        public final static Property PhotoString = new Property(8, String.class, "PhotoString", false, "PHOTO_STRING");
        /**
         * Last ordinal, 9: read at offset + 9 and bound at slot 10.
         */
        public final static Property PictureUrls = new Property(9, String.class, "pictureUrls", false, "PICTURE_URLS");
    }


    public AssistDatabaseBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession; the one-argument constructor above has no
     * session.
     */
    public AssistDatabaseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns here must follow the ordinals, because reads go by position; for example,
        // SERVER_TIME is the fifth column, matching ordinal 4. The key column is NOT NULL, as the
        // primitive id requires.
        String sql = "CREATE TABLE " + constraint + "\"ASSIST_DATABASE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"ASSIST_VISIT\" TEXT," + // 1: assistVisit
                "\"SIGN_MERCHANT_ID\" TEXT," + // 2: signMerchantId
                "\"SIGN_MERCHANT_NAME\" TEXT," + // 3: signMerchantName
                "\"SERVER_TIME\" TEXT," + // 4: serverTime
                "\"ADDRESS\" TEXT," + // 5: address
                "\"MENU_JSON_STRING\" TEXT," + // 6: menuJsonString
                "\"SUMMARY_STRING\" TEXT," + // 7: summaryString
                "\"PHOTO_STRING\" TEXT," + // 8: PhotoString
                "\"PICTURE_URLS\" TEXT);"; // 9: pictureUrls
        // Raw SQLiteDatabase instances go through the monitoring agent
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is absent instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ASSIST_DATABASE_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AssistDatabaseBean entity) {
        // Clearing first matters because null text fields are skipped below; otherwise an earlier
        // entity's value would stay bound in that slot.
        stmt.clearBindings();
        // The id is always bound, so SQLite stores the entity's own value as _id. An id of 0 is
        // stored as 0, and inserting that id again fails the primary-key constraint.
        stmt.bindLong(1, entity.getId());
 
        String assistVisit = entity.getAssistVisit();
        if (assistVisit != null) {
            stmt.bindString(2, assistVisit);
        }
 
        String signMerchantId = entity.getSignMerchantId();
        if (signMerchantId != null) {
            stmt.bindString(3, signMerchantId);
        }
 
        String signMerchantName = entity.getSignMerchantName();
        if (signMerchantName != null) {
            stmt.bindString(4, signMerchantName);
        }
 
        String serverTime = entity.getServerTime();
        if (serverTime != null) {
            stmt.bindString(5, serverTime);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
 
        String menuJsonString = entity.getMenuJsonString();
        if (menuJsonString != null) {
            stmt.bindString(7, menuJsonString);
        }
 
        String summaryString = entity.getSummaryString();
        if (summaryString != null) {
            stmt.bindString(8, summaryString);
        }
 
        // Bound at slot 9, one past its ordinal 8, as every field here is.
        String PhotoString = entity.getPhotoString();
        if (PhotoString != null) {
            stmt.bindString(9, PhotoString);
        }
 
        String pictureUrls = entity.getPictureUrls();
        if (pictureUrls != null) {
            stmt.bindString(10, pictureUrls);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AssistDatabaseBean entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type; both must keep
        // the same slots.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String assistVisit = entity.getAssistVisit();
        if (assistVisit != null) {
            stmt.bindString(2, assistVisit);
        }
 
        String signMerchantId = entity.getSignMerchantId();
        if (signMerchantId != null) {
            stmt.bindString(3, signMerchantId);
        }
 
        String signMerchantName = entity.getSignMerchantName();
        if (signMerchantName != null) {
            stmt.bindString(4, signMerchantName);
        }
 
        String serverTime = entity.getServerTime();
        if (serverTime != null) {
            stmt.bindString(5, serverTime);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
 
        String menuJsonString = entity.getMenuJsonString();
        if (menuJsonString != null) {
            stmt.bindString(7, menuJsonString);
        }
 
        String summaryString = entity.getSummaryString();
        if (summaryString != null) {
            stmt.bindString(8, summaryString);
        }
 
        String PhotoString = entity.getPhotoString();
        if (PhotoString != null) {
            stmt.bindString(9, PhotoString);
        }
 
        String pictureUrls = entity.getPictureUrls();
        if (pictureUrls != null) {
            stmt.bindString(10, pictureUrls);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed, because _id is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AssistDatabaseBean readEntity(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor; with offset 5, id comes from
        // column 5 and pictureUrls from column 14. Each text NULL becomes a Java null.
        AssistDatabaseBean entity = new AssistDatabaseBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // assistVisit
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // signMerchantId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // signMerchantName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // serverTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // menuJsonString
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // summaryString
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // PhotoString
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // pictureUrls
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AssistDatabaseBean entity, int offset) {
        // Refreshes an existing entity in place through its setters, in the same column order as
        // the constructor call above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setAssistVisit(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSignMerchantId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSignMerchantName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setServerTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMenuJsonString(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSummaryString(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhotoString(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPictureUrls(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AssistDatabaseBean entity, long rowId) {
        // Overwrites id with the row id SQLite reports; because the key was bound explicitly, a
        // normal insert returns that same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AssistDatabaseBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AssistDatabaseBean entity) {
        // Every call throws, whatever entity is passed, since a primitive key is never null and
        // has no absent state to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares that entities of this type can be changed in place, as the
        // readEntity overload that takes an entity does.
        return true;
    }
    
}
