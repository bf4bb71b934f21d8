// Stand-in for the unserved android-downloader library: written from this app's callers.
package cn.woblog.android.downloader.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.woblog.android.downloader.config.Config;
import cn.woblog.android.downloader.domain.DownloadInfo;

/**
 * Downloads URLs to files with HttpURLConnection on a pool of Config.getDownloadThread() threads.
 * A paused download resumes where it stopped (HTTP Range). An address on the device (android.resource,
 * content, file) is read through the ContentResolver and copied whole. The downloads and their status and
 * progress are kept in the app's shared preferences ("downloader"), so they survive a restart. A
 * download's listener hears of its success or failure on the main thread.
 */
public class DownloadManager {

    private final SharedPreferences store;
    private final ContentResolver resolver;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Config config;
    private final ExecutorService pool;
    private final Map<Integer, DownloadInfo> infos = new LinkedHashMap<>();
    private final Set<Integer> running = Collections.synchronizedSet(new HashSet<Integer>());

    public DownloadManager(Context context, Config config) {
        this.config = config;
        this.pool = Executors.newFixedThreadPool(config.getDownloadThread());
        store = context.getApplicationContext().getSharedPreferences("downloader", Context.MODE_PRIVATE);
        resolver = context.getApplicationContext().getContentResolver();
        for (Object json : store.getAll().values()) {
            JSONObject o = JSONObject.parseObject(String.valueOf(json));
            DownloadInfo info = new DownloadInfo.Builder().setUrl(o.getString("uri"))
                    .setPath(o.getString("path")).setId(o.getIntValue("id")).build();
            info.setSize(o.getLongValue("size"));
            info.setProgress(o.getLongValue("progress"));
            info.setStatus(o.getIntValue("status"));
            infos.put(info.getId(), info);
        }
    }

    public synchronized void download(DownloadInfo info) {
        infos.put(info.getId(), info);
        info.setStatus(DownloadInfo.STATUS_WAIT);
        save(info);
        start(info);
    }

    public synchronized void pause(DownloadInfo info) {
        if (info.getStatus() == DownloadInfo.STATUS_COMPLETED) return;
        info.setStatus(DownloadInfo.STATUS_PAUSED);
        save(info);
    }

    /** Starts a paused, failed or interrupted download again from where it stopped. */
    public synchronized void resume(DownloadInfo info) {
        if (info.getStatus() == DownloadInfo.STATUS_COMPLETED) return;
        infos.put(info.getId(), info);
        if (running.contains(info.getId())) {
            info.setStatus(DownloadInfo.STATUS_DOWNLOADING); // still running: keep going
        } else {
            info.setStatus(DownloadInfo.STATUS_WAIT);
            start(info);
        }
        save(info);
    }

    /** Stops the download and forgets it; the partly or fully downloaded file is deleted. */
    public synchronized void remove(DownloadInfo info) {
        info.setStatus(DownloadInfo.STATUS_REMOVED);
        infos.remove(info.getId());
        store.edit().remove(String.valueOf(info.getId())).apply();
        if (info.getPath() != null && !running.contains(info.getId())) new File(info.getPath()).delete();
    }

    public synchronized DownloadInfo getDownloadById(int id) {
        return infos.get(id);
    }

    private void save(DownloadInfo info) {
        if (info.getStatus() == DownloadInfo.STATUS_REMOVED) return;
        JSONObject o = new JSONObject();
        o.put("id", info.getId());
        o.put("uri", info.getUri());
        o.put("path", info.getPath());
        o.put("size", info.getSize());
        o.put("progress", info.getProgress());
        o.put("status", info.getStatus());
        store.edit().putString(String.valueOf(info.getId()), o.toJSONString()).apply();
    }

    private void start(final DownloadInfo info) {
        if (!running.add(info.getId())) return;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int status = info.getStatus();
                    if (status == DownloadInfo.STATUS_WAIT || status == DownloadInfo.STATUS_DOWNLOADING) fetch(info);
                } catch (IOException e) {
                    if (info.getStatus() == DownloadInfo.STATUS_DOWNLOADING) info.setStatus(DownloadInfo.STATUS_ERROR);
                } finally {
                    running.remove(info.getId());
                    if (info.getStatus() == DownloadInfo.STATUS_REMOVED) new File(info.getPath()).delete();
                    save(info);
                    final DownloadListener listener = info.getDownloadListener();
                    final int end = info.getStatus();
                    if (listener != null && (end == DownloadInfo.STATUS_COMPLETED || end == DownloadInfo.STATUS_ERROR)) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (end == DownloadInfo.STATUS_COMPLETED) listener.onDownloadSuccess();
                                else listener.onDownloadFailed();
                            }
                        });
                    }
                }
            }
        });
    }

    /** Copies the URL's body into the file, appending after the bytes already there. */
    private void fetch(DownloadInfo info) throws IOException {
        info.setStatus(DownloadInfo.STATUS_DOWNLOADING);
        save(info);
        File file = new File(info.getPath());
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        if (!info.getUri().startsWith("http")) {
            info.setProgress(0);
            try (InputStream in = resolver.openInputStream(Uri.parse(info.getUri())); OutputStream out = new FileOutputStream(file)) {
                if (!copy(info, in, out)) return; // paused or removed
            }
            info.setSize(info.getProgress());
            info.setStatus(DownloadInfo.STATUS_COMPLETED);
            return;
        }
        long done = file.exists() ? Math.min(file.length(), info.getProgress()) : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(info.getUri()).openConnection();
        try {
            conn.setConnectTimeout(config.getConnectTimeout());
            conn.setReadTimeout(config.getReadTimeout());
            if (done > 0) conn.setRequestProperty("Range", "bytes=" + done + "-");
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + info.getUri());
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) done = 0;
            long length = conn.getContentLength();
            info.setSize(length < 0 ? -1 : done + length);
            info.setProgress(done);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                if (!copy(info, in, out)) return; // paused or removed
            }
            if (info.getSize() < 0) info.setSize(info.getProgress());
            info.setStatus(DownloadInfo.STATUS_COMPLETED);
        } finally {
            conn.disconnect();
        }
    }

    /** Copies in to out, counting the progress; false when the download is paused or removed meanwhile. */
    private boolean copy(DownloadInfo info, InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[16 * 1024];
        long lastSave = System.currentTimeMillis();
        int n;
        while ((n = in.read(buf)) != -1) {
            if (info.getStatus() != DownloadInfo.STATUS_DOWNLOADING) return false;
            out.write(buf, 0, n);
            info.setProgress(info.getProgress() + n);
            if (System.currentTimeMillis() - lastSave > 1000) {
                save(info);
                lastSave = System.currentTimeMillis();
            }
        }
        return true;
    }
}
