package com.ixtevo.toolbox.bean;

/**
 * The text of a tag as written in a page.
 */
public class TagValue {

    private final String value;

    public TagValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
