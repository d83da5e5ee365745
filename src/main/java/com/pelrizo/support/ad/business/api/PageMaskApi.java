/*
 * Declares a Retrofit form-encoded POST to common/pageMask that sends the timestamp as a form
 * field; the ApiConfig annotation carries separate release and test base URLs.
 */
package com.pelrizo.support.ad.business.api;

import com.pelrizo.support.ad.business.model.PageMaskModel;
import com.pelrizo.support.data.ApiConfig;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

@ApiConfig(releaseUrl = "https://api.example/", testUrl = "https://api-test.example/")
public interface PageMaskApi {
    @FormUrlEncoded
    @POST("common/pageMask")
    Call<PageMaskModel> fetchPageMask(@Field("timestamp") String timestamp);
}
