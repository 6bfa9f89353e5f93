package com.jalnovel.library;

/**
 * Receives the date picked in an AlertView, as "yyyy年MM月dd日".
 */
public interface OnConfirmeListener {
    void result(String s);
}
