/*
 * Holds one course record whose five text fields are copied from same-named JSON keys with
 * optString, so an absent key or a JSON null becomes an empty string, and the begin and end dates
 * stay unparsed text.
 */
package ats.ksa.staff.entities.staff;

import org.json.JSONObject;

public class Course {
	private String course_desc;
	private String organization_desc;
	private String begin_date;
	private String end_date;
	private String skill_type_desc;

	/**
	 * A null jsonObject throws on the first read, which the empty catch hides, leaving all five
	 * fields null instead of empty.
	 */
	public Course(JSONObject jsonObject) {
		try {
			this.setCourse_desc(jsonObject.optString("course_desc"));
			this.setOrganization_desc(jsonObject.optString("organization_desc"));
			this.setBegin_date(jsonObject.optString("begin_date"));
			this.setEnd_date(jsonObject.optString("end_date"));
			this.setSkill_type_desc(jsonObject.optString("skill_type_desc"));
		
		} catch (Exception e) {
		}
	}

	public String getCourse_desc() {
		return course_desc;
	}

	public void setCourse_desc(String course_desc) {
		this.course_desc = course_desc;
	}

	public String getOrganization_desc() {
		return organization_desc;
	}

	public void setOrganization_desc(String organization_desc) {
		this.organization_desc = organization_desc;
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

	public String getSkill_type_desc() {
		return skill_type_desc;
	}

	public void setSkill_type_desc(String skill_type_desc) {
		this.skill_type_desc = skill_type_desc;
	}
	
	
}
