/*
 * Asks for a name under which to save a peptide template, and refuses an empty name or one
 * matching an existing template name. The constructor creates the name field and relabels the
 * inherited OK button as Save, then lays out the field above the OK and Cancel buttons and packs.
 * When OK is pressed, actions checks the entry against the names fetched from the parent frame's
 * galmetia module. Only a new name sets the inherited itsOption to OK and disposes the dialog,
 * after which getUserSpecifiedTemplateName gives the trimmed entry.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class SavePeptideTemplateDlg extends PAbstractDlg
{
	private JTextField itsTemplateNameTXF;

	public SavePeptideTemplateDlg(TopFrame theFrame,String TheTitle)
	{
		super(theFrame,TheTitle);
		
		this.setPreferredSize(new Dimension(300,100));
		// Must run before setLayout, which adds itsTemplateNameTXF to a panel and would otherwise
		// add a null component.
		initializeComponents();
		setLayout();
		pack();
	}
	
	public void initializeComponents()
	{
		super.initializeComponents();
		
		itsTemplateNameTXF = new JTextField();
		itsTemplateNameTXF.setPreferredSize(new Dimension(190, 22));		
		itsOkBtn.setText("Save");
	}
	
	protected void setLayout()
	{
		Container aContentPane = getContentPane() ;

		Border aBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);		
		
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel,BoxLayout.Y_AXIS));
		
		final JLabel aNameLbl = new JLabel(MenuBundle.getValue("TEMPLATE_NAME"));
		aNameLbl.setDisplayedMnemonic('T');
		// Linking the label to the field makes its mnemonic T move focus into the name field.
		aNameLbl.setLabelFor(itsTemplateNameTXF);
		
		JPanel aUpperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aUpperPanel.setBorder(aBorder);
		aUpperPanel.add(aNameLbl);
		aUpperPanel.add(itsTemplateNameTXF);
		
		JPanel aLowerPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aLowerPanel.add(itsOkBtn);
		aLowerPanel.add(itsCancelBtn);
		
		aPanel.add(aUpperPanel);
		aPanel.add(aLowerPanel);
		
		aContentPane.add(aPanel);
	}
	
	protected void actions(ActionEvent theEvent)
	{
		if (theEvent.getSource().equals(itsOkBtn))
		{
			// The empty check uses the raw text, so only a truly empty field is caught here and
			// the message is shown with focus returned to the field.
			if(itsTemplateNameTXF.getText().equals(""))
			{
				JOptionPane.showMessageDialog(itsParentFrame, 
										  MSGBundle.getValue("SPECIFY_TEMPLATE_NAME"),
										  PApplication.APP_TITLE,
										  JOptionPane.ERROR_MESSAGE);
				itsTemplateNameTXF.requestFocus();
				return;
			}
			else
			{
				final Object[] aItems = getPeptideTemplateNames();
				// Set when any existing name matches; the loop does not stop early, so every name
				// is compared.
				boolean aFlag = false;			
				
				// Template names are compared case-insensitively
				for (int i=0; i<aItems.length; i++) 
				{
					// The trimmed text is compared, so "abc " is matched against an existing
					// "abc", as the trimmed name is what callers receive.
					if(itsTemplateNameTXF.getText().trim().equalsIgnoreCase(((String)aItems[i])))
					{
						aFlag = true;
					}
				}
				// Only an unmatched name records OK in the inherited itsOption and closes the
				// dialog; on a match the dialog stays open with focus back in the field.
				if(!aFlag)
				{
					itsOption = JOptionPane.OK_OPTION;
					dispose();
				}
				else
				{
					JOptionPane.showMessageDialog(itsParentFrame, 
										  MSGBundle.getValue("TEMPLATE_NAME_EXIST"),
										  PApplication.APP_TITLE,
										  JOptionPane.ERROR_MESSAGE);
					itsTemplateNameTXF.requestFocus();
					return;
				}
			}
		}
	}
	
	private Object[] getPeptideTemplateNames()
	{
		// Copies the module's names into a fresh list and returns them as an Object array, whose
		// elements are cast to String during the comparison.
		List aPeptideTemplateNamesList = new ArrayList();
				
		aPeptideTemplateNamesList.addAll(itsParentFrame.getGalmetiaModule().getPeptideTemplateNames());
		return  aPeptideTemplateNamesList.toArray();		
	}
	
	public String getUserSpecifiedTemplateName()
	{
		// The name is trimmed here, as during the duplicate check.
		return itsTemplateNameTXF.getText().trim();
	}
}
