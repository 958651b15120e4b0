// Stands in for the androidx data-binding runtime's app-level mapper (normally generated into the app by the
// data-binding compiler; androidx.databinding:databinding-runtime is not served by any registry here).
package androidx.databinding;

/**
 * The mapper DataBindingUtil uses: the app's own mapper plus, through its collectDependencies(),
 * the library mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dramevik.rider.DataBinderMapperImpl());
    }
}
