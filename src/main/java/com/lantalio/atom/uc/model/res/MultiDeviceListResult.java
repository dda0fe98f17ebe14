/*
 * Response model for the devices logged into an account. Each Device holds a name, id, session
 * state, product id, account, session id, alert text and a timestamp string. ResultData exposes
 * the current device and the other devices under two pairs of names, current and other, and
 * currentDevice and otherDevices, plus an app list. Whichever fields the payload fills are set,
 * and the others stay null.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class MultiDeviceListResult extends BaseResult {

    public static final String TAG = "MultiDeviceListResult";
    private static final long serialVersionUID = 1L;
    public ResultData data;
    
    public static class Device implements Serializable {

        public static final String TAG = "MultiDeviceListResult_Device";

        private static final long serialVersionUID = 1L;

        public String deviceName;   //设备名称
        public String deviceId;   //设备Id
        /**
         * sessionState and productId are int codes whose values are not defined in this file.
         */
        public int sessionState;    //登录状态
        public int productId;
        public String userId;  //登陆账号
        public String sessionId;
        public String alertTip;    //点击弹窗
        /**
         * The timestamp is kept as a string, so ordering or arithmetic needs parsing first.
         */
        public String sessionCreateUpdateTime;   
        public String mLocalType;   
    }
    
    public static class ResultData implements BaseData {
        
        private static final long serialVersionUID = 1L;
        
        public Device current;
        public ArrayList<Device> other;
        public Device currentDevice;
        public ArrayList<Device> otherDevices;
        public ArrayList<Device> app;
    }
}
