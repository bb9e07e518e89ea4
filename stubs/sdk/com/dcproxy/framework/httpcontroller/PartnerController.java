// Stand-in for the dcproxy host framework's PartnerController: only its SuccessCallback, the answer
// of a request to the host's server.
package com.dcproxy.framework.httpcontroller;

import org.json.JSONObject;

public class PartnerController {

    private PartnerController() {
    }

    public interface SuccessCallback {
        void onSuccess(JSONObject data);

        void onFaile(String msg);
    }
}
