/*
 * Carries details about the user's machine and install as strings, plus an app version and mode.
 * getUserSysInfo flattens the details into a semicolon-separated string of KEY|value pairs led by
 * an unkeyed OS entry. updateUserSysInfoMap parses such a string into an ordered key-to-value map.
 * toString gives a readable multi-line report that also pulls version data from Application. The
 * map is transient, so it is not serialized and must be rebuilt by updateUserSysInfoMap after
 * deserialization.
 */
package com.braderen.toolkit300.data;

import com.braderen.toolkit300.activation.Application;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class UserSysInfo implements Serializable {
    static final long serialVersionUID = -7894267057387829990L;
    /**
     * These string fields start with no value, so until set they are null and print as "null" in
     * toString and getUserSysInfo.
     */
    private String itsProductInstallationLocation;    // Full qualified path of the installation
    private String itsUserType;
    private String itsUserHostName;
    private String itsDefaultLocale;
    private String itsOSInfo;
    private String itsRamSize;
    private String itsDateTime;
    private String itsTimeZone;
    /**
     * Null on a fresh object and after deserialization until updateUserSysInfoMap runs.
     */
    private transient Map itsUserSysInfoMap;
    /**
     * These two start non-null, an empty version and mode -1, and neither appears in
     * getUserSysInfo or toString.
     */
    private String itsCurrentAppVersion = "";
    private int itsCurrentAppMode = -1;
    
    
    public UserSysInfo() {
    }    
    
    
    /**
     * @return Returns the itsProductInstallationLocation.
     */
    public String getProductInstallationLocation() {
        return itsProductInstallationLocation;
    }
    /**
     * @param theProductInstallationLocation The itsProductInstallationLocation to set.
     */
    public void setProductInstallationLocation(String theProductInstallationLocation) {
        itsProductInstallationLocation = theProductInstallationLocation;
    }
    /**
     * @return Returns the userType.
     */
    public String getUserType() {
        return itsUserType;
    }

    /**
     * @param theUserHostName The itsUserHostName to set.
     */
    public void setUserHostName(String theUserHostName) {
        itsUserHostName = theUserHostName;
    }

    /**
     * @return Returns the itsUserHostName.
     */
    public String getUserHostName() {
        return itsUserHostName;
    }
    
    /**
     * @param theUserType The userType to set.
     */
    public void setUserType(String theUserType) {
        itsUserType = theUserType;
    }
    
    /**
     * @return Returns the itsDefaultLocale.
     */
    public String getDefaultLocale() {
        return itsDefaultLocale;
    }
    /**
     * @param theDefaultLocale The itsDefaultLocale to set.
     */
    public void setDefaultLocale(String theDefaultLocale) {
        itsDefaultLocale = theDefaultLocale;
    }
    
    /**
     * @return Returns the itsOSInfo.
     */
    public String getOSInfo() {
        return itsOSInfo;
    }
    /**
     * @param theOSInfo The itsOSInfo to set.
     */
    public void setOSInfo(String theOSInfo) {
        itsOSInfo = theOSInfo;
    }
    
    /**
     * @return Returns the itsRamSize.
     */
    public String getRamSize() {
        return itsRamSize;
    }
    /**
     * @param theRamSize The itsRamSize to set.
     */
    public void setRamSize(String theRamSize) {
        itsRamSize = theRamSize;
    }
    
    /**
     * @return Returns the itsDateTime.
     */
    public String getDateTime() {
        return itsDateTime;
    }
    /**
     * @param theDateTime The itsDateTime to set.
     */
    public void setDateTime(String theDateTime) {
        itsDateTime = theDateTime;
    }
    /**
     * @return Returns the itsTimeZone.
     */
    public String getTimeZone() {
        return itsTimeZone;
    }
    /**
     * @param theTimeZone The itsTimeZone to set.
     */
    public void setTimeZone(String theTimeZone) {
        itsTimeZone = theTimeZone;
    }
    
    
    
    
    
    /**
     * @return Returns the itsCurrentAppMode.
     */
    public int getCurrentAppMode() {
        return itsCurrentAppMode;
    }
    /**
     * @param theCurrentAppMode The itsCurrentAppMode to set.
     */
    public void setCurrentAppMode(int theCurrentAppMode) {
        itsCurrentAppMode = theCurrentAppMode;
    }
    /**
     * @return Returns the itsCurrentAppVersion.
     */
    public String getCurrentAppVersion() {
        return itsCurrentAppVersion;
    }
    /**
     * @param theCurrentAppVersion The itsCurrentAppVersion to set.
     */
    public void setCurrentAppVersion(String theCurrentAppVersion) {
        itsCurrentAppVersion = theCurrentAppVersion;
    }
    /**
     * Returns the live map, or null if updateUserSysInfoMap has not run since construction or
     * deserialization.
     */
    public Map getUserSysInfoMap() {
        return itsUserSysInfoMap;
    }
    /**
     * Parses the "KEY|value;" form that getUserSysInfo produces; a null input throws from the
     * StringTokenizer constructor.
     */
    public void updateUserSysInfoMap(String theInputStr) {
        // A fresh map replaces the old one on each call, so entries from earlier inputs do not
        // carry over; LinkedHashMap keeps input order.
        itsUserSysInfoMap = new LinkedHashMap();
        // StringTokenizer skips empty tokens, so ";;" yields nothing between the semicolons.
        StringTokenizer aStringTokenizer = new StringTokenizer(theInputStr, ";");
        while (aStringTokenizer.hasMoreTokens()) {
            String aStr = aStringTokenizer.nextToken();
            // Tokens with no bar are dropped, including the leading OS entry getUserSysInfo
            // writes, unless that text itself contains a bar.
            if (aStr.indexOf("|") != -1) {
                // Splits at the first bar only, so "A|b|c" gives key "A" and value "b|c"; both
                // parts are trimmed.
                String aKey = aStr.substring(0, aStr.indexOf("|")).trim();
                String aValue = aStr.substring(aStr.indexOf("|") + 1, aStr.length()).trim();
                // A blank key, as in "|x", is skipped. A key repeated later overwrites the earlier
                // value but keeps its first position in the map.
                if (aKey != null && !aKey.equals("")) {
                    itsUserSysInfoMap.put(aKey, aValue);
                }
            }
        }
    }
    
    /**
     * The last two lines come from Application's static fields, not from this object's own version
     * and mode.
     */
    public String toString() {
        StringBuilder aStringbuffer = new StringBuilder();
        aStringbuffer.append("User System Info :- ").append("\n");
        aStringbuffer.append("OS Info").append(" = ").append(itsOSInfo).append("\n");
        aStringbuffer.append("Default Locale").append(" = ").append(itsDefaultLocale).append("\n");
        aStringbuffer.append("Product Installation Location").append(" = ").append(itsProductInstallationLocation).append("\n");
        aStringbuffer.append("Date & Time").append(" = ").append(itsDateTime).append("\n");
        aStringbuffer.append("Time Zone").append(" = ").append(itsTimeZone).append("\n");
        aStringbuffer.append("User Type").append(" = ").append(itsUserType).append("\n");
        // Labelled "User Name" but prints the host-name field.
        aStringbuffer.append("User Name").append(" = ").append(itsUserHostName).append("\n");
        aStringbuffer.append("RAM Size").append(" = ").append(itsRamSize).append("\n");
        aStringbuffer.append("Upgrade Product Version History").append(" = ").append(Application.UPGRADED_PROD_VER_HISTORY).append("\n");
        aStringbuffer.append("Current Product Version").append(" = ").append(Application.PRODUCT_VERSION).append("\n");
        return aStringbuffer.toString();
    }
    
    /**
     * Builds the string updateUserSysInfoMap parses: OS info first with no key, then seven
     * KEY|value pairs, each piece ending in ";". Example: with OS info "Win" and locale "en", the
     * output starts "Win;LOCALE|en;INSTALLATION_LOC|". A value holding ";" would split into extra
     * tokens when parsed.
     */
    public String getUserSysInfo() {
        StringBuilder aUserSysInfo = new StringBuilder();
        // Null fields are written as the text "null", which the parser then keeps as a value.
        aUserSysInfo.append(itsOSInfo);
        aUserSysInfo.append(";");
        aUserSysInfo.append("LOCALE").append("|").append(itsDefaultLocale);
        aUserSysInfo.append(";");
        aUserSysInfo.append("INSTALLATION_LOC").append("|").append(itsProductInstallationLocation);
        aUserSysInfo.append(";");
        aUserSysInfo.append("USER_CURRENT_TIME").append("|").append(itsDateTime);
        aUserSysInfo.append(";");
        aUserSysInfo.append("TIME_ZONE").append("|").append(itsTimeZone);
        aUserSysInfo.append(";");
        aUserSysInfo.append("USER_ACC_TYPE").append("|").append(itsUserType);
        aUserSysInfo.append(";");
        aUserSysInfo.append("USER_HOST_NAME").append("|").append(itsUserHostName);
        aUserSysInfo.append(";");
        aUserSysInfo.append("RAM_SIZE").append("|").append(itsRamSize);
        aUserSysInfo.append(";");
        return aUserSysInfo.toString();
    }
}
