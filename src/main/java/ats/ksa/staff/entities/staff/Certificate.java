/*
 * Holds one certificate record built from a JSON object, with ten fields each copied from the key
 * of the same name and then exposed through plain getters and setters. Integer keys are read with
 * optInt and text keys with optString, so a missing key gives 0 or an empty string rather than an
 * error. Dates stay as the text the JSON carried.
 */
package ats.ksa.staff.entities.staff;

import org.json.JSONObject;

public class Certificate {

	private int company_id;
	private String certificate_date;
	private String certificate_desc;
	private int certificate_grade;
	private int certificate_serial;
	private int degree_code;
	private int organization_code;
	private String organization_name;
	public String getOrganization_name() {
		return organization_name;
	}

	public void setOrganization_name(String organization_name) {
		this.organization_name = organization_name;
	}

	public String getOrganization_user_code() {
		return organization_user_code;
	}

	public void setOrganization_user_code(String organization_user_code) {
		this.organization_user_code = organization_user_code;
	}

	/**
	 * Filled from the organization_user_code key as text, whereas organization_code is read as an
	 * int.
	 */
	private String organization_user_code;
	private String degree_name;
	
	/**
	 * Each setter call reads one key. If jsonObject is null, the first call throws and the empty
	 * catch swallows it, so every field keeps its Java default: 0 for ints and null for strings,
	 * unlike the 0 and empty string that absent keys give when the object is present.
	 */
	public Certificate(JSONObject jsonObject) {
		try {
			this.setCompany_id(jsonObject.optInt("company_id"));
			this.setCertificate_date(jsonObject.optString("certificate_date"));
			this.setCertificate_desc(jsonObject.optString("certificate_desc"));
			this.setCertificate_grade(jsonObject.optInt("certificate_grade"));
			this.setCertificate_serial(jsonObject.optInt("certificate_serial"));
			this.setDegree_code(jsonObject.optInt("degree_code"));
			this.setOrganization_code(jsonObject.optInt("organization_code"));
			this.setOrganization_name(jsonObject.optString("organization_name"));
			this.setOrganization_user_code(jsonObject.optString("organization_user_code"));
			
			this.setDegree_name(jsonObject.optString("degree_name"));
			
		} catch (Exception e) {
		}
	}
	
	public int getCompany_id() {
		return company_id;
	}

	public void setCompany_id(int company_id) {
		this.company_id = company_id;
	}

	public String getCertificate_date() {
		return certificate_date;
	}

	public void setCertificate_date(String certificate_date) {
		this.certificate_date = certificate_date;
	}

	public String getCertificate_desc() {
		return certificate_desc;
	}

	public void setCertificate_desc(String certificate_desc) {
		this.certificate_desc = certificate_desc;
	}

	public int getCertificate_grade() {
		return certificate_grade;
	}

	public void setCertificate_grade(int certificate_grade) {
		this.certificate_grade = certificate_grade;
	}

	public int getCertificate_serial() {
		return certificate_serial;
	}

	public void setCertificate_serial(int certificate_serial) {
		this.certificate_serial = certificate_serial;
	}

	public int getDegree_code() {
		return degree_code;
	}

	public void setDegree_code(int degree_code) {
		this.degree_code = degree_code;
	}

	public int getOrganization_code() {
		return organization_code;
	}

	public void setOrganization_code(int organization_code) {
		this.organization_code = organization_code;
	}

	public String getDegree_name() {
		return degree_name;
	}

	public void setDegree_name(String degree_name) {
		this.degree_name = degree_name;
	}

	
}
