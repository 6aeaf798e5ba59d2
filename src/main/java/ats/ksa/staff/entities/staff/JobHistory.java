/*
 * Holds one earlier job assignment, meaning the old job and section names with start and end
 * dates, each copied as text from the same-named JSON key with optString, so an absent key becomes
 * an empty string.
 */
package ats.ksa.staff.entities.staff;

import org.json.JSONObject;

public class JobHistory {

	private String old_job_name;
	private String old_section_name;
	private String start_date;
	private String end_date;

	/**
	 * Dates are stored as given, with no parsing and no ordering between start_date and end_date;
	 * a null argument leaves all four fields null.
	 */
	public JobHistory(JSONObject jsonObject) {

		try {

			this.setOld_job_name(jsonObject.optString("old_job_name"));
			this.setOld_section_name(jsonObject.optString("old_section_name"));
			this.setStart_date(jsonObject.optString("start_date"));
			this.setEnd_date(jsonObject.optString("end_date"));
		} catch (Exception e) {
		}
	}

	public String getOld_job_name() {
		return old_job_name;
	}

	public void setOld_job_name(String old_job_name) {
		this.old_job_name = old_job_name;
	}

	public String getOld_section_name() {
		return old_section_name;
	}

	public void setOld_section_name(String old_section_name) {
		this.old_section_name = old_section_name;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

}
