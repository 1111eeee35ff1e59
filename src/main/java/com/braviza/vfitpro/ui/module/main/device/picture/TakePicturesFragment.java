/*
 * Drives the phone's camera through the android.hardware.Camera API onto a SurfaceView. Two
 * independent conditions must both hold before the preview runs: an open camera (from onResume,
 * onHiddenChanged or the permission grant) and a live surface (from surfaceCreated). Both
 * openCamera and surfaceCreated call startPreview, so whichever arrives second starts it. The
 * EventBus subscription and the watch's open and close notices follow onResume and onPause. Watch
 * shutter events therefore arrive only while the screen is in front. Every capture ends in
 * savePicture, which writes the JPEG bytes to public storage.
 */
package com.braviza.vfitpro.ui.module.main.device.picture;

import android.hardware.Camera;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.eventbus.PhotographStateEvent;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.model.BaseModel;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.picture.album.PhoneAlbumFragment;
import com.braviza.vfitpro.utils.PermissionsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The phone camera with the watch as its remote: while the screen shows, the watch is told the
 * camera is open (command 116), and its shutter (a photograph state other than 0 and 1) takes a
 * picture, as does the shutter button. Pictures go to the folder the phone album lists.
 */
public class TakePicturesFragment extends BaseImmersiveFragment<BluetoothPresenter<TakePicturesFragment, BaseModel>>
        implements SurfaceHolder.Callback {

    /**
     * This is the host activity. It supplies the toolbar title and the container the album
     * fragment is added into.
     */
    private DeviceActivity deviceActivity;
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Non-null only while this screen holds the camera.
     */
    private Camera camera;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_take_pictures, container, false);
    }

    /**
     * The screen only sends to the watch; it has no model.
     */
    @Override
    protected BluetoothPresenter<TakePicturesFragment, BaseModel> initPresenter() {
        return new BluetoothPresenter<TakePicturesFragment, BaseModel>(this) {
            @Override
            protected BaseModel initModel() {
                return null;
            }
        };
    }

    @Override
    protected void initUI() {
        deviceActivity = (DeviceActivity) getActivity();
        showTitle();
        View view = requireView();
        ((SurfaceView) view.findViewById(R.id.sv_take_pictures)).getHolder().addCallback(this);
        view.findViewById(R.id.iv_take_pictures_shutter).setOnClickListener(v -> takePicture());
        // The album is added over this screen, which is hidden rather than removed, so
        // onHiddenChanged releases and reopens the camera.
        view.findViewById(R.id.iv_take_pictures_album).setOnClickListener(
                v -> readyGoAdd(deviceActivity.getFragmentId(), this, new PhoneAlbumFragment()));
    }

    @Override
    protected void initData() {
        // When permission is already held, the camera is opened by onResume. A refusal leaves
        // camera null, so shutter presses do nothing.
        if (!PermissionsUtil.isPermissions(this, PermissionsUtil.PERMISSION_CAMERA)) {
            PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                @Override
                public void onGranted() {
                    openCamera();
                }

                @Override
                public void onRefuse() {
                }

                @Override
                public void onNoLongerAsk() {
                    // The hint appears only when the user has blocked further prompts; a plain
                    // refusal is silent.
                    showShortToast(R.string.permissions_camera);
                }
            }, PermissionsUtil.PERMISSION_CAMERA);
        }
    }

    private void showTitle() {
        if (deviceActivity != null) {
            deviceActivity.setToolbarTitle(R.string.take_picture);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The album is shown above this screen; the camera is free while it shows.
        if (hidden) {
            closeCamera();
        } else {
            showTitle();
            openCamera();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Sent on every resume, so the watch is told again each time the screen returns.
        getPresenter().sendData(ProtocolAppToDevice.photograph(1));
        // While the album covers this screen, resuming the activity leaves the camera closed.
        if (!isHidden()) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The watch is told before the camera is released, and no more shutter events arrive after
        // this point.
        EventBus.getDefault().unregister(this);
        getPresenter().sendData(ProtocolAppToDevice.photograph(0));
        closeCamera();
    }

    private void openCamera() {
        // The guard makes repeated calls harmless and skips opening without permission.
        if (camera != null || !PermissionsUtil.isPermissions(this, PermissionsUtil.PERMISSION_CAMERA)) {
            return;
        }
        try {
            // Camera.open returns null when there is no back-facing camera; startPreview then
            // returns at once.
            camera = Camera.open();
        } catch (RuntimeException e) {
            showShortToast(R.string.camera_unavailable);
            return;
        }
        // Does nothing until the surface exists; surfaceCreated then starts the preview.
        startPreview();
    }

    private void startPreview() {
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            showShortToast(R.string.camera_unavailable);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The preview stops before release. Setting camera to null lets openCamera open it
            // again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // The camera stays open and only the preview stops. A new surface restarts the preview.
        surfaceHolder = null;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * The watch's shutter; states 0 and 1 only open and close its camera screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotographState(PhotographStateEvent event) {
        if (event.getState() != 0 && event.getState() != 1) {
            // Any state other than 0 or 1, for example 2, counts as a press.
            takePicture();
        }
    }

    private void takePicture() {
        // Presses are dropped when no camera is held: no permission, a failed open, or a hidden
        // screen.
        if (camera == null) {
            return;
        }
        try {
            // Taking a picture stops the preview. Restarting it after saving lets the next shot be
            // taken.
            camera.takePicture(null, null, (data, taken) -> {
                savePicture(data);
                startPreview();
            });
        } catch (RuntimeException e) {
            // A capture is still in progress or the preview is stopped; this press is ignored.
        }
    }

    /**
     * Downloads/&lt;app name&gt;/Photo, the folder the phone album lists.
     */
    private void savePicture(byte[] jpeg) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                getString(R.string.app_name) + "/Photo");
        // The name is IMG_, then the date, then the time down to milliseconds. Two shots in the
        // same second therefore get different names, and Locale.US keeps the digits ASCII.
        String name = new SimpleDateFormat("'IMG_'yyyyMMdd_HHmmss_SSS'.jpg'", Locale.US).format(new Date());
        // If the folder is missing and cannot be made, a failure toast is shown and nothing is
        // written.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            showShortToast(R.string.picture_save_fail);
            return;
        }
        // The stream is closed even when the write fails.
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(jpeg);
            showShortToast(R.string.picture_saved);
        } catch (IOException e) {
            showShortToast(R.string.picture_save_fail);
        }
    }
}
