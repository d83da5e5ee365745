/*
 * Covers the bridge commands that reach outside the game. Each test drives the activity through
 * the harness. It then checks the reply, the intent the activity or application started, or the
 * requests the local backend recorded. Online params and system properties that a test changes are
 * put back in finally blocks.
 */
package com.pelrizo.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;

import com.fm.openinstall.OpenInstall;
import com.mhlpt.tiantian.R;
import com.mhlpt.tiantian.wxapi.WXEntryActivity;
import com.pelrizo.a.activity.FeedbackActivity;
import com.pelrizo.a.utils.AdInitHelper;
import com.pelrizo.a.utils.SyncHelper;
import com.pelrizo.support.adp.task.AdTaskManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import ext.data.online.params.OnlineParams;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The bridge's service commands, each through the started activity. */
public class ServiceCommandsTest extends BridgeHarness {
    /**
     * Registers a package under the chat app's name with the shadow package manager, so
     * installed-app checks find it.
     */
    private void installChatApp() {
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(chat);
    }

    /**
     * Overrides a single online param under the app's key.
     */
    private void params(String key, String value) {
        OnlineParams.getInstance().putValues(AdInitHelper.APP_KEY, Map.of(key, value));
    }

    @Test
    public void permissionsAreCheckedAndRequestedThroughTheActivity() throws Exception {
        // Template filled in with the callback number and the command name.
        String location = "{\"callBack\":%d,\"permission\":\"" + Manifest.permission.ACCESS_FINE_LOCATION + "\",\"func\":\"%s\"}";
        assertEquals("0", reply(String.format(location, 1, "hasPermissionAction")));
        // permissionAction holds back its reply until the permission result arrives.
        send(String.format(location, 2, "permissionAction"));
        assertTrue(replies(2).isEmpty());
        // The request code the activity used must be passed back for the result to reach the
        // pending command.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        run(100);
        assertEquals("0", replies(2).get(0));
        // Once the permission is granted, both commands reply 1 at once, with no request to
        // answer.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals("1", reply(String.format(location, 3, "hasPermissionAction")));
        assertEquals("1", reply(String.format(location, 4, "permissionAction")));
    }

