/*
 * Maps AlreadySignBean objects to the ALREADY_SIGN_BEAN table: a primitive long key, signedId, in
 * column _id, plus three text columns. The static methods create and drop the table. The
 * bindValues overloads copy an entity into a statement, and readKey and the readEntity methods
 * copy a cursor row back, all at the column positions fixed by the Property ordinals. Because the
 * key is a primitive, it is always written and read and is never treated as absent.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.visitplanbeans.AlreadySignBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ALREADY_SIGN_BEAN".
*/
public class AlreadySignBeanDao extends AbstractDao<AlreadySignBean, Long> {

    public static final String TABLENAME = "ALREADY_SIGN_BEAN";

    /**
     * Properties of entity AlreadySignBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * long.class rather than Long makes the key primitive, which is why bindValues binds it
         * without a check and readKey reads it without an isNull test.
         */
        public final static Property SignedId = new Property(0, long.class, "signedId", true, "_id");
        public final static Property AlreadySignMerchantId = new Property(1, String.class, "alreadySignMerchantId", false, "ALREADY_SIGN_MERCHANT_ID");
        /**
         * The field name keeps its m prefix, so the column becomes M_SERVER_TIME and the accessors
         * are getMServerTime and setMServerTime.
         */
        public final static Property MServerTime = new Property(2, String.class, "mServerTime", false, "M_SERVER_TIME");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
    }


    public AlreadySignBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AlreadySignBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is NOT NULL, matching a primitive field that cannot hold null.
        String sql = "CREATE TABLE " + constraint + "\"ALREADY_SIGN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: signedId
                "\"ALREADY_SIGN_MERCHANT_ID\" TEXT," + // 1: alreadySignMerchantId
                "\"M_SERVER_TIME\" TEXT," + // 2: mServerTime
                "\"ADDRESS\" TEXT);"; // 3: address
        // Raw SQLiteDatabase instances go through the monitoring agent
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALREADY_SIGN_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlreadySignBean entity) {
        stmt.clearBindings();
        // The key is always bound, so SQLite stores the entity's own value as _id instead of
        // choosing one. An entity whose signedId is 0 is stored with _id 0, and a later insert
        // with the same value fails the primary-key constraint.
        stmt.bindLong(1, entity.getSignedId());
 
        String alreadySignMerchantId = entity.getAlreadySignMerchantId();
        if (alreadySignMerchantId != null) {
            stmt.bindString(2, alreadySignMerchantId);
        }
 
        String mServerTime = entity.getMServerTime();
        if (mServerTime != null) {
            stmt.bindString(3, mServerTime);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlreadySignBean entity) {
        stmt.clearBindings();
        // Mirrors the DatabaseStatement overload for the platform statement type, including the
        // unconditional key bind.
        stmt.bindLong(1, entity.getSignedId());
 
        String alreadySignMerchantId = entity.getAlreadySignMerchantId();
        if (alreadySignMerchantId != null) {
            stmt.bindString(2, alreadySignMerchantId);
        }
 
        String mServerTime = entity.getMServerTime();
        if (mServerTime != null) {
            stmt.bindString(3, mServerTime);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed, because _id is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AlreadySignBean readEntity(Cursor cursor, int offset) {
        // signedId is passed as a primitive, while the three text columns turn NULL into null;
        // with offset 0, address comes from column 3.
        AlreadySignBean entity = new AlreadySignBean( //
            cursor.getLong(offset + 0), // signedId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // alreadySignMerchantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mServerTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // address
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlreadySignBean entity, int offset) {
        entity.setSignedId(cursor.getLong(offset + 0));
        entity.setAlreadySignMerchantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMServerTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AlreadySignBean entity, long rowId) {
        // Overwrites signedId with the row id; because the key was bound explicitly, a normal
        // insert returns that same value.
        entity.setSignedId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AlreadySignBean entity) {
        if(entity != null) {
            return entity.getSignedId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AlreadySignBean entity) {
        // Every call throws, whatever entity is passed, so this DAO cannot be asked whether an
        // entity has a key; a primitive key has no absent state to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
