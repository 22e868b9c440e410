/*
 * Binds a two-type home list, where type 0 is a header row and type 1 is an organization card.
 * Binding the header starts an advert request. Only when that request succeeds does a second
 * request fetch messages to drive the red unread dot. The banner is then filled with the adverts,
 * and a tap on an advert routes to the organization detail screen. The header also registers child
 * click ids for the host and wires a pair of mutually exclusive tab toggles that report 0 or 1
 * through the listener given to setOnSuccessClikListener. Cards show fields of the bound entity,
 * with several views shown or hidden according to numeric and string flags.
 */
package com.app.pheducation.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.base.HttpUrl
import com.app.pheducation.entity.BannerEntity
import com.app.pheducation.entity.IndexSubEntity
import com.app.pheducation.entity.MessageEntity
import com.app.pheducation.entity.TotalEntity
import com.app.pheducation.http.HttpRequestUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caltezo.http.bean.ResponseBean
import com.caltezo.http.callbck.JsonCallback
import com.caltezo.utils.GlideImageUtil
import com.caltezo.utils.SPUtils
import com.lzy.okgo.model.HttpParams
import com.stx.xhb.xbanner.XBanner
import java.util.Objects

class IndexSubAdapter(data: MutableList<IndexSubEntity>?) :
    BaseMultiItemQuickAdapter<IndexSubEntity, BaseViewHolder>(data) {
    /**
     * Optional receiver of tab switches; it stays null until setOnSuccessClikListener is called,
     * and the click handlers check for that.
     */
    private var onSuccessClikListener: OnSuccessClikListener? = null

    init {
        // The keys 0 and 1 here match the branches of the when in convert.
        addItemType(0, R.layout.fragment_index)
        addItemType(1, R.layout.layout_index_sub_rv_item)
    }

    /**
     * Runs for every bind, so each rebind of the header fires both network requests again and
     * replaces all click handlers.
     */
    override fun convert(holder: BaseViewHolder, adapterBo: IndexSubEntity) {

        var xbanner: XBanner
        when (adapterBo.getItemType_2()) {
            0 -> {
                xbanner = holder.getView(R.id.xbanner)
                val params = HttpParams()
                params.put("code", "ad-index")
                // The banner data, the banner click handler and the unread-count request are all
                // set up only inside this success callback; if the advert request fails, the
                // banner stays empty and the red dot keeps its layout state.
                HttpRequestUtil.get("${HttpUrl.HOST_URL}advert", mContext.hashCode(), params, object : JsonCallback<ResponseBean<List<BannerEntity>>>() {
                    override fun onDataSuccess(responseBean: ResponseBean<List<BannerEntity>>) {

                        //获取未读消息数量
                        val params = HttpParams()
                        // Page size 1000 with page 1 requests a single large page so the response
                        // carries the new-message count.
                        params.put("page", "1")
                        params.put("page_size", "1000")
                        HttpRequestUtil.get(
                            "${HttpUrl.HOST_URL}message/index",
                            mContext.hashCode(),
                            params,
                            object : JsonCallback<ResponseBean<TotalEntity<List<MessageEntity>>>>() {
                                override fun onDataSuccess(responseBean: ResponseBean<TotalEntity<List<MessageEntity>>>) {

                                    // setGone shows the dot when the flag is true and hides it
                                    // otherwise, so newfcount 3 shows it and 0 hides it; newfcount
                                    // must be non-null here.
                                    holder.setGone(R.id.img_red,responseBean.data.newfcount!!>0)
                                }


                            }
                        )


                        // The image loader is attached before setBannerData so each banner page is
                        // drawn through it, stretched with FIT_XY.
                        xbanner.loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
                            (view as ImageView).scaleType = ImageView.ScaleType.FIT_XY
                            GlideImageUtil.loadFitCenterImage(mContext, (model as BannerEntity).banner, view)
                        })
                        // A null data list throws NullPointerException here instead of being
                        // passed to the banner.
                        xbanner.setBannerData(Objects.requireNonNull(responseBean.data))
                        xbanner.setOnItemClickListener(XBanner.OnItemClickListener { banner, model, view, position ->
                            val postcard = ARouter.getInstance().build("/app/OrganizationDetailsActivity")
                            // Each advert's oid is passed as the "id" extra of the detail route.
                            postcard.withString("id", (model as BannerEntity).oid)
                                    .navigation()
                        })
                    }
                })
                // Shows the city string stored in SPUtils under the key "city".
                holder.setText(R.id.tv_location, SPUtils.getInstance().getString(mContext, "city"))
                // These ids are only registered here; the taps reach whatever item-child click
                // listener the host sets on the adapter.
                holder.addOnClickListener(R.id.tv_name1)
                holder.addOnClickListener(R.id.tv_name2)
                holder.addOnClickListener(R.id.tv_name3)
                holder.addOnClickListener(R.id.tv_name4)
                holder.addOnClickListener(R.id.tv_name5)
                holder.addOnClickListener(R.id.tv_name6)
                holder.addOnClickListener(R.id.tv_name7)
                holder.addOnClickListener(R.id.tv_name8)
                holder.addOnClickListener(R.id.ll_location)
                holder.addOnClickListener(R.id.et_sousuo)
                holder.addOnClickListener(R.id.iv_xiaoxi)
                val tv_tuijian = holder.getView<FrameLayout>(R.id.tv_tuijian)
                val tv_tuijian1 = holder.getView<TextView>(R.id.tv_tuijian1)
                val tv_fujin = holder.getView<FrameLayout>(R.id.tv_fujin)
                val tv_fujin1 = holder.getView<TextView>(R.id.tv_fujin1)
                // The two tabs are pairs of views: tapping the inactive TextView shows its own
                // frame and the other tab's TextView, hides the rest, and reports index 0.
                tv_tuijian1.setOnClickListener {
                    tv_tuijian.setVisibility(View.VISIBLE)
                    tv_tuijian1.setVisibility(View.GONE)
                    tv_fujin.setVisibility(View.GONE)
                    tv_fujin1.setVisibility(View.VISIBLE)
                    if (onSuccessClikListener != null) {
                        onSuccessClikListener!!.OnSuccess(0)
                    }
                }
                // Mirror of the handler above; it selects the second tab and reports index 1.
                tv_fujin1.setOnClickListener {
                    tv_tuijian.setVisibility(View.GONE)
                    tv_tuijian1.setVisibility(View.VISIBLE)
                    tv_fujin.setVisibility(View.VISIBLE)
                    tv_fujin1.setVisibility(View.GONE)
                    if (onSuccessClikListener != null) {
                        onSuccessClikListener!!.OnSuccess(1)
                    }
                }
            }
            1 -> {
                // Both ids go to the host's item-child click listener, like the header ids.
                holder.addOnClickListener(R.id.ll_content)
                holder.addOnClickListener(R.id.ll_add_chat)
                GlideImageUtil.loadCenterCropImage(mContext, adapterBo.logo,  holder.getView<ImageView>(R.id.iv_image))
                holder.setText(R.id.tv_title, adapterBo.o_name)
                // user and vip must both be non-null; for example, vip 2 shows the VIP block with
                // the text "2", and vip 0 hides it.
                if (adapterBo.user!!.vip!! > 0) {
                    holder.setGone(R.id.ll_vip, true)
                    holder.setText(R.id.tv_number, adapterBo.user!!.vip.toString() + "")
                } else {
                    holder.setGone(R.id.ll_vip, false)
                }
                // The img_jiaogai badge is visible only when bond is positive.
                holder.setGone(R.id.img_jiaogai, adapterBo.bond > 0)
                // The chat button is hidden only when talk_group_id is exactly the string "0"; any
                // other value shows it.
                holder.setGone(R.id.ll_add_chat, adapterBo.talk_group_id !="0")
                // Both distance views are shown only for type 2 and are hidden for every other
                // type.
                holder.setGone(R.id.tv_distance,adapterBo.type==2)
                holder.setGone(R.id.ll_distance,adapterBo.type==2)
                holder.setText(R.id.tv_address,adapterBo.content)
                // The text is set even when the distance views are hidden; a distance of 3 reads
                // "3KM".
                holder.setText(R.id.tv_distance,"${adapterBo.distance}KM")
            }
        }
    }

    fun setOnSuccessClikListener(onSuccessClikListener: OnSuccessClikListener) {
        this.onSuccessClikListener = onSuccessClikListener
    }

    interface OnSuccessClikListener {
        fun OnSuccess(position: Int);
    }
}
