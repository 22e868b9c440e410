/*
 * Runs the Alipay SDK payment and authorization flows on background threads and reports their
 * outcomes as sticky EventBus events. requestOrder passes an order string to PayTask and parses
 * the returned text with PayResult. It posts event 2 when the status is "9000" and event 3
 * otherwise. requestLogin runs AuthTask, extracts the user_id from a successful result, and posts
 * it to BINDALIPAYACCOUNT. It posts event 12 when that request succeeds and event 13 when
 * authorization does not return "9000".
 */
package com.app.pheducation.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.app.pheducation.R;
import com.app.pheducation.base.App;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class AliPayUtil {
    /**
     * Created on the first getInstance call and kept afterwards. The class holds no other state.
     */
    private static AliPayUtil aliPayUtil = null;

    public static AliPayUtil getInstance() {
        if (aliPayUtil == null) {
            aliPayUtil = new AliPayUtil();
        }
        return aliPayUtil;
    }

    private AliPayUtil() {
    }

    public void requestOrder(final Activity activity, final String orderStr) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the payment flow finishes, which is why it runs inside
                // this Runnable on a separate thread.
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(orderStr,true);
                // Any status other than exactly "9000" posts event 3. This includes a null status
                // when the result text was empty.
                if (TextUtils.equals(new PayResult(result).getResultStatus(), "9000")) {
                    EventBusUtils.sendStickyEvent(new EventBusEvent<>(2));
                } else {
                    EventBusUtils.sendStickyEvent(new EventBusEvent<>(3));
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void requestLogin(Activity activity, final String authInfo) {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(activity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo,true);
                // authV2 returns a map, and only its "resultStatus" and "result" entries are read.
                String resultStatus = result.get("resultStatus");
                if (TextUtils.equals(resultStatus,"9000")){
                    String params = result.get("result");
                    // The user id is the text between "user_id=" and "&target_id=". For
                    // "a=1&user_id=123&target_id=x", start is 4, start+8 is 12 and end is 15,
                    // giving "123".
                    int start = params.indexOf("user_id=");
                    int end = params.indexOf("&target_id=");
                    String aliid = params.substring(start+8,end);
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("user_id",aliid);
                    // The request is started from the worker thread. On success, event 12 is
                    // posted with no payload. On error, the server message is shown when a body is
                    // present.
                    HttpRequestUtil.post(HttpUrl.UserModule.BINDALIPAYACCOUNT, activity.hashCode(), httpParams, new JsonCallback<ResponseBean<Void>>() {
                        @Override
                        public void onDataSuccess(ResponseBean<Void> bean) {
                            EventBusUtils.sendStickyEvent(new EventBusEvent<>(12));
                        }

                        @Override
                        public void onError(Response<ResponseBean<Void>> response) {
                            super.onError(response);
                            if(response.body()!=null){
                                ToastUtil.show(response.body().msg);
                            }
                        }
                    });
                }else {
                    EventBusUtils.sendStickyEvent(new EventBusEvent<>(13));
                }
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
    @SuppressWarnings("unused")
    private class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(String rawResult) {
            if (TextUtils.isEmpty(rawResult)) {
                return;
            }
            // Splitting on ";" means a value that itself contains ";" is cut off at that point.
            String[] resultParams = rawResult.split(";");
            for (String resultParam : resultParams) {
                // Each piece is tested against all three keys with startsWith, so a piece is
                // assigned to every key that is a prefix of it.
                if (resultParam.startsWith(App.getAppContext().getString(R.string.string_result_status))) {
                    resultStatus = gatValue(resultParam, App.getAppContext().getString(R.string.string_result_status));
                }
                if (resultParam.startsWith(App.getAppContext().getString(R.string.string_result))) {
                    result = gatValue(resultParam, App.getAppContext().getString(R.string.string_result));
                }
                if (resultParam.startsWith(App.getAppContext().getString(R.string.string_memo))) {
                    memo = gatValue(resultParam, App.getAppContext().getString(R.string.string_memo));
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }

        /**
         * Returns the text between "key={" and the last "}" in content. For key "k" and content
         * "k={abc}", the prefix ends at index 3 and the last brace is at 6, giving "abc".
         */
        private String gatValue(String content, String key) {
            String prefix = key + "={";
            return content.substring(content.indexOf(prefix) + prefix.length(),content.lastIndexOf("}"));
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getMemo() {
            return memo;
        }

        public String getResult() {
            return result;
        }
    }
}
