/*
 * Turns string HTTP responses into JSON and routes them to onSuccess when "code" is 0, or to
 * onError with the server's "msg" otherwise. Code 10 also posts an "exit_login" event.
 */
package com.dralero.ejjjyh.api;

import com.dralero.ejjjyh.utils.LogUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public abstract class MyHttpCallback extends StringCallback {
    @Override
    public void onError(Call call, Exception e, int id) {
        try {
            // Transport failures reuse onError with the exception message, which may be null.
            onError(e.getMessage());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public abstract void onSuccess(JSONObject obj);
    public abstract void onError(String msg);

    @Override
    public void onResponse(String response, int id) {
        try {
            LogUtils.e(response);
            JSONObject obj = new JSONObject(response);
            // A body that is not JSON or lacks "code" throws into the catch below, so neither
            // callback runs.
            if (obj.getInt("code") == 0) {
                onSuccess(obj);
            } else {
                onError(obj.getString("msg"));
                if (obj.getInt("code") == 10){
                    EventBus.getDefault().post("","exit_login");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
