// Stand-in for the unserved Tencent COS SDK: written from this app's callers (no upload service here).
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    /** Bytes stored so far out of max. */
    void onProgress(long progress, long max);
}
