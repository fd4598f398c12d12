package support;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TextSpans {
    /** The text with the first occurrence of word drawn in the given colour. */
    public static SpannableString highlight(String text, String word, int color) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(word);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
