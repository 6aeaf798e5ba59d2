package ats.ksa.staff.entities.vacations;

import java.util.List;

/**
 * Request payload for a leave together with its per-leave detail lines. Nothing here validates the
 * values or checks that they agree with each other.
 */
public class LeaveMasterDetailDTO {
	private int companyNo;
	private int staffId;
	private int transType;
	/**
	 * Dates travel as strings with no enforced format, and periodDays is not derived from them.
	 */
	private String startLeaveDate;
	private String endLeaveDate;
	private int periodDays;
	private int substituteStaffId;
	private int sponsorStaffId;
	private String telNo;
	private String leaveAddress;
	/**
	 * The extended fields are plain values; nothing checks that they match transType.
	 */
	private int extendedTransactionNo;
	private int extendedTransType;
	private String extendedReason;
	private int tripType;
	/**
	 * Stored as int rather than boolean, so any value, including negatives, passes through
	 * unchanged.
	 */
	private int visaNeeded;
	private int ticketNeeded;
	private String letterNo;
	private String notes;
	private int langId;
	/**
	 * Package-private, unlike the other fields, so classes in this package can read or replace the
	 * list without the accessors.
	 */
	List<LeaveRequestDetailBean> leaveRequestDetailBean;

	/**
	 * @param companyNo
	 * @param staffId
	 * @param transType
	 * @param startLeaveDate
	 * @param endLeaveDate
	 * @param periodDays
	 * @param substituteStaffId
	 * @param sponsorStaffId
	 * @param telNo
	 * @param leaveAddress
	 * @param extendedTransactionNo
	 * @param extendedTransType
	 * @param extendedReason
	 * @param tripType
	 * @param visaNeeded
	 * @param ticketNeeded
	 * @param letterNo
	 * @param notes
	 * @param langId
	 * @param leaveRequestDetailBean
	 */
	public LeaveMasterDetailDTO(int companyNo, int staffId, int transType, String startLeaveDate, String endLeaveDate,
			int periodDays, int substituteStaffId, int sponsorStaffId, String telNo, String leaveAddress,
			int extendedTransactionNo, int extendedTransType, String extendedReason, int tripType, int visaNeeded,
			int ticketNeeded, String letterNo, String notes, int langId,
			List<LeaveRequestDetailBean> leaveRequestDetailBean) {
		this.companyNo = companyNo;
		this.staffId = staffId;
		this.transType = transType;
		this.startLeaveDate = startLeaveDate;
		this.endLeaveDate = endLeaveDate;
		this.periodDays = periodDays;
		this.substituteStaffId = substituteStaffId;
		this.sponsorStaffId = sponsorStaffId;
		this.telNo = telNo;
		this.leaveAddress = leaveAddress;
		this.extendedTransactionNo = extendedTransactionNo;
		this.extendedTransType = extendedTransType;
		this.extendedReason = extendedReason;
		this.tripType = tripType;
		this.visaNeeded = visaNeeded;
		this.ticketNeeded = ticketNeeded;
		this.letterNo = letterNo;
		this.notes = notes;
		this.langId = langId;
		// Keeps the caller's list itself rather than a copy. Later changes to that list show
		// through this object, and a null list stays null.
		this.leaveRequestDetailBean = leaveRequestDetailBean;

	}

	/**
	 * @return the companyNo
	 */
	public int getCompanyNo() {
		return companyNo;
	}

	/**
	 * @param companyNo the companyNo to set
	 */
	public void setCompanyNo(int companyNo) {
		this.companyNo = companyNo;
	}

	/**
	 * @return the staffId
	 */
	public int getStaffId() {
		return staffId;
	}

	/**
	 * @param staffId the staffId to set
	 */
	public void setStaffId(int staffId) {
		this.staffId = staffId;
	}

	/**
	 * @return the transType
	 */
	public int getTransType() {
		return transType;
	}

