/*
 * Retry screen for indoor navigation: each tap on the try-again button checks for a connected
 * mobile or Wi-Fi network and opens IndoorNavigationActivity only when one is found; otherwise the
 * tap does nothing and the screen stays.
 */
package ats.ksa.staff.activities.indoornavigation;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import ats.ksa.staff.R;

public class InternetConnection extends AppCompatActivity {
    public Button tryAgain;
    /**
     * Static, so the result of the last tap is shared by every instance and stays after this
     * screen closes.
     */
    public  static boolean networkconnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_connection);
        tryAgain = findViewById(R.id.btntry);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Checked again on each tap rather than once at creation, so the button keeps
               // working after the network comes back.
               networkconnection=isNetworkAvaliable(InternetConnection.this);
                if (networkconnection) {

                    Intent intent=new Intent(InternetConnection.this.getBaseContext(), IndoorNavigationActivity.class);
                    startActivity(intent);

                }
            }
        });
    }

    public static boolean isNetworkAvaliable(Context context) {
        ConnectivityManager m = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // && binds tighter than ||, so this is true when either the mobile or the Wi-Fi network
        // info exists and is CONNECTED; a null info for a type counts as not connected.
        return m.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && m.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                ||
                m.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && m.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;

    }
}
