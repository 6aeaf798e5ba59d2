/*
 * Maps one overtime entry for a staff member from JSON. It holds the period as separate month and
 * year ints, the entry date as text, the hours and amount as ints, and a status code with its
 * description. The constructor fills every field except opened through the setters. opened starts
 * false and only setOpened changes it. The remaining members are plain accessors that neither
 * validate nor compute.
 */
package ats.ksa.staff.entities;

import org.json.JSONObject;

public class Overtime {
    private int calculation_month;
    private int calculation_year;
    private int company_id;
    private int overtime_amount;
    private int overtime_code;
    private String overtime_date;
    private int overtime_hours;
    private String overtime_name;
    private String overtime_usr_code;
    private int serial_no;
    private int staff_id;
    private int status;
    private String status_desc;
    private boolean opened;

    /**
     * A null jsonObject throws at the first call, and the catch leaves every field at 0, null or
     * false.
     */
    public Overtime(JSONObject jsonObject){
        try {
            // Month and year are taken as given with no range check. A missing key gives 0, so an
            // absent period reads as month 0 of year 0.
            setCalculation_month(jsonObject.optInt("calculation_month"));
            setCalculation_year(jsonObject.optInt("calculation_year"));
            setCompany_id(jsonObject.optInt("company_id"));
            // The amount is an int, so a fractional value such as 120.5 is truncated by optInt to
            // 120.
            setOvertime_amount(jsonObject.optInt("overtime_amount"));
            setOvertime_code(jsonObject.optInt("overtime_code"));
            setOvertime_date(jsonObject.optString("overtime_date"));
            // Hours are ints too, so 2.5 in the JSON becomes 2.
            setOvertime_hours(jsonObject.optInt("overtime_hours"));
            setOvertime_name(jsonObject.optString("overtime_name"));
            setOvertime_usr_code(jsonObject.optString("overtime_usr_code"));
            setSerial_no(jsonObject.optInt("serial_no"));
            setStaff_id(jsonObject.optInt("staff_id"));
            // status keeps the numeric code and status_desc keeps the text sent with it; nothing
            // here maps one to the other.
            setStatus(jsonObject.optInt("status"));
            setStatus_desc(jsonObject.optString("status_desc"));
        }
        catch (Exception e){

        }
    }

    public int getCalculation_month() {
        return calculation_month;
    }

    public void setCalculation_month(int calculation_month) {
        this.calculation_month = calculation_month;
    }

    public int getCalculation_year() {
        return calculation_year;
    }

    public void setCalculation_year(int calculation_year) {
        this.calculation_year = calculation_year;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getOvertime_amount() {
        return overtime_amount;
    }

    public void setOvertime_amount(int overtime_amount) {
        this.overtime_amount = overtime_amount;
    }

    public int getOvertime_code() {
        return overtime_code;
    }

    public void setOvertime_code(int overtime_code) {
        this.overtime_code = overtime_code;
    }

    public String getOvertime_date() {
        return overtime_date;
    }

    public void setOvertime_date(String overtime_date) {
        this.overtime_date = overtime_date;
    }

    public int getOvertime_hours() {
        return overtime_hours;
    }

    public void setOvertime_hours(int overtime_hours) {
        this.overtime_hours = overtime_hours;
    }

    public String getOvertime_name() {
        return overtime_name;
    }

    public void setOvertime_name(String overtime_name) {
        this.overtime_name = overtime_name;
    }

    public String getOvertime_usr_code() {
        return overtime_usr_code;
    }

    public void setOvertime_usr_code(String overtime_usr_code) {
        this.overtime_usr_code = overtime_usr_code;
    }

    public int getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(int serial_no) {
        this.serial_no = serial_no;
    }

    public int getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(int staff_id) {
        this.staff_id = staff_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
