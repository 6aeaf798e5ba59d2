package ats.ksa.staff.entities.vacations;

/**
 * Getter-only holder for leave-extension data. With no setters and no constructor arguments, every
 * field stays 0 or null unless it is set by reflection.
 */
public class LeaveExtendInfo {
	private int key;
	private int leaveExtendSerial;
	private int leaveExtendTransSerial;
	private int leaveExtendType;
	/**
	 * Kept as a plain string; no date format is checked.
	 */
	private String startLeaveDate;
	private String errorMessage;

	/**
	 * @return the key
	 */
	public int getKey() {
		return key;
	}

	/**
	 * @return the leaveExtendSerial
	 */
	public int getLeaveExtendSerial() {
		return leaveExtendSerial;
	}

	/**
	 * @return the leaveExtendTransSerial
	 */
	public int getLeaveExtendTransSerial() {
		return leaveExtendTransSerial;
	}

	/**
	 * @return the leaveExtendType
	 */
	public int getLeaveExtendType() {
		return leaveExtendType;
	}

	/**
	 * @return the startLeaveDate
	 */
	public String getStartLeaveDate() {
		return startLeaveDate;
	}

	/**
	 * @return the errorMessage
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

}
