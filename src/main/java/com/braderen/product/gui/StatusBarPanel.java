package com.braderen.product.gui;

import com.braderen.product.data.MSGBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *
 * This class is responsible for displaying StatusBar data on top frame panel.
 *
 */
public class StatusBarPanel extends JPanel{
    //Label to display information of program
    private JLabel itsStatusBarLbl =new JLabel(MSGBundle.getValue("READY"));
    private JLabel itsSearchStatusLbl=new JLabel(" ");
    //label to display the mode image of the application
    private JLabel itsModeLbl;



    /**
    *
    * Constructor to Intitialize Components of StatusBar Panel.
    */
    public StatusBarPanel()
    {
        // Status bar with a status label on the left and a search status label plus a mode icon on
        // the right.
        System.getProperty("file.separator");
        //image loader to load mode image of the application
        ClassLoader itsImageLoader=this.getClass().getClassLoader();
        //Display SimGalmetia Image panel.
        ImageIcon aIcon=new ImageIcon(itsImageLoader.getResource("images/SimGalmetiaIcon.gif"));
        itsModeLbl = new JLabel(aIcon);

        int aWidth=Toolkit.getDefaultToolkit().getScreenSize().width;
        // Each status label is sized from a third of the screen width. For example, a 1920-pixel
        // screen gives 640, so the status label is 610 wide and the search label 645.
        int aStatusWidth=aWidth/3;

        //Status bar label panel.
        itsStatusBarLbl.setPreferredSize(new Dimension((aStatusWidth-30),(itsSearchStatusLbl.getPreferredSize().height+5)));
        // Heights come from the search label, which holds a single space so that it has a text
        // height before any status is set.
        itsSearchStatusLbl.setPreferredSize(new Dimension((aStatusWidth+5),(itsSearchStatusLbl.getPreferredSize().height+5)));
        itsModeLbl.setPreferredSize(new Dimension((itsModeLbl.getPreferredSize().width+5),(itsSearchStatusLbl.getPreferredSize().height+5)));

        setLayout(new BorderLayout());
        JPanel aSearchPanel=new JPanel(new BorderLayout());
        aSearchPanel.add(itsSearchStatusLbl,BorderLayout.CENTER);
        aSearchPanel.setPreferredSize(new Dimension(aSearchPanel.getPreferredSize().width, itsStatusBarLbl.getPreferredSize().height));

        //Mode Panel.
        JPanel aModelPanel=new JPanel();
        aModelPanel.add(itsModeLbl);
        // A component has only one parent, so this call moves itsModeLbl out of aModelPanel into
        // aSearchPanel's east side, and aModelPanel is never shown.
        aSearchPanel.add(itsModeLbl,BorderLayout.EAST);


        // add borders
        itsModeLbl.setBorder(BorderFactory.createLoweredBevelBorder());
        itsStatusBarLbl.setBorder(BorderFactory.createLoweredBevelBorder());
        itsSearchStatusLbl.setBorder(BorderFactory.createLoweredBevelBorder());


        //itsStatusBarLbl and Mode Label panels are displayed on the status bar panel.
        add(itsStatusBarLbl,BorderLayout.CENTER);
        add(aSearchPanel,BorderLayout.EAST);

        setVisible(true);

    }//end constructor


    /**
    * This method is responsible for setting image on the mode Label.
    * Method input two parameter image and image tool tip.
    * The first paramter is Image Name Modestring.
    * The Second parameter is Image Tool tip to be set on the Image on the status bar labels Mode.
    */
    public void setModeImage(String theImage,String theToolTip)
    {
         // The String version loads the icon from a file path, not from the classpath.
         ImageIcon aIcon=new ImageIcon(theImage);
         itsModeLbl.setIcon(aIcon);
         itsModeLbl.setToolTipText(theToolTip);
    }
    
    
 	/**
 	 * @param theImage ImageIcon to be set on mode image label Icon
 	 * @param theToolTip  ImageIcon Label Tool Tip 
 	 * 
 	 * This method is responsible for setting image on the mode Label.
     */
         public void setModeImage(Icon theImage,String theToolTip)
    {
         
         itsModeLbl.setIcon(theImage);
         itsModeLbl.setToolTipText(theToolTip);
    }
         
         /**
     * This method is responsible for getting status bar label
     * Method returns status bar label. 
     */
         	public JLabel getStatusBarLbl(){
            return itsStatusBarLbl;
            }
        
         	/**
         	* This method returns mode label 
         	*/
            public JLabel getModeLbl(){
    		return itsModeLbl;
    		}
            
            public void setStatusBarLbl(String theStatus) {
                 itsStatusBarLbl.setText(theStatus);
            }	  
            
	public JLabel getSearchStatusBarLbl(){
    return itsSearchStatusLbl;
	}

	public void setSearchStatusBarLbl(String theStatus) {
 	 itsSearchStatusLbl.setText(theStatus);
	}
         
        
}//end class
