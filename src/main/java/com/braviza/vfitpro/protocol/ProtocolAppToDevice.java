package com.braviza.vfitpro.protocol;

import android.graphics.Bitmap;

import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.device.AlarmInfo;
import com.braviza.vfitpro.entity.device.ContactPersonInfo;
import com.braviza.vfitpro.entity.device.MessageSwitch;
import com.braviza.vfitpro.entity.device.NoticeContent;
import com.braviza.vfitpro.entity.device.TimePeriod;
import com.braviza.vfitpro.entity.device.WeatherInfo;
import com.braviza.vfitpro.utils.DataConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 手机端协议
 * 以发送给设备为准
 */
public class ProtocolAppToDevice {

    /**
     * 数据包 ID，写入每条指令的头部
     */
    private static int pid;

    public static void setPid(int pid) {
        ProtocolAppToDevice.pid = pid;
    }

    /**
     * 测量心率
     * 指令 7
     *
     * @param isStart 是否开始测量
     */
    public static byte[] measureHeartRate(int isStart) {
        byte[] data = new byte[1];
        data[0] = (byte) isStart;
        return instruction(1, 7, data);
    }

    /**
     * 测量血压
     * 指令 18
     *
     * @param isStart 是否开始测量
     */
    public static byte[] measureBloodPressure(int isStart) {
        byte[] data = new byte[1];
        data[0] = (byte) isStart;
        return instruction(1, 18, data);
    }

    /**
     * 测量血氧
     * 指令 20
     *
     * @param isStart 是否开始测量
     */
    public static byte[] measureBloodOxygen(int isStart) {
        byte[] data = new byte[1];
        data[0] = (byte) isStart;
        return instruction(1, 20, data);
    }

    /**
     * 测量血糖
     * 指令 27
     *
     * @param isStart 是否开始测量
     */
    public static byte[] measureBloodSugar(int isStart) {
        byte[] data = new byte[1];
        data[0] = (byte) isStart;
        return instruction(1, 27, data);
    }

    /**
     * 测量血脂
     * 指令 30
     *
     * @param isStart 是否开始测量
     */
    public static byte[] measureBloodLipids(int isStart) {
        byte[] data = new byte[1];
        data[0] = (byte) isStart;
        return instruction(1, 30, data);
    }

    /**
     * 测量尿酸
     * 指令 29
     *
     * @param isStart 是否开始测量
     */
    public static byte[] measureUricAcid(int isStart) {
        byte[] data = new byte[1];
        data[0] = (byte) isStart;
        return instruction(1, 29, data);
    }

    /**
     * 测量体温
     * 指令 24
     *
     * @param isStart 是否开始测量
     */
    public static byte[] measureTemp(int isStart) {
        byte[] data = new byte[1];
        data[0] = (byte) isStart;
        return instruction(1, 24, data);
    }

    /**
     * 查找设备
     * 指令 11
     */
    public static byte[] findDevice() {
        byte[] data = new byte[1];
        data[0] = 1;
        return instruction(1, 11, data);
    }

    /**
     * 配置用户信息
     * 指令 102
     * 用于同步至设备端
     *
     * @param userId   用户ID（app端id）
     * @param sex      性别
     * @param age      年龄
     * @param height   身高
     * @param weight   体重
     * @param walkStep 步距
     */
    public static byte[] userInfo(int userId, int sex, int age, int height, int weight, int walkStep) {
        return instruction(1, 102, getUserInfoData(userId, sex, age, height, weight, walkStep));
    }

    private static byte[] getUserInfoData(int userId, int sex, int age, int height, int weight, int walkStep) {
        byte[] data = new byte[9];
        byte[] bytes;

        bytes = DataConvertUtils.intToBytesLittle(userId);
        System.arraycopy(bytes, 0, data, 0, 4);

        data[4] = (byte) sex;
        data[5] = (byte) age;
        data[6] = (byte) height;
        data[7] = (byte) weight;
        data[8] = (byte) walkStep;
        return data;
    }

    /**
     * 设置设备多语言
     * 指令 103
     *
     * @param language 语言
     */
    public static byte[] languageSetting(int language) {
        byte[] data = new byte[1];
        data[0] = (byte) language;
        return instruction(1, 103, data);
    }

    /**
     * 设置当前时间以及时区
     * 指令 104
     *
     * @param timeMode  时间制式，写入标志字节第 0 位
     * @param weekStart 写入标志字节第 1 位
     */
    public static byte[] syncTime(int timeMode, int weekStart) {
        return syncTime(System.currentTimeMillis(), timeMode, weekStart);
    }

    public static byte[] syncTime(long timeInMillis, int timeMode, int weekStart) {
        return instruction(1, 104, getSyncTimeData(timeInMillis, timeMode, weekStart));
    }

    private static byte[] getSyncTimeData(long timeInMillis, int timeMode, int weekStart) {
        byte[] data = new byte[9];
        byte[] bytes;

        //from 4 bytes time stamp
        int time = (int) (timeInMillis / 1000);
        bytes = DataConvertUtils.intToBytesLittle(time);
        System.arraycopy(bytes, 0, data, 0, bytes.length);

        //from 4 bytes time zone offset second(90分钟=5400秒)
        int timeZone = TimeZone.getDefault().getOffset(timeInMillis) / 1000;
        bytes = DataConvertUtils.intToBytesLittle(timeZone);
        System.arraycopy(bytes, 0, data, 4, bytes.length);

        data[8] = (byte) ((timeMode ^ (weekStart << 1)) & 0xFF);
        return data;
    }

