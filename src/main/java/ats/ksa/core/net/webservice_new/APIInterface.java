/*
 * Declares the HR server's endpoints as a Retrofit service; each is a POST whose relative path is
 * resolved against the base URL that ApiCaller configures. Every method takes the Authorization
 * header value from its caller. Its body is either a free-form Gson JsonObject or a typed request
 * object that Gson serializes. Gson maps each response to a String, a raw JsonObject or JsonArray,
 * or typed entities and lists. Nothing is sent until the caller executes or enqueues the returned
 * Call.
 */
package ats.ksa.core.net.webservice_new;

import ats.ksa.core.models.request.AttachmentRequest;
import ats.ksa.core.models.request.AttachmentResponse;
import ats.ksa.core.models.request.CreateSupportRequest;
import ats.ksa.core.models.request.EvaluationRequest;
import ats.ksa.core.models.request.SupportDetailsRequest;
import ats.ksa.core.models.request.SupportDetailsResponse;
import ats.ksa.core.models.request.SupportRequest;
import ats.ksa.core.models.request.SupportResponse;
import ats.ksa.core.models.request.TypeRequest;
import ats.ksa.core.models.request.TypeResponse;
import ats.ksa.core.models.request.UploadImageResponse;
import ats.ksa.staff.entities.ActiveServices;
import ats.ksa.staff.entities.Company;
import ats.ksa.staff.entities.LoginEntity;
import ats.ksa.staff.entities.requests.resumption.ResumptionLeaveSerial;
import ats.ksa.staff.entities.requests.resumption.ResumptionLeaveSerialDTO;
import ats.ksa.staff.entities.requests.resumption.SaveResumptionRequest;
import ats.ksa.staff.entities.requests.resumption.SaveResumptionRequestDTO;
import ats.ksa.staff.entities.requests.workflow.WFCategories;
import ats.ksa.staff.entities.requests.workflow.WFCategoriesDTO;
import ats.ksa.staff.entities.requests.workflow.WFEngein;
import ats.ksa.staff.entities.requests.workflow.WFEngeinDTO;
import ats.ksa.staff.entities.requests.workflow.WFTransactions;
import ats.ksa.staff.entities.requests.workflow.WFTransactionsDTO;
import ats.ksa.staff.entities.vacations.CancelLeaveRequest;
import ats.ksa.staff.entities.vacations.CancelLeaveRequestDTO;
import ats.ksa.staff.entities.vacations.LeaveExtendInfo;
import ats.ksa.staff.entities.vacations.LeaveExtendInfoDTO;
import ats.ksa.staff.entities.vacations.LeaveMasterDetail;
import ats.ksa.staff.entities.vacations.LeaveMasterDetailDTO;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit builds the implementation at runtime from these annotations, so the path strings and
 * their letter case must match the server exactly.
 */
public interface APIInterface {
    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path; a leading
     * slash would replace that path instead. This method and newLogin hit the same endpoint and
     * differ only in how the response body is converted.
     */
    @POST("authentication/staffLogin")
    Call<String> login(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);




    /**
     * Gson maps this login response into a LoginEntity instead of returning it as text.
     */
    @POST("authentication/staffLogin")
    Call<LoginEntity> newLogin(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);


    /**
     * Uses a separate authentication path and returns the raw JsonObject rather than a mapped
     * entity.
     */
    @POST("authentication/currentStaffLogin")
    Call<JsonObject> currentStaffLogin(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);

    /**
     * Gson maps each element of the JSON array response into a Company; a body that is not an
     * array ends in a conversion error instead of a list.
     */
    @POST("CENTRALAPPTS/get_appt_companies")
    Call<List<Company>> getCompanies(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);

    /**
     * Returns the raw JsonArray for the caller to read; get_leave_types here and
     * get_staff_leave_types, used by getLeaveTypes, are different paths.
     */
    @POST("HrStaff/get_leave_types")
    Call<JsonArray> getLeavesTypes(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);

    /**
     * Mapped into ActiveServices entities; an empty JSON array yields an empty list, not null.
     */
    @POST("HrStaff/getHrActiveServices")
    Call<List<ActiveServices>> getActiveServices(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);

    @POST("HrStaff/get_staff_leave_balance")
    Call<JsonArray> getAnnualVacationsAmount(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);


    @POST("HrStaff/get_substitute_staff_id")
    Call<JsonArray> getAlternativeEmployees(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);


