/*
 * Binds coupon rows: title, maximum deduction, expiry text, a background that marks selection, and
 * a face value formatted by coupon type.
 */
package com.app.pheducation.adapter

import com.app.pheducation.R
import com.app.pheducation.entity.CouponEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CouponAdapter(data: MutableList<CouponEntity>?) : BaseQuickAdapter<CouponEntity, BaseViewHolder>(
    R.layout.item_coupon,
    data
) {


    override fun convert(helper: BaseViewHolder, item: CouponEntity) {

        helper.setText(R.id.name, item.title)
        helper.setText(R.id.tv_max, "最多抵扣¥"+item.maxcoupon)
        helper.setText(R.id.time, item.use_end_time+"到期")

        // isSelected must not be null, since !! throws.
        helper.setBackgroundRes(R.id.iscoupon, if(item.isSelected!!) R.mipmap.youhuiquan else R.mipmap.youhuiquanflase)

        //coupon_type优惠券类型(1-现金2-折扣)
        if(item.coupon_type == "2"){//折扣
            // The rate is multiplied by ten before 折 is appended.
            helper.setText(R.id.discount, item.rate?.times(10).toString()+"折")
        }else{//现金
            // Every type other than "2", null included, shows the cash amount.
            helper.setText(R.id.discount, "¥"+item.discount)

        }


    }
}
