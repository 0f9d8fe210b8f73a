/*
 * Gives access to the signed-in user's profile, read from the first UserInfoBean row in the local
 * database, plus endpoints, permissions and language read from that row or from preferences. Each
 * getter calls getUserInfo again, often twice, so every call runs a new loadAll query. Some
 * getters check for a missing row and return an empty string or 0. The others dereference the row
 * directly and need a stored user. The endpoint getters fall back to fixed default URLs when no
 * user is stored or the stored value is empty.
 */
package com.velvilin.jxbfield.utils;

import android.text.TextUtils;

import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.beans.UserInfoBean;
import com.velvilin.jxbfield.repo.db.DaoHelper;

import java.util.List;

public class UserInfoUtil {

    public static UserInfoBean userInfoBean;

    /**
     * loadAll reads every stored row but only the first is used; null is returned when
     * FieldUtil.listIsNull reports no rows.
     */
    public static UserInfoBean getUserInfo() {
        List<UserInfoBean> list = DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().loadAll();
        if (!FieldUtil.listIsNull(list)) {
            return list.get(0);
        }

        return null;
    }

    public static String getToken() {
        if (getUserInfo() != null) {
            return getUserInfo().getToken();
        }

        return "";
    }

    public static String getUserName() {
        String name = "";
        if (getUserInfo() != null) {
            name = getUserInfo().getUsername();
        }

        return name;
    }

    public static String getGender() {

        // Needs a stored user row, because getUserInfo's result is used without a null check.
        return getUserInfo().getGender();
    }


    public static String getUserId() {
        String userId = "";
        if (getUserInfo() != null) {
            userId = getUserInfo().getUserId();
        }

        return userId;
    }

    public static String getAvatar() {
        String avatar = "";
        if (getUserInfo() != null) {
            avatar = getUserInfo().getAvatar();
        }

        return avatar;
    }

    public static String getPassword() {

        return getUserInfo().getPassword();
    }

    public static String getPosition() {
        return getUserInfo() == null ? "" : getUserInfo().getPosition();
    }

    public static int getOrgId() {
        if (getUserInfo() != null) {
            return getUserInfo().getOrgId();
        }
        return 0;
    }

    public static String getDepartment() {
        return getUserInfo() == null ? "" : getUserInfo().getOrgName();
    }

    public static int getProvinceId() {
        // Like getGender and getPassword, this and the phone, parent-id, dealer and supplier-name
        // getters below need a stored user row.
        return getUserInfo().getProvinceId();
    }

    public static String getProvinceName() {
        return getUserInfo().getProvinceName();
    }

    public static String getProvince() {
        return getUserInfo().getProvince();
    }


    public static String getSupplierId() {

        // Returns the raw suppliers string from the user row, or an empty string when none is
        // stored.
        return getUserInfo() != null ? getUserInfo().getSuppliers() : "";
    }

    public static String getMobilePhone() {
        return getUserInfo().getPhone();
    }

    public static String getParentIds() {

        return getUserInfo().getParentIds();
    }


    /**
     * Returns the stored upload endpoint, or the fixed default when no user is stored or the
     * stored value is empty.
     */
    public static String getOssUpload() {
        UserInfoBean userInfoBean = UserInfoUtil.getUserInfo();
        String ossUpdateUrl = "https://oss-cn-shenzhen.aliyuncs.com";
        if (userInfoBean == null) {
            return ossUpdateUrl;
        }
        ossUpdateUrl = UserInfoUtil.getUserInfo().getOssUpdate();
        if (TextUtils.isEmpty(ossUpdateUrl)) {
            return "https://oss-cn-shenzhen.aliyuncs.com";
        }

        return ossUpdateUrl;
    }

    public static String getOssDownload() {
        UserInfoBean userInfoBean = UserInfoUtil.getUserInfo();
        String ossDownloadUrl = "http://waiqin.img-cn-shenzhen.aliyuncs.com/";
        if (userInfoBean == null) {
            return ossDownloadUrl;
        }
        ossDownloadUrl = UserInfoUtil.getUserInfo().getOssDownload();
        if (TextUtils.isEmpty(ossDownloadUrl)) {
            return "http://waiqin.img-cn-shenzhen.aliyuncs.com/";
        }
        // Unlike the upload, app and web getters, this appends "/" to a stored download URL; the
        // default value already ends in one.
        return UserInfoUtil.getUserInfo().getOssDownload() + "/";
    }



    /**
     * Gateway base URL from the user row, with the same default fallback for no user or an empty
     * value.
     */
    public static String getAppUrl() {
        UserInfoBean userInfoBean = UserInfoUtil.getUserInfo();
        String appUrl = "https://api.fieldsales.example/";
        if (userInfoBean == null) {
            return appUrl;
        }
        appUrl = UserInfoUtil.getUserInfo().getGateway();
        if (TextUtils.isEmpty(appUrl)) {
            return "https://api.fieldsales.example/";
        }

        return appUrl;
    }

    /**
     * Web app URL from the user row, falling back the same way as getAppUrl.
     */
    public static String getAppWebUrl() {
        UserInfoBean userInfoBean = UserInfoUtil.getUserInfo();
        String appWebUrl = "https://app.fieldsales.example/#/";
        if (userInfoBean == null) {
            return appWebUrl;
        }
        appWebUrl = UserInfoUtil.getUserInfo().getAppWeb();
        if (TextUtils.isEmpty(appWebUrl)) {
            return "https://app.fieldsales.example/#/";
        }

        return appWebUrl;
    }


    public static boolean isHaveFunction(int functionId){
        // Permission ids are kept as a JSON integer array under "functionPermission" in the
        // "userInfo" preferences file; with "[3,7]" stored, functionId 7 gives true.
        String functionJson = SharedPrefsUtil.getString(JXBApplication.Companion.getInstance(),"userInfo", "functionPermission");
        List<Integer> list=GsonUtil.parseJsonArrayWithGson(functionJson,Integer.class);
        return list.contains(functionId);
    }

    public static List<Integer> getPermissionList(){
        String functionJson = SharedPrefsUtil.getString(JXBApplication.Companion.getInstance(),"userInfo", "functionPermission");
        List<Integer> list=GsonUtil.parseJsonArrayWithGson(functionJson,Integer.class);
        return list!=null?list:null;
    }

    /**
     * 是否是英文
     */
    public static boolean isEng(){
        // True only when the stored value is exactly "en"; an unset key reads as an empty string
        // and so counts as not English.
        String language = SharedPrefsUtil.getString(JXBApplication.Companion.getInstance(), "language", "language");
        return !TextUtils.isEmpty(language) && language.equals("en");
    }

    /**
     * 获取用户是否是经销商与 经销商名称
     */
    public static boolean isJXB(){
        return getUserInfo().getJxb();
    }

    public static String getSupplierName(){
        return getUserInfo().getSupplierName();
    }
    /**
     * 获取是否是全经销商
     */
    public static boolean isFullJxb() {
        return getUserInfo().getFullJxb();
    }
}
