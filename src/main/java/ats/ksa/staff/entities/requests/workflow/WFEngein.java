/*
 * Gson fills the error message and key id from a JSON response. Each getter returns null when its
 * key is absent.
 */
package ats.ksa.staff.entities.requests.workflow;

import com.google.gson.annotations.SerializedName;

public class WFEngein {

    @SerializedName("errorMsgs")
    private String errorMsgs;

    @SerializedName("keyId")
    private Integer keyId;

    public String getErrorMsgs() {
        return errorMsgs;
    }

    public Integer getKeyId() {
        return keyId;
    }
}
