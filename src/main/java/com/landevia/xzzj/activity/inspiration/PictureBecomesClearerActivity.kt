/*
 * Lets a logged-in VIP user pick one image, upload it, have the server return a clearer version at
 * scale 2, then show that result and save it to the gallery. A tap on btnSelect shows a consent
 * tip, checks login and VIP status, checks storage permission in albumImage and opens the picker.
 * The picker's result is handled by the launcher from register, which stores the chosen file in
 * temp and previews it. Tapping btnSave passes temp through uploadPic and then reqPicClear, which
 * displays and saves the returned image. register must run in initView before any launch, since
 * the launcher stays null until then.
 */
package com.landevia.xzzj.activity.inspiration

import android.Manifest
import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.entity.Media
import com.hjq.toast.ToastUtils
import com.landevia.xzzj.BaseVBActivity
import com.landevia.xzzj.network.bean.ChangeBaseRsp
import com.landevia.xzzj.upload.UploadCallback
import com.landevia.xzzj.upload.Uploader
import com.landevia.xzzj.http.NetworkHelper
import com.landevia.xzzj.databinding.ActivityPictureBecomesClearerBinding
import com.landevia.xzzj.db.UserManager
import com.landevia.xzzj.manager.VipManager
import com.landevia.xzzj.callback.CouponCallback
import com.landevia.xzzj.utils.FileUtil
import com.landevia.xzzj.utils.GlideUtils
import com.landevia.xzzj.utils.GsonUtils
import com.landevia.xzzj.utils.PermissionUtils
import com.landevia.xzzj.utils.Utils
import java.io.File
import java.util.ArrayList
import java.util.UUID

class PictureBecomesClearerActivity : BaseVBActivity<ActivityPictureBecomesClearerBinding>() {

    /**
     * Assigned only in register(); while null, the safe-call launch in albumImage does nothing.
     */
    private var mActivityAlbumPhotoMaterialLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Most recently picked image, written by the picker callback and read by the save button; it
     * stays null until the first successful pick.
     */
    private var temp: File? = null

    /**
     * Without permission, the two lists are paired by index (one rationale per permission) and
     * passed to the permission flow, and the method returns, so the user must tap again once
     * permission is granted.
     */
    private fun albumImage() {
        val hasStoragePermission = PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        if (!hasStoragePermission) {
            val msgs = ArrayList<String>().apply {
                add("存储权限用于选择图片素材")
            }
            val permissions = ArrayList<String>().apply {
                add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            }
            Utils.goPermission(this, msgs, permissions)
            return
        }
        val intent = Intent()
        intent.setClass(this, PickerActivity::class.java)
        intent.putExtra("select_mode", 100)
        // One selection at most, so the result callback only needs index 0.
        intent.putExtra("max_select_count", 1)// 最大图片选择数量
        mActivityAlbumPhotoMaterialLauncher?.launch(intent)
    }

    /**
     * Asks the server to process the uploaded image at scale 2. On code "0" the returned ossurl is
     * loaded into ivView and saved to the gallery behind a second loading dialog that closes in
     * the save callback; any other code shows the server's msg.
     */
    private fun reqPicClear(url: String?) {
        showLoading("制作中...")
        // A null or empty URL ends here with no request sent.
        if (url.isNullOrEmpty()) return
        val map = hashMapOf(
            "imageurl" to url,
            "scale" to "2"
        )
        NetworkHelper.request(this, "17107",map,object : CouponCallback {
            override fun onFailed(msg: String?) {
                dismissLoading()
                showToast(msg ?: "")
            }

            override fun onSuccess(data: String?) {
                dismissLoading()
                if (data.isNullOrEmpty()) return
                // runCatching turns unparseable JSON into null, so a bad body ends quietly after
                // the dialog has closed.
                val rsp: ChangeBaseRsp? = runCatching { GsonUtils.buildGson().fromJson(data, ChangeBaseRsp::class.java) }.getOrNull()
                if (rsp == null) return
                if (rsp.code == "0") {
                    // A missing ossurl becomes an empty string that both the loader and the saver
                    // receive.
                    val ossurl = rsp.data?.ossurl ?: ""
                    GlideUtils.loadImage(this@PictureBecomesClearerActivity, ossurl,binding.ivView)
                    showLoading("保存中...")
                    GlideUtils.saveImageToGallery(this@PictureBecomesClearerActivity,ossurl) {
                        dismissLoading()
                    }
                } else {
                    showToast(rsp.msg ?: "")
                }
            }
        })
    }

    /**
     * Uploads under a random UUID name with a "png" extension whatever the source format, then
     * hands the remote path to reqPicClear.
     */
    private fun uploadPic(temp: File?) {
        if (!FileUtil.isExist(temp?.path ?: "")) {
            showToast("图片加载失败,请重新选择")
            return
        }
        showLoading("照片制作中...")
        val uuid = UUID.randomUUID()
        Uploader.getInstance().uploadFile(temp?.path ?: "", "generate_video", uuid.toString(), "png", null,object :
            UploadCallback {
            override fun onProgress(progress: Float) {

            }

            override fun onUploadFinish(
                success: Boolean,
                localPath: String?,
                remotePath: String?,
            ) {
                // Closed before reqPicClear, which opens its own loading dialog.
                dismissLoading()
                if (!success) {
                    ToastUtils.show("上传失败，请重试")
                    return
                }
                reqPicClear(remotePath)
            }
        })
    }

    override fun initView() {
        showPopupAnchored(binding.topBar)
        setTitleText("图片清晰化")
        // Runs during initView so the launcher exists before any button can be tapped.
        register()
        // ivView and btnPick both route through btnSelect, so every way of picking goes through
        // the consent tip and the login and VIP checks.
        binding.ivView.setOnClickListener {
            binding.btnSelect.performClick()
        }
        binding.btnPick.setOnClickListener {
            binding.btnSelect.performClick()
        }
        binding.btnSelect.setOnClickListener {
            Utils.showTip(this, "如上传脸部照片，确保照片已获得本人授权同意！", "拒绝", "同意"
            ) { which: Int ->
                // 1: the user agreed
                if(which == 1){
                // Login is checked before VIP status; the picker opens only when both pass.
                if (UserManager.getInstance().isLoggedIn()) {
                    if(VipManager.getInstance().isVip()) {
                        albumImage()
                    }else{
                        showToast("该功能需先购买会员")
                        Utils.goVipCenter(this, 0)
                    }
                } else {
                    Utils.goLogin(this)
                }
                }
            }
        }
        // Nothing is uploaded at pick time; this tap starts the upload and clarify chain.
        binding.btnSave.setOnClickListener {
            if(temp == null){
                showToast("请先选择图片")
                return@setOnClickListener
            }
            uploadPic(temp)
        }
    }

    private fun register() {
        mActivityAlbumPhotoMaterialLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback {
                // result code the media picker returns after a selection
                if (it?.resultCode == 19901026) {
                    if (it.data != null) {
                        val data = it.data
                        // Reads the picker's list under "select_result"; an empty or missing list
                        // leaves the previous temp and preview unchanged.
                        val mPhotoList = data?.getParcelableArrayListExtra<Media>("select_result")
                        if (!mPhotoList.isNullOrEmpty()) {
                            temp = File(mPhotoList[0].path)
                            GlideUtils.loadImage(this, temp,binding.ivView)
                        }
                    }
                }
            })
    }
}
