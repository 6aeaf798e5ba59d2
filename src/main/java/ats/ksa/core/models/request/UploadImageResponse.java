package ats.ksa.core.models.request;

/**
 * Reply of the file upload: the stored path that the created support request refers to.
 */
public class UploadImageResponse {

    private String path;

    public String getPath() {
        return path;
    }
}
