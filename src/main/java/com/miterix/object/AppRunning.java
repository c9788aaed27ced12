package com.miterix.object;

/**
 * A running app, by package, and whether Clear will kill it.
 */
public class AppRunning {

    private boolean selected;
    private String pPackage;

    public AppRunning(boolean selected, String pPackage) {
        this.selected = selected;
        this.pPackage = pPackage;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getpPackage() {
        return pPackage;
    }
}
