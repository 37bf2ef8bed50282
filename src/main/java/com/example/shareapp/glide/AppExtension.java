/*
 * Defines four image styles for Glide requests. Each one takes the options being built, sets a
 * drawable to show while the image loads, adds a shape transformation and returns the same chain.
 * GlideRequest exposes them as chainable calls such as app_defaultImg().
 */
package com.example.shareapp.glide;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.example.shareapp.R;

/**
 * 相当于扩展方法
 */
@GlideExtension
public class AppExtension {
    /**
     * The private constructor keeps the class from being instantiated outside itself; only the
     * static style methods are used.
     */
    private AppExtension() {}

    /**
     * 热门活动的图片的样式
     */
    @GlideOption
    public static BaseRequestOptions<?> top_defaultImg(BaseRequestOptions<?> options) {
        // RoundedCorners takes a radius in pixels, so ad images get 30 px corners against 15 px
        // for the classify and popup styles.
        return options.placeholder(R.drawable.top_ad)
                .transform(new RoundedCorners(30));
    }


    /**
     * App图片样式
     */
    @GlideOption
    public static BaseRequestOptions<?> app_defaultImg(BaseRequestOptions<?> options) {
        // CircleCrop cuts the image to its largest centered circle, giving round app icons.
        return options.placeholder(R.drawable.app)
                .transform(new CircleCrop());
    }


    /**
     * 分类图片的样式
     */
    @GlideOption
    public static BaseRequestOptions<?> appClassify_defaultImg(BaseRequestOptions<?> options) {
        return options.placeholder(R.drawable.classfiy)
                .transform(new RoundedCorners(15));
    }


    /**
     * 弹窗广告图片的样式
     */
    @GlideOption
    public static BaseRequestOptions<?> popupAd_defaultImg(BaseRequestOptions<?> options) {
        return options.placeholder(R.drawable.popup_ad_01)
                .transform(new RoundedCorners(15));
    }
}
