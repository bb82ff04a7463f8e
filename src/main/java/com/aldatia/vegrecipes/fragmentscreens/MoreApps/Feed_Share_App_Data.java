/*
 * Holds one entry of the other-apps feed: its id, name, sync status, banner file name and store
 * link. All values are set once by the package-private constructor and only read afterwards.
 */
package com.aldatia.vegrecipes.fragmentscreens.MoreApps;

public class Feed_Share_App_Data {
    private String app_name;
    private String app_id;
    private String sync_status;
    private String app_banner;
    private String store_link;

    /**
     * The argument order is id, name, status, banner, link, which differs from the field order.
     */
    Feed_Share_App_Data(String app_id, String app_name, String sync_status, String app_banner, String store_link){
        this.app_id = app_id;
        this.app_name = app_name;
        this.sync_status = sync_status;
        this.app_banner = app_banner;
        this.store_link = store_link;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getSync_status() {
        return sync_status;
    }

    public String getApp_banner() {
        return app_banner;
    }

    public String getStore_link() {
        return store_link;
    }
}
