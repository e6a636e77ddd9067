package com.ixtevo.toolbox.provider.impl.tag;

import com.ixtevo.toolbox.bean.TagValue;

import java.util.Map;

/**
 * Base of the tag data providers, which turn a tag into a key/value map.
 */
public abstract class AbstractKTagDataProvider {

    public abstract void populateData(Map<String, String> data, TagValue tagValue);

    /**
     * Puts each KEY=VALUE parameter of the tag into the map. Parameters are separated by "&", and a
     * key ends at the first "=".
     */
    protected void splitValues(Map<String, String> data, String value) {
        for (String parameter : value.split("&")) {
            int separator = parameter.indexOf('=');
            if (separator > 0) {
                data.put(parameter.substring(0, separator), parameter.substring(separator + 1));
            }
        }
    }
}
