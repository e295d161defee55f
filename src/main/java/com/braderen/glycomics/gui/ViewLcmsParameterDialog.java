/*
 * Shows a read-only HTML report of LCMS data analysis parameters in a dialog and lets the user
 * save it as an HTML file. The constructor builds an LcmsParameterHtml from the parameters.
 * initializeComponents then picks the peak alignment or the peak detection report based on the
 * project tree's selected node and loads it into an editor pane. setLayout sizes the panel from
 * the screen and adds the Save and Close buttons, so it must run after initializeComponents has
 * created the editor pane. The report text stays in stringBuffer, which the save action writes out
 * unchanged.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GUIConstants;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.utility.LcmsParameterHtml;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

@SuppressWarnings("serial")
public class ViewLcmsParameterDialog extends PAbstractDlg {

	String title;
	/**
	 * Report HTML built once in initializeComponents; the same text is both shown and saved.
	 */
	private StringBuffer stringBuffer;
	private ProductTopFrame topFrame;
	/**
	 * Suggested save path: the output folder plus "SearchParameter_" and the profile name, the
	 * same in both report branches.
	 */
	private String defaultFileChooser;
	private JEditorPane editorPane;
	private String profileName;
	private LcmsParameterHtml lcmsParameterHtml;
	private LCMSDataAnalysisParameter lcmsDataAnalysisParameter;

	public ViewLcmsParameterDialog(ProductTopFrame topFrame, String title, LCMSDataAnalysisParameter lcmsDataAnalysisParameter, String profileName, int profileNumber) {
		super(topFrame, title);
		this.topFrame = topFrame;
		this.profileName = profileName;
		this.title = title;
		this.lcmsDataAnalysisParameter = lcmsDataAnalysisParameter;
		lcmsParameterHtml= new LcmsParameterHtml(title, lcmsDataAnalysisParameter, this.profileName, profileNumber);
		initializeComponents();
		setLayout();
		pack();
	}

	@Override
	protected void initializeComponents() {
		super.initializeComponents();
		// The alignment report is used only when the selected node is an LCMS analysis node whose
		// text contains the PEAK_LIST menu label. Any other selection gets the detection report.
		if (topFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode && (topFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode().toString().
				contains(MenuBundle.getValue("PEAK_LIST")))) {
			defaultFileChooser = topFrame.getOutputFolder() + "SearchParameter_"+profileName;
			stringBuffer = lcmsParameterHtml.createLcmsPeakAlignmentReport();
		} else {
			defaultFileChooser = topFrame.getOutputFolder() + "SearchParameter_"+profileName;
			stringBuffer = lcmsParameterHtml.createLcmsPeakDetectionReport();
		}
		String tempString = stringBuffer.toString();
		editorPane = new JEditorPane("text/html",tempString);
		editorPane.setEditable(false);
	}

	protected void setLayout() {
		JPanel panel=new JPanel();
		panel.setLayout(new BorderLayout());
		JScrollPane scrollPane=new JScrollPane();
		scrollPane.getViewport().add(editorPane);
		// Scrolls the report to its top.
		editorPane.setCaretPosition(0);
		panel.add(scrollPane,BorderLayout.CENTER);
		panel.add(createButtonPanel(), BorderLayout.SOUTH);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int width = 0;
		int height = 0;
		// The size follows the parameter's isPeakAlignment flag. Example: a 1920 by 1080 screen
		// gives 768 by 324 for alignment and 1536 by 648 otherwise, since the cast applies before
		// the integer multiply and divide.
		if(lcmsDataAnalysisParameter.isPeakAlignment()){
			width = (int) screenSize.getWidth() * 40/100;
			height = (int) screenSize.getHeight() * 30/100;
		}else{
			width = (int) screenSize.getWidth() * 80/100;
			height = (int) screenSize.getHeight() * 60/100;
		}
		panel.setPreferredSize(new Dimension(width, height));
		getContentPane().add(panel) ;	
	}
	private JPanel createButtonPanel() {
		JPanel upperPanel = new JPanel(new BorderLayout());
		JPanel buttonPanel = new JPanel(new GridLayout(1, 3, 5, 5));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));

		JButton saveToButton;
		saveToButton = new JButton(MenuBundle.getValue("SAVE_STUCTURE_BTN"));
		saveToButton.setMnemonic('S');
		saveToButton.setDefaultCapable(true);
		saveToButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The chooser starts at the default path built in initializeComponents.
				PFileChooser saveFileChooser =
					itsParentFrame.createFileChooser(
							GUIConstants.OPEN_HTML_PARAM_FILECHOOSER, defaultFileChooser);
				saveFileChooser.setDialogTitle(MenuBundle
						.getValue("SAVE_SEARCH_PARAMATERS"));
				if (saveFileChooser.showSaveDialog(itsParentFrame)
						== JFileChooser.APPROVE_OPTION)
				{
					File selectedFile = saveFileChooser.getSelectedFile();

					try
					{
						String filename =
							saveFileChooser.getSelectedFile().getPath();
						// A file is written only while an HTML filter is selected. ".html" is
						// appended when it is missing, so "report" becomes "report.html".
						if (saveFileChooser.getFileFilter().getDescription()
								.startsWith("HTML"))
						{
							if (!filename.endsWith(".html"))
							{
								filename = filename + ".html";
							}
							File file = new File(filename);
							// An existing file is overwritten only after the user confirms. Any
							// other answer returns without writing or opening anything.
							if (file.exists())
							{
								itsParentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								int option =
									JOptionPane.showConfirmDialog(
											itsParentFrame,
											MSGBundle.getValue("FILE_EXISTS"),
											ProductPApplication.APP_TITLE,
											JOptionPane.YES_NO_OPTION,
											JOptionPane.INFORMATION_MESSAGE);

								if (option != JOptionPane.YES_OPTION)
								{
									return;
								}
							}
							BufferedWriter writer =
								new BufferedWriter(new FileWriter(filename));
							// Writes the same HTML text shown in the editor pane.
							writer.write(stringBuffer.toString());
							writer.close();
						}
						// Opens the saved file, which is the path after any ".html" was
						// appended.
						SiteLauncher.displaySite(new File(filename).getAbsolutePath());
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
		});
		buttonPanel.add(saveToButton);

		// Relabels the inherited cancel button as Close and places it after Save.
		itsCancelBtn.setText("Close");
		buttonPanel.add(itsCancelBtn);
		upperPanel.add(buttonPanel, BorderLayout.EAST);
		// Save is the default button, so pressing Enter triggers it.
		getRootPane().setDefaultButton(saveToButton);
		return upperPanel;
	}

	/**
	 * Left empty; each button handles its own action through a listener or the base dialog.
	 */
	protected void actions(ActionEvent event) {
	}

}
