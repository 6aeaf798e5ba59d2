/*
 * Gson fills this object from a JSON response that carries an error message and a list of workflow
 * categories. A caller can also store a privilege value on it afterwards through the setter.
 */
package ats.ksa.staff.entities.requests.workflow;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WFCategories {

    @SerializedName("pErrorMsgs")
    private String pErrorMsgs;

    @SerializedName("staffWfsCategories")
    private ArrayList<WFStaffCategories> staffCategories;

    /**
     * Without an annotation, Gson matches this field by its own name, "userPrivilege". Being an
     * int, it stays 0 when that key is absent.
     */
    private int userPrivilege;

    public int getUserPrivilege() {
        return userPrivilege;
    }

    public void setUserPrivilege(int userPrivilege) {
        this.userPrivilege = userPrivilege;
    }

    public String getpErrorMsgs() {
        return pErrorMsgs;
    }

    /**
     * Returns the list Gson built, or null if the JSON had no "staffWfsCategories" key.
     */
    public ArrayList<WFStaffCategories> getStaffCategories() {
        return staffCategories;
    }
}
