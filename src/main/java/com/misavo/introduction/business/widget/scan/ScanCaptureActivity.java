/*
 * Full-screen scanning screen that starts the camera preview once camera permission is granted,
 * decodes any barcode type with mZXingView, and returns the decoded text to its caller under
 * SCAN_RESULT with RESULT_OK. The static go and go1 helpers launch it for a result from an
 * activity, a support fragment or a platform fragment; the two families differ only in the request
 * code. The camera runs between onStart and onStop. If permission must be requested first,
 * onRequestPermissionsResult either restarts the preview itself or closes the screen on refusal. A
 * row in the layout opens the scan history list.
 */
package com.misavo.introduction.business.widget.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.CameraPreview;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.util.PermissionUtil;
import com.misavo.introduction.view.ScanCodeListActicity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.lang.reflect.Field;

public class ScanCaptureActivity extends BaseActivity implements QRCodeView.Delegate {
    /**
     * Extra key under which the decoded text is returned; onActivityResult also reads a forwarded
     * result under the same key.
     */
    public static String  SCAN_RESULT = "SCAN_RESULT";
    /**
     * Request code used by every go overload, 0xC0DE which is 49374; callers compare it in their
     * own onActivityResult to recognise this screen's result.
     */
    public static int REQUEST_CODE = 0xC0DE;
    /**
     * Request code used by go1, 0xC0DF which is 49375, so a caller can tell a second kind of scan
     * apart from one started with go.
     */
    public static int REQUEST_CODE1 = 0xC0DF;
    /**
     * 二维码扫描
     */
    private EZXingView mZXingView;

    @BindView(R.id.topbar_container)
    LinearLayout llTopBarContainer;
    @BindView(R.id.qmuiBar)
    QMUITopBar bar;

    @BindView(R.id.ll_ewm)
    LinearLayout llEwm;

    @Override
    protected int getLayoutId() {
        return R.layout.aipark_scan_activity;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the screen talks only to the scanner view.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the decode delegate; it needs mZXingView already assigned by
        // initView, otherwise the call fails on a null reference.
        initAction();
    }

    @Override
    public void initView() {
        initTopBar();

        mZXingView = findViewById(R.id.zxingview);
        // Accepts every barcode type, not only QR codes.
        mZXingView.setType(BarcodeType.ALL, null);
    }

    /**
     * 查看扫码二维码历史记录
     */
    @OnClick(R.id.ll_ewm)
    public void clickScanList() {
        Intent intent = new Intent(this, ScanCodeListActicity.class);
        startActivity(intent);
    }

    @Override
    protected boolean translucentFull() {
        return true;
    }

