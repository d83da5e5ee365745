package com.pelrizo.support.ad.base.model

import com.pelrizo.support.ad.base.info.AdFormType
import com.pelrizo.support.ad.base.info.AdSourceType

/** What an ad shows of the app it advertises, as read off the SDK's ad object. */
data class AdInfoModel(
    val adId: String,
    val adFormType: AdFormType,
    val sourceType: AdSourceType,
    val name: String,
    val bundle: String,
    val company: String,
    val version: String,
    val desc: String,
    val icon: String,
    val downloadUrl: String,
)
