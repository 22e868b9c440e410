/*
 * Shows the settings screen for one group. It asks the presenter for the group's details, and the
 * view callbacks then fill the screen: doGroupView fills the header and stores the entity, and
 * doSuc acts on numeric result codes such as the member list, closing the screen, or reloading
 * after an edit. The stored entity decides which controls are visible and what each click handler
 * allows or passes on through ARouter. EventBus member and chat-setting events request the group
 * view again, so changes made on other screens show up here.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.adapter.AvatarSettingAdapter
import com.app.pheducation.contract.GroupSettingsContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.event.ChatEvent
import com.app.pheducation.entity.event.ChatSettingEvent
import com.app.pheducation.entity.event.GroupMemberEvent
import com.app.pheducation.presenter.GroupSettingPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.MvpActivity
import com.caltezo.utils.GlideImageUtil
import com.caltezo.utils.PicturesSelectorUtil
import com.luck.picture.lib.PictureSelector
import java.io.File
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_group_setting.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 群设置
 */
@Route(path = "/app/GroupSettingsActivity")
class GroupSettingsActivity : MvpActivity<GroupSettingsContract.Presenter, GroupSettingsContract.MvpView>(), GroupSettingsContract.MvpView {

    /**
     * Set from the intent's "id" string extra by the injector class. It can stay null, and the
     * calls that pass mGroupId.toString() would then send the text "null".
     */
    @JvmField
    @Autowired(name = "id")
    var mGroupId: String? = null


    override fun provideContentViewId(): Int {
        return R.layout.activity_group_setting
    }

