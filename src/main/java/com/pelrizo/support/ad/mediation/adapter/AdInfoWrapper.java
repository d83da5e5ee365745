/*
 * Exposes the descriptive fields of a mediation ad object (bundle, company, description, download
 * URL, icon, name, version) through AdInfoAccessor by walking the ad's internal fields by name.
 * The constructor follows the chain "a" then "a" then "c" from the ad and caches the object it
 * reaches in result. Each getter then reads one or two more named fields from that cached object
 * and turns the value into a string. Field reads, reporting and model building are delegated to
 * the interface's default helpers.
 */
package com.pelrizo.support.ad.mediation.adapter;

import com.pelrizo.support.ad.base.info.AdFormType;
import com.pelrizo.support.ad.base.info.AdInfoAccessor;
import com.pelrizo.support.ad.base.info.AdSourceType;
import com.pelrizo.support.ad.base.model.AdInfoModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 聚合广告信息提供者
 * @param ad 广告实例
 * @param adId 广告ID
 * @param adFormType 广告类型
 * @param sourceType 广告来源类型
 */
public final class AdInfoWrapper implements AdInfoAccessor {

    public AdInfoWrapper(Object ad, String adId, AdFormType adFormType, AdSourceType sourceType) {
        Intrinsics.checkNotNullParameter(adId, "adId");
        Intrinsics.checkNotNullParameter(adFormType, "adFormType");
        Intrinsics.checkNotNullParameter(sourceType, "sourceType");
        this.ad = ad;
        this.adId = adId;
        this.adFormType = adFormType;
        this.sourceType = sourceType;
        // The fields are assigned first because getAd() reads this.ad. If any link in the chain is
        // null or a read throws, result stays null and every string getter below returns "".
        try {
            // 逐层取出广告对象内部保存的素材数据
            Object inner = getAd() == null ? null : readField("a", getAd());
            Object holder = inner == null ? null : readField("a", inner);
            if (holder != null) {
                setResult(readField("c", holder));
            }
        } catch (Throwable ignored) {
        }
    }

    // 位掩码 4 取默认的 INFO 类型，8 取默认的来源类型
    public AdInfoWrapper(Object ad, String adId, AdFormType adFormType, AdSourceType sourceType, int mask, DefaultConstructorMarker marker) {
        // Default-argument constructor. Bit 4 swaps in AdFormType.INFO and bit 8 swaps in the
        // fixed default source type. For example, mask 12 ignores both passed values, while mask 4
        // keeps the given sourceType. Because the swap happens before the primary constructor's
        // null checks, a null argument is accepted when its bit is set.
        this(ad, adId, (mask & 4) != 0 ? AdFormType.INFO : adFormType, (mask & 8) != 0 ? AdSourceType.PANGlE : sourceType);
    }

    /**
     * The object reached at the end of the constructor's chain, and the root for every getter. It
     * is null when that lookup failed. It is also publicly settable, so a later setResult changes
     * what the getters return.
     */
    private Object result;


    public Object readField(String name, Object target) {
        return AdInfoAccessor.AdInfoAccessorDefaults.readField(this, name, target);
    }

    public void report() {
        AdInfoAccessor.AdInfoAccessorDefaults.report(this);
    }

    public final Object getResult() {
        return result;
    }

    public final void setResult(Object result) {
        this.result = result;
    }

    private final Object ad;
    @Override
    public Object getAd() {
        return ad;
    }


    @Override
    public String getAdBundle(Object param) {
        // Each getter follows this pattern: result, then a section field, then a value field. A
        // null at any step or any thrown Throwable gives "" instead of an exception. Bundle comes
        // from section "t", field "c".
        try {
            Object section = getResult() == null ? null : readField("t", getResult());
            Object value = section == null ? null : readField("c", section);
            return value == null ? "" : value.toString();
        } catch (Throwable ignored) {
        }
        return "";
    }

    @Override
    public String getAdCompany(Object param) {
        try {
            // Company reads section "bs", field "c". getAdVersion reads the same section but field
            // "a".
            Object section = getResult() == null ? null : readField("bs", getResult());
            Object value = section == null ? null : readField("c", section);
            return value == null ? "" : value.toString();
        } catch (Throwable ignored) {
        }
        return "";
    }

    @Override
    public String getAdDesc(Object param) {
        try {
            // Description is read directly from field "n" of result, with no intermediate section.
            Object value = getResult() == null ? null : readField("n", getResult());

            return value == null ? "" : value.toString();
        } catch (Throwable ignored) {
        }
        return "";
    }

    @Override
    public String getAdDownloadUrl(Object param) {
        try {
            // Uses the same "t" section as getAdBundle and getAdName, but reads its "a" field.
            Object section = getResult() == null ? null : readField("t", getResult());
            Object value = section == null ? null : readField("a", section);
            return value == null ? "" : value.toString();
        } catch (Throwable ignored) {
        }
        return "";
    }

    @Override
    public String getAdIcon(Object param) {
        try {
            // The icon comes from section "e", field "a".
            Object section = getResult() == null ? null : readField("e", getResult());
            Object value = section == null ? null : readField("a", section);
            return value == null ? "" : value.toString();
        } catch (Throwable ignored) {
        }
        return "";
    }

    private final String adId;
    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public String getAdName(Object param) {
        try {
            // The name comes from the "t" section, field "b".
            Object section = getResult() == null ? null : readField("t", getResult());
            Object value = section == null ? null : readField("b", section);
            return value == null ? "" : value.toString();
        } catch (Throwable ignored) {
        }
        return "";
    }

    @Override
    public String getAdVersion(Object param) {
        try {
            Object section = getResult() == null ? null : readField("bs", getResult());
            Object value = section == null ? null : readField("a", section);
            return value == null ? "" : value.toString();
        } catch (Throwable ignored) {
        }
        return "";
    }

    @Override
    public Object readSuperField(String key, Object target) {
        // The readSuperField variants pass this wrapper and the arguments unchanged to the
        // interface defaults.
        return AdInfoAccessor.AdInfoAccessorDefaults.readSuperField(this, key, target);
    }

    @Override
    public Object readSuperField5(String key, Object target) {
        return AdInfoAccessor.AdInfoAccessorDefaults.readSuperField5(this, key, target);
    }

    @Override
    public Object readSuperField6(String key, Object target) {
        return AdInfoAccessor.AdInfoAccessorDefaults.readSuperField6(this, key, target);
    }

    @Override
    public Object readSuperField2(String key, Object target) {
        return AdInfoAccessor.AdInfoAccessorDefaults.readSuperField2(this, key, target);
    }

    @Override
    public Object readSuperField3(String key, Object target) {
        return AdInfoAccessor.AdInfoAccessorDefaults.readSuperField3(this, key, target);
    }

    @Override
    public AdInfoModel getAdInfoModel() {
        // The model is built by the interface default, which receives this wrapper as its
        // accessor.
        return AdInfoAccessor.AdInfoAccessorDefaults.getAdInfoModel(this);
    }

    private final AdFormType adFormType;
    @Override
    public AdFormType getAdFormType() {
        return adFormType;
    }

    private final AdSourceType sourceType;
    @Override
    public AdSourceType getSourceType() {
        return sourceType;
    }
}
