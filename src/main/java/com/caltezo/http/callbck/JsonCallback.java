package com.caltezo.http.callbck;

import com.caltezo.http.bean.ResponseBean;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * OkGo callback that parses the body with Gson into the type argument of the anonymous subclass.
 * A ResponseBean whose status is not 1 goes to onError() with the parsed body, so callers can
 * show its msg; status -10086 (token expired) also posts the logout event 7.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    public abstract void onDataSuccess(T t);

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(body.charStream(), type);
    }

    @Override
    public void onSuccess(Response<T> response) {
        T body = response.body();
        if (body instanceof ResponseBean && ((ResponseBean) body).status != 1) {
            if (((ResponseBean) body).status == -10086) {
                EventBusUtils.sendEvent(new EventBusEvent<>(7));
            }
            onError(response);
            return;
        }
        onDataSuccess(body);
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        if (response.getException() != null) {
            response.getException().printStackTrace();
        }
    }
}
