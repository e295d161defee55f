package com.braderen.toolkit300.productInfo;

import com.braderen.toolkit300.activation.Application;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel that defines application Product Info.
 */
public class ProductInfoPanel extends JPanel {

	/**
	 * The default button, If name, version, icon file name, splash screen, etc. 
	 * needs to be set to default value, this button can be used.
	 */
	private JButton itsDefaultButton;

	/**
	 * Panel holding the product information fields.
	 */
	private JPanel itsProductInfoPanel;

	/**
	 * Panel that has buttons.
	 */
	private JPanel itsButtonPanel;

	/**
	 * After successful configuration of this panel, if 
	 * itsNextButton is clicked, control will be assigned 
	 * to Miscelleneous Panel, where other parameters can 
	 * be specified.
	 */
	private JButton itsNextButton;
	
	/**
	 * Used for moving back to previues Panel.<br>
	 * Methods <i>addActionListener</i> is called on this 
	 * Button. When this button is clicked, control is passed
	 * to previues panel and current panel's visibility is set
	 * to false.
	 */
	private JButton itsBackButton;

	/**
	 * To accept name of product
	 */
	private JTextField itsNameTF;

	/**
	 * To accept the version of the prodcut
	 */
	private JTextField itsVerTF;

	/**
	 * To accept the name of the icon file (Windows Application)
	 */
	private JTextField itsAppIconForWinTF;
	
	/**
	 * To accept the name of the icon file (Mac Application)
	 */
	private JTextField itsAppIconForMacTF;
	
	/**
	 * Text Field for Image Jar File Path
	 */
	private JTextField itsImageJarFilePathTF;
	
	/**
	 * To accept the name of the splash screen file
	 */
	private JTextField itsSSTF;
	
	/**
	 * License Type
	 */
	private JTextField itsLicenseTypeF;
	
	private JTextField itsAppTitleTF;
	
	private JTextField itsProductIDTF;
	
	private JTextField itsProductTimeActKey;
	

	/**
	 * References Info Frame for accessing parameters.
	 */
	private InfoFrame itsInfoFrame;

	/**
	 * Constructor <br>
	 * Sets Info Frame Reference, initializes all the components and
	 * puts it in JPanel. 
	 * Also Sets Values from previous Panels.
	 * @param theInfoFrame the reference to Info Frame
	 */
	public ProductInfoPanel(InfoFrame theInfoFrame) {
		itsInfoFrame = theInfoFrame;
		initComp();
		this.setLayout(new BorderLayout());
		this.add(itsProductInfoPanel, BorderLayout.CENTER);
		this.add(itsButtonPanel, BorderLayout.SOUTH);
		// This runs last because it writes into the text fields that initComp() creates; the map
		// values then replace the "0" given to the license field at construction.
		setValues();
	}

