/*
 * Holds one allowance or deduction entry built from an org.json object. Three constructors cover
 * different inputs: the standard key layout, an alternate layout, and a direct name and amount.
 * Salary creates one entry per element of its detail array through the first constructor.
 */
package ats.ksa.staff.entities.salary;

import org.json.JSONObject;

public class AllowanceDeduction {
    private String allded_code;
    private String allded_name;
    private int company_id;
    private int month;
    private int staff_id;
    private int transaction_amount;
    private int transaction_code;
    private int transaction_type;
    private int year;

    /**
     * optString gives an empty string and optInt gives 0 for a missing key, so a partial object
     * still builds. optInt also drops the fraction of a decimal amount, so 1250.75 is stored as
     * 1250. A null jsonObject throws inside the try and is swallowed, leaving every field at its
     * default.
     */
    public AllowanceDeduction(JSONObject jsonObject){
        try {
            setAllded_code(jsonObject.optString("allded_code"));
            setAllded_name(jsonObject.optString("allded_name"));
            setCompany_id(jsonObject.optInt("company_id"));
            setMonth(jsonObject.optInt("month"));
            setStaff_id(jsonObject.optInt("staff_id"));
            setTransaction_amount(jsonObject.optInt("transaction_amount"));
            setTransaction_code(jsonObject.optInt("transaction_code"));
            setTransaction_type(jsonObject.optInt("transaction_type"));
            setYear(jsonObject.optInt("year"));
        } catch (Exception e){}
    }

    // Alternate JSON layout (allded_desc / actual_amt / allded_type); the flag only selects this overload
    public AllowanceDeduction(JSONObject jsonObject,boolean isLeavesBalance){
        try {
            setAllded_name(jsonObject.optString("allded_desc"));
            setTransaction_amount(jsonObject.optInt("actual_amt"));
            // Unlike the opt calls above, getInt throws when allded_type is missing or not
            // numeric. Because it runs last, the catch then keeps the name and amount already set
            // and leaves transaction_type at 0.
            setTransaction_type(jsonObject.getInt("allded_type"));
        } catch (Exception e){}
    }

    /**
     * Builds an entry directly from a name and an amount, leaving the code, company, staff, month,
     * year and type fields at null or 0.
     */
    public AllowanceDeduction(String name,int transaction_amount){

            setAllded_name(name);
            setTransaction_amount(transaction_amount);

    }


    public String getAllded_code() {
        return allded_code;
    }

    public void setAllded_code(String allded_code) {
        this.allded_code = allded_code;
    }

    public String getAllded_name() {
        return allded_name;
    }

    public void setAllded_name(String allded_name) {
        this.allded_name = allded_name;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(int staff_id) {
        this.staff_id = staff_id;
    }

    public int getTransaction_amount() {
        return transaction_amount;
    }

    public void setTransaction_amount(int transaction_amount) {
        this.transaction_amount = transaction_amount;
    }

    public int getTransaction_code() {
        return transaction_code;
    }

    public void setTransaction_code(int transaction_code) {
        this.transaction_code = transaction_code;
    }

    public int getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(int transaction_type) {
        this.transaction_type = transaction_type;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

}
