/*
 * Shows and edits a user profile (name, gender, birth year, height, weight, daily step target and
 * avatar) as a column of label/value rows. The profile arrives through getPersonInfoSuccess, which
 * stores it in info; every click handler edits that shared object and the matching row. Inside
 * MineActivity each confirmed edit is saved at once through keepPersonInfo, and height and weight
 * are shown in the units the presenter reports, then converted back to centimetres and kilograms.
 * Inside SplashActivity only the complete button saves, and keepPersonInfoSuccess then opens
 * MainActivity. Avatar changes go from a permission check to gallery or camera, then crop and
 * upload, through onActivityResult.
 */
package com.braviza.vfitpro.ui.module.account.verify.personinfo;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.dialog.EditDialog;
import com.braviza.vfitpro.dialog.PopupWindowDialog;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.account.SplashActivity;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.mine.MineActivity;
import com.braviza.vfitpro.utils.ImageUtil;
import com.braviza.vfitpro.utils.PermissionsUtil;
import com.braviza.vfitpro.utils.Utils;
import com.braviza.vfitpro.views.CircleImageView;
import com.braviza.vfitpro.views.LeftRightTextView;
import com.braviza.vfitpro.views.MyButton;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PersonInfoFragment extends BaseImmersiveFragment<PersonInfoPresenter>
        implements PersonInfoContract.IPersonInfoView, PopupWindowDialog.OnEditUserHeadListener {

    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.lrtv_name)
    LeftRightTextView lrtvName;
    @BindView(R.id.lrtv_sex)
    LeftRightTextView lrtvSex;
    @BindView(R.id.lrtv_birth_year)
    LeftRightTextView lrtvBirthYear;
    @BindView(R.id.lrtv_height)
    LeftRightTextView lrtvHeight;
    @BindView(R.id.lrtv_weight)
    LeftRightTextView lrtvWeight;
    @BindView(R.id.lrtv_target_steps)
    LeftRightTextView lrtvTargetSteps;
    @BindView(R.id.mbtn_complete)
    MyButton mbtnComplete;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    /**
     * Host activity, set in initUI. Its concrete type (SplashActivity or MineActivity) decides
     * toolbar styling, back handling, unit conversion and whether edits save immediately.
     */
    private BaseImmersiveActivity mBaseImmersiveActivity;
    /**
     * Label list whose index is the stored gender code: "0" is the first label and "1" the second.
     * getPersonInfoSuccess and the sex picker both convert between code and label through this
     * list.
     */
    private List<String> listSex;
    /**
     * Null until getPersonInfoSuccess runs. onViewClicked relies on that null check before
     * touching any field except the avatar.
     */
    private UserInfo info;

    @Override
    public @NonNull
    String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected @NonNull
    View initLayout(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, so the inflated view comes back unattached and parent only
        // supplies layout parameters.
        return layoutInflater.inflate(R.layout.fragment_person_info, parent, false);
    }

    @Override
    protected void initUI() {

        // The cast throws if the host is not a BaseImmersiveActivity. A null result skips all
        // toolbar setup below.
        mBaseImmersiveActivity = (BaseImmersiveActivity) getActivity();
        if (mBaseImmersiveActivity != null) {
            mBaseImmersiveActivity.initToolbar();
            if (mBaseImmersiveActivity instanceof SplashActivity) {
                SplashActivity splashActivity = (SplashActivity) mBaseImmersiveActivity;
                splashActivity.setToolbarLeftIcon(0);
                splashActivity.setBackgroundColor(getResources().getColor(R.color.color_FF5234));
            }
            // Only MineActivity hides the complete button, step target row and tips, because there
            // every picker callback already saves its change.
            if (mBaseImmersiveActivity instanceof MineActivity) {
                MineActivity mineActivity = (MineActivity) mBaseImmersiveActivity;
                mineActivity.setBackground(getResources().getColor(R.color.color_FF5234));
                mineActivity.setToolbarLeftIcon(R.mipmap.ic_back_white);
                mineActivity.setUnderline(true);
                mbtnComplete.setVisibility(View.GONE);

                lrtvTargetSteps.setVisibility(View.GONE);
                tv_tips.setVisibility(View.GONE);
            }
            mBaseImmersiveActivity.setToolbarTitleColor(Color.WHITE);
            // Clears any right-hand toolbar action left by an earlier screen in the same host.
            mBaseImmersiveActivity.setToolbarRightText("", 0, false);
            mBaseImmersiveActivity.setToolbarTitle(R.string.person_info);

        }
    }

    @Override
    protected PersonInfoPresenter initPresenter() {
        return new PersonInfoPresenter(this);
    }

    @Override
    protected void initData() {
        // Order matters: getGender is used as an index into this list, so a code other than "0" or
        // "1" throws when the profile is shown.
        listSex = Arrays.asList(getString(R.string.human), getString(R.string.women));
        // Requests the profile; getPersonInfoSuccess is the view callback that fills the rows and
        // sets info.
        getPresenter().getUserInfo();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed only for SplashActivity. Any other host, including a null one, falls
        // through to the base handling.
        if (mBaseImmersiveActivity instanceof SplashActivity) {
            // 不能退出应用
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onClickToolbarLeft(View v) {
        super.onClickToolbarLeft(v);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 从 Activity 接收返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Key events from the activity take the same path as onBackPressed, so the
            // SplashActivity rule also covers the hardware back key.
            onBackPressed();
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @OnClick({R.id.head_img, R.id.lrtv_name, R.id.lrtv_sex, R.id.lrtv_birth_year,
            R.id.lrtv_height, R.id.lrtv_weight, R.id.lrtv_target_steps, R.id.mbtn_complete})
    public void onViewClicked(View view) {

        // While the profile is still missing, a tap on any row except the avatar only requests it
        // again and is otherwise ignored. The cases below can therefore dereference info safely.
        if (view.getId() != R.id.head_img && info == null) {
            getPresenter().getUserInfo();
            return;
        }

        switch (view.getId()) {
            case R.id.head_img:
                // If the permissions are not yet granted, an explanation dialog appears first and
                // its confirm button opens the picture menu. The actual request happens later in
                // onCamera or onPhotoAlbum, which the menu calls through this listener.
                if (!isRegisterCameraAlbumPermissions()) {
                    // 相机权限
                    String title = getString(R.string.dialog_location_permission_hint_title);
                    String message = getString(R.string.dialog_album_permission_hint_message);
                    BaseDialog.secondLevelHintDialog(getContext(), title, message, getString(R.string.confirm), (dialog, which) -> PopupWindowDialog.showTakePictureDialog(getActivity(), headImg, this));
                } else {
                    PopupWindowDialog.showTakePictureDialog(getActivity(), headImg, this);
                }
                break;
            case R.id.lrtv_name:
                // The confirmed name goes to both the row and info; cancelling changes nothing.
                baseDialog = EditDialog.showUpdateNicknameDialog(mBaseImmersiveActivity, info.getName(), new EditDialog.OnEditDialogListener() {

                    @Override
                    public void onConfirm(Dialog dialog, String nickName) {
                        lrtvName.setRightText(nickName);
                        info.setName(nickName);
                        if (mBaseImmersiveActivity instanceof MineActivity) {
                            getPresenter().keepPersonInfo(info);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

            case R.id.lrtv_sex:
                // The picker preselects the label at the current gender index. A non-numeric
                // gender makes Integer.valueOf throw here.
                BaseDialog.showPersonSexDialog(mBaseImmersiveActivity,
                        listSex, R.string.sex,
                        listSex.get(Integer.valueOf(info.getGender())),
                        (dialog, values) -> {
                            lrtvSex.setRightText(values[0]);
                            // indexOf maps the chosen label back to its list position, stored as a
                            // string, for example the second label gives "1".
                            info.setGender(String.valueOf(listSex.indexOf(values[0])));
                            if (mBaseImmersiveActivity instanceof MineActivity) {
                                getPresenter().keepPersonInfo(info);
                            }
                            dialog.dismiss();
                        });
                break;
            case R.id.lrtv_birth_year:
                // The picker runs from 1900 up to this year in steps of 1. Its start value is
                // info.getAge(), which this screen treats as the birth year on both read and
                // write.
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);

                BaseDialog.showPersonInfoDialog(mBaseImmersiveActivity,
                        R.string.birth_year,
                        R.string.year,
                        1, info.getAge(), 1900, currentYear,
                        (dialog, values) -> {
                            lrtvBirthYear.setRightText(values[0]);
                            info.setAge(values[0]);
                            if (mBaseImmersiveActivity instanceof MineActivity) {
                                getPresenter().keepPersonInfo(info);
                            }
                            dialog.dismiss();
                        });
                break;
            case R.id.lrtv_height:
                // Unit selection applies only inside MineActivity. Other hosts always edit whole
                // centimetres in the range 60 to 250.
                if (mBaseImmersiveActivity instanceof MineActivity) {
                    // Distance unit 0 edits centimetres directly. Any other value switches to the
                    // feet-and-inches picker.
                    if (getPresenter().getDistanceUnit() == 0) {
                        lrtvHeight.setLeftText(getString(R.string.height));
                        BaseDialog.showPersonInfoDialog(mBaseImmersiveActivity,
                                R.string.title_height, R.string.height_unit,
                                1, info.getHeight(), 60, 250, (dialog, values) -> {
                                    lrtvHeight.setRightText(values[0]);
                                    info.setHeight(values[0]);
                                    if (mBaseImmersiveActivity instanceof MineActivity) {
                                        getPresenter().keepPersonInfo(info);
                                    }
                                    dialog.dismiss();
                                });
                    } else {
                        // The imperial height is read back from the row text in the form written
                        // by getPersonInfoSuccess, e.g. "5'9''". Splitting on a single quote gives
                        // "5", "9" and two empty trailing parts that split drops, and splitting
                        // "9''" on the double quote leaves "9". Text without a quote mark makes
                        // feetParts[1] throw.
                        lrtvHeight.setLeftText(getString(R.string.height_mile));
                        String imperialHeight = lrtvHeight.getRightText();
                        String feetParts[] = imperialHeight.split("'");
                        String inchesText = feetParts[1];
                        String inchesParts[] = inchesText.split("''");
                        BaseDialog.showPersonInfo2Dialog(mBaseImmersiveActivity,
                                R.string.title_height,
                                0,
                                feetParts[0], inchesParts[0],
                                (dialog, values) -> {
                                    // Feet and inches are parsed as integers and converted to
                                    // whole centimetres, e.g. 5 ft 9 in gives 152.4 + 22.86 =
                                    // 175.26, stored as 175.
                                    int height = ft_in2cm(Integer.parseInt(values[0]), Integer.parseInt(values[1]));
                                    info.setHeight("" + height);

                                    if (mBaseImmersiveActivity instanceof MineActivity) {
                                        getPresenter().keepPersonInfo(info);
                                    }
                                    dialog.dismiss();
                                });
                    }
                } else {
                    BaseDialog.showPersonInfoDialog(mBaseImmersiveActivity,
                            R.string.title_height, R.string.height_unit,
                            1, info.getHeight(), 60, 250, (dialog, values) -> {
                                lrtvHeight.setRightText(values[0]);
                                info.setHeight(values[0]);
                                if (mBaseImmersiveActivity instanceof MineActivity) {
                                    getPresenter().keepPersonInfo(info);
                                }
                                dialog.dismiss();
                            });
                }
                break;
            case R.id.lrtv_weight:
                if (mBaseImmersiveActivity instanceof MineActivity) {
                    // Weight unit 0 is kilograms (20 to 300), 1 is pounds (55 to 450), and
                    // anything else is stones (4 to 32). Each picker starts from the row text,
                    // which getPersonInfoSuccess wrote in that unit.
                    if (getPresenter().getWeightUnit() == 0) {
                        String weightStr = lrtvWeight.getRightText();
                        BaseDialog.showPersonInfoDialog(mBaseImmersiveActivity,
                                R.string.title_weight, R.string.weight_unit,
                                1, weightStr, 20, 300, (dialog, values) -> {

                                    lrtvWeight.setRightText(values[0]);
                                    info.setWeight(values[0]);

                                    if (mBaseImmersiveActivity instanceof MineActivity) {
                                        getPresenter().keepPersonInfo(info);
                                    }
                                    dialog.dismiss();
                                });
                    } else if (getPresenter().getWeightUnit() == 1) {
                        String weightStr = lrtvWeight.getRightText();
                        BaseDialog.showPersonInfoDialog(mBaseImmersiveActivity,
                                R.string.title_weight, R.string.unit_pound,
                                1, weightStr, 55, 450, (dialog, values) -> {

                                    // The row shows the pounds picked, but info keeps rounded
                                    // kilograms, e.g. 150 lb gives 68.04, stored as 68. Loading
                                    // that back shows 2.2046 * 68 = 149.9, rounded to 150 lb.
                                    lrtvWeight.setRightText(values[0]);
                                    float weight_pound = Float.parseFloat(values[0]);
                                    int weight = pound2kg(weight_pound);
                                    info.setWeight("" + weight);

                                    if (mBaseImmersiveActivity instanceof MineActivity) {
                                        getPresenter().keepPersonInfo(info);
                                    }
                                    dialog.dismiss();
                                });
                    } else {
                        String weightStr = lrtvWeight.getRightText();
                        BaseDialog.showPersonInfoDialog(mBaseImmersiveActivity,
                                R.string.title_weight, R.string.unit_stones,
                                1, weightStr, 4, 32, (dialog, values) -> {

                                    // Same as pounds: 11 st gives 69.85, stored as 70 kg, which
                                    // shows again as 0.1575 * 70 = 11.02, rounded to 11 st.
                                    lrtvWeight.setRightText(values[0]);
                                    float weight_stones = Float.parseFloat(values[0]);
                                    int weight = stones2kg(weight_stones);
                                    info.setWeight("" + weight);
                                    if (mBaseImmersiveActivity instanceof MineActivity) {
                                        getPresenter().keepPersonInfo(info);
                                    }
                                    dialog.dismiss();
                                });
                    }
                } else {
                    // Outside MineActivity weight is always kilograms, read from info rather than
                    // the row.
                    BaseDialog.showPersonInfoDialog(mBaseImmersiveActivity,
                            R.string.title_weight, R.string.weight_unit,
                            1, info.getWeight(), 20, 300, (dialog, values) -> {
                                lrtvWeight.setRightText(values[0]);

                                info.setWeight(values[0]);

                                if (mBaseImmersiveActivity instanceof MineActivity) {
                                    getPresenter().keepPersonInfo(info);
                                }
                                dialog.dismiss();
                            });
                }
                break;
            case R.id.lrtv_target_steps:
                // Target steps move in steps of 1000 between 2000 and 50000.
                BaseDialog.showPersonInfoDialog(mBaseImmersiveActivity,
                        R.string.title_target_steps, R.string.steps_unit,
                        1000, info.getTargetSteps(), 2000, 50000, (dialog, values) -> {
                            lrtvTargetSteps.setRightText(values[0]);
                            info.setTargetSteps(values[0]);
                            if (mBaseImmersiveActivity instanceof MineActivity) {
                                getPresenter().keepPersonInfo(info);
                            }
                            dialog.dismiss();
                        });
                break;
            case R.id.mbtn_complete:
                // Saves the whole edited profile in one call. This button is only visible outside
                // MineActivity, where the pickers do not save on their own.
                getPresenter().keepPersonInfo(info);
                break;
            default:
                break;
        }
    }

    /**
     * Only checks; nothing is requested here. From API 33 (TIRAMISU) READ_MEDIA_IMAGES replaces
     * the two storage permissions.
     */
    private boolean isRegisterCameraAlbumPermissions() {
        //权限列表
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES,
            };
        }
        return PermissionsUtil.isPermissions(this, permissions);
    }

    @Override
    public void getPersonInfoSuccess(UserInfo info) {
        // Stored first, so the click handlers stop re-requesting the profile even if a later line
        // here throws.
        this.info = info;
        String name = info.getName();
        // An empty name is replaced by the app name and also written into info, so a later save
        // sends that name.
        if (TextUtils.isEmpty(name)) {
            name = getString(R.string.app_name);
            info.setName(name);
        }
        lrtvName.setRightText(name);

        // Same index lookup as the sex picker. A gender outside "0" or "1" throws.
        lrtvSex.setRightText(listSex.get(Integer.parseInt(info.getGender())));

        lrtvBirthYear.setRightText(info.getAge());

        if (mBaseImmersiveActivity instanceof MineActivity) {
            if (getPresenter().getDistanceUnit() == 0) {
                lrtvHeight.setLeftText(getString(R.string.height));
                lrtvHeight.setRightText(info.getHeight());
            } else {
                lrtvHeight.setLeftText(getString(R.string.height_mile));
                // Centimetres become the F'I'' text that the height picker later splits, e.g. 175
                // cm gives "5'9''".
                int height[] = cm2ft(Float.parseFloat(info.getHeight()));
                lrtvHeight.setRightText(height[0] + "'" + height[1] + "''");
            }
            if (getPresenter().getWeightUnit() == 0) {
                lrtvWeight.setLeftText(getString(R.string.weight));
                lrtvWeight.setRightText(info.getWeight());
            } else if (getPresenter().getWeightUnit() == 1) {
                lrtvWeight.setLeftText(getString(R.string.weight_pound));
                // Rounded to whole pounds, e.g. 70 kg gives 154.32, shown as 154.
                int weight_pound = kg2pound(Float.parseFloat(info.getWeight()));
                lrtvWeight.setRightText(weight_pound + "");
            } else {
                lrtvWeight.setLeftText(getString(R.string.weight_stone));
                // Rounded to whole stones, e.g. 80 kg gives 12.6, shown as 13.
                int weight_stone = kg2stones(Float.parseFloat(info.getWeight()));
                lrtvWeight.setRightText(weight_stone + "");
            }
        } else {
            lrtvHeight.setRightText(info.getHeight());
            lrtvWeight.setRightText(info.getWeight());
        }
        lrtvTargetSteps.setRightText(info.getTargetSteps());


        // The memory cache is skipped so a new avatar uploaded to the same path is not shown from
        // memory. The default head drawable appears when the path is null or the load fails.
        Glide.with(this)
                .load(info.getHeadPath())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(getResources().getDrawable(R.mipmap.ic_personal_head))
                .into(headImg);


    }

    @Override
    public void keepPersonInfoSuccess() {
        if (mBaseImmersiveActivity instanceof SplashActivity) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_login", true);
            mBaseImmersiveActivity.readyGoThenKill(MainActivity.class);
        }
    }

    @Override
    public void showUploadImageSuccess(String path) {
        // The avatar can be uploaded before the profile loads, so info may still be null here.
        if (info != null) {
            info.setHeadPath(path);
        }

        // Glide's clearDiskCache must run off the main thread, hence the separate thread. The new
        // image is then loaded without the memory cache.
        new Thread() {
            @Override
            public void run() {
                Glide.get(mBaseImmersiveActivity).clearDiskCache();
            }
        }.start();
        Glide.with(this)
                .load(path)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(getResources().getDrawable(R.mipmap.ic_personal_head))
                .into(headImg);
    }

    @Override
    public void onPhotoAlbum() {
        // Uses the same permission split by API level as the avatar check, without the camera.
        // When granted it opens the gallery with request code 4, which onActivityResult handles.
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
            };
        }
        if (PermissionsUtil.isPermissions(this, permissions)) {
            ImageUtil.openGallery(mBaseImmersiveActivity, 4);
        } else {
            // A refusal or a "never ask again" answer leaves the gallery closed with no message.
            Disposable disposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                @Override
                public void onRefuse() {
                }

                @Override
                public void onGranted() {
                    ImageUtil.openGallery(mBaseImmersiveActivity, 4);
                }

                @Override
                public void onNoLongerAsk() {

                }
            }, permissions);
            // The pending request is handed to the presenter's subscription manager, tying it to
            // the presenter that onDestroy closes.
            getPresenter().getSubscriptionManager().add(disposable);
        }
    }

    @Override
    public void onCamera() {
        // Opens the camera with request code 5 once camera and image permissions are held.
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
            ImageUtil.openCamera(mBaseImmersiveActivity, 5);
        } else {
            Disposable disposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                @Override
                public void onRefuse() {
                    // A plain refusal only shows a toast.
                    showShortToast(getString(R.string.camera_permissions));
                }

                @Override
                public void onGranted() {
                    ImageUtil.openCamera(mBaseImmersiveActivity, 5);
                }

                @Override
                public void onNoLongerAsk() {
                    String infoTitle = getString(R.string.dialog_open_camera_permissions_title);
                    String infoMessage = getString(R.string.dialog_open_camera_permissions_message);
                    // When the system will no longer ask, a dialog offers the app settings screen
                    // instead.
                    showNoLongerAskDialog(infoTitle, infoMessage, R.string.open_immediately, R.string.cancel,
                            R.string.toast_scan_code_need_open_camera_permissions);
                }
            }, permissions);
            getPresenter().getSubscriptionManager().add(disposable);
        }
    }

    /**
     * Request codes 4 (gallery), 5 (camera) and 6 (crop) match those passed to openGallery,
     * openCamera and cropPhoto. Only RESULT_OK results get here: SplashActivity and MineActivity
     * drop the others.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera result ignores data and reads the saved file path instead. In the gallery
        // case a null data leaves uri null before it is used.
        Uri uri = null;
        if (data != null) {
            uri = data.getData();
        }

        switch (requestCode) {
            case 4://相册数据
                // From API 24 a file Uri passed to another app is rejected. The gallery Uri is
                // turned into a file path, then into a content Uri through FileProvider, whose
                // authority must match the provider the app declares.
                if (Build.VERSION.SDK_INT >= 24) {
                    String path = ImageUtil.formatUri(mBaseImmersiveActivity, uri);
                    if (path == null) {
                        Logger.e("获取图片的路径为空");
                        return;
                    }
                    //通过 FileProvider 创建一个 content 类型的 Uri
                    uri = FileProvider.getUriForFile(mBaseImmersiveActivity, "com.braviza.vfitpro.provider", new File(path));
                    ImageUtil.cropPhoto(mBaseImmersiveActivity, uri, 6);
                } else {
                    ImageUtil.cropPhoto(mBaseImmersiveActivity, uri, 6);
                }
                break;
            case 5://相机数据
                // The camera wrote its photo to getImgPathOri. It is added to the gallery, then
                // cropped with request code 6.
                ImageUtil.addPicToGallery(mBaseImmersiveActivity, ImageUtil.getImgPathOri());
                ImageUtil.cropPhoto(mBaseImmersiveActivity, ImageUtil.getImgUriOri(), 6);
                break;
            case 6:
                // The crop result at getImgPathCrop is added to the gallery and uploaded; a
                // successful upload is shown through showUploadImageSuccess.
                ImageUtil.addPicToGallery(mBaseImmersiveActivity, ImageUtil.getImgPathCrop());
                String fileName = ImageUtil.getImgPathCrop();
                getPresenter().uploadHead(fileName);
                break;

        }
    }

    /**
     * Confirm opens this app's system details page with request code 3. onActivityResult has no
     * case for 3, so returning from settings changes nothing. Cancel shows the toast given by
     * promptResId.
     */
    private void showNoLongerAskDialog(String title, String message, int confirmResId, int cancelResId, int promptResId) {
        BaseDialog.secondLevelConfirmDialog(getContext(), title, message,
                confirmResId, cancelResId, (dialog, which) -> {
                    String packageName = Utils.getPackageName(getContext());
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", packageName, null));
                    startActivityForResult(intent, 3);
                }, (dialog, which) -> {
                    showShortToast(promptResId);
                });
    }

    /**
     * Whole feet are truncated and the remainder is rounded to inches, e.g. 175 cm gives 5.741 ft,
     * then 5 ft and 12 x 0.741 + 0.5 = 9.39, giving 9 in.
     */
    private int[] cm2ft(float cm) {
        int ft_in[] = new int[2];
        float ft = 0.0328084f * cm;
        ft_in[0] = (int) ft;
        ft_in[1] = (int) (12.0f * (ft - ft_in[0]) + 0.5f);
        return ft_in;
    }

    /**
     * The sum is truncated, not rounded, e.g. 175.26 becomes 175.
     */
    private int ft_in2cm(float ft, float in) {
        return (int) (ft2cm(ft) + in2cm(in));
    }

    private int kg2stones(float kg) {
        // Math.round on a double returns a long, hence the int cast.
        return (int) Math.round(0.157473044418 * kg);
    }

    private int stones2kg(float stones) {
        // Rounds half up to whole kilograms, e.g. 11 st gives 69.85, which becomes 70.
        return Math.round(6.350293f * stones);
    }

    private int pound2kg(float pound) {
        // Rounds half up to whole kilograms, e.g. 150 lb gives 68.04, which becomes 68.
        return Math.round(0.4535924f * pound);
    }

    private int kg2pound(float kg) {
        return Math.round(2.2046225f * kg);
    }

    private float ft2cm(float ft) {
        return 30.48f * ft;
    }

    private float in2cm(float in) {
        return 2.54f * in;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the presenter after the base teardown; the permission requests were registered
        // with its subscription manager.
        getPresenter().close();
    }

}
