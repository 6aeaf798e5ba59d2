/*
 * Holds one workflow transaction row as Gson reads it from JSON. Gson fills each field by
 * reflection from the key named in its @SerializedName, so the getters and setters play no part in
 * parsing. Keys absent from the JSON leave their fields null, including the two Integer fields,
 * and keys not listed here are ignored. Besides the staff, role, workflow and date strings, a row
 * carries six numbered label name/value pairs, a current staff id and name, and a report URL
 * string. Objects are plain mutable holders with no validation and no shared state.
 */
package ats.ksa.staff.entities.requests.workflow;

import com.google.gson.annotations.SerializedName;

public class WFStaffTransactions  {

    /**
     * Kept as Integer rather than int, so a missing key reads back as null. Code that unboxes
     * getCompany_id() or getStatus() into an int throws NullPointerException when the key was
     * absent.
     */
    @SerializedName("company_id")
    private Integer company_id;
    @SerializedName("status")
    private Integer status;

    /**
     * Declared here, but read and written only through getReportUrl and setReportUrl at the end of
     * the class. Gson matches only the exact key reportUrl, so JSON spelled report_url would leave
     * it null.
     */
    @SerializedName("reportUrl")
    private String reportUrl;

    public Integer getCompany_id() {
        return company_id;
    }

    /**
     * This and the following getters return fields declared further down the class, which Java
     * allows; moving the declarations does not change behaviour.
     */
    public String getIndex_search_value() {
        return index_search_value;
    }

    /**
     * Both date fields are plain strings. Nothing here parses or compares them, so they come back
     * exactly as they arrived in the JSON.
     */
    public String getOrder_trans_date() {
        return order_trans_date;
    }

