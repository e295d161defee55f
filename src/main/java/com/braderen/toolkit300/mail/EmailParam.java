/*
 * Holds the parts of one outgoing message as plain get/set properties. EmailDialog seeds and later
 * overwrites these values, and the sender reads them. The sender address starts as the "PIEmail"
 * entry of the security manager's response, while the recipient and mail host start with fixed
 * defaults. The remaining fields stay null until set. toString gives a multi-line dump used for
 * console output.
 */
package com.braderen.toolkit300.mail;

import com.braderen.toolkit300.utility.PActRegMngr;

public class EmailParam {

	/**
	 * Evaluated on each construction. It is declared before itsFrom, so Java's textual initializer
	 * order guarantees it is already set when itsFrom copies it.
	 */
	String aUSerEmailID=  (String)PActRegMngr.getInstance().getManagerForSecurity().getResponse().get("PIEmail");

	private String itsFrom		=aUSerEmailID;
	private String itsTo=  "support@northwind.example";
	private String itsCC		;
	private String itsAttachment;
	private String itsSubject;
	private String itsMessage;
	private String itsFromName	;

	private String itsHostName=  "mail.northwind.example";
	private String itsAttachmentFileName;

	public void setFrom( String theFrom){
		itsFrom = theFrom;
	}
	public void setTo( String theTo) {
		itsTo = theTo;
	}
	public void setSubject( String theSubject){
		itsSubject = theSubject;
	}
	public void setMessage( String theMessage){
		itsMessage = theMessage;
	}
	public void setAttachment( String theAttachment) {
		itsAttachment = theAttachment;
	}
	public void setName( String theName) {
		itsFromName = theName;
	}

	public String getFrom(){
		return itsFrom ;
	}
	public String getTo(){
		return itsTo ;
	}
	public String getSubject(){
		return itsSubject;
	}
	public String getMessage(){
		return itsMessage;
	}
	public String getAttachment(){
		return itsAttachment;
	}
	public String getName(){
		return itsFromName;
	}
	public String getCC()
	{
		return itsCC;
	}
	public void setCC(String theCC){
		itsCC = theCC;
	}

	public void setHostName(String theHostName){
		itsHostName= theHostName;
	}
	public String getHostName(){
		return itsHostName;
	}
	public void setAttachmentFileName(String theAttachmentFileName){
		itsAttachmentFileName=theAttachmentFileName;
	}
	public String getAttachmentFileName(){
		return itsAttachmentFileName;
	}
	/**
	 * Lists every field except itsAttachmentFileName, one labelled line each; null fields print as
	 * "null".
	 */
	public String toString(){

		return new StringBuilder("From  " ).append(itsFrom).append("\n").append("To ").append( " " ).append( itsTo) .append("\n")
		.append("CC ").append( " " ).append( itsCC).append("\n").append("Subject ").append( " " ).append( itsSubject).append("\n")
		.append("Message ").append( " " ).append( itsMessage).append("\n").append("itsHostName ").append( " " ).append( itsHostName).append("\n")
		.append("itsFromName ").append( " " ).append( itsFromName).append("\n").append("itsAttachment ").append( " " ).append( itsAttachment).toString();
	}

}
