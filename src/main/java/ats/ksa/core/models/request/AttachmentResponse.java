package ats.ksa.core.models.request;

/**
 * One attachment of a support request: its path relative to ApiCaller.ATTACHMENT_BASE_URL.
 */
public class AttachmentResponse {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
