package com.mm.michat.personal.entity;

public class PayProductsInfo {
}
