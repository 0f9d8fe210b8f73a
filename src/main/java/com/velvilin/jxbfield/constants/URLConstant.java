/*
 * Collects server addresses as static strings: a handful of base hosts, and endpoint constants
 * formed by appending a relative path to one of them with plain string concatenation. Most bases
 * are literals, so the constants built only from literals are compile-time constants, and reading
 * one of them does not initialize this class. The three bases filled from UserInfoUtil are
 * computed once, when the class initializes, and so is every constant joined to them. Static
 * fields are set top to bottom, and an initializer cannot name a later field by its simple name,
 * so each base must stay declared above its users. Two fields, exceptionTime and
 * STATISTICS_ORDER_VISIT_URL, are not final and act as process-wide mutable state.
 */
package com.velvilin.jxbfield.constants;

import com.velvilin.jxbfield.utils.UserInfoUtil;

/**
 * 路径
 * 注意："/r/jd?"(如：WAIT_MY_CHECK_URL)后面为流程平台接口的命令参数，请勿任意修改。
 */
public class URLConstant {

    //菜单制作域名
    public final static String BASE_MENU_MAKE_URL = "https://cd.menumaker.example/mapp/index/";
    /**
     * Ends in a slash, and all six constants built on it append "r/jd?cmd=" plus a command name,
     * so the query string already starts inside each constant. Any further parameter a caller adds
     * has to begin with an ampersand; a second question mark would just become part of the cmd
     * value.
     */
    public final static String BASE_BPM_FLOW_URL = "https://bpm.corpflow.example/";//流程平台域名
    /**
     * Not final and with no initializer, so it starts at 0 and holds one value shared by
     * everything in the process that reads or writes it. Nothing in this class assigns it, and
     * because it is not a constant, each read sees whatever was stored last.
     */
    public static long exceptionTime;

    /**
     * 从配置文件里取的信息基本统一以此写法获取
     */
    public final static String BASE_UPLOAD_PIC_URL = UserInfoUtil.getOssUpload(); //图片上传域名
    /**
     * Unlike the other hosts it has no trailing slash, and no constant here appends to it. Any
     * path a caller adds must therefore bring its own leading slash; joining "log" directly would
     * run straight into the host name.
     */
    public final static String BASE_UPLOAD_LOG_URL = "https://oss-cn-shenzhen.aliyuncs.com"; //上传LOG
    /**
     * Like BASE_UPLOAD_PIC_URL above, it is filled by a UserInfoUtil call during class
     * initialization rather than from a literal. The getter runs once, so if its result changes
     * later, this field keeps the first value for as long as the class stays loaded. No constant
     * in this class is built on either picture host.
     */
    public final static String BASE_DOWNLOAD_PIC_URL = UserInfoUtil.getOssDownload();//图片下载域名
    /**
     * Base for nearly all API constants below. Its trailing slash is why their paths start without
     * one: joined with "auth/login" it gives the host, one slash, then auth/login. Because it is a
     * literal, every constant built only on it stays a compile-time constant, so reading those
     * constants never triggers initialization of this class or the UserInfoUtil calls.
     */
    public final static String BASE_JXB_URL = "https://api.fieldsales.example/";//N端Api接口域名
    /**
     * Read from UserInfoUtil during class initialization, so the page constants built on it are
     * ordinary static fields set at that moment. The first read of any of them initializes this
     * class if that has not happened yet, which runs all three UserInfoUtil calls. The paths
     * appended to it, such as "order", carry no leading slash, so the configured value must end
     * with one. If the getter returned null, Java concatenation would produce text starting with
     * "null" instead of throwing.
     */
    public final static String BASE_JXB_WEB_URL = UserInfoUtil.getAppWebUrl(); //N端WEB页面域名
    /**
     * Used by the four C_ constants below, which put paths like "user/userList" straight after its
     * trailing slash; no other constant here joins it.
     */
    public final static String BASE_JXB_WEB_C_URL = "https://corder.fieldsales.example/";//C端WEB页面域名
    /**
     * Ends in "#/", so every route appended to it, for example "Storage/StockTaking", lands in the
     * URL fragment. A browser requests only the part before the hash and leaves the rest to script
     * running in the page. Query parameters appended after such a route also stay inside the
     * fragment and never reach the server as a query string.
     */
    public final static String BASE_JXB_WEB_URL_NEW = "https://jxbweb.fieldsales.example/#/";//N端新WEB页面域名

    //基础信息
    public static final String BASE_WITHE_LIST_URL = "http://note.youdao.com/noteshare?id="; //白名单跳转页基础URL

    //new MIAN
    public static final String DISTRIBUTOR_OBTAINS_GET = BASE_JXB_URL + "gateway/channel/supplier/inventory"; //客户应显示的最新库存列表
    /**
     * Holds exactly the same string as DISTRIBUTOR_OBTAINS_GET above, so the two names are
     * interchangeable as addresses. Whatever separates fetching from submitting the inventory has
     * to come from how the caller sends the request.
     */
    public static final String DISTRIBUTOR_OBTAINS_POST = BASE_JXB_URL + "gateway/channel/supplier/inventory"; //提交最新库存列表
    /**
     * Product-service paths carry an "api/v1" segment after "gateway/product/", unlike the user
     * and channel paths; new product endpoints should keep that segment to follow the same layout.
     */
    public static final String DISTRIBUTOR_OBTAINS_GOODS = BASE_JXB_URL + "gateway/product/api/v1/product/getMerchantProducts"; //客户的选品以及品项参考价


    //BASE
    public static final String CHECK_VERIFICATION_CAODE = BASE_JXB_URL + "gateway/user/checkCode"; //验证码验证
    /**
     * Shows the path layout the gateway constants share: "gateway/", then a service segment such
     * as user, mdm or channel, then the operation. Here mdm is followed by "api/area", so the full
     * address is the host, then gateway/mdm/api/area/query_province_city.
     */
    public static final String GEOAGAPHY_CODE_URL = BASE_JXB_URL + "gateway/mdm/api/area/query_province_city"; //地理区域查询
    public static final String CHECK_VERSION_UPDATE_URL = BASE_JXB_URL + "gateway/user/appUpdate/get"; //版本检测更新
    /**
     * Sits directly under the host without the "gateway/" prefix. It and LOGIN_OUT below are the
     * only constants built on BASE_JXB_URL that skip that prefix, so copying their form for a new
     * gateway call would drop the segment.
     */
    public static final String TOKEN_URL = BASE_JXB_URL + "auth/login"; //获取Token。
    public static final String NEW_OA_URL = BASE_JXB_URL + "gateway/workflow/portal/getPortalUrl"; //新OA系统跳转地址
    public static final String LOGIN_OUT = BASE_JXB_URL + "logout"; //登出。
    public static final String UPDATE_PASSWORD = BASE_JXB_URL + "gateway/user/updatePassword"; //修改密码
    public static final String UPDATE_YUN_XIN_TOKEN_URL = BASE_JXB_URL + "gateway/user/updateYunXinToken"; //刷新云信token

    //MENU
    public static final String MENU_MAKE_HISTORY_URL = BASE_MENU_MAKE_URL + "menulist"; //菜单制作历史记录
    /**
     * Each menu constant adds one bare segment to BASE_MENU_MAKE_URL, whose path already ends in
     * "mapp/index/", so "qrcode_check" becomes the segment right after index/.
     */
    public static final String MENU_MAKE_SCAN_DETAIL_URL = BASE_MENU_MAKE_URL + "qrcode_check"; //菜单制作扫码详情
    public static final String MENU_MAKE_SUBMIT_URL = BASE_MENU_MAKE_URL + "menu"; //菜单制作提交

    //PERSON
    public static final String GET_ACCOUNT = BASE_JXB_URL + "gateway/user/getUserById"; //根据userCode查找用户信息
    public static final String GET_ACCOUNT_INFO = BASE_JXB_URL + "gateway/user/getUserInfo"; //查找用户信息,传userid
    public static final String GET_CHECK_USER_INFO = BASE_JXB_URL + "gateway/user/checkUser"; //校验用户信息
    public static final String ORG_SEARCH_USER_URL = BASE_JXB_URL + "gateway/user/getUserByUsername"; //通过搜索查找用户信息
    public static final String GET_FEEDBACK_INFO = BASE_JXB_URL + "gateway/user/mailbox/getFeedbackInfo"; //消息中心-获取反馈信息
    public static final String ADD_FEED_BACK = BASE_JXB_URL + "gateway/user/feedback/add"; //提交反馈
    public static final String UPDATE_USER_PUSH_MESSAGE = BASE_JXB_URL + "gateway/user/updateUserPushMessage";//个人设置-是否接收新消息/工单消息推送
    public static final String UPDATE_BIND_PHONE = BASE_JXB_URL + "gateway/user/updateSingle"; //更换手机号码
    /**
     * Sending the code and checking it use different paths: this one ends in sendSmsV2, with the
     * version folded into the last segment, while CHECK_VERIFICATION_CAODE uses checkCode. Version
     * markers in this class take several forms: a suffix here, a separate "v2/" segment elsewhere,
     * and a trailing 2 in a few places. New variants must therefore copy the server path exactly
     * rather than follow one pattern.
     */
    public static final String GET_VERIFICATION_CAODE = BASE_JXB_URL + "gateway/user/sendSmsV2";//发送验证码
    public static final String FUNCTION_LIST_URL = BASE_JXB_URL + "gateway/user/resource/getResourceByUserId"; //功能列表
    public static final String FUNCTION_SHORTCUT_SUBMIT_URL = BASE_JXB_URL + "gateway/user/resource/addShortcut"; //功能快捷添加（快捷排序更新也使用此接口）
    public static final String FUNCTION_SHORTCUT_LIST_URL = BASE_JXB_URL + "gateway/user/resource/getAuthShortByUserId"; //我的功能（含全部功能、排序与快捷配置）
    public static final String FUNCTION_PERMISSION_URL = BASE_JXB_URL + "gateway/user/resource/getSecFunctionByUserId";//用于获取本人在该页面的权限集合
    public static final String PUSH_MESSAGE_UNREAD_URL = BASE_JXB_URL + "gateway/user/message/readMessage"; //消息-消息已读
    public static final String PUSH_MESSAGE_TYPE_LIST_URL = BASE_JXB_URL + "gateway/user/message/getMessageList"; //消息-消息类别列表
    public static final String PUSH_MESSAGE_HISTORY_LIST_URL = BASE_JXB_URL + "gateway/user/message/getHistoryMessages"; //消息-某类别历史消息列表
    public static final String PUSH_MESSAGE_HOME_PAGE_URL = BASE_JXB_URL + "gateway/user/message/getHomeMessages"; //消息-首页消息汇总(最新一条)
    public static final String GET_DEALER = BASE_JXB_URL + "gateway/channel/supplier/getBindSupplierList";//绑定供应商
    public static final String GET_GREETING_CARDS_INFO_URL = BASE_JXB_URL + "gateway/user/greetingCards/getGreetingCardsInfo";//获取节日贺卡信息
    public static final String ACTION_TRACK_URL = BASE_JXB_URL + "gateway/user/track/getUserTrackById"; //获取用户行为轨迹
    public static final String SUBMIT_ACTION_TRACK_URL = BASE_JXB_URL + "gateway/user/track/add"; //提交用户行为轨迹
    /**
     * Grouped with the user constants but joined to the account service path. The comment headings
     * above each block do not decide the service; only the path text does.
     */
    public static final String GET_CUSTOMER_FUND_INFO_URL = BASE_JXB_URL + "gateway/account/funds/getCustomerFund";//客户资金账户信息查询
    public static final String DRINK_COFFEE_HISTORY_RECORD_URL = BASE_JXB_URL + "gateway/user/canteen/getCoffeeList";//饮用咖啡记录
    public static final String DRINK_PERSON_COUNT_URL = BASE_JXB_URL + "gateway/user/canteen/getApplyNum";//饮用人数统计
    public static final String LUNCH_SUBMIT_COFFEE_URL = BASE_JXB_URL + "gateway/user/canteen/addNew";//提交饮用咖啡信息

