/*
 * Holds three text fields of an insurance entry, copied with optString from a JSON object so that
 * a missing key gives an empty string.
 */
package ats.ksa.staff.entities.staff;

import org.json.JSONObject;

public class Insurance {

	private String insurance_name;
	private String class_name;
	private String gur_end_date;

	public Insurance(JSONObject jsonObject) {
		try {
			// The JSON keys differ from the field names here: med_template_name feeds
			// insurance_name, and end_date feeds gur_end_date two lines below.
			this.setInsurance_name(jsonObject.optString("med_template_name"));
			this.setClass_name(jsonObject.optString("class_name"));
			this.setGur_end_date(jsonObject.optString("end_date"));
		} catch (Exception e) {
		}
	}

	public String getInsurance_name() {
		return insurance_name;
	}

	public void setInsurance_name(String insurance_name) {
		this.insurance_name = insurance_name;
	}

	public String getClass_name() {
		return class_name;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public String getGur_end_date() {
		return gur_end_date;
	}

	public void setGur_end_date(String gur_end_date) {
		this.gur_end_date = gur_end_date;
	}

}
