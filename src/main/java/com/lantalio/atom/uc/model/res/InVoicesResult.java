/*
 * Response model for invoice history. Its data holds a list of VoicesBean entries, each with a
 * title, title type, taxpayer code, rid and display hints.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发票历史记录
 */
public class InVoicesResult extends BaseResult
{

  public static final String TAG = "InvoicesResult";
  private static final long serialVersionUID = 1L;
  public InVoicesResult.InVoicesData data;

  public static class InVoicesData implements BaseResult.BaseData
  {
    private static final long serialVersionUID = 1L;
    public ArrayList<InVoicesResult.VoicesBean> invoices;
  }


  public static class VoicesBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String invoiceTitle; // 抬头
    public String invoiceTitleType;
    public String identityCode;// 纳税人识别号
    public String rid;
    public String forceCheck;         //抬头下面是否显示纳税人识别号 Y 显示 ; 其他不显示
    public String identityCodeErrMsg; //提示文字
    public String warnText;//保存后的提示，为空时不显示

    /**
     * Two beans are equal only when both rid and invoiceTitle match ignoring case. For example,
     * rids "a1" and "A1" with titles "x" and "X" are equal. A null rid or title on this bean
     * always gives false.
     */
    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if(o instanceof VoicesBean) {
            VoicesBean vb = (VoicesBean)o;
            // equalsIgnoreCase returns false for a null argument, so a null rid or title on the
            // other bean also gives false.
            if(rid != null && rid.equalsIgnoreCase(vb.rid)
                    && invoiceTitle != null && invoiceTitle.equalsIgnoreCase(vb.invoiceTitle)) {
                ret = true;
            }
        }
        return ret;
    }
  }
}
