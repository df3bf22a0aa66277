package com.mm.michat.common.entity;

public class BeanTwoButtonWithImgDialog {
}
