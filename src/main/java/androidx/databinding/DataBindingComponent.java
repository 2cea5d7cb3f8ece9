package androidx.databinding;

/**
 * The app's binding component, normally written by the data binding compiler. No binding adapter
 * of this app is an instance method, so it has no getters.
 */
public interface DataBindingComponent {
}
