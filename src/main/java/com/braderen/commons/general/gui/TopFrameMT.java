package com.braderen.commons.general.gui;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.resource.MSGBundleMT;
import com.braderen.commons.resource.MenuBundleMT;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.toolkit300.help.HelpFrame;
import com.braderen.toolkit300.help.HelpMenuMT;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import com.braderen.utility.UtilityMT;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;

/**
 * This is the parent class of all the frames of the toolkit. This class has
 * a forcus on creating menu & toolbars and basic composite components
 * including handling of menu & toolbars events.
 */
public abstract class TopFrameMT extends JFrame
{
    protected JMenuBar menuBar;
    protected JToolBar toolBar;
    protected StatusBarPanelMT statusBar;
    protected StatusBarListener statusBarListener;
    protected ClassLoader imageLoader;

    private JButton helpBtn;
    
    // Help variables
    protected String  helpFileName; 
    protected PMenuItem helpMenuItem;
    protected ProdApplication prodApplication;

    // Help frame.
    protected HelpFrame helpFrame;
    
    // Internet settings manager
    protected InternetSettingMng isettingManager;

    // Frame size proerties
    protected int frameHeight;

    // Menu items actions
    protected Action exitAction; 
    protected Action internetSettingAction;

    // Toolbar button actions
    protected Action helpAction; 
    
    /**
     * Creates the frame, builds its menus and toolbar and sets the title bar icon.
     * @param prodApplication ProdApplication
     * @param titleImage name of the title bar image under "images/"
     * @param helpFileName String
     */
    public TopFrameMT(ProdApplication prodApplication, String titleImage, String helpFileName)
    {
        // The title is fixed here; every frame built through this constructor starts with the same
        // title until a subclass changes it.
        super("SimGalmetia\u00ae Enterprise Edition");
        this.prodApplication = prodApplication;

        // Assign input parameter data to local data
        this.helpFileName = helpFileName;
              
        // Initiate all the member variable
		init();
        
        // Get Image for title bar
        URL imagePath = imageLoader.getResource("images/"+titleImage);
        // The icon is set after init, so the menus and toolbar already exist when the title bar
        // image is applied.
        setIconImage(Toolkit.getDefaultToolkit().getImage(imagePath));
    }

    /**
     * Zero-argument constructor. Only intended for subclasses.
     */
    public TopFrameMT()
    {
    }

    /**
     * This method initializes the frame.
     */
    protected void init()
    {
        // Initialization of all objects and variable
        imageLoader = this.getClass().getClassLoader();

        // Create Status Bar Listener& Panel
        statusBarListener = new StatusBarListener();
        statusBar = new StatusBarPanelMT();

        // Set frame properties
        setFrameProperties();

        // Create menubar & toolbar
        createMenuToolBar();

        // Set frame layout
        setLayout();
    }

    /**
     * Return Java L&F component     
     */
    public Color getSystemSelectionBackgroundColor()
    {
       // A fresh text field yields the current look-and-feel selection color; copying the RGB
       // components returns a plain Color rather than the look-and-feel's own color object.
       Color selectionColor = new JTextField().getSelectionColor();
       return new Color(selectionColor.getRed(),selectionColor.getGreen(),selectionColor.getBlue()); 
    }
    
    /**
     * Return Java L&F component     
     */
    public Color getSystemSelectedTextColor()
    {
        // Same approach as the selection background: a fresh text field supplies the look-and-feel
        // value and only its RGB is kept.
        Color selectionTextColor = new JTextField().getSelectedTextColor();
        return new Color(selectionTextColor.getRed(),selectionTextColor.getGreen(),selectionTextColor.getBlue()); 
     }
     
    /**
     * Registers the window listener that closes the application.
     */
    protected void setFrameProperties()
    {
        addWindowListener(new AppWindowListener());
    }

    /**
     * This method create help icon from toolbar and help menu
     */
    protected void createHelp(HelpMenuMT helpMenu)
    {
        
        helpBtn = new JButton(new ImageIcon(imageLoader.getResource("images/Help.gif")));
        // setAction replaces the icon passed to the constructor with the action's icon and empty
        // name, so the button shows the action's Help image with no text.
        helpBtn.setAction(helpAction);
        this.setToolbarBtnProp(helpBtn, statusBarListener,
                               MSGBundleMT.getValue("TOOLTIP_HELP_CONTENTS"));
                


        // The action command is set after setAction because setAction resets it; the status bar
        // later looks this key up in ToolTipBundle on mouse enter.
        helpBtn.setActionCommand("STATUSBAR_HELP");
        toolBar.add(helpBtn);

        // Item 0 of the help menu must be a PMenuItem, or this cast throws ClassCastException.
        helpMenuItem = (PMenuItem) helpMenu.getItem(0);
        helpMenuItem.setAction(helpAction);
        helpMenuItem.setText(MenuBundleMT.getValue("HELP_CONTENTS_ITEM"));
        helpMenuItem.setActionCommand("HELP_CONTENTS_ITEM");
        // The mnemonic is set again by setMenuItemProps below; F1 becomes the accelerator for help
        // contents.
        helpMenuItem.setMnemonic(KeyEvent.VK_C);

        this.setMenuItemProps(helpMenuItem,KeyEvent.VK_C,KeyStroke.getKeyStroke("F1"));
    }


