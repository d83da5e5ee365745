/*
 * Gives every service one shared OkHttpClient, whose interceptor adds the saved cookie while it is
 * unexpired. getService builds a Retrofit for an @ApiConfig interface on each call, with a call
 * adapter that proxies each Call so enqueue(null) is allowed. answerOnMain sends a call, turns
 * failures into a null answer and delivers the answer on the main thread.
 */
package com.pelrizo.support.data;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of @ApiConfig interfaces, and sends the saved cookie with their
 * requests. A call enqueued with a null callback is sent all the same, its answer unheard.
 */
public final class DataCenter {
    /** A setting that points every service at another base URL, e.g. a backend on this machine. */
    public static final String BASE_URL_PROPERTY = "pelrizo.api.url";

    /**
     * Written by saveCookie and read by the interceptor on OkHttp's threads; volatile makes each
     * write visible there.
     */
    private static volatile String cookie;
    private static volatile long cookieExpiresAt;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                String saved = cookie;
                // cookieExpiresAt is in epoch milliseconds. For example, saveCookie(c, now +
                // 60000) sends c for the next minute; after that, requests go without it.
                if (saved != null && System.currentTimeMillis() < cookieExpiresAt) {
                    request = request.newBuilder().header("Cookie", saved).build();
                }
                return chain.proceed(request);
            })
            .build();

    /**
     * An empty callback that stands in for a null one, so the request is still sent.
     */
    private static final Callback<Object> UNHEARD = new Callback<Object>() {
        @Override
        public void onResponse(Call<Object> call, Response<Object> response) {
        }

        @Override
        public void onFailure(Call<Object> call, Throwable t) {
        }
    };

    /** Wraps each Call so that enqueue(null) sends the request with a callback that ignores it. */
    private static final CallAdapter.Factory NULL_CALLBACKS = new CallAdapter.Factory() {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try its other factories for return types that are not
            // Call.
            if (getRawType(returnType) != Call.class) {
                return null;
            }
            // For Call<? extends T> this is T, the type the Gson converter reads the body into.
            Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Call<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                @SuppressWarnings("unchecked")
                public Call<Object> adapt(Call<Object> call) {
                    return (Call<Object>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class},
                            (proxy, method, args) -> {
                                // The name check comes first, so calls with no arguments, where
                                // args is null, never index it.
                                if (method.getName().equals("enqueue") && args[0] == null) {
                                    args[0] = UNHEARD;
                                }
                                try {
                                    return method.invoke(call, args);
                                } catch (InvocationTargetException e) {
                                    // Unwraps the reflection wrapper so callers see the Call's own
                                    // exception.
                                    throw e.getCause();
                                }
                            });
                }
            };
        }
    };

    private DataCenter() {
    }

    public static <T> T getService(Class<T> service) {
        ApiConfig config = service.getAnnotation(ApiConfig.class);
        if (config == null) {
            throw new IllegalArgumentException(service.getName() + " has no @ApiConfig");
        }
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, config.releaseUrl());
        // A new Retrofit is built on every call, and only client is shared. NULL_CALLBACKS is
        // added before Retrofit's defaults, so it handles every Call return type, and Retrofit's
        // own main-thread callback adapter is not used.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(NULL_CALLBACKS)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    /** Sends call, and answers its body on the main thread, or null when it fails. */
    public static <T> void answerOnMain(Call<T> call, Function1<? super T, Unit> answer) {
        Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A non-2xx reply and a 2xx reply with no body both answer null, the same as a
                // network failure.
                T body = response.isSuccessful() ? response.body() : null;
                // Callbacks arrive on OkHttp's thread because Retrofit's main-thread adapter is
                // bypassed, so the answer is posted to the main looper.
                main.post(() -> answer.invoke(body));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                main.post(() -> answer.invoke(null));
            }
        });
    }

    /**
     * A null cookie or an expiry already past stops the header from being sent.
     */
    public static void saveCookie(String cookie, long expiresAt) {
        DataCenter.cookie = cookie;
        DataCenter.cookieExpiresAt = expiresAt;
    }
}
