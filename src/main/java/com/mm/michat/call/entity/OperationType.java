package com.mm.michat.call.entity;

/**
 * The kind of operation that an OperationListener hears of.
 */
public enum OperationType {
}