    //INTEGRATION
    public static final String GET_MATERIA_INTEGRA_URL = BASE_JXB_URL + "gateway/channel/visitLog/getLastMaterial";//拜访历史页素材
    /**
     * Uses the modifier order "final static" instead of "static final". Java treats both orders
     * the same, so this is a compile-time constant like its neighbours.
     */
    public final static String VISIT_PLAN_GET_MATERILA_INTEGRA_URL = BASE_JXB_URL + "gateway/channel/visitLog/getMaterialScoreForApp";//获取本次素材对应积分
    /**
     * The path sits under gateway/user/log, separate from the gateway/user/attendance paths that
     * the WORK_CLOCK_IN constants further down use.
     */
    public static final String CLOCK_IN_LOG_URL = BASE_JXB_URL + "gateway/user/log/addOperateLog";//打卡记录上传
    public static final String GET_INTEGRAL_DETAILS_URL = BASE_JXB_URL + "gateway/integral/user/getDetails"; //获取积分明细
    public static final String GET_INTEGRAL_TOTAL_URL = BASE_JXB_URL + "gateway/integral/user/getTotal";//获取总积分

    /**
     * First of several compare paths under "gateway/channel/visit/inspect": label/compare here,
     * then compare, material/compare and inventory/compare further down. Each is a separate
     * address, differing only in what comes before compare.
     */
    public static final String POST_COMPARISON_OF_INSPECTION_LABELS_URL = BASE_JXB_URL + "gateway/channel/visit/inspect/label/compare";//巡检比对 - 标签陈列比对
    public static final String GET_MERCHANT_LIST_URL = BASE_JXB_URL + "gateway/channel/supplier/getSupplierListByName";//按名称查询供应商列表
    public static final String GET_MERCHANT_SUPPLIER_URL = BASE_JXB_URL + "gateway/channel/merchant/getMerchantSupplier";//门店的供应商

    //MORE
    public static final String HUAWEI_URL = BASE_WITHE_LIST_URL + "b0b0c839f7af65f05be619ed634b9973";
    public static final String XIAOMI_URL = BASE_WITHE_LIST_URL + "609c8540d2f2ed1aacce81064f38e8d5";
    public static final String OPPO_URL = BASE_WITHE_LIST_URL + "9ae2554c32c036c21053c1f2d4894d1c";
    public static final String VIVO_URL = BASE_WITHE_LIST_URL + "c7e14afe7986d87bd38abe8bd57dcc01";
    public static final String SCAN_LOG_SUBMIT_URL = BASE_JXB_URL + "gateway/qr/logistics/scanParamLogs"; //验码记录并上传
    public static final String GET_QUERY_PRODUCT_SALE_CHECKCODE_URL = BASE_JXB_URL + "gateway/popularize/sale/checkCode"; //销售码校验
    public static final String GET_QUERY_PRODUCT_INFO_URL = BASE_JXB_URL + "gateway/qr/product/queryProductInfo";    //查询产品信息
    public static final String GET_PRODUCT_WITH_INTERNAL_CODE = BASE_JXB_URL + "gateway/qr/product/queryProductNameAndCodeByExt";//商品详情网络请求
    /**
     * Differs from GET_QUERY_PRODUCT_SALE_CHECKCODE_URL only in the last segment, checkSaleCode
     * versus checkCode, so the two are separate addresses despite their similar purpose.
     */
    public static final String POST_WHETHER_CODE_SCAN = BASE_JXB_URL + "gateway/popularize/sale/checkSaleCode";//判断用户是否扫码录入销售信息
    public static final String GET_BADGE_LIST_URL = BASE_JXB_URL + "gateway/user/badge/getBadgeList";//勋章获取
    public static final String GET_BADGES_BY_PUNCH_URL = BASE_JXB_URL + "gateway/user/badge/getBadgesByPunch";//点击考勤点查看勋章
    public static final String GET_BADGE_CONTENT_URL = BASE_JXB_URL + "gateway/user/badge/getBadgeContent";//查看勋章详情
    public static final String GET_ATMOSPHERE_USER_SERIAL_LIST_URL = BASE_JXB_URL + "gateway/product/api/v1/material/getCustMaterial";//客户物料列表
    public static final String GET_AWARD_USER_SERIAL_LIST_URL = BASE_JXB_URL + "gateway/product/api/v1/visit/getVisitProductList";//拜访品项列表
    public static final String GET_DISPLAY_USER_SERIAL_LIST_URL = BASE_JXB_URL + "gateway/product/api/v1/material/getDisplayList";//陈列列表

    //VISIT
    public static final String VISIT_PLAN_SUMMARY_URL = BASE_JXB_URL + "gateway/channel/visitLog/getLogList"; //计划、拜访、汇总
    public static final String MONTH_VISIT_PLAN_URL = BASE_JXB_URL + "gateway/channel/schedule/getMonthSchedule"; //月度 拜访计划
    public static final String MONTH_ASSIST_PLAN_URL = BASE_JXB_URL + "gateway/channel/assistSchedule/getMonthSchedule"; //月度 协访计划
    /**
     * Adds a "v2/" segment after "assistSchedule/", while the monthly call above has none.
     * VISIT_PLAN_DETAIL_URL_NEW below uses the same "v2/getScheduleByDay" tail under "schedule/",
     * so the two day views differ only in that service segment.
     */
    public static final String DAY_ASSIST_PLAN_URL = BASE_JXB_URL + "gateway/channel/assistSchedule/v2/getScheduleByDay"; //日 协访计划
    public static final String MODIFY_ASSIST_PLAN_URL = BASE_JXB_URL + "gateway/channel/assistSchedule/update"; //修改协访计划
    public static final String ASSIST_VISIT_PLAN_UPLOAD_URL = BASE_JXB_URL + "gateway/channel/visitLog/addAssistLog"; //协访日志
    public static final String ASSIST_VISIT_TEMP_PLAN_UPLOAD_URL = BASE_JXB_URL + "gateway/channel/visitLog/addTempAssistLog"; //临时协访日志
    //VISITPLAN
    public static final String ASSIST_VISIT_PLAN_LOSE_UPLOAD_URL = BASE_JXB_URL + "gateway/channel/visitLog/addNoVisitAssistLog"; //漏访协访响应
    public static final String VISIT_PLAN_SINGLE_REPEERTORY_URL = BASE_JXB_URL + "gateway/channel/visitLog/addInventory"; //单独提交 最新一次库存
    public static final String TODAY_NO_VISIT_COUNT_URL = BASE_JXB_URL + "gateway/channel/schedule/getScheduleInfoByDay"; //当天拜访计划信息
    public static final String VISIT_PLAN_DETAIL_URL_NEW = BASE_JXB_URL + "gateway/channel/schedule/v2/getScheduleByDay"; //拜访计划详情（通过日期加载当天的所有数据）
    public static final String VISIT_PLAN_GET_CLIENT_REPERTORY_URL = BASE_JXB_URL + "gateway/channel/visitLog/getLastInventory"; //获取客户最新一次库存
    public static final String VISIT_PLAN_GET_SIGN_DETAIL = BASE_JXB_URL + "gateway/channel/visitLog/getVisitingDetail"; //获取签到详情
    /**
     * Same string as GET_MATERIA_INTEGRA_URL in the integration block. Either constant reaches
     * visitLog/getLastMaterial, and changing one does not change the other.
     */
    public static final String VISIT_PLAN_GET_CLIENT_MATERIAL_URL = BASE_JXB_URL + "gateway/channel/visitLog/getLastMaterial"; //获取客户最新素材
    public static final String VISIT_PLAN_LAST_VISIT_LOG_URL = BASE_JXB_URL + "gateway/channel/visitLog/getLastVisitLog"; //获取客户最新拜访日志
    public static final String VISIT_PLAN_UPDATE_DATA_URL = BASE_JXB_URL + "gateway/channel/visitLog/addLog"; //更新拜访数据
    public static final String VISIT_PLAN_CHANGE_SIGN_STATUS = BASE_JXB_URL + "gateway/channel/visitLog/signIn"; //更新签到状态
    public static final String VISIT_PLAN_PUSH_RECORD_URL = BASE_JXB_URL + "gateway/channel/visitLog/getVisitDetail"; //拜访历史通知列表
    public static final String VISIT_PLAN_LOSE_DATA_URL = BASE_JXB_URL + "gateway/channel/visitLog/addNoVisitLog"; //提交漏访信息
    public static final String VISIT_PLAN_CHECK_NEW_ITEM_URL = BASE_JXB_URL + "gateway/channel/visitLog/checkNewItem"; //判断是否有新产品
    public static final String VISIT_PLAN_RECORD_DETAIL_URL = BASE_JXB_URL + "gateway/channel/visitLog/getVisitLogDetail"; //查询历史拜访详情
    public static final String VISIT_PLAN_LAST_RECORD_DETAIL_URL = BASE_JXB_URL + "gateway/channel/visitLog/getLastVisitLogInfo"; //查询最新一条拜访详情
    /**
     * Versioned with a "v2/" segment before addComment, while the matching list call,
     * VISIT_RECORD_COMMENT_LIST_URL, stays unversioned.
     */
    public static final String VISIT_RECORD_ADD_COMMENT_AND_TASK_URL = BASE_JXB_URL + "gateway/channel/visitLog/v2/addComment";//拜访日志新增评论
    public static final String VISIT_RECORD_COMMENT_LIST_URL = BASE_JXB_URL + "gateway/channel/visitLog/getCommentList";//拜访日志评论列表
    /**
     * Although grouped with visit logs, this constant and the next three join the "channelTask"
     * service, not "channel". The two service segments differ and must stay as written.
     */
    public static final String VISIT_RECORD_CHECK_TASK_URL = BASE_JXB_URL + "gateway/channelTask/task/checkTask";//拜访日志任务审核
    public static final String VISIT_RECORD_COMPLETE_TASK_URL = BASE_JXB_URL + "gateway/channelTask/task/addTaskLog";//拜访日志完成任务
    public static final String VISIT_RECORD_GET_TASK_DETAIL_URL = BASE_JXB_URL + "gateway/channelTask/task/getTaskDetail";//拜访日志任务详情
    public static final String VISIT_RECORD_TASK_LIST_BY_LOG_URL = BASE_JXB_URL + "gateway/channelTask/task/getTaskListByLog";//拜访日志对应的任务列表

