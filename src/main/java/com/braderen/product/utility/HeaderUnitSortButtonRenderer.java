/*
 * Draws a sortable table header cell as two stacked buttons: the header text on top and, below it,
 * the unit text on a button whose icon shows the column's sort state. The state comes from the
 * inherited state map, keyed by Integer column: no entry means plain, while DOWN or UP pick the
 * matching button. Icons come from the inherited imageMap, where each Integer column key maps to a
 * HashMap holding "PlainImage", "DownImage" and "UpImage". The constructor registers those images
 * through setImages. The plain, down and up buttons are shared across calls, so every call sets
 * their icon, text, font, border and pressed state again.
 */
package com.braderen.product.utility;

import com.braderen.product.data.HeaderUnitModel;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;

public class HeaderUnitSortButtonRenderer extends SortButtonRenderer {

	private HeaderUnitModel itsUnitModel = null;
	
	
	public HeaderUnitSortButtonRenderer() {
		
	}
	/**
	 * Registers the model's down, up and plain image paths for column theNumber; a null model
	 * throws NullPointerException here.
	 */
	public HeaderUnitSortButtonRenderer(HeaderUnitModel theUnitModel, int theNumber) {
		itsUnitModel = theUnitModel;
		
		setImages (theNumber, theUnitModel.getDownPath(), theUnitModel.getUpPath(), theUnitModel.getPlainPath());
	}
	
	/**
	 * Only replaces the stored model; images already registered by the constructor stay as they
	 * are.
	 */
	public void setHeaderUnitModel (HeaderUnitModel theUnitModel ) {
		itsUnitModel = theUnitModel;
	}
	
public Component getTableCellRendererComponent(
			  JTable table,
			  Object   value,
			  boolean  isSelected,
			  boolean  hasFocus,
			  int      row,
			  int      column) {
		
			                // GridLayout with zero rows and one column stacks the two buttons
			                // vertically in rows of equal height.
			                JPanel aPanel = new JPanel();
			                aPanel.setLayout(new GridLayout (0,1));
				            
				            // No entry in state means the column is unsorted; DOWN selects the down
				            // icon and UP the up icon.
				            Object aState = state.get(new Integer( column ));
				            JButton button = this;
				            if (aState == null) {
				            	
				            	// Scans every imageMap key for this column. A non-matching key met
				            	// before the match sets an empty icon, which the match then
				            	// overwrites, so the icon ends up empty only when no key matches.
				            	// For example, with keys {0, 2} and column 1, the icon is left
				            	// empty. With an empty imageMap the loop does not run, and
				            	// plainButton keeps its previous icon.
				            	Iterator aIt = ((AbstractMap) imageMap).keySet().iterator();
				        		while (aIt.hasNext()) {
				        			Integer aColKey = (Integer) aIt.next();
				        			if (column == aColKey.intValue()) {
				        				HashMap aImageMap = (HashMap) imageMap.get(aColKey);
				            			plainButton.setIcon((ImageIcon)aImageMap.get("PlainImage"));
				        				break;
				        				
				        			}
				        			else {
				        				plainButton.setIcon(new ImageIcon(""));
				        			}
				        			
				        		}
				        		
				        		button = plainButton;
				            }
				            else {
				            	// Any state value other than DOWN or UP leaves button as this renderer
				            	// itself.
				            	if ((  (Integer)aState ).intValue() == DOWN) {

				            		// Same scan as the plain case, except that a non-matching key
				            		// clears the icon to null instead of setting an empty icon.
				            		Iterator aIt = ((AbstractMap) imageMap).keySet().iterator();
				            		while (aIt.hasNext()) {
				            			Integer aColKey = (Integer) aIt.next();
				            			if (column == aColKey.intValue()) {
				            				HashMap aImageMap = (HashMap) imageMap.get(aColKey);
				                			downButton.setIcon((ImageIcon)aImageMap.get("DownImage"));
				            				break;
				            				
				            			}
				            			else {
				            				downButton.setIcon(null);
				            			}
				            			
				            		}
				            		
				            		button = downButton;
				            	}
				            	// The state is cast to Integer, so a state value of any other type
				            	// throws ClassCastException.
				            	if ((  (Integer)aState ).intValue() == UP) {
				            		
				            		Iterator aIt = ((AbstractMap) imageMap).keySet().iterator();
				            		while (aIt.hasNext()) {
				            			Integer aColKey = (Integer) aIt.next();
				            			if (column == aColKey.intValue()) {
				            				HashMap aImageMap = (HashMap) imageMap.get(aColKey);
				                			upButton.setIcon((ImageIcon)aImageMap.get("UpImage"));
				            				break;
				            				
				            			}
				            			else {
				            				upButton.setIcon(null);
				            			}
				            			
				            		}
				            		
				            		button = upButton;
				            	}
				            }
				            // Both buttons show pressed and armed only when this column equals
				            // pushedColumn, so the pressed look covers the whole cell.
				            boolean isPressed = (column == pushedColumn);
				            
				            // The header button is created fresh on each call, unlike the shared
				            // state button chosen above.
				            JButton aButton = new JButton();
				            aButton.setBorder( BorderFactory.createEmptyBorder());
				            button.setBorder( BorderFactory.createEmptyBorder());
				            
				            button.getModel().setPressed( isPressed );
				            button.getModel().setArmed( isPressed );
				            
				    
				            aButton.getModel().setPressed( isPressed );
				            aButton.getModel().setArmed( isPressed );
				            String aHeader = null;
				    		String aUnit = null;
				    		if (value instanceof HeaderUnitModel) {
				    			aHeader = ((HeaderUnitModel)value).getHeader();
				    			aUnit = ((HeaderUnitModel)value).getUnit();
				    		}
				    		else {
				    			// As in the plain header renderer, any other value shows its
				    			// toString() on both rows, and null throws NullPointerException.
				    			aHeader = value.toString();
				    			aUnit = value.toString();
				    		}
				    		// Only the lower unit button is resized to 10; the header button keeps
				    		// its default font.
				    		button.setFont (new Font(button.getFont().getFontName(), button.getFont().getStyle(),10));
				            button.setAlignmentX(JButton.LEFT_ALIGNMENT);
				            button.setText( aUnit );
				            aButton.setText(aHeader);
				            aPanel.add(aButton);
				            aPanel.add(button);
				            aPanel.setBorder (UIManager.getBorder("TableHeader.cellBorder"));
				            return aPanel;
				        }

				    
		
}
