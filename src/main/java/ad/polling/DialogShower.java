package ad.polling;

public class DialogShower {
    /** Shows the dialog unless its page is already closing. */
    public static void show(DialogHelper dialog) {
        if (!dialog.activity.isFinishing()) {
            dialog.show();
        }
    }
}
