package com.braderen.product.data;

import java.util.LinkedList;

/**
 * <b>History</b>
 * <p>
 *     This is just not an instance of LinkedList. It has been restricted to the
 *     need of this project.
 * </p>
 *
 */

public class History extends LinkedList
{
    /**
     * A list of recent project paths, newest first, holding at most four entries.
     */
    private String itsProjExtension = "";
    private int itsHistoryLength = 4;

    public History(final String theProjExtension)
    {
        itsProjExtension = theProjExtension;
    }

    public void add(String theFilePath)
    {
        // Only a path that starts with a dot gets the project extension added; "x.adp" stays as it
        // is.
        final int aSepIndex = theFilePath.indexOf(".");

        if (aSepIndex == 0)
        	theFilePath = theFilePath + "." + itsProjExtension;

        // An existing entry is moved to the front inside isExist, so a duplicate is never added
        // twice.
        if(!isExist(theFilePath))
        {
            // When four entries are already held, the oldest one is dropped before the new path
            // goes in front.
            if (size() >= itsHistoryLength) 			//If size of the History reaches the history length then
                super.removeLast();						// remove last

            super.addFirst(theFilePath);
        }
    }

    /* theIndex-index of the project list
       This method returns the instance of project drepesented by Index
     */
    public String getFilePath(final String theIndex)
    {
        // The index arrives as a decimal string; a non-number throws NumberFormatException.
        final int aIndex = Integer.parseInt(theIndex);
        return (String)super.get(aIndex);
    }

    /*
        getAndModify(Index) .
        1.Get the filepath using the index.
        2.Then add the ProjectPath using add method and  remove
          the  same from the position.
        3.return the project name.
    */
    public String getAndModify(final String theIndex)
    {
        final  String theFilePath = getFilePath(theIndex);
        // Removing and adding again moves the path to the front of the list.
        super.remove(theFilePath);
        add(theFilePath);
        return theFilePath;

    }

    public String getFileNameForDisplay(final int theIndex)
    {
        String theRootName = "";
        String theProjectName = "";
        final String thePathSeparator = System.getProperty("file.separator");
        String theMiddleFileName = "";
        String theFilePath = getFilePath(new String(""+ theIndex));

        /*
            If the File path length is greater than 50 characters
            then split accordingly.
            root name + middle path + project name
        */
        final int filePathLength = theFilePath.length();

        // Paths of 50 characters or fewer are shown unchanged.
        if (filePathLength > 50)
        {
            final String theFilePathForDisplay = "";

            //------------------------------------------------
            //   Extract the root file name
            //------------------------------------------------

            final int aIndexFirst = theFilePath.indexOf(thePathSeparator) + 1;
            theRootName = theFilePath.substring(0, aIndexFirst);
            //------------------------------------------------
            //   Extract the project name which is after the last '/'
            //------------------------------------------------

            final int aIndexlast = Math.max(aIndexFirst, theFilePath.lastIndexOf(thePathSeparator) - 1);
            // Subtracting 1 keeps one character before the last separator in the project name
            // part.
            theProjectName = theFilePath.substring(aIndexlast);
            theMiddleFileName = theFilePath.substring(aIndexFirst, aIndexlast);

            //------------------------------------------------
            //   Limit the project name to 45 characters
            //------------------------------------------------

            if (theProjectName.length() > 45)
                theProjectName = theProjectName.substring(theProjectName.length() - 45);

            //------------------------------------------------
            //   Limit the rest of file paths
            //------------------------------------------------
            final int aMidLength = 45 - theProjectName.length();
            if (theMiddleFileName.length() > aMidLength)
            {
                // The middle part keeps aMidLength/2 characters at each end; with aMidLength 20
                // that is 10 + "...." + 10.
                if (aMidLength > 2)
                    theMiddleFileName = theMiddleFileName.substring(0,aMidLength / 2) +
                            "...." +
                            theMiddleFileName.substring(theMiddleFileName.length() - aMidLength / 2);
                else
                    theMiddleFileName = ".....";
            }

            theFilePath = theRootName + theMiddleFileName + theProjectName;

        }

        //------------------------------------------------
        //   Finally prepend the project index number to the file path and return
        //------------------------------------------------

        theFilePath = (theIndex + 1) + " " + theFilePath;

        return theFilePath;

    }

    /*
      Gets the path of the projects and compares with the  existing projects path. return true
      if path exists and moves the existing entry to the front.
    */
    public boolean isExist(final String theFilePath)
    {
        // Paths are compared ignoring case.
        boolean isExist = false;


        if (super.size() > 0)                       //check for the size of the list
        {
            for (int aCount = 0; aCount < super.size(); aCount++) {
                final String aProjName = (String)super.get(aCount);
                if (aProjName.equalsIgnoreCase(theFilePath)) {
                    isExist = true;
                    // This changes the list while the loop walks it, so the loop must stop right
                    // after the match.
                    getAndModify("" + aCount);
                    break;
                }
            }
        }
        return isExist;
    }
}
