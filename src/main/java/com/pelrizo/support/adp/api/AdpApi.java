/*
 * Declares two form POSTs that DataCenter.getService turns into Calls. fetchFilterConfig keeps the
 * reply as a raw Gson JsonObject, while createTask lets Gson fill an AdTask from the reply's
 * fields by name.
 */
package com.pelrizo.support.adp.api;

import com.google.gson.JsonObject;
import com.pelrizo.support.adp.task.AdTask;
import com.pelrizo.support.data.ApiConfig;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@ApiConfig(releaseUrl = "https://api.example/", testUrl = "https://api-test.example/")
public interface AdpApi {
    /** The config by which the ad SDKs filter the ads they show. */
    @FormUrlEncoded
    @POST("adp/filterConfig")
    Call<JsonObject> fetchFilterConfig(@Field("app_package") String appPackage);

    /** Starts a new ad task for this device. */
    @FormUrlEncoded
    @POST("adp/task/create")
    Call<AdTask> createTask(@Field("device_id") String deviceId);
}
