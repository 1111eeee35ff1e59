/*
 * Binds each SportModeInfo record to one row of the all-sports list: an icon and a name chosen by
 * sport type, the duration, the start date, and, for a few types only, the distance, pace and
 * calories. The sport type code is one-based, so entry type - 1 of both the icon table and the
 * SportType string array belongs to it, and the two must stay in the same order. The distance unit
 * is pushed in through setDistanceUnit. It is read on every bind and decides both how the distance
 * is formatted and which unit label is shown.
 */
package com.braviza.vfitpro.ui.module.main.health.sport;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.utils.Utils;

import org.jetbrains.annotations.NotNull;

public class AllSportAdapter extends BaseQuickAdapter<SportModeInfo, BaseViewHolder> {

    /**
     * Localized sport names, loaded once from the application context; index type - 1 gives the
     * name for a sport type.
     */
    private String[] arraySportType;
    /**
     * One icon per sport type, in the same order and with the same type - 1 indexing as
     * arraySportType.
     */
    private int[] arrayIcon;

    /**
     * 0 selects the km label and any other value the mile label; it stays 0 until setDistanceUnit
     * is called.
     */
    private int distanceUnit;

    AllSportAdapter(int layoutResId) {
        super(layoutResId);
        arraySportType = HaiFitApplication.getAppInstance().getApplicationContext().getResources().getStringArray(R.array.SportType);
        arrayIcon = new int[]{
                R.mipmap.ic_sport_type_breathe,
                R.mipmap.ic_sport_type_outdoor_cycling,
                R.mipmap.ic_sport_type_cycling_indoor,
                R.mipmap.ic_sport_type_indoor_running,
                R.mipmap.ic_sport_type_outdoor_running,
                R.mipmap.ic_sport_type_swim,
                R.mipmap.ic_sport_type_walk,
                R.mipmap.ic_sport_type_weightlifting,
                R.mipmap.ic_sport_type_yoga,
                R.mipmap.ic_sport_type_badminton,
                R.mipmap.ic_sport_type_basketball,
                R.mipmap.ic_sport_type_jump_rope,
                R.mipmap.ic_sport_type_free_exercise,
                R.mipmap.ic_sport_type_football,
                R.mipmap.ic_sport_type_mountaineering,
                R.mipmap.ic_sport_type_pingpong,
                R.mipmap.ic_sport_type_bowling,
                R.mipmap.ic_sport_type_openwater,
                R.mipmap.ic_sport_type_dancing,
                R.mipmap.ic_sport_type_dumbbells,
                R.mipmap.ic_sport_type_hulohoop,
                R.mipmap.ic_sport_type_stairsmove,
                R.mipmap.ic_sport_type_stepper,
                R.mipmap.ic_sport_type_triathlon,
                R.mipmap.ic_sport_type_situps,
                R.mipmap.ic_sport_type_ski,
                R.mipmap.ic_sport_type_billiards,
                R.mipmap.ic_sport_type_elliptical_machine,
                R.mipmap.ic_sport_type_trail_running,
                R.mipmap.ic_sport_type_aerobics,
                R.mipmap.ic_sport_type_pilates,
                R.mipmap.ic_sport_type_shuttlecock,
                R.mipmap.ic_sport_type_spin,
                R.mipmap.ic_sport_type_walking_machine,
                R.mipmap.ic_sport_type_tennis,
                R.mipmap.ic_sport_type_baseball,
                R.mipmap.ic_sport_type_cricket,
                R.mipmap.ic_sport_type_volleyball,
                R.mipmap.ic_sport_type_hockey,
                R.mipmap.ic_sport_type_rugby,
                R.mipmap.ic_sport_type_spinning_bike,
                R.mipmap.ic_sport_type_rowing,
                R.mipmap.ic_sport_type_switching_jump
        };
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, SportModeInfo modelBean) {

        // Start and end are epoch seconds (the date formatter below gets startTime times 1000), so
        // the duration is in seconds.
        int startTime,endTime,duration;
        startTime = modelBean.getStartTime();
        endTime = modelBean.getEndTime();

        duration = endTime - startTime;

        int type = modelBean.getSportType();
        // Type 0 has no table entry (it would be index -1), so none of the row's views are set.
        if (type ==0){
            return;
        }

        holder.setImageResource(R.id.iv_sport_type, arrayIcon[type - 1]);
        holder.setText(R.id.tv_all_sport_type, arraySportType[type - 1]);
        holder.setText(R.id.tv_all_sport_time, Utils.getSportTime(duration));
        // Multiplying by 1000L is done in long arithmetic, because seconds times 1000 would
        // overflow an int.
        holder.setText(R.id.tv_time_record, DateUtils.stampToString(startTime * 1000L, "MM/dd"));

        // The same test hides the three data views here and ends the method below, so hidden rows
        // never compute pace or distance text.
        holder.setGone(R.id.tv_all_sport_km, hidesSportData(type));
        holder.setGone(R.id.tv_all_sport_speed, hidesSportData(type));
        holder.setGone(R.id.tv_all_sport_energy, hidesSportData(type));

        if (hidesSportData(type)) {
            return;
        }
        // Calories are divided by 1000 with integer division, e.g. 2350 gives 2.
        String dou = ProtocolUtils.getDistance(modelBean.getDistance(),distanceUnit);
        String cal = String.valueOf(modelBean.getCalories()/1000);
        int speed = modelBean.getAvgPace();
        String spee;
        // With no stored pace and no distance, a placeholder is shown; this also keeps the
        // fallback below from dividing by zero.
        if (speed == 0 && modelBean.getDistance() == 0) {
            spee = "--";
        } else if (speed==0){//没有存平均配速时，根据运动时长和距离算个平均配速
            // Hours divided by distance, times 60, gives minutes per distance unit; e.g. 1800 s
            // over 5 gives 0.5 / 5 * 60 = 6.0, shown as 6'0''.
            double paceAvg = duration / 60f/ 60f / modelBean.getDistance() * 60d;
            // The whole part gives minutes and the fraction times 60 gives seconds, e.g. 6.5
            // becomes 6'30''.
            spee = (int) paceAvg + "'" + (int) ((paceAvg - (int) paceAvg) * 60) + "''";
        } else {
            spee = ProtocolUtils.getPace(speed,0);
        }



        // The unit label follows distanceUnit in the same way as the distance formatting: 0 gives
        // km, anything else gives mile.
        String dis = distanceUnit == 0 ? getContext().getString(R.string.unit_km) : getContext().getString(R.string.mile);
        holder.setText(R.id.tv_all_sport_km, changeFontSize(getContext(), dou, dis));
        holder.setText(R.id.tv_all_sport_speed, spee);
        holder.setText(R.id.tv_all_sport_energy, cal);
    }

