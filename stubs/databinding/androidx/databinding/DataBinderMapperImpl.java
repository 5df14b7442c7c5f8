// The app's merged mapper, which the data-binding compiler would generate in the app: it registers the
// data-binding modules' mappers (auth UI's, and view's), each when its package is part of the build.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.fenvozo.auth.ui");
        addMapper("com.fenvozo.view");
    }
}
