/*
 * Builds one DAO for each of the eleven entity types, drawing on the config map that DaoMaster
 * prepared. Each config is cloned and given its own identity scope, so cached objects belong to
 * this session and are not shared with other sessions from the same master. Registering each
 * entity class with its DAO lets the generic AbstractDaoSession methods find the right DAO from an
 * entity's class. Calling clear empties the caches but leaves the DAOs and the database untouched.
 */
package com.velvilin.jxbfield.db.beandao;

import com.velvilin.jxbfield.beans.FunctionManageChildBean;
import com.velvilin.jxbfield.beans.HomeMiddleBannerBean;
import com.velvilin.jxbfield.beans.HomeShortcutFunctionBean;
import com.velvilin.jxbfield.beans.LogisticsScanCodeBean;
import com.velvilin.jxbfield.beans.LunchScanCodeBean;
import com.velvilin.jxbfield.beans.SendGoodsProductBean;
import com.velvilin.jxbfield.beans.StartVisitPhotoBean;
import com.velvilin.jxbfield.beans.UserInfoBean;
import com.velvilin.jxbfield.beans.UserInfoJsonBeans;
import com.velvilin.jxbfield.beans.visitplanBeans.AlreadySignBean;
import com.velvilin.jxbfield.beans.visitplanBeans.VisitPlanLocalListData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Copies of the master's configs, owned by this session. Each one holds the identity scope for
     * its DAO, which clear empties.
     */
    private final DaoConfig functionManageChildBeanDaoConfig;
    private final DaoConfig homeMiddleBannerBeanDaoConfig;
    private final DaoConfig homeShortcutFunctionBeanDaoConfig;
    private final DaoConfig logisticsScanCodeBeanDaoConfig;
    private final DaoConfig lunchScanCodeBeanDaoConfig;
    private final DaoConfig sendGoodsProductBeanDaoConfig;
    private final DaoConfig startVisitPhotoBeanDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;
    private final DaoConfig userInfoJsonBeansDaoConfig;
    private final DaoConfig alreadySignBeanDaoConfig;
    private final DaoConfig visitPlanLocalListDataDaoConfig;

    /**
     * Created once in the constructor and returned unchanged by the getters for the life of the
     * session.
     */
    private final FunctionManageChildBeanDao functionManageChildBeanDao;
    private final HomeMiddleBannerBeanDao homeMiddleBannerBeanDao;
    private final HomeShortcutFunctionBeanDao homeShortcutFunctionBeanDao;
    private final LogisticsScanCodeBeanDao logisticsScanCodeBeanDao;
    private final LunchScanCodeBeanDao lunchScanCodeBeanDao;
    private final SendGoodsProductBeanDao sendGoodsProductBeanDao;
    private final StartVisitPhotoBeanDao startVisitPhotoBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;
    private final UserInfoJsonBeansDao userInfoJsonBeansDao;
    private final AlreadySignBeanDao alreadySignBeanDao;
    private final VisitPlanLocalListDataDao visitPlanLocalListDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The superclass keeps the database that all of these DAOs share.
        super(db);

        // The clone keeps the identity scope set on the next line private to this session. Without
        // it, sessions would share cached objects. A DAO class missing from the map makes get
        // return null and the clone call throw.
        functionManageChildBeanDaoConfig = daoConfigMap.get(FunctionManageChildBeanDao.class).clone();
        // With IdentityScopeType.None no cache is attached. With Session, loads by key reuse the
        // objects already in memory.
        functionManageChildBeanDaoConfig.initIdentityScope(type);

        homeMiddleBannerBeanDaoConfig = daoConfigMap.get(HomeMiddleBannerBeanDao.class).clone();
        homeMiddleBannerBeanDaoConfig.initIdentityScope(type);

        homeShortcutFunctionBeanDaoConfig = daoConfigMap.get(HomeShortcutFunctionBeanDao.class).clone();
        homeShortcutFunctionBeanDaoConfig.initIdentityScope(type);

        logisticsScanCodeBeanDaoConfig = daoConfigMap.get(LogisticsScanCodeBeanDao.class).clone();
        logisticsScanCodeBeanDaoConfig.initIdentityScope(type);

        lunchScanCodeBeanDaoConfig = daoConfigMap.get(LunchScanCodeBeanDao.class).clone();
        lunchScanCodeBeanDaoConfig.initIdentityScope(type);

        sendGoodsProductBeanDaoConfig = daoConfigMap.get(SendGoodsProductBeanDao.class).clone();
        sendGoodsProductBeanDaoConfig.initIdentityScope(type);

        startVisitPhotoBeanDaoConfig = daoConfigMap.get(StartVisitPhotoBeanDao.class).clone();
        startVisitPhotoBeanDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        userInfoJsonBeansDaoConfig = daoConfigMap.get(UserInfoJsonBeansDao.class).clone();
        userInfoJsonBeansDaoConfig.initIdentityScope(type);

        alreadySignBeanDaoConfig = daoConfigMap.get(AlreadySignBeanDao.class).clone();
        alreadySignBeanDaoConfig.initIdentityScope(type);

        visitPlanLocalListDataDaoConfig = daoConfigMap.get(VisitPlanLocalListDataDao.class).clone();
        // Every config is given its identity scope before any DAO is built below, because each DAO
        // takes its config as it is at construction.
        visitPlanLocalListDataDaoConfig.initIdentityScope(type);

        // Passing this lets each DAO reach the session it belongs to.
        functionManageChildBeanDao = new FunctionManageChildBeanDao(functionManageChildBeanDaoConfig, this);
        homeMiddleBannerBeanDao = new HomeMiddleBannerBeanDao(homeMiddleBannerBeanDaoConfig, this);
        homeShortcutFunctionBeanDao = new HomeShortcutFunctionBeanDao(homeShortcutFunctionBeanDaoConfig, this);
        logisticsScanCodeBeanDao = new LogisticsScanCodeBeanDao(logisticsScanCodeBeanDaoConfig, this);
        lunchScanCodeBeanDao = new LunchScanCodeBeanDao(lunchScanCodeBeanDaoConfig, this);
        sendGoodsProductBeanDao = new SendGoodsProductBeanDao(sendGoodsProductBeanDaoConfig, this);
        startVisitPhotoBeanDao = new StartVisitPhotoBeanDao(startVisitPhotoBeanDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        userInfoJsonBeansDao = new UserInfoJsonBeansDao(userInfoJsonBeansDaoConfig, this);
        alreadySignBeanDao = new AlreadySignBeanDao(alreadySignBeanDaoConfig, this);
        // This is the last DAO created. Registration below starts only after all eleven DAOs
        // exist.
        visitPlanLocalListDataDao = new VisitPlanLocalListDataDao(visitPlanLocalListDataDaoConfig, this);

        // Maps an entity class to its DAO, which AbstractDaoSession uses to route generic calls
        // such as insert(entity) to the correct DAO.
        registerDao(FunctionManageChildBean.class, functionManageChildBeanDao);
        registerDao(HomeMiddleBannerBean.class, homeMiddleBannerBeanDao);
        registerDao(HomeShortcutFunctionBean.class, homeShortcutFunctionBeanDao);
        registerDao(LogisticsScanCodeBean.class, logisticsScanCodeBeanDao);
        registerDao(LunchScanCodeBean.class, lunchScanCodeBeanDao);
        registerDao(SendGoodsProductBean.class, sendGoodsProductBeanDao);
        registerDao(StartVisitPhotoBean.class, startVisitPhotoBeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
        registerDao(UserInfoJsonBeans.class, userInfoJsonBeansDao);
        registerDao(AlreadySignBean.class, alreadySignBeanDao);
        // An entity class left off this list cannot be handled through the session's generic
        // methods, even though its getter still works.
        registerDao(VisitPlanLocalListData.class, visitPlanLocalListDataDao);
    }
    
    /**
     * Empties each DAO's object cache so that later loads read from the database again. Objects
     * already handed out and the stored rows stay as they are.
     */
    public void clear() {
        functionManageChildBeanDaoConfig.clearIdentityScope();
        homeMiddleBannerBeanDaoConfig.clearIdentityScope();
        homeShortcutFunctionBeanDaoConfig.clearIdentityScope();
        logisticsScanCodeBeanDaoConfig.clearIdentityScope();
        lunchScanCodeBeanDaoConfig.clearIdentityScope();
        sendGoodsProductBeanDaoConfig.clearIdentityScope();
        startVisitPhotoBeanDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
        userInfoJsonBeansDaoConfig.clearIdentityScope();
        alreadySignBeanDaoConfig.clearIdentityScope();
        // The order has no effect, since each config's cache is independent, but every config
        // needs a call here or its cache survives clear.
        visitPlanLocalListDataDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single instance built in the constructor, tied to this session's
     * identity scope.
     */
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

    public SendGoodsProductBeanDao getSendGoodsProductBeanDao() {
        return sendGoodsProductBeanDao;
    }

    public StartVisitPhotoBeanDao getStartVisitPhotoBeanDao() {
        return startVisitPhotoBeanDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

    public UserInfoJsonBeansDao getUserInfoJsonBeansDao() {
        return userInfoJsonBeansDao;
    }

    /**
     * Returns the DAO for the ALREADY_SIGN_BEAN table, whose cache is the one set up through
     * alreadySignBeanDaoConfig.
     */
    public AlreadySignBeanDao getAlreadySignBeanDao() {
        return alreadySignBeanDao;
    }

    /**
     * Last getter. Each new entity type needs a matching field, config clone, registerDao call,
     * clear entry and getter.
     */
    public VisitPlanLocalListDataDao getVisitPlanLocalListDataDao() {
        return visitPlanLocalListDataDao;
    }

}
