package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.ChartDlgFilterData;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ChartDialog extends PAbstractDlg {

	private TopFrame itsTopFrame;
	private MSAnnotationPanel itsMSAnnotationPanel;
	
	private boolean itsIsUserDefinedChkBoxSelected = false;
	private boolean itsIsShowAllChkBoxSelected = false;
	
	private int MAX_MZ_ALLOWED_IN_CHART = 30000;
	private int itsStartVal = 0;
	private int itsEndVal = MAX_MZ_ALLOWED_IN_CHART;

	private Map itsBttnNoJFreeChartMap = new LinkedHashMap();
	private Map itsIsHasFragMap = new LinkedHashMap();
	private int itsBttnNo = 1;

	private List itsMatchedMbyZList = new ArrayList();

	private Vector itsDataVector;

	private boolean itsIsIntensityChkBoxSel;
	private boolean itsIsMZRangeChkBoxSel;

	private IntegerField itsUsrDefChartBreakUpField;
	private JPanel itsMainFilterPanel;
	private IntegerField itsIntensityRangeTxtField;
	private JCheckBox itsIntensityChkBox;
	private DoubleField itsRangeToTxtField;
	private DoubleField itsRangeFromTxtField;
	private JCheckBox itsMZRangeChkBox;
	private ArrayList itsMZList = new ArrayList();
	private boolean itsIsUpdateBttnClicked = false;
	private JButton itsUpdateBttn = null;
	private ChartDlgFilterData itsChartDlgFilterData = null;
	private List aSelRowList = null;
	private List itsMSProfileMZList = null;


	private JPanel init() {
		try {			
			JPanel aButtonPanel = new JPanel(new BorderLayout());
			JPanel aOptionsPanel = new JPanel();
			aOptionsPanel.setLayout(new BoxLayout(aOptionsPanel, BoxLayout.Y_AXIS));
			aOptionsPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue
					("FILTERING_OPTIONS")));
			itsMZRangeChkBox = new JCheckBox(MenuBundle.getValue("MZ_RANGE_BETWEEN"));
			itsMZRangeChkBox.setMnemonic(KeyEvent.VK_B);
			itsMZRangeChkBox.setSelected(true);
			itsIsMZRangeChkBoxSel = true;
			itsMZRangeChkBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					if (((JCheckBox) ae.getSource()).isSelected()) {
						setIsMZRangeChkBoxSel(true);
						itsRangeFromTxtField.setEnabled(true);
						itsRangeToTxtField.setEnabled(true);
					} else {
						setIsMZRangeChkBoxSel(false);
						itsRangeFromTxtField.setEnabled(false);
						itsRangeToTxtField.setEnabled(false);
					}
				}
			});
			double aMinValue = 0.0;
			double aMaxValue = 0.0;

			// The range field bounds come from the matched m/z values when neither display mode is
			// chosen, and otherwise from the selected-row list or the full profile list, depending
			// on whether every data row is selected. Collections.min and max throw on an empty
			// list, and only the matched-list branch guards against that case; an exception here
			// is caught below and init then returns a null panel.
			if (((itsIsMZRangeChkBoxSel == false) && (itsIsIntensityChkBoxSel == false))
					|| ((itsIsShowAllChkBoxSelected == false) && (itsIsUserDefinedChkBoxSelected == false))) {
				if (itsIsShowAllChkBoxSelected == false && itsIsUserDefinedChkBoxSelected == false) {
					// With no matched values, both bounds stay 0.0, which the update check later
					// rejects as an improper range.
					if (itsMatchedMbyZList.size() > 0) {
						aMinValue = (Double) Collections.min(itsMatchedMbyZList);
						aMaxValue = (Double) Collections.max(itsMatchedMbyZList);
					}
				} else {
					List aSelRowList = itsMSAnnotationPanel.getSelRowList();
					if (aSelRowList.size() != itsDataVector.size()) {
						aMinValue = (Double) Collections.min(itsMZList);
						aMaxValue = (Double) Collections.max(itsMZList);
					} else {
						aMinValue = (Double) Collections.min(itsMSProfileMZList);
						aMaxValue = (Double) Collections.max(itsMSProfileMZList);
					}
				}
			} else {
				aMinValue = (Double) Collections.min(itsMZList);
				aMaxValue = (Double) Collections.max(itsMZList);
			}

			// Each field's value, minimum, maximum and default come from the same computed range,
			// so Reset restores exactly these bounds, for example From=min, To=max.
			itsRangeFromTxtField = new DoubleField(aMinValue, aMinValue, aMaxValue, aMinValue, 20);
			itsRangeFromTxtField.setNineDecimalFormat();
			itsRangeFromTxtField.setPreferredSize(new Dimension(45, 20));
			itsRangeFromTxtField.validateOnFocusLost(true);
			itsRangeFromTxtField.setText(Double.toString(aMinValue));
			itsRangeToTxtField = new DoubleField(aMaxValue, aMinValue, aMaxValue, aMaxValue, 20);
			itsRangeToTxtField.setNineDecimalFormat();
			itsRangeToTxtField.setPreferredSize(new Dimension(45, 20));
			itsRangeToTxtField.validateOnFocusLost(true);
			itsRangeToTxtField.setText(Double.toString(aMaxValue));
			JLabel aAndLbl = new JLabel(MenuBundle.getValue("AND"));
			// Filtering Options Panel
			JPanel aTempOptPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aTempOptPanel.add(itsMZRangeChkBox);
			aTempOptPanel.add(itsRangeFromTxtField);
			aTempOptPanel.add(aAndLbl);
			aTempOptPanel.add(itsRangeToTxtField);
			itsIntensityChkBox = new JCheckBox(MenuBundle.getValue("RELATIVE_INTENSITY"));
			itsIntensityChkBox.setMnemonic(KeyEvent.VK_I);
			itsIntensityChkBox.setSelected(true);
			itsIsIntensityChkBoxSel = true;
			itsIntensityChkBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					if (((JCheckBox) ae.getSource()).isSelected()) {
						setIsIntensityRangeChkBoxSel(true);
						itsIntensityRangeTxtField.setEnabled(true);
					} else {
						setIsIntensityRangeChkBoxSel(false);
						itsIntensityRangeTxtField.setEnabled(false);
					}
				}
			});
			itsUpdateBttn = new JButton(MenuBundle.getValue("FRAG_UPDATE_BTN"));
			itsUpdateBttn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					Thread aThread = new Thread() {
						public void run() {
							if (itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData()
									&& itsIntensityRangeTxtField.isValidData()	&& itsUsrDefChartBreakUpField.isValidData()) {
								try {
									// When every control still matches the snapshot taken at the
									// last successful update, the click returns without
									// rebuilding, so repeated clicks with unchanged input cost
									// nothing.
									if ((itsChartDlgFilterData != null 
											&& itsMZRangeChkBox.isSelected() == itsChartDlgFilterData.isMZRangeChkBoxSel()
											&& itsIntensityChkBox.isSelected() == itsChartDlgFilterData.isIntensityChkBoxSel()
											&& itsRangeFromTxtField.getValue() == itsChartDlgFilterData.getMZFromRange()
											&& itsRangeToTxtField.getValue() == itsChartDlgFilterData.getMZToRange()
											&& itsIntensityRangeTxtField.getValue() == itsChartDlgFilterData.getIntensityRange()
											&& itsUsrDefChartBreakUpField.getValue() == itsChartDlgFilterData.getMZToBeShown())){
										return;
									} else {
										if (itsMZRangeChkBox.isSelected()) {
											// An m/z bound of exactly 0.0 is treated as unset and
											// rejected while the range check box is ticked.
											if (itsRangeFromTxtField.getValue() == 0.0 || itsRangeToTxtField.getValue() == 0.0) {
												JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MZ_RANGE_NOT_PROPER"),
														PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
												return;
											} else if (itsRangeFromTxtField.getValue() > itsRangeToTxtField.getValue()) {
												JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FROM_FIELD_GREATER_THAN_TO_FIELD"),
														PApplication.APP_TITLE,	JOptionPane.ERROR_MESSAGE);
												return;
											}
										}
										// The break-up size must be at least 10; smaller values
										// are rejected with a message that quotes the literal 10
										// rather than reading the field's lower bound.
										if (itsUsrDefChartBreakUpField.getValue() >= 10) {
											// The update counts as user-driven only when some
											// range or intensity value differs from the field
											// defaults; changing only the break-up size leaves the
											// flag false.
											if (itsRangeFromTxtField.getValue() == itsRangeFromTxtField.getDefaultValue() && 
													itsRangeToTxtField.getValue() == itsRangeToTxtField.getDefaultValue() &&
													itsIntensityRangeTxtField.getValue() == itsIntensityRangeTxtField.getDefaultValue()){
												itsIsUpdateBttnClicked = false;
											}else{
												itsIsUpdateBttnClicked = true;
											}
											// A fresh chart is built from scratch, so the
											// button-to-chart maps, the button counter and the
											// start/end window are reset before updateGUI runs,
											// and MAX_MZ_ALLOWED_IN_CHART takes the user's
											// break-up value.
											itsBttnNoJFreeChartMap = new LinkedHashMap();
											itsIsHasFragMap = new LinkedHashMap();
											itsBttnNo = 1;
											itsStartVal = 0;
											itsEndVal = 0;
											MAX_MZ_ALLOWED_IN_CHART = itsUsrDefChartBreakUpField.getValue();
											setIsMZRangeChkBoxSel(itsMZRangeChkBox.isSelected());
											setIsIntensityRangeChkBoxSel(itsIntensityChkBox.isSelected());
											// The snapshot is retaken only after a successful
											// update, so the unchanged-input check above compares
											// against what is actually displayed.
											setChartDlgFilterData();
											updateGUI();
										} else {
											JOptionPane.showMessageDialog(
													itsTopFrame, new StringBuilder(String.valueOf(
													MSGBundle.getValue("MIN_MZ_ALLOWED_IN_CHART"))).append(10).append(" ")
													.append(MSGBundle.getValue("ANNOTATIONS")).toString(), PApplication.APP_TITLE,
													JOptionPane.ERROR_MESSAGE);
											return;
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					};
					// invokeLater runs this Thread object's run method on the event dispatch
					// thread; it is never started as a separate thread, so the dialogs and GUI
					// updates inside it happen on the Swing thread.
					SwingUtilities.invokeLater(aThread);
				}
			});
			JButton aResetBttn = new JButton(MenuBundle.getValue("RESET"));
			aResetBttn.setMnemonic(KeyEvent.VK_R);
			aResetBttn.setDefaultCapable(false);
			aResetBttn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					// Reset ticks both check boxes programmatically, which does not fire their
					// action listeners, so the fields are re-enabled and the selection flags are
					// set by hand here.
					itsMZRangeChkBox.setSelected(true);
					itsIntensityChkBox.setSelected(true);
					try {
						itsRangeFromTxtField.setValue(itsRangeFromTxtField.getDefaultValue());
						itsRangeToTxtField.setValue(itsRangeToTxtField.getDefaultValue());
						itsIntensityRangeTxtField.setValue(Integer.parseInt("0"));
						itsUsrDefChartBreakUpField.setValue(30000);
						itsRangeFromTxtField.setEnabled(true);
						itsRangeToTxtField.setEnabled(true);
						itsIntensityRangeTxtField.setEnabled(true);
					} catch (TKOutOfRangeException theTKOREx) {
						theTKOREx.printStackTrace();
					}
					setIsMZRangeChkBoxSel(true);
					setIsIntensityRangeChkBoxSel(true);
				}
			});
			// Relative intensity is a percentage threshold from 0 to 100 that defaults to 0.
			itsIntensityRangeTxtField = new IntegerField(Integer.parseInt("0"), 0, 100, Integer.parseInt("0"));
			itsIntensityRangeTxtField.setPreferredSize(new Dimension(25, 20));
			itsIntensityRangeTxtField.validateOnFocusLost(true);
			itsIntensityRangeTxtField.setText("0");
			JLabel aLbl = new JLabel(MenuBundle.getValue("OF_MAX_INTENSITY"));

			JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aTempPanel.add(itsIntensityChkBox);
			aTempPanel.add(itsIntensityRangeTxtField);
			aTempPanel.add(aLbl);
			JPanel aUsrDefBreakUpPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			JLabel aUsrDefBrkUpLbl = new JLabel(MenuBundle.getValue("MAX_MZ_TO_BE_SHOWN"));
			aUsrDefBrkUpLbl.setDisplayedMnemonic(KeyEvent.VK_M);
			aUsrDefBreakUpPnl.add(aUsrDefBrkUpLbl);
			// The break-up field accepts 10 to 30000 and defaults to 30000, which matches the
			// initial MAX_MZ_ALLOWED_IN_CHART and the value Reset restores.
			itsUsrDefChartBreakUpField = new IntegerField(30000, 10, 30000, 30000);
			aUsrDefBrkUpLbl.setLabelFor(itsUsrDefChartBreakUpField);
			itsUsrDefChartBreakUpField.setPreferredSize(new Dimension(40, 20));
			itsUsrDefChartBreakUpField.validateOnFocusLost(true);
			aUsrDefBreakUpPnl.add(itsUsrDefChartBreakUpField);
			JPanel aTopPanel = new JPanel(new BorderLayout());
			aTopPanel.add(aTempOptPanel, BorderLayout.WEST);
			aTopPanel.add(aUsrDefBreakUpPnl, BorderLayout.EAST);

			JPanel aUpdateButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			aUpdateButtonPanel.add(aResetBttn);
			aUpdateButtonPanel.add(itsUpdateBttn);
			JPanel aLowerPanel = new JPanel(new BorderLayout());
			aLowerPanel.add(aTempPanel, BorderLayout.WEST);
			aLowerPanel.add(aUpdateButtonPanel, BorderLayout.EAST);
			aOptionsPanel.add(aTopPanel);
			aOptionsPanel.add(aLowerPanel);
			
			// The first snapshot is taken once all fields exist; it parses the field text, so it
			// must come after the fields have been created and filled.
			setChartDlgFilterData();
			
			// cancel and help buttons
			itsCancelBtn.setPreferredSize(itsUpdateBttn.getPreferredSize());
			itsHelpBtn.setPreferredSize(itsUpdateBttn.getPreferredSize());
			// The focus manager ignores the help character and Escape, so these keys do not
			// trigger field validation.
			char[] aIgnoreChar = {'H'};
			int[] aIgnoreKey = {KeyEvent.VK_ESCAPE};
			itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
			itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
			TKFldMouseListener aMouseListener = new TKFldMouseListener();
			itsHelpBtn.addMouseListener(aMouseListener);
			
			JPanel aTempBttnPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			aTempBttnPnl.add(itsCancelBtn);
			aTempBttnPnl.add(itsHelpBtn);
			aButtonPanel.add(aTempBttnPnl, BorderLayout.EAST);
			itsMainFilterPanel = new JPanel(new BorderLayout());
			itsMainFilterPanel.add(aOptionsPanel, BorderLayout.NORTH);
			itsMainFilterPanel.add(aButtonPanel, BorderLayout.SOUTH);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itsMainFilterPanel;
	}

	/**
	 * This method sets the charts filter data whenever it is created or updated
	 */
	private void setChartDlgFilterData() {
		// Values are read from the field text, so the snapshot records what the user sees;
		// non-numeric text would throw NumberFormatException here.
		itsChartDlgFilterData = new ChartDlgFilterData();
		itsChartDlgFilterData.setIsMZRangeChkBoxSel(itsMZRangeChkBox.isSelected());
		itsChartDlgFilterData.setIsIntensityChkBoxSel(itsIntensityChkBox.isSelected());
		itsChartDlgFilterData.setIntensityRange(new Integer(itsIntensityRangeTxtField.getText()));
		itsChartDlgFilterData.setMZFromRange(new Double(itsRangeFromTxtField.getText()));
		itsChartDlgFilterData.setMZToRange(new Double(itsRangeToTxtField.getText()));
		itsChartDlgFilterData.setMZToBeShown(MAX_MZ_ALLOWED_IN_CHART);
	}

	public JTextField getUsrDefChartBreakUpField() {
		return itsUsrDefChartBreakUpField;
	}

	/**
	 * Runnable that fetches fragment details for one galmetia and updates the given progress dialog;
	 * callers read the result through getFragInfo after run completes.
	 */
	class SGFetchResults implements Runnable {

		/**
		 * This holds an empty detail object until run replaces it with the manager's result, which
		 * may be null.
		 */
		FragmentInfoDetail aFragmentInfoDetail = new FragmentInfoDetail();
		SGProgressBarDlg aSGProgressBarDlg;
		String aSelGalmetiaID;
		int aKey;
		int aSG;
		int aSC;
		int aGG;
		int aCG;
		int aLinear;

		public SGFetchResults(String theSelGalmetiaID, int theKey, int theSG, int theSC, int theGG, int theCG, int theLinear,
				SGProgressBarDlg theSGProgressBarDlg) {
			aSelGalmetiaID = theSelGalmetiaID;
			aKey = theKey;
			aSG = theSG;
			aSC = theSC;
			aGG = theGG;
			aCG = theCG;
			aLinear = theLinear;
			aSGProgressBarDlg = theSGProgressBarDlg;
		}

		public void run() {
			execute();
		}

		private void execute() {
			
			aFragmentInfoDetail = itsTopFrame.getGalmetiaManager().getFragmentInfoDetailofGalmetia(aSelGalmetiaID, aKey, aSG, aSC, aGG, aCG, aLinear,
					true, aSGProgressBarDlg);
			// The bar is switched to finite only when a result was returned.
			if (aFragmentInfoDetail != null) {
				aSGProgressBarDlg.setProgressBarFinite();
			}

			// The progress dialog is closed automatically only when its check box is selected;
			// otherwise the user leaves it open.
			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			}
		}

		public FragmentInfoDetail getFragInfo() {
			return aFragmentInfoDetail;
		}
	}
	

	public void setIsMZRangeChkBoxSel(boolean theSel) {
		itsIsMZRangeChkBoxSel = theSel;
	}

	public void setIsIntensityRangeChkBoxSel(boolean theSel) {
		itsIsIntensityChkBoxSel = theSel;
	}
}
