package com.dorrobex.alipush;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The cloud push registration state; XhPushDelegate keeps it in row 1.
 */
@DatabaseTable(tableName = "register")
public class RegisterBean {

    /**
     * Not generated: the caller picks the key, so createOrUpdate on id 1 replaces the single row
     * instead of adding one.
     */
    @DatabaseField(id = true)
    int id;

    // "true" once registration succeeded, else "false"
    @DatabaseField
    String registered;

    // the push SDK's error code; empty on success
    @DatabaseField
    String errorCode;

    RegisterBean() {
        // for ORMLite
    }

    /**
     * Before the registration answer arrives, this row holds "false" and "-2".
     */
    public RegisterBean(int id, String registered, String errorCode) {
        this.id = id;
        this.registered = registered;
        this.errorCode = errorCode;
    }
}
