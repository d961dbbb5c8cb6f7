/*
 * Sets up push delivery when the host application starts. onApplicationCreate first writes
 * registration row 1 as not registered, then builds the notification channel on Android 8.0 and
 * later, then starts the cloud push service and registers vendor channels. Every setting is read
 * from the feature section named by modulename, and a vendor is only registered when all its
 * settings are present. The shared commonCallback later rewrites row 1 with the registration
 * outcome, so the row written at startup must exist before that callback fires.
 */
package com.dorrobex.alipush;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.common.util.AppInfoUtil;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.GcmRegister;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.uzmap.pkg.uzapp.UZApplication;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

import java.sql.SQLException;

public class XhPushDelegate extends ApplicationDelegate {
    /**
     * Feature name passed to every getFeatureValue lookup in this class, so all config keys below
     * are read from this one section.
     */
    private static String modulename = "aliPushNoUtdId";

    @Override
    public void onApplicationCreate(Context context, AppInfo appInfo) {
        try {
            DatabaseHelper helper = DatabaseHelper.getHelper();
            // createOrUpdate inserts row 1 on first launch and overwrites it on later launches, so
            // a stale "true" from a previous run is reset before registration is retried.
            RegisterBean bean = new RegisterBean(1, "false", "-2");
            helper.getRegisterDao().createOrUpdate(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The channel is built before push init, and any exception from initCloudChannel is
        // caught, so a push setup failure never aborts application creation.
        createNotificationChannel(context, appInfo);
        /**
         * 初始化
         */
        try {
            initCloudChannel(context, appInfo);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void onActivityResume(Activity activity, AppInfo appInfo) {

    }

    @Override
    public void onActivityPause(Activity activity, AppInfo appInfo) {

    }

    @Override
    public void onActivityFinish(Activity activity, AppInfo appInfo) {

    }

    @Override
    public boolean supportMulti() {
        return true;
    }

    /**
     * 初始化阿里云推送通道
     *
     * @param applicationContext
     */
    private void initCloudChannel(Context applicationContext, AppInfo appInfo) {
        String AppKey = appInfo.getFeatureValue(modulename, "AppKey_Android");
        String AppSecret = appInfo.getFeatureValue(modulename, "AppSecret_Android");

        // 通过注册sdk初始化sdk
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        try {
            // The keyed overload runs when at least one of AppKey or AppSecret is non-empty; only
            // when both are empty does the overload without credentials run.
            if (!TextUtils.isEmpty(AppKey) || !TextUtils.isEmpty(AppSecret))
                pushService.register(applicationContext, AppKey, AppSecret, commonCallback);

            else pushService.register(applicationContext, commonCallback);

        } catch (Exception e) {
            //注册异常时忽略
        }

        // 注册消息到达监听

        pushService.setPushIntentService(MyMessageIntentService.class);

        //当主进程使用的时候才去进行厂商推送通道的注册
        if (AppInfoUtil.isMainProcess(applicationContext)) {

            String XmAppID = appInfo.getFeatureValue(modulename, "XmAppID");
            String XmAppKey = appInfo.getFeatureValue(modulename, "XmAppKey");
            // Vendor channels follow one rule: a pair of values is required and registration is
            // skipped if either is empty.
            if (!(TextUtils.isEmpty(XmAppID) || TextUtils.isEmpty(XmAppKey))) {
                MiPushRegister.register(applicationContext, XmAppID, XmAppKey);
            }

            // Huawei registration has no config check and always runs in the main process, using
            // the application instance rather than the passed context.
            HuaWeiRegister.register(UZApplication.instance());

            String sendId = appInfo.getFeatureValue(modulename, "sendId");
            String applicationId = appInfo.getFeatureValue(modulename, "applicationId");
            if (!(TextUtils.isEmpty(sendId) || TextUtils.isEmpty(applicationId))) {
                // The GCM pair and the FCM pair both go through GcmRegister.register, so if both
                // pairs are configured the call is made twice, GCM values first.
                GcmRegister.register(applicationContext, sendId, applicationId);
            }
            String fcmSendId = appInfo.getFeatureValue(modulename, "fcmSendId");
            String fcmAppId = appInfo.getFeatureValue(modulename, "fcmAppId");
            if (!(TextUtils.isEmpty(fcmSendId) || TextUtils.isEmpty(fcmAppId))) {
                GcmRegister.register(applicationContext, fcmSendId, fcmAppId);
            }

            String OppoAppKey = appInfo.getFeatureValue(modulename, "OppoAppKey");
            String OppoAppSecret = appInfo.getFeatureValue(modulename, "OppoAppSecret");
            if (!(TextUtils.isEmpty(OppoAppKey) || TextUtils.isEmpty(OppoAppSecret))) {
                OppoRegister.register(applicationContext, OppoAppKey, OppoAppSecret);
            }


            String MeizuAppId = appInfo.getFeatureValue(modulename, "MeizuAppId");
            String MeizuAppKey = appInfo.getFeatureValue(modulename, "MeizuAppKey");
            if (!(TextUtils.isEmpty(MeizuAppId) || TextUtils.isEmpty(MeizuAppKey))) {
                MeizuRegister.register(UZApplication.instance(), MeizuAppId, MeizuAppKey);
            }
            // Like Huawei, Vivo registration runs without any config check.
            VivoRegister.register(UZApplication.instance());
        }
    }

    /**
     * Shared callback for both register overloads; it uses update rather than createOrUpdate, so
     * it only changes the row 1 written in onApplicationCreate. Success stores "true" with an
     * empty code, failure stores "false" with the SDK's error code, so reading row 1 tells whether
     * registration finished and why it failed.
     */
    private CommonCallback commonCallback = new CommonCallback() {
        @Override
        public void onSuccess(String response) {
            //成功
            try {
                DatabaseHelper helper = DatabaseHelper.getHelper();
                RegisterBean bean = new RegisterBean(1, "true", "");
                helper.getRegisterDao().update(bean);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            Log.d("XhPushDelegate", "init cloudchannel success");
        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            //失败
            try {
                DatabaseHelper helper = DatabaseHelper.getHelper();
                RegisterBean bean = new RegisterBean(1, "false", errorCode);
                helper.getRegisterDao().update(bean);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            Log.d("XhPushDelegate", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
        }
    };

    /**
     * 支持android8.0后的通知推送
     *
     * @param context
     */
    private void createNotificationChannel(Context context, AppInfo appInfo) {
        // 服务端设置时需要填的channelId
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = appInfo.getFeatureValue(modulename, "channelId");
            String channelName = appInfo.getFeatureValue(modulename, "channelName");
            String channelDes = appInfo.getFeatureValue(modulename, "channelDes");
            String enableLights = appInfo.getFeatureValue(modulename, "enableLights");
            String enableVibration = appInfo.getFeatureValue(modulename, "enableVibration");
            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // Defaults apply when a value is missing or empty: channel id "1" and the app name as
            // the channel name, so a server sending to the default must use id "1".
            channelId = TextUtils.isEmpty(channelId) ? "1" : channelId;
            channelName = TextUtils.isEmpty(channelName) ? UZCoreUtil.getAppName() : channelName;

            NotificationChannel mChannel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            // 配置通知渠道的属性
            if (!TextUtils.isEmpty(channelDes))
                mChannel.setDescription(channelDes);

            // Lights and vibration are only touched when configured; any value other than exactly
            // "true", such as "TRUE" or "yes", turns the feature off, while an empty value leaves
            // the system default. The red light color is set whenever enableLights is present,
            // even when lights are disabled.
            if (!TextUtils.isEmpty(enableLights)) {
                if ("true".equals(enableLights)) mChannel.enableLights(true);
                else mChannel.enableLights(false);
                //// 设置通知出现时闪灯（如果 android 设备支持的话）
                mChannel.setLightColor(Color.RED);
            }
            // Same rule as enableLights: only the exact string "true" enables vibration.
            if (!TextUtils.isEmpty(enableVibration)) {
                if ("true".equals(enableVibration)) mChannel.enableVibration(true);
                else mChannel.enableVibration(false);
            }
            // 最后在notificationmanager中创建该通知渠道
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }
}
