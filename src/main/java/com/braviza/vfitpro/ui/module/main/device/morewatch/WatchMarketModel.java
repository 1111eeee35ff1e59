/*
 * Carries out the market's data work for the presenter and reports every outcome back through
 * presenter callbacks. Theme and dial-list requests go through RxJava: they are subscribed on a
 * new thread, observed on the main thread, and server error codes are reported as
 * onRequestFail(code, false). Preview-image and dial-file downloads use enqueued Retrofit calls; a
 * null body or a failure is reported as onRequestFail(-1, true). Listing and deleting dials on the
 * watch goes through WatchManager, and queryDialInfo reads the stored DialInfo for the current
 * device. The download callbacks and the watch callbacks check isPresenterExisted before calling
 * the presenter.
 */
package com.braviza.vfitpro.ui.module.main.device.morewatch;

import androidx.annotation.NonNull;

import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.data.greendao.DialInfoDao;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialInfo;
import com.braviza.vfitpro.entity.device.DialTheme;
import com.braviza.vfitpro.jl.watch.WatchInfo;
import com.braviza.vfitpro.jl.watch.WatchManager;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.model.BaseModel;
import com.braviza.vfitpro.utils.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.greendao.query.WhereCondition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WatchMarketModel extends BaseModel<WatchMarketContract.IWatchMarketPresenter> implements WatchMarketContract.IWatchMarketModel {
    /**
     * Taken from the inherited daoSession while the model is constructed and used by
     * queryDialInfo.
     */
    private DialInfoDao dialInfoDao = daoSession.getDialInfoDao();
    private WatchManager watchManager = WatchManager.getInstance();

    WatchMarketModel(WatchMarketContract.IWatchMarketPresenter presenter) {
        super(presenter);
    }


    DialInfo queryDialInfo() {
        // Clearing the session drops greenDAO's cached entities, so the query reads current rows
        // instead of an earlier cached object.
        daoSession.clear();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        WhereCondition condition = DialInfoDao.Properties.DeviceId.eq(deviceId);
        // greenDAO's unique() returns null when the device has no row and throws when more than
        // one matches.
        return dialInfoDao.queryBuilder().where(condition).unique();
    }


    @Override
    public void getDialTheme(String watchId) {
        // Only the part before a hyphen is sent, for example "zh-CN" becomes "zh".
        String language = Locale.getDefault().getLanguage();
        if (language.contains("-")) {
            language = language.split("-")[0];
        }
        Map<String, Object> params = new HashMap<>();
        params.put("num", 7);
        params.put("type", language);
        params.put("watchId", watchId);
        // The parameters are sent as a JSON request body together with the user's access token.
        String json = JsonUtils.mapToJson(params);
        baseApi.getDialTheme(UserManager.getInstance().getAccessToken(), getBody(json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<DialTheme>>(this) {
                    @Override
                    protected void saveResult(List<DialTheme> data) {
                        getPresenter().setDialTheme(data);
                    }

                    @Override
                    protected void errorCode(int code) {
                        getPresenter().onRequestFail(code, false);
                    }
                });
    }

    @Override
    public void getDialList(int page, int pageSize, String watchId, int groupId) {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", page);
        params.put("groupId", groupId);
        params.put("pageSize", pageSize);
        params.put("watchId", watchId);
        String json = JsonUtils.mapToJson(params);
        baseApi.getDialThemeList(UserManager.getInstance().getAccessToken(), getBody(json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<DialDetails>>(this) {
                    @Override
                    protected void saveResult(List<DialDetails> data) {
                        getPresenter().setDialList(data);
                    }

                    @Override
                    protected void errorCode(int code) {
                        getPresenter().onRequestFail(code, false);
                    }
                });
    }

    @Override
    public void getDialList(int page, int pageSize, String watchId) {
        // Page values are sent as strings, for example page 2 with size 12 becomes "2" and "12".
        baseApi.getDialList(UserManager.getInstance().getAccessToken(), String.valueOf(page), String.valueOf(pageSize), watchId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<DialDetails>>(this) {
                    @Override
                    protected void saveResult(List<DialDetails> data) {
                        getPresenter().setDialList(data);
                    }

                    @Override
                    protected void errorCode(int code) {
                        getPresenter().onRequestFail(code, false);
                    }
                });
    }

    @Override
    public void getJLWatchList() {
        // The dial files on the connected watch are listed; a failure is only logged, so the
        // presenter gets no callback in that case.
        watchManager.listWatchFileList(new OnWatchOpCallback<ArrayList<WatchInfo>>() {
            @Override
            public void onSuccess(ArrayList<WatchInfo> watchInfos) {
                if (isPresenterExisted()) {
                    getPresenter().setJLWatchList(watchInfos);
                }
            }

            @Override
            public void onFailed(BaseError error) {
                Logger.e("listWatchFileList:" + error);
            }
        });
    }

    @Override
    public void downDialImage(String url) {
        Call<ResponseBody> call = baseApi.downloadFile(url);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (isPresenterExisted()) {
                    // An empty body is reported the same way as a network failure, with code -1
                    // and local tips on.
                    if (response.body() == null) {
                        getPresenter().onRequestFail(-1, true);
                        return;
                    }
                    getPresenter().savePreviewImg(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                if (isPresenterExisted()) {
                    getPresenter().onRequestFail(-1, true);
                }
            }
        });
    }

    @Override
    public void downDialFile(String url) {
        // Follows the same path as downDialImage, but a good body goes to onDialFile instead of
        // savePreviewImg.
        Call<ResponseBody> call = baseApi.downloadFile(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (isPresenterExisted()) {
                    if (response.body() == null) {
                        getPresenter().onRequestFail(-1, true);
                        return;
                    }
                    getPresenter().onDialFile(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                if (isPresenterExisted()) {
                    getPresenter().onRequestFail(-1, true);
                }
            }
        });
    }

    @Override
    public void deleteJLWatch(WatchInfo watchInfo) {
        // A null dial returns silently, so the presenter never receives onDeleteResult for it.
        if (watchInfo == null) {
            return;
        }
        watchManager.deleteWatch(watchInfo, new OnFatFileProgressListener() {
            @Override
            public void onStart(String path) {
                Logger.d("deleteWatch---onStart：" + path);
            }

            @Override
            public void onProgress(float progress) {
                Logger.d("deleteWatch---onProgress：" + progress);
            }

            // Of the deletion callbacks, only onStop reaches the presenter, and it calls
            // onDeleteResult whatever int onStop receives.
            @Override
            public void onStop(int i) {
                Logger.d("deleteWatch---onStop：" + i);
                if (isPresenterExisted()) {
                    getPresenter().onDeleteResult();
                }
            }
        });
    }
}
