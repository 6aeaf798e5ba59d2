/*
 * Stores session data and preferences in the private SharedPreferences file "app_settings" behind
 * a lazily created singleton. Each setter opens a fresh editor and commits synchronously. The
 * getters return a fixed default (0, false, English, Miladi, an empty string or null) when the key
 * is absent, and most also fall back when reading throws. The staff record is kept as Gson JSON
 * and the active services as an ObjectSerializer string, so each must be read back through its
 * matching getter.
 */
package ats.ksa.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import ats.ksa.core.ObjectSerializer;
import ats.ksa.staff.entities.ActiveServices;
import ats.ksa.staff.entities.staff.Staff;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

public class Settings {

    /**
     * Built from the first context passed to getInstance; contexts passed later are ignored.
     */
    private static Settings instance;
    private SharedPreferences mPref;
    /**
     * Replaced by a fresh editor in every setter, so no pending edits carry over between calls.
     */
    private SharedPreferences.Editor mEditor;

    private static final String JWT_TOKEN = "jwtToken";
    private static final String USER_NAME = "username";
    private static final String LOGGED_STAFF = "loggedStaff";
    private static final String ACTIVE_SERVICES = "activeServices";
    private static final String IS_LOGGED_IN = "isLoggedIn";
    private static final String DATE_TYPE = "date_type";

    private String UNREAD_NOTIFICATIONS_COUNT = "unreadNotificationsCount";

    private static final String SETTINGS_NAME = "app_settings";

    /**
     * Stored under APP_LANGUAGE; isEnglishLanguageSelected treats any value other than
     * LANG_ENGLISH as not English.
     */
    public static int LANG_ENGLISH = 1;
    public static int LANG_ARABIC = 2;
    private String APP_LANGUAGE = "curr_app_lang";

    /**
     * Returned by getDateType, where DATE_MILADI is the default when DATE_TYPE is absent or
     * unreadable.
     */
    public static int DATE_MILADI = 1;
    public static int DATE_HIJRI = 2;

    private Settings(Context context) {
        mPref = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
    }

    public static Settings getInstance(Context ctx) {
        if (instance == null) {
            instance = new Settings(ctx);
        }
        return instance;
    }

    public void setUnreadNotificationsCount(int unreadNotificationsCount) {
        mEditor = mPref.edit();
        mEditor.putInt(UNREAD_NOTIFICATIONS_COUNT, unreadNotificationsCount);
        // commit writes to disk before returning, and its boolean result is not checked here or in
        // the other setters.
        mEditor.commit();
    }

    public void setIsLoggedIn(boolean isLoggedIn) {
        mEditor = mPref.edit();
        mEditor.putBoolean(IS_LOGGED_IN, isLoggedIn);
        mEditor.commit();
    }

    public void setLoggedStaff(Staff loggedStaff) {
        mEditor = mPref.edit();
        Gson gson = new Gson();
        // A null staff is stored as the JSON text null, which getLoggedStaff reads back as null.
        String json = gson.toJson(loggedStaff);
        mEditor.putString(LOGGED_STAFF, json);
        mEditor.commit();
    }

    public void setActiveServices(ArrayList<ActiveServices> activeServices) {
        // A null list throws NullPointerException here, before anything is stored.
        if (!activeServices.isEmpty()) {
            Log.e("LANG", "setActiveServices.... " + activeServices.get(activeServices.size() - 1).getCATEGORY_DESC());
        }
        mEditor = mPref.edit();
        try {
            String serializedActiveServices = ObjectSerializer.serialize(activeServices);
            mEditor.putString(ACTIVE_SERVICES, serializedActiveServices);
            mEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setLanguage(int value) {
        Log.e("LANG", "setLanguage: " + value);
        mEditor = mPref.edit();
        mEditor.putInt(APP_LANGUAGE, value);
        mEditor.commit();
    }

    public void setJwtToken(String jwtToken) {
        mEditor = mPref.edit();
        mEditor.putString(JWT_TOKEN, jwtToken);
        mEditor.commit();
    }

    public void setLoginUsername(String loginUsername) {
        mEditor = mPref.edit();
        mEditor.putString(USER_NAME, loginUsername);
        mEditor.commit();
    }

    public int getUnreadNotificationsCount() {
        try {
            if (!mPref.contains(UNREAD_NOTIFICATIONS_COUNT)) {
                return 0;
            }

            // The catch covers a value of another type stored under this key, for which getInt
            // throws ClassCastException.
            return mPref.getInt(UNREAD_NOTIFICATIONS_COUNT, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public Staff getLoggedStaff() {
        try {
            if (!mPref.contains(LOGGED_STAFF)) {
                return null;
            }

            Gson gson = new Gson();
            String json = mPref.getString(LOGGED_STAFF, null);
            // Malformed JSON makes fromJson throw, which the catch turns into null, the same
            // result as having no stored staff.
            return gson.fromJson(json, Staff.class);
        } catch (Exception e) {
            return null;
        }
    }

    public ArrayList<ActiveServices> getActiveServices() {
        try {
            if (!mPref.contains(ACTIVE_SERVICES)) {
                return null;
            }

            String serializedActiveServices = mPref.getString(ACTIVE_SERVICES, null);
            // The cast is unchecked, and a failed deserialization also yields null, so callers
            // cannot tell corrupt data from an absent key.
            return (ArrayList<ActiveServices>) ObjectSerializer.deserialize(serializedActiveServices);
        } catch (Exception e) {
            return null;
        }
    }

    public int getDateType() {
        try {
            if (!mPref.contains(DATE_TYPE)) {
                return DATE_MILADI;
            }

            return mPref.getInt(DATE_TYPE, DATE_MILADI);
        } catch (Exception e) {
            return DATE_MILADI;
        }
    }

    public int getLanguage() {
        try {
            if (!mPref.contains(APP_LANGUAGE)) {
                return LANG_ENGLISH;
            }

            return mPref.getInt(APP_LANGUAGE, LANG_ENGLISH);
        } catch (Exception e) {
            return LANG_ENGLISH;
        }
    }

    /**
     * Unlike most getters this one has no catch, so a non-string value under the key throws
     * ClassCastException to the caller.
     */
    public String getJwtToken() {
        if (!mPref.contains(JWT_TOKEN)) {
            return Constants.EMPTY_STRING;
        }

        return mPref.getString(JWT_TOKEN, Constants.EMPTY_STRING);
    }

    public String getLoginUsername() {
        if (!mPref.contains(USER_NAME)) {
            return Constants.EMPTY_STRING;
        }

        return mPref.getString(USER_NAME, Constants.EMPTY_STRING);
    }

    public boolean isLoggedIn() {
        try {
            if (!mPref.contains(IS_LOGGED_IN)) {
                return false;
            }

            return mPref.getBoolean(IS_LOGGED_IN, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * No contains check is needed: an absent key defaults to LANG_ENGLISH and gives true, while a
     * stored 2 (LANG_ARABIC) gives false.
     */
    public boolean isEnglishLanguageSelected() {
        return mPref.getInt(APP_LANGUAGE, LANG_ENGLISH) == LANG_ENGLISH;
    }
}
