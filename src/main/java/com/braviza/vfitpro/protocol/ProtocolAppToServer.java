/*
 * Sends a user's blood-pressure calibration requests to a remote HTTP service and reports each
 * outcome to a listener. The login call posts the user id, password, height, weight and a
 * gender-derived code, then stores the returned token header and pid in UserManager. The commit,
 * fetch, list and delete calls read that pid and token back to build their addresses, forms or
 * queries and their vtoken header, so login must succeed before them. Every request is sent
 * asynchronously through OkHttp, and each reply is parsed as JSON whose "code" field picks a
 * success or failure callback. Each address passes through url(), which lets a stored preference
 * replace the host.
 */
package com.braviza.vfitpro.protocol;

import android.text.TextUtils;
import android.util.Log;

import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.ui.module.main.device.bloodpressure.BloodPressureCalibrateContract;
import com.braviza.vfitpro.utils.PrefUtil;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no mutable state of its own; session values live in
 * UserManager and the device serial comes from DeviceManager.
 */
public class ProtocolAppToServer
{
    private static final String TAG = ProtocolAppToServer.class.getSimpleName();

    /**
     *  项目编号，信源编号
     */
    private static final String PROJECT_NAME = "05";
    /**
     * Sent as data_source by the commit, fetch and delete calls; the list call does not send it.
     */
    private static final String DATA_SOURCE_FOR_BLOOD_PRESSURE_SERVER_CERTIFICATION = "421";

    /**
     * For 血压算法校准
     */
    //测试环境
    private static final String URL_LOGIN_BLOOD_PRESSURE_ALGORITHM_SERVER = "https://test-health.vita-course.com/gromit/entry/enterpriselogin";
    /**
     * Each HEAD address is completed by appending the calibration pid and then the matching TAIL
     * path. The commit, fetch and delete heads are the same string; the list head has a different
     * path.
     */
    private static final String URL_GET_CALIBRATE_PARAMS_HEAD = "https://test-health.vita-course.com/gromit/account/";
    private static final String URL_CALIBRATE_PARAMS_COMMIT_HEAD = "https://test-health.vita-course.com/gromit/account/";
    private static final String URL_DELETE_CALIBRATE_PARAMS_HEAD = "https://test-health.vita-course.com/gromit/account/";
    private static final String URL_GET_CALIBRATE_PARAMS_LIST_HEAD = "https://test-health.vita-course.com/gromit/exterior/information/";


    /**
     * Setting that points the addresses above at another server, given as its scheme, host and
     * port (e.g. a stand-in on this machine, "http://127.0.0.1:8090"); unset keeps them as they are.
     */
    public static final String PREF_KEY_ALGORITHM_SERVER = "PREF_KEY_ALGORITHM_SERVER";
    /**
     * Prefix that url() cuts off the fixed addresses. Each address above starts with exactly this
     * text; an address that did not would be split at the wrong character.
     */
    private static final String ALGORITHM_SERVER = "https://test-health.vita-course.com";

    /**
     * Returns the fixed address unchanged when the preference is unset or empty. Otherwise it
     * drops the first ALGORITHM_SERVER.length() characters and puts the stored server in front.
     * For example, a stored value S turns the login address into S followed by its path after the
     * host. The kept remainder already begins with "/", so the stored value needs no trailing
     * slash. The preference is read on every call, so a change takes effect on the next request.
     */
    private static String url(String fixedUrl) {
        String server = PrefUtil.getStringValue(HaiFitApplication.getAppInstance(), PREF_KEY_ALGORITHM_SERVER, "");
        return TextUtils.isEmpty(server) ? fixedUrl : server + fixedUrl.substring(ALGORITHM_SERVER.length());
    }

    /**
     * Sent as appkey in every request: as a form field for login, commit and delete, and as a
     * query parameter for fetch and list.
     */
    private static final String KEY_FOR_BLOOD_PRESSURE_SERVER_CERTIFICATION = "YOUR_APP_KEY";
    /**
     * These tails follow the pid in the address, so the path carries whatever pid UserManager
     * holds when the call is made.
     */
    private static final String URL_CALIBRATE_PARAMS_COMMIT_TAIL = "/mulcal/foreign/updateload/s2";
    private static final String URL_GET_CALIBRATE_PARAMS_TAIL = "/mulcal/foreign/calibrate/fetchpar/s2";
    private static final String URL_DELETE_CALIBRATE_PARAMS_TAIL = "/mulcal/foreign/reset/mc/s2";
    private static final String URL_GET_CALIBRATE_PARAMS_LIST_TAIL = "/mulit/result/list/s2";

