/*
 * Holds one home banner's tag id, tag name and image file name, as parsed from the getbanner
 * response and read by the home list adapter.
 */
package com.aldatia.vegrecipes.homefragment.home;

public class Feed_Home_Data {
    private String tagid;
    private String tagname;
    private String imagename;

    Feed_Home_Data(String tagid, String tagname, String imagename)
    {

        this.tagid = tagid;
        this.tagname = tagname;
        this.imagename = imagename;
    }

    public String getTagid() {
        return tagid;
    }

    public String getTagname() {
        return tagname;
    }

    public String getImagename() {
        return imagename;
    }
}
