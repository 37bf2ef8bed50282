/*
 * Application subclass that reads the device's ANDROID_ID from secure settings and Build.SERIAL
 * into two fields when the process starts. AppListActivity casts getApplication() to this type and
 * reads both values through the getters when it builds its HTTP client.
 */
package com.example.shareapp;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

public class ShareAppApplication extends Application {

    private String SerialNumber;
    private String androidID;

    @Override
    public void onCreate() {
        super.onCreate();
        setAndroidID(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        setSerialNumber(Build.SERIAL);
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public void setAndroidID(String androidID) {
        this.androidID = androidID;
    }

    public String getAndroidID() {
        return androidID;
    }
}
