/*
 * Response model for a receipt list whose entries come from three business lines. The receipts
 * array stays raw JSON; parseReceiptList reads each entry's line field and converts it with
 * fastjson into FlightReceiptData, CarReceiptData or HotelReceiptData, all sharing
 * BaseReceiptData, so callers get one typed list. Each parse call rebuilds the private list field
 * from scratch.
 */
package com.lantalio.atom.uc.model.res;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.tools.ArrayUtils;

import java.util.ArrayList;

public class ReceiptListResult extends BaseResult {
    private static final long serialVersionUID = 191716108420868075L;
    /**
     * Each entry's line field is compared with these values to pick its subclass; a new receipt
     * type needs both a constant here and a branch in parseReceiptList.
     */
    private static final int FLIGHT_RECEIPT_LINE = 1;// 机票发票
    private static final int CAR_RECEIPT_LINE = 2;// 租车发票
    private static final int HOTEL_RECEIPT_LINE = 3;// 酒店发票

    public ReceiptListData data;

    public static class ReceiptListData implements BaseData {
        private static final long serialVersionUID = -6969476170824868360L;

        /**
         * count is stored as sent and is never compared with receipts.size().
         */
        public int count;
        public JSONArray receipts;
        public String emptyText;

        private ArrayList<BaseReceiptData> list;

        /**
         * 获取发票列表
         * 
         * @return
         */
        public ArrayList<BaseReceiptData> parseReceiptList() {
            // Returns null rather than an empty list when ArrayUtils.isEmpty reports receipts as
            // empty, so callers must check for null.
            if (ArrayUtils.isEmpty(receipts)) {
                return null;
            }
            // A fresh list on every call, so parsing twice never duplicates entries. Skipped
            // entries can still leave it empty: one entry whose line is 5 gives an empty list, not
            // null.
            list = new ArrayList<BaseReceiptData>();
            for (int i = 0; i < receipts.size(); i++) {
                JSONObject json = receipts.getJSONObject(i);
                // A null element is skipped rather than converted.
                if (json == null) {
                    continue;
                }
                // A missing line reads as 0, and like any other unknown value it leaves receipt
                // null, so that entry is left out of the list.
                int line = json.getIntValue("line");
                BaseReceiptData receipt = null;
                if (line == FLIGHT_RECEIPT_LINE) {
                    receipt = JSON.toJavaObject(json, FlightReceiptData.class);
                } else if (line == CAR_RECEIPT_LINE) {
                    receipt = JSON.toJavaObject(json, CarReceiptData.class);
                } else if (line == HOTEL_RECEIPT_LINE) {
                    receipt = JSON.toJavaObject(json, HotelReceiptData.class);
                }
                if (receipt != null) {
                    list.add(receipt);
                }
            }
            return list;
        }

        public ArrayList<BaseReceiptData> getList() {
            return null;
        }
    }

    public static class BaseReceiptData implements BaseData {
        private static final long serialVersionUID = -1185014873450081060L;

        public int line;
        public String orderNo;
        public int status;
        public String depDate;
    }

    public static class FlightReceiptData extends BaseReceiptData {
        private static final long serialVersionUID = 3293175242458704679L;

        public String depCity;
        public String arrCity;
        public String company;
        public String flightType;
        public String domain;
        public String otaType;
    }

    public static class HotelReceiptData extends BaseReceiptData {
        private static final long serialVersionUID = -6460875854509160638L;

        public String hotelName;
        public String payType;
        public String hotelCity;
    }

    public static class CarReceiptData extends BaseReceiptData {
        private static final long serialVersionUID = 2697599161325121076L;

        public String serviceTypeName;
        public String carTypeName;
        public String resourceTypeName;

        public int resourceType;
        public int serviceType;
    }
}
