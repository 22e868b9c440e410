/*
 * Drives the group chat settings screen: each method turns a user action into a confirmation
 * dialog, a server request through the app service, or a call to the RongIM client, and reports
 * the outcome to the attached view. Server calls go through startTask with one Consumer for the
 * response and one for the error, and both Consumers hide the loading indicator. On success the
 * view gets doSuc with an integer code naming the action: 1 for name or content edits, 2 for the
 * member list, 3 for quit, 4 for dismiss, 5 for upgrade and 6 for the image. Every view call goes
 * through mvpView?, so it is skipped when no view is attached. Loading the group view chains a
 * do-not-disturb lookup and a member query after the group details arrive.
 */
package com.app.pheducation.presenter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.app.pheducation.base.App
import com.app.pheducation.base.HttpUrl
import com.app.pheducation.contract.GroupSettingsContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.req.FriendReq
import com.app.pheducation.http.HttpRequestUtil
import com.app.pheducation.ui.user.VipUpActivity
import com.caltezo.data.LoginManger
import com.caltezo.http.bean.ResponseBean
import com.caltezo.http.callbck.JsonCallback
import com.caltezo.utils.ToastUtil
import com.caltezo.widget.MyAlertDialog
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import io.reactivex.functions.Consumer
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import java.io.File

/**
 * Description: 群聊设置
 */
class GroupSettingPresenter : GroupSettingsContract.Presenter() {

    /**
     * up_talk_number picks the dialog: -1 reports that the user already has the highest benefit, 0
     * offers a membership upgrade because the user has no upgrade right, and 1000 offers to raise
     * this group to 1000 members. Any other value matches no branch and shows nothing.
     */
    override fun getUpGroup(con: Context, mTargetId: String, up_talk_number: Int) {
        when (up_talk_number) {
            -1 -> {
                MyAlertDialog(con).builder()
                    .setTitle("升级失败！")
                    .setMsg("您具有最高权益，暂无法升级。")
                    .setPositiveButton("确定", View.OnClickListener { })
                    .show()
            }
            0 -> {
                //无升级权益
                MyAlertDialog(con).builder()
                    .setTitle("您暂无升级权利权益,是否升级会员获取权益？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton(
                        "去升级会员",
                        View.OnClickListener {
                            // Without a stored user entity the button does nothing more; otherwise
                            // the VIP upgrade screen opens with the user's role.
                            val userEntity = LoginManger.getUserEntity(con)
                            if (userEntity != null) {
                                VipUpActivity.newInstance(con, userEntity.role)
                            }
                        })
                    .show()
            }
            1000 -> {
                //可升级为1000人群 ,有权益
                MyAlertDialog(con).builder()
                    .setTitle("是否将群聊升级为1000人？")
                    .setMsg("此次升级将消耗您的会员权益")
                    .setNegativeButton("暂不升级", null)
                    .setPositiveButton("确定升级", View.OnClickListener {
                        // The upgrade request carries only the group id, and success passes the
                        // server's msg to the view under code 5.
                        mvpView?.showLoading()
                        startTask(
                            App.ourInstance.getService().up_group(
                                FriendReq().apply { talk_group_id = mTargetId }),
                            Consumer {
                                mvpView?.hideLoading()
                                mvpView?.doSuc(5, it.msg)
                            },
                            Consumer {
                                mvpView?.hideLoading()
                                mvpView?.doFail(it)
                            })
                    }).show()
            }
        }
    }

    /**
     * The dismiss request is sent only after the user confirms. mTargetId must be non-null by
     * then, because the !! below throws on null.
     */
    override fun getDismissGroup(con: Context, mTargetId: String?) {
        MyAlertDialog(con).builder()
            .setTitle("是否解散并删除群聊消息？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", View.OnClickListener {
                mvpView?.showLoading()
                startTask(
                    App.ourInstance.getService()
                        .dismiss_group(FriendReq().apply { talk_group_id = mTargetId!! }),
                    Consumer {
                        mvpView?.hideLoading()
                        // it.msg!! requires the response to carry a message; a null msg throws
                        // inside the success Consumer instead of reaching the view.
                        mvpView?.doSuc(4, it.msg!!)
                    },
                    Consumer {
                        mvpView?.hideLoading()
                        mvpView?.doFail(it)
                    })
            })
            .show()
    }

