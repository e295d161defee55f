/*
 * Loads key/value settings from a properties file and answers lookups by key through get, which
 * returns null for any key that was not loaded.
 */
package sg.galmetia;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

 public class DEBTPreference {

    Properties properties = new Properties();
    boolean loadIni = true;
    
    public DEBTPreference(String jar, String file, boolean isJar) {
    // When isJar is false nothing is loaded and properties stays empty, so get returns
    // null.
    loadIni = isJar;
    if (isJar) {
     Properties defaults = new Properties();
    InputStream defIn = null;
    try {
        defIn = new FileInputStream(new File(file));
        defaults.load(defIn);
    }
    catch (Exception e) {
         // The jar argument appears only in this message; a missing or unreadable file leaves
         // defaults empty.
         System.out.println("Can not read property file in Jar. : "+jar);
        e.printStackTrace();
    }

    // properties falls back to defaults for missing keys. If the file exists and is readable, it
    // is then loaded again into properties itself.
    properties = new Properties(defaults);
    
    if (file.length() > 0) {
        try {
            File pf = new File(file);
            if (pf.exists() && pf.canRead()) {
                properties.load(new FileInputStream(pf));
            }
        } catch (Exception p_e) {
            p_e.printStackTrace();
        }
    }
    }
    }
   
    public DEBTPreference(String jar, String file) {
	this(jar, file, true); 
    }
   
    public String get(String key) {
        return properties.getProperty(key);
    }
}
