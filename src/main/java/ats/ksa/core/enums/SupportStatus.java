package ats.ksa.core.enums;

/**
 * The state of a support request, as sent in status: a NEW request can be cancelled, a closed
 * (CLOSE) one rated.
 */
public enum SupportStatus {
    NEW(1),
    CLOSE(2);

    public final int value;

    SupportStatus(int value) {
        this.value = value;
    }
}
