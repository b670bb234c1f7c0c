/*
 * Holds the eight display strings of one result row. MyBaseAdapter copies seven of them into the
 * row's TextViews and uses image as the address of the photo it downloads.
 */
package com.mivelix;

/**
 * One row of the search result lists, with the values already prepared for display.
 */
public class ListData {
    /**
     * Every field is null until its setter runs. image must be a full URL string because the
     * adapter opens it with java.net.URL; any other value only leaves the placeholder photo.
     */
    private String firstlast, dob, height, occupation, religion, community, city, image;

    public String getFirstlast() {
        return firstlast;
    }

    public void setFirstlast(String firstlast) {
        this.firstlast = firstlast;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
