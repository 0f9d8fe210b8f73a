/*
 * Stores AlreadySignBean objects in the SQLite table ALREADY_SIGN_BEAN through greenDAO's
 * AbstractDao, keyed by the auto-increment _id column. The bindValues methods copy the three
 * entity fields into statement parameters 1 to 3 for writes. The readEntity and readKey methods
 * copy cursor columns, counted from a caller-given offset, back into objects. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity, so later updates and deletes find the
 * same row. The column order in createTable, the Property ordinals and the cursor offsets must all
 * stay in step.
 */
package com.velvilin.jxbfield.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.visitplanBeans.AlreadySignBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ALREADY_SIGN_BEAN".
*/
public class AlreadySignBeanDao extends AbstractDao<AlreadySignBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because those methods write
     * it out literally rather than using this constant.
     */
    public static final String TABLENAME = "ALREADY_SIGN_BEAN";

    /**
     * Properties of entity AlreadySignBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set maps signedId to _id. Each ordinal equals the
         * column's position in createTable and its cursor offset in readEntity.
         */
        public final static Property SignedId = new Property(0, Long.class, "signedId", true, "_id");
        public final static Property AlreadySignMerchantId = new Property(1, String.class, "alreadySignMerchantId", false, "ALREADY_SIGN_MERCHANT_ID");
        public final static Property MServerTime = new Property(2, String.class, "mServerTime", false, "M_SERVER_TIME");
    }


    /**
     * Builds the DAO without a session.
     */
    public AlreadySignBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor and passes its own cloned config, so identity caching is
     * per session.
     */
    public AlreadySignBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing if the table already exists.
        // DaoMaster.OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of the columns here fixes cursor positions 0, 1 and 2, which readKey and
        // readEntity depend on.
        db.execSQL("CREATE TABLE " + constraint + "\"ALREADY_SIGN_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: signedId
                "\"ALREADY_SIGN_MERCHANT_ID\" TEXT," + // 1: alreadySignMerchantId
                "\"M_SERVER_TIME\" TEXT);"); // 2: mServerTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error. DevOpenHelper relies on
        // this when it rebuilds the schema.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALREADY_SIGN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlreadySignBean entity) {
        // Statements are reused across entities, so clearing first resets every parameter to NULL.
        // A null field that is skipped below is then written as NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        Long signedId = entity.getSignedId();
        // A null signedId leaves _id unbound (NULL), so SQLite assigns the next auto-increment row
        // id on insert.
        if (signedId != null) {
            // Parameter indexes start at 1, so signedId at parameter 1 fills column position 0 and
            // each later field is shifted by one.
            stmt.bindLong(1, signedId);
        }
 
        String alreadySignMerchantId = entity.getAlreadySignMerchantId();
        if (alreadySignMerchantId != null) {
            stmt.bindString(2, alreadySignMerchantId);
        }
 
        String mServerTime = entity.getMServerTime();
        if (mServerTime != null) {
            stmt.bindString(3, mServerTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlreadySignBean entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. Any
        // change to one overload must be made in the other.
        stmt.clearBindings();
 
        Long signedId = entity.getSignedId();
        if (signedId != null) {
            stmt.bindLong(1, signedId);
        }
 
        String alreadySignMerchantId = entity.getAlreadySignMerchantId();
        if (alreadySignMerchantId != null) {
            stmt.bindString(2, alreadySignMerchantId);
        }
 
        String mServerTime = entity.getMServerTime();
        if (mServerTime != null) {
            stmt.bindString(3, mServerTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a wider cursor. For example,
        // offset 3 reads the key from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AlreadySignBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the AlreadySignBean constructor order: signedId,
        // alreadySignMerchantId, mServerTime. A NULL column becomes a null field.
        AlreadySignBean entity = new AlreadySignBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // signedId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // alreadySignMerchantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // mServerTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlreadySignBean entity, int offset) {
        // Overwrites all three fields of an existing object in place. A NULL column sets the
        // matching field to null rather than leaving it unchanged.
        entity.setSignedId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlreadySignMerchantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMServerTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AlreadySignBean entity, long rowId) {
        // Writes the row id from the insert back into the entity. For example, an insert that
        // returns 42 leaves signedId = 42.
        entity.setSignedId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AlreadySignBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getSignedId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AlreadySignBean entity) {
        // Unlike getKey, this requires a non-null entity. A null signedId counts as having no key.
        return entity.getSignedId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update existing rows of this entity by key.
        return true;
    }
    
}
