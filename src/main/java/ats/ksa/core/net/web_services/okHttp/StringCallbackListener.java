/*
 * Receives the response body unchanged as text, or a failure message.
 */
package ats.ksa.core.net.web_services.okHttp;

public interface StringCallbackListener
{
    void onResponse(String result);
    void onFailure(String message);
}
