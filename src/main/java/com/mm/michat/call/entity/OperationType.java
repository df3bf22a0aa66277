package com.mm.michat.call.entity;

public class OperationType {
}
