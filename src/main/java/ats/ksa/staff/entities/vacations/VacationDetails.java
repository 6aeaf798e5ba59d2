package ats.ksa.staff.entities.vacations;

import org.json.JSONObject;

/**
 * One nested leave entry inside a Vacation's childes list.
 */
public class VacationDetails {
	private String leave_name;
	private String start_date;
	private String end_date;
	private int period_days;

	public VacationDetails(JSONObject jsonDetails) {
		// The opt getters return defaults for absent keys instead of throwing. A null argument is
		// caught here, leaving the strings null and period_days 0.
		try {
			setLeave_name(jsonDetails.optString("leave_name"));
			setStart_date(jsonDetails.optString("start_date"));
			setEnd_date(jsonDetails.optString("end_date"));
			setPeriod_days(jsonDetails.optInt("period_days"));
		} catch (Exception e) {

		}
	}

	/**
	 * @return the leave_name
	 */
	public String getLeave_name() {
		return leave_name;
	}

	/**
	 * @param leave_name the leave_name to set
	 */
	public void setLeave_name(String leave_name) {
		this.leave_name = leave_name;
	}

	/**
	 * @return the start_date
	 */
	public String getStart_date() {
		return start_date;
	}

	/**
	 * @param start_date the start_date to set
	 */
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	/**
	 * @return the end_date
	 */
	public String getEnd_date() {
		return end_date;
	}

	/**
	 * @param end_date the end_date to set
	 */
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	/**
	 * @return the period_days
	 */
	public int getPeriod_days() {
		return period_days;
	}

	/**
	 * @param period_days the period_days to set
	 */
	public void setPeriod_days(int period_days) {
		this.period_days = period_days;
	}

}
