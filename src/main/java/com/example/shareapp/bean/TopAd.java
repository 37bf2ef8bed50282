/*
 * JSON holder for a top ad, carrying only its figure URL.
 */
package com.example.shareapp.bean;

/**
 * 首页广告
 */
public class TopAd extends JsonBean {

    private String adFigureUrl;

    public String getAdFigureUrl() {
        return adFigureUrl;
    }
}
