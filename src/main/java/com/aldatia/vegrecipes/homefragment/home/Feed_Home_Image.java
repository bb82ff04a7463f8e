/*
 * Holds one slider entry's occ id, occ name and image file name from the getslider response; the
 * adapter turns an array of them into slider lists.
 */
package com.aldatia.vegrecipes.homefragment.home;

public class Feed_Home_Image {
    String occId;
    String occName;
    String imageName;

    Feed_Home_Image(String occId, String occName, String imageName)
    {

        this.occId = occId;
        this.occName = occName;
        this.imageName = imageName;
    }

    public String getOccId() {
        return occId;
    }

    public String getOccName() {
        return occName;
    }

    public String getImageName() {
        return imageName;
    }
}
