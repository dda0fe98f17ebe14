/*
 * Response model for invoice title suggestions. Its data holds a prefix string and a list of code
 * and name suggestion pairs.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发票联想
 */
public class InVoicesSuggestionResult extends BaseResult
{

  public static final String TAG = "InvoicesRecommendResult";
  private static final long serialVersionUID = 1L;
  public InVoicesSuggestionResult.InVoicesSuggestionData data;

  public static class InVoicesSuggestionData implements BaseResult.BaseData
  {
    private static final long serialVersionUID = 1L;
    public String prefix;
    /**
     * The list is null when the payload omits it.
     */
    public ArrayList<VoicesSuggestionBean> suggestionList;
  }

  public static class VoicesSuggestionBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String code;
    public String name;
  }
}
