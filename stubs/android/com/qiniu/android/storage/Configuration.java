package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;

/**
 * Stands in for Qiniu's upload Configuration. Only the timeouts are used; the stand-in always
 * sends the file in one request, so chunk size and threshold are taken and ignored.
 */
public final class Configuration {

    final int connectTimeout;

    final int responseTimeout;

    private Configuration(Builder builder) {
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
    }

    public static class Builder {

        private int connectTimeout = 10;

        private int responseTimeout = 60;

        public Builder chunkSize(int size) {
            return this;
        }

        public Builder putThreshhold(int size) {
            return this;
        }

        /**
         * Seconds.
         */
        public Builder connectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        /**
         * Seconds.
         */
        public Builder responseTimeout(int timeout) {
            responseTimeout = timeout;
            return this;
        }

        public Builder zone(FixedZone zone) {
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