    /**
     * 天气预报
     * 指令 105
     * 超过3条时只发送空的天气数据
     *
     * @param date        天气预报查询时间
     * @param weatherList 天气信息列表
     * @link WeatherInfo
     */
    public static byte[] weatherInfo(int date, List<WeatherInfo> weatherList) {
        byte[] data;
        if (weatherList.size() > 3) {//inner bytes less than 15 bytes
            data = new byte[15 + 4];
        } else {
            data = new byte[weatherList.size() * 5 + 4];
        }

        byte[] bytes;

        bytes = DataConvertUtils.intToBytesLittle(date);
        System.arraycopy(bytes, 0, data, 0, bytes.length);

        for (int i = 0; i < weatherList.size(); i++) {
            if (weatherList.size() > 3) {//inner bytes less than 15 bytes
                break;
            }
            WeatherInfo weatherInfo = weatherList.get(i);
            data[4 + i * 5] = (byte) weatherInfo.getWeatherType();//from 1 byte weather type
            data[4 + i * 5 + 1] = (byte) weatherInfo.getLowTemp();//from 1 byte low temperature
            data[4 + i * 5 + 2] = (byte) weatherInfo.getHighTemp();//from 1 byte high temperature
        }
        return instruction(1, 105, data);
    }

    /**
     * 同步闹钟信息
     * 指令 106
     *
     * @param alarmInfoList 闹钟信息列表
     * @link AlarmInfo
     */
    public static byte[] alarmInfo(List<AlarmInfo> alarmInfoList) {

        byte[] data = new byte[1 + 5 * alarmInfoList.size()];
        data[0] = (byte) alarmInfoList.size();//from 1 byte alarm list size
        AlarmInfo alarmInfo;
        for (int i = 0; i < alarmInfoList.size(); i++) {
            alarmInfo = alarmInfoList.get(i);
            data[5 * i + 1] = (byte) alarmInfo.getType();//闹钟类型
            data[5 * i + 2] = (byte) alarmInfo.getWeekRepeat();//from 1 byte week repeat
            data[5 * i + 3] = (byte) alarmInfo.getHour();//from 1 byte hour
            data[5 * i + 4] = (byte) alarmInfo.getMinute();//from 1 byte minute
            data[5 * i + 5] = (byte) alarmInfo.getState();//from 1 byte state
        }
        return instruction(1, 106, data);
    }

    /**
     * 文本消息推送
     * 指令 107
     * 内容过长时逐字截断，使每条内容加入后总长度不超过230字节
     * 前面的内容已占满时，后面的内容以空文本发送，只多占属性和长度2字节
     *
     * @param pushTime      推送信息时间，四个字节，参考时间戳
     * @param messageType   消息类型
     * @param notifyContent 消息通知结构列表
     * @link NoticeContent
     */
    public static byte[] noticeInfo(int pushTime, int messageType, List<NoticeContent> notifyContent) {

        byte[] data = new byte[6];
        byte[] bytes;

        bytes = DataConvertUtils.intToBytesLittle(pushTime);//from 4 bytes push time(time stamp)
        System.arraycopy(bytes, 0, data, 0, bytes.length);

        data[4] = (byte) messageType;//from 1 byte message type
        data[5] = (byte) notifyContent.size();//from 1 byte message list size

        for (int i = 0; i < notifyContent.size(); i++) {

            NoticeContent content = notifyContent.get(i);
            int contentAttr = content.getAttribute();
            String contentText = content.getContent();

            byte[] contentBytes;
            if (contentAttr == 1) {
                contentBytes = DataConvertUtils.stringToASCII(contentText);
            } else {
                if (contentAttr == 0) {
                    contentBytes = contentText.getBytes();
                    if (contentBytes.length > 50) {
                        contentText = contentText.substring(0, 10) + "...";
                        contentBytes = contentText.getBytes();
                    }
                } else {
                    contentBytes = contentText.getBytes();
                }
            }

            while (!contentText.isEmpty() && contentBytes.length > 230 - data.length - 2) {
                contentText = contentText.substring(0, contentText.length() - 1);//截取字符串长度
                if (contentAttr == 1) {
                    contentBytes = DataConvertUtils.stringToASCII(contentText);
                } else {
                    contentBytes = contentText.getBytes();
                }
            }

            byte[] newData = new byte[data.length + 2 + contentBytes.length];
            System.arraycopy(data, 0, newData, 0, data.length);

            newData[data.length] = (byte) contentAttr;//from 1 byte content attribute
            newData[data.length + 1] = (byte) contentBytes.length;

            System.arraycopy(contentBytes, 0, newData, data.length + 2, contentBytes.length);//from n bytes content string
            data = newData;
        }
        return instruction(1, 107, data);
    }

    /**
     * 测量传感器数据开关
     * 指令 109
     *
     * @param switchState 开关状态
     */
    public static byte[] sensorDataSwitch(int switchState) {
        byte[] data = new byte[1];
        data[0] = (byte) switchState;
        return instruction(1, 109, data);
    }

