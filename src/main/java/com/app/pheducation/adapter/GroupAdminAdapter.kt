/*
 * Shows group admin rows, each inside a SlidingMenu with a content area and a menu area, and
 * forwards taps to a single OnClickListener. A content tap reports the row's position, and a menu
 * tap reports the position and the row's uid. The adapter also keeps at most one menu reference so
 * that closeOpenMenu can shut it.
 */
package com.app.pheducation.adapter

import android.view.View

import com.app.pheducation.R
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.widget.SlidingMenu
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caltezo.utils.GlideImageUtil

class GroupAdminAdapter(data: MutableList<FriendEntity>?)
    : BaseQuickAdapter<FriendEntity, BaseViewHolder>(R.layout.item_group_admin, data) {

    private var mOpenMenu: SlidingMenu? = null
    var scrollingMenu: SlidingMenu? = null
    private var mOnClickListener: OnClickListener? = null

    fun holdOpenMenu(slidingMenu: SlidingMenu){
        this.mOpenMenu = slidingMenu
    }

    /**
     * The reference is cleared only when the held menu was still open. A menu that is already
     * closed stays held until holdOpenMenu replaces it.
     */
    fun closeOpenMenu(){
        if(mOpenMenu != null){
            if(mOpenMenu!!.isOpen()){
                mOpenMenu!!.closeMenu()
                mOpenMenu = null
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: FriendEntity) {
        // Listeners are set on every bind because views are recycled. They read adapterPosition at
        // tap time, so the reported position reflects removals made after binding.
        helper.getView<SlidingMenu>(R.id.slidingMenu).setCustomOnClickListener(object : SlidingMenu.CustomOnClickListener{
            override fun onClick() {
                if(mOnClickListener != null)
                    mOnClickListener!!.onContentClick(helper.adapterPosition)
            }
        })

        helper.getView<View>(R.id.ll_menu).setOnClickListener {
            if(mOnClickListener != null)
                mOnClickListener!!.onMenuClick(helper.adapterPosition,"${item.uid}")
        }

        helper.setText(R.id.name,item.nickname)
        GlideImageUtil.loadCenterCropImage(mContext, item.avatar, helper.getView(R.id.img_header))
    }

    fun removeItem(position: Int){
        remove(position)
        notifyItemRemoved(position)
    }

    fun setOnClickListener(onClickListener: OnClickListener){
        mOnClickListener = onClickListener
    }

    interface OnClickListener{
        fun onMenuClick(position: Int,uid:String)
        fun onContentClick(position: Int)
    }

}
