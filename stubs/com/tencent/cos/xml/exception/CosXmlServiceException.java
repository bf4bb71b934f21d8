// Stand-in for the unserved Tencent COS SDK: written from this app's callers (no upload service here).
package com.tencent.cos.xml.exception;

/** A failure reported by the storage service; the local stand-in never produces one. */
public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
