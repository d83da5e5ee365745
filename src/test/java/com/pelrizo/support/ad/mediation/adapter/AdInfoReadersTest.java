/*
 * Checks how the mediation ad wrappers read app details (name, bundle, company, version,
 * description, icon and download URL) from an ad object by walking fixed field paths. adHolding
 * builds the nested path, holder fills three slots of a Node, and read collects the model in a
 * fixed order. Each test sets or clears fields and compares the whole list, which shows which
 * holder wins and that every miss reads as "".
 */
package com.pelrizo.support.ad.mediation.adapter;

import static org.junit.Assert.assertEquals;

import com.pelrizo.support.ad.base.info.AdFormType;
import com.pelrizo.support.ad.base.info.AdInfoAccessor;
import com.pelrizo.support.ad.base.model.AdInfoModel;

import org.junit.Test;

import java.util.List;

public class AdInfoReadersTest {
    /** An SDK-like object: each lookup key is one of its declared fields. */
    static final class Node {
        Object a, b, c, d, e, m, n, o, s, t, bs, bc, bj;
    }

    static Node node() {
        return new Node();
    }

    /** ad.b.o[0].{key}.b is the data node whose holders the readers look into. */
    static Node adHolding(String key, Node data) throws ReflectiveOperationException {
        Node parsed = node();
        parsed.b = data;
        Node item = node();
        // The key picks which field of the item holds the parsed node. RewardVideoAdWrapper finds
        // it under a and SplashAdWrapper under b, and a wrapper given the other key reads only
        // empty strings.
        Node.class.getDeclaredField(key).set(item, parsed);
        Node holder = node();
        holder.o = List.of(item);
        Node ad = node();
        ad.b = holder;
        return ad;
    }

    /**
     * Arguments arrive in c, a, b order. For t, c supplies the bundle, a the download URL and b
     * the name; for bs, c supplies the company and a the version.
     */
    static Node holder(Object c, Object a, Object b) {
        Node holder = node();
        holder.c = c;
        holder.a = a;
        holder.b = b;
        return holder;
    }

    static List<String> read(AdInfoAccessor accessor) {
        AdInfoModel model = accessor.getAdInfoModel();
        return List.of(model.getName(), model.getBundle(), model.getCompany(), model.getVersion(),
                model.getDesc(), model.getIcon(), model.getDownloadUrl());
    }

    @Test
    public void rewardReaderFallsBackThroughItsHoldersInOrder() throws Exception {
        Node data = node();
        // Blank strings count as missing: s's two-space bundle loses to t, and m's single space
        // loses to n.
        data.s = holder("  ", null, null);
        data.t = holder("com.app", "https://dl", "App");
        data.bs = holder("Co", "1.0", null);
        // bj is a version fallback: while bs is present its 1.0 wins, and once bs is cleared the
        // version becomes bj's 2.0 while the company, which bj lacks, becomes "".
        data.bj = holder(null, "2.0", null);
        data.m = " ";
        data.n = "desc";
        data.e = holder(null, "icon", null);
        RewardVideoAdWrapper reward = new RewardVideoAdWrapper(adHolding("a", data), "k");
        assertEquals(List.of("App", "com.app", "Co", "1.0", "desc", "icon", "https://dl"), read(reward));

        data.bs = null;
        assertEquals(List.of("App", "com.app", "", "2.0", "desc", "icon", "https://dl"), read(reward));
    }

    @Test
    public void splashReaderUsesOneHolderEachAndTriesNBeforeM() throws Exception {
        Node data = node();
        data.t = holder("com.app", "https://dl", "App");
        data.bs = holder("Co", "1.0", null);
        data.n = "from n";
        data.m = "from m";
        data.e = holder(null, "icon", null);
        SplashAdWrapper splash = new SplashAdWrapper(adHolding("b", data), "k");
        assertEquals(List.of("App", "com.app", "Co", "1.0", "from n", "icon", "https://dl"), read(splash));

        // With n cleared the description falls to m, and a blank t empties name, bundle and
        // download URL, since splash has no second holder to fall back on.
        data.n = null;
        data.t = holder(" ", null, null);
        assertEquals(List.of("", "", "Co", "1.0", "from m", "icon", ""), read(splash));
    }

    @Test
    public void infoWrapperReadsItsResultOnce() {
        Node ad = node();
        ad.a = node();
        Node result = node();
        ((Node) ad.a).a = holderOf(result);
        result.t = holder("com.app", "https://dl", "App");
        result.bs = holder("Co", "1.0", null);
        result.n = "desc";
        result.e = holder(null, "icon", null);
        AdInfoWrapper wrapper = new AdInfoWrapper(ad, "k", null, null, 12, null);
        assertEquals(List.of("App", "com.app", "Co", "1.0", "desc", "icon", "https://dl"), read(wrapper));

        // Clearing t after the first read changes the second read, so field values are read afresh
        // on each getAdInfoModel call.
        result.t = null;
        assertEquals(List.of("", "", "Co", "1.0", "desc", "icon", ""), read(wrapper));
        // An ad with nothing under a yields seven empty strings rather than an exception.
        assertEquals(List.of("", "", "", "", "", "", ""), read(new AdInfoWrapper(node(), "k", null, null, 12, null)));
    }

    @Test
    public void factoryGivesTheModelOfARewardAd() throws Exception {
        Node data = node();
        data.t = holder("com.app", "https://dl", "App");
        // The factory gets only the ad, picks the reward reader from where the data sits (under
        // a), and tags the model REWARD.
        AdInfoModel model = AdInfoFactory.instance.createInfoModel(adHolding("a", data));
        assertEquals(AdFormType.REWARD, model.getAdFormType());
        assertEquals("com.app", model.getBundle());
    }

    static Node holderOf(Node c) {
        Node holder = node();
        holder.c = c;
        return holder;
    }

    @Test
    public void readersEndInEmptyStringsOnAnyMiss() throws Exception {
        Node data = node();
        data.t = holder("com.app", "https://dl", "App");
        List<String> empty = List.of("", "", "", "", "", "", "");
        // With data under a, the banner and full wrappers still read nothing, reward under b reads
        // nothing, and a null ad gives empties rather than a NullPointerException.
        assertEquals(empty, read(new BannerAdWrapper(adHolding("a", data), "k")));
        assertEquals(empty, read(new FullAdWrapper(adHolding("a", data), "k")));
        assertEquals(empty, read(new RewardVideoAdWrapper(adHolding("b", data), "k")));
        assertEquals(empty, read(new SplashAdWrapper(null, "k")));
    }
}