    /**
     * APP 信息同步消息执行
     * 指令 110
     *
     * @param userId            用户ID
     * @param sex               用户性别
     * @param age               年龄
     * @param height            身高
     * @param weight            体重
     * @param walkStep          步距
     * @param languageType      语言类型
     * @param timeInMillis      时间以毫秒为单位，为0时取当前时间
     * @param timeMode          时间制式，写入标志字节第 0 位
     * @param weekStart         写入标志字节第 1 位
     * @param isOpenHeart       开启心率信息
     * @param isIncomingCall    来电提醒
     * @param isNoticeMessage   信息提醒
     * @param isNoticeSwitch    消息类型开关
     * @param notificationModel 消息
     */

    public static byte[] appSync(int userId, int sex, int age, int height, int weight, int walkStep, int languageType, long timeInMillis, int timeMode, int weekStart, int isOpenHeart, int isIncomingCall, int isNoticeMessage, int isNoticeSwitch, MessageSwitch notificationModel, boolean isClearBind) {
        byte[] data;
        byte[] userData = appSyncInfo(102, getUserInfoData(userId, sex, age, height, weight, walkStep));
        byte[] languageData = appSyncInfo(103, new byte[]{(byte) languageType});
        byte[] timeData = appSyncInfo(104, getSyncTimeData(timeInMillis == 0 ? System.currentTimeMillis() : timeInMillis, timeMode, weekStart));
        byte[] sensorData = appSyncInfo(109, new byte[]{(byte) isOpenHeart});
        byte[] callData = appSyncInfo(122, new byte[]{(byte) isIncomingCall});
        byte[] notifyData = appSyncInfo(123, new byte[]{(byte) isNoticeMessage});
        byte[] switchData = DataConvertUtils.intToBytesLittle(notificationModel.getMessageSwitch());
        byte[] messageData = appSyncInfo(124, new byte[]{(byte) isNoticeSwitch, switchData[0], switchData[1], switchData[2], switchData[3]});
        byte[] clearBindData = appSyncInfo(120, new byte[]{});

        int dataSize = userData.length + 1 + languageData.length + timeData.length + sensorData.length + callData.length + notifyData.length + messageData.length + clearBindData.length;
        byte[] sizeData = DataConvertUtils.intToBytesLittle(dataSize);
        data = new byte[2 + dataSize];
        data[0] = sizeData[0];
        data[1] = sizeData[1];
        data[2] = 8;
        System.arraycopy(clearBindData, 0, data, 3, clearBindData.length);
        int startIndex = 3 + clearBindData.length;
        System.arraycopy(userData, 0, data, startIndex, userData.length);
        startIndex += userData.length;
        System.arraycopy(languageData, 0, data, startIndex, languageData.length);
        startIndex += languageData.length;
        System.arraycopy(timeData, 0, data, startIndex, timeData.length);
        startIndex += timeData.length;
        System.arraycopy(sensorData, 0, data, startIndex, sensorData.length);
        startIndex += sensorData.length;
        System.arraycopy(callData, 0, data, startIndex, callData.length);
        startIndex += callData.length;
        System.arraycopy(notifyData, 0, data, startIndex, notifyData.length);
        startIndex += notifyData.length;
        System.arraycopy(messageData, 0, data, startIndex, messageData.length);
        return instruction(1, 110, data);
    }

    /**
     * APP 信息同步
     * 指令：110
     * 以TLV格式组装，长度包含3字节头部
     *
     * @param cmdLen 指令类型
     * @param data   传送内容
     */
    private static byte[] appSyncInfo(int cmdLen, byte[] data) {
        byte[] tmpData = new byte[1 + 2 + data.length];
        byte[] bytes = DataConvertUtils.intToBytesLittle(tmpData.length);
        tmpData[0] = bytes[0];
        tmpData[1] = bytes[1];
        tmpData[2] = (byte) cmdLen;
        System.arraycopy(data, 0, tmpData, 3, data.length);
        return tmpData;

    }

    /**
     * 同步运动目标
     * 指令：111
     *
     * @param sportStep   运动步数
     * @param sportCal    运动卡路里
     * @param sportDis    运动距离
     * @param sleepTarget 睡眠目标
     * @param sportTarget 运动目标
     * // appGoalStep  4bytes
     * // appGoalCal   4bytes
     * // appGoalDis   4bytes
     * // sleepTarget 2bytes
     * // sportTarget 2bytes
     */
    public static byte[] syncTarget(int sportStep, int sportCal, int sportDis, int sleepTarget, int sportTarget) {

        byte[] data = new byte[16];

        byte[] bytes;

        bytes = DataConvertUtils.intToBytesLittle(sportStep);
        System.arraycopy(bytes, 0, data, 0, bytes.length);

        bytes = DataConvertUtils.intToBytesLittle(sportCal);
        System.arraycopy(bytes, 0, data, 4, bytes.length);

        bytes = DataConvertUtils.intToBytesLittle(sportDis);
        System.arraycopy(bytes, 0, data, 8, bytes.length);

        bytes = DataConvertUtils.intToBytesLittle(sleepTarget);
        data[12] = bytes[0];
        data[13] = bytes[1];

        bytes = DataConvertUtils.intToBytesLittle(sportTarget);
        data[14] = bytes[0];
        data[15] = bytes[1];

        return instruction(1, 111, data);
    }

    /**
     * 同步音乐信息和音乐播放状态
     * 指令：113
     *
     * @param targetType 指令头部的类型字段
     * @param musicType  音乐信息类型，为8、9、10时content为整数字符串
     * @param content    音乐内容
     */

