package com.qiniu.android.common;

/**
 * Stands in for Qiniu's FixedZone: the region named in the upload configuration. The stand-in
 * uploads to UploadManager's upload host whatever the zone.
 */
public final class FixedZone {

    public static final FixedZone zone1 = new FixedZone();

    private FixedZone() {
    }
}
