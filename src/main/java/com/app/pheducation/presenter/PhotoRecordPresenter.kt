/*
 * Builds a date-grouped photo list from the image messages of one chat conversation. getInitView
 * asks RongIM for stored messages of the image type. It turns each message into an ImageEntity
 * holding the imageUri read from the message's JSON encoding, and inserts a header entity
 * (itemType 1) whenever the sent date changes. The finished list, or the error's message, is
 * handed to the view.
 */
package com.app.pheducation.presenter

import com.app.pheducation.contract.PhotoRecordContract
import com.app.pheducation.entity.ImageEntity
import com.caltezo.utils.DateUtil
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import java.nio.charset.StandardCharsets
import org.json.JSONException
import org.json.JSONObject

class PhotoRecordPresenter :  PhotoRecordContract.Presenter() {
    override fun getInitView(mTargetId: String?,type:Int) {
        // type 1 selects a private chat, and any other value is treated as a group.
        val messageType:Conversation.ConversationType = if (type == 1) { Conversation.ConversationType.PRIVATE }
        else Conversation.ConversationType.GROUP
        // Requests at most 1000 messages, limited to the image message type.
        RongIM.getInstance().getHistoryMessages(messageType, mTargetId, "RC:ImgMsg",  -1, 1000, object : RongIMClient.ResultCallback<List<Message>>() {
            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                mvpView?.doFail(errorCode!!.message)
            }

            override fun onSuccess(messages: List<Message>?) {
                // A null list produces no callback at all, so the view gets neither doSuccess nor
                // doFail.
                if (messages == null) return
                val mdatas = ArrayList<ImageEntity>()
                // A single message yields one header plus one image, the same pair the loop would
                // produce for index 0.
                if (messages.size==1){
                    val entity0 = ImageEntity()
                    entity0.itemType = 1
                    entity0.time = DateUtil.getDateTo6String(messages[0].getSentTime())
                    val entity = ImageEntity()
                    val data = messages[0].getContent().encode()
                    entity.img = CustomizeMessage(data)
                    mdatas.add(entity0)
                    mdatas.add(entity)
                }else {
                    for (i in 0 until messages.size) {
                        // Only neighbouring messages are compared. For dates A, A, B the list
                        // becomes header A, image, image, header B, image. If the same date
                        // reappears after a different one, it gets a second header.
                        if (i > 0 && DateUtil.getDateTo6String(messages[i].getSentTime()) == DateUtil.getDateTo6String(
                                messages[i - 1].getSentTime()
                            )){
                            val entity = ImageEntity()
                            val data = messages[i].getContent().encode()
                            entity.img = CustomizeMessage(data)
                            mdatas.add(entity)
                        }
                        else {
                            val entity0 = ImageEntity()
                            entity0.itemType = 1
                            entity0.time = DateUtil.getDateTo6String(messages[i].getSentTime())
                            val entity = ImageEntity()
                            val data = messages[i].getContent().encode()
                            entity.img = CustomizeMessage(data)
                            mdatas.add(entity0)
                            mdatas.add(entity)
                        }
                    }
                }
                mvpView?.doSuccess(mdatas)
            }
        })

    }

    /**
     * Decodes the encoded content as UTF-8 JSON and returns its imageUri. A missing key or
     * unparsable JSON yields an empty string, so the entity is still added to the list.
     */
    private fun CustomizeMessage( data: ByteArray):String {
        val jsonStr = String(data, StandardCharsets.UTF_8)
        try {
            val jsonObj = JSONObject(jsonStr)
            if (jsonObj.has("imageUri")) {
               return jsonObj.optString("imageUri")
            }
        } catch (e: JSONException) {

        }
       return ""
    }
}
