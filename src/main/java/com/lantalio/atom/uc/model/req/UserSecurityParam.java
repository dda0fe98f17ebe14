/*
 * Collects device, location and cell details into a parameter object through three static
 * factories. makeAllValues fills every field, makeLoginValues fills all but biosId, and
 * makeRegisterValues fills only biosId from local storage; the login params call makeLoginValues
 * and NewRegisterParam calls makeRegisterValues from their constructors. The two fuller factories
 * wrap their reads in one try, so a failure part way leaves earlier fields set and later ones
 * null, and the object is still returned. getLacNcell supplies the area code and station id as a
 * two-element array holding -1 where nothing was found.
 */
package com.lantalio.atom.uc.model.req;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.lantalio.atom.uc.common.utils.VersionUtils;
import com.lantalio.atom.uc.patch.utils.LocalStorage;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.patch.model.param.BaseParam;
import com.lantalio.tools.log.QLog;

import qunar.sdk.location.LocationFacade;

/**
 * 登录请求参数
 */

public class UserSecurityParam extends BaseParam {
    private static final long serialVersionUID = -7461155346950537832L;

    /**
     * BIOS唯一编码
     */
    public String biosId;
    /**
     * 经度
     */
    public String longitude;
    /**
     * 纬度
     */
    public String latitude;
    /**
     * 设备类型 手机 平板
     */
    public String terminalType;
    /**
     * 操作系统类型
     */
    public String osType;
    /**
     * 基站区域码
     */
    public String communityCode;
    /**
     * 基站标识
     */
    public String stationId;

    /**
     * 设备imeiCode
     */
    public String imeiCode;
    /**
     * 移动用户国际识别码(International Mobile Subscriber Identification Number, IMSI)
     */
    public String imsiCode;

    /**
     * Does what makeLoginValues does plus the biosId read, which here sits inside the try, unlike
     * in makeRegisterValues.
     */
    public static UserSecurityParam makeAllValues() {
        UserSecurityParam param = new UserSecurityParam();
        try {
            param.biosId = LocalStorage.getString("mac_cache", "");
            Location location = LocationFacade.getNewestCacheLocation();
            // With no cached location, longitude and latitude stay null rather than becoming zero
            // strings.
            if (location != null) {
                param.longitude = String.valueOf(location.getLongitude());
                param.latitude = String.valueOf(location.getLatitude());

            }
            // The model is uppercased before the check: a model "Tab Pad 2" becomes "TAB PAD 2"
            // and gives "03", while "Phone X" gives "02".
            param.terminalType = Build.MODEL.toUpperCase().contains("PAD") ? "03" : "02";
            param.osType = "14";
            // getLacNcell runs once for each of these two fields, so the area code and station id
            // come from two separate queries; a failed query turns into the string "-1".
            param.communityCode = String.valueOf(getLacNcell()[0]);
            param.stationId = String.valueOf(getLacNcell()[1]);
            param.imeiCode = VersionUtils.getImei(QApplication.getContext());
            TelephonyManager telephonyManager = (TelephonyManager) QApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // If the service lookup or getSubscriberId throws, imsiCode stays null and the catch
            // below handles it.
            param.imsiCode = telephonyManager.getSubscriberId();
        } catch (Throwable e) {
            QLog.e(e);
        }
        return param;
    }

    /**
     * Sets only biosId, outside any try, so all location, device and cell fields stay null.
     */
    public static UserSecurityParam makeRegisterValues() {
        UserSecurityParam param = new UserSecurityParam();
        param.biosId = LocalStorage.getString("mac_cache", "");
        return param;
    }

    /**
     * Matches makeAllValues step for step except that biosId is never set and stays null.
     */
    public static UserSecurityParam makeLoginValues() {
        UserSecurityParam param = new UserSecurityParam();
        try {
            Location location = LocationFacade.getNewestCacheLocation();
            if (location != null) {
                param.longitude = String.valueOf(location.getLongitude());
                param.latitude = String.valueOf(location.getLatitude());
            }
            param.terminalType = Build.MODEL.toUpperCase().contains("PAD") ? "03" : "02";
            param.osType = "14";
            param.communityCode = String.valueOf(getLacNcell()[0]);
            param.stationId = String.valueOf(getLacNcell()[1]);
            param.imeiCode = VersionUtils.getImei(QApplication.getContext());
            TelephonyManager telephonyManager = (TelephonyManager) QApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            param.imsiCode = telephonyManager.getSubscriberId();
        } catch (Throwable e) {
            QLog.e(e);
        }
        return param;
    }

    /**
     * Returns a fresh array {lac, cellId}; both start at -1 and stay so when the cell location is
     * neither GSM nor CDMA, is null, or any read throws.
     */
    public static int[] getLacNcell() {
        int lac = -1;
        int cellId = -1;
        try {
            //需要增加android.permission.ACCESS_COARSE_LOCATION权限
            TelephonyManager tel = (TelephonyManager) QApplication.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            CellLocation cellLocation = tel.getCellLocation();//中国移动和联通使用GsmCellLocation，中国电信使用CdmaCellLocation
            if (cellLocation instanceof GsmCellLocation) {

                // 中国移动和中国联通获取LAC、CID的方式
                GsmCellLocation location = (GsmCellLocation) cellLocation;
                if (null != location) {
                    lac = location.getLac();
                    cellId = location.getCid();
                }
            } else if (cellLocation instanceof CdmaCellLocation) {

                // 中国电信获取LAC、CID的方式
                CdmaCellLocation location = (CdmaCellLocation) cellLocation;
                if (null != location) {
                    // For CDMA the network id fills the lac slot and the base station id fills the
                    // cellId slot.
                    lac = location.getNetworkId();
                    cellId = location.getBaseStationId();
                    // Integer division truncates toward zero: a base station id of 4660 becomes
                    // 291, and -1 becomes 0.
                    cellId /= 16;
                }
            } else {
                // A null cell location also lands here, since instanceof is false for null.
                QLog.d(UserSecurityParam.class.getName(), "not gsm or cdma");
            }
        } catch (Throwable e) {
            // The error text is logged and the method falls through to return whatever values were
            // set before the failure.
            QLog.e(UserSecurityParam.class.getName(), "获取lac和cellId出错:" + e.toString());
        }
        return new int[] {lac, cellId};
    }
}
