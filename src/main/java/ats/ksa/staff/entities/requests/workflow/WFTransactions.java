/*
 * Wraps an error-message string and a list of WFStaffTransactions, which Gson reads from the key
 * staffWfsTransactions; the list is null when that key is absent.
 */
package ats.ksa.staff.entities.requests.workflow;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WFTransactions {

    @SerializedName("pErrorMsgs")
    private String pErrorMsgs;

    @SerializedName("staffWfsTransactions")
    private ArrayList<WFStaffTransactions> staffTransactions;

    public String getpErrorMsgs() {
        return pErrorMsgs;
    }

    public ArrayList<WFStaffTransactions> getStaffTransactions() {return staffTransactions;}

}
