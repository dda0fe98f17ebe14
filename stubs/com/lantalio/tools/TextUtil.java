/* Stand-in for the in-house tools (not part of the module): styled text. */
package com.lantalio.tools;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

public final class TextUtil {

    private TextUtil() {
    }

    /** pre + bold part + post; null parts are left out. */
    public static CharSequence toBold(CharSequence pre, CharSequence bold, CharSequence post) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        append(sb, pre);
        int start = sb.length();
        append(sb, bold);
        sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        append(sb, post);
        return sb;
    }

    /** pre + sized part (size in dp, optionally bold) + post; null parts are left out. */
    public static CharSequence toSize(String pre, String sized, String post, int size, boolean bold) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        append(sb, pre);
        int start = sb.length();
        append(sb, sized);
        sb.setSpan(new AbsoluteSizeSpan(size, true), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        append(sb, post);
        return sb;
    }

    public static CharSequence toSize(String text, int size) {
        return toSize(null, text, null, size, false);
    }

    public static CharSequence joinSpan(CharSequence... parts) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (CharSequence p : parts) {
            append(sb, p);
        }
        return sb;
    }

    private static void append(SpannableStringBuilder sb, CharSequence s) {
        if (s != null) {
            sb.append(s);
        }
    }
}
