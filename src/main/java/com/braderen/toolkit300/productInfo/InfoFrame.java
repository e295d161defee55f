/*
 * Shows the first page of a multi-page setup window, where the user edits company contact details
 * kept in a shared HashMap. The constructor first loads that map from a serialized file in a data
 * folder under the working directory, or builds it from Application.RES_FILES strings when the
 * read fails. It then creates the fields and the three later panels, and copies the map values
 * into the fields. "Next >" writes the field texts back into the map and swaps the content pane to
 * the product-info panel, while "Default" refills the fields from the resource strings.
 * readProductInfoFile must run before initComp, because setValues reads the map.
 */
package com.braderen.toolkit300.productInfo;

import com.braderen.toolkit300.activation.Application;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class InfoFrame
	extends JFrame
{
	
	/**
	 * Outer container for the company page; the Next handler hides it and takes it out of the
	 * content pane, but the field keeps it for getCompanyInfoPanel.
	 */
	private JPanel itsCompanyInfoPanel;
	/**
	 * Registered as the root pane's default button, so pressing Enter advances to the next page.
	 */
	private JButton itsNextButton;
	/**
	 * Marked not default-capable, so Enter can never trigger a reset of the fields.
	 */
	private JButton itsDefaultButton;
	
	/**
	 * Given 33 columns while the other fields get 8, because it sits in its own flow panel rather
	 * than a stretched box row.
	 */
	private JTextField itsCopyrightTxtFld;
	private JTextField itsCompNameTF;
	private JTextField itsCompAdd1TF;
	private JTextField itsCompAdd2TF;
	private JTextField itsCompTelTF;
	private JTextField itsCompFaxTF;
	private JTextField itsCompHomePageTF;
	private JTextField itsCompSalesEmailTF;
	private JTextField itsCompSupportEmailTF;

	/**
	 * Holds the nine company keys edited on this page and, when built from defaults, extra
	 * application keys. Values are cast to String when read, so a loaded map holding other value
	 * types would fail in setValues.
	 */
	private HashMap itsHashtable;
	
	/**
	 * The three later pages are built as a chain: each receives this frame and the panel created
	 * just before it.
	 */
	private ProductInfoPanel itsProductInfoPanel;
	private MiscParamPanel  itsMiscParamPanel;
	private UpdaterPanel itsUpdaterPanel;

	static {
		try {
			// Runs once at class load, before any component is created, so every widget uses the
			// system look and feel; a failure only prints a trace and keeps the default one.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public InfoFrame(String theTitle)
	{
		// Must come before initComp. If itsHashtable were still null, setValues would throw, catch
		// the error and fall back to defaultValues, losing the saved data.
		readProductInfoFile();
		
		initComp();
		
		itsCompanyInfoPanel.setLayout(new BorderLayout());
		itsCompanyInfoPanel.add(createCompInfoPanel(),BorderLayout.CENTER);
		itsCompanyInfoPanel.add(createButtonPanel(),BorderLayout.SOUTH);
		getContentPane().add(itsCompanyInfoPanel,BorderLayout.CENTER);
		
		getRootPane().setDefaultButton(itsNextButton);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window ends the whole JVM, whichever page is showing.
				System.exit(0);
			}
		});

		setTitle(theTitle);
		pack();
		// pack computes the preferred sizes first; the fixed 400x380 size then overrides the
		// packed size.
		setSize(400,380);
		
		 Dimension screensize =   Toolkit.getDefaultToolkit().getScreenSize();
		 int height = (int)screensize.getHeight();
		 int width = (int)screensize.getWidth();
		 Dimension dim = getSize();
		 // Centers the window: on a 1920x1080 screen it lands at (960-200, 540-190) = (760, 350).
		 setLocation(width/2-dim.width/2 , height/2-dim.height/2);

		setVisible(true);
		
	}
	
	private void initComp()
	{
		itsCompanyInfoPanel = new JPanel();
		itsCopyrightTxtFld = new JTextField(33);
		itsCompNameTF = new JTextField(8);
		itsCompAdd1TF = new JTextField(8);
		itsCompAdd2TF = new JTextField(8);
		itsCompTelTF = new JTextField(8);
		itsCompFaxTF = new JTextField(8);
		itsCompHomePageTF = new JTextField(8);
		itsCompSalesEmailTF = new JTextField(8);
		itsCompSupportEmailTF = new JTextField(8);

		itsDefaultButton = new JButton("Default");
		itsDefaultButton.setDefaultCapable(false);
		
		itsNextButton = new JButton("Next >");
		itsNextButton.setDefaultCapable(true);
		itsNextButton.requestDefaultFocus();
		itsNextButton.grabFocus();
	    
	    itsDefaultButton.setMnemonic(KeyEvent.VK_D);
		
		ButtonListener aBtnListener = new ButtonListener();

		itsDefaultButton.addActionListener(aBtnListener);
		itsNextButton.addActionListener(aBtnListener);
		
		// Gives both buttons the same size in the button row, taken from the "Default" label's
		// size.
		itsNextButton.setPreferredSize(itsDefaultButton.getPreferredSize());

		itsProductInfoPanel = new ProductInfoPanel(InfoFrame.this);
		itsMiscParamPanel = new MiscParamPanel(InfoFrame.this , itsProductInfoPanel);
		itsUpdaterPanel = new UpdaterPanel(InfoFrame.this , itsMiscParamPanel);
		
		// Runs after every text field exists, because it writes into all nine of them.
		setValues();
				
	}
	
	public void setValues()
	{
		try{
			// A missing key gives null, and JTextField.setText(null) leaves the field empty. A
			// non-String value throws ClassCastException, which jumps to the catch with the
			// earlier fields already set.
			itsCopyrightTxtFld.setText((String)itsHashtable.get("copyrightyear"));
			itsCompNameTF.setText((String)itsHashtable.get("name"));
			itsCompAdd1TF.setText((String)itsHashtable.get("address1"));
			itsCompAdd2TF.setText((String)itsHashtable.get("address2"));
			itsCompTelTF.setText((String)itsHashtable.get("phone"));
			itsCompFaxTF.setText((String)itsHashtable.get("fax"));
			itsCompHomePageTF.setText((String)itsHashtable.get("homepage"));
			itsCompSalesEmailTF.setText((String)itsHashtable.get("salesemail"));
			itsCompSupportEmailTF.setText((String)itsHashtable.get("supportemail"));
		}catch(Exception e) {
				e.printStackTrace();
				// On any failure, all nine fields are reset from the resource strings. The map
				// itself is left unchanged.
				defaultValues();
		}
	}
	
	private void readProductInfoFile()
	{
		try{
				// The path is the working directory, plus the separator, plus the DATA_FOLDER
				// resource string. mkdir creates only that last folder level if it is missing.
				String aPath = System.getProperty("user.dir") + System.getProperty("file.separator") + Application.RES_FILES.getString("DATA_FOLDER");
				File aFile = new File(aPath);
				if(!(aFile.exists() && aFile.isDirectory()))
					 aFile.mkdir();
				aPath += System.getProperty("file.separator") + Application.RES_FILES.getString("Product_Info_File");
				
				// Reads a single serialized object from the file. Anything other than a HashMap
				// throws at the cast and lands in the catch below.
				ObjectInputStream aIn=new ObjectInputStream(new FileInputStream(aPath));
				itsHashtable = (HashMap)aIn.readObject();
				aIn.close();
		
		}catch(Exception e){
				// Any failure (missing file, unreadable stream or wrong type) replaces the map
				// with a fresh one built from the resource strings.
				itsHashtable = new HashMap();
				itsHashtable.put("copyrightyear" , Application.RES_FILES.getString("copyrightyear"));
				itsHashtable.put("name" , Application.RES_FILES.getString("name"));
				itsHashtable.put("address1" , Application.RES_FILES.getString("address1"));
				itsHashtable.put("address2" , Application.RES_FILES.getString("address2"));
				itsHashtable.put("phone" , Application.RES_FILES.getString("phone"));
				itsHashtable.put("fax" , Application.RES_FILES.getString("fax"));
				// The homepage value comes from the SITE_PAGE resource, not from a "homepage" key;
				// defaultValues uses the same mapping.
				itsHashtable.put("homepage" , Application.RES_FILES.getString("SITE_PAGE"));
				itsHashtable.put("salesemail" , Application.RES_FILES.getString("salesemail"));
				itsHashtable.put("supportemail" , Application.RES_FILES.getString("supportemail"));
				
				// These application keys are not shown on this page; they exist only in a map
				// built here, or in whatever a loaded file holds.
				itsHashtable.put("appName" , Application.RES_FILES.getString("appName"));
				itsHashtable.put("appVer" , Application.RES_FILES.getString("appVer"));
				itsHashtable.put("appTitle" , Application.RES_FILES.getString("appTitle"));
				itsHashtable.put("batchNo" , Application.RES_FILES.getString("batchNo"));
				itsHashtable.put("winIcon" , Application.RES_FILES.getString("winIcon"));
				itsHashtable.put("macIcon" , Application.RES_FILES.getString("macIcon"));
				itsHashtable.put("imageJarPath" , Application.RES_FILES.getString("imageJarPath"));
				itsHashtable.put("SplScrFileName" , Application.RES_FILES.getString("SplScrFileName"));
		}
	}
	
	private JPanel createCompInfoPanel()
	{
		  JPanel aPanel = new JPanel();
		  // Stacks one horizontal row per field, with 5-pixel rigid gaps between rows.
		  aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS)); 
		  
		  JPanel aNamePanel = new JPanel();
		  aNamePanel.setLayout(new BoxLayout(aNamePanel, BoxLayout.X_AXIS));
		  // Each row is left-aligned so the vertical BoxLayout lines all rows up on the same left
		  // edge.
		  aNamePanel.setAlignmentX(LEFT_ALIGNMENT);
		  
		  // The trailing spaces make this the widest label. The other labels copy its preferred
		  // size, so every text field starts at the same x position.
		  JLabel aCompNameLabel = new JLabel("Name:                    ");
		  aCompNameLabel.setDisplayedMnemonic(KeyEvent.VK_N);
		  // setLabelFor together with the displayed mnemonic lets Alt plus the underlined key move
		  // focus to the matching field.
		  aCompNameLabel.setLabelFor(itsCompNameTF);
		  
		  aNamePanel.add(aCompNameLabel);
		  aNamePanel.add(itsCompNameTF);
		  
		  JPanel aAdd1Panel = new JPanel();
		  aAdd1Panel.setLayout(new BoxLayout(aAdd1Panel, BoxLayout.X_AXIS));
		  aAdd1Panel.setAlignmentX(LEFT_ALIGNMENT);
		  
		  JLabel aCompAdd1Label = new JLabel("Address1: ");
		  aCompAdd1Label.setPreferredSize(aCompNameLabel.getPreferredSize());
		  aCompAdd1Label.setDisplayedMnemonic(KeyEvent.VK_1);
		  aCompAdd1Label.setLabelFor(itsCompAdd1TF);
		  aAdd1Panel.add(aCompAdd1Label);
		  aAdd1Panel.add(itsCompAdd1TF);
		  
		  JPanel aAdd2Panel = new JPanel();
		  aAdd2Panel.setLayout(new BoxLayout(aAdd2Panel, BoxLayout.X_AXIS));
		  aAdd2Panel.setAlignmentX(LEFT_ALIGNMENT);
		  
		  JLabel aCompAdd2Label = new JLabel("Address2: ");
		  aCompAdd2Label.setPreferredSize(aCompNameLabel.getPreferredSize());
		  aCompAdd2Label.setDisplayedMnemonic(KeyEvent.VK_2);
		  aCompAdd2Label.setLabelFor(itsCompAdd2TF);
		  aAdd2Panel.add(aCompAdd2Label);
		  aAdd2Panel.add(itsCompAdd2TF);
		  
		  JPanel aTelPanel = new JPanel();
		  aTelPanel.setLayout(new BoxLayout(aTelPanel, BoxLayout.X_AXIS));
		  aTelPanel.setAlignmentX(LEFT_ALIGNMENT);
		  
		  JLabel aCompTelLabel = new JLabel("Tel: ");
		  aCompTelLabel.setPreferredSize(aCompNameLabel.getPreferredSize());
		  aCompTelLabel.setDisplayedMnemonic(KeyEvent.VK_T);
		  aCompTelLabel.setLabelFor(itsCompTelTF);
		  aTelPanel.add(aCompTelLabel);
		  aTelPanel.add(itsCompTelTF);
		  
		  JPanel aFaxPanel = new JPanel();
		  aFaxPanel.setLayout(new BoxLayout(aFaxPanel, BoxLayout.X_AXIS));
		  aFaxPanel.setAlignmentX(LEFT_ALIGNMENT);
		  
		  JLabel aCompFaxLabel = new JLabel("Fax: ");
		  aCompFaxLabel.setPreferredSize(aCompNameLabel.getPreferredSize());
		  aCompFaxLabel.setDisplayedMnemonic(KeyEvent.VK_F);
		  aCompFaxLabel.setLabelFor(itsCompFaxTF);
		  aFaxPanel.add(aCompFaxLabel);
		  aFaxPanel.add(itsCompFaxTF);
		  
		  JPanel aHomePagePanel = new JPanel();
		  aHomePagePanel.setLayout(new BoxLayout(aHomePagePanel, BoxLayout.X_AXIS));
		  aHomePagePanel.setAlignmentX(LEFT_ALIGNMENT);
		  JLabel aCompHomePageLabel = new JLabel("Home Page: ");
		  aCompHomePageLabel.setPreferredSize(aCompNameLabel.getPreferredSize());
		  aCompHomePageLabel.setDisplayedMnemonic(KeyEvent.VK_H);
		  aCompHomePageLabel.setLabelFor(itsCompHomePageTF);
		  aHomePagePanel.add(aCompHomePageLabel);
		  aHomePagePanel.add(itsCompHomePageTF);
		  
		  JPanel aSalesEmailPanel = new JPanel();
		  aSalesEmailPanel.setLayout(new BoxLayout(aSalesEmailPanel, BoxLayout.X_AXIS));
		  aSalesEmailPanel.setAlignmentX(LEFT_ALIGNMENT);
		  
		  JLabel aCompSalesEmailLabel = new JLabel("Sales E-mail: ");
		  aCompSalesEmailLabel.setPreferredSize(aCompNameLabel.getPreferredSize());
		  aCompSalesEmailLabel.setDisplayedMnemonic(KeyEvent.VK_S);
		  aCompSalesEmailLabel.setLabelFor(itsCompSalesEmailTF);
		  aSalesEmailPanel.add(aCompSalesEmailLabel);
		  aSalesEmailPanel.add(itsCompSalesEmailTF);
		  
		  JPanel aSupportEmailPanel = new JPanel();
		  aSupportEmailPanel.setLayout(new BoxLayout(aSupportEmailPanel, BoxLayout.X_AXIS));
		  aSupportEmailPanel.setAlignmentX(LEFT_ALIGNMENT);
		  
		  JLabel aCompSupportEmailLabel = new JLabel("Support E-mail: ");
		  aCompSupportEmailLabel.setPreferredSize(aCompNameLabel.getPreferredSize());
		  aCompSupportEmailLabel.setDisplayedMnemonic(KeyEvent.VK_E);
		  aCompSupportEmailLabel.setLabelFor(itsCompSupportEmailTF);
		  aSupportEmailPanel.add(aCompSupportEmailLabel);
		  aSupportEmailPanel.add(itsCompSupportEmailTF);
		  
		  // HTML splits the label over two lines. Label and field each sit in a left flow panel,
		  // so the 33-column field keeps its own width.
		  JLabel aCopyrightLbl = new JLabel("<HTML>Copyright Year:<BR>(Release Year)</HTML>");
		  JPanel aLblPanel = new JPanel(new FlowLayout( FlowLayout.LEFT));
		  aLblPanel.add(aCopyrightLbl);
		  JPanel aTxtFldPanel = new JPanel(new FlowLayout( FlowLayout.LEFT));
		  aTxtFldPanel.add(itsCopyrightTxtFld);
		  aCopyrightLbl.setDisplayedMnemonic(KeyEvent.VK_C);
		  aCopyrightLbl.setLabelFor(itsCopyrightTxtFld);
		  
		  JPanel aCopyrightPanel = new JPanel();		  
		  aCopyrightPanel.setLayout(new BoxLayout(aCopyrightPanel,BoxLayout.X_AXIS));
		  aCopyrightPanel.setAlignmentX(LEFT_ALIGNMENT);
		  aCopyrightPanel.add(aLblPanel);
		  aCopyrightPanel.add(aTxtFldPanel);
		  
		  aPanel.add(aNamePanel);
		  aPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		  aPanel.add(aAdd1Panel);
		  aPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		  aPanel.add(aAdd2Panel);
		  aPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		  aPanel.add(aTelPanel);
		  aPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		  aPanel.add(aFaxPanel);
		  aPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		  aPanel.add(aHomePagePanel);
		  aPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		  aPanel.add(aSalesEmailPanel);
		  aPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		  aPanel.add(aSupportEmailPanel);
		  aPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		  aPanel.add(aCopyrightPanel);
	  			
		  // The second call wraps this empty border in a compound border: the titled border
		  // outside, 5 pixels of padding inside.
		  aPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		  aPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Company Information"),aPanel.getBorder()));
		  
		 return aPanel;
	}

	private JPanel createButtonPanel()
	{
	   JPanel buttonPanel = new JPanel();
	   buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
	   
	   buttonPanel.add(itsDefaultButton);
	   // The glue takes up the free width, pushing "Default" to the left edge and "Next >" to the
	   // right.
	   buttonPanel.add(Box.createHorizontalGlue());
	   buttonPanel.add(itsNextButton);
				    
	   buttonPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
	   
	   return buttonPanel; 
	}

	/**
	 * Shared by both buttons; it tells them apart by comparing the event source with
	 * itsDefaultButton.
	 */
	private class ButtonListener
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		 {
		 	if (e.getSource().equals(itsDefaultButton)) {
		 		defaultValues();
		 	}else{
		 		// Only commits the field texts into the in-memory map; nothing here writes the
		 		// file.
		 		itsHashtable.put("copyrightyear" , itsCopyrightTxtFld.getText());
		 		itsHashtable.put("name" , itsCompNameTF.getText());
		 		itsHashtable.put("address1" , itsCompAdd1TF.getText());
		 		itsHashtable.put("address2" , itsCompAdd2TF.getText());
		 		itsHashtable.put("phone" , itsCompTelTF.getText());
		 		itsHashtable.put("fax" , itsCompFaxTF.getText());
		 		itsHashtable.put("homepage" , itsCompHomePageTF.getText());
		 		itsHashtable.put("salesemail" , itsCompSalesEmailTF.getText());
		 		itsHashtable.put("supportemail" , itsCompSupportEmailTF.getText());
		 		
		 		// Swaps pages by clearing the content pane and adding the product panel. validate
		 		// and repaint are needed so the new panel is laid out and drawn after the change.
		 		itsCompanyInfoPanel.setVisible(false);
		 		getContentPane().removeAll();
		 		getContentPane().add(itsProductInfoPanel,BorderLayout.CENTER);
		 		itsProductInfoPanel.setVisible(true);
		 		getContentPane().validate();
		 		getContentPane().repaint();

		 	}
		}
			
	}		
	
	/**
	 * Refills the fields only; the map keeps its old values until Next copies the fields into it.
	 * A missing resource key stops at the first failing field, and the trace is printed.
	 */
	public void defaultValues()
	{
		try{
			itsCopyrightTxtFld.setText(Application.RES_FILES.getString("copyrightyear"));
			itsCompNameTF.setText(Application.RES_FILES.getString("name"));
			itsCompAdd1TF.setText(Application.RES_FILES.getString("address1"));
			itsCompAdd2TF.setText(Application.RES_FILES.getString("address2"));
			itsCompTelTF.setText(Application.RES_FILES.getString("phone"));
			itsCompFaxTF.setText(Application.RES_FILES.getString("fax"));
			itsCompHomePageTF.setText(Application.RES_FILES.getString("SITE_PAGE"));
			itsCompSalesEmailTF.setText(Application.RES_FILES.getString("salesemail"));
			itsCompSupportEmailTF.setText(Application.RES_FILES.getString("supportemail"));
		}catch(Exception e) {
				e.printStackTrace();
		}
	}
	
	public JPanel getCompanyInfoPanel()
	{
		return itsCompanyInfoPanel;	
	}
	
	/**
	 * Returns the live map, so changes made by callers are seen by this page and by the Next
	 * handler.
	 */
	public HashMap getHashtable()
	{
		return itsHashtable;
	}
	
	public ProductInfoPanel getProductInfoPanel()
	{
		return itsProductInfoPanel;		
	}
	
	public MiscParamPanel getMiscParamPanel()
	{
		return itsMiscParamPanel;	
	}
	
	public UpdaterPanel getUpdaterPanel()
	{
		return itsUpdaterPanel;	
	}

	public static void main(String[] args)
	{
		// The frame shows itself from its constructor, so creating it is enough to start the
		// application.
		new InfoFrame("Product Information");
	}
}
