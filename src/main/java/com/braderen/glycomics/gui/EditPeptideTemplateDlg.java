package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.PeptideTemplateParameters;
import com.braderen.glycomics.utility.EscapeDialog;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/** This class is used to control all the accesories used to edit an existing 
* template.
*/

public class EditPeptideTemplateDlg extends PAbstractDlg
{	
	/** Holds list of all throriticaly digested peptide templates.
	 */
	private PComboBox itsPeptideTemplateCmb;

	/** Removes Selected peptide template from combobox.
	 */
	private JButton itsRemoveBtn;

	/** Rename selected peptide template from combox.
	 */
	private JButton itsRenameButton;

	/** Holds the status flag.
	 */
	private boolean itsStatusFlag = false;


	/** Creates a new instance of EditPeptideTemplateDlg to display information. 
	* based on information passed to this class.
	* @param theFrame The top frame. 
	*/
	public EditPeptideTemplateDlg(TopFrame theFrame)
	{
		// Components must exist before setLayout places them, so initializeComponents runs first
		// and pack runs last.
		super(theFrame, MenuBundle.getValue("REMOVE_RENAME_DLG_TITLE"));
		initializeComponents();
        // Escape closes the dialog only while the dialog itself has keyboard focus; key presses on
        // the combo box or buttons do not reach this listener.
        addKeyListener( new KeyAdapter() {
			public void keyPressed( KeyEvent ke ){
				if ( ke.getKeyCode() == KeyEvent.VK_ESCAPE )
					dispose();
            }
        });

		setLayout();
        pack();

	}//end method EdditPeptideTemplateDlg(...).


	/**Set the Statusflag for any operations performed.
	 *@param theFlag The status flag to be set.
	 */
	public void setStatusFlag(boolean theFlag)
	{
		itsStatusFlag = theFlag;
	}//end method setStatusFlag(...).

	/**Get the status flag of the dialog.
	 *@return The status flag.
	 */
	public boolean getStatusFlag()
	{
		return itsStatusFlag;
	}//end method getStatusFlag().


	/** This method is used to initialize different components.
	*/
	public void initializeComponents()
	{
		super.initializeComponents();
		itsCancelBtn.setText("Close");
		// The combo box is filled once from the module's template names; later removals and
		// renames are mirrored by hand in the handlers below so the list stays in step with the
		// module.
		itsPeptideTemplateCmb = new PComboBox(itsParentFrame.getGalmetiaModule().getPeptideTemplateNames().toArray());
		itsPeptideTemplateCmb.setPreferredSize(new Dimension(125, 22));
		itsRemoveBtn = new JButton(MenuBundle.getValue("REMOVE_PEPTIDE"));
        itsRemoveBtn.setMnemonic(KeyEvent.VK_R);
		itsRemoveBtn.addActionListener(itsBtnListener);
		itsRenameButton = new JButton(MenuBundle.getValue("RENAME_TEMPLATE"));
        itsRenameButton.setMnemonic(KeyEvent.VK_E);
		itsRenameButton.addActionListener(itsBtnListener);

		// With no templates there is nothing to pick, so the combo box and both action buttons
		// start disabled and only Close stays usable.
		if(itsPeptideTemplateCmb.getItemCount() == 0)
		{	
			itsPeptideTemplateCmb.setEnabled(false);
			itsRemoveBtn.setEnabled(false);
			itsRenameButton.setEnabled(false);
		}
	}//end method initializeComponents().


	/** This method is used to create GUI for this class.
	*/
	protected void setLayout()
	{	
		Container aContentPane = getContentPane();
		Border aSearchBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		
		JPanel aSearchPanel = new JPanel();
		aSearchPanel.setLayout(new BoxLayout(aSearchPanel, BoxLayout.X_AXIS));
		aSearchPanel.setBorder(aSearchBorder);
		
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aNameLabel = new JLabel(MenuBundle.getValue("TEMPLATE_NAME"));
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_T);
		JPanel aTemplateLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTemplateLblPnl.add(aNameLabel);
		aPanel.add(aTemplateLblPnl);
		
