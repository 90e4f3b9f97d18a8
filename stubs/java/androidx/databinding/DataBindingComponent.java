// Stand-in for the class the Android Gradle plugin generates for data binding (not in any AAR): the app has no instance binding adapters, so it declares no getters.
package androidx.databinding;

/** Supplies instance binding adapters to generated bindings; this app has none. */
public interface DataBindingComponent {
}
