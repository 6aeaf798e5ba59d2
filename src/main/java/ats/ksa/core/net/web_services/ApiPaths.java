/*
 * Builds full request URLs for the HR web services as plain strings, with no query string. Each
 * builder joins the base resource address, one endpoint constant and its arguments as
 * slash-separated path segments in parameter order. String arguments pass through Uri.encode, so
 * spaces, slashes and other reserved characters cannot split or end a segment. Int arguments are
 * appended as decimal text, and negative values keep their minus sign. Several builders insert
 * fixed -1 segments at positions that no parameter fills.
 */
package ats.ksa.core.net.web_services;

import android.net.Uri;

public class ApiPaths {

    /**
     * Has no trailing slash. Every endpoint constant below starts and ends with one, so the first
     * argument follows the endpoint directly.
     */
    private final static String BASE_URL_RESOURCES =
            "https://hrapp.example/carewareMobHR/webresources";
    private static final String DOCTOR_LOGIN = "/Users/STAFF_LOGINS/";
    private static final String CHECK_USER_LOGIN_ID = "/Users/chk_user_login_id/";
    private static final String DRD_DO_LOGIN = "/Users/drd_do_login/";
    private static final String GET_STAFF_PROFILE = "/HRMS/Get_Staff_Profile/";
    private static final String GET_STAFF_DOCUMENT = "/HRMS/get_staff_documents/";
    private static final String GET_STAFF_JOB_INFO = "/HRMS/get_staff_job_info/";
    private static final String GET_STAFF_TECHNICAL_INFO = "/HRMS/get_staff_technical_info/";
    private static final String GET_STAFF_COURSES = "/HRMS/get_staff_trainning_info/";
    private static final String GET_MEDICAL_INSURANCE = "/HRMS/get_staff_med_insurance_info/";
    private static final String GET_JOB_HISTORY = "/HRMS/get_staff_history_job_records/";
    private static final String GET_EXPERIANCES = "/HRMS/get_staff_experience_info/";
    private static final String GET_EVALUATIONS = "/HRMS/get_staff_evaluations/";
    private static final String GET_STAFF_ACTUAL_SALARY = "/HRMS/get_staff_actual_salary/";
    private static final String GET_LEAVES_TYPES = "/HRMS/get_leave_types/";
    private static final String GET_STAFF_FAMILY_MEMBER = "/HRMS/get_staff_familymembers/";
    private static final String GET_STAFF_TICKETS = "/HRMS_TICKET/get_staff_trv_ticket_info/";
    private static final String GET_ANNUAL_VACATIONS = "/HRMS_VACATION/get_staff_vacations/";
    private static final String GET_RESUMPTIONS = "/HRMS_RESUMPTION/get_staff_RESUMPTION_info/";
    private static final String GET_LOANS = "/HRMS_LOAN/get_staff_loan_info/";
    private static final String GET_STAFF_BANK_INFO = "/SALARY/get_staff_bank_info/";
    private static final String GET_STAFF_SALARY_INFO = "/SALARY/get_staff_sal_info/";
    private static final String GET_STAFF_OVERTIME_INFO = "/SALARY/get_staff_ovt_info/";
    private static final String GET_ANNUAL_VACATIONS_AMOUNT = "/HRMS_VACATION/get_staff_leave_balance/";
    private static final String GET_NOTIFICATIONS = "/HRMS_NOTIFICATIONS/get_staff_notification/";
    private static final String LEAVE_TYPES = "/HRMS_REQUST/get_staff_leave_types/";
    private static final String SET_NOTIFICATION_AS_READ = "/HRMS_NOTIFICATIONS/set_hrs_notification_read_flag/";
    private static final String GET_APP_COMPANIES = "/CENTRALAPPTS/get_appt_companies/";
    private static final String GET_NOTIFICATION_UNREAD_COUNT = "/HRMS_NOTIFICATIONS/get_notification_unread_count/";
    private static final String GET_LEAVE_SERIAL = "/HRMS_REQUST/get_staff_leave_serial/";
    private static final String ALTERNATIVE_EMPLOYEE = "/HRMS_REQUST/get_substitute_staff_id/";
    private static final String CREATE_LEAVE_REQUEST = "/HRMS_REQUST/create_leave_requsted/";

