/*
 * Calls each of the service's four push callbacks once and reads back the newest row of the
 * matching table. All fields must be stored unchanged, apart from onNotification's extra map,
 * which arrives as a Map and is stored as JSON.
 */
package com.dorrobex.alipush;

import static org.junit.Assert.assertEquals;

import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.j256.ormlite.dao.Dao;
import com.uzmap.pkg.uzapp.UZApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyMessageIntentServiceTest {

    /**
     * Throws IndexOutOfBoundsException on an empty table, so it is only called right after a
     * callback has created a row.
     */
    private static <T> T last(Dao<T, Integer> dao) throws Exception {
        List<T> rows = dao.queryForAll();
        return rows.get(rows.size() - 1);
    }

    @Test
    public void eachKindOfPushIsStoredInItsTable() throws Exception {
        UZApplication app = UZApplication.instance();
        DatabaseHelper helper = DatabaseHelper.getHelper();
        MyMessageIntentService service = Robolectric.setupService(MyMessageIntentService.class);

        service.onMessage(app, new CPushMessage("m-7", "Hi", "body"));
        MessageBean message = last(helper.getMessageDao());
        assertEquals("m-7 Hi body", message.messageId + " " + message.title + " " + message.content);

        service.onNotification(app, "Sale", "today", Collections.singletonMap("url", "a/b"));
        MessageAddBean added = last(helper.getMessageAddDao());
        // The stored text has a\/b because org.json escapes the slash, while the opened
        // notification's string below keeps a/b.
        assertEquals("Sale today {\"url\":\"a\\/b\"}", added.title + " " + added.summary + " " + added.extraMap);

        service.onNotificationOpened(app, "Sale", "today", "{\"url\":\"a/b\"}");
        MessageOpenBean opened = last(helper.getMessageOpenDao());
        assertEquals("Sale today {\"url\":\"a/b\"}", opened.title + " " + opened.summary + " " + opened.extraMap);

        service.onNotificationRemoved(app, "n-7");
        assertEquals("n-7", last(helper.getMessageRemoveDao()).messageId);
    }
}
