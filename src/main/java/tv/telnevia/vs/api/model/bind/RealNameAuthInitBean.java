package tv.telnevia.vs.api.model.bind;

import java.io.Serializable;

/**
 * Start of a real-name check: the certify id and url the certify service needs.
 */
public class RealNameAuthInitBean implements Serializable {
    private String bizCode;
    private String certifyId;
    private String certifyUrl;

    public String getBizCode() {
        return bizCode;
    }

    public String getCertifyId() {
        return certifyId;
    }

    public String getCertifyUrl() {
        return certifyUrl;
    }

    @Override
    public String toString() {
        return "RealNameAuthInitBean{bizCode=" + bizCode + ", certifyId=" + certifyId + ", certifyUrl=" + certifyUrl + "}";
    }
}
