package com.mm.michat.personal.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the MyUserInfoForSelfModel table that queries name.
 */
public final class MyUserInfoForSelfModel_Table {
    public static final Property<String> type = new Property<>(MyUserInfoForSelfModel.class, "type");

    private MyUserInfoForSelfModel_Table() {
    }
}
