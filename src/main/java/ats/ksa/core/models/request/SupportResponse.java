package ats.ksa.core.models.request;

import java.io.Serializable;

/**
 * One row of the support request list. Serializable, as the tapped row is passed to the details
 * screen in a Bundle.
 */
public class SupportResponse implements Serializable {

    private int requestNo;
    private String statusDesc;
    private String requestDesc;
    private String requestDate;

    public int getRequestNo() {
        return requestNo;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getRequestDesc() {
        return requestDesc;
    }

    public String getRequestDate() {
        return requestDate;
    }
}
