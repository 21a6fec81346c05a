/*
 * Wraps one card type name for a picker wheel, which shows it through getPickerViewText.
 */
package tv.telnevia.vs.data.common;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

/**
 * An id card type of the picker.
 */
public class CardTypeBean implements Serializable, IPickerViewData {
    private String name;

    public String getName() {
        return name;
    }

    /**
     * This is the only constructor, so every instance is given its name up front.
     */
    public CardTypeBean(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