		JPanel aTmpPnl = new JPanel();
		aTmpPnl.setLayout(new BoxLayout(aTmpPnl,BoxLayout.X_AXIS));
		aTmpPnl.add(itsPeptideTemplateCmb);
		aNameLabel.setLabelFor(itsPeptideTemplateCmb);
		aTmpPnl.add(new JLabel("  "));
		aPanel.add(aTmpPnl);
		
		aTmpPnl = new JPanel();
		aTmpPnl.setLayout(new BoxLayout(aTmpPnl,BoxLayout.X_AXIS));
		aTmpPnl.add(itsRemoveBtn);
		aTmpPnl.add(new JLabel("  "));
		aTmpPnl.add(itsRenameButton);
		aPanel.add(aTmpPnl);

		aSearchPanel.add(aPanel);
		aContentPane.add(new JPanel(), BorderLayout.NORTH);
		aContentPane.add(aSearchPanel,BorderLayout.CENTER);
		aContentPane.add(createButtonPanel(), BorderLayout.SOUTH);
	}//end method setLayout().


	/** This method is used to create panel containing the Close button.
	* @return Panel containing the Close button.
	*/
	protected JPanel createButtonPanel()
	{
		JPanel aButtonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
		aButtonPanel.add(itsCancelBtn);
		JPanel aBtnPanel = new JPanel(new BorderLayout());
		aBtnPanel.add(aButtonPanel, BorderLayout.EAST);
		return (aBtnPanel);
	}//end method createButtonPanel().


	/** This method specifies the action to be performed on on clicking Remove or 
	* Rename button.
	* @param theEvent - Provides the event information if any such event occurs.
	*/
	protected void actions(ActionEvent theEvent)
	{
		// Buttons are told apart by their action command, which is the bundle label text, so
		// changing a button's label also changes what this comparison must match.
		if(theEvent.getActionCommand().equals(MenuBundle.getValue("REMOVE_PEPTIDE")))
		{
			// The template is deleted in the module before the combo box is touched, so the name
			// is read while it is still selected.
			itsParentFrame.getGalmetiaModule().deletePeptideTemplate(
				itsPeptideTemplateCmb.getSelectedItem().toString());

			// Removing the last remaining item leaves an empty list; the controls are disabled and
			// focus moves to Close so Remove and Rename cannot act on a null selection.
			if(itsPeptideTemplateCmb.getItemCount() == 1)
			{	
				itsPeptideTemplateCmb.removeItemAt(0);
				itsPeptideTemplateCmb.setEnabled(false);
				itsRemoveBtn.setEnabled(false);
				itsRenameButton.setEnabled(false);
				itsCancelBtn.grabFocus();
			}//end if(itsPeptideTemplateCmb.getItemCount() == 1).
			else
			{
				itsPeptideTemplateCmb.removeItemAt(itsPeptideTemplateCmb.getSelectedIndex());
			}//end else.
			// The flag records that templates changed, so the caller can read it through
			// getStatusFlag after the dialog closes.
			itsStatusFlag = true;
		}//end if event is remove button
		else if(theEvent.getActionCommand().equals(MenuBundle.getValue("RENAME_TEMPLATE")))
		{
			// The rename dialog is modal and shows itself from its constructor, so this call
			// blocks until the user saves or cancels.
			new RenameTemplateDlg(itsParentFrame,"Enter New Name", itsPeptideTemplateCmb.
				getSelectedItem().toString(), itsPeptideTemplateCmb.getSelectedIndex());
		}//end if event is rename button
	}//end method actions(...).

	/**Class to hold information for renaming for selected item.*/
	class RenameTemplateDlg extends EscapeDialog
	{
		/** Save and Cancel buttons of the rename dialog.
		 */
		private JButton 	itsSaveBtn,
							itsCancelButton;

		/** Holds the new template name entered by the user.
		 */
		private JTextField itsNewNameTXF;

		/** Holds the old template name for update in combo box.
		 */
		private String itsOldTemplateName;

		/** Holds the index of old name.
		 */
		private int itsOldNameIndex;

    	private PeptideTemplateParameters 	itsPeptideTemplateParameters;

		public RenameTemplateDlg()
		{
		}//end of constructor.

		/**
		 * The index is kept so the renamed entry goes back into the same position in the combo
		 * box.
		 */
		public RenameTemplateDlg(JFrame theFrame, String title, String theName, final int theIndex)
		{ 	
			super(theFrame, true);
			itsOldTemplateName = theName;//save old name for later use.
			itsOldNameIndex = theIndex;
			addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					dispose();
				}// end of method windowClosing().
			});

			setTitle(title);
			setPreferredSize(new Dimension(300,100));
			// The dialog is centred on the screen, but getSize is read before pack, so the offset
			// uses the size at that moment rather than the final packed size.
			Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension aDlgSize = getSize();
			int aHorzLocation = (aParentSize.width / 2) - (aDlgSize.width / 2);
			int aVertLocation = (aParentSize.height / 2) - (aDlgSize.height / 2);
			setLocation(aHorzLocation,aVertLocation);

			JPanel aPanel = new JPanel();
			aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));

			JLabel aNameLbl = new JLabel(MenuBundle.getValue("TEMPLATE_NAME"));
			aNameLbl.setDisplayedMnemonic(KeyEvent.VK_T);
			itsNewNameTXF = new JTextField(theName);
			itsNewNameTXF.setPreferredSize(new Dimension(190, 22));
			aNameLbl.setLabelFor(itsNewNameTXF);
			JPanel aUpperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aUpperPanel.add(aNameLbl);
			aUpperPanel.add(itsNewNameTXF);

			itsSaveBtn = new JButton("Save");
			getRootPane().setDefaultButton(itsSaveBtn);
			itsSaveBtn.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent theEvent)
				{
					// Only an exactly empty field is rejected here; a name made only of spaces
					// passes and is trimmed to empty when saved.
					if(itsNewNameTXF.getText().equals(""))
					{
						JOptionPane.showMessageDialog(itsParentFrame, 
							MSGBundle.getValue("SPECIFY_TEMPLATE_NAME"), 
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsNewNameTXF.requestFocus();
						return;
					}//end if(itsNewNameTXF.getText().equals(""))

					boolean aFlag = false;
					// Names are compared without regard to case, so changing only the case of a
					// name counts as a clash, and so does the unchanged old name.
					for(int i = 0; i < itsPeptideTemplateCmb.getItemCount(); i++) 
					{
						// The trimmed text is compared, as the trimmed text is what gets
						// saved.
						if(itsNewNameTXF.getText().trim().equalsIgnoreCase((String)itsPeptideTemplateCmb.
							getItemAt(i)))
					 	{
							aFlag = true;
							continue;
						}// end if.
					}//end for.

					if(!aFlag)
					{
						// The module is renamed first; the combo entry is then removed and
						// reinserted at the same index and reselected so the list order stays the
						// same.
						itsParentFrame.getGalmetiaModule().renamePeptideTemplate(
							itsOldTemplateName, itsNewNameTXF.getText().trim());
						itsPeptideTemplateCmb.removeItemAt(itsOldNameIndex);
						itsPeptideTemplateCmb.insertItemAt(itsNewNameTXF.getText().trim(), itsOldNameIndex);
						itsPeptideTemplateCmb.setSelectedIndex(itsOldNameIndex);
						itsStatusFlag = true;
						dispose();
						return;
					}//end if(!aFlag)
					else
					{
						JOptionPane.showMessageDialog(itsParentFrame, 
							MSGBundle.getValue("TEMPLATE_NAME_EXIST"), 
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsNewNameTXF.requestFocus();
					}//end else.
				}//end public void actionPerformed(ActionEvent theEvent).
			});

			itsCancelButton = new JButton("Cancel");
			itsCancelButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent theEvent)
				{
		    		dispose();
				}//end actionPerformed(...).
			});

			JPanel aLowerPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			aLowerPanel.add(itsSaveBtn);
			aLowerPanel.add(itsCancelButton);
			aPanel.add(aUpperPanel);
			aPanel.add(aLowerPanel);	
			getContentPane().add(aPanel);
			pack();
			setVisible(true);
		}//end of constructor RenameTemplateDlg(...).
	}//end class RenameTemplateDlg.
}//end class EditPeptideTemplateDlg.
