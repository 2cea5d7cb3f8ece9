// Stand-in for CameraX's ProcessCameraProvider (CameraX is not served here): a device without
// cameras. getInstance returns the provider itself instead of a future.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraSelector;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    public static ProcessCameraProvider getInstance(Context context) {
        return INSTANCE;
    }

    public boolean hasCamera(CameraSelector cameraSelector) throws CameraInfoUnavailableException {
        return false;
    }

    public void unbindAll() {
    }
}
