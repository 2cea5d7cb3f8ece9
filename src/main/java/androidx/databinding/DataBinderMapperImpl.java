/*
 * Adds the mapper registered under the chat SDK's UI package to the merged lookups, so that
 * package's layouts resolve through this class.
 */
package androidx.databinding;

/**
 * The app's mapper from layouts to their data bindings, normally written by the data binding
 * compiler; DataBindingUtil loads it by this name. The chat SDK's mapper is added by its package
 * (the runtime loads <package>.DataBinderMapperImpl when a layout is first looked up).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.salesforce.android.smi.ui");
    }
}
