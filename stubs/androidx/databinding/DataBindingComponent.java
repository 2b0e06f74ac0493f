// The interface that the data-binding compiler writes for each app (in no androidx release), as it writes it for an
// app with no binding adapters: empty. hu/ng/koponyeg/DataBinderMapperImpl names it.
package androidx.databinding;

public interface DataBindingComponent {
}
