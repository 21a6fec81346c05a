package tv.telnevia.vs.data;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A province, city or district and the regions below it.
 */
public class RegionBean implements Serializable, IPickerViewData {
    private int id;
    private String name;
    private ArrayList<RegionBean> child;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<RegionBean> getChild() {
        return child;
    }

    /** The name a picker wheel shows for this region. */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
