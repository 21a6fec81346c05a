/*
 * Holds one education level as text and hands that same text to a picker wheel; setType changes
 * what the wheel shows.
 */
package tv.telnevia.vs.data.common;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

public class EducationBean implements Serializable, IPickerViewData {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getPickerViewText() {
        return type;
    }
}
