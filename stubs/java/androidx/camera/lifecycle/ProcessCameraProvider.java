// Stand-in for CameraX's ProcessCameraProvider (CameraX is not served here): a device without
// cameras. getInstance returns a future that already holds the provider.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraSelector;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public boolean hasCamera(CameraSelector cameraSelector) throws CameraInfoUnavailableException {
        return false;
    }

    /**
     * Does nothing here; CameraX's provider unbinds every use case it has bound.
     */
    public void unbindAll() {
    }
}
