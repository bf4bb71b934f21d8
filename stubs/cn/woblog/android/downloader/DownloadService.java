// Stand-in for the unserved android-downloader library: written from this app's callers.
// Declaring it in the manifest is optional: the app only stops it; downloads run in DownloadManager's threads.
package cn.woblog.android.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.config.Config;

/** Holds the app-wide DownloadManager. */
public class DownloadService extends Service {

    private static DownloadManager manager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        return getDownloadManager(context, new Config());
    }

    /** The config only counts on the first call, which creates the manager. */
    public static synchronized DownloadManager getDownloadManager(Context context, Config config) {
        if (manager == null) manager = new DownloadManager(context, config);
        return manager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
