package com.pelrizo.support.update

/** The backend's latest version of the app; forceUpgrade: the app may not be used until updated. */
class UpdateResponse(
    val versionCode: Long = 0,
    val forceUpgrade: Boolean = false,
    val message: String? = null,
    val downloadUrl: String? = null,
)
