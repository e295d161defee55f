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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class FragmentChartDialog extends PAbstractDlg
{
	private TopFrame itsTopFrame;
	private ClassLoader itsImageLoader;
	private JPanel itsFinalBtnPnl;
	private JPanel itsPrevNextPanel;
	private ArrayList itsMZList = null;
	private boolean itsIsMZRangeChkBoxSel;
	private DoubleField itsRangeToTxtField;
	private DoubleField itsRangeFromTxtField;
	private boolean itsIsIntensityChkBoxSel;
	private IntegerField itsIntensityRangeTxtField;
	private int MAX_MZ_ALLOWED_IN_CHART = 30000;
	private int itsBttnNo = 1;
	
	private JLabel itsPreviousLbl;
	private JLabel itsNextLbl;
	private List itsPButtonList;
	
	private String itsPrevText = "<body><a href = \"\">&lt;&lt;Previous</a></body></html>";
	private String itsNextText = "<body><a href = \"\">Next&gt;&gt;</a></body></html>";
	private int itsTotalPButton = 0;

	private PButton itsMSChartPageInfoBttn;
	private int itsMaxPartNo = 0;
	private int MAX_BUTTON_ALLOWED = 8;
	
	private List itsMatchedMbyZList;
	
	private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();
	
	// Adding button for MZ Range
	public void addPageNoButtons()
	{
		if (itsPrevNextPanel == null) {
			itsPrevNextPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		}
		
		itsPrevNextPanel.setBackground(Color.white);

		// When enabled, the label carries HTML link markup. When disabled, it is reset to plain
		// text so it no longer looks clickable.
		itsPreviousLbl = new JLabel("<html>" + itsPrevText);
		itsPreviousLbl.setText("<<Previous");
		itsPreviousLbl.setEnabled(false);
		itsPreviousLbl.addMouseListener(new MouseAdapter() {

			public void mouseReleased(java.awt.event.MouseEvent me) {
				PButton aPButton = null;
				if (!itsPreviousLbl.isEnabled()) {
					return ;
				}

				itsNextLbl.setText("<html>" + itsNextText);
				itsNextLbl.setEnabled(true);

				// Previous shifts every button label down by one, so the window moves one page
				// left while keeping its size. With labels 3..10 it becomes 2..9. Only the button
				// whose label equals itsBttnNo keeps the pressed icon.
				for (int i = 0; i < itsPButtonList.size(); i++) {
					aPButton = (PButton) itsPButtonList.get(i);
					aPButton.setText(String.valueOf((Integer.parseInt(aPButton.getText()))
							- 1));
					if (aPButton.getText().equals(String.valueOf(itsBttnNo))) {
						aPButton.setIcon(aPButton.getPressedIcon());
					} else {
						aPButton.setIcon(new ImageIcon(itsImageLoader.getResource(("images/button_0.gif"))));
					}
				}

				aPButton = (PButton) itsPButtonList.get(0);
				int aFirstNo = Integer.parseInt(aPButton.getText());

				// The window has reached page 1, so there is nothing further to the left.
				if (aFirstNo == 1) {
					itsPreviousLbl.setText("<<Previous");
					itsPreviousLbl.setEnabled(false);
				}
			}

			public void mouseExited(java.awt.event.MouseEvent e) {
				itsPreviousLbl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			}

			public void mouseEntered(java.awt.event.MouseEvent e) {
				itsPreviousLbl.setCursor(new Cursor(Cursor.HAND_CURSOR));

			}

		});
		itsPreviousLbl.setFont(new Font("Times New Roman", Font.BOLD, 12));
				
		itsPrevNextPanel.add(itsPreviousLbl);
		
		itsNextLbl = new JLabel("<html>" + itsNextText);
		itsNextLbl.addMouseListener(new MouseAdapter() {

			public void mouseReleased(java.awt.event.MouseEvent me) {
				if (!itsNextLbl.isEnabled()) {
					return ;
				}

				itsPreviousLbl.setText("<html>" + itsPrevText);
				itsPreviousLbl.setEnabled(true);

				PButton aPButton = null;

				// Next shifts every label up by one, the mirror of Previous. With labels 1..8 it
				// becomes 2..9.
				for (int i = 0; i < itsPButtonList.size(); i++) {
					aPButton = (PButton) itsPButtonList.get(i);
					aPButton.setText(String.valueOf((Integer.parseInt(aPButton.getText()) + 1)));
					if (aPButton.getText().equals(String.valueOf(itsBttnNo))) {
						aPButton.setIcon(aPButton.getPressedIcon());
					} else {
						aPButton.setIcon(new ImageIcon(itsImageLoader.getResource(("images/button_0.gif"))));
					}
				}

				aPButton = (PButton) itsPButtonList.get(itsPButtonList.size()
						- 1);

				int aLastNo = Integer.parseInt(aPButton.getText());

				// The last visible label equals the last page, so the window cannot move further
				// right.
				if (aLastNo == itsMaxPartNo) {
					itsNextLbl.setText("Next>>");
					itsNextLbl.setEnabled(false);
				}
				
			}

			public void mouseExited(java.awt.event.MouseEvent e) {
				itsNextLbl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			}

			public void mouseEntered(java.awt.event.MouseEvent e) {
				itsNextLbl.setCursor(new Cursor(Cursor.HAND_CURSOR));

			}

		});
		itsNextLbl.setFont(new Font("Times New Roman", Font.BOLD, 12));
		
		itsPButtonList = new ArrayList();
		
		// The window size is capped at MAX_BUTTON_ALLOWED. With 20 parts, 8 buttons are made. With
		// 5 parts, 5 buttons are made.
		if (itsMaxPartNo > MAX_BUTTON_ALLOWED)
			itsTotalPButton = MAX_BUTTON_ALLOWED;
		else
			itsTotalPButton = itsMaxPartNo;
		
		// With MAX_BUTTON_ALLOWED or fewer parts, every page fits in the window, so Next starts
		// disabled.
		if (itsMaxPartNo < MAX_BUTTON_ALLOWED + 1) {
			itsNextLbl.setText("Next>>");
			itsNextLbl.setEnabled(false);
		}
		
		// With a single part, no page buttons are created and itsPButtonList stays empty.
		if (itsTotalPButton > 1) 
		{
			for (int i = 0; i < itsTotalPButton; i++) {
				PButton aPButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/button_0.gif")),
						new ImageIcon(itsImageLoader.getResource("images/button_2.gif")), 
						new ImageIcon(itsImageLoader.getResource("images/button_1.gif")));
				
				aPButton.setPreferredSize(new Dimension(22, 22));
				// The button text is the page number itself. The paging code parses it back with
				// Integer.parseInt, so it must stay purely numeric.
				aPButton.setText(String.valueOf(i + 1));
				aPButton.setHorizontalTextPosition(SwingConstants.CENTER);
				aPButton.setMargin(new Insets(0, 0, 0, 0));
				aPButton.setFont(new Font("Times New Roman", Font.PLAIN, 10));

				// Marks the currently selected page when the window starts at page 1.
				if (i == (itsBttnNo - 1)) {					
					aPButton.setIcon(aPButton.getPressedIcon());
				}
				
				aPButton.setDefaultCapable(false);
				
				aPButton.addMouseListener(new MouseAdapter() {
					public void mouseEntered(MouseEvent me) {

						PButton aPButton = (PButton) me.getSource();
						int aBttnNo = new Integer(aPButton.getText()).intValue();
						// The tooltip shows the first and last m/z values of the page. Page n
						// covers list indices (n-1)*MAX_MZ_ALLOWED_IN_CHART onward, up to
						// MAX_MZ_ALLOWED_IN_CHART entries. Page 2 with 30000 per chart starts at
						// index 30000 and ends at 59999, or at the list's last entry if the list
						// is shorter.
						if ((itsIsMZRangeChkBoxSel == true || itsIsIntensityChkBoxSel == true) && 
								(itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED)) {
							int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
							String aMinVal = String.valueOf(itsMZList.get(aStartVal));
							String aMaxVal = "";
							if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) > itsMZList.size()) {
								aMaxVal = String.valueOf(itsMZList.get(itsMZList.size() - 1));
							}
							else
								aMaxVal = String.valueOf(itsMZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART - 1));

							aPButton.setToolTipText(aMinVal + " - " + aMaxVal);
						}
						else
						{
							// Unmatched fragments read from itsMZList. Matched fragments read from
							// itsMatchedMbyZList below.
							if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {							
								double aMinVal = 0;
								double aMaxVal = 0;
								
								aMinVal = ((Double) itsMZList.get((aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART)).doubleValue();
								
								if ((aBttnNo * MAX_MZ_ALLOWED_IN_CHART) < itsMZList.size())
									aMaxVal = ((Double) itsMZList.get((aBttnNo * MAX_MZ_ALLOWED_IN_CHART) - 1)).doubleValue();
								else
									aMaxVal = ((Double) itsMZList.get(itsMZList.size() - 1)).doubleValue();
									
								aPButton.setToolTipText(aMinVal + " - " + aMaxVal);
							}
							else
							{
								int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
								String aMinVal = String.valueOf(itsMatchedMbyZList.get(aStartVal));
								String aMaxVal = "";
								if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMatchedMbyZList.size()) {
									aMaxVal = String.valueOf(itsMatchedMbyZList.get(itsMatchedMbyZList.size() - 1));
								}
								else
									aMaxVal = String.valueOf(itsMatchedMbyZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART - 1));

								aPButton.setToolTipText(aMinVal + " - " + aMaxVal);
							}
						}
					}
				});

				aPButton.addActionListener(new ActionListener() {

					public void actionPerformed(java.awt.event.ActionEvent ae) {
						final ActionEvent aActionEvent = ae;
						// The Thread is only used as a Runnable: invokeLater runs run() on the
						// event dispatch thread, and no new thread is started.
						Thread aThread = new Thread() {
							public void run() {

								// Paging is ignored while any range or intensity field holds
								// invalid input.
								if (itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()) {
									// To disable the old button
									for (int i = 0; i < itsPButtonList.size(); i++) {
										PButton aPButton = (PButton) itsPButtonList.get(i);
										aPButton.setIcon(new ImageIcon(itsImageLoader.getResource(("images/button_0.gif"))));
									}

									// To enable the new button
									((JButton) aActionEvent.getSource())
									.setIcon((((JButton) aActionEvent.getSource()).getPressedIcon()));

									// To draw the graph
									itsBttnNo = (Integer.parseInt (((JButton) aActionEvent.getSource()).getText()));
									showChart();
									// Re-applies the pressed icon from itsBttnNo after drawing, so
									// the highlight follows the stored page number rather than the
									// clicked source.
									PButton aPButton = null;
									for (int i = 0; i < itsPButtonList.size(); i++) {
										aPButton = (PButton) itsPButtonList.get(i);
										if (aPButton.getText().equals(new String (String.valueOf(itsBttnNo)))) {
											aPButton.setIcon(aPButton.getPressedIcon());
										} else {
											
											aPButton.setIcon(new ImageIcon(itsImageLoader.getResource(("images/button_0.gif"))));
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
		
		// Adding Info button
		itsMSChartPageInfoBttn = new PButton(new ImageIcon(itsImageLoader.getResource("images/info_0.png")),
				new ImageIcon(itsImageLoader.getResource("images/info_2.png")),
				new ImageIcon(itsImageLoader.getResource("images/info_1.png")));
		
		itsMSChartPageInfoBttn.setDefaultCapable(false);	
		
		itsMSChartPageInfoBttn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
		
		itsMSChartPageInfoBttn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {
				
				Thread aThread = new Thread() {
					public void run() {
						if(itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()) {
							// LinkedHashMap keeps the pages in order 1..itsMaxPartNo for the info
							// dialog.
							Map aMZRangeMap = new LinkedHashMap();
							
							for (int aBttnNo=1; aBttnNo<=itsMaxPartNo; aBttnNo++) {
								
								String aMinVal = "";
								String aMaxVal = "";
								
								if ((itsIsMZRangeChkBoxSel == true || itsIsIntensityChkBoxSel == true) && 
										(itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED)) {
									int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
									aMinVal = String.valueOf(itsMZList.get(aStartVal));
									aMaxVal = "";
									if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMZList.size()) {
										aMaxVal = String.valueOf(itsMZList.get(itsMZList.size() - 1));
									}
									else
										aMaxVal = String.valueOf(itsMZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART));
								}							
								else
								{
									if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {							
										int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
										aMinVal = String.valueOf(itsMZList.get(aStartVal));									
										aMaxVal = "";
										if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMZList.size()) {
											aMaxVal = String.valueOf(itsMZList.get(itsMZList.size() - 1));
										}
										else
											aMaxVal = String.valueOf(itsMZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART));
									}
									else
									{
										int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
										aMinVal = String.valueOf(itsMatchedMbyZList.get(aStartVal));
										if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMatchedMbyZList.size()) {
											aMaxVal = String.valueOf(itsMatchedMbyZList.get(itsMatchedMbyZList.size() - 1));
										}
										else
											aMaxVal = String.valueOf(itsMatchedMbyZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART));
									}
								}
								
								String aMZRangeString = aMinVal + " - " + aMaxVal;									
								aMZRangeMap.put(new Integer(aBttnNo), aMZRangeString);
							}
							
							MSChartPageInfoDialog aMSChartPageInfoDlg = new MSChartPageInfoDialog(itsTopFrame, aMZRangeMap, itsBttnNo);
							// Option 0 is taken as confirmation. Only then is the page chosen in
							// the dialog drawn.
							if(aMSChartPageInfoDlg.getOption() == 0)
							{
								itsBttnNo = aMSChartPageInfoDlg.getSelectedPageNo();
								showChart();
							}
						}
					}
				};
				
				SwingUtilities.invokeLater(aThread);
			}
		});
		itsPrevNextPanel.add(itsMSChartPageInfoBttn);

		// Components are added after the panel may already be showing, so validate and repaint are
		// needed for them to appear.
		itsFinalBtnPnl.add(itsPrevNextPanel, BorderLayout.CENTER);
		itsFinalBtnPnl.validate();
		itsFinalBtnPnl.repaint();
	}
}
