/*
 * Runs the health home screen: a two-column grid of health-metric cards, plus fixed panels for
 * today's activity, the last sport session and the weather. The presenter drives it. initData and
 * onHiddenChanged ask it for data, and it answers through setFunctionList and the show* methods,
 * which patch the adapter's card list or set the fixed text views. Cards are found with a
 * HealthCardInfo built from only a fragment simple name, so contains, indexOf and remove find a
 * card only if HealthCardInfo equality treats cards with the same name as equal. Taps on cards or
 * panels open HealthActivity with a "fragment_name" extra. The last weather result is kept in a
 * field so it can be redrawn when the fragment is shown again and handed to the weather screen.
 */
package com.braviza.vfitpro.ui.module.main.health;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.entity.health.HealthCardInfo;
import com.braviza.vfitpro.entity.health.WeatherBean;
import com.braviza.vfitpro.entity.health.WeatherDetails;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.health.ecg.EcgFragment;
import com.braviza.vfitpro.ui.module.main.health.habit.HealthHabitFragment;
import com.braviza.vfitpro.ui.module.main.health.heart.HeartFragment;
import com.braviza.vfitpro.ui.module.main.health.lipids.BloodLipidsFragment;
import com.braviza.vfitpro.ui.module.main.health.oxygen.BloodOxygenFragment;
import com.braviza.vfitpro.ui.module.main.health.pressure.BloodPressureFragment;
import com.braviza.vfitpro.ui.module.main.health.sleep.SleepFragment;
import com.braviza.vfitpro.ui.module.main.health.sport.AllSportFragment;
import com.braviza.vfitpro.ui.module.main.health.steps.StepsFragment;
import com.braviza.vfitpro.ui.module.main.health.sugar.BloodSugarFragment;
import com.braviza.vfitpro.ui.module.main.health.temperature.TemperatureFragment;
import com.braviza.vfitpro.ui.module.main.health.tips.type.TipsTypeFragment;
import com.braviza.vfitpro.ui.module.main.health.uricacid.UricAcidFragment;
import com.braviza.vfitpro.ui.module.main.health.wether.WeatherFragment;
import com.braviza.vfitpro.views.BSemiCircularProgressView;
import com.braviza.vfitpro.views.MSemiCircularProgressView;
import com.braviza.vfitpro.views.SSemiCircularProgressView;
import com.braviza.vfitpro.views.recycler.StaggeredGridSpacingItemDecoration;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as the view for HealthPresenter, the click listener for its own card adapter and the
 * swipe-refresh listener. The refresh listener is attached only when the presenter reports
 * isJLDevice.
 */
