/*
 * Immutable pair of strings that SystemsAdapter binds to a row's itemTitle and itemValues views.
 */
package com.miterix.utils;

/**
 * One title/value row of system information.
 */
public class Systems {

    private String title;
    private String values;

    public Systems(String title, String values) {
        this.title = title;
        this.values = values;
    }

    public String getTitle() {
        return title;
    }

    public String getValues() {
        return values;
    }
}
