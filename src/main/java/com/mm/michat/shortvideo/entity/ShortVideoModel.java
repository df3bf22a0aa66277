package com.mm.michat.shortvideo.entity;

public class ShortVideoModel {
}
