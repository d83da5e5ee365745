package com.pelrizo.support.ad.mediation.adapter;

import com.pelrizo.support.ad.base.model.AdInfoModel;

import kotlin.jvm.internal.Intrinsics;

public final class AdInfoFactory {
    private AdInfoFactory() {
    }

    public static final AdInfoFactory instance = new AdInfoFactory();

    /**
     * 创建广告信息模型
     * @param ttAd TT广告实例
     * @return AdInfoModel
     */
    public final AdInfoModel createInfoModel(Object ttAd){
        Intrinsics.checkNotNullParameter(ttAd, "ttAd");
        // The form type and source take their defaults; adId is empty.
        return new RewardVideoAdWrapper(ttAd, "").getAdInfoModel();
    }

}
