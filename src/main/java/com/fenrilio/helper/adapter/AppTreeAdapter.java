package com.fenrilio.helper.adapter;

/** Tree (grouped list) adapter support; the app uses its item base. */
public class AppTreeAdapter {

    /** Base of a tree row. */
    public static class Item<T> {
    }
}