    public static byte[] musicContent(int targetType, int musicType, String content) {
        if (content.getBytes().length > 62) {
            while (content.getBytes().length > 24) {
                content = content.substring(0, content.length() - 1);
            }
        }
        byte[] data = new byte[66];
        data[0] = (byte) musicType;
        if (musicType == 8 || musicType == 9 || musicType == 10) {
            data[1] = (byte) 1;
            data[2] = (byte) Integer.parseInt(content);
        } else {
            byte[] contentByte = content.getBytes();
            data[1] = (byte) contentByte.length;
            System.arraycopy(contentByte, 0, data, 2, contentByte.length);
        }
        return instruction(targetType, 113, data);
    }

    /**
     * 久坐提醒
     * 指令：114
     *
     * @param startHour     开始时间部分 -- 时
     * @param startMin      开始时间部分 -- 分
     * @param interval      提醒时间间隔
     * @param isOpenRemind  久坐提醒状态
     * @param startMode     开始模式
     * @param repeatMode    重复模式
     * @param repetitionArr 重复数组，各项相加后写入
     */
    public static byte[] sedentaryRemind(int startHour, int startMin, int interval, int isOpenRemind, int startMode, int repeatMode, int... repetitionArr) {
        int repetition = 0;
        for (int i : repetitionArr) {
            repetition += i;
        }
        return sedentaryRemind(startHour, startMin, interval, isOpenRemind, startMode, repeatMode, repetition);
    }


    public static byte[] sedentaryRemind(int startHour, int startMin, int interval, int isOpenRemind, int startMode, int repeatMode, int repetitionArr) {
        byte[] data = new byte[7];
        data[0] = (byte) startHour;
        data[1] = (byte) startMin;
        data[2] = (byte) repetitionArr;
        data[3] = (byte) interval;
        data[4] = (byte) isOpenRemind;
        data[5] = (byte) startMode;
        data[6] = (byte) repeatMode;
        return instruction(1, 114, data);
    }


    /**
     * 免打扰模式
     * 指令：115
     *
     * @param isOpenNotDisturb  免打扰模式状态开关
     * @param notDisturbModeCnt 免打扰模式个数
     * @param notDisturbMode    免打扰对象结构列表
     */
    public static byte[] notDisturbMode(int isOpenNotDisturb, int notDisturbModeCnt, List<TimePeriod> notDisturbMode) {
        byte[] data = new byte[2 + 4 * notDisturbMode.size()];
        data[0] = (byte) isOpenNotDisturb;
        data[1] = (byte) notDisturbModeCnt;
        for (int i = 0; i < notDisturbMode.size(); i++) {
            TimePeriod timePeriod = notDisturbMode.get(i);
            data[2 + i * 4] = (byte) timePeriod.getStartHour();//from 1 byte start hour
            data[3 + i * 4] = (byte) timePeriod.getStartMinute();//from 1 byte start minute
            data[4 + i * 4] = (byte) timePeriod.getEndHour();//from 1 byte end hour
            data[5 + i * 4] = (byte) timePeriod.getEndMinute();//from 1 byte end minute
        }
        return instruction(1, 115, data);

    }

    /**
     * 同步拍照状态
     * 指令 116
     *
     * @param isTakePhoto 是否拍照
     */
    public static byte[] photograph(int isTakePhoto) {
        byte[] data = new byte[1];
        data[0] = (byte) isTakePhoto;
        return instruction(1, 116, data);
    }

    /**
     * 拨打电话控制
     * 指令 117
     *
     * @param isOpen 控制状态
     */
    public static byte[] callControl(int isOpen) {
        byte[] data = new byte[1];
        data[0] = (byte) isOpen;
        return instruction(1, 117, data);
    }

    /**
     * 恢复出厂设置
     * 指令：118
     */
    public static byte[] reset() {
        byte[] data = new byte[0];
        return instruction(1, 118, data);
    }

    /**
     * 关机
     * 指令：119
     */
    public static byte[] shutdown() {
        byte[] data = new byte[0];
        return instruction(1, 119, data);
    }

    /**
     * APP是否解绑指令
     * 指令：120
     *
     * @param b true 写入1，false 写入0
     */

    public static byte[] pairFinish(boolean b) {
        byte[] data = new byte[2];
        data[0] = (byte) (b ? 1 : 0);
        return instruction(1, 120, data);
    }


    /**
     * 单位制设置
     * 指令：121
     *
     * @param isEnglish     单位制，与 timeMode 相加后写入首字节
     * @param timeMode      时间模式
     * @param weightUnit    重量单位
     * @param temperature   温度单位
     * @param sleepPriority 睡眠优先级
     * @param timeScale     时间刻度
     */

    public static byte[] unitSetting(int isEnglish, int timeMode, int weightUnit, int temperature, int sleepPriority, int timeScale) {
        byte[] data = new byte[8];
        data[0] = (byte) (isEnglish + timeMode);
        data[1] = (byte) weightUnit;
        data[2] = (byte) temperature;
        data[3] = (byte) sleepPriority;
        data[4] = (byte) timeScale;
        return instruction(1, 121, data);
    }



    /**
     * 来电提醒
     * 指令 122
     *
     * @param index 来电提醒状态
     */
    public static byte[] callRemind(int index) {
        byte[] data = new byte[1];
        data[0] = (byte) index;
        return instruction(1, 122, data);
    }

    /**
     * 短信提醒
     * 指令 123
     *
     * @param index 短信提醒状态
     */
    public static byte[] smsRemind(int index) {
        byte[] data = new byte[1];
        data[0] = (byte) index;
        return instruction(1, 123, data);
    }

