package ats.ksa.staff.entities.vacations;

public class LeaveMasterDetail {
	private String pErrorMsgs;
	private int pKeyId;
	private int pLeaveSerialId;
	/**
	 * @return the pErrorMsgs
	 */
	public String getpErrorMsgs() {
		return pErrorMsgs;
	}
	/**
	 * @return the pKeyId
	 */
	public int getpKeyId() {
		return pKeyId;
	}
	/**
	 * @return the pLeaveSerialId
	 */
	public int getpLeaveSerialId() {
		return pLeaveSerialId;
	}

}
