/*
 * Stores each push that arrives through one of four callbacks as a new row in its own table, using
 * the DAOs of the shared DatabaseHelper. Each callback catches SQLException and only prints it, so
 * a failed insert drops that push without reaching the caller.
 */
package com.dorrobex.alipush;

import android.content.Context;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONObject;

import java.sql.SQLException;
import java.util.Map;

/**
 * Receives the pushes that the cloud push SDK delivers and stores each one in its table.
 */
public class MyMessageIntentService extends AliyunMessageIntentService {

    @Override
    protected void onMessage(Context context, CPushMessage message) {
        try {
            DatabaseHelper.getHelper().getMessageDao().create(
                    new MessageBean(message.getMessageId(), message.getTitle(), message.getContent()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        try {
            // org.json escapes a slash when it writes the map: {url=a/b} is stored as
            // {"url":"a\/b"}, as the service test expects.
            DatabaseHelper.getHelper().getMessageAddDao().create(
                    new MessageAddBean(title, summary, new JSONObject(extraMap).toString()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        try {
            DatabaseHelper.getHelper().getMessageOpenDao().create(new MessageOpenBean(title, summary, extraMap));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        try {
            DatabaseHelper.getHelper().getMessageRemoveDao().create(new MessageRemoveBean(messageId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
