package tv.telnevia.vs.fileupload.model;

/**
 * The upload signature the server issues (ApiUrls.fileSign); FileUploader puts it on each COS
 * upload.
 */
public class SignBean {
    private String sign;

    public String getSign() {
        return sign;
    }
}
