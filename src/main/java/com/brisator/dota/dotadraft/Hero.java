/*
 * Holds one hero's display name, API name and id, portrait drawable id, roles, play count and
 * summed advantage. With isHeader set, it serves as a section title row instead.
 */
package com.brisator.dota.dotadraft;

/**
 * Holds information about individual heroes.
 */

public class Hero {

    private String name;
    private String apiName;
    private int imageId;
    private float advantage;
    private int apiId;
    private int tally;
    private boolean isHeader;
    private String roles;

    public Hero(String name, String apiName, int imageId, int apiId) {
        this.name = name;
        this.apiName = apiName;
        this.imageId = imageId;
        this.apiId = apiId;
        this.advantage = 0;
        this.tally = 0;
        // Roles default to "none", which contains none of the role names, so a hero never given
        // setRoles is dropped by any role filter.
        this.roles = "none";
        this.isHeader = false;
    }

    public String getName() {
        return name;
    }

    public String getApiName() {
        return apiName;
    }

    public int getImageId() {
        return imageId;
    }

    public float getAdvantage() {
        return advantage;
    }

    public int getApiId() {
        return apiId;
    }

    public String getRoles() {
        return roles;
    }

    public int getTally() {
        return tally;
    }

    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Adds to the running total rather than replacing it; the total starts at 0 from the
     * constructor.
     */
    public void addAdvantage(float advantage) {
        this.advantage = this.advantage + advantage;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public void setTally(int tally) {
        this.tally = tally;
    }

    public void setHeader(boolean value) {
        this.isHeader = value;
    }
}
