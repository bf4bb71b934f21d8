// Stand-in for the unserved android-downloader library: written from this app's callers.
package cn.woblog.android.downloader.callback;

/** Told on the main thread how a download ends; only the members this app uses. */
public interface DownloadListener {
    void onDownloadSuccess();

    void onDownloadFailed();
}
