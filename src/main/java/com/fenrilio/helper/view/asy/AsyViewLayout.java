package com.fenrilio.helper.view.asy;

import java.util.ArrayList;
import java.util.List;

public class AsyViewLayout {

    /** Resources of a status view: image id, text id, optional second text id. */
    public static class AsyList {
        public List<Object> list = new ArrayList<>();
    }
}
