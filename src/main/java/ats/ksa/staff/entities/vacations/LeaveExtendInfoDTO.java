/*
 * Carries the company, staff, leave serial and transaction type numbers as private ints, assigned
 * only by the constructor and never changed afterwards.
 */
package ats.ksa.staff.entities.vacations;

public class LeaveExtendInfoDTO {
	private int companyNo;
	private int staffId;
	private int leaveSerialId;
	private int transType;

	/**
	 * @param companyNo
	 * @param staffId
	 * @param leaveSerialId
	 * @param transType
	 */
	public LeaveExtendInfoDTO(int companyNo, int staffId, int leaveSerialId, int transType) {
		this.companyNo = companyNo;
		this.staffId = staffId;
		this.leaveSerialId = leaveSerialId;
		this.transType = transType;
	}

}
