/*
 * Contract for a daily check-in screen built around a calendar. The presenter requests month
 * status and per-day detail, takes photos and starts location. It pushes morning and evening
 * times, addresses and states, plus two photo adapters, back to the view. The view reports the
 * displayed year and month and the chosen day, and it forwards activity results and grid item
 * clicks.
 */
package com.velvilin.jxbfield.contracts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.StringRes;

import com.velvilin.jxbfield.adapter.PromotionPhotoAdapter;
import com.velvilin.jxbfield.widget.calenderview.CalendarBean;

import java.util.List;

/**
 * Describe:扫码促销打卡contract
 */

public interface ScanCodePromotionContract {
    interface IScanCodePromotionView{

        void setCalendarList(List<CalendarBean> calendarList);

        /**
         * 设置上班时间
         * @param time
         * @param address
         * @param state
         */
        void setAMTimeAddress(String time, String address, int state);

        /**
         * 设置下班时间
         * @param time
         * @param address
         * @param state
         */
        void setPMTimeAddress(String time, String address, int state);

        /**
         * 设置定位地址
         * @param address
         */
        void setLocationAddress(String address);

        /**
         * 设置打卡布局
         * @param isAM
         * @param state
         */
        void clockInLLayout(boolean isAM, int state);

        /**
         * Takes a string resource id rather than text.
         */
        void showToast(@StringRes int stringRes);

        PromotionPhotoAdapter workAdapter();

        PromotionPhotoAdapter amPmAdapter();

        List<CalendarBean> calendarList();

        /**
         * 当前日历显示的年
         * @return
         */
        int year();

        /**
         * 当前日历显示的月
         * @return
         */
        int month();

        /**
         * Receives only a request code; which permission is asked for is decided by the view.
         */
        void osPermission(int code);

        /**
         * 当前选的日期
         * @return
         */
        String day();
    }

    interface IScanCodePromotionPresenter{

        void takePhoto();

        void requestMonthClockInStatus();

        void requestClockInDetail(String clickDate);

        void submitClockIn();

        void baiDuLocation();

        void destroy();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * isUploadLocation takes a flag named locatingIn and returns nothing, so any outcome is
         * reported through the view.
         */
        void isUploadLocation(boolean locatingIn);

        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
