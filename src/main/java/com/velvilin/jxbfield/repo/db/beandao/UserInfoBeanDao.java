/*
 * Maps UserInfoBean objects to the 30-column USER_INFO_BEAN table and back for the AbstractDao
 * base class. The key is localId, stored in "_id" and separate from the text USER_ID column, so
 * rows are identified by their local rowid. Each property's index fixes its position in CREATE
 * TABLE, its bind position (index + 1) and its cursor read (offset + index), so Properties,
 * createTable, both bindValues and readEntity change together. Loading creates an empty bean and
 * fills it through the setter-based readEntity, so loads and refreshes share one column mapping.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvilin.jxbfield.beans.UserInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "USER_INFO_BEAN".
*/
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, Long> {

    /**
     * The SQL in createTable and dropTable quotes this name directly, so renaming means editing
     * those strings as well.
     */
    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * LocalId is the only primary-key property. As a boxed Long it can be null before insert,
         * which bindValues leaves unbound and hasKey reports as false.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Token = new Property(4, String.class, "token", false, "TOKEN");
        public final static Property NetToken = new Property(5, String.class, "netToken", false, "NET_TOKEN");
        public final static Property YunXinToken = new Property(6, String.class, "yunXinToken", false, "YUN_XIN_TOKEN");
        public final static Property Gender = new Property(7, String.class, "gender", false, "GENDER");
        public final static Property Avatar = new Property(8, String.class, "avatar", false, "AVATAR");
        public final static Property Password = new Property(9, String.class, "password", false, "PASSWORD");
        public final static Property Position = new Property(10, String.class, "position", false, "POSITION");
        public final static Property SecondPosition = new Property(11, String.class, "secondPosition", false, "SECOND_POSITION");
        /**
         * OrgId and ProvinceId are primitive ints in INTEGER NOT NULL columns. They are always
         * bound and read without an isNull check.
         */
        public final static Property OrgId = new Property(12, int.class, "orgId", false, "ORG_ID");
        public final static Property OrgName = new Property(13, String.class, "orgName", false, "ORG_NAME");
        public final static Property ProvinceId = new Property(14, int.class, "provinceId", false, "PROVINCE_ID");
        public final static Property ProvinceName = new Property(15, String.class, "provinceName", false, "PROVINCE_NAME");
        public final static Property Province = new Property(16, String.class, "province", false, "PROVINCE");
        public final static Property Suppliers = new Property(17, String.class, "suppliers", false, "SUPPLIERS");
        public final static Property SupplierName = new Property(18, String.class, "supplierName", false, "SUPPLIER_NAME");
        public final static Property Phone = new Property(19, String.class, "phone", false, "PHONE");
        public final static Property ParentIds = new Property(20, String.class, "parentIds", false, "PARENT_IDS");
        public final static Property JobNumber = new Property(21, String.class, "jobNumber", false, "JOB_NUMBER");
        /**
         * Jxb and FullJxb are booleans kept as INTEGER 1 or 0 in NOT NULL columns.
         */
        public final static Property Jxb = new Property(22, boolean.class, "jxb", false, "JXB");
        public final static Property FullJxb = new Property(23, boolean.class, "fullJxb", false, "FULL_JXB");
        public final static Property IdCard = new Property(24, String.class, "idCard", false, "ID_CARD");
        public final static Property EntryTime = new Property(25, String.class, "entryTime", false, "ENTRY_TIME");
        public final static Property Gateway = new Property(26, String.class, "gateway", false, "GATEWAY");
        public final static Property AppWeb = new Property(27, String.class, "appWeb", false, "APP_WEB");
        public final static Property OssUpdate = new Property(28, String.class, "ossUpdate", false, "OSS_UPDATE");
        public final static Property OssDownload = new Property(29, String.class, "ossDownload", false, "OSS_DOWNLOAD");
    }


    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Hands the config and the DaoSession to the base class; the constructor above hands over only
     * the config.
     */
    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns run from index 0 to 29 in Properties order. Putting a new column in the middle
        // shifts every later bind position and cursor offset, so new columns belong at the end of
        // all the lists.
        String sql = "CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"USERNAME\" TEXT," + // 2: username
                "\"NAME\" TEXT," + // 3: name
                "\"TOKEN\" TEXT," + // 4: token
                "\"NET_TOKEN\" TEXT," + // 5: netToken
                "\"YUN_XIN_TOKEN\" TEXT," + // 6: yunXinToken
                "\"GENDER\" TEXT," + // 7: gender
                "\"AVATAR\" TEXT," + // 8: avatar
                "\"PASSWORD\" TEXT," + // 9: password
                "\"POSITION\" TEXT," + // 10: position
                "\"SECOND_POSITION\" TEXT," + // 11: secondPosition
                "\"ORG_ID\" INTEGER NOT NULL ," + // 12: orgId
                "\"ORG_NAME\" TEXT," + // 13: orgName
                "\"PROVINCE_ID\" INTEGER NOT NULL ," + // 14: provinceId
                "\"PROVINCE_NAME\" TEXT," + // 15: provinceName
                "\"PROVINCE\" TEXT," + // 16: province
                "\"SUPPLIERS\" TEXT," + // 17: suppliers
                "\"SUPPLIER_NAME\" TEXT," + // 18: supplierName
                "\"PHONE\" TEXT," + // 19: phone
                "\"PARENT_IDS\" TEXT," + // 20: parentIds
                "\"JOB_NUMBER\" TEXT," + // 21: jobNumber
                "\"JXB\" INTEGER NOT NULL ," + // 22: jxb
                "\"FULL_JXB\" INTEGER NOT NULL ," + // 23: fullJxb
                "\"ID_CARD\" TEXT," + // 24: idCard
                "\"ENTRY_TIME\" TEXT," + // 25: entryTime
                "\"GATEWAY\" TEXT," + // 26: gateway
                "\"APP_WEB\" TEXT," + // 27: appWeb
                "\"OSS_UPDATE\" TEXT," + // 28: ossUpdate
                "\"OSS_DOWNLOAD\" TEXT);"; // 29: ossDownload
        // A SQLiteDatabase runs the statement through NBSSQLiteInstrumentation.execSQL; any other
        // Database uses its own execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes the drop fail. With true, the drop does
        // nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * Binds 30 parameters in Properties order at index + 1, skipping nullable strings that are
     * null. The SQLiteStatement overload below must do exactly the same.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // The statement is reused between entities. Without clearing, a user with a null phone
        // would be written with the phone bound for the previous entity.
        stmt.clearBindings();
 
        // A null localId leaves "_id" NULL so SQLite assigns it, and updateKeyAfterInsert then
        // stores that value. A non-null localId is inserted at exactly that "_id".
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
 
        String netToken = entity.getNetToken();
        if (netToken != null) {
            stmt.bindString(6, netToken);
        }
 
        String yunXinToken = entity.getYunXinToken();
        if (yunXinToken != null) {
            stmt.bindString(7, yunXinToken);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            // Bound as plain text exactly as the bean holds it. This DAO applies no transformation
            // to any string column.
            stmt.bindString(10, password);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(11, position);
        }
 
        String secondPosition = entity.getSecondPosition();
        if (secondPosition != null) {
            stmt.bindString(12, secondPosition);
        }
        // OrgId has index 12, so it binds at 13. It has no null branch because the column is NOT
        // NULL.
        stmt.bindLong(13, entity.getOrgId());
 
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(14, orgName);
        }
        // ProvinceId has index 14 and binds at 15, also with no null branch.
        stmt.bindLong(15, entity.getProvinceId());
 
        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(16, provinceName);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(17, province);
        }
 
        String suppliers = entity.getSuppliers();
        if (suppliers != null) {
            stmt.bindString(18, suppliers);
        }
 
        String supplierName = entity.getSupplierName();
        if (supplierName != null) {
            stmt.bindString(19, supplierName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(20, phone);
        }
 
        String parentIds = entity.getParentIds();
        if (parentIds != null) {
            stmt.bindString(21, parentIds);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(22, jobNumber);
        }
        // true becomes 1L and false 0L at positions 23 and 24, which readEntity reads back at
        // offsets 22 and 23.
        stmt.bindLong(23, entity.getJxb() ? 1L: 0L);
        stmt.bindLong(24, entity.getFullJxb() ? 1L: 0L);
 
        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(25, idCard);
        }
 
        String entryTime = entity.getEntryTime();
        if (entryTime != null) {
            stmt.bindString(26, entryTime);
        }
 
        String gateway = entity.getGateway();
        if (gateway != null) {
            stmt.bindString(27, gateway);
        }
 
        String appWeb = entity.getAppWeb();
        if (appWeb != null) {
            stmt.bindString(28, appWeb);
        }
 
        String ossUpdate = entity.getOssUpdate();
        if (ossUpdate != null) {
            stmt.bindString(29, ossUpdate);
        }
 
        String ossDownload = entity.getOssDownload();
        if (ossDownload != null) {
            // ossDownload has index 29 and is the thirtieth and last parameter.
            stmt.bindString(30, ossDownload);
        }
    }

    /**
     * Same 30 bindings in the same order for the raw SQLiteStatement; a column added above must be
     * added here too.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        // Clears the values left by the previous entity, for the same reason as in the overload
        // above.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
 
        String netToken = entity.getNetToken();
        if (netToken != null) {
            stmt.bindString(6, netToken);
        }
 
        String yunXinToken = entity.getYunXinToken();
        if (yunXinToken != null) {
            stmt.bindString(7, yunXinToken);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(10, password);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(11, position);
        }
 
        String secondPosition = entity.getSecondPosition();
        if (secondPosition != null) {
            stmt.bindString(12, secondPosition);
        }
        stmt.bindLong(13, entity.getOrgId());
 
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(14, orgName);
        }
        stmt.bindLong(15, entity.getProvinceId());
 
        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(16, provinceName);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(17, province);
        }
 
        String suppliers = entity.getSuppliers();
        if (suppliers != null) {
            stmt.bindString(18, suppliers);
        }
 
        String supplierName = entity.getSupplierName();
        if (supplierName != null) {
            stmt.bindString(19, supplierName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(20, phone);
        }
 
        String parentIds = entity.getParentIds();
        if (parentIds != null) {
            stmt.bindString(21, parentIds);
        }
 
        String jobNumber = entity.getJobNumber();
        if (jobNumber != null) {
            stmt.bindString(22, jobNumber);
        }
        stmt.bindLong(23, entity.getJxb() ? 1L: 0L);
        stmt.bindLong(24, entity.getFullJxb() ? 1L: 0L);
 
        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(25, idCard);
        }
 
        String entryTime = entity.getEntryTime();
        if (entryTime != null) {
            stmt.bindString(26, entryTime);
        }
 
        String gateway = entity.getGateway();
        if (gateway != null) {
            stmt.bindString(27, gateway);
        }
 
        String appWeb = entity.getAppWeb();
        if (appWeb != null) {
            stmt.bindString(28, appWeb);
        }
 
        String ossUpdate = entity.getOssUpdate();
        if (ossUpdate != null) {
            stmt.bindString(29, ossUpdate);
        }
 
        String ossDownload = entity.getOssDownload();
        if (ossDownload != null) {
            stmt.bindString(30, ossDownload);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL "_id" gives a null key rather than the 0 that getLong would return. The key is
        // the first of this entity's columns, starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // Starts from the no-argument constructor instead of an all-field one, then delegates to
        // the three-argument readEntity. New and refreshed beans are therefore filled by the same
        // code.
        UserInfoBean entity = new UserInfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        // Each nullable column is tested with isNull first, so NULL becomes null rather than a
        // string value. Offsets equal the property indexes, e.g. token at offset + 4.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNetToken(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setYunXinToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGender(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvatar(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPassword(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPosition(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSecondPosition(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // ORG_ID is NOT NULL, so getInt is called with no isNull check.
        entity.setOrgId(cursor.getInt(offset + 12));
        entity.setOrgName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProvinceId(cursor.getInt(offset + 14));
        entity.setProvinceName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProvince(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSuppliers(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSupplierName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPhone(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setParentIds(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setJobNumber(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // The stored 1 or 0 is read as a short, and any non-zero value counts as true.
        entity.setJxb(cursor.getShort(offset + 22) != 0);
        entity.setFullJxb(cursor.getShort(offset + 23) != 0);
        entity.setIdCard(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setEntryTime(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setGateway(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setAppWeb(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setOssUpdate(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // offset + 29 is the last column this entity uses. A joined query must supply all 30
        // columns from offset onward.
        entity.setOssDownload(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        // For example, inserting a bean with a null localId when the largest _id ever used is 7
        // stores row 8, and localId becomes 8.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserInfoBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserInfoBean entity) {
        // Calls getLocalId with no null check, so the entity must be non-null. It returns true
        // once localId is set, either by the caller or by updateKeyAfterInsert.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class update stored rows of this entity in place.
        return true;
    }
    
}
