/*
 * A serializable selectable entry with an id, a title and a selection flag, which can hold nested
 * child entries.
 */
package com.weltebex.ciyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectItem implements Serializable {
    public String id;
    public String title;
    public boolean isSelect;

    /**
     * Starts as an empty list, so a new instance never has a null child list.
     */
    public List<SelectItem> list = new ArrayList<>();
}
