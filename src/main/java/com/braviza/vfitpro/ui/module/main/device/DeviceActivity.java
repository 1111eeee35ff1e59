/*
 * Hosts a single device feature screen inside R.id.fragment_common, choosing it from the
 * "fragment_name" string in the launch intent's extras and setting the matching toolbar title. It
 * gives hosted fragments setters for the page background and the underline, and it can notify each
 * JL watch edit fragment of a failure. Activity results with RESULT_OK and some back-key releases
 * are passed on to whichever fragment is visible.
 */
package com.braviza.vfitpro.ui.module.main.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.ui.base.view.BaseFragment;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.alarmclock.AlarmClockFragment;
import com.braviza.vfitpro.ui.module.main.device.bloodpressure.BloodPressureCalibrateFragment;
import com.braviza.vfitpro.ui.module.main.device.bluetooth.devicelist.BleDeviceListFragment;
import com.braviza.vfitpro.ui.module.main.device.bright.BrightScreenFragment;
import com.braviza.vfitpro.ui.module.main.device.contracs.ContactsFragment;
import com.braviza.vfitpro.ui.module.main.device.editwatch.WatchEditFragment;
import com.braviza.vfitpro.ui.module.main.device.editwatch.jl.JLWatchEditFragment;
import com.braviza.vfitpro.ui.module.main.device.female.FemaleHealthFragment;
import com.braviza.vfitpro.ui.module.main.device.female.FemaleHealthRecordingFragment;
import com.braviza.vfitpro.ui.module.main.device.morewatch.WatchMarketFragment;
import com.braviza.vfitpro.ui.module.main.device.morewatch.watchdownload.WatchDownloadFragment;
import com.braviza.vfitpro.ui.module.main.device.notdisturb.NotDisturbModeFragment;
import com.braviza.vfitpro.ui.module.main.device.notice.MessageNoticeFragment;
import com.braviza.vfitpro.ui.module.main.device.otherset.OtherSettingFragment;
import com.braviza.vfitpro.ui.module.main.device.picture.TakePicturesFragment;
import com.braviza.vfitpro.ui.module.main.device.sos.EmergencyContactsFragment;
import com.braviza.vfitpro.ui.module.main.device.temperature.TemperatureSettingFragment;
import com.braviza.vfitpro.ui.module.main.device.update.HardwareUpdateFragment;
import com.braviza.vfitpro.utils.FragmentUtil;

import java.util.List;

/**
 * 设备相关功能Activity
 */
public class DeviceActivity extends BaseImmersiveActivity {

