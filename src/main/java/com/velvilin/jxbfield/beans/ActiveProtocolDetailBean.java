/*
 * Holds one agreement's detail as a read-only value. It has getters but no setters or constructor,
 * so every field is filled by reflection while the response is read, and it stays as read
 * afterwards.
 */
package com.velvilin.jxbfield.beans;

import com.velvilin.jxbfield.beans.activebean.ActivePhotoBean;

import java.util.List;

/**
 * 协议详情（campaign/query/agreementDetail 的 data，Gson 读入）。
 */
public class ActiveProtocolDetailBean extends BaseBean {
    /**
     * relationId and campaignId are ints while subCampaignId is a String, so these identifiers
     * cannot be swapped without a conversion.
     */
    private int relationId;
    private int campaignId;
    private String subCampaignId;
    private String campaignName;
    private String campaignTypeName;
    private String num;
    private String name;
    /**
     * Because status is a primitive int, it reads as 0 when the key is absent, and that cannot be
     * told apart from an explicit 0.
     */
    private int status;//0未制定、1制定中、2已制定、3未通过、4已失效
    private int inspectorStatus;//1合格、2待整改、3不合格
    private int openProcess;//1 是否开启流程
    private String createTime;
    private String beginTime;
    private String endTime;
    private String remark;
    /**
     * Stays null when the response has no photo array, so check it before iterating.
     */
    private List<ActivePhotoBean> agreementPhoto;

    public int getRelationId() {
        return relationId;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public String getSubCampaignId() {
        return subCampaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getCampaignTypeName() {
        return campaignTypeName;
    }

    public String getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getInspectorStatus() {
        return inspectorStatus;
    }

    public int getOpenProcess() {
        return openProcess;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRemark() {
        return remark;
    }

    public List<ActivePhotoBean> getAgreementPhoto() {
        return agreementPhoto;
    }
}
