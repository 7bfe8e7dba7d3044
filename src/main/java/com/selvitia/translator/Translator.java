/*
 * Wraps a native translation library that the static block loads. load() builds a key from the
 * app's package name and a device identifier and asks native code for a model handle. translate()
 * passes text to native code with that handle, and unload() releases it. The handle is the only
 * instance state, and zero means no model, so load must succeed before translate returns anything
 * but an empty string.
 */
package com.selvitia.translator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class Translator {

    /**
     * Native model handle; 0 means nothing is loaded.
     */
    private long modelHandle = 0;

    static {
        System.loadLibrary("SelviTia");
    }

    /**
     * Returns null when the package lookup throws, which makes load() fail.
     */
    public synchronized static String getAppPackageName(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static native long LoadModel(Context cxt, String appKeys, String srcLangStr, String tgtLangStr);
    public static native String Translate(long modelHandle, String srcStr);
    public static native void UnLoadModel(long modelHandle);

    public boolean load(String srcLang, String tgtLang, Context cxt) {

        String packageName = getAppPackageName(cxt);
        String deviceId = getDeviceId(cxt);
        if (packageName == null || deviceId == null) {
            return false;
        }
        // Key string passed to the native loader: "package ||| device ||| src ||| tgt"
        StringBuffer buffer = new StringBuffer();
        buffer.append(packageName);
        buffer.append(" ||| ");
        buffer.append(deviceId);
        buffer.append(" ||| ");
        buffer.append(srcLang);
        buffer.append(" ||| ");
        buffer.append(tgtLang);

        // Frees any previous model before loading the new one, so a second load does not leave the
        // old handle unreleased.
        if (modelHandle != 0) {
            UnLoadModel(modelHandle);
        }
        modelHandle = LoadModel(cxt, buffer.toString(), srcLang, tgtLang);
        // A zero handle from native code counts as a failed load.
        return modelHandle != 0;
    }


    public String translate(String srcStr) {
        // Blank input or no loaded model yields "" without a native call; a null srcStr throws
        // NullPointerException here.
        if (srcStr.trim().equals("") || modelHandle == 0) {
            return "";
        }
        return Translate(modelHandle, srcStr);
    }

    public void unload() {
        if (modelHandle != 0) {
            UnLoadModel(modelHandle);
            modelHandle = 0;
        }
        try{
            // Waits 300 ms after unloading, even when no model was loaded.
            Thread.sleep(300);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getDeviceId(Context cxt) {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
            assert tm != null;
            // On Android P and later this reads ANDROID_ID; older versions use the telephony
            // device ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                deviceId = Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                deviceId = tm.getDeviceId();
            }

            // An empty ID is treated like null, so load() rejects it.
            if (deviceId != null && !"".equals(deviceId)) {
                return deviceId;
            }
            else {
                return null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            if (deviceId != null && !"".equals(deviceId)) {
                return deviceId;
            }
            else {
                return null;
            }
        }
    }


}
