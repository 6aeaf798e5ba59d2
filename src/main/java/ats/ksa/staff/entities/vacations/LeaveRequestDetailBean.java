package ats.ksa.staff.entities.vacations;

/**
 * One detail line of a LeaveMasterDetailDTO, held in its leaveRequestDetailBean list. The class is
 * fully mutable, and neither the constructor nor the setters validate anything.
 */
public class LeaveRequestDetailBean {
	private int leaveCode;
	/**
	 * Dates are strings with no enforced format. periodDays is stored separately and is never
	 * computed from them in this class.
	 */
	private String startLeaveDate;
	private String endLeaveDate;
	private int periodDays;
	private int contractSerialNo;
	private String notes;

	/**
	 * @param leaveCode
	 * @param startLeaveDate
	 * @param endLeaveDate
	 * @param periodDays
	 * @param contractSerialNo
	 * @param notes
	 */
	public LeaveRequestDetailBean(int leaveCode, String startLeaveDate, String endLeaveDate, int periodDays,
			int contractSerialNo, String notes) {
		this.leaveCode = leaveCode;
		this.startLeaveDate = startLeaveDate;
		this.endLeaveDate = endLeaveDate;
		this.periodDays = periodDays;
		this.contractSerialNo = contractSerialNo;
		// Stored as given; null is accepted.
		this.notes = notes;
	}

	/**
	 * @return the leaveCode
	 */
	public int getLeaveCode() {
		return leaveCode;
	}

	/**
	 * @param leaveCode the leaveCode to set
	 */
	public void setLeaveCode(int leaveCode) {
		this.leaveCode = leaveCode;
	}

	/**
	 * @return the startLeaveDate
	 */
	public String getStartLeaveDate() {
		return startLeaveDate;
	}

	/**
	 * @param startLeaveDate the startLeaveDate to set
	 */
	public void setStartLeaveDate(String startLeaveDate) {
		this.startLeaveDate = startLeaveDate;
	}

	/**
	 * @return the endLeaveDate
	 */
	public String getEndLeaveDate() {
		return endLeaveDate;
	}

	/**
	 * @param endLeaveDate the endLeaveDate to set
	 */
	public void setEndLeaveDate(String endLeaveDate) {
		this.endLeaveDate = endLeaveDate;
	}

	/**
	 * @return the periodDays
	 */
	public int getPeriodDays() {
		return periodDays;
	}

	/**
	 * @param periodDays the periodDays to set
	 */
	public void setPeriodDays(int periodDays) {
		this.periodDays = periodDays;
	}

	/**
	 * @return the contractSerialNo
	 */
	public int getContractSerialNo() {
		return contractSerialNo;
	}

	/**
	 * @param contractSerialNo the contractSerialNo to set
	 */
	public void setContractSerialNo(int contractSerialNo) {
		this.contractSerialNo = contractSerialNo;
	}

	/**
	 * @return the notes
	 */
	public String getNotes() {
		return notes;
	}

	/**
	 * @param notes the notes to set
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}

}
