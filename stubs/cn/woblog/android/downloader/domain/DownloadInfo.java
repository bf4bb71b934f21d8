// Stand-in for the unserved android-downloader library: written from this app's callers.
package cn.woblog.android.downloader.domain;

import cn.woblog.android.downloader.callback.DownloadListener;

/** One download: the URL, the file it goes to, its size, bytes done and status. */
public class DownloadInfo {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_WAIT = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_COMPLETED = 4;
    public static final int STATUS_REMOVED = 5;
    public static final int STATUS_ERROR = 6;

    private int id;
    private String uri;
    private String path;
    private volatile long size;
    private volatile long progress;
    private volatile int status = STATUS_NONE;
    private DownloadListener downloadListener;

    public int getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public static class Builder {
        private final DownloadInfo info = new DownloadInfo();
        private boolean idSet;

        public Builder setUrl(String url) {
            info.uri = url;
            return this;
        }

        public Builder setPath(String path) {
            info.path = path;
            return this;
        }

        public Builder setId(int id) {
            info.id = id;
            idSet = true;
            return this;
        }

        /** Without setId the id is the URL's hash code. */
        public DownloadInfo build() {
            if (!idSet && info.uri != null) info.id = info.uri.hashCode();
            return info;
        }
    }
}
