/*
 * Holds one favourite recipe's id, display name and image file name. The favourites fragment
 * builds it from stored JSON, and its adapter reads it through package-private getters.
 */
package com.aldatia.vegrecipes.fragmentscreens.favourites;

class Feed_Category_Pro_Data {

    private String itemid;
    private String itemImage;
    private String itemRecipeName;

    public Feed_Category_Pro_Data(String itemid,String itemRecipeName,String itemImage) {
        this.itemid=itemid;
        this.itemImage = itemImage;
        this.itemRecipeName = itemRecipeName;
    }

    String getItemImage() {
        return itemImage;
    }

    String getItemRecipeName() {
        return itemRecipeName;
    }

    String getItemid() {
        return itemid;
    }
}
