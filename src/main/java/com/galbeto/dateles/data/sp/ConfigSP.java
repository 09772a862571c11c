/*
 * Stores app-wide settings in the "amazing_config" preferences file and builds the on-disk folder
 * layout under a base directory named "amazing". A static initializer opens the preferences once,
 * when the class is first used, and every public getter and setter goes through private helpers
 * that share that one handle. The path getters rebuild the base path on each call and create the
 * base folder and its four subfolders before returning. The device ID is read from preferences
 * and, when it is missing, fetched from the device and saved.
 */
package com.galbeto.dateles.data.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galbeto.dateles.application.AmazingApplication;
import com.galbeto.dateles.utils.DeviceUtil;
import com.galbeto.dateles.utils.FileUtil;

import java.io.File;

public class ConfigSP {

    private static final String KEY_CANCEL_UPDATE_APP_TYM = "cancel_update_app_time";

    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_TEMPORARY_DATA = "Temporary_Data";

    private static SharedPreferences sp;

    static {
        // Runs when the class is first touched, so the application context must already be set by
        // then; a null context makes class initialization fail, and the class then stays unusable
        // for the rest of the process.
        if (AmazingApplication.getContext() == null) {
            throw new NullPointerException("Context is null, Initialize Context before using the SpUtil");
        }
        sp = AmazingApplication.getContext().getSharedPreferences("amazing_config", Context.MODE_PRIVATE);
    }

    /**
     * Calls initFileDir on every call, so the base folder and its log, image, file and .thumb
     * subfolders are created if missing before the path is handed out.
     */
    public static String getResourcePath() {
        String resPath = FileUtil.getFilePath(AmazingApplication.getContext(), "amazing");
        initFileDir(resPath);
        return resPath;
    }

    /**
     * Result is the base path plus the platform separator plus "file"; the folder already exists
     * because getResourcePath has just created it.
     */
    public static String getFilePath() {
        return getResourcePath() + File.separator + "file";
    }

    public static String getImagePath() {
        return getResourcePath() + File.separator + "image";
    }

    public static String getThumbPath() {
        return getResourcePath() + File.separator + ".thumb";
    }

    public static String getLogPath() {
        return getResourcePath() + File.separator + "log";
    }

    /**
     * 设置弹出新版本更新弹框时间
     */
    public static void setNewVersionAppTime() {
        long tym = System.currentTimeMillis();
        setLong(KEY_CANCEL_UPDATE_APP_TYM, tym);
    }

    /**
     * 获取上次弹框的时间
     */
    public static long getNewVersionAppTime() {
        // Returns 0 when no time was stored, for example after clear(); the current time minus 0
        // is then the whole epoch time in milliseconds.
        return getLong(KEY_CANCEL_UPDATE_APP_TYM, 0);
    }


        /**
         * 初始化文件目录
         *
         * @param externalCachePath 外存储路径
         */
        private static void initFileDir (String externalCachePath){

            // ==========> 缓存工作目录
            File resDir = new File(externalCachePath);
            // mkdirs also creates missing parent folders, and the subfolder names below must match
            // the names appended by the four path getters.
            if (!resDir.exists()) {
                resDir.mkdirs();
            }

            // ==========> 日志目录
            File logDir = new File(resDir, "log");
            if (!logDir.exists()) {
                logDir.mkdirs();
            }

            // ==========> 图片目录
            File imgDir = new File(resDir, "image");
            if (!imgDir.exists()) {
                imgDir.mkdirs();
            }

            // ==========> 文件目录
            File fileDir = new File(resDir, "file");
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            // ==========> 文件缩略图目录
            File thumbDir = new File(resDir, ".thumb");
            if (!thumbDir.exists()) {
                thumbDir.mkdirs();
            }
        }

    public static void setDeviceId(String deviceId) {
        setString(KEY_DEVICE_ID, deviceId);
    }

    /**
     * An empty or missing stored ID counts as absent; the ID is then fetched through DeviceUtil
     * and saved, so later calls read it from preferences.
     */
    public static String getDeviceId() {
        String deviceId = getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtil.getDeviceId(AmazingApplication.getContext());
            setDeviceId(deviceId);
        }
        return deviceId;
    }

    public static void setTemporaryData(String data) {
        setString(KEY_TEMPORARY_DATA, data);
    }

    public static String getTemporaryData() {
        return getString(KEY_TEMPORARY_DATA, "");
    }

    /**
     * Removes every key in this file, including the saved device ID and the update-prompt time, so
     * the next getDeviceId fetches the ID again.
     */
    public static void clear() {
        clearAll();
    }

    private static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * The second argument is the value that gets stored; apply updates memory at once and writes
     * to disk in the background.
     */
    private static void setString(String key, String defValue) {
        sp.edit().putString(key, defValue).apply();
    }

    private static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    private static void setBoolean(String key, boolean defValue) {
        sp.edit().putBoolean(key, defValue).apply();
    }

    private static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    private static void setInt(String key, int defValue) {
        sp.edit().putInt(key, defValue).apply();
    }

    private static long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    private static void setLong(String key, long defValue) {
        sp.edit().putLong(key, defValue).apply();
    }

    private static boolean contains(String key) {
        return sp.contains(key);
    }

    private static void remove(String key) {
        sp.edit().remove(key).apply();
    }

    private static void clearAll() {
        sp.edit().clear().apply();
    }

}
