/*
 * Gets new ad tasks from the backend and opens the retention app. Both read AdpHost.app, so it
 * must be set first.
 */
package com.pelrizo.support.adp.task

import android.content.Intent
import com.pelrizo.support.adp.AdpHost
import com.pelrizo.support.adp.api.AdpApi
import com.pelrizo.support.adp.config.AdConfig
import com.pelrizo.support.data.DataCenter
import com.pelrizo.support.utils.utils.DeviceInfoProvider

object AdTaskManager {
    /** The online param naming the app that a retention task opens. */
    const val RETENTION_APP = "app_retention_package"

    /** Answers the new task the backend gives this device, or null when that fails. */
    fun createNewTask(done: (AdTask?) -> Unit) {
        val deviceId = DeviceInfoProvider.getIns(AdpHost.app).deviceUuid
        // The answer is null on a network failure, a non-2xx reply or an empty body.
        DataCenter.answerOnMain(DataCenter.getService(AdpApi::class.java).createTask(deviceId)) { done(it) }
    }

    /** Opens the app that the config names, when it is installed. */
    fun openRetentionApp() {
        // A missing param, or a package with no launch intent such as one not installed, ends the
        // call silently.
        val packageName = AdConfig.INSTANCE.getOnlineParams(RETENTION_APP) ?: return
        val intent = AdpHost.app.packageManager.getLaunchIntentForPackage(packageName) ?: return
        // The context is the Application, not an Activity, so starting an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        AdpHost.app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
