/*
 * Builds one document record from a JSON object, and the rest of the class is plain getters and
 * setters. The constructor copies each key into its field through the matching setter. Numeric
 * keys go through optInt and text keys through optString, so a missing key yields 0 or an empty
 * string instead of an error. Dates stay as the strings received. FamilyMember builds a list of
 * these from an array inside its own JSON.
 */
package ats.ksa.staff.entities;

import org.json.JSONObject;

public class Attachment {
    private int STAFF_ID;
    private String city_code;
    private String city_name;
    private int city_no;
    private String country_code;
    private String country_name;
    private int country_no;
    private int document_code;
    private String document_name;
    private String document_no;
    private String document_usr_code;
    private String expiry_date;
    private String issue_date;
    private int member_id;


    /**
     * If jsonObject is null, the first call throws and the empty catch leaves every field at its
     * Java default: 0 for ints and null for strings, rather than the empty string optString would
     * give.
     */
    public Attachment(JSONObject jsonObject){
        try {
            // Key lookup is case-sensitive, so this one key must arrive upper-case as STAFF_ID,
            // while every other key read here is lower-case.
            setSTAFF_ID(jsonObject.optInt("STAFF_ID"));
            setCity_code(jsonObject.optString("city_code"));
            setCity_name(jsonObject.optString("city_name"));
            // optInt converts a numeric value, so {"city_no": 7} gives 7. A missing key gives 0,
            // which reads the same as a real 0.
            setCity_no(jsonObject.optInt("city_no"));
            setCountry_code(jsonObject.optString("country_code"));
            setCountry_name(jsonObject.optString("country_name"));
            setCountry_no(jsonObject.optInt("country_no"));
            setDocument_code(jsonObject.optInt("document_code"));
            setDocument_name(jsonObject.optString("document_name"));
            setDocument_no(jsonObject.optString("document_no"));
            setDocument_usr_code(jsonObject.optString("document_usr_code"));
            // Dates are kept verbatim as text with no parsing, so any format check or comparison
            // happens wherever they are read.
            setExpiry_date(jsonObject.optString("expiry_date"));
            setIssue_date(jsonObject.optString("issue_date"));
            setMember_id(jsonObject.optInt("member_id"));
        }
        catch (Exception e){

        }
    }

    public int getSTAFF_ID() {
        return STAFF_ID;
    }

    public void setSTAFF_ID(int STAFF_ID) {
        this.STAFF_ID = STAFF_ID;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getCity_no() {
        return city_no;
    }

    public void setCity_no(int city_no) {
        this.city_no = city_no;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public int getCountry_no() {
        return country_no;
    }

    public void setCountry_no(int country_no) {
        this.country_no = country_no;
    }

    public int getDocument_code() {
        return document_code;
    }

    public void setDocument_code(int document_code) {
        this.document_code = document_code;
    }

    public String getDocument_name() {
        return document_name;
    }

    public void setDocument_name(String document_name) {
        this.document_name = document_name;
    }

    public String getDocument_no() {
        return document_no;
    }

    public void setDocument_no(String document_no) {
        this.document_no = document_no;
    }

    public String getDocument_usr_code() {
        return document_usr_code;
    }

    public void setDocument_usr_code(String document_usr_code) {
        this.document_usr_code = document_usr_code;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }
}
