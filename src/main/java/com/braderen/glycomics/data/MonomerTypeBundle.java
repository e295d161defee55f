/*
 * Maps monomer names to group ID strings through a ListResourceBundle whose table is the
 * itsGenralContents array. The static field loads a bundle by this class's own name when the class
 * is first initialised. getRBInstance and getValue both read from that one shared instance.
 * Lookups are exact and case-sensitive, which is why several names appear in more than one
 * spelling, such as "Hexose" and "hexose".
 */
package com.braderen.glycomics.data;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The MonomerTypeBundle class keeps Monomer name - Monomer group ID pairs.
 */
@Deprecated
public class MonomerTypeBundle extends ListResourceBundle
{

    /**
     * Resolved once, at class initialisation, for the default locale; getBundle finds this class
     * by its base name and builds it from getContents. If loading fails, the first access to the
     * class throws ExceptionInInitializerError.
     */
    private static ResourceBundle itsResourceBundle =
            ResourceBundle.getBundle("com.braderen.glycomics.data.MonomerTypeBundle");

    /**
     * Returns the static ResourceBundle instance.
     * 
     * @return itsResourceBundle, a private static instance of this bundle.
     */
    public static ResourceBundle getRBInstance()
    {
        return itsResourceBundle;
    }

    /**
     * Returns the static String value of the string specified by the key passed in as a parameter.
     * 
     * @param theKey the key for the desired string value.
     * 
     * @return String.
     */
    public static String getValue(String theKey)
    {
        // Throws MissingResourceException when the key is absent. Lookup is case-sensitive:
        // "KetoHexose" returns "5", while "ketohexose" returns "6". Values come back as strings,
        // so a caller that needs a number must parse them.
        return itsResourceBundle.getString(theKey);
    }

    /**
     * Overrides the getContents method of the java.util.ListResourceBundle base class.
     * 
     * @return itsGenralContents the reference to the Object[][] specified.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the instance's own array directly, not a copy.
        return itsGenralContents;
    }

    /**
     * Each row is a {name, group ID} pair, both as strings, and every value is either "5" or "6".
     * The key "4d-Hex" appears twice, both times with "6", so the lookup gives the same result
     * whichever row the bundle keeps.
     */
    final Object[][] itsGenralContents =
            {
                    {"2,6d-Hex", "6"},
                    {"3d-HexNAc", "6"},
                    {"4d-Hex", "6"},
                    {"4d-HexNAc", "6"},
                    {"6d-AldHep", "6"},
                    {"PenA", "5"},
                    {"HexNAcA", "6"},
                    {"4,6d-Hex", "6"},
                    {"2d-Hex", "6"},
                    {"2,3,6d-Hex", "6"},
                    {"2,3d-Hex", "6"},
                    {"4d-HexA", "6"},
                    {"HexAN", "6"},
                    {"3,6 deoxy Ketohexose", "6"},
                    {"Pentose", "5"},
                    {"KetoHexose", "5"},
                    {"Hexose", "6"},
                    {"HexA", "6"},
                    {"HexNAc", "6"},
                    {"HexN", "6"},
                    {"6-dHex", "6"},
                    {"NeuGc", "6"},
                    {"NeuAc", "6"},
                    {"3-dHex", "6"},
                    {"6-dHexNAc", "6"},
                    {"6-dKetoHex", "6"},
                    {"1-dKetoHex", "6"},
                    {"6-dHexN", "6"},
                    {"4-dPentose", "5"},
                    {"KetoHeptose", "6"},
                    {"AldoHeptose", "6"},
                    {"KDN", "6"},
                    {"KDO", "6"},
                    {"3,6 deoxy Hexose", "6"},
                    {"Apiose", "5"},
                    {"MurNAc", "6"},
                    {"Neu", "6"},
                    {"Acofriose", "6"},
                    {"Thevetose", "6"},
                    {"Cymarose", "6"},
                    {"Bacillosamine", "6"},
                    {"Anh-KDO", "6"},
                    {"Ketohexose", "5"},
                    {"hexose", "6"},
                    {"ketohexose", "6"},
                    {"pentose", "5"},
                    {"3,6 deoxy ketohexose", "6"},
                    {"4d-Hex", "6"},
                    {"Hexuronic acid", "6"},
                    {"Deoxyhexose", "6"},
                    {"N-acetylhexosamine", "6"},
                    {"N Glycolylneuraminic acid", "6"},
                    {"Deoxyketohexose", "6"},
                    {"DeoxyPentose", "5"},
                    {"Deoxyhexosamine", "6"},
                    {"Hex2 Me", "6"},
                    {"Hex3 Me", "6"},
                    {"Hex4 Me", "6"},
                    {"Hex6 Me", "6"},
                    {"Neu4Ac5Ac", "6"},
                    {"Neu5Ac7Ac8Ac9Ac", "6"},
                    {"Neu5Ac7Ac9Ac", "6"},
                    {"Neu5Ac9Ac", "6"},
                    {"Fuc2Me", "6"},
                    {"Fuc3Me", "6"},
                    {"GlcA2Me", "6"},
                    {"GlcA3Me", "6"},
                    {"Neu9Ac", "6"},
                    {"GlcA4Me", "6"},
                    {"Man4Me6Me", "6"},
                    {"6d-Hex3Me", "6"}, {"Hexose1", "6"}, {"Hexose2", "6"}, {"Pentose1", "5"}, {"hexuronic acid", "6"},
                    {"deoxyhexose", "6"}, {"n-acetylhexosamine", "6"}, {"n Glycolylneuraminic acid", "6"},
                    {"deoxyketohexose", "6"}, {"deoxyPentose", "5"}, {"deoxyhexosamine", "6"}, {"HexANAc", "6"},
                    {"Hexosamine", "6"}, {"Sialic acid", "6"}, {"sialic acid", "6"}, {"hexosamine", "6"}};

}
