/*
 * A feedback screen: the button trims the text, rejects empty input on the field itself, and posts
 * the text with the device uuid through the Retrofit service DataCenter makes. The activity then
 * closes or lets the user retry. FeedbackApi gives the form fields and the path, and its ApiConfig
 * annotation carries the base urls.
 */
package com.pelrizo.a.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.google.gson.JsonObject
import com.mhlpt.tiantian.R
import com.pelrizo.support.data.ApiConfig
import com.pelrizo.support.data.DataCenter
import com.pelrizo.support.utils.utils.DeviceInfoProvider
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@ApiConfig(releaseUrl = "https://api.example/", testUrl = "https://api-test.example/")
interface FeedbackApi {
    @FormUrlEncoded
    @POST("app/feedback")
    fun submit(@Field("content") content: String, @Field("device_id") deviceId: String): Call<JsonObject>
}

/** A form that sends the user's feedback to the backend, and closes once the backend has it. */
class FeedbackActivity : Activity() {
    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        val input = findViewById<EditText>(R.id.feedback_text)!!
        val submit = findViewById<Button>(R.id.feedback_submit)!!
        submit.setOnClickListener {
            // Trimmed first, so text made only of spaces counts as empty and is never sent.
            val content = input.text.toString().trim()
            if (content.isEmpty()) {
                input.error = getString(R.string.feedback_empty)
                return@setOnClickListener
            }
            // Disabled while the request runs, so repeated taps send one feedback only; every
            // failure turns the button back on.
            submit.isEnabled = false
            val call = DataCenter.getService(FeedbackApi::class.java)
                .submit(content, DeviceInfoProvider.getIns(this).deviceUuid)
            // The answer is handled on the main thread, where finishing the activity and showing
            // the toast are done; a null answer is taken as failure.
            DataCenter.answerOnMain(call) { answer ->
                if (answer != null) {
                    finish()
                } else {
                    submit.isEnabled = true
                    Toast.makeText(this, R.string.feedback_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