    /**
     * App消息提醒
     * 指令 124
     *
     * @param index         APP提醒状态
     * @param notificationM APP消息开关
     */
    public static byte[] messageSwitch(int index, MessageSwitch notificationM) {
        byte[] data = new byte[5];
        data[0] = (byte) index;
        byte[] switchData = DataConvertUtils.intToBytesLittle(notificationM.getMessageSwitch());
        System.arraycopy(switchData, 0, data, 1, switchData.length);
        return instruction(1, 124, data);
    }

    /**
     * 目标提醒
     * 指令 125
     *
     * @param index 目标提醒开关
     */
    public static byte[] targetRemind(int index) {
        byte[] data = new byte[1];
        data[0] = (byte) index;
        return instruction(1, 125, data);
    }

    /**
     * 喝水提醒
     * 指令 126
     *
     * @param enable 喝水提醒开关
     */
    public static byte[] drinkRemind(int enable,int startHour, int startMinute, int endHour, int endMinute,int cycle) {
        byte[] data = new byte[6];
        data[0] = (byte) enable;
        data[1] = (byte) startHour;
        data[2] = (byte) startMinute;
        data[3] = (byte) endHour;
        data[4] = (byte) endMinute;
        data[5] = (byte) cycle;
        return instruction(1, 126, data);
    }


    /**
     * 设置抬手亮屏开关
     * 指令 127
     *
     * @param enable 抬手亮屏开关
     */
    public static byte[] handRiseSwitch(int enable, int startHour, int startMinute, int endHour, int endMinute) {
        byte[] data = new byte[5];
        data[0] = (byte) enable;
        data[1] = (byte) startHour;
        data[2] = (byte) startMinute;
        data[3] = (byte) endHour;
        data[4] = (byte) endMinute;
        return instruction(1, 127, data);
    }


    /**
     * 心率自动开关
     * 指令 128
     *
     * @param enable   心率自动开关
     * @param interval 周期
     */
    public static byte[] heartAutoSwitch(int enable, int interval) {
        byte[] data = new byte[8];
        data[0] = (byte) enable;
        data[1] = (byte) interval;
        return instruction(1, 128, data);
    }

    /**
     * 联合运动状态数据
     * 指令 130
     * 发送给连接的设备，运动类型，运动状态等数据
     *
     * @param sportType  运动类型
     * @param isStart    是否开始的运动状态
     * @param sportSteps 运动步数
     * @param sportCal   运动卡路里
     */
    public static byte[] appSport(int sportType, int isStart, int sportSteps, int sportCal) {
        byte[] data = new byte[10];
        byte[] bytes;

        data[0] = (byte) sportType;
        data[1] = (byte) isStart;

        bytes = DataConvertUtils.intToBytesLittle(sportSteps);
        System.arraycopy(bytes, 0, data, 2, bytes.length);

        bytes = DataConvertUtils.intToBytesLittle(sportCal);
        System.arraycopy(bytes, 0, data, 6, bytes.length);

        return instruction(1, 130, data);
    }

    public static byte[] syncDial(int dialId) {
        byte[] data = new byte[2];
        data[0] = 1;
        data[1] = (byte) dialId;
        return instruction(1, 131, data);
    }

    /**
     * 同步表盘信息
     * 指令 131
     *
     * @param dialType   表盘类型
     * @param dialColor  字体颜色
     * @param hourSystem 时间制式
     * @param lineColor  颜色，转换为 RGB565 2byte
     * @param battery    电池电量显示
     */
    public static byte[] syncDial(int dialType, int dialColor, int hourSystem, int lineColor, int battery) {
        byte[] data = new byte[15];
        data[0] = 2;//from 1 byte command type
        byte[] bytes = DataConvertUtils.intToBytesLittle(6);
        System.arraycopy(bytes, 0, data, 1, bytes.length);//from 4 bytes file length
        data[9] = (byte) dialType;//from 1 byte out put type
        data[10] = (byte) dialColor;//from 1 byte font color
        data[11] = (byte) hourSystem;//from 1 byte time mode
        bytes = DataConvertUtils.intToBytesLittle(ProtocolUtils.rgb565Value(lineColor));
        data[12] = bytes[0];//from 2 bytes rgb565 system
        data[13] = bytes[1];
        data[14] = (byte) battery;//from 1 byte is show battery
        return instruction(1, 131, data);
    }

