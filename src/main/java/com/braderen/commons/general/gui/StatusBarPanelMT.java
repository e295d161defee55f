/*
 * Builds a status bar. A bevelled main message label fills the centre, and an east panel holds a
 * search message label with a mode icon label to its right. Widths come from a third of the screen
 * width, and the icon starts as images/Probe.gif under the working directory. Setters change label
 * text or the icon and its tooltip.
 */
package com.braderen.commons.general.gui;

import com.braderen.commons.resource.MSGBundleMT;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusBarPanelMT extends JPanel {
	private JLabel statusBarLbl;
	private JLabel searchStatusLbl;
	private JLabel modeLbl;

	/** Creates a new instance of StatusBarPanelMT */
	public StatusBarPanelMT() {
		statusBarLbl = new JLabel(MSGBundleMT.getValue("READY"));
		searchStatusLbl = new JLabel(" ");

		String separator = System.getProperty("file.separator");
		// The path depends on the working directory. ImageIcon does not throw for a missing file,
		// so the bar is still built without the image.
		File path=new File(System.getProperty("user.dir")+separator + "images" + separator);
		String modeLblFileName=path.getPath()+separator + "Probe.gif";
		modeLbl=new JLabel(new ImageIcon( modeLblFileName));

	    // For example, a 1920-pixel screen gives w = 640, so the main label asks for 610 pixels
	    // and the search label for 660, each h high.
	    int screen_width=Toolkit.getDefaultToolkit().getScreenSize().width;
	    int w=screen_width/3;
	    int h=searchStatusLbl.getPreferredSize().height+5;
	    statusBarLbl.setPreferredSize(new Dimension(w-30,h));
	    searchStatusLbl.setPreferredSize(new Dimension(w+20,h));
	    // searchStatusLbl's preferred height is already h here, so the mode label ends up 5 pixels
	    // taller than the other two.
	    modeLbl.setPreferredSize(new Dimension(modeLbl.getPreferredSize().width+25, searchStatusLbl.getPreferredSize().height+5));

	    setLayout(new BorderLayout());

	    JPanel pnl= new JPanel(new BorderLayout());
	    pnl.add(searchStatusLbl,BorderLayout.CENTER);
	    pnl.setPreferredSize(new Dimension(pnl.getPreferredSize().width,statusBarLbl.getPreferredSize().height));

	    JPanel pnl1= new JPanel();
	    pnl1.add(modeLbl);
	    // A component has only one parent, so adding modeLbl to pnl takes it out of pnl1; only pnl
	    // is placed in the bar.
	    pnl.add(modeLbl,BorderLayout.EAST);

	    modeLbl.setBorder(BorderFactory.createLoweredBevelBorder());
	    statusBarLbl.setBorder(BorderFactory.createLoweredBevelBorder());
	    searchStatusLbl.setBorder(BorderFactory.createLoweredBevelBorder());

	      add(statusBarLbl,BorderLayout.CENTER);
	      add(pnl,BorderLayout.EAST);

	      setVisible(true);
	 }

	  /**
	   * Loads the icon from a file path; the overload below takes an icon that is already built.
	   */
	  public void setModeImage(String img,String toolTip) {
	     modeLbl.setIcon(new ImageIcon(img));
	     modeLbl.setToolTipText(toolTip);
	   }

	  public void setModeImage(Icon img,String toolTip) {
	     modeLbl.setIcon(img);
	     modeLbl.setToolTipText(toolTip);
	   }

	  public JLabel getStatusBarLbl() {
	    return statusBarLbl;
	  }

	  public void setStatusBarLbl(String statusMsg) {
	    statusBarLbl.setText(statusMsg);
	  }

	  public JLabel getSearchStatusBarLbl() {
	     return searchStatusLbl;
	  }

	  public void setSearchStatusbarLabel(String searchMsg) {
		 searchStatusLbl.setText(searchMsg);
	  }
}
