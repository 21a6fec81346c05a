package tv.telnevia.vs.api.model.bind;

import java.io.Serializable;

/**
 * Result of a real-name check: the verified name, card number and card type.
 */
public class RealNameAuthResultBean implements Serializable {
    private String idname;
    private String idcard;
    private int type;

    public String getIdname() {
        return idname;
    }

    public String getIdcard() {
        return idcard;
    }

    public int getType() {
        return type;
    }
}
