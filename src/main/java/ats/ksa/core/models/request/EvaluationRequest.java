package ats.ksa.core.models.request;

/**
 * Body of evaluateSupportRequest: the request number and its rating (an EvaluationStatus value).
 */
public class EvaluationRequest {

    private int requestNo;
    private int evaluateNo;
    private int languageId;

    public void setRequestNo(int requestNo) {
        this.requestNo = requestNo;
    }

    public void setEvaluateNo(int evaluateNo) {
        this.evaluateNo = evaluateNo;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }
}
