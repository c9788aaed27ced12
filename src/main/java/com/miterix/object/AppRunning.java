/*
 * Keeps a process's package name and pid, which are fixed at construction, beside a selected flag,
 * which is the only field that can change afterwards.
 */
package com.miterix.object;

/**
 * A running app's process, by package and pid, and whether Clear will kill it.
 */
public class AppRunning {

    private boolean selected;
    private String pPackage;
    private int pid;

    public AppRunning(boolean selected, String pPackage, int pid) {
        this.selected = selected;
        this.pPackage = pPackage;
        this.pid = pid;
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

    public int getPid() {
        return pid;
    }
}
