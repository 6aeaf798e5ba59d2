/*
 * Maps one record of leave dates from JSON. It holds counts of early and late days, a
 * leave_serial_id, its own serial_id, and start, end and actual return dates kept as text. The
 * constructor fills every field through its setter, and the rest of the class is plain accessors.
 */
package ats.ksa.staff.entities;

import org.json.JSONObject;

public class Resumption {
    private int early_days;
    private int late_days;
    private int leave_serial_id;
    private int serial_id;
    private String actual_return_date;
    private String end_date;
    private String start_date;
    private String status_desc;
    private String trans_type_desc;

    /**
     * A null jsonObject throws at the first call, and the catch leaves the ints at 0 and the
     * strings null. Unlike Loan and Overtime, there is no field set apart from the JSON.
     */
    public Resumption(JSONObject jsonObject) {
        try {
            // early_days and late_days are copied, not worked out from the dates, and each is 0
            // when its key is missing.
            setEarly_days(jsonObject.optInt("early_days"));
            setLate_days(jsonObject.optInt("late_days"));
            setLeave_serial_id(jsonObject.optInt("leave_serial_id"));
            setSerial_id(jsonObject.optInt("serial_id"));
            // Dates are stored exactly as received, and a missing key yields an empty string
            // rather than null.
            setActual_return_date(jsonObject.optString("actual_return_date"));
            setEnd_date(jsonObject.optString("end_date"));
            setStart_date(jsonObject.optString("start_date"));
            setStatus_desc(jsonObject.optString("status_desc"));
            setTrans_type_desc(jsonObject.optString("trans_type_desc"));

        } catch (Exception e) {

        }
    }

    public int getEarly_days() {
        return early_days;
    }

    public void setEarly_days(int early_days) {
        this.early_days = early_days;
    }

    public int getLate_days() {
        return late_days;
    }

    public void setLate_days(int late_days) {
        this.late_days = late_days;
    }

    public int getLeave_serial_id() {
        return leave_serial_id;
    }

    public void setLeave_serial_id(int leave_serial_id) {
        this.leave_serial_id = leave_serial_id;
    }

    public int getSerial_id() {
        return serial_id;
    }

    public void setSerial_id(int serial_id) {
        this.serial_id = serial_id;
    }

    public String getActual_return_date() {
        return actual_return_date;
    }

    public void setActual_return_date(String actual_return_date) {
        this.actual_return_date = actual_return_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public String getTrans_type_desc() {
        return trans_type_desc;
    }

    public void setTrans_type_desc(String trans_type_desc) {
        this.trans_type_desc = trans_type_desc;
    }
}