    /**
     * For example, (7, "a b", "p/w", "tok", 1) gives the base address plus
     * /Users/STAFF_LOGINS/7/a%20b/p%2Fw/tok/1. A null string makes Uri.encode return null, which
     * concatenation turns into the text null.
     */
    public static String getStaffLoginPath(int companyId, String userLoginId, String userPassword, String gcmToken, int isAndroid) {
        return BASE_URL_RESOURCES + DOCTOR_LOGIN + companyId + "/" + Uri.encode(userLoginId) + "/" + Uri.encode(userPassword) + "/" + Uri.encode(gcmToken) + "/" + isAndroid;
    }

    public static String getCompaniesPath(int isAndroid) {
        return BASE_URL_RESOURCES + GET_APP_COMPANIES + isAndroid;
    }

    /**
     * The encoded login id comes first, followed by the two ints as given. The login builders, by
     * contrast, put the company id first.
     */
    public static String getCheckUserLoginIdPath(String userLoginId, int companyId, int isAndroid) {
        return BASE_URL_RESOURCES + CHECK_USER_LOGIN_ID + Uri.encode(userLoginId) + "/" + companyId + "/" + isAndroid;
    }

    /**
     * Nine segments. The hospital and branch ids sit between the password and isAndroid, and the
     * last three segments are all encoded strings.
     */
    public static String getDrdLoginPath(int companyId, String userLoginId, String userPassword, int selectedHospitalId,
                                         int selectedBranchId, int isAndroid, String deviceID, String gcmToken, String appVersion) {
        return BASE_URL_RESOURCES + DRD_DO_LOGIN + companyId + "/" + Uri.encode(userLoginId) + "/" + Uri.encode(userPassword) + "/" + selectedHospitalId + "/" +
                selectedBranchId + "/" + isAndroid + "/" + Uri.encode(deviceID) + "/" + Uri.encode(gcmToken) + "/" + Uri.encode(appVersion);
    }

    /**
     * For example, (5, 12, 3) gives the base address plus /HRMS/Get_Staff_Profile/5/12/3. The
     * three-id builders below share this shape and differ only in endpoint.
     */
    public static String getStaffProfilePath(int companyId, int requestedStaffId, int userId) {
        return BASE_URL_RESOURCES + GET_STAFF_PROFILE + companyId + "/" + requestedStaffId + "/" + userId;
    }

    /**
     * Adds a fourth segment, so (5, 12, 3, 1) gives .../get_staff_documents/5/12/3/1.
     */
    public static String getStaffDocumentPath(int companyId, int requestedStaffId, int userId, int isMobApp) {
        return BASE_URL_RESOURCES + GET_STAFF_DOCUMENT + companyId + "/" + requestedStaffId + "/" + userId + "/" + isMobApp;
    }

    public static String getStaffJobInfoPath(int companyId, int requestedStaffId, int userId) {
        return BASE_URL_RESOURCES + GET_STAFF_JOB_INFO + companyId + "/" + requestedStaffId + "/" + userId;
    }

    public static String getStaffTechnicalInfoPath(int companyId, int requestedStaffId, int userId) {
        return BASE_URL_RESOURCES + GET_STAFF_TECHNICAL_INFO + companyId + "/" + requestedStaffId + "/" + userId;
    }

    public static String getStaffCoursesPath(int companyId, int requestedStaffId, int userId) {
        return BASE_URL_RESOURCES + GET_STAFF_COURSES + companyId + "/" + requestedStaffId + "/" + userId;
    }

    public static String getMedicalInsurance(int companyId, int requestedStaffId, int userId) {
        return BASE_URL_RESOURCES + GET_MEDICAL_INSURANCE + companyId + "/" + requestedStaffId + "/" + userId;
    }

