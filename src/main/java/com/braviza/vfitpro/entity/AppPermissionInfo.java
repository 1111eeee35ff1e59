/*
 * Holds one permission group for display: a title, a content text, the permission names grouped
 * under it, and whether it is granted. Every field has a plain getter and setter; nothing here
 * checks or computes the grant state.
 */
package com.braviza.vfitpro.entity;

/**
 * A permission group shown in the permission manager, with whether it is granted.
 */
public class AppPermissionInfo {
    private String title;
    private String content;
    /**
     * Several permission names can share one entry.
     */
    private String[] permission;
    private boolean authorize;

    public AppPermissionInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String[] getPermission() {
        return permission;
    }

    public void setPermission(String[] permission) {
        this.permission = permission;
    }

    public boolean isAuthorize() {
        return authorize;
    }

    public void setAuthorize(boolean authorize) {
        this.authorize = authorize;
    }
}