    /**
     * 同步表盘信息
     * 指令 131
     *
     * @param dialType  自定义表盘类型
     * @param dialColor 表盘色彩
     * @param w         大屏自定义表盘宽
     * @param h         大屏自定义表盘高
     * @param bitmap    大屏自定义表盘
     * @return 按200字节分包的指令列表，bitmap为空时返回null
     */
    public static List<byte[]> syncDial(int dialType, int dialColor, int lineColor, int hourSystem, int w, int h, Bitmap bitmap) {
        if (bitmap == null) return null;
        int length = w * h;
        int[] pixel = new int[length];
        bitmap.getPixels(pixel, 0, w, 0, 0, w, h);
        byte[] data = new byte[pixel.length * 2 + 10];
        byte[] bytes;

        data[0] = (byte) dialType;//自定义表盘类型
        data[1] = (byte) dialColor;//自定义表盘色彩样式
        data[2] = (byte) lineColor;//自定义表盘 字体颜色位置
        bytes = DataConvertUtils.intToBytesLittle(ProtocolUtils.rgb565Value(hourSystem));
        data[3] = bytes[0];//时间 日期字体颜色
        data[4] = bytes[1];
        data[5] = 2;
        bytes = DataConvertUtils.intToBytesLittle(w);
        data[6] = bytes[0];//大屏自定义表盘宽 2byte
        data[7] = bytes[1];
        bytes = DataConvertUtils.intToBytesLittle(h);
        data[8] = bytes[0];//大屏自定义表盘高 2byte
        data[9] = bytes[1];

        //write byte screen data
        for (int i = 0; i < pixel.length; i++) {
            bytes = DataConvertUtils.intToBytesBig(ProtocolUtils.rgb888ToRGB565(pixel[i]), 2);
            System.arraycopy(bytes, 0, data, 10 + i * 2, bytes.length);
        }

        List<byte[]> list = new ArrayList<>();
        int packageSize = 200;
        int size = data.length / packageSize;
        if (data.length % packageSize != 0) {
            size += 1;
        }
        for (int i = 0; i < size; i++) {
            int iDataSize = packageSize;
            if (i == size - 1 && data.length % packageSize != 0) {
                iDataSize = data.length % packageSize;
            }
            byte[] iData = new byte[9 + iDataSize];
            iData[0] = 2;
            bytes = DataConvertUtils.intToBytesLittle(data.length);
            System.arraycopy(bytes, 0, iData, 1, bytes.length);//表盘总长度
            bytes = DataConvertUtils.intToBytesLittle(packageSize * i);
            System.arraycopy(bytes, 0, iData, 5, bytes.length);//每包字节的偏移量
            System.arraycopy(data, packageSize * i, iData, 9, iDataSize);//写入命令数据实体
            byte[] iInstruction = instruction(1, 131, iData);
            list.add(iInstruction);
        }
        return list;
    }

    /**
     * 同步表盘信息
     * 指令 131
     *
     * @param dialCount   crc16 校验码
     * @param dialOffset  偏移量
     * @param dialOffset2 表盘数据内容
     */
    public static byte[] syncDial(int dialCount, int dialOffset, byte[] dialOffset2) {
        byte[] data = new byte[9 + dialOffset2.length];
        byte[] bytes;
        data[0] = 3;//from 1 byte command type
        bytes = DataConvertUtils.intToBytesLittle(dialCount);
        System.arraycopy(bytes, 0, data, 1, bytes.length);//crc-check value
        bytes = DataConvertUtils.intToBytesLittle(dialOffset);
        System.arraycopy(bytes, 0, data, 5, bytes.length);//offset

        if (dialOffset2.length > 0) {
            System.arraycopy(dialOffset2, 0, data, 9, dialOffset2.length);//data
        }

        return instruction(1, 131, data);
    }


    /**
     * 设置女性生理周期
     * 指令 133
     *
     * @param type 生理周期提醒type
     */
    public static byte[] menstrualPeriodInfo(@DataEnum.MenstrualType int type,
                                             int now, int cycle,
                                             int menstrualPeriodLen,
                                             int lastPeriodStart,
                                             int ovulationOffset,
                                             int lutealPeriodLen,
                                             int year, int month, int day,
                                             int isWeekRemind) {
        byte[] data = new byte[14];
        byte[] bytes;
        data[0] = (byte) type;//type
        bytes = DataConvertUtils.intToBytesLittle(now);
        System.arraycopy(bytes, 0, data, 1, bytes.length);
        data[5] = (byte) cycle;
        data[6] = (byte) menstrualPeriodLen;
        data[7] = (byte) lutealPeriodLen;
        data[8] = (byte) lastPeriodStart;
        data[9] = (byte) ovulationOffset;
        data[10] = (byte) year;
        data[11] = (byte) month;
        data[12] = (byte) day;
        data[13] = (byte) isWeekRemind;

        return instruction(1, 133, data);
    }

    /**
     * 联系人同步信息
     * 指令 135
     *
     * @param contactPersonInfoList 联系人列表
     * @return 返回一个或多个完整协议，可接受多个byte[]依次发送
     */
    public static List<byte[]> addressBook(List<ContactPersonInfo> contactPersonInfoList) {
        List<byte[]> result = new ArrayList<>();
        byte[] data = new byte[2];
        byte[] nameBytes, phoneBytes;    //联系人名字和电话号码
        int newSize;
        int currentIndex = 1;//当前联系人指令序号
        int contactCount = 0;
        for (int i = 0; i < contactPersonInfoList.size(); i++) {
            ContactPersonInfo info = contactPersonInfoList.get(i);
            nameBytes = info.getName().getBytes();
            phoneBytes = DataConvertUtils.stringToASCII(info.getPhoneNumber());

            newSize = data.length + 2 + nameBytes.length + phoneBytes.length;
            if (newSize > 220) {//超过220字节时先发送已累积的数据
                //头指令是联系人序号，后一个参数是该包数据内一共存放几个联系人
                data[0] = (byte) currentIndex;
                data[1] = (byte) contactCount;
                result.add(instruction(1, 135, data));

                currentIndex += 1;
                contactCount = 0;
                data = new byte[2];
                newSize = data.length + 2 + nameBytes.length + phoneBytes.length;
            }
            byte[] newBytes = new byte[newSize];
            System.arraycopy(data, 0, newBytes, 0, data.length);
            data = newBytes;

            data[data.length - nameBytes.length - phoneBytes.length - 2] = (byte) nameBytes.length;
            System.arraycopy(nameBytes, 0, data, data.length - nameBytes.length - phoneBytes.length - 1, nameBytes.length);
            data[data.length - phoneBytes.length - 1] = (byte) phoneBytes.length;
            System.arraycopy(phoneBytes, 0, data, data.length - phoneBytes.length, phoneBytes.length);
            contactCount += 1;
            if (i == contactPersonInfoList.size() - 1) {//最后一包手动发送
                //头指令是联系人序号，后一个参数是该包数据内一共存放几个联系人
                data[0] = (byte) currentIndex;
                data[1] = (byte) contactCount;
                result.add(instruction(1, 135, data));
            }
        }
        return result;
    }

