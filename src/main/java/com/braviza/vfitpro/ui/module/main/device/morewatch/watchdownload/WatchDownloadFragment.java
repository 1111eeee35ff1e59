/*
 * Shows a preview of the dial being sent to the watch, with a percentage bar, while the presenter
 * transfers it. onAttach reads the source from the arguments: a downloaded DialDetails, an edited
 * DialInfo, raw dial bytes and a save path. initData draws the preview, sets progress to 0 and
 * picks one of the presenter's two device paths. The presenter then calls back showSyncProgress,
 * onSyncComplete or onSyncJLFail. A download flag in ActivityManager is held from initData until
 * onDestroy, which also closes the presenter.
 */
package com.braviza.vfitpro.ui.module.main.device.morewatch.watchdownload;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialInfo;
import com.braviza.vfitpro.manager.ActivityManager;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.utils.ImageUtil;

/**
 * Description: 手表表盘下载界面
 */
public class WatchDownloadFragment extends BaseImmersiveFragment<WatchDownloadPresenter>
        implements WatchDownloadContract.IWatchDownloadView{

    @BindView(R.id.iv_watch_round)
    ImageView ivWatchFace;
    @BindView(R.id.ll_watch_round_bg)
    LinearLayout llWatchRoundBg;
    @BindView(R.id.iv_watch_square)
    ImageView ivWatchSquare;
    @BindView(R.id.ll_watch_square_bg)
    LinearLayout llWatchSquareBg;
    @BindView(R.id.pb_download)
    ProgressBar pbDownload;
    @BindView(R.id.tv_download)
    TextView tvDownload;

    /**
     * Filled from the arguments bundle in onAttach; each stays null when its key is absent or
     * there is no bundle.
     */
    private DialDetails dialDetails;
    private byte[] data;
    private DialInfo dialInfo;
    private String mWatchSavePath;

    DeviceActivity deviceActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            dialDetails = bundle.getParcelable("dial_details");
            data = bundle.getByteArray("data");
            dialInfo = bundle.getParcelable("dial_info");
            mWatchSavePath = bundle.getString("watch_save_path");
        }
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_watch_download, container, false);
    }

    @Override
    protected void initUI() {
        // The host is cast to DeviceActivity, and the keep-screen-on flag keeps the display awake
        // for the whole transfer.
        deviceActivity = (DeviceActivity)getActivity();
        if (deviceActivity != null) {
            deviceActivity.setToolbarTitle(R.string.sync_data);
            deviceActivity.setToolbarLeftIcon(R.mipmap.ic_back_black);
            deviceActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected WatchDownloadPresenter initPresenter() {
        return new WatchDownloadPresenter(this);
    }

    @Override
    protected void initData() {
        // Set here and cleared in onDestroy, so the flag spans the fragment's working life.
        ActivityManager.getInstance().setDownloadDial(true);
        String filePath = null;
        int shape = 0;
        int width = 0;
        int height = 0;
        if (dialDetails != null) {
            shape = dialDetails.getShape();
            filePath = dialDetails.getPreviewImg();
            // Resolution is a string such as "240*280", split on a literal asterisk to give width
            // 240 and height 280.
            String[] resolution = dialDetails.getResolution().split("\\*");
            width = Integer.parseInt(resolution[0]);
            height = Integer.parseInt(resolution[1]);
        }
        // When both sources are present, the DialInfo values win because they are applied second.
        if (dialInfo != null) {
            shape = dialInfo.getShape();
            filePath = dialInfo.getEditImagePath();
            width = dialInfo.getWidth();
            height = dialInfo.getHeight();
        }
        Logger.d(filePath);
        if (filePath != null) {
            Bitmap bitmap = ImageUtil.imageToBitmap(filePath);
            // Shape 0 takes the round path and passes width/2 as the radius; for example, a
            // 240-wide dial gives 120.
            if (shape == 0) {
                llWatchRoundBg.setVisibility(View.VISIBLE);
                Bitmap bm = ImageUtil.roundBitmapByShader(bitmap, width, height, (width / 2));
                ivWatchFace.setImageBitmap(bm);
            } else {
                llWatchSquareBg.setVisibility(View.VISIBLE);
                int finalWidth = width;
                int finalHeight = height;
                // Runs after layout so the view width is known, then scales the height to the
                // dial's aspect ratio; for example, a 300-pixel-wide view showing a 240*280 dial
                // gets 300*280/240 = 350.
                ivWatchSquare.post(() -> {
                    int imageHeight = (int) ((ivWatchSquare.getWidth() * ((double) finalHeight / finalWidth)));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivWatchSquare.getLayoutParams();
                    params.height = imageHeight;
                    ivWatchSquare.setLayoutParams(params);
                });
                ivWatchSquare.setImageBitmap(bitmap);
            }
        }
        showSyncProgress(0);
        // On this path each non-null source starts its own transfer; otherwise the presenter
        // splits the raw data into packets itself.
        if (getPresenter().isJLDevice()) {
            if (dialDetails != null) {
                getPresenter().syncJLWatch(dialDetails);
            }
            if (dialInfo != null) {
                getPresenter().syncJLWatch(dialInfo, mWatchSavePath);
            }
        } else {
            getPresenter().startSyncDial(dialDetails, data, dialInfo);
        }
    }

    @Override
    public void onClickToolbarLeft(View view) {
        // Back navigation is ignored on the isJLDevice path; other devices get the default toolbar
        // back action.
        if(!getPresenter().isJLDevice()){
            super.onClickToolbarLeft(view);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key release goes through the same back check before the default handling.
        onClickToolbarLeft(null);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void showSyncProgress(int progress) {
        pbDownload.setProgress(progress);
        tvDownload.setText(progress + "%");
    }

    @Override
    public void onSyncComplete() {
        // Finishes the whole host activity, not just this fragment.
        deviceActivity.finish();
    }

    @Override
    public void onSyncJLFail() {
        // Flags the failure on the host before popping this fragment.
        deviceActivity.setJLWatchFail();
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // close lets the presenter delete the image file of a dial whose transfer did not
        // complete.
        ActivityManager.getInstance().setDownloadDial(false);
        getPresenter().close();
    }
}
