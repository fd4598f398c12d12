package ad.polling;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class CardInserter {
    /**
     * Inserts one card in its own transaction. Nothing changes until commit.
     */
    public static void insertCard(FragmentManager container, Fragment card, int position) {
        FragmentTransaction transaction = container.beginTransaction();
        transaction.add(position, card);
        transaction.commit();
    }
}
