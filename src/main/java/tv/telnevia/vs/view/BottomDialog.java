/*
 * Builds a bottom-anchored dialog by hand. The constructor makes the outer frame, the main column,
 * the items column and the cancel row. build runs once, on the first show or setTitleText, and
 * fills the column with the title, the subclass's body views, the items, a divider and the cancel
 * row. Rows go through addItem at any time, because the items column is a single layout placed in
 * the column. Taps reach onItemClicked or onCancelClicked, which tell whichever listeners are set
 * and then dismiss. Each dismissal ends in onDismissed through the dismiss listener set in the
 * constructor.
 */
package tv.telnevia.vs.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;

/**
 * A dialog at the bottom of the screen: an optional title, the body views a subclass supplies,
 * one row per added item and a cancel row. Tapping an item tells the listeners and closes the
 * dialog; each item's style is set to its position when added. Subclasses supply their own
 * title and body through createTitleView and createContentViews (or its other names).
 */
public class BottomDialog extends Dialog {

    /**
     * activity stays null when the context is not an Activity, and show then skips its finishing
     * check.
     */
    protected Context context;
    protected Activity activity;

    /**
     * dialogLayout is the dialog's content view and holds only mainLayout; mainLayout gets its
     * children in build, not here.
     */
    private final FrameLayout dialogLayout;
    private final LinearLayout mainLayout;
    private final LinearLayout itemsLayout;
    private final TextView cancelView;
    private TextView defaultTitleView;
    private View titleView;
    private boolean built;
    /**
     * The title starts hidden, so even the default title needs setShowTitle(true) to appear; the
     * cancel row starts shown.
     */
    private boolean showTitle = false;
    private boolean showCancel = true;
    private boolean fullWidth = true;
    private final List<DialogTextItem> items = new ArrayList<>();

    private ItemClickListener itemClickListener;
    private OnBottomDialogListener onBottomDialogListener;
    private OnItemClickListener onItemClickListener;

    public BottomDialog(Context context) {
        this(context, R.style.BottomDialogTheme);
    }

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        dialogLayout = new FrameLayout(context);
        mainLayout = new LinearLayout(context);
        mainLayout.setId(R.id.dialog_layout_main);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(Color.parseColor("#1F2231"));
        dialogLayout.addView(mainLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        cancelView = createRow(context.getString(R.string.cancel));
        cancelView.setOnClickListener(v -> onCancelClicked());
        setContentView(dialogLayout);
        setCanceledOnTouchOutside(true);
        // Every dismissal runs onDismissed, which subclasses extend. This covers a cancel, an item
        // tap, an outside touch, back, and a direct dismiss().
        setOnDismissListener(dialog -> onDismissed());
    }

    /**
     * Converts dp to pixels for this screen and truncates the result: 52 dp at density 2.0 gives
     * 104 px, and 6 dp at density 1.5 gives 9 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private TextView createRow(CharSequence text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(Color.WHITE);
        row.setMinHeight(dp(52));
        return row;
    }

    /**
     * The outer layout; its child with id dialog_layout_main holds title, body, items and cancel.
     */
    public ViewGroup getDialogLayout() {
        return dialogLayout;
    }

    public ViewGroup getContentView() {
        return dialogLayout;
    }

    // Content supplied by subclasses

    /**
     * The title bar; null shows the default title text.
     */
    protected View createTitleView() {
        return null;
    }

    protected View[] createContentViews() {
        return null;
    }

    protected View[] createBodyViews() {
        return null;
    }

    protected View[] createViews() {
        return null;
    }

    protected View[] createContentView() {
        return null;
    }

    /**
     * Takes the first non-null array in the order createContentViews, createBodyViews,
     * createViews, createContentView. An empty array still counts, so a subclass returning new
     * View[0] from createContentViews hides whatever createBodyViews would give.
     */
    private View[] bodyViews() {
        View[] views = createContentViews();
        if (views == null) {
            views = createBodyViews();
        }
        if (views == null) {
            views = createViews();
        }
        if (views == null) {
            views = createContentView();
        }
        return views;
    }

