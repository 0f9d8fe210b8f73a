/*
 * Gathers app-wide constants as static fields: intent action names, upload path prefixes, numeric
 * permission and message ids, result codes, preference names and keys, intent extra keys, Flutter
 * channel names and an array of event names. None of these values has behaviour of its own; they
 * matter only where other code compares against them or passes them on, so changing one changes
 * every place that must match it. The event-name array has 17 entries, with "APP-我的工资" at both
 * index 9 and index 10, so a search by text finds only index 9. Because the array is final but not
 * immutable, its elements can still be overwritten.
 */
package com.velvilin.jxbfield.constants;

public class Constant {

    /**
     * Both actions are fully qualified strings, and an intent action matches only the exact same
     * string.
     */
    public static final String UPDATE_APP_PROGRESS_ACTION = "com.velvilin.jxbfield.activities.MainActivity.AppDownloadReceiver";
    public static final String UPDATE_GROPING_CLIENT_ACTION = "com.velvilin.jxbfield.activities.VisitPlanGroupingActivity.UpdateGroupingClientReceiver";


    /**
     * Every upload prefix in this block and the next, and SCAN_PROMOTION_PIC below, ends in "/".
     * Appending a file name therefore gives a path one level under that folder; a new prefix
     * without the slash would run straight into the name.
     */
    public static final String UPLOAD_EMPLOYEE_AVATAR = "employeeAvatar/";
    public static final String UPLOAD_EMPLOYEE_VISIT_PIC = "employeeVisitPic/";
    public static final String UPLOAD_NOTIFY_PIC = "notice/";
    public static final String UPLOAD_INVENTORY_REPORT = "dealersInventoryPic/";
    public static final String UPLOAD_XIE_CHA_PIC = "xiechaPic/";
    public static final String UPLOAD_JI_CHA_PIC = "jichaPic/";
    public static final String UPLOAD_CLOCK_IN_LOG = "androidLog/";
    public static final String UPLOAD_WORK_CIRCLE_PIC = "friendCircle/";
    public static final String UPLOAD_MERCHANT_AVATAR = "merchantAvatar/";
    public static final String UPLOAD_TASK_PIC = "task/";
    public static final String UPLOAD_TEST_PIC = "pic/";
    public static final String UPLOAD_FAKE_PIC = "fake/";
    public static final String UPLOAD_FEED_BACK = "suggestion/";
    public static final String UPLOAD_ASSIST_AVATAR = "assistVisit/";
    public static final String UPLOAD_SELF_COMPANY_DIR_PIC = "cloudStorage/";

    public static final String UPLOAD_VISIT_DOOR_AI_PIC = "doorPic/";
    public static final String UPLOAD_VISIT_DISPLAY_AI_PIC = "displayPic/";
    public static final String UPLOAD_VISIT_AMBIENCE_AI_PIC = "ambiencePic/";


    /**
     * The 43 permission ids in this block and the next all have different values, so they can
     * share one switch statement or one set. A duplicated value would make two permissions
     * indistinguishable, and a switch with both as case labels would not compile.
     */
    public static final int LOGISTIC_RECORD_PERMISSION = 175;
    public static final int SCAN_VERIFY_PERMISSION = 174;
    public static final int XB_AGENCY_SPECIAL_PERMISSION = 198;
    public static final int XB_AGENCY_PERMISSION = 170;
    public static final int ORG_PERMISSION = 168;
    public static final int OUT_STORAGE_MANAGE_PERMISSION = 166;
    public static final int INPUT_STORAGE_MANAGE_PERMISSION = 433;
    public static final int INTERNATIONAL_PERMISSION = 186;
    public static final int SUO_YI_STOREKEEPER_PERMISSION = 206;
    public static final int HUAI_DA_STOREKEEER_PERMISSION = 296;
    public static final int SWEEP_CODE_PROMOTION_NUM = 197;
    public static final int STOREKEEPER_CLIENT_PERMISSION = 182;
    public static final int MARKETING_REPRESENT_PERMISSION = 540;
    public static final int MARKETING_REPRESEENTATIVE = 215;
    public static final int MARKETING_MANAGER = 216;
    public static final int MARKETING_DIRECTOR = 217;


    public static final int INVENTORY_FLOW_BUTTON_PERMISSION = 78;
    public static final int VISIT_RECORD_COMMENT = 79;
    public static final int INVENTORY_STATISTIC_PERMISSION = 90;
    public static final int FLOW_DETAIL_PERMISSION = 91;
    public static final int AI_RECOGNITION_PERMISSION = 533;
    public static final int ADVERTISING_SPECIALIST_PERMISSION = 392;
    public static final int TASK_MANAGE_LAUNCH_PERMISSION = 377;
    public static final int TASK_MANAGE_MARKS_PERMISSION = 381;
    public static final int TASK_MANAGE_PLAN_PERMISSION = 388;
    public static final int LOOK_ASSIST_PERMISSION = 210;
    public static final int CLIENT_PATROL_PERMISSION = 208;
    public static final int SUPERVISE_ACTIVE_PERMISSION = 259;
    public static final int ACTIVE_CHECK_SUPERVISE_PERMISSION = 464;
    public static final int MARKETING_ACTIVE_MANAGER_PERMISSION = 248;
    public static final int DRIVER_PERMISSION = 510;
    public static final int DRIVER_NEW_PERMISSION = 557;
    public static final int INVENTORY_NEW_URL_PERMISSION = 556;
    public static final int ORDER_NEW_URL_PERMISSION = 546;
    public static final int BIRTH_INFO_PERMISSION = 547;
    public static final int SALARY_CHECK_URL_PERMISSION = 550;
    public static final int SALARY_TICKET_DETAIL_PERMISSION = 551;
    public static final int SUPPLIER_RELATION_DETAIL_PERMISSION = 512;
    public static final int INTEGRAL_CHECK_PERMISSION = 569;
    public static final int INTEGRAL_PERMISSION = 580;
    public static final int INTEGRAL_UPDATE_PERMISSION = 570;
    public static final int PURCHASE_PERMISSION = 588;
    public static final int WORKBENCH_PERMISSION = 581;

