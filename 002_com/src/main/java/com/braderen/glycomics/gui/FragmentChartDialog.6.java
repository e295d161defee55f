package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.event.ActionEvent;
import java.util.List;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import org.jfree.chart.ChartPanel;

public class FragmentChartDialog extends PAbstractDlg{
	
	private TopFrame itsTopFrame;
	private boolean itsIsColumnPlotSelected = false;
	private ChartPanel itsChartPanel;	
	private ClassLoader itsImageLoader;	
	private PButton itsExportBtn;
	private PButton itsZoomInButton, itsRestoreButton, itsZoomOutButton;
	private JButton itsGalmetiaStrucButton;
	private PButton itsShowFullScreen;
	private PButton itsPlotBtn;
	
	private DoubleField itsRangeToTxtField, itsRangeFromTxtField;
	private IntegerField itsIntensityRangeTxtField;
	private String itsHelpFileName;
	private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();
	private JButton itsOkBtnforFragmentnformationPanel;
	private FragmentInformationTableView itsFragmentInformationTableView = new FragmentInformationTableView(this);
	private int itsDisplacementLevel = 0;	
	private int itsDefaultDisplacementLevel = 5;
	private boolean itsIsToUpdateFragType = false;
	private JSplitPane itsSplitPane, itsFragmentnformationPanelSplitPane;
	CartoonChartPanel itsCartoonChartPanel;	
	
