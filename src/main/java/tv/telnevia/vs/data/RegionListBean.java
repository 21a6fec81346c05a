/*
 * Wraps the top-level regions. Each RegionBean can hold its own child regions beneath it.
 */
package tv.telnevia.vs.data;

import java.io.Serializable;
import java.util.List;

public class RegionListBean implements Serializable {
    private List<RegionBean> regionList;

    public List<RegionBean> getRegionList() {
        return regionList;
    }
}
