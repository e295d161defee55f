/*
 * Holds tooltip text as a list resource bundle loaded by this class's name into a shared static
 * instance; getValue reads from it, and getString throws MissingResourceException for any key it
 * cannot find.
 */
package com.braderen.commons.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ToolTipBundle extends ListResourceBundle {

    private static ResourceBundle resourceBundle
            = ResourceBundle.getBundle("com.braderen.commons.resource.ToolTipBundle");


    public static ResourceBundle getRBInstance(){

        return resourceBundle;
    }

    public static String getValue(String key){

        return getRBInstance().getString(key);
    }


    public Object[][] getContents() {

        return generalContents;
    }

    final static Object[][] generalContents = {



    };




}
