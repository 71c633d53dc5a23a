/*
 * Lets the user pick a portrait from the camera or album, compresses it, uploads it, asks the
 * server to cut out the figure ("17101"), and previews it over a chosen background colour. It then
 * asks the server to add that colour ("17102") and saves the result to the gallery. mUrl is the
 * shared state: it starts from the ADD_BG_URL extra and is replaced by each cutout URL. The colour
 * taps, the generate button and setPreView all check it. Control runs from onActivityResult
 * through compression on an IO coroutine, then uploadPic on Main, then reqCutFigure; generating
 * runs reqAddBg and then saves the image.
 */
package com.landevia.xzzj.activity.inspiration

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.dmcbig.mediapicker.entity.Media
import com.hjq.toast.ToastUtils
import com.landevia.xzzj.BaseVBActivity
import com.landevia.xzzj.adapter.ChangeBaseColorAdapter
import com.landevia.xzzj.callback.CouponCallback
import com.landevia.xzzj.databinding.ActivityIdCardPicBaseColorBinding
import com.landevia.xzzj.db.UserManager
import com.landevia.xzzj.network.bean.ChangeBaseRsp
import com.landevia.xzzj.network.bean.ColorItem
import com.landevia.xzzj.http.NetworkHelper
import com.landevia.xzzj.upload.UploadCallback
import com.landevia.xzzj.upload.Uploader
import com.landevia.xzzj.utils.FileUtil
import com.landevia.xzzj.utils.GlideUtils
import com.landevia.xzzj.utils.GsonUtils
import com.landevia.xzzj.utils.PicCompressAndSaveToCache
import com.landevia.xzzj.utils.PictureSelectorUtils
import com.landevia.xzzj.utils.Utils
import com.landevia.xzzj.manager.VipManager
import java.io.File
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IDCardPicBaseColorActivity: BaseVBActivity<ActivityIdCardPicBaseColorBinding>() {

    private var mActivityAlbumPhotoMaterialLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * An empty string means no photo is available yet; setPreView, the colour-click guard and the
     * generate guard all test for that.
     */
    private var mUrl = ""
    private val mChangeBaseColorAdapter by lazy{
        ChangeBaseColorAdapter()
    }

    /**
     * Order matters: index 0 (white) is selected by default in initView and again after every
     * successful cutout.
     */
    private val colorList: List<ColorItem> = listOf(
        ColorItem("白色", "255,255,255", Color.rgb(255, 255, 255)),
        ColorItem("浅蓝", "192,207,255", Color.rgb(192, 207, 255)),
        ColorItem("蓝", "34,135,244", Color.rgb(34, 135, 244)),
        ColorItem("深蓝", "56,85,192", Color.rgb(56, 85, 192)),
        ColorItem("红", "255,0,0", Color.rgb(255, 0, 0)),
        ColorItem("深红", "150,0,19", Color.rgb(150, 0, 19)),
    )

    /**
     * The preview is a local composite: the photo is drawn in ivPicView above ivBgColor filled
     * with the colour, so no server call is made per colour. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse.
     */
    private fun setImageViewData(color : String) {
        GlideUtils.loadImage(this, mUrl,binding.ivPicView)
        binding.ivBgColor.setImageDrawable(ColorDrawable(Color.parseColor(color)))
    }

    /**
     * 图片抠图
     * */
    private fun reqCutFigure(url:String?){
        showLoading("照片制作中...")
        if(!url.isNullOrEmpty()){
            val hashMap = HashMap<String, Any>()
            hashMap["imageurl"] = url
            NetworkHelper.post(this, "17101",hashMap,object : CouponCallback {
                override fun onFailed(msg: String?) {
                    dismissLoading()
                    // Only failures whose text contains the server's face-not-found message get
                    // the shorter toast; any other message is shown as-is, and a null message
                    // becomes an empty toast.
                    if ((msg ?: "").contains("图像中没找到人脸")) {
                        showToast("未检测到人脸")
                        return
                    }
                    showToast(msg ?: "")
                }
                override fun onSuccess(data: String?) {
                    dismissLoading()
                    if(data.isNullOrEmpty()) return
                    // Malformed JSON is turned into null by runCatching and is dropped silently,
                    // the same as empty data.
                    val rsp = runCatching { GsonUtils.buildGson().fromJson(data, ChangeBaseRsp::class.java) }.getOrNull()
                    if(rsp == null) return
                    if(rsp.code == "0"){
                        // The album button is revealed only when the screen title is exactly this
                        // string.
                        if(title == "证件照换底色"){
                            binding.btnAlbum.visibility = View.VISIBLE
                        }
                        // The cutout URL replaces mUrl, so later previews and the generate request
                        // use the cutout. A null ossurl empties mUrl, and setPreView then shows
                        // the hint again.
                        mUrl = rsp.data?.ossurl ?: ""
                        setPreView()
                        // The selection is reset to the first colour so the preview and adapter
                        // agree after a new photo.
                        mChangeBaseColorAdapter.select(0)
                        mChangeBaseColorAdapter.notifyDataSetChanged()
                        setImageViewData(mChangeBaseColorAdapter.getItem(0).rgb.toHex())
                    }else{
                        showToast(rsp.msg ?: "")
                    }
                }
            })
        }
    }

    /**
     * Switches between the hint text and the two stacked images. The images are set INVISIBLE
     * rather than GONE, so the layout keeps their space.
     */
    private fun setPreView(){
        if(mUrl.isEmpty()) {
            binding.tvHint.visibility = View.VISIBLE
            binding.ivPicView.visibility = View.INVISIBLE
            binding.ivBgColor.visibility = View.INVISIBLE
        } else{
            binding.tvHint.visibility = View.INVISIBLE
            binding.ivPicView.visibility = View.VISIBLE
            binding.ivBgColor.visibility = View.VISIBLE
        }
    }

    private fun albumImage(){
        Utils.choiceUpload(this,true)
    }

    /**
     * 给图片添加底色
     * */
    private fun reqAddBg(url: String?,bgcolor : String = "#FFFFFF"){
        showLoading("照片制作中...")
        if(!url.isNullOrEmpty()){
            val hashMap = HashMap<String,Any>()
            hashMap["imageurl"] = url
            hashMap["bgcolor"] = bgcolor
            // The colour string is sent as "bgcolor". When the caller gives none, "#FFFFFF" is
            // used.
            NetworkHelper.post(this, "17102",hashMap,object : CouponCallback {
                override fun onFailed(msg: String?) {
                    dismissLoading()
                    showToast(msg ?: "")
                }
                override fun onSuccess(data: String?) {
                    dismissLoading()
                    // No empty check is made here; null or unparsable data still ends in a null
                    // rsp and an early return.
                    val rsp = runCatching { GsonUtils.buildGson().fromJson(data, ChangeBaseRsp::class.java) }.getOrNull()
                    if(rsp == null) return
                    if(rsp.code == "0"){
                        val ossurl = rsp.data?.ossurl ?: ""
                        // The loading text is swapped to a saving message and is dismissed only in
                        // the saveImageToGallery callback.
                        showLoading("保存中...")

                        GlideUtils.saveImageToGallery(this@IDCardPicBaseColorActivity,ossurl){
                            dismissLoading()
                        }
                    }else{
                        showToast(rsp.msg ?: "")
                    }
                }
            })
        }
    }

    /**
     * 上传图片
     * */
    private fun uploadPic(temp: File?) {
        // A null file or empty path is normalised to "" so FileUtil.isExist always receives a
        // non-null string, and the missing-file toast covers both cases.
        var path = temp?.path
        if(path.isNullOrEmpty()) path = ""
        if (!FileUtil.isExist(path)) {
            dismissLoading()
            showToast("图片加载失败,请重新选择")
            return
        }
        showLoading("照片制作中...")
        // A fresh random UUID is passed per upload, so repeated uploads of the same file get
        // different identifiers.
        val uuid = UUID.randomUUID()
        val mUploader = Uploader.getInstance()
        mUploader.upload(path, "generate_video", uuid.toString(), "png", null, object : UploadCallback {
                override fun onUploadFinish(success: Boolean, errorMsg: String?, fileUrl: String?) {
                    // Loading is dismissed here and shown again by reqCutFigure, so the spinner
                    // briefly disappears between upload and cutout.
                    dismissLoading()
                    if (!success) {
                        ToastUtils.show("上传失败，请重试")
                        return
                    }
                    // fileUrl may be null; reqCutFigure then skips the request.
                    reqCutFigure(fileUrl)
                }

                override fun onProgress(progress: Float) {}
            })
    }

    override fun initView() {
        showPopupAnchored(binding.viewAnchor)

        // A caller may pass an existing image URL; without the extra, mUrl stays empty and the
        // hint is shown.
        mUrl = intent?.getStringExtra(ADD_BG_URL) ?: ""
        setTitleText(intent?.getStringExtra(TITLE))

        setPreView()

        binding.rvColors.adapter = mChangeBaseColorAdapter
        mChangeBaseColorAdapter.setColors(colorList)
        mChangeBaseColorAdapter.select(0)
        // selectedPosition already points at index 0 here, so the preview starts with white.
        setImageViewData(mChangeBaseColorAdapter.getItem(mChangeBaseColorAdapter.selectedPosition).rgb.toHex())
        mChangeBaseColorAdapter.setOnItemClickListener { adapter, view, position ->
            if(mUrl.isEmpty()){
                showToast("请先上传你的照片")
                return@setOnItemClickListener
            }
            mChangeBaseColorAdapter.select(position)
            setImageViewData(mChangeBaseColorAdapter.getItem(position).rgb.toHex())
            mChangeBaseColorAdapter.notifyDataSetChanged()
        }

        binding.btnTip.setOnClickListener {
            Utils.showTip(this@IDCardPicBaseColorActivity,"请上传脸部清晰照片，并确保照片已获得本人授权同意！","拒绝","同意"){
                // Only the callback value 1 continues. Login is checked before VIP, so a
                // logged-out user goes to login and never reaches the VIP prompt.
                if (it == 1) {
                    if(UserManager.getInstance().isLogin()){
                        if(VipManager.getInstance().isVip()){
                            albumImage()
                        }else{
                            showToast("该功能需先购买会员")
                            Utils.goVipCenter(this,0)
                        }
                    }else{
                        Utils.goLogin(this)
                    }
                }
            }
        }

        binding.btnAlbum.setOnClickListener {
            // The album button reuses the tip flow, so re-picking a photo passes the same consent,
            // login and VIP gates.
            binding.btnTip.performClick()
        }

        binding.btnGenerate.setOnClickListener {
            if(mUrl.isEmpty()) {
                showToast("请上传照片")
                return@setOnClickListener
            }

            // Sends whatever mUrl currently holds (the cutout or the intent URL) with the colour
            // selected in the adapter.
            reqAddBg(mUrl,mChangeBaseColorAdapter.getItem(mChangeBaseColorAdapter.selectedPosition).rgb.toHex())
        }
    }

    /**
     * 获取相机与相册结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result Intent (for example, a cancelled pick) is ignored before any request code
        // is handled.
        if (data == null) {
            return
        }
        when (requestCode) {
            10001 -> {
                //相机回调
                val file = PictureSelectorUtils.getCameraIntent(this, data)
                file?.let {
                    showLoading("图片处理中...")
                    // Compression runs on the IO dispatcher. The upload is switched back to Main
                    // because uploadPic touches dialogs and toasts.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val cacheFile = PicCompressAndSaveToCache.compressAndSaveToCache(this@IDCardPicBaseColorActivity, file.absolutePath)
                        withContext(Dispatchers.Main) {
                            showLoading("图片处理中...")
                            // When compression returns null, the original file is uploaded
                            // instead.
                            if (cacheFile != null) {
                                uploadPic(cacheFile)
                            } else{
                                uploadPic(file)
                            }
                        }
                    }
                }
            }
            900 -> {
                //相册回调
                val images = data.getParcelableArrayListExtra<Media>("select_result")
                // Only the first selected media item is used; an empty or missing list ends
                // handling here.
                if(images.isNullOrEmpty()) return
                val file = File(images[0].path)
                file?.let{
                    showLoading("图片处理中...")
                    lifecycleScope.launch(Dispatchers.IO) {
                        val cacheFile = PicCompressAndSaveToCache.compressAndSaveToCache(this@IDCardPicBaseColorActivity, file.absolutePath)
                        withContext(Dispatchers.Main) {
                            showLoading("图片处理中...")
                            if (cacheFile != null) {
                                uploadPic(cacheFile)
                            } else{
                                uploadPic(file)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Intent extra keys read in initView: the screen title and an optional starting image URL.
         */
        const val TITLE = "title"
        const val ADD_BG_URL = "ADD_BG_URL"
    }
}
