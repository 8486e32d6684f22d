package androidx.databinding;

/**
 * The app's data-binding component. Every binding adapter in the app is static, so it declares no
 * getters.
 */
public interface DataBindingComponent {
}
