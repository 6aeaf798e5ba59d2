/*
 * Delivers a raw response body string, or a failure message, to callers.
 */
package ats.ksa.core.net.web_services.okHttp;

public interface CallbackListener
{
    void onResponse(String result);
    void onFailure(String message);
}
