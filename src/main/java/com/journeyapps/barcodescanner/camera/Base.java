package com.journeyapps.barcodescanner.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * A CameraSurface delegates the camera preview to a Android Camera, and allows manually setting SurfaceTexture or
 * SurfaceHolder.
 */
public class Base {
    // Exactly one of these fields is non-null.
    private SurfaceHolder PairMatcher;
    private SurfaceTexture ValueComparator;

    /**
     * Rejecting null keeps the exactly-one-target rule that systemId depends on.
     */
    public Base(SurfaceHolder surfaceHolder) {
        if(surfaceHolder == null) {
            throw new IllegalArgumentException("surfaceHolder may not be null");
        }
        this.PairMatcher = surfaceHolder;
    }

    /**
     * Null when this instance was built from a SurfaceHolder.
     */
    public SurfaceTexture ValueComparator() {
        return ValueComparator;
    }

    /**
     * A holder takes precedence; the constructors guarantee exactly one target is set, so the
     * texture branch never passes null.
     */
    public void systemId(Camera camera) throws IOException {
        if (PairMatcher != null) {
            camera.setPreviewDisplay(PairMatcher);
        } else {
            camera.setPreviewTexture(ValueComparator);
        }
    }

    public SurfaceHolder PairMatcher() {
        return PairMatcher;
    }

    public Base(SurfaceTexture surfaceTexture) {
        if(surfaceTexture == null) {
            throw new IllegalArgumentException("surfaceTexture may not be null");
        }
        this.ValueComparator = surfaceTexture;
    }
}
