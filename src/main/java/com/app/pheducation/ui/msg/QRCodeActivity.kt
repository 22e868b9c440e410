/*
 * Shows a group QR code built on the device from the group id and the logged-in user's nickname.
 * It also shows the group's image and name, taken from a FriendEntity passed in by route. The save
 * button writes the generated bitmap as a JPEG to external storage and passes the file to
 * SDCardUtil.scanPhoto. A presenter result arriving through doSuccess loads an image from a URL
 * into the same view, replacing the generated code. Failures go to defOnError.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.pheducation.R
import com.app.pheducation.contract.GroupQRCodeContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.presenter.GroupQRCodePresenter
import com.caltezo.base.MvpActivity
import com.caltezo.data.LoginManger
import com.caltezo.utils.GlideImageUtil
import com.caltezo.utils.SDCardUtil
import com.caltezo.utils.Util
import com.yzq.zxinglibrary.encode.CodeCreator
import kotlinx.android.synthetic.main.activity_qrcode.*

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

@Route(path = "/app/QRCodeActivity")
class QRCodeActivity : MvpActivity<GroupQRCodeContract.Presenter, GroupQRCodeContract.MvpView>(),
        GroupQRCodeContract.MvpView {
    @Autowired(name = "id")
    @JvmField
    var mGroupId: String? = null

    /**
     * Comes from the "date" extra and may be null; in that case the image load gets null and the
     * name text is cleared.
     */
    @Autowired(name = "date")
    @JvmField
    var Entity: FriendEntity? = null

    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): GroupQRCodeContract.MvpView {
        return this
    }

    override fun doFail(throwable: Throwable) {
        defOnError(throwable)
    }

    override fun createPresenter(): GroupQRCodeContract.Presenter {
        return GroupQRCodePresenter()
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("群二维码")
        // For group id 7 and nickname nick, the encoded text is
        // {"talk_group_id":7,"nickname":nick}, drawn at 400 by 400 pixels with no logo.
        val bitmap = CodeCreator.createQRCode(
            "{"+
                "\"talk_group_id\"" + ":" + mGroupId + "," +
                "\"nickname\""+ ":"+ LoginManger.getUserEntity(this).nickname +"}",
                400,
                400,
                null
        )

        erweima.setImageBitmap(bitmap)
        GlideImageUtil.loadCenterCropImage(this, Entity?.image, img)
        tv_qrcode_name.text = Entity?.name

        // Saves the bitmap captured in this method, not whatever doSuccess later loads into
        // erweima.
        xiazai.setOnClickListener {
            saveBitmap(bitmap)
        }
    }


    private var qrBitmap: Bitmap? = null
    /**
     * Recycles qrBitmap only when it holds a bitmap, then nulls the field so a second pass does
     * nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        qrBitmap?.let {
            it.recycle()
            qrBitmap = null

            Util.gc()
        }
    }

    override fun doSuccess(imgUrl:String) {
        GlideImageUtil.loadCenterCropImage(this, imgUrl, erweima)

    }

    /**
     * Each call writes a new file named by the current time, so earlier saves are never
     * overwritten.
     */
    private fun saveBitmap(mBitmap: Bitmap) {

        var file: File? = null
        try {
            // There is no separator after "image", so time 1000 gives sampleapp/image1000.jpg
            // directly in the sampleapp folder, not inside an image folder.
            file = File(Environment.getExternalStorageDirectory(), "sampleapp/image" + System.currentTimeMillis() + ".jpg")
            if (!file!!.exists()) {
                // mkdirs creates the sampleapp folder if it is missing, before the file itself is
                // created.
                file!!.parentFile.mkdirs()
                file!!.createNewFile()
            }
            val fos = FileOutputStream(file!!)
            // Quality 100 is the highest JPEG setting.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            // Any IOException shows the failure toast and returns before the success toast and the
            // scan.
            e.printStackTrace()
            showToast("保存失败")
            return
        }
        showToast("已保存至SD卡：" + file!!.absolutePath)

        // Runs only after the stream has been closed, so the scan sees the complete file.
        SDCardUtil.scanPhoto(baseContext, File(file.absolutePath))

    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_qrcode
    }


}
