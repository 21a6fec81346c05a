/*
 * The hour's label is what getPickerViewText returns, and minutes holds the labels listed under
 * that hour. Both have setters, so a caller can build the whole hour-to-minutes table in code.
 */
package tv.telnevia.vs.data.common;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An hour of a time picker and the minutes under it.
 */
public class HourBean implements Serializable, IPickerViewData {
    private String name;
    private ArrayList<String> minutes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getMinutes() {
        return minutes;
    }

    /**
     * Stores the list reference as given, so later edits to that list show up here.
     */
    public void setMinutes(ArrayList<String> minutes) {
        this.minutes = minutes;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
