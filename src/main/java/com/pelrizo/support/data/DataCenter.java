package com.pelrizo.support.data;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the Retrofit services of @ApiConfig interfaces, and sends the saved cookie with their requests. */
public final class DataCenter {
    /** A setting that points every service at another base URL, e.g. a backend on this machine. */
    public static final String BASE_URL_PROPERTY = "pelrizo.api.url";

    private static volatile String cookie;
    private static volatile long cookieExpiresAt;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                String saved = cookie;
                if (saved != null && System.currentTimeMillis() < cookieExpiresAt) {
                    request = request.newBuilder().header("Cookie", saved).build();
                }
                return chain.proceed(request);
            })
            .build();

    private DataCenter() {
    }

    public static <T> T getService(Class<T> service) {
        ApiConfig config = service.getAnnotation(ApiConfig.class);
        if (config == null) {
            throw new IllegalArgumentException(service.getName() + " has no @ApiConfig");
        }
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, config.releaseUrl());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    public static void saveCookie(String cookie, long expiresAt) {
        DataCenter.cookie = cookie;
        DataCenter.cookieExpiresAt = expiresAt;
    }
}
