package androidx.databinding;

/**
 * The mapper the data-binding runtime creates by this name (DataBindingUtil): what the build
 * generates for the app, joining the app module's mapper. The app's mapper adds the adapters
 * library's mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ixravan.modius.DataBinderMapperImpl());
    }
}
