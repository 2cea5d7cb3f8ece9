/*
 * A Hilt entry point installed in the singleton component. It lets code obtain the
 * ServiceStore.ServiceStoreInjector bindings from the application-wide component.
 */
package oreilly.queue.data.sources.remote.networking;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = ServiceStore.class
)
public interface HiltWrapper_ServiceStore_ServiceStoreInjector extends ServiceStore.ServiceStoreInjector {
}
