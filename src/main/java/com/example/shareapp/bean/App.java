/*
 * Read-only JSON holder for one app, filled by Gson: name, context text, update time, icon URL and
 * url, exposed through getters only.
 */
package com.example.shareapp.bean;

/**
 * 应用
 */
public class App extends JsonBean {

    private String appName;
    private String context;
    private String updateTime;
    private String icoUrl;
    private String url;

    public String getAppName() {
        return appName;
    }

    public String getContext() {
        return context;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getIcoUrl() {
        return icoUrl;
    }

    public String getUrl() {
        return url;
    }
}
