package ats.ksa.core.enums;

/**
 * The rating of a closed support request, as sent in evaluateNo: 0 not rated yet, 1 thumb up,
 * 2 thumb down.
 */
public enum EvaluationStatus {
    NOT_EVALUATED(0),
    GOOD(1),
    BAD(2);

    public final int value;

    EvaluationStatus(int value) {
        this.value = value;
    }

    /**
     * The status with this value, or null for an unknown one.
     */
    public static EvaluationStatus getStatusFromInt(int value) {
        for (EvaluationStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
