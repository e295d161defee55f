/*
 * Lets the user choose which fragment types to consider. The choices are four galmetia groups
 * (B/C/Y/Z ions, A/X ions, seven paired types and six paired cross-ring types), the six peptide
 * ions a to z, and two glycopeptide combination boxes. The constructor stores the search option,
 * the incoming FragmentationPatternData and the help file name. It then calls
 * initializeComponents, which creates every box and loads it through setFieldValues, and
 * setLayout, which adds only the panels the search option calls for. While the dialog is open,
 * actions keeps ticks and enabled states consistent. On OK, isNoneSelected must pass, and then
 * setValues builds a new FragmentationPatternData that getFragmentationPatternData returns.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.FragmentationPatternData;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Uses itsOkBtn, itsCancelBtn, itsHelpBtn, itsBtnListener, itsParentFrame, itsOption and
 * itsHelpDialog without declaring them, so they are inherited. Every listener-backed box here
 * reports through itsBtnListener into actions.
 */
public class FragmentationPatternDialog extends PAbstractDlg {
	
	/**
	 * Both buttons act on the galmetia and peptide panels together. They never touch
	 * itsGlycoPeptideCheckBox.
	 */
	private JButton itsSelectAllButton;
	private JButton itsClearAllButton;
	
	/**
	 * Top-level switch for the four galmetia group boxes below. Unticking it clears and disables
	 * every galmetia box, and ticking it enables only the group boxes.
	 */
	private JCheckBox itsGalmetiaCheckBox;
	private JCheckBox itsPeptideCheckBox;
	/**
	 * Group box for the B, C, Y and Z ions. Its tick decides whether those four and their show-all
	 * box are enabled, and it is also one of the three ticks the glycosidic glycopeptide box
	 * needs.
	 */
	private JCheckBox itsGlycosidicBox;
	private JCheckBox itsB_Cleavage;
	private JCheckBox itsC_Cleavage;
	private JCheckBox itsY_Cleavage;
	private JCheckBox itsZ_Cleavage;
	/**
	 * Show-all box for B, C, Y and Z. Ticking it copies its state to all four, and toggling any of
	 * the four re-ticks it only when all four end up ticked.
	 */
	private JCheckBox itsGlycosidic_All_Cleavage;
	
	/**
	 * Group box for the A and X ions. It gates those two and their show-all box, and it is one of
	 * the ticks the cross-ring glycopeptide box needs.
	 */
	private JCheckBox itsCrossRingBox;
	private JCheckBox itsA_Cleavage;
	private JCheckBox itsX_Cleavage;
	private JCheckBox itsCrossRingBox_All_Cleavage;
	
	/**
	 * Group box for the seven paired types below. Unlike the first two groups, it has no
	 * glycopeptide counterpart, so its handlers never touch the glycopeptide boxes.
	 */
	private JCheckBox itsGlycosidic_GlycosidicBox;
	private JCheckBox itsZZ_Cleavage;
	private JCheckBox itsYY_Cleavage;
	private JCheckBox itsBY_YB_Cleavage;
	private JCheckBox itsCZ_ZC_Cleavage;
	private JCheckBox itsZY_YZ_Cleavage;
	private JCheckBox itsBZ_ZB_Cleavage;
	private JCheckBox itsCY_YC_Cleavage;
	private JCheckBox itsGlycosidic_GlycosidicBox_All_Cleavage;
	
	/**
	 * Group box for the six paired cross-ring types. Like the paired group above, it gates only
	 * its own boxes.
	 */
	private JCheckBox itsGlycosidic_CrossRingBox;
	private JCheckBox itsAY_YA_Cleavage;
	private JCheckBox itsAZ_ZA_Cleavage;
	private JCheckBox itsXY_YX_Cleavage;
	private JCheckBox itsXZ_ZX_Cleavage;
	private JCheckBox itsXB_BX_Cleavage;
	private JCheckBox itsXC_CX_Cleavage;
	private JCheckBox itsGlycosidic_CrossRingBox_All_Cleavage;
	
	
	/**
	 * Glycopeptide combination for the B/C/Y/Z group. It may be enabled only when
	 * itsGlycosidicBox, itsPeptideCheckBox and itsGlycoPeptideCheckBox are all ticked. With search
	 * option 4, at least one B, C, Y or Z ion and at least one peptide ion must also be ticked.
	 */
	private JCheckBox itsGlycosidic_PeptideBox;
	/**
	 * Show-all box for the six peptide ions. It is kept ticked exactly when all of a, b, c, x, y
	 * and z are ticked.
	 */
	private JCheckBox itsPeptide_All_Cleavage;
	
	private JCheckBox its_a_Cleavage;
	private JCheckBox its_b_Cleavage;
	private JCheckBox its_c_Cleavage;
	private JCheckBox its_x_Cleavage;
	private JCheckBox its_y_Cleavage;
	private JCheckBox its_z_Cleavage;
	
	/**
	 * Glycopeptide combination for the A/X group. It follows the same three-tick rule as
	 * itsGlycosidic_PeptideBox but uses itsCrossRingBox. With search option 4 it also needs A or X
	 * ticked.
	 */
	private JCheckBox itsCrossRing_PeptideBox; 
	
	/**
	 * Created for every search option but placed in the dialog only when the option is 4. Under
	 * any other option it keeps whatever setFieldValues loaded, and the enable rules still read
	 * it.
	 */
	private JCheckBox itsGlycoPeptideCheckBox;
	
	
	/**
	 * Chooses the layout and the extra rules. Option 1 or 4 adds the peptide panel, and option 4
	 * also adds the glycopeptide panel and the stricter glycopeptide locking in actions and
	 * checkGlycoPeptide.
	 */
	private int itsSearchOption;
	
	/**
	 * Starts as the constructor's argument, where null means a default of everything ticked. On
	 * OK, setValues replaces it with a newly built object. Cancel leaves it as passed in.
	 */
	private FragmentationPatternData itsFragmentationPatternData;
	
	/**
	 * Handed unchanged to HelpDialog when the Help action fires.
	 */
	private String itsHelpFileName;
	
	/**
	 * The three fields must be assigned before initializeComponents. setFieldValues reads
	 * itsFragmentationPatternData, and the enable logic it triggers reads itsSearchOption.
	 * setLayout comes last because it places the boxes that initializeComponents creates.
	 */
	public FragmentationPatternDialog(TopFrame theFrame, int theSearchOption, FragmentationPatternData theFragmentationPatternData, String theHelpFileName) {
		
		super(theFrame, MenuBundle.getValue("FRAGMENTATION_PATTERN"));
		itsSearchOption = theSearchOption;
		itsFragmentationPatternData = theFragmentationPatternData;
		itsHelpFileName = theHelpFileName;
		initializeComponents();
		setLayout();
	}
	
