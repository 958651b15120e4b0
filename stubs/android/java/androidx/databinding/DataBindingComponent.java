// Stands in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which no registry here serves.
package androidx.databinding;

/**
 * Holder for instance binding adapters. This app has none, so it declares no getters; the bindings
 * only pass it along.
 */
public interface DataBindingComponent {
}
