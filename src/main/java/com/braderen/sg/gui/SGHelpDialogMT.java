/*
 * Displays HTML help pages stored in a jar inside a modal dialog with Back and Forward buttons.
 * Each constructor builds a jar: URL, taken from the OS-specific help jar or, for the
 * internet-settings page, from the toolkit jar, in a folder found by findJarPath. It records that
 * URL as the first history entry, loads it and calls initialize to lay out the scroll pane and
 * toolbar. After that, history, index and the action array are shared state: the hyperlink
 * listener appends visited links, and the two actions move index along the list, enabling or
 * disabling each other as they reach either end.
 */
package com.braderen.sg.gui;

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

/**
 * This is the dialog which represents help functionality.
 *
 *
 */
public class SGHelpDialogMT extends JDialog {

	/**
	 *  field to hold pane
	 *  
	 *    */
	private JEditorPane textPane;

	/**
	  *  field to hold actions
	  *  
	  *    */
	private Action action[] = new Action[3];

	/**
	 *  field to hold index
	 *  
	 *    */
	private int index = 0;

	/**
	 *  field to hold current page
	 *  
	 *    */
	private String current = "";

	/**
	 * field to hold history of pages visited
	 *
	 *
	 */
	private List history = new ArrayList();

	/**
	 * Creates a new instance of SGHelpDialogMT class.
	 */
	public SGHelpDialogMT(JFrame frame, String Page) {
		super(frame, "Help", true);
		URL url = getHelpPage(Page);
		current = url.toString();
		// History starts with the requested page at index 0, before any link or button can change
		// it.
		history.add(index, current);
		this.textPane = new JEditorPane();
		this.textPane.setEditable(false);
		this.textPane.setContentType("text/html");
		this.textPane.addHyperlinkListener(new HyperLinkAction());
		try {
			this.textPane.setPage(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initialize();

	}

	/**
	 * Creates a new instance of SGHelpDialogMT class for given index.
	 */
	public SGHelpDialogMT(JFrame frame, String Page, String index) {
		// The String parameter index names an anchor and shadows the int field, so the history
		// slot used below is this.index, which is still 0.
		super(frame, Application.PROD_INFO_HASHMAP
				.get("appTitle")
				+ " "
				+ Application.RES_LABEL.getString("HELP_TITLE"), true);
		URL url = getHelpPage(Page);
		current = url.toString() + "#" + index;
		history.add(this.index, current);
		this.textPane = new JEditorPane();
		this.textPane.setEditable(false);
		this.textPane.setContentType("text/html");
		this.textPane.addHyperlinkListener(new HyperLinkAction());
		try {
			// The anchor is appended to the URL's string form, so the pane opens scrolled to that
			// named target.
			this.textPane.setPage(url + "#" + index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initialize();

	}

	/**
	 * It take the page to help jar and return the jar url.
	 */
	private URL getHelpPage(String page) {
		// The Windows jar is the default; OS_NAME 1 selects the Mac jar and 2 selects the Linux
		// jar.
		String jarName = Application.RES_FILES.getString("WIN_HELP_JAR");
		String url = "jar:file://localhost/";
		if (Application.OS_NAME == 1)
			jarName = Application.RES_FILES.getString("MAC_HELP_JAR");
		if (Application.OS_NAME == 2)
			jarName = Application.RES_FILES.getString("LINUX_HELP_JAR");

		jarName = url + findJarPath() + jarName + "!/" + page;

		JarURLConnection conn = null;
		URL page1 = null;
		try {
			page1 = new URL(jarName);
			conn = (JarURLConnection) page1.openConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If building the URL throws, the exception is printed and null is returned.
		return page1;
	}

	/**
	 * Finds the folder holding the help jar, falling back to the resource
	 * folder under the working directory.
	 */
	private String findJarPath() {
		// An empty path means no help jar resource has matched; the fallback below depends on
		// this.
		String path = "";
		ClassLoader cl = getClass().getClassLoader();
		String name = System.getProperty("os.name");

		String failedJarName = null;
		// The jar name comes from os.name so that only resources inside that jar match; an os.name
		// without win, linux or mac leaves it null.
		if (name.toLowerCase(Locale.ENGLISH).indexOf("win") > -1)
			failedJarName = Application.RES_FILES.getString("WIN_HELP_JAR");
		else if (name.toLowerCase(Locale.ENGLISH).indexOf(
				"linux") > -1)
			failedJarName = Application.RES_FILES.getString("LINUX_HELP_JAR");
		else if (name.toLowerCase(Locale.ENGLISH).indexOf(
				"mac") > -1)
			failedJarName = Application.RES_FILES.getString("MAC_HELP_JAR");

		String resourcePath = null;
		Enumeration resources = null;

		try {
			resources = cl.getResources(Application.RES_FILES
					.getString("HELP_JAR_IDENTIFIER"));

			// Later matches overwrite earlier ones, so the last matching resource path is kept.
			while (resources.hasMoreElements()) {
				resourcePath = null;
				resourcePath = ((URL) resources.nextElement()).getPath();
				if (resourcePath.indexOf(failedJarName) > -1)
					path = resourcePath;
			}
			// Only when nothing matched is the enumeration replaced with the
			// HELP_JAR_IDENTIFIER_NEW lookup; otherwise the first enumeration is already exhausted
			// and the second loop does nothing.
			if (path != null && path.trim().length() < 1)
				resources = cl.getResources(Application.RES_FILES
						.getString("HELP_JAR_IDENTIFIER_NEW"));

			while (resources.hasMoreElements()) {
				resourcePath = null;
				resourcePath = ((URL) resources.nextElement()).getPath();
				if (resourcePath.indexOf(failedJarName) > -1)
					path = resourcePath;
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			File edipath = new File(path);
			path = edipath.getParentFile().getParent()
					+ System.getProperty("file.separator");
			path = path.substring(path.indexOf(System
					.getProperty("file.separator")) + 1);
		} catch (NullPointerException ne) {
			// new File("") has no parent, so an empty path reaches this handler through a
			// NullPointerException, and the folder becomes the resource folder under the working
			// directory.
			Debug.println(" In Email Mode setting jar path to resources.");
			path = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ Application.RES_FILES.getString("RESOURCE_FOLDER")
					+ System.getProperty("file.separator");
			// The URL is built by string concatenation, so spaces in the working directory are
			// replaced with %20 through SiteLauncher.replace.
			path = SiteLauncher.replace(path, " ", "%20");
		}
		return path;
	}

	/**
	 * This method used to set all the components.
	 */
	private void initialize() {
		// close the dialog when Escape is pressed
		ActionListener actionListener = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				closeDialog();
			}
		};
		// Escape anywhere in the focused window disposes the dialog, just like the window's close
		// button.
		getRootPane().registerKeyboardAction(actionListener,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		JScrollPane scrollPane = new JScrollPane(this.textPane,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(toolBarPanel(), BorderLayout.NORTH);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Two thirds of each screen dimension, dividing before multiplying; a 1920 by 1080 screen
		// gives 1280 by 720.
		setSize(new Dimension(2 * (screenSize.width / 3),
				2 * (screenSize.height / 3)));
		// This must come after setSize, because setDlgLocation centers the dialog using its
		// current size.
		setDlgLocation();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				closeDialog();
			}
		});

	}

	/**
	 * This method will center this dialog on the screen.
	 */
	private void setDlgLocation() {
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = getSize();
		// With the example above, x is 960 - 640 = 320 and y is 540 - 360 = 180.
		int x = screenSize.width / 2 - dialogSize.width / 2;
		int y = screenSize.height / 2 - dialogSize.height / 2;

		setLocation(x, y);
	}

	/**
	 * Method to display help dialog.
	 */
	public void showHelp() {
		this.setVisible(true);
	}

	/**
	 * Disposes this dialog.
	 */
	public void closeDialog() {
		this.dispose();

	}

	/**
	 * Method returns tool bar.
	 */
	private JToolBar toolBarPanel() {
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		ClassLoader loader = this.getClass().getClassLoader();
		URL imageToLoad = loader.getResource(Application.RES_FILES
				.getString("BACK_IMAGE"));
		// Slot 0 holds Back and slot 1 holds Forward; the actions and the hyperlink listener refer
		// to them by these slots. Both start disabled, since history holds only one page.
		action[0] = new BackAction("Back");
		JButton btn = toolBar.add(action[0]);
		btn.setText("");
		btn.setIcon(new ImageIcon(imageToLoad));
		// These are icon-only 24-pixel buttons, and ToolBarListener paints their border only while
		// the mouse is over them.
		btn.setMaximumSize(new Dimension(24, 24));
		btn.setFocusPainted(false);
		btn.setBorderPainted(false);
		btn.addMouseListener(new ToolBarListener());
		btn.setToolTipText("Back");
		imageToLoad = loader.getResource(Application.RES_FILES
				.getString("FORWARD_IMAGE"));
		action[1] = new ForwardAction("Forward");

		btn = toolBar.add(action[1]);
		btn.setText("");
		btn.setIcon(new ImageIcon(imageToLoad));
		btn.setMaximumSize(new Dimension(24, 24));
		btn.setFocusPainted(false);
		btn.setBorderPainted(false);
		btn.addMouseListener(new ToolBarListener());
		btn.setToolTipText("Forward");
		return toolBar;
	}

	/**
	 *  Shows the button border while the mouse is over an enabled button
	 *  
	 *    */
	private class ToolBarListener extends MouseAdapter {

		public ToolBarListener() {

		}

		/**
		 * To handle the mouse entered event
		 */
		public void mouseEntered(MouseEvent evt) {

			JButton button = (JButton) evt.getSource();
			// Disabled buttons keep their flat look when the mouse passes over them.
			if (button.isEnabled())
				button.setBorderPainted(true);
		}

		/**
		 * To handle the mouse exited event
		 */
		public void mouseExited(MouseEvent evt) {
			JButton button = (JButton) evt.getSource();
			button.setBorderPainted(false);
		}
	}

	/**
	 * Goes back to the previous page in the history.
	 */
	private class BackAction extends AbstractAction {
		public BackAction(String name) {
			super(name);
			setEnabled(false);

		}

		public void actionPerformed(ActionEvent ev) {
			try {
				// At index 1 this step lands on the first entry, so Back is turned off before
				// moving.
				if (index == 1)
					action[0].setEnabled(false);
				if (!action[1].isEnabled())
					action[1].setEnabled(true);
				// If the page load throws, the error is printed, but index and current keep the
				// new position.
				index--;
				current = (String) history.get(index);
				textPane.setPage(current);
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			} catch (UnknownHostException ex) {
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Goes forward to the next page in the history.
	 */
	private class ForwardAction extends AbstractAction {

		public ForwardAction(String name) {
			super(name);
			setEnabled(false);

		}

		public void actionPerformed(ActionEvent ev) {
			try {
				if (!action[0].isEnabled())
					action[0].setEnabled(true);
				// True when this step lands on the last entry; with three entries and index 1, 3
				// <= 3 turns Forward off and index becomes 2.
				if (history.size() <= index + 2)
					action[1].setEnabled(false);
				index++;
				current = (String) history.get(index);
				textPane.setPage(current);
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			} catch (UnknownHostException ex) {
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Follows activated links, records them in the history and updates the
	 * cursor while hovering over links.
	 */
	private class HyperLinkAction implements HyperlinkListener {

		public void hyperlinkUpdate(HyperlinkEvent event) {
			// all the action is done on the textPane
			JEditorPane pane = (JEditorPane) event.getSource();
			if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				// Links inside an HTML frame set go to the document, which loads the target into
				// that frame without touching history.
				if (event instanceof HTMLFrameHyperlinkEvent) {
					HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent) event;
					HTMLDocument doc = (HTMLDocument) pane.getDocument();
					doc.processHTMLFrameHyperlinkEvent(evt);
				} else {
					try {
						pane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
						String path = event.getURL().toString();
						// The page is loaded before history changes, so a load that throws leaves
						// history and index as they were.
						pane.setPage(path);
						// Replaces everything after the current entry with the new link. With
						// history [A, B, C] and index 1 on B, clicking D inserts at 2 to give [A,
						// B, D, C]; the sublist keeps [A, B], adding gives [A, B, D], and index
						// becomes 2.
						index++;
						history.add(index, path);
						history = history.subList(0, index);
						history.add(path);
						index = history.size() - 1;
						action[0].setEnabled(true);
						// The new page is now the last entry, so Back is available and Forward is
						// not.
						action[1].setEnabled(false);
						pane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					} catch (NullPointerException ex) {
						ex.printStackTrace();
					} catch (UnknownHostException ex) {
						ex.printStackTrace();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
			// Shows a hand cursor while over a link and the default cursor after leaving it.
			if (event.getEventType() == HyperlinkEvent.EventType.ENTERED)
				pane.setCursor(new Cursor(Cursor.HAND_CURSOR));
			if (event.getEventType() == HyperlinkEvent.EventType.EXITED)
				pane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Creates a new instance of SGHelpDialogMT class showing the internet
	 * setting help page.
	 */
	public SGHelpDialogMT(JFrame frame) {
		super(frame, Application.PROD_INFO_HASHMAP
				.get("appTitle")
				+ " "
				+ Application.RES_LABEL.getString("HELP_TITLE"), true);
		// Same setup as the other constructors, except that the page comes from the toolkit jar.
		URL url = getProxyHelpPage();
		current = url.toString();
		history.add(index, current);
		this.textPane = new JEditorPane();
		this.textPane.setEditable(false);
		this.textPane.setContentType("text/html");
		this.textPane.addHyperlinkListener(new HyperLinkAction());
		try {
			this.textPane.setPage(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initialize();

	}

	/**
	 * Returns the jar url of the internet setting help page in the toolkit jar.
	 */
	private URL getProxyHelpPage() {
		String jarName = Application.RES_FILES.getString("TOOLKIT_JAR");
		String url = "jar:file://localhost/";
		// Uses the same folder from findJarPath as the help jar, so both jars are looked up in one
		// folder.
		jarName = url + findJarPath() + jarName + "!/"
				+ Application.RES_FILES.getString("INTERNET_SETTING_HELP_PAGE");

		JarURLConnection conn = null;
		URL page1 = null;
		try {
			page1 = new URL(jarName);
			conn = (JarURLConnection) page1.openConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when the URL cannot be built, as getHelpPage does.
		return page1;
	}

}
