/*
 * Serves the promoter attendance screens. Photos go to object storage through OSSHelper, and photo
 * URLs are recorded with addPicture. Clock-ins, day details, month calendar status and location
 * tracks go to their endpoints through OkHttpHelper. User id, name and position are read from
 * UserInfoUtil at call time, and each reply reaches only the caller's callback.
 */
package com.velvilin.jxbfield.model;

import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.icallback.IOSSCallback;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanCodePromotionModel {

    public void uploadPicture(String accessKey, String filePath, IOSSCallback mCallback) {
        // Arguments reach ossUploadFile as file path first, then access key.
        OSSHelper.getInstance().ossUploadFile(filePath,accessKey,mCallback);
    }

    public void addPicture(int type,String photoUrl, OkHttpCallback mCallback) {
        JSONObject params = new JSONObject();
        try {
            // type is sent as attendanceType. The photo is referenced only by its URL and is not
            // uploaded here.
            params.put("attendanceType",type);
            params.put("photoUrl",photoUrl);
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/popularize/attendance/addAttendancePhoto",params.toString(),mCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void submitClockIn(String address, OkHttpCallback mCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("address",address);
            /*
             salesmanId : 促销员id

            salesmanName : 促销员名称

            position : 地理位置*/
            params.put("salesmanId", UserInfoUtil.getUserId());
            // The promoter name and position are read from UserInfoUtil rather than passed in, so
            // they reflect whichever user is stored when the call is made.
            params.put("salesmanName",UserInfoUtil.getUserName());
            params.put("position",UserInfoUtil.getPosition());
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/popularize/attendance/addAttendance",params.toString(),mCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 获取打卡详情
     * */
    public void clockInDetail(String clockInDay, OkHttpCallback mCallback) {
        Map<String,Object> params = new HashMap<>();
        // The day string is sent as given, with no parsing or checks in this method.
        params.put("day",clockInDay);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/popularize/attendance/getAttendanceInfoByDay",params,mCallback);
    }

    /*
     * 获取日历列表
     * */
    public void requestMonthClockInStatus(int year,int month, OkHttpCallback mCallback) {
        Map<String,Object> params = new HashMap<>();
        // The type is fixed at 2 for this calendar query, and year and month go as separate
        // parameters.
        params.put("type",2);
        params.put("years",year);
        params.put("months",month);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/popularize/attendance/getAttendanceInfo",params,mCallback);
    }

    /*
     * 上传地理位置
     * */
    public void requestSubmitLocation(String trackLocal,String trackPlace, OkHttpCallback mCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId",UserInfoUtil.getUserId()).put("trackPlace",trackPlace);
            params.put("trackLocal",trackLocal);
            // system is always android. model joins the manufacturer and the type code with one
            // space, so M and X1 give M X1.
            params.put("system","android").put("model",PhoneUtil.getPhoneManufacturer()+" "+ PhoneUtil.getPhoneTypeCode());
            // The OS version and app version are read from PhoneUtil at call time, so each track
            // carries the current device state.
            params.put("version",PhoneUtil.getOSVersion()).put("appVersion",PhoneUtil.getAppVersion());
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/user/track/add",params.toString(),mCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
