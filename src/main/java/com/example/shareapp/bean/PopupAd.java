/*
 * Read-only JSON holder for a popup ad: its id, its figure URL and its adUrl.
 */
package com.example.shareapp.bean;

/**
 * 弹窗广告
 */
public class PopupAd extends JsonBean {

    private String id;
    private String adFigureUrl;
    private String adUrl;

    public String getId() {
        return id;
    }

    public String getAdFigureUrl() {
        return adFigureUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
