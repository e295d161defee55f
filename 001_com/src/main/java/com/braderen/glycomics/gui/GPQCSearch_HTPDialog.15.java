package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GSiteInformation;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.PeptideTemplateParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * <b> Classs Description:</b> This Dialog is used to generate peptides for user
 * specified parameters.
 */
@SuppressWarnings("serial")
public class GPQCSearch_HTPDialog extends PAbstractDlg
{
	private XMLParameter itsXMLParameter;

	private JTextArea			itsProtienseqArea;
	private PDefaultTableModel	itsTableModel;

	private PComboBox	itsEnzymeUsedCmb;
	private JRadioButton	itsProtienSeqRadioBtn;

	private PComboBox	itsN_TerminalCmb;
	private PComboBox	itsC_TerminalCmb;
	private PComboBox	itsCysteineCmb;
	private PComboBox	itsMethionineCmb;

	private PDefaultTableModel	itsPeptideTableModel;
	private JTable				itsPepDataTable;

	private List	itsSelectedPeptideInfoList;

	public static boolean itsIsSpecifiedPeptides = false;
	public static boolean itsIsProtienVerifiedPeptides = false;

	private List itsGSyte2ValidInfoList;
	private ProteinDetailsInfo itsProteinDetailsInfo = null;
	private JCheckBox itsFirstNo_MisedcleavageChkBox;

