/*
 * Maps one family member of a staff record from JSON, together with that member's documents. The
 * constructor reads each lower-case key with optString or optInt and hands the familymember_docs
 * array to setDocuments, which turns each element into an Attachment. There are two setDocuments
 * overloads: one builds a fresh list from JSON, and the other stores a ready list as given. The
 * remaining members are plain accessors.
 */
package ats.ksa.staff.entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FamilyMember {
    private String MEMBER_BIRTH_DATE;
    private int MEMBER_GENDER;
    private String MEMBER_NAME;
    private int MEMBER_SERIAL;
    private int RELATIONSHIP_CODE;
    private String RELATIONSHIP_NAME;
    private String RELATIONSHIP_USR_CODE;
    private int STAFF_ID;
    private List<Attachment> documents;
    private String member_gender_desc;
    private String member_marital_status_desc;
    private int member_relationship_age;
    private String national_no;


    /**
     * If jsonObject is null, the first call throws and the catch leaves every field at its
     * default. This includes documents, which stays null rather than becoming an empty list.
     */
    public FamilyMember(JSONObject jsonObject){
        try {
            // The keys are lower-case even though the fields are upper-case, and the lookup is
            // case-sensitive, so the key must be exactly member_birth_date.
            setMEMBER_BIRTH_DATE(jsonObject.optString("member_birth_date"));
            setMEMBER_GENDER(jsonObject.optInt("member_gender"));
            setMember_gender_desc(jsonObject.optString("member_gender_desc"));
            setMember_marital_status_desc(jsonObject.optString("member_marital_status_desc"));
            setMEMBER_NAME(jsonObject.optString("member_name"));
            setMember_relationship_age(jsonObject.optInt("member_relationship_age"));
            setMEMBER_SERIAL(jsonObject.optInt("member_serial"));
            setRELATIONSHIP_CODE(jsonObject.optInt("relationship_code"));
            setRELATIONSHIP_NAME(jsonObject.optString("relationship_name"));
            setRELATIONSHIP_USR_CODE(jsonObject.optString("relationship_usr_code"));
            // This reads the lower-case key staff_id, while Attachment reads upper-case STAFF_ID
            // from its own objects.
            setSTAFF_ID(jsonObject.optInt("staff_id"));
            // optJSONArray returns null when the key is missing or is not an array, and
            // setDocuments turns that null into an empty list.
            setDocuments(jsonObject.optJSONArray("familymember_docs"));
            setNational_no(jsonObject.optString("national_no"));
        }
        catch (Exception e){

        }
    }

    public String getMEMBER_BIRTH_DATE() {
        return MEMBER_BIRTH_DATE;
    }

    public void setMEMBER_BIRTH_DATE(String MEMBER_BIRTH_DATE) {
        this.MEMBER_BIRTH_DATE = MEMBER_BIRTH_DATE;
    }

    public int getMEMBER_GENDER() {
        return MEMBER_GENDER;
    }

    public void setMEMBER_GENDER(int MEMBER_GENDER) {
        this.MEMBER_GENDER = MEMBER_GENDER;
    }

    public String getMEMBER_NAME() {
        return MEMBER_NAME;
    }

    public void setMEMBER_NAME(String MEMBER_NAME) {
        this.MEMBER_NAME = MEMBER_NAME;
    }

    public int getMEMBER_SERIAL() {
        return MEMBER_SERIAL;
    }

    public void setMEMBER_SERIAL(int MEMBER_SERIAL) {
        this.MEMBER_SERIAL = MEMBER_SERIAL;
    }

    public int getRELATIONSHIP_CODE() {
        return RELATIONSHIP_CODE;
    }

    public void setRELATIONSHIP_CODE(int RELATIONSHIP_CODE) {
        this.RELATIONSHIP_CODE = RELATIONSHIP_CODE;
    }

    public String getRELATIONSHIP_NAME() {
        return RELATIONSHIP_NAME;
    }

    public void setRELATIONSHIP_NAME(String RELATIONSHIP_NAME) {
        this.RELATIONSHIP_NAME = RELATIONSHIP_NAME;
    }

    public String getRELATIONSHIP_USR_CODE() {
        return RELATIONSHIP_USR_CODE;
    }

    public void setRELATIONSHIP_USR_CODE(String RELATIONSHIP_USR_CODE) {
        this.RELATIONSHIP_USR_CODE = RELATIONSHIP_USR_CODE;
    }

    public int getSTAFF_ID() {
        return STAFF_ID;
    }

    public void setSTAFF_ID(int STAFF_ID) {
        this.STAFF_ID = STAFF_ID;
    }

    public List<Attachment> getDocuments() {
        return documents;
    }

    public void setDocuments(JSONArray jsonArray) {
        // The list is replaced before the null check, so each call drops any earlier documents and
        // always leaves at least an empty list.
        documents = new ArrayList<>();
        if (jsonArray == null)
            return;
        try {
            // getJSONObject throws on an element that is not an object, and the catch then ends
            // the loop while keeping what was already added. For [objA, 5, objB], the list holds
            // only objA's attachment.
            for (int i = 0; i < jsonArray.length(); i++) {
                Attachment attachment = new Attachment(jsonArray.getJSONObject(i));
                documents.add(attachment);
            }
        } catch (Exception e) {

        }
    }

    public String getMember_gender_desc() {
        return member_gender_desc;
    }

    public void setMember_gender_desc(String member_gender_desc) {
        this.member_gender_desc = member_gender_desc;
    }

    public String getNational_no() {
        return national_no;
    }

    public void setNational_no(String national_no) {
        this.national_no = national_no;
    }

    /**
     * Stores the caller's list reference itself without copying it, so later changes to that list
     * show through getDocuments, and a null argument is stored as null.
     */
    public void setDocuments(List<Attachment> documents) {
        this.documents = documents;
    }

    public String getMember_marital_status_desc() {
        return member_marital_status_desc;
    }

    public void setMember_marital_status_desc(String member_marital_status_desc) {
        this.member_marital_status_desc = member_marital_status_desc;
    }

    public int getMember_relationship_age() {
        return member_relationship_age;
    }

    public void setMember_relationship_age(int member_relationship_age) {
        this.member_relationship_age = member_relationship_age;
    }
}
