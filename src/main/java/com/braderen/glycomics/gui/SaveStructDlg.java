/*
 * Lets the user enter or edit a galmetia's ID, name, class, pathway, enzyme and other-database
 * links, and writes them into the GalmetiaInfo passed in. The constructor keeps that info and its
 * pathway, enzyme and other-DB sub-objects, then initializeComponents fills the fields from them
 * before the layout is built. On OK, actions rejects an empty ID or one already in use, allowing
 * an unchanged ID when editing. setValues then copies every field back, and only if it succeeds is
 * itsOption set to OK and the dialog disposed. Other-DB links are stored as one " ; "-joined
 * string but shown one per line.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.EnzymeInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.OtherDBInfo;
import com.braderen.glycomics.data.PathwayInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Dialog for saving or editing a galmetia's ID, name, class, pathway, enzyme and other-database
 * links, written into the GalmetiaInfo given to the constructor.
 */
public class SaveStructDlg extends PAbstractDlg
{
	private   StringField itsGalmetiaIdFld;
	private   StringField itsNameStringFld;
	private   StringField itsClassStringFld;
	private   StringField itsPathwayStringFld;
	private   StringField itsEnzymeStringFld;
	private GalmetiaInfo    itsGalmetiaInfo;
	private PathwayInfo   itsPathwayInfo;
	private EnzymeInfo    itsEnzymeInfo;
	private OtherDBInfo   itsOtherDBInfo;
	private TopFrame  itsTopFrame;

	private String   itsHelpIndex     = "";
	private String   itsHelpAdvIndex  = "";
	public String itsClass[],
				  itsSubClass[],
				  itsSource[],
				  itsPathWay[],
				  itsSearchStructure[];
	private boolean itsIsEditDlg;
	StandardSearchParameters itsStructureFragmentParameter;
	private JTextArea      itsOtherDBLinksTextArea;

	public SaveStructDlg(TopFrame theFrame, String theHelpFileName, String theHelpAdvIndex,StandardSearchParameters theStructureFragmentParameter, GalmetiaInfo theInfo, boolean isEdit)
	{
		// The title starts as the edit title and is replaced by the save title when isEdit is
		// false.
		super(theFrame,MenuBundle.getValue("EDIT_STRUCT_DLG_TITLE"));
		
		if(!isEdit)
		{
			setTitle(MenuBundle.getValue("SAVE_STRUCT_DLG_TITLE"));
		}
		itsIsEditDlg = isEdit;
		itsTopFrame = theFrame;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsGalmetiaInfo = theInfo;
		// These sub-infos are read once from the galmetia info; setValues edits them in place and
		// sets them back on it.
		itsPathwayInfo = itsGalmetiaInfo.getPathwayInfo();
		itsEnzymeInfo = itsGalmetiaInfo.getEnzymeInfo();
		itsOtherDBInfo = itsGalmetiaInfo.getOtherDBInfo();
		itsStructureFragmentParameter = theStructureFragmentParameter;

		// Must follow the assignments above, because initializeComponents reads the galmetia info
		// and its sub-infos to fill the fields, and setLayout places the components it creates.
		initializeComponents();
		setLayout();
		pack();
	}

	protected void initializeComponents()
	{
		super.initializeComponents();

		itsGalmetiaIdFld = new StringField();
		itsNameStringFld = new StringField();
		itsClassStringFld = new StringField();
		itsPathwayStringFld = new StringField();
		itsEnzymeStringFld = new StringField();
		
		itsGalmetiaIdFld.setColumns(28);
		itsNameStringFld.setColumns(28);
		itsClassStringFld.setColumns(28);
		itsPathwayStringFld.setColumns(28);
		itsEnzymeStringFld.setColumns(28);
		// Four rows of 28 columns, matching the fields' width; wrapping is off so each link stays
		// on its own line, which is what getFormattedOtherDBNamesFromTextArea splits on.
		itsOtherDBLinksTextArea = new JTextArea(4,28);
		itsOtherDBLinksTextArea.setLineWrap(false);    
		itsOtherDBLinksTextArea.setOpaque(true);

		// If a setValue throws TKOutOfRangeException, the trace is printed and the remaining
		// fields in this block are not filled from the info.
		try
		{
			itsGalmetiaIdFld.setValue(itsGalmetiaInfo.getGalmetiaID());
			itsNameStringFld.setValue(itsGalmetiaInfo.getName());
			itsClassStringFld.setValue(itsGalmetiaInfo.getGalmetiaClass());
			itsPathwayStringFld.setValue(itsPathwayInfo.getName());
			itsEnzymeStringFld.setValue(itsEnzymeInfo.getName());			
			// A stored value such as "A ; B" is shown as "A" and "B" on separate lines.
			itsOtherDBLinksTextArea.setText(formatOtherDBNamesForTextArea(itsOtherDBInfo.getName()));
		}
		catch(TKOutOfRangeException e)
		{
			e.printStackTrace();		
		}
	}
	
