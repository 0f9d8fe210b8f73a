// Stand-in for the app-level mapper the data binding compiler generates in androidx.databinding (the
// runtime is not served). It merges the app module's mapper, com.velvilin.jxbfield.DataBinderMapperImpl,
// with the mappers that one depends on. The app mapper is found by name so that this stand-in does not
// depend on app classes; when it is not in the build, no layout has a binding.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "com.velvilin.jxbfield.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ClassNotFoundException e) {
            // app module without data binding layouts
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + APP_MAPPER, e);
        }
    }
}
