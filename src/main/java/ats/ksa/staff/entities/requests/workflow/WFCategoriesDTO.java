/*
 * Packs company, staff, workflow, privilege, status and language identifiers for Gson
 * serialization under the annotated camelCase keys. All values are set once in the constructor.
 */
package ats.ksa.staff.entities.requests.workflow;

import com.google.gson.annotations.SerializedName;

public class WFCategoriesDTO {

    @SerializedName("companyNo")
    private Integer companyNo;

    @SerializedName("staffId")
    private Integer staffId;

    @SerializedName("workflowNo")
    private Integer workflowNo;

    @SerializedName("userPrivilege")
    private Integer userPrivilege;

    @SerializedName("status")
    private Integer status;

    @SerializedName("langId")
    private Integer langId;


    /**
     * Arguments are stored in the same order as the fields. Any null argument is omitted from
     * Gson's output by default.
     */
    public WFCategoriesDTO(Integer companyNo, Integer staffId, Integer workflowNo, Integer userPrivilege, Integer status, Integer langId) {
        this.companyNo = companyNo;
        this.staffId = staffId;
        this.workflowNo = workflowNo;
        this.userPrivilege = userPrivilege;
        this.status = status;
        this.langId = langId;
    }
}
