/*
 * Maps VisitPlanLocalListData objects to a fourteen-column SQLite table through greenDAO: a
 * nullable Long key in _id followed by thirteen nullable text columns. The Properties ordinals fix
 * the layout that every method relies on: property n is read from cursor column offset+n and bound
 * to statement slot n+1. Writes pass through bindValues, which binds only non-null fields, and
 * reads pass through readEntity, which turns SQL NULL into Java null. An entity inserted without a
 * key gets one from SQLite, and updateKeyAfterInsert stores it back so that later updates and
 * hasKey see it.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.visitplanbeans.VisitPlanLocalListData;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "VISIT_PLAN_LOCAL_LIST_DATA".
*/
public class VisitPlanLocalListDataDao extends AbstractDao<VisitPlanLocalListData, Long> {

    public static final String TABLENAME = "VISIT_PLAN_LOCAL_LIST_DATA";

    /**
     * Properties of entity VisitPlanLocalListData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a boxed Long rather than a primitive. Null means the entity has no row yet,
         * which hasKey reports, and bindValues then leaves slot 1 empty so SQLite picks the id.
         */
        public final static Property VisitplanLocalDataId = new Property(0, Long.class, "visitplanLocalDataId", true, "_id");
        /**
         * Ordinals 1 to 13 are all String and map one to one onto TEXT columns. Adding, removing
         * or reordering a property needs matching changes to the CREATE TABLE column order, to the
         * slot numbers in both bindValues methods and to the offsets in both readEntity methods.
         */
        public final static Property DisplayActivityBackData = new Property(1, String.class, "displayActivityBackData", false, "DISPLAY_ACTIVITY_BACK_DATA");
        public final static Property AwardActivityBackData = new Property(2, String.class, "awardActivityBackData", false, "AWARD_ACTIVITY_BACK_DATA");
        public final static Property RepertoryOutLayerBeans = new Property(3, String.class, "repertoryOutLayerBeans", false, "REPERTORY_OUT_LAYER_BEANS");
        public final static Property MCompeteProductCheckedList = new Property(4, String.class, "mCompeteProductCheckedList", false, "M_COMPETE_PRODUCT_CHECKED_LIST");
        public final static Property AtmosphereListBeans = new Property(5, String.class, "atmosphereListBeans", false, "ATMOSPHERE_LIST_BEANS");
        public final static Property SummaryActivityBackData = new Property(6, String.class, "summaryActivityBackData", false, "SUMMARY_ACTIVITY_BACK_DATA");
        /**
         * The seven *IsComplete properties are plain text columns, not booleans. Whatever strings
         * the entity holds are written and read back unchanged, with no conversion.
         */
        public final static Property MDesplayIsComplete = new Property(7, String.class, "mDesplayIsComplete", false, "M_DESPLAY_IS_COMPLETE");
        public final static Property MAwardIsComplete = new Property(8, String.class, "mAwardIsComplete", false, "M_AWARD_IS_COMPLETE");
        public final static Property MRepertoryIsComplete = new Property(9, String.class, "mRepertoryIsComplete", false, "M_REPERTORY_IS_COMPLETE");
        public final static Property MCompeteIsComplete = new Property(10, String.class, "mCompeteIsComplete", false, "M_COMPETE_IS_COMPLETE");
        public final static Property MAtmosphereIsComplete = new Property(11, String.class, "mAtmosphereIsComplete", false, "M_ATMOSPHERE_IS_COMPLETE");
        public final static Property MSummaryIsComplete = new Property(12, String.class, "mSummaryIsComplete", false, "M_SUMMARY_IS_COMPLETE");
        public final static Property MLabelIsComplete = new Property(13, String.class, "mLabelIsComplete", false, "M_LABEL_IS_COMPLETE");
    }


    public VisitPlanLocalListDataDao(DaoConfig config) {
        super(config);
    }
    
    public VisitPlanLocalListDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, creating a table that already exists is skipped instead of
        // raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"VISIT_PLAN_LOCAL_LIST_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: visitplanLocalDataId
                "\"DISPLAY_ACTIVITY_BACK_DATA\" TEXT," + // 1: displayActivityBackData
                "\"AWARD_ACTIVITY_BACK_DATA\" TEXT," + // 2: awardActivityBackData
                "\"REPERTORY_OUT_LAYER_BEANS\" TEXT," + // 3: repertoryOutLayerBeans
                "\"M_COMPETE_PRODUCT_CHECKED_LIST\" TEXT," + // 4: mCompeteProductCheckedList
                "\"ATMOSPHERE_LIST_BEANS\" TEXT," + // 5: atmosphereListBeans
                "\"SUMMARY_ACTIVITY_BACK_DATA\" TEXT," + // 6: summaryActivityBackData
                "\"M_DESPLAY_IS_COMPLETE\" TEXT," + // 7: mDesplayIsComplete
                "\"M_AWARD_IS_COMPLETE\" TEXT," + // 8: mAwardIsComplete
                "\"M_REPERTORY_IS_COMPLETE\" TEXT," + // 9: mRepertoryIsComplete
                "\"M_COMPETE_IS_COMPLETE\" TEXT," + // 10: mCompeteIsComplete
                "\"M_ATMOSPHERE_IS_COMPLETE\" TEXT," + // 11: mAtmosphereIsComplete
                "\"M_SUMMARY_IS_COMPLETE\" TEXT," + // 12: mSummaryIsComplete
                "\"M_LABEL_IS_COMPLETE\" TEXT);"; // 13: mLabelIsComplete
        // A raw SQLiteDatabase is routed through the instrumentation helper, and other Database
        // implementations execute the statement directly.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a missing table is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VISIT_PLAN_LOCAL_LIST_DATA\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VisitPlanLocalListData entity) {
        // Clearing first means every field skipped below for being null ends up as SQL NULL,
        // instead of carrying a value left from an earlier use of the statement.
        stmt.clearBindings();
 
        // Example: an entity with a null key, displayActivityBackData "a" and every other field
        // null binds only slot 2. Slot 1 and slots 3 to 14 stay NULL, so SQLite assigns the key
        // and the other columns store NULL.
        Long visitplanLocalDataId = entity.getVisitplanLocalDataId();
        if (visitplanLocalDataId != null) {
            // A non-null key is bound, so the row is written with exactly that _id.
            stmt.bindLong(1, visitplanLocalDataId);
        }
 
        String displayActivityBackData = entity.getDisplayActivityBackData();
        if (displayActivityBackData != null) {
            stmt.bindString(2, displayActivityBackData);
        }
 
        String awardActivityBackData = entity.getAwardActivityBackData();
        if (awardActivityBackData != null) {
            stmt.bindString(3, awardActivityBackData);
        }
 
        String repertoryOutLayerBeans = entity.getRepertoryOutLayerBeans();
        if (repertoryOutLayerBeans != null) {
            stmt.bindString(4, repertoryOutLayerBeans);
        }
 
        String mCompeteProductCheckedList = entity.getMCompeteProductCheckedList();
        if (mCompeteProductCheckedList != null) {
            stmt.bindString(5, mCompeteProductCheckedList);
        }
 
        String atmosphereListBeans = entity.getAtmosphereListBeans();
        if (atmosphereListBeans != null) {
            stmt.bindString(6, atmosphereListBeans);
        }
 
        String summaryActivityBackData = entity.getSummaryActivityBackData();
        if (summaryActivityBackData != null) {
            stmt.bindString(7, summaryActivityBackData);
        }
 
        // Slot numbers run one past the property ordinal: mDesplayIsComplete is ordinal 7 and goes
        // to slot 8.
        String mDesplayIsComplete = entity.getMDesplayIsComplete();
        if (mDesplayIsComplete != null) {
            stmt.bindString(8, mDesplayIsComplete);
        }
 
        String mAwardIsComplete = entity.getMAwardIsComplete();
        if (mAwardIsComplete != null) {
            stmt.bindString(9, mAwardIsComplete);
        }
 
        String mRepertoryIsComplete = entity.getMRepertoryIsComplete();
        if (mRepertoryIsComplete != null) {
            stmt.bindString(10, mRepertoryIsComplete);
        }
 
        String mCompeteIsComplete = entity.getMCompeteIsComplete();
        if (mCompeteIsComplete != null) {
            stmt.bindString(11, mCompeteIsComplete);
        }
 
        String mAtmosphereIsComplete = entity.getMAtmosphereIsComplete();
        if (mAtmosphereIsComplete != null) {
            stmt.bindString(12, mAtmosphereIsComplete);
        }
 
        String mSummaryIsComplete = entity.getMSummaryIsComplete();
        if (mSummaryIsComplete != null) {
            stmt.bindString(13, mSummaryIsComplete);
        }
 
        String mLabelIsComplete = entity.getMLabelIsComplete();
        if (mLabelIsComplete != null) {
            // Slot 14 is the last placeholder and matches the fourteenth column, mLabelIsComplete.
            stmt.bindString(14, mLabelIsComplete);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VisitPlanLocalListData entity) {
        // This is the same binding as the DatabaseStatement version, but for the platform
        // SQLiteStatement type. Both must be kept identical so that a row is stored the same way
        // whichever statement type is used.
        stmt.clearBindings();
 
        Long visitplanLocalDataId = entity.getVisitplanLocalDataId();
        if (visitplanLocalDataId != null) {
            stmt.bindLong(1, visitplanLocalDataId);
        }
 
        String displayActivityBackData = entity.getDisplayActivityBackData();
        if (displayActivityBackData != null) {
            stmt.bindString(2, displayActivityBackData);
        }
 
        String awardActivityBackData = entity.getAwardActivityBackData();
        if (awardActivityBackData != null) {
            stmt.bindString(3, awardActivityBackData);
        }
 
        String repertoryOutLayerBeans = entity.getRepertoryOutLayerBeans();
        if (repertoryOutLayerBeans != null) {
            stmt.bindString(4, repertoryOutLayerBeans);
        }
 
        String mCompeteProductCheckedList = entity.getMCompeteProductCheckedList();
        if (mCompeteProductCheckedList != null) {
            stmt.bindString(5, mCompeteProductCheckedList);
        }
 
        String atmosphereListBeans = entity.getAtmosphereListBeans();
        if (atmosphereListBeans != null) {
            stmt.bindString(6, atmosphereListBeans);
        }
 
        String summaryActivityBackData = entity.getSummaryActivityBackData();
        if (summaryActivityBackData != null) {
            stmt.bindString(7, summaryActivityBackData);
        }
 
        String mDesplayIsComplete = entity.getMDesplayIsComplete();
        if (mDesplayIsComplete != null) {
            stmt.bindString(8, mDesplayIsComplete);
        }
 
        String mAwardIsComplete = entity.getMAwardIsComplete();
        if (mAwardIsComplete != null) {
            stmt.bindString(9, mAwardIsComplete);
        }
 
        String mRepertoryIsComplete = entity.getMRepertoryIsComplete();
        if (mRepertoryIsComplete != null) {
            stmt.bindString(10, mRepertoryIsComplete);
        }
 
        String mCompeteIsComplete = entity.getMCompeteIsComplete();
        if (mCompeteIsComplete != null) {
            stmt.bindString(11, mCompeteIsComplete);
        }
 
        String mAtmosphereIsComplete = entity.getMAtmosphereIsComplete();
        if (mAtmosphereIsComplete != null) {
            stmt.bindString(12, mAtmosphereIsComplete);
        }
 
        String mSummaryIsComplete = entity.getMSummaryIsComplete();
        if (mSummaryIsComplete != null) {
            stmt.bindString(13, mSummaryIsComplete);
        }
 
        String mLabelIsComplete = entity.getMLabelIsComplete();
        if (mLabelIsComplete != null) {
            stmt.bindString(14, mLabelIsComplete);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first, so a NULL key comes back as null rather than whatever getLong
        // yields for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VisitPlanLocalListData readEntity(Cursor cursor, int offset) {
        // Arguments follow the property ordinals, so the entity's all-argument constructor must
        // take the key first and then the thirteen strings in column order. Each column is
        // null-checked, so SQL NULL stays a Java null.
        VisitPlanLocalListData entity = new VisitPlanLocalListData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // visitplanLocalDataId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // displayActivityBackData
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // awardActivityBackData
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // repertoryOutLayerBeans
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mCompeteProductCheckedList
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // atmosphereListBeans
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // summaryActivityBackData
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mDesplayIsComplete
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mAwardIsComplete
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mRepertoryIsComplete
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mCompeteIsComplete
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mAtmosphereIsComplete
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // mSummaryIsComplete
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // mLabelIsComplete
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VisitPlanLocalListData entity, int offset) {
        // Refills an existing entity in place from the same column positions, replacing every
        // field including the key. A NULL column therefore clears the matching field instead of
        // leaving its old value.
        entity.setVisitplanLocalDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDisplayActivityBackData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAwardActivityBackData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRepertoryOutLayerBeans(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMCompeteProductCheckedList(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAtmosphereListBeans(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSummaryActivityBackData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // The offsets here must stay in step with the constructor path above: offset+7 is the
        // eighth column, M_DESPLAY_IS_COMPLETE.
        entity.setMDesplayIsComplete(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMAwardIsComplete(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMRepertoryIsComplete(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMCompeteIsComplete(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMAtmosphereIsComplete(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMSummaryIsComplete(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMLabelIsComplete(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VisitPlanLocalListData entity, long rowId) {
        // Receives SQLite's row id after an insert and writes it into the entity, turning a null
        // key into a real one so that hasKey becomes true. Example: inserting with a null key into
        // a table whose largest id ever used is 4 gives rowId 5, which is stored and returned
        // here.
        entity.setVisitplanLocalDataId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VisitPlanLocalListData entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getVisitplanLocalDataId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(VisitPlanLocalListData entity) {
        // Unlike getKey, this dereferences the entity without a null check, so a null argument
        // throws NullPointerException. Any non-null id, including 0, counts as present.
        return entity.getVisitplanLocalDataId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