    /**
     * Puts "v2/" directly after the service segment, giving channel/v2/merchant, the same layout
     * GET_WORKBENCH_INFO_URL uses further down.
     */
    public static final String POST_OUTLETS_INSPECTION = BASE_JXB_URL + "gateway/channel/v2/merchant/getPatrolMerchantList";//巡店门店列表
    /**
     * The three points submissions here go to the integral service, each under its own area (news,
     * birthday, visit), next to the integral detail and total queries in the integration block.
     */
    public static final String POST_NEWS_SAVE_URL = BASE_JXB_URL + "gateway/integral/news/pointsSave";//阅读 最新 资讯 提交
    public static final String POST_BIRTHDAY_SAVE_URL = BASE_JXB_URL + "gateway/integral/birthday/pointsSave";//生日祝福提交
    public static final String POST_AHEAD_PLAN_URL = BASE_JXB_URL + "gateway/integral/visit/aheadPlan";//次日计划提交
    public static final String MODIFY_VISIT_PLAN_URL = BASE_JXB_URL + "gateway/channel/schedule/update"; //修改拜访计划
    public static final String VISIT_TRACK_URL = BASE_JXB_URL + "gateway/channel/visitLog/getVisitAddress"; //拜访轨迹
    public static final String GET_INSPECT_LIST = BASE_JXB_URL + "gateway/channel/visit/inspect/list"; //巡检 素材计划列表
    public static final String GET_INSPECT_DETAIL = BASE_JXB_URL + "gateway/channel/visit/inspect"; //巡检 素材计划详情
    public static final String CLIENT_INSPECT_HEADER_URL = BASE_JXB_URL + "gateway/channel/visit/inspect/header"; //巡检 门店头部信息
    /**
     * Same string as GET_INSPECT_DETAIL a few lines up. The two names reach one address, so
     * reading versus submitting an inspection depends on how the caller sends the request.
     */
    public static final String INSPECTION_VISIT_INSPECT_URL = BASE_JXB_URL + "gateway/channel/visit/inspect"; //巡检 提交素材巡检
    public static final String INSPECTION_VISIT_INSPECT_COMPARE_URL = BASE_JXB_URL + "gateway/channel/visit/inspect/compare"; //巡检 素材巡检对比
    public static final String INSPECTION_VISIT_INSPECT_MATERIAL_COMPARE_URL = BASE_JXB_URL + "gateway/channel/visit/inspect/material/compare"; //比对，巡检时判断之前是否有巡检
    public static final String INSPECTION_SIGN_IN_URL = BASE_JXB_URL + "gateway/channel/visit/inspect/sign/in"; //巡检签到
    public static final String INSPECTION_SIGN_IN_DETAIL_URL = BASE_JXB_URL + "gateway/channel/visit/inspect/sign/in/detail"; //巡检签到详情
    public static final String INSPECTION_INVENTORY_COMPARE_IN_URL = BASE_JXB_URL + "gateway/channel/visit/inspect/inventory/compare"; //巡检 库存对比
    public static final String CARD_LACK_SITUATION_NEW_URL = BASE_JXB_URL + "gateway/user/attendance/getAttendanceCallbacks";//历史考勤补卡申请记录
    public static final String WORK_CLOCK_IN_SUBMIT_URL = BASE_JXB_URL + "gateway/user/attendance/addPunch"; //考勤打卡提交
    /**
     * Five attendance calls have a V2 twin made by inserting "v2/" after "attendance/"; for
     * example, addPunch becomes v2/addPunch. Both versions stay declared side by side, and which
     * one is used depends on the caller.
     */
    public static final String WORK_CLOCK_IN_SUBMIT_NEW_URL = BASE_JXB_URL + "gateway/user/attendance/v2/addPunch"; //考勤打卡提交，V2
    public static final String WORK_CLOCK_IN_SERVER_TIME_URL = BASE_JXB_URL + "gateway/user/attendance/getSystemTime"; //获取服务器时间
    public static final String WORK_CLOCK_IN_RECORD_URL = BASE_JXB_URL + "gateway/user/attendance/getUserMonthPunch"; //月度考勤记录
    public static final String WORK_CLOCK_IN_RECORD_NEW_URL = BASE_JXB_URL + "gateway/user/attendance/v2/getUserMonthPunch"; //月度考勤记录，V2
    public static final String WORK_CLOCK_IN_DAY_RECORD_URL = BASE_JXB_URL + "gateway/user/attendance/getUserPunch"; //当天考勤签到记录
    public static final String WORK_CLOCK_IN_DAY_RECORD_NEW_URL = BASE_JXB_URL + "gateway/user/attendance/v2/getUserPunch"; //当天考勤签到记录，V2
    public static final String WORK_CLOCK_IN_AM_PM_JOB_URL = BASE_JXB_URL + "gateway/user/attendance/getPunchTimeByUserId"; //计划早晚卡
    public static final String WORK_CLOCK_IN_AM_PM_JOB_NEW_URL = BASE_JXB_URL + "gateway/user/attendance/v2/getPunchTimeByUserId"; //计划早晚卡，V2
    /**
     * Named NEW, but its path has no "v2/" segment and has no older twin here, unlike the paired
     * constants around it.
     */
    public static final String WORK_CLOCK_IN_LEAVE_EARLY_NEW_URL = BASE_JXB_URL + "gateway/user/attendance/isEarly"; //早退判断
    public static final String CLOCK_IN_STATISTIC_URL = BASE_JXB_URL + "gateway/user/attendance/getSubUserDayPunch"; //下属考勤统计
    public static final String CLOCK_IN_STATISTIC_NEW_URL = BASE_JXB_URL + "gateway/user/attendance/v2/getSubUserDayPunch"; //下属考勤统计，V2
    /**
     * The six flow constants from here on share everything up to "cmd=" and differ only in the
     * command name that follows it.
     */
    public static final String MY_LAUNCH_FLOW_LIST_URL = BASE_BPM_FLOW_URL + "r/jd?cmd=com.awspaas.user.apps.centers.pq.createByMe"; //工作，我发起流程
    public static final String MY_CHECK_FLOW_LIST_URL = BASE_BPM_FLOW_URL + "r/jd?cmd=com.awspaas.user.apps.centers.pq.myHistory"; //工作，我已审批流程
    public static final String WAIT_MY_CHECK_URL = BASE_BPM_FLOW_URL + "r/jd?cmd=com.awspaas.user.apps.centers.pq.waitForMe"; //工作，待我审批流程
    public static final String GET_VERIFICATION_RECORD_LIST_URL = BASE_BPM_FLOW_URL + "r/jd?cmd=com.awspaas.user.utilController.getWagesHxInfo";  //获取核销申请List
    public static final String FLOW_DETAIL_URL = BASE_BPM_FLOW_URL + "r/jd?cmd=com.awspaas.user.apps.centers.pq.detailUri"; //流程详情
    public static final String WEBSITE_APPLY_SUBMIT_URL = BASE_BPM_FLOW_URL + "r/jd?cmd=com.awspaas.user.apps.centers.channel"; //建网申请

    //C端
    public static final String C_USER_LIST_URL = BASE_JXB_WEB_C_URL + "user/userList"; //C端用户查询页面
    public static final String C_USER_INPUT_URL = BASE_JXB_WEB_C_URL + "user/userInput"; //C端用户录入个人信息页面
    public static final String C_ORDER_LIST_URL = BASE_JXB_WEB_C_URL + "order/orderList";//C端订货查询页面
    public static final String C_ORDER_REPORT_URL = BASE_JXB_WEB_C_URL + "order/choseUser";//C端订货页面
///公共
    public static final String GROUPING_URL = BASE_JXB_URL + "gateway/channel/group/getGroupList"; //获取分组
    /**
     * The sc service paths vary in shape: a hyphenated "order-distribution" segment here, and
     * "sap/mat" and "tms/outstock/check" below. Each string has to match the server path exactly.
     */
    public static final String ORDER_DELIVERY_POPNUM_URL = BASE_JXB_URL + "gateway/sc/order-distribution/popnum";//弹出次数
    public static final String VERIFY_BATCH_COUNT_URL = BASE_JXB_URL + "gateway/sc/sap/mat";//根据批次获取版本
    public static final String SEND_GOODS_CODE_VERIFY_URL = BASE_JXB_URL + "gateway/sc/tms/outstock/check";//出库校验

