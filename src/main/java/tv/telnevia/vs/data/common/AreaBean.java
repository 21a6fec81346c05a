/*
 * Pairs an area name with its code, both as settable strings. Keeping the code as a string
 * preserves any leading plus sign or zero that an int would drop.
 */
package tv.telnevia.vs.data.common;

import java.io.Serializable;

/**
 * A phone area: its name and calling code.
 */
public class AreaBean implements Serializable {
    private String area;
    private String code;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
