/*
 * Sends one mail by speaking SMTP directly over a socket to port 25 of the parameter's host.
 * sendMail follows a fixed order: greeting, HELO, MAIL FROM, one RCPT TO per address, DATA, the
 * MIME body, the closing dot, then QUIT. Each command goes through command, which flushes it and
 * has readReply check the reply code, and any failure ends as a RuntimeException.
 */
package com.braderen.toolkit300.mail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Base64;

/**
 * Sends the mail of an EmailParam to its host's SMTP server (port 25): from, to, cc, subject, message
 * and an optional attached file.
 */
public class sendMails {

	private EmailParam itsParameter;

	public sendMails(EmailParam theParameter) {
		itsParameter = theParameter;
	}

	public void sendMail() {
		try {
			Socket aSocket = new Socket(itsParameter.getHostName(), 25);
			BufferedReader aReader = new BufferedReader(new InputStreamReader(aSocket.getInputStream()));
			PrintWriter aWriter = new PrintWriter(aSocket.getOutputStream(), true);
			readReply(aReader, "220");
			command(aWriter, aReader, "HELO " + java.net.InetAddress.getLocalHost().getHostName(), "250");
			command(aWriter, aReader, "MAIL FROM:<" + itsParameter.getFrom() + ">", "250");
			String aRecipients = itsParameter.getTo();
			if (itsParameter.getCC() != null && itsParameter.getCC().trim().length() > 0)
				aRecipients = aRecipients + "," + itsParameter.getCC();
			// Addresses may be separated by commas or semicolons; blank pieces, such as the one
			// after a trailing comma, are skipped below.
			String[] aAddresses = aRecipients.split("[,;]");
			for (int i = 0; i < aAddresses.length; i++) {
				if (aAddresses[i].trim().length() > 0)
					command(aWriter, aReader, "RCPT TO:<" + aAddresses[i].trim() + ">", "250");
			}
			command(aWriter, aReader, "DATA", "354");
			String aBoundary = "----=_Part_" + System.currentTimeMillis();
			aWriter.print("From: " + itsParameter.getFrom() + "\r\n");
			aWriter.print("To: " + itsParameter.getTo() + "\r\n");
			if (itsParameter.getCC() != null && itsParameter.getCC().trim().length() > 0)
				aWriter.print("Cc: " + itsParameter.getCC() + "\r\n");
			aWriter.print("Subject: " + itsParameter.getSubject() + "\r\n");
			aWriter.print("MIME-Version: 1.0\r\n");
			aWriter.print("Content-Type: multipart/mixed; boundary=\"" + aBoundary + "\"\r\n\r\n");
			aWriter.print("--" + aBoundary + "\r\nContent-Type: text/plain\r\n\r\n");
			String aMessage = itsParameter.getMessage() == null ? "" : itsParameter.getMessage();
			// A line that starts with a dot is sent with the dot doubled, so the server does not
			// take it for the end of the data; bare newlines become CRLF.
			aWriter.print(aMessage.replace("\n.", "\n..").replace("\n", "\r\n") + "\r\n");
			String aAttachment = itsParameter.getAttachment();
			// The attachment part is added only when the path names an existing file; its name
			// defaults to the file's own name.
			if (aAttachment != null && aAttachment.trim().length() > 0 && new File(aAttachment).exists()) {
				String aFileName = itsParameter.getAttachmentFileName() != null ? itsParameter.getAttachmentFileName() : new File(aAttachment).getName();
				aWriter.print("--" + aBoundary + "\r\nContent-Type: application/octet-stream; name=\"" + aFileName + "\"\r\n");
				aWriter.print("Content-Transfer-Encoding: base64\r\nContent-Disposition: attachment; filename=\"" + aFileName + "\"\r\n\r\n");
				aWriter.print(Base64.getMimeEncoder().encodeToString(Files.readAllBytes(new File(aAttachment).toPath())) + "\r\n");
			}
			aWriter.print("--" + aBoundary + "--\r\n");
			// A lone dot ends the DATA section, and the server replies 250 once it accepts the
			// mail; the flush in command also sends the body printed above.
			command(aWriter, aReader, ".", "250");
			command(aWriter, aReader, "QUIT", "221");
			aSocket.close();
		} catch (Exception theException) {
			theException.printStackTrace();
			throw new RuntimeException("SMTP sending failed", theException);
		}
	}

	/**
	 * The writer flushes by itself only on println, so print needs the explicit flush before the
	 * reply is read.
	 */
	private void command(PrintWriter theWriter, BufferedReader theReader, String theCommand, String theCode) throws Exception {
		theWriter.print(theCommand + "\r\n");
		theWriter.flush();
		readReply(theReader, theCode);
	}

	/**
	 * A hyphen after the three-digit code, as in 250-SIZE, means more lines follow, and a line
	 * like 250 OK ends the reply; any line without the expected code throws, with null when the
	 * connection closed.
	 */
	private void readReply(BufferedReader theReader, String theCode) throws Exception {
		String aLine;
		do {
			aLine = theReader.readLine();
			if (aLine == null || !aLine.startsWith(theCode))
				throw new Exception("SMTP: " + aLine);
		} while (aLine.length() > 3 && aLine.charAt(3) == '-');
	}
}
