package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads (generated code in a Gradle build). It holds
 * the adapters library's mapper and every module mapper of the app; the module mappers are named,
 * not referenced, so this compiles while a module is still out of the build, and each is loaded
 * the first time a lookup misses (a missing one is skipped). Each module mapper brings in its
 * dependencies' mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    addMapper("com.zenletia.galtabex");
    addMapper("com.galtabex.classroom");
    addMapper("com.galtabex.live");
  }
}
