// Stand-in for the dcproxy host framework's BaseJsonResponse: how DcHttp answers, on the UI thread:
// onSuccess with the envelope's data (object or array) when state is 1, else onMessage with its msg
// and onFail with the whole envelope; onComplete last.
package com.dcproxy.framework.funHttp.httputil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseJsonResponse {

    public abstract void onSuccess(JSONObject data);

    public abstract void onSuccess(JSONArray data);

    public abstract void onFail(JSONObject response);

    public abstract void onMessage(String msg);

    public abstract void onComplete();
}
