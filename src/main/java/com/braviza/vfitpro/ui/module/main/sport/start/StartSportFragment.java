/*
 * Base screen for a workout in progress: reads the sport type from the arguments, starts the
 * presenter's countdown, then shows the time, distance, speed and heart rate pushed in through the
 * view callbacks, copied into a second panel inside the map overlay. Pause and stop come from long
 * presses, and map, close and continue from plain clicks; each goes to the presenter and swaps the
 * pause and continue panels. Opening the map first passes a chain of permission and location
 * checks. A global sporting flag is raised in onResume and dropped in onDestroyView, which also
 * closes the presenter.
 */
package com.braviza.vfitpro.ui.module.main.sport.start;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.MapView;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.dialog.ConfirmDialog;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.manager.ActivityManager;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.health.sport.details.SportDetailsFragment;
import com.braviza.vfitpro.ui.module.main.health.sport.details.SportDetailsGaoDeFragment;
import com.braviza.vfitpro.ui.module.main.health.sport.details.SportDetailsGaoDePresenter;
import com.braviza.vfitpro.ui.module.main.sport.SportActivity;
import com.braviza.vfitpro.utils.PermissionsUtil;
import com.braviza.vfitpro.utils.PrefUtil;
import com.braviza.vfitpro.utils.Utils;
import com.braviza.vfitpro.views.LongPressButton;

/**
 * Abstract because each map flavour supplies its own initMap; the fragment is the presenter's view
 * and also listens for long presses on the pause and stop buttons.
 */
public abstract class StartSportFragment<T extends StartSportPresenter> extends BaseImmersiveFragment<T> implements StartSportContract.IStartSportView, LongPressButton.OnLongPressButtonListener
{

    //运动类型
    int sportType;
    /**
     * Host activity, cast in initUI and then used for the toolbar, window flags, dialogs and the
     * fragment container id.
     */
    SportActivity sportActivity;
    /**
     * Set in onAttach from the sport type (types 2, 5, 7 and 15); decides in initData whether the
     * map is set up or the GPS icon and map button are hidden.
     */
    boolean isGPSSportData;

    @BindView(R.id.tv_start_sport_count_down)
    TextView tv_start_sport_count_down;
    @BindView(R.id.view_start_sport)
    View view_start_sport;

    @BindView(R.id.rl_start_sport_head)
    RelativeLayout rl_start_sport_head;
    @BindView(R.id.tv_start_sport_gps)
    TextView tv_start_sport_gps;
    @BindView(R.id.tv_start_sport_type)
    TextView tv_start_sport_type;
    @BindView(R.id.iv_start_sport_map)
    ImageView iv_start_sport_map;

    @BindView(R.id.tv_start_sport_km)
    TextView tv_start_sport_km;
    @BindView(R.id.tv_start_sport_distance_unit)
    TextView tv_start_sport_distance_unit;
    @BindView(R.id.tv_start_sport_duration)
    TextView tv_start_sport_duration;
    @BindView(R.id.tv_start_sport_speed)
    TextView tv_start_sport_speed;
    @BindView(R.id.tv_start_sport_heart_rate)
    TextView tv_start_sport_heart_rate;
    @BindView(R.id.linear_start_sport_pause)
    LinearLayout linear_start_sport_pause;
    @BindView(R.id.view_start_sport_pause)
    LongPressButton view_start_sport_pause;
    @BindView(R.id.linear_start_sport_continue)
    LinearLayout linear_start_sport_continue;
    @BindView(R.id.view_start_sport_stop)
    LongPressButton view_start_sport_stop;

    @BindView(R.id.view_start_sport_map)
    View view_start_sport_map;
    @BindView(R.id.mv_start_sport_google)
    MapView mv_start_sport_google;
    @BindView(R.id.fl_start_sporting)
    FrameLayout fl_start_sporting;
    @BindView(R.id.tv_start_sport_map_km)
    TextView tv_start_sport_map_km;
    @BindView(R.id.tv_start_sport_map_distance_unit)
    TextView tv_start_sport_map_distance_unit;
    @BindView(R.id.tv_start_sport_map_duration)
    TextView tv_start_sport_map_duration;
    @BindView(R.id.tv_start_sport_map_speed)
    TextView tv_start_sport_map_speed;
    @BindView(R.id.tv_start_sport_map_heart_rate)
    TextView tv_start_sport_map_heart_rate;

