package sg.galmetia.gui;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.TopFrame;
import java.awt.Event;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.List;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import sg.galmetia.ChemConteiner;
import sg.galmetia.Connection;
import sg.galmetia.EditMode;
import sg.galmetia.Reaction;
import sg.galmetia.Unit;

/**
 * Canvas for editing a galmetia drawing. Popup menu picks and the two inline text fields are all
 * dispatched through the old AWT action(Event, Object) callback, which returns false in every
 * branch.
 */
public class GalmetiaCanvas extends JPanel implements ActionListener,
MouseListener, MouseMotionListener, KeyListener, WindowListener {

	GalmetiaPanel itsGalmetiaPanel;
	ChemConteiner conteiner;
	
	int dispscale;
	public EditMode editmode;
	public TextField galmetia_text;
	
	public PopupMenu galmetia_choice;
	public PopupMenu itsCoreMotifPopUpMenu;
	public PopupMenu itsEditPopUpMenu;
	public MenuItem galmetia_words[];
	public MenuItem galmetia_words1[];
	public MenuItem galmetia_words2[];

	public TextField edge_text;

	public MenuItem edge_words[];
	public MenuItem edge_words1[];
	public MenuItem edge_words2[];

	
	int menuX;
	int menuY;
	
	/**
	 * A pointer leaving the canvas is handled as a button release, so a drag in progress ends
	 * there.
	 */
	public boolean mouseExit(MouseEvent event, int x, int y) {
		return mouseUp(event, x, y);
	}

	@Override
	public boolean action(Event event, Object arg) {
		int i;
		int j;
		int k;
		int l;
		
		getGraphics();
       
         if (event.target instanceof MenuItem) {
			for (i = 0; i < galmetia_words.length; i++) {
				if (event.target == galmetia_words[i]) {
					editmode.status = 0;
					
					// "other" opens galmetia_text at the last popup position, pre-filled with the
					// current unit's label, so a free-text name can be typed. The text is applied
					// when the field fires its own action event.
					if (galmetia_words[i].getLabel().equals("other")) {
						if (editmode.unit != null) {
							galmetia_text.setText(editmode.unit.getLabel());
						} else {
							galmetia_text.setText("");
						}
						galmetia_text.resize(galmetia_text.preferredSize());
						galmetia_text.move(menuX, menuY);
						galmetia_text.show();
						galmetia_text.requestFocus();
					} else {
						setUnitLabel(galmetia_words[i].getLabel(), 0);
						repaint();
					}
					editmode.flag_edit = true; 
					
					if(itsGalmetiaPanel != null) {
						itsGalmetiaPanel.checkButton();
					}
					return false;
				}
			}

			// One list of names per group ID, indexed in step with galmetia_words1. If galmetia_words1
			// is longer than this list, get(j) throws IndexOutOfBoundsException.
			List aMonoNameList = itsGalmetiaPanel.getMonoNameForGroupID();

			for (j = 0; j < galmetia_words1.length; j++) {
				List aTempList = (List) aMonoNameList.get(j);

				for (i = 0; i < aTempList.size(); i++) {

					// The i-th slot of galmetia_words1 is rebuilt from the name list on every event.
					// A list longer than galmetia_words1 throws ArrayIndexOutOfBoundsException.
					galmetia_words1[i] = new MenuItem((String) aTempList.get(i));

					// Labels are compared with ==, so this matches only when both labels are the
					// same String instance.
					if (((MenuItem) event.target).getLabel() == galmetia_words1[i]
							.getLabel()) {
						editmode.status = 0;
						setUnitLabel(galmetia_words1[i].getLabel(), 1);
						repaint();  
						editmode.flag_edit = true;
						
						if(itsGalmetiaPanel != null) {
							itsGalmetiaPanel.checkButton();
						}
						return false;

					}

				}
			}

			// Only the first nine entries of galmetia_choice are checked. The menu must hold at
			// least nine items, or getItem throws.
			for (k = 0; k < 9; k++) {
				if (((MenuItem) event.target).getLabel().equals(
						galmetia_choice.getItem(k).getLabel())) {
					editmode.status = 0;
					setUnitLabel(galmetia_choice.getItem(k).getLabel(), 1);
					repaint();
					editmode.flag_edit = true;
					
					
					if(itsGalmetiaPanel != null) {
						itsGalmetiaPanel.checkButton();
					}
					return false;
				}
			}

			for (l = 0; l < galmetia_words2.length; l++) {
				if (event.target == galmetia_words2[l]) {
					editmode.status = 0;
					setUnitLabel(galmetia_words2[l].getLabel(), 2);
					repaint();
					editmode.flag_edit = true;  
					
					
					if(itsGalmetiaPanel != null) {
						itsGalmetiaPanel.checkButton();
					}

					return false;
				}
			}

			for (l = 0; l < edge_words.length; l++) {

				if (event.target == edge_words[l]) {
					if (edge_words[l].getLabel().equals("other")) {
						String oldstyle = "";

						Unit untA = editmode.connection.getUnit1();
						Unit untB = editmode.connection.getUnit2();

						// The style text is shown in screen order, left node first, so what the
						// user edits reads left to right. Equal X positions fall back to the root
						// and tree-order rules below, which give the same order as the flag
						// computed when the edit is saved.
						if (untA.DX(dispscale) < untB.DX(dispscale)) {
							oldstyle = editmode.connection.getStyleString1Node()
									+ "-" + editmode.connection.getStyleString2Node();
						} else if (untA.DX(dispscale) > untB.DX(dispscale)) {
							oldstyle = editmode.connection.getStyleString2Node()
									+ "-" + editmode.connection.getStyleString1Node();
						} else {
							Unit root = editmode.connection.getGalmetia().getRoot();

							if (root == untA || root == untB) {
								if (untA.DY(dispscale) < untB.DY(dispscale)) {
									// A root placed above a leaf reads from the leaf side. For
									// example, a root with 2 connections above a child with 1
									// shows node 2's style first.
									if (untA.numConnection() > 1 && untB.numConnection() == 1) {
										oldstyle = editmode.connection.getStyleString2Node()
												+ "-" + editmode.connection.getStyleString1Node();
									} else {
										oldstyle = editmode.connection.getStyleString1Node()
												+ "-" + editmode.connection.getStyleString2Node();
									}
								} else {
									if (untB.numConnection() > 1 && untA.numConnection() == 1) {
										oldstyle = editmode.connection.getStyleString1Node()
												+ "-" + editmode.connection.getStyleString2Node();
									} else {
										oldstyle = editmode.connection.getStyleString2Node()
												+ "-" + editmode.connection.getStyleString1Node();
									}
								}
							} else {
								// Neither node is the root, so order comes from how each ranks
								// under the root via hasChild. The unit that compares lower is
								// shown second.
								if (root.hasChild(untA) < root.hasChild(untB)) {
									oldstyle = editmode.connection.getStyleString2Node()
											+ "-" + editmode.connection.getStyleString1Node();
								} else {
									oldstyle = editmode.connection.getStyleString1Node()
											+ "-" + editmode.connection.getStyleString2Node();
								}
							}
						}

						edge_text.setText(oldstyle);
						// The field is sized from galmetia_text's preferred size, not from
						// edge_text.
						edge_text.resize(galmetia_text.preferredSize());
						edge_text.move(menuX, menuY);
						edge_text.show();
						edge_text.requestFocus();
						repaint();
					} else if (!edge_words[l].getLabel().equals(" ")) {

						setConnectionStyle(editmode.connection, edge_words[l].getLabel());
						repaint();
					} else {
						repaint();
					}
					
					editmode.flag_edit = true;
					
					if(itsGalmetiaPanel != null) {
						itsGalmetiaPanel.checkButton();
					}
					return false;
				}

			}

			for (l = 0; l < edge_words1.length; l++) {
				String head = "", tail = "";
				int index;

				if (event.target == edge_words1[l]) {
					editmode.connection_style = edge_words1[l].getLabel();
					editmode.connection.type = 1;
					
					
						// Splits "head-tail" at the first '-'. For example, "a-4" gives head "a"
						// and tail "4". "-4" gives an empty head. Text with no '-' becomes the
						// head, and the tail stays empty. Only the part of the tail before a
						// second '-' is kept, so "a-4-x" gives tail "4".
						if ((index = editmode.connection_style.indexOf("-")) > 0) {
							head = editmode.connection_style.substring(0, index);
						} else if (index == 0) {
							head = "";
						} else {
							head = editmode.connection_style.trim();
						}
						if (index >= 0
								&& index < editmode.connection_style.length()) {
							tail = editmode.connection_style.substring(index + 1);
							index = tail.indexOf("-");
							if (index >= 0) {
								tail = tail.substring(0, index).trim();
							}
						}
					

					Unit untA = editmode.connection.getUnit1();
					Unit untB = editmode.connection.getUnit2();
					boolean flag = true;
					// flag is true when unit1 is drawn first (left, or by the root and tree
					// rules). Then head goes to node 1. Otherwise head and tail are stored
					// swapped, so head always belongs to the displayed left node.
					if (untA.DX(dispscale) < untB.DX(dispscale)) {
						flag = true;
					} else if (untA.DX(dispscale) > untB.DX(dispscale)) {
						flag = false;
					} else {
						Unit root = editmode.connection.getGalmetia().getRoot();
						if (root == untA || root == untB) {
							if (untA.DY(dispscale) < untB.DY(dispscale)) {
								if (untA.numConnection() > 1  && untB.numConnection() == 1) {
									flag = false;
								} else {
									flag = true;
								}
							} else {
								if (untB.numConnection() > 1 && untA.numConnection() == 1) {
									flag = true;
								} else {
									flag = false;
								}
							}
						} else {
							if (root.hasChild(untA) < root.hasChild(untB)) {
								flag = false;
							} else {
								flag = true;
							}
						}
					}

					if (flag) {
						// An undo snapshot is taken only when the stored styles would actually
						// change. Re-picking the same style adds no undo step.
						if (!editmode.connection.getStyleString1().equals(head)
								|| !editmode.connection.getStyleString2().equals(tail))
							editmode.setUNDO((Reaction) conteiner);
						editmode.connection.setStyleS1(head);
						editmode.connection.setStyleS2(tail);
					} else {// swap the style
						if (!editmode.connection.getStyleString1().equals(tail)
								|| !editmode.connection.getStyleString2().equals(head))
							editmode.setUNDO((Reaction) conteiner);
						editmode.connection.setStyleS2(head);
						editmode.connection.setStyleS1(tail);
					}
					repaint();
					editmode.flag_edit = true;
					
					
					if(itsGalmetiaPanel != null) {
						itsGalmetiaPanel.checkButton();
					}
					return false;
				}
			}

			for (l = 0; l < edge_words2.length; l++) {

				if (event.target == edge_words2[l]) {
					editmode.connection_style = edge_words2[l].getLabel();
					// Type 2 is recorded for styles from this menu, type 1 for edge_words1 and
					// type 0 for free text or edge_words. Otherwise the handling is the same.
					editmode.connection.type = 2;
					String head = "";
					String tail = "";
					int index;
					if ((index = editmode.connection_style.indexOf("-")) > 0) {
						head = editmode.connection_style.substring(0, index);
					} else if (index == 0) {
						head = "";
					} else {
						head = editmode.connection_style.trim();
					}
					if (index >= 0 && index < editmode.connection_style.length()) {
						tail = editmode.connection_style.substring(index + 1);
						index = tail.indexOf("-");
						if (index >= 0) {
							tail = tail.substring(0, index).trim();
						}
					}

					Unit untA = editmode.connection.getUnit1();
					Unit untB = editmode.connection.getUnit2();
					boolean flag = true;
					if (untA.DX(dispscale) < untB.DX(dispscale)) {
						flag = true;
					} else if (untA.DX(dispscale) > untB.DX(dispscale)) {
						flag = false;
					} else {
						Unit root = editmode.connection.getGalmetia().getRoot();
						if (root == untA || root == untB) {
							if (untA.DY(dispscale) < untB.DY(dispscale)) {
								if (untA.numConnection() > 1 && untB.numConnection() == 1) {
									flag = false;
								} else {
									flag = true;
								}
							} else {
								if (untB.numConnection() > 1 && untA.numConnection() == 1) {
									flag = true;
								} else {
									flag = false;
								}
							}
						} else {
							if (root.hasChild(untA) < root.hasChild(untB)) {
								flag = false;
							} else {
								flag = true;
							}
						}

					}

					if (flag) {
						if (!editmode.connection.getStyleString1().equals(head)
								|| !editmode.connection.getStyleString2().equals(tail)) {
							editmode.setUNDO((Reaction) conteiner);
						}
						editmode.connection.setStyleS1(head);
						editmode.connection.setStyleS2(tail);
					} else {
						if (!editmode.connection.getStyleString1().equals(tail)
								|| !editmode.connection.getStyleString2().equals(head)) {
							editmode.setUNDO((Reaction) conteiner);
						}
						editmode.connection.setStyleS2(head);
						editmode.connection.setStyleS1(tail);
					}
					
					
					repaint();
					editmode.flag_edit = true;
					
					
					if(itsGalmetiaPanel != null) {
						itsGalmetiaPanel.checkButton();
					}
					return false;
				}
			}

			for (l = 0; l < itsCoreMotifPopUpMenu.getItemCount(); l++) {
				for (i = 0; i < ((Menu) itsCoreMotifPopUpMenu.getItem(l))
						.getItemCount(); i++) {
					// The label is compared with ==, which matches only the same String instance.
					if (((MenuItem) event.target).getLabel() == ((Menu) itsCoreMotifPopUpMenu
							.getItem(l)).getItem(i).getLabel()) {

						editmode.status = 0;

						// The item label names a file "<label>.txt" under Data/CoreMotifs in the
						// working directory. That file is read and pasted as a galmetia.
						String aFileName = ((Menu) itsCoreMotifPopUpMenu
								.getItem(l)).getItem(i).getLabel()
								+ ".txt";

						String aSeperator = System.getProperty("file.separator");
						String aPath = System.getProperty("user.dir")
								+ aSeperator + "Data" + aSeperator + "CoreMotifs"
								+ aSeperator + aFileName;
						File aFile = new File(aPath);
						String aGalmetiaStr = itsGalmetiaPanel.readGalmetiaFile(aFile);
						itsGalmetiaPanel.pasteGalmetia(aGalmetiaStr);
						TopFrame.isImageEdited = true;
						repaint();
						editmode.flag_edit = true;
						
						
						if(itsGalmetiaPanel != null) {
							itsGalmetiaPanel.checkButton();
						}
						return false;

					}
				}
			}

			//Start Edit Menu
			for(l = 0; l < itsEditPopUpMenu.getItemCount(); l++) {
				
				// Edit menu entries are told apart by their localized labels, so these must match
				// the MSGBundle values used to build the menu.
				if(((MenuItem) event.target).getLabel().equals(itsEditPopUpMenu.getItem(l).getLabel())) {
								
					if(((MenuItem) event.target).getLabel().equals(MSGBundle.getValue("PASTE"))) {
						
						itsGalmetiaPanel.pasteAction();
						
					}else if(((MenuItem) event.target).getLabel().equals(MSGBundle.getValue("ADD_CORE_MOTIF"))) {
						
						itsGalmetiaPanel.showCorePopup();
						
					}else if(((MenuItem) event.target).getLabel().equals(MSGBundle.getValue("ADD_PEPTIDE"))) {
						
						itsGalmetiaPanel.itsTopFrame.getNewGalmetiaDrawManager().addPeptideInfo();						
					}

					repaint();
					editmode.flag_edit = true;
					
					if(itsGalmetiaPanel != null) {
						itsGalmetiaPanel.checkButton();
					}
					return false;
				}			
				
			}			
			//End Edit Menu
		}

	
		
		//TextField action
		if (event.target == galmetia_text) {			
			// Applied with mode 0, the same as a fixed word from galmetia_words. The field is then
			// hidden and shrunk to zero size so it takes no space.
			setUnitLabel(galmetia_text.getText(), 0);
			galmetia_text.hide();
			galmetia_text.resize(0, 0);
			repaint();
			editmode.flag_edit = true;
			
			
			if(itsGalmetiaPanel != null) {
				itsGalmetiaPanel.checkButton();
			}
		}

		if (event.target == edge_text) {
			String aValidAnn = "ab";
			String aValidCNo = "0123456789";
			// Each non-empty side of the '-' must start with 'a', 'b' or a digit, or an error
			// dialog is shown and the field stays open. The inner equals("") test can never be
			// true here. Text without '-' skips this check entirely.
			if(edge_text.getText().indexOf('-') != -1) {
				String aFirst = 
				edge_text.getText().substring(0, edge_text.getText().indexOf('-')).trim();
				String aSecond = 
				edge_text.getText().substring(edge_text.getText().indexOf('-') + 1).trim();
				if(!aFirst.equals("")) {
					if(aFirst.equals("") || 
					   (aValidAnn.indexOf(aFirst.charAt(0)) == -1 &&
					    aValidCNo.indexOf(aFirst.charAt(0)) == -1)) {
						JOptionPane.showMessageDialog(this, "Invalid annomeric type." , PApplication.APP_TITLE, 
						JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
				
				if(!aSecond.equals("")) {
					if(aSecond.equals("") ||
					   (aValidAnn.indexOf(aSecond.charAt(0)) == -1 &&
					    aValidCNo.indexOf(aSecond.charAt(0)) == -1)) {
					    	JOptionPane.showMessageDialog(this, "Invalid annomeric type." , PApplication.APP_TITLE, 
							JOptionPane.ERROR_MESSAGE);
							return false;						    	
					}
				}

				// The validated sides are written back with surrounding spaces trimmed, so "a - 4"
				// is stored as "a-4".
				edge_text.setText(aFirst + '-' + aSecond);
			}

			editmode.status = 0;
			editmode.connection_style = edge_text.getText();
			editmode.connection.type = 0;
			String head = "";
			String tail = "";
			int index;
			if ((index = editmode.connection_style.indexOf("-")) > 0) {
				head = editmode.connection_style.substring(0, index);
			} else if (index == 0) {
				head = "";
			} else {
				head = editmode.connection_style.trim();
			}
			if (index >= 0 && index < editmode.connection_style.length()) {
				tail = editmode.connection_style.substring(index + 1);
				index = tail.indexOf("-");
				if (index >= 0) {
					tail = tail.substring(0, index).trim();
				}
			}

			Unit untA = editmode.connection.getUnit1();
			Unit untB = editmode.connection.getUnit2();
			boolean flag = true;
			if (untA.DX(dispscale) < untB.DX(dispscale)) {
				flag = true;
			} else if (untA.DX(dispscale) > untB.DX(dispscale)) {
				flag = false;
			} else {
				Unit root = editmode.connection.getGalmetia().getRoot();
				if (root == untA || root == untB) {
					if (untA.DY(dispscale) < untB.DY(dispscale)) {
						if (untA.numConnection() > 1 && untB.numConnection() == 1) {
							flag = false;
						} else {
							flag = true;
						}
					} else {
						if (untB.numConnection() > 1 && untA.numConnection() == 1) {
							flag = true;
						} else {
							flag = false;
						}
					}
				} else {
					if (root.hasChild(untA) < root.hasChild(untB)) {
						flag = false;
					} else {
						flag = true;
					}
				}

			}

			if (flag) {
				if (!editmode.connection.getStyleString1().equals(head)
						|| !editmode.connection.getStyleString2().equals(tail))
					editmode.setUNDO((Reaction) conteiner);
				editmode.connection.setStyleS1(head);
				editmode.connection.setStyleS2(tail);
			} else{
				if (!editmode.connection.getStyleString1().equals(tail)
						|| !editmode.connection.getStyleString2().equals(head))
					editmode.setUNDO((Reaction) conteiner);
				editmode.connection.setStyleS2(head);
				editmode.connection.setStyleS1(tail);
			}

			edge_text.hide();
			edge_text.resize(0, 0);
			repaint();
			editmode.flag_edit = true;
			
			if(itsGalmetiaPanel != null) {
				itsGalmetiaPanel.checkButton();
			}
		}
		return false;
	}

	/**
	 * Applies a "head-tail" style to aConnection as type 0, with the same split and undo rules as
	 * the menu handlers. The connection passed in is updated, but editmode.connection_style is
	 * overwritten as well.
	 */
	public void setConnectionStyle(Connection aConnection, String aStyle) {

		editmode.connection_style = aStyle;
		aConnection.type = 0;
		String head = "";
		String tail = "";
		int index;
		if ((index = editmode.connection_style.indexOf("-")) > 0) {
			head = editmode.connection_style.substring(0, index);
		} else if (index == 0) {
			head = "";
		} else {
			head = editmode.connection_style.trim();
		}
		if (index >= 0 && index < editmode.connection_style.length()) {
			tail = editmode.connection_style.substring(index + 1);
			index = tail.indexOf("-");
			if (index >= 0) {
				tail = tail.substring(0, index).trim();
			}
		}

		// true means the first unit of aConnection is displayed first, so head goes to style 1.
		// The order is worked out outside this file and should agree with the inline ordering
		// above.
		boolean aFlag = getConnectionOrder(aConnection);

		if (aFlag) {
			if (!aConnection.getStyleString1().equals(head)
					|| !aConnection.getStyleString2().equals(tail))
				editmode.setUNDO((Reaction) conteiner);
			aConnection.setStyleS1(head);
			aConnection.setStyleS2(tail);
		} else {
			if (!aConnection.getStyleString1().equals(tail)
					|| !aConnection.getStyleString2().equals(head))
				editmode.setUNDO((Reaction) conteiner);
			aConnection.setStyleS2(head);
			aConnection.setStyleS1(tail);
		}

	}

	

}
