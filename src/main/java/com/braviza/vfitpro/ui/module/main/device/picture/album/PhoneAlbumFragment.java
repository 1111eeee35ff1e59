/*
 * Lists the photos in a Photo folder under the public Downloads directory in a three-column grid.
 * Tapping a photo opens it full-size, and the user can select photos and delete them. initData
 * scans the folder off the main thread and hands the path list to PhoneAlbumAdapter. The toolbar's
 * right button switches the adapter into delete mode; the cancel button leaves it, and the delete
 * button removes the selected files and rescans. The full-size ImageView also acts as state: while
 * it is visible, a click on it or the back key hides it instead of leaving.
 */
package com.braviza.vfitpro.ui.module.main.device.picture.album;

import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.utils.FileUtil;
import com.braviza.vfitpro.views.recycler.GridSpacingItemDecoration;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PhoneAlbumFragment extends BaseImmersiveFragment<PhoneAlbumPresenter> implements PhoneAlbumContract.IPhoneAlbumView, OnItemClickListener, View.OnClickListener, OnItemChildClickListener {
    @BindView(R.id.rv_picture_list)
    RecyclerView rvPictureList;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.ll_photo_change)
    LinearLayout llPhotoChange;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    private PhoneAlbumAdapter albumAdapter;
    private DeviceActivity deviceActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_phone_album, container, false);
    }

    @Override
    protected void initUI() {
        deviceActivity = (DeviceActivity) getActivity();
        setToolbarVisibility(true);
        if (deviceActivity != null) {
            deviceActivity.setToolbarLeftIcon(R.mipmap.ic_back_black);
            deviceActivity.setToolbarTitle(getString(R.string.str_picture));
        }
        albumAdapter = new PhoneAlbumAdapter(R.layout.item_album_picture);
        GridLayoutManager mgr = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rvPictureList.setLayoutManager(mgr);
        ivPicture.setOnClickListener(this);
        // Taps on a grid item open the preview. Taps on the cb_photo checkbox are routed
        // separately to onItemChildClick, which toggles selection.
        albumAdapter.setOnItemClickListener(this);
        albumAdapter.addChildClickViewIds(R.id.cb_photo);
        albumAdapter.setOnItemChildClickListener(this);
        rvPictureList.setAdapter(albumAdapter);
        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_10);
        int contentPadding = getResources().getDimensionPixelSize(R.dimen.dp_20);


        // Spacing between cells comes from dp_10 and the outer padding from dp_20; the final
        // argument is the same 3 used for the grid's column count.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spacing, contentPadding,
                contentPadding, contentPadding, spacing, 3);

        rvPictureList.addItemDecoration(itemDecoration);
    }

    @Override
    protected PhoneAlbumPresenter initPresenter() {
        return new PhoneAlbumPresenter(this);
    }

    @Override
    protected void initData() {

        // Builds <Downloads>/<app name>/Photo without creating it. If the folder is missing,
        // listFiles returns null and the grid receives an empty list.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + "/" + ((this.getResources().getString(R.string.app_name)) + "/" + "Photo");
        Logger.d("拍照所以照片路径" + path);
        // The scan runs on an io thread and its result arrives on the main thread, so the adapter
        // and views are touched only from the UI thread.
        Observable.just(path)
                .flatMap(dir -> {
                    List<String> listPath = new ArrayList<>();
                    File fileAll = new File(dir);
                    File[] files = fileAll.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            String name = file.getName();
                            boolean isImageFile = checkIsImageFile(name);
                            if (isImageFile) {
                                listPath.add(file.getPath());
                            }
                        }
                    }
                    // Reverses the order that listFiles returned, an order the platform does not
                    // guarantee.
                    Collections.reverse(listPath);
                    return Observable.just(listPath);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading(getString(R.string.loading));
                    }

                    @Override
                    public void onNext(List<String> listData) {
                        // Replaces the grid's data with the scanned list. An empty list, for
                        // example after the last photo is deleted, shows the no-data label.
                        albumAdapter.setNewInstance(listData);
                        if (listData.isEmpty()) {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });

    }

    /**
     * 检查是否图片文件
     */
    private boolean checkIsImageFile(String name) {
        // Names starting with a dot are rejected first. The extension is the lower-cased text
        // after the last dot, so IMG.JPG gives jpg and passes. A name with no dot makes
        // lastIndexOf return -1, so the whole name is compared.
        if (name.startsWith(".")) return false;
        //检查后缀是否图片格式
        String extension = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
        return (extension.equals("jpg")) || (extension.equals("gif")) || (extension.equals("png")) ||
                (extension.equals("jpeg")) || (extension.equals("bmp"));
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        // The item is a bare file path; Uri.parse gives a Uri with no scheme, which ImageView
        // treats as a file path. This listener is detached while delete mode is on.
        String item = (String) adapter.getItem(position);
        ivPicture.setVisibility(View.VISIBLE);
        ivPicture.setImageURI(Uri.parse(item));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes an open preview and otherwise goes back; false is returned in
                // both cases.
                if (ivPicture.getVisibility() == View.VISIBLE) {
                    ivPicture.setVisibility(View.GONE);
                } else {
                    onBackPressed();
                }
                return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClickToolbarRight(View view) {
        super.onClickToolbarRight(view);
        // Enters delete mode: shows the cancel/delete bar and the checkboxes with an empty
        // selection. It also detaches the item listener so taps no longer open the preview.
        llPhotoChange.setVisibility(View.VISIBLE);
        albumAdapter.setDelete(true);
        albumAdapter.setOnItemClickListener(null);
    }

    @OnClick({R.id.tv_photo_cancel, R.id.tv_photo_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_photo_cancel:
                llPhotoChange.setVisibility(View.GONE);
                // Leaving delete mode clears the selection and restores the preview listener that
                // onClickToolbarRight detached.
                albumAdapter.setDelete(false);
                albumAdapter.setOnItemClickListener(this);
                break;
            case R.id.tv_photo_delete:
                // Deletes each selected path, and clears the selection only after the loop because
                // getListSelect returns the adapter's live list. The folder is then rescanned so
                // the grid drops the deleted files, and delete mode stays on.
                List<String> listSelect = albumAdapter.getListSelect();
                for (String item : listSelect) {
                    FileUtil.deleteFile(item);
                }
                albumAdapter.closeMapSelect();
                initData();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the full-size preview hides it again.
        ivPicture.setVisibility(View.GONE);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Toggles the tapped photo's path in the selection; the adapter then redraws so the
        // checkbox matches the list.
        String item = albumAdapter.getItem(position);
        albumAdapter.setSelect(item);

    }
}
