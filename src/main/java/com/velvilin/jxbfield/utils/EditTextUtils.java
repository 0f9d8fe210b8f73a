/*
 * Input limits for EditText fields and format checks for passwords and phone numbers. Each limit
 * is added as an extra InputFilter on top of the field's existing ones, so several limits stack on
 * one field. The password checks are plain regex tests and never touch the UI; only the phone
 * check shows a toast, and only when it fails.
 */
package com.velvilin.jxbfield.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 输入框限制与密码、号码格式校验
 */
public class EditTextUtils {

    /**
     * setFilters replaces the whole array, so the old filters are copied first; without the copy,
     * a later limit would drop an earlier one such as a length cap.
     */
    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }

    /**
     * 只放行整段都匹配 pattern 的输入
     */
    private static InputFilter patternFilter(final Pattern pattern) {
        // Returning null keeps the input and "" drops the whole inserted chunk, so pasting "ab1!"
        // into the English-or-number field drops all four characters; a deletion has an empty
        // source, which matches, so it is always allowed.
        return (source, start, end, dest, dstart, dend) ->
                pattern.matcher(source.subSequence(start, end)).matches() ? null : "";
    }

    public static void limitInputLength(EditText editText, int maxLength) {
        addFilter(editText, new InputFilter.LengthFilter(maxLength));
    }

    public static void limitInputContentLength(EditText editText, int maxLength) {
        limitInputLength(editText, maxLength);
    }

    /**
     * 只能输入英文或数字
     */
    public static void limitInputEnglishOrNumber(EditText editText) {
        addFilter(editText, patternFilter(Pattern.compile("[a-zA-Z0-9]*")));
    }

    /**
     * 只能输入中英文，最多 maxLength 个字
     */
    public static void limitInputContentIsEnglishOrChinese(EditText editText, Context context, int maxLength) {
        addFilter(editText, patternFilter(Pattern.compile("[a-zA-Z\u4e00-\u9fa5]*")));
        limitInputLength(editText, maxLength);
    }

    /**
     * 只能输入不大于 max 的数，小数最多 pointer 位（pointer 为 0 时只能输整数）
     */
    public static void limitInputNumMaxAndPointer(EditText editText, final double max, final int pointer) {
        addFilter(editText, (CharSequence source, int start, int end, Spanned dest, int dstart, int dend) -> {
            // Builds the text as it would read after the edit: dest before dstart, the new input,
            // then dest after dend.
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            // An empty result is let through so the field can be cleared.
            if (result.isEmpty()) {
                return null;
            }
            // With pointer 2, "12.34" passes but typing "5" after it gives "12.345" and is
            // refused; a leading point, as in ".5", never matches.
            String regex = pointer > 0 ? "\\d+(\\.\\d{0," + pointer + "})?" : "\\d+";
            if (!result.matches(regex)) {
                return "";
            }
            // With max 100, "100" is kept and "101" is refused.
            return Double.parseDouble(result) > max ? "" : null;
        });
    }

    /**
     * 登录密码：6 到 18 位字母或数字
     */
    public static boolean limitInputPassword(String password, Context context) {
        return password != null && password.matches("[a-zA-Z0-9]{6,18}");
    }

    /**
     * 新密码：8 到 18 位，同时含字母和数字
     */
    public static boolean limitInputPasswordTwo(String password, Context context) {
        // "abc12345" passes; "abcdefgh" fails for lack of a digit, and "abc_1234" fails on the
        // underscore.
        return password != null && limitLength(password, context) && limitNumber(password, context)
                && (limitCapital(password, context) || limitcSmallLetter(password, context))
                && password.matches("[a-zA-Z0-9]+");
    }

    public static boolean limitNumber(String text, Context context) {
        return text != null && text.matches(".*\\d.*");
    }

    public static boolean limitCapital(String text, Context context) {
        return text != null && text.matches(".*[A-Z].*");
    }

    public static boolean limitcSmallLetter(String text, Context context) {
        return text != null && text.matches(".*[a-z].*");
    }

    public static boolean limitLength(String text, Context context) {
        return text != null && text.length() >= 8 && text.length() <= 18;
    }

    /**
     * 手机号校验，不通过时提示
     */
    public static boolean limitInputPhoneNumLength(String phone, Context context) {
        if (PhoneUtil.mobilePhoneVerify(phone)) {
            return true;
        }
        ToastUtil.show(context, "请输入正确的手机号");
        return false;
    }
}
