package com.velvilin.jxbfield.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;

import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.constants.URLConstant;
import com.elvaren.slicerouter.SliceRouter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 字段处理工具：空值判断、输入过滤、文件名、件瓶换算等
 */
public class FieldUtil {

    private static final Pattern EMOJI = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2600-\u27ff]|[\ufe0f\u200d]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    private static final Pattern SPECIAL_CHAR = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"_\\-]");

    /**
     * null、空串以及服务端返回的 "null" 都视为空
     */
    public static boolean isTextEmpty(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    public static boolean listIsNull(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String resToString(int resId) {
        return JXBApplication.Companion.getInstance().getString(resId);
    }

    /**
     * 图片文件名：时间戳加随机数，如 20240101120000123_4821.jpg
     */
    public static String getPictureName() {
        return timeStamp() + "_" + (1000 + new Random().nextInt(9000)) + ".jpg";
    }

    /**
     * 文件名：isPicture 时以 IMG_ 开头，其余以 FILE_ 开头，后接时间戳与扩展名（含点）
     */
    public static String getFileName(boolean isPicture, String suffix) {
        return (isPicture ? "IMG_" : "FILE_") + timeStamp() + suffix;
    }

    private static String timeStamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
    }

    /**
     * 外勤单号：时间戳加三位随机数
     */
    public static String getOrderId() {
        return timeStamp() + (100 + new Random().nextInt(900));
    }

    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 水印文字：拍照时间一行、地址一行
     */
    public static String getDateAndAddress(String address) {
        return DateTimeUtil.getDateTime() + "\n" + (isTextEmpty(address) ? "" : address);
    }

    /**
     * 完整图片地址：网址与本地路径原样返回，OSS 对象键前加下载域名
     */
    public static String getPictureUrl(String path) {
        if (isTextEmpty(path)) {
            return "";
        }
        if (path.startsWith("http") || path.startsWith("/") || path.startsWith("file:")
                || path.startsWith("content:")) {
            return path;
        }
        return URLConstant.BASE_DOWNLOAD_PIC_URL + path;
    }

    /**
     * 四舍五入保留 scale 位小数
     */
    public static String getHalfUpEven(String number, int scale) {
        return new BigDecimal(number.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 去掉所有空白字符
     */
    public static String replaceSpace(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }

    /**
     * 给文字加上颜色，供 Html.fromHtml 使用
     */
    public static String changeHtml(String text, String color) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    /**
     * 箱码：12 位且以 B 开头（扫码界面按 CODE_128 处理的条码）
     */
    public static boolean isCaseCode(String code) {
        return code != null && code.length() == 12 && isCaseCodeBStart(code);
    }

    public static boolean isCaseCodeBStart(String code) {
        return code != null && code.startsWith("B");
    }

    /**
     * 件数加瓶数折算成总瓶数
     */
    public static int caseToPing(int spec, int caseCount, int pingCount) {
        return caseCount * spec + pingCount;
    }

    /**
     * 件数加瓶数折算成件数（可带小数）
     */
    public static double pingToCase(int caseCount, int pingCount, int spec) {
        if (spec <= 0) {
            return caseCount;
        }
        return caseCount + (double) pingCount / spec;
    }

    /**
     * 总瓶数中的整件数
     */
    public static int getCaseCount(int total, int spec) {
        return spec <= 0 ? 0 : total / spec;
    }

    /**
     * 总瓶数中除去整件后剩下的瓶数
     */
    public static int getPingCount(int total, int spec) {
        return spec <= 0 ? total : total % spec;
    }

    /**
     * 总瓶数显示成 "x件y瓶"，件瓶名称由调用方给出
     */
    public static String pingToCasePing(int quantity, int spec, String caseName, String pingName) {
        return getCaseCount(quantity, spec) + caseName + getPingCount(quantity, spec) + pingName;
    }

    /**
     * 拜访频率可选值：每月 1 到 31 次
     */
    public static Integer[] getFrequency() {
        Integer[] frequency = new Integer[31];
        for (int i = 0; i < frequency.length; i++) {
            frequency[i] = i + 1;
        }
        return frequency;
    }

    public static String[] getFrequencyStr(Context context) {
        Integer[] frequency = getFrequency();
        String cycle = context.getString(R.string.new_add_client_visit_frequency_cycle);
        String[] result = new String[frequency.length];
        for (int i = 0; i < frequency.length; i++) {
            result[i] = frequency[i] + cycle;
        }
        return result;
    }

    public static String getContractName(int compact) {
        if (compact == 2) {
            return "两方合同";
        } else if (compact == 3) {
            return "三方合同";
        }
        return "";
    }

    /**
     * 任务来源：1点评任务、2常规任务、3申请加减分项、4计划任务、5制定加减分项
     */
    public static String getTaskClassify(int source) {
        switch (source) {
            case 1:
                return "点评任务";
            case 2:
                return "常规任务";
            case 3:
                return "申请加减分项";
            case 4:
                return "计划任务";
            case 5:
                return "制定加减分项";
            default:
                return "";
        }
    }

    /**
     * 当前界面的类名，用作网络请求的标签，界面销毁时按它取消请求
     */
    public static String getTopAtyName() {
        // SliceRouter keeps the stack of live activities; its last one is on top
        List<Activity> activities = SliceRouter.Companion.getActivities();
        if (!activities.isEmpty()) {
            return activities.get(activities.size() - 1).getClass().getName();
        }
        Context context = JXBApplication.Companion.getInstance();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            return tasks.get(0).topActivity.getClassName();
        }
        return "";
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.show(context, "已复制");
    }

    /**
     * 过滤表情符号
     */
    public static InputFilter emojiFilter() {
        return (source, start, end, dest, dstart, dend) ->
                EMOJI.matcher(source).find() ? EMOJI.matcher(source).replaceAll("") : null;
    }

    /**
     * 过滤空格
     */
    public static InputFilter spaceFilter() {
        return (source, start, end, dest, dstart, dend) ->
                source.toString().contains(" ") ? source.toString().replace(" ", "") : null;
    }

    /**
     * 过滤特殊字符
     */
    public static InputFilter speChatFilter() {
        return (source, start, end, dest, dstart, dend) ->
                SPECIAL_CHAR.matcher(source).find() ? SPECIAL_CHAR.matcher(source).replaceAll("") : null;
    }

    /**
     * 过滤数字
     */
    public static InputFilter numberFilter() {
        return (source, start, end, dest, dstart, dend) ->
                source.toString().matches(".*\\d.*") ? source.toString().replaceAll("\\d", "") : null;
    }

    public static InputFilter lengthFilter(int max) {
        return new InputFilter.LengthFilter(max);
    }
}
