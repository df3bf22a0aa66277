package com.mm.michat.personal.model;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A cached answer about the user's own data: the kind of list (type) and the server's answer as
 * JSON, so the list shows before the network answers.
 */
public class MyUserInfoForSelfModel extends BaseModel {
    @PrimaryKey
    public String type;
    public String responsejson;
}
