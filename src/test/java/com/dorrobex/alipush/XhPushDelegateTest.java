/*
 * Tests XhPushDelegate's start-up by calling onApplicationCreate as the host engine would. It
 * checks the register row, the notification channel, and the vendor register calls seen in
 * ShadowLog. Registration answers are posted to the main looper, so tests idle it before reading
 * the final row; without idling they see the row the delegate writes at start.
 */
package com.dorrobex.alipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.alibaba.sdk.android.push.CloudPushService;
import com.uzmap.pkg.uzapp.UZApplication;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class XhPushDelegateTest {

    private final UZApplication app = UZApplication.instance();

    /** Starts the module as the app engine does, with the given param name/value pairs. */
    private void start(String... params) {
        Properties properties = new Properties();
        // Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < params.length; i += 2) properties.setProperty(params[i], params[i + 1]);
        new XhPushDelegate().onApplicationCreate(app, new AppInfo("aliPushNoUtdId", properties));
    }

    private RegisterBean registerRow() throws Exception {
        // queryForId gives null when row 1 is absent, and the asserts below would then fail with a
        // NullPointerException.
        return DatabaseHelper.getHelper().getRegisterDao().queryForId(1);
    }

    private void assertRegisterRow(String registered, String errorCode) throws Exception {
        assertEquals(registered, registerRow().registered);
        assertEquals(errorCode, registerRow().errorCode);
    }

    @Test
    public void appStartResetsRegisterRowBeforeTheAnswer() throws Exception {
        // Seeds a successful row first, so the expected false/-2 can only come from the delegate
        // overwriting it at start, before any answer runs.
        DatabaseHelper.getHelper().getRegisterDao().createOrUpdate(new RegisterBean(1, "true", ""));
        start("AppKey_Android", "key", "AppSecret_Android", "secret");
        assertRegisterRow("false", "-2");
    }

    @Test
    public void registrationAnswerIsStored() throws Exception {
        start("AppKey_Android", "key", "AppSecret_Android", "secret");
        // Both credentials given: the answer is a success, stored as registered true with an empty
        // error code.
        shadowOf(Looper.getMainLooper()).idle();
        assertRegisterRow("true", "");

        start("AppKey_Android", "key");
        shadowOf(Looper.getMainLooper()).idle();
        // Key without secret fails with the secret's code, because the key is checked first.
        assertRegisterRow("false", CloudPushService.APPSECRET_EMPTY);

        // neither: the SDK's own credentials from the manifest meta-data
        start();
        shadowOf(Looper.getMainLooper()).idle();
        assertRegisterRow("false", CloudPushService.APPKEY_EMPTY);
        // Putting both keys into the package's meta-data turns the same empty start from
        // APPKEY_EMPTY into a success.
        Bundle metaData = new Bundle();
        metaData.putString("com.alibaba.app.appkey", "meta-key");
        metaData.putString("com.alibaba.app.appsecret", "meta-secret");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        start();
        shadowOf(Looper.getMainLooper()).idle();
        assertRegisterRow("true", "");
    }

    @Test
    public void notificationChannelIsCreatedFromParamsOrDefaults() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // All five channel params given; the channel must use them and have high importance, which
        // no param sets.
        start("channelId", "news", "channelName", "News", "channelDes", "Daily news",
                "enableLights", "true", "enableVibration", "false");
        NotificationChannel channel = manager.getNotificationChannel("news");
        assertEquals("News", channel.getName());
        assertEquals("Daily news", channel.getDescription());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertTrue(channel.shouldShowLights());
        assertFalse(channel.shouldVibrate());

        // With no params the expected channel has id 1 and the app's label as name.
        start();
        assertEquals(UZCoreUtil.getAppName(), manager.getNotificationChannel("1").getName());
    }

    /** The vendor channels that registered since the last call. */
    private List<String> registeredVendors() {
        List<String> vendors = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only tags ending in Register count, which are the logs of the vendor register calls.
            if (item.tag.endsWith("Register")) vendors.add(item.tag + " " + item.msg);
        }
        ShadowLog.clear();
        return vendors;
    }

    @Test
    public void vendorChannelsRegisterInMainProcessWhenConfigured() {
        String pkg = app.getPackageName();
        start("XmAppID", "xm-id", "XmAppKey", "xm-key", "sendId", "gcm-send", "applicationId", "gcm-app",
                "fcmSendId", "fcm-send", "fcmAppId", "fcm-app", "OppoAppKey", "oppo-key",
                "OppoAppSecret", "oppo-secret", "MeizuAppId", "mz-id", "MeizuAppKey", "mz-key");
        // Each vendor with both of its params set registers, in this order. The sendId and fcm
        // pairs both go through GcmRegister, and the two channels that take no params register
        // with the package name alone.
        assertEquals(List.of("MiPushRegister register appId=xm-id appKey=xm-key",
                "HuaWeiRegister register package=" + pkg,
                "GcmRegister register sendId=gcm-send applicationId=gcm-app",
                "GcmRegister register sendId=fcm-send applicationId=fcm-app",
                "OppoRegister register appKey=oppo-key appSecret=oppo-secret",
                "MeizuRegister register appId=mz-id appKey=mz-key",
                "VivoRegister register package=" + pkg), registeredVendors());

        // Only one param of each pair is given, so no paired vendor registers while the two that
        // need no params still do.
        start("XmAppID", "xm-id", "sendId", "gcm-send", "fcmAppId", "fcm-app", "OppoAppSecret", "oppo-secret",
                "MeizuAppKey", "mz-key");
        assertEquals(List.of("HuaWeiRegister register package=" + pkg, "VivoRegister register package=" + pkg),
                registeredVendors());

        // Reporting the current pid under a name other than the package name makes this a non-main
        // process, and then no vendor is expected to register even with a full pair.
        ActivityManager.RunningAppProcessInfo pushProcess = new ActivityManager.RunningAppProcessInfo();
        pushProcess.processName = pkg + ":channel";
        pushProcess.pid = Process.myPid();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(pushProcess));
        start("XmAppID", "xm-id", "XmAppKey", "xm-key");
        assertEquals(List.of(), registeredVendors());
    }
}
