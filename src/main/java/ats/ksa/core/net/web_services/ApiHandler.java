/*
 * Exposes the app's web-service requests through one shared object. Each method asks ApiPaths for
 * a URL built from its arguments and hands it to HTTPHandler for either a JSON array or a JSON
 * object. It then relays the outcome to the caller's ApiHandlerListener. Failure messages arrive
 * from HTTPHandler as strings and are wrapped in a plain Exception before onFail. The instance and
 * the context it forwards are both static, so getInstance must run before any request, and the
 * context from the most recent getInstance call is the one every later request uses.
 */
package ats.ksa.core.net.web_services;

import android.content.Context;

import ats.ksa.core.net.web_services.okHttp.ArrayCallbackListener;
import ats.ksa.core.net.web_services.okHttp.HTTPHandler;
import ats.ksa.core.net.web_services.okHttp.ObjectCallbackListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiHandler {

    /**
     * Created lazily on the first getInstance call and kept in a static field from then on.
     */
    private static ApiHandler instance;
    /**
     * Overwritten by every getInstance call. Requests read it when they run, not when the instance
     * was created.
     */
    private static Context mContext;

    private ApiHandler() {

    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two
     * instances. The context is reassigned even when the instance already exists.
     */
    public static synchronized ApiHandler getInstance(Context context) {

        if (instance == null)
            instance = new ApiHandler();

        mContext = context;

        return instance;
    }

    /**
     * The URL segments are the company id, the encoded login id, password and token, then isWebApp
     * last. The JSON array is passed to onSuccess unchanged.
     */
    public void staffLogin(int companyId, String userLoginId, String userPassword, String gcmToken, int isWebApp, final ApiHandlerListener<JSONArray> responseListener) {
        String url = ApiPaths.getStaffLoginPath(companyId, userLoginId, userPassword, gcmToken, isWebApp);
        HTTPHandler.getInstance(mContext).getJSONArray(url, new ArrayCallbackListener() {
            @Override
            public void onFailure(String message) {
                // Only the message text reaches the listener, wrapped in a new Exception, so no
                // status code or original cause comes with it.
                responseListener.onFail(new Exception(message));
            }

            @Override
            public void onResponse(JSONArray response) {
                responseListener.onSuccess(response);
            }
        });
    }

    /**
     * For example, isAndroid 1 requests the base address plus /CENTRALAPPTS/get_appt_companies/1.
     */
    public void getCompanies(int isAndroid, final ApiHandlerListener<JSONArray> responseListener) {
        String url = ApiPaths.getCompaniesPath(isAndroid);
        HTTPHandler.getInstance(mContext).getJSONArray(url, new ArrayCallbackListener() {
            @Override
            public void onFailure(String message) {
                responseListener.onFail(new Exception(message));
            }

            @Override
            public void onResponse(JSONArray response) {
                responseListener.onSuccess(response);
            }
        });
    }

    /**
     * After the encoded login id, the ints go into the URL in ApiPaths order: isDrd, then
     * isWebApp. The reply is read as a single JSON object.
     */
    public void checkUserLoginId(String userLoginId, int isDrd, int isWebApp, final ApiHandlerListener<JSONObject> responseListener) {
        String url = ApiPaths.getCheckUserLoginIdPath(userLoginId, isDrd, isWebApp);
        HTTPHandler.getInstance(mContext).getJSONObject(url, new ObjectCallbackListener() {
            @Override
            public void onFailure(String message) {
                responseListener.onFail(new Exception(message));
            }

            @Override
            public void onResponse(JSONObject response) {
                responseListener.onSuccess(response);
            }
        });
    }

    /**
     * Nine URL segments in parameter order. The five string arguments are encoded so each stays
     * one segment, and the ints are appended as decimal text.
     */
    public void doDrdLogin(int companyId, String loginId, String password, int hospitalCode, int branchCode, int isDrd,
                           String deviceCode, String gcmKey, String appVersion, final ApiHandlerListener<JSONObject> responseListener) {
        String url = ApiPaths.getDrdLoginPath(companyId, loginId, password, hospitalCode, branchCode, isDrd, deviceCode, gcmKey, appVersion);
        HTTPHandler.getInstance(mContext).getJSONObject(url, new ObjectCallbackListener() {
            @Override
            public void onFailure(String message) {
                responseListener.onFail(new Exception(message));
            }

            @Override
            public void onResponse(JSONObject response) {
                responseListener.onSuccess(response);
            }
        });
    }

    /**
     * For example, companyId 5, staffId 12 and userId 3 give the base address plus
     * /HRMS/Get_Staff_Profile/5/12/3.
     */
    public void getStaffProfile(int companyId, int staffId, int userId, final ApiHandlerListener<JSONArray> responseListener) {
        String url = ApiPaths.getStaffProfilePath(companyId, staffId, userId);
        HTTPHandler.getInstance(mContext).getJSONArray(url, new ArrayCallbackListener() {
            @Override
            public void onFailure(String message) {
                responseListener.onFail(new Exception(message));
            }

            @Override
            public void onResponse(JSONArray response) {
                responseListener.onSuccess(response);
            }
        });
    }

    /**
     * documentId is appended as the fourth and last numeric segment, after the company, staff and
     * user ids.
     */
    public void getStaffDocument(int companyId, int staffId, int userId, int documentId, final ApiHandlerListener<JSONArray> responseListener) {
        String url = ApiPaths.getStaffDocumentPath(companyId, staffId, userId, documentId);
        HTTPHandler.getInstance(mContext).getJSONArray(url, new ArrayCallbackListener() {
            @Override
            public void onFailure(String message) {
                responseListener.onFail(new Exception(message));
            }

            @Override
            public void onResponse(JSONArray response) {
                responseListener.onSuccess(response);
            }
        });
    }

    /**
     * Only the company id goes into the URL, and the count comes back inside a JSON object rather
     * than an array.
     */
    public void getUnreadNotificationsCount(int companyId, final ApiHandlerListener<JSONObject> responseListener) {
        String url = ApiPaths.getUnreadNotificationsCount(companyId);
        HTTPHandler.getInstance(mContext).getJSONObject(url, new ObjectCallbackListener() {
            @Override
            public void onFailure(String message) {
                responseListener.onFail(new Exception(message));
            }

            @Override
            public void onResponse(JSONObject response) {
                responseListener.onSuccess(response);
            }
        });
    }

    /**
     * Same shape as getStaffProfile, with the job-info endpoint: three numeric segments and an
     * array result.
     */
    public void getStaffJobInfo(int companyId, int staffId, int userId, final ApiHandlerListener<JSONArray> responseListener) {
        String url = ApiPaths.getStaffJobInfoPath(companyId, staffId, userId);
        HTTPHandler.getInstance(mContext).getJSONArray(url, new ArrayCallbackListener() {
            @Override
            public void onFailure(String message) {
                responseListener.onFail(new Exception(message));
            }

            @Override
            public void onResponse(JSONArray response) {
                responseListener.onSuccess(response);
            }
        });
    }

    /**
     * This method and the lookups after it, through getEvaluations, follow one pattern: company,
     * staff and user ids as three segments, and the raw array forwarded to onSuccess. Only the
     * ApiPaths builder they call differs.
     */
    public void getStaffTechnicalInfo(int companyId, int staffId, int userId, final ApiHandlerListener<JSONArray> responseListener) {
        String url = ApiPaths.getStaffTechnicalInfoPath(companyId, staffId, userId);
        HTTPHandler.getInstance(mContext).getJSONArray(url, new ArrayCallbackListener() {
            @Override
            public void onFailure(String message) {
                responseListener.onFail(new Exception(message));
            }

            @Override
            public void onResponse(JSONArray response) {
                responseListener.onSuccess(response);
            }
        });
    }

    public void getStaffCourses(int companyId, int staffId, int userId, final ApiHandlerListener<JSONArray> responseListener) {
        String url = ApiPaths.getStaffCoursesPath(companyId, staffId, userId);
        HTTPHandler.getInstance(mContext).getJSONArray(url, new ArrayCallbackListener() {
            @Override
            public void onFailure(String message) {
                responseListener.onFail(new Exception(message));
            }

            @Override
            public void onResponse(JSONArray response) {
                responseListener.onSuccess(response);
            }
        });
    }

    public void getStaffMedicalInsurance(int companyId, int staffId, int userId, final ApiHandlerListener<JSONArray> responseListener) {
        String url = ApiPaths.getMedicalInsurance(companyId, staffId, userId);
        HTTPHandler.getInstance(mContext).getJSONArray(url, new ArrayCallbackListener() {
            @Override
            public void onFailure(String message) {
                responseListener.onFail(new Exception(message));
            }

            @Override
            public void onResponse(JSONArray response) {
                responseListener.onSuccess(response);
            }
        });
    }

    public void getJobHistory(int companyId, int staffId, int userId, final ApiHandlerListener<JSONArray> responseListener) {
        String url = ApiPaths.getJobHistory(companyId, staffId, userId);
        HTTPHandler.getInstance(mContext).getJSONArray(url, new ArrayCallbackListener() {
            @Override
            public void onFailure(String message) {
                responseListener.onFail(new Exception(message));
            }

            @Override
            public void onResponse(JSONArray response) {
                responseListener.onSuccess(response);
            }
        });
    }

    public void getExperiances(int companyId, int staffId, int userId, final ApiHandlerListener<JSONArray> responseListener) {
        String url = ApiPaths.getExperiances(companyId, staffId, userId);
        HTTPHandler.getInstance(mContext).getJSONArray(url, new ArrayCallbackListener() {
            @Override
            public void onFailure(String message) {
                responseListener.onFail(new Exception(message));
            }

            @Override
            public void onResponse(JSONArray response) {
                responseListener.onSuccess(response);
            }
        });
    }

    public void getEvaluations(int companyId, int staffId, int userId, final ApiHandlerListener<JSONArray> responseListener) {
        String url = ApiPaths.getEvaluations(companyId, staffId, userId);
        HTTPHandler.getInstance(mContext).getJSONArray(url, new ArrayCallbackListener() {
            @Override
            public void onFailure(String message) {
                responseListener.onFail(new Exception(message));
            }

            @Override
            public void onResponse(JSONArray response) {
                responseListener.onSuccess(response);
            }
        });
    }

    /**
     * The family-members URL gets a fixed -1 between the staff id and the user id, so 5, 12 and 3
     * produce .../get_staff_familymembers/5/12/-1/3.
     */
    public void getStaffFamilyMembersPath(int companyId, int staffId, int userId, final ApiHandlerListener<JSONArray> responseListener) {
        String url = ApiPaths.getStaffFamilyMembersPath(companyId, staffId, userId);
        HTTPHandler.getInstance(mContext).getJSONArray(url, new ArrayCallbackListener() {
            @Override
            public void onFailure(String message) {
                responseListener.onFail(new Exception(message));
            }

            @Override
            public void onResponse(JSONArray response) {
                responseListener.onSuccess(response);
            }
        });
    }
}