	/**
	 * A single handler for every box and button. Each if tests its own event source and none is an
	 * else-if, so exactly the block for the clicked component runs. Help is the exception: it is
	 * matched by action command text, not by source.
	 */
	protected void actions(ActionEvent theE) {
		// Toggling the glycopeptide box changes only the enabled state of the two combination
		// boxes, through checkGlycoPeptide.
		if(theE.getSource().equals(itsGlycoPeptideCheckBox)) {
			checkGlycoPeptide();
		}
		
		// Unticking the galmetia box clears every galmetia box first and only then disables them, so
		// no hidden selection survives. Ticking it re-enables the group boxes but restores no
		// ticks.
		if(theE.getSource().equals(itsGalmetiaCheckBox)) {
			
			boolean aFlag = true;
			if(!itsGalmetiaCheckBox.isSelected()) {
				aFlag = false;
				checkGalmetiaPanel(aFlag);
			}
			enableGalmetiaPanel(aFlag);
			checkGlycoPeptide();
		}
		
		// Unticking the peptide box clears all six ions and the show-all box before
		// enablePeptidePanel disables them. checkGlycoPeptide then disables and unticks both
		// glycopeptide boxes, because the peptide tick is now missing.
		if(theE.getSource().equals(itsPeptideCheckBox)) {
			
			boolean aFlag = true;
			if(!itsPeptideCheckBox.isSelected()) {
				aFlag = false;
				checkPeptidePanel(aFlag);
			}
			enablePeptidePanel(aFlag);
			checkGlycoPeptide();
		}
		
		// Unticking the B/C/Y/Z group clears and disables its ions and show-all box. Ticking it
		// again re-enables them with no ticks restored.
		if(theE.getSource().equals(itsGlycosidicBox)) {
			
			boolean aFlag = true;
			if(!itsGlycosidicBox.isSelected()) {
				aFlag = false;
				itsGlycosidicBox.setSelected(aFlag);
				itsB_Cleavage.setSelected(aFlag);
				itsC_Cleavage.setSelected(aFlag);
				itsY_Cleavage.setSelected(aFlag);
				itsZ_Cleavage.setSelected(aFlag);
				itsGlycosidic_All_Cleavage.setSelected(aFlag);
			}
			itsB_Cleavage.setEnabled(aFlag);
			itsC_Cleavage.setEnabled(aFlag);
			itsY_Cleavage.setEnabled(aFlag);
			itsZ_Cleavage.setEnabled(aFlag);
			itsGlycosidic_All_Cleavage.setEnabled(aFlag);
			
			// This test ignores itsGlycoPeptideCheckBox. The checkGlycoPeptide call at the end of
			// the block decides again with all three ticks, so its result is what remains.
			if(itsPeptideCheckBox.isSelected() && aFlag) {
				itsGlycosidic_PeptideBox.setEnabled(aFlag);
			} else {
				
				itsGlycosidic_PeptideBox.setEnabled(false);
				itsGlycosidic_PeptideBox.setSelected(false);
			}
			checkGlycoPeptide();
							
		}
		
		// Same pattern as the B/C/Y/Z group, for A and X. The cross-ring glycopeptide box is also
		// unticked here when the group is unticked.
		if(theE.getSource().equals(itsCrossRingBox)) {
			
			boolean aFlag = true;
			if(!itsCrossRingBox.isSelected())  {
				aFlag = false;
				itsA_Cleavage.setSelected(aFlag);
				itsX_Cleavage.setSelected(aFlag);
				itsCrossRingBox_All_Cleavage.setSelected(aFlag);
				itsCrossRing_PeptideBox.setSelected(aFlag);
			}
			itsA_Cleavage.setEnabled(aFlag);
			itsX_Cleavage.setEnabled(aFlag);
			itsCrossRingBox_All_Cleavage.setEnabled(aFlag);

			if(itsPeptideCheckBox.isSelected() && aFlag) {
				itsCrossRing_PeptideBox.setEnabled(aFlag);
				
			} else {
				itsCrossRing_PeptideBox.setEnabled(false);
				itsCrossRing_PeptideBox.setSelected(false);
			}
			checkGlycoPeptide();
		}
		
		// Clears the seven paired boxes on untick and toggles their enabled state. No glycopeptide
		// box depends on this group.
		if(theE.getSource().equals(itsGlycosidic_GlycosidicBox)) {
			
			boolean aFlag = true;
			if(!itsGlycosidic_GlycosidicBox.isSelected()) {
				aFlag = false;
				itsZZ_Cleavage.setSelected(aFlag);
				itsYY_Cleavage.setSelected(aFlag);
				itsBY_YB_Cleavage.setSelected(aFlag);
				itsCZ_ZC_Cleavage.setSelected(aFlag);
				itsZY_YZ_Cleavage.setSelected(aFlag);
				itsBZ_ZB_Cleavage.setSelected(aFlag);
				itsCY_YC_Cleavage.setSelected(aFlag);
				itsGlycosidic_GlycosidicBox_All_Cleavage.setSelected(aFlag);
			}
			itsZZ_Cleavage.setEnabled(aFlag);
			itsYY_Cleavage.setEnabled(aFlag);
			itsBY_YB_Cleavage.setEnabled(aFlag);
			itsCZ_ZC_Cleavage.setEnabled(aFlag);
			itsZY_YZ_Cleavage.setEnabled(aFlag);
			itsBZ_ZB_Cleavage.setEnabled(aFlag);
			itsCY_YC_Cleavage.setEnabled(aFlag);
			itsGlycosidic_GlycosidicBox_All_Cleavage.setEnabled(aFlag);
		}
		
		// Same treatment for the six paired cross-ring boxes. It also leaves both glycopeptide
		// boxes alone.
		if(theE.getSource().equals(itsGlycosidic_CrossRingBox)) {
			boolean aFlag = true;
			if(!itsGlycosidic_CrossRingBox.isSelected()) {
				aFlag = false;
				itsAY_YA_Cleavage.setSelected(aFlag);
				itsAZ_ZA_Cleavage.setSelected(aFlag);
				itsXY_YX_Cleavage.setSelected(aFlag);
				itsXZ_ZX_Cleavage.setSelected(aFlag);
				itsXB_BX_Cleavage.setSelected(aFlag);
				itsXC_CX_Cleavage.setSelected(aFlag);
				itsGlycosidic_CrossRingBox_All_Cleavage.setSelected(aFlag);
			}
			itsAY_YA_Cleavage.setEnabled(aFlag);
			itsAZ_ZA_Cleavage.setEnabled(aFlag);
			itsXY_YX_Cleavage.setEnabled(aFlag);
			itsXZ_ZX_Cleavage.setEnabled(aFlag);
			itsXB_BX_Cleavage.setEnabled(aFlag);
			itsXC_CX_Cleavage.setEnabled(aFlag);
			itsGlycosidic_CrossRingBox_All_Cleavage.setEnabled(aFlag);
		}
		
		// Copies the show-all tick to B, C, Y and Z. With option 4, unticking show-all leaves all
		// four clear, so the glycosidic glycopeptide box is unticked and disabled. Ticking
		// show-all sends the decision to checkGlycoPeptide instead.
		if(theE.getSource().equals(itsGlycosidic_All_Cleavage)) {			
			boolean aFlag = true;
			if(!itsGlycosidic_All_Cleavage.isSelected()) {
				aFlag = false;
			}
			itsB_Cleavage.setSelected(aFlag);
			itsC_Cleavage.setSelected(aFlag);
			itsY_Cleavage.setSelected(aFlag);
			itsZ_Cleavage.setSelected(aFlag);
			itsGlycosidic_All_Cleavage.setSelected(aFlag);
			
			if(itsSearchOption == 4) {
				
				if(!itsB_Cleavage.isSelected() &&
						!itsC_Cleavage.isSelected() &&
							!itsY_Cleavage.isSelected() &&
								!itsZ_Cleavage.isSelected()) {

					itsGlycosidic_PeptideBox.setSelected(false);
					itsGlycosidic_PeptideBox.setEnabled(false);
					
				} else {
					checkGlycoPeptide();
				}
			}
		}
		
		// Copies the A/X show-all tick to both ions. With option 4 it then locks the cross-ring
		// glycopeptide box when both are clear, or rechecks it otherwise.
		if(theE.getSource().equals(itsCrossRingBox_All_Cleavage)) {
			
			boolean aFlag = true;
			if(!itsCrossRingBox_All_Cleavage.isSelected()) {
				aFlag = false;
			}
			itsA_Cleavage.setSelected(aFlag);
			itsX_Cleavage.setSelected(aFlag);
			
			if(itsSearchOption == 4) {
				
				if(!itsA_Cleavage.isSelected() &&
						!itsX_Cleavage.isSelected()) {

					itsCrossRing_PeptideBox.setSelected(false);
					itsCrossRing_PeptideBox.setEnabled(false);
					
				} else {
					checkGlycoPeptide();
				}
			}
		}
		
		// Copies the tick to all seven paired boxes, with no follow-up checks.
		if(theE.getSource().equals(itsGlycosidic_GlycosidicBox_All_Cleavage)) {
			
			boolean aFlag = true;
			if(!itsGlycosidic_GlycosidicBox_All_Cleavage.isSelected()) {
				aFlag = false;
			}
			itsZZ_Cleavage.setSelected(aFlag);
			itsYY_Cleavage.setSelected(aFlag);
			itsBY_YB_Cleavage.setSelected(aFlag);
			itsCZ_ZC_Cleavage.setSelected(aFlag);
			itsZY_YZ_Cleavage.setSelected(aFlag);
			itsBZ_ZB_Cleavage.setSelected(aFlag);
			itsCY_YC_Cleavage.setSelected(aFlag);
		}
		
		// With search option 4, ticking all peptide ions rechecks both glycopeptide boxes against
		// their prerequisites and leaves them unticked. Clearing all of them locks both boxes.
		if(theE.getSource().equals(itsPeptide_All_Cleavage)) {
			
			boolean aFlag = true;
			if(!itsPeptide_All_Cleavage.isSelected()) {
				aFlag = false;
			}
			its_a_Cleavage.setSelected(aFlag);
			its_b_Cleavage.setSelected(aFlag);
			its_c_Cleavage.setSelected(aFlag);
			its_x_Cleavage.setSelected(aFlag);
			its_y_Cleavage.setSelected(aFlag);
			its_z_Cleavage.setSelected(aFlag);
			
			if(itsSearchOption == 4) {
				
				if(!its_a_Cleavage.isSelected() &&
						!its_b_Cleavage.isSelected() &&
							!its_c_Cleavage.isSelected() &&
								!its_x_Cleavage.isSelected() &&
									!its_y_Cleavage.isSelected() &&
										!its_z_Cleavage.isSelected()) {

					itsGlycosidic_PeptideBox.setSelected(false);
					itsGlycosidic_PeptideBox.setEnabled(false);
					itsCrossRing_PeptideBox.setSelected(false);
					itsCrossRing_PeptideBox.setEnabled(false);
					
				} else {
					itsGlycosidic_PeptideBox.setSelected(false);
					
					itsCrossRing_PeptideBox.setSelected(false);
					checkGlycoPeptide();
				}
			}
		}
		
		// Copies the tick to all six paired cross-ring boxes, with no follow-up checks.
		if(theE.getSource().equals(itsGlycosidic_CrossRingBox_All_Cleavage)) {
			
			boolean aFlag = true;
			if(!itsGlycosidic_CrossRingBox_All_Cleavage.isSelected()) {
				aFlag = false;
			}
			itsAY_YA_Cleavage.setSelected(aFlag);
			itsAZ_ZA_Cleavage.setSelected(aFlag);
			itsXY_YX_Cleavage.setSelected(aFlag);
			itsXZ_ZX_Cleavage.setSelected(aFlag);
			itsXB_BX_Cleavage.setSelected(aFlag);
			itsXC_CX_Cleavage.setSelected(aFlag);
		}
		
		// Keeps the show-all box in step with the four ions. For example, with B, C and Y ticked
		// and Z just unticked, the all-four test fails and show-all is unticked.
		if(theE.getSource().equals(itsB_Cleavage) || theE.getSource().equals(itsC_Cleavage) ||
				theE.getSource().equals(itsY_Cleavage) || theE.getSource().equals(itsZ_Cleavage)) {
			
			if(itsB_Cleavage.isSelected() && itsC_Cleavage.isSelected() && itsY_Cleavage.isSelected() && itsZ_Cleavage.isSelected()) {
				itsGlycosidic_All_Cleavage.setSelected(true);
			} else  {
				itsGlycosidic_All_Cleavage.setSelected(false);
			}
			
			// With option 4, once the last of B, C, Y and Z is cleared, the glycosidic
			// glycopeptide box is unticked and disabled. Any remaining tick lets checkGlycoPeptide
			// decide.
			if(itsSearchOption == 4) {
				
				if(!itsB_Cleavage.isSelected() &&
						!itsC_Cleavage.isSelected() &&
							!itsY_Cleavage.isSelected() &&
								!itsZ_Cleavage.isSelected()) {

					itsGlycosidic_PeptideBox.setSelected(false);
					itsGlycosidic_PeptideBox.setEnabled(false);
					
				} else {
					checkGlycoPeptide();
				}
			}
		}
		
		// Show-all for the cross-ring group is ticked only when both A and X are ticked. Clearing
		// one, say X, unticks it.
		if(theE.getSource().equals(itsA_Cleavage) || theE.getSource().equals(itsX_Cleavage)) {
			
			if(itsA_Cleavage.isSelected() && itsX_Cleavage.isSelected()) {
				itsCrossRingBox_All_Cleavage.setSelected(true);
			} else {
				itsCrossRingBox_All_Cleavage.setSelected(false);
			}
			
			// With option 4, clearing both A and X locks the cross-ring glycopeptide box.
			// Otherwise checkGlycoPeptide decides.
			if(itsSearchOption == 4) {
				
				if(!itsA_Cleavage.isSelected() &&
						!itsX_Cleavage.isSelected()) {
					
					itsCrossRing_PeptideBox.setSelected(false);
					itsCrossRing_PeptideBox.setEnabled(false);
					
				} else {
					checkGlycoPeptide();
				}
			}
			
		}
		
		// Show-all for the seven paired types is ticked only when all seven are ticked. Six of
		// seven leaves it unticked.
		if(theE.getSource().equals(itsZZ_Cleavage) || theE.getSource().equals(itsYY_Cleavage) ||
				theE.getSource().equals(itsBY_YB_Cleavage) || theE.getSource().equals(itsCZ_ZC_Cleavage) ||
					theE.getSource().equals(itsZY_YZ_Cleavage) || theE.getSource().equals(itsBZ_ZB_Cleavage) ||
						theE.getSource().equals(itsCY_YC_Cleavage) ) {
			
			if(itsZZ_Cleavage.isSelected() && itsYY_Cleavage.isSelected() && itsBY_YB_Cleavage.isSelected() && itsCZ_ZC_Cleavage.isSelected() && itsZY_YZ_Cleavage.isSelected() && itsBZ_ZB_Cleavage.isSelected() && itsCY_YC_Cleavage.isSelected()) {
				itsGlycosidic_GlycosidicBox_All_Cleavage.setSelected(true);
			} else {
				itsGlycosidic_GlycosidicBox_All_Cleavage.setSelected(false);
			}
		}
		
		
		// Show-all for the six paired cross-ring types is ticked only when all six are ticked.
		if(theE.getSource().equals(itsAY_YA_Cleavage) || theE.getSource().equals(itsAZ_ZA_Cleavage) ||
				theE.getSource().equals(itsXY_YX_Cleavage) || theE.getSource().equals(itsXZ_ZX_Cleavage) ||
					theE.getSource().equals(itsXB_BX_Cleavage) || theE.getSource().equals(itsXC_CX_Cleavage) ) {
			
			if(itsAY_YA_Cleavage.isSelected() && itsAZ_ZA_Cleavage.isSelected() && itsXY_YX_Cleavage.isSelected() && itsXZ_ZX_Cleavage.isSelected() && itsXB_BX_Cleavage.isSelected() && itsXC_CX_Cleavage.isSelected()) {
				itsGlycosidic_CrossRingBox_All_Cleavage.setSelected(true);
			} else {
				itsGlycosidic_CrossRingBox_All_Cleavage.setSelected(false);
			}
		}
		
		// The peptide "show all" box is ticked only when all six ions a, b, c, x, y and z are
		// ticked. With search option 4, clearing every peptide ion locks both glycopeptide boxes.
		// Otherwise each glycopeptide box is rechecked against its own galmetia ions.
		if(theE.getSource().equals(its_a_Cleavage) || theE.getSource().equals(its_b_Cleavage) ||
				theE.getSource().equals(its_c_Cleavage) || theE.getSource().equals(its_x_Cleavage) ||
					theE.getSource().equals(its_y_Cleavage) || theE.getSource().equals(its_z_Cleavage) ) {
			
			if(its_a_Cleavage.isSelected() && its_b_Cleavage.isSelected() &&
					its_c_Cleavage.isSelected() && its_x_Cleavage.isSelected() &&
						its_y_Cleavage.isSelected() && its_z_Cleavage.isSelected() ) {
				
				itsPeptide_All_Cleavage.setSelected(true);
			} else {
				itsPeptide_All_Cleavage.setSelected(false);
			}
			
			if(itsSearchOption == 4) {
				
				if(!its_a_Cleavage.isSelected() &&
						!its_b_Cleavage.isSelected() &&
							!its_c_Cleavage.isSelected() &&
								!its_x_Cleavage.isSelected() &&
									!its_y_Cleavage.isSelected() &&
										!its_z_Cleavage.isSelected()) {

					itsGlycosidic_PeptideBox.setSelected(false);
					itsGlycosidic_PeptideBox.setEnabled(false);
					itsCrossRing_PeptideBox.setSelected(false);
					itsCrossRing_PeptideBox.setEnabled(false);
					
				} else {
					
					// Both galmetia groups are tested separately. When both still have ions,
					// checkGlycoPeptide runs twice, and the second run sees the same ticks, so it
					// gives the same result.
					if(!itsB_Cleavage.isSelected() &&
							!itsC_Cleavage.isSelected() &&
								!itsY_Cleavage.isSelected() &&
									!itsZ_Cleavage.isSelected()) {

						itsGlycosidic_PeptideBox.setSelected(false);
						itsGlycosidic_PeptideBox.setEnabled(false);
						
					} else {
						checkGlycoPeptide();
					}
					
					if(!itsA_Cleavage.isSelected() &&
							!itsX_Cleavage.isSelected()) {
						
						itsCrossRing_PeptideBox.setSelected(false);
						itsCrossRing_PeptideBox.setEnabled(false);
						
					} else {
						checkGlycoPeptide();
					}
				}
			}
		}
		
		// Select All ticks both panels before enabling them. enableGalmetiaPanel reads the group
		// boxes' ticks to decide the sub-box states, so reversing this order would leave the ion
		// boxes disabled.
		if(theE.getSource().equals(itsSelectAllButton)) {
			itsGalmetiaCheckBox.setSelected(true);
			itsPeptideCheckBox.setSelected(true);
			checkPeptidePanel(true);
			checkGalmetiaPanel(true);
			enablePeptidePanel(true);
			enableGalmetiaPanel(true);
		}
		
		// Everything below the two top boxes is unticked and disabled. itsGalmetiaCheckBox and
		// itsPeptideCheckBox themselves stay enabled, so either can be ticked again.
		if(theE.getSource().equals(itsClearAllButton)) {
			itsGalmetiaCheckBox.setSelected(false);
			itsPeptideCheckBox.setSelected(false);
			checkPeptidePanel(false);
			checkGalmetiaPanel(false);
			enablePeptidePanel(false);
			enableGalmetiaPanel(false);
		}

		
		
		// Cancel sets itsOption to 1 and closes without calling setValues, so
		// getFragmentationPatternData still returns the object passed to the constructor.
		if(theE.getSource().equals(itsCancelBtn)) {
			itsOption = 1;
			dispose();
		}
		// OK is refused while isNoneSelected holds: an error message is shown and the dialog stays
		// open. Otherwise the ticks are saved through setValues, itsOption becomes 0, and the
		// dialog closes.
		if(theE.getSource().equals(itsOkBtn)) {
			if(isNoneSelected()) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PLS_SELECT_ATLEAST_ONE_FRAGMENT_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			setValues();
			
			itsOption = 0;
			dispose();
			
		}
		
		// Compared ignoring case. Any exception while building or showing the help window is
		// printed, and the dialog stays as it was.
		if(theE.getActionCommand().equalsIgnoreCase("Help")) {
			try
			{
				
				itsHelpDialog=new HelpDialog(itsParentFrame,itsHelpFileName);  itsHelpDialog.showHelp();
			}
			catch(Exception theExcep) { theExcep.printStackTrace(); }
		}
		
	}
	
