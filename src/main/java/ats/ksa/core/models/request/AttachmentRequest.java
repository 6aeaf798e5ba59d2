/*
 * Request body naming the support request whose attachments are fetched, for a given company and
 * language. It has setters only, so the app never reads these values back.
 */
package ats.ksa.core.models.request;

/**
 * Body of getAttachementsSupportRequest: the request whose attachments are listed.
 */
public class AttachmentRequest {

    private int companyId;
    private int languageId;
    private int requestNo;

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setRequestNo(int requestNo) {
        this.requestNo = requestNo;
    }
}
