/*
 * Response model for receipt delivery tracking. The list field holds the raw JSON array;
 * parseReceiptLogisticItems turns each object into a ReceiptLogisticItem with context, time and
 * status text, rebuilding the private items field on every call.
 */
package com.lantalio.atom.uc.model.res;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.tools.ArrayUtils;

import java.util.ArrayList;

public class ReceiptLogisticResult extends BaseResult {
    private static final long serialVersionUID = -3108728731157281407L;

    public ReceiptLogisticData data;

    public static class ReceiptLogisticData implements BaseData {
        private static final long serialVersionUID = -7746452243567427881L;

        public int count;
        /**
         * buttonId and count are stored as sent; nothing in this model reads them.
         */
        public int buttonId;
        public JSONArray list;

        private ArrayList<ReceiptLogisticItem> items;

        /**
         * 获取物流追踪条目
         * 
         * @return
         */
        public ArrayList<ReceiptLogisticItem> parseReceiptLogisticItems() {
            // An empty array yields null, not an empty list, so callers need a null check.
            if (ArrayUtils.isEmpty(list)) {
                return null;
            }
            items = new ArrayList<ReceiptLogisticItem>();
            for (int i = 0; i < list.size(); i++) {
                JSONObject json = list.getJSONObject(i);
                // Null elements are skipped, so the result can be shorter than list.size(); two
                // entries with one null give a one-item list.
                if (json == null) {
                    continue;
                }
                ReceiptLogisticItem item = JSON.toJavaObject(json, ReceiptLogisticItem.class);
                if (item != null) {
                    items.add(item);
                }
            }
            return items;
        }

        public ArrayList<ReceiptLogisticItem> getItems() {
            return null;
        }
    }

    public static class ReceiptLogisticItem implements BaseData {
        private static final long serialVersionUID = 4686632500692710640L;
        public String context;
        public String time;
        public String status;
    }
}