    /**
     * 温度单位设置
     * 指令 136
     *
     * @param unitType 温度单位
     * @param offset   温度偏移量
     */
    public static byte[] tempSetting(int unitType, int offset) {
        byte[] data = new byte[3];
        byte[] bytes;
        data[0] = (byte) unitType;//from 1 byte unit type

        bytes = DataConvertUtils.intToBytesLittle(offset);
        data[1] = bytes[0];//from 2 bytes offset value
        data[2] = bytes[1];

        return instruction(1, 136, data);
    }

    /**
     * SOS号码同步
     * 指令 137
     *
     * @param index       设置编号
     * @param phoneNumber 电话号码，最多取前16位
     */
    public static byte[] sosNumberSetting(int index, String phoneNumber) {
        byte[] data = new byte[17];
        byte[] bytes;
        data[0] = (byte) index;//from 1 byte
        phoneNumber = phoneNumber.length() > 16 ? phoneNumber.substring(0, 16) : phoneNumber;
        bytes = DataConvertUtils.stringToASCII(phoneNumber);
        System.arraycopy(bytes, 0, data, 1, bytes.length);//from n bytes phone number
        return instruction(1, 137, data);
    }

    /**
     * 同步健康数据
     * 指令 148
     */
    public static byte[] syncHealthyData() {
        byte[] data = new byte[0];
        return instruction(1, 148, data);
    }

    /**
     * 同步定制血压范围
     * 指令 149
     *
     * @param index        定制提醒开关
     * @param hBloodDias   血压上限
     * @param lBloodDias   血压下限
     * @param heartMaxRage 心率上限
     */
    public static byte[] setPrivateBloodPressure(int index, int hBloodDias, int lBloodDias, int heartMaxRage) {
        return instruction(1, 149, new byte[]{
                (byte) index,         //from 1 byte need range check
                (byte) hBloodDias,    //from 1 byte need range check
                (byte) lBloodDias,    //from 1 byte need range check
                (byte) heartMaxRage   //from 1 byte need range check
        });
    }

    /**
     * 同步定制血糖范围
     * 指令 150
     *
     * @param index       定制提醒开关
     * @param sportBefore 运动前，2 byte
     * @param sportAfter  运动后，1 byte
     */
    public static byte[] setPrivateBloodSugar(int index, int sportBefore, int sportAfter) {
        byte[] data = new byte[4];
        byte[] bytes;

        data[0] = (byte)index;

        bytes = DataConvertUtils.intToBytesLittle(sportBefore);
        data[1] = bytes[0];//from 2 bytes
        data[2] = bytes[1];

        data[3] = (byte) sportAfter;//from 1 byte
        return instruction(1, 150, data);
    }

    /**
     * OTA 升级指令
     * 指令 202
     * 校验文件长度、crc16 和文件包数目后，按每包最多300字节分包，
     * 每包开头带上文件的 crc16、文件长度和偏移量
     *
     * @param otaFileBytes ota文件数据实体
     * @return 分包指令列表，校验失败时返回null
     */


    public static List<byte[]> otaUpgrade(byte[] otaFileBytes) {
        if (otaFileBytes.length < 5000) {
            return null;
        }
        //校验SOF
        int fileSize = DataConvertUtils.bytesToIntLittle(otaFileBytes, 0);
        if (fileSize != otaFileBytes.length) {
            return null;
        }
        //校验ID CRC
        byte[] iBytes = new byte[2];
        System.arraycopy(otaFileBytes, 4, iBytes, 0, 2);
        int fileCrcHead = DataConvertUtils.bytesToIntLittle(iBytes, 0, 2);
        iBytes = new byte[fileSize - 6];
        System.arraycopy(otaFileBytes, 6, iBytes, 0, iBytes.length);
        if (fileCrcHead != ProtocolUtils.crc16(iBytes)) {
            return null;
        }
        //校验文件包数目
        byte fileCount = iBytes[0];
        byte[] fileBytes = new byte[fileSize - 7];
        System.arraycopy(iBytes, 1, fileBytes, 0, fileBytes.length);
        int count = 0;
        int indexOffset = 0;
        while (count < fileCount) {
            indexOffset += 12 + 6;
            indexOffset += DataConvertUtils.bytesToIntLittle(fileBytes, count * 18 + 12);
            if (indexOffset > fileBytes.length) {
                return null;
            }
            count += 1;
        }
        if (fileCount != count) {
            return null;
        }
        //set pack size
        int packSize = 300;
        //set pack item count
        int packCount = fileSize / packSize;
        if (fileSize % packSize != 0) {
            packCount += 1;
        }
        List<byte[]> packsList = new ArrayList<>();
        for (int i = 0; i < packCount; i++) {
            //set pack offset
            int packOffset = packSize * i;
            if (i == packCount - 1) {
                //修正最后一个包的长度
                if (fileSize % packSize != 0) {
                    packSize = fileSize % packSize;
                }
            }
            //set pack data. ID CRC + FILE SIZE + OFFSET + DATA
            byte[] bytes = new byte[2 + 4 + 4 + packSize];
            System.arraycopy(otaFileBytes, 4, bytes, 0, 2);
            System.arraycopy(otaFileBytes, 0, bytes, 2, 4);
            byte[] offsetBytes = DataConvertUtils.intToBytesLittle(packOffset);
            System.arraycopy(offsetBytes, 0, bytes, 6, offsetBytes.length);
            System.arraycopy(otaFileBytes, packOffset, bytes, 10, packSize);
            //set a new ota pack
            packsList.add(instruction(1, 202, bytes));
        }
        return packsList;
    }

