package tv.telnevia.vs.view.tag;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * Holds one tag's view in a TagFlexboxLayout and carries its checked state; the tag view is
 * shown selected while checked.
 */
public class TagView extends FrameLayout implements Checkable {

    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    public View getTagView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        View tag = getTagView();
        if (tag != null) {
            tag.setSelected(checked);
        }
        setSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
