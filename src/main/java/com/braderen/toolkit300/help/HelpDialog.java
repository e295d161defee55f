/*
 * Shows HTML help pages from a help jar in a modal dialog with a Back and Forward toolbar. Each
 * constructor builds a jar: URL for its start page through getHelpPage or getProxyHelpPage, both
 * of which use findJarPath to locate the jar's folder. It then loads that page into the editor
 * pane and calls initialize to lay out, size and center the dialog. itsHistory, itsIndex and
 * itsCurrent are shared by the link listener and the two toolbar actions: a followed link appends
 * to the history, while Back and Forward move itsIndex within it and toggle each other's enabled
 * state. Callers show the dialog with showHelp.
 */
package com.braderen.toolkit300.help;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.Debug;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class HelpDialog extends JDialog
{
  /**
   * Shows the current page; the link listener and both toolbar actions call setPage on it.
   */
  private JEditorPane itsTextPane;
  /**
   * Slot 0 holds the Back action and slot 1 the Forward action, both filled by toolBarPanel; each
   * action reads these slots to enable or disable the other.
   */
  private Action[] itsAction = new Action[3];
  /**
   * Position of the shown page within itsHistory; it starts at 0 for the constructor's page.
   */
  private int itsIndex = 0;
  /**
   * Visited page URLs as strings, in visit order; once a link is followed this becomes a subList
   * view of the earlier list.
   */
  private List itsHistory = new ArrayList();
  /**
   * URL string of the page on screen, including any #anchor.
   */
  private String itsCurrent = "";
  
  /**
   * Opens the named page under html/ in the platform help jar as the first history entry; a page
   * that fails to load is only printed as a stack trace.
   */
  public HelpDialog(JFrame theFrame, String theHelpPageName)
  {
    super(theFrame, (String)Application.PROD_INFO_HASHMAP.get("appTitle") + " " + Application.RES_LABEL.getString("HELP_TITLE"), true);
    URL aHelpPage = getHelpPage(theHelpPageName);
    itsCurrent = aHelpPage.toString();
    itsHistory.add(itsIndex, itsCurrent);
    itsTextPane = new JEditorPane();
    itsTextPane.setEditable(false);
    itsTextPane.setContentType("text/html");
    itsTextPane.addHyperlinkListener(new HyperLinkAction());
    try
    {
      itsTextPane.setPage(aHelpPage);
    }
    catch (Exception theExcep)
    {
      theExcep.printStackTrace();
    }
    initialize();
  }
  
  /**
   * Works like the one-argument form but jumps to the named anchor; the history entry keeps the
   * #anchor, so Back returns to the same spot.
   */
  public HelpDialog(JFrame theFrame, String theHelpPageName, String theInternalIndex)
  {
    super(theFrame, (String)Application.PROD_INFO_HASHMAP.get("appTitle") + " " + Application.RES_LABEL.getString("HELP_TITLE"), true);
    URL aHelpPage = getHelpPage(theHelpPageName);
    itsCurrent = (aHelpPage.toString() + "#" + theInternalIndex);
    itsHistory.add(itsIndex, itsCurrent);
    itsTextPane = new JEditorPane();
    itsTextPane.setEditable(false);
    itsTextPane.setContentType("text/html");
    itsTextPane.addHyperlinkListener(new HyperLinkAction());
    try
    {
      itsTextPane.setPage(aHelpPage + "#" + theInternalIndex);
    }
    catch (Exception theExcep)
    {
      theExcep.printStackTrace();
    }
    initialize();
  }
  
  private URL getHelpPage(String theHelpPageName)
  {
    theHelpPageName = "html/" + theHelpPageName;
    String aJarName = Application.RES_FILES.getString("WIN_HELP_JAR");
    String aProtocol = "jar:file://localhost/";
    if (Application.OS_NAME == 1) {
      aJarName = Application.RES_FILES.getString("MAC_HELP_JAR");
    } else if (Application.OS_NAME == 2) {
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
      // Of the resources with this name, the last one whose path contains the jar name wins.
      aEnum = aClassLoader.getResources(Application.RES_FILES.getString("HELP_JAR_IDENTIFIER"));
      while (aEnum.hasMoreElements())
      {
        String aResourcePath = null;
        aResourcePath = ((URL)aEnum.nextElement()).getPath();
        if (aResourcePath.indexOf(aHelpJarFileName) > -1) {
          aJarPath = aResourcePath;
        }
      }
      // The second identifier is searched only when nothing matched; otherwise aEnum is already
      // used up, so the loop below does nothing.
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
    try
    {
      // For a match such as file:/opt/app/help.jar!/x on a system whose separator is /, the
      // grandparent is file:/opt/app, and dropping everything through the first separator yields
      // opt/app/.
      File aFile = new File(aJarPath);
      aJarPath = aFile.getParentFile().getParent() + System.getProperty("file.separator");
      aJarPath = aJarPath.substring(aJarPath.indexOf(System.getProperty("file.separator")) + 1);
    }
    catch (NullPointerException aNPE)
    {
      // Reached when no resource matched: new File("") has no parent, so getParentFile returns
      // null. The fallback is the resource folder under the working directory, with spaces escaped
      // as %20 for use in a URL.
      Debug.println(" In Email Mode setting jar path to resources.");
      aJarPath = System.getProperty("user.dir") + System.getProperty("file.separator") + Application.RES_FILES.getString("RESOURCE_FOLDER") + System.getProperty("file.separator");
      aJarPath = SiteLauncher.replace(aJarPath, " ", "%20");
    }
    return aJarPath;
  }
  
  /**
   * Builds the window once the text pane exists: Escape and the close box both call closeDialog,
   * and the toolbar goes above the scrolling pane.
   */
  private void initialize()
  {
    ActionListener aCancelActionListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent theEvent)
      {
        HelpDialog.this.closeDialog();
      }
    };
    // The Escape key closes the dialog whenever any part of its window has focus.
    getRootPane().registerKeyboardAction(aCancelActionListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    // Both scrollbars are shown only as needed.
    JScrollPane aScrollPane = new JScrollPane(itsTextPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(aScrollPane, "Center");
    getContentPane().add(toolBarPanel(), "North");
    Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Each side is two thirds of the screen, e.g. 1920x1080 gives 1280x720; this must come before
    // setDlgLocation, which reads the size.
    setSize(new Dimension(2 * (aParentSize.width / 3), 2 * (aParentSize.height / 3)));
    
    setDlgLocation();
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent theEvent)
      {
        HelpDialog.this.closeDialog();
      }
    });
  }
  
  /**
   * Centers the dialog from its current size, so 1280x720 on a 1920x1080 screen is placed at (320,
   * 180).
   */
  private void setDlgLocation()
  {
    Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension aDlgSize = getSize();
    int aHorzLocation = aParentSize.width / 2 - aDlgSize.width / 2;
    int aVertLocation = aParentSize.height / 2 - aDlgSize.height / 2;
    setLocation(aHorzLocation, aVertLocation);
  }
  
  /**
   * Because the dialog is modal, setVisible blocks the caller until the dialog is hidden or
   * disposed.
   */
  public void showHelp()
  {
    setVisible(true);
  }
  
  public void closeDialog()
  {
    dispose();
  }
  
  /**
   * Builds the Back and Forward buttons from the actions in itsAction, with icons loaded as class
   * loader resources. The button text taken from the action name is cleared so only the icon
   * shows, and borders are drawn only on hover.
   */
  private JToolBar toolBarPanel()
  {
    JToolBar aToolBar = new JToolBar();
    aToolBar.setFloatable(false);
    ClassLoader loader = getClass().getClassLoader();

    URL aHelpPage = loader.getResource(Application.RES_FILES.getString("BACK_IMAGE"));
    itsAction[0] = new BackAction("Back");

    JButton aButton = aToolBar.add(itsAction[0]);
    aButton.setText("");
    aButton.setIcon(new ImageIcon(aHelpPage));
    aButton.setMaximumSize(new Dimension(24, 24));
    aButton.setFocusPainted(false);
    aButton.setBorderPainted(false);
    aButton.addMouseListener(new HelpDialog.ToolBarListener());
    aButton.setToolTipText("Back");

    aHelpPage = loader.getResource(Application.RES_FILES.getString("FORWARD_IMAGE"));
    itsAction[1] = new ForwardAction("Forward");
    aButton = aToolBar.add(itsAction[1]);
    aButton.setText("");
    aButton.setIcon(new ImageIcon(aHelpPage));
    aButton.setMaximumSize(new Dimension(24, 24));
    aButton.setFocusPainted(false);
    aButton.setBorderPainted(false);
    aButton.addMouseListener(new HelpDialog.ToolBarListener());
    aButton.setToolTipText("Forward");
    
    return aToolBar;
  }
  
  /**
   * Draws a button's border while the mouse is over it, but only for an enabled button; leaving
   * always clears it.
   */
  private class ToolBarListener
    extends MouseAdapter
  {
    public void mouseEntered(MouseEvent theMouseEvent)
    {
      JButton aFocusedBtn = (JButton)theMouseEvent.getSource();
      if (aFocusedBtn.isEnabled()) {
        aFocusedBtn.setBorderPainted(true);
      }
    }
    
    public void mouseExited(MouseEvent theMouseEvent)
    {
      JButton aFocusedBtn = (JButton)theMouseEvent.getSource();
      aFocusedBtn.setBorderPainted(false);
    }
  }
  
  /**
   * Steps one entry back in itsHistory and loads it; it starts disabled because the history begins
   * with a single page.
   */
  private class BackAction
    extends AbstractAction
  {
    public BackAction(String theName)
    {
      super(theName);
      setEnabled(false);
    }
    
    public void actionPerformed(ActionEvent theEvent)
    {
      try
      {
        // Moving from index 1 to 0 reaches the first entry, so Back disables itself; from index 2
        // it stays on.
        if (HelpDialog.this.itsIndex == 1) {
          HelpDialog.this.itsAction[0].setEnabled(false);
        }
        // Any step back leaves a page ahead, so Forward is switched on.
        if (!HelpDialog.this.itsAction[1].isEnabled()) {
          HelpDialog.this.itsAction[1].setEnabled(true);
        }
        HelpDialog.this.itsIndex -= 1;
        HelpDialog.this.itsCurrent = ((String)HelpDialog.this.itsHistory.get(HelpDialog.this.itsIndex));
        // A failed setPage is only printed, after itsIndex and itsCurrent have already moved.
        HelpDialog.this.itsTextPane.setPage(HelpDialog.this.itsCurrent);
      }
      catch (NullPointerException theExcep)
      {
        theExcep.printStackTrace();
      }
      catch (UnknownHostException theExcep)
      {
        theExcep.printStackTrace();
      }
      catch (IOException theExcep)
      {
        theExcep.printStackTrace();
      }
    }
  }
  
  /**
   * Steps one entry forward in itsHistory and loads it; Back switches it on and a followed link
   * switches it off again.
   */
  private class ForwardAction
    extends AbstractAction
  {
    public ForwardAction(String theName)
    {
      super(theName);
      setEnabled(false);
    }
    
    public void actionPerformed(ActionEvent theEvent)
    {
      try
      {
        if (!HelpDialog.this.itsAction[0].isEnabled()) {
          HelpDialog.this.itsAction[0].setEnabled(true);
        }
        // Forward turns itself off when the step lands on the last entry: with three entries and
        // itsIndex 1, 3 <= 3 holds and the move goes to index 2.
        if (HelpDialog.this.itsHistory.size() <= HelpDialog.this.itsIndex + 2) {
          HelpDialog.this.itsAction[1].setEnabled(false);
        }
        HelpDialog.this.itsIndex += 1;
        HelpDialog.this.itsCurrent = ((String)HelpDialog.this.itsHistory.get(HelpDialog.this.itsIndex));
        HelpDialog.this.itsTextPane.setPage(HelpDialog.this.itsCurrent);
      }
      catch (NullPointerException theNExcep)
      {
        theNExcep.printStackTrace();
      }
      catch (UnknownHostException theExcep)
      {
        theExcep.printStackTrace();
      }
      catch (IOException theExcep)
      {
        theExcep.printStackTrace();
      }
    }
  }
  
  /**
   * Loads activated links and keeps the history in step. Links inside HTML frames go to the
   * document instead and are not recorded. Entering and leaving a link switches the hand cursor on
   * and off.
   */
  private class HyperLinkAction
    implements HyperlinkListener
  {
    public void hyperlinkUpdate(HyperlinkEvent theEvent)
    {
      JEditorPane aPane = (JEditorPane)theEvent.getSource();
      if (theEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
        if ((theEvent instanceof HTMLFrameHyperlinkEvent))
        {
          HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent)theEvent;
          HTMLDocument doc = (HTMLDocument)aPane.getDocument();
          doc.processHTMLFrameHyperlinkEvent(evt);
        }
        else
        {
          try
          {
            aPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            String aURL = theEvent.getURL().toString();
            // The page is loaded before the history changes, so a link that fails to load leaves
            // the history as it was.
            aPane.setPage(aURL);
            // Drop any forward history and make the new page the last entry
            HelpDialog.this.itsIndex += 1;
            // With history [A] at index 0 and link B: the index becomes 1, the insert gives [A,B],
            // subList(0,1) gives [A] and the append gives [A,B] at index 1. From [A,B,C] at index
            // 0 with link D, the visible list becomes [A,D] while the backing list keeps the other
            // entries.
            HelpDialog.this.itsHistory.add(HelpDialog.this.itsIndex, aURL);
            HelpDialog.this.itsHistory = HelpDialog.this.itsHistory.subList(0, HelpDialog.this.itsIndex);
            HelpDialog.this.itsHistory.add(aURL);
            HelpDialog.this.itsIndex = (HelpDialog.this.itsHistory.size() - 1);
            // The new page is last, so Back is on and Forward off.
            HelpDialog.this.itsAction[0].setEnabled(true);
            HelpDialog.this.itsAction[1].setEnabled(false);
            aPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          }
          catch (NullPointerException theExcep)
          {
            theExcep.printStackTrace();
          }
          catch (UnknownHostException theExcep)
          {
            theExcep.printStackTrace();
          }
          catch (IOException theExcep)
          {
            theExcep.printStackTrace();
          }
        }
      }
      if (theEvent.getEventType() == HyperlinkEvent.EventType.ENTERED) {
        aPane.setCursor(new Cursor(Cursor.HAND_CURSOR));
      }
      if (theEvent.getEventType() == HyperlinkEvent.EventType.EXITED) {
        aPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    }
  }
  
  /**
   * Opens the internet setting help page from the toolkit jar instead of the platform help jar,
   * with the same history and layout as the other constructors.
   */
  public HelpDialog(JFrame theFrame)
  {
    super(theFrame, (String)Application.PROD_INFO_HASHMAP.get("appTitle") + " " + Application.RES_LABEL.getString("HELP_TITLE"), true);
    URL aHelpPage = getProxyHelpPage();
    itsCurrent = aHelpPage.toString();
    itsHistory.add(itsIndex, itsCurrent);
    itsTextPane = new JEditorPane();
    itsTextPane.setEditable(false);
    itsTextPane.setContentType("text/html");
    itsTextPane.addHyperlinkListener(new HyperLinkAction());
    try
    {
      itsTextPane.setPage(aHelpPage);
    }
    catch (Exception theExcep)
    {
      theExcep.printStackTrace();
    }
    
    initialize();
  }
  
  /**
   * Works like getHelpPage, but the jar name is TOOLKIT_JAR and the entry path comes whole from
   * INTERNET_SETTING_HELP_PAGE, with no html/ prefix.
   */
  private URL getProxyHelpPage()
  {
    String aJarName = Application.RES_FILES.getString("TOOLKIT_JAR");
    String aProtocol = "jar:file://localhost/";
    
    aJarName = aProtocol + findJarPath() + aJarName + "!/" + Application.RES_FILES.getString("INTERNET_SETTING_HELP_PAGE");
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
}
