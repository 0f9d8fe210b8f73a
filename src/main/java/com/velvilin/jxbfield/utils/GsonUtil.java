package com.velvilin.jxbfield.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 解析工具
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * 解析 JSON 对象；空文本返回 null
     */
    public static <T> T parseJsonWithGson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }

    /**
     * 解析 JSON 数组；空文本或不是数组（如 "null"）时返回空列表
     */
    public static <T> ArrayList<T> parseJsonArrayWithGson(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        JsonElement root = JsonParser.parseString(json);
        if (!root.isJsonArray()) {
            return list;
        }
        for (JsonElement element : root.getAsJsonArray()) {
            list.add(GSON.fromJson(element, clazz));
        }
        return list;
    }

    /**
     * 转成 JSON，值为 null 的字段也写出
     */
    public static String toJsonWithSerializeNulls(Object object) {
        return new GsonBuilder().serializeNulls().create().toJson(object);
    }
}
