/*
 * Holds one month's salary summary parsed from an org.json object, including a detail list of
 * AllowanceDeduction entries built from the sal_dtl_info array. The allowances, deductions and net
 * salary totals are copied as given and are not recomputed from the detail list.
 */
package ats.ksa.staff.entities.salary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Salary {
    private int allowances;
    private int company_id;
    private int deductions;
    private int month;
    private int net_salary;
    private List<AllowanceDeduction> sal_dtl_info;
    private int staff_id;
    private int working_days;
    private int year;

    /**
     * Each optInt call returns 0 for a missing or non-numeric key, so absent totals read as 0. If
     * jsonObject is null, the exception is swallowed and sal_dtl_info stays null, so
     * getSal_dtl_info then returns null instead of an empty list.
     */
    public Salary (JSONObject jsonObject){
        try {
            setAllowances(jsonObject.optInt("allowances"));
            setCompany_id(jsonObject.optInt("company_id"));
            setDeductions(jsonObject.optInt("deductions"));
            setMonth(jsonObject.optInt("month"));
            setNet_salary(jsonObject.optInt("net_salary"));
            // A missing or non-array "sal_dtl_info" gives an empty list.
            setSal_dtl_info(jsonObject.optJSONArray("sal_dtl_info") != null ? jsonObject.optJSONArray("sal_dtl_info") : new JSONArray());
            setStaff_id(jsonObject.optInt("staff_id"));
            setWorking_days(jsonObject.optInt("working_days"));
            setYear(jsonObject.optInt("year"));
        } catch (Exception e){}
    }

    public int getAllowances() {
        return allowances;
    }

    public void setAllowances(int allowances) {
        this.allowances = allowances;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getDeductions() {
        return deductions;
    }

    public void setDeductions(int deductions) {
        this.deductions = deductions;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getNet_salary() {
        return net_salary;
    }

    public void setNet_salary(int net_salary) {
        this.net_salary = net_salary;
    }

    /**
     * Returns the internal list itself, so additions or removals by the caller change this object.
     */
    public List<AllowanceDeduction> getSal_dtl_info() {
        return sal_dtl_info;
    }

    /**
     * Each call replaces any earlier list with a fresh one. An element that is not a JSON object
     * makes getJSONObject throw; it is logged and skipped, so [{...}, 5, {...}] yields two
     * entries. A null jsonArray throws at length() and is not caught here.
     */
    public void setSal_dtl_info(JSONArray jsonArray) {

        sal_dtl_info = new ArrayList<>();
        for(int i=0; i<jsonArray.length(); i++)
        {
            try {
                sal_dtl_info.add(new AllowanceDeduction(jsonArray.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(int staff_id) {
        this.staff_id = staff_id;
    }

    public int getWorking_days() {
        return working_days;
    }

    public void setWorking_days(int working_days) {
        this.working_days = working_days;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
