package ats.ksa.core.models.request;

/**
 * Body of createSupportRequest. location is "lat,lng,zLevel" from the indoor map, filePath the path
 * returned by the photo upload ("" without photos).
 */
public class CreateSupportRequest {

    private int languageId;
    private String location;
    private String locationDesc;
    private int requestType;
    private String requestDesc;
    private String filePath;

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setRequestDesc(String requestDesc) {
        this.requestDesc = requestDesc;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
