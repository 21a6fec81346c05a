/*
 * Exposes the picture and delete button of a screenshot cell as public fields and offers static
 * inflate and bind entry points for that layout. Each entry point passes this layout's id to the
 * data binding library and casts the result to this type; the overloads without a component fetch
 * the default from DataBindingUtil and forward to the deprecated overload.
 */
package tv.telnevia.vs.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.telnevia.vs.R;

/**
 * Holds a screenshot cell: the picture and its delete button.
 */
public abstract class AdapterScreenshotBinding extends ViewDataBinding {
    public final android.widget.ImageView screenshotView;
    public final android.widget.ImageView btnDelete;
    protected AdapterScreenshotBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView screenshotView
        , android.widget.ImageView btnDelete
        ) {
        // Both views arrive already cast to ImageView; the local field count passes through
        // unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.screenshotView = screenshotView;
        this.btnDelete = btnDelete;
    }
    public static AdapterScreenshotBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterScreenshotBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // The parent and attach flag reach the inflater as given, so attaching adds the cell to
        // the parent at once.
        return (AdapterScreenshotBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_screenshot, root, attachToRoot, component);
    }
    public static AdapterScreenshotBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterScreenshotBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // No parent and no attaching: the cell's root layout parameters wait for the container
        // that adds it.
        return (AdapterScreenshotBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.adapter_screenshot, null, false, component);
    }
    public static AdapterScreenshotBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterScreenshotBinding bind(View view, Object component) {
        // Expects the root of a view inflated from this layout, since the lookup uses its id.
        return (AdapterScreenshotBinding)bind(component, view, R.layout.adapter_screenshot);
    }
}
