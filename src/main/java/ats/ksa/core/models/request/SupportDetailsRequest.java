package ats.ksa.core.models.request;

/**
 * Body of getSupportRequest and cancelSupportRequest: the request number, in the given language.
 */
public class SupportDetailsRequest {

    private int requestNo;
    private int languageId;

    public void setRequestNo(int requestNo) {
        this.requestNo = requestNo;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }
}