    private void build() {
        built = true;
        // This is called only once. A subclass's title view must therefore be ready before the
        // first show or setTitleText; a later change to what createTitleView returns is not picked
        // up.
        titleView = createTitleView();
        if (titleView == null) {
            // Without a supplied title, the fallback is a smaller grey row showing the app name.
            // Only this default row can be retitled by setTitleText.
            defaultTitleView = createRow(getContext().getString(R.string.app_name));
            defaultTitleView.setTextColor(Color.parseColor("#9191B0"));
            defaultTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleView = defaultTitleView;
        }
        mainLayout.addView(titleView);
        View[] body = bodyViews();
        if (body != null) {
            for (View view : body) {
                if (view != null) {
                    mainLayout.addView(view);
                }
            }
        }
        // The items column goes in as one view, so items added before or after build all land
        // between the body and the divider.
        mainLayout.addView(itemsLayout);
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#14FFFFFF"));
        mainLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(6)));
        mainLayout.addView(cancelView);
        applyVisibility();
    }

    private void applyVisibility() {
        // Before build, titleView is null, so only the cancel row's visibility can take effect.
        // The title's flag is applied when build calls this method.
        if (titleView != null) {
            titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    // Items

    public void addItem(DialogTextItem item) {
        if (item == null) {
            return;
        }
        // The style is the zero-based position at the time of adding: the first item gets 0 and
        // the third gets 2. After removeAllItems, counting starts again at 0.
        item.setStyle(items.size());
        items.add(item);
        TextView row = createRow(item.getText());
        // getTextColor is read as a colour resource id. If the lookup throws, the row keeps the
        // white text from createRow.
        try {
            row.setTextColor(getContext().getResources().getColor(item.getTextColor()));
        } catch (Exception ignored) {
        }
        row.setOnClickListener(v -> onItemClicked(item));
        itemsLayout.addView(row);
    }

    protected List<DialogTextItem> getItems() {
        return items;
    }

    protected void removeAllItems() {
        items.clear();
        itemsLayout.removeAllViews();
    }

    /**
     * itemClickListener hears every tap twice, as onItemClick and then onMenuItemSelected. The
     * other two listeners hear only items of their own type. The dialog then closes, which also
     * runs onDismissed.
     */
    protected void onItemClicked(DialogTextItem item) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
            itemClickListener.onMenuItemSelected(item);
        }
        if (onBottomDialogListener != null && item instanceof PhotoSourceItem) {
            onBottomDialogListener.onItemClick((PhotoSourceItem) item);
        }
        if (onItemClickListener != null && item instanceof PhotoTypeItem) {
            onItemClickListener.onItemClick((PhotoTypeItem) item);
        }
        dismiss();
    }

    /**
     * onItemClickListener is not told of the cancel here, but it does get onDismiss once the
     * dismissal runs.
     */
    protected void onCancelClicked() {
        if (itemClickListener != null) {
            itemClickListener.onCancel();
        }
        if (onBottomDialogListener != null) {
            onBottomDialogListener.onCancel();
        }
        dismiss();
    }

    protected void onDismissed() {
        if (itemClickListener != null) {
            itemClickListener.onDialogDismissed();
        }
        if (onItemClickListener != null) {
            onItemClickListener.onDismiss();
        }
    }

    // Listeners

    public void setItemClick(ItemClickListener listener) {
        // setItemClick, setItemClickListener and the ItemClickListener form of
        // setOnItemClickListener all fill one field, so the last call wins. The
        // OnItemClickListener overload fills a different field.
        this.itemClickListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnBottomDialogListener(OnBottomDialogListener listener) {
        this.onBottomDialogListener = listener;
    }

    // Appearance and behaviour

    public void setShowTitle(boolean show) {
        this.showTitle = show;
        applyVisibility();
    }

    public void setTitleVisible(boolean show) {
        setShowTitle(show);
    }

    public void setShowCancel(boolean show) {
        this.showCancel = show;
        applyVisibility();
    }

    public void setCancelVisible(boolean show) {
        setShowCancel(show);
    }

    public void setCancelButtonVisible(boolean show) {
        setShowCancel(show);
    }

    /**
     * The default title's text (shown when the title is visible and no title view is supplied).
     */
    public void setTitleText(CharSequence title) {
        // Builds first so the default title row exists. If a subclass supplied its own title view,
        // there is no default row and the text is dropped. This build also fixes the title and
        // body, just as show would.
        if (!built) {
            build();
        }
        if (defaultTitleView != null) {
            defaultTitleView.setText(title);
        }
    }

    /**
     * This is read only in show, so a change takes effect at the next show.
     */
    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public void setAnimationEnabled(boolean enabled) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(enabled ? android.R.style.Animation_InputMethod : 0);
        }
    }

    public void setDimEnabled(boolean enabled) {
        Window window = getWindow();
        if (window != null) {
            if (enabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setBackCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    @Override
    public void show() {
        // On a finishing or destroyed activity, show returns without building or showing, and no
        // listener is called.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        if (!built) {
            build();
        }
        applyVisibility();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Zero decor padding with bottom gravity lets the panel reach the bottom and side
            // edges. The width follows fullWidth, and the height wraps the content.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = fullWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        super.show();
    }

    /**
     * Item and cancel taps; implementers override the methods they need.
     */
    public interface ItemClickListener {
        /**
         * Every method here has a default, so there is no abstract method and this listener must
         * be an object rather than a lambda.
         */
        default void onItemClick(DialogTextItem item) {
        }

        default void onMenuItemSelected(DialogTextItem item) {
        }

        default void onCancel() {
        }

        default void onDialogDismissed() {
        }
    }

    /**
     * Marks a subclass that builds its own title and content.
     */
    public interface Callback {
    }

    public interface OnBottomDialogListener {
        /**
         * Only PhotoSourceItem taps reach onItemClick, and cancel reaches onCancel; dismissal is
         * not reported here.
         */
        default void onItemClick(PhotoSourceItem item) {
        }

        default void onCancel() {
        }
    }

    public interface OnItemClickListener {
        /**
         * Only PhotoTypeItem taps reach onItemClick. onDismiss runs on every dismissal, including
         * a cancel.
         */
        default void onItemClick(PhotoTypeItem item) {
        }

        default void onDismiss() {
        }
    }
}
