/*
 * Turns numeric status codes into display labels for adverts, payments, orders, scan codes, tasks,
 * supervision and activity agreements. Most methods switch over the codes and read string
 * resources through the JXBApplication instance. Payments, orders and scan codes instead search
 * the lists StatusAddUtil builds, so their labels stay in step with the pick lists. Unknown codes
 * give an empty string everywhere except superviseStatus, which falls back to a fixed label.
 */
package com.velvilin.jxbfield.utils;

import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.CommonStatusBean;

import java.util.List;

public class StatusUtil {
    /**
     * Codes 1 to 7 each have their own resource; any other code, such as 0 or 8, falls out of the
     * switch and returns an empty string.
     */
    public static String advertsStatus(int status) {
        switch (status) {
            case 1:
                return JXBApplication.Companion.getInstance().getString(R.string.terminal_adverts_wait_audit);
            case 2:
                return JXBApplication.Companion.getInstance().getString(R.string.terminal_adverts_manufacture);
            case 3:
                return JXBApplication.Companion.getInstance().getString(R.string.terminal_adverts_wait_acceptance_check);
            case 4:
                return JXBApplication.Companion.getInstance().getString(R.string.terminal_adverts_cancel);
            case 5:
                return JXBApplication.Companion.getInstance().getString(R.string.terminal_adverts_wait_charge_off);
            case 6:
                return JXBApplication.Companion.getInstance().getString(R.string.terminal_adverts_charge_off);
            case 7:
                return JXBApplication.Companion.getInstance().getString(R.string.terminal_adverts_complete_charge_off);
        }
        return "";
    }

    public static String paymentStatus(int status) {
        // A new list is built on each call and scanned in order; status 1 matches the second
        // entry, so that entry's name is returned.
        return status(status, StatusAddUtil.paymentStatusList());
    }

    public static String orderStatus(int status) {
        // Order codes missing from the list, such as 6 or 9, give an empty string.
        return status(status, StatusAddUtil.orderStatusList());
    }
    /**
     * 扫码状态
     */
    public static String scanCodeStatus(int status){
       return status(status,StatusAddUtil.scanCodeStatusList());
    }

    /**
     * 获取任务状态
     */
    public static String taskStatus(int status){
        // Covers codes -2, -1, 1, 2 and 3. The codes 4, 5 and 6 that StatusAddUtil.taskStatusList
        // also offers fall through to an empty string.
        switch (status){
            case -2:
                return JXBApplication.Companion.getInstance().getString(R.string.task_manage_status_no_pass);
            case -1:
                return JXBApplication.Companion.getInstance().getString(R.string.task_manage_status_wait_examine);
            case 2:
                return JXBApplication.Companion.getInstance().getString(R.string.task_manage_status_checked);
            case 3:
                return JXBApplication.Companion.getInstance().getString(R.string.marketing_active_complete);
            case 1:
                return JXBApplication.Companion.getInstance().getString(R.string.task_manage_status_no_complete);
        }
        return "";
    }

    /**
     * 获取覆盖检查广告状态
     */
    public static String superviseAdvertsStatus(int status){
        // Codes 0 to 3 each map to their own advert resource; anything else returns an empty
        // string.
        switch (status){
            case 0: return JXBApplication.Companion.getInstance().getString(R.string.terminal_adverts_nothing);
            case 
                    1: return JXBApplication.Companion.getInstance().getString(R.string.terminal_adverts_wait_change);
            case 2: return JXBApplication.Companion.getInstance().getString(R.string.terminal_adverts_qualified);
            case 3: return JXBApplication.Companion.getInstance().getString(R.string.terminal_adverts_disqualified);
        }
        return "";
    }

    /**
     * 获取督导检查状态
     */
    public static String superviseStatus(int status){
        switch (status){
            case 1: return JXBApplication.Companion.getInstance().getResources().getString(R.string.marketing_active_pass);
            case 2: return JXBApplication.Companion.getInstance().getResources().getString(R.string.marketing_active_wait_mend);
            case 3: return JXBApplication.Companion.getInstance().getResources().getString(R.string.marketing_active_fail);
        }
        // Reached for 0 and every other unmatched code, so a missing or negative status shows the
        // marketing_active_nothing label instead of a blank.
        return JXBApplication.Companion.getInstance().getResources().getString(R.string.marketing_active_nothing);
    }

    /**
     * 活动进度状态
     */
    public static String agreementStatus(int status){
        // Codes 1 to 5; 4 and 5 use the marketing_active_del and marketing_active_check resources.
        switch (status) {
            case 1: return JXBApplication.Companion.getInstance().getResources().getString(R.string.marketing_active_underway);
            case 2: return JXBApplication.Companion.getInstance().getResources().getString(R.string.marketing_active_termination);
            case 3: return JXBApplication.Companion.getInstance().getResources().getString(R.string.marketing_active_complete);
            case 4: return JXBApplication.Companion.getInstance().getResources().getString(R.string.marketing_active_del);
            case 5: return JXBApplication.Companion.getInstance().getResources().getString(R.string.marketing_active_check);
        }
        return "";
    }


    /**
     * Returns the name of the first bean whose code equals status, so if a list held duplicate
     * codes the earlier entry would win; an empty list or no match gives an empty string.
     */
    private static String status(int status,  List<CommonStatusBean> list) {
        for (CommonStatusBean bean : list) {
            if (status == bean.getCode()) {
                return bean.getName();
            }
        }
        return "";
    }
}
