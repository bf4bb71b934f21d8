// Stand-in for the unserved Tencent COS SDK: written from this app's callers (no upload service here).
package com.tencent.cos.xml;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Object store kept on this device, since the cloud service cannot be reached from here:
 * objects live in the app's files dir under cos/<bucket>/<cosPath>, and the result's accessUrl
 * is that file's file:// URL. Listeners are called on the worker thread.
 */
public class CosXmlService {

    private final File root;
    private final CosXmlServiceConfig config;

    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
        this.root = new File(context.getFilesDir(), "cos");
        this.config = config;
    }

    /** Copies the request's source file into the store on a background thread. */
    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dest = new File(new File(root, request.getBucket()), request.getCosPath());
                File src = new File(request.getSrcPath());
                CosXmlProgressListener progress = request.getProgressListener();
                try {
                    dest.getParentFile().mkdirs();
                    long total = src.length(), done = 0;
                    try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                        byte[] buf = new byte[16 * 1024];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            if (progress != null) progress.onProgress(done, total);
                        }
                    }
                } catch (IOException e) {
                    listener.onFail(request, new CosXmlClientException("cannot store " + src, e), null);
                    return;
                }
                if (config != null && config.isDebuggable()) Log.d("CosXmlService", "stored " + dest);
                CosXmlResult result = new CosXmlResult();
                result.accessUrl = Uri.fromFile(dest).toString();
                listener.onSuccess(request, result);
            }
        }).start();
    }
}
