/*
 * Wraps one name string as an item type of the helper library's tree adapter.
 */
package com.weltebex.ciyuan.bean;

import com.fenrilio.helper.adapter.AppTreeAdapter;

public class LetterItem extends AppTreeAdapter.Item {
    public String name;

    public LetterItem(String name) {
        this.name = name;
    }
}
