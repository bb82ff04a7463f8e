/*
 * Holds one recipe's details as strings: id, name, making time, favourite count, video link,
 * ingredients, procedure, calories and image name. Values are set only through the constructor and
 * read through getters, and there are no setters, so an instance does not change after creation.
 * Serializable lets it pass through Java serialization.
 */
package com.aldatia.vegrecipes.fragmentscreens.recipedetailslist;

import java.io.Serializable;

public class Recipe_Details_Feed_Data implements Serializable {
    private String item_id;
    private String item_name;
    private String making_time;
    private String favourite_count;
    private String video_url;
    private String ingredients;
    private String procedure;
    private String calories_list;
    private String image_name;

    /**
     * Every parameter is a String, so arguments passed in the wrong order still compile; callers
     * must keep this exact order.
     */
    public Recipe_Details_Feed_Data(String item_id, String item_name, String making_time, String favourite_count, String video_url, String ingredients, String procedure, String calories_list, String image_name) {
        this.item_id = item_id;
        this.item_name = item_name;
        this.making_time = making_time;
        this.favourite_count = favourite_count;
        this.video_url = video_url;
        this.ingredients = ingredients;
        this.procedure = procedure;
        this.calories_list = calories_list;
        this.image_name = image_name;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getMaking_time() {
        return making_time;
    }

    public String getFavourite_count() {
        return favourite_count;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String getProcedure() { return procedure; }

    public String getCalories_list() {
        return calories_list;
    }

    public String getImage_name() {
        return image_name;
    }

}
