package androidx.databinding;

/**
 * What the data-binding compiler generates for an app whose layouts use no binding adapters that
 * need an instance: an empty component.
 */
public interface DataBindingComponent {
}