	/**
	 * This ticks or unticks every galmetia box, including both glycopeptide boxes. It changes only
	 * the selected state, never the enabled state, so callers follow it with enableGalmetiaPanel.
	 */
	public void checkGalmetiaPanel(boolean theFlag) {
		
		// Only the selected state is set here. Boxes that are disabled at the time still receive
		// the tick.
		itsGlycosidicBox.setSelected(theFlag);
		itsB_Cleavage.setSelected(theFlag);
		itsC_Cleavage.setSelected(theFlag);
		itsY_Cleavage.setSelected(theFlag);
		itsZ_Cleavage.setSelected(theFlag);
		itsGlycosidic_All_Cleavage.setSelected(theFlag);
		
		itsCrossRingBox.setSelected(theFlag);
		itsA_Cleavage.setSelected(theFlag);
		itsX_Cleavage.setSelected(theFlag);
		itsCrossRingBox_All_Cleavage.setSelected(theFlag);
		
		
		itsGlycosidic_GlycosidicBox.setSelected(theFlag);
		itsZZ_Cleavage.setSelected(theFlag);
		itsYY_Cleavage.setSelected(theFlag);
		itsBY_YB_Cleavage.setSelected(theFlag);
		itsCZ_ZC_Cleavage.setSelected(theFlag);
		itsZY_YZ_Cleavage.setSelected(theFlag);
		itsBZ_ZB_Cleavage.setSelected(theFlag);
		itsCY_YC_Cleavage.setSelected(theFlag);
		itsGlycosidic_GlycosidicBox_All_Cleavage.setSelected(theFlag);
		
		itsGlycosidic_CrossRingBox.setSelected(theFlag);
		itsAY_YA_Cleavage.setSelected(theFlag);
		itsAZ_ZA_Cleavage.setSelected(theFlag);
		itsXY_YX_Cleavage.setSelected(theFlag);
		itsXZ_ZX_Cleavage.setSelected(theFlag);
		itsXB_BX_Cleavage.setSelected(theFlag);
		itsXC_CX_Cleavage.setSelected(theFlag);
		itsGlycosidic_CrossRingBox_All_Cleavage.setSelected(theFlag);
		
		// These two get ticked even when their prerequisites are missing, for example when
		// itsGlycoPeptideCheckBox is clear. setValues still records them as false unless group,
		// peptide and glycopeptide boxes are all ticked.
		itsCrossRing_PeptideBox.setSelected(theFlag);
		itsGlycosidic_PeptideBox.setSelected(theFlag);
	}
	
	
	/**
	 * This recomputes whether the two glycopeptide boxes may be used. Each one needs its galmetia
	 * group box, the peptide box and the glycopeptide box all ticked. Whenever a box is disabled
	 * here it is also unticked, so a value hidden behind a disabled box is never kept.
	 */
	private void checkGlycoPeptide() {
			
			// The first two tests apply under every search option. The option 4 block below can
			// only tighten their result, never loosen it.
			if(itsGlycosidicBox.isSelected() && itsPeptideCheckBox.isSelected() && itsGlycoPeptideCheckBox.isSelected()) {
				itsGlycosidic_PeptideBox.setEnabled(true);
			} else {
				itsGlycosidic_PeptideBox.setEnabled(false);
				itsGlycosidic_PeptideBox.setSelected(false);
			}
			
			if(itsCrossRingBox.isSelected() && itsPeptideCheckBox.isSelected() && itsGlycoPeptideCheckBox.isSelected()) {
				itsCrossRing_PeptideBox.setEnabled(true);
			} else {
				itsCrossRing_PeptideBox.setEnabled(false);
				itsCrossRing_PeptideBox.setSelected(false);
			}
			
			// With option 4, when no peptide ion a to z is ticked, both combination boxes are
			// locked and the method returns before the per-group checks.
			if(itsSearchOption == 4) {
			
				if(!its_a_Cleavage.isSelected() &&
					!its_b_Cleavage.isSelected() &&
						!its_c_Cleavage.isSelected() &&
							!its_x_Cleavage.isSelected() &&
								!its_y_Cleavage.isSelected() &&
									!its_z_Cleavage.isSelected()) {

					itsGlycosidic_PeptideBox.setSelected(false);
					itsGlycosidic_PeptideBox.setEnabled(false);
					itsCrossRing_PeptideBox.setSelected(false);
					itsCrossRing_PeptideBox.setEnabled(false);
					return;
					
				}
			
				// Under option 4, every path through this block leaves both combination boxes
				// unticked; only their enabled state differs. For example, with the glycosidic
				// group, peptide and glycopeptide boxes ticked, B ticked and peptide a ticked, the
				// glycosidic box ends enabled but unticked.
				if(!itsA_Cleavage.isSelected() && !itsX_Cleavage.isSelected()) {
					itsCrossRing_PeptideBox.setSelected(false);
					itsCrossRing_PeptideBox.setEnabled(false);
				} else {
					itsCrossRing_PeptideBox.setSelected(false);
					itsCrossRing_PeptideBox.setEnabled(itsCrossRingBox.isSelected() && itsPeptideCheckBox.isSelected() && itsGlycoPeptideCheckBox.isSelected());
				}
				
				if(!itsB_Cleavage.isSelected() &&
						!itsC_Cleavage.isSelected() &&
							!itsY_Cleavage.isSelected() &&
								!itsZ_Cleavage.isSelected()) {

					itsGlycosidic_PeptideBox.setSelected(false);
					itsGlycosidic_PeptideBox.setEnabled(false);
					
				} else {
					itsGlycosidic_PeptideBox.setSelected(false);
					itsGlycosidic_PeptideBox.setEnabled(itsGlycosidicBox.isSelected() && itsPeptideCheckBox.isSelected() && itsGlycoPeptideCheckBox.isSelected());
				}
			}
	}
	

	
		/**
		 * Sets the six peptide ions and their show-all box together. It changes ticks only;
		 * enabled states and both glycopeptide boxes are left to enablePeptidePanel and
		 * checkGlycoPeptide.
		 */
		public void checkPeptidePanel(boolean theFlag) {
		
		itsPeptide_All_Cleavage.setSelected(theFlag);
		its_a_Cleavage.setSelected(theFlag);
		its_b_Cleavage.setSelected(theFlag);
		its_c_Cleavage.setSelected(theFlag);
		its_x_Cleavage.setSelected(theFlag);
		its_y_Cleavage.setSelected(theFlag);
		its_z_Cleavage.setSelected(theFlag);
	}