    public String getpErrorMsgs() {
        return pErrorMsgs;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getRole_no() {
        return role_no;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public String getTrans_date() {
        return trans_date;
    }

    public String getTrans_serial_no() {
        return trans_serial_no;
    }

    public String getWorkflow_name() {
        return workflow_name;
    }

    public String getWorkflow_no() {
        return workflow_no;
    }

    @SerializedName("index_search_value")
    private String index_search_value;

    @SerializedName("order_trans_date")
    private String order_trans_date;

    /**
     * Holds the text under the key pErrorMsgs as received. Nothing in this class inspects it, so
     * any handling of a null, empty or filled value belongs to the caller.
     */
    @SerializedName("pErrorMsgs")
    private String pErrorMsgs;

    @SerializedName("role_name")
    private String role_name;

    /**
     * role_no and workflow_no are strings, not numbers, so comparing them with numeric ids needs
     * an explicit parse at the call site.
     */
    @SerializedName("role_no")
    private String role_no;

    @SerializedName("staff_name")
    private String staff_name;

    @SerializedName("trans_date")
    private String trans_date;

    @SerializedName("trans_serial_no")
    private String trans_serial_no;

    @SerializedName("workflow_name")
    private String workflow_name;

    @SerializedName("workflow_no")
    private String workflow_no;

    public Integer getStatus() {
        return status;
    }


    /**
     * Setters only assign. They let code build or adjust a row by hand, and Gson does not call
     * them when deserializing.
     */
    public void setCompany_id(Integer company_id) {
        this.company_id = company_id;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setIndex_search_value(String index_search_value) {
        this.index_search_value = index_search_value;
    }

    public void setOrder_trans_date(String order_trans_date) {
        this.order_trans_date = order_trans_date;
    }

    public void setpErrorMsgs(String pErrorMsgs) {
        this.pErrorMsgs = pErrorMsgs;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_no(String role_no) {
        this.role_no = role_no;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public void setTrans_date(String trans_date) {
        this.trans_date = trans_date;
    }

    public void setTrans_serial_no(String trans_serial_no) {
        this.trans_serial_no = trans_serial_no;
    }

    public void setWorkflow_name(String workflow_name) {
        this.workflow_name = workflow_name;
    }

    public void setWorkflow_no(String workflow_no) {
        this.workflow_no = workflow_no;
    }

    /**
     * Six numbered pairs follow, each name field matched with the value field of the same number
     * through the keys transaction_label_name_N and transaction_label_value_N. For example, JSON
     * carrying only pairs 1 and 2 leaves both halves of pairs 3 to 6 null.
     */
    @SerializedName("transaction_label_name_1")
    private String transactionLabelName1;
    @SerializedName("transaction_label_value_1")
    private String transactionLabelValue1;

    @SerializedName("transaction_label_name_2")
    private String transactionLabelName2;
    @SerializedName("transaction_label_value_2")
    private String transactionLabelValue2;

    @SerializedName("transaction_label_name_3")
    private String transactionLabelName3;
    @SerializedName("transaction_label_value_3")
    private String transactionLabelValue3;

    @SerializedName("transaction_label_name_4")
    private String transactionLabelName4;

    @SerializedName("transaction_label_value_4")
    private String transactionLabelValue4;

    @SerializedName("transaction_label_name_5")
    private String transactionLabelName5;
    @SerializedName("transaction_label_value_5")
    private String transactionLabelValue5;
    @SerializedName("transaction_label_name_6")
    private String transactionLabelName6;
    @SerializedName("transaction_label_value_6")
    private String transactionLabelValue6;

    /**
     * Integer, like company_id and status, so an absent currentStaffId reads as null rather than
     * 0.
     */
    @SerializedName("currentStaffId")
    private Integer currentStaffId;

    public String getTransactionLabelName1() {
        return transactionLabelName1;
    }

    public void setTransactionLabelName1(String transactionLabelName1) {
        this.transactionLabelName1 = transactionLabelName1;
    }

    public String getTransactionLabelName2() {
        return transactionLabelName2;
    }

    public void setTransactionLabelName2(String transactionLabelName2) {
        this.transactionLabelName2 = transactionLabelName2;
    }

    public String getTransactionLabelName3() {
        return transactionLabelName3;
    }

    public void setTransactionLabelName3(String transactionLabelName3) {
        this.transactionLabelName3 = transactionLabelName3;
    }

    public String getTransactionLabelName4() {
        return transactionLabelName4;
    }

    public void setTransactionLabelName4(String transactionLabelName4) {
        this.transactionLabelName4 = transactionLabelName4;
    }

    public String getTransactionLabelName5() {
        return transactionLabelName5;
    }

    public void setTransactionLabelName5(String transactionLabelName5) {
        this.transactionLabelName5 = transactionLabelName5;
    }

    public String getTransactionLabelName6() {
        return transactionLabelName6;
    }

    public void setTransactionLabelName6(String transactionLabelName6) {
        this.transactionLabelName6 = transactionLabelName6;
    }

    public String getTransactionLabelValue1() {
        return transactionLabelValue1;
    }

    public void setTransactionLabelValue1(String transactionLabelValue1) {
        this.transactionLabelValue1 = transactionLabelValue1;
    }

    public String getTransactionLabelValue2() {
        return transactionLabelValue2;
    }

    public void setTransactionLabelValue2(String transactionLabelValue2) {
        this.transactionLabelValue2 = transactionLabelValue2;
    }

    public String getTransactionLabelValue3() {
        return transactionLabelValue3;
    }

    public void setTransactionLabelValue3(String transactionLabelValue3) {
        this.transactionLabelValue3 = transactionLabelValue3;
    }

    public String getTransactionLabelValue4() {
        return transactionLabelValue4;
    }

    public void setTransactionLabelValue4(String transactionLabelValue4) {
        this.transactionLabelValue4 = transactionLabelValue4;
    }

    public String getTransactionLabelValue5() {
        return transactionLabelValue5;
    }

    public void setTransactionLabelValue5(String transactionLabelValue5) {
        this.transactionLabelValue5 = transactionLabelValue5;
    }

    public String getTransactionLabelValue6() {
        return transactionLabelValue6;
    }

    public void setTransactionLabelValue6(String transactionLabelValue6) {
        this.transactionLabelValue6 = transactionLabelValue6;
    }

    public Integer getCurrentStaffId() {
        return currentStaffId;
    }

    public void setCurrentStaffId(Integer currentStaffId) {
        this.currentStaffId = currentStaffId;
    }
     /**
      * Declared after the currentStaffId accessors, but Gson still fills it from currentStaffName
      * like every other annotated field; field position has no effect on parsing.
      */
     @SerializedName("currentStaffName")
    private String currentStaffName;

    public String getCurrentStaffName() {
        return currentStaffName;
    }

    public void setCurrentStaffName(String currentStaffName) {
        this.currentStaffName = currentStaffName;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }
}
