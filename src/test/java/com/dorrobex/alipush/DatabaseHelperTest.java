/*
 * Checks DatabaseHelper's shared instance and table lifecycle: all five tables exist, an upgrade
 * from 3 to 4 empties message_remove while register survives, and DAOs still write and read after
 * close.
 */
package com.dorrobex.alipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.j256.ormlite.dao.Dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void sharedHelperCreatesUpgradesAndReopensTables() throws Exception {
        DatabaseHelper helper = DatabaseHelper.getHelper();
        assertSame(helper, DatabaseHelper.getHelper());
        for (Dao<?, Integer> dao : Arrays.asList(helper.getRegisterDao(), helper.getMessageDao(),
                helper.getMessageAddDao(), helper.getMessageOpenDao(), helper.getMessageRemoveDao())) {
            assertTrue(dao.getTableName(), dao.isTableExists());
        }

        helper.getMessageRemoveDao().create(new MessageRemoveBean("gone"));
        // The row written just before lets countOf tell a rebuilt table from one left as it was.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 3, 4);
        assertEquals(0, helper.getMessageRemoveDao().countOf());
        assertTrue(helper.getRegisterDao().isTableExists());

        // The register DAO is used again right after close, so close must leave the shared helper
        // usable.
        helper.close();
        helper.getRegisterDao().createOrUpdate(new RegisterBean(1, "false", "after close"));
        assertEquals("after close", helper.getRegisterDao().queryForId(1).errorCode);
    }
}
