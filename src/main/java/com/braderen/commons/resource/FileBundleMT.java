/*
 * Supplies file and folder settings as a list resource bundle: the static field loads the bundle
 * by this class's name on first use, and getValue looks keys up in that shared instance.
 */
package com.braderen.commons.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class FileBundleMT extends ListResourceBundle {


    private static ResourceBundle resourceBundle
            = ResourceBundle.getBundle("com.braderen.commons.resource.FileBundleMT");


    public static ResourceBundle getRBInstance(){

        return resourceBundle;
    }

    public static String getValue(String key){

        return getRBInstance().getString(key);
    }


    public Object[][] getContents() {

        return generalContents;
    }

    /**
     * Every value is a string, including MAX_PORT_NO.
     */
    final static Object[][] generalContents =
            {
                    //FileBundleMT
                    {"ACTIVATION_INFO_FILE", "SimGalmetiaEE.dat"},

                   
                    {"DATA_FILES_FOLDER", "DATA"},
                    {"MAX_PORT_NO", "65535"}

            };
}
