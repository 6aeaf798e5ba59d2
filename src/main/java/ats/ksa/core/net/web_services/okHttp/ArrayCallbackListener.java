/*
 * Receives a parsed JSON array on success, or a failure message.
 */
package ats.ksa.core.net.web_services.okHttp;

import org.json.JSONArray;

public interface ArrayCallbackListener
{
    void onResponse(JSONArray result);
    void onFailure(String message);
}
