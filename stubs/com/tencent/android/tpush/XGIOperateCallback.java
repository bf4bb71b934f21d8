// Stand-in for the unserved Xinge push SDK: written from this app's callers (push is not rebuilt).
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
