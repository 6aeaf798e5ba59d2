/*
 * Gson fills one workflow category from JSON, and the Parcelable methods let Android copy it
 * between components. writeToParcel writes the six fields in a fixed order, and the protected
 * constructor reads them back in that same order. Each nullable Integer is written as a flag byte
 * followed, only when the flag is 1, by the int.
 */
package ats.ksa.staff.entities.requests.workflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WFStaffCategories implements Parcelable {

    @SerializedName("company_id")
    private Integer company_id;

    @SerializedName("count_of_trans")
    private String count_of_trans;

    @SerializedName("pErrorMsgs")
    private String pErrorMsgs;

    @SerializedName("workflow_name")
    private String workflow_name;

    @SerializedName("workflow_no")
    private Integer workflow_no;

    @SerializedName("wfs_version_type")
    private Integer wfs_version_type;

    /**
     * The read order must match writeToParcel field for field: company_id, count_of_trans,
     * pErrorMsgs, workflow_name, workflow_no, then wfs_version_type. Reordering either side shifts
     * every later value.
     */
    protected WFStaffCategories(Parcel in) {
        // A flag byte of 0 means the writer stored null and wrote no int, so no int may be read
        // here.
        if (in.readByte() == 0) {
            company_id = null;
        } else {
            company_id = in.readInt();
        }
        count_of_trans = in.readString();
        pErrorMsgs = in.readString();
        workflow_name = in.readString();
        if (in.readByte() == 0) {
            workflow_no = null;
        } else {
            workflow_no = in.readInt();
        }
        if (in.readByte() == 0) {
            wfs_version_type = null;
        } else {
            wfs_version_type = in.readInt();
        }
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, and it must be a public static
     * field with this exact name.
     */
    public static final Creator<WFStaffCategories> CREATOR = new Creator<WFStaffCategories>() {
        @Override
        public WFStaffCategories createFromParcel(Parcel in) {
            return new WFStaffCategories(in);
        }

        @Override
        public WFStaffCategories[] newArray(int size) {
            return new WFStaffCategories[size];
        }
    };

    public Integer getCompany_id() {
        return company_id;
    }

    public String getCount_of_trans() {
        return count_of_trans;
    }

    public String getpErrorMsgs() {
        return pErrorMsgs;
    }

    public String getWorkflow_name() {
        return workflow_name;
    }

    public Integer getWorkflow_no() {
        return workflow_no;
    }

    public Integer getWfs_version_type() {
        return wfs_version_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, a company_id of 5 is written as byte 1 then int 5, while null is written as
        // byte 0 alone. The reader relies on this flag to know whether an int follows.
        if (company_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(company_id);
        }
        // writeString accepts null, and readString returns it as null, so the string fields need
        // no flag byte.
        dest.writeString(count_of_trans);
        dest.writeString(pErrorMsgs);
        dest.writeString(workflow_name);
        if (workflow_no == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(workflow_no);
        }
        if (wfs_version_type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(wfs_version_type);
        }
    }
}
