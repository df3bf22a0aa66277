package com.mm.michat.common.entity;

/** The service agreement texts. */
public class ServiceAgreementBean {

    /**
     * The tip that asks for verification: its text and its two buttons, with the link of the first.
     */
    public static class CertifiedTips {
        private String content;
        private String button_submit_text;
        private String button_submit_url;
        private String button_cancel_text;

        public String getContent() {
            return content;
        }

        public String getButton_submit_text() {
            return button_submit_text;
        }

        public String getButton_submit_url() {
            return button_submit_url;
        }

        public String getButton_cancel_text() {
            return button_cancel_text;
        }
    }
}
