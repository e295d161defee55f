package com.braderen.toolkit300.mail;

import javax.swing.JOptionPane;

public class MailManager {
	public MailManager(){
		composeMail();
	}
	/**
	 * Constructs the dialog for the mail
	 * Calls the dialog to send the mail.
	 */
	public void composeMail(){
		// The dialog's constructor fills the parameters from the stored user data.
		EmailDialog aEmailDlg = new EmailDialog();

		EmailParam aParameter = aEmailDlg.getParameter();

		// Blocks until the dialog closes; mail is sent only after Send passed validation.
		if(aEmailDlg.getOption() == JOptionPane.YES_OPTION){
			sendMails aSender = new sendMails( aParameter );
			aSender.sendMail();
		}
	}



	public static void main(String[] args) {
		new MailManager();
	}



}
