/*
 * Lets the user replace a watch face background with a photo from the gallery or camera, or
 * restore the default face, working through WatchEditPresenter. The dial details come from the
 * fragment arguments. The presenter loads the local dial info, and showDialInfo shows either the
 * edited image or the dial's preview. A picked or captured photo goes through a crop screen sized
 * to the dial, and the cropped file is handed to the presenter to sync. onSyncComplete then opens
 * the download screen or closes the activity, depending on which button started the flow. Request
 * codes 4, 5 and 6 chain the gallery, camera and crop results through onActivityResult.
 */
package com.braviza.vfitpro.ui.module.main.device.editwatch.jl;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.dialog.PopupWindowDialog;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialInfo;
import com.braviza.vfitpro.jl.util.HealthUtil;
import com.braviza.vfitpro.jl.util.UriTool;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.editwatch.WatchEditContract;
import com.braviza.vfitpro.ui.module.main.device.editwatch.WatchEditPresenter;
import com.braviza.vfitpro.ui.module.main.device.morewatch.watchdownload.WatchDownloadFragment;
import com.braviza.vfitpro.utils.ImageUtil;
import com.braviza.vfitpro.utils.PermissionsUtil;
import com.braviza.vfitpro.utils.Utils;
import com.yalantis.ucrop.UCrop;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class JLWatchEditFragment extends BaseImmersiveFragment<WatchEditPresenter> implements WatchEditContract.IWatchEditView, PopupWindowDialog.OnEditUserHeadListener {

    @BindView(R.id.iv_weather_edit_img)
    ImageView ivWeatherEditImg;
    @BindView(R.id.tv_restore_default)
    TextView tvRestoreDefault;
    //用于设置调用相册相机返回裁剪图片
    private File mPhotoSavePath;
    //表盘保存路径
    private File mWatchSavePath;
    /**
     * Set by openCamera and read back when the camera result (request code 5) arrives. Below
     * Android N it is the plain file URI of mPhotoSavePath.
     */
    private Uri mCameraUri;
    private DeviceActivity deviceActivity;
    /**
     * Set by whichever button started the sync, so that onSyncComplete knows whether to open the
     * download screen (false) or finish the activity (true).
     */
    private boolean isRecoverDial;

    /**
     * Read from the "dial_details" argument and stays null if the fragment has no arguments. It is
     * passed to the presenter for loading and syncing, and it supplies the fallback preview image.
     */
    private DialDetails dialDetails;


    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read as soon as the fragment is attached to its host.
        Bundle bundle = getArguments();
        if (bundle != null) {
            dialDetails = bundle.getParcelable("dial_details");
        }
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull
            ViewGroup container) {
        return inflater.inflate(R.layout.fragment_watch_edit_jl, container, false);
    }

    @Override
    protected void initUI() {
        // The host must be a DeviceActivity or this cast throws ClassCastException. Its fragment
        // container id and finish() are used later.
        deviceActivity = (DeviceActivity) getActivity();
    }



    @Override
    protected WatchEditPresenter initPresenter() {
        return new WatchEditPresenter(this);
    }

    @Override
    protected void initData() {
        // Both files use the same file name from the presenter. The "UCrop" folder holds the
        // camera capture and the crop output, and the "watch" folder's path is passed to the
        // download screen. These paths must exist before openCamera or goToCropPhoto run.
        mPhotoSavePath = new File(HealthUtil.createFilePath(requireContext(), "UCrop") + File.separator + getPresenter().getJLCustomBgName());
        mWatchSavePath = new File(HealthUtil.createFilePath(requireContext(), "watch") + File.separator + getPresenter().getJLCustomBgName());
        getPresenter().getLocalDialInfo(dialDetails);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the dial info each time the fragment is shown again after being hidden, so the
        // preview reflects any change made meanwhile.
        if(!hidden){
            getPresenter().getLocalDialInfo(dialDetails);
        }
    }

    @OnClick({R.id.tv_restore_default, R.id.tv_select_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_restore_default:
                // The flag must be set before the sync starts, because onSyncComplete reads it to
                // choose between closing the activity and opening the download screen.
                isRecoverDial = true;
                getPresenter().recoverDial();
                break;
            case R.id.tv_select_pic:
                // A new picture leads to the download screen once its sync completes.
                isRecoverDial = false;
                onPhotoAlbum();
                break;
        }
    }



    @Override
    public void showDialInfo(DialInfo dialInfo) {
        showDialImage(dialInfo);
    }

    /**
     * Shows the edited image if its file exists, otherwise loads the preview with Glide. The
     * restore button is enabled only when an edited image exists to restore from.
     */
    private void showDialImage(DialInfo dialInfo) {
        String editImagePath = dialInfo.getEditImagePath();
        if (ImageUtil.checkImageExist(editImagePath)) {
            Bitmap bitmap = ImageUtil.imageToBitmap(editImagePath);
            // Shape 0 gets a corner radius of half the width. For a 240x240 dial that gives radius
            // 120, which rounds the square image into a full circle.
            if (dialInfo.getShape() == 0) {
                int width = dialInfo.getWidth();
                bitmap = ImageUtil.roundBitmapByShader(bitmap, width,
                        dialInfo.getHeight(), width / 2);
            }
            tvRestoreDefault.setEnabled(true);
            ivWeatherEditImg.setImageBitmap(bitmap);
        } else {
            tvRestoreDefault.setEnabled(false);
            // Requires dialDetails to be non-null on this path.
            Glide.with(this).load(dialDetails.getPreviewImg()).into(ivWeatherEditImg);
        }
    }

    @Override
    public void readyGoDownload() {
        // Hands the presenter's current dial info and the watch save path to the download
        // fragment, then adds that fragment into the DeviceActivity container from this fragment.
        DialInfo dialInfo = getPresenter().getDialInfo();
        WatchDownloadFragment watchDownloadFragment = new WatchDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("dial_info", dialInfo);
        bundle.putString("watch_save_path", mWatchSavePath.getPath());
        watchDownloadFragment.setArguments(bundle);
        readyGoAdd(deviceActivity.getFragmentId(),this,watchDownloadFragment);
    }

    /**
     * Called when a dial sync finishes. A sync started by a picked image continues to the download
     * screen, while a restore closes the whole device activity.
     */
    @Override
    public void onSyncComplete() {
        if (!isRecoverDial) {
            readyGoDownload();
        } else {
            //返回恢复默认表盘后关闭表盘编辑界面
            deviceActivity.finish();
        }
    }

    //相册
    @Override
    public void onPhotoAlbum() {
        String[] permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Android 13 (TIRAMISU) replaced the storage permissions with READ_MEDIA_IMAGES for
        // reading images, so the array is swapped on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionArray = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        // Opens the gallery at once if the permissions are already granted, otherwise only after
        // they are granted. Both paths use request code 4, which onActivityResult handles as a
        // gallery pick.
        if (PermissionsUtil.isPermissions(this, permissionArray)) {
            //如果该权限已被允许，则进行后续操作
            ImageUtil.openGallery(deviceActivity, 4);
        } else {
            Disposable disposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                @Override
                public void onGranted() {
                    ImageUtil.openGallery(deviceActivity, 4);
                }

                @Override
                public void onRefuse() {

                }

                @Override
                public void onNoLongerAsk() {

                }
            }, permissionArray);
            // Handing the Disposable to the presenter's subscription manager ties the pending
            // permission request to the presenter.
            getPresenter().getSubscriptionManager().add(disposable);
        }
    }


    //相机
    @Override
    public void onCamera() {
        String[] permissionArray = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Camera capture also needs CAMERA. On Android 13 and later the storage permissions become
        // READ_MEDIA_IMAGES, as in onPhotoAlbum.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionArray = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        }
        if (PermissionsUtil.isPermissions(this, permissionArray)) {
            //如果该权限已被允许，则进行后续操作
            openCamera();
        } else {
            Disposable disposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                @Override
                public void onGranted() {
                    openCamera();
                }

                @Override
                public void onRefuse() {
                    showShortToast(getString(R.string.camera_permissions));
                }

                @Override
                public void onNoLongerAsk() {
                    String title = getString(R.string.dialog_open_camera_permissions_title);
                    String message = getString(R.string.dialog_open_camera_permissions_message);
                    showNoLongerAskDialog(title, message, R.string.open_immediately, R.string.cancel, R.string.toast_scan_code_need_open_camera_permissions);
                }
            }, permissionArray);
            getPresenter().getSubscriptionManager().add(disposable);
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mCameraUri = FileProvider.getUriForFile(requireActivity(), "com.braviza.vfitpro.provider", mPhotoSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            mCameraUri = Uri.fromFile(mPhotoSavePath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        // With EXTRA_OUTPUT the camera writes the full image into mPhotoSavePath rather than into
        // the result intent. That is why the request code 5 branch never reads data.
        startActivityForResult(intent, 5);
    }



    private void showNoLongerAskDialog(String title, String message, int confirmTextRes, int
            closeTextRes, int toastRes) {
        // Confirming opens this app's system settings page (request code 3) so the permission can
        // be granted there. Cancelling shows the given toast.
        BaseDialog.secondLevelConfirmDialog(getContext(), title, message, confirmTextRes, closeTextRes,
                (dialog, which) -> {
                    //跳转到应用设置界面
                    String packageName = Utils.getPackageName(getContext());
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", packageName, null));
                    startActivityForResult(intent, 3);
                }, (dialog, which) -> {
                    //点击取消
                    showShortToast(toastRes);
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String photoPath;
        Uri fileUri;
        // Only RESULT_OK is handled, so a cancelled pick, capture or crop changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                    if (data == null) {
                        return;
                    }
                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    photoPath = UriTool.getPath(requireContext(), uri);
                    //打开裁剪界面
                    goToCropPhoto(uri);
                    break;
                case 5:
                    fileUri = mCameraUri;
                    // On N and later mCameraUri is a content URI, so the crop screen gets a plain
                    // file URI to the same mPhotoSavePath instead. Below N the stored file URI
                    // already points there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoPath = mPhotoSavePath.getPath();
                        fileUri = Uri.fromFile(mPhotoSavePath);
                    } else {
                        photoPath = fileUri.getEncodedPath();
                    }
                    //打开裁剪界面
                    goToCropPhoto(fileUri);
                    break;
                case 6:
                    if (data == null) {
                        return;
                    }
                    // UCrop.getOutput reads the cropped image's URI from the result intent. Its
                    // path is the file given to the presenter as the new dial image.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri == null) {
                        return;
                    }
                    photoPath = resultUri.getPath();
                    //同步自定义表盘
                    getPresenter().setImage(photoPath);
                    getPresenter().syncDial(dialDetails);
                    getPresenter().deleteDial();
                    break;
                default:
                    // Any other code, such as 3 from the settings page, is only logged, with an
                    // empty path.
                    photoPath = "";
                    break;
            }
            Logger.d("-onActivityResult- photoPath = " + photoPath + ", requestCode = " + requestCode);
        }
    }

    /**
     * Opens CropPhotoActivity with the source URI, an output path and the dial's width and height
     * taken from the presenter's dial info, so the crop is sized to the watch face. The output
     * path is the same file the camera writes to. The result returns as request code 6.
     */
    private void goToCropPhoto(Uri fileUri) {
        DialInfo dialInfo = getPresenter().getDialInfo();
        int width = dialInfo.getWidth();
        int height = dialInfo.getHeight();
        Intent intent = new Intent(requireContext(), CropPhotoActivity.class);
        intent.putExtra("crop_type", 2);
        intent.putExtra("resource_uri", fileUri);
        intent.putExtra("output_path", mPhotoSavePath.getPath());
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        startActivityForResult(intent, 6);
    }

    /**
     * Re-runs the dial sync with the current dial details, for callers outside this fragment.
     */
    public void setJLWatchFail() {
        getPresenter().syncDial(dialDetails);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the presenter after the fragment's own teardown.
        getPresenter().close();
    }
}