    /**
     * 功能：登录血压校准第三方用户权限
     * @param userInfo 用户信息
     * @param bloodPressureServerLoginListener 结果回调
     */
    public static void loginBloodPressureAlgorithmServer(UserInfo userInfo,
                                                         final BloodPressureCalibrateContract.BloodPressureServerLoginListener bloodPressureServerLoginListener)
    {
        // getGender() is switched on directly, so a null gender throws NullPointerException before
        // any request is built.
        String primaryGenderVal = userInfo.getGender();

        //构建OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();

        //1. 根据性别定义cfg
        String cfg;
        // Maps the gender text to the code sent as "sex": "0" gives "107", "1" gives "108", and
        // any other value gives "109". The commit call repeats this mapping under the key "agent",
        // so the two must be changed together.
        switch (primaryGenderVal)
        {
            case "0":
                cfg = "107";
                break;
            case "1":
                cfg = "108";
                break;
            default:
                cfg = "109";
                break;
        }

        //2. 构建表单
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // The login name and password come from UserManager, not from userInfo; height and weight
        // are sent as their String.valueOf text.
        FormBody formBody = formBodyBuilder
                .add("thridloginname", String.valueOf(UserManager.getInstance().getUserId()))//第三方登录用户名
                .add("appkey", KEY_FOR_BLOOD_PRESSURE_SERVER_CERTIFICATION)//登录密钥
                .add("password", UserManager.getInstance().getPassword())//第三方登录用户密码
                .add("sex", cfg)//cfg,性别
                .add("height", String.valueOf(userInfo.getHeight()))//身高
                .add("weight", String.valueOf(userInfo.getWeight()))//体重
                .build();

        //3. 构建请求
        Request request = new Request.Builder()
                .url(url(URL_LOGIN_BLOOD_PRESSURE_ALGORITHM_SERVER))
                .post(formBody)
                .build();

        //4. 用请求参数构建(newCall)一个消息(Call),然后再.enqueue异步执行，根据结果返回到回调函数中
        okHttpClient.newCall(request).enqueue(new Callback()
        {
            // OkHttp runs these callbacks on its own worker thread, so listeners must switch
            // threads before touching UI. On a network or I/O failure the listener gets the
            // exception message, which may be null, and code -1.
            @Override
            public void onFailure(Call call, IOException e)
            {
                bloodPressureServerLoginListener.onLoginFail(e.getMessage(),-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // A non-2xx status is reported as a failure with code -1, the same as network
                // errors.
                String resStr = null;
                if (response.isSuccessful()){
                    // string() reads the whole body at once, and the body cannot be read a second
                    // time afterwards.
                    resStr = response.body().string();
                } else {
                    bloodPressureServerLoginListener.onLoginFail(response.message(),-1);
                    return;
                }

                try {
                    // This is a plain substring test, not a key check. If the body is empty or
                    // lacks the text "code", no listener method is called at all.
                    if (!TextUtils.isEmpty(resStr) && resStr.contains("code")){
                        JSONObject jsonDataObject = new JSONObject(resStr);
                        // getInt throws JSONException when "code" is missing or not a number. The
                        // catch below only logs that, so the listener is never told.
                        int code = jsonDataObject.getInt("code");
                        switch (code){
                            case 0:
                                //header
                                String vtoken = response.header("vtoken");
                                // The token comes from a response header, not from the JSON.
                                // header() returns null when the header is absent, and that value
                                // is passed on as is. Every later call sends the stored value as
                                // its vtoken header.
                                UserManager.getInstance().setCalibrateToken(vtoken);

                                response.header("vtknExpiryTime");

                                //data
                                if (resStr.contains("data")){
                                    String data = jsonDataObject.getString("data");
                                    if (!TextUtils.isEmpty(data)){
                                        JSONObject jsonData = new JSONObject(data);
                                        // onLoginSuccess runs only after the pid is stored, so the
                                        // listener can rely on getCalibratePid being current. If
                                        // "data" is missing or empty, no callback fires. If "pid"
                                        // is absent, getLong throws and only the log records it.
                                        long pid = jsonData.getLong("pid");
                                        UserManager.getInstance().setCalibratePid(pid);
                                        bloodPressureServerLoginListener.onLoginSuccess();
                                    }
                                }


                                break;
                            // These codes reach the listener with a null message, so it must
                            // supply its own text. Any other non-zero code goes to the default
                            // branch, which passes on the server's "msg".
                            case 8:
                            case 101:
                            case 111:
                            case 118:
                            case 127:
                                bloodPressureServerLoginListener.onLoginFail(null,code);
                                break;
                            default:
                                // getString throws when "msg" is absent; in that case only the log
                                // line in the catch records the failure.
                                String msg = jsonDataObject.getString("msg");
                                bloodPressureServerLoginListener.onLoginFail(msg,code);
                                break;
                        }
                    }
                } catch (JSONException e) {
                    // A parse error ends the callback here with only a log entry; no listener
                    // method runs.
                    Log.e("cjcLogin","ProtocolAppToServer loginBloodPressureAlgorithmServer get an JSONException : "+e);
                }
            }
        });
    }

    /**
     * 功能：上传标定数据参数
     * @param userInfo 用户信息
     * @param avgSystolicPressure 平均收缩压
     * @param avgDiastolicPressure 平均舒张压
     * @param dataSize 此次数据的总个数
     * @param dataPackage1 数据的第一包
     * @param dataPackage2 数据的第二包
     * @param dataPackage3 数据的第三包
     * @param dataPackage4 数据的第四包
     * @param dataPackage5 数据的第五包
     * @param validatePpgStartIndex 有效ppg开始下标
     * @param validatePpgEndIndex 有效ppg结束下标
     * @param commitListener 结果回调
     */
    public static void commitCalibrateParams(UserInfo userInfo, int avgSystolicPressure,
                                             int avgDiastolicPressure, int dataSize,
                                             String dataPackage1, String dataPackage2,
                                             String dataPackage3, String dataPackage4,
                                             String dataPackage5, long validatePpgStartIndex,
                                             long validatePpgEndIndex,
                                             final BloodPressureCalibrateContract.BloodPressureCalibrateParamsCommitListener commitListener)
    {
        //1. 获取用户性别和设备Sn
        String primaryGenderVal = userInfo.getGender();//用户性别
        // The device serial is sent as "sn" in this form and in the fetch, list and delete
        // requests.
        String sn = DeviceManager.getInstance().getDeviceSn();

        //2. 构建OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();

        String cfg;
        // Same gender-to-code mapping as login, sent here under the key "agent".
        switch (primaryGenderVal)
        {
            case "0":
                cfg = "107";
                break;
            case "1":
                cfg = "108";
                break;
            default:
                cfg = "109";
                break;
        }

        // 超出1-100范围的年龄按20上传
        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(userInfo.getAge());
        // getAge() is parsed as an integer and subtracted from the current year, so it is treated
        // as a birth year: a value 35 below the current year gives 35. A non-numeric value makes
        // Integer.valueOf throw NumberFormatException before any request is sent.
        age = age > 0 && age <= 100 ? age : 20;

        //3. 构建表单
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // The pid is sent both in this form and in the address path. "drug" is always "0", and sts
        // and ets carry the long indices exactly as passed in.
        FormBody formBody = formBodyBuilder
                .add("pid", String.valueOf(UserManager.getInstance().getCalibratePid()))
                .add("data_source", DATA_SOURCE_FOR_BLOOD_PRESSURE_SERVER_CERTIFICATION)
                .add("age", String.valueOf(age))//年龄
                .add("agent",cfg)//cfg
                .add("height", String.valueOf(userInfo.getHeight()))//身高
                .add("weight", String.valueOf(userInfo.getWeight()))//体重
                .add("drug", "0")//药物
                .add("sys", String.valueOf(avgSystolicPressure))//平均收缩压
                .add("dia", String.valueOf(avgDiastolicPressure))//平均舒张压
                .add("pm_size", String.valueOf(dataSize))//此次数据的总个数
                .add("pm1", dataPackage1)//此次数据的第一包
                .add("pm2", dataPackage2)//此次数据的第二包
                .add("pm3", dataPackage3)//此次数据的第三包
                .add("pm4", dataPackage4)//此次数据的第四包
                .add("pm5", dataPackage5)//此次数据的第五包
                .add("sts", String.valueOf(validatePpgStartIndex))//有效ppg开始下标
                .add("ets", String.valueOf(validatePpgEndIndex))//有效ppg结束下标
                .add("sn", sn)//Sn
                .add("appkey", KEY_FOR_BLOOD_PRESSURE_SERVER_CERTIFICATION)//appkey
                .build();


        //4. 构建请求
        String url = url(URL_CALIBRATE_PARAMS_COMMIT_HEAD)+UserManager.getInstance().getCalibratePid()+
                URL_CALIBRATE_PARAMS_COMMIT_TAIL;

        // The vtoken header carries the token saved by login. The order of the builder calls does
        // not affect the request.
        Request request = new Request.Builder()
                .post(formBody)
                .header("vtoken",UserManager.getInstance().getCalibrateToken())
                .url(url)
                .build();

        //5. 用请求参数构建(newCall)一个消息(Call),然后再.enqueue异步执行，根据结果返回到回调函数中
        okHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                commitListener.onCommitFail(e.getMessage(),-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                String resStr = null;
                if (response.isSuccessful()){
                    resStr = response.body().string();
                } else {
                    commitListener.onCommitFail(response.message(),-1);
                    return;
                }

                try {
                    if (!TextUtils.isEmpty(resStr) && resStr.contains("code")){
                        JSONObject jsonDataObject = new JSONObject(resStr);
                        int code = jsonDataObject.getInt("code");
                        switch (code){
                            case 0:
                                //data
                                if (resStr.contains("data")){
                                    // Success is reported only when the body contains the text
                                    // "data". getString throws JSONException if the key itself is
                                    // absent, which skips onCommitSuccess and only logs.
                                    jsonDataObject.getString("data");
                                    commitListener.onCommitSuccess();
                                }
                                break;
                            // The commit, fetch and list calls share this list of codes. Login
                            // uses a different list, and delete leaves out 111.
                            case 111:
                            case 118:
                            case 136:
                            case 304:
                            case 1000:
                                commitListener.onCommitFail(null,code);
                                break;
                            default:
                                String msg = jsonDataObject.getString("msg");
                                commitListener.onCommitFail(msg,code);
                                break;
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG,"ProtocolAppToServer commitCalibrateParams resolve message get an JSONException e : "+e);
                }
            }
        });

    }

