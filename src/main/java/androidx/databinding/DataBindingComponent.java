package androidx.databinding;

/**
 * The component that the data binding compiler generates for the app. The app's layouts use no
 * instance binding adapters, so the component has no getters; the bindings only pass it along.
 */
public interface DataBindingComponent {
}
