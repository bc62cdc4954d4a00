// Stands in for CameraX's camera preview view (androidx.camera.view.PreviewView), not served here.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty FrameLayout: unlike CameraX's PreviewView, which shows the camera's frames, it shows
 * nothing.
 */
public class PreviewView extends FrameLayout {
    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
