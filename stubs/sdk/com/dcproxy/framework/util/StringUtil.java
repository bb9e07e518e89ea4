// Stand-in for the dcproxy host framework's StringUtil: parses a JSON text (lenient, as org.json reads it).
package com.dcproxy.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {

    private StringUtil() {
    }

    public static JSONObject toJSON(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            DcLogUtil.e("StringUtil", "not JSON: " + text);
            return null;
        }
    }
}
