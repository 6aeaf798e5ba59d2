/*
 * Callback that receives either a parsed result of type T or a failure.
 */
package ats.ksa.core.net.web_services;

public interface ApiHandlerListener<T> {
    void onSuccess(T result);

    void onFail(Exception e);
}
