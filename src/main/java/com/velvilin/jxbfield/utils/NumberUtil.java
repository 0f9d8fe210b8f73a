package com.velvilin.jxbfield.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 数字处理
 */
public class NumberUtil {

    /**
     * 本次与上次数量的比较：0 不变，1 新增（上次为 0），2 增加，3 减少，4 清零（本次为 0）
     */
    public static int getStatus(int num, int lastNum) {
        if (num == lastNum) {
            return 0;
        } else if (lastNum == 0) {
            return 1;
        } else if (num == 0) {
            return 4;
        } else if (num > lastNum) {
            return 2;
        }
        return 3;
    }

    /**
     * 不用科学计数法显示，最多保留 scale 位小数，去掉末尾的 0
     */
    public static String DoubleRemoveScientificCounting(double value, int scale) {
        BigDecimal decimal = new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP)
                .stripTrailingZeros();
        return decimal.compareTo(BigDecimal.ZERO) == 0 ? "0" : decimal.toPlainString();
    }

    /**
     * 四舍五入保留 scale 位小数
     */
    public static double doubleToXDouble(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 整数值不带小数显示，如 3.0 显示 3，3.5 仍显示 3.5
     */
    public static String doubleToInt(double value) {
        return DoubleRemoveScientificCounting(value, 2);
    }

    /**
     * 去掉小数部分
     */
    public static int cancelDecimal(double value) {
        return (int) value;
    }

    /**
     * 限制输入框数值：允许以 prefixes 中的符号开头，小数不超过 decimal 位，
     * 小于 min 提示 minHint、大于 max 提示 maxHint 并清空
     */
    public static void setNumberSizeAndDecimal(final Context context, final EditText editText, final double min,
                                               final double max, final int decimal, final String minHint,
                                               final String maxHint, final List<String> prefixes) {
        editText.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String number = text;
                if (prefixes != null) {
                    for (String prefix : prefixes) {
                        if (!TextUtils.isEmpty(prefix) && number.startsWith(prefix)) {
                            number = number.substring(prefix.length());
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(number) || ".".equals(number)) {
                    return;
                }
                int point = number.indexOf('.');
                if (point >= 0 && number.length() - point - 1 > decimal) {
                    String cut = text.substring(0, text.length() - (number.length() - point - 1 - decimal));
                    if (decimal == 0 && cut.endsWith(".")) {
                        cut = cut.substring(0, cut.length() - 1);
                    }
                    editText.setText(cut);
                    editText.setSelection(cut.length());
                    return;
                }
                double value;
                try {
                    value = Double.parseDouble(number);
                } catch (NumberFormatException e) {
                    editText.setText("");
                    return;
                }
                if (value > max) {
                    ToastUtil.show(context, maxHint);
                    editText.setText("");
                } else if (value < min && !editText.hasFocus()) {
                    ToastUtil.show(context, minHint);
                    editText.setText("");
                }
            }
        });
        final View.OnFocusChangeListener oldFocusListener = editText.getOnFocusChangeListener();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (oldFocusListener != null) {
                    oldFocusListener.onFocusChange(v, hasFocus);
                }
                if (!hasFocus && editText.getText().length() > 0) {
                    editText.setText(editText.getText().toString());
                }
            }
        });
    }
}
