/*
 * Stand-in for RxPermissions' Permission result (com.github.tbruyelle:rxpermissions), which no
 * served registry holds: the outcome of one request as RxPermissions emits it.
 */
package com.tbruyelle.rxpermissions2;

/**
 * Unlike the library's Permission, this stub has no equals or hashCode.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
