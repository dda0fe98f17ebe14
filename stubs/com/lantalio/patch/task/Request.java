/*
 * Stand-in for the in-house framework's request sender (not part of the module): sends the param as JSON to the
 * in-process user-centre server, parses the answer into the key's result class and hands it to the owner on the
 * main thread.
 */
package com.lantalio.patch.task;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.lantalio.patch.model.param.BaseParam;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.ucserver.UCServer;

import java.io.Serializable;

public final class Request {

    private Request() {
    }

    public static void startRequest(PatchTaskCallback cb, BaseParam param, IServiceMap key, RequestFeature... features) {
        startRequest(cb, param, null, key, features);
    }

    public static void startRequest(PatchTaskCallback cb, BaseParam param, Serializable ext, IServiceMap key,
            RequestFeature... features) {
        NetworkParam np = new NetworkParam();
        np.key = key;
        np.param = param;
        np.ext = ext;
        startRequest(cb, np);
    }

    /** Sends (again) the request np describes. */
    public static void startRequest(final PatchTaskCallback cb, final NetworkParam np) {
        np.result = null;
        np.errCode = 0;
        String answer = UCServer.call(np.key.getDesc(), np.param == null ? null : JSON.toJSONString(np.param),
                UCUtils.getInstance().getQcookie());
        if (answer == null) {
            np.errCode = -2;
        } else {
            try {
                np.result = JSON.parseObject(answer, np.key.getClazz());
            } catch (RuntimeException e) {
                np.result = null;
            }
            if (np.result == null) {
                np.errCode = -1;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (np.errCode == 0) {
                    cb.owner.onMsgSearchComplete(np);
                } else {
                    cb.owner.onNetError(np);
                }
            }
        });
    }
}
