package com.taobao.accs;

/**
 * Stand-in for the push SDK's connection settings: the app key, secret and tag are taken and used
 * for nothing, as no push server is here.
 */
public class AccsClientConfig {

    private AccsClientConfig() {
    }

    public static class Builder {

        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public AccsClientConfig build() {
            return new AccsClientConfig();
        }
    }
}
