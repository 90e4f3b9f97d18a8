// Stand-in for the class the Android Gradle plugin generates for data binding (not in any AAR); DataBindingUtil's static initialiser creates it.
package androidx.databinding;

/** The application-wide mapper: the app module's mapper and, through its dependencies, the libraries'. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.ixlevel.whochat.DataBinderMapperImpl());
    }
}
