// Stand-in for the unserved Tencent COS SDK: written from this app's callers (no upload service here).
package com.tencent.cos.xml.common;

/** Storage regions, by their region name. */
public enum Region {
    AP_Guangzhou("ap-guangzhou");

    private final String region;

    Region(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }
}