	protected void actions(ActionEvent theEvent)
	{
		// The OK button is recognised by its action command compared without case, while the Help
		// check below is case-sensitive.
		if (theEvent.getActionCommand().equalsIgnoreCase("Ok"))//Ok_BTN
		{
			if(itsGalmetiaIdFld.getText().equals(""))
			{
  			 	String aMsg = MSGBundle.getValue("SAVE_STRUCT_ID_DLG_ERR");
				JOptionPane.showMessageDialog(this, aMsg, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE); 
				itsGalmetiaIdFld.requestFocus();
               	return;
			}

			// When editing, an unchanged galmetia ID is allowed to exist already
			if(!itsGalmetiaIdFld.getText().equals(""))
			{
				// A nonzero result is treated as the ID already being in use; the lookup uses the
				// untrimmed text.
				int isIdExist = itsTopFrame.getGalmetiaModule().getProfileGalmetiaID(itsGalmetiaIdFld.getText());
				if(!itsIsEditDlg) 
				{
					if(isIdExist!= 0)
					{						
						JOptionPane.showMessageDialog(itsTopFrame, 
													  MSGBundle.getValue("GALMETIA_ID_ALREADY_EXIST"),
													   PApplication.APP_TITLE,
													   JOptionPane.ERROR_MESSAGE);	
						itsGalmetiaIdFld.requestFocus();
						return;
					}
				}
				else
				{
					// In edit mode the trimmed entry is compared with the info's current ID, and
					// the in-use check applies only when they differ, so resaving under the same
					// ID passes.
					if (!itsGalmetiaIdFld.getText().trim().equals(itsGalmetiaInfo.getGalmetiaID()))
					{
						if ( isIdExist!= 0 )
						{
							JOptionPane.showMessageDialog(itsTopFrame, 
													  MSGBundle.getValue("GALMETIA_ID_ALREADY_EXIST"),
													   PApplication.APP_TITLE,
													   JOptionPane.ERROR_MESSAGE);	
							itsGalmetiaIdFld.requestFocus();
							return;
						}
					}
				}
			}

			// setValues returns false when any setter throws; the dialog then stays open with no
			// message, only a printed trace.
			if(setValues())
			{
				itsOption = JOptionPane.OK_OPTION;
				dispose();
			}
		}
		else if (theEvent.getActionCommand().equals("Help"))
		{

			try
			{
				// A new help dialog is built on each Help press with the indexes given to the
				// constructor; any failure is printed and the dialog stays open.
				itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpIndex,itsHelpAdvIndex);
				itsHelpDialog.showHelp();
			}
			catch(Exception theExcep)
			{
				theExcep.printStackTrace();
			}
		}
	}

	protected void setLayout()
	{
		Container aContentPane = getContentPane();
		// The titled fields panel sits at the top and the button row at the bottom.
		aContentPane.setLayout(new BorderLayout());
		aContentPane.add(getFristRow(), BorderLayout.NORTH);
		aContentPane.add(getBtnPanel(), BorderLayout.SOUTH);
	}

	private JPanel getFristRow()
	{
		JPanel aMainPanel = new JPanel();
		aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.X_AXIS));

		// Both grids have five rows added in the same order, so each label lines up with its
		// field.
		JPanel aLabelPanel	   = new JPanel(new GridLayout(5,0));
		JPanel aTxtFieldPanel = new JPanel(new GridLayout(5,0));
		
		final JLabel aIDLabel = new JLabel(MenuBundle.getValue("SAVE_ID") );
		aIDLabel.setDisplayedMnemonic('G');

		final JLabel aNameLabel = new JLabel(MenuBundle.getValue("SAVE_NAME"));
		aNameLabel.setDisplayedMnemonic('N');

		final JLabel aClassLabel = new JLabel(MenuBundle.getValue("SAVE_CLASS"));
		aClassLabel.setDisplayedMnemonic('C');

		final JLabel aPathwayLabel = new JLabel(MenuBundle.getValue("SAVE_PATHWAY"));
		aPathwayLabel.setDisplayedMnemonic('P');

		final JLabel aEnzymeLabel = new JLabel(MenuBundle.getValue("SAVE_ENZYME"));
		aEnzymeLabel.setDisplayedMnemonic('E');
	    
		aLabelPanel.add(aIDLabel); 
		aLabelPanel.add(aNameLabel);
		aLabelPanel.add(aClassLabel);
		aLabelPanel.add(aPathwayLabel);
		aLabelPanel.add(aEnzymeLabel);
	    
	    aMainPanel.add(aLabelPanel);
	    
	    // Each field is wrapped in a right-aligned FlowLayout panel so it keeps its 28-column
	    // preferred width instead of stretching to fill the grid cell.
	    JPanel aIDPnl  = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aIDPnl.add(itsGalmetiaIdFld);
		aTxtFieldPanel.add(aIDPnl);	
		
		JPanel aNamePnl  = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aNamePnl.add(itsNameStringFld);
		aTxtFieldPanel.add(aNamePnl);	
		
		JPanel aClassPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aClassPnl.add(itsClassStringFld);
		aTxtFieldPanel.add(aClassPnl);		
		
		JPanel aPathwayPnl  = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aPathwayPnl.add(itsPathwayStringFld);
		aTxtFieldPanel.add(aPathwayPnl);		
		
		JPanel aEnzymePnl  = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aEnzymePnl.add(itsEnzymeStringFld);
		aTxtFieldPanel.add(aEnzymePnl);				
		
		aMainPanel.add(aTxtFieldPanel);
		
		JPanel aFinalPanel = new JPanel();
		aFinalPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SAVE_STRUCT_DLG_TITLE")));
		aFinalPanel.setLayout(new BoxLayout(aFinalPanel, BoxLayout.Y_AXIS));
		aFinalPanel.add(aMainPanel);
		aFinalPanel.add(createOtherDBLinksPanel());
		
		return aFinalPanel;
	}

	private JPanel getBtnPanel()
	{
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aPanel.add(itsOkBtn);
		aPanel.add(itsCancelBtn);
		aPanel.add(itsHelpBtn);

		return aPanel;
	}

	/**
	* Stores the values entered by the user into the galmetia info.
	*/
	private boolean setValues()
	{
		try
		{			
			// Setters run in this order; if one throws, the values set before it stay written to
			// the info while setValues reports failure.
			itsGalmetiaInfo.setGalmetiaID(itsGalmetiaIdFld.getText());
			itsGalmetiaInfo.setName(itsNameStringFld.getText());
			itsGalmetiaInfo.setGalmetiaClass(itsClassStringFld.getText());			
			itsPathwayInfo.setName(itsPathwayStringFld.getText());			
			itsEnzymeInfo.setName(itsEnzymeStringFld.getText());								
			itsOtherDBInfo.setName(getFormattedOtherDBNamesFromTextArea());
			
			// The sub-infos are the objects read in the constructor and edited above; they are set
			// back so the info holds them even if its getters returned other instances.
			itsGalmetiaInfo.setEnzymeInfo(itsEnzymeInfo);
			itsGalmetiaInfo.setPathwayInfo(itsPathwayInfo);
			itsGalmetiaInfo.setOtherDBInfo(itsOtherDBInfo);
			// The ID is stored both by setGalmetiaID and as the new ID, the same entered text in
			// each.
			itsGalmetiaInfo.setGalmetiaID_New(itsGalmetiaIdFld.getText());

			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public GalmetiaInfo getParameters()
	{
		return itsGalmetiaInfo;
	}
	
	public JPanel createOtherDBLinksPanel()
	{		
		final JPanel aFinalPanel = new JPanel();
		aFinalPanel.setLayout(new BoxLayout(aFinalPanel, BoxLayout.X_AXIS));
		aFinalPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,5));
		// Only the width of 120 is used, to fix the label column width; the height comes from the
		// label panel's own preferred size.
		final Dimension itsLabelPanelDimention = new Dimension(120, 22);	
		
		//Show Other DB Links
		JPanel aLabelPanel = new JPanel();
		aLabelPanel.setLayout(new GridLayout(4,1));

		JLabel aNameLabel = new JLabel(MenuBundle.getValue("SAVE_OTHER_DB_LINKS")+":");
		aNameLabel.setLabelFor(itsOtherDBLinksTextArea);
		aNameLabel.setDisplayedMnemonic('O');
		aLabelPanel.add(aNameLabel);
		// Three blank labels fill the rest of the four-row grid so the name label sits at the top,
		// level with the text area's first line.
		aLabelPanel.add(new JLabel(" "));
		aLabelPanel.add(new JLabel(" "));
		aLabelPanel.add(new JLabel(" "));
		aLabelPanel.setPreferredSize(new Dimension(itsLabelPanelDimention.width, aLabelPanel.getPreferredSize().height));		
		aFinalPanel.add(aLabelPanel);
		JPanel aScrollPanePanel = new JPanel();
		aScrollPanePanel.setLayout(new GridLayout(1,1));
		// With wrapping off, long links scroll horizontally, and more than four lines scroll
		// vertically.
		JScrollPane aScrPane = new JScrollPane(itsOtherDBLinksTextArea,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		aScrPane.setViewportView(itsOtherDBLinksTextArea);
		aScrollPanePanel.add(aScrPane);
		aFinalPanel.add(aScrollPanePanel);

		return aFinalPanel;
	}
	/**
	 * Returns the other DB names from the text area, one per line joined
	 * with " ; " as separator.
	*/
	private String getFormattedOtherDBNamesFromTextArea()
	{
		StringBuffer aFormattedString = new StringBuffer("");
		try
		{

			// Trimming first drops leading and trailing blank lines, so they add no empty entries
			// at the ends.
			final String aOtherDBNames = itsOtherDBLinksTextArea.getText().toString().trim();
			// Only multi-line text is split; a single line is kept as entered. For example "A\n B
			// \nC" becomes "A ; B ; C", and empty lines between are skipped by StringTokenizer.
			if (!aOtherDBNames.equals("") && aOtherDBNames.indexOf("\n") !=-1)
			{
				StringTokenizer aTokenizer = new StringTokenizer(aOtherDBNames, "\n");
				while(aTokenizer.hasMoreTokens())
				{
					String aStr = aTokenizer.nextToken();
					aFormattedString.append(aStr.trim());
					if (aTokenizer.hasMoreTokens())
					{
						aFormattedString.append(" ; ");
					}
				}
			}
			else
			{
				aFormattedString.append(aOtherDBNames);
			}
		} 
		catch(Exception e)
		{
			// On an exception, whatever was built so far is returned.
			e.printStackTrace();
		}
		return aFormattedString.toString();
	}

	/**
	 * Formats the ";"-separated other DB names for display in the text area,
	 * one name per line.
	*/
	private String formatOtherDBNamesForTextArea(String theOtherDBName)
	{
		StringBuffer aFormattedString = new StringBuffer("");
		try
		{
			// A null name yields an empty text area.
			if (theOtherDBName != null)
			{
				// Text containing ";" is split and each part trimmed, so "A; B ;C" becomes three
				// lines A, B and C; text without ";" is shown unchanged, surrounding spaces
				// included.
				if (!theOtherDBName.trim().equals("") && theOtherDBName.indexOf(";") != -1)
				{
					StringTokenizer aTokenizer = new StringTokenizer(theOtherDBName, ";");
					while(aTokenizer.hasMoreTokens())
					{
						String aStr = aTokenizer.nextToken();
						aFormattedString.append(aStr.trim());
						if (aTokenizer.hasMoreTokens())
						{
							aFormattedString.append("\n");
						}
					}
				}
				else
				{
					aFormattedString.append(theOtherDBName);
				}
			}
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return aFormattedString.toString();
	}
}
