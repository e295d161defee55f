package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Dialog that pages a fragment chart in blocks of MAX_MZ_ALLOWED_IN_CHART m/z values, with
 * numbered page buttons, Previous/Next links and a page-info button listing every page's range.
 */
public class GPQCFragmentChartDialog extends PAbstractDlg {

	private TopFrame itsTopFrame;
	private ClassLoader itsImageLoader;

	private JPanel itsFinalBtnPnl, itsPrevNextPanel;

	private ArrayList itsMZList = null;
	private boolean itsIsMZRangeChkBoxSel;
	private DoubleField itsRangeToTxtField, itsRangeFromTxtField;
	private boolean itsIsIntensityChkBoxSel;
	private IntegerField itsIntensityRangeTxtField;

	private int MAX_MZ_ALLOWED_IN_CHART = 30000;

	private int itsBttnNo = 1;
	private JLabel itsPreviousLbl, itsNextLbl;
	private List itsPButtonList;

	private int itsTotalPButton = 0;

	private PButton itsMSChartPageInfoBttn;

	private int itsMaxPartNo = 0;

	private int MAX_BUTTON_ALLOWED = 8;

	private List itsMatchedMbyZList;

	private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();

	/**
	 * Builds the page strip. Needs itsMaxPartNo, itsImageLoader and itsFinalBtnPnl set first;
	 * itsBttnNo is the 1-based selected page and is matched against button captions.
	 */
	public void addPageNoButtons() {

		if (itsPrevNextPanel == null)
			itsPrevNextPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		itsPrevNextPanel.setBackground(Color.white);

		// The label starts with link-styled HTML text but is immediately set to plain text and
		// disabled, because the first page is shown first.
		itsPreviousLbl = new JLabel(new String("<html>" + itsPrevText));
		itsPreviousLbl.setText("<<Previous");
		itsPreviousLbl.setEnabled(false);
		itsPreviousLbl.addMouseListener(new MouseAdapter() {

			public void mouseReleased(MouseEvent me) {

				PButton aPButton = null;
				if (itsPreviousLbl.isEnabled() == false)
					return;

				itsNextLbl.setText(new String("<html>" + itsNextText));
				itsNextLbl.setEnabled(true);

				// Shifts every caption down by one; the visible window moves, not the selected
				// page, so the pressed icon goes only to the caption equal to itsBttnNo, if it is
				// still in view.
				for (int i = 0; i < itsPButtonList.size(); i++) {
					aPButton = (PButton) itsPButtonList.get(i);
					aPButton.setText(new String(""
							+ (Integer.parseInt(aPButton.getText()) - 1)));

					if (aPButton.getText().equals(
							new String("" + itsBttnNo))) {
						aPButton.setIcon(aPButton.getPressedIcon());
					} else {
						aPButton.setIcon(new ImageIcon(itsImageLoader
								.getResource("images/button_0.gif")));
					}
				}

				// Once the window starts at page 1 there is nothing earlier, so Previous becomes
				// plain, disabled text again.
				aPButton = (PButton) itsPButtonList.get(0);
				int aFirstNo = Integer.parseInt(aPButton.getText());
				if (aFirstNo == 1) {
					itsPreviousLbl.setText("<<Previous");
					itsPreviousLbl.setEnabled(false);
				}

			}

			public void mouseExited(MouseEvent me) {
				itsPreviousLbl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

			public void mouseEntered(MouseEvent me) {
				itsPreviousLbl.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
		});
		itsPreviousLbl.setFont(new Font("Times New Roman", Font.BOLD, 12));

		itsPrevNextPanel.add(itsPreviousLbl);

		itsNextLbl = new JLabel(new String("<html>" + itsNextText));
		itsNextLbl.addMouseListener(new MouseAdapter() {

			public void mouseReleased(MouseEvent me) {

				if (itsNextLbl.isEnabled() == false)
					return;

				itsPreviousLbl.setText(new String("<html>" + itsPrevText));
				itsPreviousLbl.setEnabled(true);

				PButton aPButton = null;
				// Mirror of Previous: shifts captions up by one and re-enables Previous.
				for (int i = 0; i < itsPButtonList.size(); i++) {
					aPButton = (PButton) itsPButtonList.get(i);
					aPButton.setText(new String(""
							+ (Integer.parseInt(aPButton.getText()) + 1)));

					if (aPButton.getText().equals(
							new String("" + itsBttnNo))) {
						aPButton.setIcon(aPButton.getPressedIcon());
					} else {
						aPButton.setIcon(new ImageIcon(itsImageLoader
								.getResource("images/button_0.gif")));
					}
				}

				// Disables Next once the last visible caption reaches itsMaxPartNo.
				aPButton = (PButton) itsPButtonList.get(itsPButtonList.size() - 1);
				int aLastNo = Integer.parseInt(aPButton.getText());
				if (aLastNo == itsMaxPartNo) {
					itsNextLbl.setText("Next>>");
					itsNextLbl.setEnabled(false);
				}

			}

			public void mouseExited(MouseEvent me) {
				itsNextLbl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

			public void mouseEntered(MouseEvent me) {
				itsNextLbl.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
		});
		itsNextLbl.setFont(new Font("Times New Roman", Font.BOLD, 12));

		itsPButtonList = new ArrayList();

		// At most MAX_BUTTON_ALLOWED buttons are shown at once. With 20 parts only 8 exist, and
		// Previous/Next slide their captions through 1..20.
		if (itsMaxPartNo > MAX_BUTTON_ALLOWED)
			itsTotalPButton = MAX_BUTTON_ALLOWED;
		else
			itsTotalPButton = itsMaxPartNo;

		// With 8 parts or fewer every page already has a button, so Next starts disabled.
		if (itsMaxPartNo < (MAX_BUTTON_ALLOWED + 1)) {
			itsNextLbl.setText("Next>>");
			itsNextLbl.setEnabled(false);
		}

		// A single part gets no numbered buttons, leaving itsPButtonList empty; the Previous/Next
		// handlers read element 0 or the last element, so they must stay disabled in that case.
		if (itsTotalPButton > 1) {

			for (int i = 0; i < itsTotalPButton; i++) {
				PButton aPButton = new PButton(new ImageIcon(itsImageLoader
						.getResource("images/button_0.gif")),
						new ImageIcon(itsImageLoader
								.getResource("images/button_2.gif")),
						new ImageIcon(itsImageLoader
								.getResource("images/button_1.gif")));

				aPButton.setPreferredSize(new Dimension(22, 22));
				aPButton.setText("" + (i + 1));
				aPButton.setHorizontalTextPosition(PButton.CENTER);
				aPButton.setMargin(new Insets(0, 0, 0, 0));
				aPButton.setFont(new Font("Times New Roman", Font.PLAIN, 10));

				if (i == (itsBttnNo - 1))
					aPButton.setIcon(aPButton.getPressedIcon());

				aPButton.setDefaultCapable(false);

				aPButton.addMouseListener(new MouseAdapter() {

					public void mouseEntered(MouseEvent me) {

						PButton aPButton = (PButton) me.getSource();
						// Tooltip shows the first and last m/z value of this button's page. Page n
						// covers indices (n-1)*MAX_MZ_ALLOWED_IN_CHART up to
						// n*MAX_MZ_ALLOWED_IN_CHART-1; page 2 with 30000 per page is 30000..59999,
						// cut at the list end.
						int aBttnNo = new Integer(aPButton.getText())
								.intValue();
						// Unmatched plotting draws from itsMZList; matched plotting draws from
						// itsMatchedMbyZList.
						if ((itsIsMZRangeChkBoxSel == true || itsIsIntensityChkBoxSel == true)
								&& itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
							int aStartVal = (aBttnNo - 1)
							* MAX_MZ_ALLOWED_IN_CHART;
							String aMinVal = itsMZList.get(aStartVal)
							+ "";
							String aMaxVal = "";
							if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) > itsMZList
									.size()) {
								aMaxVal = itsMZList.get(itsMZList.size() - 1)
								+ "";
							} else {
								aMaxVal = itsMZList.get(aStartVal
										+ MAX_MZ_ALLOWED_IN_CHART - 1)
										+ "";
							}

							aPButton.setToolTipText(aMinVal + " - "
									+ aMaxVal);
						} else {

							if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
								double aMinVal = 0;
								double aMaxVal = 0;
								aMinVal = ((Double) (itsMZList
										.get((aBttnNo - 1)
												* MAX_MZ_ALLOWED_IN_CHART)))
												.doubleValue();

								if ((aBttnNo * MAX_MZ_ALLOWED_IN_CHART) < itsMZList
										.size())
									aMaxVal = ((Double) (itsMZList
											.get((aBttnNo * MAX_MZ_ALLOWED_IN_CHART) - 1)))
											.doubleValue();
								else
									aMaxVal = ((Double) (itsMZList
											.get(itsMZList.size() - 1)))
											.doubleValue();

								aPButton.setToolTipText(aMinVal + " - "
										+ aMaxVal);
							} else {
								int aStartVal = (aBttnNo - 1)
								* MAX_MZ_ALLOWED_IN_CHART;
								String aMinVal = itsMatchedMbyZList
								.get(aStartVal)
								+ "";
								String aMaxVal = "";
								if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMatchedMbyZList
										.size()) {
									aMaxVal = itsMatchedMbyZList.get(itsMatchedMbyZList
											.size() - 1)
											+ "";
								} else {
									aMaxVal = itsMatchedMbyZList.get(aStartVal
											+ MAX_MZ_ALLOWED_IN_CHART - 1)
											+ "";
								}

								aPButton.setToolTipText(aMinVal + " - "
										+ aMaxVal);
							}

						}

					}

				});

				aPButton.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent ae) {

						// The event is copied to a final local so the Runnable below can read it.
						final ActionEvent aActionEvent = ae;

						// The Thread object is only used as a Runnable: invokeLater runs run() on
						// the event dispatch thread and never starts a new thread.
						Thread aThread = new Thread(){

							public void run(){
								// Nothing happens unless all three range fields hold valid input,
								// so an invalid entry leaves the current page and icons unchanged.
								if (itsRangeFromTxtField.isValidData() == true
										&& itsRangeToTxtField.isValidData() == true
										&& itsIntensityRangeTxtField.isValidData() == true) {

									for (int i = 0; i < itsPButtonList.size(); i++) {
										PButton aPButton = (PButton) itsPButtonList
										.get(i);
										aPButton.setIcon(new ImageIcon(
												itsImageLoader
												.getResource("images/button_0.gif")));
									}

									((JButton) aActionEvent.getSource())
									.setIcon(((JButton) aActionEvent
											.getSource()).getPressedIcon());

									// The clicked button's caption is its page number, so it
									// becomes the selected page before showChart() draws it.
									itsBttnNo = Integer
									.parseInt(((JButton) aActionEvent
											.getSource()).getText());

									showChart();

									// Icons are reapplied after showChart() so that only the
									// button labelled with the current itsBttnNo looks pressed.
									PButton aPButton = null;
									for (int i = 0; i < itsPButtonList.size(); i++) {
										aPButton = (PButton) itsPButtonList
										.get(i);
										if (aPButton
												.getText()
												.equals(new String(""
														+ itsBttnNo))
														== true) {
											aPButton.setIcon(aPButton
													.getPressedIcon());
										} else {
											aPButton.setIcon(new ImageIcon(
													itsImageLoader
													.getResource("images/button_0.gif")));
										}

									}

								}
							}
						};

						SwingUtilities.invokeLater(aThread);
					}
				});