    /**
     * Filled in by DeviceActivity_ViewBinding, so these views are usable only after binding and
     * are null after unbind.
     */
    @BindView(R.id.ll_common_view)
    LinearLayout ll_common_view;
    @BindView(R.id.v_underline)
    View v_underline;

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_page;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The container id must be set before loadFragment, because every branch there reads it
        // back through getFragmentId().
        setFragmentId(R.id.fragment_common);
        loadFragment();
    }

    /**
     * Lets a hosted fragment recolour the common page container behind it.
     */
    public void setBackground(@ColorInt int color) {
        ll_common_view.setBackgroundColor(color);
    }

    public void setUnderlineVisibility(int visibility) {
        v_underline.setVisibility(visibility);
    }

    /**
     * 加载功能界面
     */
    private void loadFragment() {
        Bundle bundle = getIntent().getExtras();
        // The back icon is set before the extras check, so it appears even when no screen is
        // loaded.
        setToolbarLeftIcon(R.mipmap.ic_back_black);
        if (bundle == null) {
            return;
        }
        // The name is compared with each fragment's simple class name. For example,
        // "AlarmClockFragment" sets the title to watch_alarm_clock and loads a new
        // AlarmClockFragment. A missing or unmatched name loads nothing and leaves the container
        // empty.
        String fragmentName = bundle.getString("fragment_name");
        if (BleDeviceListFragment.class.getSimpleName().equals(fragmentName)) {
            setToolbarTitle(R.string.device_list);
            BleDeviceListFragment bleDeviceListFragment = new BleDeviceListFragment();
            loadDefaultFragment(getFragmentId(), bleDeviceListFragment);
        } else if (WatchMarketFragment.class.getSimpleName().equals(fragmentName)) {
            setToolbarTitle(R.string.watch_market);
            WatchMarketFragment watchMarketFragment = new WatchMarketFragment();
            loadDefaultFragment(getFragmentId(), watchMarketFragment);
        } else if (WatchEditFragment.class.getSimpleName().equals(fragmentName)) {
            setToolbarTitle(R.string.watch_edit);
            WatchEditFragment watchEditFragment = new WatchEditFragment();
            // The whole launch bundle, including "fragment_name", is passed on as the fragment's
            // arguments.
            watchEditFragment.setArguments(bundle);
            loadDefaultFragment(getFragmentId(), watchEditFragment);
        }   else if (JLWatchEditFragment.class.getSimpleName().equals(fragmentName)) {
            setToolbarTitle(R.string.watch_edit);
            JLWatchEditFragment jwatchEditFragment = new JLWatchEditFragment();
            jwatchEditFragment.setArguments(bundle);
            loadDefaultFragment(getFragmentId(), jwatchEditFragment);
        } else if (MessageNoticeFragment.class.getSimpleName().equals(fragmentName)) {
            setToolbarTitle(R.string.message_notice);
            MessageNoticeFragment messageNoticeFragment = new MessageNoticeFragment();
            loadDefaultFragment(getFragmentId(), messageNoticeFragment);
        } else if (AlarmClockFragment.class.getSimpleName().equals(fragmentName)) {
            setToolbarTitle(R.string.watch_alarm_clock);
            AlarmClockFragment alarmClockFragment = new AlarmClockFragment();
            loadDefaultFragment(getFragmentId(), alarmClockFragment);
        } else if (EmergencyContactsFragment.class.getSimpleName().equals(fragmentName)) {
            setToolbarTitle(R.string.sos_set);
            EmergencyContactsFragment emergencyContactsFragment = new EmergencyContactsFragment();
            loadDefaultFragment(getFragmentId(), emergencyContactsFragment);
        } else if (ContactsFragment.class.getSimpleName().equals(fragmentName)) {
            setToolbarTitle(R.string.contacts);
            ContactsFragment contactsFragment = new ContactsFragment();
            loadDefaultFragment(getFragmentId(), contactsFragment);
        } else if (TemperatureSettingFragment.class.getSimpleName().equals(fragmentName)) {
            setToolbarTitle(R.string.tem_set);
            TemperatureSettingFragment temperatureSettingFragment = new TemperatureSettingFragment();
            loadDefaultFragment(getFragmentId(), temperatureSettingFragment);
        } else if (TakePicturesFragment.class.getSimpleName().equals(fragmentName)) {
            // No title is set for this screen, so the toolbar keeps whatever title it already had.
            TakePicturesFragment takePicturesFragment = new TakePicturesFragment();
            loadDefaultFragment(getFragmentId(), takePicturesFragment);
        } else if (FemaleHealthFragment.class.getSimpleName().equals(fragmentName)) {
            setToolbarTitle(R.string.female_health);
            FemaleHealthFragment femaleHealthFragment = new FemaleHealthFragment();
            loadDefaultFragment(getFragmentId(), femaleHealthFragment);
        } else if (FemaleHealthRecordingFragment.class.getSimpleName().equals(fragmentName)) {
            setToolbarTitle(R.string.female_health);
            FemaleHealthRecordingFragment femaleHealthRecordingFragment = new FemaleHealthRecordingFragment();
            loadDefaultFragment(getFragmentId(), femaleHealthRecordingFragment);
        } else if (NotDisturbModeFragment.class.getSimpleName().equals(fragmentName)) {
            setToolbarTitle(R.string.not_disturb_mode);
            NotDisturbModeFragment notDisturbModeFragment = new NotDisturbModeFragment();
            loadDefaultFragment(getFragmentId(), notDisturbModeFragment);
        } else if (BrightScreenFragment.class.getSimpleName().equals(fragmentName)) {
            setToolbarTitle(R.string.bright_screen);
            BrightScreenFragment brightScreenFragment = new BrightScreenFragment();
            loadDefaultFragment(getFragmentId(), brightScreenFragment);
        } else if (OtherSettingFragment.class.getSimpleName().equals(fragmentName)) {
            setToolbarTitle(R.string.other_set);
            OtherSettingFragment otherSettingFragment = new OtherSettingFragment();
            loadDefaultFragment(getFragmentId(), otherSettingFragment);
        } else if (HardwareUpdateFragment.class.getSimpleName().equals(fragmentName)) {
            HardwareUpdateFragment hardwareUpdateFragment = new HardwareUpdateFragment();
            // The update screen also receives the full launch bundle as its arguments.
            hardwareUpdateFragment.setArguments(bundle);
            setToolbarTitle(R.string.device_version_update);
            loadDefaultFragment(getFragmentId(), hardwareUpdateFragment);
        } else if (BloodPressureCalibrateFragment.class.getSimpleName().equals(fragmentName)) {
            setToolbarTitle(R.string.blood_pressure_calibrate_remind);
            loadDefaultFragment(getFragmentId(), new BloodPressureCalibrateFragment());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }


    /**
     * Walks every fragment the utility returns, not just the visible one, and forwards the failure
     * to each JL watch edit fragment found.
     */
    public void setJLWatchFail(){
        List<Fragment> fragments = FragmentUtil.getAllFragment(this);
        for (Fragment fragment:fragments){
            if(fragment instanceof JLWatchEditFragment){
                ((JLWatchEditFragment) fragment).setJLWatchFail();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results stop here and never reach a fragment.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The visible fragment must be a BaseImmersiveFragment for this cast to succeed, and it
        // receives the result with its original request code.
        BaseImmersiveFragment fragment = (BaseImmersiveFragment) FragmentUtil.getVisibleFragment(this);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The visible fragment is cast to BaseFragment before the key code is checked, so the cast
        // runs for every key release.
        BaseFragment baseFragment = (BaseFragment) FragmentUtil.getVisibleFragment(this);

        // For a back release on the watch download screen, the fragment handles it and false is
        // returned without calling super. The activity's default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && baseFragment instanceof WatchDownloadFragment) {
            baseFragment.onKeyUp(keyCode, event);
            return false;
        }
        // The hardware update screen is notified but does not return here. Control falls through
        // to super, so default back handling still runs after the fragment's handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && baseFragment instanceof HardwareUpdateFragment) {
                 baseFragment.onKeyUp(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && baseFragment instanceof WatchMarketFragment) {
            baseFragment.onKeyUp(keyCode, event);
            return false;
        }

        return super.onKeyUp(keyCode, event);
    }
}
