/*
 * A read-only row of an agreement list, holding a relation id, number, sub-campaign and campaign
 * identifiers, name, two status codes, creation time and a written-off count. It has getters only.
 */
package com.velvilin.jxbfield.beans.activebean;

import com.velvilin.jxbfield.beans.BaseBean;

public class AgreementListBean extends BaseBean {
    private int relationId;
    private String num;
    /**
     * Held as a String, unlike the int campaignId here and the int subCampaignId in
     * ActivePhotoBean, so comparing them needs a conversion.
     */
    private String subCampaignId;
    private int campaignId;
    private String campaignName;
    private String name;
    private int status;//0未制定、1制定中、2已制定、3未通过、4已失效
    /**
     * As an int, the codes in the note are stored as 2 and 3, without their leading zero.
     */
    private int inspectorStatus;//02待复核，03复核失败
    private String createTime;
    private int writtenOffCount;//其中数值为 -1 时就代表的是没有进行约定

    public int getRelationId() {
        return relationId;
    }

    public String getNum() {
        return num;
    }

    public String getSubCampaignId() {
        return subCampaignId;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public String getCampaignName() {
        return campaignName;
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

    public String getCreateTime() {
        return createTime;
    }

    public int getWrittenOffCount() {
        return writtenOffCount;
    }
}
