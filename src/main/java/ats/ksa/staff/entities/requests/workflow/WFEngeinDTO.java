/*
 * Collects the values for a workflow decision, which Gson serializes under the camelCase keys in
 * the annotations. The object has no accessors, so its values reach the outside only through
 * serialization.
 */
package ats.ksa.staff.entities.requests.workflow;

import com.google.gson.annotations.SerializedName;

public class WFEngeinDTO {


    @SerializedName("companyNo")
    private Integer companyNo;

    @SerializedName("workflowNo")
    private Integer workflowNo;

    @SerializedName("transSerialNo")
    private Integer transSerialNo;

    @SerializedName("decision")
    private Integer decision;

    @SerializedName("status")
    private Integer status;

    @SerializedName("staffId")
    private Integer staffId;

    @SerializedName("userPrivilege")
    private Integer userPrivilege;

    @SerializedName("notes")
    private String notes;

    @SerializedName("wfsVersion")
    private Integer wfsVersion;

    @SerializedName("langId")
    private Integer langId;


    /**
     * Each argument goes into the field of the same name. Arguments left null are dropped from
     * Gson's output unless null serialization is enabled.
     */
    public WFEngeinDTO(Integer companyNo, Integer workflowNo, Integer transSerialNo, Integer decision, Integer status, Integer staffId, Integer userPrivilege, String notes, Integer wfsVersion, Integer langId) {
        this.companyNo = companyNo;
        this.workflowNo = workflowNo;
        this.transSerialNo = transSerialNo;
        this.decision = decision;
        this.status = status;
        this.staffId = staffId;
        this.userPrivilege = userPrivilege;
        this.notes = notes;
        this.wfsVersion = wfsVersion;
        this.langId = langId;
    }
}
