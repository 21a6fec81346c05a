/*
 * Holds three string values, each with a getter and setter. The fields keep their mixed spelling,
 * so any mapping by field name uses certify_id, VerifyToken and RequestId exactly as written.
 */
package tv.telnevia.vs.data.profile;

public class FaceTokenBean {
    private String certify_id;
    private String VerifyToken;
    private String RequestId;

    public String getVerifyToken() {
        return VerifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        VerifyToken = verifyToken;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public String getCertify_id() {
        return certify_id;
    }

    public void setCertify_id(String certify_id) {
        this.certify_id = certify_id;
    }
}
