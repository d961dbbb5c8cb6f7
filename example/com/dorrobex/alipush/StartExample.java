/*
 * Drives the module once end to end under Robolectric. It loads module params from a properties
 * file and starts XhPushDelegate with them. It then lets the main looper deliver the registration
 * answer and feeds MyMessageIntentService one push of each kind. Between steps it dumps tables
 * through print, so the register row is shown both before and after the looper runs.
 */
package com.dorrobex.alipush;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.uzmap.pkg.uzapp.UZApplication;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.FileReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

/**
 * Does the host's part: starts the module as the app engine does at app start, then hands it pushes as
 * the push SDK does, printing what the module stored. Run: mvn -q test -Dtest=StartExample -Dconfig=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Properties params = new Properties();
        // The config system property picks the params file, with example/config.properties as the
        // fallback; a missing file throws before the module starts.
        try (Reader in = new FileReader(System.getProperty("config", "example/config.properties"))) {
            params.load(in);
        }
        UZApplication app = UZApplication.instance();
        DatabaseHelper helper = DatabaseHelper.getHelper();

        // AppInfo answers getFeatureValue only for the feature name it was built with, so this
        // name decides whether the params are seen at all.
        new XhPushDelegate().onApplicationCreate(app, new AppInfo("aliPushNoUtdId", params));
        print("register row at start", helper.getRegisterDao());
        // Registration answers are posted to the main looper, so the register row changes only
        // once idle() runs the queued callback.
        shadowOf(Looper.getMainLooper()).idle();
        print("register row after the answer", helper.getRegisterDao());

        System.out.println("== notification channels");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            System.out.println("id=" + channel.getId() + " name=" + channel.getName()
                    + " description=" + channel.getDescription() + " lights=" + channel.shouldShowLights()
                    + " vibration=" + channel.shouldVibrate());
        }
        System.out.println("== vendor channels");
        // Each vendor register call logs under a tag ending in Register, so this filter lists the
        // channels the delegate started.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.endsWith("Register")) System.out.println(item.tag + ": " + item.msg);
        }

        MyMessageIntentService service = Robolectric.setupService(MyMessageIntentService.class);
        service.onMessage(app, new CPushMessage("m-1", "Hello", "a custom message"));
        // onNotification gets the extra map as a Map and stores it as JSON text, while
        // onNotificationOpened gets a ready string and stores it as given.
        service.onNotification(app, "Sale", "20% off today", Collections.singletonMap("url", "https://example.com"));
        service.onNotificationOpened(app, "Sale", "20% off today", "{\"url\":\"https://example.com\"}");
        service.onNotificationRemoved(app, "n-1");
        print("custom messages", helper.getMessageDao());
        print("notifications arrived", helper.getMessageAddDao());
        print("notifications opened", helper.getMessageOpenDao());
        print("notifications removed", helper.getMessageRemoveDao());
    }

    private static void print(String what, Dao<?, Integer> dao) throws Exception {
        System.out.println("== " + what + " (" + dao.getTableName() + ")");
        // A raw SELECT on the DAO's table name prints every column as text, whatever bean class
        // backs the DAO.
        try (GenericRawResults<String[]> rows = dao.queryRaw("SELECT * FROM " + dao.getTableName())) {
            System.out.println(Arrays.toString(rows.getColumnNames()));
            for (String[] row : rows) System.out.println(Arrays.toString(row));
        }
    }
}
