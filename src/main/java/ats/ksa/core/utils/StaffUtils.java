/*
 * Loads a staff member's records through a chain of asynchronous requests, each started from the
 * previous one's callback, and writes each result into the Staff object. The profile and
 * active-services steps must succeed or the chain stops. From job info through documents, a reply
 * that cannot be read goes to onFail and the chain still moves on. A transport failure in any step
 * stops it. The last step saves the unread count, the staff and the logged-in flag in Settings and
 * only then calls onSuccess, so one run can report onFail and later onSuccess.
 */
package ats.ksa.core.utils;

import android.content.Context;
import android.util.Log;

import ats.ksa.core.activities.DallahApplication;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.staff.R;
import ats.ksa.staff.activities.EvaluationActivity;
import ats.ksa.staff.activities.FamilyActivity;
import ats.ksa.staff.activities.JobHistory;
import ats.ksa.staff.activities.LoansActivity;
import ats.ksa.staff.activities.MedicalInsurance;
import ats.ksa.staff.activities.MedicalLicenses;
import ats.ksa.staff.activities.NotificationsActivity;
import ats.ksa.staff.activities.TicketsActivity;
import ats.ksa.staff.activities.VacationsActivity;
import ats.ksa.staff.activities.WorkflowStationActivity;
import ats.ksa.staff.activities.financials.FinancialActivity;
import ats.ksa.staff.activities.personal_info.PersonalInfoActivity;
import ats.ksa.staff.activities.support.SupportListActivity;
import ats.ksa.staff.entities.ActiveServices;
import ats.ksa.staff.entities.Attachment;
import ats.ksa.staff.entities.staff.Certificate;
import ats.ksa.staff.entities.staff.Course;
import ats.ksa.staff.entities.staff.Evaluate;
import ats.ksa.staff.entities.staff.Experiance;
import ats.ksa.staff.entities.staff.Insurance;
import ats.ksa.staff.entities.staff.Staff;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StaffUtils {

    /**
     * Tiles built from the enabled services plus the support tile, in server order. The list is
     * replaced on each getActiveServices call and then saved to Settings.
     */
    ArrayList<ActiveServices> tilesButtons;
    /**
     * Every service the server returned for this staff, enabled or not. It is only read while the
     * tiles are built.
     */
    ArrayList<ActiveServices> activeServicesList;


    /**
     * Receives the outcome of a run. It may get onFail more than once, since most parse errors do
     * not stop the chain.
     */
    private StaffUtilsInterface staffUtilsInterface;
    private Context context;
    private Staff staff;
    /**
     * Read once when the object is built and sent with every request, so a token saved to Settings
     * afterwards is not used by this instance.
     */
    private String JwtToken;

    /**
     * The given staff object is filled in place by the setters the steps call, so the caller's
     * reference sees the loaded data.
     */
    public StaffUtils(Context context, Staff staff, StaffUtilsInterface staffUtilsInterface) {
        this.context = context;
        this.staff = staff;
        this.staffUtilsInterface = staffUtilsInterface;
        JwtToken = Settings.getInstance(context).getJwtToken();
    }

    /**
     * Starts the chain at its first step and returns at once. Results arrive only through
     * staffUtilsInterface, and every further step runs from a network callback.
     */
    public void getStaffInfo() {
        getStaffProfile();
    }

    /*
     * 1 getStaffProfile
     * 2 getActiveServices
     * 3 getStaffJobInfo
     * 4 getStaffTechnicalInfo
     * 5 getCourses
     * 6 getMedicalIncurance
     * 7 getJobHistory
     * 8 getExperiences
     * 9 getEvaluations
     * 10 getDocuments
     * 11 getUnreadNotificationsCount
     * 12 onSuccess
     * */

    private void getStaffProfile() {
        // Asks for the profile by company and userId, the only step keyed by user rather than
        // staff id. The language is read from Settings for each request, so a change mid-chain
        // affects later steps.
        JsonObject parameters = new JsonObject();
        parameters.addProperty("companyNo", staff.getCompanyId());
        parameters.addProperty("userId", staff.getUserId());
        parameters.addProperty("langId", Settings.getInstance(context).getLanguage());
        Call<JsonArray> getStaffProfile = ApiCaller.getRequestApi().getStaffProfile(JwtToken, parameters);
        getStaffProfile.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                try {
                    // Turns the Gson array into an org.json array by way of its text. A missing
                    // body throws NullPointerException here, and an empty array makes
                    // getJSONObject(0) throw; both are caught below.
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    // Only the first row of the profile reply is used; any further rows are
                    // ignored.
                    staff.addStaffProfileInfo(jsonArray.getJSONObject(0));
                    // Later requests send staff.getCompanyId() and staff.getSTAFF_ID(), so they
                    // start only after addStaffProfileInfo has run on staff.
                    getActiveServices();
                } catch (Exception e) {
                    // Unlike later steps, a profile error ends the chain. Neither the services,
                    // the tiles nor the login state are touched.
                    staffUtilsInterface.onFail(e);
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A network or transport error ends the chain, and this holds in every step. The
                // step's name is logged after the listener is told.
                staffUtilsInterface.onFail(t);
                Log.d("Error", "getStaffProfile" + t.getMessage());
            }
        });
    }

    private void getActiveServices() {
        // Both lists are new on each call, so running the chain again does not stack tiles from an
        // earlier run.
        activeServicesList = new ArrayList<>();
        tilesButtons = new ArrayList<>();
        JsonObject params = new JsonObject();
        params.addProperty("langId", Settings.getInstance(context).getLanguage());
        // The services list is asked for by staff id and language only, without the company
        // number.
        params.addProperty("staffId", staff.getSTAFF_ID());
        Call<List<ActiveServices>> getActiveServices = ApiCaller.getRequestApi().getActiveServices(JwtToken, params);

        getActiveServices.enqueue(new Callback<List<ActiveServices>>() {
            @Override
            public void onResponse(Call<List<ActiveServices>> call, Response<List<ActiveServices>> response) {

                // An error status has no body; it ends the chain as a transport failure does.
                if (response.body() == null) {
                    staffUtilsInterface.onFail(new Exception("getActiveServices " + response.code()));
                    return;
                }
                // Copies the body so the loop below walks a list this object owns.
                activeServicesList.addAll(response.body());
                // Maps each enabled service to a tile with its own icon and screen, keeping server
                // order. A service whose STATUS is not 1, or whose category code matches no
                // branch, gets no tile. For example, a reply of Loans with status 1, Tickets with
                // status 0 and Vacations with status 1 gives the tiles Loans, Vacations and then
                // Support. A category sent twice with status 1 gives two tiles.
                for (int i = 0; i < activeServicesList.size(); i++) {

                    // The tile label comes from the server's CATEGORY_DESC, not from app strings.
                    if (activeServicesList.get(i).getCATEGORY_CODE() == Constants.Personal_Info
                            && activeServicesList.get(i).getSTATUS() == 1) {

                        tilesButtons.add(new ActiveServices(activeServicesList.get(i).getCATEGORY_DESC(),
                                R.drawable.ic_hr_home_info,
                                PersonalInfoActivity.class));

                    } else if (activeServicesList.get(i).getCATEGORY_CODE() == Constants.Vacations
                            && activeServicesList.get(i).getSTATUS() == 1) {

                        tilesButtons.add(new ActiveServices(activeServicesList.get(i).getCATEGORY_DESC(),
                                R.drawable.ic_hr_home_holidays,
                                VacationsActivity.class));

                    } else if (activeServicesList.get(i).getCATEGORY_CODE() == Constants.Loans
                            && activeServicesList.get(i).getSTATUS() == 1) {
                        tilesButtons.add(new ActiveServices(activeServicesList.get(i).getCATEGORY_DESC(),
                                R.drawable.ic_hr_home_loan,
                                LoansActivity.class));

                    } else if (activeServicesList.get(i).getCATEGORY_CODE() == Constants.Tickets
                            && activeServicesList.get(i).getSTATUS() == 1) {
                        tilesButtons.add(new ActiveServices(activeServicesList.get(i).getCATEGORY_DESC(),
                                R.drawable.ic_hr_home_tickets,
                                TicketsActivity.class));

                    } else if (activeServicesList.get(i).getCATEGORY_CODE() == Constants.Family_Info
                            && activeServicesList.get(i).getSTATUS() == 1) {
                        tilesButtons.add(new ActiveServices(activeServicesList.get(i).getCATEGORY_DESC(),
                                R.drawable.ic_hr_home_family,
                                FamilyActivity.class));

                    } else if (activeServicesList.get(i).getCATEGORY_CODE() == Constants.Notifications
                            && activeServicesList.get(i).getSTATUS() == 1) {
                        tilesButtons.add(new ActiveServices(activeServicesList.get(i).getCATEGORY_DESC(),
                                R.drawable.ic_hr_home_notifications,
                                NotificationsActivity.class));

                    } else if (activeServicesList.get(i).getCATEGORY_CODE() == Constants.Job_History
                            && activeServicesList.get(i).getSTATUS() == 1) {
                        tilesButtons.add(new ActiveServices(activeServicesList.get(i).getCATEGORY_DESC(),
                                R.drawable.ic_job_history,
                                JobHistory.class));

                    } else if (activeServicesList.get(i).getCATEGORY_CODE() == Constants.Financial_Record
                            && activeServicesList.get(i).getSTATUS() == 1) {
                        tilesButtons.add(new ActiveServices(activeServicesList.get(i).getCATEGORY_DESC(),
                                R.drawable.ic_hr_home_salary,
                                FinancialActivity.class));

                    } else if (activeServicesList.get(i).getCATEGORY_CODE() == Constants.Medcail_Insurance
                            && activeServicesList.get(i).getSTATUS() == 1) {
                        tilesButtons.add(new ActiveServices(activeServicesList.get(i).getCATEGORY_DESC(),
                                R.drawable.ic_medical_insurance,
                                MedicalInsurance.class));

                    } else if (activeServicesList.get(i).getCATEGORY_CODE() == Constants.Medcail_Licenses
                            && activeServicesList.get(i).getSTATUS() == 1) {
                        tilesButtons.add(new ActiveServices(activeServicesList.get(i).getCATEGORY_DESC(),
                                R.drawable.ic_medical_license,
                                MedicalLicenses.class));

                    } else if (activeServicesList.get(i).getCATEGORY_CODE() == Constants.Staff_Performance
                            && activeServicesList.get(i).getSTATUS() == 1) {
                        tilesButtons.add(new ActiveServices(activeServicesList.get(i).getCATEGORY_DESC(),
                                R.drawable.ic_performance_management,
                                EvaluationActivity.class));

                    } else if (activeServicesList.get(i).getCATEGORY_CODE() == Constants.Workflow_Station
                            && activeServicesList.get(i).getSTATUS() == 1) {
                        tilesButtons.add(new ActiveServices(activeServicesList.get(i).getCATEGORY_DESC(),
                                R.drawable.ic_workflow,
                                WorkflowStationActivity.class));

                    }
                }

                // These lines log the language flag and the support label as resolved through
                // context, the application context and the application instance. They do not
                // change the tiles.
                Log.e("LANG", "Is English Selected: " + Settings.getInstance(DallahApplication.getContext()).isEnglishLanguageSelected());

                Log.e("LANG", "1 " + context.getString(R.string.tile_support));
                Log.e("LANG", "2 " + DallahApplication.getContext().getString(R.string.tile_support));
                Log.e("LANG", "3 " + DallahApplication.getInstance().getString(R.string.tile_support));

                // The support tile is added on every reply with a body, even an empty list, and
                // always lands last. Its label is the app string resolved through the context
                // given to the constructor.
                tilesButtons.add(new ActiveServices(context.getString(R.string.tile_support),
                        R.drawable.ic_maintenance,
                        SupportListActivity.class));


                // Stored before the next request starts, so the tiles are in Settings even if a
                // later step fails.
                Settings.getInstance(context).setActiveServices(tilesButtons);

                // Job info and every step after it are reached only from here, after the services
                // reply had a body.
                getStaffJobInfo();
            }

            @Override
            public void onFailure(Call<List<ActiveServices>> call, Throwable t) {
                // A transport failure here stops the chain before the tiles are rebuilt or saved.
                staffUtilsInterface.onFail(t);
                Log.d("Error", "getActiveServices" + t.getMessage());
            }
        });
    }

    private void getStaffJobInfo() {

        // Like the steps that follow, this request is keyed by company and staff id plus the
        // current language.
        JsonObject params = new JsonObject();
        params.addProperty("companyNo", staff.getCompanyId());
        params.addProperty("staffId", staff.getSTAFF_ID());
        params.addProperty("langId", Settings.getInstance(context).getLanguage());
        Call<JsonArray> getStaffJobInfo = ApiCaller.getRequestApi().getStaffJobInfo(JwtToken, params);
        getStaffJobInfo.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                try {
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    // Only the first row is taken, as for the profile.
                    staff.addStaffJobInfo(jsonArray.getJSONObject(0));
                    getStaffTechnicalInfo();
                } catch (Exception e) {
                    // A reply that cannot be read is reported, but the chain still moves on and
                    // the staff's job info stays as it was. The same holds for each step through
                    // getDocuments.
                    staffUtilsInterface.onFail(e);
                    getStaffTechnicalInfo();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A transport failure still ends the chain here, even though parse errors do not.
                staffUtilsInterface.onFail(t);
                Log.d("Error", "getStaffJobInfo" + t.getMessage());
            }
        });
    }

    private void getStaffTechnicalInfo() {

        JsonObject params = new JsonObject();
        params.addProperty("companyNo", staff.getCompanyId());
        params.addProperty("staffId", staff.getSTAFF_ID());
        params.addProperty("langId", Settings.getInstance(context).getLanguage());

        Call<JsonArray> getStaffTechnicalInfo = ApiCaller.getRequestApi().getStaffTechnicalInfo(JwtToken, params);
        getStaffTechnicalInfo.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                try {
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    // Every row becomes one Certificate. A row that fails to parse aborts the
                    // whole list, so setCertificateList is skipped and the staff keeps its
                    // previous list.
                    List<Certificate> certificateList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        certificateList.add(new Certificate(jsonArray.getJSONObject(i)));
                    }

                    // An empty reply array sets an empty list rather than leaving the old one.
                    staff.setCertificateList(certificateList);
                    getCourses();
                } catch (Exception e) {
                    staffUtilsInterface.onFail(e);
                    getCourses();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                staffUtilsInterface.onFail(t);
                Log.d("Error", "getStaffTechnicalInfo" + t.getMessage());
            }
        });
    }

    private void getCourses() {
        JsonObject params = new JsonObject();
        params.addProperty("companyNo", staff.getCompanyId());
        params.addProperty("staffId", staff.getSTAFF_ID());
        params.addProperty("skillType", -1);
        params.addProperty("langId", Settings.getInstance(context).getLanguage());

        Call<JsonArray> getStaffCourses = ApiCaller.getRequestApi().getStaffCourses(JwtToken, params);
        getStaffCourses.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                try {
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    List<Course> courseList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        courseList.add(new Course(jsonArray.getJSONObject(i)));
                    }

                    // Same all-or-nothing rule as certificates: one bad row keeps the staff's
                    // earlier courses, and medical insurance is still fetched.
                    staff.setCourseList(courseList);
                    getMedicalIncurance();
                } catch (Exception e) {
                    staffUtilsInterface.onFail(e);
                    getMedicalIncurance();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                staffUtilsInterface.onFail(t);
                Log.d("Error", "getStaffCourses" + t.getMessage());
            }
        });
    }

    private void getMedicalIncurance() {

        JsonObject params = new JsonObject();
        params.addProperty("companyNo", staff.getCompanyId());
        params.addProperty("staffId", staff.getSTAFF_ID());
        params.addProperty("langId", Settings.getInstance(context).getLanguage());
        Call<JsonArray> getStaffMedicalInsurance = ApiCaller.getRequestApi().getStaffMedicalInsurance(JwtToken, params);
        getStaffMedicalInsurance.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    List<Insurance> insuranceList = new ArrayList<>();
                    // One bad row leaves the staff's insurances untouched, and the chain goes on
                    // to job history.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        insuranceList.add(new Insurance(jsonArray.getJSONObject(i)));
                    }
                    staff.setInsurances(insuranceList);
                    getJobHistory();
                } catch (Exception e) {
                    staffUtilsInterface.onFail(e);
                    getJobHistory();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                staffUtilsInterface.onFail(t);
                Log.d("Error", "getStaffMedicalInsurance" + t.getMessage());
            }
        });
    }

    private void getJobHistory() {

        JsonObject params = new JsonObject();
        params.addProperty("companyNo", staff.getCompanyId());
        params.addProperty("staffId", staff.getSTAFF_ID());
        params.addProperty("langId", Settings.getInstance(context).getLanguage());

        Call<JsonArray> getJobHistory = ApiCaller.getRequestApi().getJobHistory(JwtToken, params);
        getJobHistory.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                try {
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    // The entity is written with its full package name because the simple name
                    // JobHistory is already imported for the activity class.
                    List<ats.ksa.staff.entities.staff.JobHistory> jobHistoryList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jobHistoryList.add(new ats.ksa.staff.entities.staff.JobHistory(jsonArray.getJSONObject(i)));
                    }

                    staff.setJobHistories(jobHistoryList);
                    getExperiences();
                } catch (Exception e) {
                    staffUtilsInterface.onFail(e);
                    getExperiences();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                staffUtilsInterface.onFail(t);
                Log.d("Error", "getJobHistory" + t.getMessage());
            }
        });
    }


    private void getExperiences() {

        JsonObject params = new JsonObject();
        params.addProperty("companyNo", staff.getCompanyId());
        params.addProperty("staffId", staff.getSTAFF_ID());
        params.addProperty("langId", Settings.getInstance(context).getLanguage());
        Call<JsonArray> getExperiances = ApiCaller.getRequestApi().getExperiances(JwtToken, params);
        getExperiances.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // A null body or bad row keeps the staff's earlier experiences, and
                    // evaluations still run.
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    List<Experiance> experianceList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        experianceList.add(new Experiance(jsonArray.getJSONObject(i)));
                    }

                    staff.setExperianceList(experianceList);
                    getEvaluations();
                } catch (Exception e) {
                    staffUtilsInterface.onFail(e);
                    getEvaluations();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                staffUtilsInterface.onFail(t);
                Log.d("Error", "getExperiances" + t.getMessage());
            }
        });
    }

    private void getEvaluations() {

        JsonObject params = new JsonObject();
        params.addProperty("companyNo", staff.getCompanyId());
        params.addProperty("staffId", staff.getSTAFF_ID());
        params.addProperty("langId", Settings.getInstance(context).getLanguage());

        Call<JsonArray> getEvaluations = ApiCaller.getRequestApi().getEvaluations(JwtToken, params);
        getEvaluations.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // Evaluations follow the same rule: a read error keeps the old list and
                    // documents are still fetched.
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    List<Evaluate> evaluateList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        evaluateList.add(new Evaluate(jsonArray.getJSONObject(i)));
                    }

                    staff.setEvaluateList(evaluateList);
                    getDocuments();
                } catch (Exception e) {
                    staffUtilsInterface.onFail(e);
                    getDocuments();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                staffUtilsInterface.onFail(t);
                Log.d("Error", "getEvaluations" + t.getMessage());
            }
        });
    }

    private void getDocuments() {

        JsonObject params = new JsonObject();
        params.addProperty("companyNo", staff.getCompanyId());
        params.addProperty("staffId", staff.getSTAFF_ID());
        // Only documents asked for with isMedicalDoc set to 1 are fetched, and they are stored as
        // the staff's medical attachments.
        params.addProperty("isMedicalDoc", 1);
        params.addProperty("langId", Settings.getInstance(context).getLanguage());

        Call<JsonArray> getStaffDocument = ApiCaller.getRequestApi().getStaffDocument(JwtToken, params);
        getStaffDocument.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    List<Attachment> attachmentList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        attachmentList.add(new Attachment(jsonArray.getJSONObject(i)));
                    }
                    staff.setMedicalAttachments(attachmentList);
                    // After documents the chain goes straight to the unread count.
                    getUnreadNotificationsCount();
                } catch (Exception e) {
                    staffUtilsInterface.onFail(e);
                    getUnreadNotificationsCount();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                staffUtilsInterface.onFail(t);
                Log.d("Error", "getStaffDocument" + t.getMessage());
            }
        });
    }

    private void getStaffContractInfo() {

        JsonObject params = new JsonObject();
        params.addProperty("companyNo", staff.getCompanyId());
        params.addProperty("staffId", staff.getSTAFF_ID());
        params.addProperty("langId", Settings.getInstance(context).getLanguage());

        Call<JsonArray> getStaffContractInfo = ApiCaller.getRequestApi().getStaffContractInfo(JwtToken, params);
        getStaffContractInfo.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    new JSONArray(response.body().toString());
                    getUnreadNotificationsCount();
                } catch (Exception e) {
                    staffUtilsInterface.onFail(e);
                    getUnreadNotificationsCount();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                staffUtilsInterface.onFail(t);
                Log.d("Error", "getStaffContractInfo" + t.getMessage());
            }
        });
    }

    private void getUnreadNotificationsCount() {

        JsonObject params = new JsonObject();
        // This request carries only the staff id, with no company or language.
        params.addProperty("staffId", staff.getSTAFF_ID());
        Call<JsonObject> getUnreadNotificationsCount = ApiCaller.getRequestApi().getUnreadNotificationsCount(JwtToken, params);
        getUnreadNotificationsCount.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // The reply is one JSON object whose integer under "key" is the unread count.
                    // A missing or non-integer value throws JSONException.
                    JSONObject json = new JSONObject(response.body().toString());
                    Settings.getInstance(context).setUnreadNotificationsCount(json.getInt("key"));
                    // Settings are written before onSuccess, so a listener that reads the logged
                    // staff or the login flag sees the loaded values.
                    Settings.getInstance(context).setLoggedStaff(staff);
                    Settings.getInstance(context).setIsLoggedIn(true);
                    // Success is reported only here, at the end of the chain.
                    staffUtilsInterface.onSuccess();

                } catch (Exception e) {
                    // If the count cannot be read, the staff is not saved, the login flag is not
                    // set by this run and onSuccess is not called, even though earlier steps
                    // filled the staff object.
                    staffUtilsInterface.onFail(e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure in this last step likewise leaves the login state unset by
                // this run.
                staffUtilsInterface.onFail(t);
                Log.d("Error", "getUnreadNotificationsCount" + t.getMessage());
            }
        });
    }
}
