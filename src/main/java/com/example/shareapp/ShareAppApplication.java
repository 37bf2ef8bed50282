package com.example.shareapp;

import android.app.Application;

public class ShareAppApplication extends Application {

    private String SerialNumber;
    private String androidID;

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
