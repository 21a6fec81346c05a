/*
 * Supplies two-level place data for a picker: each province carries its own list of cities, and
 * both levels give their name to the picker as the text to show through getPickerViewText.
 */
package tv.telnevia.vs.data.common;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceBean implements Serializable, IPickerViewData {
    private String name;
    private ArrayList<CityBean> cityList;

    public String getName() {
        return name;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes show in this bean; nothing
     * here sets it, so it can be null.
     */
    public ArrayList<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean implements Serializable, IPickerViewData {
        private String name;

        public String getName() {
            return name;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
