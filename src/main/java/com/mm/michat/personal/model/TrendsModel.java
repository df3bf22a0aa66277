package com.mm.michat.personal.model;

public class TrendsModel {
}
