package ats.ksa.staff.entities;

/**
 * Plain holder pairing a leave code with its description; with only the default constructor, the
 * values stay 0 and null until set.
 */
public class LeaveType {
    private int leave_code;
    private String leave_desc;

    public int getLeave_code() {
        return leave_code;
    }

    public void setLeave_code(int leave_code) {
        this.leave_code = leave_code;
    }

    public String getLeave_desc() {
        return leave_desc;
    }

    public void setLeave_desc(String leave_desc) {
        this.leave_desc = leave_desc;
    }
}
