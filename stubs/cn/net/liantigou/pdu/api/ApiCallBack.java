// Stand-in for the unit framework's server callback (cn.net.liantigou.pdu.api.ApiCallBack).
package cn.net.liantigou.pdu.api;

public interface ApiCallBack {
    /** The raw reply text; dpUpdated tells whether the reply changed the data pool. */
    void onResponse(String result, boolean dpUpdated);

    void onError(String message);
}
