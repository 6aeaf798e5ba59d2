package ats.ksa.staff.entities.vacations;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Built from one JSON leave record. Each entry under staff_vacation_infos becomes a
 * VacationDetails in childes.
 */
public class Vacation {
	private String status_desc;
	private int leave_serial_id;
	private String actual_return_date;
	private List<VacationDetails> childes;
	private int trans_type;
	private int period_days;
	private String start_date;
	private int status;

	public Vacation(JSONObject jsonVacation) {
		// Any exception ends parsing silently, and fields not yet set keep Java defaults. A null
		// argument fails on the first line, so every field stays unset and childes stays null.
		try {
			setStatus_desc(jsonVacation.optString("status_desc"));
			setLeave_serial_id(jsonVacation.optInt("leave_serial_id"));
			setActual_return_date(jsonVacation.optString("actual_return_date"));
			// Must come before the JSONArray overload of setChildes, which appends to this list
			// rather than creating it.
			childes = new ArrayList<>();
			// optJSONArray gives null when the key is absent or not an array; childes then stays
			// empty and the fields below are still read.
			setChildes(jsonVacation.optJSONArray("staff_vacation_infos"));
			setTrans_type(jsonVacation.optInt("trans_type"));
			setPeriod_days(jsonVacation.optInt("period_days"));
			setStatus(jsonVacation.optInt("status"));
			setStart_date(jsonVacation.optString("start_date"));
		} catch (Exception e) {

		}
	}

	/**
	 * @return the childes
	 */
	public List<VacationDetails> getChildes() {
		return childes;
	}

	/**
	 * @param jsonVacationDetailsArray the details to add to childes
	 */
	public void setChildes(JSONArray jsonVacationDetailsArray) {
		// Appends to the current list, so calling it twice with the same array duplicates the
		// entries.
		if (jsonVacationDetailsArray == null)
			return;
		// A bad element stops the loop but keeps what was already added. For example, with three
		// entries and a non-object at index 1, only the first is kept.
		try {
			for (int i = 0; i < jsonVacationDetailsArray.length(); i++) {
				childes.add(new VacationDetails(jsonVacationDetailsArray.getJSONObject(i)));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * @return the status_desc
	 */
	public String getStatus_desc() {
		return status_desc;
	}

	/**
	 * @param status_desc the status_desc to set
	 */
	public void setStatus_desc(String status_desc) {
		this.status_desc = status_desc;
	}

	/**
	 * @return the leave_serial_id
	 */
	public int getLeave_serial_id() {
		return leave_serial_id;
	}

	/**
	 * @param leave_serial_id the leave_serial_id to set
	 */
	public void setLeave_serial_id(int leave_serial_id) {
		this.leave_serial_id = leave_serial_id;
	}

	/**
	 * @return the actual_return_date
	 */
	public String getActual_return_date() {
		return actual_return_date;
	}

	/**
	 * @param actual_return_date the actual_return_date to set
	 */
	public void setActual_return_date(String actual_return_date) {
		this.actual_return_date = actual_return_date;
	}

	/**
	 * @param childes the childes to set
	 */
	public void setChildes(List<VacationDetails> childes) {
		// Replaces the list by reference. A bare null argument is ambiguous between the two
		// setChildes overloads and needs a cast.
		this.childes = childes;
	}

	/**
	 * @return the trans_type
	 */
	public int getTrans_type() {
		return trans_type;
	}

	/**
	 * @param trans_type the trans_type to set
	 */
	public void setTrans_type(int trans_type) {
		this.trans_type = trans_type;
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
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

}
