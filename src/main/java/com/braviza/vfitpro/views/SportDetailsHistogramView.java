/*
 * Sport-detail panel that inflates its layout, binds the child views, and shows one series held in
 * a Map from integer keys to integer values. Each setSport*Data method fills the title, derives
 * the average and extreme values, writes the average and max labels and hands the map with its
 * extremes to SportHistogramView. setSportPace separately fills a list of pace rows through the
 * inner adapter, then, after the list has been laid out, measures the rows to scale each row's bar
 * between a minimum and 80% of the list width.
 */
package com.braviza.vfitpro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.views.histogram.SportHistogramView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 体育详情柱状图View：里面包含是哪一种柱状图
 */
public class SportDetailsHistogramView extends LinearLayout {

    @BindView(R.id.fl_sport_details_head)
    FrameLayout flSportDetailsHead;
    @BindView(R.id.tv_sport_details_type)
    TextView tvSportDetailsType;
    @BindView(R.id.tv_sport_details_avg)
    TextView tvSportDetailsAvg;                         // 平均值
    @BindView(R.id.tv_sport_details_max)
    TextView tvSportDetailsMax;                         // 最大值
    @BindView(R.id.view_sport_histogram)
    SportHistogramView viewSportHistogram;                        // 柱状图外部View
    @BindView(R.id.rv_sport_details_pace)
    RecyclerView rvSportDetailsPace;                    // 配速
    @BindView(R.id.linear_sport_details_histogram_pace)
    LinearLayout linearSportDetailsHistogramPace;       // 配速布局
    @BindView(R.id.tv_sport_details_pace_title)
    TextView tvSportDetailsPaceTitle;                   // 配速标题
    @BindView(R.id.tv_sport_details_pace_type)
    TextView tvSportDetailsPaceType;                    // 配速单位

    private SportPaceAdapter sportPaceAdapter;          // 配速适配器

    public SportDetailsHistogramView(Context context) {
        this(context, null);
    }

    public SportDetailsHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportDetailsHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Children are attached to this layout, so ButterKnife.bind(this) must come after
        // inflation for the @BindView fields to be found.
        LayoutInflater.from(context).inflate(R.layout.layout_sport_details_histogram, this, true);
        ButterKnife.bind(this);