    public static String getJobHistory(int companyId, int requestedStaffId, int userId) {
        return BASE_URL_RESOURCES + GET_JOB_HISTORY + companyId + "/" + requestedStaffId + "/" + userId;
    }

    public static String getExperiances(int companyId, int requestedStaffId, int userId) {
        return BASE_URL_RESOURCES + GET_EXPERIANCES + companyId + "/" + requestedStaffId + "/" + userId;
    }

    public static String getEvaluations(int companyId, int requestedStaffId, int userId) {
        return BASE_URL_RESOURCES + GET_EVALUATIONS + companyId + "/" + requestedStaffId + "/" + userId;
    }

    /**
     * A fixed -1 sits between the staff id and the user id, so (5, 12, 3) gives
     * .../get_staff_familymembers/5/12/-1/3.
     */
    public static String getStaffFamilyMembersPath(int companyId, int requestedStaffId, int userId) {
        return BASE_URL_RESOURCES + GET_STAFF_FAMILY_MEMBER + companyId + "/" + requestedStaffId + "/-1/" + userId;
    }

    public static String getStaffBankInfo(int companyId, int requestedStaffId, int userId) {
        return BASE_URL_RESOURCES + GET_STAFF_BANK_INFO + companyId + "/" + requestedStaffId + "/" + userId;
    }

    /**
     * The year and month follow the three ids, giving five numeric segments. The overtime builder
     * below adds a serial as a sixth.
     */
    public static String getStaffSalaryInfo(int companyId, int requestedStaffId, int userId, int year, int month) {
        return BASE_URL_RESOURCES + GET_STAFF_SALARY_INFO + companyId + "/" + requestedStaffId + "/" +
                userId + "/" + year + "/" + month;
    }

    public static String getStaffActualSalary(int companyId, int requestedStaffId, int userId) {
        return BASE_URL_RESOURCES + GET_STAFF_ACTUAL_SALARY + companyId + "/" + requestedStaffId + "/" + userId;
    }

    public static String getOvertimesInfo(int companyId, int requestedStaffId, int userId, int year, int month, int serial) {
        return BASE_URL_RESOURCES + GET_STAFF_OVERTIME_INFO + companyId + "/" + requestedStaffId + "/" +
                userId + "/" + year + "/" + month + "/" + serial;
    }

    /**
     * Two fixed -1 segments follow the staff id, and no user id is sent, so (3, 40, y, m) gives
     * .../get_staff_trv_ticket_info/3/40/-1/-1/y/m.
     */
    public static String getTickets(int companyId, int requestedStaffId, int year, int month) {
        return BASE_URL_RESOURCES + GET_STAFF_TICKETS + companyId + "/" + requestedStaffId + "/-1/-1/" +
                year + "/" + month;
    }

    /**
     * Three segments: company, staff and the selected year.
     */
    public static String getAnnualVacationsAmount(int companyId, int requestedStaffId, int selectedYear) {
        return BASE_URL_RESOURCES + GET_ANNUAL_VACATIONS_AMOUNT + companyId + "/" + requestedStaffId + "/" + selectedYear;
    }

    /**
     * Only the company and user ids are sent. getLeaveTypes further down uses a different endpoint
     * and adds a staff id.
     */
    public static String getLeavesTypes(int companyId, int userId) {
        return BASE_URL_RESOURCES + GET_LEAVES_TYPES + companyId + "/" + userId;
    }

    /**
     * vcId, year, month and status follow the staff id, six segments in all.
     */
    public static String getVacations(int companyId, int requestedStaffId, int vcId, int year, int month, int status) {
        return BASE_URL_RESOURCES + GET_ANNUAL_VACATIONS + companyId + "/" + requestedStaffId + "/" + vcId + "/" +
                year + "/" + month + "/" + status;
    }

