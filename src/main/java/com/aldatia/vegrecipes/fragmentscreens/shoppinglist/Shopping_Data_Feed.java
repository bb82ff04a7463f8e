/*
 * Holds one shopping-list ingredient row: the item id and ingredient text that together identify
 * the entry to delete.
 */
package com.aldatia.vegrecipes.fragmentscreens.shoppinglist;

public class Shopping_Data_Feed {

    private String itemID;
    private String ingredient;

    Shopping_Data_Feed(String itemID, String ingredient) {
        this.itemID = itemID;
        this.ingredient = ingredient;
    }

    public String getItemID() {
        return itemID;
    }

    public String getIngredient() {
        return ingredient;
    }
}
