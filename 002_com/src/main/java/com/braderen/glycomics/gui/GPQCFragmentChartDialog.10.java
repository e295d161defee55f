package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GPQCFragmentChartDialog extends PAbstractDlg
{
	private TopFrame itsTopFrame; /*reference to TopFrame*/
	private JButton itsUpdateBttn = null; // Update button
	private ArrayList itsMZList = null; // variable to store arralist when there is annoted and non-annoted fragments.
	private MSAnnotationPanel itsMSAnnotationPanel = null;
	private ArrayList itsMSProfileMZList   = null;
	private JCheckBox itsMZRangeChkBox;
	private boolean itsIsMZRangeChkBoxSel;
	private DoubleField itsRangeToTxtField;
	private DoubleField itsRangeFromTxtField;
	private boolean itsIsIntensityChkBoxSel;
	private IntegerField itsIntensityRangeTxtField;
	private JCheckBox itsIntensityChkBox;
	private JCheckBox itsReferencePeakChkBox;
	private JComboBox itsReferencePeakCmbBox;
	private boolean itsIsRefPeakChkBoxSel;
	private JComboBox itsChargeStateCmbBox;
	private List itsMatchedMbyZList;
	private Vector itsOrgValMatchedMbyZVector = new Vector();
	private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();
	private Vector itsTempChargeStateVector = new Vector();
	private Map itsMZChargeListMap = new HashMap();
	private int itsSearchParamChargeState = 1;
	
	private JComboBox itsPeptideFragTypeCmbBox;
    private JComboBox itsGlycosidicPeptideFragCmb;
    private JCheckBox itsGalmetiaFragChkBox;
    private JCheckBox itsPeptideFragChkBox;
	private JCheckBox itsGlycosidicPeptideFragChkBox;
	private String itsSelectedGalmetiaId="";
	private String[] itsSelectedGalmetiaIdArr;
	private String[] itsSelectedGalmetiaIdArrForGPFrag;

	private String [] itsGlyFragArr = {MenuBundle.getValue("B_FRAG_TYPE"),
				  					   MenuBundle.getValue("C_FRAG_TYPE"),
				  					   MenuBundle.getValue("Y_FRAG_TYPE"),
				  					   MenuBundle.getValue("Z_FRAG_TYPE")};
	private String [] itsNTerFragArr = {MenuBundle.getValue("PA_FRAG_TYPE"),
										MenuBundle.getValue("PB_FRAG_TYPE"),
										MenuBundle.getValue("PC_FRAG_TYPE")};
	private String [] itsCTerFragArr = {MenuBundle.getValue("PX_FRAG_TYPE"),
										MenuBundle.getValue("PY_FRAG_TYPE"),
										MenuBundle.getValue("PZ_FRAG_TYPE")};
	
	private JCheckBox itsBChkBox;
	private JCheckBox itsCChkBox;
	private JCheckBox itsYChkBox;
	private JCheckBox itsZChkBox;

	private JCheckBox itsGlyAllChkBox;
	
	private JRadioButton itsBRBttn;
	private JRadioButton itsCRBttn;
	private JRadioButton itsYRBttn;
	private JRadioButton itsZRBttn;
	private JRadioButton itsZZRBttn;
	private JRadioButton itsYYRBttn;
	private JRadioButton itsBYRBttn;
	private JRadioButton itsCZRBttn;
	private JRadioButton itsZYRBttn;
	private JRadioButton itsBZRBttn;
	private JRadioButton itsCYRBttn;
	
	private JRadioButton itsGlyRBttn;
	private JRadioButton itsGlyGlyRBttn;
	
	private boolean isGPQCSearch=false;

	private JCheckBox itsFirstGalmetiaChkBox;
	private JCheckBox itsSecondGalmetiaChkBox;

	private JTextField itsFirstGalmetiaTextField;
	private JTextField itsSecondGalmetiaTextField;
	
	private JComboBox itsGalmetiaIDsCmb;

	private JCheckBox itsFirstGalmetiaPepChkBox;
	private JCheckBox itsSecondGalmetiaPepChkBox;

	private JTextField itsFirstGalmetiaPepTextField;
	private JTextField itsSecondGalmetiaPepTextField;

	private boolean itsIsFrompanelCreation=true;
	private boolean itsIsPepFrompanelCreation=true;
	private JButton itsFilterUpdateBttn = null;
	private Double itsOrgPeakMbyZValue  = new Double(0);
	/**
     * This method returns the fragment types filter panel
     * @return fragment types filter panel
     */
    private JPanel getFragTypePanel() {
    	itsGalmetiaFragChkBox = new JCheckBox(MenuBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
		itsGalmetiaFragChkBox.setMnemonic(KeyEvent.VK_G);
		itsGalmetiaFragChkBox.addActionListener(new ActionListener()
		{
	        public void actionPerformed(ActionEvent ae)
	        {
	        	updateFilterOptions();
	        }
		});
		
		
		
		// This state listener fires on both user clicks and programmatic setSelected calls, so it
		// also runs during panel construction, where it chooses between restoring the saved galmetia
		// selection and mirroring the parent check box.
		itsGalmetiaFragChkBox.addChangeListener(new ChangeListener()
		{
	        public void stateChanged(ChangeEvent ae)
	        {
	        	itsGlyRBttn.setEnabled(itsGalmetiaFragChkBox.isSelected());
	        	
	        	if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
	        	{
	        		itsGlyGlyRBttn.setEnabled(itsGalmetiaFragChkBox.isSelected());
		        	itsFirstGalmetiaChkBox.setEnabled((!itsFirstGalmetiaTextField.getText().equals(""))&&(itsGalmetiaFragChkBox.isSelected()));
		        	itsSecondGalmetiaChkBox.setEnabled((!itsSecondGalmetiaTextField.getText().equals(""))&&(itsGalmetiaFragChkBox.isSelected()));
		    	
		        	// The returned galmetia ID array is discarded; the selection check below uses
		        	// itsSelectedGalmetiaIdArr instead. Arrays.asList on a null array throws, so
		        	// that field must be set before this listener can fire.
		        	TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getGalmetiaIDArray();
		        	List aSelGalmetiaList = Arrays.asList(itsSelectedGalmetiaIdArr);
		        
		        	// on panel creation select the previously selected glycans
		        	if(itsIsFrompanelCreation)
		        	{
		        		itsFirstGalmetiaChkBox.setSelected(aSelGalmetiaList.contains(itsFirstGalmetiaTextField.getText().toString()));
		        		itsSecondGalmetiaChkBox.setSelected(aSelGalmetiaList.contains(itsSecondGalmetiaTextField.getText().toString()));
		        		itsIsFrompanelCreation = false;
		        	}
		        	else
		        	{
		        		// Outside construction, a galmetia box is selected only when its ID text is
		        		// non-empty and the parent box is checked, so an empty second slot never
		        		// becomes selected.
		        		itsFirstGalmetiaChkBox.setSelected((!itsFirstGalmetiaTextField.getText().equals(""))&&(itsGalmetiaFragChkBox.isSelected()));
		        		itsSecondGalmetiaChkBox.setSelected((!itsSecondGalmetiaTextField.getText().equals(""))&&(itsGalmetiaFragChkBox.isSelected()));
		        	}
	        	}
	        	else
	        	{
	        		itsGalmetiaIDsCmb.setEnabled(itsGalmetiaFragChkBox.isSelected());
		        	itsGlyGlyRBttn.setEnabled(false);
		        	enableDisableGlyGlyRBttns(false);
	        	}
	        	
	        }
		});
		
		// This code indexes element 0 without a guard, so the galmetia ID array is expected to hold
		// at least one entry.
		String[] aGalmetiaIDArray = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getGalmetiaIDArray();
		itsFirstGalmetiaChkBox = new JCheckBox("");
		itsFirstGalmetiaChkBox.addActionListener(new ActionListener()
		{
            public void actionPerformed(ActionEvent e)
            {
            	// Either per-galmetia box drives the parent box to be the OR of both, which in turn
            	// triggers the parent's state listener.
            	itsGalmetiaFragChkBox.setSelected(itsFirstGalmetiaChkBox.isSelected() || itsSecondGalmetiaChkBox.isSelected());
            }
        });
		
		itsSecondGalmetiaChkBox = new JCheckBox("");
		itsSecondGalmetiaChkBox.addActionListener(new ActionListener()
		{
            public void actionPerformed(ActionEvent e)
            {
            	itsGalmetiaFragChkBox.setSelected(itsFirstGalmetiaChkBox.isSelected() || itsSecondGalmetiaChkBox.isSelected());
            }
        });
		
		itsFirstGalmetiaTextField = new JTextField(6);
		itsSecondGalmetiaTextField = new JTextField(6);
		itsGalmetiaIDsCmb = new JComboBox(aGalmetiaIDArray);
		itsGalmetiaIDsCmb.setSelectedItem(itsSelectedGalmetiaId);

		// With two or more IDs only the first two are shown. An empty ID leaves its check box
		// disabled. With a single ID, the second slot is cleared and disabled.
		if(aGalmetiaIDArray.length>1)
		{
			itsFirstGalmetiaChkBox.setEnabled(!aGalmetiaIDArray[0].equals(""));
			itsFirstGalmetiaTextField.setEnabled(false);
			itsFirstGalmetiaTextField.setText(aGalmetiaIDArray[0]);
			itsSecondGalmetiaChkBox.setEnabled(!aGalmetiaIDArray[1].equals(""));
			itsSecondGalmetiaTextField.setEnabled(false);
			itsSecondGalmetiaTextField.setText(aGalmetiaIDArray[1]);
		}
		else
		{
			itsFirstGalmetiaChkBox.setEnabled(true);
			itsFirstGalmetiaTextField.setEnabled(false);
			itsFirstGalmetiaTextField.setText(aGalmetiaIDArray[0]);
			itsSecondGalmetiaChkBox.setEnabled(false);
			itsSecondGalmetiaTextField.setEnabled(false);
			itsSecondGalmetiaTextField.setText("");
		}
		
		itsFirstGalmetiaPepChkBox = new JCheckBox("");
		itsFirstGalmetiaPepChkBox.addActionListener(new ActionListener()
		{
            public void actionPerformed(ActionEvent e)
            {
            	// The glycosidic-peptide combo box is usable only while at least one per-galmetia
            	// peptide box is selected.
            	itsGlycosidicPeptideFragChkBox.setSelected(itsFirstGalmetiaPepChkBox.isSelected() || itsSecondGalmetiaPepChkBox.isSelected());
            	itsGlycosidicPeptideFragCmb.setEnabled(itsFirstGalmetiaPepChkBox.isSelected() || itsSecondGalmetiaPepChkBox.isSelected());
            }
        });
		
		itsSecondGalmetiaPepChkBox = new JCheckBox("");
		itsSecondGalmetiaPepChkBox.addActionListener(new ActionListener()
		{
            public void actionPerformed(ActionEvent e)
            {
            	itsGlycosidicPeptideFragChkBox.setSelected(itsFirstGalmetiaPepChkBox.isSelected() || itsSecondGalmetiaPepChkBox.isSelected());
            	itsGlycosidicPeptideFragCmb.setEnabled(itsFirstGalmetiaPepChkBox.isSelected() || itsSecondGalmetiaPepChkBox.isSelected());
            }
        });
		
		itsFirstGalmetiaPepTextField = new JTextField(6);
		itsSecondGalmetiaPepTextField = new JTextField(6);

		// The per-galmetia peptide check boxes start disabled in both branches; only their text is
		// filled from the galmetia IDs.
		if(aGalmetiaIDArray.length>1)
		{
			itsFirstGalmetiaPepChkBox.setEnabled(false);
			itsFirstGalmetiaPepTextField.setEnabled(false);
			itsFirstGalmetiaPepTextField.setText(aGalmetiaIDArray[0]);
			itsSecondGalmetiaPepChkBox.setEnabled(false);
			itsSecondGalmetiaPepTextField.setEnabled(false);
			itsSecondGalmetiaPepTextField.setText(aGalmetiaIDArray[1]);
		}
		else
		{
			itsFirstGalmetiaPepChkBox.setEnabled(false);
			itsFirstGalmetiaPepTextField.setEnabled(false);
			itsFirstGalmetiaPepTextField.setText(aGalmetiaIDArray[0]);
			itsSecondGalmetiaPepChkBox.setEnabled(false);
			itsSecondGalmetiaPepTextField.setEnabled(false);
			itsSecondGalmetiaPepTextField.setText("");
		}

		itsPeptideFragChkBox = new JCheckBox(MenuBundle.getValue("DISPLAY_PEPTIDE_FRAGMENTS"));
		itsPeptideFragChkBox.setMnemonic(KeyEvent.VK_P);
		itsPeptideFragChkBox.addActionListener(new ActionListener()
		{
	        public void actionPerformed(ActionEvent ae)
	        {
	        	updateFilterOptions();
	        }
		});
		
		itsGlycosidicPeptideFragChkBox = new JCheckBox(MenuBundle.getValue("SHOW_GLY_PEP_FRAG"));
		itsGlycosidicPeptideFragChkBox.setMnemonic(KeyEvent.VK_J);
		itsGlycosidicPeptideFragChkBox.addActionListener(new ActionListener()
		{
	        public void actionPerformed(ActionEvent ae)
	        {
	        	updateFilterOptions();
	        }
		});
		

		// This mirrors the galmetia listener above but uses itsSelectedGalmetiaIdArrForGPFrag and its
		// own one-shot flag, itsIsPepFrompanelCreation.
		itsGlycosidicPeptideFragChkBox.addChangeListener(new ChangeListener()
		{
	        public void stateChanged(ChangeEvent ae)
	        {
	        	if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
	        	{
		        	List aSelGalmetiaList = Arrays.asList(itsSelectedGalmetiaIdArrForGPFrag);
		        
		        	// on panel creation select the previously selected glycans
		        	if(itsIsPepFrompanelCreation)
		        	{
		        		itsFirstGalmetiaPepChkBox.setSelected(aSelGalmetiaList.contains(itsFirstGalmetiaPepTextField.getText().toString()));
		        		itsSecondGalmetiaPepChkBox.setSelected(aSelGalmetiaList.contains(itsSecondGalmetiaPepTextField.getText().toString()));
		        		itsIsPepFrompanelCreation = false;
		        	}
		        	else
		        	{
		        		itsFirstGalmetiaPepChkBox.setSelected((!itsFirstGalmetiaPepTextField.getText().equals(""))&&(itsGlycosidicPeptideFragChkBox.isSelected()));
		        		itsSecondGalmetiaPepChkBox.setSelected((!itsSecondGalmetiaPepTextField.getText().equals(""))&&(itsGlycosidicPeptideFragChkBox.isSelected()));
		        	}
	        	}
	        	
	        }
		});
		
		
		Vector aGalmetiaFragTypeVector  = new Vector();
		// The saved selection is a list of integer fragment-type codes. The mapping is fixed: Y=1,
		// B=2, C=3, Z=4, the galmetia-galmetia pairs use 5 to 12, the glycosidic-peptide types use 60
		// to 71, and the peptide types use 41 to 58.
		int[] aSelectedFragType = itsAnnoData.getSelectedFragmentTypeIndex();
		boolean aIsGlyFragSel   = false;
		boolean aIsGlyGlyFragSel  = false;
		
		List<Integer> aSelFragTypeList  = new ArrayList<Integer>();
		
		for(int i=0; i<aSelectedFragType.length; i++)
		{
			aSelFragTypeList.add(aSelectedFragType[i]);
		}
		List<String> aSelFragTypeStrList = new ArrayList<String>();
		String aSelGPFragTypeStr   	  = new String();
		Vector aGPFragTypeVector = new Vector();
		
		for(int i=0; i<itsGlyFragArr.length; i++)
		{
			String aSelectedFrag = itsGlyFragArr[i];
			aGalmetiaFragTypeVector.add(aSelectedFrag);
			// The menu labels are matched with equals, so each bundle value must differ from the
			// others, or a label would match the wrong branch.
			if(aSelectedFrag.equals(MenuBundle.getValue("Y_FRAG_TYPE")))
			{
				if(aSelFragTypeList.contains(1))
				{
					
					// In the sequence view single galmetia types are radio buttons, so only one can
					// be chosen. In other views they are check boxes and several may be set.
					if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
						itsYChkBox.setSelected(true);
					else
						itsYRBttn.setSelected(true);
					
				
					aIsGlyFragSel = true;
					aSelFragTypeStrList.add(MenuBundle.getValue("Y_FRAG_TYPE"));	
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("B_FRAG_TYPE")))
			{
				if(aSelFragTypeList.contains(2))
				{
					
					if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
						itsBChkBox.setSelected(true);
					else
						itsBRBttn.setSelected(true);
				
					aIsGlyFragSel = true;
					aSelFragTypeStrList.add(MenuBundle.getValue("B_FRAG_TYPE"));
					
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("C_FRAG_TYPE")))
			{
				if(aSelFragTypeList.contains(3))
				{
					if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
						itsCChkBox.setSelected(true);
					else
						itsCRBttn.setSelected(true);
				
					aIsGlyFragSel = true;
					aSelFragTypeStrList.add(MenuBundle.getValue("C_FRAG_TYPE"));	
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("Z_FRAG_TYPE")))
			{
				if(aSelFragTypeList.contains(4))
				{
				
					if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
						itsZChkBox.setSelected(true);
					else
						itsZRBttn.setSelected(true);
				
					aIsGlyFragSel = true;
					aSelFragTypeStrList.add(MenuBundle.getValue("Z_FRAG_TYPE"));	
				}
			}
			
			
			// This runs inside the loop, so the galmetia radio button is selected as soon as any
			// single galmetia type has matched, and it is always selected in the sequence view.
			if(aSelFragTypeStrList.size()!=0 || itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
				itsGlyRBttn.setSelected(true);
		}
		
		if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			// This records how many single galmetia types matched before the pair types are added,
			// so the code below can tell whether only pair types were selected.
			int aSelectedGlyFragSize = aSelFragTypeStrList.size();
			
			for(int i=0; i<itsGlyGlyFragArr.length; i++)
			{
				String aSelectedFrag = itsGlyGlyFragArr[i];
				aGalmetiaFragTypeVector.add(aSelectedFrag);
				if(aSelectedFrag.equals(MenuBundle.getValue("ZZ_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(11))
					{
						itsZZRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("ZZ_FRAG_TYPE"));	
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YY_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(12))
					{
						itsYYRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("YY_FRAG_TYPE"));	
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YB_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(5))
					{
						itsBYRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("YB_FRAG_TYPE"));	
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("CZ_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(6))
					{
						itsCZRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("CZ_FRAG_TYPE"));	
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YZ_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(7))
					{
						itsZYRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("YZ_FRAG_TYPE"));	
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("BZ_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(8))
					{
						itsBZRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("BZ_FRAG_TYPE"));	
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("CY_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(9))
					{
						itsCYRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("CY_FRAG_TYPE"));	
					}
				}
				
			}
			
			// The galmetia-galmetia radio button wins only when no single galmetia type was saved but
			// some pair type was. For example, codes {11} select it, while codes {1, 11} keep the
			// galmetia radio button.
			if(aSelectedGlyFragSize==0 && (aSelFragTypeStrList.size()!=0))
				itsGlyGlyRBttn.setSelected(true);
			else
				itsGlyRBttn.setSelected(true);
		
			
			// Only one glycosidic-peptide type can be restored, because each match overwrites
			// aSelGPFragTypeStr and the last match in array order wins.
			for(int i=0; i<itsGlycosidicPepFragArr.length; i++)
			{
				String aSelectedFrag = itsGlycosidicPepFragArr[i];
				aGPFragTypeVector.add(aSelectedFrag);
				if(aSelectedFrag.equals(MenuBundle.getValue("YA_PEP_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(60))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("YA_PEP_FRAG_TYPE") ;	
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YB_PEP_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(61))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("YB_PEP_FRAG_TYPE") ;		
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YC_PEP_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(62))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("YC_PEP_FRAG_TYPE");		
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YX_PEP_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(63))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("YX_PEP_FRAG_TYPE") ;		
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YY_PEP_FRAG_TYPE"))) 
				{
					if(aSelFragTypeList.contains(64))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("YY_PEP_FRAG_TYPE") ;		
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YZ_PEP_FRAG_TYPE")))
				{
					if(aSelFragTypeList.contains(65))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("YZ_PEP_FRAG_TYPE") ;		
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("ZA_PEP_FRAG_TYPE")))	
				{
					if(aSelFragTypeList.contains(66))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("ZA_PEP_FRAG_TYPE") ;		
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("ZB_PEP_FRAG_TYPE")))	
				{
					if(aSelFragTypeList.contains(67))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("ZB_PEP_FRAG_TYPE");		
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("ZC_PEP_FRAG_TYPE")))	
				{
					if(aSelFragTypeList.contains(68)	)
					{
						aSelGPFragTypeStr = MenuBundle.getValue("ZC_PEP_FRAG_TYPE");		
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("ZX_PEP_FRAG_TYPE")))	
				{
					if(aSelFragTypeList.contains(69))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("ZX_PEP_FRAG_TYPE") ;			
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("ZY_PEP_FRAG_TYPE")))	
				{
					if(aSelFragTypeList.contains(70))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("ZY_PEP_FRAG_TYPE") ;		
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("ZZ_PEP_FRAG_TYPE")))	
				{
					if(aSelFragTypeList.contains(71))
					{
						aSelGPFragTypeStr = MenuBundle.getValue("ZZ_PEP_FRAG_TYPE") ;		
					}
				}	
			}
		}
		else
		{
			enableDisableGlyGlyRBttns(false);
		}
				
		
		// As with the glycosidic-peptide types, the last matching peptide type in array order
		// overwrites earlier matches, because the combo box holds a single selection.
		String aSelFragTypeStr = new String();
		Vector aPeptideFragTypeVector = new Vector();
		for(int i=0; i<itsNTerFragArr.length; i++)
		{
			String aSelectedFrag = itsNTerFragArr[i];
			aPeptideFragTypeVector.add(aSelectedFrag);
			if(aSelectedFrag.equals(MenuBundle.getValue("PA_FRAG_TYPE")))
			{
				if(aSelFragTypeList.contains(41) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PA_FRAG_TYPE") ;		
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PB_FRAG_TYPE")))
			{
				if(aSelFragTypeList.contains(42) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PB_FRAG_TYPE") ;		
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PC_FRAG_TYPE")))
			{
				if(aSelFragTypeList.contains(43) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PC_FRAG_TYPE");		
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PHA_FRAG_TYPE")))	
			{
				if(aSelFragTypeList.contains(44) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PHA_FRAG_TYPE") ;			
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PHB_FRAG_TYPE")))	
			{
				if(aSelFragTypeList.contains(45) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PHB_FRAG_TYPE") ;		
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PAA_FRAG_TYPE")))	
			{
				if(aSelFragTypeList.contains(47) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PAA_FRAG_TYPE") ;		
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PAB_FRAG_TYPE")))	
			{
				if(aSelFragTypeList.contains(48) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PAB_FRAG_TYPE") ;		
				}
			}

		}		
		for(int i=0; i<itsCTerFragArr.length; i++)
		{
			String aSelectedFrag = itsCTerFragArr[i];
			aPeptideFragTypeVector.add(aSelectedFrag);
			if(aSelectedFrag.equals(MenuBundle.getValue("PX_FRAG_TYPE")))
			{
				if(aSelFragTypeList.contains(51) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PX_FRAG_TYPE") ;		
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PY_FRAG_TYPE")))	
			{
				if(aSelFragTypeList.contains(52) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PY_FRAG_TYPE") ;		
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PZ_FRAG_TYPE")))	
			{
				if(aSelFragTypeList.contains(53) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PZ_FRAG_TYPE");		
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PHY_FRAG_TYPE")))	
			{
				if(aSelFragTypeList.contains(55) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PHY_FRAG_TYPE") ;		
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PAY_FRAG_TYPE")))	
			{
				if(aSelFragTypeList.contains(58) )
				{
					aSelFragTypeStr = MenuBundle.getValue("PAY_FRAG_TYPE") ;		
				}
			}
		}		
		
		
		itsPeptideFragTypeCmbBox = new JComboBox(aPeptideFragTypeVector);
		itsPeptideFragTypeCmbBox.setPreferredSize(new Dimension(80,itsPeptideFragTypeCmbBox.getPreferredSize().height));
		
		itsGlycosidicPeptideFragCmb = new JComboBox(itsGlycosidicPepFragArr);
		itsGlycosidicPeptideFragCmb.setPreferredSize(new Dimension(80,itsGlycosidicPeptideFragCmb.getPreferredSize().height));
		
		// An empty string is never among the combo box entries, so this runs only when a peptide
		// type was actually saved. A saved peptide type clears the galmetia selection and disables
		// both galmetia radio buttons.
		if(aPeptideFragTypeVector.contains(aSelFragTypeStr))
		{
			itsPeptideFragTypeCmbBox.setSelectedItem(aSelFragTypeStr);
			itsPeptideFragChkBox.setSelected(true);
			itsGalmetiaFragChkBox.setSelected(false);
			itsGlyRBttn.setEnabled(false);
			itsGlyGlyRBttn.setEnabled(false);
	
		}

		// If any galmetia type was saved, the galmetia box is re-selected; this overrides the clear
		// above when both kinds were saved. The flag is re-armed so the state listener restores
		// the saved galmetia IDs.
		if(aSelFragTypeStrList.size() !=0)
		{
			//if neither glycopeptide nor GPQC search, disable peptide chkBox
			boolean aIsGlycopepSearch = itsTopFrame.getGalmetiaManager().isGlycoPepSearch();
			if(!(aIsGlycopepSearch) && !(isGPQCSearch)){
			itsPeptideFragChkBox.setEnabled(false);
			}
			else
			itsPeptideFragChkBox.setEnabled(true);
			itsGalmetiaFragChkBox.setSelected(true);
			itsIsFrompanelCreation=true;
			
		}
		
		if(aGPFragTypeVector.contains(aSelGPFragTypeStr))
		{
			itsGlycosidicPeptideFragCmb.setSelectedItem(aSelGPFragTypeStr);
			itsGlycosidicPeptideFragChkBox.setSelected(true);
			itsIsPepFrompanelCreation=true;
	
		}
		if(!itsGalmetiaFragChkBox.isSelected())
		{
			itsGlyRBttn.setEnabled(false);
			itsGlyGlyRBttn.setEnabled(false);
		}
		
		// A saved single galmetia type selects the galmetia radio button. If pair types were also
		// saved, the next block runs afterwards and the galmetia-galmetia button ends up selected.
		if(aIsGlyFragSel)
		{
			itsGlyRBttn.setSelected(true);
			itsGlyGlyRBttn.setSelected(false);
		}
		else if(!aIsGlyFragSel && itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			itsBRBttn.setSelected(true);
		}
		
		if(aIsGlyGlyFragSel)
		{
			itsGlyGlyRBttn.setSelected(true);
			itsGlyRBttn.setSelected(false);
		}
		
		JPanel aOptionsPanel  = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aOptionsPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("FILTERING_OPTIONS")));
		itsReferencePeakChkBox = new JCheckBox(MenuBundle.getValue("REFERENCE_PEAK"));
		itsReferencePeakChkBox.setMnemonic(KeyEvent.VK_K);
		itsReferencePeakChkBox.addActionListener(new ActionListener() 
		  	{ 			        
		       public void actionPerformed(ActionEvent ae)        
		       {     
		    	   if(itsReferencePeakChkBox.isSelected())
		    	   {
		    		   itsReferencePeakCmbBox.setEnabled(true);
		    		   // The last reference-peak entry is excluded, so charge state stays disabled
		    		   // while the last entry is selected.
		    		   if(itsReferencePeakCmbBox.getSelectedIndex() != itsReferencePeakCmbBox.getItemCount()-1)  
		    			   itsChargeStateCmbBox.setEnabled(true);
		    	   }
		    	   else
		    	   {
		    		   itsReferencePeakCmbBox.setEnabled(false);
		    		   itsChargeStateCmbBox.setEnabled(false);
		    	   }
		       }
		   });
		
		itsChargeStateCmbBox= new JComboBox(itsTempChargeStateVector);
		itsChargeStateCmbBox.setPreferredSize(new Dimension(50,20));
		
		
		itsReferencePeakCmbBox =  new JComboBox(itsOrgValMatchedMbyZVector);
		itsReferencePeakCmbBox.addActionListener( new ActionListener() 
		{ 			        
			public void actionPerformed(ActionEvent ae)        
			{     
				if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
				{	
					// The selected item is parsed back from its text to find its key in
					// itsMZChargeListMap. This relies on the text round-tripping to an equal
					// Double.
					Double aSelMZ = new Double("" + itsReferencePeakCmbBox.getSelectedItem());
					List aSelChargeStateList = new ArrayList();
					// the original peak uses the charge state of the search parameters
					if(aSelMZ.doubleValue()==itsOrgPeakMbyZValue.doubleValue())
					{
						aSelChargeStateList.add(new Integer(itsSearchParamChargeState));
						itsChargeStateCmbBox.setEnabled(false);
					}
					else
					{
						// If the m/z value has no entry in the map, this is null and the HashSet
						// constructor below throws.
						aSelChargeStateList = (List) itsMZChargeListMap.get(aSelMZ);
						if(itsReferencePeakChkBox.isSelected())
							itsChargeStateCmbBox.setEnabled(true);
					}
					
					// Duplicate charge states are removed and the rest sorted before being placed
					// in the vector shared with the charge combo box. setSelectedIndex(0) expects
					// at least one charge state to be present.
					Set aTempSet = new HashSet(aSelChargeStateList);
					itsTempChargeStateVector.clear();
					itsTempChargeStateVector.addAll(aTempSet);
					Collections.sort(itsTempChargeStateVector);
					itsChargeStateCmbBox.setSelectedIndex(0);

				}
			}
		});

		itsMZRangeChkBox = new JCheckBox(MenuBundle.getValue("MZ_RANGE_BETWEEN"));
		itsMZRangeChkBox.setMnemonic(KeyEvent.VK_B);
		itsMZRangeChkBox.addActionListener(new ActionListener() 
		 { 			        
	       public void actionPerformed(ActionEvent ae)        
	       {     
	           if (((JCheckBox) ae.getSource()).isSelected())
	           {
	        	   setIsMZRangeChkBoxSel(true);
	        	   itsRangeFromTxtField.setEnabled(true);
	        	   itsRangeToTxtField.setEnabled(true);
	           }
	           else
	           {
	        	   setIsMZRangeChkBoxSel(false);
	        	   itsRangeFromTxtField.setEnabled(false);
	        	   itsRangeToTxtField.setEnabled(false);
	           }
	       }
		 });
	
		// First part: setting range of MZ RANGE between  
		double aMinValue = 0.0;
		double aMaxValue = 0.0;
		// The m/z bounds come from a different list depending on the mode. Collections.min and max
		// throw on an empty list, and only some branches check the size first. If nothing matches,
		// both bounds stay at 0.0.
		if((itsIsMZRangeChkBoxSel || itsIsIntensityChkBoxSel) && (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED))
		{	
			aMinValue = (Double) Collections.min(itsMZList);
		    aMaxValue = (Double) Collections.max(itsMZList);
		}
		else if(itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED)
		{
			List aSelRowList = itsMSAnnotationPanel.getSelRowList();
			Vector aDataVector = itsMSAnnotationPanel.getTableModel().getDataVector();
			// When some table rows are unselected and there are visible m/z values, those values
			// set the range. Otherwise the full profile m/z list is used.
			if((aSelRowList.size()!=aDataVector.size()) && (itsMZList.size()>0))
			{	
				aMinValue = (Double) Collections.min(itsMZList);
			    aMaxValue = (Double) Collections.max(itsMZList);
			}
			else
			{
				ArrayList aOrgMZList = new ArrayList(itsMSProfileMZList); // min and max out of the original m/z values only
				aMinValue = (Double) Collections.min(aOrgMZList);
				aMaxValue = (Double) Collections.max(aOrgMZList);
			}
		}
		else if(itsMatchedMbyZList.size()>0)
		{
			aMinValue = (Double) Collections.min(itsMatchedMbyZList);
		    aMaxValue = (Double) Collections.max(itsMatchedMbyZList);
		}
	
		try 
		{
			// The initial value is also the field's default, and Reset restores that default. For
			// example, with m/z values 200.5 to 1800.2, the fields reset to 200.5 and 1800.2.
			itsRangeFromTxtField = new DoubleField(aMinValue, aMinValue, aMaxValue, aMinValue, 20);
			itsRangeFromTxtField.setNineDecimalFormat();
			itsRangeFromTxtField.setPreferredSize(new Dimension(45,20));
			itsRangeFromTxtField.validateOnFocusLost(true);
			itsRangeFromTxtField.setText(Double.toString(aMinValue));
			itsRangeToTxtField = new DoubleField(aMaxValue,aMinValue,aMaxValue,aMaxValue, 20);
			itsRangeToTxtField.setNineDecimalFormat();
			itsRangeToTxtField.setPreferredSize(new Dimension(45,20));
			itsRangeToTxtField.validateOnFocusLost(true);
			itsRangeToTxtField.setText(Double.toString(aMaxValue));
		}
		catch (Exception e)
		{
			// If construction fails, the field stays null and is later added to the panel as null.
			e.printStackTrace();
		}
		JLabel aAndLbl = new JLabel(MenuBundle.getValue("AND"));
		
		// Second part: setting relative intensity value	
		itsIntensityChkBox = new JCheckBox(MenuBundle.getValue("RELATIVE_INTENSITY"));
		itsIntensityChkBox.setMnemonic(KeyEvent.VK_I);
		itsIsIntensityChkBoxSel = itsIntensityChkBox.isSelected();
		itsIntensityChkBox.addActionListener(new ActionListener() 
		{ 			        
	       public void actionPerformed(ActionEvent ae)        
	       {     
	           if (((JCheckBox) ae.getSource()).isSelected())
	           {
	        	   setIsIntensityRangeChkBoxSel(true);
	        	   itsIntensityRangeTxtField.setEnabled(true);
	           }
	           else
	           {
	        	   setIsIntensityRangeChkBoxSel(false);
	        	   itsIntensityRangeTxtField.setEnabled(false);
	           }
	       }
		});
		
		try
		{	
			// Relative intensity is a percentage limited to 0 to 100, starting at 0.
			itsIntensityRangeTxtField = new IntegerField(Integer.parseInt("0"), 0,100, Integer.parseInt("0"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		itsIntensityRangeTxtField.setPreferredSize(new Dimension(25,20));
		itsIntensityRangeTxtField.validateOnFocusLost(true);
		itsIntensityRangeTxtField.setText("0");
		JLabel aLbl = new JLabel(MenuBundle.getValue("OF_MAX_INTENSITY"));
		
		
		JButton aResetBttn = new JButton(MenuBundle.getValue("RESET"));
		aResetBttn.setMnemonic(KeyEvent.VK_R);
		aResetBttn.setDefaultCapable(false);
		aResetBttn.addActionListener(new ActionListener() 
		{ 			        
	       /** method : actionPerformed<br>
	        * purpose: to perform action on Reset button.<br> 
	        * returns : - */              
	       public void actionPerformed(ActionEvent ae)        
	       {     
	    	   try
	    	   {
	    		   itsRangeFromTxtField.setValue(itsRangeFromTxtField.getDefaultValue());
	    		   itsRangeToTxtField.setValue(itsRangeToTxtField.getDefaultValue());
	    		   itsIntensityRangeTxtField.setValue(Integer.parseInt("0"));	
	    		   setDefaultValueOnReset(true);
	    		   
	    	   }
	    	   catch (TKOutOfRangeException theTKOREx) 
			   {
			       theTKOREx.printStackTrace();
			   }

	    	   // The range and intensity flags are set to true after a reset even if their check
	    	   // boxes are unselected.
	    	   setIsMZRangeChkBoxSel(true);
	    	   setIsIntensityRangeChkBoxSel(true);
	    	  
	       }
		});

		if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			itsIsRefPeakChkBoxSel = itsReferencePeakChkBox.isSelected();
			if(itsIsRefPeakChkBoxSel)
				itsReferencePeakCmbBox.setEnabled(true);
			else
				itsReferencePeakCmbBox.setEnabled(false);
		
			// charge state and MZ range start off
			itsChargeStateCmbBox.setEnabled(false);
			// In the sequence view the m/z range controls are not added, so the range filter is
			// forced off.
			itsIsMZRangeChkBoxSel = false;
			aOptionsPanel.add(itsReferencePeakChkBox);
			aOptionsPanel.add(itsReferencePeakCmbBox);
		
			// Adding Charge state chart
			JLabel aChargeStateLabel = new JLabel(MenuBundle.getValue("GPQA_CHARGE_STATE_CHART"));
			aChargeStateLabel.setLabelFor(itsChargeStateCmbBox);
			aOptionsPanel.add(aChargeStateLabel);
			aOptionsPanel.add(itsChargeStateCmbBox);
		}
		if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			aOptionsPanel.add(itsMZRangeChkBox);
			aOptionsPanel.add(itsRangeFromTxtField);
			aOptionsPanel.add(aAndLbl);
			aOptionsPanel.add(itsRangeToTxtField);
		}
		aOptionsPanel.add(new JLabel(""));
		aOptionsPanel.add(itsIntensityChkBox);
		aOptionsPanel.add(itsIntensityRangeTxtField);
		aOptionsPanel.add(aLbl);
		aOptionsPanel.add(aResetBttn);
		aOptionsPanel.add(itsFilterUpdateBttn);
				
		JPanel aRBttnPanel = new JPanel(new GridLayout(2,0));	
		aRBttnPanel.add(itsPeptideFragChkBox);
		aRBttnPanel.add(itsGlycosidicPeptideFragChkBox);
		
		if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			itsGlycosidicPeptideFragChkBox.setEnabled(false);
			itsGlycosidicPeptideFragCmb.setEnabled(false);
		}
		
		JPanel aFragTypePanel = new JPanel(new GridLayout(2,0));
		aFragTypePanel.add(itsPeptideFragTypeCmbBox);
		aFragTypePanel.add(itsGlycosidicPeptideFragCmb);

		JPanel aFirstGalmetiaPepCheckPanel = new JPanel(new GridLayout(2,0));
		aFirstGalmetiaPepCheckPanel.add(new JLabel("  "));
		aFirstGalmetiaPepCheckPanel.add(itsFirstGalmetiaPepChkBox);

		JPanel aFirstGalmetiaPepTextPanel = new JPanel(new GridLayout(2,0));
		aFirstGalmetiaPepTextPanel.add(new JLabel("  "));
		aFirstGalmetiaPepTextPanel.add(itsFirstGalmetiaPepTextField);

		JPanel aSecondGalmetiaPepCheckPanel = new JPanel(new GridLayout(2,0));
		aSecondGalmetiaPepCheckPanel.add(new JLabel("  "));
		aSecondGalmetiaPepCheckPanel.add(itsSecondGalmetiaPepChkBox);

		JPanel aSecondGalmetiaPepTextPanel = new JPanel(new GridLayout(2,0));
		aSecondGalmetiaPepTextPanel.add(new JLabel("  "));
		aSecondGalmetiaPepTextPanel.add(itsSecondGalmetiaPepTextField);	
		
		JPanel aUpdateButtonPanel = new JPanel(new GridLayout(2,0));
		aUpdateButtonPanel.add(new JLabel("  "));
		aUpdateButtonPanel.add(itsUpdateBttn);
	
		
		// The grid has two rows of seven. Blank labels pad the first row so the seven pair radio
		// buttons fill the second row.
		JPanel aFragsPanel = new JPanel(new GridLayout(2,7));	
		if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			aFragsPanel.add(itsBChkBox);
			aFragsPanel.add(itsCChkBox);
			aFragsPanel.add(itsYChkBox);
			aFragsPanel.add(itsZChkBox);
			aFragsPanel.add(itsGlyAllChkBox);
			aFragsPanel.add(new JLabel(""));
			aFragsPanel.add(new JLabel(""));
		}
		else
		{
			aFragsPanel.add(itsBRBttn);
			aFragsPanel.add(itsCRBttn);
			aFragsPanel.add(itsYRBttn);
			aFragsPanel.add(itsZRBttn);
			aFragsPanel.add(new JLabel(""));
			aFragsPanel.add(new JLabel(""));
			aFragsPanel.add(new JLabel(""));
		}
		
		aFragsPanel.add(itsZZRBttn);
		aFragsPanel.add(itsYYRBttn);
		aFragsPanel.add(itsBYRBttn);
		aFragsPanel.add(itsCZRBttn);
		aFragsPanel.add(itsZYRBttn);
		aFragsPanel.add(itsBZRBttn);
		aFragsPanel.add(itsCYRBttn);
			
		JPanel aTempPanel = new JPanel(new GridLayout(2,0));
		aTempPanel.add(itsGlyRBttn);
		aTempPanel.add(itsGlyGlyRBttn);
		
		JPanel aCombiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aCombiPanel.add(new JLabel("  "));
		aCombiPanel.add(aTempPanel);
		aCombiPanel.add(aFragsPanel);


		JPanel aGalmetiaCheckPanel = new JPanel(new GridLayout(0,7));
		aGalmetiaCheckPanel.add(itsGalmetiaFragChkBox);

		JPanel aGalmetiaIDSPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			aGalmetiaIDSPanel.add(itsFirstGalmetiaChkBox);	
			aGalmetiaIDSPanel.add(itsFirstGalmetiaTextField);
			aGalmetiaIDSPanel.add(itsSecondGalmetiaChkBox);
			aGalmetiaIDSPanel.add(itsSecondGalmetiaTextField);
		}
		else
		{			
			aGalmetiaIDSPanel.add(itsGalmetiaIDsCmb);
			aGalmetiaIDSPanel.add(new JLabel("  "));
			aGalmetiaIDSPanel.add(new JLabel("  "));
			aGalmetiaIDSPanel.add(new JLabel("  "));
		}
		aGalmetiaCheckPanel.add(aGalmetiaIDSPanel);
		aGalmetiaCheckPanel.add(new JLabel("  "));
		aGalmetiaCheckPanel.add(new JLabel("  "));
		aGalmetiaCheckPanel.add(new JLabel("  "));
		aGalmetiaCheckPanel.add(new JLabel("  "));
		aGalmetiaCheckPanel.add(new JLabel("  "));

		JPanel aGalmetiaFragPanel = new JPanel();
		aGalmetiaFragPanel.setLayout(new BoxLayout(aGalmetiaFragPanel, BoxLayout.Y_AXIS));
		aGalmetiaFragPanel.add(aGalmetiaCheckPanel);
		aGalmetiaFragPanel.add(aCombiPanel);

		JPanel aTempGalmetiaFragPanel =  new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTempGalmetiaFragPanel.add(aGalmetiaFragPanel);
		
		JPanel aTempUpperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTempUpperPanel.add(aRBttnPanel);
		aTempUpperPanel.add(aFragTypePanel);
		aTempUpperPanel.add(aFirstGalmetiaPepCheckPanel);
		aTempUpperPanel.add(aFirstGalmetiaPepTextPanel);
		aTempUpperPanel.add(aSecondGalmetiaPepCheckPanel);
		aTempUpperPanel.add(aSecondGalmetiaPepTextPanel);
		
		// Update button
		JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aButtonPanel.add(aUpdateButtonPanel);

		JPanel aFragPanel = new JPanel(new BorderLayout());
		aFragPanel.add(aTempUpperPanel, BorderLayout.WEST);	
		aFragPanel.add(aButtonPanel, BorderLayout.EAST);	
		
		JPanel aFilterPanel = new JPanel();
		aFilterPanel.setLayout(new BoxLayout(aFilterPanel, BoxLayout.Y_AXIS));

		JPanel aFragmentPanel = new JPanel();
		aFragmentPanel.setLayout(new BoxLayout(aFragmentPanel, BoxLayout.Y_AXIS));
		aFragmentPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("GPQA_FRAGMENT_OPTIONS")));
		aFragmentPanel.add(aTempGalmetiaFragPanel);
		aFragmentPanel.add(aFragPanel);
		
		aFilterPanel.setBorder(BorderFactory.createEtchedBorder());	
		aFilterPanel.add(aFragmentPanel);
		aFilterPanel.add(aOptionsPanel);
		
		// This call comes after every control has been built, so any reset logic it triggers can
		// reach all of them.
		setDefaultValueOnReset(false);
		
		// The detail controls are enabled only when the galmetia radio button is both selected and
		// enabled. In the sequence view, B is also checked to match that state.
		if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			enableDisableGlyRBttns(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
		}
		else
		{
			enableDisableGlyChkBoxes(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());	
			itsBChkBox.setSelected(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
		}
		
		itsPeptideFragTypeCmbBox.setEnabled(itsPeptideFragChkBox.isSelected());
		return aFilterPanel;
    }
}
