/*
 * Builds the cell views for a calendar widget, one per day. The flag passed to the constructor
 * fixes what a cell shows: a coloured clock-in dot in record mode, or a visit-plan text hint in
 * visit-plan mode. getView reuses convertView when it is given one. It stores the day label's
 * original colours in a tag so a recycled cell can get them back after it was greyed out.
 */
package com.velvilin.jxbfield.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.widget.calenderview.CaledarAdapter;
import com.velvilin.jxbfield.widget.calenderview.CalendarBean;

public class CommonCalendarAdapter implements CaledarAdapter{

    /**
     * No branch in getView checks this flag, so in this mode current-month cells only get their
     * day number and normal colour.
     */
    public final static int CALENDAR_CLOCK_IN_STATISTIC_FLAG                        = 1;
    public final static int CALENDAR_CLOCK_IN_RECORD_FLAG                           = 2;
    public final static int CALENDAR_VISIT_PLAN_FLAG                                = 3; //拜访计划

    private int mFlag;

    public CommonCalendarAdapter(int flag){
        this.mFlag = flag;
    }

    @Override
    public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {
        View view = convertView;
        if(view == null){
            view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_calendar,null);
            // Only newly inflated cells get this fixed 48x47 dp size; recycled views keep the
            // params they already have.
            view.setLayoutParams(new ViewGroup.LayoutParams(PhoneUtil.dip2px(48), PhoneUtil.dip2px(47)));
        }

        TextView dayTv = (TextView) view.findViewById(R.id.item_calendar_day_tv);
        ImageView clockInHintIv = (ImageView) view.findViewById(R.id.item_calendar_clock_in_hint_iv);
        TextView visitHintTv = (TextView) view.findViewById(R.id.item_calendar_visit_hint_tv);

        // The first time a view is seen, the layout's default colours are saved in a tag keyed by
        // the label's own id. The saved copy is needed because an out-of-month call replaces the
        // label's colours, so getTextColors would no longer return the defaults.
        ColorStateList dayColors = (ColorStateList) dayTv.getTag(R.id.item_calendar_day_tv);
        if(dayColors == null){
            dayColors = dayTv.getTextColors();
            dayTv.setTag(R.id.item_calendar_day_tv, dayColors);
        }

        dayTv.setText(""+bean.day);

        // Any non-zero mothFlag greys the day and hides both hints. Only 0 gets the normal colours
        // and the hint for the current mode.
        if(bean.mothFlag != 0){
            dayTv.setTextColor(parentView.getContext().getResources().getColor(R.color.small_text_color));
            clockInHintIv.setVisibility(View.GONE);
            visitHintTv.setVisibility(View.GONE);
        }else{
            dayTv.setTextColor(dayColors);
            if(mFlag == CALENDAR_CLOCK_IN_RECORD_FLAG){
                clockInHintIv.setVisibility(View.VISIBLE);

                // Each of the three known clock-in states picks a circle drawable; any other
                // status hides the dot.
                int status = bean.getClockInStatus();
                if(status == CalendarBean.NORMAL_FLAG){
                    clockInHintIv.setImageResource(R.drawable.shape_green_circle);
                }else if(status == CalendarBean.ABNORMAL_FLAG){
                    clockInHintIv.setImageResource(R.drawable.shape_red_circle);
                }else if(status == CalendarBean.WHITE_FLAG){
                    clockInHintIv.setImageResource(R.drawable.shape_gray_circle);
                }else{
                    clockInHintIv.setVisibility(View.GONE);
                }
            }else if(mFlag == CALENDAR_VISIT_PLAN_FLAG){
                visitHintTv.setVisibility(View.VISIBLE);

                // Status 1 shows the green "already" hint and 2 the orange exception hint. Every
                // other value, including 0, falls to the red "not" hint.
                int status = bean.getStatus();
                if(status == 1){
                    visitHintTv.setText(R.string.visit_plan_already_hint);
                    visitHintTv.setTextColor(view.getContext().getResources().getColor(R.color.green_color));
                }else if(status == 2){
                    visitHintTv.setText(R.string.visit_plan_new_exception_hint);
                    visitHintTv.setTextColor(view.getContext().getResources().getColor(R.color.orange_color));
                }else{
                    visitHintTv.setText(R.string.visit_plan_new_not_hint);
                    visitHintTv.setTextColor(view.getContext().getResources().getColor(R.color.red_color));
                }
            }
        }
        return view;
    }
}
