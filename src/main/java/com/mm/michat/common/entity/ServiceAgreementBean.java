package com.mm.michat.common.entity;

public class ServiceAgreementBean {
    public static class CertifiedTips {
    }
}