    public static final int IMG_TEXT_ADD_MSG_ID = 2;
    public static final int IMG_TEXT_DETAIL_MSG_ID = 3;
    public static final int PUSH_MESSAGE_CANCEL_COMMENT = 219;

    /**
     * These keys are static but not final, as are the extra keys and Flutter channel names further
     * down and INSPECTION_AUTHORITY_ID and TEMP_ASSIST_VISIT_ID. Any code can therefore reassign
     * them at run time, and every later reader sees the new value. They are also not compile-time
     * constants, so they cannot serve as switch case labels.
     */
    public static String EXTRA_CHAT_MSG_TOP_TAG = "msg_top";
    public static String EXTRA_CHAT_RECENT_CONTACTS = "recent_contacts";
    public static String EXTRA_CHAT_GROUP_NAME = "group_name";
    public static String EXTRA_CHAT_GROUP_ANNOUNCEMENT = "announcement";


    public static int INSPECTION_AUTHORITY_ID = 617;
    public static int TEMP_ASSIST_VISIT_ID = 623;//临时协访权限 协访计划
    /**
     * The ids 617, 623, 626 and 591 also differ from every permission id above.
     */
    public static final int INSPECTION_AND_SUPERVISION_OF_OUTLETS = 626;
    public static final int MANAGER_OR_SALESMAN = 591;


    /**
     * The result codes, 9009 and 9911 to 9914, are all far above every permission id in this
     * class, so the two groups cannot collide when compared as plain ints.
     */
    public static final int DISTILLERY_SUBMIT_DELIVERED_CODE = 9912;
    public static final int SUBMIT_DELIVERED_CODE = 9914;
    public static final int PRODUCT_BARCODE_NOT_CONFORMITY_CODE = 9911;
    public static final int SCAN_DELIVERED_CODE = 9913;
    public static final int BARCODE_CLASSIFY_CODE = 9009;


    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    public static final String SCAN_PROMOTION_PIC="scanPromotion/";

    /**
     * The delimiter is three equals signs, none of which is a regular-expression metacharacter, so
     * String.split(DELIMITER) splits on the literal text. Any field value that itself contains
     * "===" would be split as well.
     */
    public static final String DELIMITER = "===";

    public static final String SECRET_ID = "YOUR_SECRET_ID";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";


    public final static int lat = 91;
    public final static int lng = 181;

    public final static String SHARED_USER_INFO_NAME = "userInfo";
    public final static String SHARED_PERSON_CENTER_NAME = "person_center";
    public final static String SHARED_PERSON_CENTER_SCAN_VERIFY = "scan_verify";

    public final static String SHARED_USER_INFO_SUPPLIER_ID = "supplier_id";
    public final static String SHARED_USER_INFO_SUPPLIER_NAME = "supplier_name";
    public final static String SHARED_USER_INFO_SUPPLIER_ADDRESS = "supplier_address";
    public final static String SHARED_USER_INFO_SUPPLIER_LEVEL = "supplier_level";

    public static String EXTRA_CLIENT_ID = "clientId";
    public static String EXTRA_MEMBER_ID="member_id";
    public static String EXTRA_ENTER_FLAG="enterFlag";

    /**
     * Flutter 通道
     */
    public static String FLUTTER_EVENT_CHANNEL = "com.velvilin.jxbfield/event";
    /**
     * The three channel names share the "com.velvilin.jxbfield/" prefix and differ only in their
     * suffix. Flutter pairs channels by exact name, so the Dart side must use the same string for
     * each. Reassigning one of these mutable fields after a channel has been created does not
     * rename that channel.
     */
    public static String FLUTTER_METHOD_CHANNEL = "com.velvilin.jxbfield/method";
    public static String FLUTTER_MESSAGE_CHANNEL = "com.velvilin.jxbfield/message";



    //事件名称
    public static final String[] buryNames={
            "APP-积分模块点击",
            "APP-积分消息提示",
            "APP-积分-我的任务-签到",
            "APP-积分-我的任务-制定拜访计划",
            "APP-积分-我的任务-考勤",
            "APP-积分-我的任务-拜访计划完成率",
            "APP-积分-我的任务-月平均拜访时长",
            "APP-积分-我的任务-月拜访频次完成率",
            "APP-积分-我的任务-公司动态查看",
            "APP-我的工资",
            "APP-我的工资",
            "APP-其他出入库",
            "营销经理-体验新版本",
            "经理工作台-协防计划",
            "经理工作台-销售考核任务",
            "经理工作台-广告相关-查看详情",
            "考勤-每日提成"
    };

}
