package com.velvilin.jxbfield.utils.libaoutils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 切换应用语言：把语言和地区写进资源配置
 */
public class AppLanguageUtils {

    public static void changeAppLanguage(Context context, String language, String country) {
        if (context == null) {
            return;
        }
        Locale locale = new Locale(language, country.toUpperCase(Locale.ROOT));
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