	/**
	 * Initializes all the components, like 
	 * Buttons and TextFields.
	 * Default buttons are also specified.
	 */
	private void initComp() {
		itsNameTF = new JTextField( 8 );
		itsVerTF = new JTextField(8);
		itsAppTitleTF = new JTextField(8);
		itsProductIDTF = new JTextField(8);
		itsProductTimeActKey = new JTextField(8);
		itsAppIconForWinTF = new JTextField(8);
		itsAppIconForMacTF = new JTextField(8);
		itsImageJarFilePathTF = new JTextField(8);
		itsSSTF = new JTextField(8);
		itsLicenseTypeF = new JTextField("0",8);
		// The tooltip lists what the numeric codes mean, and the field starts at "0".
		itsLicenseTypeF.setToolTipText("0 for normal, 1 for BD, 2 for SG, " +
		  "for rest of the product, please refer \"ToolkitLabels\" property file, KEY to be checked is \"LICENSE_INFO\"...");
		
		// Creating new Button named "Next"
		itsNextButton = new JButton("Next >");
		// Only Next may act as the default button, so Enter advances rather than going back or
		// resetting.
		itsNextButton.setDefaultCapable(true);
		itsNextButton.requestDefaultFocus();
		itsNextButton.grabFocus();

		itsBackButton = new JButton("< Back");
		// Back and Default are not default-capable, so Enter never triggers them.
		itsBackButton.setDefaultCapable(false);
		itsDefaultButton = new JButton("Default");
		itsDefaultButton.setDefaultCapable(false);
		 itsDefaultButton.setMnemonic (KeyEvent.VK_D);

		// One listener serves all three buttons and tells them apart by the event source.
		ButtonListener aListener = new ButtonListener();
		itsNextButton.addActionListener(aListener);
		itsBackButton.addActionListener(aListener);
		itsDefaultButton.addActionListener(aListener);

		// Next and Back take the Default button's preferred size so the three buttons look the
		// same width.
		itsNextButton.setPreferredSize(itsDefaultButton.getPreferredSize());
		itsBackButton.setPreferredSize(itsDefaultButton.getPreferredSize());
		// Without a maximum size, BoxLayout could stretch Back past the width of the other
		// buttons.
		itsBackButton.setMaximumSize(itsDefaultButton.getPreferredSize());
		itsBackButton.setMnemonic (KeyEvent.VK_B );
		itsProductInfoPanel = createProdInfoPanel();
		itsButtonPanel = createButtonPanel();
	}
	
	/**
	 * Creates a Panel which has components needed to get inforamation
	 * about Product.
	 * @return a Panel with components needed to get Product Information 
	 */
	private JPanel createProdInfoPanel() {
		// Creating new Panel
		JPanel aPanel = new JPanel();
		// Two equal columns: labels on the left, text fields on the right.
		aPanel.setLayout(new GridLayout(1,2));
		aPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		// The empty border set just above becomes the inner padding inside the titled border, so
		// the two calls must stay in this order.
		aPanel.setBorder(BorderFactory.createCompoundBorder(
								BorderFactory.createTitledBorder("Product Information"), 
								aPanel.getBorder()));

		JPanel aLabelPanel = new JPanel();
		// This uses the same 10-row grid as the text field panel so each label lines up with its
		// field by row.
		aLabelPanel.setLayout(new GridLayout(10,1,0,5));

		// Putting Comp. in ProductInfo
		JLabel aNameLabel = new JLabel("Name: ");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_N);
		aNameLabel.setLabelFor(itsNameTF);
 		aLabelPanel.add(aNameLabel);
		
		JLabel aVerLabel = new JLabel("Version: ");
		aVerLabel.setDisplayedMnemonic( KeyEvent.VK_V);
		aVerLabel.setLabelFor(itsVerTF);
		aLabelPanel.add(aVerLabel);
		
		JLabel aAppTitleLable = new JLabel("App Title: ");
		aAppTitleLable.setDisplayedMnemonic( KeyEvent.VK_T );
		aAppTitleLable.setLabelFor(itsAppTitleTF);
		aLabelPanel.add(aAppTitleLable);		
				
		JLabel aPdtCodeLbl = new JLabel("Product Category:");
		aPdtCodeLbl.setLabelFor(itsProductIDTF);
		aLabelPanel.add(aPdtCodeLbl);		

		JLabel aTimeActInfoLbl = new JLabel("Time Activation:");
		aTimeActInfoLbl.setLabelFor(itsProductTimeActKey);
		aLabelPanel.add(aTimeActInfoLbl);
		
		JLabel aAppIconLabelForWin = new JLabel("Icon File Name (For Windows): ");
		aAppIconLabelForWin.setDisplayedMnemonic( KeyEvent.VK_W );
		aAppIconLabelForWin.setLabelFor(itsAppIconForWinTF);
		aLabelPanel.add(aAppIconLabelForWin);
		
		JLabel aAppIconLabelForMac = new JLabel("Icon File Name (For Mac): ");
		aAppIconLabelForMac.setDisplayedMnemonic( KeyEvent.VK_M );
		aAppIconLabelForMac.setLabelFor(itsAppIconForMacTF);
		aLabelPanel.add(aAppIconLabelForMac);
		