    public static final String SUBMIT_CONVERSION_URL = BASE_JXB_URL + "gateway/customerAd/redeem/exchange"; //提交兑换
    /**
     * Has no description. Its path is redeem/scan, distinct from GET_CAP_SCAN_RESULT_URL, which
     * uses capRedeem/fieldScan.
     */
    public static final String GET_SCAN_RESULT_URL = BASE_JXB_URL + "gateway/customerAd/redeem/scan";
    public static final String WAIT_CONVERSION_LIST_URL = BASE_JXB_URL + "gateway/customerAd/redeem/customerExchangeDetail";//待兑换列表
    public static final String CONVERSION_RECORD_NEW_URL = BASE_JXB_URL + "gateway/customerAd/capRedeem/listFieldScan";//瓶盖扫码记录
    public static final String GET_CAP_SCAN_RESULT_URL = BASE_JXB_URL + "gateway/customerAd/capRedeem/fieldScan";//瓶盖扫码
    public static final String CONVERSION_RECORD_URL = BASE_JXB_URL + "gateway/customerAd/redeem/customerListExchangeInfo";//兑换记录
    public static final String SUM_MANAGER_TOTAL_MONEY_URL = BASE_JXB_URL + "gateway/customerAd/apply/sumManagerTotalMoney";//终端广告费
    public static final String CLIENT_ALL_ADVERTS_LIST_URL = BASE_JXB_URL + "gateway/customerAd/apply/listCustomerApply";//客户的全部广告费申请
    public static final String CLIENT_AGREEMENT_LIST_URL = BASE_JXB_URL + "gateway/campaign/campaign/query/agreementList";//查询门店当前品项的协议
    public static final String CLIENT_DEL_AGREEMENT_URL = BASE_JXB_URL + "gateway/campaign/campaign/delete/agreement";//删除门店协议
    public static final String WEBSITE_APPLY_CLIENT_LIST_URL = BASE_JXB_URL + "gateway/channel/merchant/getFlowMerchantByGroup";//新建网流程门店列表
    public static final String ALL_ACTIVE_URL = BASE_JXB_URL + "gateway/campaign/campaign/query/campaign";//活动的汇总
    public static final String ALL_SUB_ACTIVE_URL = BASE_JXB_URL + "gateway/campaign/campaign/query/campaignSub/page";//活动的子活动
    public static final String ACTIVE_PROTOCOL_DETAIL_URL = BASE_JXB_URL + "gateway/campaign/campaign/query/agreementDetail";//查询终端活动门店关系详情
    /**
     * Ends in a slash so that a caller can append one more path segment directly; adding "42", for
     * example, yields .../campaign/42. A segment that itself starts with a slash would produce a
     * double slash. Six other constants here end the same way: the next two, the two participate
     * lookups and the two province queries.
     */
    public static final String SUPERVISE_ACTIVE_CLIENT_LIST_URL = BASE_JXB_URL + "gateway/channel/campaign/report/query/merchantList/campaign/";//该活动下的门店列表
    public static final String MY_CLIENT_ACTIVE_INFO_URL = BASE_JXB_URL + "gateway/campaign/campaign/query/campaignSub/alreadyParticipated/merchantUser/";//查询该门店已经参加的活动接口 - 创建该活动人。
    /**
     * Differs from MY_CLIENT_ACTIVE_INFO_URL only in the segment before the trailing slash,
     * addUser versus merchantUser.
     */
    public static final String MY_ADD_CLIENT_ACTIVE_INFO_URL = BASE_JXB_URL + "gateway/campaign/campaign/query/campaignSub/alreadyParticipated/addUser/";//查询该门店已经参加的活动接口 - 参与该活动所有人。
    public static final String QUERY_QRCODE_STATUS_URL = BASE_JXB_URL + "gateway/campaign/campaign/queryQrcodeStatus";//扫码条款是否绑定活动
    /**
     * Adds "all/" before "can/participate", which is its only difference from
     * CLIENT_ACTIVE_LIST_URL on the next line.
     */
    public static final String CLIENT_ACTIVE_LIST_NEW_URL = BASE_JXB_URL + "gateway/campaign/campaign/query/campaignSub/all/can/participate/merchant/";//查询门店可参与的全部子活动
    public static final String CLIENT_ACTIVE_LIST_URL = BASE_JXB_URL + "gateway/campaign/campaign/query/campaignSub/can/participate/merchant/";//查询门店可参与的子活动
    public static final String SUBMIT_ACTIVE_URL = BASE_JXB_URL + "gateway/campaign/campaign/create/agreement";//创建终端活动门店关系接口
    public static final String ACTIVE_PROTOCOL_STATUS_UPDATE_URL = BASE_JXB_URL + "gateway/campaign/campaign/update/agreement";//终端协议状态变更
    /**
     * Audit plans live under "gateway/campaign/inspector", while the advertising audits further
     * down use "gateway/customerAd/inspector". Several operations, such as getInspector and
     * listCustomer, appear under both, so the service segment is what tells them apart.
     */
    public static final String ACTIVE_SUPERVISE_RECORD_LIST_URL = BASE_JXB_URL + "gateway/campaign/inspector/query/inspector";//列出稽核计划
    public static final String ACTIVE_TERMINAL_ADD_RECORD_URL = BASE_JXB_URL + "gateway/campaign/inspector/create/inspectorLog";//添加实售与核销
    public static final String ACTIVE_ADD_RECORD_GET_VIRIFICATION_CODE_URL = BASE_JXB_URL + "gateway/campaign/campaign/sendSignSms"; //发送稽核短信验证码
    public static final String ACTIVE_CLIENT_LIST_URL = BASE_JXB_URL + "gateway/campaign/campaign/query/merchantList";//返回门店活动门店关系终端门店列表
    public static final String ADD_ACTIVE_CLIENT_URL = BASE_JXB_URL + "gateway/channel/merchant/getTerminalByGroup";//活动新增门店，按分组获取终端
    public static final String ACTIVE_CHARGE_OFF_RECORD_LIST_URL = BASE_JXB_URL + "gateway/campaign/campaign/query/writtenOff";//返回终端活动核销信息
    public static final String ACTIVE_CHARGE_OFF_GET_SAVE_RECORD_URL = BASE_JXB_URL + "gateway/campaign/campaign/query/saveWrittenOff/relation";//查询暂存核销明细
    public static final String ACTIVE_CHARGE_OFF_ADD_RECORD_PRODUCT_LIST_URL = BASE_JXB_URL + "gateway/campaign/campaign/query/campaignSub/detail";//查询终端协议明细
    /**
     * The two deduct paths extend the inspectorLog create and query paths with a "deduct" segment
     * rather than using a separate service.
     */
    public static final String ACTIVE_ADD_DEDUCT = BASE_JXB_URL + "gateway/campaign/inspector/create/inspectorLog/deduct";//新增稽核扣款记录
    public static final String ACTIVE_ADD_DEDUCT_GET_PRODUCT = BASE_JXB_URL + "gateway/campaign/inspector/query/inspectorLog/deduct/product";//查询稽核扣款的品项列表
    public static final String ACTIVE_CHARGE_OFF_SAVE_RECORD_URL = BASE_JXB_URL + "gateway/campaign/campaign/save/writtenOff";//保存终端活动核销信息
    public static final String ACTIVE_CHARGE_OFF_RECORD_DETAIL_URL = BASE_JXB_URL + "gateway/campaign/campaign/query/writtenOff/id";//查看终端活动核销明细信息
    public static final String ACTIVE_CHARGE_OFF_TERMINATION_URL = BASE_JXB_URL + "gateway/campaign/campaign/update/writtenOff";//终端协议终止
    public static final String ACTIVE_CHARGE_OFF_ADD_RECORD_URL = BASE_JXB_URL + "gateway/campaign/campaign/create/writtenOff";//终端活动核销登记
    public static final String ACTIVE_CHARGE_OFF_DELETE_RECORD_URL = BASE_JXB_URL + "gateway/campaign/campaign/deleteTemWrittenOff";//终端活动核销删除
    public static final String UPDATE_MERCHANT_SUPPLIER_URL = BASE_JXB_URL + "gateway/campaign/campaign/updateSupplier";//更新门店供应商
    public static final String PROVINCE_CLIENT_LIST_URL = BASE_JXB_URL + "gateway/channel/campaign/report/getMerchantByProvince";//按省份获取门店列表
    public static final String PROVINCE_SUPPLIER_LIST_URL = BASE_JXB_URL + "gateway/channel/campaign/report/query/SupplierList/province/";//终端合同经销商选择接口
    public static final String SEARCH_PROVINCE_CLIENT_URL = BASE_JXB_URL + "gateway/channel/campaign/report/query/merchantList/province/";//按省份搜索门店
    public static final String GET_END_CUSTOMER = BASE_JXB_URL + "gateway/channel/campaign/report/getTerminalByProvince";//按省份获取终端客户
    public static final String SUBMIT_GROUPING_URL = BASE_JXB_URL + "gateway/channel/group/addDescription";//提交新增分组
    public static final String TERMINAL_PRODUCT_URL = BASE_JXB_URL + "gateway/product/api/v1/product/getTerminalAuth";//客户品项
    /**
     * The three batch updates share "gateway/channel/merchant/" and differ only in the field named
     * after batchUpdate.
     */
    public static final String BATCH_MODIFY_GROUPING_URL = BASE_JXB_URL + "gateway/channel/merchant/batchUpdateGroup";//批量修改分组
    public static final String BATCH_MODIFY_SUPPLIER_URL = BASE_JXB_URL + "gateway/channel/merchant/batchUpdateSupplier";//批量修改供应商
    public static final String BATCH_MODIFY_FREQUENCY_URL = BASE_JXB_URL + "gateway/channel/merchant/batchUpdateFrequency";//批量修改拜访频率
    public static final String BIND_PHONE_CLIENT_URL = BASE_JXB_URL + "gateway/channel/merchant/getMerchantListByPhone";//新增门店，手机号获取门店
    public static final String NEW_ADD_CLIENT_URL = BASE_JXB_URL + "gateway/channel/merchant/add";//新增门店
    public static final String SUPPLIER_BATCH_MODIFY_LIST_URL = BASE_JXB_URL + "gateway/channel/supplier/getSelectSupplier";//供应商管理--批量修改分组--供应商列表
    /**
     * Same string as TASK_MANAGE_PROVINCE_LIST_URL in the task block; both reach
     * label/getProvinceList.
     */
    public static final String LABEL_URL = BASE_JXB_URL + "gateway/channel/label/getProvinceList";//标签--可见范围，省列表
    public static final String ADD_CLIENT_LEVEL_URL = BASE_JXB_URL + "gateway/mdm/api/tprank/getByDomains";//开发门店门店等级
    public static final String CLIENT_TYPE_URL = BASE_JXB_URL + "gateway/mdm/api/tptype/getTerminalCustmer";//门店类型
    public static final String MY_ADDRESS_LIST_URL = BASE_JXB_URL + "gateway/channel/address/getList";//收货地址列表
    public static final String NEW_ADD_RECEIVE_ADDRESS_URL = BASE_JXB_URL + "gateway/channel/address/add";//新增收货地址
    public static final String MODIFY_DEL_RECEIVE_ADDRESS_URL = BASE_JXB_URL + "gateway/channel/address/modify";//修改/删除收货地址
    public static final String AGENCY_WITH_COMPANY_RELATION_URL = BASE_JXB_URL + "gateway/channel/relation/getSupplierType"; //获取关联关系列表
    public static final String GET_SUPPLIER_RELATION_INFO_URL = BASE_JXB_URL + "gateway/channel/relation/getSupplierRelationInfo"; //根据供应商关联信息id获取该关系
    public static final String SUBMIT_DELIVERED_BARCODE_RUL = BASE_JXB_URL + "gateway/qr/crm/reportQuestion";//上报产品问题
    public static final String LENGZHA_DEAL_COMMIT_DATA_URL = BASE_JXB_URL + "gateway/qr/logistics/kickOutBroken";//提交冷炸下架品项
    public static final String LENGZHA_DEAL_RECORD_URL = BASE_JXB_URL + "gateway/qr/logistics/getKickBrokenList";//冷炸处理记录
    public static final String LENGZHA_PRODUCT_DETAIL_URL = BASE_JXB_URL + "gateway/qr/outqr/getOutqrProduct";//冷炸获取品项
    public static final String LOGISTICS_NEW_BACK_DUO_URL = BASE_JXB_URL + "gateway/qr/logistics/getLeftCase";//获取箱码剩余信息
    public static final String LOGISTICS_CONTINUE_BATCH_VERIFY_URL = BASE_JXB_URL + "gateway/qr/logistics/classifyProduct";//录入箱码连续批次信息
    /**
     * The four logistics constants starting here have no description. Their paths all sit under
     * "gateway/qr/logistics/" and differ only in the last segment, from getBatchCodeByCaseCode to
     * scanOut.
     */
    public static final String LOGISTICS_SINGLE_URL = BASE_JXB_URL + "gateway/qr/logistics/getBatchCodeByCaseCode";
    public static final String LOGISTICS_DUO_URL = BASE_JXB_URL + "gateway/qr/logistics/getPackCode";
    public static final String LOGISTICS_SCAN_CODE_RECORDER_URL = BASE_JXB_URL + "gateway/qr/logistics/getLogisticsLogs";
    public static final String LOGISTICS_SUBMIT_BARCODE_URL = BASE_JXB_URL + "gateway/qr/logistics/scanOut";
    public static final String LOGISTICS_NEW_INFO_URL = BASE_JXB_URL + "gateway/qr/logistics/checkLogistics";//获取物流公司&物流单信息
    public static final String ASSIST_PLAN_CLIENT_URL = BASE_JXB_URL + "gateway/channel/schedule/getScheduleListForAssist"; //根据协访管理人员获取协访门店
    /**
     * Versioned by appending 2 to the last segment, getScheduleListForAssist2, instead of adding a
     * "v2/" segment. SUPERVISE_PLAN_DETAIL_URL two lines down does the same with
     * getScheduleByDay2.
     */
    public static final String ASSIST_PLAN_CLIENT_NEW_URL = BASE_JXB_URL + "gateway/channel/schedule/getScheduleListForAssist2"; //根据协访管理人员获取协访门店
    public static final String ASSIST_SUPERVISE_RECORD_URL = BASE_JXB_URL + "gateway/campaign/inspector/getScheduleCountByDay"; //获取当天稽核计划的门店
    public static final String SUPERVISE_PLAN_DETAIL_URL = BASE_JXB_URL + "gateway/campaign/inspector/getScheduleByDay2"; //查看稽核计划详情
    /**
     * Joins the customerAd service, not campaign like the inspector calls on either side, even
     * though both are audit lookups.
     */
    public static final String SUPERVISE_CHARGE_OFF_MONEY_TOTAL_URL = BASE_JXB_URL + "gateway/customerAd/inspector/getCustomerMoney";//门店该活动的费用结算总额
    public static final String SUPERVISE_CHARGE_OFF_RECORD_DETAIL_URL = BASE_JXB_URL + "gateway/campaign/inspector/getInspector";//稽核记录详情
    public static final String GET_CHECK_CHARGE_OFF_LIST_URL = BASE_JXB_URL + "gateway/account/supervise/getList";//稽核核销列表
    public static final String SEND_MSG_URL = BASE_JXB_URL + "gateway/channel/supervise/pushMessage";//发送消息
    /**
     * This and the next two undescribed constants end in listInspector, createInspector and
     * updateInspector under customerAd/inspector. That mirrors the campaign audit family but on
     * the other service.
     */
    public static final String TERMINAL_ADVERTS_CHARGE_RECORD_LIST_URL = BASE_JXB_URL + "gateway/customerAd/inspector/listInspector";
    public static final String TERMINAL_ADVERTS_ADD_CHARGE_RECORD_URL = BASE_JXB_URL + "gateway/customerAd/inspector/createInspector";
    public static final String TERMINAL_ADVERTS_COMMIT_CHARGE_RECORD_URL = BASE_JXB_URL + "gateway/customerAd/inspector/updateInspector";
    public static final String TERMINAL_ADVERTS_LIST_URL = BASE_JXB_URL + "gateway/customerAd/apply/listApply";//客户广告费申请列表
    public static final String TERMINAL_ADVERTS_DEL_URL = BASE_JXB_URL + "gateway/customerAd/apply/deleteApply";//客户广告费删除
    public static final String TERMINAL_ADVERTS_LIST_BRAND_URL = BASE_JXB_URL + "gateway/customerAd/apply/listChannel";//客户广告费发起流程 - 获取渠道
    public static final String TERMINAL_ADVERTS_GET_BRAND_BY_MERCHANT_URL = BASE_JXB_URL + "gateway/customerAd/apply/listBrandByMerchant";//按门店获取品牌
    public static final String TERMINAL_ADVERTS_MAKE_CONTENT_URL = BASE_JXB_URL + "gateway/customerAd/product/province/listProduct";//客户广告费发起流程 - 获取制作内容
    public static final String TERMINAL_ADVERTS_CREATE_APPLY_URL = BASE_JXB_URL + "gateway/customerAd/apply/createApply";//客户广告费发起流程 - 提交
    public static final String TERMINAL_ADVERTS_MAKE_CONTENT_DETAIL_URL = BASE_JXB_URL + "gateway/customerAd/apply/getApply";//客户广告费受理单详情
    public static final String TERMINAL_ADVERTS_CHECK_ACCEPTANCE_URL = BASE_JXB_URL + "gateway/customerAd/apply/checkApply";//客户广告费受理单详情 - 验收接口
    /**
     * Ends in getInspector like SUPERVISE_CHARGE_OFF_RECORD_DETAIL_URL, but under customerAd
     * instead of campaign, so the two detail addresses are not the same.
     */
    public static final String TERMINAL_ADVERTS_CHARGE_DETAIL_URL = BASE_JXB_URL + "gateway/customerAd/inspector/getInspector";//客户广告费稽核单详情
    public static final String TERMINAL_ADVERTS_CHECK_CANCEL_URL = BASE_JXB_URL + "gateway/customerAd/apply/cancelApply";//客户广告费受理单详情 - 撤回接口
    public static final String TERMINAL_ADVERTS_GET_COMPANY_URL = BASE_JXB_URL + "gateway/customerAd/company/listCompanyByInside";//按内部架构获取公司列表
    public static final String SUPERVISE_PLAN_MONTH_URL = BASE_JXB_URL + "gateway/campaign/inspector/getMonthSchedule"; //月度稽核计划
    public static final String SUPERVISE_ACTIVE_CLIENT_URL = BASE_JXB_URL + "gateway/campaign/inspector/listCustomer";//稽核活动对应客户
    public static final String SUPERVISE_ADD_DEL_URL = BASE_JXB_URL + "gateway/campaign/inspector/update/plan";//更新稽核计划
    /**
     * Pairs with SUPERVISE_ACTIVE_CLIENT_URL two lines up. Both end in inspector/listCustomer and
     * differ only in the service segment: customerAd here and campaign there.
     */
    public static final String SUPERVISE_ADVERTS_CLIENT_URL = BASE_JXB_URL + "gateway/customerAd/inspector/listCustomer";//稽核广告费对应客户

