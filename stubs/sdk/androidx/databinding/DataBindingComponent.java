// Stand-in for the androidx data binding runtime (not served): the component type handed to bindings.
// No binding adapters need one here.
package androidx.databinding;

public interface DataBindingComponent {
}
