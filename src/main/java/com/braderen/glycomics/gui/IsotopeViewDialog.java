/*
 * Shows a monoisotope correction report for one profile as read-only HTML and lets the user save
 * it as an HTML file. The constructor builds a MonoisotopeInfoHtml from the correction info.
 * initializeComponents then asks it for the report text and loads that text into the editor pane,
 * and setLayout places the pane above the buttons. A Save click in actions writes the same buffer
 * to the chosen file and then opens that path with SiteLauncher. The constructor must call
 * initializeComponents before setLayout, because setLayout uses the editor pane that
 * initializeComponents creates.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GUIConstants;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.utility.MonoisotopeInfoHtml;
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
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class IsotopeViewDialog extends PAbstractDlg
{
	String title;
	private JComboBox fileFormatCombo;
	private StringBuffer buffer;
	private ProductTopFrame topFrame;
	private String defaultFileChooser;
	private JEditorPane editorPane;
	private String profileName;
	private MonoisotopeInfoHtml monoIsotopInfoHtml = null;
	
	public IsotopeViewDialog(ProductTopFrame topFrame,String title,String profileName,MonoisotopeCorrectionInfo monoisotopeCorrectionInfoObj)
	{
		super(topFrame,title);
		this.topFrame = topFrame;
		this.profileName = profileName;
		this.title = title;		
		monoIsotopInfoHtml = new MonoisotopeInfoHtml(title,profileName,monoisotopeCorrectionInfoObj);
		initializeComponents();
		setLayout();
		pack();
	}
	protected void initializeComponents()
	{
		super.initializeComponents();
		String[] fileFormatOptionL = {		
				MSGBundle.getValue("EXPORT_FILE_FORMAT_EXCEL"),
				MSGBundle.getValue("EXPORT_FILE_FORMAT_HTML"),
				MSGBundle.getValue("EXPORT_FILE_FORMAT_OTHERS")
			};
		fileFormatCombo = new JComboBox(fileFormatOptionL);

		// The report and the default save path are set only when the project tree's selected node
		// is a ProfileTreeNode.
		if (topFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
		{
			// The path parts are joined with no separator added, for example output folder +
			// "SearchParameter_P1". The extension is added on save.
			defaultFileChooser  = topFrame.getOutputFolder()+"SearchParameter_"+profileName;
			buffer = monoIsotopInfoHtml.createReport();
			
		}
		
		String tempStringL = buffer.toString();		
		editorPane = new JEditorPane("text/html", tempStringL);
		editorPane.setEditable(false);
   		
		
	}
	protected void setLayout()
	{
		
		JPanel panelL = new JPanel();
		panelL.setLayout(new BorderLayout());
		JScrollPane scrollPaneL = new JScrollPane();
		scrollPaneL.getViewport().add(editorPane);
		// Moving the caret to the start makes the scroll pane open at the top of the report.
		editorPane.setCaretPosition(0);
		panelL.add(scrollPaneL, BorderLayout.CENTER);
		panelL.add(createButtonPanel(), BorderLayout.SOUTH);
		
		// dialog takes 40% of the screen in each direction
		Dimension dimentionL=Toolkit.getDefaultToolkit().getScreenSize();
		// On a 1920x1080 screen this gives 768 wide and 432 high. Multiplying before dividing
		// keeps the integer result exact to the pixel.
		int widthL = (((int)dimentionL.getWidth())*40)/100;
		int heightL = (((int)dimentionL.getHeight())*40)/100;
		panelL.setPreferredSize(new Dimension(widthL,heightL));
		
		getContentPane().add(panelL);
	}
	private JPanel createButtonPanel()
	{	
		JPanel upperPanelL = new JPanel(new BorderLayout());
		JPanel btnPanelL = new JPanel(new GridLayout(1,3, 5, 5));
		btnPanelL.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
		// The inherited OK button acts as Save. Making it the root pane's default button lets
		// Enter trigger a save.
		itsOkBtn.setText(MenuBundle.getValue("SAVE_STUCTURE_BTN"));
		itsOkBtn.setMnemonic('S');
		itsOkBtn.setDefaultCapable(true);
		btnPanelL.add(itsOkBtn);
		itsCancelBtn.setText("Close");
		btnPanelL.add(itsCancelBtn);		
		upperPanelL.add(btnPanelL,BorderLayout.EAST);
		getRootPane().setDefaultButton(itsOkBtn);
		return upperPanelL;
	}
	protected void actions(ActionEvent aTheEvent)
	{
		// Only the Save button's command is handled here.
		if(aTheEvent.getActionCommand().equals(itsOkBtn.getActionCommand()))
		{    		
			
			// The chooser opens at the default path built from the profile name.
			PFileChooser saveFileChooserL = itsParentFrame.createFileChooser(GUIConstants.OPEN_HTML_PARAM_FILECHOOSER,defaultFileChooser);
			saveFileChooserL.setDialogTitle(MenuBundle.getValue("SAVE_SEARCH_PARAMATERS"));
			int returnValL = saveFileChooserL.showSaveDialog(itsParentFrame);
			
			if(returnValL==JFileChooser.APPROVE_OPTION) 
			{
					File selFileL = saveFileChooserL.getSelectedFile();							   					
					try
					{
						String filenameL = saveFileChooserL.getSelectedFile().getPath();
						// The file is written only when the chosen filter's description starts
						// with "HTML".
						if(saveFileChooserL.getFileFilter().getDescription().startsWith("HTML"))
						{
							// The check is case-sensitive, so "report" becomes "report.html" and
							// "a.HTML" becomes "a.HTML.html".
							if(!filenameL.endsWith(".html"))
									filenameL = filenameL+".html";	
							
							// The overwrite check runs on the path after the extension is added,
							// so it tests the file that will actually be written.
							if(new File(filenameL).exists())
							{
								itsParentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								int optionL = JOptionPane.showConfirmDialog(itsParentFrame, MSGBundle.getValue("FILE_EXISTS"), 
																				ProductPApplication.APP_TITLE, 
																				JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
								
								// Any answer but Yes, including closing the prompt, stops the
								// save.
								if(optionL!=JOptionPane.YES_OPTION)
								{
									return;
								}
							}
							
							// FileWriter replaces any existing content, and close flushes the
							// buffered text to disk.
							BufferedWriter outL = new BufferedWriter(new FileWriter(filenameL));
							outL.write(buffer.toString());
							outL.close();						
						}
						
						// Opens the saved file, the path after any ".html" was appended.
						SiteLauncher.displaySite(new File(filenameL).getAbsolutePath());
					}
					catch (Exception e)
					{
						// Any failure while saving, such as an I/O error, is shown to the user
						// with its message, and the dialog stays open.
						e.printStackTrace();
						JOptionPane.showMessageDialog(itsParentFrame, "The report could not be saved.\n" + e.getMessage(),
														ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					}
					
					return;
			}
    		else
    			return;
    	}
		
	}
}
