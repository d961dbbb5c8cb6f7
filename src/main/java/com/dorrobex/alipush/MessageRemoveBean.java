/*
 * Maps the id of a removed notification to a row of message_remove; ORMLite assigns id on create.
 */
package com.dorrobex.alipush;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A notification that was removed.
 */
@DatabaseTable(tableName = "message_remove")
public class MessageRemoveBean {

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField
    String messageId;

    MessageRemoveBean() {
        // for ORMLite
    }

    public MessageRemoveBean(String messageId) {
        this.messageId = messageId;
    }
}
