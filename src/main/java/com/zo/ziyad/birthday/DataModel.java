package com.zo.ziyad.birthday;

/**
 * One row of CustomAdapter: name is shown as the date, type as the title, version_number as the
 * detail, and feature "LEFT" aligns the detail to the left.
 */
public class DataModel {

    private String name;
    private String type;
    private String version_number;
    private String feature;

    /**
     * Astro_Calender passes date, title, detail and feature in this order. No argument is checked
     * for null.
     */
    public DataModel(String name, String type, String version_number, String feature) {
        this.name = name;
        this.type = type;
        this.version_number = version_number;
        this.feature = feature;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getVersion_number() {
        return version_number;
    }

    public String getFeature() {
        return feature;
    }

}
