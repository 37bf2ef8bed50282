/*
 * Builds an OkHttpClient on the given cache whose interceptor copies the two device ids into the
 * androidID and serialNumber headers of every outgoing request.
 */
package com.example.shareapp.utils;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class OKH {

    /**
     * 每个请求都带上设备的 Android ID 和序列号
     */
    public static OkHttpClient newOkHttpClient(Cache cache, String androidID, String serialNumber) {
        // header() replaces any earlier value of the same name, so each request carries each id
        // exactly once.
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("androidID", androidID)
                        .header("serialNumber", serialNumber)
                        .build()))
                .build();
    }
}
