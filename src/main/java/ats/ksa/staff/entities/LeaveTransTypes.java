package ats.ksa.staff.entities;

/**
 * Plain holder pairing a numeric transaction type with its description; with only the default
 * constructor, the values stay null and 0 until set.
 */
public class LeaveTransTypes {
    private String trans_desc;
    private int trans_type;

    public String getTrans_desc() {
        return trans_desc;
    }

    public void setTrans_desc(String trans_desc) {
        this.trans_desc = trans_desc;
    }

    public int getTrans_type() {
        return trans_type;
    }

    public void setTrans_type(int trans_type) {
        this.trans_type = trans_type;
    }
}
