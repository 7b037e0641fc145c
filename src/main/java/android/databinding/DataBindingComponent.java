package android.databinding;

/**
 * The component the data-binding compiler generates to hand instance binding adapters to the
 * bindings. Every adapter the bindings of this app call is static, so it declares no getter.
 */
public interface DataBindingComponent {
}
