package ats.ksa.core.models.request;

/**
 * One support request in full. status holds a SupportStatus value and evaluateNo an
 * EvaluationStatus value, both as text.
 */
public class SupportDetailsResponse {

    private int requestNo;
    private String status;
    private String statusDesc;
    private String requestDesc;
    private String requestDate;
    private String closeRemarks;
    private String evaluateNo;

    public int getRequestNo() {
        return requestNo;
    }

    public String getStatus() {
        return status;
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

    public String getCloseRemarks() {
        return closeRemarks;
    }

    public String getEvaluateNo() {
        return evaluateNo;
    }
}
