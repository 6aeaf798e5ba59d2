/*
 * Receives one leave period from JSON through Gson, which fills the private fields from the
 * snake_case keys named in the annotations. With no setters, each getter returns what was read, or
 * null for an absent key.
 */
package ats.ksa.staff.entities.requests.resumption;

import com.google.gson.annotations.SerializedName;

public class ResumptionLeaveSerial {

    @SerializedName("end_leave_date")
    private String endDate;

    @SerializedName("leave_serial_id")
    private Integer serialID;

    @SerializedName("start_leave_date")
    private String startDate;

    @SerializedName("trans_type")
    private Integer transType;

    public String getEndDate() {
        return endDate;
    }

    public Integer getSerialID() {
        return serialID;
    }

    public String getStartDate() {
        return startDate;
    }

    public Integer getTransType() {
        return transType;
    }
}