    /**
     * The quit request puts the id in group_id, while the other group requests in this class fill
     * talk_group_id.
     */
    override fun getQuitGroup(con: Context, mTargetId: String?) {

        MyAlertDialog(con).builder()
            .setMsg("删除并退出后，将不再接收此群聊信息。")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", View.OnClickListener {
                mvpView?.showLoading()
                startTask(
                    App.ourInstance.getService().quit_group(
                        FriendReq().apply { group_id = mTargetId!! }),
                    Consumer {
                        mvpView?.hideLoading()
                        mvpView?.doSuc(3, it.msg!!)

                    },
                    Consumer {
                        mvpView?.hideLoading()
                        mvpView?.doFail(it)
                    })
            }).show()
    }

    /**
     * Name and content edits share the edit_group request and success code 1, so the view cannot
     * tell them apart by code; only the FriendReq field that is filled in differs.
     */
    override fun getEditGroupName(mTargetId: String?, mGroupName: String?) {
        mvpView?.showLoading()
        startTask(
            App.ourInstance.getService().edit_group(
                FriendReq().apply {
                    talk_group_id = mTargetId!!
                    group_name = "$mGroupName"
                }),
            Consumer {
                mvpView?.hideLoading()
                mvpView?.doSuc(1, it.msg!!)
            },
            Consumer {
                mvpView?.hideLoading()
                mvpView?.doFail(it)
            })

    }

    /**
     * Same flow as getEditGroupName, but the text is sent in the content field.
     */
    override fun getEditGroupContent(mTargetId: String?, content: String?) {
        mvpView?.showLoading()
        startTask(
            App.ourInstance.getService().edit_group(
                FriendReq().apply {
                    talk_group_id = mTargetId!!
                    this.content = "$content"
                }),
            Consumer {
                mvpView?.hideLoading()
                mvpView?.doSuc(1, it.msg!!)
            },
            Consumer {
                mvpView?.hideLoading()
                mvpView?.doFail(it)
            })
    }

    /**
     * Two steps. The file is uploaded as the multipart field group with is_only_url set to group.
     * The string returned in data is then saved as the group image through edit_group and reported
     * under code 6.
     */
    override fun getEditGroupImage(con: Context, mTargetId: String?, file: File) {
        val params = HttpParams()
        params.put("is_only_url", "group")
        params.put("group", file)
        HttpRequestUtil.post(
            HttpUrl.UserModule.UPLOAD_ADD,
            con.hashCode(),
            params,
            object : JsonCallback<ResponseBean<String>>() {
                override fun onDataSuccess(responseBean: ResponseBean<String>) {
                    // An empty or null data string stops the flow here. No edit request is sent
                    // and the view gets no callback.
                    if (!TextUtils.isEmpty(responseBean.data)) {
                        //上传群头像
                        startTask(
                            App.ourInstance.getService()
                                .edit_group(
                                    FriendReq().apply {
                                        talk_group_id = mTargetId!!
                                        image = responseBean.data
                                    }
                                ), Consumer {
                                mvpView?.hideLoading()
                                mvpView?.doSuc(6, it.msg!!)
                            }, Consumer {
                                mvpView?.hideLoading()
                                mvpView?.doFail(it)
                            }
                        )

                    }
                }

                // An upload failure skips the edit step. The server's message is toasted only when
                // the error response has a body.
                override fun onError(response: Response<ResponseBean<String>>) {
                    super.onError(response)
                    mvpView?.hideLoading()
                    if (response.body() != null) {
                        ToastUtil.show(response.body().msg)
                    }
                }
            })
    }

    /**
     * The group details come first. Only after they load are the do-not-disturb status and the
     * member list fetched, so a failed details request shows neither.
     */
    override fun getGroupView(mTargetId: String?) {
        mvpView?.showLoading()
        startTask(
            App.ourInstance.getService().group_view("$mTargetId"),
            Consumer {
                // Loading is hidden as soon as the details arrive. The notification lookup and the
                // member query started below both run after this point, and nothing here orders
                // their results.
                mvpView?.hideLoading()
                //查询是否开启免打扰
                RongIM.getInstance()
                    .getConversationNotificationStatus(
                        Conversation.ConversationType.GROUP, mTargetId,
                        object : RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            // Only DO_NOT_DISTURB is reported as true; every other status is sent
                            // to the view as false.
                            override fun onSuccess(conversationNotificationStatus: Conversation.ConversationNotificationStatus) {
                                mvpView?.doGroupView(
                                    it.data,
                                    conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                                )
                            }

                            // If the status lookup fails, the group details are still shown, with
                            // do-not-disturb reported as off.
                            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                                mvpView?.hideLoading()
                                Log.i("消息免打扰", errorCode?.message)
                                mvpView?.doGroupView(it.data, false)
                            }
                        })
                // 查询群聊成员
                getGroupMembers(mTargetId)
            },
            Consumer {
                mvpView?.hideLoading()
                mvpView?.doFail(it)
            }
        )

    }

    /**
     * 查询群聊成员
     */
    fun getGroupMembers(mTargetId: String?) {
        // Called from getGroupView after the details load. The members in data.list reach the view
        // under code 2.
        startTask(
            App.ourInstance.getService().get_group_join("$mTargetId"),
            Consumer {
                mvpView?.hideLoading()
                mvpView?.doSuc(2, it.data.list as List<FriendEntity>)
            },
            Consumer {
                mvpView?.hideLoading()
                mvpView?.doFail(it)
            }
        )
    }

    /**
     * The requested state is applied to the group conversation in RongIM. The view learns the
     * result only through the status returned in the callback.
     */
    override fun getConversationNotificationStatus(mTargetId: String, type: Boolean) {
        val status =
            if (type) Conversation.ConversationNotificationStatus.DO_NOT_DISTURB else Conversation.ConversationNotificationStatus.NOTIFY
        // type = true,设置群消息免打扰   type = false,取消群消息免打扰
        RongIM.getInstance().setConversationNotificationStatus(
            Conversation.ConversationType.GROUP,
            mTargetId,
            status,
            object : RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                // A failed change gives the view no callback.
                override fun onError(errorCode: RongIMClient.ErrorCode) {}
                // The message and flag come from the status RongIM returns, not from type. A
                // returned status that is neither DO_NOT_DISTURB nor NOTIFY sends nothing.
                override fun onSuccess(conversationNotificationStatus: Conversation.ConversationNotificationStatus) {
                    if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                        mvpView?.doConversationNotificationStatus("设置消息免打扰成功", true)
                    } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                        mvpView?.doConversationNotificationStatus("取消免打扰成功", false)
                    }
                }
            })
    }

    /**
     * title is used only in the confirmation text. The group conversation's messages are cleared
     * through RongIM only after the user confirms.
     */
    override fun getClearMessages(con: Context, mTargetId: String, title: String) {
        MyAlertDialog(con).builder()
            .setMsg("确定清空和$title" + "的聊天记录?")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", View.OnClickListener {
                RongIM.getInstance().clearMessages(
                    Conversation.ConversationType.GROUP,
                    mTargetId,
                    object : RongIMClient.ResultCallback<Boolean>() {
                        // Success and failure both go through doClearMessages and differ only in
                        // the message text, so the view reacts to the text alone.
                        override fun onSuccess(aBoolean: Boolean?) {
                            mvpView?.doClearMessages("清除聊天记录成功")
                        }

                        override fun onError(errorCode: RongIMClient.ErrorCode) {
                            mvpView?.doClearMessages("清除聊天记录失败")
                        }
                    })
            })
            .show()
    }
}
