/*
 * Renders table cells with alternating row stripes, pale yellow on even rows and pale blue on odd
 * rows, and uses the selection colours from Utility for selected rows. In column 3 of a
 * GlycosidicModel or CrossRingModel, the cell shows the model's hidden value from column 5 instead
 * of its visible one. In column 1, a String value is wrapped in a new panel holding a fragment
 * icon button and an HTML label, with a tooltip. A JPanel value in column 1 is recoloured and
 * returned as the cell itself. The stripe and selection colours at the end apply to whichever
 * component is returned.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.CrossRingModel;
import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class CustomTableCellRenderer extends DefaultTableCellRenderer 
{

	FragmentInfoDialog itsFragmentInfoDialog;
	CustomTableCellRenderer(FragmentInfoDialog aFragmentInfoDialog)
	{
	  itsFragmentInfoDialog = aFragmentInfoDialog;	
	}   

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)		
	{
		//column 3 check for GLycosidicModel and CrossRingModel		
		if(column==3 && (((PDefaultTableModel)table.getModel() instanceof GlycosidicModel) ||((PDefaultTableModel)table.getModel() instanceof CrossRingModel)))
		{		  
		  // Replacing value before the super call below makes the default label display the hidden
		  // column 5 entry for this row.
		  value = ((PDefaultTableModel)table.getModel()).getHiddenValueAt(row,5);			  
			
		}
		
		// call default implementation first to set all up
		Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if( column == 1)
		{		  
						
			if(value !=null && value instanceof String)			
			{				
				// The renderer's own label also gets the HTML text, although the panel built below
				// replaces it as the returned cell.
				setValue(new StringBuilder("<HTML>").append(value.toString()).toString());
			
				// images/Fragment.gif must be on the classpath.
				JButton aButton = new JButton(new ImageIcon(getClass().getClassLoader().getResource("images/Fragment.gif")));			
				aButton.setPreferredSize(new Dimension(30,15));						
				aButton.setVisible(true);
				aButton.setBorderPainted(false);
				
				JLabel aLBL = new JLabel(new StringBuilder("<HTML>").append(value.toString()).toString());
				
				JPanel itsInnerPanel = new JPanel();
				itsInnerPanel.setLayout(new BorderLayout());
				itsInnerPanel.setBackground(Color.white);
				itsInnerPanel.add(aButton,BorderLayout.WEST);				
				itsInnerPanel.add(aLBL,BorderLayout.CENTER);
												
				// Even rows such as row 0 get (255,255,234) and odd rows such as row 1 get
				// (237,248,255), matching the stripes applied to every cell at the end.
				if(row%2==0)
				{
				    aButton.setBackground(new Color(255, 255, 234));
					aLBL.setBackground(new Color(255, 255, 234));
					itsInnerPanel.setBackground(new Color(255, 255, 234));
				}
				else
				{
				  aButton.setBackground(new Color(237, 248, 255));
				  aLBL.setBackground(new Color(237, 248, 255));
				  itsInnerPanel.setBackground(new Color(237, 248, 255));				    
				}
				// Selection colours override the stripe on the button, the label and the inner
				// panel alike.
				if(isSelected)
				{
						aButton.setForeground(Utility.getSelectionFGColor());
						aButton.setBackground(Utility.getSelectionBGColor());
						
						aLBL.setForeground(Utility.getSelectionFGColor());
						aLBL.setBackground(Utility.getSelectionBGColor());
						
						itsInnerPanel.setForeground(Utility.getSelectionFGColor());
						itsInnerPanel.setBackground(Utility.getSelectionBGColor());
				}
				JPanel aPanel = new JPanel(new BorderLayout());
				aPanel.add(itsInnerPanel);
				aPanel.setToolTipText(MSGBundle.getValue("TOOLTIP_TO_VIEW_FRAGMENTS"));
				
		        cell = aPanel; 					
				
			}
		    else if(value !=null)
			{
			    // A non-String value in column 1 must be a JPanel whose direct children are all
			    // JPanels, or the casts fail. Recolouring goes two levels deep: a panel with 2
			    // child panels of 3 components each gets 2 + 6 components restriped.
			    cell = (JPanel)value;
				int aCount = ((JPanel)value).getComponentCount();
				Color aSetColor=new Color(255,255,234); 
				if(row%2!=0)				
					aSetColor =new Color(237,248,255);				
				for(int k=0;k<aCount;k++)
				{
			      ((JPanel)value).getComponent(k).setBackground(aSetColor);
				  int aInnerCount = ((JPanel)((JPanel)value).getComponent(k)).getComponentCount();
				  for(int innerIndex=0;innerIndex<aInnerCount;innerIndex++)
				  {
				  ((JPanel)((JPanel)value).getComponent(k)).getComponent(innerIndex).setBackground(aSetColor);
				  }
				
				}
						
			}
			
			
		}
		// This runs for every column, including the panel returned for column 1, so the outer
		// panel's stripe matches its children.
		if(row % 2 == 0)
		{
		  cell.setBackground(new Color(255, 255, 234));
		}
		else
	    {
	      cell.setBackground(new Color(237, 248, 255));
	    }
	   
	    // The foreground is reset to black on every call, because the same renderer component is
	    // reused across cells.
	    cell.setForeground(Color.black);
		if(isSelected) 
		{
		  cell.setForeground(Utility.getSelectionFGColor());
		  cell.setBackground(Utility.getSelectionBGColor());		  
		}

		
		return cell;		
	}
}