	/**
	 * OK and Help take Cancel's preferred size, so all three buttons match. The panel right-aligns
	 * them in the order OK, Cancel, Help.
	 */
	private JPanel createButtonPanel() {
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		aPanel.add(itsOkBtn);
		aPanel.add(itsCancelBtn);
		aPanel.add(itsHelpBtn);
		return aPanel;
	}
	
	/**
	 * Stacks the panels vertically. Boxes whose panel is not added for the current option are
	 * still created, loaded and read, so isNoneSelected and setValues see their state.
	 */
	private JPanel createExpectedFragmentsPanel() {
		
		JPanel aPanel = new JPanel();
		
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
		
		aPanel.add(createGalmetiaPanel());
		if(itsSearchOption == 1 || itsSearchOption == 4) {
			aPanel.add(createPeptidePanel());
		}
		
		if(itsSearchOption == 4) {
			aPanel.add(createGlyPeptidePanel());
		}
		
		aPanel.add(createSelectionPanel());
		aPanel.add(createNotePanel());
		
		aPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SPECIFY_FRAGMENTATION_PATTERN_TITLE")));
		
		return aPanel;
		
	}
	
	/**
	 * Builds the galmetia grid as nine columns of four rows, one row per group. Row one is the
	 * group box, B, C, Y, Z and show-all. Row two is the group box, A, X and show-all. Rows three
	 * and four hold the paired groups with their show-all boxes at the end. Empty JPanels fill
	 * unused cells so the rows stay aligned.
	 */
	private JPanel createGalmetiaPanel() {
		
		JPanel aPanel = new JPanel(new BorderLayout());

		
		JPanel aPanel1 = new JPanel();
		
		// The same GridLayout instance serves all nine column panels. It carries only the
		// four-by-one shape and the ten-pixel vertical gap.
		GridLayout aLayout = new GridLayout(4, 1);
		aLayout.setVgap(10);
		JPanel aSubPanel1 = new JPanel(aLayout);
		aSubPanel1.add(itsGlycosidicBox);
		aSubPanel1.add(itsCrossRingBox);
		aSubPanel1.add(itsGlycosidic_GlycosidicBox);
		aSubPanel1.add(itsGlycosidic_CrossRingBox);
		
		
		JPanel aSubPanel2 = new JPanel(aLayout);
		aSubPanel2.add(itsB_Cleavage);
		aSubPanel2.add(itsA_Cleavage);
		aSubPanel2.add(itsZZ_Cleavage);
		aSubPanel2.add(itsAY_YA_Cleavage);
		
		JPanel aSubPanel3 = new JPanel(aLayout);
		aSubPanel3.add(itsC_Cleavage);
		aSubPanel3.add(itsX_Cleavage);
		aSubPanel3.add(itsYY_Cleavage);
		aSubPanel3.add(itsAZ_ZA_Cleavage);
		
		JPanel aSubPanel4 = new JPanel(aLayout);
		aSubPanel4.add(itsY_Cleavage);
		aSubPanel4.add(itsCrossRingBox_All_Cleavage);
		aSubPanel4.add(itsBY_YB_Cleavage);
		aSubPanel4.add(itsXY_YX_Cleavage);
		
		JPanel aSubPanel5 = new JPanel(aLayout);
		aSubPanel5.add(itsZ_Cleavage);
		aSubPanel5.add(new JPanel());
		aSubPanel5.add(itsCZ_ZC_Cleavage);
		aSubPanel5.add(itsXZ_ZX_Cleavage);
		
		JPanel aSubPanel6 = new JPanel(aLayout);
		aSubPanel6.add(itsGlycosidic_All_Cleavage);
		aSubPanel6.add(new JPanel());
		aSubPanel6.add(itsZY_YZ_Cleavage);
		aSubPanel6.add(itsXB_BX_Cleavage);
		
		JPanel aSubPanel7 = new JPanel(aLayout);
		aSubPanel7.add(new JPanel());
		aSubPanel7.add(new JPanel());
		aSubPanel7.add(itsBZ_ZB_Cleavage);
		aSubPanel7.add(itsXC_CX_Cleavage);
		
		JPanel aSubPanel8 = new JPanel(aLayout);
		aSubPanel8.add(new JPanel());
		aSubPanel8.add(new JPanel());
		aSubPanel8.add(itsCY_YC_Cleavage);
		aSubPanel8.add(itsGlycosidic_CrossRingBox_All_Cleavage);
		
		JPanel aSubPanel9 = new JPanel(aLayout);
		aSubPanel9.add(new JPanel());
		aSubPanel9.add(new JPanel());
		aSubPanel9.add(itsGlycosidic_GlycosidicBox_All_Cleavage);
		aSubPanel9.add(new JPanel());
		
			
		
		// aPanel1 keeps JPanel's default FlowLayout, so the nine columns sit side by side in the
		// order added.
		aPanel1.add(aSubPanel1);
		aPanel1.add(aSubPanel2);
		aPanel1.add(aSubPanel3);
		aPanel1.add(aSubPanel4);
		aPanel1.add(aSubPanel5);
		aPanel1.add(aSubPanel6);
		aPanel1.add(aSubPanel7);
		aPanel1.add(aSubPanel8);
		aPanel1.add(aSubPanel9);
	
		JPanel aSubPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aSubPanel.add(itsGalmetiaCheckBox);
		
		// The galmetia box is placed directly at NORTH. The FlowLayout panel it was first added to
		// is never added to the dialog, and adding the box to aPanel removes it from that panel.
		aPanel.add(itsGalmetiaCheckBox, BorderLayout.NORTH);
		aPanel.add(aPanel1, BorderLayout.CENTER);
		
		return aPanel;
	}
	