    /**
     * The two -1 placeholders come after rsId and before serial, so (3, 40, 9, 2) gives
     * .../get_staff_RESUMPTION_info/3/40/9/-1/-1/2.
     */
    public static String getResumptions(int companyId, int requestedStaffId, int rsId, int serial) {
        return BASE_URL_RESOURCES + GET_RESUMPTIONS + companyId + "/" + requestedStaffId + "/" + rsId + "/-1/-1/" + serial;
    }

    /**
     * Here the -1 placeholders come before lnId, so (3, 40, 9, 2) gives
     * .../get_staff_loan_info/3/40/-1/-1/9/2.
     */
    public static String getLoans(int companyId, int requestedStaffId, int lnId, int serial) {
        return BASE_URL_RESOURCES + GET_LOANS + companyId + "/" + requestedStaffId + "/-1/-1/" + lnId + "/" + serial;
    }

    /**
     * Five numeric segments, in the order company, staff, user, serial and isMobApp.
     */
    public static String getNotifications(int companyId, int requestedStaffId, int userId, int serial, int isMobApp) {
        return BASE_URL_RESOURCES + GET_NOTIFICATIONS + companyId + "/" + requestedStaffId + "/" + userId + "/" + serial + "/" + isMobApp;
    }

    /**
     * The notification is identified by company, staff and notification id, and no user id is
     * sent.
     */
    public static String setNotificationAsRead(int companyId, int requestedStaffId, int notificationId) {
        return BASE_URL_RESOURCES + SET_NOTIFICATION_AS_READ + companyId + "/" + requestedStaffId + "/" + notificationId;
    }

    /**
     * No staff or user id is part of this URL.
     */
    public static String getUnreadNotificationsCount(int companyId) {
        return BASE_URL_RESOURCES + GET_NOTIFICATION_UNREAD_COUNT + companyId;
    }

    /**
     * This builder and getAlternativeEmployees share the company, user and allowedForMobApp shape
     * and differ only in endpoint.
     */
    public static String getStaffLeaveSerial(int companyId, int userId, int allowedForMobApp) {
        return BASE_URL_RESOURCES + GET_LEAVE_SERIAL + companyId + "/" + userId + "/" + allowedForMobApp;
    }

    public static String getAlternativeEmployees(int companyId, int userId, int allowedForMobApp) {
        return BASE_URL_RESOURCES + ALTERNATIVE_EMPLOYEE + companyId + "/" + userId + "/" + allowedForMobApp;
    }

    public static String getLeaveTypes(int companyId, int requestedStaffId, int userId) {
        return BASE_URL_RESOURCES + LEAVE_TYPES + companyId + "/" + requestedStaffId + "/" + userId;
    }

    /**
     * Eighteen segments in parameter order, ending with compTrnID. The six string arguments are
     * encoded, so free text stays in one segment; for example, notes "a/b" becomes a%2Fb.
     */
    public static String getCreateLeaveRequest(int companyId, int userId, int allowedForMobApp, String fromType,
                                               String toType, int leaveSerialNo, int alternativeStaffSerial, String from, String to,
                                               int numberOfNormalHours, int numberOfVacationHours, String notes, int reportMustBe,
                                               int serialNo, int reportedBeforeDash, int reportedAfterDash, String otherNotes, int compTrnID) {
        return BASE_URL_RESOURCES + CREATE_LEAVE_REQUEST + companyId + "/" + userId + "/" + allowedForMobApp + "/" + Uri.encode(fromType) +
                "/" + Uri.encode(toType) + "/" + leaveSerialNo + "/" + alternativeStaffSerial + "/" + Uri.encode(from) + "/" + Uri.encode(to) + "/" +
                numberOfNormalHours + "/" + numberOfVacationHours + "/" + Uri.encode(notes) + "/" + reportMustBe + "/" + serialNo +
                "/" + reportedBeforeDash + "/" + reportedAfterDash + "/" + Uri.encode(otherNotes) + "/" + compTrnID;
    }
}
