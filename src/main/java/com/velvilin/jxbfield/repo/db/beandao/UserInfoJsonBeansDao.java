/*
 * Maps UserInfoJsonBeans entities to rows of the USER_INFO_JSON_BEANS SQLite table for greenDAO.
 * The table has one Long primary key column _id and two nullable TEXT columns. The bind methods
 * copy an entity's fields into statement parameters 1 to 3, and the readEntity methods copy cursor
 * columns back in that same order. The column indexes, the Properties ordinals and the DDL column
 * order must all agree, so adding or reordering a column means changing all of them together.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.UserInfoJsonBeans;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "USER_INFO_JSON_BEANS".
*/
public class UserInfoJsonBeansDao extends AbstractDao<UserInfoJsonBeans, Long> {

    /**
     * The same name is also written out literally in createTable and dropTable, so renaming it
     * here alone would not rename the table.
     */
    public static final String TABLENAME = "USER_INFO_JSON_BEANS";

    /**
     * Properties of entity UserInfoJsonBeans.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) stored in column _id; ordinal n matches
         * cursor position offset + n in readEntity.
         */
        public final static Property UserInfoJsonId = new Property(0, Long.class, "userInfoJsonId", true, "_id");
        public final static Property UserInfoJsonString = new Property(1, String.class, "userInfoJsonString", false, "USER_INFO_JSON_STRING");
        public final static Property UserToken = new Property(2, String.class, "userToken", false, "USER_TOKEN");
    }


    public UserInfoJsonBeansDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoJsonBeansDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ever-increasing ids that are not reused after
        // deletes; inserting with a NULL id lets the database choose one.
        String sql = "CREATE TABLE " + constraint + "\"USER_INFO_JSON_BEANS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: userInfoJsonId
                "\"USER_INFO_JSON_STRING\" TEXT," + // 1: userInfoJsonString
                "\"USER_TOKEN\" TEXT);"; // 2: userToken
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_JSON_BEANS\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoJsonBeans entity) {
        // The statement is reused between entities and a null field skips its bind, so without
        // this clear a null field would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();
 
        Long userInfoJsonId = entity.getUserInfoJsonId();
        // A null id stays unbound and therefore NULL, so SQLite assigns the id on insert.
        if (userInfoJsonId != null) {
            stmt.bindLong(1, userInfoJsonId);
        }
 
        String userInfoJsonString = entity.getUserInfoJsonString();
        if (userInfoJsonString != null) {
            stmt.bindString(2, userInfoJsonString);
        }
 
        String userToken = entity.getUserToken();
        if (userToken != null) {
            stmt.bindString(3, userToken);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoJsonBeans entity) {
        // Same binding as the DatabaseStatement overload but on the raw Android statement; the two
        // overloads must stay in step.
        stmt.clearBindings();
 
        Long userInfoJsonId = entity.getUserInfoJsonId();
        if (userInfoJsonId != null) {
            stmt.bindLong(1, userInfoJsonId);
        }
 
        String userInfoJsonString = entity.getUserInfoJsonString();
        if (userInfoJsonString != null) {
            stmt.bindString(2, userInfoJsonString);
        }
 
        String userToken = entity.getUserToken();
        if (userToken != null) {
            stmt.bindString(3, userToken);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice that starts at offset; a NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfoJsonBeans readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's order: id, JSON string, token.
        UserInfoJsonBeans entity = new UserInfoJsonBeans( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userInfoJsonId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userInfoJsonString
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // userToken
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfoJsonBeans entity, int offset) {
        // All three fields are overwritten, nulls included, so no stale value survives on a reused
        // entity.
        entity.setUserInfoJsonId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserInfoJsonString(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserInfoJsonBeans entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the SQLite rowid returned by the insert is the
        // same value as _id.
        entity.setUserInfoJsonId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserInfoJsonBeans entity) {
        if(entity != null) {
            return entity.getUserInfoJsonId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserInfoJsonBeans entity) {
        return entity.getUserInfoJsonId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table in place.
        return true;
    }
    
}