	/**
	 * @param transType the transType to set
	 */
	public void setTransType(int transType) {
		this.transType = transType;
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
	 * @return the substituteStaffId
	 */
	public int getSubstituteStaffId() {
		return substituteStaffId;
	}

	/**
	 * @param substituteStaffId the substituteStaffId to set
	 */
	public void setSubstituteStaffId(int substituteStaffId) {
		this.substituteStaffId = substituteStaffId;
	}

	/**
	 * @return the sponsorStaffId
	 */
	public int getSponsorStaffId() {
		return sponsorStaffId;
	}

	/**
	 * @param sponsorStaffId the sponsorStaffId to set
	 */
	public void setSponsorStaffId(int sponsorStaffId) {
		this.sponsorStaffId = sponsorStaffId;
	}

	/**
	 * @return the telNo
	 */
	public String getTelNo() {
		return telNo;
	}

	/**
	 * @param telNo the telNo to set
	 */
	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}

	/**
	 * @return the leaveAddress
	 */
	public String getLeaveAddress() {
		return leaveAddress;
	}

	/**
	 * @param leaveAddress the leaveAddress to set
	 */
	public void setLeaveAddress(String leaveAddress) {
		this.leaveAddress = leaveAddress;
	}

	/**
	 * @return the extendedTransactionNo
	 */
	public int getExtendedTransactionNo() {
		return extendedTransactionNo;
	}

	/**
	 * @param extendedTransactionNo the extendedTransactionNo to set
	 */
	public void setExtendedTransactionNo(int extendedTransactionNo) {
		this.extendedTransactionNo = extendedTransactionNo;
	}

	/**
	 * @return the extendedTransType
	 */
	public int getExtendedTransType() {
		return extendedTransType;
	}

	/**
	 * @param extendedTransType the extendedTransType to set
	 */
	public void setExtendedTransType(int extendedTransType) {
		this.extendedTransType = extendedTransType;
	}

	/**
	 * @return the extendedReason
	 */
	public String getExtendedReason() {
		return extendedReason;
	}

	/**
	 * @param extendedReason the extendedReason to set
	 */
	public void setExtendedReason(String extendedReason) {
		this.extendedReason = extendedReason;
	}

	/**
	 * @return the tripType
	 */
	public int getTripType() {
		return tripType;
	}

	/**
	 * @param tripType the tripType to set
	 */
	public void setTripType(int tripType) {
		this.tripType = tripType;
	}

	/**
	 * @return the visaNeeded
	 */
	public int getVisaNeeded() {
		return visaNeeded;
	}

	/**
	 * @param visaNeeded the visaNeeded to set
	 */
	public void setVisaNeeded(int visaNeeded) {
		this.visaNeeded = visaNeeded;
	}

	/**
	 * @return the ticketNeeded
	 */
	public int getTicketNeeded() {
		return ticketNeeded;
	}

	/**
	 * @param ticketNeeded the ticketNeeded to set
	 */
	public void setTicketNeeded(int ticketNeeded) {
		this.ticketNeeded = ticketNeeded;
	}

	/**
	 * @return the letterNo
	 */
	public String getLetterNo() {
		return letterNo;
	}

	/**
	 * @param letterNo the letterNo to set
	 */
	public void setLetterNo(String letterNo) {
		this.letterNo = letterNo;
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

	/**
	 * @return the langId
	 */
	public int getLangId() {
		return langId;
	}

	/**
	 * @param langId the langId to set
	 */
	public void setLangId(int langId) {
		this.langId = langId;
	}

	/**
	 * @return the leaveRequestDetailBean
	 */
	public List<LeaveRequestDetailBean> getLeaveRequestDetailBean() {
		// Returns the stored list itself, so adding or removing entries through it changes this
		// object.
		return leaveRequestDetailBean;
	}

	/**
	 * @param leaveRequestDetailBean the leaveRequestDetailBean to set
	 */
	public void setLeaveRequestDetailBean(List<LeaveRequestDetailBean> leaveRequestDetailBean) {
		// Replaces the reference only, with no copy and no null check.
		this.leaveRequestDetailBean = leaveRequestDetailBean;
	}

}