    override fun getNeedEventBus(): Boolean {
        return true
    }
    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): GroupSettingsContract.MvpView? {
        return this

    }

    override fun doFail(throwable: Throwable) {
        defOnError(throwable)
    }

    override fun createPresenter(): GroupSettingsContract.Presenter {
        return GroupSettingPresenter()
    }

    /**
     * Starts with no data and is filled only by doSuc case 2.
     */
    private val mHeadAdapter = AvatarSettingAdapter(null)
    /**
     * The default of 500 is used as the denominator of the member label until doGroupView replaces
     * it with talk_number.
     */
    private var maxMember: Int = 500
    /**
     * Click handlers read whichever entity doGroupView delivered last. Before the first response
     * they see a freshly built FriendEntity.
     */
    var Entity: FriendEntity = FriendEntity()

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("群设置")

        mvpPresenter?.getGroupView(mGroupId)
        // Avatars are laid out seven per row.
        rv_list.layoutManager = GridLayoutManager(baseContext, 7)
        rv_list.adapter = mHeadAdapter

        // Plain item clicks are routed here, despite the helper's name.
        mHeadAdapter.setOnItemClickListener { adapter, view, position ->
            OnItemChildClick(adapter, view, position)
        }
        OnClick()
    }


    /**
     * 列表点击事件
     */
    private fun OnItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes every item is a String. Only the placeholder that doSuc appends after
        // the avatars matches the branch below, so tapping a real avatar does nothing.
        val o: String = adapter.data[position] as String
        when (o) {

            "" -> {
                //加人
                ARouter.getInstance().build("/app/AddGroupMemberActivity")
                        .withString("id", mGroupId).navigation()
            }
        }

    }


    /**
     * This one list is cleared and refilled on each member load and then handed to the adapter.
     */
    private val avatarList = mutableListOf<String>()

    private fun OnClick() {

        QR_code.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ARouter.getInstance().build("/app/QRCodeActivity")
                        .withString("id", mGroupId)
                        .withSerializable("date", Entity)
                        .navigation()
            }
        })
        img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // is_group_owner values 1 and 2 get a sheet that offers viewing or replacing the
                // picture. Every other value opens the picture viewer directly.
                if (Entity.is_group_owner==1||Entity.is_group_owner==2){
                    val dialog = BottomSheetDialog(this@GroupSettingsActivity)
                    val view: View = View.inflate(this@GroupSettingsActivity, R.layout.dialog_img_check, null)
                    dialog.setContentView(view)
                    view.findViewById<TextView>(R.id.tv_img_detail).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            dialog.dismiss()
                            ARouter.getInstance().build("/app/PhotoDetailActivity")
                                    .withString("id", Entity.image).navigation()
                        }
                    })
                    view.findViewById<TextView>(R.id.tv_img_quit).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            dialog.dismiss()
                            // The chosen picture comes back in onActivityResult.
                            PicturesSelectorUtil.chooseSinglePhotos(this@GroupSettingsActivity,true,true)
                        }
                    })
                    dialog.show()
                }else{
                    ARouter.getInstance().build("/app/PhotoDetailActivity")
                            .withString("id", Entity.image).navigation()
                }


            }
        })
        group_member.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ARouter.getInstance().build("/app/GroupMembersActivity")
                        .withString("id", mGroupId)
                        .withSerializable("date", Entity)
                        .navigation()
            }
        })
        tv_admin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The !! requires is_group_owner to be non-null, so a tap before doGroupView has
                // delivered it throws.
                ARouter.getInstance().build("/app/GroupAdminActivity")
                        .withString("id", mGroupId)
                        .withInt("id1",Entity.is_group_owner!!)
                        .navigation()
            }
        })
        tv_notic_detail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The screen's current notice text is sent, which matches entity.notice once
                // doGroupView has run.
                ARouter.getInstance().build("/app/GroupAnnouncementActivity")
                        .withString("name", tv_notice.text.toString())
                        .withString("id", mGroupId)
                        .navigation()
            }
        })
        bianji.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ARouter.getInstance().build("/app/GroupNameEditActivity")
                        .withString("name", tv_name.text.toString())
                        .withString("id", mGroupId)
                        .navigation()
            }
        })

        history_message.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ARouter.getInstance().build("/app/ChatRecordActivity")
                        .withString("id", mGroupId)
                        .withInt("id1", 2)
                        .withString("id2", tv_name.text.toString())
                        .navigation()
            }
        })
        // The listener also fires when doGroupView sets isChecked to a different value, so loading
        // the screen can send the status to the presenter.
        cb_message.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                mvpPresenter?.getConversationNotificationStatus(mGroupId.toString(),isChecked)
            }
        })
        delete_message.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mvpPresenter?.getClearMessages(this@GroupSettingsActivity, mGroupId.toString(),  tv_name.text.toString())
            }
        })
        tv_send.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Only visible when doGroupView allowed dismissal. doSuc codes 3 and 4 close this
                // screen.
                mvpPresenter?.getDismissGroup(this@GroupSettingsActivity, mGroupId.toString())
            }
        })
        tv_send1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mvpPresenter?.getQuitGroup(this@GroupSettingsActivity, mGroupId.toString())
            }
        })

        tv_up_group.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Only value 1 may do this, not 2. up_talk_number!! throws if that field is null.
                if (Entity.is_group_owner==1){
                    mvpPresenter?.getUpGroup(this@GroupSettingsActivity, mGroupId.toString(), Entity.up_talk_number!!)
                }else{
                    showToast("只有群主才能进行操作")
                }
            }
        })
    }

    override fun doClearMessages(msg: String) {

        showToast(msg)

    }

    override fun doGroupView(entity: FriendEntity, type: Boolean) {
        // The entity is stored first so the click handlers act on the latest data.
        Entity = entity
        address.text = entity.location_detail
        bianji.visibility = if (entity.is_group_owner==1||entity.is_group_owner==2){ View.VISIBLE }else{ View.GONE }
        tv_notic_detail.visibility = if (entity.is_group_owner==1||entity.is_group_owner==2){ View.VISIBLE }else{ View.GONE }
        // Dismissal needs both is_group_owner == 1 and is_dissolution == 1.
        tv_send.visibility = if (entity.is_group_owner==1&&entity.is_dissolution==1){ View.VISIBLE }else{ View.GONE }
        // This is the exact complement of is_group_owner == 1, so value 1 never sees the quit
        // button.
        tv_send1.visibility = if (entity.is_group_owner==1){ View.GONE }else{ View.VISIBLE }
        tv_name.text = entity.name
        // The !! throws if talk_number is null. If the member list arrives before this line runs,
        // its label still uses the default 500.
        maxMember = entity.talk_number!!
        tv_notice.text = entity.notice
        GlideImageUtil.loadCenterCropImage(this@GroupSettingsActivity, entity.image, img)
        // Setting the check state can trigger the cb_message listener in OnClick.
        cb_message.isChecked = type
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // 188: request code of the picture selector
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            val localMediaList = PictureSelector.obtainMultipleResult(data)

            // Only the first selected item is used.
            if (localMediaList != null && localMediaList.size >= 1) {

                // The compressed file is preferred. TextUtils.isEmpty covers both null and empty,
                // and in either case the code falls back to the original path.
                var coverPath: String? = localMediaList[0].compressPath

                if (TextUtils.isEmpty(coverPath)) {
                    coverPath = localMediaList[0].path
                }
                mvpPresenter?.getEditGroupImage(this, mGroupId, File(coverPath))

            }

        }

    }
    /**
     * A member change elsewhere reloads the whole group view, member list included.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: GroupMemberEvent) {
        mvpPresenter?.getGroupView(mGroupId)
    }


    override fun doConversationNotificationStatus(msg: String, type: Boolean) {
        // msg is ignored, and only the flag is forwarded to other subscribers as a ChatEvent.
        EventBus.getDefault().post(ChatEvent(type))
    }

    override fun doSuc(type: Int, bean: Any) {
        when (type) {
            // Each element is cast to FriendEntity. A null user or avatar becomes the text "null".
            // Example: with 12 members and maxMember 500, the label reads "12/500" and the adapter
            // gets 13 items.
            2 -> {
                avatarList.clear()
                val listBean = bean as MutableList<*>
                group_member.text = listBean.size.toString() + "/" + maxMember
                for (i in listBean.indices) {
                    val user = listBean[i] as FriendEntity
                    avatarList.add(user.user?.avatar.toString())
                }
                // This trailing placeholder is the add-member slot that OnItemChildClick reacts
                // to.
                avatarList.add("")
                mHeadAdapter.setNewData(avatarList)

            }
            // Shows the result text, then closes the screen.
            3, 4 -> {
                showToast(bean.toString())
                this.finish()
            }
            // Reloads the group view so the edited values appear, then shows the result text.
            5 -> {
                mvpPresenter?.getGroupView(mGroupId)
                showToast(bean.toString())
            }
            // Same handling as code 5.
            6 -> {
                mvpPresenter?.getGroupView(mGroupId)
                showToast(bean.toString())
            }
        }
    }

    /**
     * A chat-setting change elsewhere reloads the group view, which also resets the notification
     * switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: ChatSettingEvent) {
        mvpPresenter?.getGroupView(mGroupId)
    }
}
