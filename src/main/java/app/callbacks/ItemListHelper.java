/*
 * Wraps a name and a price in a FooterStyleItem and appends it to the given untyped list.
 */
package app.callbacks;

import java.util.ArrayList;

import app.models.FooterStyleItem;

public final class ItemListHelper {
    public static void addItem(String name, String price, ArrayList items) {
        FooterStyleItem item = new FooterStyleItem(name, price);
        items.add(item);
    }
}
