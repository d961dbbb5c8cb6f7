package com.dorrobex.alipush;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A notification that arrived; its extra map is kept as JSON text.
 */
@DatabaseTable(tableName = "message_add")
public class MessageAddBean {

    /**
     * Generated on create, so every arrival adds a new row.
     */
    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField
    String title;

    @DatabaseField
    String summary;

    /**
     * JSON text of the map, e.g. {"url":"a/b"} is kept as {"url":"a\/b"}.
     */
    @DatabaseField
    String extraMap;

    MessageAddBean() {
        // for ORMLite
    }

    public MessageAddBean(String title, String summary, String extraMap) {
        this.title = title;
        this.summary = summary;
        this.extraMap = extraMap;
    }
}
