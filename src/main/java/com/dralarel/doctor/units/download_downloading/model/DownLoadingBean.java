package com.dralarel.doctor.units.download_downloading.model;

/**
 * A cached video not yet fully downloaded. Its download's id is folder.hashCode().
 */
public class DownLoadingBean {
    public String folder;
}