	private boolean isForLCMSHTPSearch;
	 /**
	    * To generate peptides for user specified parameters.
	    *
	    */
	private boolean regeneratePetidesFromProtienSequence()
	    {
	        //User should be aware that the previous generated modeks will be cleared.
	        if(itsPepDataTable .getRowCount() > 0)
	        {
	            Object [] aOptions = {"Yes", "No"};
	            int aOption = JOptionPane. showOptionDialog(itsParentFrame,
	                            MSGBundle .getValue("PREVIOUS_PEPTABBLE"),
	                            PApplication. APP_TITLE,
	                            JOptionPane. YES_NO_OPTION ,
	                            JOptionPane. QUESTION_MESSAGE ,
	                            null, // do not use a custom Icon
	                            aOptions, // the titles of buttons
	                            aOptions [1]); //default button title

	            // Index 0 is "Yes". "No" and closing the box (which returns -1) both leave the
	            // existing peptide table untouched.
	            if(aOption != 0)
	                return false;

	            // The table is cleared before the input checks below run. If a later check fails,
	            // the old peptides stay gone.
	            itsPeptideTableModel.getRowDataVector().removeAllElements(); //Remove all the rows from peptide table.
	            itsPeptideTableModel.fireTableDataChanged();
	            // This list may not have been created yet, so it is only cleared when present.
	            if(itsSelectedPeptideInfoList != null )
	                itsSelectedPeptideInfoList.clear();
	            // Controls that depend on the table having rows are refreshed after the rows are
	            // removed.
	            setEnableDisableComponent();
	        }

	        // A sequence made only of whitespace counts as empty.
	        if(itsProtienSeqRadioBtn.isSelected() && itsProtienseqArea.getText(). trim().length() < 1)
	        {
	            JOptionPane.showMessageDialog (itsParentFrame ,
	                            MSGBundle.getValue("PROTEIN_SEQ_NOT_EXIST") ,
	                            PApplication. APP_TITLE, JOptionPane.ERROR_MESSAGE );
	            itsProtienseqArea.requestFocus();
	            return false;
	        }

	        // Index 0 is never accepted as an enzyme choice.
	        if (itsEnzymeUsedCmb.getSelectedIndex() < 1)
	        {
	            JOptionPane.showMessageDialog(itsParentFrame,
	                            MSGBundle.getValue("SELECT_ENZYMEUSED"),
	                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	            itsEnzymeUsedCmb.requestFocus();
	            return false ;
	        }

	        // At least one missed-cleavage value must be chosen. An empty array stops generation
	        // here.
	        String [] aMissClv = updateNo_MisedcleavageArray();
	        if(aMissClv.length < 1)
	        {
	            JOptionPane.showMessageDialog(itsParentFrame,
	                            MSGBundle.getValue("SELECT_MISSCLVGE"),
	                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	            itsFirstNo_MisedcleavageChkBox.requestFocus();
	            return false;
	        }

	        if (itsProtienSeqRadioBtn.isSelected() )
	        {
	            // A fresh details object is built on every run, so nothing from a previous
	            // generation carries over. The untrimmed text is stored first, and it is replaced
	            // by the trimmed text only when glycosylation sites are found.
	            itsProteinDetailsInfo = new ProteinDetailsInfo();
	            itsProteinDetailsInfo.setSequence(itsProtienseqArea.getText());

	            List aGSitePosList = ManagerFactory .getGPQCManager()
	                            .findSiteOfGlycosylation(
	                                            itsProtienseqArea.getText().trim());

	            if (!aGSitePosList.isEmpty())
	            {
	                List aGSiteList = new ArrayList();
	                for (Iterator aIterator2 = aGSitePosList.iterator(); aIterator2.hasNext();)
	                {
	                    Integer aPos = (Integer) aIterator2.next();
	                    GSiteInformation aGSiteInfo = new GSiteInformation();
	                    aGSiteInfo.setGSite(aPos);
	                    // Every site found in the sequence is labelled with the same galmetia type.
	                    aGSiteInfo.setGalmetiaTypeValue("N-Galmetia");
	                    aGSiteList.add(aGSiteInfo);
	                }

	                itsProteinDetailsInfo.setGSiteList(aGSiteList);
	                itsProteinDetailsInfo.setSequence(itsProtienseqArea.getText().trim());
	            }
	            else
	            {
	                System.out.println("No GSite Found in this Sequence...");
	            }
	        }

	        // All four modification types are always added, in the order N_Terminal, C_Terminal,
	        // Cysteine, Methionine. An unselected combo still adds an entry with mass 0 and the
	        // combo's displayed text as its description, so the list always has four entries.
	        List aListOfModificationSelected = new ArrayList();
	        if (itsN_TerminalCmb.getSelectedIndex() > 0) 	// If N_Terminal is selected i.e
	                                                     	// any modification
	        {
	        	PeptideModification aPepMod = new PeptideModification();
	            aPepMod.setModType("N_Terminal");

	            // The mass is looked up using the combo's displayed text as the key. That text
	            // must match a key in the N-terminal map exactly.
	            double aModMass = ((ModificationData) itsXMLParameter
	                            .getNTerminalModificationMap().get(
	                                            (String) itsN_TerminalCmb
	                                                            .getSelectedItem()))
	                            .getModificationDeltaMass();

	            aPepMod.setModMass(aModMass);
	            aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
	            aListOfModificationSelected.add(aPepMod);
	        }
	        else
	        // If N_Terminal is none i.e no modifictaion
	        {
	        	PeptideModification aPepMod = new PeptideModification();
	            aPepMod.setModType("N_Terminal");
	            aPepMod.setModMass(0);
	            aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
	            aListOfModificationSelected.add(aPepMod);
	        }

	        if (itsC_TerminalCmb.getSelectedIndex() > 0)
	        {
	        	PeptideModification aPepMod = new PeptideModification();
	            aPepMod.setModType("C_Terminal");

	            // The displayed text must be a key in the C-terminal map.
	            double aModMass = ((ModificationData) itsXMLParameter
	                            .getCTerminalModificationMap().get(
	                                            (String) itsC_TerminalCmb.getSelectedItem())).getModificationDeltaMass();

	            aPepMod.setModMass(aModMass);
	            aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
	            aListOfModificationSelected.add(aPepMod);
	        }
	        else
	        {
	        	PeptideModification aPepMod = new PeptideModification();
	            aPepMod.setModType("C_Terminal");
	            aPepMod.setModMass(0);
	            aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
	            aListOfModificationSelected.add(aPepMod);
	        }

	        if (itsCysteineCmb.getSelectedIndex() > 0)
	        {
	        	PeptideModification aPepMod = new PeptideModification();
	            aPepMod.setModType("Cysteine");

	            // The displayed text must be a key in the cysteine map.
	            double aModMass = ((ModificationData) itsXMLParameter
	                            .getCysteineModificationMap().get(
	                                            (String) itsCysteineCmb.getSelectedItem()))
	                            .getModificationDeltaMass();

	            aPepMod.setModMass(aModMass);
	            aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
	            aListOfModificationSelected.add(aPepMod);
	        }
	        else
	        {
	        	PeptideModification aPepMod = new PeptideModification();
	            aPepMod.setModType("Cysteine");
	            aPepMod.setModMass(0);
	            aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
	            aListOfModificationSelected.add(aPepMod);
	        }

	        if (itsMethionineCmb.getSelectedIndex() > 0)
	        {
	        	PeptideModification aPepMod = new PeptideModification();
	            aPepMod.setModType("Methionine");
	            // The displayed text must be a key in the methionine map.
	            double aModMass = ((ModificationData) itsXMLParameter
	                            .getMethionineModificationMap().get(
	                                            (String) itsMethionineCmb.getSelectedItem()))
	                            .getModificationDeltaMass();

	            aPepMod.setModMass(aModMass);
	            aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());
	            aListOfModificationSelected.add(aPepMod);
	        }
	        else
	        {
	        	PeptideModification aPepMod = new PeptideModification();
	            aPepMod.setModType("Methionine");
	            aPepMod.setModMass(0);
	            aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());
	            aListOfModificationSelected.add(aPepMod);
	        }

	        // Only the single selected enzyme is passed on, as a one-element array.
	        String [] aEnzyme = new String [1];
	        aEnzyme[0] = itsEnzymeUsedCmb.getSelectedItem().toString();
	        itsProteinDetailsInfo.setEnzymes(aEnzyme);
	        itsProteinDetailsInfo.setMissCleavage(aMissClv);

	        //GeneratePeptideDlg to genrate peptides for given parameters
	        GeneratePeptideDlg aDlg = new GeneratePeptideDlg(itsParentFrame, itsProteinDetailsInfo, aListOfModificationSelected);
	        // Peptides are generated before the dialog is shown. The dialog only lets the user
	        // review and pick from this list.
	        aDlg.setGeneratePeptideList(ManagerFactory.getGPQCManager().
	                        generatePeptides(itsProteinDetailsInfo, aListOfModificationSelected));

	        // Return code 0 accepts the peptides and 5 saves them as a template. Any other code
	        // returns false with the peptide table left empty.
	        int aOption = aDlg.showDlg();
	        if(aOption == 0)
	        {
	            // Only peptides that pass the filter reach the table.
	            List aFilteredList = filterGeneratedPeptidesList(aDlg.getGeneratedPeptidesList());

	            populatePeptideDataTable(aFilteredList);
	            updateProtienModificationValues();
	            // These flags are static, so they are shared by every instance of this dialog.
	            // They record that the current peptides came from protein verification rather than
	            // user specification.
	            itsIsProtienVerifiedPeptides = true;
	            itsIsSpecifiedPeptides = false;

	            // The sequence box is overwritten with the sequence held by the generation dialog,
	            // which may differ from what the user typed.
	            if(itsProtienSeqRadioBtn.isSelected())
	            	  itsProtienseqArea.setText(aDlg.getProtProteinDetailsInfo().getSequence());
	            
	            // This is rebuilt only after the table and modification values have been updated.
	            itsGSyte2ValidInfoList = getGSite2ValidInfoList();
	            return true;
	        }
	        else if(aOption == 5)
	        {
	        	SavePeptideTemplateDlg aSavePeptideTemplateDlg = new SavePeptideTemplateDlg(itsParentFrame,
	                            MenuBundle .getValue("SAVE_PEPTIDE_TMP"),
	                            ManagerFactory .getGlycopeptideManager()
	                            .getPeptideTemplateNames());

	            if(aSavePeptideTemplateDlg.showDlg() == 0)
	            {
	            	// The template holds its own copy of the peptides the user selected in the
	            	// generation dialog.
	            	PeptideTemplateParameters peptideTemplateParametersL = new PeptideTemplateParameters();
	            	peptideTemplateParametersL.setPeptideTemplateName(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName());
	        		LinkedList aList = new LinkedList();
	        		aList.addAll(aDlg.getSelectedPeptidesList());
	        		peptideTemplateParametersL.setPeptideInfoObjList(aList);

	                // A false result from adding the template is reported to the user as a
	                // duplicate template name.
	                if(! ManagerFactory.getGlycopeptideManager().
	                                addPeptideTemplate(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName(),peptideTemplateParametersL ))
	                {
	                    JOptionPane.showMessageDialog(itsParentFrame,
	                                    MSGBundle .getValue("TEMPLATE_NAME_EXIST"),
	                                    ProductPApplication .APP_TITLE,
	                                    JOptionPane.ERROR_MESSAGE );
	                    return false;
	                }
	            }
	            // True is returned whether the template was saved or the name dialog was
	            // cancelled.
	            return true;
	        }

	        return false;
	    }
	 