    /**
     * 功能：获取标定数据参数
     * @param readListener 结果回调
     */
    public static void getCalibrateParams(final BloodPressureCalibrateContract.OnCalibrateParamsReadListener readListener)
    {
        //1. 获取设备Sn
        String sn = DeviceManager.getInstance().getDeviceSn();

        //2. 构建OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();

        //3. 构建请求地址和参数
        String url = url(URL_GET_CALIBRATE_PARAMS_HEAD)+UserManager.getInstance().getCalibratePid()+
                URL_GET_CALIBRATE_PARAMS_TAIL;
        // HttpUrl.parse returns null for text it cannot read as an http or https address. A
        // malformed server preference therefore makes newBuilder throw NullPointerException.
        HttpUrl httpUrl = HttpUrl.parse(url);

        HttpUrl.Builder httpBuilder = httpUrl.newBuilder();

        //资源基础Get参数
        httpBuilder.addQueryParameter("pid",String.valueOf(UserManager.getInstance().getCalibratePid()));
        // The builder percent-encodes each query value. The pid is sent here as well as in the
        // path.
        httpBuilder.addQueryParameter("data_source",DATA_SOURCE_FOR_BLOOD_PRESSURE_SERVER_CERTIFICATION);
        httpBuilder.addQueryParameter("sn",sn);
        httpBuilder.addQueryParameter("appkey",KEY_FOR_BLOOD_PRESSURE_SERVER_CERTIFICATION);

        //4. 构建请求
        Request request = new Request.Builder()
                .get()
                .url(httpBuilder.build().toString())
                .header("vtoken",UserManager.getInstance().getCalibrateToken())
                .build();

        //5. 用请求参数构建(newCall)一个消息(Call),然后再.enqueue异步执行，根据结果返回到回调函数中
        okHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                readListener.onCalibrateReadFail(e.getMessage(),-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                String resStr = null;
                if (response.isSuccessful()){
                    resStr = response.body().string();
                } else {
                    readListener.onCalibrateReadFail(response.message(),-1);
                    return;
                }

                // Unlike commit, the try block sits inside the text check, but the outcome is the
                // same: if the body has no "code" text, no callback runs.
                if (!TextUtils.isEmpty(resStr) && resStr.contains("code")){
                    try {
                        JSONObject jsonDataObject = new JSONObject(resStr);
                        int code = jsonDataObject.getInt("code");
                        switch (code){
                            case 0:
                                //data
                                if (resStr.contains("data")){
                                    String data = jsonDataObject.getString("data");
                                    if (!TextUtils.isEmpty(data)){
                                        JSONObject jsonData = new JSONObject(data);
                                        // getInt throws for a missing or non-numeric "state"; the
                                        // catch then only logs it.
                                        int state = jsonData.getInt("state");
                                        //	0	成功获取参数
                                        //  1	没有查到数据
                                        switch (state){
                                            case 0:
                                                // "co" and "id" are cached in UserManager before the
                                                // listener runs, so later reads see the new pair.
                                                // The id is read as a JSON integer and turned into
                                                // text.
                                                String co = jsonData.getString("co");
                                                String id = String.valueOf(jsonData.getInt("id"));
                                                UserManager.getInstance().setCoData(co);
                                                UserManager.getInstance().setCoId(id);
                                                readListener.onCalibrateReadSuccess(co,id);
                                                break;
                                             // No stored parameters is reported with a fixed
                                             // message and code -1, the same code used for network
                                             // failures. Any state other than 0 or 1 produces no
                                             // callback.
                                             case 1:
                                                 readListener.onCalibrateReadFail("没有查询到标定数据!",-1);
                                                 break;
                                        }

                                    }
                                }
                                break;
                            case 111:
                            case 118:
                            case 136:
                            case 304:
                            case 1000:
                                readListener.onCalibrateReadFail(null,code);
                                break;
                            default:
                                String msg = jsonDataObject.getString("msg");
                                readListener.onCalibrateReadFail(msg,code);
                                break;
                        }
                    } catch (JSONException e) {
                        Log.e(TAG,"ProtocolAppToServer getCalibrateParams get an JSONException : "+e);
                    }
                }
            }
        });
    }

    /**
     * 功能：获取所有标定数据
     * @param readListener 结果回调
     */
    public static void getCalibrateParamsList(final BloodPressureCalibrateContract.OnCalibrateParamsListReadListener readListener)
    {
        //1. 获取设备Sn
        String sn = DeviceManager.getInstance().getDeviceSn();

        //2. 构建OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();

        //3. 构建请求地址和参数
        String url = url(URL_GET_CALIBRATE_PARAMS_LIST_HEAD)+UserManager.getInstance().getCalibratePid()+
                URL_GET_CALIBRATE_PARAMS_LIST_TAIL;
        // Builds the address the same way as the fetch call, with a different head and tail. The
        // query leaves out data_source.
        HttpUrl httpUrl = HttpUrl.parse(url);

        HttpUrl.Builder httpBuilder = httpUrl.newBuilder();

        //资源基础Get参数
        httpBuilder.addQueryParameter("pid",String.valueOf(UserManager.getInstance().getCalibratePid()));
        httpBuilder.addQueryParameter("sn",sn);
        httpBuilder.addQueryParameter("appkey",KEY_FOR_BLOOD_PRESSURE_SERVER_CERTIFICATION);


        //4. 构建请求
        Request request = new Request.Builder()
                .get()
                .url(httpBuilder.build().toString())
                .header("vtoken",UserManager.getInstance().getCalibrateToken())
                .build();

        //5. 用请求参数构建(newCall)一个消息(Call),然后再.enqueue异步执行，根据结果返回到回调函数中
        okHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                readListener.onCalibrateListReadFail(e.getMessage(),-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                String resStr = null;
                if (response.isSuccessful()){
                    resStr = response.body().string();
                } else {
                    readListener.onCalibrateListReadFail(response.message(),-1);
                    return;
                }

                if (!TextUtils.isEmpty(resStr) && resStr.contains("code")){
                    try {
                        JSONObject jsonDataObject = new JSONObject(resStr);
                        int code = jsonDataObject.getInt("code");
                        switch (code){
                            case 0:
                                //data
                                if (resStr.contains("data")){
                                    String data = jsonDataObject.getString("data");
                                    if (!TextUtils.isEmpty(data)){
                                        // The raw "data" value is handed over as text for the
                                        // listener to parse. Android's getString returns a JSON
                                        // array or object as its string form.
                                        readListener.onCalibrateListReadSuccess(data);
                                    }
                                }
                                break;
                            case 111:
                            case 118:
                            case 136:
                            case 304:
                            case 1000:
                                readListener.onCalibrateListReadFail(null,code);
                                break;
                            default:
                                String msg = jsonDataObject.getString("msg");
                                readListener.onCalibrateListReadFail(msg,code);
                                break;
                        }
                    } catch (JSONException e) {
                        Log.e(TAG,"ProtocolAppToServer getCalibrateParamsList get an JSONException : "+e);
                    }
                }
            }
        });
    }

    /**
     * 功能：删除标定数据参数
     * @param deleteListener 结果回调
     */
    public static void deleteCalibrateParams(final BloodPressureCalibrateContract.OnCalibrateParamsDeleteListener deleteListener)
    {
        //1. 获取设备Sn
        String sn = DeviceManager.getInstance().getDeviceSn();

        //2. 构建OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();

        //3. 构建表单
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // Sends the same identifying fields as the fetch call, but as a POST form instead of a
        // query string.
        FormBody formBody = formBodyBuilder.add("pid", String.valueOf(UserManager.getInstance().getCalibratePid()))
                .add("data_source", DATA_SOURCE_FOR_BLOOD_PRESSURE_SERVER_CERTIFICATION)
                .add("sn", sn)//sn码
                .add("appkey", KEY_FOR_BLOOD_PRESSURE_SERVER_CERTIFICATION)//appkey
                .build();


        //4. 构建请求
        String url = url(URL_DELETE_CALIBRATE_PARAMS_HEAD)+UserManager.getInstance().getCalibratePid()+
                URL_DELETE_CALIBRATE_PARAMS_TAIL;

        Request request = new Request.Builder()
                .url(url)
                .header("vtoken",UserManager.getInstance().getCalibrateToken())
                .post(formBody)
                .build();

        //5. 用请求参数构建(newCall)一个消息(Call),然后再.enqueue异步执行，根据结果返回到回调函数中
        okHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                deleteListener.onCalibrateDeleteFail(e.getMessage(),-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                String resStr = null;
                if (response.isSuccessful()){
                    resStr = response.body().string();
                } else {
                    deleteListener.onCalibrateDeleteFail(response.message(),-1);
                    return;
                }

                if (!TextUtils.isEmpty(resStr) && resStr.contains("code")){
                    try {
                        JSONObject jsonDataObject = new JSONObject(resStr);
                        int code = jsonDataObject.getInt("code");
                        switch (code){
                            case 0:
                                // Success is reported before "data" is examined, so any body with
                                // code 0 reaches onCalibrateDeleteSuccess, even one with no "data"
                                // text.
                                deleteListener.onCalibrateDeleteSuccess();
                                //data
                                if (resStr.contains("data")){
                                    jsonDataObject.getString("data");
                                }
                                break;
                            // Code 111 is not in this list, so on delete it goes to the default
                            // branch and the listener receives the server's "msg".
                            case 118:
                            case 136:
                            case 304:
                            case 1000:
                                deleteListener.onCalibrateDeleteFail(null,code);
                                break;
                            default:
                                String msg = jsonDataObject.getString("msg");
                                deleteListener.onCalibrateDeleteFail(msg,code);
                                break;
                        }
                    } catch (JSONException e) {
                        Log.e(TAG,"ProtocolAppToServer deleteCalibrateParams get an JSONException : "+e);
                    }
                }
            }
        });
    }
}
