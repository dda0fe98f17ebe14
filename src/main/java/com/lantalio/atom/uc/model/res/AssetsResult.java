/*
 * Response model for a user's asset summary: balance text, counts of coupons, bank cards and red
 * packets, and a nested bundle with one trade password field.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

public class AssetsResult extends BaseResult {
    
    public static final String TAG = "AssetsResult";

    private static final long serialVersionUID = 1L;

    public AssetsData data;

    public static class AssetsData implements BaseData {
        
        private static final long serialVersionUID = 1L;

        /**
         * Balance and its corner text are strings, so any arithmetic on them needs parsing first.
         */
        public String balance;
        
        public String balanceCorner;
        
        /**
         * 是否需要提醒用户处理过期金额
         */
        public int balanceState;
        
        /**
         * The bundle is null when the payload omits it.
         */
        public DataBundle dataBundle;
        
        /**
         * 优惠券数量
         */
        public int couponAmount;
        
        /**
         * 银行卡数量
         */
        public int bankCardAmount;
        
        /**
         * 拥有的红包数量
         */
        public int redPacketAmount;
    }
    
    /**
     * DataBundle implements Serializable directly, not BaseData as AssetsData does.
     */
    public static class DataBundle implements Serializable {
        private static final long serialVersionUID = 1L;
        public String findTradePassword;
    }

}
