/*
 * Builds and holds one greenDAO DAO for each entity type stored in this app's database, all
 * sharing the Database passed to the constructor. The constructor runs three passes in a fixed
 * order: it prepares a per-session copy of each DAO's config with an identity scope, builds each
 * DAO from that copy, and registers each DAO against its entity class. Registration is what lets
 * the generic entity methods inherited from AbstractDaoSession find the right DAO for an object.
 * clear() empties the identity-scope caches on those same config copies. The getters hand back the
 * DAO instances created once in the constructor.
 */
package com.velvilin.jxbfield.repo.db.beandao;

import com.velvilin.jxbfield.beans.FakePhotoBean;
import com.velvilin.jxbfield.beans.FunctionManageChildBean;
import com.velvilin.jxbfield.beans.HomeMiddleBannerBean;
import com.velvilin.jxbfield.beans.HomeShortcutFunctionBean;
import com.velvilin.jxbfield.beans.LogisticsScanCodeBean;
import com.velvilin.jxbfield.beans.LunchScanCodeBean;
import com.velvilin.jxbfield.beans.OutStorageOrderBean;
import com.velvilin.jxbfield.beans.SendGoodsProductBean;
import com.velvilin.jxbfield.beans.UserInfoBean;
import com.velvilin.jxbfield.beans.UserInfoJsonBeans;
import com.velvilin.jxbfield.beans.assistvisitbean.AssistDatabaseBean;
import com.velvilin.jxbfield.beans.inspection.InspectionDatabaseBean;
import com.velvilin.jxbfield.beans.visitplanbeans.AiDisplayBean;
import com.velvilin.jxbfield.beans.visitplanbeans.AlreadySignBean;
import com.velvilin.jxbfield.beans.visitplanbeans.AtmospherePhotoBean;
import com.velvilin.jxbfield.beans.visitplanbeans.DisplayAllAiDataBean;
import com.velvilin.jxbfield.beans.visitplanbeans.StartVisitMenuBean;
import com.velvilin.jxbfield.beans.visitplanbeans.StorefrontPhotoLocalBean;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitPlanLocalListData;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitPlanPictureBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Owns two parallel sets of final fields, config copies and DAOs, which stay paired by name: each
 * DAO is built from the config field of the same prefix, and clear() reaches the DAOs' caches only
 * through those config fields.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session DaoConfig copies; each carries the identity scope of its DAO, so clearing a
     * field here drops that DAO's cached entities.
     */
    private final DaoConfig fakePhotoBeanDaoConfig;
    private final DaoConfig functionManageChildBeanDaoConfig;
    private final DaoConfig homeMiddleBannerBeanDaoConfig;
    private final DaoConfig homeShortcutFunctionBeanDaoConfig;
    private final DaoConfig logisticsScanCodeBeanDaoConfig;
    private final DaoConfig lunchScanCodeBeanDaoConfig;
    private final DaoConfig outStorageOrderBeanDaoConfig;
    private final DaoConfig sendGoodsProductBeanDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;
    private final DaoConfig userInfoJsonBeansDaoConfig;
    private final DaoConfig assistDatabaseBeanDaoConfig;
    private final DaoConfig inspectionDatabaseBeanDaoConfig;
    private final DaoConfig aiDisplayBeanDaoConfig;
    private final DaoConfig alreadySignBeanDaoConfig;
    private final DaoConfig atmospherePhotoBeanDaoConfig;
    private final DaoConfig displayAllAiDataBeanDaoConfig;
    private final DaoConfig startVisitMenuBeanDaoConfig;
    private final DaoConfig storefrontPhotoLocalBeanDaoConfig;
    private final DaoConfig visitPlanLocalListDataDaoConfig;
    private final DaoConfig visitPlanPictureBeanDaoConfig;

    /**
     * Created once in the constructor and never reassigned, so every getter call returns the same
     * DAO object for the life of the session.
     */
    private final FakePhotoBeanDao fakePhotoBeanDao;
    private final FunctionManageChildBeanDao functionManageChildBeanDao;
    private final HomeMiddleBannerBeanDao homeMiddleBannerBeanDao;
    private final HomeShortcutFunctionBeanDao homeShortcutFunctionBeanDao;
    private final LogisticsScanCodeBeanDao logisticsScanCodeBeanDao;
    private final LunchScanCodeBeanDao lunchScanCodeBeanDao;
    private final OutStorageOrderBeanDao outStorageOrderBeanDao;
    private final SendGoodsProductBeanDao sendGoodsProductBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;
    private final UserInfoJsonBeansDao userInfoJsonBeansDao;
    private final AssistDatabaseBeanDao assistDatabaseBeanDao;
    private final InspectionDatabaseBeanDao inspectionDatabaseBeanDao;
    private final AiDisplayBeanDao aiDisplayBeanDao;
    private final AlreadySignBeanDao alreadySignBeanDao;
    private final AtmospherePhotoBeanDao atmospherePhotoBeanDao;
    private final DisplayAllAiDataBeanDao displayAllAiDataBeanDao;
    private final StartVisitMenuBeanDao startVisitMenuBeanDao;
    private final StorefrontPhotoLocalBeanDao storefrontPhotoLocalBeanDao;
    private final VisitPlanLocalListDataDao visitPlanLocalListDataDao;
    private final VisitPlanPictureBeanDao visitPlanPictureBeanDao;

    /**
     * Requires daoConfigMap to hold an entry for every one of the twenty DAO classes; a missing
     * key makes get return null and the following clone() throw NullPointerException, aborting
     * construction.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Must run first because the superclass keeps the Database that the DAOs later use through
        // this session.
        super(db);

        // Cloned before initIdentityScope so that the scope is attached to this session's copy
        // rather than to the shared config object held in the map, which other sessions may also
        // clone.
        fakePhotoBeanDaoConfig = daoConfigMap.get(FakePhotoBeanDao.class).clone();
        // With IdentityScopeType.Session the DAO caches loaded entities by key, so loading the
        // same row twice returns the same Java object; with IdentityScopeType.None no such cache
        // is kept.
        fakePhotoBeanDaoConfig.initIdentityScope(type);

        // The same clone-then-scope pair repeats for every entity type below; a new entity type
        // needs its own pair here, a DAO line and a registerDao line, plus a line in clear().
        functionManageChildBeanDaoConfig = daoConfigMap.get(FunctionManageChildBeanDao.class).clone();
        functionManageChildBeanDaoConfig.initIdentityScope(type);

        homeMiddleBannerBeanDaoConfig = daoConfigMap.get(HomeMiddleBannerBeanDao.class).clone();
        homeMiddleBannerBeanDaoConfig.initIdentityScope(type);

        homeShortcutFunctionBeanDaoConfig = daoConfigMap.get(HomeShortcutFunctionBeanDao.class).clone();
        homeShortcutFunctionBeanDaoConfig.initIdentityScope(type);

        logisticsScanCodeBeanDaoConfig = daoConfigMap.get(LogisticsScanCodeBeanDao.class).clone();
        logisticsScanCodeBeanDaoConfig.initIdentityScope(type);

        lunchScanCodeBeanDaoConfig = daoConfigMap.get(LunchScanCodeBeanDao.class).clone();
        lunchScanCodeBeanDaoConfig.initIdentityScope(type);

        outStorageOrderBeanDaoConfig = daoConfigMap.get(OutStorageOrderBeanDao.class).clone();
        outStorageOrderBeanDaoConfig.initIdentityScope(type);

        sendGoodsProductBeanDaoConfig = daoConfigMap.get(SendGoodsProductBeanDao.class).clone();
        sendGoodsProductBeanDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        userInfoJsonBeansDaoConfig = daoConfigMap.get(UserInfoJsonBeansDao.class).clone();
        userInfoJsonBeansDaoConfig.initIdentityScope(type);

        assistDatabaseBeanDaoConfig = daoConfigMap.get(AssistDatabaseBeanDao.class).clone();
        assistDatabaseBeanDaoConfig.initIdentityScope(type);

        inspectionDatabaseBeanDaoConfig = daoConfigMap.get(InspectionDatabaseBeanDao.class).clone();
        inspectionDatabaseBeanDaoConfig.initIdentityScope(type);

        aiDisplayBeanDaoConfig = daoConfigMap.get(AiDisplayBeanDao.class).clone();
        aiDisplayBeanDaoConfig.initIdentityScope(type);

        alreadySignBeanDaoConfig = daoConfigMap.get(AlreadySignBeanDao.class).clone();
        alreadySignBeanDaoConfig.initIdentityScope(type);

        atmospherePhotoBeanDaoConfig = daoConfigMap.get(AtmospherePhotoBeanDao.class).clone();
        atmospherePhotoBeanDaoConfig.initIdentityScope(type);

        displayAllAiDataBeanDaoConfig = daoConfigMap.get(DisplayAllAiDataBeanDao.class).clone();
        displayAllAiDataBeanDaoConfig.initIdentityScope(type);

        startVisitMenuBeanDaoConfig = daoConfigMap.get(StartVisitMenuBeanDao.class).clone();
        startVisitMenuBeanDaoConfig.initIdentityScope(type);

        storefrontPhotoLocalBeanDaoConfig = daoConfigMap.get(StorefrontPhotoLocalBeanDao.class).clone();
        storefrontPhotoLocalBeanDaoConfig.initIdentityScope(type);

        visitPlanLocalListDataDaoConfig = daoConfigMap.get(VisitPlanLocalListDataDao.class).clone();
        visitPlanLocalListDataDaoConfig.initIdentityScope(type);

        visitPlanPictureBeanDaoConfig = daoConfigMap.get(VisitPlanPictureBeanDao.class).clone();
        visitPlanPictureBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config copy has its identity scope, and each receives
        // this session so it can reach the session that owns it.
        fakePhotoBeanDao = new FakePhotoBeanDao(fakePhotoBeanDaoConfig, this);
        functionManageChildBeanDao = new FunctionManageChildBeanDao(functionManageChildBeanDaoConfig, this);
        homeMiddleBannerBeanDao = new HomeMiddleBannerBeanDao(homeMiddleBannerBeanDaoConfig, this);
        homeShortcutFunctionBeanDao = new HomeShortcutFunctionBeanDao(homeShortcutFunctionBeanDaoConfig, this);
        logisticsScanCodeBeanDao = new LogisticsScanCodeBeanDao(logisticsScanCodeBeanDaoConfig, this);
        lunchScanCodeBeanDao = new LunchScanCodeBeanDao(lunchScanCodeBeanDaoConfig, this);
        outStorageOrderBeanDao = new OutStorageOrderBeanDao(outStorageOrderBeanDaoConfig, this);
        sendGoodsProductBeanDao = new SendGoodsProductBeanDao(sendGoodsProductBeanDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        userInfoJsonBeansDao = new UserInfoJsonBeansDao(userInfoJsonBeansDaoConfig, this);
        assistDatabaseBeanDao = new AssistDatabaseBeanDao(assistDatabaseBeanDaoConfig, this);
        inspectionDatabaseBeanDao = new InspectionDatabaseBeanDao(inspectionDatabaseBeanDaoConfig, this);
        aiDisplayBeanDao = new AiDisplayBeanDao(aiDisplayBeanDaoConfig, this);
        alreadySignBeanDao = new AlreadySignBeanDao(alreadySignBeanDaoConfig, this);
        atmospherePhotoBeanDao = new AtmospherePhotoBeanDao(atmospherePhotoBeanDaoConfig, this);
        displayAllAiDataBeanDao = new DisplayAllAiDataBeanDao(displayAllAiDataBeanDaoConfig, this);
        startVisitMenuBeanDao = new StartVisitMenuBeanDao(startVisitMenuBeanDaoConfig, this);
        storefrontPhotoLocalBeanDao = new StorefrontPhotoLocalBeanDao(storefrontPhotoLocalBeanDaoConfig, this);
        visitPlanLocalListDataDao = new VisitPlanLocalListDataDao(visitPlanLocalListDataDaoConfig, this);
        // The last of the twenty DAO constructions; the count matches the twenty config fields,
        // and each DAO is built from the config field with the same prefix.
        visitPlanPictureBeanDao = new VisitPlanPictureBeanDao(visitPlanPictureBeanDaoConfig, this);

        // registerDao maps the entity class to its DAO inside AbstractDaoSession; session-level
        // calls such as insert or load given an entity or its class look the DAO up here, so an
        // entity type left unregistered cannot be handled through those calls.
        registerDao(FakePhotoBean.class, fakePhotoBeanDao);
        registerDao(FunctionManageChildBean.class, functionManageChildBeanDao);
        registerDao(HomeMiddleBannerBean.class, homeMiddleBannerBeanDao);
        registerDao(HomeShortcutFunctionBean.class, homeShortcutFunctionBeanDao);
        registerDao(LogisticsScanCodeBean.class, logisticsScanCodeBeanDao);
        registerDao(LunchScanCodeBean.class, lunchScanCodeBeanDao);
        registerDao(OutStorageOrderBean.class, outStorageOrderBeanDao);
        registerDao(SendGoodsProductBean.class, sendGoodsProductBeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
        registerDao(UserInfoJsonBeans.class, userInfoJsonBeansDao);
        registerDao(AssistDatabaseBean.class, assistDatabaseBeanDao);
        registerDao(InspectionDatabaseBean.class, inspectionDatabaseBeanDao);
        registerDao(AiDisplayBean.class, aiDisplayBeanDao);
        registerDao(AlreadySignBean.class, alreadySignBeanDao);
        registerDao(AtmospherePhotoBean.class, atmospherePhotoBeanDao);
        registerDao(DisplayAllAiDataBean.class, displayAllAiDataBeanDao);
        registerDao(StartVisitMenuBean.class, startVisitMenuBeanDao);
        registerDao(StorefrontPhotoLocalBean.class, storefrontPhotoLocalBeanDao);
        registerDao(VisitPlanLocalListData.class, visitPlanLocalListDataDao);
        // Registration order does not matter, but each entity class must appear exactly once,
        // paired with the DAO built for that type above.
        registerDao(VisitPlanPictureBean.class, visitPlanPictureBeanDao);
    }

    /**
     * Drops every cached entity from all twenty identity scopes; afterwards, loads read fresh rows
     * from the database and return new objects instead of the instances handed out before the
     * call.
     */
    public void clear() {
        // Works on the session's cloned configs, so clearing here does not affect other sessions
        // built from the same config map.
        fakePhotoBeanDaoConfig.clearIdentityScope();
        functionManageChildBeanDaoConfig.clearIdentityScope();
        homeMiddleBannerBeanDaoConfig.clearIdentityScope();
        homeShortcutFunctionBeanDaoConfig.clearIdentityScope();
        logisticsScanCodeBeanDaoConfig.clearIdentityScope();
        lunchScanCodeBeanDaoConfig.clearIdentityScope();
        outStorageOrderBeanDaoConfig.clearIdentityScope();
        sendGoodsProductBeanDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
        userInfoJsonBeansDaoConfig.clearIdentityScope();
        assistDatabaseBeanDaoConfig.clearIdentityScope();
        inspectionDatabaseBeanDaoConfig.clearIdentityScope();
        aiDisplayBeanDaoConfig.clearIdentityScope();
        alreadySignBeanDaoConfig.clearIdentityScope();
        atmospherePhotoBeanDaoConfig.clearIdentityScope();
        displayAllAiDataBeanDaoConfig.clearIdentityScope();
        startVisitMenuBeanDaoConfig.clearIdentityScope();
        storefrontPhotoLocalBeanDaoConfig.clearIdentityScope();
        visitPlanLocalListDataDaoConfig.clearIdentityScope();
        visitPlanPictureBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Plain accessor; returns the instance created and registered in the constructor, never a new
     * DAO.
     */
    public FakePhotoBeanDao getFakePhotoBeanDao() {
        return fakePhotoBeanDao;
    }

    public FunctionManageChildBeanDao getFunctionManageChildBeanDao() {
        return functionManageChildBeanDao;
    }

    public HomeMiddleBannerBeanDao getHomeMiddleBannerBeanDao() {
        return homeMiddleBannerBeanDao;
    }

    public HomeShortcutFunctionBeanDao getHomeShortcutFunctionBeanDao() {
        return homeShortcutFunctionBeanDao;
    }

    public LogisticsScanCodeBeanDao getLogisticsScanCodeBeanDao() {
        return logisticsScanCodeBeanDao;
    }

    public LunchScanCodeBeanDao getLunchScanCodeBeanDao() {
        return lunchScanCodeBeanDao;
    }

    public OutStorageOrderBeanDao getOutStorageOrderBeanDao() {
        return outStorageOrderBeanDao;
    }

    public SendGoodsProductBeanDao getSendGoodsProductBeanDao() {
        return sendGoodsProductBeanDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

    /**
     * Plain accessor like the others; returns the DAO built from userInfoJsonBeansDaoConfig.
     */
    public UserInfoJsonBeansDao getUserInfoJsonBeansDao() {
        return userInfoJsonBeansDao;
    }

    public AssistDatabaseBeanDao getAssistDatabaseBeanDao() {
        return assistDatabaseBeanDao;
    }

    public InspectionDatabaseBeanDao getInspectionDatabaseBeanDao() {
        return inspectionDatabaseBeanDao;
    }

    public AiDisplayBeanDao getAiDisplayBeanDao() {
        return aiDisplayBeanDao;
    }

    public AlreadySignBeanDao getAlreadySignBeanDao() {
        return alreadySignBeanDao;
    }

    public AtmospherePhotoBeanDao getAtmospherePhotoBeanDao() {
        return atmospherePhotoBeanDao;
    }

    public DisplayAllAiDataBeanDao getDisplayAllAiDataBeanDao() {
        return displayAllAiDataBeanDao;
    }

    public StartVisitMenuBeanDao getStartVisitMenuBeanDao() {
        return startVisitMenuBeanDao;
    }

    public StorefrontPhotoLocalBeanDao getStorefrontPhotoLocalBeanDao() {
        return storefrontPhotoLocalBeanDao;
    }

    public VisitPlanLocalListDataDao getVisitPlanLocalListDataDao() {
        return visitPlanLocalListDataDao;
    }

    /**
     * Last accessor; like every getter here it does no work beyond returning the final field.
     */
    public VisitPlanPictureBeanDao getVisitPlanPictureBeanDao() {
        return visitPlanPictureBeanDao;
    }

}
