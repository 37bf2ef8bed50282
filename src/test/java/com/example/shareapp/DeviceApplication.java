package com.example.shareapp;

import android.provider.Settings;

/**
 * The host's device: Robolectric's has no Android ID of its own, so it is given one before the
 * app starts, as a real device has.
 */
public class DeviceApplication extends ShareAppApplication {

    public static final String ANDROID_ID = "5f3e2b1a9c8d7e60";

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        super.onCreate();
    }
}
