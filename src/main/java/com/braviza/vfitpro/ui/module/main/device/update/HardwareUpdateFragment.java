/*
 * Drives the device firmware update screen, switching the visible state between checking, result,
 * upload progress and failure as the presenter calls the view methods. The label on the single
 * action button doubles as the screen's state: onViewClicked reads it to decide whether to
 * re-check the version or start the upgrade. initUI shows the checking spinner and initData asks
 * the presenter for version info. A global uploading flag in ActivityManager is raised when the
 * upload starts and cleared on failure or destruction. A completed sync finishes the hosting
 * DeviceActivity.
 */
package com.braviza.vfitpro.ui.module.main.device.update;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.manager.ActivityManager;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.views.CircularProgressView;

import java.text.DecimalFormat;
import java.util.Locale;

public class HardwareUpdateFragment extends BaseImmersiveFragment<HardwareUpdatePresenter>
        implements HardwareUpdateContract.IHardwareUpdateView {
    @BindView(R.id.iv_animal_loading)
    ImageView ivAnimalLoading;
    @BindView(R.id.tv_device_upgrade_state)
    TextView tvDeviceUpgradeState;
    @BindView(R.id.fl_device_upgrade_loading)
    FrameLayout flDeviceUpgradeLoading;
    @BindView(R.id.progress_circular)
    CircularProgressView progressCircular;
    @BindView(R.id.tv_progress_value)
    TextView tvProgressValue;
    @BindView(R.id.fl_update_loading)
    FrameLayout flUpdateLoading;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_update_desc)
    TextView tvUpdateDesc;
    @BindView(R.id.btn_update)
    Button btnUpdate;

    /**
     * Host activity captured in initUI; onSyncComplete finishes it after a completed sync and does
     * nothing if it is null.
     */
    private DeviceActivity deviceActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_hardware_update, container, false);
    }

    @Override
    protected void initUI() {
        // Assumes the fragment is hosted by a DeviceActivity; any other host makes this cast throw
        // ClassCastException.
        deviceActivity = (DeviceActivity) getActivity();
        checkUpdate();
    }


    @Override
    protected HardwareUpdatePresenter initPresenter() {
        return new HardwareUpdatePresenter(this);
    }


    @Override
    protected void initData() {
        getPresenter().getVersionInfo();
    }

    /**
     * Puts the screen into the checking state: it hides the result text, spins the loading image
     * and disables the button. The button stays disabled until showCurrentVersion or
     * showNewVersion re-enables it, so a second check can't be started meanwhile.
     */
    private void checkUpdate() {
        tvNewVersion.setVisibility(View.GONE);
        btnUpdate.setText(R.string.check_update);
        flDeviceUpgradeLoading.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.update_loading);
        ivAnimalLoading.startAnimation(operatingAnim);
        btnUpdate.setEnabled(false);
    }

    /**
     * Up-to-date result: the spinner stops and the button stays labelled check_update, so the next
     * click re-runs the version check.
     */
    @Override
    public void showCurrentVersion() {
        ivAnimalLoading.clearAnimation();
        flDeviceUpgradeLoading.setVisibility(View.GONE);
        tvNewVersion.setVisibility(View.VISIBLE);
        btnUpdate.setEnabled(true);
        btnUpdate.setText(R.string.check_update);
        tvNewVersion.setText(R.string.is_new_version);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_new_version);
        tvNewVersion.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }


    /**
     * Update-available result: the button is relabelled update, which onViewClicked maps to
     * startUpgrade. systemVersion is substituted into the update_version format string.
     */
    @Override
    public void showNewVersion(String systemVersion, String upgradeDescription) {
        ivAnimalLoading.clearAnimation();
        flDeviceUpgradeLoading.setVisibility(View.GONE);
        tvNewVersion.setVisibility(View.VISIBLE);
        btnUpdate.setEnabled(true);
        btnUpdate.setText(R.string.update);
        tvNewVersion.setText(String.format(getString(R.string.update_version), systemVersion));
        tvUpdateDesc.setText(upgradeDescription);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_has_new_version);
        tvNewVersion.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * Raises the global uploading flag first, then resets the ring and label to zero. The button
     * is hidden for the whole upload, so no second upgrade can be started from it.
     */
    @Override
    public void showStartUpgrade() {
        ActivityManager.getInstance().setHardwareUploading(true);
        tvNewVersion.setVisibility(View.GONE);
        flUpdateLoading.setVisibility(View.VISIBLE);
        progressCircular.setProgress(0);
        tvProgressValue.setText("0%");
        btnUpdate.setVisibility(View.GONE);
    }

    /**
     * Clears the uploading flag and brings the button back labelled retry, which onViewClicked
     * handles the same way as update.
     */
    @Override
    public void showUpgradeFailed() {
        ActivityManager.getInstance().setHardwareUploading(false);
        flUpdateLoading.setVisibility(View.GONE);
        tvNewVersion.setVisibility(View.VISIBLE);
        tvNewVersion.setText(R.string.update_failed);
        btnUpdate.setVisibility(View.VISIBLE);
        btnUpdate.setText(R.string.retry);
        tvNewVersion.setTextColor(getResources().getColor(R.color.color_FF5E42));
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_update_failed);
        tvNewVersion.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }


    @OnClick(R.id.btn_update)
    public void onViewClicked() {
        // Branches on the visible label compared with the localised strings, so whichever label
        // the show methods set last selects the action. A label that matches none of them does
        // nothing.
        String buttonText = btnUpdate.getText().toString();
        if (buttonText.equals(getString(R.string.check_update))) {
            checkUpdate();
            getPresenter().getVersionInfo();
        } else if (buttonText.equals(getString(R.string.update))) {
            getPresenter().startUpgrade();
        } else if (buttonText.equals(getString(R.string.retry))) {
            getPresenter().startUpgrade();
        } else if (buttonText.equals(getString(R.string.stop_update))) {
            //暂停更新，此功能暂不实现
        }
    }

    /**
     * Any key release, not only back, asks the presenter to stop the OTA transfer before the
     * default handling runs.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        getPresenter().stopOTA();
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The ring gets the truncated integer while the label keeps up to two decimals: 37.456 shows
     * 37 on the ring and "37.46%" as text. Locale.CHINA keeps the decimal separator a dot whatever
     * the device locale.
     */
    @Override
    public void showSyncProgress(double progress) {
        progressCircular.setProgress((int) progress);
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        decimalFormat.applyPattern("#.##");
        tvProgressValue.setText(String.format("%s%%", decimalFormat.format(progress)));
    }

    @Override
    public void onSyncComplete() {
        if (deviceActivity != null) {
            deviceActivity.finish();
        }
    }

    /**
     * Clears the uploading flag even when the fragment is destroyed mid-upload, so the flag does
     * not outlive this screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().setHardwareUploading(false);
        getPresenter().close();
    }
}
