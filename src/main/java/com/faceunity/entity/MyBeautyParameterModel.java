package com.faceunity.entity;

public class MyBeautyParameterModel {
}
