package com.easefun.polyvsdk;

/**
 * Stands in for the Polyv SDK's PolyvDownloaderErrorReason: why a download failed.
 */
public class PolyvDownloaderErrorReason {

    private final String detail;

    public PolyvDownloaderErrorReason(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return detail;
    }
}
