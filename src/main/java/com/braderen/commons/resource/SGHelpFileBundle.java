/*
 * Maps help keys to a help file name and a help index entry through a list resource bundle that
 * the static field loads by this class's name on first use; getValue reads from that shared
 * instance.
 */
package com.braderen.commons.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class SGHelpFileBundle extends ListResourceBundle {

    private static ResourceBundle resourceBundle
            = ResourceBundle.getBundle("com.braderen.commons.resource.SGHelpFileBundle");


    public static ResourceBundle getRBInstance(){

        return resourceBundle;
    }

    public static String getValue(String key){

        return getRBInstance().getString(key);
    }


    public Object[][] getContents() {

        return generalContents;
    }

    final static Object[][] generalContents =
            {
                    //SGHelpFileBundle
                    {"SES_HELPFILE", "Sg_PO1.hs"},

                    {"INTERNET_SET_HELP_INDEX", "Internet_Settings"}

            };
}
