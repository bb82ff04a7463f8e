/*
 * Holds one shopping-list heading: the item id whose entries a heading tap deletes, and the text
 * shown. Unlike in Shopping_Data_Feed, both fields can be changed.
 */
package com.aldatia.vegrecipes.fragmentscreens.shoppinglist;

public class Shopping_Heading_Text {
    private String heading_text;
    private String itemID;

    Shopping_Heading_Text(String itemID, String heading_text) {
        this.itemID = itemID;
        this.heading_text = heading_text;
    }

    public String getHeading_text() {
        return heading_text;
    }

    public void setHeading_text(String heading_text) {
        this.heading_text = heading_text;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }
}
