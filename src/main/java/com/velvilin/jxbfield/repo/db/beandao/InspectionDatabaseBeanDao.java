/*
 * Maps InspectionDatabaseBean objects to rows of the INSPECTION_DATABASE_BEAN table for greenDAO,
 * which calls these overrides during its insert, update, load and refresh operations. The base
 * class hands an entity to bindValues to fill a prepared statement's parameters, and hands a
 * cursor row to readEntity to build or refill an entity. Three orderings must stay in step: the
 * column list in createTable, the 1-based bind indices (id at 1, atmospherePhotoString at 16), and
 * the 0-based cursor positions (offset + 0 through offset + 15). Table creation and dropping go
 * through the NBSSQLiteInstrumentation helper when the wrapped handle is a platform
 * SQLiteDatabase, and otherwise straight through the greenDAO Database.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.inspection.InspectionDatabaseBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by Long; the key is the _id column, held in the entity's id field.
 */
public class InspectionDatabaseBeanDao extends AbstractDao<InspectionDatabaseBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because those methods spell
     * the name out themselves and do not use this constant.
     */
    public static final String TABLENAME = "INSPECTION_DATABASE_BEAN";

    public InspectionDatabaseBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class, which keeps it for session-level operations; the
     * one-argument constructor leaves it unset.
     */
    public InspectionDatabaseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, a second call on a database that already has the table does nothing
     * instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Sixteen columns whose order sets the cursor positions that readEntity reads, so a new
        // column must be appended here and also added to both bindValues methods, both readEntity
        // methods and Properties at the same position.
        String sql = "CREATE TABLE " + constraint + "\"INSPECTION_DATABASE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"SIGN_MERCHANT_ID\" TEXT," + // 1: signMerchantId
                "\"SIGN_MERCHANT_NAME\" TEXT," + // 2: signMerchantName
                "\"SERVER_TIME\" TEXT," + // 3: serverTime
                "\"ADDRESS\" TEXT," + // 4: address
                "\"MENU_JSON_STRING\" TEXT," + // 5: menuJsonString
                "\"SUMMARY_STRING\" TEXT," + // 6: summaryString
                "\"LABEL_JSON_STRING\" TEXT," + // 7: labelJsonString
                "\"LABEL_STRING\" TEXT," + // 8: labelString
                "\"DOOR_JSON_STRING\" TEXT," + // 9: doorJsonString
                "\"DISPLAY_JSON_STRING\" TEXT," + // 10: displayJsonString
                "\"DISPLAY_PHOTO_JSON_STRINGS\" TEXT," + // 11: displayPhotoJsonStrings
                "\"DISPLAY_LOCAL_DATA_STRINGS\" TEXT," + // 12: displayLocalDataStrings
                "\"DISPLAY_ORIGINAL_DATA_STRINGS\" TEXT," + // 13: displayOriginalDataStrings
                "\"ATMOSPHERE_JSON_STRING\" TEXT," + // 14: atmosphereJsonString
                "\"ATMOSPHERE_PHOTO_STRING\" TEXT);"; // 15: atmospherePhotoString
        // SQLiteDatabase is a final platform class that does not implement Database, so the
        // compiler would reject a direct test or cast; widening to Object first makes both legal.
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else {
            // Runs the same SQL through the helper, which takes the raw SQLiteDatabase instead of
            // the greenDAO wrapper.
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "INSPECTION_DATABASE_BEAN", which
        // does nothing when the table is absent, whereas without it a missing table makes execSQL
        // fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSPECTION_DATABASE_BEAN\"";
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Overload used when greenDAO works through its own DatabaseStatement wrapper; the
     * SQLiteStatement overload below binds the same values at the same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, InspectionDatabaseBean entity) {
        // Clearing first matters because the statement is reused: a null field is simply not
        // bound, so without this step it would keep the previous entity's value instead of storing
        // NULL.
        stmt.clearBindings();

        // Statement parameters are 1-based, so the id goes to index 1 and each later field sits
        // one above its cursor position in readEntity, e.g. signMerchantId is bound at 2 and read
        // back at offset + 1.
        stmt.bindLong(0x00000001, entity.getId());
 
        // Each remaining field follows the same rule: non-null strings are bound, and nulls are
        // skipped so the cleared parameter inserts SQL NULL.
        String signMerchantId = entity.getSignMerchantId();
        if (signMerchantId != null) {
            stmt.bindString(2, signMerchantId);
        }
 
        String signMerchantName = entity.getSignMerchantName();
        if (signMerchantName != null) {
            stmt.bindString(3, signMerchantName);
        }
 
        String serverTime = entity.getServerTime();
        if (serverTime != null) {
            stmt.bindString(4, serverTime);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        String menuJsonString = entity.getMenuJsonString();
        if (menuJsonString != null) {
            stmt.bindString(6, menuJsonString);
        }
 
        String summaryString = entity.getSummaryString();
        if (summaryString != null) {
            stmt.bindString(7, summaryString);
        }
 
        String labelJsonString = entity.getLabelJsonString();
        if (labelJsonString != null) {
            stmt.bindString(8, labelJsonString);
        }
 
        String labelString = entity.getLabelString();
        if (labelString != null) {
            stmt.bindString(9, labelString);
        }
 
        String doorJsonString = entity.getDoorJsonString();
        if (doorJsonString != null) {
            stmt.bindString(10, doorJsonString);
        }
 
        String displayJsonString = entity.getDisplayJsonString();
        if (displayJsonString != null) {
            stmt.bindString(11, displayJsonString);
        }
 
        String displayPhotoJsonStrings = entity.getDisplayPhotoJsonStrings();
        if (displayPhotoJsonStrings != null) {
            stmt.bindString(12, displayPhotoJsonStrings);
        }
 
        String displayLocalDataStrings = entity.getDisplayLocalDataStrings();
        if (displayLocalDataStrings != null) {
            stmt.bindString(13, displayLocalDataStrings);
        }
 
        String displayOriginalDataStrings = entity.getDisplayOriginalDataStrings();
        if (displayOriginalDataStrings != null) {
            stmt.bindString(14, displayOriginalDataStrings);
        }
 
        String atmosphereJsonString = entity.getAtmosphereJsonString();
        if (atmosphereJsonString != null) {
            stmt.bindString(15, atmosphereJsonString);
        }
 
        // Index 16 is the last parameter and matches the sixteenth column,
        // ATMOSPHERE_PHOTO_STRING.
        String atmospherePhotoString = entity.getAtmospherePhotoString();
        if (atmospherePhotoString != null) {
            stmt.bindString(16, atmospherePhotoString);
        }
    }

    /**
     * Same binding as the overload above, for the platform SQLiteStatement; a change to one
     * overload must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InspectionDatabaseBean entity) {
        stmt.clearBindings();
 
        // The id is bound on every call with no null check, unlike the string fields.
        stmt.bindLong(1, entity.getId());
 
        String signMerchantId = entity.getSignMerchantId();
        if (signMerchantId != null) {
            stmt.bindString(2, signMerchantId);
        }
 
        String signMerchantName = entity.getSignMerchantName();
        if (signMerchantName != null) {
            stmt.bindString(3, signMerchantName);
        }
 
        String serverTime = entity.getServerTime();
        if (serverTime != null) {
            stmt.bindString(4, serverTime);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        String menuJsonString = entity.getMenuJsonString();
        if (menuJsonString != null) {
            stmt.bindString(6, menuJsonString);
        }
 
        String summaryString = entity.getSummaryString();
        if (summaryString != null) {
            stmt.bindString(7, summaryString);
        }
 
        String labelJsonString = entity.getLabelJsonString();
        if (labelJsonString != null) {
            stmt.bindString(8, labelJsonString);
        }
 
        String labelString = entity.getLabelString();
        if (labelString != null) {
            stmt.bindString(9, labelString);
        }
 
        String doorJsonString = entity.getDoorJsonString();
        if (doorJsonString != null) {
            stmt.bindString(10, doorJsonString);
        }
 
        String displayJsonString = entity.getDisplayJsonString();
        if (displayJsonString != null) {
            stmt.bindString(11, displayJsonString);
        }
 
        String displayPhotoJsonStrings = entity.getDisplayPhotoJsonStrings();
        if (displayPhotoJsonStrings != null) {
            stmt.bindString(12, displayPhotoJsonStrings);
        }
 
        String displayLocalDataStrings = entity.getDisplayLocalDataStrings();
        if (displayLocalDataStrings != null) {
            stmt.bindString(13, displayLocalDataStrings);
        }
 
        String displayOriginalDataStrings = entity.getDisplayOriginalDataStrings();
        if (displayOriginalDataStrings != null) {
            stmt.bindString(14, displayOriginalDataStrings);
        }
 
        String atmosphereJsonString = entity.getAtmosphereJsonString();
        if (atmosphereJsonString != null) {
            stmt.bindString(15, atmosphereJsonString);
        }
 
        String atmospherePhotoString = entity.getAtmospherePhotoString();
        if (atmospherePhotoString != null) {
            stmt.bindString(16, atmospherePhotoString);
        }
    }

    /**
     * offset is where this entity's columns start in the cursor row, so the key is the first of
     * them.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public InspectionDatabaseBean readEntity(Cursor cursor, int offset) {
        // Reads positions offset + 0 to offset + 15 in table column order; for offset 0 and a row
        // whose ADDRESS is NULL, position 4 gives null rather than the string read by getString.
        InspectionDatabaseBean entity = new InspectionDatabaseBean(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // signMerchantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // signMerchantName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // serverTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // menuJsonString
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // summaryString
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // labelJsonString
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // labelString
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // doorJsonString
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // displayJsonString
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // displayPhotoJsonStrings
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // displayLocalDataStrings
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // displayOriginalDataStrings
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // atmosphereJsonString
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // atmospherePhotoString
        );
        // Returns a new object; the overload below refills an existing one instead.
        return entity;
    }
     
    /**
     * Refills an existing entity in place from the same cursor positions used by the constructor
     * path, so the two readEntity methods must read identical columns.
     */
    @Override
    public void readEntity(Cursor cursor, InspectionDatabaseBean entity, int offset) {
        // Overwrites the id too, so afterwards the entity carries the key of the row it was read
        // from.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSignMerchantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSignMerchantName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setServerTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMenuJsonString(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSummaryString(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLabelJsonString(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLabelString(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDoorJsonString(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDisplayJsonString(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDisplayPhotoJsonStrings(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDisplayLocalDataStrings(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDisplayOriginalDataStrings(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAtmosphereJsonString(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // A NULL in the database sets the field to null rather than leaving its previous value, so
        // the entity mirrors the row exactly.
        entity.setAtmospherePhotoString(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /**
     * Called after an insert with the row id the database assigned, for example 42; the entity's
     * id is set to 42 and the same value is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(InspectionDatabaseBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Gives null only for a null entity; otherwise the id is returned boxed, without any check
     * that it was ever set.
     */
    @Override
    public Long getKey(InspectionDatabaseBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Every call throws UnsupportedOperationException with the message shown; no key check is made
     * and no boolean is ever returned.
     */
    @Override
    public boolean hasKey(InspectionDatabaseBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Always answers true to the base class's check of whether entities of this type may be
     * updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Column descriptors for building queries: each carries its ordinal, Java type, field name,
     * primary-key flag and column name, and the ordinal equals the cursor position readEntity
     * uses.
     */
    public static class Properties {
        /**
         * The only descriptor marked as primary key, mapped to the _id column and typed as
         * primitive long.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property SignMerchantId = new Property(1, String.class, "signMerchantId", false, "SIGN_MERCHANT_ID");
        public final static Property SignMerchantName = new Property(2, String.class, "signMerchantName", false, "SIGN_MERCHANT_NAME");
        public final static Property ServerTime = new Property(3, String.class, "serverTime", false, "SERVER_TIME");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property MenuJsonString = new Property(5, String.class, "menuJsonString", false, "MENU_JSON_STRING");
        public final static Property SummaryString = new Property(6, String.class, "summaryString", false, "SUMMARY_STRING");
        public final static Property LabelJsonString = new Property(7, String.class, "labelJsonString", false, "LABEL_JSON_STRING");
        public final static Property LabelString = new Property(8, String.class, "labelString", false, "LABEL_STRING");
        public final static Property DoorJsonString = new Property(9, String.class, "doorJsonString", false, "DOOR_JSON_STRING");
        public final static Property DisplayJsonString = new Property(10, String.class, "displayJsonString", false, "DISPLAY_JSON_STRING");
        public final static Property DisplayPhotoJsonStrings = new Property(11, String.class, "displayPhotoJsonStrings", false, "DISPLAY_PHOTO_JSON_STRINGS");
        public final static Property DisplayLocalDataStrings = new Property(12, String.class, "displayLocalDataStrings", false, "DISPLAY_LOCAL_DATA_STRINGS");
        public final static Property DisplayOriginalDataStrings = new Property(13, String.class, "displayOriginalDataStrings", false, "DISPLAY_ORIGINAL_DATA_STRINGS");
        public final static Property AtmosphereJsonString = new Property(14, String.class, "atmosphereJsonString", false, "ATMOSPHERE_JSON_STRING");
        /**
         * Ordinal 15 is the last cursor position read and corresponds to bind index 16.
         */
        public final static Property AtmospherePhotoString = new Property(15, String.class, "atmospherePhotoString", false, "ATMOSPHERE_PHOTO_STRING");
    }

}