    public void createFileMenu()
    {
        // create file menu by inheriting this class
    }

    public void setModeImage()
    {
        ImageIcon     TMAIconStatusBar = null;
        TMAIconStatusBar = new ImageIcon(imageLoader.getResource(
                "images/TMAIconStatusBar.gif"));
        getStatusBar().setModeImage(TMAIconStatusBar,"TMA Foresight");      
    }
    
    /**
     * This create toolbar for different frames. Each frame wants to create toolbar
     * should override this method.
     */
    protected void createToolBar()
    {
    }

    /**
     * This method sets the toolbar button property
     * @param jButton JButton
     */
    protected void setToolbarBtnProp(JButton  jButton,
                                     MouseAdapter statusBarListener,
                                     String toolTip)
    {
        // Both maximum and preferred size are 24 by 24 so the toolbar cannot stretch the button.
        jButton.setMaximumSize(new Dimension(24, 24));
        jButton.setPreferredSize(new Dimension(24, 24));
        jButton.setFocusPainted(false);
        // The border stays hidden until the mouse enters; mouseEnteredOnToolbarButton paints it
        // for enabled buttons and mouseExitedFromToolbarButton hides it again.
        jButton.setBorderPainted(false);
        jButton.addMouseListener(statusBarListener);
        jButton.setToolTipText(toolTip);
        jButton.setRequestFocusEnabled(false);
    }

    /**
     * This method sets the menuitem property
     * @param mnemoicValue int
     * @param acceleratorValue KeyStroke
     */
    protected void setMenuItemProps(PMenuItem jMenuItem,
                                    int mnemoicValue,
                                    KeyStroke acceleratorValue)
    {
        jMenuItem.setMnemonic(mnemoicValue);
        jMenuItem.setAccelerator(acceleratorValue);
    }


    /**
     * This method create the menu bar and tool bar
     */
    protected void createMenuToolBar()
    {
        // Create menu bar & tool bar control
        menuBar = new JMenuBar(); // Menu bar control
        toolBar = new JToolBar(); // Tool bar control

        setJMenuBar(menuBar);

        toolBar.setFloatable(false);

        // A null from createHelpMenu means no override; the default help menu built here must have
        // at least one item, since createHelp casts item 0 to PMenuItem.
        HelpMenuMT helpMenu = createHelpMenu();
        if (helpMenu == null)
        {
            // create default one. Derived class can override the help menu
            // creation....
            helpMenu = new HelpMenuMT(this, MenuBundleMT.getValue("HELP_MENU"),true);
        }
        
        // This runs before the actions are instantiated, so an override that reads
        // internetSettingAction or any other action field here sees null unless it creates that
        // action itself.
        createToolsMenu();
        
        // Create all action objects
        menuBar.add(helpMenu);
        // Actions must exist before createToolBar and createHelp run, because both attach
        // helpAction to the button and menu item; creating it later would leave them with a null
        // action.
        instantiateActionObjects();
        createToolBar();
        // The help button is added after createToolBar, so it always sits at the end of the
        // toolbar after any subclass buttons.
        createHelp(helpMenu);

    }

	/**
	 * This method should be overridden by subclass.
	 */
	protected void createToolsMenu()
	{
		//would be overridden by subclass.
	}

	/**
	 * This method create the Tools menu..
	 *
	 */
	protected void createToolsMenu(PMenu tool_menu)
	{
		// internetSettingAction must be set before this is called, otherwise the item is built
		// with a null action.
		PMenuItem internetSetting = new PMenuItem(internetSettingAction);
		internetSetting.setMnemonic(KeyEvent.VK_I);
		internetSetting.setActionCommand("ONLINE_INTERNETSETTING");
		tool_menu.add(internetSetting);
	}

	/**
	 * Subclasses override this to supply their own help menu; null selects the default one.
	 */
    public HelpMenuMT createHelpMenu()
	{
		return null;
	}

