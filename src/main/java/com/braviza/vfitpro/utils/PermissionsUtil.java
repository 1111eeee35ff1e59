/*
 * Requests and checks Android runtime permissions through RxPermissions. The public overloads wrap
 * an activity or fragment in a new RxPermissions instance and delegate to private versions. A
 * request folds all asked permissions into one combined result. That result reaches a listener as
 * granted, refused, or refused with "don't ask again". The constants name the permissions callers
 * pass in, and several exist only from a given API level.
 */
package com.braviza.vfitpro.utils;

import android.Manifest;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.braviza.vfitpro.ui.base.view.BaseActivity;
import com.braviza.vfitpro.ui.base.view.BaseFragment;

import io.reactivex.disposables.Disposable;

public class PermissionsUtil {
    /**
     * Receives the outcome of a request; exactly one of the three callbacks runs for each combined
     * result.
     */
    public interface OnRequestListener {
        void onGranted();

        void onRefuse();

        void onNoLongerAsk();
    }

    /**
     * The returned Disposable holds the subscription; disposing it stops the listener from being
     * called.
     */
    public static Disposable requestPermissions(BaseActivity activity, PermissionsUtil.OnRequestListener onRequestListener, String... permissions) {
        return requestPermissions(new RxPermissions(activity), onRequestListener, permissions);
    }

    public static Disposable requestPermissions(BaseFragment fragment, PermissionsUtil.OnRequestListener onRequestListener, String... permissions) {
        return requestPermissions(new RxPermissions(fragment), onRequestListener, permissions);
    }

    private static Disposable requestPermissions(RxPermissions rxPermissions, PermissionsUtil.OnRequestListener onRequestListener, String... permissions) {
        // requestEachCombined emits one result for all given permissions. It is granted only when
        // every one is granted. It allows a rationale when at least one denied permission may
        // still be asked for again; otherwise it falls to the "never ask again" branch.
        return rxPermissions.requestEachCombined(permissions)
                .subscribe((permission) -> {
                    // A null listener is allowed; the result is then dropped.
                    if (permission.granted) {
                        // `permission.name` is granted !
                        if (onRequestListener != null) {
                            onRequestListener.onGranted();
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        if (onRequestListener != null) {
                            onRequestListener.onRefuse();
                        }
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        if (onRequestListener != null) {
                            onRequestListener.onNoLongerAsk();
                        }
                    }
                });
    }

    public static boolean isPermissions(BaseActivity activity, String... permissions) {
        return isPermissions(new RxPermissions(activity), permissions);
    }

    public static boolean isPermissions(BaseFragment fragment, String... permissions) {
        return isPermissions(new RxPermissions(fragment), permissions);
    }

    /**
     * Stops at the first permission that is not granted; with no permissions passed, the loop
     * never runs and the result is true.
     */
    private static boolean isPermissions(RxPermissions rxPermissions, String... permissions) {
        for (String permission : permissions) {
            if (!rxPermissions.isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True on API 27 (Android 8.1) and later.
     */
    public static boolean isOreo_MR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }

    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;

    public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    public static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Constants marked RequiresApi name permissions introduced at that API level; lint flags their
     * use on lower levels.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static final String PERMISSION_BLUETOOTH_SCAN = Manifest.permission.BLUETOOTH_SCAN;

    @RequiresApi(api = Build.VERSION_CODES.S)
    public static final String PERMISSION_BLUETOOTH_CONNECT = Manifest.permission.BLUETOOTH_CONNECT;

    public static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    public static final String PERMISSION_READ_SMS = Manifest.permission.READ_SMS;

    public static final String PERMISSION_RECEIVE_SMS = Manifest.permission.RECEIVE_SMS;

    public static final String PERMISSION_READ_CONTACTS = Manifest.permission.READ_CONTACTS;

    public static final String PERMISSION_READ_CALL_LOG = Manifest.permission.READ_CALL_LOG;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static final String PERMISSION_ANSWER_PHONE_CALLS = Manifest.permission.ANSWER_PHONE_CALLS;

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static final String PERMISSION_READ_MEDIA_IMAGES = Manifest.permission.READ_MEDIA_IMAGES;

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static final String PERMISSION_ACCESS_ACTIVITY_RECOGNITION = Manifest.permission.ACTIVITY_RECOGNITION;

    public static final String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

}
