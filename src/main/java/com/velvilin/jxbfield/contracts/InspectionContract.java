/*
 * Three view callbacks, each receiving one loaded result: the client list bean, the last-visit
 * detail bean, and a sign key string.
 */
package com.velvilin.jxbfield.contracts;

import com.velvilin.jxbfield.beans.inspection.ClientDetailLastBean;
import com.velvilin.jxbfield.beans.inspection.InspectionClientBean;

public interface InspectionContract {

    /**
     * 客户列表数据
     */
    void initClientData(InspectionClientBean clientBean);

    /**
     * 客户最近一次访问详情
     */
    void initLastVisitDetail(ClientDetailLastBean bean);

    /**
     * 设置标牌详情
     */
    void initSignDetail(String key);
}
