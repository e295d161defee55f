/*
 * Builds a modal Swing dialog where the user writes a message and picks addresses, an optional
 * attachment and a mail host, and collects the result in an EmailParam. The constructor first
 * fills that EmailParam with sender details from activation data or a stored registration email,
 * then builds fields from it, lays them out and packs the window. Clicking the attachment label
 * opens a file chooser that fills the attachment path and file name. Pressing Send validates the
 * From address, copies every field back into the same EmailParam, records YES_OPTION and disposes,
 * which ends the blocking getOption call.
 */
package com.braderen.toolkit300.mail;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.BCCrypt;
import com.braderen.toolkit300.activation.ICrypt;
import com.braderen.toolkit300.activation.data.ActivationModel;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.EmailIDField;
import com.braderen.toolkit300.utility.PActRegMngr;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class EmailDialog extends AbstractDlg {

	JTextField itsFromNameTxt;
	EmailIDField itsFromTxt;
	JTextField itsToTxt;
	JTextField itsCC;
	JTextField itsSubjectTxt;
	JTextField itsAttachmentTxt;
	JTextField itsHostNameTxt;
	JTextArea itsContentArea ;
	EmailParam itsEmailParam ;


	/**
	 * The EmailParam must be created and seeded before initializeComponents, because every field
	 * reads its starting text from it; the seeded From, CC and name overwrite EmailParam's own
	 * defaults.
	 */
	public EmailDialog(){
		super(new JFrame(), "Northwind Support");

		itsOption = JOptionPane.NO_OPTION;
		itsEmailParam = new EmailParam ();
		String[] aEmailArray=getPIUserEmail();
		itsEmailParam.setCC(aEmailArray[0]);
		itsEmailParam.setFrom(aEmailArray[1]);
		itsEmailParam.setName(aEmailArray[2]);
		initializeComponents();
		setLayout();
		pack();
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent theEvent){
				closeDialog();
			}
		});
	}


	/**
	 * Initializes all the components and sets their basic properties.
	 */

	public void initializeComponents(){
		super.initializeComponents();

		// The subject field's 30-column preferred size is copied to every other field below, so
		// all fields in the address grid get one common width.
		itsSubjectTxt = new JTextField(30);
		itsSubjectTxt.setPreferredSize(itsSubjectTxt.getPreferredSize());

		itsFromNameTxt = new JTextField();
		itsFromNameTxt.setText(itsEmailParam.getName());
		itsFromNameTxt.setPreferredSize(itsSubjectTxt.getPreferredSize());

		itsFromTxt = new EmailIDField();
		itsFromTxt.setText(itsEmailParam.getFrom());
		itsFromTxt.setPreferredSize(itsSubjectTxt.getPreferredSize());

		itsToTxt= new JTextField();
		itsToTxt.setText(itsEmailParam.getTo());
		itsToTxt.setPreferredSize(itsSubjectTxt.getPreferredSize());

		itsCC= new JTextField();
		itsCC.setText(itsEmailParam.getCC());
		itsCC.setPreferredSize(itsSubjectTxt.getPreferredSize());

		itsAttachmentTxt = new JTextField(20);
		itsAttachmentTxt.setPreferredSize(itsSubjectTxt.getPreferredSize());

		itsHostNameTxt = new JTextField(itsEmailParam.getHostName(),20);
		itsHostNameTxt.setPreferredSize(itsSubjectTxt.getPreferredSize());

		itsContentArea = new JTextArea(8, 15);

		itsOkBtn.setText("Send");



	}

	/**
	 * Handles only the command whose text matches itsOkBtn's current label, which is "Send" after
	 * initializeComponents; other commands fall through unhandled here.
	 */
	protected void actions(ActionEvent theAEvent) {
		if(theAEvent.getActionCommand().equals(itsOkBtn.getText())){
			// An invalid From address leaves the dialog open with itsOption unchanged.
			if(checkBounds()){
				System.out.println( "inside ifffff " );
				setValues();
				itsOption = JOptionPane.YES_OPTION;
				// Disposing after setting YES_OPTION lets the modal setVisible in getOption return
				// and report the choice.
				dispose();				
				System.out.println(" itsEmailParam  " + itsEmailParam );
				return;

			}
		}
	}


	/**
	 * Validity depends solely on EmailIDField.validateText for the From field; any exception
	 * counts as invalid so Send does nothing.
	 */
	private boolean checkBounds() {
		try{
			Component aComp = itsFromTxt;
			if(!(aComp instanceof EmailIDField)) return true;
			System.out.println(" in checkBounds ");
			boolean aCheck = ((EmailIDField)aComp).validateText();
			if( aCheck )
				return true;
			else
			{
				((EmailIDField)aComp).getText();
				return aCheck;
			}
		}
		catch(Exception theExcep){
			theExcep.printStackTrace();
			return false;
		}
	}

	/**
	 * Copies every field into the shared EmailParam. The attachment file name comes from
	 * itsAttachFileName, set only by locateFile, so a path typed by hand keeps the previous name,
	 * or "" if none was chosen.
	 */
	public void setValues(){
		try{
			itsEmailParam.setName(itsFromNameTxt.getText());
			itsEmailParam.setFrom(itsFromTxt.getText());
			itsEmailParam.setTo(itsToTxt.getText());
			itsEmailParam.setCC(itsCC.getText());
			itsEmailParam.setSubject(itsSubjectTxt.getText());
			itsEmailParam.setMessage(itsContentArea.getText());
			itsEmailParam.setAttachment(itsAttachmentTxt.getText());
			itsEmailParam.setHostName(itsHostNameTxt.getText());
			itsEmailParam.setAttachmentFileName(itsAttachFileName);
		}
		catch (Exception exp) {
			exp.printStackTrace();
		}
	}



	/**
	 * Sets the layout manager, generates all the panels and adds them.
	 */
	protected void setLayout(){

		// Address block on top, message area in the centre so it takes spare space, buttons at the
		// bottom.
		JPanel aPanel = new JPanel();
		aPanel.setLayout( new BorderLayout() );
		aPanel.add(getEmailPanel() , BorderLayout.NORTH);
		aPanel.add( getContentPanel() ,BorderLayout.CENTER );
		aPanel.add( getButtonPanel() ,BorderLayout.SOUTH  );

		getContentPane().add(aPanel);
		pack();
	}


	/**
	 * A helper method that creates the address panel.
	 * @return the panel with the intro text, the address labels and their fields
	 */
	public JPanel getEmailPanel(){

		JPanel aPanel = new JPanel(new BorderLayout());

		JPanel aTextLabelPanel = new JPanel();
		aTextLabelPanel.setLayout( new BoxLayout( aTextLabelPanel,BoxLayout.Y_AXIS ) );
		aTextLabelPanel.add(	    new JLabel("If you have any questions, suggestions or want to report a problem,") );
		aTextLabelPanel.add(	    new JLabel(" please type in your message and press \"Send\"") );

		aTextLabelPanel.setBorder(BorderFactory.createEmptyBorder( 5, 5, 20, 5 ) );


		JPanel aAddressPanel = new JPanel();
		// Labels and fields sit in two separate six-row grids placed side by side. Each label must
		// keep the same position as its field in aAddressTxtPanel.
		aAddressPanel.setLayout(new GridLayout( 6 ,1 ,0, 10 ) );
		aAddressPanel.add(new JLabel( "From:"));
		aAddressPanel.add(new JLabel( "To:"));
		aAddressPanel.add(new JLabel( "CC:"));
		aAddressPanel.add(new JLabel( "Subject:"));

		// The HTML anchor only makes the label look like a link; the click is handled by
		// LabelListener.
		JLabel aJLabel = new JLabel( "<html><body><A href= >Attachment:</A></body></html>" );
		LabelListener aLabelListener = new LabelListener();
		aJLabel.addMouseListener(aLabelListener);

		aAddressPanel.add(aJLabel);
		aAddressPanel.add(new JLabel( "Host:" ) );


		JPanel aAddressTxtPanel = new JPanel();
		aAddressTxtPanel.setLayout(new GridLayout( 6 ,1 ,0, 5 ) );

		aAddressTxtPanel.add(itsFromTxt);
		aAddressTxtPanel.add(itsToTxt);
		aAddressTxtPanel.add(itsCC);
		aAddressTxtPanel.add(itsSubjectTxt);
		aAddressTxtPanel.add(itsAttachmentTxt);
		aAddressTxtPanel.add(itsHostNameTxt);

		JPanel aAddPanel = new JPanel();
		aAddPanel.setLayout(new FlowLayout( FlowLayout.LEFT ) );

		aAddPanel.add(aAddressPanel);
		aAddPanel.add(aAddressTxtPanel);

		aPanel.add( aTextLabelPanel , BorderLayout.NORTH  );
		aPanel.add( aAddPanel , BorderLayout.CENTER  );
		return aPanel;
	}

	public JPanel getContentPanel(){
		JPanel aPanel = new JPanel();
		// A default GridLayout has one cell, so the scroll pane fills the whole titled panel.
		aPanel.setLayout( new GridLayout() );

		JScrollPane aScrollPane = new JScrollPane(itsContentArea);
		aPanel.add(aScrollPane);

		aPanel.setBorder( BorderFactory.createTitledBorder( "Type in your message here" ));
		return aPanel;
	}			

	public JPanel getButtonPanel(){
		JPanel aPanel = new JPanel();
		aPanel.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
		aPanel.add(itsOkBtn);
		aPanel.add(itsCancelBtn);

		return aPanel;
	}



	/**
	 * Clicking the attachment label opens the file chooser, and entering it shows a hand cursor.
	 */
	private class LabelListener extends MouseAdapter {

		public void mouseClicked(MouseEvent e){
			locateFile();

		}
		public void  mouseEntered(MouseEvent e) {
			JLabel aLabel = (JLabel) e.getSource();
			aLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
		}

	}
	/**
	 * Starts empty and is set only when the user approves a file in locateFile.
	 */
	String itsAttachFileName ="";
	public void locateFile(){

		// Builds a file path inside the working directory, for example "<user.dir>/abc.txt", and
		// hands it to PFileChooser as the starting location.
		String aDefaultPath = System.getProperty( "user.dir" ) + System.getProperty( "file.separator" ) + "abc.txt";
		PFileChooser aFileChooser = createFileChooser(aDefaultPath);

		int aOption = 0;
		aFileChooser.setDialogTitle("Open File");
		aOption = aFileChooser.showOpenDialog(this);

		// On approval the text field gets the full path and itsAttachFileName the bare name, for
		// example "/tmp/log.txt" gives "log.txt". Cancelling changes neither.
		if(aOption == JFileChooser.APPROVE_OPTION){
			File aFile = null;
			try{
				aFile = aFileChooser.getSelectedFile();
			}
			catch(Exception theException){
				theException.printStackTrace();
			}

			itsAttachmentTxt.setText(aFile.getPath());
			itsAttachFileName= aFile.getName();
		}

	}
	public PFileChooser createFileChooser(String theDefaultPath){

		File aDefaultPathFile = new File( theDefaultPath );
		return new PFileChooser(aDefaultPathFile);
	}


	/**
	 * Returns the same instance that setValues fills, so a caller can fetch it before getOption
	 * and read the entered values afterwards.
	 */
	public EmailParam getParameter(){
		return itsEmailParam;
	}


	/**
	 * Stays NO_OPTION unless Send succeeds, so closing or cancelling reports NO_OPTION.
	 */
	int itsOption  = JOptionPane.NO_OPTION;

	public int getOption() {
		setModal(true);// blocks until the dialog is closed, so itsOption holds the user's choice
		setVisible(true);	
		return itsOption;
	}
	/**
	 * Returns {CC, From, name}. In mode 3 it reads decrypted activation values. If STEmail is
	 * non-blank, the result is {PIEmail, STEmail, STFirstName}. Otherwise it is {"", PIEmail,
	 * PIFirstName}. In any other mode it is {"", email stored in file, ""}.
	 */
	private String[] getPIUserEmail()
	{
		String[] aEmailArray = new String[3];

		if(Application.MODE==3)
		{
			String aPublicKeyPath = System.getProperty( "user.dir" ) + System.getProperty( "file.separator" )+ Application.RES_FILES.getString( "DATA_FOLDER" )
			+ System.getProperty( "file.separator" ) + Application.RES_FILES.getString( "PUB_KEY_FILE" );
			// The key path is built from the working directory plus the DATA_FOLDER and
			// PUB_KEY_FILE resource entries.
			ICrypt aCrypt = new BCCrypt( aPublicKeyPath,0 );
			ActivationModel itsActModel = new ActivationModel( aCrypt );
			String aEmailID = (String)itsActModel.getValue( "PIEmail" );
			aEmailArray[0] = aEmailID;
			if( itsActModel.getValue( "STEmail" ) != null  && !( (String)itsActModel.getValue( "STEmail" ) ).trim().equals( "" ) )
			{
				String aStudentEmailID = (String)itsActModel.getValue( "STEmail" );
				aEmailArray[1] = aStudentEmailID;
				String aUserName =  (String)itsActModel.getValue( "STFirstName" );
				aEmailArray[2] = aUserName;
			}
			else
			{
				String aUserName =  (String)itsActModel.getValue( "PIFirstName" );
				aEmailArray[0] = "";
				aEmailArray[1] = aEmailID;
				aEmailArray[2] = aUserName;
			}
		}
		else
		{
			String	aEmailID = PActRegMngr.getInstance().getEmailStoredInFile();
			aEmailArray[0] = "";
			aEmailArray[1] = aEmailID;
			aEmailArray[2] = "";
		}
		return aEmailArray;			
	}

	public static void main(String[] args) {
		EmailDialog aEmailDialog = new EmailDialog();
		aEmailDialog.setVisible(true);
	}
}