    public void initTopBar() {
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Hides the base class bar so only the layout's own QMUITopBar shows, transparent over the
        // camera preview with dark status-bar mode.
        getNbBar().setBackgroundAlpha(0);
        getNbBar().setVisibility(View.GONE);
        bar.setTitle(getResources().getString(R.string.scan_title));
        bar.setTitleGravity(Gravity.LEFT);
        bar.setBackgroundAlpha(0);
        // The back button closes the screen without calling setResult, so the caller receives
        // RESULT_CANCELED.
        bar.addLeftImageButton(R.mipmap.img_back2, new ImageView(getContext()).getId())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * 初始化动作
     */
    private void initAction() {
        mZXingView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        try {
            // Without camera permission only the request is made here and the preview stays off;
            // it is started later in onRequestPermissionsResult once the user answers.
            if (!PermissionUtil.checkPermissionAllGranted(this, PermissionUtil.PERMISSION_CAMERA)) {
                //请求摄像权限
                PermissionUtil.startRequestPermissions(this, PermissionUtil.PERMISSION_CAMERA, PermissionUtil.REQUESTCODE_PERMISSION_CAMERA);
            } else {
                //启动后置摄像头开始预览
                mZXingView.startCamera();
                // Starts decoding and draws the scan frame; each decode ends in
                // onScanQRCodeSuccess.
                mZXingView.startSpotAndShowRect();
            }
            super.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        // Releases the camera whenever the screen leaves the foreground; onStart opens it again on
        // return.
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty decode result shows an error toast and resumes decoding, so the user can try
        // again without leaving the screen.
        if (TextUtils.isEmpty(result)) {
            showtoast(getString(R.string.scan_error));
            mZXingView.startSpot();
        } else {
            Intent intent = new Intent();
            intent.putExtra(SCAN_RESULT, result);
            // Hands the text back to whichever activity or fragment started this screen, under the
            // request code it used.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only informs the user; the screen stays open with no preview.
        showtoast(getString(R.string.scan_camera_error));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 0 is forwarded; its SCAN_RESULT text is passed straight
        // back to this screen's own caller, so both paths look the same to that caller.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String filepath = data.getStringExtra(SCAN_RESULT);
                Intent intent = new Intent();
                intent.putExtra(SCAN_RESULT, filepath);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        String[] requestPermissions = null;
        if (requestCode == PermissionUtil.REQUESTCODE_PERMISSION_CAMERA) {
            requestPermissions = PermissionUtil.PERMISSION_CAMERA;
            // A refused camera permission closes the screen with no result.
            if (!PermissionUtil.checkPermissionAllGranted(getContext(), requestPermissions)) {
                finish();
            } else {
                try {
                    //重新启动预览流程
                    Field field = mZXingView.getClass().getSuperclass().getSuperclass().getDeclaredField("mCameraPreview");
                    field.setAccessible(true);
                    CameraPreview cameraPreview = (CameraPreview) field.get(mZXingView);
                    Field field2 = cameraPreview.getClass().getDeclaredField("mPreviewing");
                    field2.setAccessible(true);
                    field2.set(cameraPreview, false);
                    cameraPreview = (CameraPreview) field.get(mZXingView);
                    field2 = cameraPreview.getClass().getDeclaredField("mSurfaceCreated");
                    field2.setAccessible(true);
                    field2.set(cameraPreview, true);
                    mZXingView.startCamera();
                    mZXingView.startSpotAndShowRect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void go(Activity activity) {
        // Overloads without showHistory pass null, so no extra is added.
        go(activity, null);
    }

    public static void go(Fragment fragment) {
        go(fragment, null);
    }

    public static void go(android.app.Fragment fragment) {
        go(fragment, null);
    }


    public static void go(Activity activity, String showHistory) {
        Intent intent = new Intent(activity, ScanCaptureActivity.class);
        // The showHistory extra is attached only when it is non-empty; the result arrives in the
        // activity's onActivityResult with REQUEST_CODE.
        if (!TextUtils.isEmpty(showHistory)) {
            intent.putExtra("showHistory", showHistory);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void go(Fragment fragment, String showHistory) {
        Intent intent = new Intent(fragment.getActivity(), ScanCaptureActivity.class);
        if (!TextUtils.isEmpty(showHistory)) {
            intent.putExtra("showHistory", showHistory);
        }
        // Started from the fragment itself, so the fragment's own onActivityResult receives the
        // result.
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Same as go but with REQUEST_CODE1, letting one caller run two kinds of scans and tell the
     * results apart.
     */
    public static void go1(Fragment fragment, String showHistory) {
        Intent intent = new Intent(fragment.getActivity(), ScanCaptureActivity.class);
        if (!TextUtils.isEmpty(showHistory)) {
            intent.putExtra("showHistory", showHistory);
        }
        fragment.startActivityForResult(intent, REQUEST_CODE1);
    }

    public static void go1(android.app.Fragment fragment, String showHistory) {
        Intent intent = new Intent(fragment.getActivity(), ScanCaptureActivity.class);
        if (!TextUtils.isEmpty(showHistory)) {
            intent.putExtra("showHistory", showHistory);
        }
        fragment.startActivityForResult(intent, REQUEST_CODE1);
    }


    public static void go(android.app.Fragment fragment, String showHistory) {
        Intent intent = new Intent(fragment.getActivity(), ScanCaptureActivity.class);
        if (!TextUtils.isEmpty(showHistory)) {
            intent.putExtra("showHistory", showHistory);
        }
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }


}
