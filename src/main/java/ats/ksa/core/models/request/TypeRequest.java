package ats.ksa.core.models.request;

/**
 * Body of getSupportRequestTypesList: the company whose issue types are listed, in the given
 * language.
 */
public class TypeRequest {

    private int companyId;
    private int languageId;

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }
}
