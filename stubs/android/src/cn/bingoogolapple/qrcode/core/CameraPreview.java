// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode), not served by any registry: the camera's preview surface.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the frames of the camera it is given. The preview starts once both the surface exists
 * and a camera is set, and is not started twice.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera mCamera;
    private boolean mPreviewing;
    private boolean mSurfaceCreated;

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
        if (mCamera != null && mSurfaceCreated && !mPreviewing) {
            startCameraPreview();
        }
    }

    void startCameraPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            mPreviewing = true;
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            mPreviewing = false;
            e.printStackTrace();
        }
    }

    void stopCameraPreview() {
        if (mCamera != null && mPreviewing) {
            mPreviewing = false;
            mCamera.stopPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceCreated = true;
        setCamera(mCamera);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceCreated = false;
        stopCameraPreview();
    }
}