    /**
     * Appends the unit to the number and styles only characters 0 to text.length(), at the sp_15
     * size and bold, so the unit keeps the view's own size; e.g. "5.20" plus "km" enlarges only
     * "5.20". EXCLUSIVE_EXCLUSIVE stops the spans from growing over text inserted at either edge.
     */
    private SpannableString changeFontSize(Context context, String text, String unit) {
        String temp = text + unit;
        SpannableString spannableString = new SpannableString(temp);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.sp_15));
        spannableString.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan=new StyleSpan(Typeface.BOLD);//字体加粗
        spannableString.setSpan(boldSpan , 0 , text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Only stores the unit. Rows already on screen keep their old text until they are bound again.
     */
    void setDistanceUnit(int distanceUnit) {
        this.distanceUnit = distanceUnit;

    }

    /**
     * 显示运动距离、平均速度、卡路里消耗的运动类型
     *
     * @return 返回true，说明这种运动不用显示距离、速度和卡路里消耗
     */
    private boolean hidesSportData(int type) {
        // True means the row hides distance, pace and calories; only the five types below return
        // false.
        return type != DataEnum.SportType.RUNNING_MACHINE && type != DataEnum.SportType.CYCLING && type != DataEnum.SportType.RUN && type != DataEnum.SportType.WALK && type != DataEnum.SportType.CLIMBING;
    }

}