	/**
	 * Two rows: the glycopeptide box, then the two combination boxes. The empty label adds one
	 * extra FlowLayout gap before them.
	 */
	private JPanel createGlyPeptidePanel() {
		
		JPanel aPanel = new JPanel(new GridLayout(2, 1, 0, 0));
		
		
		FlowLayout aLayout = new FlowLayout(FlowLayout.LEFT);
		
		JPanel aSubPanel = new JPanel(aLayout);
		aSubPanel.add(new JLabel(""));
		aSubPanel.add(itsGlycosidic_PeptideBox);
		aSubPanel.add(itsCrossRing_PeptideBox);
		
		// GridLayout fills cells in the order components are added, so this box takes the first
		// row and aSubPanel the second.
		aPanel.add(itsGlycoPeptideCheckBox, BorderLayout.LINE_START);
		aPanel.add(aSubPanel);
		
		return aPanel;
	}
	
	/**
	 * Wraps the fragments panel in a vertical box. setLayout places it at the centre of the
	 * content pane.
	 */
	private JPanel createMainPanel() {
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
		aPanel.add(createExpectedFragmentsPanel());
		return aPanel;
	}
	
	/**
	 * Same two-row shape as the glycopeptide panel: the peptide box on top, with the six ions and
	 * their show-all box in the row below.
	 */
	private JPanel createPeptidePanel() {
		
		JPanel aPanel = new JPanel(new GridLayout(2, 1, 0, 0));
		
		
		FlowLayout aLayout = new FlowLayout(FlowLayout.LEFT);
		
		JPanel aSubPanel1 = new JPanel(aLayout);
		aSubPanel1.add(new JLabel(""));
		aSubPanel1.add(its_a_Cleavage);
		aSubPanel1.add(its_b_Cleavage);
		aSubPanel1.add(its_c_Cleavage);
		aSubPanel1.add(its_x_Cleavage);
		aSubPanel1.add(its_y_Cleavage);
		aSubPanel1.add(its_z_Cleavage);
		aSubPanel1.add(itsPeptide_All_Cleavage);
		
		
		
		aPanel.add(itsPeptideCheckBox, BorderLayout.LINE_START);
		aPanel.add(aSubPanel1);
		
		return aPanel;
	}
	
	/**
	 * Select All and Clear All sit right-aligned beneath the fragment panels.
	 */
	private JPanel createSelectionPanel() {
		
		JPanel aSubPanel3 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aSubPanel3.add(itsSelectAllButton);
		aSubPanel3.add(itsClearAllButton);
		
		return aSubPanel3;
		
	}
	
	/**
	 * The four group boxes follow theFlag, but each ion set follows its own group box's tick
	 * instead. For example, with theFlag false and itsGlycosidicBox still ticked, the group box is
	 * disabled while B, C, Y and Z stay enabled. Callers therefore untick the groups before
	 * passing false.
	 */
	public void enableGalmetiaPanel(boolean theFlag) {
		boolean aFlag = theFlag;
		boolean aSubFlag1 = false;
		boolean aSubFlag2 = false;
		boolean aSubFlag3 = false;
		boolean aSubFlag4 = false;
		
		itsGlycosidicBox.setEnabled(aFlag);
		if(itsGlycosidicBox.isSelected()) {
			aSubFlag1 = true;
		}
		itsB_Cleavage.setEnabled(aSubFlag1);
		itsC_Cleavage.setEnabled(aSubFlag1);
		itsY_Cleavage.setEnabled(aSubFlag1);
		itsZ_Cleavage.setEnabled(aSubFlag1);
		itsGlycosidic_All_Cleavage.setEnabled(aSubFlag1);
		
		// Only enables or disables the combination box here, never unticks it. Unticking is left
		// to checkGlycoPeptide and setFieldValues.
		if(itsPeptideCheckBox.isSelected() && itsGlycoPeptideCheckBox.isSelected() && aSubFlag1) {
			itsGlycosidic_PeptideBox.setEnabled(aSubFlag1);
		} else {
			itsGlycosidic_PeptideBox.setEnabled(false);
		}
		
		itsCrossRingBox.setEnabled(aFlag);
		if(itsCrossRingBox.isSelected()) {
			aSubFlag2 = true;
		}
		itsA_Cleavage.setEnabled(aSubFlag2);
		itsX_Cleavage.setEnabled(aSubFlag2);
		itsCrossRingBox_All_Cleavage.setEnabled(aSubFlag2);
		
		if(itsPeptideCheckBox.isSelected() && itsGlycoPeptideCheckBox.isSelected() && aSubFlag2) {				
			itsCrossRing_PeptideBox.setEnabled(aSubFlag2);
		} else {
			itsCrossRing_PeptideBox.setEnabled(false);
		}
		
		// The two paired groups are handled the same way, but they have no combination box to
		// update.
		itsGlycosidic_GlycosidicBox.setEnabled(aFlag);
		if(itsGlycosidic_GlycosidicBox.isSelected()) {
			aSubFlag3 = true;
		}
		itsZZ_Cleavage.setEnabled(aSubFlag3);
		itsYY_Cleavage.setEnabled(aSubFlag3);
		itsBY_YB_Cleavage.setEnabled(aSubFlag3);
		itsCZ_ZC_Cleavage.setEnabled(aSubFlag3);
		itsZY_YZ_Cleavage.setEnabled(aSubFlag3);
		itsBZ_ZB_Cleavage.setEnabled(aSubFlag3);
		itsCY_YC_Cleavage.setEnabled(aSubFlag3);
		itsGlycosidic_GlycosidicBox_All_Cleavage.setEnabled(aSubFlag3);
		
		itsGlycosidic_CrossRingBox.setEnabled(aFlag);
		if(itsGlycosidic_CrossRingBox.isSelected()) {
			aSubFlag4 = true;
		}
		itsAY_YA_Cleavage.setEnabled(aSubFlag4);
		itsAZ_ZA_Cleavage.setEnabled(aSubFlag4);
		itsXY_YX_Cleavage.setEnabled(aSubFlag4);
		itsXZ_ZX_Cleavage.setEnabled(aSubFlag4);
		itsXB_BX_Cleavage.setEnabled(aSubFlag4);
		itsXC_CX_Cleavage.setEnabled(aSubFlag4);
		itsGlycosidic_CrossRingBox_All_Cleavage.setEnabled(aSubFlag4);
		
		
	}
	
	/**
	 * The peptide ion boxes follow theFlag directly. Each glycopeptide box is enabled only if its
	 * galmetia group box, the glycopeptide box, theFlag and the peptide box are all true.
	 */
	public void enablePeptidePanel(boolean theFlag) {
		// Enabling does not change ticks, so calling this with true restores access without
		// restoring any earlier selection.
		itsPeptide_All_Cleavage.setEnabled(theFlag);
		its_a_Cleavage.setEnabled(theFlag);
		its_b_Cleavage.setEnabled(theFlag);
		its_c_Cleavage.setEnabled(theFlag);
		its_x_Cleavage.setEnabled(theFlag);
		its_y_Cleavage.setEnabled(theFlag);
		its_z_Cleavage.setEnabled(theFlag);
		
		if(itsGlycosidicBox.isSelected() && itsGlycoPeptideCheckBox.isSelected() && theFlag && itsPeptideCheckBox.isSelected()) {
			itsGlycosidic_PeptideBox.setEnabled(theFlag);
		} else {
			itsGlycosidic_PeptideBox.setEnabled(false);
		}
		
		if(itsCrossRingBox.isSelected() && itsGlycoPeptideCheckBox.isSelected() && theFlag && itsPeptideCheckBox.isSelected()) {
			itsCrossRing_PeptideBox.setEnabled(theFlag);
		} else {
			itsCrossRing_PeptideBox.setEnabled(false);
		}
	}
	
