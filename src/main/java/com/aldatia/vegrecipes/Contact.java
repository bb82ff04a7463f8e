/*
 * A plain data holder used for rows of both DatabaseHandler tables. id, name, ingrediant and sid
 * describe a shopping-list row. itemid, url and response describe a favourite row. Only the fields
 * for the row's table are filled. The other fields keep their defaults: null for strings and 0 for
 * ints.
 */
package com.aldatia.vegrecipes;

public class Contact {

     String id;
     String name;
    String ingrediant;
    int sid;
    private int itemid;
    private String url;
    private String response;

    /**
     * Used by the DatabaseHandler queries, which create an empty object and then set only the
     * columns they selected.
     */
    public Contact()
    {

    }

    /**
     * Builds a shopping row. sid is left at 0 because SQLite assigns it when addIng inserts the
     * row.
     */
    public Contact(String id, String name, String  ingrediant)
    {
        this.id = id;
        this.name = name;
        this.ingrediant = ingrediant;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName() { return name; }

    public void setIngrediant(String ingrediant)
    {
        this.ingrediant = ingrediant;
    }

    public String getIngrediant() { return ingrediant; }

    public void setSid(int sid)
    {
        this.sid = sid;
    }

    public int getSid() { return sid; }

    /**
     * Builds a favourite row, whose itemid becomes the table's primary key.
     */
    public Contact(int itemid, String url, String response) {
        this.itemid = itemid;
        this.url = url;
        this.response = response;
    }

    public void setItemid(int itemid) {

        this.itemid = itemid;
    }
    public void setResponse(String response) {

        this.response = response;
    }
    public void setUrl(String url) {

        this.url = url;
    }
    public int getItemid() {
        return itemid;
    }
    public String getUrl() {
        return url;
    }
    public String getResponse() {
        return response;
    }

}