				itsPButtonList.add(aPButton);
				itsPrevNextPanel.add(aPButton);
			}

		}

		itsPrevNextPanel.add(itsNextLbl);

		itsMSChartPageInfoBttn = new PButton(new ImageIcon(itsImageLoader
				.getResource("images/info_0.png")), new ImageIcon(itsImageLoader
						.getResource("images/info_2.png")), new ImageIcon(itsImageLoader
								.getResource("images/info_1.png")));

		itsMSChartPageInfoBttn.setDefaultCapable(false);
		itsMSChartPageInfoBttn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));

		itsMSChartPageInfoBttn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {

				Thread aThread = new Thread(){
					public void run(){
						if (itsRangeFromTxtField.isValidData() == true
								&& itsRangeToTxtField.isValidData() == true
								&& itsIntensityRangeTxtField.isValidData() == true) {

							// LinkedHashMap keeps pages in order 1..itsMaxPartNo for the info
							// dialog.
							Map aMZRangeMap = new LinkedHashMap();

							// Unlike the tooltip, the upper bound here is read at aStartVal +
							// MAX_MZ_ALLOWED_IN_CHART, the first value of the next page, when that
							// index exists.
							for (int aBttnNo = 1; aBttnNo <= itsMaxPartNo; aBttnNo++) {
								String aMinVal = "";
								String aMaxVal = "";

								if ((itsIsMZRangeChkBoxSel == true || itsIsIntensityChkBoxSel == true)
										&& itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
									int aStartVal = (aBttnNo - 1)
									* MAX_MZ_ALLOWED_IN_CHART;
									aMinVal = itsMZList
									.get(aStartVal)
									+ "";
									aMaxVal = "";
									if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMZList
											.size()) {
										aMaxVal = itsMZList.get(itsMZList
												.size() - 1)
												+ "";
									} else {
										aMaxVal = itsMZList
										.get(aStartVal
												+ MAX_MZ_ALLOWED_IN_CHART)
												+ "";
									}

								} else {
									if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
										int aStartVal = (aBttnNo - 1)
										* MAX_MZ_ALLOWED_IN_CHART;
										aMinVal = itsMZList
										.get(aStartVal)
										+ "";
										aMaxVal = "";
										if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMZList
												.size()) {
											aMaxVal = itsMZList
											.get(itsMZList.size() - 1)
											+ "";
										} else {
											aMaxVal = itsMZList
											.get(aStartVal
													+ MAX_MZ_ALLOWED_IN_CHART)
													+ "";
										}
									} else {
										int aStartVal = (aBttnNo - 1)
										* MAX_MZ_ALLOWED_IN_CHART;
										aMinVal = itsMatchedMbyZList
										.get(aStartVal)
										+ "";
										if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMatchedMbyZList
												.size()) {
											aMaxVal = itsMatchedMbyZList
											.get(itsMatchedMbyZList
													.size() - 1)
													+ "";
										} else {
											aMaxVal = itsMatchedMbyZList
											.get(aStartVal
													+ MAX_MZ_ALLOWED_IN_CHART)
													+ "";
										}
									}
								}

								String aMZRangeString = aMinVal + " - "
								+ aMaxVal;
								aMZRangeMap.put(new Integer(aBttnNo),
										aMZRangeString);
							}

							// Option 0 means the user picked a page in the dialog; that page
							// becomes itsBttnNo and is drawn. The numbered button icons are not
							// refreshed here.
							MSChartPageInfoDialog aMSChartPageInfoDlg = new MSChartPageInfoDialog(
									itsTopFrame, aMZRangeMap, itsBttnNo);

							if (aMSChartPageInfoDlg.getOption() == 0) {
								itsBttnNo = aMSChartPageInfoDlg
								.getSelectedPageNo();

								showChart();
							}
						}
					}
				};
				SwingUtilities.invokeLater(aThread);
			}
		});

		itsPrevNextPanel.add(itsMSChartPageInfoBttn);
		itsFinalBtnPnl.add(itsPrevNextPanel, BorderLayout.CENTER);

		itsFinalBtnPnl.validate();

		itsFinalBtnPnl.repaint();
	}

	/**
	 * HTML link markup; "<html>" is prefixed where it is used so the label renders as an
	 * underlined link while enabled.
	 */
	private String itsPrevText = "<body><a href = \"\">" + "&lt;&lt;"
	+ "Previous" + "</a></body></html>";

	private String itsNextText = "<body><a href = \"\">" + "Next" + "&gt;&gt;"
	+ "</a></body></html>";

}
