/*
 * Runs a camera screen that either takes a photo or picks one image from the gallery, then hands
 * that file's path to CropActivity and finishes. onResume opens the camera and attaches a preview
 * and a focus overlay, while a Handler keeps re-focusing at a fixed point, taps re-focus where
 * touched, and a 3-second timeout resets a focus that never completes. A capture freezes the
 * preview and swaps the buttons into a confirm or cancel state. Confirming, like choosing from the
 * gallery, first checks a stored free-use count against a configured limit for non-VIP users, then
 * raises that count by one. onPause releases the camera so that onResume can reopen it.
 */
package com.landevia.xzzj.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.SimpleCallback;
import com.landevia.xzzj.camera.CameraPreview;
import com.landevia.xzzj.camera.ImageProcessor;
import com.landevia.xzzj.camera.OverCameraView;
import com.landevia.xzzj.dialog.CameraLimitDialog;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CameraActivity2 extends BaseActivity {

    Unbinder unbinder;
    @BindView(R.id.take_photo_button)
    ImageView mTakePhotoIv;
    @BindView(R.id.camera_preview_layout)
    FrameLayout mPreviewLayout;
    @BindView(R.id.light_button)
    ImageView mLightIv;
    @BindView(R.id.m_cancle_iv)
    ImageView mCancleIv;
    @BindView(R.id.album_button)
    ImageView mAlbumIv;
    @BindView(R.id.m_sure_iv)
    ImageView mSureIv;

    ArrayList<Media> selectedMedia;

    OverCameraView overCameraView;

    private Camera camera;
    private CameraPreview cameraPreview;
    private boolean isFlashOn;
    /**
     * Set when the shutter button is pressed and cleared by cancel; while set, focusAt starts no
     * new focus.
     */
    private boolean isCapturing;
    private boolean isFocusing;
    String selectedImagePath;
    /**
     * JPEG bytes from the last capture, held between onPictureTaken and either confirm, which
     * writes them to disk, or cancel, which drops them.
     */
    private byte[] capturedData;
    /**
     * The pending timeout from the latest focusAt call; the autofocus callback and onDestroy
     * remove it by this reference.
     */
    private Runnable focusTimeoutRunnable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView() {

    }


    /**
     * Request code 66 is the one onActivityResult matches. The picker is limited to a single item,
     * and the stored free count becomes limit + 1, so a count of 2 is saved as 3.
     */
    private void launchPicker(int limit) {
        Intent intent = new Intent();
        intent.setClass(CameraActivity2.this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 66);
        CommonSetting.instance().setCameraFreeNums(limit + 1);
    }

    /**
     * Each confirm overwrites the same Camera.jpg under the image path. The free count is raised
     * before the write, so it grows even if saving fails.
     */
    private void saveAndCrop(int limit) {
        String savePath = CommonConfig.getImagePath() + "Camera.jpg";
        CommonSetting.instance().setCameraFreeNums(limit + 1);
        File photoFile = new File(savePath);
        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(photoFile);
            fileOutputStream.write(capturedData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The decode, processing and crop launch run only when the stream was opened. An
            // IOException from close or saving sets result code 1 and keeps this screen open.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                    // The saved JPEG is decoded, passed through ImageProcessor with argument 0,
                    // and written back over the same path before CropActivity reads it.
                    Bitmap bitmap = ImageProcessor.processBitmap(0, BitmapFactory.decodeFile(savePath));
                    ImageProcessor.saveBitmap(bitmap, savePath);
                    // Puts the buttons back to their pre-capture state, the same as the cancel
                    // branch.
                    mLightIv.setVisibility(View.VISIBLE);
                    mCancleIv.setVisibility(View.GONE);
                    mAlbumIv.setVisibility(View.VISIBLE);
                    mSureIv.setVisibility(View.GONE);
                    mTakePhotoIv.setClickable(true);
                    Intent intent = new Intent();
                    intent.setClass(CameraActivity2.this, CropActivity.class);
                    intent.putExtra("imagePath", savePath);
                    startActivity(intent);
                    finish();
                } catch (IOException e) {
                    this.setResult(1);
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * The isFocusing flag keeps a second request from stacking on one in progress. It is set even
     * when the camera is null or a capture is pending, so in that case it stays set until the
     * timeout clears it after 3 seconds.
     */
    private void focusAt(float x, float y) {
        if (!isFocusing) {
            isFocusing = true;
            if (camera != null && !isCapturing) {

                overCameraView.startFocus(camera, autoFocusCallback, x, y, new SimpleCallback() {
                    @Override
                    public void onDone() {
                        isFocusing = false;
                        // Queues another fixed-point focus 500 ms after the overlay reports it is
                        // done, which keeps focusing in a loop while the screen is shown.
                        handler.sendEmptyMessageDelayed(100, 500);

                    }
                });
            }
            // A new timeout is posted on every accepted call, and the field keeps only the newest
            // one.
            focusTimeoutRunnable = () -> {
                onFocusTimeout();
            };
            handler.postDelayed(focusTimeoutRunnable, 3000);
        }
    }


    /**
     * A non-VIP user whose count is at or above the limit sees CameraLimitDialog first, and the
     * picker opens only when an item in it is clicked. With a limit of 3, a count of 3 shows the
     * dialog, while a count of 1 opens the picker at once and stores 2.
     */
    private void checkPickerLimit() {
        boolean isVip = ChargeManager.getInstance().isVip();
        int freeCount = CommonSetting.instance().getCameraFreeNums();
        int limit = ConfigManager.getInstance().getTakePictureFreeTime();
        if (!isVip && freeCount >= limit) {
            CameraLimitDialog dialog = new CameraLimitDialog(this);
            dialog.setListener(new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    //选择照片
                    launchPicker(freeCount);
                }
            });
            dialog.show();
        } else {
            launchPicker(freeCount);
        }
    }

    /**
     * This is the JPEG callback from takePicture. Stopping the preview freezes the view on the
     * shot while the user chooses confirm or cancel.
     */
    private void onPictureTaken(byte[] bitmaps, Camera camera) {
        mLightIv.setVisibility(View.GONE);
        mCancleIv.setVisibility(View.VISIBLE);
        mAlbumIv.setVisibility(View.GONE);
        mSureIv.setVisibility(View.VISIBLE);
        mTakePhotoIv.setClickable(false);
        capturedData = bitmaps;
        this.camera.stopPreview();
    }

    private void onFocusTimeout() {
        Toast.makeText(CameraActivity2.this, "自动聚焦超时,请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show();
        isFocusing = false;
        overCameraView.setFoucuing(false);
        overCameraView.resetFocus();
    }


    /**
     * Whatever the focus outcome, this clears the flag, resets the overlay, and removes the
     * pending timeout so it does not fire after a finished focus.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean b, Camera camera) {
            //聚焦回调，调整聚焦框即可
            isFocusing = false;
            overCameraView.setFoucuing(false);
            overCameraView.resetFocus();
            handler.removeCallbacks(focusTimeoutRunnable);
        }
    };

    /**
     * Any message on this handler, whatever its what value, runs a focus at the fixed point.
     * onResume and the overlay's done callback both post message 100.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //强制聚焦固定坐标
            focusAt(528, 1408);
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the picker started in launchPicker are handled. The first selected
        // item's path goes to CropActivity, and this screen finishes.
        if (requestCode == 66) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    selectedImagePath = selectedMedia.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(CameraActivity2.this, CropActivity.class);
                    intent.putExtra("imagePath", selectedImagePath);
                    startActivity(intent);
                    finish();
                }
            } else {
                ToastUtils.showToast(this, "视频文件出错，请重新选择文件！");
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.release();
        }
        // This runs after super.onDestroy. Clearing every pending message and runnable stops the
        // focus loop from touching views once the activity is gone.
        handler.removeCallbacks(focusTimeoutRunnable);
        handler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Camera id 0 is reopened on each resume, and new preview and overlay views are built each
        // time. This depends on onPause having removed the old views and released the camera.
        camera = Camera.open(0);
        cameraPreview = new CameraPreview(this, camera);
        overCameraView = new OverCameraView(this);
        mPreviewLayout.addView(cameraPreview);
        mPreviewLayout.addView(overCameraView);
        // The first fixed-point focus starts 1 second after resuming, and the handler loop
        // continues from there.
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the handler first stops the focus loop. Resetting isFocusing lets the next
        // resume start focusing again.
        handler.removeCallbacksAndMessages(null);
        isFocusing = false;
        mPreviewLayout.removeView(cameraPreview);
        mPreviewLayout.removeView(overCameraView);
        if (camera != null) {
            camera.release();
            // Nulling the field keeps onDestroy from releasing the same camera a second time.
            camera = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // Clearing the flag before calling focusAt lets a tap start a new focus even while one
            // is running.
            isFocusing = false;
            focusAt(x, y);

        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.album_button, R.id.take_photo_button, R.id.light_button, R.id.m_cancle_iv, R.id.m_sure_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.album_button://相册
                // Without MANAGE_EXTERNAL_STORAGE, Utils.goPermission receives a rationale list
                // and a permission list whose entries are matched by index.
                if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> textList = new ArrayList<>();
                    textList.add("存储权限用于获取图片以及存储照片，请同意授予权限!");
                    ArrayList<String> permissionList = new ArrayList<>();
                    permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(this, textList, permissionList);
                } else {
                    //选择照片
                    checkPickerLimit();
                }
                break;
            case R.id.take_photo_button://拍摄图片
                Utils.initSDCard();
                // isCapturing is set before the double-click guard, so a rejected fast second tap
                // still leaves it set.
                isCapturing = true;
                //防止连续点击
                if (Utils.isFastDoubleClick(1000)) {
                    return;
                }
                // Only the fourth argument, the JPEG callback, is given. The shutter, raw and
                // postview callbacks are null.
                this.camera.takePicture(null, null, null, (bytes, camera) -> onPictureTaken(bytes, camera));
                break;
            case R.id.light_button://闪光灯
                // The flag and icon toggle before the parameters are applied. If the camera
                // rejects the flash mode, a toast appears but both stay toggled.
                isFlashOn = !isFlashOn;
                mLightIv.setImageResource(isFlashOn ? R.drawable.bd_ocr_light_on : R.drawable.bd_ocr_light_off);
                try {
                    Camera.Parameters parameters = this.camera.getParameters();
                    // Torch mode keeps the light on continuously rather than firing only at
                    // capture.
                    parameters.setFlashMode(this.isFlashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    Toast.makeText(CameraActivity2.this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.m_cancle_iv:
                mLightIv.setVisibility(View.VISIBLE);
                mCancleIv.setVisibility(View.GONE);
                mAlbumIv.setVisibility(View.VISIBLE);
                mSureIv.setVisibility(View.GONE);
                mTakePhotoIv.setClickable(true);
                // Restarts the preview that onPictureTaken stopped and drops the held JPEG, so
                // that focusing and capture work again.
                camera.startPreview();
                capturedData = null;
                isCapturing = false;
                break;
            case R.id.m_sure_iv:
                boolean isVip = ChargeManager.getInstance().isVip();
                int freeCount = CommonSetting.instance().getCameraFreeNums();
                int limit = ConfigManager.getInstance().getTakePictureFreeTime();
                // Uses the same limit rule as checkPickerLimit, but over the dialog it leads to
                // saveAndCrop instead of the picker.
                if (!isVip && freeCount >= limit) {
                    CameraLimitDialog dialog = new CameraLimitDialog(this);
                    dialog.setListener(new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            saveAndCrop(freeCount);
                        }
                    });
                    dialog.show();
                } else {
                    saveAndCrop(freeCount);
                }

                break;
        }
    }
}