	/**
	 * Before OK this is the constructor's object, which may be null. After OK it is the object
	 * setValues built.
	 */
	public FragmentationPatternData getFragmentationPatternData() {
		return itsFragmentationPatternData;
	}
	
	
	/**
	 * Every box that can change another box's state registers itsBtnListener, so all toggles reach
	 * actions. Mnemonics are S, C, G and P for Select All, Clear All, the galmetia box and the
	 * peptide box. setFieldValues must come last because it touches every box created above.
	 */
	@Override
	public void initializeComponents() {
		super.initializeComponents();
		
		itsSelectAllButton = new JButton(MenuBundle.getValue("SELECT_ALL_LBL"));
		itsSelectAllButton.setMnemonic(KeyEvent.VK_S);
		itsClearAllButton = new JButton(MenuBundle.getValue("CLEAR_ALL_LBL"));
		itsClearAllButton.setMnemonic(KeyEvent.VK_C);
		itsSelectAllButton.addActionListener(itsBtnListener);
		itsClearAllButton.addActionListener(itsBtnListener);
		
		
		itsGalmetiaCheckBox = new JCheckBox(MenuBundle.getValue("GALMETIA_FRAG"));
		itsGalmetiaCheckBox.addActionListener(itsBtnListener);
		itsGalmetiaCheckBox.setMnemonic(KeyEvent.VK_G);
		itsPeptideCheckBox = new JCheckBox(MenuBundle.getValue("PEPTIDE_FRAG"));
		itsPeptideCheckBox.setMnemonic(KeyEvent.VK_P);
		itsPeptideCheckBox.addActionListener(itsBtnListener);
		// The group and show-all labels come from MenuBundle, while the single and paired ion
		// labels are fixed strings.
		itsGlycosidicBox = new JCheckBox(MenuBundle.getValue("GLY_FRAG"));
		itsGlycosidicBox.addActionListener(itsBtnListener);
		itsB_Cleavage = new JCheckBox("B");
		itsC_Cleavage = new JCheckBox("C");
		itsY_Cleavage = new JCheckBox("Y");
		itsZ_Cleavage = new JCheckBox("Z");
		itsGlycosidic_All_Cleavage = new JCheckBox(MenuBundle.getValue("SHOW_ALL_FRAG"));
		itsB_Cleavage.addActionListener(itsBtnListener);
		itsC_Cleavage.addActionListener(itsBtnListener);
		itsY_Cleavage.addActionListener(itsBtnListener);
		itsZ_Cleavage.addActionListener(itsBtnListener);
		itsGlycosidic_All_Cleavage.addActionListener(itsBtnListener);
		
		itsCrossRingBox = new JCheckBox(MenuBundle.getValue("CR_FRAG"));
		itsCrossRingBox.addActionListener(itsBtnListener);
		itsA_Cleavage = new JCheckBox("A");
		itsX_Cleavage = new JCheckBox("X");
		itsCrossRingBox_All_Cleavage = new JCheckBox(MenuBundle.getValue("SHOW_ALL_FRAG"));
		itsA_Cleavage.addActionListener(itsBtnListener);
		itsX_Cleavage.addActionListener(itsBtnListener);
		itsCrossRingBox_All_Cleavage.addActionListener(itsBtnListener);
		
		itsGlycosidic_GlycosidicBox = new JCheckBox(MenuBundle.getValue("GLY_GLY_FRAG"));
		itsGlycosidic_GlycosidicBox.addActionListener(itsBtnListener);
		itsZZ_Cleavage = new JCheckBox("Z/Z");
		itsYY_Cleavage = new JCheckBox("Y/Y");
		itsBY_YB_Cleavage = new JCheckBox("B/Y or Y/B");
		itsCZ_ZC_Cleavage = new JCheckBox("C/Z or Z/C");
		itsZY_YZ_Cleavage = new JCheckBox("Z/Y or Y/Z");
		itsBZ_ZB_Cleavage = new JCheckBox("B/Z or Z/B");
		itsCY_YC_Cleavage = new JCheckBox("C/Y or Y/C");
		itsGlycosidic_GlycosidicBox_All_Cleavage = new JCheckBox(MenuBundle.getValue("SHOW_ALL_FRAG"));
		itsZZ_Cleavage.addActionListener(itsBtnListener);
		itsYY_Cleavage.addActionListener(itsBtnListener);
		itsBY_YB_Cleavage.addActionListener(itsBtnListener);
		itsCZ_ZC_Cleavage.addActionListener(itsBtnListener);
		itsZY_YZ_Cleavage.addActionListener(itsBtnListener);
		itsBZ_ZB_Cleavage.addActionListener(itsBtnListener);
		itsCY_YC_Cleavage.addActionListener(itsBtnListener);
		itsGlycosidic_GlycosidicBox_All_Cleavage.addActionListener(itsBtnListener);
		
		itsGlycosidic_CrossRingBox = new JCheckBox(MenuBundle.getValue("GLY_CR_FRAG"));
		itsGlycosidic_CrossRingBox.addActionListener(itsBtnListener);
		itsAY_YA_Cleavage = new JCheckBox("A/Y or Y/A");
		itsAZ_ZA_Cleavage = new JCheckBox("A/Z or Z/A");
		itsXY_YX_Cleavage = new JCheckBox("X/Y or Y/X");
		itsXZ_ZX_Cleavage = new JCheckBox("X/Z or Z/X");
		itsXB_BX_Cleavage = new JCheckBox("X/B or B/X");
		itsXC_CX_Cleavage = new JCheckBox("X/C or C/X");
		itsGlycosidic_CrossRingBox_All_Cleavage = new JCheckBox(MenuBundle.getValue("SHOW_ALL_FRAG"));
		itsAY_YA_Cleavage.addActionListener(itsBtnListener);
		itsAZ_ZA_Cleavage.addActionListener(itsBtnListener);
		itsXY_YX_Cleavage.addActionListener(itsBtnListener);
		itsXZ_ZX_Cleavage.addActionListener(itsBtnListener);
		itsXB_BX_Cleavage.addActionListener(itsBtnListener);
		itsXC_CX_Cleavage.addActionListener(itsBtnListener);
		itsGlycosidic_CrossRingBox_All_Cleavage.addActionListener(itsBtnListener);
		
		itsGlycosidic_PeptideBox = new JCheckBox(MenuBundle.getValue("GLYCOSIDIC_PEP_FRAG"));
		itsGlycosidic_PeptideBox.addActionListener(itsBtnListener);
		its_a_Cleavage = new JCheckBox("a");
		its_b_Cleavage = new JCheckBox("b");
		its_c_Cleavage = new JCheckBox("c");
		its_x_Cleavage = new JCheckBox("x");
		its_y_Cleavage = new JCheckBox("y");
		its_z_Cleavage = new JCheckBox("z");
		itsPeptide_All_Cleavage = new JCheckBox(MenuBundle.getValue("SHOW_ALL_FRAG"));
		its_a_Cleavage.addActionListener(itsBtnListener);
		its_b_Cleavage.addActionListener(itsBtnListener);
		its_c_Cleavage.addActionListener(itsBtnListener);
		its_x_Cleavage.addActionListener(itsBtnListener);
		its_y_Cleavage.addActionListener(itsBtnListener);
		its_z_Cleavage.addActionListener(itsBtnListener);
		itsPeptide_All_Cleavage.addActionListener(itsBtnListener);

		// Created after all other boxes. Nothing reads its tick until setFieldValues runs below.
		itsGlycoPeptideCheckBox = new JCheckBox(MenuBundle.getValue("GLYCOPEPTIDE_FRAG"));
		itsGlycoPeptideCheckBox.addActionListener(itsBtnListener);
		itsCrossRing_PeptideBox = new JCheckBox(MenuBundle.getValue("CROSS_PEP_FRAG"));
		itsCrossRing_PeptideBox.addActionListener(itsBtnListener);
		
		setFieldValues(itsFragmentationPatternData);
	}