	protected void actions(ActionEvent theAction){
		if(theAction.getSource().equals(itsOkBtnforFragmentnformationPanel) ){			
			// The Runnable is passed to invokeLater, so run() executes on the event dispatch
			// thread and the Thread object is never started; the dialog and option pane below are
			// shown from that thread.
			Thread aThread = new Thread(){
				public void run() {
					if(itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()){
						
						// Only the first element of the selection is checked; an empty list there
						// means no fragment is chosen, and the action stops after the error
						// message.
						if(((List)itsFragmentInformationTableView.getSelectedMyZ().get(0)).size() == 0){
							JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("SELECT_ATLEAST_ONE_FRAG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );   
							return;
						}
						else{
							// Cleared before doAction so the refresh does not treat this request
							// as a fragment-type update.
							itsIsToUpdateFragType = false;
							doAction(true);
						}
					}
				}
			};
			SwingUtilities.invokeLater(aThread); 		
		}
		//Handles Export action
		if(theAction.getSource().equals(itsExportBtn)){
			Thread aThread = new Thread(){
				public void run() {
					if(itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()){
						try{
							// The sequence view saves from the chart panel; every other view index
							// saves from the cartoon panel.
							if(itsAnnoData.getPlotViewIndex() == itsAnnoData.PLOT_VIEW_SEQUENCE){
								itsChartPanel.doSaveAs(itsTopFrame);	
							}
							else{
								itsCartoonChartPanel.doSaveAs(itsTopFrame);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			};
			SwingUtilities.invokeLater(aThread); 
		}
		if(theAction.getSource().equals(itsZoomInButton) ){
			Thread aThread = new Thread(){
				public void run() {
					if(itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()){
						itsZoomOutButton.setEnabled(true);
						
						itsDisplacementLevel++;
						itsChartPanel.setDisplacementLevel(itsDisplacementLevel);
						
						// The level has already been pushed to the chart before this bound check,
						// so on the way out the chart keeps the out-of-range value while the field
						// is stepped back; with the default of 5 the usable range is -4 to 4.
						if(itsDisplacementLevel >= itsDefaultDisplacementLevel || itsDisplacementLevel <= -itsDefaultDisplacementLevel){
							itsDisplacementLevel--;
							return;
						}
						itsZoomInButton.setEnabled(true);
						customZoomInOut(true, false, itsDisplacementLevel);
												
						// Disables zoom-in one step before the bound, so with the default of 5 the
						// button turns off on reaching level 4 and the check above is never hit
						// through the button.
						if(itsDisplacementLevel + 1 == itsDefaultDisplacementLevel){
							itsZoomInButton.setEnabled(false);
						} 
					}
				}
			};
			SwingUtilities.invokeLater(aThread); 
		}
		//Action Performed for Zoom Out Button
		if( theAction.getSource().equals(itsZoomOutButton) ){   
			Thread aThread = new Thread(){
				public void run() {
					if(itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()){
						itsZoomInButton.setEnabled(true);
						itsDisplacementLevel--;
						itsChartPanel.setDisplacementLevel(itsDisplacementLevel);
						
						if(itsDisplacementLevel >= itsDefaultDisplacementLevel ||itsDisplacementLevel <= -itsDefaultDisplacementLevel){
							itsDisplacementLevel++;
							return;
						}
						itsZoomOutButton.setEnabled(true);
						customZoomInOut(false, false, itsDisplacementLevel);
							
						// Mirror of the zoom-in case: the button turns off on reaching level -4
						// when the default is 5.
						if(itsDisplacementLevel - 1 == -itsDefaultDisplacementLevel){
							itsZoomOutButton.setEnabled(false);
						}
					}
				}
			};
			SwingUtilities.invokeLater(aThread); 
		}
		if(theAction.getSource().equals(itsGalmetiaStrucButton)){			
			Thread aThread = new Thread(){
				public void run() {
					if(itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()){
						itsTopFrame.doGalmetiaStrucAction();
					}
				}
			};
			SwingUtilities.invokeLater(aThread); 		
		}
		//Action performed upon Clicking 'Restore' Button
		if( theAction.getSource().equals(itsRestoreButton) ){
			// Restore resets the level to 0 and re-enables both zoom buttons, undoing any disable
			// set at the bounds.
			itsDisplacementLevel = 0;
			itsChartPanel.setDisplacementLevel(itsDisplacementLevel);
			
			customZoomInOut(false, true, itsDisplacementLevel);
			itsZoomInButton.setEnabled(true);
			itsZoomOutButton.setEnabled(true);
		}
		if( theAction.getSource().equals(itsPlotBtn)){
			// The flag flips on every click; while the column plot is selected the button shows
			// the scatter icons, the icon of the plot it will switch to.
			itsIsColumnPlotSelected = !itsIsColumnPlotSelected;
			if(itsIsColumnPlotSelected){
				itsPlotBtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/scatter.gif")));
				itsPlotBtn.setPressedIcon (new ImageIcon(itsImageLoader.getResource("images/scatterPressed.gif")));
				itsPlotBtn.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/scatterRollover.gif")));
				itsPlotBtn.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/scatterRollover.gif")));
				itsPlotBtn.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/scatterRollover.gif")));
			}else{
				itsPlotBtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/column.gif")));
				itsPlotBtn.setPressedIcon (new ImageIcon(itsImageLoader.getResource("images/columnPressed.gif")));
				itsPlotBtn.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/columnRollover.gif")));
				itsPlotBtn.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/columnRollover.gif")));
				itsPlotBtn.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/columnRollover.gif")));
			}
		}
		if( theAction.getSource().equals(itsShowFullScreen)){
			// The button's name records which state it is in; each branch swaps the name, tooltip
			// and icons so the next click takes the other branch.
			if(((PButton)theAction.getSource()).getName().equals(MenuBundle.getValue("SHOW_FULL_SCREEN"))){
				itsFragmentnformationPanelSplitPane.setDividerLocation(0.005);
				// A pixel location far beyond any normal dialog size pushes the divider to the
				// end, giving the chart the whole pane.
				itsSplitPane.setDividerLocation(10000);
				itsShowFullScreen.setName(MenuBundle.getValue("HIDE_FULL_SCREEN"));
				itsShowFullScreen.setToolTipText(MenuBundle.getValue("HIDE_FULL_SCREEN"));
				itsShowFullScreen.setIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScr.gif")));
				itsShowFullScreen.setPressedIcon (new ImageIcon(itsImageLoader.getResource("images/HideFullScrPressed.gif")));
				itsShowFullScreen.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrRollover.gif")));
				itsShowFullScreen.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScr.gif")));
				itsShowFullScreen.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrRollover.gif")));
			}else{
				itsFragmentnformationPanelSplitPane.setDividerLocation(0.35);
				itsSplitPane.setDividerLocation(0.55);
				itsShowFullScreen.setName(MenuBundle.getValue("SHOW_FULL_SCREEN"));
				itsShowFullScreen.setToolTipText(MenuBundle.getValue("SHOW_FULL_SCREEN"));
				itsShowFullScreen.setIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")));
				itsShowFullScreen.setPressedIcon (new ImageIcon(itsImageLoader.getResource("images/FullScreenPressed.gif")));
				itsShowFullScreen.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
				itsShowFullScreen.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")));
				itsShowFullScreen.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
			}
			
			// Only non-sequence views live in the scroll pane, so only they need a repaint and
			// revalidate after the split panes move.
			if(itsAnnoData.getPlotViewIndex() != itsAnnoData.PLOT_VIEW_SEQUENCE){
				itsScrollPane.repaint();
				itsScrollPane.revalidate();
			}
		}
		// Help is matched by action command rather than by source, so any component with the
		// command "Help" opens the help dialog.
		if(theAction.getActionCommand().equals("Help")) {
	        try {
	            itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpFileName);
	            itsHelpDialog.showHelp();
	        } catch(Exception theExcep) {
	            theExcep.printStackTrace();	            
	        }   
		}
	}
	
	/**
	 * Runs the zoom or restore on a worker thread while a modal progress dialog blocks this call
	 * until it closes; the close button is disabled so the user cannot dismiss it mid-load.
	 */
	private void customZoomInOut(boolean theZoomOption, boolean theIsRestore, int theDisplacementLevel){
		 SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,"Loading Mass Spectrum", MenuBundle.getValue("LOADING_CHART"));
		 	itsSGProgressBarDlg.disableStopOrCloseButton();
	        SGProgressBarClassForZoom aResults = new SGProgressBarClassForZoom(itsSGProgressBarDlg,  theZoomOption,  theIsRestore,  theDisplacementLevel);
	        
	        Thread aSearched = new Thread(aResults);
	        itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_CHART"));
	        aSearched.start();
	        // showSGProgressBarDlg returns only once the dialog is closed, so the option read
	        // below reflects how it ended.
	        itsSGProgressBarDlg.showSGProgressBarDlg();

	        // Stops the zoom thread when the progress dialog was cancelled
	        if( itsSGProgressBarDlg.getOption()==JOptionPane.CANCEL_OPTION ||
	        		itsSGProgressBarDlg.getOption()==1) {
	            aSearched.stop();
	        }
    }
	
	JScrollPane itsScrollPane = null;
}
