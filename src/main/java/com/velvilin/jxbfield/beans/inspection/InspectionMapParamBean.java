/*
 * Map marker for one client on the inspection map: it extends ClientListBean with a checked flag,
 * an organization name and lists of unusual labels and details, and implements ClusterItem so
 * Baidu map clustering can place it. getPosition builds a LatLng from the inherited latitude and
 * longitude. getBitmapDescriptor picks one of four mipmap icons from two inputs: whether the
 * marker is checked and whether unusualInfo has entries. create makes a new instance by copying
 * properties from an existing one.
 */
package com.velvilin.jxbfield.beans.inspection;

import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.ClientListBean;

import java.util.List;

/**
 * 巡查地图标点对象
 * <p>
 * isChecked标识标点是否是点击状态
 */
public class InspectionMapParamBean extends ClientListBean implements ClusterItem {

    //普通状态图标
    private int normalState = R.mipmap.ic_normal_landmark;
    /**
     * The icon ids have no setters, so every instance uses the same four resources.
     */
    private int abnormalState = R.mipmap.ic_abnormal_landmark;

    //点击状态图标
    private int normalStateChecked = R.mipmap.ic_normal_landmark_checked;
    private int abnormalStateChecked = R.mipmap.ic_abnormal_landmark_checked;

    //是否是被点击状态
    private boolean isChecked;

    //归属组织
    private String orgName;
    //异常标签，及与之对应的异常说明
    private List<String> unusualInfo;
    private List<String> unusualDetail;

    /**
     * Copies seventeen properties into a new instance. The two list setters store the references
     * they are given, so the copy and the source share the same unusualInfo and unusualDetail
     * lists, and a change through one shows in the other.
     */
    public static InspectionMapParamBean create(InspectionMapParamBean inspectionMapParamBean) {
        InspectionMapParamBean correctInspectionMapParamBean = new InspectionMapParamBean();
        correctInspectionMapParamBean.setMerchantId(inspectionMapParamBean.getMerchantId());
        correctInspectionMapParamBean.setAvatar(inspectionMapParamBean.getAvatar());
        correctInspectionMapParamBean.setOwner(inspectionMapParamBean.getOwner());
        correctInspectionMapParamBean.setName(inspectionMapParamBean.getName());
        correctInspectionMapParamBean.setAddress(inspectionMapParamBean.getAddress());
        correctInspectionMapParamBean.setMobilephone(inspectionMapParamBean.getMobilephone());
        correctInspectionMapParamBean.setUserId(inspectionMapParamBean.getUserId());
        correctInspectionMapParamBean.setLatitude(inspectionMapParamBean.getLatitude());
        correctInspectionMapParamBean.setLongitude(inspectionMapParamBean.getLongitude());
        correctInspectionMapParamBean.setDistance(inspectionMapParamBean.getDistance());
        // Reads the source's field directly; this gives the same value isChecked() would return.
        correctInspectionMapParamBean.setChecked(inspectionMapParamBean.isChecked);
        correctInspectionMapParamBean.setUserName(inspectionMapParamBean.getUserName());
        correctInspectionMapParamBean.setOrgName(inspectionMapParamBean.getOrgName());
        correctInspectionMapParamBean.setServiceName(inspectionMapParamBean.getServiceName());
        correctInspectionMapParamBean.setUnusualInfo(inspectionMapParamBean.getUnusualInfo());
        correctInspectionMapParamBean.setUnusualDetail(inspectionMapParamBean.getUnusualDetail());
        correctInspectionMapParamBean.setLabels(inspectionMapParamBean.getLabels());
        return correctInspectionMapParamBean;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    //地图坐标系对象
    @Override
    public LatLng getPosition() {
        // A new LatLng is built on every call, so a changed latitude or longitude shows up the
        // next time the position is read.
        return new LatLng(getLatitude(), getLongitude());
    }

    //标点图标对象
    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // A null list and an empty list both count as normal. For example, a checked marker with
        // two unusualInfo entries gets abnormalStateChecked, and an unchecked marker with null
        // gets normalState; unusualDetail plays no part in the choice.
        return BitmapDescriptorFactory.fromResource(
                isChecked ?
                        (getUnusualInfo() == null || getUnusualInfo().size() == 0) ? normalStateChecked : abnormalStateChecked :
                        (getUnusualInfo() == null || getUnusualInfo().size() == 0) ? normalState : abnormalState);
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public List<String> getUnusualInfo() {
        return unusualInfo;
    }

    public void setUnusualInfo(List<String> unusualInfo) {
        this.unusualInfo = unusualInfo;
    }

    public List<String> getUnusualDetail() {
        return unusualDetail;
    }

    public void setUnusualDetail(List<String> unusualDetail) {
        this.unusualDetail = unusualDetail;
    }
}
