/*
 * Turns a customer-service evaluation request into a list of score and explanation items. A null
 * object or a missing "evaluation" array yields an empty list. Entries that are not objects are
 * skipped. A missing score reads as 0 and a missing explanation as "", the optInt and optString
 * defaults.
 */
package tv.telnevia.vs.im;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.im.model.SealCSEvaluateItem;

/**
 * The evaluation choices a customer-service agent asks for: {"evaluation":[{"score","scoreExplain"},…]}.
 */
public class SealCSEvaluateInfo {
    private final List<SealCSEvaluateItem> items = new ArrayList<>();

    public SealCSEvaluateInfo(JSONObject json) {
        JSONArray array = json == null ? null : json.optJSONArray("evaluation");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(new SealCSEvaluateItem(item.optInt("score"), item.optString("scoreExplain")));
            }
        }
    }

    /**
     * Returns the live internal list, so changes made by a caller show up here.
     */
    public List<SealCSEvaluateItem> getSealCSEvaluateInfoList() {
        return items;
    }
}
