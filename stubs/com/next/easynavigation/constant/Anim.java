// Stand-in for EasyNavigationBar (com.next.easynavigation.constant.Anim): only what this app calls.
package com.next.easynavigation.constant;

/** The animation a tab's icon plays when the tab is selected. */
public enum Anim {
    /** Rocks the icon left and right. */
    Swing
}
