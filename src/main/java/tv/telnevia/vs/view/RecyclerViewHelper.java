/*
 * Static helpers for RecyclerView setup. One set builds spacing item decorations keyed by a side
 * name, with the size given in dp; the other attaches a linear layout manager and an adapter only
 * when the view does not already have them.
 */
package tv.telnevia.vs.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;

public class RecyclerViewHelper {

    private AdapterProvider provider;

    /**
     * A null or empty position falls back to the key bottom_decoration. spads is in dp, so 10 at a
     * density of 3 becomes 30 px.
     */
    public static RecyclerViewSpacesItemDecoration createDecoration(String position, int spads) {
        HashMap<String, Integer> result = new HashMap<>();
        int spa = SizeUtils.dp2px(spads);
        if (StringUtils.isEmpty(position)) {
            result.put("bottom_decoration", spa);
        } else {
            result.put(position, spa);
        }
        return new RecyclerViewSpacesItemDecoration(result);
    }

    public static RecyclerViewSpacesItemDecoration createDefaultDecoration() {
        return createDecoration("", 10);
    }

    /**
     * An existing layout manager or adapter is kept, and an existing adapter that is not a
     * BaseQuickAdapter throws ClassCastException. With no adapter and a null provider, a null
     * adapter is set and null is returned.
     */
    public static BaseQuickAdapter bindAdapter(RecyclerView rv, int orientation, AdapterProvider provider) {
        if (rv.getLayoutManager() == null) {
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), orientation, false));
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        if (adapter == null) {
            if (provider != null) {
                adapter = provider.createAdapter();
            }
            rv.setAdapter(adapter);
        }
        return adapter;
    }

    public void setProvider(AdapterProvider provider) {
        this.provider = provider;
    }

    public interface AdapterProvider {
        BaseQuickAdapter createAdapter();
    }

    public static RecyclerViewSpacesItemDecoration createDivider() {
        return createDefaultDecoration();
    }
}
