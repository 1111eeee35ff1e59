/*
 * Runs a blood-pressure calibration session against a watch and the calibration server. The user
 * first logs in: cached user info is used if present, otherwise it is fetched. The user then
 * starts a run and the wave is drawn while a two-minute timer counts. When the device reports
 * enough data, the run is stopped and the user enters a reference systolic and diastolic reading.
 * That reading is committed with the run's start and end times. After a successful commit the
 * fragment reads back the stored coId, asks the device whether it needs new data, and pushes the
 * cached coData if it does. Every server callback packs an Object[] {result, payload} into a
 * Handler message, so most view work happens in handleMessage.
 */
package com.braviza.vfitpro.ui.module.main.device.bloodpressure;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.eventbus.CalibrateStatusEvent;
import com.braviza.vfitpro.eventbus.CalibrateWaveEvent;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.utils.Utils;
import com.braviza.vfitpro.views.WaveByEraseView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 血压校准
 *
 * [开始校准页面] 开始/停止校准，采集时间 2min，校准波形在界面上显示
 * 校准数据达到标准后弹出输入框，通过 commitCalibrateParams 提交参数到服务器
 */
public class BloodPressureCalibrateFragment extends BaseImmersiveFragment<BloodPressureCalibratePresenter> implements
        BloodPressureCalibrateContract.IBloodPressureCalibrateView, Handler.Callback,
        BloodPressureCalibrateContract.BloodPressureCalibrateParamsCommitListener,
        BloodPressureCalibrateContract.BloodPressureServerLoginListener,
        BloodPressureCalibrateContract.OnCalibrateParamsReadListener,
        BloodPressureCalibrateContract.OnCalibrateParamsDeleteListener
{
    /**
     * Shows the elapsed run time as m:ss, e.g. "1:15".
     */
    @BindView(R.id.blood_pressure_calibrate_time)
    TextView tvTime;
    @BindView(R.id.start_stop_calibrate)
    Button mStartStopCalibrate;
    @BindView(R.id.bp_view)
    WaveByEraseView waveView;
    @BindView(R.id.blood_pressure_calibrate_prompt_container)
    LinearLayout mCalibratePromptContainer;
    @BindView(R.id.blood_pressure_calibrate_container)
    RelativeLayout mCalibrateContainer;
    @BindView(R.id.blood_pressure_calibrate_progress)
    ProgressBar mCalibrateProgress;

    /**
     * Counts the seconds in the current run. It goes up by one per HANDLE_TICK and is clamped at
     * 120 when the window ends.
     */
    private int timeCount = 0;
    /**
     * Single-thread scheduler that posts HANDLE_TICK once a second. After it has been shut down it
     * is replaced rather than reused, because a shut-down executor takes no new tasks.
     */
    private ScheduledExecutorService service;
    /**
     * Set when the device reports enough data. Cleared at each start and after a successful
     * commit. If it is still false at time-up, the run is reported as failed.
     */
    private boolean commitConditionReached;

    /**
     * Created in initData with this fragment as its callback, so every posted result and tick
     * lands in handleMessage on the thread that ran initData.
     */
    private Handler mHandler;
    /**
     * Message codes only need to be distinct from each other; handleMessage switches on them.
     */
    private static final int HANDLE_TICK = 100;
    private static final int HANDLE_CALIBRATE_LOGIN_RESULT = 200;
    private static final int HANDLE_CALIBRATE_START_RESULT = 300;
    private static final int HANDLE_USER_INFO_QUERY_RESULT = 400;
    private static final int HANDLE_CALIBRATE_COMMIT_RESULT = 500;
    private static final int HANDLE_CALIBRATE_QUERY_RESULT = 600;
    private static final int HANDLE_CALIBRATE_DELETE_RESULT = 700;
    private static final int HANDLE_CALIBRATE_DOWNLOAD_RESULT = 800;
    private static final int HANDLE_CALIBRATE_PM_ENOUGH = 900;

    /**
     * The sampling window in milliseconds: 120 × 1000 = 120000, i.e. two minutes. It is compared
     * against timeCount × 1000.
     */
    private static final int DEFAULT_CALIBRATE_SCHEDULE_TIME = 120 * 1000;
    /**
     * The first element of every Object[] posted to the handler is one of these two values.
     */
    private static final int RESULT_FAIL = -1;
    private static final int RESULT_OK = 1;

    /**
     * Wall-clock milliseconds recorded when the device confirms start and stop. Both are sent with
     * the commit as the sampling window.
     */
    private long calibrateStartTime, calibrateEndTime;
    /**
     * True from a confirmed start until a confirmed stop, and also reset on login failure. It
     * gates wave drawing, the PM-enough dialog and the automatic stop in onStop.
     */
    private boolean calibrateStarted;
    /**
     * True when the last request sent to the device was a start, false when it was a stop.
     */
    private boolean startRequested;

    /**
     * Used only by the delete flow, separately from the base showLoading/dismissLoading indicator.
     */
    private Dialog mLoadingDialog;

    @Override
    public String getFragmentName() {
        return BloodPressureCalibrateFragment.class.getSimpleName();
    }

    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.blood_pressure_calibrate, container, false);
    }

    @Override
    protected BloodPressureCalibratePresenter initPresenter() {
        return new BloodPressureCalibratePresenter(this);
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void initData() {
        mHandler = new Handler(this);
        if (getActivity() != null) {
            ((DeviceActivity) getActivity()).setToolbarTitle(R.string.blood_pressure_calibrate_remind);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs in automatically only when the device is online and no calibration pid is cached.
        // When offline it only shows a toast.
        if (Utils.isNetConnect(getContext())) {
            if (UserManager.getInstance().getCalibratePid() == -1) {
                loginCalibrateServer();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_net_connection_remind, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.blood_pressure_calibrate_remind)
    public void readyForCalibrate() {
        if (getActivity() != null) {
            if (Utils.isNetConnect(getContext())) {
                if (UserManager.getInstance().getCalibratePid() == -1) {
                    loginCalibrateServer();
                } else {
                    mCalibratePromptContainer.setVisibility(View.GONE);
                    mCalibrateContainer.setVisibility(View.VISIBLE);
                    ((DeviceActivity) getActivity()).setToolbarTitle(R.string.blood_pressure_calibrate);
                }
            } else if (!calibrateStarted) {
                Toast.makeText(getContext(), R.string.no_net_connection_remind, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @OnClick(R.id.start_stop_calibrate)
    public void startOrStopCalibrate() {
        // The button label holds the start/stop state. It flips only when the device confirms,
        // so a second tap before confirmation sends another start.
        boolean startCalibrate = mStartStopCalibrate.getText().equals(getResources().getString(R.string.start_calibrate));
        // On the start path, an offline device or a missing pid returns before any device request
        // is sent. The login started here needs the user to tap again afterwards.
        if (startCalibrate) {
            commitConditionReached = false;
            if (Utils.isNetConnect(getContext())) {
                if (UserManager.getInstance().getCalibratePid() == -1) {
                    loginCalibrateServer();
                    return;
                } else {
                    // Zeroes the counter, progress and time text so the new run counts from 0:00.
                    reset();
                }
            }else {
                Toast.makeText(getContext(), R.string.no_net_connection_remind, Toast.LENGTH_SHORT).show();
                return;
            }
        }else {
            // The stop path cancels the timer and clears the wave straight away, without waiting
            // for the device to confirm.
            if (!service.isShutdown())
                service.shutdown();
            tvTime.setText("0:00");
            // Clears every queued message on this handler, both pending ticks and any pending
            // results.
            mHandler.removeCallbacksAndMessages(null);
            waveView.clearData();
            waveView.cleanCanvas();
        }
        // Records what was asked for, so HANDLE_CALIBRATE_PM_ENOUGH can tell a running start from
        // a stop that is already on its way.
        startRequested = startCalibrate;
        getPresenter().startOrStopCalibrate(startCalibrate);
    }

    @OnClick(R.id.query_device_calibrate_status)
    public void queryCalibrateStatus() {
        deleteCurrentUserCalibrateParams();
    }

    @Override
    public void onStartCalibrateSuccess() {
        // Reposts the confirmation so the label check and timer start happen in handleMessage.
        mHandler.obtainMessage(HANDLE_CALIBRATE_START_RESULT).sendToTarget();
    }

    /**
     * Creates the executor lazily. The first tick comes after 1 s and then every 1 s. The tick is
     * posted through the handler because it fires on the executor's thread.
     */
    private void startTimer() {
        if (service == null) {
            service = Executors.newScheduledThreadPool(1);
        }
        // A run of scheduleAtFixedRate that throws would suppress all later runs, so any failure
        // to post is caught and logged.
        service.scheduleAtFixedRate(() -> {
            try {
                mHandler.sendEmptyMessage(HANDLE_TICK);
            } catch (Exception e) {
                Log.e("cjc", "BloodPressureCalibrateFragment startTimer Exception : " + e);
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLE_TICK:
                // A tick that arrives after the fragment is detached is dropped without advancing
                // the count.
                if (!isAdded()) break;
                timeCount++;
                boolean timeUp = false;
                // At the 120th tick, 120 × 1000 >= 120000, so the count is clamped, the executor
                // is shut down and the run ends showing 2:00.
                if (timeCount * 1000 >= DEFAULT_CALIBRATE_SCHEDULE_TIME) {
                    timeCount = 120;
                    service.shutdown();
                    timeUp = true;
                }
                //根据时间计算进度条进度
                int progress = timeCount * 1000 * mCalibrateProgress.getMax() / DEFAULT_CALIBRATE_SCHEDULE_TIME;
                // Maps seconds to the bar's range. For example, with a max of 100 and 30 s: 30 ×
                // 1000 × 100 / 120000 = 25.
                mCalibrateProgress.setProgress(progress);
                // For example, 75 s gives minute 1 and second 15, shown as "1:15". 5 s gives
                // "0:05", padded by secondStr.
                int minute = timeCount / 60;
                int second = timeCount % 60;
                String secondStr = second >= 10 ? second + "" : ("0" + second);
                StringBuilder time = new StringBuilder();
                if (minute > 0) {
                    time.append(minute)
                            .append(":")
                            .append(secondStr);
                    tvTime.setText(time.toString());
                } else {
                    time.append("0:").append(secondStr);
                    tvTime.setText(time.toString());
                }

                // The label still reads stop here, so startOrStopCalibrate takes the stop path and
                // sends a stop to the device.
                if (timeUp) {
                    startOrStopCalibrate();  //所有采集时间到
                    if (!commitConditionReached)  //采集时间内未达到提交条件
                        Toast.makeText(getContext(), R.string.calibrate_fail_with_no_enough_pm, Toast.LENGTH_SHORT).show();
                }
                break;

            // On success it logs in only if no pid is cached. On failure the Integer code at index
            // 1 is appended to the message.
            case HANDLE_USER_INFO_QUERY_RESULT:
                if (isAdded()) {
                    Object[] objects = (Object[]) msg.obj;
                    int result = (int) objects[0];
                    if (result == RESULT_OK) {
                        if (UserManager.getInstance().getCalibratePid() == -1) {
                            if (Utils.isNetConnect(getActivity())) {
                                showLoading(R.string.blood_pressure_server_logging);
                                getPresenter().loginBloodPressureServer(this);
                            } else {
                                Toast.makeText(getContext(), getResources().getString(R.string.blood_pressure_server_login_fail) +
                                        getResources().getString(R.string.no_net_connection_remind), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else { //结果错误
                        int errorCode = (int) objects[1];
                        String errorMsg = getResources().getString(R.string.blood_pressure_server_login_fail_Of_get_user_info_fail) + errorCode;
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
                    }
                }
                break;

            // Success only shows a toast and sets the title. The container switch happens on the
            // next readyForCalibrate tap.
            case HANDLE_CALIBRATE_LOGIN_RESULT:
                if (isAdded()) {
                    Object[] objects = (Object[]) msg.obj;
                    int result = (int) objects[0];
                    if (result == RESULT_OK) {
                        Toast.makeText(getContext(), R.string.blood_pressure_server_login_success, Toast.LENGTH_LONG).show();
                        ((DeviceActivity) getActivity()).setToolbarTitle(R.string.blood_pressure_calibrate);

                    } else {
                        String errorMsg = (String) objects[1];
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
                        calibrateStarted = false;
                    }
                }
                break;

            case HANDLE_CALIBRATE_START_RESULT:
                if (isAdded()) {
                    // Command 138 carries no start/stop flag: the watch toggles on each one, so
                    // every confirmation flips the state. The label still shows the old state.
                    if (mStartStopCalibrate.getText().equals(getResources().getString(R.string.start_calibrate))) {
                        calibrateStarted = true;
                        calibrateStartTime = System.currentTimeMillis();
                        Toast.makeText(getContext(), R.string.start_calibrate_success, Toast.LENGTH_SHORT).show();
                        mStartStopCalibrate.setText(getResources().getString(R.string.stop_calibrate));
                    } else {
                        calibrateStarted = false;
                        calibrateEndTime = System.currentTimeMillis();
                        // The watch left calibration, so the timer stops too; its time-up would
                        // otherwise toggle the watch again.
                        if (service != null && !service.isShutdown())
                            service.shutdown();
                        mHandler.removeMessages(HANDLE_TICK);
                        Toast.makeText(getContext(), R.string.stop_calibrate_success, Toast.LENGTH_SHORT).show();
                        mStartStopCalibrate.setText(getResources().getString(R.string.start_calibrate));
                    }
                    // A shut-down executor is discarded and replaced before the timer restarts.
                    // The draw thread is started only once, while the draw flag is re-enabled on
                    // every start.
                    if (calibrateStarted) {
                        if (service == null)
                            startTimer();
                        else if (service.isShutdown()) {
                            service = null;
                            startTimer();
                        }
                        waveView.enableDrawFlag();
                        if (!waveView.isDrawThreadStarted())
                            waveView.startDrawWave();
                    }
                }

                break;
            // On failure the input dialog is shown again, so the user can resubmit with the same
            // window times. On success, when online, the stored parameters are read back.
            case HANDLE_CALIBRATE_COMMIT_RESULT:
                if (isAdded()) {
                    int result = (int) ((Object[]) msg.obj)[0];
                    if (result == RESULT_FAIL) {  //提交失败
                        String errorMsg = (String) ((Object[]) msg.obj)[1];
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
                        BaseDialog.showBloodPressureCalibrateInputDialog(getContext(), (systolic, diastolic) -> {/*校准输入参数回调*/
                            if (Utils.isNetConnect(getContext())) {
                                showLoading(R.string.blood_pressure_calibrate_submitting);
                                getPresenter().commitCalibrateParams(systolic, diastolic, calibrateStartTime, calibrateEndTime, this);
                            } else
                                Toast.makeText(getContext(),
                                        R.string.no_net_connection_remind, Toast.LENGTH_LONG).show();
                        });
                    } else {//已提交
                        if (Utils.isNetConnect(getContext())) {
                            queryCurrentUserCalibrateParams();
                        } else {
                            Toast.makeText(getContext(), R.string.query_calibration_fail_with_net_disconnected, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;

            // On success the coId is encoded into a device status query. The device's answer
            // arrives later in onCalibrateStatusRead.
            case HANDLE_CALIBRATE_QUERY_RESULT:
                if (isAdded()) {
                    int result = (int) ((Object[]) msg.obj)[0];
                    if (result == RESULT_FAIL) {
                        String errorMsg = (String) ((Object[]) msg.obj)[1];
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
                    } else {
                        // Index 1 holds coId, as packed in onCalibrateReadSuccess.
                        String coId = (String) ((Object[]) msg.obj)[1];
                        showLoading(R.string.query_device_calibrate_status);
                        getPresenter().queryDeviceCalibrateStatus(ProtocolAppToDevice.queryDeviceCalibrateStatus(coId));
                    }
                }
                break;

            // On success the cached coId and coData are cleared, so a later status "1" finds no
            // local data to push.
            case HANDLE_CALIBRATE_DELETE_RESULT:
                if (isAdded()) {
                    int result = (int) ((Object[]) msg.obj)[0];
                    if (result == RESULT_FAIL) {
                        String errorMsg = (String) ((Object[]) msg.obj)[1];
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
                    } else {
                        // On success the dialog is dismissed here. On failure
                        // onCalibrateDeleteFail has already dismissed it before posting.
                        if (mLoadingDialog != null) mLoadingDialog.dismiss();
                        UserManager.getInstance().setCoId("");
                        UserManager.getInstance().setCoData("");
                        Toast.makeText(getContext(), R.string.delete_calibrate_success, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Posted when the device has applied the pushed coData. It closes the loading
            // indicator that onCalibrateStatusRead opened.
            case HANDLE_CALIBRATE_DOWNLOAD_RESULT:
                if (isAdded()) {
                    dismissLoading();
                    Toast.makeText(getContext(),
                            getResources().getString(R.string.device_apply_co_data_success), Toast.LENGTH_SHORT).show();

                }
                break;
            // Skipped unless a start was both confirmed and the last request. A repeated report,
            // or one arriving after a stop was sent, therefore sends no further toggle.
            case HANDLE_CALIBRATE_PM_ENOUGH:
                //弹出校准输入框
                if (!calibrateStarted || !startRequested) break;

                // This sends the stop. calibrateEndTime is only set when the device confirms, so
                // the commit uses whatever end time is current when the user submits the dialog.
                startOrStopCalibrate();
                BaseDialog.showBloodPressureCalibrateInputDialog(getContext(), (systolic, diastolic) -> {/*校准输入参数回调*/
                    if (Utils.isNetConnect(getContext())) {
                        showLoading(R.string.blood_pressure_calibrate_submitting);
                        getPresenter().commitCalibrateParams(systolic, diastolic, calibrateStartTime, calibrateEndTime, this);
                    } else
                        Toast.makeText(getContext(),
                                R.string.no_net_connection_remind, Toast.LENGTH_LONG).show();
                });
                break;
        }
        // Returning false lets Handler fall through to its own handleMessage.
        return false;
    }

    @Override
    public void onCalibrateWaveRead(CalibrateWaveEvent event) {
        // Each wave byte is read as unsigned 0–255 through & 0xFF, e.g. byte -56 becomes 200. Data
        // that arrives while no run is confirmed is discarded.
        byte[] waveData = event.getWaveData();
        if (calibrateStarted) {
            for (byte waveDatum : waveData) {
                try {
                    waveView.putData(waveDatum & 0xFF);
                } catch (Exception e) {
                    Log.e("cjc", "BloodPressureCalibrateFragment onCalibrateWaveRead else get an exception : " + e);
                }
            }
        }
    }

    @Override
    public void onCalibratePmEnough() {
        // The flag is set even with no active run. Only the dialog message depends on
        // calibrateStarted.
        commitConditionReached = true;

        if (calibrateStarted) {  //校准进行中
            mHandler.obtainMessage(HANDLE_CALIBRATE_PM_ENOUGH).sendToTarget();  //pmsize到达临界值
        }

    }

    /**
     * Resets only the counter and display. The executor and the wave view are left as they are.
     */
    private void reset() {
        timeCount = 0;
        mCalibrateProgress.setProgress(0);
        tvTime.setText("0:00");
    }

    @Override
    public void onLoginSuccess() {
        dismissLoading();
        mHandler.obtainMessage(HANDLE_CALIBRATE_LOGIN_RESULT, new Object[]{RESULT_OK}).sendToTarget();
    }

    @Override
    public void onLoginFail(String errorMsg, int code) {
        dismissLoading();
        // An empty message with any code except -1 is turned into text through getErrorText. An
        // empty message with -1 posts nothing, so no toast appears and calibrateStarted stays as
        // it was.
        if (TextUtils.isEmpty(errorMsg) && code != -1)
            errorMsg = getErrorText(code);

        if (!TextUtils.isEmpty(errorMsg)) {
            mHandler.obtainMessage(HANDLE_CALIBRATE_LOGIN_RESULT, new Object[]{
                    RESULT_FAIL,
                    getResources().getString(R.string.blood_pressure_server_login_fail) + errorMsg
            }).sendToTarget();
        }
    }

    @Override
    public void onCommitSuccess() {
        dismissLoading();
        // Cleared once the commit succeeds, so the committed run's report is not counted again.
        commitConditionReached = false;
        mHandler.obtainMessage(HANDLE_CALIBRATE_COMMIT_RESULT, new Object[]{RESULT_OK}).sendToTarget();
    }

    @Override
    public void onCommitFail(String errorMsg, int code) {
        dismissLoading();
        if (TextUtils.isEmpty(errorMsg) && code != -1)
            errorMsg = getErrorText(code);

        if (!TextUtils.isEmpty(errorMsg)) {
            mHandler.obtainMessage(HANDLE_CALIBRATE_COMMIT_RESULT, new Object[]{
                    RESULT_FAIL,
                    getResources().getString(R.string.calibrate_commit_fail) + errorMsg
            }).sendToTarget();
        }
    }

    @Override
    public void onCalibrateReadSuccess(String coData, String coId) {
        dismissLoading();
        mHandler.obtainMessage(HANDLE_CALIBRATE_QUERY_RESULT, new Object[]{RESULT_OK, coId}).sendToTarget();
    }

    @Override
    public void onCalibrateReadFail(String errorMsg, int code) {
        dismissLoading();
        if (TextUtils.isEmpty(errorMsg) && code != -1)
            errorMsg = getErrorText(code);

        if (!TextUtils.isEmpty(errorMsg)) {
            mHandler.obtainMessage(HANDLE_CALIBRATE_QUERY_RESULT, new Object[]{
                    RESULT_FAIL,
                    getResources().getString(R.string.query_calibration_fail) + errorMsg
            }).sendToTarget();
        }
    }

    private void queryCurrentUserCalibrateParams() {
        // The reply arrives as HANDLE_CALIBRATE_QUERY_RESULT through onCalibrateReadSuccess or
        // onCalibrateReadFail.
        showLoading(R.string.query_latest_calibration);
        getPresenter().queryCurrentUserCalibrateParams(this);
    }

    private void deleteCurrentUserCalibrateParams() {
        // Uses its own dialog rather than showLoading. The handler dismisses it on success.
        mLoadingDialog = BaseDialog.showLoadingDialog(getContext(), getResources().getString(R.string.deleting_calibrate_params));
        getPresenter().deleteCurrentUserCalibrateParams(this);
    }

    @Override
    public void onCalibrateDeleteSuccess() {
        mHandler.obtainMessage(HANDLE_CALIBRATE_DELETE_RESULT, new Object[]{RESULT_OK}).sendToTarget();
    }

    @Override
    public void onCalibrateDeleteFail(String errorMsg, int code) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

        if (TextUtils.isEmpty(errorMsg) && code != -1)
            errorMsg = getErrorText(code);

        if (!TextUtils.isEmpty(errorMsg)) {
            mHandler.obtainMessage(HANDLE_CALIBRATE_DELETE_RESULT, new Object[]{
                    RESULT_FAIL,
                    getResources().getString(R.string.delete_calibrate_fail) + errorMsg
            }).sendToTarget();
        }
    }

    @Override
    public void onGetUserInfoSuccess() {
        dismissLoading();
        mHandler.obtainMessage(HANDLE_USER_INFO_QUERY_RESULT, new Object[]{RESULT_OK}).sendToTarget();
    }

    @Override
    public void onGetUserInfoFailed(int errCode) {
        dismissLoading();
        // errCode is boxed at index 1 and read back as an int in handleMessage.
        mHandler.obtainMessage(HANDLE_USER_INFO_QUERY_RESULT, new Object[]{RESULT_FAIL, errCode}).sendToTarget();
    }

    @Override
    public void onDeviceCoDataApplySuccess() {
        mHandler.obtainMessage(HANDLE_CALIBRATE_DOWNLOAD_RESULT).sendToTarget();
    }

    @Override
    public void onCalibrateStatusRead(CalibrateStatusEvent event) {
        // Status "0" means the device needs nothing. Status "1" pushes the cached coData. Any
        // other value is ignored. This runs directly rather than through the handler.
        String calibrateStatus = event.getCalibrateStatus();
        if (calibrateStatus.equals("0")) {  //不需要上传最新Co值
            dismissLoading();
            Toast.makeText(getContext(), R.string.device_already_applied_latest_co, Toast.LENGTH_SHORT).show();
        } else if (calibrateStatus.equals("1")) {//需要上传最新Co值
            dismissLoading();
            String localLatestCoData = UserManager.getInstance().getCoData();
            if (!TextUtils.isEmpty(localLatestCoData)) {  //本地没有数据不下发
                // Sends the encoded cached coData. Success comes back through
                // onDeviceCoDataApplySuccess as HANDLE_CALIBRATE_DOWNLOAD_RESULT.
                showLoading(R.string.device_applying_co_data);
                getPresenter().pushCalibrateParams(ProtocolAppToDevice.pushCalibrateParams(localLatestCoData));
            } else {
                Toast.makeText(getContext(), R.string.no_local_co_data_to_apply, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * With cached user info it logs in directly. Otherwise it fetches the info first, and
     * HANDLE_USER_INFO_QUERY_RESULT then continues on to the login.
     */
    private void loginCalibrateServer() {
        if (getPresenter().queryUserInfo() != null) {
            showLoading(R.string.blood_pressure_server_logging);
            getPresenter().loginBloodPressureServer(this);
        } else { //获取用户信息接口
            showLoading(R.string.getting_user_info);
            getPresenter().getUserInfo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A running calibration is stopped when the fragment stops. The label reads stop, so this
        // takes the stop path.
        if (calibrateStarted) {
            startOrStopCalibrate();
        }

        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        dismissLoading();
    }

    /**
     * A code with no mapping is shown as its decimal text, e.g. 999 becomes "999".
     */
    private String getErrorText(int code) {
        int res = getErrorMsg(code);
        return res == -1 ? String.valueOf(code) : getResources().getString(res);
    }

    /**
     * Returns a string resource id for the known codes, or -1 for any other code.
     */
    private int getErrorMsg(int code) {
        int msg = -1;
        switch (code) {
            case 304:
                msg = R.string.error_msg_appkey_invalid;
                break;
            case 136:
                msg = R.string.error_msg_device_freezed;
                break;
            case 8:
                msg = R.string.error_msg_invalid_account;
                break;
            case 1000:
                msg = R.string.error_msg_device_not_exist;
                break;
            case 127:
                msg = R.string.error_msg_appkey_not_exist;
                break;
            case 101:
                msg = R.string.error_msg_missing_required_params;
                break;
            case 111:
                msg = R.string.error_msg_account_not_exist;
                break;
            case 118:
                msg = R.string.error_msg_input_invalid_params;
                break;

        }
        return msg;
    }
}
