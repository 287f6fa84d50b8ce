package com.telbeza.testzapp.inapp;

/**
 * What started the current receipt verification: a new purchase or a restore.
 */
public enum PurchaseEvent {
    PURCHASE,
    RESTORE
}
