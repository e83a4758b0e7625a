// Stand-in for the Overview card-stack library (com.wirelesspienetwork.overview), which no registry
// serves. The library sets the renderer's shadow properties by reflection; this stand-in keeps the
// value as a system property of the same name.
package com.wirelesspienetwork.overview.misc;

import java.lang.reflect.InvocationTargetException;

public class Utilities {
    public static void setShadowProperty(String property, String value)
            throws IllegalAccessException, InvocationTargetException {
        System.setProperty(property, value);
    }
}
