package com.mm.michat.personal.entity;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The stored state of a home menu entry's red dot: the entry (type), the dot's time, and whether
 * the user has tapped it since.
 */
public class PersonalHintTime extends BaseModel {
    @PrimaryKey
    public String type;
    public int time;
    public boolean isClick;
}
