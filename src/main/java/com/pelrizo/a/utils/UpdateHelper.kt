/*
 * Update checks the user starts. check sets checking and asks UpdateChecker, and the listener
 * clears the flag in every outcome before it records, offers or logs. showDialog is shared with
 * showForceUpdate and keeps one dialog per activity through shown.
 */
package com.pelrizo.a.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.mhlpt.tiantian.R
import com.pelrizo.support.update.UpdateChecker
import com.pelrizo.support.update.UpdateListener
import com.pelrizo.support.update.UpdateResponse

/** The update the user asks for: checks the backend and offers a newer version in a dialog. */
object UpdateHelper {
    @Volatile
    private var checking = false

    fun isChecking() = checking

    /** The update dialog last opened: while it shows over its activity, no other opens there. */
    private var shown: AlertDialog? = null

    /** Offers a newer version (forced or not) in a dialog; up to date is recorded, a failure logged. */
    fun check(activity: Activity) {
        // Set before the request, so isChecking stays true until one of the three listener calls
        // runs.
        checking = true
        UpdateChecker.update(activity, object : UpdateListener {
            override fun onLatest() {
                checking = false
                AppUpdateGuard.onUpdateChecked(activity)
            }

            override fun onUpdate(updateResponse: UpdateResponse) {
                checking = false
                showDialog(updateResponse, activity, updateResponse.forceUpgrade)
            }

            override fun onError(message: String, error: Throwable) {
                checking = false
                Logger.log(message)
            }
        })
    }

    /** A dialog that cannot be closed: its update button opens the download and the dialog stays. */
    fun showForceUpdate(response: UpdateResponse, activity: Activity) = showDialog(response, activity, true)

    private fun showDialog(response: UpdateResponse, activity: Activity, force: Boolean) {
        // A finishing activity gets no dialog, and a dialog still showing over this activity
        // blocks a second one; a dialog over another activity does not.
        if (activity.isFinishing || shown?.run { isShowing && ownerActivity === activity } == true) return
        // A forced dialog cannot be cancelled by Back or by a tap outside, and it has no cancel
        // button.
        val builder = AlertDialog.Builder(activity).setMessage(response.message).setCancelable(!force)
            .setPositiveButton(R.string.update_now, null)
        if (!force) builder.setNegativeButton(android.R.string.cancel, null)
        val dialog = builder.show().also {
            it.setOwnerActivity(activity)
            shown = it
        }
        // The listener is set on the button after show, replacing the dialog's own handler, so a
        // tap does not dismiss the dialog; only a dialog that is not forced closes itself below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            // No download url: the app's page in the market.
            val url = response.downloadUrl?.takeIf { it.isNotBlank() } ?: "market://details?id=${activity.packageName}"
            // When no app on the device opens the url, the failure is logged instead of crashing,
            // and the dialog stays.
            runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                .onFailure { Logger.log("no app opens $url") }
            if (!force) dialog.dismiss()
        }
    }
}
