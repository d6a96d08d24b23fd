/*
 * Holds one fetched entry: display name, the link opened on tap, and the icon's image URL. Gson
 * writes its fields to preferences and reads them back.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

public class ServiceItem {
    String name,link;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    String imageUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
