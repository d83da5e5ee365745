/*
 * Asks the backend for the app's latest version and answers a listener on the main thread.
 * DataCenter.getService builds UpdateApi, and update compares the reply's versionCode with the
 * installed one.
 */
package com.pelrizo.support.update

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.pelrizo.support.data.ApiConfig
import com.pelrizo.support.data.DataCenter
import com.pelrizo.support.utils.utils.AppUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@ApiConfig(releaseUrl = "https://api.example/", testUrl = "https://api-test.example/")
interface UpdateApi {
    /** The latest version of the app with this package, asked by the app of this version code. */
    @FormUrlEncoded
    @POST("app/checkUpdate")
    fun checkUpdate(@Field("version_code") versionCode: Long, @Field("package") packageName: String): Call<UpdateResponse>
}

object UpdateChecker {
    /** Answers on the main thread: onUpdate when the backend names a higher version code than the app's. */
    fun update(context: Context, listener: UpdateListener) {
        val current = AppUtils.getVersionCode(context)
        val main = Handler(Looper.getMainLooper())
        DataCenter.getService(UpdateApi::class.java).checkUpdate(current, context.packageName).enqueue(object : Callback<UpdateResponse> {
            override fun onResponse(call: Call<UpdateResponse>, response: Response<UpdateResponse>) {
                // A missing body, from a non-2xx reply or an empty one, becomes an HttpException
                // reported through onFailure.
                val latest = response.body() ?: return onFailure(call, HttpException(response))
                // The check is strictly greater: with the app at 41, a reply of 42 calls onUpdate,
                // while 41 or 40 calls onLatest.
                main.post { if (latest.versionCode > current) listener.onUpdate(latest) else listener.onLatest() }
            }

            override fun onFailure(call: Call<UpdateResponse>, t: Throwable) {
                // A null message falls back to the throwable's toString.
                main.post { listener.onError("update check failed: ${t.message ?: t}", t) }
            }
        })
    }
}