    /**
     * Unlike most HrStaff calls here, the body is expected to be a JSON object, not an array.
     */
    @POST("HrStaff/get_notification_unread_count")
    Call<JsonObject> getUnreadNotificationsCount(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);



    /**
     * For a non-2xx status, Retrofit leaves the response body null and puts the server's reply in
     * errorBody, so callers check isSuccessful before reading the array.
     */
    @POST("HrStaff/Get_Staff_Profile")
    Call<JsonArray> getStaffProfile(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);



    @POST("HrStaff/get_staff_contract_info")
    Call<JsonArray> getStaffContractInfo(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);


    @POST("HrStaff/get_staff_job_info")
    Call<JsonArray> getStaffJobInfo(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);


    @POST("HrStaff/get_staff_sal_info")
    Call<JsonArray> getStaffSalaryInfo(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);

    @POST("HrStaff/get_staff_notification")
    Call<JsonArray> getNotifications(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);

    @POST("HrStaff/get_staff_bank_info")
    Call<JsonArray> getStaffBankInfo(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);


    @POST("HrStaff/get_staff_actual_salary")
    Call<JsonArray> getStaffActualSalary(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);

    @POST("HrStaff/get_staff_vacations")
    Call<JsonArray> getVacations(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);

    @POST("HrStaff/get_staff_RESUMPTION_info")
    Call<JsonArray> getResumptions(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);


    /**
     * The same path is also declared by getStaffResumptionLeaveSerial, which sends a typed DTO and
     * maps the array into ResumptionLeaveSerial objects.
     */
    @POST("HrStaff/get_staff_leave_serial")
    Call<JsonArray> getStaffLeaveSerial(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);

    @POST("HrStaff/get_staff_ovt_info")
    Call<JsonArray> getOvertimesInfo(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);

    @POST("HrStaff/get_staff_loan_info")
    Call<JsonArray> getLoans(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);


    @POST("HrStaff/get_staff_documents")
    Call<JsonArray> getStaffDocument(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);


    @POST("HrStaff/get_staff_med_insurance_info")
    Call<JsonArray> getStaffMedicalInsurance(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);


    @POST("HrStaff/get_staff_familymembers")
    Call<JsonArray> getStaffFamilyMembersPath(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);


    @POST("HrStaff/get_staff_familymember_docs")
    Call<JsonArray> getStaffFamilyMembersDocs(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);


    @POST("HrStaff/get_staff_trainning_info")
    Call<JsonArray> getStaffCourses(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);


    @POST("HrStaff/get_staff_trv_ticket_info")
    Call<JsonArray> getTickets(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);


    @POST("HrStaff/get_staff_technical_info")
    Call<JsonArray> getStaffTechnicalInfo(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);



    @POST("HrStaff/get_traning_skill_types")
    Call<JsonArray> getSkillTypes(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);


    @POST("HrStaff/get_staff_experience_info")
    Call<JsonArray> getExperiances(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);


    @POST("HrStaff/get_staff_evaluations")
    Call<JsonArray> getEvaluations(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);

    @POST("HrStaff/get_staff_history_job_records")
    Call<JsonArray> getJobHistory(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);


    /**
     * Declared as Call<String>, so the Gson converter must read the body as a JSON string; the
     * lenient Gson from ApiCaller also accepts some bodies that strict JSON parsing would reject.
     */
    @POST("HrStaff/set_hrs_notification_read_flag")
    Call<String> setNotificationAsRead(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);


    @POST("HrStaff/get_staff_leave_types")
    Call<JsonArray> getLeaveTypes(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);

    /**
     * Posts to create_leave_requsted and returns the server's reply as an untyped JsonObject.
     */
    @POST("HrStaff/create_leave_requsted")
    Call<JsonObject> getCreateLeaveRequest(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObj);



    /**
     * From here on, most HrStaffRequsted endpoints take typed DTOs, which Gson serializes field by
     * field into the JSON body, and return typed results.
     */
    @POST("HrStaffRequsted/startWorkflowEngein")
    Call<WFEngein> startWorkflowEngein(
            @Header("Authorization") String authorization,
            @Body WFEngeinDTO dto);


    /**
     * Both workflow queries return a single typed wrapper object rather than a list, so the JSON
     * reply must be an object.
     */
    @POST("HrStaffRequsted/getStaffWfsCategories")
    Call<WFCategories> getStaffWfsCategories(
            @Header("Authorization") String authorization,
            @Body WFCategoriesDTO dto);