	 /**
  	  * 
  	  * @return names of the profiles with an odd charge state, one per line.
  	  */
  	public String getOddChargeStateProfileNames()
  	{
  		String aProfileNameStr = "";
        List aOddChargeStateProfileNames = new ArrayList();
	    for(int i=0;i<itsTableModel.getRowCount(); i++)
	    {
	    	// Column 5 must hold an integer charge, or parsing throws NumberFormatException.
	    	// Negative odd charges also count as odd, because the remainder is then -1.
	    	int aCharge = Integer.parseInt(itsTableModel.getValueAt(i,5)+"");
	    	if(aCharge%2!=0)
	    		aProfileNameStr = aProfileNameStr+itsTableModel.getValueAt(i,0)+"\n";
	    }
	  	return aProfileNameStr;
	  }
    private class AgilentCEFSpecifiedIonMSGDlg extends PAbstractDlg
    {
        public AgilentCEFSpecifiedIonMSGDlg(ProductTopFrame theTopFrame)
        {
            super(theTopFrame);
            // With no title bar, clicking the close icon is the only way to dismiss this message
            // box.
            setUndecorated(true);
            initializeComponents();
            setLayout();
            setModal(true);
            pack();
        }

        protected void setLayout()
        {
            JPanel aMSGPanel = new JPanel(new BorderLayout());
            aMSGPanel.add(new JLabel(MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG1")),BorderLayout.CENTER);
            // The message is the bundle text with the menu item name in double quotes spliced
            // between its second and third parts.
            aMSGPanel.add(new JLabel(MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG2")+"\""+MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH")+"\""+MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG3")),BorderLayout.SOUTH);
            aMSGPanel.setBorder(BorderFactory.createEmptyBorder());

            JLabel aCloseBtn = new JLabel(new ImageIcon(getClass().getClassLoader().getResource("images/icon-close.gif")));
            aCloseBtn.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent theE)
                {
                    dispose();
                }
            });

            JPanel aClosePanel = new JPanel(new BorderLayout());
            aClosePanel.add (aCloseBtn ,BorderLayout.NORTH) ;
            aClosePanel.add (new JLabel(" ") ,BorderLayout.SOUTH) ;

            Color aClr = new Color(250,250,210);
            JPanel aMainPanel = new JPanel(new BorderLayout());
            aMainPanel.setBackground(aClr);
            aMSGPanel.setBackground(aClr);
            aClosePanel.setBackground(aClr);
            // This button is sized 0x0, so it sits in the south area without taking visible space.
            JButton aHiddenButton = new JButton();
            aHiddenButton.setPreferredSize(new Dimension(0,0));
            aMainPanel.add (aClosePanel ,BorderLayout.EAST) ;
            aMainPanel.add(new JLabel("        "), BorderLayout.CENTER);
            aMainPanel.add(aMSGPanel,BorderLayout.WEST);
            aMainPanel.setBorder(BorderFactory.createLineBorder(Color.black));
            aMainPanel.add(aHiddenButton, BorderLayout.SOUTH);
            getContentPane().add(aMainPanel);
        }

        protected void actions(ActionEvent theEvent)
        {

        }

    }

