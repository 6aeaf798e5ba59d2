package ats.ksa.staff.entities.vacations;

/**
 * Constructor-only input holder with no getters or setters, so its values are fixed once it is
 * built.
 */
public class CancelLeaveRequestDTO {
	private int companyNo;
	private int staffId;
	private int leaveSerialId;
	private int transType;
	private String notes;
	private int langId;

	/**
	 * @param companyNo
	 * @param staffId
	 * @param leaveSerialId
	 * @param transType
	 * @param notes
	 * @param langId
	 */
	public CancelLeaveRequestDTO(int companyNo, int staffId, int leaveSerialId, int transType, String notes,
			int langId) {
		this.companyNo = companyNo;
		this.staffId = staffId;
		this.leaveSerialId = leaveSerialId;
		this.transType = transType;
		// Stored as given, so a null note passes through unchanged.
		this.notes = notes;
		this.langId = langId;
	}

}
