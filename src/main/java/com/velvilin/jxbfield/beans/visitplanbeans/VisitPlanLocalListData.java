/*
 * Holds one locally stored set of visit-plan working data: six String content fields (display,
 * award, repertory, compete products, atmosphere, summary) and seven String completion flags,
 * keyed by a nullable Long id. All fields can be filled at once through the fourteen-argument
 * constructor or one at a time through setters; the no-argument constructor leaves every field
 * null. The completion flags and the compete-product list each have two accessor pairs, one
 * spelled with a lowercase "m" after get/set and one with an uppercase "M". Both pairs read and
 * write the same field, so a value set through one spelling is returned by the other.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

public class VisitPlanLocalListData extends BaseBean {

    /**
     * This is a boxed Long rather than a long, so a record built with the no-argument constructor
     * has a null id instead of 0, and callers that unbox it must handle null.
     */
    private Long visitplanLocalDataId;

    /**
     * The six content fields are plain Strings rather than lists or beans, so any structure they
     * carry must be encoded by the caller before the setter and decoded after the getter.
     */
    private String displayActivityBackData;
    private String awardActivityBackData;
    private String repertoryOutLayerBeans;
    /**
     * Unlike the content fields around it, this one carries the "m" prefix, which is why it alone
     * among them gets both getm... and getM... accessors further down.
     */
    private String mCompeteProductCheckedList;
    private String atmosphereListBeans;
    private String summaryActivityBackData;

    /**
     * The completion flags are Strings, not booleans, so null, empty and any other text are all
     * possible values, and each reader decides what counts as complete. There are seven flags
     * against six content fields; mLabelIsComplete has no content field of its own in this class.
     */
    private String mDesplayIsComplete;
    private String mAwardIsComplete;
    private String mRepertoryIsComplete;
    private String mCompeteIsComplete;
    private String mAtmosphereIsComplete;
    private String mSummaryIsComplete;
    private String mLabelIsComplete;

    /**
     * Every argument is positional and all but the first are String, so swapping two of them still
     * compiles. The order is the id, then the six content fields in declaration order, then the
     * seven flags in declaration order. No argument is checked, and null is accepted for each one.
     */
    public VisitPlanLocalListData(Long visitplanLocalDataId, String displayActivityBackData, String awardActivityBackData, String repertoryOutLayerBeans, String mCompeteProductCheckedList, String atmosphereListBeans, String summaryActivityBackData, String mDesplayIsComplete, String mAwardIsComplete, String mRepertoryIsComplete, String mCompeteIsComplete, String mAtmosphereIsComplete, String mSummaryIsComplete, String mLabelIsComplete) {
        this.visitplanLocalDataId = visitplanLocalDataId;
        this.displayActivityBackData = displayActivityBackData;
        this.awardActivityBackData = awardActivityBackData;
        this.repertoryOutLayerBeans = repertoryOutLayerBeans;
        this.mCompeteProductCheckedList = mCompeteProductCheckedList;
        this.atmosphereListBeans = atmosphereListBeans;
        this.summaryActivityBackData = summaryActivityBackData;
        this.mDesplayIsComplete = mDesplayIsComplete;
        this.mAwardIsComplete = mAwardIsComplete;
        this.mRepertoryIsComplete = mRepertoryIsComplete;
        this.mCompeteIsComplete = mCompeteIsComplete;
        this.mAtmosphereIsComplete = mAtmosphereIsComplete;
        this.mSummaryIsComplete = mSummaryIsComplete;
        this.mLabelIsComplete = mLabelIsComplete;
    }

    public VisitPlanLocalListData() {
    }

    /**
     * This is the first of the lowercase-"m" accessors; each one has an uppercase-"M" twin further
     * down that touches the same field.
     */
    public String getmDesplayIsComplete() {
        return mDesplayIsComplete;
    }

    public void setmDesplayIsComplete(String mDesplayIsComplete) {
        this.mDesplayIsComplete = mDesplayIsComplete;
    }

    public String getmAwardIsComplete() {
        return mAwardIsComplete;
    }

    public void setmAwardIsComplete(String mAwardIsComplete) {
        this.mAwardIsComplete = mAwardIsComplete;
    }

    public String getmRepertoryIsComplete() {
        return mRepertoryIsComplete;
    }

    public void setmRepertoryIsComplete(String mRepertoryIsComplete) {
        this.mRepertoryIsComplete = mRepertoryIsComplete;
    }

    public String getmCompeteIsComplete() {
        return mCompeteIsComplete;
    }

    public void setmCompeteIsComplete(String mCompeteIsComplete) {
        this.mCompeteIsComplete = mCompeteIsComplete;
    }

    public String getmAtmosphereIsComplete() {
        return mAtmosphereIsComplete;
    }

    public void setmAtmosphereIsComplete(String mAtmosphereIsComplete) {
        this.mAtmosphereIsComplete = mAtmosphereIsComplete;
    }

    public String getmSummaryIsComplete() {
        return mSummaryIsComplete;
    }

    public void setmSummaryIsComplete(String mSummaryIsComplete) {
        this.mSummaryIsComplete = mSummaryIsComplete;
    }

    public String getmLabelIsComplete() {
        return mLabelIsComplete;
    }

    public void setmLabelIsComplete(String mLabelIsComplete) {
        this.mLabelIsComplete = mLabelIsComplete;
    }

    public Long getVisitplanLocalDataId() {
        return visitplanLocalDataId;
    }

    public void setVisitplanLocalDataId(Long visitplanLocalDataId) {
        this.visitplanLocalDataId = visitplanLocalDataId;
    }

    public String getDisplayActivityBackData() {
        return displayActivityBackData;
    }

    public void setDisplayActivityBackData(String displayActivityBackData) {
        this.displayActivityBackData = displayActivityBackData;
    }

    public String getAwardActivityBackData() {
        return awardActivityBackData;
    }

    public void setAwardActivityBackData(String awardActivityBackData) {
        this.awardActivityBackData = awardActivityBackData;
    }

    public String getRepertoryOutLayerBeans() {
        return repertoryOutLayerBeans;
    }

    public void setRepertoryOutLayerBeans(String repertoryOutLayerBeans) {
        this.repertoryOutLayerBeans = repertoryOutLayerBeans;
    }

    public String getmCompeteProductCheckedList() {
        return mCompeteProductCheckedList;
    }

    public void setmCompeteProductCheckedList(String mCompeteProductCheckedList) {
        this.mCompeteProductCheckedList = mCompeteProductCheckedList;
    }

    public String getAtmosphereListBeans() {
        return atmosphereListBeans;
    }

    public void setAtmosphereListBeans(String atmosphereListBeans) {
        this.atmosphereListBeans = atmosphereListBeans;
    }

    public String getSummaryActivityBackData() {
        return summaryActivityBackData;
    }

    public void setSummaryActivityBackData(String summaryActivityBackData) {
        this.summaryActivityBackData = summaryActivityBackData;
    }

    /**
     * This returns the same field as getmCompeteProductCheckedList above. Because both spellings
     * exist for every "m" field, renaming such a field or changing its type means updating both
     * accessor pairs.
     */
    public String getMCompeteProductCheckedList() {
        return mCompeteProductCheckedList;
    }

    public void setMCompeteProductCheckedList(String mCompeteProductCheckedList) {
        this.mCompeteProductCheckedList = mCompeteProductCheckedList;
    }

    public String getMAwardIsComplete() {
        return mAwardIsComplete;
    }

    public void setMAwardIsComplete(String mAwardIsComplete) {
        this.mAwardIsComplete = mAwardIsComplete;
    }

    public String getMRepertoryIsComplete() {
        return mRepertoryIsComplete;
    }

    public void setMRepertoryIsComplete(String mRepertoryIsComplete) {
        this.mRepertoryIsComplete = mRepertoryIsComplete;
    }

    public String getMCompeteIsComplete() {
        return mCompeteIsComplete;
    }

    public void setMCompeteIsComplete(String mCompeteIsComplete) {
        this.mCompeteIsComplete = mCompeteIsComplete;
    }

    /**
     * This reads the same field as getmDesplayIsComplete, so either getter sees a value written
     * through setmDesplayIsComplete or setMDesplayIsComplete.
     */
    public String getMDesplayIsComplete() {
        return mDesplayIsComplete;
    }

    public void setMDesplayIsComplete(String mDesplayIsComplete) {
        this.mDesplayIsComplete = mDesplayIsComplete;
    }

    public String getMAtmosphereIsComplete() {
        return mAtmosphereIsComplete;
    }

    public void setMAtmosphereIsComplete(String mAtmosphereIsComplete) {
        this.mAtmosphereIsComplete = mAtmosphereIsComplete;
    }

    public String getMSummaryIsComplete() {
        return mSummaryIsComplete;
    }

    public void setMSummaryIsComplete(String mSummaryIsComplete) {
        this.mSummaryIsComplete = mSummaryIsComplete;
    }

    public String getMLabelIsComplete() {
        return mLabelIsComplete;
    }

    public void setMLabelIsComplete(String mLabelIsComplete) {
        this.mLabelIsComplete = mLabelIsComplete;
    }

}
