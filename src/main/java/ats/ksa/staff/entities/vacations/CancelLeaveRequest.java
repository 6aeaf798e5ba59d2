package ats.ksa.staff.entities.vacations;

/**
 * Getter-only holder: errorMsgs stays null and keyId stays 0 unless the fields are assigned
 * through reflection.
 */
public class CancelLeaveRequest {
	private String errorMsgs;
	private int keyId;

	/**
	 * @return the errorMsgs
	 */
	public String getErrorMsgs() {
		return errorMsgs;
	}

	/**
	 * @return the keyId
	 */
	public int getKeyId() {
		return keyId;
	}

}
