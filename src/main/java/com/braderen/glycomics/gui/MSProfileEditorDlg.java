/*
 * Collects a mass spectrum typed by hand as two parallel columns, m/z values and intensities, and
 * saves it as a profile. The constructor builds the components with initializeComponents, then
 * lays them out with setLayout, then packs the dialog. On OK, actions parses both text areas with
 * parseTextArea and checks the m/z order with checkMbyZDataIsSorted. It then compares the two list
 * lengths. Valid data goes either into the selected glycopeptide node or into a new profile, and
 * the project tree is refreshed to match. Help opens a HelpDialog for the index given to the
 * constructor.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * MSProfileEditorDlg class
 * gives dialog box which accept MbyZ and intenstiy data.
 */

public class MSProfileEditorDlg extends PAbstractDlg
{
	/*** 
     * Set Help Index
     */
	
	private String itsHelpIndex = "";

/**
 * JTextArea provides a region for MbyZ values
 */
	
	private JTextArea itsMbyZTextArea;
	
/**
 * JTextArea provides a region for Intensity values
 */
	private JTextArea itsIntesityTextArea;
	
/**
 * list of MbyZ values.
 */
	private List itsMbyZList;
	
/**
 * list to store Intensity Values
 */
	private List itsIntensityList;
	
/**
 * Object of HelpDialog (Help System)
 */
	private HelpDialog itsHelpDialog;
	
	/**
	 * Frame used to reach the project tree panel and the profile and glycopeptide managers; the
	 * constructor also stores the same frame in itsParentFrame.
	 */
	TopFrame itsTopFrame;
	
/**
 * initialize required components
 */
	
	public MSProfileEditorDlg(TopFrame theFrame, String theHelpFileName)
	{
		super(theFrame, MenuBundle.getValue("FILE_OPEN_FROM_EDITOR_TITLE"));
		itsTopFrame = theFrame;
		itsMbyZList = new ArrayList();
		itsIntensityList = new ArrayList();
		itsParentFrame = theFrame;
		itsHelpIndex = theHelpFileName;
		// Must run before setLayout, which places itsOkBtn, itsCancelBtn and itsHelpBtn on its
		// panels and sets their action commands.
		initializeComponents();		
		setLayout();
		pack();
	}		
	
	protected void actions(ActionEvent theEvent)
	{
		if(theEvent.getActionCommand().equals("OK")) 
		{
			// The node is read before parsing because its type decides below whether the data
			// becomes a glycopeptide editor profile or a new standalone profile.
			DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
			itsMbyZList = parseTextArea(itsMbyZTextArea.getText());
			itsIntensityList = parseTextArea(itsIntesityTextArea.getText());
			
			// parseTextArea returns null for a blank area or for any token that is not a number,
			// so either failure shows the error at the final else branch.
			if(itsIntensityList != null && itsMbyZList != null) 
			{
				//Check for MbyZ list.... must be sorted...
				if(!checkMbyZDataIsSorted()) 
				{
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("MS_EDITOR_INVALID_DATA") + "\n"+MSGBundle.getValue("MByZ_DATA_MUST_BE_IN_SORTED_ORDER"),PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				else if(itsMbyZList.size() != itsIntensityList.size()) 
				{
					// For example, 3 m/z values against 2 intensities land here; the dialog stays
					// open so the user can correct the text.
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("MS_EDITOR_INVALID_DATA"),PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);					
				}
				else 
				{
					if(aSelectedNode instanceof GlycopeptideTreeNode) 
					{
						
						int aGlycoPeptideProfileNo = ((GlycopeptideTreeNode)aSelectedNode).getGlycopeptideNumber();
						itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().addGlycoPeptideEditorProfile(itsMbyZList,itsIntensityList,aGlycoPeptideProfileNo);	
						/*
						 * Reload the glycopeptide nodes of the project tree and reselect the edited node.
						 */
						JTree aProjectTree = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
						// The index under the glycopeptide root is taken before the reload, so
						// selectGlycoPeptideNode can reselect the edited node at the same position
						// afterwards.
						GlycopeptideTreeNode aNode = (GlycopeptideTreeNode)aProjectTree.getSelectionPath().getLastPathComponent();
						int aSelectedNodeIndex = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getGlycopeptideRootNode().getIndex(aNode); 
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadGlycopeptide(itsTopFrame.getProfileManager().getAllGlycoPeptideVctr(TopFrame.GlycoPeptideProfileType), TopFrame.GlycoPeptideProfileType, true);
						itsTopFrame.getGlycoPeptideManager().selectGlycoPeptideNode(aNode,aSelectedNodeIndex,aProjectTree);
						
						dispose();
					}
					else 
					{
						// Whether a profile was added is judged by the last profile number before
						// and after loadEditorProfile. If it rose from 7 to 8, the list [8] is
						// passed to the tree. If it stays the same, or a failed read leaves it at
						// 0, the tree is not changed.
						int aLastProfileNo = 0;
						int aLastProfileNoAfterSaveProfies = 0;
						List aSuccessfullyAddedProfileNoList = new ArrayList();
						
						try{
							// Any exception here counts as having no earlier profiles (0). The
							// number read after the save is then compared against 0.
							aLastProfileNo = itsParentFrame.getProfileManager().getProfileModule().lastProfileNo();
						}catch(Exception theException){
							aLastProfileNo = 0;
							theException.printStackTrace();
						}
						
						itsParentFrame.getProfileManager().loadEditorProfile(itsMbyZList,itsIntensityList);
						
						try{
							aLastProfileNoAfterSaveProfies = itsParentFrame.getProfileManager().getProfileModule().lastProfileNo();
						}catch (SQLException theException){
							aLastProfileNoAfterSaveProfies = 0;
							theException.printStackTrace();
						}
						
						if(aLastProfileNoAfterSaveProfies > aLastProfileNo){
							aSuccessfullyAddedProfileNoList.add(new Integer(aLastProfileNoAfterSaveProfies));
							itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addTextT2DProfilesInTree(aSuccessfullyAddedProfileNoList);
						}
						
						dispose();
					}
				}
			}
			else 
			{
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("MS_EDITOR_INVALID_DATA"),PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			}
		}
		else if(theEvent.getActionCommand().equals("Help"))
		{           	
            try 
            {
                itsHelpDialog = new HelpDialog(itsTopFrame,itsHelpIndex);
                itsHelpDialog.showHelp();
            }
            catch(Exception theExcep) 
            {
                theExcep.printStackTrace();
            }            
        }

	}
	
