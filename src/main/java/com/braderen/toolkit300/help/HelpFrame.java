/*
 * Shows a JavaHelp help set in a frame held in a static field, so every HelpFrame instance shares
 * one window. The constructor locates the help set inside the platform help jar through
 * getHelpPage and findJarPath. Only the first instance builds the frame with createFrame; later
 * ones just reset the title, so their own help set is not put into the shared viewer. Each
 * instance adds its own window listener, which sets the frame icon when the frame first opens and
 * disposes the frame on close.
 */
package com.braderen.toolkit300.help;

import com.braderen.toolkit300.activation.Application;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;

import javax.help.DefaultHelpModel;
import javax.help.HelpSet;
import javax.help.JHelp;
import javax.swing.JComponent;
import javax.swing.JFrame;

public class HelpFrame
{
  /**
   * Shared by all instances and created once, by the first constructor call.
   */
  private static JFrame itsFrame;
  private static JHelp itsJH = null;
  private HelpSet itsHelpSet;
  /**
   * Resource path of the frame icon, read only when the window first opens, so setHelpIcon takes
   * effect only if called before that.
   */
  private String itsHelpIcon = Application.RES_FILES.getString("HELP_OPEN_IMAGE");
  
  public HelpFrame(String theHelpSetName)
  {
    try
    {
      // If the help set cannot be found or parsed, the stack trace is printed and itsHelpSet stays
      // null.
      URL hsURL = getHelpPage(theHelpSetName);
      itsHelpSet = new HelpSet(getClass().getClassLoader(), hsURL);
    }
    catch (Exception err)
    {
      err.printStackTrace();
    }
    if (itsFrame != null)
    {
      itsFrame.setTitle((String)Application.PROD_INFO_HASHMAP.get("appTitle") + " Help");
    }
    else
    {
      itsFrame = createFrame();
      itsFrame.setTitle((String)Application.PROD_INFO_HASHMAP.get("appTitle") + " Help");
    }
    itsFrame.addWindowListener(new HelpWindowListener());
  }
  
  /**
   * Builds the same kind of jar URL as the dialog's builder, but with no html/ prefix, so the name
   * is a path from the jar root.
   */
  private URL getHelpPage(String theHelpPageName)
  {
    String aJarName = Application.RES_FILES.getString("WIN_HELP_JAR");
    String aProtocol = "jar:file://localhost/";
    if (Application.OS_NAME == 1) {
      aJarName = Application.RES_FILES.getString("MAC_HELP_JAR");
    }
    if (Application.OS_NAME == 2) {
      aJarName = Application.RES_FILES.getString("LINUX_HELP_JAR");
    }
    aJarName = aProtocol + findJarPath() + aJarName + "!/" + theHelpPageName;
    JarURLConnection aJarConnection = null;
    URL aURL = null;
    try
    {
      aURL = new URL(aJarName);
      aJarConnection = (JarURLConnection)aURL.openConnection();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return aURL;
  }
  
  private String findJarPath()
  {
    String aJarPath = "";
    ClassLoader aClassLoader = getClass().getClassLoader();
    String aOSName = System.getProperty("os.name");
    String aHelpJarFileName = null;
    if (aOSName.toLowerCase(Locale.ENGLISH).indexOf("win") > -1) {
      aHelpJarFileName = Application.RES_FILES.getString("WIN_HELP_JAR");
    } else if (aOSName.toLowerCase(Locale.ENGLISH).indexOf("linux") > -1) {
      aHelpJarFileName = Application.RES_FILES.getString("LINUX_HELP_JAR");
    } else if (aOSName.toLowerCase(Locale.ENGLISH).indexOf("mac") > -1) {
      aHelpJarFileName = Application.RES_FILES.getString("MAC_HELP_JAR");
    }
    Enumeration aEnum = null;
    try
    {
      aEnum = aClassLoader.getResources(Application.RES_FILES.getString("HELP_JAR_IDENTIFIER"));
      while (aEnum.hasMoreElements())
      {
        String aResourcePath = null;
        aResourcePath = ((URL)aEnum.nextElement()).getPath();
        if (aResourcePath.indexOf(aHelpJarFileName) > -1) {
          aJarPath = aResourcePath;
        }
      }
      if ((aJarPath != null) && (aJarPath.trim().length() < 1)) {
        aEnum = aClassLoader.getResources(Application.RES_FILES.getString("HELP_JAR_IDENTIFIER_NEW"));
      }
      while (aEnum.hasMoreElements())
      {
        String aResourcePath = null;
        aResourcePath = ((URL)aEnum.nextElement()).getPath();
        if (aResourcePath.indexOf(aHelpJarFileName) > -1) {
          aJarPath = aResourcePath;
        }
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // There is no fallback here: with no match aJarPath is empty, getParentFile returns null, and
    // the NullPointerException reaches the constructor's catch.
    File aFile = new File(aJarPath);
    aJarPath = aFile.getParentFile().getParent() + System.getProperty("file.separator");
    aJarPath = aJarPath.substring(aJarPath.indexOf(System.getProperty("file.separator")) + 1);
    return aJarPath;
  }
  
  /**
   * Centers the frame from its current size, e.g. 590x494 on a 1920x1080 screen lands at (665,
   * 293), then shows it.
   */
  public void showHelp(JComponent theComponent, String theHelpIndex)
  {
    try
    {
      Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
      
      Dimension aFrameSize = itsFrame.getSize();
      int aHorzLocation = aParentSize.width / 2 - aFrameSize.width / 2;
      int aVertLocation = aParentSize.height / 2 - aFrameSize.height / 2;
      Point aLocationPoint = new Point(aHorzLocation, aVertLocation);
      itsFrame.setLocation(aLocationPoint);
      itsFrame.setVisible(true);
    }
    catch (Exception theException)
    {
      theException.printStackTrace();
    }
  }
  
  public void setHelpIcon(String theHelpIcon)
  {
    this.itsHelpIcon = theHelpIcon;
  }
  
  private class HelpWindowListener
    extends WindowAdapter
  {
    /**
     * windowOpened fires only the first time the window is shown, so the icon is set once.
     */
    public void windowOpened(WindowEvent e)
    {
      ClassLoader aClassLoader = getClass().getClassLoader();
      URL aIconURL = aClassLoader.getResource(HelpFrame.this.itsHelpIcon);
      Image img = Toolkit.getDefaultToolkit().getImage(aIconURL);
      HelpFrame.itsFrame.setIconImage(img);
    }
    
    public void windowClosing(WindowEvent e)
    {
      HelpFrame.itsFrame.dispose();
    }
  }
  
  /**
   * Builds the viewer from itsHelpSet with its default presentation and a new DefaultHelpModel,
   * and stores the frame in the static field as well as returning it. OS_NAME 2 gives 640x500, 1
   * gives 630x494 and any other value gives 590x494.
   */
  protected JFrame createFrame()
  {
    itsFrame = new JFrame();
    
    itsJH = new JHelp(itsHelpSet);
    
    itsJH.setHelpSetPresentation(itsHelpSet.getDefaultPresentation());
    DefaultHelpModel aModel = new DefaultHelpModel(itsHelpSet);
    itsJH.setModel(aModel);
    
    itsFrame.getContentPane().add(itsJH);
    if (Application.OS_NAME == 2) {
      itsFrame.setSize(640, 500);
    } else if (Application.OS_NAME == 1) {
      itsFrame.setSize(630, 494);
    } else {
      itsFrame.setSize(590, 494);
    }
    return itsFrame;
  }
}