    @Test
    public void shareGoesToTheChatAppTheShareSheetOrTheClipboard() throws Exception {
        // shareType 0 starts nothing while the chat app is missing.
        send("{\"func\":\"share\",\"shareType\":0,\"shareContent\":\"hi\"}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        installChatApp();
        send("{\"func\":\"share\",\"shareType\":0,\"shareContent\":\"to session\"}");
        Intent toChat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", toChat.getComponent().getPackageName());
        // Rebuilds the SDK request from the intent's extras to read the shared text.
        assertEquals("to session", ((WXTextObject) new SendMessageToWX.Req(toChat.getExtras()).message.mediaObject).text);

        // Type 2 wraps the text in a system share chooser.
        send("{\"func\":\"share\",\"shareType\":2,\"shareContent\":\"to sheet\"}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("to sheet", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Type 3 copies the text to the clipboard; an unknown type such as 7 does nothing.
        send("{\"func\":\"share\",\"shareType\":3,\"shareContent\":\"copied\"}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        send("{\"func\":\"share\",\"shareType\":7,\"shareContent\":\"nowhere\"}");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void installDataAndItsInvestType() throws Exception {
        // With no install params set, openInstallStart replies an empty string.
        assertEquals("", reply("{\"func\":\"openInstallStart\",\"callBack\":1}"));
        OpenInstall.setInstallParams("{\"investType\":\"video\"}");
        try {
            assertEquals("{\"investType\":\"video\"}", reply("{\"func\":\"openInstallStart\",\"callBack\":2}"));
            // With investType video in the install data, nativePreLoad answers within send's 300
            // ms, whereas BridgeTest needs 1800 ms for the same reply.
            send("{\"func\":\"nativePreLoad\",\"callBack\":3}");
            assertEquals("{\"code\":\"1\"}", replies(3).get(0));
        } finally {
            // Clears the params and has the bridge read them again, then empties SyncHelper, so no
            // install data carries over into later tests.
            OpenInstall.setInstallParams(null);
            reply("{\"func\":\"openInstallStart\",\"callBack\":4}");
            SyncHelper.INSTANCE.clear();
        }
    }

    @Test
    public void updateChecksRunOnceAtATimeAndForcedOnesShowOneDialog() throws Exception {
        System.setProperty("backend.latestVersion", "999");
        System.setProperty("backend.forceUpgrade", "true");
        try {
            // The first call gets no looper time before the second is sent, so the two checks
            // overlap; only one checkUpdate request reaches the backend.
            com.pelrizo.a.js.Cocos2dxJsBridgeCallee.callNative("{\"func\":\"updateApp\"}");
            send("{\"func\":\"updateApp\"}");
            run(500);
            assertEquals(1, backend.received().stream().filter(r -> r.path.equals("app/checkUpdate")).count());
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // While the forced update is pending, syncNativeUserId replies 0, and repeating it
            // does not show a second dialog.
            assertEquals("0", reply("{\"func\":\"syncNativeUserId\",\"callBack\":1,\"uid\":\"u1\"}"));
            assertEquals("0", reply("{\"func\":\"syncNativeUserId\",\"callBack\":2,\"uid\":\"u1\"}"));
            assertEquals(1, ShadowDialog.getShownDialogs().size());
        } finally {
            System.clearProperty("backend.latestVersion");
            System.clearProperty("backend.forceUpgrade");
        }
    }

    /** Answers the last sign-in handed to the chat app as that app does: through the SDK to the app's entry activity. */
    private void answerSignIn(int errCode, String code) throws Exception {
        // The sign-in request that the bridge sent to the chat app's package.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // Copies the request's state so the answer matches the sign-in it belongs to.
        resp.state = new SendAuth.Req(request.getExtras()).state;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = activity.getPackageName();
        answer.targetClassName = WXEntryActivity.class.getName();
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        // Marks the bundle as a message answer under the SDK's token key.
        answer.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // Sent from a context whose package name is the chat app's, so the answer carries that app
        // as its sender.
        MMessageActV2.send(new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, answer);
        // The send starts the entry activity. The test creates it from that intent so it can pass
        // the answer on, then lets the reply travel back.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(activity).getNextStartedActivity()).create();
        run(300);
    }

    @Test
    public void thirdPartyBindingSignsInThroughTheChatApp() throws Exception {
        // Without the chat app installed, the bind fails at once with a message.
        assertEquals("{\"code\":\"0\",\"msg\":\"chat app not installed\"}",
                reply("{\"func\":\"bindThirdAction\",\"callBack\":1,\"type\":1}"));
        installChatApp();
        send("{\"func\":\"bindThirdAction\",\"callBack\":2,\"type\":1}");
        answerSignIn(BaseResp.ErrCode.ERR_OK, "code-1");
        assertEquals("{\"code\":\"1\"}", awaitReply(2));
        // The sign-in code reaches the backend in the user/bindThird request.
        assertEquals("code-1", backend.received().stream().filter(r -> r.path.equals("user/bindThird"))
                .findFirst().get().fields.get("code"));
        send("{\"func\":\"bindThirdAction\",\"callBack\":3,\"type\":2}");
        // A cancelled sign-in replies with code 0.
        answerSignIn(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertTrue(awaitReply(3).startsWith("{\"code\":\"0\""));
        // Type 5 fails at once with code 0.
        assertTrue(reply("{\"func\":\"bindThirdAction\",\"callBack\":4,\"type\":5}").startsWith("{\"code\":\"0\""));
        // Types 1 to 3 all report enabled, using callbacks 11 to 13.
        for (int type = 1; type <= 3; type++) {
            assertEquals("1", reply("{\"func\":\"checkThirdEnable\",\"callBack\":" + (10 + type) + ",\"type\":" + type + "}"));
        }
    }

    @Test
    public void planSwitchesFollowTheOnlineParamsAndChannel() throws Exception {
        // Syncs first, so the plan answers below are read after the sync.
        reply("{\"func\":\"syncNativeUserId\",\"callBack\":1,\"uid\":\"u1\"}");
        assertEquals("A", reply("{\"func\":\"checkPlan\",\"callBack\":2}"));
        assertEquals("0", reply("{\"func\":\"isScb\",\"callBack\":3}"));
        assertEquals("1", reply("{\"func\":\"checkBAdClickEnable\",\"callBack\":4}"));
        // Changing these params changes the checkBAdClickEnable and checkPlan replies at once.
        params("ad_plan_b_click_enable", "0");
        params("app_plan", "C");
        params("app_secure_mode", "1");
        try {
            assertEquals("2", reply("{\"func\":\"checkBAdClickEnable\",\"callBack\":5}"));
            assertEquals("C", reply("{\"func\":\"checkPlan\",\"callBack\":6}"));
            // app_secure_mode does not take effect on its own: FLAG_SECURE appears only after
            // another syncNativeUserId.
            assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
            reply("{\"func\":\"syncNativeUserId\",\"callBack\":7,\"uid\":\"u1\"}");
            assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        } finally {
            // Restored even on failure; app_plan goes back to empty.
            params("ad_plan_b_click_enable", "1");
            params("app_plan", "");
            params("app_secure_mode", "0");
        }
    }

    @Test
    public void deviceAndAppInfoReplies() throws Exception {
        assertTrue(reply("{\"func\":\"getLocationInfo\",\"callBack\":1}").contains("\"lat\":0.0"));
        assertEquals("", reply("{\"func\":\"getMarketRaw\",\"callBack\":2}"));
        assertTrue(reply("{\"func\":\"getNativeAppInfo\",\"callBack\":3}").contains(activity.getPackageName()));
        assertTrue(reply("{\"func\":\"getRiskInfo\",\"callBack\":4}").contains("\"debuggable\""));
        assertTrue(reply("{\"func\":\"getApplicationIdentity\",\"callBack\":5}").contains(activity.getPackageName()));
        // enVLog with empty data replies an empty string.
        assertEquals("", reply("{\"func\":\"enVLog\",\"callBack\":6,\"data\":\"\"}"));
        // After 500 ms, the latest adp/filterConfig request carries the synced cookie.
        assertEquals("1", reply("{\"func\":\"syncNativeCookie\",\"callBack\":8,\"cookie\":\"sid=42\"}"));
        run(500);
        // reduce keeps the last matching request.
        assertEquals("sid=42", backend.received().stream().filter(r -> r.path.equals("adp/filterConfig"))
                .reduce((first, last) -> last).get().cookie);
    }

    @Test
    public void webFeedbackAndCaptchaOpenTheirScreens() throws Exception {
        // Opens the page through an ACTION_VIEW intent with the URL as its data.
        send("{\"func\":\"openWebView\",\"url\":\"https://example.com/help\"}");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/help", web.getDataString());

        send("{\"func\":\"openFeedback\"}");
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        // Builds the feedback screen from the intent the bridge started, then fills in and submits
        // its form as a user would.
        ActivityController<FeedbackActivity> form = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup();
        ((EditText) form.get().findViewById(R.id.feedback_text)).setText("too many ads");
        form.get().findViewById(R.id.feedback_submit).performClick();
        // Submitting posts app/feedback with the text as content and finishes the screen.
        run(500);
        assertEquals("too many ads", backend.received().stream().filter(r -> r.path.equals("app/feedback"))
                .findFirst().get().fields.get("content"));
        assertTrue(form.get().isFinishing());

        // cpType 1 shows no dialog; cpType 2 shows one whose positive button produces the reply.
        send("{\"func\":\"showVerifyImgCode\",\"callBack\":1,\"cpTxt\":\"login\",\"cpType\":\"1\"}");
        assertNull(ShadowDialog.getLatestDialog());
        send("{\"func\":\"showVerifyImgCode\",\"callBack\":2,\"cpTxt\":\"login\",\"cpType\":\"2\"}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String token = awaitReply(2);
        // The reply is a bare token: non-empty and not a JSON object.
        assertFalse(token.isEmpty() || token.startsWith("{"));
    }

    @Test
    public void retentionFollowsItsProbabilityAndTasksComeFromTheBackend() throws Exception {
        // Makes com.kept resolvable as a launchable app so that the retention task can start it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.kept");
        ResolveInfo kept = new ResolveInfo();
        kept.activityInfo = new ActivityInfo();
        kept.activityInfo.packageName = "com.kept";
        kept.activityInfo.name = "com.kept.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launch, kept);
        params(AdTaskManager.RETENTION_APP, "com.kept");
        // Probability 0 starts nothing; at 100 the app is started, from the application context.
        params("app_retention_probability", "0");
        send("{\"func\":\"startRetentionTask\"}");
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        params("app_retention_probability", "100");
        send("{\"func\":\"startRetentionTask\"}");
        assertEquals("com.kept", shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getPackageName());

        // The first task reply offers nextReward 1; by the third, the reply no longer carries
        // nextReward.
        assertTrue(reply("{\"func\":\"createNewTask\",\"callBack\":1}").contains("\"nextReward\":\"1\""));
        reply("{\"func\":\"createNewTask\",\"callBack\":2}");
        assertFalse(reply("{\"func\":\"createNewTask\",\"callBack\":3}").contains("nextReward"));
    }
}
