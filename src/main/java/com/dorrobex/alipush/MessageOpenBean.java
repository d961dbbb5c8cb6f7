package com.dorrobex.alipush;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A notification the user opened; its extra map is kept as the SDK gave it.
 */
@DatabaseTable(tableName = "message_open")
public class MessageOpenBean {

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField
    String title;

    @DatabaseField
    String summary;

    /**
     * Kept unparsed, so "a/b" keeps its plain slash, unlike the escaped text in message_add.
     */
    @DatabaseField
    String extraMap;

    MessageOpenBean() {
        // for ORMLite
    }

    public MessageOpenBean(String title, String summary, String extraMap) {
        this.title = title;
        this.summary = summary;
        this.extraMap = extraMap;
    }
}
