/*
 * Holds one downloaded item for the download grid: the constructor stores a display name and an
 * absolute path, which the adapter reads back through getFolder_name and getFolder_path, while
 * folder_item and imageResourceId keep their defaults.
 */
package com.aldatia.vegrecipes.fragmentscreens.downloaded;

public class Dirc {
    private int imageResourceId;
    private String folder_name, folder_item, folder_path;

    public int getImageResourceId() {
        return imageResourceId;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public String getFolder_item() {
        return folder_item;
    }

    public String getFolder_path() {
        return folder_path;
    }

    public Dirc(String firstPathElement, String secondPathElement) {
        super();
        this.folder_name = firstPathElement;
        this.folder_path = secondPathElement;
    }

}
