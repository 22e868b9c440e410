/*
 * Shows one image full screen, taking its address from the "id" extra, with a close button and a
 * save button. The save button hands the address to DownloadUtil. The listener's callbacks update
 * a progress dialog and end in a toast on success or failure. This screen does not use the
 * presenter's list results.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.pheducation.R
import com.app.pheducation.contract.PhotoRecordContract
import com.app.pheducation.entity.ImageEntity
import com.app.pheducation.presenter.PhotoRecordPresenter
import com.caltezo.base.MvpActivity
import com.caltezo.utils.DownloadUtil
import com.caltezo.utils.GlideImageUtil
import com.caltezo.utils.ToastUtil
import com.caltezo.utils.Util
import kotlinx.android.synthetic.main.activity_photo_detail.*

@Route(path = "/app/PhotoDetailActivity")
class PhotoDetailActivity : MvpActivity<PhotoRecordContract.Presenter, PhotoRecordContract.MvpView>(),
    PhotoRecordContract.MvpView {

    // The injector sets this from the "id" extra, which PhotoActivity fills with the tapped item's
    // img.
    @JvmField
    @Autowired(name = "id")
    var Img: String? = null

    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): PhotoRecordContract.MvpView {
        return this
    }

    override fun doFail(throwable: String) {
        ToastUtil.show(throwable)
    }

    // Left empty because the screen shows only the Img it was given.
    override fun doSuccess(name: List<ImageEntity>?) {
    }

    override fun createPresenter(): PhotoRecordContract.Presenter {
        return PhotoRecordPresenter()
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        showActionBar(false)
        suoxiao.setOnClickListener {
            finish()
        }
        GlideImageUtil.loadCenterCropImage(baseContext, Img, img_detail)



        xiazai.setOnClickListener {
            // If Img is null, toString passes the text "null" as the address.
            downloadFile(Img.toString())
        }
    }

    private var qrBitmap: Bitmap? = null
    // Recycles qrBitmap only when it holds a bitmap, after the base teardown, and nulls the field
    // so a second pass does nothing.
    override fun onDestroy() {
        super.onDestroy()
        qrBitmap?.let {
            it.recycle()
            qrBitmap = null

            Util.gc()
        }
    }



    private fun downloadFile(downloadFilePath: String) {
        // The dialog is not cancellable, so it stays up until a listener callback closes it.
        showLoadingDialog("保存中...", false)

        // Saves into the "sampleapp/image" folder, which matches the path named in the success
        // toast.
        DownloadUtil.get().download(downloadFilePath, "sampleapp/image", object : DownloadUtil.DownloadListener {
            override fun onDownloadSuccess(path:String) {
                // Each callback switches to the main thread before it touches the dialog or shows
                // a toast, so these calls work whichever thread DownloadUtil calls from.
                runOnUiThread {
                    closeLoadingDialog()
                    showToast("已保存至SD卡：sampleapp/image")
                }
            }

            override fun onDownloading(progress: Int) {
                runOnUiThread {
                    // Shows the dialog again with the percent added, so progress 40 gives text
                    // ending in "40%".
                    showLoadingDialog("保存中..." + progress + "%", false)
                }
            }

            override fun onDownloadFailed() {
                runOnUiThread {
                    closeLoadingDialog()
                    showToast("保存失败")
                }
            }

        })
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_photo_detail
    }


}
