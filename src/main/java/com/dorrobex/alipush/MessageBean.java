/*
 * Maps one custom message to a row of the message table; ORMLite fills id on insert and uses the
 * no-argument constructor when it reads rows back.
 */
package com.dorrobex.alipush;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A custom (pass-through) message received by MyMessageIntentService.
 */
@DatabaseTable(tableName = "message")
public class MessageBean {

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField
    String messageId;

    @DatabaseField
    String title;

    @DatabaseField
    String content;

    MessageBean() {
        // for ORMLite
    }

    public MessageBean(String messageId, String title, String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }
}
