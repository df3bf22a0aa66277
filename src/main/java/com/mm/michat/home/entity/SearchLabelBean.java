package com.mm.michat.home.entity;

public class SearchLabelBean {
}
