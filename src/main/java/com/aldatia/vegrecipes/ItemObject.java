/*
 * A list-item model with two separate sets of fields, each filled by its own constructor. The
 * four-string constructor fills smart_id, image_name, text and type. The other fills name, photo
 * and titlename. The getters for whichever set a constructor leaves out return null, or 0 for
 * photo.
 */
package com.aldatia.vegrecipes;

public class ItemObject
{

    private String smart_id;
    private String image_name;
    private String text;
    private String type;

    public ItemObject(String smart_id, String image_name, String text ,String type)
    {
        this.smart_id = smart_id;
        this.image_name = image_name;
        this.text = text;
        this.type = type;
    }

    private String name;
    private int photo;
    private String titlename;

    /**
     * photo is an int, which suits an Android drawable resource id, while the string fields hold
     * text.
     */
    public ItemObject(String name, int photo , String titlename) {
        this.name = name;
        this.photo = photo;
        this.titlename = titlename;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPhoto()
    {
        return photo;
    }

    public void setPhoto(int photo)
    {
        this.photo = photo;
    }

    public String getTitlename() { return titlename; }

    public String getSmart_id() {
        return smart_id;
    }

    public String getImage_name() {
        return image_name;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

}
