/*
 * Hosts the app's four main pages (health, sport, device, mine) in a view pager and runs the
 * startup permission chain. initUI adds the pages to the adapter one at a time, 100 ms apart, so
 * tab clicks and page lookups must cope with a shorter list for a moment. When a device MAC is
 * stored, initData asks for notification-listener access. checkPhone then works through the phone
 * and SMS permissions and hands off to checkGPS, which covers location, activity recognition and
 * the GPS switch before starting location on any SportFragment page. It also shows app and
 * firmware update dialogs, never both at once, and remembers versions the user declined.
 */
package com.braviza.vfitpro.ui.module.main;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.entity.AppVersionInfo;
import com.braviza.vfitpro.entity.device.HardwareVersion;
import com.braviza.vfitpro.jl.bluetooth.BluetoothHelper;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.service.NewsNotificationListenerService;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.ui.base.view.BaseFragment;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceFragment;
import com.braviza.vfitpro.ui.module.main.device.update.HardwareUpdateFragment;
import com.braviza.vfitpro.ui.module.main.health.HealthFragment;
import com.braviza.vfitpro.ui.module.main.mine.MineFragment;
import com.braviza.vfitpro.ui.module.main.sport.SportFragment;
import com.braviza.vfitpro.ui.module.main.sport.SportGaoDeFragment;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.utils.PermissionsUtil;
import com.braviza.vfitpro.utils.Utils;
import com.braviza.vfitpro.views.MyViewPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseImmersiveActivity<MainPresenter> {

    /**
     * Page indexes follow the list order in initUI: 0 health, 1 sport, 2 device, 3 mine.
     */
    @BindView(R.id.vp_main)
    MyViewPage vp_main;
    @BindView(R.id.rb_main_health)
    RadioButton rbMainHealth;

    /**
     * Starts empty and grows as initUI's runnable adds pages, so getListFragment().size() moves
     * from 0 to 4 during startup.
     */
    private MainFragmentPageAdapter fragmentPageAdapter;
    /**
     * Time in ms of the last back press that showed the quit toast. It is 0 until then, so the
     * first press always toasts.
     */
    private long firstPressedTime;
    private boolean isLogin;
    /**
     * Shared by the notification, GPS and permission-hint dialogs; only the latest one is held, so
     * onDestroy can dismiss only that one.
     */
    private Dialog dialog;
    private Dialog appUploadDialog;
    private Dialog deviceUploadDialog;
    /**
     * Set once the user confirms the phone explanation dialog, so re-entering checkPhone goes on
     * to the system requests instead of explaining again.
     */
    private boolean isPhonePermission;
    /**
     * The same flag for the location explanation; checkGPS and checkGPSStorage share it.
     */
    private boolean isGpsPermission;
    /**
     * Set when the user is sent to notification-access settings; onResume reads and clears it to
     * continue the chain.
     */
    private boolean isGoNotification;
    /**
     * True between onResume and onPause; isShow reports false outside that window.
     */
    private boolean isActivityShow;
    /**
     * Created during field init on the main thread, so it posts to the main looper. Both the
     * staged page adding and onDestroy's cleanup use it.
     */
    private Handler handler = new Handler();

    @NonNull
    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initUI() {
        super.initUI();

        SportGaoDeFragment sportFragment = new SportGaoDeFragment();
        // This order fixes each page's pager index, which onClick's size checks and
        // onLocationChanged's cast to page 0 rely on.
        List<BaseImmersiveFragment> listFragment = new ArrayList<>(Arrays.asList(new HealthFragment(),
                sportFragment, new DeviceFragment(), new MineFragment()));
        fragmentPageAdapter = new MainFragmentPageAdapter(getSupportFragmentManager());
        // A limit of 4 keeps all four pages attached, so switching tabs hides and shows them
        // through onHiddenChanged instead of rebuilding them.
        vp_main.setOffscreenPageLimit(4);
        vp_main.setAdapter(fragmentPageAdapter);
        // Adds one page per run: the first on the next loop turn, then one every 100 ms. All four
        // are present about 300 ms after the first add.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Once every page is added, the runnable clears this handler's queue and stops
                // posting itself.
                if (listFragment.isEmpty()) {
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
                fragmentPageAdapter.addFragment(listFragment.get(0));
                listFragment.remove(0);
                handler.postDelayed(this, 100);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng",
                UMConfigure.DEVICE_TYPE_PHONE, "");

        // With no extras, isLogin stays false.
        if (getIntent().getExtras() != null) isLogin = getIntent().getExtras().getBoolean("is_login");
        // With no stored device MAC, the whole notification and permission chain is skipped.
        if (TextUtils.isEmpty(DeviceManager.getInstance().getDeviceMac())) return;
        if (!Utils.isNotificationListenersEnabled(this)) {
            // Confirming opens the notification-access settings and sets isGoNotification, so the
            // chain resumes in onResume. Cancelling goes straight to checkPhone.
            dialog = BaseDialog.secondLevelConfirmDialog(this,
                    getString(R.string.dialog_notification_title),
                    getString(R.string.dialog_notification_message),
                    R.string.confirm, R.string.cancel,
                    (dialog, which) -> {
                        Utils.readGoNotificationAccessSetting(this);
                        isGoNotification = true;
                    }, (dialog, which) -> checkPhone());
        } else {
            // Access is already granted, so the listener service is toggled and the chain moves
            // on.
            Utils.toggleNotificationListenerService(this, NewsNotificationListenerService.class);
            checkPhone();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityShow = true;
        // On return from notification settings, the chain resumes once, and only if a device is
        // still stored.
        if (isGoNotification) {
            isGoNotification = false;
            if (!TextUtils.isEmpty(DeviceManager.getInstance().getDeviceMac())) checkPhone();
        }
        List<Fragment> listFragment = fragmentPageAdapter.getListFragment();
        // Skipped while no page has been added yet, because get() on the empty list would throw.
        if (!listFragment.isEmpty())
            listFragment.get(vp_main.getCurrentItem()).onHiddenChanged(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityShow = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops any pending staged page add if the activity ends before all pages are in.
        handler.removeCallbacksAndMessages(null);

        MobclickAgent.onKillProcess(this);
        // Dialogs still on screen are dismissed so none outlives the activity's window.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (appUploadDialog != null && appUploadDialog.isShowing()) appUploadDialog.dismiss();
        if (deviceUploadDialog != null && deviceUploadDialog.isShowing()) deviceUploadDialog.dismiss();
    }

    @OnClick({R.id.rb_main_sport, R.id.rb_main_device, R.id.rb_main_health, R.id.rb_main_mine})
    public void onClick(View view) {
        // Hides the current page before switching. The pager keeps every page attached, so
        // visibility is signalled through onHiddenChanged.
        int currentIndex = vp_main.getCurrentItem();
        List<Fragment> listFragment = fragmentPageAdapter.getListFragment();
        listFragment.get(currentIndex).onHiddenChanged(true);
        switch (view.getId()) {
            case R.id.rb_main_health:
                vp_main.setCurrentItem(0);
                break;
            case R.id.rb_main_sport:
                // The sport page exists only once at least 2 pages are added. Until then the radio
                // selection goes back to health and the pager does not move.
                if (listFragment.size() < 2) {
                    rbMainHealth.setChecked(true);
                    return;
                }
                vp_main.setCurrentItem(1);
                break;
            case R.id.rb_main_device:
                if (listFragment.size() < 3) {
                    rbMainHealth.setChecked(true);
                    return;
                }
                vp_main.setCurrentItem(2);
                break;
            case R.id.rb_main_mine:
                if (listFragment.size() < 4) {
                    rbMainHealth.setChecked(true);
                    return;
                }
                vp_main.setCurrentItem(3);
                break;
        }
        // Shows whichever page is now current.
        listFragment.get(vp_main.getCurrentItem()).onHiddenChanged(false);
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits. For example, a toast at t followed by a press at
        // t+1500 exits, while a press at t+2500 toasts again and restarts the window.
        if ((System.currentTimeMillis() - firstPressedTime) < 2000) {
            BluetoothDevice device = getDevice();
            if (device != null) {
                // JL devices disconnect through BluetoothHelper; all others go through BleManager.
                if (isJLDevice()) {
                    BluetoothHelper.getInstance().disconnectDevice(device);
                } else {
                    BleManager.getInstance().disconnect(device);
                }
            }
            // Sends the task to the background instead of finishing. With false, this works only
            // when this activity is the task root.
            moveTaskToBack(false);
        } else {
            showShortToast(R.string.toast_app_quit);
            firstPressedTime = System.currentTimeMillis();
        }
    }

    private BluetoothDevice getDevice() {
        return getPresenter().getDevice();
    }

    private boolean isJLDevice() {
        return HaiFitApplication.getAppInstance().isJLDevice();
    }

    /**
     * Compares by identity with the page at the pager's current index, and returns false whenever
     * the activity is not resumed.
     */
    public boolean isShow(BaseImmersiveFragment fragment) {
        if (!isActivityShow) return false;
        int currentIndex = vp_main.getCurrentItem();
        return fragment == fragmentPageAdapter.getListFragment().get(currentIndex);
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    /**
     * Shows the firmware dialog once per version. Cancelling stores that version, so it is not
     * offered again until a different version arrives. Update opens DeviceActivity with the
     * hardware update fragment's name.
     */
    public void showDeviceNewVersionDialog(HardwareVersion hardwareVersion) {
        // APP版本更新弹窗显示 则不显示
        if (appUploadDialog != null && appUploadDialog.isShowing()) return;
        // 设备固件更新弹窗显示 则不显示
        if (deviceUploadDialog != null && deviceUploadDialog.isShowing()) return;
        // 检查设备是否连接
        if (!getPresenter().isConnectDevice()) return;
        // 解析版本信息
        String version = hardwareVersion.getVersion();
        // 之前缓存的版本跟当前版本对比
        if (version.equals(DeviceManager.getInstance().getDeviceVersion())) return;
        // 弹窗
        deviceUploadDialog = BaseDialog.showDeviceUpdateDialog(this, version, new BaseDialog.OnUpdateListener() {
            @Override
            public void onUpdate() {
                Bundle bundle = new Bundle();
                bundle.putString("fragment_name", HardwareUpdateFragment.class.getSimpleName());
                readyGo(DeviceActivity.class, bundle);
            }

            @Override
            public void onCancel() {
                // 缓存当前版本
                DeviceManager.getInstance().setDeviceVersion(version);
            }
        });
    }

    /**
     * showHint marks a manual check, which skips the "already shown" test. Flag 1 also skips it,
     * so a forced update always shows.
     */
    public void showAppNewVersionDialog(AppVersionInfo appVersionInfo, boolean showHint) {
        int flag = appVersionInfo.getFlag();// 1：强制升级 2：按天提示升级 3：提示一次 升级
        String uploadVersion = null;
        String uploadDate = null;
        // 检查更新进行判断是否已提示过该版本 手动更新不进行判断
        if (!showHint && flag != 1) {
            // The cache holds the version, a space, and the day in yyyy-MM-dd, as written by
            // onCancel below.
            String cacheAppVersion = UserManager.getInstance().getAppVersion();
            if (!TextUtils.isEmpty(cacheAppVersion)) {
                String[] split = cacheAppVersion.split(" ");
                uploadVersion = split[0];
                uploadDate = split[1];
            }
            if (flag == 3 && appVersionInfo.getVersion().equals(uploadVersion)) return;
            // Flag 2 suppresses the dialog only for the same version on the same day, so it shows
            // again the next day. Flag 3 suppresses that version for good once declined.
            if (flag == 2 && appVersionInfo.getVersion().equals(uploadVersion) &&
                    DateUtils.getCurrentDate("yyyy-MM-dd").equals(uploadDate)) return;
        }
        // 是否强制更新
        boolean isForceUpdate = flag == 1;
        // 设备固件更新弹窗显示 则关闭
        if (deviceUploadDialog != null && deviceUploadDialog.isShowing()) deviceUploadDialog.dismiss();
        // The firmware dialog is closed first, so the app update takes priority. The forced flag
        // is passed into the dialog.
        appUploadDialog = BaseDialog.showAppUpdateDialog(this, appVersionInfo.getVersion(),
                appVersionInfo.getDescribe(), isForceUpdate, new BaseDialog.OnUpdateListener() {
                    @Override
                    public void onUpdate() {
                        // From API 26, installing an APK needs the unknown-sources grant. Without
                        // it, settings open with request code 7 and the download does not start;
                        // the user must tap update again.
                        if (android.os.Build.VERSION.SDK_INT >= 26) {
                            // 适配安卓8.0 安装来自未知来源的应用
                            boolean b = getPackageManager().canRequestPackageInstalls();
                            if (!b) {
                                // 跳转到设置-允许安装未知来源-页面
                                Uri packageURI = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                startActivityForResult(intent, 7);
                                return;
                            }
                        }
                        // 不需要强制升级的情况下
                        if (flag != 1) appUploadDialog.dismiss();
                        getPresenter().startDownLoad(appVersionInfo.getInstallLocation());
                    }

                    @Override
                    public void onCancel() {
                        // Stored so the checks at the top of this method can match it later.
                        String record = appVersionInfo.getVersion() + " " +
                                DateUtils.getCurrentDate("yyyy-MM-dd");
                        UserManager.getInstance().setAppVersion(record);
                    }
                });
    }

    /**
     * Each pass handles the first missing group and returns. Granting re-enters through
     * onPhoneStateRequestListener to check the next group, while refusal skips ahead to checkGPS.
     * With everything granted, it falls through to checkGPS.
     */
    private void checkPhone() {
        // The explanation dialog appears once, and only when a call-log or SMS permission is
        // missing. Confirming sets the flag and re-enters.
        if (!isPhonePermission && !PermissionsUtil.isPermissions(this,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS)) {
            // 没有权限 进行提示
            BaseDialog.secondLevelHintDialog(this, getString(R.string.dialog_location_permission_hint_title),
                    getString(R.string.dialog_phone_permission_hint_message), getString(R.string.confirm), (dialog, which) -> {
                        isPhonePermission = true;
                        checkPhone();
                    });
            return;
        }
        // 检查权限
        if (!PermissionsUtil.isPermissions(this, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS)) {
            // 注册权限
            PermissionsUtil.requestPermissions(this, onPhoneStateRequestListener, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
            return;
        }
        // 检查权限
        if (android.os.Build.VERSION.SDK_INT >= 26 &&
                !PermissionsUtil.isPermissions(this, Manifest.permission.ANSWER_PHONE_CALLS)) {
            // 注册权限
            PermissionsUtil.requestPermissions(this, onPhoneStateRequestListener, Manifest.permission.ANSWER_PHONE_CALLS);
            return;
        }
        // 检查权限
        if (!PermissionsUtil.isPermissions(this, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS)) {
            // 注册权限
            PermissionsUtil.requestPermissions(this, onPhoneStateRequestListener, Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.READ_SMS);
            return;
        }
        checkGPS();
    }

    /**
     * Results come back through onGPSRequestListener. A grant re-enters, a refusal ends the chain,
     * and "don't ask again" shows a hint. Passing every step starts location on each SportFragment
     * page already added to the adapter.
     */
    public void checkGPS() {
        if (!isGpsPermission && !isRegisterGpsBodyPermissions()) {
            // 没有权限 进行提示
            BaseDialog.secondLevelHintDialog(this, getString(R.string.dialog_location_permission_hint_title),
                    getString(R.string.dialog_gps_permission_hint_message), getString(R.string.confirm), (dialog, which) -> {
                        isGpsPermission = true;
                        checkGPS();
                    });
            return;
        }
        // 检查权限
        if (!isRegisterGPSPermissions()) {
            // 是否授予定位权限
            String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            // 注册权限
            PermissionsUtil.requestPermissions(this, onGPSRequestListener, permissions);
            return;
        }
        // 检查活动识别权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                !PermissionsUtil.isPermissions(this, Manifest.permission.ACTIVITY_RECOGNITION)) {
            // 注册权限
            PermissionsUtil.requestPermissions(this, onGPSRequestListener, Manifest.permission.ACTIVITY_RECOGNITION);
            return;
        }
        // 是否打开定位功能
        if (!Utils.isOpenGPS(this)) {
            // 弹窗提示开启GPS功能
            openGPS();
            return;
        }
        // 开始获取定位
        List<Fragment> listFragment = fragmentPageAdapter.getListFragment();
        for (Fragment fragment : listFragment) {
            if (fragment instanceof SportFragment) {
                ((SportFragment) fragment).startLocation();
            }
        }
    }

    /**
     * Differs from checkGPS only in the explanation test, which also requires
     * READ_EXTERNAL_STORAGE. Results go to onGPSRequestListener, so after a grant the chain
     * continues in checkGPS.
     */
    public void checkGPSStorage() {
        if (!isGpsPermission && !isRegisterGpsBodyStoragePermissions()) {
            // 没有权限 进行提示
            BaseDialog.secondLevelHintDialog(this, getString(R.string.dialog_location_permission_hint_title),
                    getString(R.string.dialog_gps_permission_hint_message), getString(R.string.confirm), (dialog, which) -> {
                        isGpsPermission = true;
                        checkGPSStorage();
                    });
            return;
        }
        // 检查权限
        if (!isRegisterGPSPermissions()) {
            // 是否授予定位权限
            String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            // 注册权限
            PermissionsUtil.requestPermissions(this, onGPSRequestListener, permissions);
            return;
        }
        // 检查活动识别权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                !PermissionsUtil.isPermissions(this, Manifest.permission.ACTIVITY_RECOGNITION)) {
            // 注册权限
            PermissionsUtil.requestPermissions(this, onGPSRequestListener, Manifest.permission.ACTIVITY_RECOGNITION);
            return;
        }
        // 是否打开定位功能
        if (!Utils.isOpenGPS(this)) {
            // 弹窗提示开启GPS功能
            openGPS();
            return;
        }
        // 开始获取定位
        List<Fragment> listFragment = fragmentPageAdapter.getListFragment();
        for (Fragment fragment : listFragment) {
            if (fragment instanceof SportFragment) {
                ((SportFragment) fragment).startLocation();
            }
        }
    }

    /**
     * Casts page 0, the HealthFragment added first in initUI.
     */
    public void onLocationChanged(AMapLocation aMapLocation) {
        Fragment fragment = fragmentPageAdapter.getItem(0);
        ((HealthFragment) fragment).onLocationChanged(aMapLocation);
    }

    /**
     * Checks only and never prompts. It needs both location permissions, activity recognition on Q
     * and above, and GPS switched on.
     */
    public boolean isStartLocation() {
        return isRegisterGPSPermissions() && isRegisterActivityRecognitionPermissions() &&
                Utils.isOpenGPS(this);
    }

    /**
     * 权限监听
     **/
    private PermissionsUtil.OnRequestListener onPhoneStateRequestListener = new PermissionsUtil.OnRequestListener() {
        @Override
        public void onGranted() {
            checkPhone();
        }

        @Override
        public void onRefuse() {
            checkGPS();
        }

        @Override
        public void onNoLongerAsk() {
            checkGPS();
        }
    };
    /**
     * A refusal does nothing, so the location chain stops until checkGPS is called again.
     */
    private PermissionsUtil.OnRequestListener onGPSRequestListener = new PermissionsUtil.OnRequestListener() {
        @Override
        public void onGranted() {
            checkGPS();
        }

        @Override
        public void onRefuse() {

        }

        @Override
        public void onNoLongerAsk() {
            String tip = getString(R.string.permissions_gps);
            // Held in the shared dialog field, replacing any earlier dialog reference.
            dialog = BaseDialog.showPermissionsHintDialog(MainActivity.this, tip);
        }
    };

    private boolean isRegisterGPSPermissions() {
        // Only true when both coarse and fine location are granted.
        return PermissionsUtil.isPermissions(this,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private boolean isRegisterActivityRecognitionPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return PermissionsUtil.isPermissions(this,
                    Manifest.permission.ACTIVITY_RECOGNITION);
        }
        // Below Q there is no such runtime permission, so the check passes.
        return true;
    }

    /**
     * Same set as isRegisterGpsBodyPermissions, plus READ_EXTERNAL_STORAGE.
     */
    private boolean isRegisterGpsBodyStoragePermissions() {
        // 是否授予定位权限
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        boolean isPermissions = PermissionsUtil.isPermissions(this, permissions);
        return isPermissions;
    }

    private boolean isRegisterGpsBodyPermissions() {
        // 是否授予定位权限
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION};
        }
        return PermissionsUtil.isPermissions(this, permissions);
    }

    private void openGPS() {
        // Empty title. Cancel has no listener, so declining ends the chain.
        dialog = BaseDialog.secondLevelConfirmDialog(this, "",
                getString(R.string.dialog_search_device_open_gps_message),
                R.string.open_immediately, R.string.cancel,
                (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 2);// 设置完成后返回到原来的界面
                }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2 and 3 both re-run checkGPS. Code 7 only logs; the download is not restarted
        // automatically.
        switch (requestCode) {
            case 2:
                checkGPS();
                break;
            case 3:
                checkGPS();
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    Logger.d("已允许安装未知来源权限");
                }
                break;
        }
    }

    @Override
    public void onApiRequestFail(int code, boolean show) {
        // On CODE_SESSION_ENDED, pending requests are cancelled in every tab before the base
        // handling runs.
        // The instanceof test checks BaseFragment but casts to BaseImmersiveFragment.
        if (code == CODE_SESSION_ENDED) {
            List<Fragment> listFragment = fragmentPageAdapter.getListFragment();
            for (Fragment fragment : listFragment) {
                // 取消所有请求
                if (fragment instanceof BaseFragment) {
                    ((BaseImmersiveFragment) fragment).getPresenter().cancelRequest();
                }
            }
        }
        super.onApiRequestFail(code, show);
    }

    /**
     * The same notification step as initData, callable later. It does nothing while no device MAC
     * is stored.
     */
    public void checkNotification() {
        if (TextUtils.isEmpty(DeviceManager.getInstance().getDeviceMac())) return;
        if (!Utils.isNotificationListenersEnabled(this)) {
            dialog = BaseDialog.secondLevelConfirmDialog(this,
                    getString(R.string.dialog_notification_title),
                    getString(R.string.dialog_notification_message),
                    R.string.confirm, R.string.cancel,
                    (dialog, which) -> {
                        Utils.readGoNotificationAccessSetting(this);
                        isGoNotification = true;
                    }, (dialog, which) -> checkPhone());
        } else {
            Utils.toggleNotificationListenerService(this, NewsNotificationListenerService.class);
            checkPhone();
        }
    }
}
