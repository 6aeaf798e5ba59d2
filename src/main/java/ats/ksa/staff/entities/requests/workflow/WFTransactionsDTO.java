/*
 * Gathers eight Integer values into one object that Gson can write as JSON under the camel-case
 * keys in the annotations, such as trnStafId for the third argument. The constructor only assigns,
 * and there are no getters, so the values are reached only through serialization or reflection.
 * Under Gson's default settings, a null argument leaves its key out of the output.
 */
package ats.ksa.staff.entities.requests.workflow;

import com.google.gson.annotations.SerializedName;

public class WFTransactionsDTO {
    @SerializedName("companyNo")
    private Integer companyNo;
    @SerializedName("staffId")
    private Integer staffId;
    @SerializedName("trnStafId")
    private Integer trnStafId;
    @SerializedName("workflowNo")
    private Integer workflowNo;
    @SerializedName("userPrivilege")
    private Integer userPrivilege;
    @SerializedName("status")
    private Integer status;
    @SerializedName("wfsVersion")
    private Integer wfsVersion;
    @SerializedName("langId")
    private Integer langId;

    public WFTransactionsDTO(Integer companyNo, Integer staffId, Integer trnStafId, Integer workflowNo, Integer userPrivilege, Integer status, Integer wfsVersion, Integer langId) {
        this.companyNo = companyNo;
        this.staffId = staffId;
        this.trnStafId = trnStafId;
        this.workflowNo = workflowNo;
        this.userPrivilege = userPrivilege;
        this.status = status;
        this.wfsVersion = wfsVersion;
        this.langId = langId;
    }
}