		JLabel aSSLabel = new JLabel("Splash Screen File Name: ");
		aSSLabel.setDisplayedMnemonic( KeyEvent.VK_S );
		aSSLabel.setLabelFor(itsSSTF);
		aLabelPanel.add(aSSLabel);

		JLabel aLicenseTypeLbl = new JLabel("License Type:");
		aLicenseTypeLbl.setDisplayedMnemonic(KeyEvent.VK_S);
		aLicenseTypeLbl.setLabelFor(itsLicenseTypeF);
		aLabelPanel.add(aLicenseTypeLbl);
		
		JPanel aTextFieldPanel = new JPanel();
		aTextFieldPanel.setLayout(new GridLayout(10,1,0,5));
		// The order of these adds must match the order of labels in aLabelPanel; otherwise labels
		// sit beside the wrong fields.
		aTextFieldPanel.add(itsNameTF);
		aTextFieldPanel.add(itsVerTF);
		aTextFieldPanel.add(itsAppTitleTF);
		aTextFieldPanel.add(itsProductIDTF);
		aTextFieldPanel.add(itsProductTimeActKey);
		aTextFieldPanel.add(itsAppIconForWinTF);
		aTextFieldPanel.add(itsAppIconForMacTF);
		aTextFieldPanel.add(itsSSTF);
		aTextFieldPanel.add(itsLicenseTypeF);
		
