// Stand-in for the unserved android-downloader library: written from this app's callers.
package cn.woblog.android.downloader.config;

/** Download settings: how many downloads run at once and the HTTP timeouts (ms). */
public class Config {

    private int downloadThread = 2;
    private int eachDownloadThread = 1;
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    public void setDownloadThread(int downloadThread) {
        this.downloadThread = Math.max(1, downloadThread);
    }

    /** Accepted for the callers; each download here always uses a single connection. */
    public void setEachDownloadThread(int eachDownloadThread) {
        this.eachDownloadThread = eachDownloadThread;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getDownloadThread() {
        return downloadThread;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