    @POST("HrStaffRequsted/getStaffWfsTransactions")
    Call<WFTransactions> getStaffWfsTransactions(
            @Header("Authorization") String authorization,
            @Body WFTransactionsDTO dto);


    /**
     * The response is read as a List, so the server must return a JSON array here, just as it does
     * for the JsonArray variant.
     */
    @POST("HrStaff/get_staff_leave_serial")
    Call<List<ResumptionLeaveSerial>> getStaffResumptionLeaveSerial(
            @Header("Authorization") String authorization,
            @Body ResumptionLeaveSerialDTO resumptionLeaveSerialDTO);

    @POST("HrStaffRequsted/CreateResumptionRequsted")
    Call<SaveResumptionRequest> createResumptionRequest(
            @Header("Authorization") String authorization,
            @Body SaveResumptionRequestDTO saveResumptionRequestDTO);

    @POST("HrStaffRequsted/CancelLeaveRequest")
    Call<CancelLeaveRequest> cancelLeaveRequest(
            @Header("Authorization") String authorization,
            @Body CancelLeaveRequestDTO cancelLeaveRequestDTO);

    @POST("HrStaffRequsted/getStaffLeaveExtendInfo")
    Call<LeaveExtendInfo> getStaffLeaveExtendInfo(
            @Header("Authorization") String authorization,
            @Body LeaveExtendInfoDTO leaveExtendInfoDTO);

    @POST("HrStaffRequsted/createLeaveMasterDetail")
    Call<LeaveMasterDetail> createLeaveMasterDetail(
            @Header("Authorization") String authorization,
            @Body LeaveMasterDetailDTO leaveMasterDetailDTO);

    /**
     * Unlike the other HrStaffRequsted calls, both request and response are untyped JsonObjects,
     * so field names are not checked at compile time.
     */
    @POST("HrStaffRequsted/getLeaveTransTypes")
    Call<JsonObject> getLeaveTransTypes(
            @Header("Authorization") String authorization,
            @Body JsonObject jsonObject);

    // upload image
    @Multipart
    @POST("FileService/uploadFile")
    Call<UploadImageResponse> uploadSupportImage(
            @Header("Authorization") String authorization,
            @Part MultipartBody.Part file);

    @Multipart
    @POST("FileService/uploadFiles")
    Call<UploadImageResponse> uploadSupportImages(
            @Header("Authorization") String authorization,
            @Part MultipartBody.Part[]  file);

    /**
     * Returns Call<String>, so the converter expects a JSON string body.
     */
    @POST("SupportOperation/createSupportRequest")
    Call<String> createSupportRequest(
            @Header("Authorization") String authorization,
            @Body CreateSupportRequest createSupportRequest);

    /**
     * ArrayList in the return type works because Gson instantiates the declared collection type
     * when reading the array.
     */
    @POST("SupportOperation/getSupportRequestTypesList")
    Call<ArrayList<TypeResponse>> getRequestTypes(
            @Header("Authorization") String authorization,
            @Body TypeRequest typeRequest);

    @POST("SupportOperation/getSupportRequests")
    Call<ArrayList<SupportResponse>> getSupportRequestsList(
            @Header("Authorization") String authorization,
            @Body SupportRequest supportRequest);

    /**
     * getRequestDetails and cancelSupportRequest send the same SupportDetailsRequest type to
     * different paths.
     */
    @POST("SupportOperation/getSupportRequest")
    Call<SupportDetailsResponse> getRequestDetails(
            @Header("Authorization") String authorization,
            @Body SupportDetailsRequest supportDetailsRequest);


    /**
     * Like createSupportRequest, the reply is read as a JSON string through the lenient Gson
     * converter.
     */
    @POST("SupportOperation/evaluateSupportRequest")
    Call<String> evaluateRequest(
            @Header("Authorization") String authorization,
            @Body EvaluationRequest evaluationRequest);




    @POST("SupportOperation/cancelSupportRequest")
    Call<String> cancelSupportRequest(
            @Header("Authorization") String authorization,
            @Body SupportDetailsRequest supportDetailsRequest);

    /**
     * Attachments come back as an array of AttachmentResponse objects; the path must stay exactly
     * as written to match the server.
     */
    @POST("SupportOperation/getAttachementsSupportRequest")
    Call<ArrayList<AttachmentResponse>> getAttachementsSupportRequest(
            @Header("Authorization") String authorization,
            @Body AttachmentRequest attachmentRequest);

}
