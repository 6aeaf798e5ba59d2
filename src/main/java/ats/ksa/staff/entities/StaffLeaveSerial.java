package ats.ksa.staff.entities;

/**
 * Plain holder for one leave period: a serial id, a transaction type, and start and end dates kept
 * as strings that are never parsed. Only the default constructor exists, so the ints start at 0
 * and the strings at null until the setters run. Nothing here checks that the end date follows the
 * start date.
 */
public class StaffLeaveSerial {
    private String end_leave_date;
    private int leave_serial_id;
    private String start_leave_date;
    private int trans_type;

    public String getEnd_leave_date() {
        return end_leave_date;
    }

    public void setEnd_leave_date(String end_leave_date) {
        this.end_leave_date = end_leave_date;
    }

    public int getLeave_serial_id() {
        return leave_serial_id;
    }

    public void setLeave_serial_id(int leave_serial_id) {
        this.leave_serial_id = leave_serial_id;
    }

    public String getStart_leave_date() {
        return start_leave_date;
    }

    public void setStart_leave_date(String start_leave_date) {
        this.start_leave_date = start_leave_date;
    }

    public int getTrans_type() {
        return trans_type;
    }

    public void setTrans_type(int trans_type) {
        this.trans_type = trans_type;
    }
}
