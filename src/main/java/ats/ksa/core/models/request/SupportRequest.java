package ats.ksa.core.models.request;

/**
 * Body of getSupportRequests: the company whose requests are listed, in the given language.
 */
public class SupportRequest {

    private int companyId;
    private int languageId;

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }
}