	/**
	 * Null input takes the same steps as Select All. itsGlycoPeptideCheckBox is still unticked at
	 * that point, so both combination boxes end ticked by checkGalmetiaPanel but disabled. The
	 * early return leaves the glycopeptide box unticked.
	 */
	private void setFieldValues(FragmentationPatternData theFragmentationPatternData) {
		
		if(theFragmentationPatternData == null) {
				
			itsGalmetiaCheckBox.setSelected(true);
			itsPeptideCheckBox.setSelected(true);
			checkPeptidePanel(true);
			checkGalmetiaPanel(true);
			enablePeptidePanel(true);
			enableGalmetiaPanel(true);
			
			return;
		}
		
		
		// Once loaded, each group box decides whether its ion values are read: a group saved as
		// unticked leaves its ions in their fresh unticked state and disables them.
		itsGalmetiaCheckBox.setSelected(theFragmentationPatternData.isGalmetiaCheckBox());
		
		// When the galmetia box is unticked, the galmetia boxes keep their initial unticked state and
		// are only disabled.
		if(!itsGalmetiaCheckBox.isSelected()) { 
			enableGalmetiaPanel(false);
			
		} else {
		
			// On this path the four group boxes are never disabled, so they stay in their newly
			// created enabled state.
			boolean aSubFlag1 = false;
			itsGlycosidicBox.setSelected(theFragmentationPatternData.isGlycosidicCheckBox());
			if(itsGlycosidicBox.isSelected()) {
				
				aSubFlag1 = true;
				itsB_Cleavage.setSelected(theFragmentationPatternData.isB_Cleavage());
				itsC_Cleavage.setSelected(theFragmentationPatternData.isC_Cleavage());
				itsY_Cleavage.setSelected(theFragmentationPatternData.isY_Cleavage());
				itsZ_Cleavage.setSelected(theFragmentationPatternData.isZ_Cleavage());
				itsGlycosidic_All_Cleavage.setSelected(theFragmentationPatternData.isGlycosidic_All_Cleavage());
				
			}
			
			itsB_Cleavage.setEnabled(aSubFlag1);
			itsC_Cleavage.setEnabled(aSubFlag1);
			itsY_Cleavage.setEnabled(aSubFlag1);
			itsZ_Cleavage.setEnabled(aSubFlag1);
			itsGlycosidic_All_Cleavage.setEnabled(aSubFlag1);
			itsCrossRingBox.setSelected(theFragmentationPatternData.isCrossRingCheckBox());
			
			boolean aSubFlag2 = false;
			if(itsCrossRingBox.isSelected()) {
				
				aSubFlag2 = true;
				itsA_Cleavage.setSelected(theFragmentationPatternData.isA_Cleavage());
				itsX_Cleavage.setSelected(theFragmentationPatternData.isX_Cleavage());
				itsCrossRingBox_All_Cleavage.setSelected(theFragmentationPatternData.isCrossRing_All_Cleavage());
			}
			
			itsA_Cleavage.setEnabled(aSubFlag2);
			itsX_Cleavage.setEnabled(aSubFlag2);
			itsCrossRingBox_All_Cleavage.setEnabled(aSubFlag2);
			itsGlycosidic_GlycosidicBox.setSelected(theFragmentationPatternData.isGlycosidic_GlycosidicBox());
			
			boolean aSubFlag3 = false;
			if(itsGlycosidic_GlycosidicBox.isSelected()) {
				
				aSubFlag3 = true;
				itsZZ_Cleavage.setSelected(theFragmentationPatternData.isZZ_Cleavage());
				itsYY_Cleavage.setSelected(theFragmentationPatternData.isYY_Cleavage());
				itsBY_YB_Cleavage.setSelected(theFragmentationPatternData.isBY_YB_Cleavage());
				itsCZ_ZC_Cleavage.setSelected(theFragmentationPatternData.isCZ_ZC_Cleavage());
				itsZY_YZ_Cleavage.setSelected(theFragmentationPatternData.isZY_YZ_Cleavage());
				itsBZ_ZB_Cleavage.setSelected(theFragmentationPatternData.isBZ_ZB_Cleavage());
				itsCY_YC_Cleavage.setSelected(theFragmentationPatternData.isCY_YC_Cleavage());
				itsGlycosidic_GlycosidicBox_All_Cleavage.setSelected(theFragmentationPatternData.isGlycosidic_Glycosidic_All_Cleavage());
			}
			
			itsZZ_Cleavage.setEnabled(aSubFlag3);
			itsYY_Cleavage.setEnabled(aSubFlag3);
			itsBY_YB_Cleavage.setEnabled(aSubFlag3);
			itsCZ_ZC_Cleavage.setEnabled(aSubFlag3);
			itsZY_YZ_Cleavage.setEnabled(aSubFlag3);
			itsBZ_ZB_Cleavage.setEnabled(aSubFlag3);
			itsCY_YC_Cleavage.setEnabled(aSubFlag3);
			itsGlycosidic_GlycosidicBox_All_Cleavage.setEnabled(aSubFlag3);
			
			itsGlycosidic_CrossRingBox.setSelected(theFragmentationPatternData.isGlycosidic_CrossRingBox());
			
			boolean aSubFlag4 = false;
			if(itsGlycosidic_CrossRingBox.isSelected()) {
				
				aSubFlag4 = true;
				itsAY_YA_Cleavage.setSelected(theFragmentationPatternData.isAY_YA_Cleavage());
				itsAZ_ZA_Cleavage.setSelected(theFragmentationPatternData.isAZ_ZA_Cleavage());
				itsXY_YX_Cleavage.setSelected(theFragmentationPatternData.isXY_YX_Cleavage());
				itsXZ_ZX_Cleavage.setSelected(theFragmentationPatternData.isXZ_ZX_Cleavage());
				itsXB_BX_Cleavage.setSelected(theFragmentationPatternData.isXB_BX_Cleavage());
				itsXC_CX_Cleavage.setSelected(theFragmentationPatternData.isXC_CX_Cleavage());
				itsGlycosidic_CrossRingBox_All_Cleavage.setSelected(theFragmentationPatternData.isGlycosidic_CrossRing_All_Cleavage());
			}
			
			itsAY_YA_Cleavage.setEnabled(aSubFlag4);
			itsAZ_ZA_Cleavage.setEnabled(aSubFlag4);
			itsXY_YX_Cleavage.setEnabled(aSubFlag4);
			itsXZ_ZX_Cleavage.setEnabled(aSubFlag4);
			itsXB_BX_Cleavage.setEnabled(aSubFlag4);
			itsXC_CX_Cleavage.setEnabled(aSubFlag4);
			itsGlycosidic_CrossRingBox_All_Cleavage.setEnabled(aSubFlag4);
			
		}
		
		// The peptide panel is enabled before loading its values. The glycopeptide checks below
		// then recompute both glycopeptide boxes from the final galmetia, peptide and glycopeptide
		// ticks.
		itsPeptideCheckBox.setSelected(theFragmentationPatternData.isPeptideCheckBox());
		
		if(!itsPeptideCheckBox.isSelected()) {
			enablePeptidePanel(false);
			checkPeptidePanel(false);
		} else {
			
			enablePeptidePanel(true);
			
			its_a_Cleavage.setSelected(theFragmentationPatternData.is_a_Cleavage());
			its_b_Cleavage.setSelected(theFragmentationPatternData.is_b_Cleavage());
			its_c_Cleavage.setSelected(theFragmentationPatternData.is_c_Cleavage());
			its_x_Cleavage.setSelected(theFragmentationPatternData.is_x_Cleavage());
			its_y_Cleavage.setSelected(theFragmentationPatternData.is_y_Cleavage());
			its_z_Cleavage.setSelected(theFragmentationPatternData.is_z_Cleavage());
			// Show-all is restored from the saved value, not recomputed from the six ions, so it
			// shows whatever was last saved.
			itsPeptide_All_Cleavage.setSelected(theFragmentationPatternData.isPeptide_All_Cleavage());
		}
		
		// Loaded only after both panels are set, because the two combination tests below need the
		// final galmetia group, peptide and glycopeptide ticks.
		itsGlycoPeptideCheckBox.setSelected(theFragmentationPatternData.isGlycoPeptideCheckBox());
		
		// Each combination box restores its saved tick only when all three prerequisites hold, and
		// is otherwise cleared and disabled. The extra option 4 locks in checkGlycoPeptide are not
		// applied during loading.
		if(itsGlycosidicBox.isSelected() && itsPeptideCheckBox.isSelected() && itsGlycoPeptideCheckBox.isSelected()) {
			itsGlycosidic_PeptideBox.setEnabled(true);
			itsGlycosidic_PeptideBox.setSelected(theFragmentationPatternData.isGlycosidic_PeptideCleavage());
			
		} else {
			itsGlycosidic_PeptideBox.setEnabled(false);
			itsGlycosidic_PeptideBox.setSelected(false);
		}
		
		if(itsCrossRingBox.isSelected() && itsPeptideCheckBox.isSelected() && itsGlycoPeptideCheckBox.isSelected()) {
			itsCrossRing_PeptideBox.setEnabled(true);
			itsCrossRing_PeptideBox.setSelected(theFragmentationPatternData.isCrossRing_PeptideCleavage());
			
		} else {
			itsCrossRing_PeptideBox.setEnabled(false);
			itsCrossRing_PeptideBox.setSelected(false);
		}
	}
	
	/**
	 * The buttons go at the bottom and the fragment panels at the centre. pack sizes the dialog to
	 * the panels' preferred sizes, which then stay fixed because resizing is turned off. Closing
	 * the window disposes it without setting itsOption here.
	 */
	protected void setLayout() {
		getContentPane().setLayout(new BorderLayout());
		
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
		getContentPane().add(createMainPanel(), BorderLayout.CENTER);
		
		pack();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(false);
	}
	