		aPanel.add(aLabelPanel);
		aPanel.add(aTextFieldPanel);
		return aPanel;
	}
		/**
	     * Creates a Panel with Buttons.
	     * @return a Panel which has 3 buttons, 
	     * <i>Default</i>, <i>Back</i> and <i>Next</i>.
	     */

	private JPanel createButtonPanel() {
		JPanel aPanel = new JPanel(new BorderLayout());
		JPanel aDefaultPanel = new JPanel();
		aDefaultPanel.add(itsDefaultButton);
		JPanel buttonPanel = new JPanel();

		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		// The glue pushes Back and Next to the right edge, and the rigid area keeps a 5-pixel gap
		// between them.
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(itsBackButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		buttonPanel.add(itsNextButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));		
		// Default sits alone on the left, apart from the navigation buttons.
		aPanel.add(aDefaultPanel, BorderLayout.WEST);
		aPanel.add(buttonPanel,   BorderLayout.CENTER);
		return aPanel;
	}
	
	/**
	 * Internal Class for creating Action Listener for the buttons on this defined panel.
	 */
	private class ButtonListener implements ActionListener {
		
		/**
		 * This method resolves who has issued the event and 
		 * accordingly compiles the button function. 
		 */
		public void actionPerformed(ActionEvent theAEvent) {

			//If itsDefaultButton is pressed values are set to default values
			if( theAEvent.getSource().equals(itsDefaultButton)){  
				defaultValues();
			// If backButton is clicked, Current Panel become visible setVisible to false 
			// and previous Panel i.e., CompanyInfoPanel is made visible.
			} else if (theAEvent.getSource().equals(itsBackButton)){
				// Back does not store the field values in the map, so edits made here are not
				// carried back.
				ProductInfoPanel.this.setVisible(false);
				// The content pane is cleared first so that only one wizard panel occupies the
				// frame at a time.
				itsInfoFrame.getContentPane().removeAll();
				itsInfoFrame.getContentPane().add(itsInfoFrame.getCompanyInfoPanel(), BorderLayout.CENTER);
				itsInfoFrame.getCompanyInfoPanel().setVisible(true);
				itsInfoFrame.getContentPane().validate();
				itsInfoFrame.getContentPane().repaint();
			}
			else {
				// Values of the Text Fields are put on the Hashtable from itsInfoFrame.
				itsInfoFrame.getHashtable().put("appName",itsNameTF.getText());
				itsInfoFrame.getHashtable().put("appVer",itsVerTF.getText());
				itsInfoFrame.getHashtable().put("appTitle",itsAppTitleTF.getText());
				itsInfoFrame.getHashtable().put("batchNo",itsProductIDTF.getText());
				itsInfoFrame.getHashtable().put("timeact",itsProductTimeActKey.getText());
				itsInfoFrame.getHashtable().put("winIcon",itsAppIconForWinTF.getText());
				itsInfoFrame.getHashtable().put("macIcon",itsAppIconForMacTF.getText());
				itsInfoFrame.getHashtable().put("imageJarPath",itsImageJarFilePathTF.getText());
				itsInfoFrame.getHashtable().put("SplScrFileName",itsSSTF.getText());
				itsInfoFrame.getHashtable().put("LicenseType",itsLicenseTypeF.getText());

				// Present Panel is made invisible and next panel Misc Panel become visible.
				// The frame's Content pane is cleared and the Misc Panel is put on it.
				ProductInfoPanel.this.setVisible(false);
				// As with Back, the pane is cleared before adding the next panel so that the old
				// and new panels do not stack.
				itsInfoFrame.getContentPane().removeAll();
				itsInfoFrame.getContentPane().add(itsInfoFrame.getMiscParamPanel(), BorderLayout.CENTER);
				itsInfoFrame.getMiscParamPanel().setVisible(true);
				itsInfoFrame.getContentPane().validate();
				itsInfoFrame.getContentPane().repaint();
			}
		}
	}

	/**
	 * This method sets values that are available to TextFields. Values come from the Hashtable
	 * of the Info Frame.
	 * If the Hashtable cannot be read, call is sent to defaultValues() method.
	 */
	public void setValues() {
		// The try block also covers a missing or unreadable map from the frame.
		try {
			// Hashtable is Accessed from Info Frame
			HashMap aHashtable = itsInfoFrame.getHashtable();

			// Values are read from aHashtable and put on Text Fields.
            itsNameTF.setText((String)aHashtable.get("appName"));
			itsVerTF.setText((String)aHashtable.get("appVer"));
			itsAppTitleTF.setText((String)aHashtable.get("appTitle"));
			itsProductIDTF.setText((String)aHashtable.get("batchNo"));
			itsProductTimeActKey.setText((String)aHashtable.get("timeact"));
			itsAppIconForWinTF.setText((String)aHashtable.get("winIcon"));
			itsAppIconForMacTF.setText((String)aHashtable.get("macIcon"));
			itsImageJarFilePathTF.setText((String)aHashtable.get("imageJarPath"));
			itsSSTF.setText((String)aHashtable.get("SplScrFileName"));
			// Any exception here, such as a null map or a non-String value, jumps to
			// defaultValues(), which overwrites every field, including those already filled from
			// the map.
			itsLicenseTypeF.setText((String) aHashtable.get("LicenseType"));

		} catch (Exception e) {
			//Error Or No Hashtable is available then Default values are set on Text Field.
			defaultValues();
 		}
	}

	/**
	 * Method simply sets default values on Text Fields.
	 * Default values are got from Application's resources.
	 */
	public void defaultValues() {
		try {
            // Any exception stops the remaining assignments. Fields set before it keep their new
            // default, and fields after it keep whatever text they had.
            itsNameTF.setText(Application.RES_FILES.getString("appName"));
            itsVerTF.setText(Application.RES_FILES.getString("appVer"));
			itsAppTitleTF.setText(Application.RES_FILES.getString("appTitle"));
			itsProductIDTF.setText(Application.RES_FILES.getString("batchNo"));
			itsProductTimeActKey.setText(Application.RES_FILES.getString("timeact"));
			itsAppIconForWinTF.setText(Application.RES_FILES.getString("winIcon"));
			itsAppIconForMacTF.setText(Application.RES_FILES.getString("macIcon"));
			itsImageJarFilePathTF.setText(Application.RES_FILES.getString("imageJarPath"));
			itsSSTF.setText(Application.RES_FILES.getString("SplScrFileName"));
			itsLicenseTypeF.setText(Application.RES_FILES.getString("LicenseType"));
		} catch (Exception e) {
			e.printStackTrace();
 		}
	} 
 }
