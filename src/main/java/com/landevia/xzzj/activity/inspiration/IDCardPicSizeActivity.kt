/*
 * Lets a logged-in VIP user pick or shoot a photo, compress it off the main thread, upload it, and
 * then request a resized copy at a size chosen from a list. The resized image is previewed and
 * saved to the gallery. Control runs from the upload button through a consent dialog and login and
 * VIP checks to picture selection. Results come back in onActivityResult, then pass through
 * compression to uploadPic. A successful upload stores mUrl, which must be set before a size can
 * be selected or submitted; reqSubmit then sends mUrl with the selected size's reqSize.
 */
package com.landevia.xzzj.activity.inspiration

import android.content.Intent
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope

import com.dmcbig.mediapicker.entity.Media
import com.hjq.toast.ToastUtils
import com.landevia.xzzj.BaseVBActivity
import com.landevia.xzzj.network.bean.ChangeBaseRsp
import com.landevia.xzzj.upload.UploadCallback
import com.landevia.xzzj.upload.Uploader
import com.landevia.xzzj.databinding.ActivityIdCardPicSizeBinding
import com.landevia.xzzj.manager.ModelTypeRepository
import com.landevia.xzzj.manager.VipManager
import com.landevia.xzzj.adapter.ChangeSizeAdapter
import com.landevia.xzzj.db.UserManager
import com.landevia.xzzj.http.callback.ResponseCallback
import com.landevia.xzzj.utils.FileUtil
import com.landevia.xzzj.utils.GlideUtils
import com.landevia.xzzj.utils.GsonUtils
import com.landevia.xzzj.utils.PicCompressAndSaveToCache
import com.landevia.xzzj.utils.PictureSelectorUtils
import com.landevia.xzzj.utils.Utils

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IDCardPicSizeActivity : BaseVBActivity<ActivityIdCardPicSizeBinding>() {

    /**
     * The submit button treats selectedPosition below zero as no size chosen.
     */
    private val mChangeSizeAdapter : ChangeSizeAdapter by lazy { ChangeSizeAdapter() }
    private var mActivityAlbumPhotoMaterialLauncher: ActivityResultLauncher<Intent?>? = null
    /**
     * Remote URL of the last successful upload; it stays empty until then and blocks size
     * selection and submission.
     */
    private var mUrl = ""
    /**
     * URL returned by the crop request; it is empty when initView runs, so the upload placeholder
     * is shown first.
     */
    private var mResizePicUrl = ""

    private fun choosePicture()
    {
        Utils.choiceUpload(this, true)
    }

    /**
     * When hide is true, the upload placeholder shows and the image view is hidden; false does the
     * reverse. INVISIBLE keeps both views' layout space.
     */
    private fun setPreView(hide : Boolean = false)
    {
        if (hide)
        {
            binding.layoutUpload.visibility = View.VISIBLE
            binding.ivPicView.visibility = View.INVISIBLE
        }
        else
        {
            binding.layoutUpload.visibility = View.INVISIBLE
            binding.ivPicView.visibility = View.VISIBLE
        }
    }

    /**
     * Dismisses any loading dialog and shows a toast if the file is missing, so callers that
     * showed "图片处理中" are not left blocked. The upload is stored under a random UUID name with a
     * png type.
     */
    private fun uploadPic(temp : File?) {
        val picture = temp?.path

        if (!FileUtil.isExist(picture.orEmpty())) {
            dismissLoading()
            showToast("图片加载失败,请重新选择")
            return
        }

        showLoading("照片上传中...")
        val uuid: UUID = UUID.randomUUID()
        Uploader.getInstance()
            .uploadFile(picture.orEmpty(), "generate_video", uuid.toString(), "png", null, object:
                UploadCallback {

                override fun onProgress(progress: Float) {

                }

                // Loading is dismissed before the success check so that both outcomes clear it. On
                // failure mUrl keeps its previous value, so an earlier upload stays usable.
                override fun onUploadFinish(isSuccess: Boolean, message: String?, url: String?) {
                    dismissLoading()
                    if (!isSuccess) {
                        ToastUtils.show("上传失败，请重试")
                        return
                    }

                    binding.btnAlbum.visibility = View.VISIBLE
                    showToast("照片上传成功")
                    // A null URL becomes empty, which leaves the size list and submit button
                    // blocked as if nothing were uploaded.
                    mUrl = url ?: ""
                    setPreView(false)

                    GlideUtils.loadImage(this@IDCardPicSizeActivity,mUrl, binding.ivPicView)
                }
            })
    }

    /**
     * Posts imageurl and photosize. The second argument joins them with an underscore, so url "u"
     * and size "s" give "u_s".
     */
    private fun reqSubmit(url : String?, photosize : String?)
    {
        showLoading("照片制作中...")
        val params = HashMap<String, String?>()
        params["imageurl"] = url.orEmpty()
        params["photosize"] = photosize

        ModelTypeRepository.getInstance().requestCrop(this, "${url}_$photosize", params, object : ResponseCallback<String>() {
            override fun onSuccess(t: String?) {
                dismissLoading()
                // runCatching turns malformed JSON into null instead of throwing. In that case
                // only the loading dialog is closed and no message is shown.
                val data = runCatching { GsonUtils.buildGson().fromJson(t, ChangeBaseRsp::class.java) }.getOrNull()
                if (data != null)
                {
                    // Only code "0" counts as success; any other code shows the server's msg.
                    if (data.code == "0")
                    {
                        mResizePicUrl = data.data?.faceurl ?: ""

                        GlideUtils.loadImage(this@IDCardPicSizeActivity, mResizePicUrl, binding.ivPicView)

                        // A second loading dialog covers the gallery save and is closed from the
                        // save callback.
                        showLoading("保存中...")
                        GlideUtils.saveImageToGallery(this@IDCardPicSizeActivity, mResizePicUrl) {
                            dismissLoading()
                        }
                    }
                    else
                    {
                        showToast(data.msg ?: "")
                    }
                }
            }

            override fun onError(msg: String?) {
                dismissLoading()
                showToast(msg ?: "")
            }
        })
    }

    override fun initView() {
        setTitleText("图片尺寸裁剪")
        showPopupAnchored(binding.tvTip)

        setPreView(mResizePicUrl.isEmpty())

        val typeList = ModelTypeRepository.getInstance().getSizeList()
        binding.rvSize.adapter = mChangeSizeAdapter
        mChangeSizeAdapter.setData(typeList)

        // Taps before an upload only show a toast. After an upload, notifyDataSetChanged redraws
        // every row so the previous highlight is cleared.
        mChangeSizeAdapter.setOnItemClickListener { adapter, view, position ->

            if (mUrl.isEmpty())
            {
                showToast("请先上传照片")
            }
            else
            {
                mChangeSizeAdapter.selectedPosition = position
                mChangeSizeAdapter.notifyDataSetChanged()
            }

        }

        binding.btnUpload.setOnClickListener {

            // Only callback type 1 continues. Login is checked before VIP status, so a logged-out
            // user goes to login and never reaches the VIP prompt.
            Utils.showTip(this,
                "请上传脸部清晰照片，并确保照片已获得本人授权同意！",
                "拒绝", "同意") { type ->
                    if (type == 1) {
                        if (UserManager.getInstance().isLogin()) {
                            if (VipManager.getInstance().isVip()) {
                                choosePicture()
                            } else {
                                showToast("该功能需先购买会员")
                                Utils.goVipCenter(this@IDCardPicSizeActivity, 0)
                            }
                        } else {
                            Utils.goLogin(this@IDCardPicSizeActivity)
                        }
                    }
                }
        }

        binding.btnAlbum.setOnClickListener {
            // Reuses the upload button's whole path, including consent and account checks.
            binding.btnUpload.performClick()
        }

        binding.btnSubmit.setOnClickListener {
            if (mUrl.isEmpty())
            {
                showToast("请先上传照片")
            }
            else if (mChangeSizeAdapter.selectedPosition < 0)
            {
                showToast("请选择裁剪尺寸")
            }
            else
            {
                // Sends the reqSize of the item at the selected position.
                reqSubmit(mUrl, mChangeSizeAdapter.getItem(mChangeSizeAdapter.selectedPosition).reqSize)
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A null Intent is ignored for both request codes.
        if (data != null) {
            when (requestCode) {
                // For 900, the Media list is read under "select_result". A missing or empty list
                // returns early, and only the first item is used.
                900 -> run {
                    val result: ArrayList<Media> =
                        data.getParcelableArrayListExtra("select_result")?:return
                    if (result.isEmpty())
                        return

                    val temp = File(result[0].path)

                    showLoading("图片处理中...")
                    // Compression runs on the IO dispatcher, and the upload is started back on
                    // Main because it touches views. If compression returns null, the uncompressed
                    // file is uploaded instead.
                    lifecycleScope.launch(Dispatchers.IO)
                    {
                        //压缩均封装到子线程中执行
                        val resultFile: File? = PicCompressAndSaveToCache.compressAndSaveToCache(
                            this@IDCardPicSizeActivity, temp.absolutePath
                        )

                        withContext(Dispatchers.Main)
                        {
                            showLoading("图片处理中...")
                            if (resultFile != null) {
                                uploadPic(resultFile)
                            } else {
                                uploadPic(temp)
                            }
                        }
                    }
                }

                10001 ->
                {
                    // Gets the captured file from the result Intent. A null file ends handling
                    // silently with no loading dialog shown.
                    val temp = PictureSelectorUtils.getCameraIntent(this, data)
                    if (temp != null) {

                        showLoading("图片处理中...")
                        lifecycleScope.launch(Dispatchers.IO)
                        {
                            //压缩均封装到子线程中执行
                            val resultFile: File? = PicCompressAndSaveToCache.compressAndSaveToCache(this@IDCardPicSizeActivity, temp.absolutePath)

                            // Same fallback as the album path: the compressed file is preferred,
                            // and the camera file is used when compression yields null.
                            withContext(Dispatchers.Main)
                            {
                                showLoading("图片处理中...")
                                if (resultFile != null )
                                {
                                    uploadPic(resultFile)
                                }
                                else
                                {
                                    uploadPic(temp)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
