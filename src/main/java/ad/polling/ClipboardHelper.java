package ad.polling;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Reads the system clipboard.
 */
public class ClipboardHelper {
    /** The text of the clipboard's first item, or null when the clipboard holds none. */
    public static String getText() {
        ClipboardManager manager = (ClipboardManager) AppUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }

    /** Empties the clipboard: its one item becomes empty text. */
    public static void clear() {
        ClipboardManager manager = (ClipboardManager) AppUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, ""));
    }
}
