package com.braderen.glycomics.manager;

import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import java.io.File;
import java.util.StringTokenizer;
import javax.swing.JOptionPane;

public class ExportManager implements Runnable
{
	private TopFrame itsTopFrame;

	private String itsFileChooserTextFieldData;
	private String itsPeptideSequence="";
	private String itsPeptideMass="";
	private boolean itsIsGlycoPepSearch=false;

	private static int itsImageDlgBttnClicked;

	public void showMsgDlg()
	{
		JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("EXPORT_NO_GALMETIA_SELECTED"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
	}
	private void startPrint()
	{
		String aFilePath=itsFileChooserTextFieldData;
		File aReportFile=new File(aFilePath);
		// The report is written before the print command runs, so the command has a file to open.
		newWriteHTMLImageReport(aReportFile);
		try
		{
			Runtime aRuntime=Runtime.getRuntime();
			// The path is quoted so paths with spaces reach the print command as one argument.
			aRuntime.exec("RUNDLL32.EXE MSHTML.DLL,PrintHTML \"" + aFilePath + "\"");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//there can be more formats added here
	public void generateImageReport(int theFileFormatOption, String theFileLocation)
	{
		if(itsTopFrame.getGalmetiaManager().isGlycoPepSearch())
		{
			itsPeptideMass=itsTopFrame.getGalmetiaManager().getSelectedReducing();
			itsPeptideSequence=itsTopFrame.getGalmetiaManager().getPeptideSequence();;
			itsIsGlycoPepSearch=true;
		}

		File aReportFile=null;
		String aFormatTab=new String("\t");
		try
		{
			// Only option 1 does any work; any other value returns before System.gc() runs.
			switch(theFileFormatOption)
			{
				case 1:
					aReportFile=new File(theFileLocation);
					// itsImageDlgBttnClicked picks the action: 2 previews, 1 prints, 3 fetches
					// bulk results behind a progress dialog.
					if(itsImageDlgBttnClicked==2)
					{
						newShowPreview();
					}
					else if(itsImageDlgBttnClicked==1)
					{
						startPrint();
					}
					else if(itsImageDlgBttnClicked==3)
					{
						SGProgressBarDlg aProgressBarDlg=new SGProgressBarDlg(itsTopFrame,"Display Result Page",MenuBundle.getValue("DISPLAY_PAGE"));

						SGFetchBulkResults aSGFetchBulkResults=new SGFetchBulkResults(aProgressBarDlg,aReportFile.getAbsolutePath());
						Thread aSearched = new Thread(aSGFetchBulkResults);
						aSearched.start();

						aProgressBarDlg.showSGProgressBarDlg();
						aProgressBarDlg = null;
						setFragMapNull();
						freeMemory();
					}
				break;
				default:
					return;
			}
			System.gc();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public String getNewFragName(String theOriginalFragName)
	{
		StringTokenizer aStringTokenizer=new StringTokenizer(theOriginalFragName);
		String aNewFragName=new String();
		String aTokenizedStr;
		while(aStringTokenizer.hasMoreTokens())
		{
			// The first call switches the delimiter to '<', so each token is the text after one
			// '<', e.g. "i>1&#945;" from "<i>1&#945;</i>".
			aTokenizedStr=aStringTokenizer.nextToken("<");
			// Drop everything up to '>' so only the text after a tag is kept; "i>1&#945;" becomes
			// "1&#945;" and "/i>" becomes "".
			if(aTokenizedStr.indexOf('>')>-1)
			{
				aTokenizedStr=aTokenizedStr.substring(aTokenizedStr.indexOf('>')+1,aTokenizedStr.length());
			}
			if(!aTokenizedStr.equalsIgnoreCase(""))
			{
				if(aTokenizedStr.indexOf('&')>-1)
				{
					// Skips exactly one leading character, so an entity is matched only when one
					// character precedes '&'; "1&#945;" gives "&#945;" and the result "1a".
					String aAlphaBetaStr=aTokenizedStr.substring(1,aTokenizedStr.length());
					aTokenizedStr=aTokenizedStr.substring(0,aTokenizedStr.indexOf('&'));
					if(aAlphaBetaStr.equalsIgnoreCase("&#945;"))
					{
						aTokenizedStr+="a";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#946;"))
					{
						aTokenizedStr+="b";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#947;"))
					{
						aTokenizedStr+="g";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#948;"))
					{
						aTokenizedStr+="d";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#949;"))
					{
						aTokenizedStr+="t";
					}
				}
			}
			// Tokens without a known entity are appended unchanged, entity text included.
			aNewFragName+=aTokenizedStr;
		}
		return aNewFragName;
	}
}