    //我的客户
    public static final String CLIENT_LIST_URL = BASE_JXB_URL + "gateway/channel/merchant/getMerchantList"; //门店列表接口
    public static final String CLIENT_LIST_FILTRATE_LEVEL_URL = BASE_JXB_URL + "gateway/mdm/api/common/rank/selectAllLevel"; //门店等级选择
    public static final String SUPPLIER_LIST_URL = BASE_JXB_URL + "gateway/channel/supplier/getSupplierList"; //供应商列表
    public static final String TERMINAL_CLIENT_DETAIL_URL = BASE_JXB_URL + "gateway/channel/merchant/getMerchantDetail"; //门店详情
    /**
     * Same string as TERMINAL_CLIENT_DETAIL_URL on the line above; the lookup by a batch of ids
     * uses CLIENT_BATCH_GET_URL instead.
     */
    public static final String CLIENT_BATCH_DETAIL_GET_URL = BASE_JXB_URL + "gateway/channel/merchant/getMerchantDetail"; //门店详情
    public static final String CLIENT_BATCH_GET_URL = BASE_JXB_URL + "gateway/channel/merchant/getMerchantByIds"; //按id批量获取门店
    public static final String TERMINAL_CLIENT_DETAIL_DATA_STATICS_URL = BASE_JXB_URL + "gateway/order/waiter/statOrderInfo"; //门店订单统计
    public static final String TERMINAL_CLIENT_DETAIL_DATA_STATICS_CHART_URL = BASE_JXB_URL + "gateway/order/waiter/statOrderByPeriod"; //门店订单分时段统计
    /**
     * Nests its version inside the service as order/v2/order/list/common, so the service name
     * appears twice in the path.
     */
    public static final String TERMINAL_ORDER_RECORD_LIST_URL = BASE_JXB_URL + "gateway/order/v2/order/list/common"; //订单记录列表
    public static final String MODIFY_CLIENT_DETAIL_URL = BASE_JXB_URL + "gateway/channel/merchant/updateMerchant"; //修改门店信息
    public static final String SUPPLIER_DETAIL_URL = BASE_JXB_URL + "gateway/channel/supplier/getSupplierDetail"; //供应商详情
    /**
     * Counterpart of SUPPLIER_DETAIL_URL, formed by inserting "v2/" after "supplier/".
     */
    public static final String SUPPLIER_NEW_DETAIL_URL = BASE_JXB_URL + "gateway/channel/supplier/v2/getSupplierDetail"; //供应商详情，V2
    public static final String SUPPLIER_PRODUCT_URL = BASE_JXB_URL + "gateway/product/api/v1/product/getCustAuthList";  //客户所授权的品项
    public static final String AGENCY_SUPPLIER_PRODUCT_URL = BASE_JXB_URL + "gateway/product/api/v1/product/getCustAuthInfoList";  //客户所授权的品项详情
    public static final String SINGLE_AGENCY_SUPPLIER_PRODUCT_URL = BASE_JXB_URL + "gateway/product/api/v1/product/getSupplierProducts";  //供应商品项
    public static final String SUPPLIER_AGENCY_RELATION_AUTH_PRODUCT_URL = BASE_JXB_URL + "gateway/product/api/v1/product/getCustAuthByRealtionship";  //按供应关系获取授权品项
    public static final String GET_CAN_PURCHASE_PRODUCT_AGENCY_NEW = BASE_JXB_URL + "gateway/product/api/v1/product/getProductList";  //可采购品项列表
    public static final String CLIENT_PATROL_LIST_URL = BASE_JXB_URL + "gateway/channel/merchant/getMerchantListByUsers"; //巡店地点查询
    public static final String TRANSPORTATION_MERCHANT_URL = BASE_JXB_URL + "gateway/channel/top/supplier/getListBySapGroup"; //按SAP分组获取供应商
    public static final String FAKE_REPORTED_CLIENT_LIST_URL = BASE_JXB_URL + "gateway/channel/merchant/getSimpleMerchantList"; //假货上报-门店列表
    public static final String FAKE_REPORTED_CLIENT_LIST_NEW_URL = BASE_JXB_URL + "gateway/channel/merchant/getMerchantListBySupplier"; //假货上报-按供应商获取门店列表
    public static final String FAKE_REPORTED_LIST_URL = BASE_JXB_URL + "gateway/channel/fake/getFakeList"; //假货上报列表
    public static final String FAKE_REPORTED_DETAIL_URL = BASE_JXB_URL + "gateway/channel/fake/getFakeDetail"; //假货上报详情
    public static final String FAKE_REPORTED_DEAL_URL = BASE_JXB_URL + "gateway/channel/fake/dealFake"; //假货上报处理
    public static final String FAKE_REPORTED_NEW_ADD_URL = BASE_JXB_URL + "gateway/channel/fake/add"; //新增假货上报
    public static final String AGENCY_SELF_BUILD_ORDER_CLIENT_LIST_URL = BASE_JXB_URL + "gateway/channel/supplier/getSubListById";//供应商自建订单可下单的门店列表
    public static final String DISTILLERY_SELF_BUILD_ORDER_CLIENT_LIST_URL = BASE_JXB_URL + "gateway/channel/supplier/getTopList";//酒厂自建订单可下单的客户列表
    /**
     * The winery order calls share "gateway/sc/v2/winery/" and split into outstore and
     * distribution roots, followed by list, history or deprecated segments.
     */
    public static final String DISTILLERY_CLAIM_ORDER_LIST_URL = BASE_JXB_URL + "gateway/sc/v2/winery/outstore/list";//酒厂自建订单-认领订单列表
    public static final String DISTILLERY_CLAIM_ORDER_DETAIL_URL = BASE_JXB_URL + "gateway/sc/v2/winery/outstore";//酒厂自建订单-认领订单详情
    public static final String DISTILLERY_OUT_STORAGE_DETAIL_URL = BASE_JXB_URL + "gateway/sc/v2/winery/outstore/history";//酒厂自建订单-出库详情
    public static final String DISTILLERY_SEND_RECORD_URL = BASE_JXB_URL + "gateway/sc/v2/winery/outstore/history/list";//酒厂自建订单-发货记录
    /**
     * Same string as DISTILLERY_WAIT_GET_ORDER_DETAIL_URL further down; both reach
     * sc/v2/winery/distribution.
     */
    public static final String DISTILLERY_CANCEL_ORDER_CLAIM_URL = BASE_JXB_URL + "gateway/sc/v2/winery/distribution";//酒厂自建订单-取消配送中的订单
    public static final String DISTILLERY_OUT_STORAGE_URL = BASE_JXB_URL + "gateway/sc/v2/winery/outstore/deprecated";//酒厂自建订单-出库
    public static final String DISTILLERY_CLAIM_ORDER_URL = BASE_JXB_URL + "gateway/sc/v2/winery/distribution/deprecated";//酒厂自建订单-领取
    public static final String DISTILLERY_WAIT_GET_ORDER_LIST_URL = BASE_JXB_URL + "gateway/sc/v2/winery/distribution/list";//酒厂自建订单-配送中订单列表
    public static final String DISTILLERY_WAIT_GET_ORDER_DETAIL_URL = BASE_JXB_URL + "gateway/sc/v2/winery/distribution";//酒厂自建订单-配送中订单详情

