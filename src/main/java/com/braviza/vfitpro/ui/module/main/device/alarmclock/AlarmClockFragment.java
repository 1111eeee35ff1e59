/*
 * Shows the current device's alarms in a vertical list and routes user actions to the presenter or
 * to AddAlarmNoticeFragment. Tapping a row opens that fragment with the alarm as an argument, and
 * the add button opens it with none. Toggling a row's switch changes the alarm's state and next
 * date, then asks the presenter to save and resend. Each time the fragment becomes visible it sets
 * the toolbar and reloads the list from the database, and hiding or destroying it closes the
 * presenter.
 */
package com.braviza.vfitpro.ui.module.main.device.alarmclock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.AlarmInfo;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.alarmclock.alarmnotice.AddAlarmNoticeFragment;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.List;

/**
 * 闹钟界面
 */
public class AlarmClockFragment extends BaseImmersiveFragment<AlarmClockPresenter>
        implements AlarmClockContract.IAlarmClockView ,
        OnItemClickListener,
        OnItemChildClickListener {

    @BindView(R.id.btn_add_alarm)
    Button btnAddAlarm;

    @BindView(R.id.rv_alarm_list)
    RecyclerView rv_alarm_list;

    @BindView(R.id.tv_no_alarm)
    TextView tvNoAlarm;

    /**
     * Cast from the host activity in initUI, so this fragment works only inside DeviceActivity; it
     * supplies the toolbar and the container id passed to readyGoAdd.
     */
    private DeviceActivity mDeviceActivity;

    private AlarmClockAdapter alarmClockAdapter;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }


    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return  inflater.inflate(R.layout.fragment_alarm_clorck, container, false);
    }

    @Override
    protected void initUI() {
        mDeviceActivity = ((DeviceActivity) getActivity());
        alarmClockAdapter = new AlarmClockAdapter((R.layout.item_alarm_content));
        rv_alarm_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_alarm_list.setAdapter(alarmClockAdapter);
        // Registering the switch id sends taps on it to onItemChildClick rather than onItemClick.
        alarmClockAdapter.addChildClickViewIds(R.id.swi_alarm_switch);
        alarmClockAdapter.setOnItemClickListener(this);
        alarmClockAdapter.setOnItemChildClickListener(this);
    }



    @Override
    protected void initData() {

    }

    @Override
    protected AlarmClockPresenter initPresenter() {
        return  new AlarmClockPresenter(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mDeviceActivity.setToolbarTitle(R.string.watch_alarm_clock);
            mDeviceActivity.setToolbarRightText(0, 0, false);
            // Reads stored alarms straight into the list, with no device request; initPresenter
            // runs only after that.
            getPresenter().getAlarmClock();
            getPresenter().initPresenter();
        } else {
            getPresenter().close();
        }
    }

    @OnClick(R.id.btn_add_alarm)
    public void onViewClicked() {
        readyGoAdd(mDeviceActivity.getFragmentId(),this, new  AddAlarmNoticeFragment());
    }

    @Override
    public void showAlarmClock(List<AlarmInfo>  list) {
        alarmClockAdapter.setNewInstance(list);
        // An empty list shows the no-alarm text and leaves the add button as it was; exactly five
        // alarms hide the add button.
        if (list.size() == 0) {
            tvNoAlarm.setVisibility(View.VISIBLE);
        } else {
            tvNoAlarm.setVisibility(View.GONE);
            if (list.size() == 5) {
                btnAddAlarm.setVisibility(View.GONE);
            } else {
                btnAddAlarm.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        AlarmInfo alarmInfo = alarmClockAdapter.getItem(position);
        AddAlarmNoticeFragment addAlarmNoticeFragment = new AddAlarmNoticeFragment();
        Bundle bundle = new Bundle();
        // Unlike onViewClicked, this passes the tapped alarm to AddAlarmNoticeFragment under the
        // "alarm_info" key.
        bundle.putParcelable("alarm_info", alarmInfo);
        addAlarmNoticeFragment.setArguments(bundle);
        readyGoAdd(mDeviceActivity.getFragmentId(),this, addAlarmNoticeFragment);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        Switch swiAlarmSwitch = (Switch) view;
        AlarmInfo alarmInfo = alarmClockAdapter.getItem(position);
        // A Switch toggles itself before its click listener runs, so isChecked already gives the
        // new state.
        alarmInfo.setState(swiAlarmSwitch.isChecked()? 1 : 0);
        // Compares the alarm's time of day with now to pick its next date: for 07:05 checked at
        // 09:30 the alarm time is not later, so the stamp is tomorrow's date; checked at 06:00 it
        // would be today's.
        long stampN = DateUtils.stringTimeToTimeStamp(alarmInfo.getHour() + ":" + alarmInfo.getMinute(), "HH:mm");
        alarmInfo.setTime_stamp(stampN > DateUtils.getCurrentTimeStamp("HH:mm")?
                DateUtils.getCurrentTimeStamp("yyyy-MM-dd"): DateUtils.getAfterDay(DateUtils.getCurrentTimeStamp("yyyy-MM-dd"), 1));
        // The item is changed in place in the adapter's list before the presenter saves it.
        getPresenter().updateAlarmClock(alarmInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().close();
    }
}
