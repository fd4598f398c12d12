package ad.polling;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class CardInserter {
    /**
     * Adds the fragment to the container view in its own transaction. Nothing changes until commit.
     */
    public static void insertCard(FragmentManager fragmentManager, Fragment fragment, int containerViewId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerViewId, fragment);
        transaction.commit();
    }
}
