/*
 * Holds one job-experience record built from a JSON object: four ints are read with optInt and
 * four strings with optString, so absent keys become 0 or an empty string. The JSON is read once
 * in the constructor and not kept, and later changes go only through the setters.
 */
package ats.ksa.staff.entities.staff;

import org.json.JSONObject;

public class Experiance {
	/**
	 * Stored under an upper-case name and read from the upper-case key STAFF_ID; JSON keys are
	 * case-sensitive, so an object carrying staff_id in lower case leaves this at 0.
	 */
	private int STAFF_ID;
	private int company_id;
	private int job_serial;
	private int organization_code;
	private String begin_date;
	private String end_date;
	private String job_title;
	private String organization_desc;

	public Experiance(JSONObject jsonObject) {
		try {
			this.setSTAFF_ID(jsonObject.optInt("STAFF_ID"));
			this.setCompany_id(jsonObject.optInt("company_id"));
			this.setJob_serial(jsonObject.optInt("job_serial"));
			this.setOrganization_code(jsonObject.optInt("organization_code"));
			this.setBegin_date(jsonObject.optString("begin_date"));
			this.setEnd_date(jsonObject.optString("end_date"));
			this.setJob_title(jsonObject.optString("job_title"));
			this.setOrganization_desc(jsonObject.optString("organization_desc"));

		} catch (Exception e) {
		}
	}

	public int getSTAFF_ID() {
		return STAFF_ID;
	}

	/**
	 * The parameter name differs from the field only in case, so the plain assignment reaches the
	 * field without this.
	 */
	public void setSTAFF_ID(int sTAFF_ID) {
		STAFF_ID = sTAFF_ID;
	}

	public int getCompany_id() {
		return company_id;
	}

	public void setCompany_id(int company_id) {
		this.company_id = company_id;
	}

	public int getJob_serial() {
		return job_serial;
	}

	public void setJob_serial(int job_serial) {
		this.job_serial = job_serial;
	}

	public int getOrganization_code() {
		return organization_code;
	}

	public void setOrganization_code(int organization_code) {
		this.organization_code = organization_code;
	}

	public String getBegin_date() {
		return begin_date;
	}

	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getJob_title() {
		return job_title;
	}

	public void setJob_title(String job_title) {
		this.job_title = job_title;
	}

	public String getOrganization_desc() {
		return organization_desc;
	}

	public void setOrganization_desc(String organization_desc) {
		this.organization_desc = organization_desc;
	}

}
