/*
 * Maps VisitPlanPictureBean objects to the VISIT_PLAN_PICTURE_BEAN SQLite table as a greenDAO
 * AbstractDao, which calls the hooks defined here. createTable and dropTable run schema SQL. The
 * two bindValues overloads write an entity's fields into a prepared statement, and readKey and the
 * readEntity methods read a cursor row back. Every path relies on one fixed column order:
 * Properties ordinals, the CREATE TABLE columns, bind parameter indexes (ordinal + 1) and cursor
 * offsets (offset + ordinal) must all agree. The long position field is the row key stored in _id.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.visitplanbeans.VisitPlanPictureBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VISIT_PLAN_PICTURE_BEAN".
 */
public class VisitPlanPictureBeanDao extends AbstractDao<VisitPlanPictureBean, Long> {

    public static final String TABLENAME = "VISIT_PLAN_PICTURE_BEAN";

    /**
     * Properties of entity VisitPlanPictureBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position is the primary key property and maps to "_id" rather than to a POSITION column;
         * ordinal 0 means it is bound as parameter 1 and read at cursor offset + 0.
         */
        public final static Property Position = new Property(0, long.class, "position", true, "_id");
        public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
        /**
         * isNeed is a boolean kept in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property IsNeed = new Property(2, boolean.class, "isNeed", false, "IS_NEED");
        public final static Property PictureUrl = new Property(3, String.class, "pictureUrl", false, "PICTURE_URL");
        public final static Property NetPictureUrl = new Property(4, String.class, "netPictureUrl", false, "NET_PICTURE_URL");
        public final static Property PictureName = new Property(5, String.class, "pictureName", false, "PICTURE_NAME");
        public final static Property Result = new Property(6, String.class, "result", false, "RESULT");
    }


    public VisitPlanPictureBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Takes the owning DaoSession as well and hands both it and the config to AbstractDao.
     */
    public VisitPlanPictureBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint + "\"VISIT_PLAN_PICTURE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: position
                "\"STATUS\" INTEGER NOT NULL ," + // 1: status
                "\"IS_NEED\" INTEGER NOT NULL ," + // 2: isNeed
                "\"PICTURE_URL\" TEXT," + // 3: pictureUrl
                "\"NET_PICTURE_URL\" TEXT," + // 4: netPictureUrl
                "\"PICTURE_NAME\" TEXT," + // 5: pictureName
                "\"RESULT\" TEXT);"; // 6: result
        // The SQL goes through the instrumentation wrapper only when db is itself a platform
        // SQLiteDatabase; any other Database implementation runs it directly. Widening to Object
        // first lets the test and cast compile between these unrelated types.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }

    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VISIT_PLAN_PICTURE_BEAN\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VisitPlanPictureBean entity) {
        // Clearing first matters because statements are reused: a null string below is simply not
        // bound, and only this clear makes that parameter NULL rather than the previous entity's
        // value.
        stmt.clearBindings();

        // The key is a primitive long, so it is always bound and _id takes the entity's position
        // value; there is no null case here.
        stmt.bindLong(1, entity.getPosition());
        stmt.bindLong(2, entity.getStatus());
        // true is stored as 1 and false as 0; readEntity treats any nonzero value as true.
        stmt.bindLong(3, entity.getIsNeed() ? 1L : 0L);

        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(4, pictureUrl);
        }
        String netPictureUrl = entity.getNetPictureUrl();
        if (netPictureUrl != null) {
            stmt.bindString(5, netPictureUrl);
        }
        String pictureName = entity.getPictureName();
        if (pictureName != null) {
            stmt.bindString(6, pictureName);
        }

        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(7, result);
        }

    }

    /**
     * Binds the same values in the same index order as the DatabaseStatement overload, but for the
     * platform SQLiteStatement type; if the two orders drift apart, rows written through one would
     * read back shifted.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VisitPlanPictureBean entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getPosition());
        stmt.bindLong(2, entity.getStatus());
        stmt.bindLong(3, entity.getIsNeed() ? 1L : 0L);

        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(4, pictureUrl);
        }
        String netPictureUrl = entity.getNetPictureUrl();
        if (netPictureUrl != null) {
            stmt.bindString(5, netPictureUrl);
        }
        String pictureName = entity.getPictureName();
        if (pictureName != null) {
            stmt.bindString(6, pictureName);
        }

        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(7, result);
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so a row with other columns
        // first still works; for offset 3, _id is read from column 3 and result from column 9.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public VisitPlanPictureBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order; with offset 0, a value of 5 in column 2
        // gives isNeed true, and a NULL in column 6 gives a null result.
        VisitPlanPictureBean entity = new VisitPlanPictureBean( //
                cursor.getLong(offset + 0), // position
                cursor.getInt(offset + 1), // status
                cursor.getShort(offset + 2) != 0, // isNeed
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pictureUrl
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // netPictureUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pictureName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // result
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, VisitPlanPictureBean entity, int offset) {
        // Overwrites every field of an existing entity in place from the same columns, so it must
        // change together with the constructor-based readEntity.
        entity.setPosition(cursor.getLong(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
        entity.setIsNeed(cursor.getShort(offset + 2) != 0);
        entity.setPictureUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNetPictureUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPictureName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setResult(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(VisitPlanPictureBean entity, long rowId) {
        // Copies the row id that SQLite assigned into position, so the in-memory entity carries
        // its stored key after an insert.
        entity.setPosition(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(VisitPlanPictureBean entity) {
        // Boxes position for AbstractDao; a null entity yields a null key instead of a
        // NullPointerException.
        if(entity != null) {
            return entity.getPosition();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(VisitPlanPictureBean entity) {
        // Always throws, because the key is a primitive long and so has no unset state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity type.
        return true;
    }


}