    /**
     * A full literal rather than a join on BASE_BEGINNER_EMAIL_WEB, which is declared later and so
     * could not be named here by its simple name. Editing that base leaves this address unchanged.
     */
    public static final String BEGINNER_FEEDBACK_DETAIL_WEB = "https://jph.fieldsales.example/userMailbox/feedbackDetail";//邮箱--反馈详情
    /**
     * First of the page addresses on BASE_JXB_WEB_URL. Path case is kept exactly as written,
     * "Order/" here and "order/" on the next lines, because URL paths are case-sensitive in
     * general and these strings have to match the web routes.
     */
    public static final String ORDER_REPORT_CLIENT_URL = BASE_JXB_WEB_URL + "Order/orderReport/selectCustomers"; //订货上报-选择门店
    public static final String ORDER_REPORT_CLIENT_INTERNATIONAL_URL = BASE_JXB_WEB_URL + "order/intlSelectCustmers"; //海外订货上报-选择门店
    public static final String ORDER_DETAIL_URL = BASE_JXB_WEB_URL + "order/orderDetails";
    public static final String MATERIAL_REPORTED_URL = BASE_JXB_WEB_URL + "materialReport"; //上报素材
    /**
     * ORDER_LIST_NEW_RUL further down is the counterpart on BASE_JXB_WEB_URL_NEW, where the route
     * sits after "#/" instead of in the path.
     */
    public static final String ORDER_LIST_RUL = BASE_JXB_WEB_URL + "order"; //订货&上报
    public static final String AGENCY_ORDER_REPORTED_URL = BASE_JXB_WEB_URL + "order/orderReportDistributor"; //上报订单——经销商代订单
    public static final String BILL_DETAIL_CLAIM_URL = BASE_JXB_WEB_URL + "finance/singleClaim"; //单据认领
    public static final String LEND_GOODS_REPORT_URL = BASE_JXB_WEB_URL + "storage/borrowReport"; //客户借货
    public static final String VISIT_PLAN_REPORT_URL = BASE_JXB_WEB_URL + "order/planList"; //计划拜访
    public static final String STORE_FRIEND_BOON_URL = BASE_JXB_WEB_URL + "terminalScan"; //门店友惠
    public static final String PURCHASE_REPORT_URL = BASE_JXB_WEB_URL + "order/purchaseOrderList"; //采购上报
    public static final String ALLIANCE_GENERALIZE_URL = BASE_JXB_WEB_URL + "Extension"; //加盟推广
    public static final String TERMINAL_ORDER_URL = BASE_JXB_WEB_URL + "terminalOrder"; //终端代客下单
    public static final String COMPOTATION_DIRECT_URL = BASE_JXB_WEB_URL + "black-mark";
    public static final String USER_CULTIVATION_URL = BASE_JXB_WEB_URL + "UserCultivation";//客户培育
    public static final String HOME_BANNER_URL = BASE_JXB_WEB_URL + "banner/bannerShow"; //横幅

    public static final String FINANCE_INCOME_DETAIL_URL = BASE_JXB_WEB_URL + "finance/outrole";//外部角色&收入明细
    public static final String FINANCE_NEI_QIN_INCOME_DETAIL_URL = BASE_JXB_WEB_URL + "finance/interrole";//内勤&收入明细
    public static final String FINANCE_OWE_MONEY_LIST_URL = BASE_JXB_WEB_URL + "finance/owelist";//账款催收
    public static final String FINANCE_BILL_LIST_URL = BASE_JXB_WEB_URL + "finance/myNotes"; //客户票据查询
    public static final String FINANCE_CASH_INCOME_EXPENSES_ORDINARY_URL = BASE_JXB_WEB_URL + "finance/cashPay";//收银记录，现金收入支出，普通
    public static final String FINANCE_CASH_INCOME_EXPENSES_NEI_QIN_URL = BASE_JXB_WEB_URL + "finance/cashBudget";//收银记录，现金收入支出，内勤
    public static final String FINANCE_CASH_INCOME_EXPENSES_CASHIER_URL = BASE_JXB_WEB_URL + "finance/cashierRole";//收银记录，现金收入支出，收银角色
    public static final String FINANCE_ALL_BROWSE_URL = BASE_JXB_WEB_URL + "Finance/FinancialOverview";//全方位查看
    public static final String STORAGE_INPUT_WAREHOUSE_MANAGE_URL = BASE_JXB_WEB_URL + "Storage/enterBoundManage";//入库管理
    public static final String STORAGE_ORDER_DISTRIBUTION_URL = BASE_JXB_WEB_URL + "Storage/SendOrder";//订单配送
    public static final String SWEEP_CODE_PROMOTION = BASE_JXB_WEB_URL + "promotion/tmpIndex";//推广
    public static final String STORAGE_OUTPUT_MANAGE_URL = BASE_JXB_WEB_URL + "storage/outboundManage"; //出库管理
    /**
     * Not final, so it is not a compile-time constant. Callers read the field's current value at
     * run time, and any code may reassign it, which changes the address for every later reader in
     * the process. It sits among page addresses but joins BASE_JXB_URL, so it is an API endpoint.
     */
    public static String STATISTICS_ORDER_VISIT_URL = BASE_JXB_URL + "gateway/report/api/activities/getOrderVisit";//工作统计，订单拜访统计

