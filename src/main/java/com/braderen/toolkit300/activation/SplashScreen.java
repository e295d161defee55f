package com.braderen.toolkit300.activation;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 *
 * <p>This class is used for splash screen. It is shown while the
 * main window of the application is being initialized.
 *
 */
public class SplashScreen extends JWindow
{
	// Progress bar displayed on the splash screen.
	private JProgressBar itsProgressBar = new JProgressBar(0, 20);
	
	// This flag indicates whether the main window of the application
	// is initialized or not.
	private boolean isInit = false;
	
	/**
	 *  Constructor for the splash screen.
	 */
	public SplashScreen()
	{
		
		// Access the contentPane of the window.
		Container aContentPane = getContentPane();

		// This is the label, which holds the icon of the splash screen.
		JLabel aImageLabel;

		// If the resource lookup or the icon creation throws, the label falls back to a text
		// message so the window still opens.
		try
		{
			ClassLoader aClassLoader = this.getClass().getClassLoader();
			// Create ImageIcon from the path given in the product info.
			URL aSplashURL = aClassLoader
					.getResource((String) Application.PROD_INFO_HASHMAP
							.get("SplScrFileName"));
			
			aImageLabel = new JLabel(new ImageIcon(aSplashURL));
			
		}
		catch (Exception theExcep)
		{
			// If image not found, then print this message and also print
			// the stack trace.
			aImageLabel = new JLabel("Splash screen not found.");
			theExcep.printStackTrace();
		}

		
		aImageLabel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		// Add the image label to the content pane.
		aContentPane.add(aImageLabel);

		// Add another one to get some space around the label.
		JPanel aPanel = new JPanel();
		
		// A Swing component has only one parent, so this moves the label out of the content pane
		// into aPanel.
		aPanel.add(aImageLabel);

		// Add the progress bar to the bottom of the UI.
		JPanel aProgressPanel = new JPanel();

		aProgressPanel.setLayout(new BoxLayout(aProgressPanel,
				BoxLayout.X_AXIS));
		aProgressPanel.add(Box.createHorizontalStrut(5));
		aProgressPanel.add(itsProgressBar);
		aProgressPanel.add(Box.createHorizontalStrut(5));

		// taking the preferred height for the progress bar to 12 pixels.
		itsProgressBar.setPreferredSize(new Dimension(aImageLabel
				.getPreferredSize().width, 12));

		// BoxLayout stretches children up to their maximum size, so the cap keeps the bar 12
		// pixels high and as wide as the image.
		itsProgressBar.setMaximumSize(new Dimension(aImageLabel
				.getPreferredSize().width, 12));

		// The image panel, the progress bar and a 10 pixel spacer are stacked top to bottom.
		aContentPane.setLayout(new BoxLayout(getContentPane(),
				BoxLayout.Y_AXIS));
		aContentPane.add(aPanel);
		aContentPane.add(aProgressPanel);
		aContentPane.add(Box.createRigidArea(new Dimension(5, 10)));

		// pack must run before getSize, so that the centring below uses the real window size.
		pack();

		Dimension aScreensize = Toolkit.getDefaultToolkit()
				.getScreenSize();

		int aHeight = (int) aScreensize.getHeight();

		int aWidth = (int) aScreensize.getWidth();

		// Centres the window; a 1280x1024 screen and a 400x300 window give location (440, 362).
		Dimension aDim = getSize();
		
		// Set the location for the splash screen.
		setLocation(aWidth / 2 - (aDim.width / 2), aHeight / 2
				- (aDim.height / 2));

		// The window is shown and painted inside the constructor, so the splash appears before the
		// caller goes on.
		setVisible(true);
		update(getGraphics());
	}

	/**
	 * This method returns the progress bar of the splash screen.
	 * 
	 * @return Progress bar for the splash screen.
	 */
	public JProgressBar getProgressBar()
	{
		return itsProgressBar;
	}

	/**
	 * This method sets the flag which states whether the main initialization
	 * of application is done or not.
	 * 
	 * @param theValue Value which will tell that
	 * the main initialization of application is done or not.
	 */
	public void setInit(boolean theValue)
	{
		isInit = theValue;
	}

	/**
	 * This method returns the flag which states whether the main initialization
	 * of application is done or not.
	 * 
	 * @return Flag which will tell that
	 * the main initialization of application is done or not.
	 */
	public boolean getInit()
	{
		return isInit;
	}
}