        rvSportDetailsPace.setLayoutManager(new LinearLayoutManager(context));
        sportPaceAdapter = new SportPaceAdapter(R.layout.item_sport_details_pace);
        rvSportDetailsPace.setAdapter(sportPaceAdapter);
    }

    /**
     * 设置平均值和最大值
     *
     * @param typeStringId 类型
     * @param dataMap 数据
     * @param duration 运动时长 秒
     */
    public void setSportData(@StringRes int typeStringId, Map<Integer, Integer> dataMap,
                             int duration) {
        tvSportDetailsType.setText(typeStringId);
        // dataMap must be non-empty: get(0) fails on an empty list and the average divides by the
        // size; values are taken in the map's iteration order.
        List<Integer> valueList = new ArrayList<>(dataMap.values());
        int sumValue = 0;
        int maxValue = valueList.get(0);
        int minValue = valueList.get(0);
        for (Integer value : valueList) {
            if (value > maxValue) {
                maxValue = value;
            }
            if (value < minValue) {
                minValue = value;
            }
            sumValue += value;
        }
        // The average truncates, e.g. 3, 4, 4 gives 11 / 3 = 3.
        int avgValue = sumValue / dataMap.size();
        String avgStr = getContext().getString(R.string.avg) + ":" + avgValue;
        String maxStr = getContext().getString(R.string.max) + ":" + maxValue;
        tvSportDetailsAvg.setText(avgStr);
        tvSportDetailsMax.setText(maxStr);
        // The last argument is false here and true only for pace data.
        viewSportHistogram.setSportData(dataMap, maxValue, minValue, duration, false);
    }

    /**
     * 设置平均值和最大值
     *
     * @param typeStringId 类型
     * @param dataMap 数据
     * @param duration 运动时长 秒
     * @param avgValue 平均值
     * @param distanceUnit 距离单位
     */
    public void setSportPaceData(@StringRes int typeStringId, Map<Integer, Integer> dataMap,
                                 int duration, int avgValue,int distanceUnit) {
        tvSportDetailsType.setText(typeStringId);
        List<Integer> valueList = new ArrayList<>(dataMap.values());
        int maxValue = valueList.get(0);
        // minValue starts at Integer.MAX_VALUE while maxValue starts from the first raw,
        // unconverted value.
        int minValue = Integer.MAX_VALUE;
        for (Integer value : valueList) {
            // Converts per-mile values to per-kilometer when distanceUnit is 16; the map values
            // themselves are not changed.
            if (distanceUnit == DataEnum.UnitDistanceType.MILE) {   // 英里
                // For example 300 becomes (int) 482.8 = 482.
                value = (int) (value / 0.621371192237);
            }
            if (value > maxValue) {
                maxValue = value;
            }
            if (value < minValue) {
                minValue = value;
            }
        }
        // Values are seconds shown as minutes' seconds'' without padding: 330 gives 5'30'' and 305
        // gives 5'5''. The max label shows minValue, the smallest number of seconds.
        String avgStr = getContext().getString(R.string.avg) + ":" + avgValue / 60 + "'" + avgValue %60 + "''";
        String maxStr = getContext().getString(R.string.max) + ":" + minValue / 60 + "'" + minValue %60 + "''";
        tvSportDetailsAvg.setText(avgStr);
        tvSportDetailsMax.setText(maxStr);
        viewSportHistogram.setSportData(dataMap, maxValue, minValue, duration, true);
    }

    /**
     * 设置步频数据
     *
     * @param typeStringId 标题
     * @param dataMap 数据
     * @param avgValue 平均值
     * @param duration 运动时长 秒
     */
    public void setSportStepRateData(@StringRes int typeStringId, Map<Integer, Integer> dataMap,
                                 int avgValue, int duration) {
        tvSportDetailsType.setText(typeStringId);
        List<Integer> valueList = new ArrayList<>(dataMap.values());
        int maxValue = valueList.get(0);
        int minValue = valueList.get(0);
        for (Integer value : dataMap.values()) {
            if (value > maxValue) {
                maxValue = value;
            }
            if (value < minValue) {
                minValue = value;
            }
        }
        String avgStr = getContext().getString(R.string.avg) + ":" + avgValue;
        String maxStr = getContext().getString(R.string.max) + ":" + maxValue;
        tvSportDetailsAvg.setText(avgStr);
        tvSportDetailsMax.setText(maxStr);
        // 不足整分钟时，把最后一个整分钟的数据移到实际结束时间
        if (duration % 60 != 0) {
            // For example duration 130 moves the value at key 180 to key 130, and a missing key
            // puts null under 130; the caller's map itself is changed.
            int key = ((duration / 60) + 1) * 60;
            Integer value = dataMap.get(key);
            dataMap.remove(key);
            dataMap.put(duration, value);
        }
        viewSportHistogram.setSportData(dataMap, maxValue, minValue, duration, false);
    }

    /**
     * 设置数据并显示配速数据。
     *
     * @param unit 单位：0：公里；1：英里。
     * @param dataMap 数据集合。
     * @param distance 距离。
     */
    public void setSportPace(int unit, Map<Integer, Integer> dataMap, int distance) {
        // With no data the pace panel's visibility is left as it is and nothing is filled.
        if (dataMap == null || dataMap.isEmpty()) {
            return;
        }
        linearSportDetailsHistogramPace.setVisibility(VISIBLE);
        boolean isInt = true;
        if (unit == 0) {
            tvSportDetailsPaceTitle.setText(R.string.kilometer_pace);
            tvSportDetailsPaceType.setText(R.string.kilometer);
            // Distance is tested in whole thousands: 5000 counts as whole, 5200 does not.
            isInt = distance % 1000 == 0;
        } else {
            tvSportDetailsPaceTitle.setText(R.string.mile_pace);
            tvSportDetailsPaceType.setText(R.string.mile);
            // Exact floating test of the mile count: 1609 gives 0.9998…, so it is not whole. When
            // not whole, the last row's number gets a "<" prefix.
            isInt = (distance * 0.000621371192237) % 1 == 0;
        }
        List<Integer> dataList = new ArrayList<>(dataMap.values());
        int minValue = 0;
        int maxValue = 0;
        for (Integer integer : dataMap.values()) {
            // 0 means unset, so zero values are skipped in practice: 0, 300, 280 yields min 280
            // and max 300.
            if (minValue == 0 || integer < minValue) {
                minValue = integer;
            }
            if (maxValue == 0 || integer > maxValue) {
                maxValue = integer;
            }
        }
        // Set before the new list so the first binding already marks the fastest row; both widths
        // are still 0 then, so bars keep their layout width.
        sportPaceAdapter.setMinValue(minValue, maxValue, isInt);
        sportPaceAdapter.setNewInstance(dataList);
        // Runs after the list has laid out its rows. getViewByPosition returns null for rows
        // without a bound view, so only bound rows are measured; the narrowest non-zero value
        // column becomes minWidth.
        rvSportDetailsPace.post(() -> {
            View view = sportPaceAdapter.getViewByPosition(0, R.id.linear_sport_details_pace_value);
            int minWidth = 0;
            if (view != null) {
                minWidth = view.getWidth();
            }
            for (int i = 0;i < sportPaceAdapter.getItemCount();++i) {
                view = sportPaceAdapter.getViewByPosition(i, R.id.linear_sport_details_pace_value);
                if (view != null) {
                    if (view.getWidth() < minWidth || minWidth == 0) {
                        minWidth = view.getWidth();
                    }
                }
            }
            // The longest bar is 80% of the list width, e.g. 1000 px gives 800.
            int maxWidth = (int) (rvSportDetailsPace.getWidth() * 0.8);
            sportPaceAdapter.setMinAndMaxWidth(minWidth, maxWidth);
        });
    }

    /**
     * Binds one pace in seconds per row: order number, formatted pace, a fastest marker and a bar
     * whose width grows with the value once widths have been set.
     */
    private class SportPaceAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        private int minValue;       // 最小值
        private int maxValue;       // 最大值
        private boolean isWholeDistance;// 是否为完整距离

        private int minWidth;       // 最小宽度
        private int maxWidth;       // 最大宽度

        SportPaceAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, Integer value) {
            // For example 365 seconds formats as 6'5''.
            String pace = (value / 60) + "'" + (value % 60) + "''";
            // The row's own position gives its number; only the last row gets "<".
            int position = holder.getLayoutPosition();
            String order = String.valueOf(position + 1);
            holder.setText(R.id.tv_sport_details_pace_order,
                    (!isWholeDistance && position == getItemCount() - 1) ? "<" + order: order);
            holder.setText(R.id.tv_sport_details_pace, pace);
            // The fastest label shows on every row equal to minValue, so ties mark several rows.
            holder.setGone(R.id.tv_sport_details_pace_fastest, !(value == minValue));
            // Both widths are 0 until the posted measurement in setSportPace calls
            // setMinAndMaxWidth.
            if (minWidth != 0 || maxWidth != 0) {
                // Pixels per second of pace: min 280, max 340, widths 100 and 800 give 700 / 60 ≈
                // 11.67, so 310 draws 100 + 30 × 11.67 = 450 and the slowest row gets maxWidth.
                // With equal min and max this double division yields a non-finite value, which the
                // branch below does not use.
                double rate = (double) (maxWidth - minWidth) / (maxValue - minValue);
                ImageView imageView = holder.getView(R.id.iv_sport_details_pace);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                if (minValue == maxValue) {
                    layoutParams.width = maxWidth;
                } else {
                    layoutParams.width = (int) (minWidth + (value - minValue) * rate);
                }
                imageView.setLayoutParams(layoutParams);
            }
        }

        /**
         * 设置最小值和最大值。
         *
         * @param minValue 最小值。
         * @param maxValue 最大值。
         * @param isWholeDistance 是否为完整距离。
         */
        void setMinValue(int minValue, int maxValue, boolean isWholeDistance) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.isWholeDistance = isWholeDistance;
        }

        void setMinAndMaxWidth(int minWidth, int maxWidth) {
            this.minWidth = minWidth;
            this.maxWidth = maxWidth;
            // Rebinds every row so convert applies the new widths.
            notifyDataSetChanged();
        }
    }
}
