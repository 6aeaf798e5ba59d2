/*
 * Maps one loan of a staff member from JSON, reading every amount as an int and keeping every date
 * as text. The constructor fills every field except opened from the object through the setters.
 * opened is never read from JSON and changes only through setOpened, so it is state that callers
 * keep on the object. The remaining members are getters and setters with no checks or derived
 * values.
 */
package ats.ksa.staff.entities;

import org.json.JSONObject;

public class Loan {
    private int company_id;
    private int loan_amount;
    private int loan_status;
    private int monthly_payment;
    private int paid_amount;
    private int reminder_loan_amount;
    private int staff_id;
    private String dedcut_loan_date;
    private String loan_date;
    private String loan_name;
    private String loan_usr_code;
    private String status_desc;
    /**
     * Starts false for every new Loan and is not part of the JSON.
     */
    private boolean opened;

    /**
     * A null jsonObject throws at the first call, and the catch leaves every field at 0, null or
     * false.
     */
    public Loan(JSONObject jsonObject){
        try {
            setCompany_id(jsonObject.optInt("company_id"));
            // optInt truncates fractional numbers, so a loan_amount of 1500.75 is stored as 1500,
            // and a missing key gives 0.
            setLoan_amount(jsonObject.optInt("loan_amount"));
            setLoan_status(jsonObject.optInt("loan_status"));
            setMonthly_payment(jsonObject.optInt("monthly_payment"));
            setPaid_amount(jsonObject.optInt("paid_amount"));
            // The remaining amount is copied as sent; nothing here derives it from loan_amount
            // minus paid_amount.
            setReminder_loan_amount(jsonObject.optInt("reminder_loan_amount"));
            setStaff_id(jsonObject.optInt("staff_id"));
            // Keys are matched exactly as spelled, including dedcut_loan_date, and a missing one
            // leaves an empty string.
            setDedcut_loan_date(jsonObject.optString("dedcut_loan_date"));
            setLoan_date(jsonObject.optString("loan_date"));
            setLoan_name(jsonObject.optString("loan_name"));
            setLoan_usr_code(jsonObject.optString("loan_usr_code"));
            setStatus_desc(jsonObject.optString("status_desc"));
        }
        catch (Exception e){

        }
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getLoan_amount() {
        return loan_amount;
    }

    public void setLoan_amount(int loan_amount) {
        this.loan_amount = loan_amount;
    }

    public int getLoan_status() {
        return loan_status;
    }

    public void setLoan_status(int loan_status) {
        this.loan_status = loan_status;
    }

    public int getMonthly_payment() {
        return monthly_payment;
    }

    public void setMonthly_payment(int monthly_payment) {
        this.monthly_payment = monthly_payment;
    }

    public int getPaid_amount() {
        return paid_amount;
    }

    public void setPaid_amount(int paid_amount) {
        this.paid_amount = paid_amount;
    }

    public int getReminder_loan_amount() {
        return reminder_loan_amount;
    }

    public void setReminder_loan_amount(int reminder_loan_amount) {
        this.reminder_loan_amount = reminder_loan_amount;
    }

    public int getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(int staff_id) {
        this.staff_id = staff_id;
    }

    public String getDedcut_loan_date() {
        return dedcut_loan_date;
    }

    public void setDedcut_loan_date(String dedcut_loan_date) {
        this.dedcut_loan_date = dedcut_loan_date;
    }

    public String getLoan_date() {
        return loan_date;
    }

    public void setLoan_date(String loan_date) {
        this.loan_date = loan_date;
    }

    public String getLoan_name() {
        return loan_name;
    }

    public void setLoan_name(String loan_name) {
        this.loan_name = loan_name;
    }

    public String getLoan_usr_code() {
        return loan_usr_code;
    }

    public void setLoan_usr_code(String loan_usr_code) {
        this.loan_usr_code = loan_usr_code;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }
}
