package ats.ksa.staff.entities;

/**
 * An employee who can stand in during a leave, filled by JsonToObject from a
 * get_alternative_employees row; the fields are named as the JSON keys.
 */
public class AltrenativeEmployee {
    private int staff_id;
    private String staff_name;

    public int getStaff_id() {
        return staff_id;
    }

    public String getStaff_name() {
        return staff_name;
    }
}
