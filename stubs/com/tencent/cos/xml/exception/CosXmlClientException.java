// Stand-in for the unserved Tencent COS SDK: written from this app's callers (no upload service here).
package com.tencent.cos.xml.exception;

/** A failure on this side (e.g. the source file cannot be read or the copy cannot be written). */
public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
