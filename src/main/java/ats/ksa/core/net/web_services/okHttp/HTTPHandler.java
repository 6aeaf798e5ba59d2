/*
 * Runs authenticated GET requests through RequestTask and hands the result to a typed callback.
 * Each public method wraps the caller's listener in a CallbackListener, then starts a new task
 * with the shared credentials and timeouts. That wrapper turns the raw body into a JSON array or a
 * JSON object, or passes it on as text. One instance is kept for the process, and it holds the
 * first Context it was given.
 */
package ats.ksa.core.net.web_services.okHttp;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public class HTTPHandler
{
    private static HTTPHandler instance;
    private Context context;

    private String authUserName = "YOUR_AUTH_USERNAME";
    private String authPassword = "YOUR_AUTH_PASSWORD";
    /**
     * Both timeouts are in milliseconds, as HttpURLConnection expects, so 20_000 is twenty
     * seconds.
     */
    private int connectTimeout = 20_000;
    private int readTimeout = 20_000;

    private HTTPHandler(Context context)
    {
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static HTTPHandler getInstance(Context context)
    {
        if(instance == null)
            instance = new HTTPHandler(context);
        return instance;
    }

    public void getJSONArray(String url, final ArrayCallbackListener callback)
    {
        // The try also covers callback.onResponse, so an exception thrown by the caller's own
        // handler is reported through onFailure after onResponse has begun; a body like {"a":1}
        // fails to parse as an array and arrives as the exception text.
        CallbackListener callbackListener = new CallbackListener()
        {
            @Override
            public void onResponse(String result)
            {
                try
                {
                    JSONArray jsonArr = new JSONArray(result);
                    callback.onResponse(jsonArr);
                } catch (Exception e)
                {
                    callback.onFailure(e.toString());
                }
            }

            @Override
            public void onFailure(String message)
            {
                callback.onFailure(message);
            }
        };

        // Both credential fields are set to non-null values, so each task built in this class
        // sends a Basic Authorization header.
        RequestTask task = new RequestTask(context, url, authUserName, authPassword, connectTimeout, readTimeout, callbackListener);
        task.execute();
    }

    public void getJSONObject(String url, final ObjectCallbackListener callback)
    {
        CallbackListener callbackListener = new CallbackListener()
        {
            @Override
            public void onResponse(String result)
            {
                try
                {
                    JSONObject jsonObj = new JSONObject(result);
                    callback.onResponse(jsonObj);
                } catch (Exception e)
                {
                    callback.onFailure(e.toString());
                }
            }

            @Override
            public void onFailure(String message)
            {
                callback.onFailure(message);
            }
        };

        RequestTask task = new RequestTask(context, url, authUserName, authPassword, connectTimeout, readTimeout,callbackListener);
        task.execute();
    }

    public void getString(String url, final StringCallbackListener callback)
    {
        CallbackListener callbackListener = new CallbackListener()
        {
            @Override
            public void onResponse(String result)
            {
                try
                {
                    callback.onResponse(result);
                } catch (Exception e)
                {
                    callback.onFailure(e.toString());
                }
            }

            @Override
            public void onFailure(String message)
            {
                callback.onFailure(message);
            }
        };

        RequestTask task = new RequestTask(context, url, authUserName, authPassword,connectTimeout, readTimeout, callbackListener);
        task.execute();
    }
}
