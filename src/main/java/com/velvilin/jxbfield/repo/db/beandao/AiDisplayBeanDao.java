/*
 * Maps AiDisplayBean objects to rows of the AI_DISPLAY_BEAN SQLite table for greenDAO, with a
 * nullable Long key and seven text fields. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity into a prepared statement, and readKey and the readEntity
 * methods rebuild values from a cursor row. All of them share one column order: a Property
 * ordinal, the SQL column position, the cursor offset plus that ordinal, and the bind index minus
 * one all name the same field. After an insert, updateKeyAfterInsert copies the row id the
 * database assigned back into the entity.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.visitplanbeans.AiDisplayBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AI_DISPLAY_BEAN".
*/
public class AiDisplayBeanDao extends AbstractDao<AiDisplayBean, Long> {

    /**
     * Kept equal to the quoted table name inside the create and drop statements below.
     */
    public static final String TABLENAME = "AI_DISPLAY_BEAN";

    /**
     * Properties of entity AiDisplayBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes id the _id column. Each ordinal is also the
         * field's cursor offset and, plus one, its bind index; for example, Products has ordinal
         * 3, is read at offset + 3 and is bound at index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecognitionResults = new Property(1, String.class, "recognitionResults", false, "RECOGNITION_RESULTS");
        public final static Property DisplayParamArray = new Property(2, String.class, "displayParamArray", false, "DISPLAY_PARAM_ARRAY");
        public final static Property Products = new Property(3, String.class, "products", false, "PRODUCTS");
        public final static Property NetPicture = new Property(4, String.class, "netPicture", false, "NET_PICTURE");
        public final static Property ResultString = new Property(5, String.class, "resultString", false, "RESULT_STRING");
        /**
         * Stored as TEXT rather than as a boolean, so any string value round-trips unchanged.
         */
        public final static Property IsCopyPicture = new Property(6, String.class, "isCopyPicture", false, "IS_COPY_PICTURE");
        public final static Property CoordinateData = new Property(7, String.class, "coordinateData", false, "COORDINATE_DATA");
    }


    public AiDisplayBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession; the one-argument constructor above has no
     * session.
     */
    public AiDisplayBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space lets the clause sit directly before the quoted name, giving CREATE
        // TABLE IF NOT EXISTS "AI_DISPLAY_BEAN", or CREATE TABLE "AI_DISPLAY_BEAN" when the flag
        // is false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"AI_DISPLAY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RECOGNITION_RESULTS\" TEXT," + // 1: recognitionResults
                "\"DISPLAY_PARAM_ARRAY\" TEXT," + // 2: displayParamArray
                "\"PRODUCTS\" TEXT," + // 3: products
                "\"NET_PICTURE\" TEXT," + // 4: netPicture
                "\"RESULT_STRING\" TEXT," + // 5: resultString
                "\"IS_COPY_PICTURE\" TEXT," + // 6: isCopyPicture
                "\"COORDINATE_DATA\" TEXT);"; // 7: coordinateData
        // Raw SQLiteDatabase instances go through the monitoring agent
        if ((Object) db instanceof SQLiteDatabase) {
            // The cast through Object lets the instanceof test compile, because the final
            // SQLiteDatabase class does not implement greenDAO's Database interface.
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            // Any other Database implementation runs the same SQL text directly.
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is absent instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AI_DISPLAY_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AiDisplayBean entity) {
        // Clearing first matters because null fields are skipped below; otherwise a value bound
        // for an earlier entity would stay in that slot and be written for this one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so SQLite gets NULL for the INTEGER PRIMARY KEY
        // AUTOINCREMENT column and assigns a new row id. A set id is written as given, so a plain
        // insert of an id already in the table fails the primary-key constraint.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String recognitionResults = entity.getRecognitionResults();
        if (recognitionResults != null) {
            stmt.bindString(2, recognitionResults);
        }
 
        String displayParamArray = entity.getDisplayParamArray();
        if (displayParamArray != null) {
            stmt.bindString(3, displayParamArray);
        }
 
        String products = entity.getProducts();
        if (products != null) {
            stmt.bindString(4, products);
        }
 
        String netPicture = entity.getNetPicture();
        if (netPicture != null) {
            stmt.bindString(5, netPicture);
        }
 
        String resultString = entity.getResultString();
        if (resultString != null) {
            stmt.bindString(6, resultString);
        }
 
        String isCopyPicture = entity.getIsCopyPicture();
        if (isCopyPicture != null) {
            stmt.bindString(7, isCopyPicture);
        }
 
        String coordinateData = entity.getCoordinateData();
        if (coordinateData != null) {
            stmt.bindString(8, coordinateData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AiDisplayBean entity) {
        // Uses the same column-to-slot mapping as the DatabaseStatement overload, but for the
        // platform SQLiteStatement; a change to one must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String recognitionResults = entity.getRecognitionResults();
        if (recognitionResults != null) {
            stmt.bindString(2, recognitionResults);
        }
 
        String displayParamArray = entity.getDisplayParamArray();
        if (displayParamArray != null) {
            stmt.bindString(3, displayParamArray);
        }
 
        String products = entity.getProducts();
        if (products != null) {
            stmt.bindString(4, products);
        }
 
        String netPicture = entity.getNetPicture();
        if (netPicture != null) {
            stmt.bindString(5, netPicture);
        }
 
        String resultString = entity.getResultString();
        if (resultString != null) {
            stmt.bindString(6, resultString);
        }
 
        String isCopyPicture = entity.getIsCopyPicture();
        if (isCopyPicture != null) {
            stmt.bindString(7, isCopyPicture);
        }
 
        String coordinateData = entity.getCoordinateData();
        if (coordinateData != null) {
            stmt.bindString(8, coordinateData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check makes a NULL _id read as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AiDisplayBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start; with offset 2, id comes
        // from column 2 and coordinateData from column 9. Each SQL NULL becomes a Java null.
        AiDisplayBean entity = new AiDisplayBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // recognitionResults
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // displayParamArray
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // products
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // netPicture
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // resultString
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // isCopyPicture
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // coordinateData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AiDisplayBean entity, int offset) {
        // Refreshes an existing entity in place through its setters, in the same column order;
        // this matches isEntityUpdateable returning true.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecognitionResults(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisplayParamArray(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProducts(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNetPicture(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResultString(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsCopyPicture(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoordinateData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AiDisplayBean entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; once stored, hasKey reports true for this
        // entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AiDisplayBean entity) {
        // A null entity yields a null key instead of an exception, and an entity whose id is unset
        // also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AiDisplayBean entity) {
        // Unlike getKey, this dereferences entity directly, so a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
