/*
 * Drives staff sign-in: a saved session skips straight to MainActivity, otherwise a login form
 * collects username and password. Pressing login shows a loading dialog, waits two seconds, checks
 * connectivity on a background thread and validates the fields. It then posts the credentials, the
 * Firebase messaging token and the current language to the login service. A returned token other
 * than "-1" is stored as the JWT together with the username and used to fetch the current staff
 * record, and StaffUtils then loads the staff details before MainActivity opens. Failure branches
 * along the chain dismiss the dialog and show a message.
 */
package ats.ksa.staff.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.Settings;
import ats.ksa.core.utils.StaffUtils;
import ats.ksa.core.utils.StaffUtilsInterface;
import ats.ksa.staff.R;
import ats.ksa.staff.entities.Company;
import ats.ksa.staff.entities.LoginEntity;
import ats.ksa.staff.entities.staff.Staff;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    private EditText etUsername, etPassword;
    private Button btnLogin;
    private List<Company> companies;
    private String token;
    private TextView tvLanguage;
    private Staff staff;

    /**
     * Holds the token from the last login answer; "-1" is what the service returns for rejected
     * credentials, and it is also the starting value.
     */
    private String JwtToken = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A stored session skips the form entirely; returning before initViews means none of this
        // screen's views are ever bound.
        if (Settings.getInstance(this).isLoggedIn()) {
            goToActivity(MainActivity.class, false);
            return;
        }
        // The Firebase messaging token is read once here and sent as tokenNo with every login
        // attempt from this screen.
        token = FirebaseInstanceId.getInstance().getToken();
        initViews();
    }

    /**
     * Rebuilds the whole screen. setDirection runs before setContentView, so the layout is
     * inflated with it already applied. A language switch calls this again, which replaces all
     * views and drops typed text; only the saved username is put back.
     */
    private void initViews() {
        setDirection();
        setContentView(R.layout.activity_login);
        try {
            tvLanguage = findViewById(R.id.tvLanguage);
            tvLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchLanguage();
                    initViews();
                }
            });
            etUsername = findViewById(R.id.etUsername);
            etPassword = findViewById(R.id.etPassword);
            btnLogin = findViewById(R.id.btnLogin);
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnLoginPressed(v);
                }
            });

            ImageView ivLogo = findViewById(R.id.ivLogo);
            ivLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            etUsername.setFocusable(true);
            etUsername.requestFocus();


            // Prefills the username stored after the last successful login, so a returning user
            // only has to type the password.
            String username = Settings.getInstance(this).getLoginUsername();
            if (!username.isEmpty() && username != null) {
                etUsername.setText(username);
            }

        } catch (Exception e) {
            Log.d("", "");
        }
    }

    /**
     * The loading dialog appears at once, and the connectivity check starts two seconds later
     * through a main-thread handler; the dialog stays up until a later step dismisses it.
     */
    public void btnLoginPressed(View view) {
        showLoadingDialog();
        Handler changeActivityHandler = new Handler();
        changeActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkInternetConnection();
            }
        }, 2000);
    }

    private void checkInternetConnection() {
        // ConnectivityManager is queried in doInBackground and the result is handled in
        // onPostExecute on the main thread. A connected or connecting network goes on to field
        // validation; anything else, including an exception while querying, ends with the
        // no-internet message.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... strings) {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    return (networkInfo != null && networkInfo.isConnectedOrConnecting());
                } catch (Exception ex) {
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    checkUserName();
                } else {
                    showMessage(getString(R.string.check_internet));
                    dismissLoadingDialog();
                }
            }
        }.execute("");
    }

    /**
     * Maps Arabic-Indic digits to ASCII digits, so a username typed on an Arabic keyboard is sent
     * with Western digits, e.g. "١٢٣" becomes "123"; other characters pass through unchanged.
     */
    private String replaceArabicNumbers(String str) {
        return str
                .replace("٠", "0")
                .replace("١", "1")
                .replace("٢", "2")
                .replace("٣", "3")
                .replace("٤", "4")
                .replace("٥", "5")
                .replace("٦", "6")
                .replace("٧", "7")
                .replace("٨", "8")
                .replace("٩", "9");
    }

    /**
     * Both fields are trimmed only to test for emptiness, so a password made of spaces counts as
     * missing. The dialog is dismissed on a validation error because no request follows.
     */
    public void checkUserName() {
        String username = etUsername.getText().toString().trim();
        username = replaceArabicNumbers(username);
        String password = etPassword.getText().toString().trim();
        if (username.length() == 0) {
            dismissLoadingDialog();
            showMessage(getString(R.string.enter_username));
        } else if (password.length() == 0) {
            dismissLoadingDialog();
            showMessage(getString(R.string.enter_password));
        } else {
            doLogIn();
        }
    }

    /**
     * Reads the fields again instead of taking them from checkUserName. The username gets the same
     * trimming and digit mapping, but the password is sent exactly as typed, spaces included. The
     * request always names company 1, and the call carries the JWT already stored in Settings.
     */
    private void doLogIn() {
        String username = etUsername.getText().toString().trim();
        username = replaceArabicNumbers(username);
        String password = etPassword.getText().toString();
        String finalUsername = username;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userName", finalUsername);
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("tokenNo", token);
        jsonObject.addProperty("companyId", 1);
        jsonObject.addProperty("langId", Settings.getInstance(this).getLanguage());

        retrofit2.Call<LoginEntity> call = ApiCaller.getRequestApi().newLogin(Settings.getInstance(this).getJwtToken(), jsonObject);
        call.enqueue(new Callback<LoginEntity>() {
            @Override
            public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {
                // The dialog is closed on any answer; a successful login reopens it later in
                // getStaffInfo.
                dismissLoadingDialog();
                if (response.isSuccessful()) {
                    JwtToken = response.body().getToken();

                    // An HTTP success can still be a rejected login, which the service signals
                    // with the token "-1".
                    if (JwtToken.equals("-1")) {
                        showMessage(getString(R.string.invalid_username_password));
                    } else {
                        // Token and username are saved before the staff lookup, so they stay
                        // stored even if that lookup then fails.
                        Settings.getInstance(LoginActivity.this).setJwtToken(JwtToken);
                        Settings.getInstance(LoginActivity.this).setLoginUsername(finalUsername);
                        getCurrentStaffLogin(JwtToken);
                    }
                } else {
                    showMessage(getString(R.string.invalid_username_password));
                }
            }

            @Override
            public void onFailure(Call<LoginEntity> call, Throwable t) {
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });
    }

    private void getCurrentStaffLogin(String jwtToken) {
        JsonObject jsonObject = new JsonObject();
        // Uses the new token passed in rather than the one in Settings, with an empty JSON body.
        // The answer becomes a Staff unless it carries ERROR_TEXT, whose text is shown as it is.
        retrofit2.Call<JsonObject> call = ApiCaller.getRequestApi().currentStaffLogin(jwtToken, jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if (jsonObject.has("ERROR_TEXT")) {
                        dismissLoadingDialog();
                        showMessage(jsonObject.getString("ERROR_TEXT"));
                        return;
                    }

                    staff = new Staff(jsonObject);
                    getStaffInfo();
                } catch (Exception ex) {
                    Log.d("", "");
                    dismissLoadingDialog();
                    showMessage(getString(R.string.service_problem));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });
    }

    private void getStaffInfo() {
        // The dialog was closed when the login answer arrived, so it is shown again for this step.
        // StaffUtils reports back through onSuccess, which opens MainActivity, or through onFail.
        showLoadingDialog();
        StaffUtils staffUtils = new StaffUtils(this, staff, new StaffUtilsInterface() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                goToActivity(MainActivity.class, false);
            }

            @Override
            public void onFail(Throwable ex) {
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });
        staffUtils.getStaffInfo();
    }
}
