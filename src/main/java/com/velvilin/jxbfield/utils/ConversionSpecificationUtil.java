/*
 * Reads a unit-conversion JSON string with the fields center_number, min_number, max_name and
 * min_name, and derives how many small units make one large unit. When center_number is 0 the rate
 * is min_number alone; otherwise it is the product of both numbers. A parse error yields -1 for
 * counts, 0 for getCenterNumber and an empty string for names.
 */
package com.velvilin.jxbfield.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class ConversionSpecificationUtil {

    public static int calculateNum(String matchRate, int num, int minNum) {
        try {
            JSONObject jsonObject = JSON.parseObject(matchRate);
            // fastjson's getIntValue gives 0 for an absent key, so a missing center_number takes
            // the min_number-only branch below.
            int center_number = jsonObject.getIntValue("center_number");
            int min_number = jsonObject.getIntValue("min_number");
            // Total in small units is the rate times num plus minNum. With center 0, min 12, num 3
            // and minNum 2 this gives 12*3+2 = 38; with center 10, min 6, num 2 and minNum 1 it
            // gives 10*6*2+1 = 121.
            return center_number == 0 ? min_number * num + minNum : center_number * min_number * num + minNum;
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int getTransformationalRule(String matchRate) {
        try {
            JSONObject jsonObject = JSON.parseObject(matchRate);
            int center_number = jsonObject.getIntValue("center_number");
            int min_number = jsonObject.getIntValue("min_number");
            return center_number == 0 ? min_number : center_number * min_number;
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String getMaxUnit(String matchRate) {
        try {
            JSONObject jsonObject = JSON.parseObject(matchRate);
            return jsonObject.getString("max_name");

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getSmallUnit(String matchRate) {
        try {
            JSONObject jsonObject = JSON.parseObject(matchRate);
            return jsonObject.getString("min_name");

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getCenterNumber(String matchRate) {
        try {
            JSONObject jsonObject = JSON.parseObject(matchRate);
            return jsonObject.getIntValue("center_number");

        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getMinNumber(String matchRate) {
        try {
            JSONObject jsonObject = JSON.parseObject(matchRate);
            return jsonObject.getIntValue("min_number");

        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