	/**
	 * Builds a new FragmentationPatternData instead of changing the one passed in, so the caller's
	 * original object keeps its earlier values. Each group's ion fields copy the boxes only when
	 * that group box is ticked, and are otherwise written as false.
	 */
	private void setValues() {
		
		FragmentationPatternData aFramentationPatternData = new FragmentationPatternData();
		
		aFramentationPatternData.setGalmetiaCheckBox(itsGalmetiaCheckBox.isSelected());
		// When the galmetia box is unticked, none of the galmetia setters run. Those fields keep
		// whatever a newly constructed FragmentationPatternData holds.
		if(itsGalmetiaCheckBox.isSelected()) {
		
			aFramentationPatternData.setGlycosidicCheckBox(itsGlycosidicBox.isSelected());
			if(itsGlycosidicBox.isSelected()) {
				aFramentationPatternData.setB_Cleavage(itsB_Cleavage.isSelected());
				aFramentationPatternData.setC_Cleavage(itsC_Cleavage.isSelected());
				aFramentationPatternData.setY_Cleavage(itsY_Cleavage.isSelected());
				aFramentationPatternData.setZ_Cleavage(itsZ_Cleavage.isSelected());
				aFramentationPatternData.setGlycosidic_All_Cleavage(itsGlycosidic_All_Cleavage.isSelected());
			} else  {
				
				aFramentationPatternData.setB_Cleavage(false);
				aFramentationPatternData.setC_Cleavage(false);
				aFramentationPatternData.setY_Cleavage(false);
				aFramentationPatternData.setZ_Cleavage(false);
				aFramentationPatternData.setGlycosidic_All_Cleavage(false);
			}
			aFramentationPatternData.setCrossRingCheckBox(itsCrossRingBox.isSelected());
			if(itsCrossRingBox.isSelected()) {
				aFramentationPatternData.setA_Cleavage(itsA_Cleavage.isSelected());
				aFramentationPatternData.setX_Cleavage(itsX_Cleavage.isSelected());
				aFramentationPatternData.setCrossRing_All_Cleavage(itsCrossRingBox_All_Cleavage.isSelected());
			} else {
				
				aFramentationPatternData.setA_Cleavage(false);
				aFramentationPatternData.setX_Cleavage(false);
				aFramentationPatternData.setCrossRing_All_Cleavage(false);
			}
			aFramentationPatternData.setGlycosidic_GlycosidicBox(itsGlycosidic_GlycosidicBox.isSelected());
			if(itsGlycosidic_GlycosidicBox.isSelected()) {
				aFramentationPatternData.setZZ_Cleavage(itsZZ_Cleavage.isSelected());
				aFramentationPatternData.setYY_Cleavage(itsYY_Cleavage.isSelected());
				aFramentationPatternData.setBY_YB_Cleavage(itsBY_YB_Cleavage.isSelected());
				aFramentationPatternData.setCZ_ZC_Cleavage(itsCZ_ZC_Cleavage.isSelected());
				aFramentationPatternData.setZY_YZ_Cleavage(itsZY_YZ_Cleavage.isSelected());
				aFramentationPatternData.setBZ_ZB_Cleavage(itsBZ_ZB_Cleavage.isSelected());
				aFramentationPatternData.setCY_YC_Cleavage(itsCY_YC_Cleavage.isSelected());
				aFramentationPatternData.setGlycosidic_Glycosidic_All_Cleavage(itsGlycosidic_GlycosidicBox_All_Cleavage.isSelected());
			} else {
				aFramentationPatternData.setZZ_Cleavage(false);
				aFramentationPatternData.setYY_Cleavage(false);
				aFramentationPatternData.setBY_YB_Cleavage(false);
				aFramentationPatternData.setCZ_ZC_Cleavage(false);
				aFramentationPatternData.setZY_YZ_Cleavage(false);
				aFramentationPatternData.setBZ_ZB_Cleavage(false);
				aFramentationPatternData.setCY_YC_Cleavage(false);
				aFramentationPatternData.setGlycosidic_Glycosidic_All_Cleavage(false);
			}
			
			aFramentationPatternData.setGlycosidic_CrossRingBox(itsGlycosidic_CrossRingBox.isSelected());
			if(itsGlycosidic_CrossRingBox.isSelected()) {
				aFramentationPatternData.setAY_YA_Cleavage(itsAY_YA_Cleavage.isSelected());
				aFramentationPatternData.setAZ_ZA_Cleavage(itsAZ_ZA_Cleavage.isSelected());
				aFramentationPatternData.setXY_YX_Cleavage(itsXY_YX_Cleavage.isSelected());
				aFramentationPatternData.setXZ_ZX_Cleavage(itsXZ_ZX_Cleavage.isSelected());
				aFramentationPatternData.setXB_BX_Cleavage(itsXB_BX_Cleavage.isSelected());
				aFramentationPatternData.setXC_CX_Cleavage(itsXC_CX_Cleavage.isSelected());
				aFramentationPatternData.setGlycosidic_CrossRing_All_Cleavage(itsGlycosidic_CrossRingBox_All_Cleavage.isSelected());
			} else {
				aFramentationPatternData.setAY_YA_Cleavage(false);
				aFramentationPatternData.setAZ_ZA_Cleavage(false);
				aFramentationPatternData.setXY_YX_Cleavage(false);
				aFramentationPatternData.setXZ_ZX_Cleavage(false);
				aFramentationPatternData.setXB_BX_Cleavage(false);
				aFramentationPatternData.setXC_CX_Cleavage(false);
				aFramentationPatternData.setGlycosidic_CrossRing_All_Cleavage(false);
			}
		}
			
		// Peptide ions are saved only under a ticked peptide box, and are otherwise written as
		// false, whatever the boxes show.
		aFramentationPatternData.setPeptideCheckBox(itsPeptideCheckBox.isSelected());
		if(itsPeptideCheckBox.isSelected()) {
			
			aFramentationPatternData.set_a_Cleavage(its_a_Cleavage.isSelected());
			aFramentationPatternData.set_b_Cleavage(its_b_Cleavage.isSelected());
			aFramentationPatternData.set_c_Cleavage(its_c_Cleavage.isSelected());
			aFramentationPatternData.set_x_Cleavage(its_x_Cleavage.isSelected());
			aFramentationPatternData.set_y_Cleavage(its_y_Cleavage.isSelected());
			aFramentationPatternData.set_z_Cleavage(its_z_Cleavage.isSelected());
			aFramentationPatternData.setPeptide_All_Cleavage(itsPeptide_All_Cleavage.isSelected());
		} else {
			aFramentationPatternData.set_a_Cleavage(false);
			aFramentationPatternData.set_b_Cleavage(false);
			aFramentationPatternData.set_c_Cleavage(false);
			aFramentationPatternData.set_x_Cleavage(false);
			aFramentationPatternData.set_y_Cleavage(false);
			aFramentationPatternData.set_z_Cleavage(false);
			aFramentationPatternData.setPeptide_All_Cleavage(false);
		}
		
		// A combination box's tick is saved only when its group, peptide and glycopeptide boxes
		// are all ticked. For example, a ticked but disabled glycosidic combination box left by
		// Select All is saved as false when the glycopeptide box is clear.
		if(itsGlycosidicBox.isSelected() && itsPeptideCheckBox.isSelected() && itsGlycoPeptideCheckBox.isSelected()) {
			aFramentationPatternData.setGlycosidic_PeptideCleavage(itsGlycosidic_PeptideBox.isSelected());
		} else  {
			aFramentationPatternData.setGlycosidic_PeptideCleavage(false);
		}
		
		if(itsCrossRingBox.isSelected() &&  itsPeptideCheckBox.isSelected() && itsGlycoPeptideCheckBox.isSelected()) {
			aFramentationPatternData.setCrossRing_PeptideCleavage(itsCrossRing_PeptideBox.isSelected());
		} else {
			aFramentationPatternData.setCrossRing_PeptideCleavage(false);
		}
		
		// Saved as shown under every search option, even when the box is not in the dialog.
		aFramentationPatternData.setGlycoPeptideCheckBox(itsGlycoPeptideCheckBox.isSelected());
		
		itsFragmentationPatternData = aFramentationPatternData;
	}
	
	
	/**
	 * A true result blocks OK in actions.
	 */
	private boolean isNoneSelected() {
		
		// Only the B, C, Y and Z boxes count as galmetia fragments here. A selection made only of
		// cross-ring or paired galmetia boxes still counts as none for this test.
		boolean isNoneGlycFragSelected = (!itsB_Cleavage.isSelected() && !itsC_Cleavage.isSelected() &&
				!itsY_Cleavage.isSelected() && !itsZ_Cleavage.isSelected());
		
		boolean isNonePepFragSelected = (!its_a_Cleavage.isSelected() && 
				!its_b_Cleavage.isSelected() && !its_c_Cleavage.isSelected() && 
				!its_x_Cleavage.isSelected() && !its_y_Cleavage.isSelected() && !its_z_Cleavage.isSelected());
		
		boolean isNoneGlyPepFragSelected = (!itsGlycosidic_PeptideBox.isSelected() &&
				!itsCrossRing_PeptideBox.isSelected());
			
		
		// Under option 1 or 4, the dialog counts as empty only when no B, C, Y or Z and no peptide
		// ion is ticked. For example, option 4 with just peptide b ticked returns false and OK
		// proceeds. Under any other option only B, C, Y and Z are counted.
		if(itsSearchOption == 1 || itsSearchOption == 4) {
			
			if(itsSearchOption == 1 || itsSearchOption == 4) {
				if(isNoneGlycFragSelected && isNonePepFragSelected) {
					return true;
				} 
				return false;
				
			} else if(itsSearchOption == 4){
				
				if(isNoneGlycFragSelected && isNonePepFragSelected && isNoneGlyPepFragSelected) {
					return true;
				} 
				return false;
			}
			return false;
		}
		
		return isNoneGlycFragSelected;
	}
	
	/**
	 * An italic one-line note prefixed with "Note: ". Its text colour is Utility's selection
	 * background colour, and the label keeps the default font's name and size.
	 */
	private JPanel createNotePanel() {
		JPanel aPanel = new JPanel(new GridLayout(1, 1, 0, 0));
		JLabel aLbl = new JLabel("Note: " + MSGBundle.getValue("SELECTED_FRAGMENTS_WILL_BE_CONSIDERED_MSG"));
		aLbl.setFont(new Font(aLbl.getFont().getFontName(), Font.ITALIC, aLbl.getFont().getSize()));
		aLbl.setForeground(Utility.getSelectionBGColor());
		aPanel.add(aLbl);
		
		return aPanel;
	}
}
