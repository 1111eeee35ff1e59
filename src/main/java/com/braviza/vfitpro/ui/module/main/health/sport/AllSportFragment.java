/*
 * Screen showing sport records for a week or a chosen month, with totals at the top and one row
 * per record below. On start it asks the presenter for this week, Monday to Sunday. The base date
 * fragment calls refreshWeekData or refreshMonthData when the user switches range, and each one
 * queries again. Results arrive through showTotalAllSportData, which fills in the totals and gives
 * the reversed list to the adapter. Tapping a row opens a detail fragment for that record.
 */
package com.braviza.vfitpro.ui.module.main.health.sport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment;
import com.braviza.vfitpro.ui.module.main.health.sport.details.SportDetailsFragment;
import com.braviza.vfitpro.ui.module.main.health.sport.details.SportDetailsGaoDeFragment;
import com.braviza.vfitpro.ui.module.main.health.sport.details.SportDetailsGaoDePresenter;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.Collections;
import java.util.List;

public class AllSportFragment extends SwitchDateFragment<AllSportPresenter> implements AllSportContract.IAllSportView, OnItemClickListener {

    /**
     * Set by casting the host in initUI, so this fragment must be hosted by HealthActivity. It
     * supplies the toolbar calls and the container id for the detail fragment.
     */
    private HealthActivity healthActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @BindView(R.id.tv_all_sport_total_distance)
    TextView tvAllSportTotalDistance;
    @BindView(R.id.tv_a7)
    TextView tv_a7;
    @BindView(R.id.tv_all_sport_total_duration)
    TextView tvAllSportTotalDuration;
    @BindView(R.id.tv_all_sport_total_calories)
    TextView tvAllSportTotalCalories;
    @BindView(R.id.tv_all_sport_record)
    TextView tvAllSportRecord;
    @BindView(R.id.tv_switch_date_time)
    TextView tv_switch_date_time;
    @BindView(R.id.rv_all_sport_list)
    RecyclerView rvAllSportList;
    @BindView(R.id.rg_day_week_month)
    RadioGroup rgDayWeekMonth;


    private AllSportAdapter allSportAdapter;

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_all_sport, container, false);
    }

    @Override
    protected void initUI() {
        super.initUI();
        healthActivity = (HealthActivity) getActivity();
        // The week range is the default, matching the query made in initData.
        tv_switch_date_time.setText(R.string.this_week);
        allSportAdapter = new AllSportAdapter(R.layout.item_sport_record);
        rvAllSportList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAllSportList.setAdapter(allSportAdapter);
        allSportAdapter.setOnItemClickListener(this);
    }

    @Override
    protected AllSportPresenter initPresenter() {
        return new AllSportPresenter(this);
    }


    @Override
    protected void initData() {
        String currDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        String defaultStartDate = DateUtils.getWeek(currDate, "yyyy-MM-dd", 1);//获取本周周一的日期
        String defaultEndDate = DateUtils.getWeek(currDate, "yyyy-MM-dd", 7);//获取本周周日的日期
        // Results come back asynchronously through showTotalAllSportData rather than as a return
        // value.
        getPresenter().queryAllSportData(defaultStartDate, defaultEndDate);
        // Takes the first entry of the presenter's year-month list and appends "-01". That is the
        // month of the first loaded record, or the current month when no records were loaded,
        // because getListDate never returns an empty list.
        registerTime = getPresenter().getListDate().get(0) + "-01";

    }

    @Override
    protected void refreshMonthData(String date) {
        // Switches the selector background for month mode; refreshWeekData sets the other image.
        rgDayWeekMonth.setBackgroundResource(R.mipmap.ic_skin_temperature);
        // The date must contain '-' with the year before the first dash and the month after it;
        // otherwise the split or the parse throws.
        String[] resultDate = date.split("-");
        int year = Integer.valueOf(resultDate[0]);
        int month = Integer.valueOf(resultDate[1]);
        getPresenter().queryAllSportData(year, month);
    }

    /**
     * There is no day view for sports, so a day switch does nothing.
     */
    @Override
    protected void refreshDayData(String date) {

    }

    @Override
    protected void refreshWeekData(String startDate, String endDate) {
        rgDayWeekMonth.setBackgroundResource(R.mipmap.ic_temperature);
        getPresenter().queryAllSportData(startDate, endDate);
    }

    @Override
    protected void onClickData(View view, String currDate) {


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible: sets the title, hides the right toolbar text and shows the
        // toolbar.
        if (!hidden) {
            healthActivity.setToolbarTitle(R.string.all_sports);
            healthActivity.setToolbarRightText(0, 0, false);
            setToolbarVisibility(true);
        }
    }

    @Override
    public void showTotalAllSportData(String distance, String duration, String calories, List<SportModeInfo> list) {
        tvAllSportTotalDistance.setText(distance);
        // Uses the same 0 = km rule as the adapter, read from the presenter's stored setting.
        String s = getPresenter().getDistanceUnit() == 0 ? getString(R.string.unit_km) : getString(R.string.mile);
        tv_a7.setText(String.format("%s(%s)", getString(R.string.total_distance), s));
        tvAllSportTotalDuration.setText(duration);
        tvAllSportTotalCalories.setText(calories);

        if(null!=list) {
            // Reverses the list in place, so the list the presenter passed in is flipped too and
            // rows appear in the opposite order to the query result.
            Collections.reverse(list);

        }
        allSportAdapter.setNewInstance(list);
    }

    @Override
    public void setDistanceUnit(int unit) {
        allSportAdapter.setDistanceUnit(unit);

    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

        // The tapped record goes to the detail fragment as a Parcelable under the key
        // sport_mode_info, and that fragment is placed in the activity's fragment container
        // through readyGoAdd.
        SportModeInfo bean = allSportAdapter.getItem(position);
        SportDetailsFragment<SportDetailsGaoDePresenter> fragment = new SportDetailsGaoDeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("sport_mode_info", bean);
        fragment.setArguments(bundle);
        readyGoAdd(healthActivity.getFragmentId(), this, fragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed after the base teardown has run.
        getPresenter().close();

    }
}
