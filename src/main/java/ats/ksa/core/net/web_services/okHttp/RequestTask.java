/*
 * Performs one GET request off the main thread and reports its outcome on the main thread through
 * a CallbackListener. doInBackground first checks name resolution, then opens the connection and
 * adds Basic authentication when both credentials are present. It reads the body for status 200 or
 * 201 and packs the outcome into a two-element array of error, then body. onPostExecute treats a
 * non-null error as failure, so an error recorded while disconnecting wins even when a body was
 * read.
 */
package ats.ksa.core.net.web_services.okHttp;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import ats.ksa.staff.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

class RequestTask extends AsyncTask<String, String, String[]>
{

    Context context;
    String urlPath;
    String username;
    String password;
    int connectTimeout;
    int readTimeout;
    CallbackListener callbackListener;



    public RequestTask(Context context, String urlPath, String username, String password,int connectTimeout, int readTimeout,CallbackListener callbackListener)
    {
        this.context = context;
        this.urlPath = urlPath;
        this.username = username;
        this.password = password;
        this.connectTimeout=connectTimeout;
        this.readTimeout=readTimeout;
        this.callbackListener = callbackListener;
    }



    @Override
    protected String[] doInBackground(String... strings)
    {
        // Declared outside the try so the finally block can disconnect whatever was opened.
        HttpURLConnection connection = null;
        String result = null, error = null;
        // When the name cannot be resolved, no request is made and the error is the localized
        // check_internet string.
        if (isInternetAvailable())
        {
            try
            {
                URL url = new URL(urlPath);
                connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod("GET");
                connection.setRequestProperty("Content-length", "0");
                connection.setUseCaches(false);
                connection.setAllowUserInteraction(false);
                connection.setReadTimeout(readTimeout);
                connection.setConnectTimeout(connectTimeout);


                // Example: user u and password p give u:p, encoded as dTpw; NO_WRAP keeps the
                // encoded value free of line breaks, so the header stays on one line.
                if (username != null && password != null)
                {
                    String userCredentials = username + ":" + password;
                    String basicAuth = "Basic " + Base64.encodeToString(userCredentials.getBytes(), Base64.NO_WRAP);

                    connection.setRequestProperty("Authorization", basicAuth);
                }

                // Request properties must be set before this call, because HttpURLConnection
                // rejects header changes once it is connected.
                connection.connect();


                int resultCode = connection.getResponseCode();
                if (resultCode == HttpURLConnection.HTTP_OK || resultCode == HttpURLConnection.HTTP_CREATED)
                {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = "";

                    // A newline is appended to each line, so lines a and b yield a\nb\n, ending
                    // with a newline.
                    while ((line = reader.readLine()) != null)
                        sb.append(line + "\n");

                    reader.close();
                    result = sb.toString();
                } else
                    error = HttpStatusCode.getDesc(resultCode);


            } catch (Exception ex)
            {
                error = ex.toString();
            } finally
            {
                try
                {
                    if (connection != null)
                        connection.disconnect();
                } catch (Exception e)
                {
                    error = "Could not close the connection!";
                }
            }
        } else
            error = context.getString(R.string.check_internet);

        // Index 0 is the error and index 1 the body; onPostExecute depends on this order.
        return new String[]{error, result};
    }

    // Treats the device as online when the host name can be resolved
    private boolean isInternetAvailable()
    {
        // Starts as false, so any exception from the lookup reports the device as offline.
        boolean isAvailable = false;

        try
        {
            InetAddress address = InetAddress.getByName("google.com");
            isAvailable = !address.equals("");
        } catch (Exception e)
        {
        }

        return isAvailable;
    }


    @Override
    protected void onPostExecute(String[] res)
    {
        super.onPostExecute(res);

        // Exactly one listener method runs per task.
        if (res[0] != null)
            callbackListener.onFailure(res[0]);
        else
            callbackListener.onResponse(res[1]);
    }
}
