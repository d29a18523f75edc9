package com.easefun.polyvsdk;

/**
 * Stands in for the Polyv SDK's PolyvBitRate: the one rate the app names (automatic choice).
 */
public enum PolyvBitRate {
    ziDong(0);

    private final int num;

    PolyvBitRate(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
