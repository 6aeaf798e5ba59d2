/*
 * Carries the staff, company and language identifiers that Gson serializes under the camelCase
 * keys in the annotations. It has no getters, so the values are read only through serialization.
 */
package ats.ksa.staff.entities.requests.resumption;

import com.google.gson.annotations.SerializedName;

public class ResumptionLeaveSerialDTO {

    @SerializedName("staffId")
    private Integer staffId;

    @SerializedName("companyNo")
    private Integer companyNo;

    @SerializedName("langId")
    private Integer langId;

    public ResumptionLeaveSerialDTO(Integer staffId, Integer companyNo, Integer langId) {
        this.staffId = staffId;
        this.companyNo = companyNo;
        this.langId = langId;
    }
}