    /**
     * 答复
     * 指令 4
     *
     * @param type   type
     * @param status state
     */
    public static byte[] answerData(int type, int command, int status) {
        byte[] data = new byte[1];
        data[0] = (byte) status;
        return instruction(type, 4, command, data);
    }

    private static byte[] instruction(int actionType, int cmd, byte[] data) {
        return instruction(0, actionType, cmd, data);
    }


    /**
     * 组装指令：
     * 前20字节为头部加消息体的前10字节，头部依次为 0、pid、分包数量、type、actionType、cmd、0、0、2字节数据长度；
     * 其余消息体按每包19字节分包，每包前加1字节包号，共20字节
     *
     * @param actionType 要求对象类型
     * @param cmd        具体操作类型
     * @param data       指令消息体（payload）
     * @return 通信实际发送的数据包
     */
    private static byte[] instruction(int type, int actionType, int cmd, byte[] data) {

        int dataLen = data.length;
        byte[] tmp;
        byte[] iLen = DataConvertUtils.intToBytesLittle(dataLen);
        int payLoadLen = dataLen - 10;
        int packageCount = payLoadLen / 19;//每一个包预留一位存放包号
        int iSize = payLoadLen % 19;
        if (iSize > 0) {
            packageCount += 1;
        }
        //first 20byte of data for header and content
        byte[] allData = new byte[20 + packageCount * 20];
        allData[0] = (byte) 0x00;

        allData[1] = (byte) (0xFF & (pid));
        allData[2] = (byte) packageCount;
        allData[3] = (byte) type;
        allData[4] = (byte) actionType;
        allData[5] = (byte) cmd;
        allData[6] = (byte) 0x00;
        allData[7] = (byte) 0x00;
        System.arraycopy(iLen, 0, allData, 8, 2);//from 2 bytes data length

        if (data.length < 10) {//first package
            System.arraycopy(data, 0, allData, 10, data.length);
            return allData;
        } else {
            System.arraycopy(data, 0, allData, 10, 10);//from 10 bytes data

            for (int i = 0; i < packageCount; i++) {
                allData[10 + i * 20 + 10] = (byte) (i + 1);//package index

                int iDataSize = 19;
                if (i == packageCount - 1 && iSize != 0) {//last package
                    iDataSize = iSize;
                }
                tmp = new byte[iDataSize];
                System.arraycopy(data, 10 + i * 19, tmp, 0, tmp.length);//from 19 bytes data, capacity of a package
                System.arraycopy(tmp, 0, allData, 10 + i * 20 + 11, tmp.length);
            }
            return allData;
        }
    }

    /**
     * 校准模式开启状态
     * 指令 138
     */
    public static byte[] startOrStopCalibrate(boolean isSP) {
        return instruction(1, 138, new byte[]{});
    }


    /**
     * 校准状态 查询
     * 指令 140
     */
    public static byte[] queryDeviceCalibrateStatus(String password) {
        byte[] data = new byte[32];
        byte[] tmp;
        tmp = DataConvertUtils.stringToASCII(password);
        System.arraycopy(tmp, 0, data, 0, tmp.length);
        return instruction(1, 140, data);
    }

    /**
     * 发送开启结束ECG指令
     * 指令 19
     *
     * @param isSP 状态
     */
    public static byte[] startOrStopEcg(int isSP) {
        int len = 1;
        byte[] data = new byte[len];
        data[0] = (byte) isSP;
        return instruction(1, 19, data);
    }

    /**
     * 下发生产校准参数
     * 指令 139
     *
     * @param content 十六进制参数字符串
     */
    public static byte[] pushCalibrateParams(String content) {
        byte[] instructionByte = DataConvertUtils.hexStringToBytes(content);
        int len = instructionByte.length;//数据长度
        byte[] byteLen = DataConvertUtils.intToBytesBig(len);
        byte[] tmp = new byte[2];
        System.arraycopy(byteLen, 2, tmp, 0, tmp.length);

        byte[] data = new byte[tmp.length + instructionByte.length];

        data[0] = tmp[1];
        data[1] = tmp[0];//低字节在前

        System.arraycopy(instructionByte, 0, data, tmp.length, instructionByte.length);
        return instruction(1, 139, data);
    }

    public static String bytes2hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        String tmp = null;
        for (byte b : bytes) {
            // 取字节的无符号值后转为16进制
            tmp = Integer.toHexString(0xFF & b);
            if (tmp.length() == 1) {// 不足两位时补0
                tmp = "0" + tmp;
            }
            sb.append(tmp);
        }
        return sb.toString();
    }

}
