/*
 * Receives a parsed JSON object on success, or a failure message.
 */
package ats.ksa.core.net.web_services.okHttp;

import org.json.JSONObject;

public interface ObjectCallbackListener
{
    void onResponse(JSONObject result);
    void onFailure(String message);
}
