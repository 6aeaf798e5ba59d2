package ats.ksa.core.net.webservice_new.unautherized;

import android.content.Context;
import android.content.Intent;

import ats.ksa.core.activities.DallahApplication;
import ats.ksa.core.utils.Settings;
import ats.ksa.staff.activities.LoginActivity;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * A 401 answer means the session has ended: the stored login is cleared and LoginActivity opens on
 * a new task. The response still reaches the caller.
 */
public class UnauthorizedInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Context context = DallahApplication.getContext();
            Settings.getInstance(context).setIsLoggedIn(false);
            Settings.getInstance(context).setJwtToken("");
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        return response;
    }
}
