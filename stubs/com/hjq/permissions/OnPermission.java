package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for the permission library's OnPermission: told which permissions were granted (and
 * whether all were) and which were denied (and whether for good).
 */
public interface OnPermission {
    void hasPermission(List<String> granted, boolean all);

    void noPermission(List<String> denied, boolean never);
}