    @NonNull
    @Override
    public String getFragmentName()
    {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // Without arguments sportType keeps its default of 0.
        if (bundle != null)
        {
            sportType = bundle.getInt("sport_type");
        }
        //需要GPS数据的运动类型单独处理
        isGPSSportData = (sportType == 2
                || sportType == 5
                || sportType == 7 || sportType == 15);
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_start_run, container, false);
    }

    @Override
    protected void initUI()
    {
        sportActivity = (SportActivity) getActivity();
        setToolbarVisibility(false);//隐藏title
        if (sportActivity != null && !sportActivity.isFinishing())
        {
            sportActivity.initToolbar(rl_start_sport_head);
        }
        view_start_sport_pause.setOnLongPressButtonListener(this);
        view_start_sport_stop.setOnLongPressButtonListener(this);
    }

    @Override
    protected void initData()
    {
        String[] stringArray = getResources().getStringArray(R.array.SportType);
        // Sport types start at 1, so type 2 reads the second entry of the SportType array.
        tv_start_sport_type.setText(stringArray[sportType - 1]);
        //倒计时
        getPresenter().startCountDownTime();
        // The countdown is started before the map is set up, so the map is built while the
        // countdown runs.
        if (isGPSSportData)
        {
            initMap();
        } else
        { //隐藏GPS布局
            tv_start_sport_gps.setVisibility(View.GONE);
            iv_start_sport_map.setVisibility(View.GONE);
        }

        // Unit 0 selects kilometres and any other value miles; the same label goes to the normal
        // panel and the map panel.
        String sportUnit = getPresenter().getDistanceUnit() == 0 ? getString(R.string.unit_km) : getString(R.string.mile);
        tv_start_sport_distance_unit.setText(sportUnit);
        tv_start_sport_map_distance_unit.setText(sportUnit);
    }

    /**
     * Called from initData only when isGPSSportData is true.
     */
    protected abstract void initMap();

    @Override
    public void onResume()
    {
        super.onResume();
        //保持屏幕常亮
        if (PrefUtil.getIntValue(getContext(), "SCREEN_LIGHT", 0) == 1)
        {
            // The keep-screen-on flag is added only when the SCREEN_LIGHT preference is 1.
            sportActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Raised on every resume and cleared in onDestroyView.
        ActivityManager.getInstance().setSporting(true);
    }

    //-------------倒计时
    @Override
    public void showGpsAccuracyStatus(int accuracy)
    {
        // Accuracy -1, 0 and 1 select one of three icons; any other value leaves the icon already
        // shown unchanged.
        int icon = 0;
        if (accuracy == -1)
        {
            icon = R.mipmap.ic_gps_one;
        } else if (accuracy == 0)
        {
            icon = R.mipmap.ic_gps_two;
        } else if (accuracy == 1)
        {
            icon = R.mipmap.ic_gps_three;
        }
        if (icon != 0)
        {
            Drawable img = getResources().getDrawable(icon);
            // setCompoundDrawables draws the drawable with its own bounds, so they must be set
            // here or the icon would not appear.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tv_start_sport_gps.setCompoundDrawables(null, null, null, img);
        }
    }

    @Override
    public void showCountDownTime(int countDownTime)
    {
        // -1 ends the countdown and shows the sport layout, 0 shows "GO", and any other value is
        // shown as the number itself.
        if (countDownTime == -1)
        {
            //倒计时结束,显示背景,隐藏倒计时
            tv_start_sport_count_down.setVisibility(View.GONE);
            view_start_sport.setVisibility(View.VISIBLE);
        } else if (countDownTime == 0)
        {
            tv_start_sport_count_down.setText("GO");
        } else
        {
            tv_start_sport_count_down.setText(String.valueOf(countDownTime));
        }
    }

    //----------运动数据
    @Override
    public void showSportTiming(int second)
    {
        // Splits seconds into zero-padded hours, minutes and seconds, e.g. 3725 gives hour 1,
        // minute 62 - 60 = 2, sec 3725 - 120 - 3600 = 5, shown as "01:02:05"; 100 hours or more
        // print three hour digits.
        StringBuilder stringBuffer = new StringBuilder();
        int hour = second / 60 / 60;
        if (hour < 10)
        {
            stringBuffer.append("0");
        }
        stringBuffer.append(hour);
        stringBuffer.append(":");
        int minute = second / 60 - hour * 60;
        if (minute < 10)
        {
            stringBuffer.append("0");
        }
        stringBuffer.append(minute);
        stringBuffer.append(":");
        int sec = second - minute * 60 - hour * 60 * 60;
        if (sec < 10)
        {
            stringBuffer.append("0");
        }
        stringBuffer.append(sec);
        tv_start_sport_duration.setText(stringBuffer.toString());
        tv_start_sport_map_duration.setText(stringBuffer.toString());
    }

    @Override
    public void showSportData(String distance, String speed)
    {
        // Both panels get the same strings so the map overlay stays in step with the main screen.
        tv_start_sport_km.setText(distance);
        tv_start_sport_speed.setText(speed);
        tv_start_sport_map_km.setText(distance);
        tv_start_sport_map_speed.setText(speed);
    }

    @OnClick({R.id.iv_start_sport_map, R.id.iv_start_sport_continue, R.id.iv_start_sport_close})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_start_sport_map://地图
                // When a check fails, a permission request or settings dialog is started instead;
                // after that the user has to tap the map button again to open the overlay.
                if (checkGPS())
                {
                    sportActivity.setStatusBarColor(true);
                    view_start_sport_map.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_start_sport_close:
                // Closing the overlay restores the toolbar through the argument-less initToolbar,
                // in contrast to initUI's call.
                sportActivity.initToolbar();
                view_start_sport_map.setVisibility(View.GONE);
                break;
            case R.id.iv_start_sport_continue://继续运动
                // The presenter resumes first, then the view swaps the panels itself; the
                // presenter is not relied on to call showContinueMotion.
                getPresenter().continueMotion();
                showContinueMotion();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLongPressEnd(View view)
    {
        switch (view.getId())
        {
            // Pause and stop are long-press buttons, so they act only when the press ends, not on
            // a tap.
            case R.id.view_start_sport_pause://暂停运动
                getPresenter().pauseMotion();//暂停运动
                showPauseSport();
                break;
            case R.id.view_start_sport_stop://停止运动
                // A short session asks the user: the first callback resumes the workout and swaps
                // the panels back, the second stops it anyway.
                if (getPresenter().isDistanceTooShort())
                {
                    //运动距离过短，不便保存
                    ConfirmDialog.showDistanceTooShortDialog(sportActivity, () -> {
                        getPresenter().continueMotion();
                        showContinueMotion();
                    }, () -> getPresenter().stopMotion());
                } else
                {
                    getPresenter().stopMotion();//停止运动
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showRealHeartRate(int heartRate)
    {
        tv_start_sport_heart_rate.setText(String.valueOf(heartRate));
        tv_start_sport_map_heart_rate.setText(String.valueOf(heartRate));
    }

    @Override
    public void showPauseSport()
    {
        // Pausing closes an open map overlay and restores the toolbar before the continue panel is
        // shown.
        if (view_start_sport_map.getVisibility() == View.VISIBLE)
        {
            sportActivity.initToolbar();
            view_start_sport_map.setVisibility(View.GONE);
        }
        linear_start_sport_pause.setVisibility(View.GONE);
        linear_start_sport_continue.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContinueMotion()
    {
        linear_start_sport_pause.setVisibility(View.VISIBLE);
        linear_start_sport_continue.setVisibility(View.GONE);
    }

    @Override
    public void showSportEnd(SportModeInfo sportModeInfo)
    {
        // The finished record is passed as the "sport_mode_info" argument to a
        // SportDetailsGaoDeFragment, whatever map flavour this screen uses, and added to the
        // activity's fragment container.
        SportDetailsFragment<SportDetailsGaoDePresenter> sportDetailsFragment = new SportDetailsGaoDeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("sport_mode_info", sportModeInfo);
        sportDetailsFragment.setArguments(bundle);
        readyGoAdd(sportActivity.getFragmentId(), this, sportDetailsFragment);
    }

    @Override
    public void closeMap()
    {
        sportActivity.initToolbar();
        view_start_sport_map.setVisibility(View.GONE);
    }

    @Override
    public void finishPage()
    {
        onBackPressed();
    }


    /**
     * Goes through three gates in order: coarse and fine location permission, activity recognition
     * on Android 10 and later, then the system location setting. Each failing gate starts an
     * asynchronous request and returns false; true means all three passed.
     */
    private boolean checkGPS()
    {
        if (!isRegisterGPSPermissions())
        {
            String[] strings = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            PermissionsUtil.requestPermissions(this, onGPSRequestListener, strings);
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !PermissionsUtil.isPermissions(this, Manifest.permission.ACTIVITY_RECOGNITION))
        {
            //对于Android Q人体数据单独处理
            PermissionsUtil.requestPermissions(this, onGPSRequestListener, Manifest.permission.ACTIVITY_RECOGNITION);
            return false;
        }
        if (!Utils.isOpenGPS(sportActivity))
        {
            openGPS();
            return false;
        }
        return true;
    }

    /**
     * onGranted runs checkGPS again so the chain moves on to the next gate; a permanent denial
     * only shows a hint dialog, and a plain refusal stops the chain.
     */
    private PermissionsUtil.OnRequestListener onGPSRequestListener = new PermissionsUtil.OnRequestListener()
    {
        @Override
        public void onGranted()
        {
            checkGPS();
        }

        @Override
        public void onNoLongerAsk()
        {
            String hint = getString(R.string.permissions_gps);
            BaseDialog.showPermissionsHintDialog(sportActivity, hint);
        }

        @Override
        public void onRefuse()
        {
            //没处理
        }
    };

    private boolean isRegisterGPSPermissions()
    {
        // True only when both location permissions are granted.
        return PermissionsUtil.isPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void openGPS()
    {
        String message = getString(R.string.dialog_search_device_open_gps_message);
        // Confirming opens the system location settings with request code 2; cancel has no
        // listener and just closes the dialog.
        BaseDialog.secondLevelConfirmDialog(sportActivity, "", message, R.string.open_immediately, R.string.cancel, (dialog, which) -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 2);
        }, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored: the check runs again because the only way to know whether
        // location was turned on is to look again.
        switch (requestCode)
        {
            case 2:
                checkGPS();
                break;
            case 3:
                checkGPS();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView()
    {
        // Pairs with onResume: the sporting flag is cleared and the presenter closed once the view
        // is gone.
        super.onDestroyView();
        ActivityManager.getInstance().setSporting(false);
        getPresenter().close();
    }
}