    /**
     * This method will instantial all action used by menu &
     * toolbar. One should only instantiate the actions needed
     * for your application. instantiate the action model by invoking
     * this method.
     */
    protected void instantiateActionObjects()
    {
        // File menu actions
        exitAction = new AbstractAction(
                MenuBundleMT.getValue("FILE_EXIT"),
                new ImageIcon(imageLoader.getResource("images/Close.gif")))
        {
            public void actionPerformed(ActionEvent e)
            {
                doExitAction();

            }
        };

        // Toolbar icons actions


        Icon icon = new ImageIcon(imageLoader.getResource("images/Help.gif"));
        // An empty name keeps the toolbar button icon-only; createHelp sets the menu item's text
        // separately after attaching this action.
        helpAction = new AbstractAction("", icon)
        {
            public void actionPerformed(ActionEvent e)
            {
                doLaunchHelp();

            }
        };

    }



    /**
     *  Place any customized layout code here by overriding this method.
     */
    protected void setLayout()
    {

    }

    /**
     * This is AboutBox. Override this method if we want to add more functionality.
     */
    public void showAboutBox()
    {
        // Implement something similar to AboutBox dialog
    }

    public void displayDemoMessage()
    {
        JOptionPane.showMessageDialog(this,
                                      MSGBundleMT.getValue("DEACTIVATED_IN_DEMO"),
                                      ProdApplication.APP_TITLE,
                                      JOptionPane.INFORMATION_MESSAGE);
    }

    public InternetSettingMng getISettingManager()
    {
        return isettingManager;
    }

    public StatusBarPanelMT getStatusBar()
    {
        return statusBar;
    }

    public void setHelpFileName(String v)
    {
        helpFileName = v;
    }

    public String getHelpFileName()
    {
        return helpFileName;
    }

    public JToolBar getToolbar()
    {
        return toolBar;
    }

    public ProdApplication getApp()
    {
        return prodApplication;
    }

    // Menu item action command

    protected void doOpenDataFileAction()
    {
    }


    protected void doViewStatusBarAction()
    {
        // Toogle status bar visibility status
        statusBar.setVisible(!statusBar.isVisible());

        // The lookup depends on a menu item whose action command is exactly "VIEW_STATUSBAR_MENU";
        // when none exists, only the visibility toggles and no icon changes.
        Action viewStatusbarAction = this.getActionFromActionCommand("VIEW_STATUSBAR_MENU");
        if (viewStatusbarAction != null)
        {
            if (statusBar.isVisible())
            {
                viewStatusbarAction.putValue(Action.SMALL_ICON,
                                             new ImageIcon(imageLoader.getResource(
                        "images/Checked.gif")));
            }
            else
            {
                viewStatusbarAction.putValue(Action.SMALL_ICON,
                                             new ImageIcon(imageLoader.getResource(
                        "images/UnChecked.gif")));
            }
        }
    }

    protected void doViewToolBarAction()
    {
        // Toogle tool bar visibility status
        toolBar.setVisible(!toolBar.isVisible());

        // As with the status bar, the checked icon only updates when a menu item with the
        // "VIEW_TOOLBAR_MENU" command exists.
        Action viewToolBarAction = this.getActionFromActionCommand("VIEW_TOOLBAR_MENU");
        if (viewToolBarAction != null)
        {
            if (toolBar.isVisible())
            {
                viewToolBarAction.putValue(Action.SMALL_ICON,
                                           new ImageIcon(imageLoader.getResource(
                        "images/Checked.gif")));
            }
            else
            {
                viewToolBarAction.putValue(Action.SMALL_ICON,
                                           new ImageIcon(imageLoader.getResource(
                        "images/UnChecked.gif")));
            }
        }
    }

    protected void doViewProjectPaneAction()
    {
    }


	/**
	 * Shows the internet settings dialog.
	 */
    protected void doInternetSettingsAction()
    {
        InternetSettingMng.getISettingMgr().showISettingDlg(this);
    }

// Toolbar icon action command
    protected void doLaunchHelp()
    {


        // The help frame is created once and reused; later changes through setHelpFileName do not
        // reach a frame already built.
        if (helpFrame == null)
        {
            helpFrame = new HelpFrame(helpFileName);
        }
                // The help button is passed as the anchor, so createHelp must have run before this
                // action fires.
                helpFrame.showHelp(helpBtn, "Introduction");
    }

    protected void doExportDataAction()
    {
    }

    protected void doSaveAction()
    {
    }

    protected void doExportGraphAction()
    {
    }

    protected void doExportReportAction()
    {
    }



    protected void doExitAction()
    {
        prodApplication.closeApp();
    }

    private class FrameResizeListener
            extends ComponentAdapter
    {
        public void componentResized(ComponentEvent e)
        {
        }
    }

