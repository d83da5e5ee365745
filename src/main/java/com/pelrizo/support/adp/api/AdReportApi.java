/*
 * Declares the report upload as one form POST, which DataCenter.getService turns into a Call. Each
 * parameter becomes one url-encoded field. The reply is kept as a raw ResponseBody, with no Gson
 * parsing.
 */
package com.pelrizo.support.adp.api;

import com.pelrizo.support.data.ApiConfig;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit leaves null arguments out of the form and sends adType, an Object, as its toString.
 */
@ApiConfig(releaseUrl = "https://api.example/", testUrl = "https://api-test.example/")
public interface AdReportApi {
    /** Reports what a reward ad showed and what the user did with it. */
    @FormUrlEncoded
    @POST("adp/report")
    Call<ResponseBody> uploadAdReport(@Field("video_id") String videoId, @Field("request_id") String requestId,
            @Field("ad_type") Object adType, @Field("ad_id") String adId, @Field("action") String action,
            @Field("action_type") String actionType, @Field("app_package") String appPackage, @Field("count") int count,
            @Field("desc") String desc, @Field("material") String material, @Field("scheme") String scheme,
            @Field("download_url") String downloadUrl, @Field("h5") String h5, @Field("name") String name,
            @Field("bundle") String bundle, @Field("version") String version, @Field("company") String company,
            @Field("extra") String extra);
}
