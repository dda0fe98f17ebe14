/*
 * Response model for one receipt's details: data carries the order number, contact and delivery
 * fields, express name and tracking number, display text and the subscribe and showCheck flags.
 * receiptStatus is a plain int whose codes are not defined here.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

public class ReceiptDetailResult extends BaseResult {
    private static final long serialVersionUID = -585878644466048346L;

    public RecepitDetailData data;

    public static class RecepitDetailData implements BaseData {
        private static final long serialVersionUID = 2832210504183496133L;

        public int receiptStatus;
        public String orderNo;
        public String linkman;
        public String contactTel;
        public String consignee;
        public String sendType;
        public String sendAdress;
        public String receiptDetail;
        public String expressName;
        public String trackingNo;
        public String spText;
        public boolean subscribe;
        public boolean showCheck;
        public String askTel;
    }
}
