/*
 * Holds one grid recipe's id, name, image file name, making time as text, favourite count and
 * calorie text. The grid adapter reads these through package-private getters, and there are no
 * setters, so values stay as constructed.
 */
package com.aldatia.vegrecipes.fragmentscreens.griditem;

class Feed_Category_Pro_Data {

    private String itemid;
    private String itemImage;
    private String itemRecipeName,itemRecipeTime;
    private String itemCalories,itemFav;

    /**
     * Argument order differs from field order: the favourite count comes before the calories.
     */
    Feed_Category_Pro_Data(String itemid,String itemRecipeName,String itemImage,String itemRecipeTime,String itemFav,String itemCalories) {
        this.itemid=itemid;
        this.itemImage = itemImage;
        this.itemRecipeName = itemRecipeName;
        this.itemRecipeTime=itemRecipeTime;
        this.itemCalories=itemCalories;
        this.itemFav=itemFav;
    }

    /**
     * Leaves time, calories and favourite count null, while the grid adapter parses the time and
     * reads the other two.
     */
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

    String getItemRecipeTime() {
        return itemRecipeTime;
    }

    String getItemCalories() {
        return itemCalories;
    }

    String getItemFav() {
        return itemFav;
    }

    String getItemid() {
        return itemid;
    }
}
