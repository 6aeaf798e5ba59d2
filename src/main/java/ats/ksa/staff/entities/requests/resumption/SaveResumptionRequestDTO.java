/*
 * Bundles the values for a resumption record, which Gson serializes under the camelCase keys in
 * the annotations. The object is built once through the constructor and has no getters or setters,
 * so its values are fixed after creation.
 */
package ats.ksa.staff.entities.requests.resumption;

import com.google.gson.annotations.SerializedName;

public class SaveResumptionRequestDTO {

    @SerializedName("companyNo")
    private Integer companyNo;

    @SerializedName("staffId")
    private Integer staffId;

    @SerializedName("leaveSerialId")
    private Integer leaveSerialId;

    @SerializedName("transType")
    private Integer transType;

    @SerializedName("startLeaveDate")
    private String startLeaveDate;

    @SerializedName("endLeaveDate")
    private String endLeaveDate;

    /**
     * The capitalised Java names do not leak into the JSON, because Gson writes the annotated
     * names: actualReturnDate, earlyDay and lateDay.
     */
    @SerializedName("actualReturnDate")
    private String ActualReturnDate;

    @SerializedName("earlyDay")
    private Integer EarlyDays;

    @SerializedName("lateDay")
    private Integer LateDays;

    @SerializedName("notes")
    private String notes;

    @SerializedName("langId")
    private Integer langId;


    /**
     * Each argument is stored in the field of the matching name. Any argument passed as null is
     * left out of Gson's output, since Gson skips null fields unless configured otherwise.
     */
    public SaveResumptionRequestDTO(Integer companyNo, Integer staffId, Integer leaveSerialId, Integer transType, String startLeaveDate, String endLeaveDate, String actualReturnDate, Integer earlyDays, Integer lateDays, String notes, Integer langId) {
        this.companyNo = companyNo;
        this.staffId = staffId;
        this.leaveSerialId = leaveSerialId;
        this.transType = transType;
        this.startLeaveDate = startLeaveDate;
        this.endLeaveDate = endLeaveDate;
        ActualReturnDate = actualReturnDate;
        EarlyDays = earlyDays;
        LateDays = lateDays;
        this.notes = notes;
        this.langId = langId;
    }
}
