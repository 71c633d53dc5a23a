/*
 * Loads a photo whose path comes from the launching intent, lets the user adjust the detected crop
 * corners, rotate or reset the image, and on confirmation reads the text in the cropped part. The
 * image is decoded at reduced size, and SmartCropper proposes four corner points that the
 * CropImageView shows and the user can move. Confirming writes the crop as a JPEG to
 * CommonConfig.getCropPath() and then runs TextRecognizer on that same file in the background. The
 * recognized lines are joined, stored in SPUtils, announced with an RxBus "refresh" event and the
 * screen closes. The fields bitmap and cropPoints are replaced by each load and each rotation.
 */
package com.landevia.xzzj.activity.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hwangjr.rxbus.RxBus;
import com.my.ocr.ui.camera.ThreadUtils;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.camera.TextRecognizer;
import com.landevia.xzzj.camera.TextRecognizer.RecognizeCallback;
import com.landevia.xzzj.dialog.LoadingDialog;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.jessyan.autosize.internal.CancelAdapt;
import me.pqpo.smartcropperlib.SmartCropper;
import me.pqpo.smartcropperlib.view.CropImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CropActivity extends BaseActivity implements CancelAdapt {

    /**
     * Unbound in onDestroy only when it is non-null.
     */
    Unbinder unbinder;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_crop_iv)
    CropImageView mCropIv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    String imagePath;
    Bitmap bitmap;
    LoadingDialog loadingDialog;
    Point[] cropPoints;
    /**
     * Rebuilt from scratch on each successful result, so an earlier attempt leaves no lines
     * behind.
     */
    String recognizedText = "";
    /**
     * Public so that whoever handles the refresh event can read the stored text back under the
     * same key.
     */
    public static final String CROP_TXT_KEY = "crop_txt";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop;
    }

    /**
     * 识别图像
     */
    private void recognizeText() {
        // Starts nothing once the activity is closing, so no dialog is shown on a window that is
        // going away.
        if (!isFinishing()) {
            loadingDialog.showDialog();
            // Reads the file at CommonConfig.getCropPath(), so the cropped image must be saved
            // there first, as the confirm branch does.
            ThreadUtils.runInBackground(() -> TextRecognizer.recognize(CropActivity.this
                    , CommonConfig.getCropPath(), new RecognizeCallback() {
                        @Override
                        public void onResult(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // A failed recognition answers {"error_code","error_msg"}: its
                                // message is shown and the screen stays for another try.
                                if (jsonObject.has("error_msg")) {
                                    loadingDialog.dismissIfShowing();
                                    ToastUtils.show(CropActivity.this, jsonObject.getString("error_msg"));
                                    return;
                                }
                                // getJSONArray throws when "words_result" is absent; the catch
                                // below then only hides the dialog.
                                JSONArray wordsResultJsonArray = jsonObject.getJSONArray("words_result");
                                recognizedText = "";
                                // Joins the words with newlines and no leading one: items "A" and
                                // "B" give "A\nB".
                                for (int i = 0; i < wordsResultJsonArray.length(); i++) {
                                    JSONObject itemObject = wordsResultJsonArray.getJSONObject(i);
                                    if (StringUtil.isEmpty(recognizedText)) {
                                        recognizedText += (itemObject.getString("words"));
                                    } else {
                                        recognizedText += ("\n" + itemObject.getString("words"));
                                    }
                                }
                                loadingDialog.dismissIfShowing();
                                // The text is stored before refresh is posted, so a listener
                                // reading it at once sees the new value.
                                SPUtils.put(CROP_TXT_KEY, recognizedText);
                                RxBus.get().post("refresh", new PlayerData("camera_sysc"));

                                finish();
                            } catch (JSONException e) {
                                // A reply that is not valid JSON hides the dialog and leaves the
                                // screen open with no message shown.
                                loadingDialog.dismissIfShowing();
                                e.printStackTrace();
                            }
                        }
                    }));
        }
    }


    /**
     * 保存图片
     *
     * @param bitmap 位图
     * @param file   文件
     */
    private void saveBitmap(Bitmap bitmap, File file) {
        try {
            // Overwrites any existing file at this path; 100 is the highest JPEG quality. An
            // IOException is only printed, and the caller goes on to recognition anyway.
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算采样大小
     *
     * @param options 选项
     * @return 采样大小
     */
    private int calculateSampleSize(BitmapFactory.Options options) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // Divides the longer side by 1000 and truncates, e.g. 4000x3000 gives 4 and a 1000x750
        // bitmap, while 1999 wide gives 1 and full size. BitmapFactory rounds sizes that are not a
        // power of two down, so 3 acts as 2.
        if (height > 1000 || width > 1000) {
            if (height > width) {
                inSampleSize = height / 1000;
            } else {
                inSampleSize = width / 1000;
            }
        }
        if (inSampleSize < 1) {
            inSampleSize = 1;
        }
        return inSampleSize;
    }

    private void loadImageAndDetectEdges() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This decode reads only the dimensions into options and allocates no pixels, so the
        // sample size is known before the full image is loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateSampleSize(options);
        this.bitmap = BitmapFactory.decodeFile(imagePath, options);
        // Corners are detected on the downsampled bitmap, so they are in its coordinates and match
        // the image handed to the view.
        this.cropPoints = SmartCropper.scan(bitmap);
        mCropIv.setCropPoints(cropPoints);
        mCropIv.setImageToCrop(bitmap);
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);


        imagePath = getIntent().getStringExtra("imagePath");
        mTitleTv.setText("图片裁剪");
        loadImageAndDetectEdges();
        // Created after the first load; recognizeText can only be reached through a confirm click,
        // which happens after initView.
        loadingDialog = new LoadingDialog(this, "正在识别...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (loadingDialog != null) {
            // Hides the dialog so that it does not outlive the destroyed window.
            loadingDialog.dismissIfShowing();
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_left_rotate_ll, R.id.m_right_rotate_ll, R.id.m_reset_ll, R.id.m_confirm_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_confirm_iv:
                // crop returns null when it cannot crop with the current points; the user is told
                // and nothing is saved.
                Bitmap newBitmap = mCropIv.crop();
                if (newBitmap != null) {
                    File result = new File(CommonConfig.getCropPath());
                    saveBitmap(newBitmap, result);
                    recognizeText();
                } else {
                    ToastUtils.show(this, "裁切失败");
                }
                break;
            case R.id.m_reset_ll:
                // Decodes the file again, which undoes any rotation and any corner edits.
                loadImageAndDetectEdges();
                break;
            case R.id.m_left_rotate_ll:
                rotateBitmap(-90);
                // Corners are scanned again because the old points belong to the image before
                // rotation.
                cropPoints = SmartCropper.scan(bitmap);
                mCropIv.setCropPoints(cropPoints);
                mCropIv.setImageToCrop(bitmap);
                break;
            case R.id.m_right_rotate_ll:
                rotateBitmap(90);
                cropPoints = SmartCropper.scan(bitmap);
                mCropIv.setCropPoints(cropPoints);
                mCropIv.setImageToCrop(bitmap);
                break;
        }
    }

    /**
     * 旋转位图
     * @param degrees 度数
     */
    public void rotateBitmap(int degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        // Example for a 400x300 bitmap turned 90 degrees: its centre (200,150) goes to the origin,
        // the rotation gives x from -150 to 150 and y from -200 to 200, and translating by
        // (150,200), with the halves swapped, fills a 300x400 bitmap exactly.
        int translateX = bitmap.getWidth() / 2;
        int translateY = bitmap.getHeight() / 2;
        matrix.postTranslate(-translateX, -translateY);
        matrix.postRotate(degrees);
        matrix.postTranslate(translateY, translateX);
        Canvas canvas;
        // Width and height are swapped because the image is turned a quarter; RGB_565 stores two
        // bytes per pixel and has no alpha.
        Bitmap emptyBitmap = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.RGB_565);
        canvas = new Canvas(emptyBitmap);
        canvas.drawBitmap(bitmap, matrix, null);
        // The old pixels are freed once they have been drawn into the new bitmap; the callers then
        // give the new one to mCropIv.
        bitmap.recycle();
        bitmap = emptyBitmap;
    }

}
