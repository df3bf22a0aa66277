package com.mm.michat.personal.entity;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of the PersonalHintTime table that queries name.
 */
public final class PersonalHintTime_Table {
    public static final Property<String> type = new Property<>(PersonalHintTime.class, "type");

    private PersonalHintTime_Table() {
    }
}
