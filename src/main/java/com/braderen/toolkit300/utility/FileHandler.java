/*
 * Opens a local file, web address or mail link with its default Windows handler by running shell
 * commands. displayFile strips a "file:" scheme prefix and checks that the target exists; web
 * addresses always count as existing. It then checks the extension's association before launchFile
 * builds and runs a rundll32 or start command and waits for it. setAssociation and
 * isFileAssociated both write, run and delete a batch file named launch.bat in the working
 * directory, so they share that file.
 */
package com.braderen.toolkit300.utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Locale;

public class FileHandler
{
  /**
   * to indicate the success of opening file
   */
  public static final int SUCCESS = 0;
  /**
   * to indicate the failure of opening file
   */
  public static final int ERROR_IN_ASSOC = 1;
  /**
   * to indicate the failure of opening file
   */
  public static final int FILE_NOT_EXIST = 2;

  /**
   * checks for file existence and file type association, and display file
   *
   * @return returns the status of file
   */
  public static int displayFile(String theFileName)
  {
    // Mail links skip the existence and association checks and are reported as SUCCESS without
    // looking at the command's outcome.
    if(theFileName.startsWith("mailto"))
    {
      launchFile(theFileName);
      return SUCCESS;
    }
    else if(theFileName.startsWith("file:"))
    {
      theFileName = theFileName.substring(theFileName.indexOf("://") + 3);
    }
    if(isFileExists(theFileName))
    {
      if(isFileAssociated(theFileName))
      {
        launchFile(theFileName);
        return SUCCESS;
      }
      else
      {
        return ERROR_IN_ASSOC; //file association error
      }
    }
    else
    {
      return FILE_NOT_EXIST; // file does not exists
    }
  }
  /**
   * launch the file using default application
   *
   */
  private static void launchFile(String theFileName)
  {

    StringBuffer cmd = new StringBuffer();
    // For web addresses, OS names containing "98" or "ME" use start, and all others use the
    // FileProtocolHandler of url.dll.
    if(theFileName.startsWith("http"))
    {
      String aOSName = System.getProperty("os.name");
      if((aOSName.toUpperCase(Locale.ENGLISH).indexOf("98") > -1) || (aOSName.toUpperCase(Locale.ENGLISH).indexOf("ME") > -1))
      {
        cmd.append("start " + theFileName);
      }
      else
      {
        cmd.append("rundll32 url.dll,FileProtocolHandler " + theFileName.trim());
      }
    }
    else if(theFileName.indexOf('@') > -1 && theFileName.indexOf('.') > -1)
    {
      cmd.append("rundll32 url.dll,FileProtocolHandler " + theFileName);
    }
    else
    {
      cmd.append("rundll32 url.dll,FileProtocolHandler file://" + theFileName);
    }
    Debug.println("Command to Execute = " + cmd.toString());
    try
    {

      Process p = Runtime.getRuntime().exec(cmd.toString());
      try
      {
        // Waiting ensures the association below is restored only after the launch command has
        // finished; a non-zero exit code is only printed.
        int exitCode = p.waitFor();
        p.destroy();
        if(exitCode != 0)
        {
          System.out.println("Error");
        }
        // Undoes the ".comfile" association that isFileAssociated gave these extensions before the
        // launch.
        if(theFileName.startsWith("http"))
        {
          if((theFileName.endsWith(".html")) || (theFileName.endsWith(".htm")) || (theFileName.indexOf(".gov") > -1))
          {
            setAssociation(theFileName.substring(theFileName.lastIndexOf(".")) , "htmlfile");
          }
          if(theFileName.endsWith(".exe"))
          {
            setAssociation(theFileName.substring(theFileName.lastIndexOf(".")) , "exefile");
          }
        }
      }
      catch(InterruptedException ie)
      {
        ie.printStackTrace();
      }
    }
    catch(Exception e)
    {
      System.out.println("Could not execute command: " + cmd);
    }
  }
  /**
   * sets file type association
   *
   */
  public static void setAssociation(String theExtension, String theAppType)
  {
    try
    {
      // Writes a single line, e.g. "assoc.html=htmlfile" for ".html" and "htmlfile".
      PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter("launch.bat")));
      out.print("assoc");
      // Extensions containing '?' are wrapped in double quotes.
      if(theExtension.indexOf("?") != -1)
      {
        theExtension = "\"" + theExtension + "\"";
      }
      out.print(theExtension + "=" + theAppType);
      out.flush();
      out.close();
      String[] aCmdArr = {"launch.bat"};
      Process aProcess = Runtime.getRuntime().exec(aCmdArr);
      // The batch file is deleted only after the process ends.
      aProcess.waitFor();
      File aFile = new File("launch.bat");
      aFile.delete();
    }
    catch(Exception theExcep)
    {
      theExcep.printStackTrace();
      // Deleting here too keeps a failed run from leaving launch.bat behind.
      File aFile = new File("launch.bat");
      aFile.delete();
    }
  }
  /**
   * gets file type association
   *
   * @return returns File association
   */
  private static boolean isFileAssociated(String theFileName)
  {
    try
    {
      // Web addresses always count as associated; matching extensions are first switched to
      // ".comfile", which launchFile reverts after launching.
      if(theFileName.startsWith("http"))
      {
        if((theFileName.endsWith(".html")) || (theFileName.endsWith(".htm")) || (theFileName.indexOf(".gov") > -1) || (theFileName.endsWith(".exe")))
        {
          setAssociation(theFileName.substring(theFileName.lastIndexOf(".")) , ".comfile");
        }
        return true;
      }
      // Queries the current association of the text after the last '.' and reads the command's
      // output line by line.
      PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter("launch.bat")));
      out.print("assoc");
      out.print(theFileName.substring(theFileName.lastIndexOf(".")));
      out.flush();
      out.close();
      String[] aCmdArr = {"launch.bat"};
      Process aProcess = Runtime.getRuntime().exec(aCmdArr);
      BufferedReader aReader = new BufferedReader(new InputStreamReader(aProcess.getInputStream()));
      String aStr = "";
      while((aStr = aReader.readLine()) != null)
      {
        String aOsName = "";
        aOsName = System.getProperty("os.name");
        // Only when the OS name contains both "98" and "ME" must a line contain '=' to count;
        // otherwise the first output line of any content counts as an association.
        if((aOsName.toUpperCase(Locale.ENGLISH).indexOf("98") != -1) && (aOsName.toUpperCase(Locale.ENGLISH).indexOf("ME") != -1))
        {
          if(aStr.indexOf("=") != -1)
          {
            File aFile = new File("launch.bat");
            aFile.delete();
            return true;
          }
        }
        else
        {
          File aFile = new File("launch.bat");
          aFile.delete();
          return true;
        }
      }
    }
    catch(Exception theExcep)
    {
      theExcep.printStackTrace();
    }
    // Reached on no output or an exception; the batch file is removed and false returned.
    File aFile = new File("launch.bat");
    aFile.delete();
    return false;
  }
  /**
   * checks if file exists
   *
   * @param theFileName -> file name to be checked for existance
   * @returns true if exists otherwise false
   */
  private static boolean isFileExists(String theFileName)
  {
    // Web addresses are not checked on the file system.
    if(theFileName.startsWith("http"))
    {
      return true;
    }
    File aFile = new File(theFileName);
    return aFile.exists();
  }
  /**
   * Added for testing Purpose
   * Main Function
   */
  public static final void main(String[] args)
  {
    String aFile = "http://rebase.neb.com/rebase/enz/PvuII.html";
    FileHandler.displayFile(aFile);
  }
}
