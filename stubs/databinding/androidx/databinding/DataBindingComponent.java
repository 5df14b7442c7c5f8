// Stand-in for the data-binding compiler's generated DataBindingComponent: the project has no instance
// binding adapters, so it holds nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