    public static final String BASE_BEGINNER_EMAIL_WEB = "https://jph.fieldsales.example/";//邮箱基础域名
    /**
     * BASE_BEGINNER_EMAIL_WEB ends in a slash, so this constant and C_JXB_USER_VISIT_URL append
     * single segments. BEGINNER_FEEDBACK_DETAIL_WEB above reaches a deeper path on the same host
     * without using this base.
     */
    public static final String BEGINNER_EMAIL_WEB = BASE_BEGINNER_EMAIL_WEB + "userMailbox";//邮箱
    public static final String C_JXB_USER_VISIT_URL = BASE_BEGINNER_EMAIL_WEB + "userVisit";//用户拜访页面


    //EC
    public static final String HOME_TODAY_VISIT_URL = BASE_JXB_URL + "gateway/order/api/order/getHomeCount"; //首页今日统计
    /**
     * The workStatistics pages join BASE_JXB_WEB_URL, while the home count just above and
     * SCAN_CODE_STATUS_URL below join BASE_JXB_URL. The chosen base is what makes an address a
     * page or an API call.
     */
    public static final String WORK_STATISTICS_ORDER_URL = BASE_JXB_WEB_URL + "workStatistics/order"; //工作统计，订单数据
    public static final String WORK_STATISTICS_VISIT_URL = BASE_JXB_WEB_URL + "workStatistics/visit"; //工作统计，拜访提交统计
    public static final String WORK_STATISTICS_RANK_URL = BASE_JXB_WEB_URL + "workStatistics/rank"; //网点排名
    public static final String WORK_STATISTICS_DOT_URL = BASE_JXB_WEB_URL + "workStatistics/dot"; //网点统计
    public static final String WORK_STATISTICS_CHECK_WORK_URL = BASE_JXB_WEB_URL + "workStatistics/checkWork"; //工作统计，考勤统计
    public static final String WORK_STATISTICS_CO_VISIT_URL = BASE_JXB_WEB_URL + "workStatistics/coVisit"; //工作统计，协访统计
    public static final String SCAN_CODE_STATUS_URL = BASE_JXB_URL + "gateway/order/scan"; //扫码状态

    //ACCOUNT
    public static final String GET_WORKBENCH_INFO_URL = BASE_JXB_URL + "gateway/channel/v2/merchant/getWorkbenchInfo";//获取工作台信息
    public static final String GET_GET_AI_COMPETE_PRODUCTS_URL = BASE_JXB_URL + "gateway/product/api/v1/competing/getAiCompeteProducts"; //获取对应的竞品列表
    public static final String COMPETE_PRODUCT_URL = BASE_JXB_URL + "gateway/product/api/v1/competing/getOfficeProduct"; //当前用户的官方竞品
    public static final String AGENCY_MODIFY_RELATION_URL = BASE_JXB_URL + "gateway/channel/relation/update2PRelationship";//修改供应商关系
    public static final String INSIDE_ORG_FRAMEWORK_URL = BASE_JXB_URL + "gateway/mdm/api/inside/getByCodes"; //用户内部架构，包括大区、区域等
    public static final String USER_LIST_URL = BASE_JXB_URL + "gateway/user/getAllUserByOrgId"; //获取部门下所有用户
    public static final String SEND_GOODS_FACTORY_URL = BASE_JXB_URL + "gateway/user/getUserFactory";
    public static final String XB_AGENCY_EMPLOYEE_LIST_URL = BASE_JXB_URL + "gateway/user/getUserBySupplier";
    public static final String CREATE_GROUP_ORG_LIST_URL = BASE_JXB_URL + "gateway/user/getOrgAndSubInfo";//获取部门及下级信息
    public static final String CREATE_GROUP_SUBMIT_URL = BASE_JXB_URL + "gateway/user/message/addGroup"; //提交创建群聊信息
    public static final String MY_GROUP_LIST_URL = BASE_JXB_URL + "gateway/user/message/getGroupList"; //我的群聊列表
    public static final String GROUP_MEMBER_LIST_URL = BASE_JXB_URL + "gateway/user/message/getGroupMembers"; //群成员列表
    public static final String GROUP_MEMBER_SEARCH_URL = BASE_JXB_URL + "gateway/user/message/searchGroupMember"; //按名称搜索群成员
    public static final String ADD_GROUP_MEMBER_URL = BASE_JXB_URL + "gateway/user/message/addGroupMember"; //添加群成员
    public static final String CHAT_GROUP_DETAIL_URL = BASE_JXB_URL + "gateway/user/message/getGroupDetail"; //群聊详情
    public static final String CHAT_TRANSFER_GROUP_OWNER_URL = BASE_JXB_URL + "gateway/user/message/changeGroupOwner"; //转让群主
    public static final String CHAT_RETREAT_GROUP_URL = BASE_JXB_URL + "gateway/user/message/leaveGroup"; //退出群聊
    public static final String CHAT_DEL_GROUP_URL = BASE_JXB_URL + "gateway/user/message/removeGroup"; //解散群聊
    public static final String WX_IS_BIND_ACCOUNT_URL = BASE_JXB_URL + "gateway/user/wechatOpen/getBind"; //是否绑定账号
    /**
     * Compared with WX_IS_BIND_ACCOUNT_URL, this path adds "ByUserId" to getBind; the bind and
     * unbind calls below share the same wechatOpen prefix.
     */
    public static final String ACCOUNT_IS_BIND_WX_URL = BASE_JXB_URL + "gateway/user/wechatOpen/getBindByUserId"; //账号是否绑定微信
    public static final String WX_BIND_URL = BASE_JXB_URL + "gateway/user/wechatOpen/bind"; //绑定微信
    public static final String UNBIND_ACCOUNT_URL = BASE_JXB_URL + "gateway/user/wechatOpen/unbind"; //解绑微信
    public static final String HOME_FUNCTION_SHORTCUT_LIST_URL = BASE_JXB_URL + "gateway/user/resource/getShortcutByUserId"; //首页快捷功能
    public static final String HOME_MIDDLE_BANNER_NEW_URL = BASE_JXB_URL + "gateway/corpChat/information/getInformationBanners";//企业资讯横幅
    public static final String COMPANY_DYNAMIC_CLASSIFY_URL = BASE_JXB_URL + "gateway/corpChat/information/getInformationClass";//企业资讯分类
    public static final String COMPANY_DYNAMIC_LIST_URL = BASE_JXB_URL + "gateway/corpChat/information/getInformationListForApp";//企业资讯列表
    public static final String DYNAMIC_DETAIL_URL = BASE_JXB_URL + "gateway/corpChat/information/getInformationInfo";//企业资讯详情
    public static final String DYNAMIC_DETAIL_PRAISE_URL = BASE_JXB_URL + "gateway/corpChat/information/statistics";//企业资讯点赞统计
    public static final String JOIN_GAME_URL = BASE_JXB_URL + "gateway/corpChat/game/joinGame";//参与游戏
    /**
     * A route in the fragment of BASE_JXB_WEB_URL_NEW: the part after "#/" is
     * ExchangePurchase/Statistics, which the page reads, not the server.
     */
    public static final String STATISTICS_LIST_URL = BASE_JXB_WEB_URL_NEW + "ExchangePurchase/Statistics";//换购统计
    //WARE
    public static final String STORAGE_CHECK_NEW_URL = BASE_JXB_WEB_URL_NEW + "Storage/StockTaking"; //库存盘点
    public static final String STORAGE_WAREHOUSING_NEW_URL = BASE_JXB_WEB_URL_NEW + "Storage/Warehousing"; //入库
    public static final String STORAGE_STORAGE_GIFT_INVENTORY_URL = BASE_JXB_WEB_URL_NEW + "Storage/GiftInventory";
    /**
     * Sits among the fragment-routed pages but joins BASE_JXB_URL, so it is an API address under
     * the mdm service, not a page.
     */
    public static final String DISTILLERY_WAREHOUSE_URL = BASE_JXB_URL + "gateway/mdm/api/materials/factory/query";
    /**
     * The route goes after "#/" on BASE_JXB_WEB_URL_NEW, unlike ORDER_LIST_RUL, which is a path on
     * BASE_JXB_WEB_URL.
     */
    public static final String ORDER_LIST_NEW_RUL = BASE_JXB_WEB_URL_NEW + "Order/OrderList"; //订货&上报新
    public static final String ORDER_REPORT_CLIENT_URL_NEW = BASE_JXB_WEB_URL_NEW + "orderReportCustomer"; //订货上报-选择门店，新
    public static final String PURCHASE_REPORT_NEW_URL = BASE_JXB_WEB_URL_NEW + "Order/Purchase/List";//采购上报
    public static final String ORDER_RETURN_LIST_URL = BASE_JXB_WEB_URL_NEW + "returnList";//我的退货记录
    public static final String TERMINAL_ORDER_REPORTED_URL = BASE_JXB_WEB_URL_NEW + "Order/Report/index";//终端代客下单
    public static final String DEL_SUPPLIER_RELATION_URL = BASE_JXB_URL + "gateway/channel/relation/closeRelationship";//根据供应商关联id删除供应商关系信息
    public static final String ADD_SUPPLIER_AGENCY_RELATION_URL = BASE_JXB_URL + "gateway/channel/relation/add2PRelationship";
    public static final String MODIFY_AGENCY_CLIENT_DETAIL_URL = BASE_JXB_URL + "gateway/channel/supplier/update";
    /**
     * Differs from MODIFY_AGENCY_CLIENT_DETAIL_URL only by the "2p" suffix on update, like the
     * add2P and update2P relationship paths nearby.
     */
    public static final String NEW_MODIFY_AGENCY_CLIENT_DETAIL_URL = BASE_JXB_URL + "gateway/channel/supplier/update2p";
    public static final String AGENCY_CLIENT_LIST_URL = BASE_JXB_URL + "gateway/channel/supplier/getSubMerchantList"; //某个供应商下的门店列表
    public static final String AGENCY_SUPPLIER_LIST_URL = BASE_JXB_URL + "gateway/channel/supplier/getDealerSupplierListNew"; //经销商下的供应商列表
    //UPLOAD
    public static final String PHOTO_CLIENT_FACE_URL = BASE_JXB_URL + "gateway/aip/facade/ocr/create"; //通过现场拍摄识别门店信息
    /**
     * Carries "v2/" after "recapture/", while the explain call on the next line has no version
     * segment.
     */
    public static final String PHOTO_RECAPTURE_URL = BASE_JXB_URL + "gateway/aip/recapture/v2/image"; //翻拍识别
    public static final String PHOTO_RECOGNITION_EXPLAIN_URL = BASE_JXB_URL + "gateway/aip/recapture/explain"; //翻拍识别说明
    public static final String PHOTO_RECOGNITION_RECAPTURE_URL = BASE_JXB_URL + "gateway/aip/sku/baidu/detect"; //SKU识别
    /**
     * Uses the popularize service's attendance paths, separate from the staff attendance under
     * gateway/user/attendance; the PROMOTION constants below share this prefix.
     */
    public static final String PROMOTION_CLOCK_IN_DETAIL_RUL = BASE_JXB_URL + "gateway/popularize/attendance/getAttendanceInfoByDay";//推广当天考勤详情
    //PROMOTION
    public static final String PROMOTION_ADD_PICTURE_RUL = BASE_JXB_URL + "gateway/popularize/attendance/addAttendancePhoto";
    public static final String PROMOTION_SUBMIT_CLOCK_IN_URL = BASE_JXB_URL + "gateway/popularize/attendance/addAttendance";
    public static final String PROMOTION_MONTH_RECORD_URL = BASE_JXB_URL + "gateway/popularize/attendance/getAttendanceInfo";
    public static final String PROMOTION_DEL_PHOTO_URL = BASE_JXB_URL + "gateway/popularize/attendance/deleteWorkPhotoInfo";
    //VISIT
    public static final String GET_EXTRACT_TODAY_URL = BASE_JXB_URL + "gateway/account/salary/getExtractToday"; //今日提成

