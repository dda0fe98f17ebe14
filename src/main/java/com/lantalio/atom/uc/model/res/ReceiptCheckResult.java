/*
 * Response model for a receipt check; its data type declares no fields of its own.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

public class ReceiptCheckResult extends BaseResult {
    private static final long serialVersionUID = 6376767441103848147L;

    public ReceiptCheckData data;

    public static class ReceiptCheckData implements BaseData {
    }
}
