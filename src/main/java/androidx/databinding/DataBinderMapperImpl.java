package androidx.databinding;

/**
 * What the data-binding compiler generates for the app: DataBindingUtil creates this and asks it
 * for the binding of a layout. It holds the mapper of each module with data-binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solretro.modulemeatprobe.DataBinderMapperImpl());
    }
}
