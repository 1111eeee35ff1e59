/*
 * Edits a watch dial's look and previews each choice on screen while passing it to the presenter:
 * a background picture, a text colour, where the time block sits, and what shows above and below
 * the time. Dial details arrive as a fragment argument in onAttach. initData, and every re-show,
 * ask the presenter for the stored dial info, which comes back through showDialInfo. A picture
 * goes through permission checks, then the gallery or camera, then a crop, and onActivityResult
 * hands the cropped path to the presenter. The toolbar action either fetches the image or syncs
 * the dial. readyGoDownload opens the download screen and onSyncComplete closes the activity.
 */
package com.braviza.vfitpro.ui.module.main.device.editwatch;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.dialog.PopupWindowDialog;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialInfo;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.morewatch.watchdownload.WatchDownloadFragment;
import com.braviza.vfitpro.utils.ImageUtil;
import com.braviza.vfitpro.utils.PermissionsUtil;
import com.braviza.vfitpro.utils.Utils;
import com.braviza.vfitpro.views.LeftRightTextView;
import com.braviza.vfitpro.views.recycler.SpacesItemDecoration;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class WatchEditFragment extends BaseImmersiveFragment<WatchEditPresenter>
        implements WatchEditContract.IWatchEditView, OnItemClickListener, PopupWindowDialog.OnEditUserHeadListener {

    /**
     * Read from the "dial_details" argument in onAttach. initData and onHiddenChanged read its
     * resolution, shape and order, so the fragment needs that argument.
     */
    private DialDetails dialDetails;
    /**
     * ARGB colour choices, listed in the order the horizontal list shows them. Index 0 is the
     * fallback that showDialInfo uses when the dial holds colour 0.
     */
    private Integer[] colors = new Integer[]{
            0xffffffff,//白
            0xff00000a,//黑
            0xfff2dd36,
            0xffe02f17,//红
            0xffe88c8b,
            0xff639aa9,
            0xff051bf4,//蓝
            0xffabe8e6,
            0xff87fa2a,
    };

    private WatchEditAdapter watchEditAdapter;
    /**
     * Labels for the three pickers. Positions in listTimeTop and listTimeBottom line up with the
     * codes in listTimeType.
     */
    private List<String> listTimeLocation, listTimeTop, listTimeBottom;
    private List<Integer> listTimeType;
    /**
     * Host activity, cast in initUI. It is used for toolbar text, the fragment container, the
     * gallery, camera and crop calls, and for finishing.
     */
    private DeviceActivity deviceActivity;

    @BindView(R.id.iv_weather_edit_img)
    ImageView iv_weather_edit_img;
    @BindView(R.id.rv_text_color)
    RecyclerView rv_text_color;
    @BindView(R.id.lrtv_time_position)
    LeftRightTextView lrtvTimePosition;
    @BindView(R.id.lrtv_time_top)
    LeftRightTextView lrtvTimeTop;
    @BindView(R.id.lrtv_time_bottom)
    LeftRightTextView lrtvTimeBottom;
    @BindView(R.id.linear_watch_edit_type)
    LinearLayout linear_watch_edit_type;
    @BindView(R.id.tv_watch_edit_time_Top_type)
    TextView tvTimeTopType;
    @BindView(R.id.tv_watch_edit_time_center)
    TextView tvTimeCenter;
    @BindView(R.id.tv_watch_edit_time_bottom_type)
    TextView tvTimeBottomType;

    public WatchEditFragment() {
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        dialDetails = bundle.getParcelable("dial_details");
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_watch_edit, container, false);
    }

    @Override
    protected void initUI() {
        // The cast assumes the host is a DeviceActivity. The confirm text appears on its toolbar's
        // right side.
        deviceActivity = (DeviceActivity) getActivity();
        if (deviceActivity != null) {
            deviceActivity.setToolbarRightText(R.string.confirm, 0xff000000, true);
        }
        watchEditAdapter = new WatchEditAdapter(R.layout.item_watch_text_color);
        rv_text_color.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv_text_color.setAdapter(watchEditAdapter);
        int space = getResources().getDimensionPixelSize(R.dimen.dp_26);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(0, 0, space, space, space);
        rv_text_color.addItemDecoration(spacesItemDecoration);
        watchEditAdapter.setOnItemClickListener(this);
    }

    @Override
    protected WatchEditPresenter initPresenter() {
        return new WatchEditPresenter(this);
    }

    @Override
    protected void initData() {
        // The palette is loaded before the presenter is asked for dial info, so showDialInfo can
        // select one of these items.
        watchEditAdapter.setNewInstance(Arrays.asList(colors));
        listTimeLocation = Arrays.asList(getString(R.string.top_txt), getString(R.string.bottom_txt));
        listTimeTop = Arrays.asList(getString(R.string.nothing), getString(R.string.date_txt), getString(R.string.sleep), getString(R.string.heart), getString(R.string.steps));
        listTimeBottom = Arrays.asList(getString(R.string.nothing), getString(R.string.date_txt), getString(R.string.sleep), getString(R.string.heart), getString(R.string.steps));
        // Type codes matched by position to the labels: nothing 0, date 1, sleep 2, heart 4, steps
        // 8. setTimeTypeValue turns a code into its preview text.
        listTimeType = Arrays.asList(0, 1, 2, 4, 8);
        // The presenter answers through showDialInfo, which needs the lists above to be set
        // already.
        getPresenter().getLocalDialInfo(dialDetails.getResolution(), dialDetails.getShape(), dialDetails.getDialOrder());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding clears the toolbar action. Showing again restores it and reloads the dial info
        // from the presenter.
        if (hidden) {
            deviceActivity.setToolbarRightText("", 0xff000000, false);
        } else {
            deviceActivity.setToolbarRightText(R.string.confirm, 0xff000000, true);
            getPresenter().getLocalDialInfo(dialDetails.getResolution(), dialDetails.getShape(), dialDetails.getDialOrder());
        }
    }

    @Override
    public void onClickToolbarRight(View v) {
        // When checkImage is true the presenter's getImage runs; otherwise syncDial runs. Whether
        // readyGoDownload or onSyncComplete follows is decided by the presenter.
        if (getPresenter().checkImage()) {
            getPresenter().getImage();
        } else {
            getPresenter().syncDial();
        }
    }

    @OnClick({R.id.tv_restore_default, R.id.tv_select_pic, R.id.lrtv_time_position, R.id.lrtv_time_top, R.id.lrtv_time_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_pic:
                PopupWindowDialog.showTakePictureDialog(getActivity(), view, this);
                break;
            case R.id.tv_restore_default:
                getPresenter().recoverDial();
                break;
            case R.id.lrtv_time_position:
                // The current label is passed so the dialog can mark it. The chosen label's
                // position (0 top, 1 bottom) goes to the presenter.
                String currentText = lrtvTimePosition.getRightText();
                BaseDialog.showPersonSexDialog(getContext(),
                        listTimeLocation, R.string.time_position, currentText, (dialog, arrayID) -> {
                            dialog.dismiss();
                            // The first label pins the preview block to the top and any other
                            // label to the bottom, matching how showDialInfo treats location 0.
                            if (arrayID[0].equals(listTimeLocation.get(0))) {
                                linear_watch_edit_type.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                            } else {
                                linear_watch_edit_type.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                            }
                            lrtvTimePosition.setRightText(arrayID[0]);
                            int position = listTimeLocation.indexOf(arrayID[0]);
                            getPresenter().setTimeLocation(position);
                        });
                break;
            case R.id.lrtv_time_top:
                String currentTextTop = lrtvTimeTop.getRightText();
                BaseDialog.showPersonSexDialog(getContext(), listTimeTop, R.string.time_top, currentTextTop, (dialog, arrayID) -> {
                    dialog.dismiss();
                    lrtvTimeTop.setRightText(arrayID[0]);
                    int position = listTimeTop.indexOf(arrayID[0]);
                    // The label position picks a type code. For example, choosing heart (position
                    // 3) gives code 4, which previews as "00bmp" and is sent as the top type.
                    int index = listTimeType.get(position);
                    setTimeTypeValue(tvTimeTopType, index);
                    getPresenter().setTimeTopType(index);
                });
                break;
            case R.id.lrtv_time_bottom:
                String currentTextBottom = lrtvTimeBottom.getRightText();
                BaseDialog.showPersonSexDialog(getContext(), listTimeBottom, R.string.time_bottom, currentTextBottom, (dialog, arrayID) -> {
                    dialog.dismiss();
                    lrtvTimeBottom.setRightText(arrayID[0]);
                    int position = listTimeBottom.indexOf(arrayID[0]);
                    // Same mapping as the top picker, but stored through setTimeBottomType.
                    int index = listTimeType.get(position);
                    setTimeTypeValue(tvTimeBottomType, index);
                    getPresenter().setTimeBottomType(index);
                });
                break;
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Moves the ring to the tapped colour, tints all three preview texts and stores the colour
        // in the presenter.
        int watchTextColor = watchEditAdapter.getItem(position);
        watchEditAdapter.setSelectColor(watchTextColor);
        tvTimeTopType.setTextColor(watchTextColor);
        tvTimeCenter.setTextColor(watchTextColor);
        tvTimeBottomType.setTextColor(watchTextColor);
        getPresenter().setColor(watchTextColor);
    }

    @Override
    public void showDialInfo(DialInfo dialInfo) {
        showDialImage(dialInfo);

        int textColor = dialInfo.getTextColor();
        // Colour 0 counts as unset. The first palette entry is used instead and written back, so
        // the presenter and the ring agree.
        if (textColor == 0) {
            textColor = colors[0];
            getPresenter().setColor(textColor);
        }
        watchEditAdapter.setSelectColor(textColor);

        int location = dialInfo.getTimeLocation();
        // Location 0 is top and anything else is bottom. The label lookup below needs 0 or 1,
        // because listTimeLocation has two entries.
        if (location == 0) {
            linear_watch_edit_type.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        } else {
            linear_watch_edit_type.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }
        lrtvTimePosition.setRightText(listTimeLocation.get(location));

        // indexOf turns a stored code back into a label position; for example, code 8 gives
        // position 4 (steps). The code must be one of 0, 1, 2, 4 or 8, because indexOf returns -1
        // for any other value.
        int positionTop = listTimeType.indexOf(dialInfo.getTimeUpType());
        lrtvTimeTop.setRightText(listTimeTop.get(positionTop));
        setTimeTypeValue(tvTimeTopType, dialInfo.getTimeUpType());

        int positionBottom = listTimeType.indexOf(dialInfo.getTimeDownType());
        lrtvTimeBottom.setRightText(listTimeBottom.get(positionBottom));
        setTimeTypeValue(tvTimeBottomType, dialInfo.getTimeDownType());

        tvTimeTopType.setTextColor(textColor);
        tvTimeCenter.setTextColor(textColor);
        tvTimeBottomType.setTextColor(textColor);
    }

    private void showDialImage(DialInfo dialInfo) {
        String imagePath = dialInfo.getEditImagePath();
        // A saved edit image on disk takes priority. When none exists, Glide loads the preview
        // image from dialDetails.
        if (ImageUtil.checkImageExist(imagePath)) {
            Bitmap bitmap = ImageUtil.imageToBitmap(imagePath);
            // Shape 0 is rounded with radius width / 2. For example, a 240×240 dial gets radius
            // 120, which makes a circle.
            if (dialInfo.getShape() == 0) {
                int width = dialInfo.getWidth();
                bitmap = ImageUtil.roundBitmapByShader(bitmap, width, dialInfo.getHeight(), width / 2);
            }
            iv_weather_edit_img.setImageBitmap(bitmap);
        } else {
            Glide.with(this).load(dialDetails.getPreviewImg()).into(iv_weather_edit_img);
        }
    }

    private void setTimeTypeValue(TextView tv, int index) {
        // Preview text for each type code. Code 0, or any code not listed, gives empty text.
        String value = "";
        if (index == 1) {
            value = "00:00:00";
        } else if (index == 2) {
            value = "00:00";
        } else if (index == 4) {
            value = "00bmp";
        } else if (index == 8) {
            value = "00";
        }
        tv.setText(value);
    }

    @Override
    public void readyGoDownload() {
        // Passes the presenter's current dial info to the download fragment as "dial_info" and
        // adds that fragment through the activity's container.
        DialInfo dialInfo = getPresenter().getDialInfo();
        WatchDownloadFragment fragment = new WatchDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("dial_info", dialInfo);
        fragment.setArguments(bundle);
        readyGoAdd(deviceActivity.getFragmentId(), this, fragment);
    }

    @Override
    public void onSyncComplete() {
        // Finishing the sync closes the whole device activity, not only this fragment.
        deviceActivity.finish();
    }

    @Override
    public void onPhotoAlbum() {
        // Below API 33 the storage read and write permissions are requested. On TIRAMISU and above
        // only READ_MEDIA_IMAGES is requested.
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES
            };
        }
        // If the permissions are already granted, the gallery opens at once. Otherwise it opens
        // only after a grant, and a refusal does nothing. The 4 passed here is matched by case 4
        // in onActivityResult.
        if (PermissionsUtil.isPermissions(this, permissions)) {
            ImageUtil.openGallery(deviceActivity, 4);
        } else {
            Disposable disposable = PermissionsUtil.requestPermissions(this,
                    new PermissionsUtil.OnRequestListener() {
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
                    }, permissions);
            // The request's disposable is tracked by the presenter's subscription manager.
            getPresenter().getSubscriptionManager().add(disposable);
        }
    }

    @Override
    public void onCamera() {
        // Follows the same pattern as onPhotoAlbum with CAMERA added. A refusal shows a toast, and
        // "no longer ask" offers to open the app settings. The 5 is matched by case 5 in
        // onActivityResult.
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES,
            };
        }
        if (PermissionsUtil.isPermissions(this, permissions)) {
            ImageUtil.openCamera(deviceActivity, 5);
        } else {
            Disposable disposable = PermissionsUtil.requestPermissions(this,
                    new PermissionsUtil.OnRequestListener() {
                        @Override
                        public void onGranted() {
                            ImageUtil.openCamera(deviceActivity, 5);
                        }

                        @Override
                        public void onRefuse() {
                            showShortToast(getString(R.string.camera_permissions));
                        }

                        @Override
                        public void onNoLongerAsk() {
                            String title = getString(R.string.dialog_open_camera_permissions_title);
                            String message = getString(R.string.dialog_open_camera_permissions_message);
                            showNoLongerAskDialog(title, message, R.string.open_immediately, R.string.cancel,
                                    R.string.toast_scan_code_need_open_camera_permissions);
                        }
                    }, permissions);
            getPresenter().getSubscriptionManager().add(disposable);
        }
    }

    /**
     * 多次拒绝仍要申请提示权限的对话框
     */
    private void showNoLongerAskDialog(String title, String message,
                                       int confirm, int cancel, int toastMessage) {
        // Confirm opens this app's system details page so permissions can be granted there. Cancel
        // only shows the toast message.
        BaseDialog.secondLevelConfirmDialog(
                getContext(), title, message, confirm, cancel,
                (dialog, which) -> {
                    String packageName = Utils.getPackageName(getContext());
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", packageName, null));
                    startActivityForResult(intent, 3);
                },
                (dialog, which) -> showShortToast(toastMessage)
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // uri stays null when no intent data returns. Only case 4 uses it.
        Uri uri = null;
        if (data != null) {
            uri = data.getData();
        }

        // The dial's width and height size the crop, so the picture comes out at the dial's
        // dimensions.
        DialInfo dialInfo = getPresenter().getDialInfo();
        int width = dialInfo.getWidth();
        int height = dialInfo.getHeight();
        // Gallery (4) and camera (5) each start a crop with 6. Case 6 gives the cropped path to
        // the presenter and redraws the preview.
        switch (requestCode) {
            case 4:
                // From API 24 (N) the picked uri is resolved to a file path and rewrapped as a
                // FileProvider uri under this app's authority before cropping. If the path is
                // null, the method logs and stops.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String imgPath = ImageUtil.formatUri(deviceActivity, uri);
                    if (imgPath == null) {
                        Logger.e("获取图片的路径为空");
                        return;
                    }
                    uri = FileProvider.getUriForFile(
                            deviceActivity,
                            "com.braviza.vfitpro.provider",
                            new File(imgPath)
                    );
                    ImageUtil.cropPhoto(deviceActivity, uri, width, height, 6);
                } else {
                    ImageUtil.cropPhoto(deviceActivity, uri, width, height, 6);
                }
                break;
            case 5:
                // Adds the original photo to the gallery and crops from ImageUtil's stored
                // original uri rather than from the returned uri.
                ImageUtil.addPicToGallery(deviceActivity, ImageUtil.getImgPathOri());
                ImageUtil.cropPhoto(deviceActivity, ImageUtil.getImgUriOri(), width, height, 6);
                break;
            case 6:
                String watchData = ImageUtil.getImgPathCrop();
                getPresenter().setImage(watchData);
                // Redraws the preview from the same dialInfo, which showDialImage reads through
                // getEditImagePath.
                showDialImage(dialInfo);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed after the fragment's own teardown.
        getPresenter().close();
    }
}