	public void initializeComponents()
	{
		super.initializeComponents();
	}
	
	public void setLayout()
	{
		Container aContentPane = getContentPane();
		
		aContentPane.setLayout(new BorderLayout());
		
		itsMbyZTextArea = new JTextArea();
		
		// Only digits, comma, period and backspace may be typed; any other key beeps and is
		// consumed. Tab and Enter also fail that test, so they are consumed first, and the
		// branches below then rewrite the text.
		itsMbyZTextArea.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				
				if (!Character.isDigit(c) && c!=',' && c!='.' && c!='\b') 
				{
					getToolkit().beep();
                    e.consume();
                }
				if(c =='\t') 
				{
					// Tab only trims the text, so leading and trailing whitespace is removed and
					// no tab character is inserted.
					itsMbyZTextArea.setText(itsMbyZTextArea.getText().trim());
                }
				if (c == '\n') 
				{
					// Enter trims the text and appends a single newline when text remains.
					// Repeated Enter presses therefore never build up blank lines, and an empty
					// area stays empty.
					if(itsMbyZTextArea.getText().trim().equals("")) 
					{
						itsMbyZTextArea.setText(itsMbyZTextArea.getText().trim());
					}
					else
					{
						itsMbyZTextArea.setText(itsMbyZTextArea.getText().trim() + "\n");
					}
                }
			}
		});
		
		itsIntesityTextArea = new JTextArea();
		// Same typing rules as the m/z area, applied to the intensity column.
		itsIntesityTextArea.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				
				if (!Character.isDigit(c) && c!=',' && c!='.' && c!='\b') 
				{
					getToolkit().beep();
                    e.consume();
                }
				if(c =='\t') 
				{
					itsIntesityTextArea.setText(itsIntesityTextArea.getText().trim());
                }
				if (c == '\n') 
				{
					if(itsIntesityTextArea.getText().trim().equals("")) 
					{
						itsIntesityTextArea.setText(itsIntesityTextArea.getText().trim());
					}
					else
					{
						itsIntesityTextArea.setText(itsIntesityTextArea.getText().trim() + "\n");
					}
                }
			}
		});
		
		
		JScrollPane aMbyZScrollPane = new JScrollPane(itsMbyZTextArea);
		aMbyZScrollPane.setPreferredSize(new Dimension(200,250));
		
		JPanel aLblPnl = new JPanel();
		
		JLabel aLbl = new JLabel("<html><center>" + MenuBundle.getValue("EDITORDLG_MBYZ"));
		aLblPnl.add(aLbl);
		
		JPanel aMbyZPanel = new JPanel(new BorderLayout());
		aMbyZPanel.setBorder(BorderFactory.createEtchedBorder());
		aMbyZPanel.add(aLblPnl,BorderLayout.NORTH);
		aMbyZPanel.add(aMbyZScrollPane,BorderLayout.CENTER);
		
		
		JScrollPane aIntensityScrollPane = new JScrollPane(itsIntesityTextArea);
		aIntensityScrollPane.setPreferredSize(new Dimension(200,250));
		
		aLblPnl = new JPanel();
		
		aLbl = new JLabel("<html><center>" + MenuBundle.getValue("EDITORDLG_INTENSITY"));
		aLblPnl.add(aLbl);
		
		JPanel aIntensityPanel = new JPanel(new BorderLayout());
		aIntensityPanel.setBorder(BorderFactory.createEtchedBorder());
		aIntensityPanel.add(aLblPnl,BorderLayout.NORTH);
		aIntensityPanel.add(aIntensityScrollPane,BorderLayout.CENTER);
		
		// Zero rows with two columns places the m/z and intensity panels side by side at equal
		// width.
		JPanel aPanel = new JPanel(new GridLayout(0,2));
		aPanel.setBorder(BorderFactory.createEtchedBorder());
		aPanel.add(aMbyZPanel);
		aPanel.add(aIntensityPanel);
		
		
		JPanel aButtonPnl = new JPanel(new BorderLayout());
		JPanel aTempBttnPnl = new JPanel();
		// actions dispatches on these command strings, so they must match the literals compared
		// there.
		itsOkBtn.setActionCommand("OK");
		aTempBttnPnl.add(itsOkBtn);
		itsCancelBtn.setActionCommand("Cancel");
		aTempBttnPnl.add(itsCancelBtn);
		itsHelpBtn.setActionCommand("Help");
		aTempBttnPnl.add(itsHelpBtn);
		
		aButtonPnl.add(aTempBttnPnl,BorderLayout.EAST);
		
		aContentPane.add(aPanel,BorderLayout.CENTER);
		aContentPane.add(aButtonPnl,BorderLayout.SOUTH);
	}
	
	private List parseTextArea( String theText)
	{
		// The text is split on commas whenever it contains one, and otherwise on whitespace. For
		// example, "100.5,200,300" gives [100.5, 200.0, 300.0], and "100\n200" splits on the
		// newline. Mixed text such as "100\n200,300" yields the token "100\n200", which fails to
		// parse and makes the result null.
		String aStr = theText.trim();
		List aTempList = null;
		try
		{
			if(!aStr.equalsIgnoreCase(""))
			{
				aTempList = new ArrayList();
				StringTokenizer aStrTokenizer = null;
				if( aStr.indexOf(',')>=0)
				{
					aStrTokenizer = new StringTokenizer(aStr, ",");
				}
				else
				{
					aStrTokenizer = new StringTokenizer(aStr);
				}
				
				// Text made only of commas, such as ",,,", yields no tokens and is treated as
				// empty.
				if(aStrTokenizer.hasMoreTokens()) {}
				else
				{
					return null;
				}
				
				while(aStrTokenizer.hasMoreTokens())
				{
					String aNextToken = aStrTokenizer.nextToken();
					double aValue = 0.0;
					try
					{
						aValue = Double.parseDouble(aNextToken);
					}
					catch(Exception e)
					{
						// A single bad token discards the whole column rather than skipping that
						// value.
						return null;
					}
					aTempList.add(new Double(aValue));
				}
				return aTempList;
			}
			else
			{
				return null;
			}
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
	private boolean checkMbyZDataIsSorted() 
	{
		// A missing or empty list counts as sorted; the null checks in actions already reject
		// those cases earlier.
		if(itsMbyZList == null || itsMbyZList.isEmpty())
			return true;
		double [] aMbyZArray = new double[itsMbyZList.size()];
		
		for(int i=0; i<aMbyZArray.length; i++) 
		{
			// Values are converted through toString, so each list element must print as a
			// parseable double; parseTextArea stores Double objects, which do.
			aMbyZArray[i] =  Double.parseDouble(itsMbyZList.get(i).toString());
		}
		int aLength = aMbyZArray.length;
		// Returns false at the first pair where an earlier value exceeds the next. For example,
		// [100, 90] fails at j = 1, while equal neighbours such as [100, 100] pass, so the order
		// required is non-decreasing.
		for(int i=0; i<aLength; i++) 
		{
			for(int j=1; j<(aLength-i); j++) 
			{
				if( aMbyZArray[j-1] > aMbyZArray[j]) 
				{
					return false;
				}
			}
		}
		return true;
	}
}
