// Stand-in for the unserved Tencent COS SDK: written from this app's callers (no upload service here).
package com.tencent.qcloud.core.auth;

/** Holds the secret id/key and key lifetime (seconds); the local store needs no signing and never reads them. */
public class ShortTimeCredentialProvider {

    private final String secretId;
    private final String secretKey;
    private final long keyDuration;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.keyDuration = keyDuration;
    }
}
