package com.mm.michat.personal.ui.activity;

/**
 * Changes the bound phone number (BindPhoneStatusActivity's "change"): the bind form, whose
 * "type" extra tells the server that the number replaces the bound one.
 */
public class ChangeBindPhoneActivity extends BindPhoneActivity3 {

    @Override
    public void getIntentData() {
        super.getIntentData();
        type = getIntent().getStringExtra("type");
    }
}