public class HealthFragment extends BaseImmersiveFragment<HealthPresenter> implements HealthContract.IHealthView, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_status_list)
    RecyclerView rv_status_list;
    @BindView(R.id.iv_whether)
    ImageView iv_whether;
    /**
     * Sport type names loaded in initData. showSport reads element type - 1, so type 1 maps to
     * element 0 and type 0 means no type.
     */
    private String[] arraySportType;
    private HealthAdapter mAdapter;
    /**
     * Host activity, set in initUI by casting getActivity(). Every navigation in this fragment
     * goes through its readyGo.
     */
    private MainActivity mMainActivity;

    @BindView(R.id.tv_steps)
    TextView tv_steps;
    @BindView(R.id.tv_health_calories)
    TextView tv_health_calories;
    @BindView(R.id.tv_health_distance)
    TextView tv_distance;
    @BindView(R.id.tv_health_time)
    TextView tv_time;
    @BindView(R.id.tv_weather)
    TextView tv_weather;

    @BindView(R.id.tv_home_sport_time)
    TextView tv_home_sport_time;
    @BindView(R.id.tv_mile)
    TextView tv_mile;
    @BindView(R.id.tv_sport_pace)
    TextView tv_average_pace;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_sport_calorie)
    TextView tv_sport_calorie;

    /**
     * The three rings show calorie, time and distance progress. showStepNumber sets each one to a
     * value capped at 100.
     */
    @BindView(R.id.progress_circular_kcal)
    SSemiCircularProgressView progress_circular_kcal;
    @BindView(R.id.progress_circular_time)
    BSemiCircularProgressView progress_circular_time;
    @BindView(R.id.progress_circular_distance)
    MSemiCircularProgressView progress_circular_distance;
    @BindView(R.id.srl_health)
    SwipeRefreshLayout srl_health;

    /**
     * Last weather result from the presenter. It is redrawn in onHiddenChanged and sent as the
     * "weather" parcelable when the weather panel is tapped. While it is null, taps on that panel
     * are ignored.
     */
    private WeatherBean weatherBean;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_health, container, false);
        // Assigns the list straight from the inflated view, using the same id as the field's
        // binding annotation.
        rv_status_list = view.findViewById(R.id.rv_status_list);
        return view;
    }

    @Override
    protected void initUI() {
        mMainActivity = (MainActivity) getActivity();
        // Pull-to-refresh starts disabled. initData turns it on only when the presenter reports
        // isJLDevice.
        srl_health.setEnabled(false);
        mAdapter = new HealthAdapter(R.layout.item_status_type);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_status_list.setLayoutManager(layoutManager);
        mAdapter.setOnItemClickListener(this);
        rv_status_list.setAdapter(mAdapter);

        int headSpacing = getResources().getDimensionPixelSize(R.dimen.dp_15);
        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_20);
        // The first and fifth arguments use dp_15 and the other spacing arguments use dp_20. The
        // last argument, 2, matches the layout manager's span count.
        StaggeredGridSpacingItemDecoration spacingItemDecoration = new StaggeredGridSpacingItemDecoration(headSpacing, spacing, spacing, spacing, headSpacing, 2);
        rv_status_list.addItemDecoration(spacingItemDecoration);
        rv_status_list.setNestedScrollingEnabled(false);

        // Heart and sleep cards are added first, in this order. setFunctionList appends or removes
        // the other cards, and the show* methods only update cards that are already in the list.
        mAdapter.addData(new HealthCardInfo(HeartFragment.class.getSimpleName(), R.string.heart, R.mipmap.bg_health_heart));
        mAdapter.addData(new HealthCardInfo(SleepFragment.class.getSimpleName(), R.string.sleep, R.mipmap.bg_health_sleep));
    }

    @Override
    protected HealthPresenter initPresenter() {
        return new HealthPresenter(this);
    }

    @Override
    protected void initData() {
        arraySportType = getResources().getStringArray(R.array.SportType);
        // Only sends the request. Results come back later through the show* and setFunctionList
        // callbacks.
        getPresenter().getHealthData();

        if (getPresenter().isJLDevice()) {
            srl_health.setEnabled(true);
            srl_health.setOnRefreshListener(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment becomes visible again, so the screen is reloaded instead of
        // showing data from when it was hidden.
        if (!hidden) {
            // Replays the presenter's stored location into its own onLocationChanged. This is
            // skipped when no location is stored.
            AMapLocation location = getPresenter().getAMapLocation();
            if (location != null) {
                getPresenter().onLocationChanged(location);
            }

            getPresenter().getHealthData();

            // Redraws the cached weather straight away with the current temperature unit, without
            // waiting for a new result.
            if (weatherBean != null) {
                showWeatherInfoSuccess(weatherBean);
            }

            if (getPresenter().isJLDevice()) {
                // Stops any refresh spinner still running from before the fragment was hidden,
                // then re-enables refresh and starts a sync.
                if (srl_health.isRefreshing()) {
                    srl_health.setRefreshing(false);
                }
                srl_health.setEnabled(true);
                srl_health.setOnRefreshListener(this);

                getPresenter().syncData();
            }
        }
    }

    @Override
    public void onRefresh() {
        getPresenter().syncData();
        // The spinner is cleared after a fixed 1000 ms, not when syncData finishes. The Handler
        // binds to the calling thread's looper, which is the UI thread for refresh callbacks.
        new Handler().postDelayed(() -> srl_health.setRefreshing(false), 1000);
    }

    @Override
    public void setFunctionList(boolean isSupportBloodPressure, boolean isSupportOxygen, boolean isSupportEcg,
                                boolean isSupportBloodSugar, boolean isSupportBloodLipids, boolean isSupportUricAcid,
                                boolean isSupportTemperature, boolean isSleepClosed) {
        // Apart from sleep, each metric follows one rule. A card that is present but unsupported
        // is removed, a card that is missing but supported is appended at the end, and any other
        // card stays as it is. Newly appended cards therefore follow the order of the blocks
        // below.
        List<HealthCardInfo> mInfoList = mAdapter.getData();
        HealthCardInfo cardInfo = new HealthCardInfo(SleepFragment.class.getSimpleName());
        // The sleep card is removed when the device closes sleep. It is re-added only
        // when it is missing and blood pressure is not supported. Otherwise the card is left as it
        // is.
        if (mInfoList.contains(cardInfo) && isSleepClosed) {
            mAdapter.remove(cardInfo);
        } else if (!mInfoList.contains(cardInfo) && !isSupportBloodPressure) {
            Log.d("devlog", "setFunctionList: 没有睡眠但有血压");
            mAdapter.addData(new HealthCardInfo(SleepFragment.class.getSimpleName(), R.string.sleep, R.mipmap.ic_home_sleep));
        }

        // cardInfo is reused as a name-only probe for each following metric.
        cardInfo = new HealthCardInfo(BloodPressureFragment.class.getSimpleName());
        if (mInfoList.contains(cardInfo) && !isSupportBloodPressure) {
            mAdapter.remove(cardInfo);
        } else if (!mInfoList.contains(cardInfo) && isSupportBloodPressure) {
            mAdapter.addData(new HealthCardInfo(BloodPressureFragment.class.getSimpleName(), R.string.blood_pressure,
                    R.mipmap.ic_home_blood_pressure));
        }

        cardInfo = new HealthCardInfo(BloodSugarFragment.class.getSimpleName());
        if (mInfoList.contains(cardInfo) && !isSupportBloodSugar) {
            mAdapter.remove(cardInfo);
        } else if (!mInfoList.contains(cardInfo) && isSupportBloodSugar) {
            mAdapter.addData(new HealthCardInfo(BloodSugarFragment.class.getSimpleName(), R.string.blood_sugar,
                    R.mipmap.ic_home_blood_sugar));
        }

        cardInfo = new HealthCardInfo(BloodOxygenFragment.class.getSimpleName());
        if (mInfoList.contains(cardInfo) && !isSupportOxygen) {
            mAdapter.remove(cardInfo);
        } else if (!mInfoList.contains(cardInfo) && isSupportOxygen) {
            mAdapter.addData(new HealthCardInfo(BloodOxygenFragment.class.getSimpleName(), R.string.blood_oxygen,
                    R.mipmap.ic_home_blood_oxygen));
        }

        cardInfo = new HealthCardInfo(TemperatureFragment.class.getSimpleName());
        if (mInfoList.contains(cardInfo) && !isSupportTemperature) {
            mAdapter.remove(cardInfo);
        } else if (!mInfoList.contains(cardInfo) && isSupportTemperature) {
            mAdapter.addData(new HealthCardInfo(TemperatureFragment.class.getSimpleName(), R.string.temperature,
                    R.mipmap.ic_home_temperature));
        }

        cardInfo = new HealthCardInfo(EcgFragment.class.getSimpleName());
        if (mInfoList.contains(cardInfo) && !isSupportEcg) {
            mAdapter.remove(cardInfo);
        } else if (!mInfoList.contains(cardInfo) && isSupportEcg) {
            mAdapter.addData(new HealthCardInfo(EcgFragment.class.getSimpleName(), R.string.ecg, R.mipmap.ic_home_ecg));
        }

        cardInfo = new HealthCardInfo(BloodLipidsFragment.class.getSimpleName());
        if (mInfoList.contains(cardInfo) && !isSupportBloodLipids) {
            mAdapter.remove(cardInfo);
        } else if (!mInfoList.contains(cardInfo) && isSupportBloodLipids) {
            mAdapter.addData(new HealthCardInfo(BloodLipidsFragment.class.getSimpleName(), R.string.blood_lipids,
                    R.mipmap.ic_home_blood_lipids));
        }

        cardInfo = new HealthCardInfo(UricAcidFragment.class.getSimpleName());
        if (mInfoList.contains(cardInfo) && !isSupportUricAcid) {
            mAdapter.remove(cardInfo);
        } else if (!mInfoList.contains(cardInfo) && isSupportUricAcid) {
            mAdapter.addData(new HealthCardInfo(UricAcidFragment.class.getSimpleName(), R.string.uric_acid,
                    R.mipmap.ic_home_uric_acid));
        }
    }

    @Override
    public void showStepNumber(TargetInfo targetInfo, int stepNum, int calories, String distance, int time) {
        int timeProgress = 0, caloriesProgress = 0, distanceProgress = 0;
        DecimalFormat df;
        // A zero distance target counts as met (100). Otherwise distance is parsed as a decimal
        // and scaled by 100 * 1000 against the target. For example, "2.5" with a target of 5000
        // gives 2.5 * 100 * 1000 / 5000 = 50. distance must not be null and must be numeric when
        // non-empty.
        if (targetInfo.getSportDistance() == 0) {
            distanceProgress = 100;
        } else if (distance == "" || distance.isEmpty() || distance.length() <= 0) {
            distanceProgress = 0;
        } else {
            distanceProgress = (int) (Double.parseDouble(distance) * 100 * 1000 / targetInfo.getSportDistance());
        }
        // Each ring value is capped at 100 but has no lower bound. It stays in 0..100 only while
        // the inputs are non-negative.
        if (distanceProgress > 100) {
            distanceProgress = 100;
        }
        progress_circular_distance.setProgress(distanceProgress);

        // A target of 0 h 0 min counts as met. time is treated as seconds, and whole minutes are
        // taken first by integer division. For example, time 1800 with a 1 h 0 min target gives
        // 1800 / 60 = 30, then 30 * 100 = 3000, then 3000 / 60 = 50. A time of 59 gives 0.
        if (targetInfo.getSportMinute() == 0 && targetInfo.getSportHour() == 0) {
            timeProgress = 100;
        } else {
            timeProgress = time / 60 * 100 / (targetInfo.getSportHour() * 60 + targetInfo.getSportMinute());
        }
        if (timeProgress > 100) {
            timeProgress = 100;
        }
        progress_circular_time.setProgress(timeProgress);

        // Zero steps are shown as "--" rather than 0.
        tv_steps.setText(stepNum == 0 ? "--" : stepNum + "");

        String caloriesText = "";
        // calories is divided by 1000 and shown with the kcal unit. Locale.CHINA keeps '.' as the
        // decimal separator whatever the device locale. For example, 123456 gives 123.456, which
        // the #.## pattern shows as "123.46".
        if (calories != 0) {
            double kcal = calories / 1000.0;
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
            df.applyPattern("#.##");
            caloriesText = df.format(kcal);
            // With no calorie target, calorie progress stays 0. Distance and time instead show 100
            // for a zero target.
            if (targetInfo.getSportCalories() != 0) {
                caloriesProgress = (int) (kcal * 100 / targetInfo.getSportCalories());
            }
        } else {
            caloriesText = "--";
        }

        if (caloriesProgress > 100) {
            caloriesProgress = 100;
        }
        progress_circular_kcal.setProgress(caloriesProgress);

        // The value sits on its own line between the label and the unit. getStepSpannableString
        // greys only the unit.
        SpannableString ssCalories = getStepSpannableString(R.string.activity_calories, "\n" + caloriesText, R.string.unit_kcal);
        tv_health_calories.setText(ssCalories);

        String distanceText = TextUtils.isEmpty(distance) ? "--" : distance;
        getPresenter().getDistanceUnit();
        SpannableString ssDisUnit = getStepSpannableString(R.string.activity_distance, "\n" + distanceText, R.string.unit_km);
        tv_distance.setText(ssDisUnit);

        String minutesText;
        // The text shows minutes to one decimal, for example time 90 gives "1.5". The time ring
        // above used whole minutes.
        double minutes = time / 60.0;
        if (time == 0) {
            minutesText = "--";
        } else {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
            df.applyPattern("#.#");
            minutesText = df.format(minutes);
        }

        SpannableString ssTimeUnit = getStepSpannableString(R.string.excercise_time, "\n" + minutesText,
                R.string.unit_minute);
        tv_time.setText(ssTimeUnit);
    }

    @Override
    public void showSport(String date, int type, String distance, String duration, String pace, int calories) {
        date = TextUtils.isEmpty(date) ? "--" : date;
        // type must be 0 or within 1..arraySportType.length. Any other value is outside the array.
        String sportType = type == 0 ? "--" : arraySportType[type - 1];
        tv_date.setText(String.format("%s %s", date, sportType));

        distance = TextUtils.isEmpty(distance) ? "--" : distance;
        // Distance unit 0 selects kilometres, and any other value selects miles. The space added
        // after the distance separates the number from the unit.
        int distanceUnitRes = getPresenter().getDistanceUnit() == 0 ? R.string.unit_km : R.string.mile;
        SpannableString mSpannableString = getSportSpannableString(distance + " ", distanceUnitRes, R.dimen.sp_13);
        tv_mile.setText(mSpannableString);

        // duration is used as given, with no "--" substitution, unlike the other fields.
        SpannableString ssSportTime = getSportSpannableString(duration, R.string.unit_minute, R.dimen.sp_12);
        tv_home_sport_time.setText(ssSportTime);

        pace = TextUtils.isEmpty(pace) ? "--" : pace;
        tv_average_pace.setText(pace);

        SpannableString ssSportCalories = getSportSpannableString(calories == 0 ? "--" : calories + "",
                R.string.unit_calories, R.dimen.sp_12);
        tv_sport_calorie.setText(ssSportCalories);
    }

    @Override
    public void showHeartRate(String date, int heartRate) {
        List<HealthCardInfo> mInfoList = mAdapter.getData();
        // The heart card is found with a name-only probe. If it is not in the list, the reading is
        // dropped. Every show* card method below follows the same pattern.
        int heartPosition = mInfoList.indexOf(new HealthCardInfo(HeartFragment.class.getSimpleName()));
        if (heartPosition != -1) {
            HealthCardInfo info = mInfoList.get(heartPosition);
            info.setTime(date);
            info.setHeartRate(heartRate);
            // Writes the updated card back at its position so the adapter refreshes that item.
            mAdapter.setData(heartPosition, info);
        }
    }

    @Override
    public void showSleep(String date, int hour, int minute) {
        List<HealthCardInfo> mInfoList = mAdapter.getData();
        // Hours and minutes are stored separately on the card, along with the reading's date.
        int sleepPosition = mInfoList.indexOf(new HealthCardInfo(SleepFragment.class.getSimpleName()));
        if (sleepPosition != -1) {
            HealthCardInfo info = mInfoList.get(sleepPosition);
            info.setTime(date);
            info.setSleepHour(hour);
            info.setSleepMinute(minute);
            mAdapter.setData(sleepPosition, info);
        }
    }

    @Override
    public void showBloodPressure(String date, String bloodPressure) {
        List<HealthCardInfo> mInfoList = mAdapter.getData();
        int pressurePosition = mInfoList.indexOf(new HealthCardInfo(BloodPressureFragment.class.getSimpleName()));
        if (pressurePosition != -1) {
            HealthCardInfo info = mInfoList.get(pressurePosition);
            info.setTime(date);
            info.setBloodPressure(bloodPressure);
            mAdapter.setData(pressurePosition, info);
        }
    }

    @Override
    public void showBloodOxygen(String date, int oxygen) {
        List<HealthCardInfo> mInfoList = mAdapter.getData();
        int oxygenPosition = mInfoList.indexOf(new HealthCardInfo(BloodOxygenFragment.class.getSimpleName()));
        if (oxygenPosition != -1) {
            HealthCardInfo info = mInfoList.get(oxygenPosition);
            info.setTime(date);
            info.setBloodOxygen(oxygen);
            mAdapter.setData(oxygenPosition, info);
        }
    }

    @Override
    public void showBloodSugar(String date, int sugar) {
        List<HealthCardInfo> mInfoList = mAdapter.getData();
        int sugarPosition = mInfoList.indexOf(new HealthCardInfo(BloodSugarFragment.class.getSimpleName()));
        if (sugarPosition != -1) {
            HealthCardInfo info = mInfoList.get(sugarPosition);
            info.setTime(date);
            info.setBloodSugar(sugar);
            // The unit is read from the presenter on every reading, so a changed unit setting
            // applies from the next reading onward.
            info.setGluUnit(getPresenter().getGluUnit());
            mAdapter.setData(sugarPosition, info);
        }
    }

    @Override
    public void showBloodLipids(String date, int tc) {
        List<HealthCardInfo> mInfoList = mAdapter.getData();
        int tcPosition = mInfoList.indexOf(new HealthCardInfo(BloodLipidsFragment.class.getSimpleName()));
        if (tcPosition != -1) {
            HealthCardInfo info = mInfoList.get(tcPosition);
            info.setTime(date);
            info.setBloodLipids(tc);
            // As with blood sugar, the current unit is stored with each value.
            info.setTcUnit(getPresenter().getTcUnit());
            mAdapter.setData(tcPosition, info);
        }
    }

    @Override
    public void showUricAcid(String date, int ua) {
        List<HealthCardInfo> mInfoList = mAdapter.getData();
        int uaPosition = mInfoList.indexOf(new HealthCardInfo(UricAcidFragment.class.getSimpleName()));
        if (uaPosition != -1) {
            HealthCardInfo info = mInfoList.get(uaPosition);
            info.setTime(date);
            info.setUricAcid(ua);
            // Stores the uric acid unit current at the time of the reading.
            info.setUaUnit(getPresenter().getUaUnit());
            mAdapter.setData(uaPosition, info);
        }
    }

    @Override
    public void showTemp(String date, String temp) {
        List<HealthCardInfo> mInfoList = mAdapter.getData();
        int tempPosition = mInfoList.indexOf(new HealthCardInfo(TemperatureFragment.class.getSimpleName()));
        if (tempPosition != -1) {
            HealthCardInfo info = mInfoList.get(tempPosition);
            info.setTime(date);
            info.setTemp(temp);
            // The temperature arrives as a preformatted string, and the unit flag is stored next
            // to it.
            info.setTempUnit(getPresenter().getTempUnit());
            mAdapter.setData(tempPosition, info);
        }
    }

    @Override
    public void showWeatherInfoSuccess(WeatherBean weatherBean) {
        // The result is cached before the view check, so a result that arrives while the views are
        // unbound is still drawn later by onHiddenChanged.
        this.weatherBean = weatherBean;
        if(iv_whether ==null){return;}
        iv_whether.setImageResource(getWeatherIcon(weatherBean.getCondCode()));
        String tempUnit;
        // Unit 0 selects Celsius and any other value Fahrenheit. The same flag is passed to
        // ProtocolUtils.getTemp with each raw value.
        if (getPresenter().getTempUnit() == 0) {
            tempUnit = "℃";
        } else {
            tempUnit = "℉";
        }
        List<WeatherDetails> dayList = weatherBean.getDayList();
        // Only the first day's min and max are shown, as "min~max" with the unit, for example 18
        // and 25 give "18℃~25℃" when getTemp returns them unchanged. An empty day list leaves the
        // previous text. Both values must parse as doubles.
        if (dayList.size() > 0) {
            String min = ProtocolUtils.getTemp(Double.valueOf(dayList.get(0).getMin()), getPresenter().getTempUnit()) + tempUnit;
            String max = ProtocolUtils.getTemp(Double.valueOf(dayList.get(0).getMax()), getPresenter().getTempUnit()) + tempUnit;
            String temp = min + "~" + max;
            tv_weather.setText(temp);
        }
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        // position indexes the adapter's own list. The card's fragment name is passed under
        // "fragment_name" for HealthActivity.
        HealthCardInfo item = (HealthCardInfo) mAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", item.getFragmentName());
        mMainActivity.readyGo(HealthActivity.class, bundle);
    }

    @OnClick({R.id.fl_health_weather, R.id.ll_last_sport, R.id.ll_steps, R.id.ll_health_tips, R.id.ll_health_habit})
    public void OnViewClick(View v) {

        String name = "";
        Bundle bundle = new Bundle();
        // Each panel id picks a detail screen name. The weather panel also needs the cached result
        // and is ignored until one exists.
        switch (v.getId()) {
            case R.id.fl_health_weather:
                if (weatherBean == null) {
                    return;
                }
                bundle.putParcelable("weather", weatherBean);

                name = WeatherFragment.class.getSimpleName();
                break;
            case R.id.ll_last_sport:
                name = AllSportFragment.class.getSimpleName();
                break;
            case R.id.ll_steps:
                name = StepsFragment.class.getSimpleName();
                break;
            case R.id.ll_health_tips:
                name = TipsTypeFragment.class.getSimpleName();
                break;
            case R.id.ll_health_habit:
                name = HealthHabitFragment.class.getSimpleName();
                break;
        }
        // Every id listed in the annotation sets a name above, so the extra is never left empty
        // for these views.
        bundle.putString("fragment_name", name);
        mMainActivity.readyGo(HealthActivity.class, bundle);
    }

    /**
     * Returns prefix + unit + suffix and greys only the suffix. For example, an 8-character label,
     * "\n12.5" and a 4-character unit give a grey span over characters 13 to 17. With
     * EXCLUSIVE_EXCLUSIVE, text later inserted at either edge does not take the colour.
     */
    private SpannableString getStepSpannableString(@StringRes int prefix, String unit, @StringRes int suffix) {
        String prefixStr = getString(prefix);
        String suffixStr = getString(suffix);
        SpannableString ss = new SpannableString(prefixStr + unit + suffixStr);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                prefixStr.length() + unit.length(),
                prefixStr.length() + unit.length() + suffixStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Returns the unit string followed by the suffix resource. The suffix gets colour #878787 and
     * the given text size, while the leading text keeps the view's own style. INCLUSIVE_EXCLUSIVE
     * lets text inserted at the span's start take both styles.
     */
    private SpannableString getSportSpannableString(String unit, @StringRes int suffix, @DimenRes int size) {
        String suffixStr = getString(suffix);
        SpannableString ss = new SpannableString(unit + suffixStr);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#878787"));
        ss.setSpan(span, unit.length(), unit.length() + suffixStr.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(size));
        ss.setSpan(absoluteSizeSpan, unit.length(), unit.length() + suffixStr.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    // Maps a weather condition code to its icon resource.
    private int getWeatherIcon(String condCode) {
        int pic;
        // Codes are matched as exact strings, so "1" does not match "01", and any code not listed
        // falls back to weather100. condCode must not be null.
        if (condCode.equals("00")) {
            pic = R.mipmap.weather10;
        }
        else if (condCode.equals("01")) {
            pic = R.mipmap.weather11;
        }
        else if (condCode.equals("02")) {
            pic = R.mipmap.weather12;
        }
        else if (condCode.equals("03")) {
            pic = R.mipmap.weather13;
        }
        else if (condCode.equals("04") || condCode.equals("05")) {
            pic = R.mipmap.weather14;

        }
        else if (condCode.equals("07") || condCode.equals("21") || condCode.equals("301")) {

            pic = R.mipmap.weather15;
        }
        else if (condCode.equals("08") || condCode.equals("22")) {

            pic = R.mipmap.weather16;
        }
        else if (condCode.equals("09") || condCode.equals("10") || condCode.equals("11") || condCode.equals("12") || condCode.equals("23")
                || condCode.equals("24") || condCode.equals("25")) {

            pic = R.mipmap.weather17;
        }
        else if (condCode.equals("06") || condCode.equals("13") || condCode.equals("19")) {

            pic = R.mipmap.weather18;
        }
        else if (condCode.equals("14") || condCode.equals("26") || condCode.equals("34") || condCode.equals("302")) {

            pic = R.mipmap.weather19;
        }
        else if (condCode.equals("15") || condCode.equals("27")) {
            pic = R.mipmap.weather20;

        }
        else if (condCode.equals("16") || condCode.equals("17") || condCode.equals("28")) {
            pic = R.mipmap.weather21;
        }
        else if (condCode.equals("53") || condCode.equals("32") || condCode.equals("18") || condCode.equals("35") || condCode.equals("49")
                || condCode.equals("54") || condCode.equals("55") || condCode.equals("56") || condCode.equals("57") || condCode.equals("58")) {
            pic = R.mipmap.weather22;

        }
        else if (condCode.equals("29") || condCode.equals("30") || condCode.equals("31") || condCode.equals("20") || condCode.equals("33")) {
            pic = R.mipmap.weather23;

        } else {
            pic = R.mipmap.weather100;
        }

        return pic;
    }

    public void onLocationChanged(AMapLocation amapLocation) {
        // Forwards a location update to the presenter. onHiddenChanged uses the same presenter
        // method for a stored location.
        getPresenter().onLocationChanged(amapLocation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed after the base class has finished its own onDestroy.
        getPresenter().close();
    }
}
