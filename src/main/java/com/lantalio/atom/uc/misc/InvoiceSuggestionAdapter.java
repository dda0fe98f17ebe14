/*
 * Shows company suggestions for invoice entry, each row with a name and a code. Every occurrence
 * of the keyword in the name is coloured. The keyword is fixed at construction and no setter
 * changes it. Each bind forces the row to full width and a 40dp height.
 */
package com.lantalio.atom.uc.misc;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.model.res.InVoicesSuggestionResult;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;
import com.lantalio.framework.utils.BitmapHelper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InvoiceSuggestionAdapter extends QSimpleAdapter<InVoicesSuggestionResult.VoicesSuggestionBean> {

    private List<InVoicesSuggestionResult.VoicesSuggestionBean> suggestions;
    private String keyword;
    private Context context;
    private TextView titleView;
    private TextView codeView;

    public InvoiceSuggestionAdapter(Context context, List<InVoicesSuggestionResult.VoicesSuggestionBean> suggestions, String keyword) {
        super(context, suggestions);
        this.suggestions = suggestions;
        this.keyword = keyword;
        this.context = context;
    }
    @Override
    protected View newView(Context context, ViewGroup parent) {
        return inflate(R.layout.atom_uc_invoice_suggestion_item, parent);
    }

    @Override
    protected void bindView(View view, Context context, Object item, int position) {
        InVoicesSuggestionResult.VoicesSuggestionBean suggestion = (InVoicesSuggestionResult.VoicesSuggestionBean) item;
        titleView = (TextView) view.findViewById(R.id.atom_uc_invoice_suggestion_title);
        codeView = (TextView) view.findViewById(R.id.atom_uc_invoice_suggestion_code);
        LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.atom_uc_invoice_suggestion_item);
        // New layout params are set on every bind, with 40dp converted to pixels.
        itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BitmapHelper.dip2px(40.0F)));
        if (suggestion.code != null) {
            codeView.setText(suggestion.code);
        } else {
            codeView.setText("");
        }
        if (suggestion.name != null) {
            // The highlight colour is read from resources on each bind.
            titleView.setText(highlightKeyword(ContextCompat.getColor(context, R.color.atom_uc_atom_pub_button_blue_normal), suggestion.name, keyword));
        } else {
            titleView.setText("");
        }
    }

    /**
     * Pattern.quote makes the keyword literal, so "a.b" matches only "a.b" and never "axb".
     * Matching is case-sensitive, and each non-overlapping match gets its own span. For text
     * "abcabc" and keyword "bc", spans cover indices 1–3 and 4–6.
     */
    private static SpannableString highlightKeyword(int color, String text, String keyword) {
        SpannableString spannableString = new SpannableString(text);
        // An empty keyword would give zero-length spans, which SPAN_EXCLUSIVE_EXCLUSIVE refuses.
        if (TextUtils.isEmpty(keyword)) {
            return spannableString;
        }
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

}
