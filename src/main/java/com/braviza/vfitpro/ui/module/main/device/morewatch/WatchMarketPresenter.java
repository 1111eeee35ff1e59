/*
 * Drives the dial market screen. It pages dial lists and themed groups through the model, queues
 * missing preview images for download, and installs a chosen dial in a fixed chain of callbacks.
 * getDialData copies the chosen dial into dialDetails and asks for its preview image.
 * savePreviewImg stores that image and then asks for the dial file. onDialFile either hands the
 * bytes to the view or, on JL devices, saves the file to disk and may first delete a watch of the
 * same name. Each step reads the dialDetails set by getDialData, so the chain must start there.
 */
package com.braviza.vfitpro.ui.module.main.device.morewatch;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialInfo;
import com.braviza.vfitpro.entity.device.DialTheme;
import com.braviza.vfitpro.jl.watch.WatchInfo;
import com.braviza.vfitpro.manager.ActivityManager;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.FileDownloadManager;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.utils.FileUtil;
import com.braviza.vfitpro.utils.ImageUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class WatchMarketPresenter extends BasePresenter<WatchMarketContract.IWatchMarketView, WatchMarketModel> implements WatchMarketContract.IWatchMarketPresenter {

    //每页的最大数量
    final int PAGE_SIZE = 12;
    /**
     * Page index shared by both paging flows: the getDialList variants reset it to 0 and the
     * getMoreDialList variants advance it by one.
     */
    private int currentPage;
    /**
     * Read once in the constructor and sent with every theme and list request.
     */
    private String watchId;

    /**
     * Private copy of the dial being installed; savePreviewImg and saveDialFile replace its URLs
     * with local file paths.
     */
    private DialDetails dialDetails;
    /**
     * Stays null until the model calls setJLWatchList, which is only requested for JL devices.
     */
    private List<WatchInfo> listWatchInfo;

    WatchMarketPresenter(WatchMarketContract.IWatchMarketView iView) {
        super(iView);
        watchId = DeviceManager.getInstance().getWatchId();
        // saveDialFile later matches the downloaded dial against this list to find a watch that
        // must be deleted first.
        if (isJLDevice()) {
            getModel().getJLWatchList();
        }
    }

    @Override
    protected WatchMarketModel initModel() {
        return new WatchMarketModel(this);
    }

    void getDialTheme() {
        getModel().getDialTheme(watchId);
    }

    /**
     * Drops themes whose dial list is null or empty, so three themes with one empty list reach the
     * view as two; previews are checked only for the kept themes.
     */
    @Override
    public void setDialTheme(List<DialTheme> listTheme) {
        List<DialTheme> listResultTheme = new ArrayList<>();
        for (DialTheme theme : listTheme) {
            List<DialDetails> listWatch = theme.getListDialDetails();
            if (listWatch != null && !listWatch.isEmpty()) {
                listResultTheme.add(theme);
                checkPreviewImage(listWatch);
            }
        }
        getView().showDialTheme(listResultTheme);
    }

    public void getDialList(int groupId) {
        currentPage = 0;
        getModel().getDialList(currentPage, PAGE_SIZE, watchId, groupId);
    }

    /**
     * After getDialList(groupId) has loaded page 0, the first call here asks for page 1 with 12
     * dials per page.
     */
    void getMoreDialList(int groupId) {
        currentPage++;
        getModel().getDialList(currentPage, PAGE_SIZE, watchId, groupId);
    }

    void getDialList() {
        currentPage = 0;
        getModel().getDialList(currentPage, PAGE_SIZE, watchId);
    }

    void getMoreDialList() {
        currentPage++;
        getModel().getDialList(currentPage, PAGE_SIZE, watchId);
    }

    @Override
    public void setDialList(List<DialDetails> listWatch) {
        checkPreviewImage(listWatch);
        getView().showDialList(listWatch);
    }

    /**
     * Looks for each preview under Dial/Image/<watchId> and sends every URL whose file is not
     * found to the download manager in a single batch.
     */
    private void checkPreviewImage(List<DialDetails> listWatch) {
        if (listWatch == null) {
            return;
        }
        List<String> listDownload = new ArrayList<>();
        for (DialDetails details : listWatch) {
            String previewImg = details.getPreviewImg();
            String dir = "Dial/Image/" + DeviceManager.getInstance().getWatchId();
            // The name keeps its leading slash, so ".../img/a.png" becomes "/a.png".
            String fileName = previewImg.substring(previewImg.lastIndexOf("/"));
            File watchFile = FileUtil.getExternalFiles(HaiFitApplication.getAppInstance().getApplicationContext(), dir, fileName);
            if (watchFile == null) {
                listDownload.add(previewImg);
            }
        }
        FileDownloadManager.getInstance().downloadDialImage(listDownload);
    }

    @Override
    public void setJLWatchList(List<WatchInfo> listJLWatch) {
        this.listWatchInfo = listJLWatch;
    }

    void getDialData(DialDetails dialDetails) {
        // Copies the dial so that setting local paths later does not change the item the caller
        // passed in; the name is set separately because the constructor does not take it.
        this.dialDetails = new DialDetails(dialDetails.getDialFile(), dialDetails.getDialId(), dialDetails.getPreviewImg(), dialDetails.getResolution(), dialDetails.getShape());
        this.dialDetails.setDialName(dialDetails.getDialName());
        // The loading dialog stays up until a later step of the install chain dismisses it.
        getView().showLoading(R.string.loading_get_dial);
        getModel().downDialImage(dialDetails.getPreviewImg());
    }

    @Override
    public void savePreviewImg(ResponseBody responseBody) {
        // Non-JL previews go to Dial/3 as the device id plus a yyyyMMddHHmmss timestamp plus
        // ".png"; JL previews go to watch as "<name>_<id>.png".
        String dir = "Dial/3";
        String date = DateUtils.getCurrentDate("yyyyMMddHHmmss");
        String fileName = DeviceManager.getInstance().getDeviceId() + date + ".png";
        if (isJLDevice()) {
            dir = "watch";
            fileName = dialDetails.getDialName() + "_" + dialDetails.getDialId() + ".png";
        }
        File dialImage = FileUtil.createExternalFiles(HaiFitApplication.getAppInstance().getApplicationContext(), dir, fileName);
        InputStream inputStream = responseBody.byteStream();
        DataOutputStream outputStream = FileUtil.getDataOutputStream(dialImage);
        // If no output stream can be opened, the loading dialog is closed and the dial file is
        // never requested, which ends the install.
        if (outputStream != null) {
            try {
                int len;
                byte[] buffer = new byte[1024];
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            } catch (IOException e) {
                getView().dismissLoading();
                e.printStackTrace();
            } finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                responseBody.close();
                if (dialImage != null) {
                    dialDetails.setPreviewImg(dialImage.getPath());
                }
                //获取表盘封面后，开始下载表盘文件
                getModel().downDialFile(dialDetails.getDialFile());
            }
        } else {
            getView().dismissLoading();
        }
    }

    /**
     * JL devices save the file to disk. Other devices drop the result while the app is in the
     * background, and otherwise pass the raw bytes to the view.
     */
    @Override
    public void onDialFile(ResponseBody responseBody) {
        if (isJLDevice()) {
            saveDialFile(responseBody);
            return;
        }
        if (ActivityManager.getInstance().isBackstage()) {
            getView().dismissLoading();
            return;
        }
        // If reading the body throws, this empty array is what the view receives.
        byte[] bytes = new byte[0];
        try {
            bytes = responseBody.bytes();
        } catch (IOException e) {
            e.printStackTrace();
        }
        responseBody.close();
        // Deletes any old customized dial image on file before the view gets the new dial.
        DialInfo dialInfo = getModel().queryDialInfo();
        if (dialInfo != null) {
            String path = dialInfo.getCustomizeImagePath();
            if (ImageUtil.checkImageExist(path)) {
                boolean del = new File(path).delete();
                Logger.d("删除旧自定义表盘图片：" + del);
            }
        }
        getView().dismissLoading();
        getView().setDialData(dialDetails, bytes);
    }

    /**
     * Writes the dial to watch/<dialName>. After a failed copy it returns once the streams are
     * closed; otherwise it records the local path.
     */
    private void saveDialFile(ResponseBody responseBody) {
        String dialName = dialDetails.getDialName();
        File dialFile = FileUtil.createExternalFiles(HaiFitApplication.getAppInstance().getApplicationContext(), "watch", dialName);
        InputStream inputStream = responseBody.byteStream();
        DataOutputStream outputStream = FileUtil.getDataOutputStream(dialFile);
        if (outputStream != null && dialFile != null) {
            boolean failed = false;
            try {
                int len;
                byte[] buffer = new byte[1024];
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            } catch (IOException e) {
                failed = true;
                getView().dismissLoading();
                e.printStackTrace();
            } finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                responseBody.close();
                if (failed) {
                    return;
                }
                dialDetails.setDialFile(dialFile.getPath());
                //表盘存在，删除
                WatchInfo deleteWatch = null;
                if (listWatchInfo != null && !listWatchInfo.isEmpty()) {
                    for (WatchInfo jlWatch : listWatchInfo) {
                        if (jlWatch.getName().equals(dialName.toUpperCase())) {
                            deleteWatch = jlWatch;
                        }
                    }
                }
                // When a match exists, the view is only updated after the model reports the
                // deletion through onDeleteResult.
                if (deleteWatch != null) {
                    Logger.d("删除表盘");
                    getModel().deleteJLWatch(deleteWatch);
                } else {
                    getView().dismissLoading();
                    getView().setDialData(dialDetails, null);
                }
            }
        } else {
            getView().dismissLoading();
        }
    }

    @Override
    public void onDeleteResult() {
        getView().dismissLoading();
        getView().setDialData(dialDetails, null);
    }

    private boolean isJLDevice() {
        return HaiFitApplication.getAppInstance().isJLDevice();
    }
}
