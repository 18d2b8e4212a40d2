// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates for each app
// (no registry serves it): the app declares no binding adapters that need a component, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
