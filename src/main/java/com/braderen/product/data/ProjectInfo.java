package com.braderen.product.data;

import com.braderen.product.utility.Utility;

import java.io.File;
import java.io.Serializable;

/**
 *
 * Store information about the database
 * <p>
 */
public class ProjectInfo implements Serializable
{
    private String itsProjName = "";
    private String itsProjExtension = "";
    private int itsApp_Mode;
    /**
     * The path is transient, so after deserialization it is null, and the path-based getters
     * return text containing "null".
     */
    private transient String itsProjectPath = "";

    public ProjectInfo(final File theSelectedFile,final String theProjExtension)
    {
        this(theSelectedFile, theProjExtension, true);
    }

    /**
     * theSetUpProject false describes a project file (such as a backup copy) without making its
     * folder the current profile details folder.
     */
    public ProjectInfo(final File theSelectedFile,final String theProjExtension, final boolean theSetUpProject)
    {
        itsProjExtension = theProjExtension;
        itsProjName =  theSelectedFile.getName();
        itsProjectPath = theSelectedFile.getParent();

        //----------------------------------   Project name should not have the extension
        int aIndex = itsProjName.lastIndexOf("." + itsProjExtension);

        // aIndex > 0 keeps a name such as ".adp", which would otherwise become empty.
        if(aIndex > 0)
        {
            String aExt = itsProjName.substring(aIndex);
            if(aExt.equals("." + itsProjExtension))
                itsProjName = itsProjName.substring(0,aIndex);
        }
        //sets up project

        if(theSetUpProject)
            Utility.setProfileDetailsParentFolderPath(getDatabasePath() + System.getProperty("file.separator"));
    }

    public void setSelectedProject(final File theProjectFile)
    {
        // Both the folder and the name come from the file given.
        itsProjName = theProjectFile.getName();
        itsProjectPath = theProjectFile.getParent();
        //----------------------------------   Project name should not have the extension
        int aIndex = itsProjName.lastIndexOf("." + itsProjExtension);
        if(aIndex > 0)
        {
            String aExt = itsProjName.substring(aIndex);
            if(aExt.equals("." + itsProjExtension))
                itsProjName = itsProjName.substring(0,aIndex);
        }

        Utility.setProfileDetailsParentFolderPath(getDatabasePath() + System.getProperty("file.separator"));
    }

    public void setMode(final int theMode)
    {
    	itsApp_Mode = theMode;    	
    }
    
    public int getMode()
    {
    	return (itsApp_Mode);    	
    }
    
    public String getProjectName()
    {
        return itsProjName;
    }

    public void setProjectName(final String theProjName)
    {
        itsProjName = theProjName;
    }

    public String getProjectPath()
    {
        return itsProjectPath;
    }

    public String getDatabaseName()
    {
        return itsProjName;                 //database file has same name as project name
    }

    public String getProjectFile()
    {
        return itsProjectPath + System.getProperty("file.separator") + itsProjName + "." + itsProjExtension;
    }

    public String getDatabasePath()
    {
        // The database folder has the project name without its extension.
        return itsProjectPath + System.getProperty("file.separator") + itsProjName;
        //database path is without extension
    }

    public String toString()
    {
        return (" ProjectName: " + itsProjName + ", PrjPath: " + itsProjectPath + ", Mode:" + itsApp_Mode);
    }

    public static void main(String[] args)
    {
        ProjectInfo aP = new ProjectInfo(new File("c:/temp/test/tt.adp"),"adp");
        aP.setSelectedProject(new File("c:/temp/test1/tt1.adp"));
    }

}
