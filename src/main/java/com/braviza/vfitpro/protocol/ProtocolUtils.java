/*
 * Static helpers that turn raw values into what the app shows or what the device expects. They map
 * the phone's language to an index, convert and format temperatures, distances, heights and paces
 * by a unit flag, test bits in function masks, and take a short device id from a BLE
 * advertisement. They also compute a CRC-16 over byte buffers and pack colours into 16-bit RGB565.
 * No method keeps state between calls, so they can be called in any order.
 */
package com.braviza.vfitpro.protocol;

import android.os.Build;
import android.os.LocaleList;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.utils.DataConvertUtils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ProtocolUtils {

    /**
     * On Android N and later the first locale in the user's list is used, otherwise the default
     * locale; its language code is upper-cased and looked up in the table, e.g. "fr" becomes "FR"
     * and maps to 5, while any code not in the table maps to 0, the same index as "EN".
     */
    public static int getSystemLanguage() {
        final String[] mSystemLanguage = new String[]{"EN", "ZH", "ES", "IT", "PT", "FR", "JA", "RU", "KO", "DE", "TW", "AR", "IN", "TR", "UK", "IW", "CS", "EL", "VI", "PL", "NL", "LA", "RO", "TH", "DA", "FA", "SV", "HU", "BO", "HI", "FIL", "MS"};
        final Integer[] sLanguageIndex = new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32};
        List<String> languageList = Arrays.asList(mSystemLanguage);
        List<Integer> languageIndexList = Arrays.asList(sLanguageIndex);
        Locale locale;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        String language = locale.getLanguage();
        language = language.toUpperCase();
        if (languageList.contains(language)) {
            return languageIndexList.get(languageList.indexOf(language));
        }
        return 0;
    }

    /**
     * A reading of exactly 0 is returned as 0 even when converting, so it never becomes 32; with
     * unit flag 1 a Celsius value becomes Fahrenheit, e.g. 37 gives 98.6.
     */
    public static double getTemperature(double temperature, int temperatureUtil) {
        if (temperature == 0) {
            return 0;
        }
        if (temperatureUtil == 1) {
            temperature = temperature * 1.8 + 32;
        }
        return temperature;
    }

    public static String getTemp(double temperature, int temperatureUtil) {
        if (temperatureUtil == 1) {
            temperature = temperature * 1.8 + 32;
        }

        // The Chinese locale fixes the decimal separator to a dot whatever the phone's locale, and
        // "#.#" keeps at most one decimal, e.g. 36.5 with unit 1 gives "97.7" and 37.0 gives "37".
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        String pattern = "#.#";
        df.applyPattern(pattern);

        return df.format(temperature);
    }

    /**
     * Input is in metres: it becomes miles for the mile unit or kilometres otherwise, then is
     * formatted with a dot and at most two decimals, e.g. 1500 gives "1.5" in km or "0.93" in
     * miles.
     */
    public static String getDistance(double distance, int unit) {
        if (unit == DataEnum.UnitDistanceType.MILE) {
            distance = distance * 0.000621371192237;
        } else {
            distance /= 1000;
        }
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        String pattern = "#.##";
        df.applyPattern(pattern);

        return df.format(distance);
    }

    /**
     * With unit 16 the value in centimetres is converted to whole inches, rounded to the nearest
     * inch.
     */
    public static int getHeight(int height, int unit) {
        if (unit == DataEnum.UnitDistanceType.MILE) {
            height = (int) Math.round(height / 2.54);
        }
        return height;
    }

    /**
     * The value is split as a number of seconds into whole minutes and seconds; for miles it is
     * first divided by the miles-per-kilometre factor, e.g. 330 gives 5'30'' and in miles becomes
     * about 531, giving 8'51''.
     */
    public static String getPace(double speed, int unit) {
        if (unit == DataEnum.UnitDistanceType.MILE) {
            speed /= 0.621371192237;
        }
        int timeM = ((int) speed) / 60;
        int timeS = (int) (speed % 60);
        return timeM + "'" + timeS + "''";
    }


    /**
     * Both ints are written as 32-character binary strings; the first '1' in the control string
     * picks the same character position in the function string, and the result is true only when
     * that character is '1'. A control value of 0 has no '1', so the result is false.
     */
    public static boolean isFunctionControlSwitch(int function, int functionControl) {
        String binaryFunction = DataConvertUtils.toBinary(function, 32);
        String binaryFunctionControl = DataConvertUtils.toBinary(functionControl, 32);
        int index = binaryFunctionControl.indexOf("1");
        int control = 0;
        if (index != -1) {
            control = Integer.parseInt(binaryFunction.substring(index, index + 1));
        }
        if (control == 1) {
            return true;
        }
        return false;
    }

    /**
     * Reads the selected bit the same way as isFunctionControlSwitch and returns true only when it
     * is '1'.
     */
    public static boolean isFunctionControlSwitchClose(int function, int functionControl) {
        String binaryFunction = DataConvertUtils.toBinary(function, 32);
        String binaryFunctionControl = DataConvertUtils.toBinary(functionControl, 32);
        int index = binaryFunctionControl.indexOf("1");
        int controlClose = 0;
        if (index != -1) {
            controlClose = Integer.parseInt(binaryFunction.substring(index, index + 1));
        }
        if (controlClose == 1) {
            return true;
        }
        return false;
    }


    /**
     * Returns null unless the advertisement lists exactly one service UUID equal to the one below
     * and exactly one manufacturer-data entry of exactly two bytes. Those two bytes become the
     * first two of a four-byte buffer whose other two are zero. The buffer is read by
     * bytesToIntLittle and the result is printed in hex.
     */
    public static String getBleDeviceId(List<ParcelUuid> parcelUuids, SparseArray<byte[]> sparseArray) {
        if (parcelUuids == null) {
            return null;
        }
        if (parcelUuids.size() != 1) {
            return null;
        }
        ParcelUuid uuid = parcelUuids.get(0);
        String sUuid = uuid.toString();
        if (!sUuid.equals("0000f618-0000-1000-8000-00805f9b34fb")) {
            return null;
        }
        if(sparseArray.size()!=1){
            return null;
        }
        byte[] bytes=sparseArray.get(sparseArray.keyAt(0));
        if(bytes.length!=2){
            return null;
        }
        byte[] deviceId=new byte[4];
        deviceId[0]=bytes[0];
        deviceId[1]=bytes[1];
        deviceId[2]=0;
        deviceId[3]=0;
        int i=DataConvertUtils.bytesToIntLittle(deviceId,0);
        String result=Integer.toHexString(i);
        // Short hex strings are padded to four characters by appending zeros at the end, because
        // each insert goes at the current length, e.g. "ab" becomes "ab00" and then "AB00".
        if(result.length()<4){
            StringBuilder builder=new StringBuilder(result);
            int index=result.length();
            while (index<4){
                builder.insert(index,"0");
                index++;
            }
            result=builder.toString();
        }
        return result.toUpperCase();
    }

    /**
     * CRC-16 with polynomial 0x8005, initial value 0 and most significant bit first, run over
     * every byte; a null buffer gives 0.
     */
    static int crc16(byte[] buffer) {
        if (buffer == null)
            return 0;

        int crc = 0;

        for (byte data_p : buffer) {
            crc = crc_dsp(crc, data_p);
        }

        return crc & 0xffff;
    }

    /**
     * Same CRC, but it starts at index so earlier bytes are left out; an index equal to the
     * length, or a null buffer, gives 0.
     */
    static int crc16(byte[] buffer, int index) {
        int crc = 0;

        if (buffer == null)
            return crc;

        for (int i = index; i < buffer.length; i++) {
            crc = crc_dsp(crc, buffer[i]);
        }

        return crc & 0xffff;
    }

    /**
     * Each byte is sign-extended to a short before the shift, so a negative byte also sets bits
     * above bit 15. Those bits only move further left and never reach the tested bit 15 again, and
     * the callers' mask with 0xffff drops them.
     */
    private static int crc_dsp(int crc, short data_p) {
        int i = 0;
        crc = crc ^ (data_p << 8);
        do {
            if ((crc & 0x8000) == 0x8000)
                crc = (crc << 1) ^ 0x8005;
            else
                crc = crc << 1;
        } while (++i < 8);

        return crc;
    }

    /**
     * 颜色值按R,G,B分量（最低字节为R）转换
     * 传入为int类型的颜色值
     * 传出为RGB565颜色赋值的 int类型数据
     */
    static int rgb565Value(int colorValue) {
        // Example: 0x0000FF (R = 255) gives 0xF800, and 0xFF0000 (B = 255) gives 0x001F.
        int R = (colorValue & 0xFF);
        int G = ((colorValue >> 8) & 0xFF);
        int B = ((colorValue >> 16) & 0xFF);
        return (R & 0xf8) << 8 | ((G & 0xfc) << 3) | (B >> 3);
    }

    /**
     * 传入为int数据类型的RGB888颜色值
     * 传出为565格式颜色的int类型数据（红色分量在低位，蓝色分量在高位）
     */
    static int rgb888ToRGB565(int colorValue) {
        // Takes the top 5 bits of bits 16-23, the top 6 bits of bits 8-15 and the top 5 bits of
        // bits 0-7, then packs them from low to high, e.g. 0xFF0000 gives 0x001F and 0x0000FF
        // gives 0xF800.
        int red = colorValue >> 19 & 0x1f;
        int green = colorValue >> 10 & 0x3f;
        int blue = colorValue >> 3 & 0x1f;
        return red | green << 5 | blue << 11;
    }

}
