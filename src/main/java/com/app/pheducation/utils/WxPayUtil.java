package com.app.pheducation.utils;

import android.app.Activity;

import com.app.pheducation.entity.PayParamsEntity;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands an order to WeChat Pay. The result comes back later (event 1 on success). If WeChat does
 * not take the request (not installed, app not registered), the user is told and sticky event 3
 * is sent, as AliPayUtil does for a failed payment.
 */
public class WxPayUtil {
    private static WxPayUtil wxPayUtil = null;

    public static WxPayUtil getInstance() {
        if (wxPayUtil == null) {
            wxPayUtil = new WxPayUtil();
        }
        return wxPayUtil;
    }

    private WxPayUtil() {
    }

    public void requestOrder(Activity activity, PayParamsEntity entity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, entity.getAppid());
        api.registerApp(entity.getAppid());
        PayReq req = new PayReq();
        req.appId = entity.getAppid();
        req.partnerId = entity.getPartnerid();
        req.prepayId = entity.getPrepayid();
        req.nonceStr = entity.getNoncestr();
        req.timeStamp = entity.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = entity.getSign();
        if (!api.sendReq(req)) {
            ToastUtil.show("支付失败");
            EventBusUtils.sendStickyEvent(new EventBusEvent<>(3));
        }
    }
}