    //APP_WEB
    public static final String TASK_BATCH_ADD_TASK_PLAN_URL = BASE_JXB_URL + "gateway/channelTask/taskLog/batchAddTaskPlan";//批量拜访计划添加

    /**
     * Versioned as sc/v2/delivery/brand, with delivery repeated before list.
     * TASK_GET_BRAND_LIST_URL uses the same prefix ending in custom/list.
     */
    public static final String TASK_ORDER_DETAIL_URL = BASE_JXB_URL + "gateway/sc/v2/delivery/brand/delivery/list";//发货单详情

    public static final String TASK_GET_BRAND_LIST_URL = BASE_JXB_URL + "gateway/sc/v2/delivery/brand/custom/list";//品牌列表
    /**
     * Uses the taskLog path like the batch plan call above, while the single-task constants
     * further down use task/ and performance/.
     */
    public static final String TASK_BATCH_ADD_TASK_URL = BASE_JXB_URL + "gateway/channelTask/taskLog/batchAddTask";//新增任务，可批量
    //任务->绩效
    public static final String TASK_MANGE_LIST_URL = BASE_JXB_URL + "gateway/channelTask/task/v2/getTaskList";//获取任务列表
    /**
     * Same string as LABEL_URL, so task screens and label screens reach one province-list address.
     */
    public static final String TASK_MANAGE_PROVINCE_LIST_URL = BASE_JXB_URL + "gateway/channel/label/getProvinceList";//任务完成省份选择
    /**
     * Shares its description with TASK_MANAGE_TYPE_URL but is a different path:
     * performance/getCategoryList versus task/getTaskCategoryList.
     */
    public static final String TASK_MANAGE_PROJECT_TYPE_URL = BASE_JXB_URL + "gateway/channelTask/performance/getCategoryList";//任务项目类型

    public static final String TASK_MANAGE_TASK_LIST = BASE_JXB_URL + "gateway/channelTask/performance/getTaskList";//获取绩效任务列表
    public static final String TASK_MANAGE_CREATE_TASK_URL = BASE_JXB_URL + "gateway/channelTask/performance/createTask";//创建 项目任务
    /**
     * Keeps the capital C in CreateAdjustmentTask while its neighbours start in lower case; the
     * segment has to match the server path as written.
     */
    public static final String TASK_MANAGE_CREATE_ADJUSTMENT_TASK_URL = BASE_JXB_URL + "gateway/channelTask/performance/CreateAdjustmentTask";//创建调整任务
    public static final String TASK_MANAGE_UPDATE_PERFORMANCE_TASK_URL = BASE_JXB_URL + "gateway/channelTask/performance/updatePerformanceTask";//更新绩效任务
    /**
     * Ends in getTaskInfo like TASK_MANAGE_GET_TASK_DETAIL below, but under performance rather
     * than taskLog, so they are two addresses.
     */
    public static final String TASK_MANAGE_GET_TASK_INFO_URL = BASE_JXB_URL + "gateway/channelTask/performance/getTaskInfo";//绩效任务详情
    public static final String TASK_MANAGE_GET_ASSESS_TASK_LIST_URL = BASE_JXB_URL + "gateway/channelTask/performance/getAssessTaskList";//获取考核任务列表
    public static final String TASK_MANAGE_USER_LIST = BASE_JXB_URL + "gateway/channelTask/performance/getUserList";//获取指定的人员
    public static final String TASK_REFUSE_TASK_LOG_URL = BASE_JXB_URL + "gateway/channelTask/taskLog/refuseTaskLog";//拒绝任务
    public static final String TASK_MANAGE_REPEAT_PLAN_TASK = BASE_JXB_URL + "gateway/channelTask/taskLog/renewTaskPlan";//重新计划任务
    public static final String TASK_MANAGE_GET_TASK_DETAIL = BASE_JXB_URL + "gateway/channelTask/taskLog/getTaskInfo";//任务详情
    public static final String TASK_LOOK_DETAIL_URL = BASE_JXB_URL + "gateway/channelTask/taskLog/getDeliveryBrand";//查看任务完成情况详情
    public static final String TASK_LOOK_DETAIL_ADD_ADJUST_COUNT_URL = BASE_JXB_URL + "gateway/channelTask/taskLog/addManualNum";//任务完成情况-手动调整数量
    public static final String TASK_LOOK_DETAIL_ADJUST_RECORD_URL = BASE_JXB_URL + "gateway/channelTask/taskLog/getManualLog";//任务完成情况-调整记录
    /**
     * The three waiting lists differ only in the taskLog operation: getUnFinishTaskList,
     * getFinishedTaskList and getUncheckedTaskList.
     */
    public static final String TASK_WAIT_MY_COMPLETE_URL = BASE_JXB_URL + "gateway/channelTask/taskLog/getUnFinishTaskList";//待我完成的任务
    public static final String TASK_WAIT_MY_CHECK_URL = BASE_JXB_URL + "gateway/channelTask/taskLog/getFinishedTaskList";//待我审核的任务
    public static final String TASK_WAIT_MY_APPROVE_URL = BASE_JXB_URL + "gateway/channelTask/taskLog/getUncheckedTaskList";//待我审批的任务
    public static final String WAIT_APPROVE_PERSON_URL = BASE_JXB_URL + "gateway/channelTask/taskLog/getUncheckedUser";//待审批人员
    public static final String TASK_MANAGE_BATCH_CHECK_PLAN_URL = BASE_JXB_URL + "gateway/channelTask/performance/batchCheckPlan";//批量审核添加计划
    /**
     * Same string as TASK_MANAGE_TASK_LIST above; both reach performance/getTaskList.
     */
    public static final String TASK_MANAGE_GET_TASK_LIST_URL = BASE_JXB_URL + "gateway/channelTask/performance/getTaskList";//获取任务列表
    public static final String TASK_MANAGE_GET_ASSESS_USER_LIST_URL = BASE_JXB_URL + "gateway/channelTask/performance/getAssessUserList";//获取考核人员列表
    public static final String TASK_MANAGE_GET_USER_SCORE_URL = BASE_JXB_URL + "gateway/channelTask/performance/getUserScore";//获取考核人员分数
    public static final String TASK_MANAGE_GET_BRAND_LIST_URL = BASE_JXB_URL + "gateway/product/api/v1/product/getBrand";//获取品牌列表

    /**
     * From here to the end, the constants use the task service path, gateway/channelTask/task/,
     * with operations for adding, verifying, planning and modifying single tasks.
     */
    public static final String TASK_MANAGE_GET_AUDITOR_TASK_LIST_URL = BASE_JXB_URL + "gateway/channelTask/task/getAuditorTaskList";//审核人的任务列表
    public static final String TASK_MANAGE_ADD_TASK = BASE_JXB_URL + "gateway/channelTask/task/addTask";//新增任务
    public static final String TASK_MANAGE_ADD_SINGCE_SCORE = BASE_JXB_URL + "gateway/channelTask/task/addSelfTask";//新增自评任务
    public static final String TASK_MANAGE_ADD_PLUS_MINUSTAS = BASE_JXB_URL + "gateway/channelTask/task/addPlusMinusTask";//新增加减分任务
    public static final String TASK_MANAGE_DELETE_TASK = BASE_JXB_URL + "gateway/channelTask/task/delTask";//删除任务
    public static final String TASK_MANAGE_VERIFY_TASK = BASE_JXB_URL + "gateway/channelTask/task/verifyTask";//审核任务
    public static final String TASK_MANAGE_PLAN_TASK = BASE_JXB_URL + "gateway/channelTask/task/addTaskPlan";//计划任务
    public static final String TASK_MANAGE_MODIFY_TASK = BASE_JXB_URL + "gateway/channelTask/task/modifyTask";//修改任务
    public static final String TASK_OPERATION_RECORD_DETAIL_URL = BASE_JXB_URL + "gateway/channelTask/taskLog/getTaskLogInfo";//任务操作记录详情
    public static final String TASK_MANAGE_CHECK_PLAN_TASK = BASE_JXB_URL + "gateway/channelTask/task/checkPlan";//审核计划
    public static final String TASK_MANAGE_COMPLETE_TASK = BASE_JXB_URL + "gateway/channelTask/task/addTaskReply";//完成下属任务
    public static final String TASK_MANAGE_TYPE_URL = BASE_JXB_URL + "gateway/channelTask/task/getTaskCategoryList";//任务项目类型
    public static final String TASK_MANAGE_SCORE_URL = BASE_JXB_URL + "gateway/channelTask/task/getMinScore";//审核所需评分
    /**
     * Last constant in the class. New endpoints appended after it must still join a base declared
     * above, since a static initializer cannot name a later field by its simple name.
     */
    public static final String TASK_MANAGE_GET_TASK_CHECK_USER = BASE_JXB_URL + "gateway/channelTask/task/getCheckUser";//获取审核人


}
