// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode), not served by any registry: the scanner view that owns the camera.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Opens the back camera into its preview and, while spotting, hands each preview frame to
 * {@link #processData}; a decoded text goes to the delegate on the main thread. One frame is
 * decoded at a time; spotting stops after a success until startSpot is called again.
 */
public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback {
    private CameraPreview mCameraPreview;
    protected Camera mCamera;
    protected Delegate mDelegate;
    private boolean mSpotting;
    private boolean mShowRect;
    private volatile boolean mDecoding;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Paint mRectPaint = new Paint();

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCameraPreview = new CameraPreview(context);
        addView(mCameraPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRectPaint.setColor(Color.GREEN);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(4);
        setWillNotDraw(false);
    }

    public abstract void setType(BarcodeType barcodeType, Map<?, ?> hintMap);

    /** Decodes one NV21 frame; returns the text or null. Runs off the main thread. */
    protected abstract String processData(byte[] data, int width, int height);

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            mCamera = null;
        }
        if (mCamera == null) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        mCameraPreview.setCamera(mCamera);
        if (mSpotting) {
            mCamera.setPreviewCallback(this);
        }
    }

    public void stopCamera() {
        mSpotting = false;
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCameraPreview.stopCameraPreview();
            mCameraPreview.setCamera(null);
            mCamera.release();
            mCamera = null;
        }
    }

    public void startSpot() {
        mSpotting = true;
        startCamera();
        if (mCamera != null) {
            mCamera.setPreviewCallback(this);
        }
    }

    public void startSpotAndShowRect() {
        mShowRect = true;
        invalidate();
        startSpot();
    }

    public void stopSpot() {
        mSpotting = false;
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
        }
    }

    public void onDestroy() {
        stopCamera();
        mMainHandler.removeCallbacksAndMessages(null);
        mDelegate = null;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!mSpotting || mDecoding || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        mDecoding = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = processData(data, width, height);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDecoding = false;
                        if (text != null && mSpotting && mDelegate != null) {
                            stopSpot();
                            mDelegate.onScanQRCodeSuccess(text);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Only a plain green square, two thirds of the smaller side and centred, is drawn here;
        // the library draws its own scan box view instead.
        if (mShowRect) {
            int side = Math.min(getWidth(), getHeight()) * 2 / 3;
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, mRectPaint);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        /**
         * This stub never calls onCameraAmbientBrightnessChanged, while the library calls it when
         * the preview frames turn dark or bright again.
         */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
