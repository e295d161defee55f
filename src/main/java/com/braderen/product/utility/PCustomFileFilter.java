package com.braderen.product.utility;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter matching a set of extensions case-insensitively, with a bare file named
 * "fid" also accepted.
 */
public class PCustomFileFilter extends FileFilter {
    private static String TYPE_UNKNOWN = "Type Unknown";
    private static String HIDDEN_FILE = "Hidden File";

    /**
     * Keeps extensions as given, for the description text.
     */
    private Hashtable itsFilters = null;
	/**
	 * Keeps extensions lowercased, for matching in accept.
	 */
	private Hashtable itsFiltersForCompare = null;
    private String itsDescription = null;
    private String itsFullDescription = null;
    private boolean isUseExtensionsInDescription = true;

    /**
     * Creates a file filter for the given extension.
     *
     * @see #addExtension
     */
    public PCustomFileFilter(String theExtension, String theDescription) {
        itsFilters = new Hashtable();
		itsFiltersForCompare = new Hashtable();
        if(theExtension!=null) addExtension(theExtension);
        if(theDescription!=null) setDescription(theDescription);
    }

    /**
     * Creates a file filter from the given string array.
     *
     *
     *
     * example: new PCustomFileFilter(new String[]{"jpg", "gif"}, "Images");
     *
     */
    public PCustomFileFilter(String[] theExtensions, String theDescription) {
        itsFilters = new Hashtable();
		itsFiltersForCompare = new Hashtable();
        // A null array throws NullPointerException; a null element fails inside addExtension.
        for (int i = 0; i < theExtensions.length; i++) {
            // add filters one by one
            addExtension(theExtensions[i]);
        }
        if(theDescription!=null)
            setDescription(theDescription);

    }

    /**
     * Return true if this file should be shown in the directory pane,
     * false if it shouldn't.
     *
     * @param theFile File
     * @return boolean
     */
    public boolean accept(File theFile) {
        if (theFile != null) {
            // Directories always pass so the user can navigate.
            if (theFile.isDirectory()) {
                return true;
            }
            String aExtension = getExtension(theFile);
            if (aExtension != null && itsFiltersForCompare.get(aExtension) != null) {
                return true;
            }
			// A file named "fid" has no extension, so it passes by name only when "fid" was added
			// as an extension.
			if (aExtension == null && itsFiltersForCompare.get("fid") != null &&  theFile.getName().equalsIgnoreCase("fid")) {
				return true;
			}

        }

        return false;
    }


    /**
     * Return the extension portion of the file's name .
     *
     * @param theFile File
     * @return String
     */
    public String getExtension(File theFile) {
        if (theFile != null) {
            String aFileName = theFile.getName();
            int aDot = aFileName.lastIndexOf('.');
            // A leading dot (hidden file) or trailing dot yields no extension, e.g. ".profile" and
            // "data." give null, "Scan.JPG" gives "jpg".
            if ( (aDot > 0) && (aDot < aFileName.length() - 1)) {
                return aFileName.substring(aDot + 1).toLowerCase(Locale.ENGLISH);
            }
        }

        return null;
    }

    /**
     * Adds a filetype "dot" extension to filter against.
     *
     * For example: the following code will create a filter that filters
     * out all files except those that end in ".gif" and ".fid":
     *
     *	PCustomFileFilter filter = new PCustomFileFilter("gif", "Files");
     *	filter.addExtension("fid");
     *
     * @param theExtension String
     */
    public void addExtension(String theExtension) {
        if (itsFilters == null) {
            itsFilters = new Hashtable(5);
        }
		if (itsFiltersForCompare == null) {
            itsFiltersForCompare = new Hashtable(5);
        }
		// Lowercasing with the English locale keeps matching independent of the default locale.
		itsFiltersForCompare.put(theExtension.toLowerCase(Locale.ENGLISH), this);
        itsFilters.put(theExtension, this);
        // Invalidates the cached description so the new extension appears.
        itsFullDescription = null;
    }

    /**
     * Returns the human readable description of this filter. For
     * example: "JPEG and GIF Image Files (*.jpg, *.gif)"
     *
     * @see setDescription
     * @see setExtensionListInDescription
     * @see isExtensionListInDescription
     * @return String
     */
    public String getDescription() {
        // The description is built once and cached until an extension or description setting
        // changes.
        if (this.itsFullDescription == null) {
            if ( (this.itsDescription == null) ||
                isExtensionListInDescription()) {
                this.itsFullDescription = (this.itsDescription == null) ?
                                        "(" :
                                        this.itsDescription + " (";
                // build the description from the extension list
                Enumeration aExtensions = this.itsFilters.keys();
                if (aExtensions != null && aExtensions.hasMoreElements()) {
                    String aExt = (String) aExtensions.nextElement();
					// "fid" is shown as a plain name instead of a wildcard pattern, since it
					// matches a file name.
					if (aExt.equalsIgnoreCase("fid")) {
						this.itsFullDescription += aExt ;
					}
					else {
						this.itsFullDescription += "*." + aExt;
					}

                    while (aExtensions.hasMoreElements()) {
                        aExt = (String) aExtensions.nextElement();
						if (aExt.equalsIgnoreCase("fid")) {
							this.itsFullDescription += ", " +aExt;
						}
						else {
							this.itsFullDescription +=  ", *." + aExt;
						}

                    }
                }
                // With no extensions and no description the result is "()".
                this.itsFullDescription += ")";
            }
            else {
                this.itsFullDescription = this.itsDescription;
            }
        }
        return this.itsFullDescription;
    }

    /**
     * Sets the human readable description of this filter. For
     * example: filter.setDescription("Gif and JPG Images");
     *
     * @see setDescription
     * @see setExtensionListInDescription
     * @see isExtensionListInDescription
     * @param theDescription String
     */
    public void setDescription(String theDescription) {
        this.itsDescription = theDescription;
        this.itsFullDescription = null;
    }

    /**
     * Determines whether the extension list (.jpg, .gif, etc) should
     * show up in the human readable description.
     *
     * Only relevant if a description was provided in the constructor
     * or using setDescription();
     *
     * @see getDescription
     * @see setDescription
     * @see isExtensionListInDescription
     * @param theToUseExtensions boolean
     */
    public void setExtensionListInDescription(boolean theToUseExtensions) {
        this.isUseExtensionsInDescription = theToUseExtensions;
        this.itsFullDescription = null;
    }

    /**
     * Returns whether the extension list (.jpg, .gif, etc) should
     * show up in the human readable description.
     *
     * Only relevant if a description was provided in the constructor
     * or using setDescription();
     *
     * @see getDescription
     * @see setDescription
     * @see setExtensionListInDescription
     * @return boolean
     */
    public boolean isExtensionListInDescription() {
        return this.isUseExtensionsInDescription;
    }


    public String getFilterName() {
		return itsDescription;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof PCustomFileFilter)) {
			return false;
		}
		// Compares by description only; a filter with a null description throws
		// NullPointerException here, and hashCode is not overridden to match.
		if (this.getFilterName().equals(((PCustomFileFilter)obj).getFilterName())) {
			return true;
		}
		else {
			return false;
		}
	}

}
