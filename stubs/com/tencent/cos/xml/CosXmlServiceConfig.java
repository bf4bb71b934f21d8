// Stand-in for the unserved Tencent COS SDK: written from this app's callers (no upload service here).
package com.tencent.cos.xml;

/** Which app id and region the service stores into. */
public class CosXmlServiceConfig {

    private final String appid;
    private final String region;
    private final boolean debuggable;

    private CosXmlServiceConfig(Builder b) {
        appid = b.appid;
        region = b.region;
        debuggable = b.debuggable;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public static class Builder {
        private String appid, region;
        private boolean debuggable;

        public Builder setAppidAndRegion(String appid, String region) {
            this.appid = appid;
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
