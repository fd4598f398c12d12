package ad.polling;

public class CardInserter {
    /**
     * Inserts one card in its own transaction. Nothing changes until commit.
     */
    public static void insertCard(CardContainer container, CardItem card, int position) {
        CardTransaction transaction = container.beginTransaction();
        transaction.insert(position, card);
        transaction.commit();
    }
}
