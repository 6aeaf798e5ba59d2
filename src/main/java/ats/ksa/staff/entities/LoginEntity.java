/*
 * Read-only token and error message; nothing here assigns them, so both read null.
 */
package ats.ksa.staff.entities;

public class LoginEntity {
    private String token;
    private String errMessage;

    public String getErrMessage() {
        return errMessage;
    }

    public String getToken() {
        return token;
    }
}
