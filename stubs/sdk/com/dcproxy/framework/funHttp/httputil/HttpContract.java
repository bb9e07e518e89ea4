// Stand-in for the dcproxy host framework's HttpContract: the host server's URLs the plug-in calls.
package com.dcproxy.framework.funHttp.httputil;

public class HttpContract {

    public static final String SDK_AUTHLOGIN = "https://dcproxy.example/sdk/partner/login";
    public static final String SDK_PAY_ORDER = "https://dcproxy.example/sdk/pay/order";
    public static final String SDK_EVENT = "https://dcproxy.example/sdk/event";

    private HttpContract() {
    }
}
