package com.braderen.glycomics.drawing.utility;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * @ ResourceUtil <br>
 * All its methods are static.This<br>
 * class is being used to extract resources, mainly images.<br>
 */

public class ResourceUtil {

    /**
     * Shared by every caller and created lazily by loadResources; it stays null until then.
     */
    private static Properties itsResources;
    
    /**
     * @return an Image object corresponding to a specific file name<br>
     * @parm Object theObject : the object to which theSource must be relative<br>
     * @parm String theSource : the name of the file to be extracted<br>
     */
    public static Image getImage(Object theObject, String theSource) {

        URL url = null;
        
        // Resolved relative to the runtime class of theObject, so a null theObject throws
        // NullPointerException; a missing resource leaves url null.
        url = theObject.getClass().getResource(theSource);

        // The Toolkit may load the image lazily, so a missing or unreadable image is not reported
        // here.
        return Toolkit.getDefaultToolkit().getImage(url);
    }
    
    /**
     * @return an InputStream object for a specific file name<br>
     * @parm Object theObject : the object to which theSource must be relative<br>
     * @parm String theSource : the name of the file to be used to initialize the<br>
     * InputStream.<br>
     */
    public static InputStream getResourceInputStream(Object theObject, String theSource)
        throws IOException {
        URL aURL = theObject.getClass().getResource(theSource) ;
        // Throws NullPointerException instead of IOException when the resource is not found,
        // because aURL is then null.
        return aURL.openStream() ;
    }


    /**
     * @param theObject Object on which the call has been issued<br>
     * @param theSource Resource file to be loaded<br>
     * Only creates an empty resource table; theSource is not read.<br>
     */
    public static void loadResources(Object theObject, String theSource) {

        // Creates the table only once; later calls keep the existing table.
        if( itsResources == null ) {
            
            itsResources = new Properties();
            
        }
    }

    /**
     * @return - the value associated with the key, or an empty string if no resources were loaded<br>
     */
    public static String getResource( String theResource ) {
        
        // Returns "" before loadResources runs, but null for a missing key afterwards, so callers
        // must handle both.
        if( itsResources == null ) {
            return "";
        }
        
        return itsResources.getProperty( theResource );
    }
}
