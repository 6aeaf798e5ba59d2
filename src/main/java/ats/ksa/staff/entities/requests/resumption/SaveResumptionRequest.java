/*
 * Gson fills the keyId and errorMsgs fields from a JSON response. Either getter returns null when
 * its key is absent from that JSON.
 */
package ats.ksa.staff.entities.requests.resumption;

import com.google.gson.annotations.SerializedName;

public class SaveResumptionRequest {

    @SerializedName("errorMsgs")
    private String errorMsgs;

    @SerializedName("keyId")
    private Integer keyId;

    public Integer getKeyId() {
        return keyId;
    }

    public String getErrorMsgs() {
        return errorMsgs;
    }
}
