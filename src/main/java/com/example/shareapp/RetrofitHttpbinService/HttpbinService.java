/*
 * Retrofit service interface in which each method maps to one POST endpoint, resolved against the
 * base URL of the Retrofit instance that creates it. Every method returns a Call<Result>; the
 * caller runs it with enqueue and reads Result's code and data. Methods with an @Body parameter
 * send the caller's RequestBody unchanged, and callers build that body as JSON. The methods
 * without a parameter send a POST with an empty body.
 */
package com.example.shareapp.RetrofitHttpbinService;

import com.example.shareapp.bean.Result;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HttpbinService {

    //首页广告
    @POST("top-ad/loadTopAd_android")
    Call<Result> loadTopAd();

    //弹窗广告
    @POST("popup-ad/loadPopupAdByClassifyID_android")
    Call<Result> loadPopupAdByClassifyID(@Body RequestBody body);

    //弹窗广告点击详情上传
    @POST("popup-ad-detail/popupAdDetailSave_android")
    Call<Result> popupAdDetailSave(@Body RequestBody body);

    //首页广告点击详情上传
    @POST("top-ad-detail/topAdDetailSave_android")
    Call<Result> topAdDetailSave(@Body RequestBody body);

    //使用log上传
    @POST("use-log/useLogSave_android")
    Call<Result> useLogSave();

    //应用标签加载
    @POST("app-classify/loadAppClassifys_android")
    Call<Result> loadAppClassifys();

    //应用加载
    @POST("app/loadAppByClassifyID_android")
    Call<Result> loadAppByClassifyID(@Body RequestBody body);

    //应用搜索
    @POST("app/loadAppBySearch_android")
    Call<Result> loadAppBySearch(@Body RequestBody body);

    //应用排行加载
    @POST("app/loadAppTop_android")
    Call<Result> loadAppTop(@Body RequestBody body);

    //应用更新信息加载
    @POST("app-update/loadAppUpData_android")
    Call<Result> loadAppUpData();

}
