// Stand-in for the unserved Tencent COS SDK: written from this app's callers (no upload service here).
package com.tencent.cos.xml.model;

/** Outcome of a stored object: accessUrl is where it can be read (a file:// URL here). */
public class CosXmlResult {
    public String accessUrl;
}
