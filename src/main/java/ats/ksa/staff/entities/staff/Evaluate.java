/*
 * Holds one evaluation record read from a JSON object: two integer ids come through optInt, where
 * a missing or non-numeric value gives 0, and four text fields come through optString, where a
 * missing key gives an empty string. Only the constructor touches the JSON; the getters and
 * setters just read and replace the stored values.
 */
package ats.ksa.staff.entities.staff;

import org.json.JSONObject;

public class Evaluate {
	private int staff_id;
	private int serial_id;
	private String template_result;
	private String template_desc;
	private String evaluation_date;
	private String evaluation_ranking_desc;

	/**
	 * Reads keys spelled in the same snake_case as the fields; a null argument is caught silently
	 * and leaves the ids at 0 and the strings null.
	 */
	public Evaluate(JSONObject jsonobject) {
		try {
			this.setStaff_id(jsonobject.optInt("staff_id"));
			this.setSerial_id(jsonobject.optInt("serial_id"));
			this.setTemplate_result(jsonobject.optString("template_result"));
			this.setTemplate_desc(jsonobject.optString("template_desc"));
			this.setEvaluation_date(jsonobject.optString("evaluation_date"));
			this.setEvaluation_ranking_desc(jsonobject.optString("evaluation_ranking_desc"));
		} catch (Exception e) {
		}
	}

	public int getStaff_id() {
		return staff_id;
	}

	public void setStaff_id(int staff_id) {
		this.staff_id = staff_id;
	}

	public int getSerial_id() {
		return serial_id;
	}

	public void setSerial_id(int serial_id) {
		this.serial_id = serial_id;
	}

	public String getTemplate_result() {
		return template_result;
	}

	public void setTemplate_result(String template_result) {
		this.template_result = template_result;
	}

	public String getTemplate_desc() {
		return template_desc;
	}

	public void setTemplate_desc(String template_desc) {
		this.template_desc = template_desc;
	}

	public String getEvaluation_date() {
		return evaluation_date;
	}

	public void setEvaluation_date(String evaluation_date) {
		this.evaluation_date = evaluation_date;
	}

	public String getEvaluation_ranking_desc() {
		return evaluation_ranking_desc;
	}

	public void setEvaluation_ranking_desc(String evaluation_ranking_desc) {
		this.evaluation_ranking_desc = evaluation_ranking_desc;
	}

}
