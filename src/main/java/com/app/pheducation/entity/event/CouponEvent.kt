package com.app.pheducation.entity.event

/**
 * The chosen user_coupon_id, or "" for no coupon.
 */
class CouponEvent(val id: String)