    private class AppWindowListener
            extends WindowAdapter
    {
        /**
         * Closing the window always calls closeApp, whatever the default close operation is.
         */
        public void windowClosing(WindowEvent e)
        {
            prodApplication.closeApp();
        }
    }

    protected class StatusBarListener
            extends MouseAdapter
    {
        public void mouseEntered(MouseEvent evt)
        {
            mouseEnteredOnToolbarButton(evt);
        }

        public void mouseExited(MouseEvent evt)
        {
            mouseExitedFromToolbarButton(evt);
        }
    }

    protected void mouseExitedFromToolbarButton(MouseEvent e)
    {
        // The cast assumes this listener is only attached to JButtons, as setToolbarBtnProp does.
        JButton focusedButton = (JButton)(e.getSource());
        focusedButton.setBorderPainted(false);

        statusBar.setStatusBarLbl(MSGBundleMT.getValue("READY"));
    }

    protected void mouseEnteredOnToolbarButton(MouseEvent e)
    {
        JButton focusedButton = (JButton)(e.getSource());

        if (focusedButton.isEnabled())
        {
            focusedButton.setBorderPainted(true);
        }

        // A missing tooltip key or any other failure falls back to the "READY" text instead of
        // leaving the previous text.
        try
        {
            if (focusedButton.getActionCommand() != null)
            {
                statusBar.setStatusBarLbl(ToolTipBundle.getValue(focusedButton.getActionCommand()));
            }
        }
        catch (Exception ex)
        {
            statusBar.setStatusBarLbl(MSGBundleMT.getValue("READY"));
        }
    }

    /**
     * Search the JMenuBar to obtain the Action.
     * Override this method call for intercepting Action
     * @param actionCommand String
     * @return Action
     */
    protected Action getActionFromActionCommand(String actionCommand)
    {
        // Menu related id
        MenuElement[] menuElements = menuBar.getSubElements();

        // First only iterating through menu bar
        for (int i = 0; i < menuElements.length; i++)
        {
            // Every top-level element of the menu bar must be a JMenu, or this cast throws
            // ClassCastException.
            JMenu menu = (JMenu)menuElements[i];

            // Get all menu items from each menu
            java.awt.Component[] components = menu.getMenuComponents();

            // Iterate for all menuitem
            for (int j = 0; j < components.length; j++)
            {
                if (components[j] instanceof PMenuItem)
                {
                    PMenuItem menuItem = (PMenuItem)components[j];

                    // A PMenuItem with a null action command throws NullPointerException here; the
                    // first match in menu order wins.
                    if (menuItem.getActionCommand().equals(actionCommand))
                    {
                        return menuItem.getAction();
                    }
                }

				// check for sub menu item.
                if (components[j] instanceof PMenu)
                {
					// get menu Item from PMenu.
					Action theAction = getActionFromActionCommand((PMenu) components[j], actionCommand);
					if (theAction != null)
						return theAction;
				}
            }
        }

        return null;
    }

	/**
	 * Recursive helper for nested PMenu submenus; it applies the same first-match and null action
	 * command rules as the menu bar search.
	 */
	protected Action getActionFromActionCommand(PMenu toplevelMenu, String actionCommand)
    {
            // Get all menu items from each menu
            java.awt.Component[] components = toplevelMenu.getMenuComponents();

            // Iterate for all menuitem
            for (int j = 0; j < components.length; j++)
            {
                if (components[j] instanceof PMenuItem)
                {
                    PMenuItem menuItem = (PMenuItem)components[j];

                    if (menuItem.getActionCommand().equals(actionCommand))
                    {
                        return menuItem.getAction();
                    }
                }

				// check for sub menu item.
                if (components[j] instanceof PMenu)
                {
					// get menu Item from PMenu.
					Action theAction = getActionFromActionCommand((PMenu) components[j], actionCommand);
					if (theAction != null)
						return theAction;
				}
			}
		return null;
	}

	/**
	 * Returns this.
	 * @return The top frame.
	 */
	public TopFrameMT getTopFrame()
	{
		return this;
	}


	public boolean isAllowedToTerminate()
	{
		// A non-null status containing "still" is taken to mean a process is still running; only
		// then is the user asked whether to go on.
		String ncErrorString = UtilityMT.checkAllHTPProcessStatus();

		if (ncErrorString != null && ncErrorString.indexOf("still") != -1)
		{
			int option = JOptionPane.showConfirmDialog(getTopFrame(), ncErrorString, ProdApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);

			// Closing the dialog or answering No both block termination; only Yes lets it go
			// ahead.
			if (option != javax.swing.JOptionPane.YES_OPTION)
			{
				return false;
			}
		}

		return true;
	}

}
