package androidx.databinding;

/**
 * What the build generates for the app: the component that would hand out instances of
 * non-static binding adapters. The app's binding adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
