// Stand-in for XXPermissions (com.hjq.permissions): only what this app calls.
package com.hjq.permissions;

import java.util.List;

/** The outcome of XXPermissions.request. */
public interface OnPermission {
    /** Some or all were granted; isAll is true when every requested permission is granted. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some were denied; quick is true when a denied one can no longer be asked for (denied for good). */
    void noPermission(List<String> denied, boolean quick);
}
