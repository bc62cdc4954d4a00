/*
 * Holds a scan screen: the root, the CameraX PreviewView that displays the camera feed, and a
 * ScannerOverlayView, each stored as passed.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torlanix.scan.ScannerOverlayView;

/**
 * A ConstraintLayout containing a camera PreviewView and a ScannerOverlayView.
 */
public final class ScannerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final ScannerOverlayView scannerOverlayView;

    /**
     * Nothing is looked up and no camera is started here; the fields only reference the given
     * views.
     */
    public ScannerBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull PreviewView previewView,
            @NonNull ScannerOverlayView scannerOverlayView) {
        this.rootLayout = rootLayout;
        this.previewView = previewView;
        this.scannerOverlayView = scannerOverlayView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