	/**
	 * @return true if the search is started from the LCMS data analysis node.
	 */
	public boolean isForLCMSHTPSearch()
	{
		// Either a selected LCMS data analysis node, or a last path component whose text matches
		// the menu label for that node (ignoring case), counts as an LCMS search. The field is
		// recomputed and overwritten on every call.
		if((itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
  			|| itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().getSelectionPath().getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")))
		{
			isForLCMSHTPSearch = true;
		}
		else
		{
			isForLCMSHTPSearch = false;
		}
		
		return isForLCMSHTPSearch;
	}
	/**
	 * To get peptide table model
	 *
	 * @return itsPeptideTableModel
	 */
	public PDefaultTableModel getPeptideTableModel()
	    {
	        return itsPeptideTableModel;
	    }
	
	 /**
 	 * Collects the profile names on a worker thread while a progress dialog is shown.
 	 * @return the profile names
 	 */
 	private Vector getProfileNamesByThread()
  	{
  		final SGProgressBarDlg aProgBar = new SGProgressBarDlg(itsParentFrame,
				PApplication.APP_TITLE,MSGBundle.getValue("LAUNCHING_GPQA_DLG_MSG"));
  		// The user cannot close the progress dialog, so it stays open until the worker thread
  		// disposes of it.
  		aProgBar.disableStopOrCloseButton();
  		final Vector aVector= new Vector();
  		Thread aThread = new Thread()
  		{
  			public void run()
  			{
  				// The vector is filled before the dialog is disposed. When the progress dialog
  				// returns because of that disposal, the vector already holds every name.
  				aVector.addAll(getProfileNames());
  				// Garbage collection is requested before the progress dialog is closed.
  				Utility .getGC();
  				aProgBar.dispose();
  			}
  		};
  		aThread.start();
  		aProgBar.showSGProgressBarDlg();
  		return aVector;
  	}
}
