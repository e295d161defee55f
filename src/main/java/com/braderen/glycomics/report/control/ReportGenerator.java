package com.braderen.glycomics.report.control;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.GPQCExportIndexData;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.product.utility.Utility;
import com.lowagie.text.Image;
import java.util.LinkedHashMap;
import java.util.Vector;
import com.braderen.glycomics.control.GPQCFetchGlycoPepFragResultsFromLocalOrServer;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GPQCExportData;
import com.braderen.glycomics.data.GPQCGalmetiaInfo;
import com.braderen.glycomics.data.GPQCImageExportData;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import java.text.DecimalFormat;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.database.GPQCModule;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideParameter;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.lowagie.text.Anchor;

public class ReportGenerator
{
    private List itsProfile_SheetNameList;
    
    private DefaultParameter itsDefaultParameter;
    
    private StandardSearchParameters itsStandardSearchParameters;
    
    private String itsAdduct = "";
    
    private double itsAdductMass = 0;
    
    private int itsIonMode = 0;
    
    private int itsChargeState = 1;
    
    private String itsDataFilePath;

    private boolean itsIsCysteineMod = false;

    private boolean itsIsMethionineMod = false;

    private boolean itsIsN_TerminalMod = false;

    private boolean itsIsC_TerminalMod = false;

    private boolean itsIsUser_TerminalMod = false;
    
    private GalmetiaModule itsGalmetiaModule;

    private int itsCounter = 0;

    private int itsPageNumber = 0;
    
    private ExportImageParam itsExportImageParam = null;

    private Map itsFragMap = null;

    private Map itsPepFragMap;
    
    private int itsProfileNo = -1;
    
    private List itsPepGlycansList;

    private boolean isPeptideFragment_ImagesToExport = false;
    
    private boolean itsIsGPQCHTPExport = false;
    
    private boolean itsIsGPQCSearch = false;

    private int itsActionNo;

    private GPQCExportIndexData itsGPQCExportIndexData;

    private int itsHTPProfileNo = -1;

    /**
     * Only the frame is stored; every other field keeps its declared default, and itsParsedList
     * and itsFilePath stay null.
     */
    public ReportGenerator(TopFrame theTopFrame, boolean isLCMS_GpQCSearch)
    {
        itsTopFrame = theTopFrame;
    }

    public ReportGenerator(TopFrame theTopFrame ,List thePepGlycansList, String theFilePath, List theProfile_SheetNameList, DefaultParameter theDefaultParameter,
            String theAdduct, double theAdductMass, int theIonMode, int theChargeState,
            StandardSearchParameters theStandardSearchParameters, ExportImageParam theExportImageParam, int theProfileNo,
            boolean theIsGPQCHTPExport, boolean isLCMS_GpQCSearch, int theActionNo)                                                                                        
    {
        itsTopFrame = theTopFrame;
        itsPepGlycansList = thePepGlycansList;
        itsFilePath = theFilePath;
        itsProfile_SheetNameList = theProfile_SheetNameList;
        itsDefaultParameter = theDefaultParameter;
        itsStandardSearchParameters = theStandardSearchParameters;
        itsAdduct = theAdduct;
        itsAdductMass = theAdductMass;
        itsIonMode = theIonMode;
        itsChargeState = theChargeState;
        itsObjectSaver = new ObjectSaverClass();
        // Reads the module from the frame, so a null frame fails here with NullPointerException.
        itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
        itsExportImageParam = theExportImageParam;
        itsProfileNo = theProfileNo;
        itsIsGPQCHTPExport = theIsGPQCHTPExport;
        itsIsGPQCSearch =  isLCMS_GpQCSearch;
        itsActionNo = theActionNo;
    }

    /**
     * This constructor creates no ObjectSaverClass, and adduct, adduct mass and ion mode keep
     * their defaults ("", 0, 0).
     */
    public ReportGenerator(TopFrame theTopFrame, List thePepGlycansList, String theFilePath,
            List theProfile_SheetNameList, DefaultParameter theDefaultParameter, int theChargeState, StandardSearchParameters theStandardSearchParameters,
            int theProfileNo)
    {
        itsTopFrame = theTopFrame;
        itsPepGlycansList = thePepGlycansList;
        itsFilePath = theFilePath;
        itsProfile_SheetNameList = theProfile_SheetNameList;
        itsDefaultParameter = theDefaultParameter;
        itsStandardSearchParameters = theStandardSearchParameters;
        itsChargeState = theChargeState;
        itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
        itsProfileNo = theProfileNo;
    }

    public ReportGenerator(TopFrame theTopFrame, List theParsedList, String theFilePath,
            List theProfile_SheetNameList, DefaultParameter theDefaultParameter, String theAdduct,
            double theAdductMass, int theIonMode, int theChargeState, StandardSearchParameters theStandardSearchParameters,int theProfileNo)
    {
        itsTopFrame = theTopFrame;
        // The caller must pass an ArrayList; any other List type makes this cast throw
        // ClassCastException.
        itsParsedList = (ArrayList)theParsedList;
        itsFilePath = theFilePath;
        itsProfile_SheetNameList = theProfile_SheetNameList;
        itsDefaultParameter = theDefaultParameter;
        itsStandardSearchParameters = theStandardSearchParameters;
        itsAdduct = theAdduct;
        itsAdductMass = theAdductMass;
        itsIonMode = theIonMode;
        itsChargeState = theChargeState;
        itsObjectSaver  = new ObjectSaverClass();
        itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
    	// This constructor stores the profile number in itsHTPProfileNo, so itsProfileNo keeps its
    	// default of -1.
    	itsHTPProfileNo = theProfileNo;

    }

    /**
     * Field initializers run before this body, so itsFileToReport is already built here and the
     * report goes to user.dir/<OUTPUT>/Report.csv.
     */
    public ReportGenerator(List theParsedList){
        // The list must really be an ArrayList, or this cast throws ClassCastException. Every
        // element must be a GalmetiaInfo for createReport.
        itsParsedList = (ArrayList)theParsedList;
        itsFilePath =itsFileToReport;
    }

    /**
     * Writes one tab-separated row per parsed galmetia to itsFilePath, replacing any existing file.
     * Only the constructors that set itsParsedList make this usable; with the others the loop hits
     * a null list and the exception is only printed.
     */
    public void createReport(){
        try{
            itsBufferedWriter = new BufferedWriter(new FileWriter(itsFilePath));
            // The header starts with a newline, so the file opens with an empty line, and every
            // row also starts with its own newline.
            itsBufferedWriter.write("\n" + "Rank"+"\t"+"Galmetia ID"+"\t"+"SG"+"\t"+"GG"+"\t"+"SC"+"\t"+"CG"+"\t"+"GPM"+"\t"+"AGI"+"\t"+"CPM"+"\t"+"ACI");
            for(int i=0; i < itsParsedList.size(); i++){
                GalmetiaInfo aInfo = (GalmetiaInfo)itsParsedList.get(i);
                // The "Rank" column is filled from getScore; the column order here must match the
                // header above.
                itsBufferedWriter.write("\n"+aInfo.getScore());
                itsBufferedWriter.write("\t"+aInfo.getGalmetiaID());
                itsBufferedWriter.write("\t"+aInfo.getSGMatch());
                itsBufferedWriter.write("\t"+aInfo.getGGMatch());
                itsBufferedWriter.write("\t"+aInfo.getSCMatch());
                itsBufferedWriter.write("\t"+aInfo.getCGMatch());
                itsBufferedWriter.write("\t"+aInfo.getGPM());
                itsBufferedWriter.write("\t"+aInfo.getAGI());
                itsBufferedWriter.write("\t"+aInfo.getCPM());
                itsBufferedWriter.write("\t"+aInfo.getACI());
            }
            itsBufferedWriter.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
    
    BufferedWriter itsBufferedWriter = null;
    
    /**
     * Built once per instance from the working directory and the OUTPUT bundle entry.
     */
    String itsFileToReport = System.getProperty("user.dir")+System.getProperty("file.separator")+
    MenuBundle.getValue("OUTPUT")+System.getProperty("file.separator")+
    "Report.csv";

    ArrayList itsParsedList;

    String itsFilePath;
    int itsFileTail=0;

    private boolean isLastParseValue = false;

   ObjectSaverClass itsObjectSaver;

   TopFrame itsTopFrame;

   
   /**
    * Loads the saved HTP export image parameters, or returns defaults when none are saved.
    */
   public ExportImageParam getExportImageParam()
   {
       // This local shadows the field of the same name; the field is left unchanged.
       String itsDataFilePath = System.getProperty("user.dir") + System.getProperty("file.separator")
           + "Data" + System.getProperty("file.separator")
           + FileBundle.getValue("HTP_EXPORT_DIALOG_FILE");
       
       File aTempFile = new File(itsDataFilePath);
       ObjectSaverClass aObjectSaver = new ObjectSaverClass();
       // The file is read before its existence is checked, so a missing file must yield null from
       // the reader for the fallback below to apply.
       ExportImageParam aExportImageParam = (ExportImageParam)aObjectSaver.readObjectFromFile(itsDataFilePath);
       // A saved object is used only if the file exists and the read produced a non-null object;
       // otherwise fresh defaults are returned and nothing is saved.
       if (aTempFile.exists() && (aExportImageParam != null))
       {
           return aExportImageParam;
       }
       else
       {
           return (aExportImageParam = new ExportImageParam());
       }
   }
	
	
	/**
	 * Function which creates the necessary report.
	 * @param theBufferedWriter
	 * @param theProfileName
	 * @return
	 */
	public BufferedWriter createReport(BufferedWriter theBufferedWriter, String theProfileName)
	{
		// Any exception, including I/O, image loading or parse errors, is printed and swallowed.
		// The writer is returned in whatever state it was left, possibly closed or mid-row.
		try 
		{
			itsBufferedWriter = theBufferedWriter;
			
			ExportImageParam aExportParam ;
			// The image settings set on this object take precedence. Next comes the template from
			// the galmetia manager, and only then the default from getExportImageParam().
			if(itsExportImageParam != null)
				aExportParam = itsExportImageParam;
			else
			{
				if((itsTopFrame.getGalmetiaManager().getTemplateExportImageParam()) == null)
					aExportParam = getExportImageParam();
				else
					aExportParam = itsTopFrame.getGalmetiaManager().getTemplateExportImageParam();					
			}
			
			
			File aFile = new File(itsFilePath);
			// Expects the report path to contain a dot. Without one, indexOf returns -1 and
			// substring throws, which the catch swallows before anything is written. Note that the
			// first dot is used, so "a.b.html" gives "a".
			String aFileName = aFile.getName().substring(0, aFile.getName().indexOf("."));
			int aPageMaxLimit =50;
			
			// Pages with structure images hold half as many rows, 25 instead of 50, because each
			// row carries an image.
			if(aExportParam.getGalmetiaStructure() == true)
				aPageMaxLimit = 25;
			
			// Maps the ion mode flag to +1 or -1. This is what later picks the "-" sign in the
			// deconvoluted label.
			int aIonMode = (itsIonMode == 1) ? 1 : -1;
			
			int aCharge = itsChargeState;
			double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon();
			// The returned format is not used. Formatting below goes through
			// getNineDigitDecimalFormattedValue instead.
			Utility.getDecimalFormatInstance("###.###");
			
			String  aPrecursorMbyZStr =
				String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
			
			int aProfileGalmetiaID = -1;
			String aGalmetiaIDStr = "";
			GalmetiaInfo aInfo = null;
			String aGlyca = "";
			
			float aPrecursorIntensity = 0;
			if (itsDefaultParameter != null)
				 aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
			// Negative intensities are clamped to 0, so they print as "not available" rather than
			// as a number.
			if(aPrecursorIntensity < 0)
				aPrecursorIntensity = 0;
			
			if (itsParsedList != null)
			{
				isLastParseValue = false;
				// Carries the page count from earlier calls. While it is 0, no page break can
				// fire, so the first page is never closed empty.
				int aCounter = getCounter();//keeps track of the pages.
				int aFileNumber = 0;
				Image aImage = null;
				int aMaxRank = -1;
				int aReportedGalmetiaCount = 0;
				boolean isToReportMoreGlycans = true;
				for (int i = 0; i < itsParsedList.size(); i++)
				{
					// Integer division gives the page index. For example, with a limit of 25,
					// itsCounter 60 gives page 2. The break fires when itsCounter % 25 == 0, i.e.
					// at 25, 50 and so on.
					aFileNumber = itsCounter/ aPageMaxLimit ; //used for documenting
					setPageNumber(aFileNumber);
					// If itsCounter stays on a multiple of the limit across glycans, this
					// condition fires again each iteration and writes another file with the same
					// name. itsCounter only moves in the fragment loops.
					if((itsCounter % aPageMaxLimit) == 0 && aCounter != 0)
					{
						//First go to end of the table in the existing file
						itsBufferedWriter.write("</tr></Table><BR></div></body>");
						itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber,false));
						itsBufferedWriter.write(" </html>");
						itsBufferedWriter.close();

						//Now create new file and make header and footer
						itsFileTail++;
						// New pages are named <report>_<n>.html in the same folder as the current
						// file. The header links to page n+1 via createFooterTable.
						String aTempFileName = aFileName + "_" + aFileNumber + ".html";
						aFile = new File(aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
						itsBufferedWriter  = new BufferedWriter(new FileWriter(aFile));
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<head><title>");
						itsBufferedWriter.write("HTP Report");
						itsBufferedWriter.write("</title>");
						itsBufferedWriter.write("<script type=\"text/javascript\">");

						itsBufferedWriter.write("\t\tfunction load() {\n");
						itsBufferedWriter.write("\t\t  alert('Page has been loaded.');\n");
						itsBufferedWriter.write("\t\t}\n");
						itsBufferedWriter.write("\t\tfunction show(){\n");
						itsBufferedWriter.write("\t\t  alert('This is javascript');\n");
						itsBufferedWriter.write("\t\t}\n\n");

						itsBufferedWriter.write("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n\t\t\tvar bExpand = tr.style.display == '';\n\t\t\ttr.style.display = (bExpand ? 'none' : '');\n\t\t}\n\n");

						itsBufferedWriter.write("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");

						itsBufferedWriter.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");

						itsBufferedWriter.write("</script>\n");

						itsBufferedWriter.write("</head>\n");
						itsBufferedWriter.write(createFooterTable(aFileName,(aFileNumber+1),true));

						itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
						itsBufferedWriter.write("<tr >" +
								"<th colspan = 5 align=\"Left\" >");
						itsBufferedWriter.write("Profile Name:- "+ " <font color=\"blue\">" + theProfileName + "</font>");
						itsBufferedWriter.write("</th></tr>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Scan No");
						itsBufferedWriter.write("</th>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Precursor <br> ion m/z <br>(Intensity)");
						itsBufferedWriter.write("</th>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Charge");
						itsBufferedWriter.write("</th>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Galmetia Rank <br> (Composition <Br> and <br> Branching <br> Score)");
						itsBufferedWriter.write("</th>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
						itsBufferedWriter.write("</th>");

					}
					
					// Every entry of itsParsedList must be a GalmetiaInfo, or the cast throws.
					aInfo = (GalmetiaInfo) itsParsedList.get(i);
					
					aProfileGalmetiaID = itsGalmetiaModule.getProfileGalmetiaIDByGalmetiaNo(itsHTPProfileNo, aInfo.getGalmetiaNo());
					aGlyca = itsGalmetiaModule.getFuncNodes(aProfileGalmetiaID);
					aMaxRank = -1;
					if(aExportParam.getIsPredictedStructure())
					{
						// In predicted-structure mode, the text is read as an integer rank limit.
						// Only glycans with score <= limit are written, and at most that many per
						// call. A non-numeric value throws, which aborts the report.
						aMaxRank = Integer.parseInt(aExportParam.getPredictedStructText());
						if(aReportedGalmetiaCount < aMaxRank)
							isToReportMoreGlycans = true;
						else
							isToReportMoreGlycans = false;
					}
					else
					{
						// Without predicted-structure mode, the limit equals the galmetia's own
						// score, so every galmetia passes.
						aMaxRank = aInfo.getScore();
						isToReportMoreGlycans = true;
					}
					if(aInfo.getScore() <= aMaxRank  && isToReportMoreGlycans == true)
					{
						aReportedGalmetiaCount++;
						aCounter++; //increment
						setCounter(aCounter);
						
						double aDeconvolutedMz = aInfo.getParentIonMbyZ();
						String aDeconvolutedMzStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aDeconvolutedMz));
						
						itsBufferedWriter.write("<tr>");
						
						itsBufferedWriter.write("<td>");
						
						// The list is assumed to hold at least two entries: index 0 is an optional
						// prefix, index 1 is the scan name. Both branches write entry 1.
						String aScanNo =itsProfile_SheetNameList.get(1).toString();
						
						if(itsProfile_SheetNameList.get(0) != null)
						{ 
							aScanNo = itsProfile_SheetNameList.get(1).toString();
							itsBufferedWriter.write(aScanNo);
						}							
						else
							itsBufferedWriter.write(itsProfile_SheetNameList.get(1).toString());
						
						itsBufferedWriter.write("</td>");
						
						itsBufferedWriter.write("<td>");
						if(aPrecursorIntensity > 0)
						{
							itsBufferedWriter.write(aPrecursorMbyZStr + " (" + aPrecursorIntensity +")");
						}
							
						else
							itsBufferedWriter.write(aPrecursorMbyZStr + " (" +MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE") + ")");
						itsBufferedWriter.write("</td>");
						
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aCharge + "");
						itsBufferedWriter.write("</td>");
						
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aInfo.getScore()  + " (" +
								aInfo.getXScore()  + "," + aInfo.getYScore() + ")");
						itsBufferedWriter.write("</td>");
						
						itsBufferedWriter.write("<td>");
						
						String aProfileName = "";
						// The prefix plus the scan name together form the base of the HTML element
						// ids, so toggle ids stay unique across scans.
						if(itsProfile_SheetNameList.get(0) != null)
							aProfileName = itsProfile_SheetNameList.get(0).toString() + itsProfile_SheetNameList.get(1).toString();
						else
							aProfileName = itsProfile_SheetNameList.get(1).toString();
						
						aGalmetiaIDStr = aInfo.getGalmetiaID();
						if(itsProfileNo != -1)
							aGalmetiaIDStr = itsProfileNo + "_" + aInfo.getGalmetiaID();
						if(aExportParam.getGalmetiaStructure() == true)
						{
							// The image path is built by cutting itsFilePath at its last
							// backslash, so the path must contain one. The image must already
							// exist as <report>_files/<galmetiaID>.jpeg.
							aImage = Image.getInstance(
									itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+ aGalmetiaIDStr + ".jpeg");
							
							
							// Scales by imageSize*10 percent. For example, a 200 px image with
							// imageSize 2 gives 200 + 200*20/100 = 240.
							float aWidth =  aImage.plainWidth() + (aImage.plainWidth()*aExportParam.getImageSize()*10)/(100);
							float aHeight =  aImage.plainHeight() + (aImage.plainHeight()*aExportParam.getImageSize()*10)/(100);
							
							// The onclick passes the minus-icon id, the structure-image id and the
							// image folder. Toggle_trGrpHeader1 swaps the icon and hides or shows
							// the image with the matching id.
							itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" +
									aProfileName+ "_" + aGalmetiaIDStr + "_Minus" + "','" +
											aProfileName + "_" +  aGalmetiaIDStr + "_Struc" + "','" + aFileName + "_files" + "');\"><img src=\""+ aFileName + "_files/" +"minus.gif\"" + " id=\"" + aProfileName + "_" +  aGalmetiaIDStr + "_Minus\"/>" +
											"</div>" +
											"<P><div   id=\"txtHide1\" >" + "<img src=\""+ aFileName + "_files/" + aGalmetiaIDStr + ".jpeg\"" + " width = " + aWidth + " height =" + aHeight + "  id=\"" + aProfileName + "_" +
											aGalmetiaIDStr + "_Struc"+ "\"/>" +
									"</div></p>");
						}
						String aGalmetiaDetailsHtml = "";
						
						if(aExportParam.getGlyacnID())
							aGalmetiaDetailsHtml= "<B>Galmetia ID: </B>" + aInfo.getGalmetiaID();
						
						if(aExportParam.getGlcyanCompostion())
							aGalmetiaDetailsHtml += " <B>Composition: </B>" + aInfo.getComposition();
						if(aExportParam.getGalmetiaSequence())
							aGalmetiaDetailsHtml += "<BR><B>Sequence: </B>" + aInfo.getGalmetiaSeq();
						aGalmetiaDetailsHtml += "<BR><B>"+ MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA") +": </B>" + itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID);
						if(aExportParam.getGalmetiaMass())
						{
							double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aInfo.getMass());
							if (!aGlyca.equals(""))
								aGalmetiaDetailsHtml +="<BR><B>Galmetia Mass: </B>" + aGalmetiaMass + aGlyca;
							else
								aGalmetiaDetailsHtml +="<BR><B>Galmetia Mass: </B>" + aGalmetiaMass;
						}
						String aTempDecon;
						String aPosOrNegative = "+";
						// aIonMode 1 yields "-", any other mode yields "+". This is the sign shown
						// inside "(Mass ± adduct)".
						if(aIonMode == 1)
							aPosOrNegative = "-";
						
						if(aExportParam.getIsDeconvolutedMz())
						{
							aTempDecon = "<HTML><BR>" +
							"(Mass " + aPosOrNegative + " " + itsAdduct + ")" +
							"<sup>" + aCharge + "</sup></HTML>";
							aGalmetiaDetailsHtml += "<B> " + aTempDecon + ": </B>" + aDeconvolutedMzStr;
						}
						
						if(itsStandardSearchParameters.isUserDefAdductCombinationForSearch())
	                	{
	                		aGalmetiaDetailsHtml +="<BR><B>User Defined Adduct: </B>" +
	                				itsStandardSearchParameters.getUserDefAdductCombinationData().toString();
	                	}
						if(aExportParam.getPepSeq()
	                    		&& !itsStandardSearchParameters.getPeptideParameter().getPeptideSeq().equals("") && itsStandardSearchParameters.getPeptideParameter().getSiteOfGlycosylation() != -1)
	                    {
	                    	aGalmetiaDetailsHtml +="<BR><B>Peptide Sequence: </B>" +getPepSeqWithModifications(itsStandardSearchParameters.getPeptideParameter().getPeptideSeq());
	                    }
	                    
	                    if(aExportParam.getPepMass() && itsStandardSearchParameters.getUseTerminalStatus() && itsStandardSearchParameters.getIsGlycoPepSearch())			            
	                    	aGalmetiaDetailsHtml +=" <B> Peptide Mass: </B>" +itsStandardSearchParameters.getReducingEndTerminalMass_UI();

						
						if(aExportParam.getCompositionMass())
	                    {
	                    	double aCompMass = Utility.getNineDigitDecimalFormattedValue(aInfo.getCompMass());
	                    	aGalmetiaDetailsHtml +="<BR><B>Carbohydrate Mass: </B>" +aCompMass;
	                    }
						
						if(aExportParam.getName())
	                    	aGalmetiaDetailsHtml +="<BR><B>Name: </B>" + aInfo.getName();
	                    
	                    if(aExportParam.getClassItem())
	                    	aGalmetiaDetailsHtml += "<BR><B>Class: </B>" + aInfo.getGalmetiaClass();
	                    
	                    if(aExportParam.getPathway())
	                    	aGalmetiaDetailsHtml += "<BR><B>Pathway: </B>" + aInfo.getPathwayInfo().getName();
	                    
	                    if(aExportParam.getReaction())
	                    	aGalmetiaDetailsHtml += "<BR><B>Reaction: </B>" + aInfo.getReactionInfo().getName();
	                    
	                    if(aExportParam.getEnzyme())
	                    	aGalmetiaDetailsHtml  += "<BR><B>Enzyme: </B>" + aInfo.getEnzymeInfo().getName();
	                    
	                    if(aExportParam.getOtherDB())
	                    	aGalmetiaDetailsHtml += "<BR><B>Other DB: </B>" + getOtherDBLinks(aInfo.getOtherDBInfo().getName());
	                    
	                    if(aExportParam.getPercentMatch())
	                    	aGalmetiaDetailsHtml += "<BR><B>Percentage match: </B>" +
	                    			" Single Glycosidic: " + aInfo.getSGMatch() +
	                    			" Glycosidic/Glycosidic: " +  aInfo.getGGMatch() +
	                    			"<BR>Single Cross ring: " +  aInfo.getSCMatch() +
	                    			" Cross ring/Glycosidic: " + aInfo.getCGMatch();
	                    
	                    if(aExportParam.getPeptideMatch())
	                    {
	                    	double aPeptideMatch = itsGalmetiaModule.getPeptideMatch(aProfileGalmetiaID);
	                    	// The peptide match is shown only when positive. It is appended on the
	                    	// same line if the percentage-match line was already written,
	                    	// otherwise it gets its own heading.
	                    	if(aPeptideMatch > 0)
	                    	{
	                    		if(aExportParam.getPercentMatch())
	                    			aGalmetiaDetailsHtml += " " + MenuBundle.getValue("EXPORT_PEPTIDE_MATCH") + ": " + 
	                    			aPeptideMatch;
	                    		else
	                    			aGalmetiaDetailsHtml += "<BR><B>Percentage match: </B> " + MenuBundle.getValue("EXPORT_PEPTIDE_MATCH") + ": " + 
	                    			aPeptideMatch;
	                    	}
	                    }
	                    
	                    if(!aInfo.getNGOC_Composition().equals(""))
	                    	aGalmetiaDetailsHtml +="<BR><B> Excluded substituents: </B>" +aInfo.getNGOC_Composition();
							
						itsBufferedWriter.write(aGalmetiaDetailsHtml);
						
						itsBufferedWriter.write("</td>");
						itsBufferedWriter.write("</tr>");
						
						
						
						/**
						 * Code for adding the Glycosidic and the cross ring and Glycosidic/Glycosidic 
						 * and cross ring/glycosidic fragment details documented below
						 */
						
						if((itsFragMap != null && itsFragMap.get(aInfo.getGalmetiaID()) != null))
						{
							// k numbers fragment images 1, 2, 3 and so on. It runs on from
							// glycosidic into cross-ring fragments, so their files <id>_<k>.jpeg
							// form one sequence per galmetia.
							int j=0,k=0;
							// Always 0 here, so the cross-ring section depends only on its drawing
							// vector.
							int isGlySuccessful =0;
							ExportFragmentDetails aExportFragmentDetails =
								(ExportFragmentDetails) itsFragMap.get(aInfo.getGalmetiaID());
							
							int size = aExportFragmentDetails.getGlycosidicModel().getDataVector().size();
							size+=aExportFragmentDetails.getCrossRingModel().getDataVector().size();
							
							/**
							 * If glycosidic drawing vector is not 0 then add the glycosidic ions to export report
							 */
							if(aExportFragmentDetails.getGlycosidicDrawingVector() != null &&
									aExportFragmentDetails.getGlycosidicDrawingVector().size() != 0)
							{
								Vector aDataVector = aExportFragmentDetails.getGlycosidicModel().getDataVector();
								itsBufferedWriter.write("<tr>");
									itsBufferedWriter.write("<td COLSPAN=4> ");
									itsBufferedWriter.write("");
									itsBufferedWriter.write("</td>");
								
									itsBufferedWriter.write("<td>");
									itsBufferedWriter.write("<B>Fragment Structure</B>");
									itsBufferedWriter.write("</td>");
								itsBufferedWriter.write("</tr>");
								
								int aTableRowNo = 0;
								Vector aGalmetiaVector = new Vector();
								String aFragmentName = new String();
								
								// Only rows ticked in the check-box array are written. Each entry
								// is a row index into the glycosidic model.
								for (j = 0; j <aExportFragmentDetails.getSelGlyCheckBoxArray().size() ; j++)
								{
									aFileNumber = itsCounter/ aPageMaxLimit ; //used for documenting
									setPageNumber(aFileNumber);
									
									if(itsCounter % aPageMaxLimit == 0 && aCounter != 0 )
									{
										//First go to end of the table in the existing file
										itsBufferedWriter.write("</tr></Table><BR></div></body>");
										itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber,false));
										itsBufferedWriter.write(" </html>");
										itsBufferedWriter.close();

										//Now create new file and make header and footer
										itsFileTail++;
										String aTempFileName = aFileName + "_" + aFileNumber + ".html";
										aFile = new File(aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
										itsBufferedWriter  = new BufferedWriter(new FileWriter(aFile));
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<head><title>");
										itsBufferedWriter.write("HTP Report");
										itsBufferedWriter.write("</title>");
										itsBufferedWriter.write("<script type=\"text/javascript\">");

										itsBufferedWriter.write("\t\tfunction load() {\n");
										itsBufferedWriter.write("\t\t  alert('Page has been loaded.');\n");
										itsBufferedWriter.write("\t\t}\n");
										itsBufferedWriter.write("\t\tfunction show(){\n");
										itsBufferedWriter.write("\t\t  alert('This is javascript');\n");
										itsBufferedWriter.write("\t\t}\n\n");

										itsBufferedWriter.write("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n\t\t\tvar bExpand = tr.style.display == '';\n\t\t\ttr.style.display = (bExpand ? 'none' : '');\n\t\t}\n\n");

										itsBufferedWriter.write("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");

										itsBufferedWriter.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");

										itsBufferedWriter.write("</script>\n");
										itsBufferedWriter.write("</head>\n");
										itsBufferedWriter.write(createFooterTable(aFileName,(aFileNumber+1),true));
										
										itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
										itsBufferedWriter.write("<tr >" +
												"<th colspan = 5 align=\"Left\" >");
										itsBufferedWriter.write("Profile Name:- "+ " <font color=\"blue\">" + theProfileName + "</font>");
										itsBufferedWriter.write("</th></tr>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("Scan No");
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("Precursor <br> ion m/z <br>(Intensity)");
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("Charge");
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("Galmetia Rank <br> (Composition <Br> and <br> Branching <br> Score)");
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
										itsBufferedWriter.write("</th>");
										
									}
									
									aTableRowNo = 
										(Integer)aExportFragmentDetails.getSelGlyCheckBoxArray().get(j);
									
									aGalmetiaVector =(Vector) aDataVector.get(aTableRowNo);
									
									
									// Column 4 of a model row holds the fragment type. "1" is read
									// as single glycosidic, "3" as glycosidic/glycosidic. Any
									// other value leaves the name empty.
									if(((String)aExportFragmentDetails.getGlycosidicModel().
											getDataVector().elementAt(aTableRowNo).get(4)).equals("1"))
									{
										aFragmentName = ((GlycosidicFragmentInfo)aExportFragmentDetails.getGlycosidicDrawingVector().
												elementAt(aTableRowNo)).itsFragmentName;
									}
									else if(((String)aExportFragmentDetails.getGlycosidicModel().
											getDataVector().elementAt(aTableRowNo).get(4)).equals("3"))
									{
										aFragmentName = ((GlycosidicGlycosidicFragmentInfo)aExportFragmentDetails.getGlycosidicDrawingVector().
												elementAt(aTableRowNo)).itsFragmentName;
									}
									
									itsBufferedWriter.write("<tr>");
									itsBufferedWriter.write("<td COLSPAN=4> ");
									itsBufferedWriter.write("");
									itsBufferedWriter.write("</td>");
									
									itsBufferedWriter.write("<td>");
									String aFragmentInfoStr =
										"<B>Fragment name: </B>" + 	aFragmentName +
										"<BR><B>Mass :</B>"+ 	aGalmetiaVector.get(3) +
										"<BR><B>m/z :</B>"+  aGalmetiaVector.get(2) +"<BR>";
									itsBufferedWriter.write(aFragmentInfoStr);
									
									if(aExportParam.getGalmetiaStructure() == true)
									{
										aCounter++;
										setCounter(aCounter);
									aImage = Image.getInstance(
											itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+ aGalmetiaIDStr +"_" + (k + 1) + ".jpeg");
									
								
									float aWidth =  aImage.plainWidth() + (aImage.plainWidth()*aExportParam.getImageSize()*10)/(100);
									float aHeight =  aImage.plainHeight() + (aImage.plainHeight()*aExportParam.getImageSize()*10)/(100);
									
									
									itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" +
											aProfileName +"_" + aGalmetiaIDStr + "_" + (k + 1) +"_Minus" +"','" +
											aProfileName + "_" +  aGalmetiaIDStr + "_" + (k + 1)  +"','" + aFileName + "_files" +"');\"><img src=\""+ aFileName + "_files/" +"minus.gif\"" + " id=\"" +
											aProfileName + "_" + aGalmetiaIDStr + "_" + (k + 1) + "_Minus" + "\"/>" +
											"</div>" +
											"<P><div   id=\"txtHide1\" >" + "<img src=\""+ aFileName + "_files/" + aGalmetiaIDStr + "_" + (k + 1) + ".jpeg\"" + " width = " + aWidth + " height =" + aHeight + "  id=\"" + 
											aProfileName + "_" + aGalmetiaIDStr + "_" + (k + 1)+ "\"/>" +
									"</div></p>");
									k++;
									}
									itsBufferedWriter.write("</td>");
									itsBufferedWriter.write("</tr>");
									// Each fragment row advances the page counter, so a long
									// fragment list can split one galmetia's rows across files.
									itsCounter++;
								}
							}
							
							if(aExportFragmentDetails.getCrossRingDrawingVector() != null &&
									aExportFragmentDetails.getCrossRingDrawingVector().size() != 0 &&
									isGlySuccessful != -1)
							{
								Vector aDataVector = aExportFragmentDetails.getCrossRingModel().getDataVector();
								int aTableRowNo = 0;
								Vector aGalmetiaVector = new Vector();
								String aFragmentName = new String();
								
								for (j = 0; j <aExportFragmentDetails.getSelCrossCheckBoxArray().size() ; j++)
								{
									aFileNumber = itsCounter/ aPageMaxLimit ; //used for documenting
									setPageNumber(aFileNumber);
									if(itsCounter % aPageMaxLimit == 0 && aCounter != 0)
									{
										//First go to end of the table in the existing file
										itsBufferedWriter.write("</tr></Table><BR></div></body>");
										itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber,false));
										itsBufferedWriter.write(" </html>");
										itsBufferedWriter.close();

										//Now create new file and make header and footer
										itsFileTail++;
										String aTempFileName = aFileName + "_" + aFileNumber + ".html";
										aFile = new File(aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
										itsBufferedWriter  = new BufferedWriter(new FileWriter(aFile));
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<head><title>");
										itsBufferedWriter.write("HTP Report");
										itsBufferedWriter.write("</title>");
										itsBufferedWriter.write("<script type=\"text/javascript\">");

										itsBufferedWriter.write("\t\tfunction load() {\n");
										itsBufferedWriter.write("\t\t  alert('Page has been loaded.');\n");
										itsBufferedWriter.write("\t\t}\n");
										itsBufferedWriter.write("\t\tfunction show(){\n");
										itsBufferedWriter.write("\t\t  alert('This is javascript');\n");
										itsBufferedWriter.write("\t\t}\n\n");

										itsBufferedWriter.write("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n\t\t\tvar bExpand = tr.style.display == '';\n\t\t\ttr.style.display = (bExpand ? 'none' : '');\n\t\t}\n\n");

										itsBufferedWriter.write("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");

										itsBufferedWriter.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");

										itsBufferedWriter.write("</script>\n");
										itsBufferedWriter.write("</head>\n");
										itsBufferedWriter.write(createFooterTable(aFileName,(aFileNumber+1),true));
										itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
										itsBufferedWriter.write("<tr >" +
												"<th colspan = 5 align=\"Left\" >");
										itsBufferedWriter.write("Profile Name:- "+ " <font color=\"blue\">" + theProfileName + "</font>");
										itsBufferedWriter.write("</th></tr>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("Scan No");
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("Precursor <br> ion m/z <br>(Intensity)");
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("Charge");
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("Galmetia Rank <br> (Composition <Br> and <br> Branching <br> Score)");
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
										itsBufferedWriter.write("</th>");
									}
									
									aTableRowNo = 
										(Integer)aExportFragmentDetails.getSelCrossCheckBoxArray().get(j);
									
									aGalmetiaVector =(Vector) aDataVector.get(aTableRowNo);
									
									aFragmentName = new String();
									
									// In the cross-ring model, "2" is single cross-ring and "4" is
									// cross-ring/glycosidic.
									if(((String)aExportFragmentDetails.getCrossRingModel().
											getDataVector().elementAt(aTableRowNo).get(4)).equals("2"))
									{
										aFragmentName = ((CrossRingFragmentInfo)aExportFragmentDetails.
												getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
									}
									else if(((String)aExportFragmentDetails.getCrossRingModel().
											getDataVector().elementAt(aTableRowNo).get(4)).equals("4"))
									{
										aFragmentName = ((CrossRingGlycosidicFragmentInfo)aExportFragmentDetails.
												getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;
									}
									
									itsBufferedWriter.write("<tr>");
									itsBufferedWriter.write("<td COLSPAN=4> ");
									itsBufferedWriter.write("");
									itsBufferedWriter.write("</td>");
									
									itsBufferedWriter.write("<td>");
									String aFragmentInfoStr =
										"<B>Fragment name: </B>" + 	aFragmentName +
										"<BR><B>Mass :</B>"+ 	aGalmetiaVector.get(3) +
										"<BR><B>m/z :</B>"+  aGalmetiaVector.get(2) +"<BR>";
									itsBufferedWriter.write(aFragmentInfoStr);
									
									if(aExportParam.getGalmetiaStructure() == true)
									{
										aCounter++;
										setCounter(aCounter);
									aImage = Image.getInstance(
											itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+ aGalmetiaIDStr +"_" + (k + 1) + ".jpeg");
									
									float aWidth =  aImage.plainWidth() + (aImage.plainWidth()*aExportParam.getImageSize()*10)/(100);
									float aHeight =  aImage.plainHeight() + (aImage.plainHeight()*aExportParam.getImageSize()*10)/(100);
									
									
									itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" +
											aProfileName +"_" + aGalmetiaIDStr + "_" + (k + 1) +"_Minus" +"','" +
											aProfileName + "_" +  aGalmetiaIDStr + "_" + (k + 1)  +"','" + aFileName + "_files" +"');\"><img src=\""+ aFileName + "_files/" +"minus.gif\"" + " id=\"" +
											aProfileName + "_" + aGalmetiaIDStr + "_" + (k + 1) + "_Minus" + "\"/>" +
											"</div>" +
											"<P><div   id=\"txtHide1\" >" + "<img src=\""+ aFileName + "_files/" + aGalmetiaIDStr + "_" + (k + 1) + ".jpeg\"" + " width = " + aWidth + " height =" + aHeight + "  id=\"" + 
											aProfileName + "_" + aGalmetiaIDStr + "_" + (k + 1)+ "\"/>" +
									"</div></p>");
									k++;
									}
									itsBufferedWriter.write("</td>");
									itsBufferedWriter.write("</tr>");
									itsCounter++;
								}
							}
						
						}
						
						if(itsPepFragMap != null && itsPepFragMap.get(aInfo.getGalmetiaID()) != null)
						{
							int j=0,k=0;
							PeptideFragment aPeptideFragment = (PeptideFragment) itsPepFragMap.get(aInfo.getGalmetiaID());
							
							int size = aPeptideFragment.getNTerminalFragMap().size();
							size+=aPeptideFragment.getCTerminalFragMap().size();
							
							int isGlySuccessful =0;
							
							// This dereferences itsFragMap without a null check. A peptide entry
							// with no fragment map throws a NullPointerException, which ends the
							// report via the catch.
							ExportFragmentDetails aExportFragmentDetails =
								(ExportFragmentDetails) itsFragMap.get(aInfo.getGalmetiaID());
							
							if(aPeptideFragment.getCTerminalFragMap().size() != 0 || aPeptideFragment.getNTerminalFragMap().size() != 0)
							{
								//add the fragment information
								Map aDataMap = new LinkedHashMap();
								// C-terminal fragments go in first, then N-terminal ones. A key
								// present in both maps keeps its first position but takes the
								// N-terminal value.
								aDataMap.putAll(aPeptideFragment.getCTerminalFragMap());
								aDataMap.putAll(aPeptideFragment.getNTerminalFragMap());
								
								Vector aFragMapDataVector = new Vector(aDataMap.keySet());
								
								int maxSize = aFragMapDataVector.size();
								// When check-box selections exist, only those rows are written,
								// and each selection is an index into the merged key order.
								// Otherwise every fragment is written in that order.
								if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null)
									 maxSize = aExportFragmentDetails.getSelPepChkBoxArray().size();
								
								itsBufferedWriter.write("<tr>");
								itsBufferedWriter.write("<td COLSPAN=4> ");
								itsBufferedWriter.write("");
								itsBufferedWriter.write("</td>");
								
								itsBufferedWriter.write("<td>");
								itsBufferedWriter.write("<B>Peptide Fragments</B>");
								itsBufferedWriter.write("</td>");
							itsBufferedWriter.write("</tr>");
							int aType1 = 0,aType2 = 0;
							for (j = 0; j <maxSize ; j++)
							{
								int aTableRowNo = j;
								if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null)
									 aTableRowNo =
										(Integer)aExportFragmentDetails.getSelPepChkBoxArray().get(j);
								
								
								String aFragmentName = new String();
								
								Object aFragmentInfo = aDataMap.get((String) aFragMapDataVector.get(aTableRowNo));
								
								double aFragMass = 0, aFragMbyZ = 0;
								int aLevel = 0;
								String aPepFragStr = "";
								 String itsPeptideSequence = itsStandardSearchParameters.getPeptideParameter().getPeptideSeq();
								 
								if(aFragmentInfo instanceof CTerminalFragmentInfo)
								{
									aFragmentName = ((CTerminalFragmentInfo)aFragmentInfo).getFragmentName();
									aFragMass = ((CTerminalFragmentInfo)aFragmentInfo).getFragMass();
									aFragMbyZ = ((CTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
									
									// The level is taken from the number between the first ">" and
									// "</sub>" in the name. For example, "y<sub>3</sub>" gives 3.
									String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+ 1, 
											aFragmentName.indexOf("</sub>"));
									aLevel = Integer.parseInt(aLevelStr);
									// A C-terminal level counts from the end. With "PEPTIDE" and
									// level 3, this gives "PEPT|IDE".
									aPepFragStr = itsPeptideSequence.substring(0, itsPeptideSequence.length() - aLevel);
									aPepFragStr += "<font color=\"red\">|</font>" +itsPeptideSequence.substring(itsPeptideSequence.length() - aLevel, itsPeptideSequence.length());
								}
								else if(aFragmentInfo instanceof NTerminalFragmentInfo)
								{
									aFragmentName = ((NTerminalFragmentInfo)aFragmentInfo).getFragmentName();
									aFragMass = ((NTerminalFragmentInfo)aFragmentInfo).getFragMass();
									aFragMbyZ = ((NTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
									
									String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">") + 1, 
											aFragmentName.indexOf("</sub>"));
									aLevel = Integer.parseInt(aLevelStr);
									// An N-terminal level counts from the start. With "PEPTIDE"
									// and level 2, this gives "PE|PTIDE".
									aPepFragStr = itsPeptideSequence.substring(0, aLevel);
									aPepFragStr += "<font color=\"red\">|</font>" +itsPeptideSequence.substring(aLevel, itsPeptideSequence.length());
								}
								
								aFileNumber = itsCounter/ aPageMaxLimit ; //used for documenting
								setPageNumber(aFileNumber);
								if(itsCounter % aPageMaxLimit == 0 && aCounter != 0)
								{
									//First go to end of the table in the existing file
									itsBufferedWriter.write("</tr></Table><BR></div></body>");
									itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber,false));
									itsBufferedWriter.write(" </html>");
									itsBufferedWriter.close();

									//Now create new file and make header and footer
									itsFileTail++;
									String aTempFileName = aFileName + "_" + aFileNumber + ".html";
									aFile = new File(aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
									itsBufferedWriter  = new BufferedWriter(new FileWriter(aFile));
									itsBufferedWriter.write("<br>");
									itsBufferedWriter.write("<br>");
									itsBufferedWriter.write("<br>");
									itsBufferedWriter.write("<head><title>");
									itsBufferedWriter.write("HTP Report");
									itsBufferedWriter.write("</title>");
									itsBufferedWriter.write("<script type=\"text/javascript\">");

									itsBufferedWriter.write("\t\tfunction load() {\n");
									itsBufferedWriter.write("\t\t  alert('Page has been loaded.');\n");
									itsBufferedWriter.write("\t\t}\n");
									itsBufferedWriter.write("\t\tfunction show(){\n");
									itsBufferedWriter.write("\t\t  alert('This is javascript');\n");
									itsBufferedWriter.write("\t\t}\n\n");

									itsBufferedWriter.write("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n\t\t\tvar bExpand = tr.style.display == '';\n\t\t\ttr.style.display = (bExpand ? 'none' : '');\n\t\t}\n\n");

									itsBufferedWriter.write("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");

									itsBufferedWriter.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");

									itsBufferedWriter.write("</script>\n");

									itsBufferedWriter.write("</head>\n");
									itsBufferedWriter.write(createFooterTable(aFileName,(aFileNumber+1),true));
									
							
									itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
									itsBufferedWriter.write("<tr >" +
											"<th colspan = 5 align=\"Left\" >");
									itsBufferedWriter.write("Profile Name:- "+ " <font color=\"blue\">" + theProfileName + "</font>");
									itsBufferedWriter.write("</th></tr>");
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("Scan No");
									itsBufferedWriter.write("</th>");
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("Precursor <br> ion m/z <br>(Intensity)");
									itsBufferedWriter.write("</th>");
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("Charge");
									itsBufferedWriter.write("</th>");
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("Galmetia Rank <br> (Composition <Br> and <br> Branching <br> Score)");
									itsBufferedWriter.write("</th>");
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
									itsBufferedWriter.write("</th>");
									// After a page break, the "Peptide Fragments" heading is
									// repeated so the continued list stays labelled.
									itsBufferedWriter.write("<tr>");
									itsBufferedWriter.write("<td COLSPAN=4> ");
									itsBufferedWriter.write("");
									itsBufferedWriter.write("</td>");
									
									itsBufferedWriter.write("<td>");
									itsBufferedWriter.write("<B>Peptide Fragments</B>");
									itsBufferedWriter.write("</td>");
								itsBufferedWriter.write("</tr>");
									
								}
								
								itsBufferedWriter.write("<tr>");
									itsBufferedWriter.write("<td COLSPAN=4> ");
									itsBufferedWriter.write("");
									itsBufferedWriter.write("</td>");
									
									itsBufferedWriter.write("<td>");
									String aFragmentInfoStr =
										"<B>Fragment name: </B>" + 	aFragmentName +
										"<BR><B>Mass :</B>"+ 	aFragMass +
										"<BR><B>m/z :</B>"+  aFragMbyZ +"<BR>";
									itsBufferedWriter.write(aFragmentInfoStr);
									
									if(aExportParam.getGalmetiaStructure() == true)
									{
										aCounter++;
										setCounter(aCounter);
									aImage = Image.getInstance(
											itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+ aGalmetiaIDStr + "_" + "Pep.jpeg");
									
									float aWidth =  aImage.plainWidth() + (aImage.plainWidth()*aExportParam.getImageSize()*10)/(100);
									float aHeight =  aImage.plainHeight() + (aImage.plainHeight()*aExportParam.getImageSize()*10)/(100);
									
									itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" +
											aProfileName +"_" + aGalmetiaIDStr + "_" + "Pep" + "_" + (k + 1) +"_Minus" +"','" +
											aProfileName + "_" +  aGalmetiaIDStr + "_" + "Pep" + "_" + (k + 1)  +"','" + aFileName + "_files" +"');\"><img src=\""+ aFileName + "_files/" +"minus.gif\"" + " id=\"" +
											aProfileName + "_" + aGalmetiaIDStr + "_" + "_" + "Pep" + "_" + (k + 1) + "_Minus" + "\"/>" +
											"</div>" +
											"<P><div   id=\"txtHide1\" >" + "<img src=\""+ aFileName + "_files/" + aGalmetiaIDStr + "_" + "Pep" + ".jpeg\"" + " width = " + aWidth + " height =" + aHeight + "  id=\"" + 
											aProfileName + "_" + aGalmetiaIDStr + "_" + "_Pep_" +  (k + 1)+ "\"/>" +
									"</div></p>");
									k++;
									}
									itsBufferedWriter.write("</td>");
									itsBufferedWriter.write("</tr>");
									itsCounter++;
							}
							}
						
						}
						
						itsBufferedWriter.newLine();
					}

					// An empty row is written after every parsed entry, including ones filtered
					// out by rank.
					itsBufferedWriter.write("<tr>");
					itsBufferedWriter.write("</tr>");
					itsBufferedWriter.newLine();
				}
				// Stores the page count so the next call continues numbering from here.
				setCounter(aCounter);
			}
			else// for scan that contains no glycans to report
			{			
				int aFileNumber = 0;
				isLastParseValue = true;
				
				aFileNumber = itsCounter/ aPageMaxLimit ; //used for documenting
				setPageNumber(aFileNumber);
				itsBufferedWriter.write("<tr>");
				itsBufferedWriter.write("<td>");
				
				// Same scan-name rule as above: the list must hold at least two entries.
				String aScanNo =itsProfile_SheetNameList.get(1).toString();
				
				if(itsProfile_SheetNameList.get(0) != null)
				{ 
					aScanNo = itsProfile_SheetNameList.get(1).toString();
					itsBufferedWriter.write(aScanNo);
				}							
				else
					itsBufferedWriter.write(itsProfile_SheetNameList.get(1).toString());
				
				itsBufferedWriter.write("</td>");
				
				itsBufferedWriter.write("<td>");
				if(aPrecursorIntensity > 0)
				{
					itsBufferedWriter.write(aPrecursorMbyZStr + " (" + aPrecursorIntensity +")");
				}
					
				else
				{
					itsBufferedWriter.write(aPrecursorMbyZStr + " (" + MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE") + ")");
				}
				itsBufferedWriter.write("</td>");
				
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aCharge + "");
				itsBufferedWriter.write("</td>");
				
				itsBufferedWriter.write("<td>");
				// Placeholder rank and scores of 0 (0,0) are written for a scan without results.
				itsBufferedWriter.write(0  + " (" +
						0  + "," + 0 + ")");
				itsBufferedWriter.write("</td>");
				
				//No Results Found
				itsBufferedWriter.write("<td align =\"left\"><B><font color=\"red\">");
				itsBufferedWriter.write("No Results Found");
				itsBufferedWriter.write("</font><B></td>");
				itsBufferedWriter.write("</tr>");	
			}
			}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return itsBufferedWriter;
	}
	/**
	 * Method used to Create the GPQC Report
	 */
	public BufferedWriter createReport(BufferedWriter theBufferedWriter,String theProfileName,boolean theIsGPQCHTPExport,GPQCImageExportData theGPQCImageExportData,List theGPQCExportIndexDataList) {
		itsGPQCExportIndexData= new GPQCExportIndexData();
		int aFileNoCounter=0;
		int aTotalFragPerPageCounter=0;
		int aTotalGlycopepPerPageCounter=0;
		try {
			itsBufferedWriter = theBufferedWriter ;
			ExportImageParam aExportParam = itsExportImageParam;
			File aFile = new File(itsFilePath);
			
			//      Getting the filename from th file path
			String aFileName = aFile.getName().substring(0, aFile.getName().indexOf(".")); 
			//      Maximum Report Limit
			int aPageMaxLimit =50;
			// Rows that carry images, or an HTP export, use 25 rows per page instead of 50. Both
			// numbers feed every division and modulo on the counter below.
			if( aExportParam.getIsFragmentStructure() || theIsGPQCHTPExport)
			{
				
				aPageMaxLimit = 25;
			}
			
			//Getting the ionmode type
			int aIonMode = itsIonMode==1?1:-1 ;
			
			//Getting the charge state
			int aCharge = itsChargeState;

			double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon() ;
			DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("###.###");
			
			//Getting the parent m/z
			String aPrecursorMbyZStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
			float aPrecursorIntensity = 0f;
			if(itsDefaultParameter!=null)
				aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
			// A negative intensity is clamped to 0, so it is later shown as "not available" rather
			// than as a negative number.
			if (aPrecursorIntensity < 0)
				aPrecursorIntensity = 0f;			
			
			// An empty list skips to the else branch, which writes a single "No Results Found"
			// row.
			if(itsPepGlycansList.size() != 0){
				isLastParseValue=false;
				int aCounter = getCounter();
				int aFileNumber=0;
				Image aImage=null;
				String aScanNo = "";
				String aProfileNameWithScan = "";
				int aTotalGlycopepPerPage=0;
				int aReportedGlycoPeptidesCount=0;
				boolean isToReportMoreGlycoPeptides=true;
				// Each entry is one glycopeptide: a peptide with up to two glycans. A galmetia ID of
				// -1 marks an empty slot.
				for(int i = 0; i< itsPepGlycansList.size(); i++){ //looping the fetch records list
					GPQCExportData aGPQCExportData = (GPQCExportData) itsPepGlycansList.get(i); //getting GPQCExportData from list
					int aProfilePepID = aGPQCExportData.getProfilePeptideId(); //getting the profile_peptideID
					int aProfileGalmetiaID = aGPQCExportData.getProfileGalmetiaId1(); //getting the profile_GalmetiaId 
					int aProfileGalmetiaID2 = aGPQCExportData.getProfileGalmetiaId2(); //getting the profile_GalmetiaId 
					
					List aProfileGalmetiaList= new ArrayList(); 
					List aGSiteList = itsTopFrame.getGPQCModule().getGSiteList(aProfilePepID);
					// One entry per site, in site order. -1 marks an empty galmetia slot and is kept
					// there when the other slot carries a galmetia. Without any galmetia the list
					// stays empty.
					for(int aI = 0; aI < aGSiteList.size() && (aProfileGalmetiaID!=-1 || aProfileGalmetiaID2!=-1); aI++)
						aProfileGalmetiaList.add(aI == 0 ? aProfileGalmetiaID : (aI == 1 ? aProfileGalmetiaID2 : -1));
					
					// The lookups also run for the ID -1. The info objects are used further down
					// for index data even when a slot is empty, for example at 564 and 1366.
					GalmetiaInfo aProfileGalmetiaInfo1 = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aProfileGalmetiaID); //getting the galmetiaInfo from the profile galmetiaID
					GalmetiaInfo aProfileGalmetiaInfo2 = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aProfileGalmetiaID2); //getting the galmetiaInfo from the profile galmetiaID
					
					GPQCPeptideInfo aGPQCPeptideInfo = itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(aProfilePepID); //getting the GPQCPepInfo by profile peptideID
					GPQCGalmetiaInfo aGPQCGalmetiaInfo = itsTopFrame.getGPQCModule().getGPQCPeptideGalmetiaInfo(itsProfileNo,aProfilePepID, aProfileGalmetiaID, aProfileGalmetiaID2); //getting the GPQCPepInfo by profile peptideID, galmetiaID,galmetiaID2
					
					// This guards a glycopeptide header row from falling on the last slot of a
					// page. When the next increment would land exactly on the limit, the counter
					// skips that slot, so the page break below fires before the row is written.
					// With a limit of 50 and itsCounter 49, the counter goes to 50 and a new file
					// opens first. aCounter != 0 keeps the very first row of the run from doing
					// this.
					if ((itsCounter+1)%aPageMaxLimit==0 && aCounter!=0)
						itsCounter++;
					
					// The page index is the row counter divided by the limit, using integer
					// division. With a limit of 50, counter 120 gives page 2.
					aFileNumber = itsCounter/aPageMaxLimit;
					setPageNumber(aFileNumber);
					// Checking for the Last Index of the file
					if(itsCounter%aPageMaxLimit==0 && aCounter!=0){
						
						itsBufferedWriter.write("</tr></Table><BR></div></body>");
						
						itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber, false));	
						itsBufferedWriter.write(" </html>");
						itsBufferedWriter.close();
						itsFileTail++;
						// Page N goes into "<name>_N.html" beside the first file. The first page
						// stays in the file the caller opened.
						String aTempFileName = aFileName+"_"+aFileNumber+".html";
						
						// The new file always lands in the same directory as the current one,
						// because it is derived from aFile's parent.
						aFile = new File(aFile.getParentFile()+System.getProperty("file.separator")+aTempFileName);
						// opening the new File
						itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
						
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<head><title>");
						itsBufferedWriter.write("GpQA Report");
						itsBufferedWriter.write("</title>");
						itsBufferedWriter.write("<script type=\"text/javascript\">");
						itsBufferedWriter.write("		function load() {\n");
						itsBufferedWriter.write("		  alert('Page has been loaded.');\n");
						itsBufferedWriter.write("		}\n");
						itsBufferedWriter.write("		function show(){\n");
						itsBufferedWriter.write("		  alert('This is javascript');\n");
						itsBufferedWriter.write("		}\n\n");
						itsBufferedWriter.write("		function toggle_image(id) \n		{\n			var tr = document.getElementById(id);\n			if (tr==null) \n			{ \n				return; \n			}\n			var bExpand = tr.style.display == '';\n			tr.style.display = (bExpand ? 'none' : '');\n		}\n\n");
						itsBufferedWriter.write("		function changeimage(id, sMinus, sPlus) \n		{\n			var img = document.getElementById(id);\n			if (img!=null)\n			{\n				var bExpand = img.src.indexOf('Plus') >= 0;\n				if (!bExpand)\n					img.src = sPlus; \n				else \n					img.src = sMinus; \n			} \n		}\n\n");
						itsBufferedWriter.write("		function Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n		{\n			changeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n			toggle_image(toggle_img);\n		}");
						itsBufferedWriter.write("</script>\n");
						itsBufferedWriter.write("</head>\n");
						
						// The navigation table is written again at the top of each new page, this
						// time with the next page number and the flag set to true. The call at 136
						// closes the previous page with the flag set to false.
						itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber+1, true));	
						//Report Headers 
						
						itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
						itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
						itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
						// Loading the headers for the table.
						itsBufferedWriter.write("</th></tr><th>");						
						itsBufferedWriter.write(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));					
						itsBufferedWriter.write("</th>");
						
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write(MenuBundle.getValue("PRECURSOR_INTENSITY"));
						itsBufferedWriter.write("</th>");
						
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write(MenuBundle.getValue("CHARGED"));
						itsBufferedWriter.write("</th>");		
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write(MenuBundle.getValue("GLYPEPTIDE_RANK"));
						itsBufferedWriter.write("</th>");	
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
						itsBufferedWriter.write("</th>");	
					} // end of if for new file
					int aMaxRank=-1;
					// With the predicted-structure option on, the text is a count cap: only the
					// first N entries that pass the rank test are reported. If the text does not
					// parse as an integer, this throws and the catch ends the report.
					if(aExportParam.getIsPredictedStructure())
					{
						aMaxRank = Integer.parseInt(aExportParam.getPredictedStructText());
						if(aReportedGlycoPeptidesCount< aMaxRank)
							isToReportMoreGlycoPeptides = true;
						else
							isToReportMoreGlycoPeptides=false;
					} 
					else
					{ 
						// Without that option the cap is the entry's own rank, so the rank test at
						// 206 always passes and every entry is reported.
						aMaxRank = Integer.parseInt(aGPQCGalmetiaInfo.getRankScore());
						isToReportMoreGlycoPeptides = true;
					} 
					int aGSiteCount = itsTopFrame.getGPQCModule().getGSiteList(aProfilePepID).size();
					
					// The rank score has to parse as an integer. The combined score used at 244
					// has to parse as a double.
					if(Integer.parseInt(aGPQCGalmetiaInfo.getRankScore())<=aMaxRank && isToReportMoreGlycoPeptides)
					{
						aReportedGlycoPeptidesCount++;
						// This holds only the last reported rank. The HTP index entry at 1394
						// takes it as its row count.
						aTotalGlycopepPerPage = Integer.parseInt(aGPQCGalmetiaInfo.getRankScore());
						itsCounter++; // incremented the counter value for each step
						aCounter++;
						// The shared counter is stored only on the first entry. Later entries
						// store it at 1408 or when fragment images are written.
						if(i<1)
							setCounter(aCounter);
						
						
						double aDeconvolutedMz = aPrecursorMbyZ;
						
						itsBufferedWriter.write("<tr>");
						itsBufferedWriter.write("<td>");
						// In this list, element 1 is the scan or sheet label and element 0 is the
						// profile prefix, which may be null. Both branches below write element 1.
						aScanNo = itsProfile_SheetNameList.get(1).toString();

						if(itsProfile_SheetNameList.get(0)!=null)
						{
							aScanNo = itsProfile_SheetNameList.get(1).toString();
							itsBufferedWriter.write(aScanNo);
						}
						else
							itsBufferedWriter.write(itsProfile_SheetNameList.get(1).toString());
						itsBufferedWriter.write("</td>");


						itsBufferedWriter.write("<td>");
						if (aPrecursorIntensity > 0)
							itsBufferedWriter.write(aPrecursorMbyZStr+" ("+aPrecursorIntensity + ")");
						else
							itsBufferedWriter.write(aPrecursorMbyZStr+" ("+MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE") +")");
						itsBufferedWriter.write("</td>");

						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(String.valueOf(aCharge));
						itsBufferedWriter.write("</td>");

						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aGPQCGalmetiaInfo.getRankScore()+" ("+aDecimalFormat.format(Double.parseDouble(aGPQCGalmetiaInfo.getCombinedScore()))+")");
						itsBufferedWriter.write("</td>");
						
						itsBufferedWriter.write("<td>");
						String aProfileName = "" ;
						// The element IDs join the profile prefix and the scan label with no
						// separator, so they stay unique across profiles written into the same
						// folder.
						if(itsProfile_SheetNameList.get(0)!=null)
							aProfileName = itsProfile_SheetNameList.get(0).toString()+itsProfile_SheetNameList.get(1).toString();
						else
							aProfileName = itsProfile_SheetNameList.get(1).toString();
						// Image names start with profile number, profile peptide ID and then the
						// galmetia IDs joined by "_", for example "3_17_G12_G40". They must match
						// the JPEG names produced where the images are exported.
						String aProfilePeptideStr = itsProfileNo+"_"+aProfilePepID;
						String aProfilePepStrWithGalmetiaId = "";
						String aProfilePepStrWithProfileGalmetiaId = "";
						if(aProfileGalmetiaID!=-1)
							aProfilePepStrWithGalmetiaId = aProfilePeptideStr+"_"+aProfileGalmetiaInfo1.getGalmetiaID();
						if(aProfileGalmetiaID2 !=-1)
							aProfilePepStrWithGalmetiaId =aProfilePepStrWithGalmetiaId +"_"+aProfileGalmetiaInfo2.getGalmetiaID();
						//Exporting the Image for glycopeptide structure
						if(aExportParam.getGalmetiaStructure() && aProfilePepStrWithGalmetiaId.equals("")==false)
						{
							
							// The image directory comes from the part of itsFilePath before the
							// last backslash. A path without a backslash throws here.
							aImage = Image.getInstance(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+aProfilePepStrWithGalmetiaId+".jpeg");
							// The image size setting enlarges the image by 10 percent per step. A
							// width of 200 with a size of 3 gives 200 + 60 = 260.
							float aWidth= aImage.plainWidth()+ ((aImage.plainWidth() * aExportParam.getImageSize())*10)/100f;
							float aHeight= aImage.plainHeight()+ ((aImage.plainHeight() * aExportParam.getImageSize())*10)/100f;
							// Each id joins profile name, galmetia string and a suffix.
							// Toggle_trGrpHeader1 finds the elements by those ids, so the "_Minus"
							// and "_Struc" ids here have to stay in step with the onclick
							// arguments.
							itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('"+aProfileName+"_"+aProfilePepStrWithGalmetiaId+"_Minus','"+aProfileName+"_"+aProfilePepStrWithGalmetiaId+"_Struc','"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_"+aProfilePepStrWithGalmetiaId+"_Minus\"/>"+"</div>");
							itsBufferedWriter.write("<P><div   id=\"txtHide1\" >");

							itsBufferedWriter.write("<img src=\""+aFileName+"_files/"+aProfilePepStrWithGalmetiaId+".jpeg\" width = "+aWidth+" height ="+aHeight+"  id=\""+aProfileName+"_"+aProfilePepStrWithGalmetiaId+"_Struc\"/>");
							itsBufferedWriter.write("</div></p>");	
						}
								
						String aGalmetiaDetailsHtml= "";
						if(aProfileGalmetiaID != -1)
						{
							
								// The ID label is written with "=" and every later field with
								// "+=". The first galmetia block therefore starts the cell text, and
								// the second block appends to it with a leading <BR>.
								if(aExportParam.getGlyacnID())
								aGalmetiaDetailsHtml= "<B><span style=\"background-color: #E0E0E0;\">"+MenuBundle.getValue("GQPC_GALMETIA_ID_1")+": </span> </B>"+aProfileGalmetiaInfo1.getGalmetiaID();
							if(aExportParam.getGlcyanCompostion())
								aGalmetiaDetailsHtml+= "<B>"+MenuBundle.getValue("COMPOSITION")+": </B>"+aProfileGalmetiaInfo1.getComposition();
							if(aExportParam.getGalmetiaSequence())
								aGalmetiaDetailsHtml+= "<BR> <B> "+MenuBundle.getValue("GALMETIA_SEQUENCE")+": </B>"+aProfileGalmetiaInfo1.getGalmetiaSeq();
						
							aGalmetiaDetailsHtml+= "<BR> <B> "+MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA")+": </B>"+itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID);
							if(aExportParam.getGalmetiaMass() )
							{	
								String aGlyca = itsGalmetiaModule.getFuncNodes(aProfileGalmetiaID);
								String aPosOrNegative="+";
								// Ion mode 1 shows "-" and every other mode shows "+".
								if(aIonMode==1)
									aPosOrNegative="-";
								String aChargeStateStr = "<HTML><BR>(Mass "+aPosOrNegative+" "+itsAdduct+")"+"<sup>"+aCharge+"</sup></HTML>";
								
								double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aProfileGalmetiaInfo1.getMass());
								// If the galmetia has functional nodes, their text is appended right
								// after the mass with no separator.
								if(!aGlyca.equals(""))
									aGalmetiaDetailsHtml+= "<BR><B>"+MenuBundle.getValue("MASS")+": </B>"+aGalmetiaMass+aGlyca;
								else
									aGalmetiaDetailsHtml+= "<BR><B>"+MenuBundle.getValue("MASS")+": </B>"+aGalmetiaMass;
							}

							if(aExportParam.getCompositionMass())
							{
								double aCompMass = Utility.getNineDigitDecimalFormattedValue(aProfileGalmetiaInfo1.getCompMass());
									aGalmetiaDetailsHtml+= "<BR><B>"+MenuBundle.getValue("COMPOSITION_MASS")+": </B>"+aCompMass;
							}
							
							if(aExportParam.getName())
							{
								aGalmetiaDetailsHtml+= "<BR><B>"+MenuBundle.getValue("NAME_LBL")+" </B>"+aProfileGalmetiaInfo1.getName();
							}
							if(aExportParam.getClassItem())
							{	
								aGalmetiaDetailsHtml+= "<BR><B>"+MenuBundle.getValue("CLASS_LBL")+" </B>"+aProfileGalmetiaInfo1.getGalmetiaClass();
							}
							if(aExportParam.getPathway())
							{
								aGalmetiaDetailsHtml+= "<BR><B>"+MenuBundle.getValue("PATHWAY_LBL")+" </B>"+aProfileGalmetiaInfo1.getPathwayInfo().getName();
							}
							if(aExportParam.getReaction())
							{
								aGalmetiaDetailsHtml+= "<BR><B>"+MenuBundle.getValue("REACTION")+": </B>"+aProfileGalmetiaInfo1.getReactionInfo().getName();
							}
							if(aExportParam.getEnzyme())
							{
								aGalmetiaDetailsHtml+= "<BR><B>"+MenuBundle.getValue("ENZYME_LBL")+" </B>"+aProfileGalmetiaInfo1.getEnzymeInfo().getName();							
							}
							if(aExportParam.getOtherDB())
							{
								aGalmetiaDetailsHtml+= "<BR><B>"+MenuBundle.getValue("OTHER_PEP_DB")+": </B>"+getOtherDBLinks(aProfileGalmetiaInfo1.getOtherDBInfo().getName());
							}
							
							// Excluded substituents are listed only when that composition is
							// non-empty. This line runs whatever the export options are.
							if(!aProfileGalmetiaInfo1.getNGOC_Composition().equals(""))
								aGalmetiaDetailsHtml +="<BR><B> "+MenuBundle.getValue("EXCLUDED_SUBSTITUTE")+": </B>"+aProfileGalmetiaInfo1.getNGOC_Composition();
							
						}
						
						if(aProfileGalmetiaID2 != -1)
						{
							
								if(aExportParam.getGlyacnID())
								aGalmetiaDetailsHtml+= "<BR><B><span style=\"background-color: #E0E0E0;\">"+MenuBundle.getValue("GQPC_GALMETIA_ID_2")+": </span></B>"+aProfileGalmetiaInfo2.getGalmetiaID();
							if(aExportParam.getGlcyanCompostion())
								aGalmetiaDetailsHtml+= " <B> "+MenuBundle.getValue("COMPOSITION")+": </B>"+aProfileGalmetiaInfo2.getComposition();
							if(aExportParam.getGalmetiaSequence())
								aGalmetiaDetailsHtml+= " <BR><B> "+MenuBundle.getValue("GALMETIA_SEQUENCE")+": </B>"+aProfileGalmetiaInfo2.getGalmetiaSeq();
							
								aGalmetiaDetailsHtml+= "<BR> <B> "+MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA")+": </B>"+itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID2);
							if(aExportParam.getGalmetiaMass() )
							{	
								String aGlyca = itsGalmetiaModule.getFuncNodes(aProfileGalmetiaID2);
								String aPosOrNegative="+";
								if(aIonMode==1)
									aPosOrNegative="-";
								String aChargeStateStr = "<HTML><BR>(Mass "+aPosOrNegative+" "+itsAdduct+")"+"<sup>"+aCharge+"</sup></HTML>";
								
								double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aProfileGalmetiaInfo2.getMass());
								
								if(!aGlyca.equals(""))
									aGalmetiaDetailsHtml+= "<BR><B> "+MenuBundle.getValue("MASS")+": </B>"+aGalmetiaMass+aGlyca;
								else
									aGalmetiaDetailsHtml+= "<BR><B> "+MenuBundle.getValue("MASS")+": </B>"+aGalmetiaMass;
							}

							if(aExportParam.getCompositionMass())
							{
								double aCompMass = Utility.getNineDigitDecimalFormattedValue(aProfileGalmetiaInfo2.getCompMass());
									aGalmetiaDetailsHtml+= "<BR><B>"+MenuBundle.getValue("COMPOSITION_MASS")+": </B>"+aCompMass;
							}
							
							if(aExportParam.getName())
							{
								aGalmetiaDetailsHtml+= "<BR><B>"+MenuBundle.getValue("NAME_LBL")+" </B>"+aProfileGalmetiaInfo2.getName();
							}
							if(aExportParam.getClassItem())
							{	
								aGalmetiaDetailsHtml+= "<BR><B>"+MenuBundle.getValue("CLASS_LBL")+" </B>"+aProfileGalmetiaInfo2.getGalmetiaClass();
							}
							if(aExportParam.getPathway())
							{
								aGalmetiaDetailsHtml+= "<BR><B>"+MenuBundle.getValue("PATHWAY_LBL")+" </B>"+aProfileGalmetiaInfo2.getPathwayInfo().getName();
							}
							if(aExportParam.getReaction())
							{
								aGalmetiaDetailsHtml+= "<BR><B>"+MenuBundle.getValue("REACTION")+": </B>"+aProfileGalmetiaInfo2.getReactionInfo().getName();
							}
							if(aExportParam.getEnzyme())
							{
								aGalmetiaDetailsHtml+= "<BR><B>"+MenuBundle.getValue("ENZYME_LBL")+" </B>"+aProfileGalmetiaInfo2.getEnzymeInfo().getName();							
							}
							if(aExportParam.getOtherDB())
							{
								aGalmetiaDetailsHtml+= "<BR><B>"+MenuBundle.getValue("OTHER_PEP_DB")+": </B>"+getOtherDBLinks(aProfileGalmetiaInfo2.getOtherDBInfo().getName());
							}
							if(!aProfileGalmetiaInfo2.getNGOC_Composition().equals(""))
								aGalmetiaDetailsHtml +="<BR><B> "+MenuBundle.getValue("EXCLUDED_SUBSTITUTE")+": </B>"+aProfileGalmetiaInfo2.getNGOC_Composition();							
						
						}
						if(itsStandardSearchParameters.isUserDefAdductCombinationForSearch()){
							aGalmetiaDetailsHtml+= "<BR><B>User Defined Adduct: </B>"+ itsStandardSearchParameters.getUserDefAdductCombinationData().toString();
						}
						aGalmetiaDetailsHtml+= "<BR><B><span style=\"background-color: #E0E0E0;\"> "+MenuBundle.getValue("GLYCOPEP_PROPERTY")+": </span></B>";
						String aGlycopeptideMass="";
						// With substituents included, the glycopeptide mass uses the full galmetia
						// masses. Otherwise it uses the composition masses. The glycosylation site
						// count goes in as well.
						if(itsStandardSearchParameters.getIsSubstituentToBeIncluded())
							aGlycopeptideMass = itsTopFrame.getGPQCModule().getGlycopeptideMass(aGPQCPeptideInfo.getPeptideMass(), aProfileGalmetiaInfo1.getMass(), aProfileGalmetiaInfo2.getMass(), aGSiteCount);
						else
							aGlycopeptideMass = itsTopFrame.getGPQCModule().getGlycopeptideMass(aGPQCPeptideInfo.getPeptideMass(), aProfileGalmetiaInfo1.getCompMass(), aProfileGalmetiaInfo2.getCompMass(), aGSiteCount);
							
						aGalmetiaDetailsHtml+= "<BR><B> "+MenuBundle.getValue("GLYCOPEPTIDE_MASS")+": </B>"+aGlycopeptideMass;
					
						// The precursor m/z is recomputed from the glycopeptide mass using the
						// search's charge and ion mode. The charge must be an integer string.
						double aPrecursorIon=Utility.calculateMZ(Double.parseDouble(aGlycopeptideMass),itsStandardSearchParameters.getAdductMass(), false, "", 0, Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()), itsStandardSearchParameters.getSelectedIonMode(),1,itsStandardSearchParameters.getUserDefAdductCombinationData());
						
						aGalmetiaDetailsHtml+= "<BR><B> "+MenuBundle.getValue("PARENT_MBYZ_CHARGE")+": </B>"+aPrecursorIon+" ("+aCharge+")";
						
						if(aExportParam.getSiteOfGlycosylation())
						{
							String aGSiteListStr = itsTopFrame.getGPQCModule().getGSiteList(aProfilePepID).toString();
							// This strips the list brackets from the list text, so "[3, 7]"
							// becomes "3, 7".
							aGalmetiaDetailsHtml+= "<BR><B>"+MenuBundle.getValue("GLYCOSYLATION_SITE")+": </B>"+aGSiteListStr.substring(aGSiteListStr.indexOf('[')+1, aGSiteListStr.indexOf(']'));
						}
						if(aExportParam.getPepSeq())
							aGalmetiaDetailsHtml+= "<BR><B>"+MenuBundle.getValue("PEP_SEQUENCE")+": </B>"+getGPQCPepSeqWithModifications(aGPQCPeptideInfo.getSequence(), aProfilePepID);
						if(aExportParam.getPepMass())
							aGalmetiaDetailsHtml+= " <B> "+MenuBundle.getValue("GQPC_PEPTIDE_MASS")+": </B>"+aGPQCPeptideInfo.getPeptideMass();
						if(aExportParam.getPercentMatch())
						{
							boolean isPepFrag=true;
							boolean isGlyPepFrag=true;
							// The peptide match is shown as N/A when none of the a, b, c, x, y or
							// z cleavages was searched.
							if(!itsStandardSearchParameters.getFragmentationPatternData().is_a_Cleavage() && !itsStandardSearchParameters.getFragmentationPatternData().is_b_Cleavage() && !itsStandardSearchParameters.getFragmentationPatternData().is_c_Cleavage() && !itsStandardSearchParameters.getFragmentationPatternData().is_x_Cleavage() 
									&& !itsStandardSearchParameters.getFragmentationPatternData().is_y_Cleavage()&& !itsStandardSearchParameters.getFragmentationPatternData().is_z_Cleavage())
								isPepFrag=false;
							
							// The glycopeptide match is shown as N/A when neither glycosidic nor
							// cross-ring peptide cleavage was searched.
							if(!itsStandardSearchParameters.getFragmentationPatternData().isGlycosidic_PeptideCleavage() && !itsStandardSearchParameters.getFragmentationPatternData().isCrossRing_PeptideCleavage())
								isGlyPepFrag=false;
							
							List aPepPercentMatch= itsTopFrame.getGPQCModule().getPercentageMatches(itsProfileNo, aProfilePepID, aProfileGalmetiaID, aProfileGalmetiaID2);
							// The list is read by position: 0 single glycosidic, 1 single
							// cross-ring, 2 glycosidic-glycosidic, 3 cross-ring-glycosidic, 4
							// peptide, 5 glycopeptide. A value of -1 or lower is shown as N/A.
							aGalmetiaDetailsHtml += "<BR><B>"+MenuBundle.getValue("PERCENTAGE_MATCH")+": </B> "+MenuBundle.getValue("SINGLE_GLYCOSIDIC")+": "+ (Utility.getDoubleFromString(aPepPercentMatch.get(0).toString())>-1 ? aPepPercentMatch.get(0):"N/A")+" "+
							MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC")+": "+  (Utility.getDoubleFromString(aPepPercentMatch.get(2).toString())>-1 ? aPepPercentMatch.get(2):"N/A")+"<BR>"+MenuBundle.getValue("SINGLE_CROSSRING")+": "+  (Utility.getDoubleFromString(aPepPercentMatch.get(1).toString())>-1 ? aPepPercentMatch.get(1):"N/A") +" "+
							MenuBundle.getValue("CROSSRING_GLYCOSIDIC")+": "+(Utility.getDoubleFromString(aPepPercentMatch.get(3).toString())>-1 ? aPepPercentMatch.get(3):"N/A");
							
							if(aExportParam.getPeptideMatch()){
								
								aGalmetiaDetailsHtml += " "+MenuBundle.getValue("EXPORT_PEPTIDE_MATCH")+": " + (isPepFrag ? aPepPercentMatch.get(4):"N/A");
							}
							aGalmetiaDetailsHtml += " "+MenuBundle.getValue("GLYCOPEPTIDE_MATCH_GPQA")+": " +(isGlyPepFrag ? aPepPercentMatch.get(5):"N/A");
							}
						itsBufferedWriter.write(aGalmetiaDetailsHtml);	
						itsBufferedWriter.write("</td>");	
						itsBufferedWriter.write("</tr>");
						// Fragment rows are never written for an HTP export. There the page holds
						// only glycopeptide rows.
						if(!itsIsGPQCHTPExport){
							if(aGPQCExportData.getIsSGCheck() || aGPQCExportData.getIsGGCheck() || aGPQCExportData.getIsSCCheck() || aGPQCExportData.getIsCGCheck() || aGPQCExportData.getIsLinearCheck() ||  aGPQCExportData.getIsPepCheck() || aGPQCExportData.getIsGPCheck())
							{
								
								
								
								int aSG=0;
								int aSC=0;
								int aGG=0;
								int aCG=0;
								int aLinear=0;
								if(aGPQCExportData.getIsSGCheck())
									aSG=1;
								if(aGPQCExportData.getIsSCCheck())
									aSC=1;
								if(aGPQCExportData.getIsGGCheck())
									aGG=1;
								if(aGPQCExportData.getIsCGCheck())
									aCG=1;
								if(aGPQCExportData.getIsLinearCheck())
									aLinear=1;
								// The glycopeptide option turns on all four galmetia fragment kinds
								// in the fetch, because the glycopeptide section at 1039 reads the
								// galmetia fragment details by the same index.
								if(aGPQCExportData.getIsGPCheck())
								{
									aSG=1;
									aSC=1;
									aGG=1;
									aCG=1;
								}
								int aCount=0;
							
								GPQCFetchGlycoPepFragResultsFromLocalOrServer aAllTypeFragment = itsTopFrame.getGPQCManager().getAllGPQCFragments(aProfilePepID,aProfileGalmetiaList,aGPQCPeptideInfo.getSequence(),  aGPQCPeptideInfo.getPeptideMass(),aSG,aSC,aGG,aCG,aLinear);
								FragmentInfoDetail[] aFragmentInfoDetailArray = aAllTypeFragment.getGalmetiaFragInfoArray();
								// Entry m belongs to galmetia slot m: 0 is the first galmetia and 1 is
								// the second. A null entry, or the empty entry of a -1 slot, is skipped.
								for(int m=0;m<aAllTypeFragment.getGalmetiaFragInfoArray().length;m++)
								{
									
								
									int j=0;
									int k=0;
									int isGlySuccessful=0;
									FragmentInfoDetail aFragmentInfoDetail=aFragmentInfoDetailArray[m];
									
									
									if(aFragmentInfoDetail!=null && (Integer)aProfileGalmetiaList.get(m) != -1 && (aGPQCExportData.getIsSGCheck() ||aGPQCExportData.getIsGGCheck() || aGPQCExportData.getIsSCCheck() || aGPQCExportData.getIsCGCheck() || aGPQCExportData.getIsLinearCheck() ))
									{				
										Vector aGlycosidicVector = aFragmentInfoDetail.itsGlycosidicDrawingVector;
										Vector aCrossRingVector = aFragmentInfoDetail.itsCrossRingDrawingVector;
										
										//Storing the galmetiaID and GalmetiaInfo for the fragmentInfo 
										int aLocalProfileGalmetiaID = 0;
										GalmetiaInfo aProfileGalmetiaInfo = null;
										// If slot 1 is empty, entry 0 matches neither branch and
										// aProfileGalmetiaInfo stays null. The section header at 519
										// needs it to be set.
										if(aProfileGalmetiaID != -1 && m==0 )
										{
											aLocalProfileGalmetiaID = aProfileGalmetiaID;
											aProfileGalmetiaInfo=aProfileGalmetiaInfo1;
										}
										else if(aProfileGalmetiaID2 != -1 && m==1)
										{
											aLocalProfileGalmetiaID = aProfileGalmetiaID2;
											aProfileGalmetiaInfo=aProfileGalmetiaInfo2;
										}
										
										int size = aFragmentInfoDetail.getGlycosidicVector().size() + aFragmentInfoDetail.getGlycosidicGlycosidicVector().size();
										size = size + aFragmentInfoDetail.getCrossRingVector().size() + aFragmentInfoDetail.getGlycosidicCrossRingVector().size();
										{
											
											// The image sequence number restarts for each galmetia,
											// because the G1, G2, ... file names are numbered per
											// galmetia.
											aCount=0;
											itsBufferedWriter.write("<tr>");
											itsBufferedWriter.write("<td COLSPAN=4> ");
											itsBufferedWriter.write("");
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("<td bgcolor=\"#3BB9FF\">"); 
											itsBufferedWriter.write("<B>Galmetia Fragments("+aProfileGalmetiaInfo.getGalmetiaID()+")</B>");
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("</tr>");
											
											if((aGPQCExportData.getIsSGCheck() ||aGPQCExportData.getIsGGCheck()) && (aGlycosidicVector!=null && aGlycosidicVector.size()!=0))
											{
												int aTableRowNo=0;
												Vector aGlycosidicTableDataVector = new Vector();
												String aFragmentName = new String();
												double aFragmentMbyz = 0.0;
												double aFragmentMass = 0.0; //(Fragment including Reducing End) 
												for(j=0;j<aGlycosidicVector.size();j++)
												{
													boolean aIsFragTobeExported=false; 
													// The single-glycosidic option selects
													// GlycosidicFragmentInfo and the double option
													// selects GlycosidicGlycosidicFragmentInfo. Other
													// element types are neither counted nor written.
													if(aGPQCExportData.getIsSGCheck() && (aGlycosidicVector.elementAt(j) instanceof GlycosidicFragmentInfo))
													{
														aIsFragTobeExported=true;
														aFragmentName=((GlycosidicFragmentInfo)aGlycosidicVector.elementAt(j)).getFragmentName().trim();
														aFragmentMbyz=((GlycosidicFragmentInfo)aGlycosidicVector.elementAt(j)).getMbyZ();
														aFragmentMass=((GlycosidicFragmentInfo)aGlycosidicVector.elementAt(j)).getMassIncludingRE();
													}
													else if(aGPQCExportData.getIsGGCheck() && (aGlycosidicVector.elementAt(j) instanceof GlycosidicGlycosidicFragmentInfo))
													{
														aIsFragTobeExported=true;
														aFragmentName=((GlycosidicGlycosidicFragmentInfo)aGlycosidicVector.elementAt(j)).getFragmentName().trim();
														aFragmentMbyz=((GlycosidicGlycosidicFragmentInfo)aGlycosidicVector.elementAt(j)).getMbyZ();
														aFragmentMass=((GlycosidicGlycosidicFragmentInfo)aGlycosidicVector.elementAt(j)).getMassIncludingRE();
													}
													
													
													if(aIsFragTobeExported)
													{
														// Every written fragment row uses up one slot of the
														// page, so the page check runs before its row is
														// written.
														itsCounter++; // incremented the counter value for each step
														aTotalFragPerPageCounter++;
														aFileNumber = itsCounter/aPageMaxLimit;
														setPageNumber(aFileNumber);
														// Checking for the Last Index of the file
														if(itsCounter%aPageMaxLimit==0 && aCounter!=0){
															// At most one index entry is added per page number.
															// It records the page that just filled, with the row
															// count before this row.
															if(aFileNumber>aFileNoCounter)
															{
																itsGPQCExportIndexData= new GPQCExportIndexData();
																itsGPQCExportIndexData.setPageNo(aFileNumber);
																itsGPQCExportIndexData.setProfileName(theProfileName);
																itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
																itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
																itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
																itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
																String aTempFileName = aFileName+".html";
																// The index link points to the page that just
																// filled. Pages 0 and 1 both map to the base file,
																// and page N maps to "_(N-1)".
																if(aFileNumber==0 || aFileNumber==1)
																	aTempFileName = aFileName+".html";
																else
																aTempFileName = aFileName+"_"+(aFileNumber-1)+".html";
																itsGPQCExportIndexData.setPageNoReference(aTempFileName);
																theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
																aFileNoCounter=aFileNumber;
																aTotalFragPerPageCounter=0;																
															}
															// The row that triggered the break is counted toward
															// the new page.
															aTotalFragPerPageCounter=aTotalFragPerPageCounter+1;

															itsBufferedWriter.write("</tr></Table><BR></div></body>");
															
															itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber, false));	
															itsBufferedWriter.write(" </html>");
															itsBufferedWriter.close();
															itsFileTail++;
															String aTempFileName = aFileName+"_"+aFileNumber+".html";
															
															aFile = new File(aFile.getParentFile()+System.getProperty("file.separator")+aTempFileName);
															// opening the new File
															itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
															
															itsBufferedWriter.write("<br>");
															itsBufferedWriter.write("<br>");
															itsBufferedWriter.write("<br>");
															itsBufferedWriter.write("<head><title>");
															itsBufferedWriter.write("GpQA Report");
															itsBufferedWriter.write("</title>");
															itsBufferedWriter.write("<script type=\"text/javascript\">");
															itsBufferedWriter.write("		function load() {\n");
															itsBufferedWriter.write("		  alert('Page has been loaded.');\n");
															itsBufferedWriter.write("		}\n");
															itsBufferedWriter.write("		function show(){\n");
															itsBufferedWriter.write("		  alert('This is javascript');\n");
															itsBufferedWriter.write("		}\n\n");
															itsBufferedWriter.write("		function toggle_image(id) \n		{\n			var tr = document.getElementById(id);\n			if (tr==null) \n			{ \n				return; \n			}\n			var bExpand = tr.style.display == '';\n			tr.style.display = (bExpand ? 'none' : '');\n		}\n\n");
															itsBufferedWriter.write("		function changeimage(id, sMinus, sPlus) \n		{\n			var img = document.getElementById(id);\n			if (img!=null)\n			{\n				var bExpand = img.src.indexOf('Plus') >= 0;\n				if (!bExpand)\n					img.src = sPlus; \n				else \n					img.src = sMinus; \n			} \n		}\n\n");
															itsBufferedWriter.write("		function Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n		{\n			changeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n			toggle_image(toggle_img);\n		}");
															itsBufferedWriter.write("</script>\n");
															itsBufferedWriter.write("</head>\n");
															
															itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber+1, true));	
															//Report Headers 
															
															itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
															itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
															itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
															// Loading the headers for the table.
															itsBufferedWriter.write("</th></tr><th>");						
															itsBufferedWriter.write("Scan No");					
															itsBufferedWriter.write("</th>");
															
															itsBufferedWriter.write("<th>");
															itsBufferedWriter.write("Precursor <br> ion m/z <br>(Intensity)");
															itsBufferedWriter.write("</th>");
															
															itsBufferedWriter.write("<th>");
															itsBufferedWriter.write("Charge");
															itsBufferedWriter.write("</th>");		
															itsBufferedWriter.write("<th>");
															itsBufferedWriter.write(MenuBundle.getValue("GLYPEPTIDE_RANK"));
															itsBufferedWriter.write("</th>");	
															itsBufferedWriter.write("<th>");
															itsBufferedWriter.write(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
															itsBufferedWriter.write("</th>");	
															
														} 
														
														itsBufferedWriter.write("<tr>");
														itsBufferedWriter.write("<td COLSPAN=4> ");
														itsBufferedWriter.write("");
														itsBufferedWriter.write("</td>");
														itsBufferedWriter.write("<td>");
														
														//Galmetia Fragment Information
														String aFragmentInfoStr="<B>Fragment name: </B>"+aFragmentName+"<BR><B>Mass :</B>"+aFragmentMass+"<BR><B>m/z :</B>"+aFragmentMbyz+"<BR>";
														
														itsBufferedWriter.write(aFragmentInfoStr);
														
														if(aExportParam.getIsFragmentStructure())
														{
															aCounter++;
															setCounter(aCounter);
															aCount=aCount+1;
															aProfilePepStrWithProfileGalmetiaId = aProfilePeptideStr+"_"+aLocalProfileGalmetiaID;
															// Galmetia fragment images are named
															// "<pep>_<galmetia>_G<n>.jpeg", where n counts the
															// fragments of this galmetia that had images.
															aImage = Image.getInstance(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+".jpeg");
															float aWidth= aImage.plainWidth()+ ((aImage.plainWidth() * aExportParam.getImageSize())*10)/100f;
															float aHeight= aImage.plainHeight()+ ((aImage.plainHeight() * aExportParam.getImageSize())*10)/100f;
															itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('"+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+"_Minus','"+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+"','"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+"_Minus\"/>"+"</div>");
															itsBufferedWriter.write("<P><div   id=\"txtHide1\" >");
	
															itsBufferedWriter.write("<img src=\""+aFileName+"_files/"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+".jpeg\" width = "+aWidth+" height ="+aHeight+"  id=\""+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+"\"/>");
															itsBufferedWriter.write("</div></p>");	
															k++;
														}							
														
														itsBufferedWriter.write("</td>");
														itsBufferedWriter.write("</tr>");
													}
												}
											}
											if((aGPQCExportData.getIsSCCheck() ||aGPQCExportData.getIsCGCheck() || aGPQCExportData.getIsLinearCheck()) && (aCrossRingVector!=null && aCrossRingVector.size()!=0))
											{
												String aFragmentName = new String();
												double aFragmentMbyz = 0.0;
												double aFragmentMass = 0.0; //(Fragment including Reducing End)	
												for(j=0;j<aCrossRingVector.size();j++)
												{
													boolean aIsLinearFragTobeExported=false;
													if((aGPQCExportData.getIsSCCheck() || aGPQCExportData.getIsLinearCheck())&& (aCrossRingVector.elementAt(j) instanceof CrossRingFragmentInfo))
													{
														
														// A cross-ring fragment with the linear flag set to
														// 1 is exported only under the linear option. Any
														// other flag value is exported only under the single
														// cross-ring option. The fields are read either way,
														// but the row is written only when the matching
														// option is on.
														if((aGPQCExportData.getIsLinearCheck() && ((CrossRingFragmentInfo)aCrossRingVector.elementAt(j)).getIsLinear()==1) || (aGPQCExportData.getIsSCCheck() && ((CrossRingFragmentInfo)aCrossRingVector.elementAt(j)).getIsLinear()!=1))
															aIsLinearFragTobeExported=true;
														aFragmentName=((CrossRingFragmentInfo)aCrossRingVector.elementAt(j)).getFragmentName().trim();
														aFragmentMbyz=((CrossRingFragmentInfo)aCrossRingVector.elementAt(j)).getMbyZ();
														aFragmentMass=((CrossRingFragmentInfo)aCrossRingVector.elementAt(j)).getMassIncludingRE();
													}
													else if((aGPQCExportData.getIsCGCheck() || aGPQCExportData.getIsLinearCheck()) && (aCrossRingVector.elementAt(j) instanceof CrossRingGlycosidicFragmentInfo))
													{
														
														// The same split applies to cross-ring-glycosidic
														// fragments, using getCRIsLinear and the
														// cross-ring-glycosidic option.
														if((aGPQCExportData.getIsLinearCheck() && ((CrossRingGlycosidicFragmentInfo)aCrossRingVector.elementAt(j)).getCRIsLinear()==1) || (aGPQCExportData.getIsCGCheck() && ((CrossRingGlycosidicFragmentInfo)aCrossRingVector.elementAt(j)).getCRIsLinear()!=1))
															aIsLinearFragTobeExported=true;
														
														aFragmentName=((CrossRingGlycosidicFragmentInfo)aCrossRingVector.elementAt(j)).getFragmentName().trim();
														aFragmentMbyz=((CrossRingGlycosidicFragmentInfo)aCrossRingVector.elementAt(j)).getMbyZ();
														aFragmentMass=((CrossRingGlycosidicFragmentInfo)aCrossRingVector.elementAt(j)).getMassIncludingRE();
													}
													if(aIsLinearFragTobeExported)
													{
												
														itsCounter++; // incremented the counter value for each step
														aTotalFragPerPageCounter++;
														aFileNumber = itsCounter/aPageMaxLimit;
														setPageNumber(aFileNumber);
														// Checking for the Last Index of the file
														if(itsCounter%aPageMaxLimit==0 && aCounter!=0){
															
															if(aFileNumber>aFileNoCounter)
															{
																itsGPQCExportIndexData= new GPQCExportIndexData();
																itsGPQCExportIndexData.setPageNo(aFileNumber);
																itsGPQCExportIndexData.setProfileName(theProfileName);
																itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
																itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
																itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
																itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
																String aTempFileName = aFileName+".html";
																if(aFileNumber==0 || aFileNumber==1)
																	aTempFileName = aFileName+".html";
																else
																	aTempFileName = aFileName+"_"+(aFileNumber-1)+".html";
																itsGPQCExportIndexData.setPageNoReference(aTempFileName);
																theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
																aFileNoCounter=aFileNumber;
																aTotalFragPerPageCounter=0;																
															}
															aTotalFragPerPageCounter=aTotalFragPerPageCounter+1;
															itsBufferedWriter.write("</tr></Table><BR></div></body>");
															itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber, false));	
															itsBufferedWriter.write(" </html>");
															itsBufferedWriter.close();
															itsFileTail++;
															String aTempFileName = aFileName+"_"+aFileNumber+".html";
															
															aFile = new File(aFile.getParentFile()+System.getProperty("file.separator")+aTempFileName);
															// opening the new File
															itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
															
															itsBufferedWriter.write("<br>");
															itsBufferedWriter.write("<br>");
															itsBufferedWriter.write("<br>");
															itsBufferedWriter.write("<head><title>");
															itsBufferedWriter.write("GpQA Report");
															itsBufferedWriter.write("</title>");
															itsBufferedWriter.write("<script type=\"text/javascript\">");
															itsBufferedWriter.write("		function load() {\n");
															itsBufferedWriter.write("		  alert('Page has been loaded.');\n");
															itsBufferedWriter.write("		}\n");
															itsBufferedWriter.write("		function show(){\n");
															itsBufferedWriter.write("		  alert('This is javascript');\n");
															itsBufferedWriter.write("		}\n\n");
															itsBufferedWriter.write("		function toggle_image(id) \n		{\n			var tr = document.getElementById(id);\n			if (tr==null) \n			{ \n				return; \n			}\n			var bExpand = tr.style.display == '';\n			tr.style.display = (bExpand ? 'none' : '');\n		}\n\n");
															itsBufferedWriter.write("		function changeimage(id, sMinus, sPlus) \n		{\n			var img = document.getElementById(id);\n			if (img!=null)\n			{\n				var bExpand = img.src.indexOf('Plus') >= 0;\n				if (!bExpand)\n					img.src = sPlus; \n				else \n					img.src = sMinus; \n			} \n		}\n\n");
															itsBufferedWriter.write("		function Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n		{\n			changeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n			toggle_image(toggle_img);\n		}");
															itsBufferedWriter.write("</script>\n");
															itsBufferedWriter.write("</head>\n");
															
															itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber+1, true));	
															//Report Headers 
															itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
															itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
															itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
															// Loading the headers for the table.
															itsBufferedWriter.write("</th></tr><th>");						
															itsBufferedWriter.write("Scan No");					
															itsBufferedWriter.write("</th>");
															
															itsBufferedWriter.write("<th>");
															itsBufferedWriter.write("Precursor <br> ion m/z <br>(Intensity)");
															itsBufferedWriter.write("</th>");
															
															itsBufferedWriter.write("<th>");
															itsBufferedWriter.write("Charge");
															itsBufferedWriter.write("</th>");		
															itsBufferedWriter.write("<th>");
															itsBufferedWriter.write(MenuBundle.getValue("GLYPEPTIDE_RANK"));
															itsBufferedWriter.write("</th>");	
															itsBufferedWriter.write("<th>");
															itsBufferedWriter.write(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
															itsBufferedWriter.write("</th>");	
														
														}
														itsBufferedWriter.write("<tr>");
														itsBufferedWriter.write("<td COLSPAN=4> ");
														itsBufferedWriter.write("");
														itsBufferedWriter.write("</td>");
														itsBufferedWriter.write("<td>");
														
														//Galmetia Fragment Information
														String aFragmentInfoStr="<B>Fragment name: </B>"+aFragmentName+"<BR><B>Mass :</B>"+aFragmentMass+"<BR><B>m/z :</B>"+aFragmentMbyz+"<BR>";
														
														itsBufferedWriter.write(aFragmentInfoStr);
														
														if(aExportParam.getIsFragmentStructure())
														{
															aCounter++;
															setCounter(aCounter);
															aCount=aCount+1;
															aProfilePepStrWithProfileGalmetiaId = aProfilePeptideStr+"_"+aLocalProfileGalmetiaID;
															aImage = Image.getInstance(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+".jpeg");
															float aWidth= aImage.plainWidth()+ ((aImage.plainWidth() * aExportParam.getImageSize())*10)/100f;
															float aHeight= aImage.plainHeight()+ ((aImage.plainHeight() * aExportParam.getImageSize())*10)/100f;
															itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('"+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+"_Minus','"+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+"','"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+"_Minus\"/>"+"</div>");
															itsBufferedWriter.write("<P><div   id=\"txtHide1\" >");
	
															itsBufferedWriter.write("<img src=\""+aFileName+"_files/"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+".jpeg\" width = "+aWidth+" height ="+aHeight+"  id=\""+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"G"+aCount+"\"/>");
															itsBufferedWriter.write("</div></p>");	
															k++;
														}							
										
														itsBufferedWriter.write("</td>");
														itsBufferedWriter.write("</tr>");
													}
												}
											}
										
										
										
										}
									}
								}
								aCount=0;
							String aFragFilePath="";
							if(aGPQCExportData.getIsPepCheck())
							{
								Map aNTerminalMap = aAllTypeFragment.getNTermPeptideFragInfo();
								Map aCTerminalMap = aAllTypeFragment.getCTermPeptideFragInfo();
								
									int j=0;
									int k=0;
									int isGlySuccessful=0;
									Map aDataMap = new LinkedHashMap();
									// N-terminal fragments come first and then C-terminal ones, in
									// map order. A key present in both maps keeps the C-terminal
									// value in the N-terminal position.
									aDataMap.putAll(aNTerminalMap);
									aDataMap.putAll(aCTerminalMap);
									
									Vector aFragMapDataVector = new Vector(aDataMap.keySet());
									
									int maxSize = aFragMapDataVector.size();
									
									itsBufferedWriter.write("<tr>");
									itsBufferedWriter.write("<td COLSPAN=4> ");
									itsBufferedWriter.write("");
									itsBufferedWriter.write("</td>");
									itsBufferedWriter.write("<td bgcolor=\"#3BB9FF\">"); 
									itsBufferedWriter.write("<B>Peptide Fragments</B>");
									itsBufferedWriter.write("</td>");
									itsBufferedWriter.write("</tr>");
									
									
									int aType1=0;
									int aType2=0;
									for(j=0;j<maxSize;j++)
									{
										// In this loop the counter goes up at the end of each row
										// (1018), so the page check below sees the value from
										// before this row. The galmetia fragment loops increment
										// first.
										aTotalFragPerPageCounter++;
										int aTableRowNo=j;
										String aFragmentName = new String();
										Object aFragmentInfo = aDataMap.get((String) aFragMapDataVector.get(aTableRowNo));
										double aFragMass = 0.0;
										double aFragMbyZ = 0.0;
										int aLevel = 0;
										String aPepFragStr="";
										String itsPeptideSequence =  aGPQCPeptideInfo.getSequence();
										String aGalmetiaID_1 = "";
										String aGalmetiaID_2 = "";
										if(aProfileGalmetiaID != -1)
										{
											aGalmetiaID_1=aProfileGalmetiaInfo1.getGalmetiaID();
										}
										if(aProfileGalmetiaID2 != -1)
										{
											aGalmetiaID_2=aProfileGalmetiaInfo2.getGalmetiaID();
										}
										if(aFragmentInfo instanceof CTerminalFragmentInfo)
										{
											aFragmentName = ((CTerminalFragmentInfo)aFragmentInfo).getFragmentName();
											aFragMass = ((CTerminalFragmentInfo)aFragmentInfo).getFragMass();
											aFragMbyZ = ((CTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
											// The fragment level is the number between the first
											// '>' and "</sub>". For "y<sub>5</sub>" that gives 5.
											// A name without that markup throws.
											String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1,aFragmentName.indexOf("</sub>"));
											aLevel = Integer.parseInt(aLevelStr);
											aPepFragStr=getGPQCPepFragMentWithModifications(itsPeptideSequence, aProfilePepID, aLevel,aFragmentInfo,aGalmetiaID_1,aGalmetiaID_2);
											
										}
										else if(aFragmentInfo instanceof NTerminalFragmentInfo)
										{
											aFragmentName = ((NTerminalFragmentInfo)aFragmentInfo).getFragmentName();
											aFragMass = ((NTerminalFragmentInfo)aFragmentInfo).getFragMass();
											aFragMbyZ = ((NTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
											String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1,aFragmentName.indexOf("</sub>"));
											aLevel = Integer.parseInt(aLevelStr);
											aPepFragStr=getGPQCPepFragMentWithModifications(itsPeptideSequence, aProfilePepID, aLevel,aFragmentInfo,aGalmetiaID_1,aGalmetiaID_2);
										}
									
										aFileNumber = itsCounter/aPageMaxLimit;
										setPageNumber(aFileNumber);
										// Checking for the Last Index of the file
										if(itsCounter%aPageMaxLimit==0 && aCounter!=0){
											if(aFileNumber>aFileNoCounter)
											{
												itsGPQCExportIndexData= new GPQCExportIndexData();
												itsGPQCExportIndexData.setPageNo(aFileNumber);
												itsGPQCExportIndexData.setProfileName(theProfileName);
												itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
												itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
												itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
												itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
												String aTempFileName = aFileName+".html";
												if(aFileNumber==0 || aFileNumber==1)
													aTempFileName = aFileName+".html";
												else
													aTempFileName = aFileName+"_"+(aFileNumber-1)+".html";
												itsGPQCExportIndexData.setPageNoReference(aTempFileName);
												theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
												aFileNoCounter=aFileNumber;
												aTotalFragPerPageCounter=0;																
											}
											aTotalFragPerPageCounter=aTotalFragPerPageCounter+1;
											itsBufferedWriter.write("</tr></Table><BR></div></body>");
											itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber, false));	
											itsBufferedWriter.write(" </html>");
											itsBufferedWriter.close();
											itsFileTail++;
											String aTempFileName = aFileName+"_"+aFileNumber+".html";
											
											aFile = new File(aFile.getParentFile()+System.getProperty("file.separator")+aTempFileName);
											// opening the new File
											itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
											
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<head><title>");
											itsBufferedWriter.write("GpQA Report");
											itsBufferedWriter.write("</title>");
											itsBufferedWriter.write("<script type=\"text/javascript\">");
											itsBufferedWriter.write("		function load() {\n");
											itsBufferedWriter.write("		  alert('Page has been loaded.');\n");
											itsBufferedWriter.write("		}\n");
											itsBufferedWriter.write("		function show(){\n");
											itsBufferedWriter.write("		  alert('This is javascript');\n");
											itsBufferedWriter.write("		}\n\n");
											itsBufferedWriter.write("		function toggle_image(id) \n		{\n			var tr = document.getElementById(id);\n			if (tr==null) \n			{ \n				return; \n			}\n			var bExpand = tr.style.display == '';\n			tr.style.display = (bExpand ? 'none' : '');\n		}\n\n");
											itsBufferedWriter.write("		function changeimage(id, sMinus, sPlus) \n		{\n			var img = document.getElementById(id);\n			if (img!=null)\n			{\n				var bExpand = img.src.indexOf('Plus') >= 0;\n				if (!bExpand)\n					img.src = sPlus; \n				else \n					img.src = sMinus; \n			} \n		}\n\n");
											itsBufferedWriter.write("		function Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n		{\n			changeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n			toggle_image(toggle_img);\n		}");
											itsBufferedWriter.write("</script>\n");
											itsBufferedWriter.write("</head>\n");
											
											itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber+1, true));	
											//Report Headers 
											
											itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
											itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
											itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
											// Loading the headers for the table.
											itsBufferedWriter.write("</th></tr><th>");						
											itsBufferedWriter.write("Scan No");					
											itsBufferedWriter.write("</th>");
											
											itsBufferedWriter.write("<th>");
											itsBufferedWriter.write("Precursor <br> ion m/z <br>(Intensity)");
											itsBufferedWriter.write("</th>");
											
											itsBufferedWriter.write("<th>");
											itsBufferedWriter.write("Charge");
											itsBufferedWriter.write("</th>");		
											itsBufferedWriter.write("<th>");
											itsBufferedWriter.write(MenuBundle.getValue("GLYPEPTIDE_RANK"));
											itsBufferedWriter.write("</th>");	
											itsBufferedWriter.write("<th>");
											itsBufferedWriter.write(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
											itsBufferedWriter.write("</th>");		
											// After a break the "Peptide Fragments" heading is
											// repeated, so the section keeps its label on the new
											// page.
											itsBufferedWriter.write("<tr>");
											itsBufferedWriter.write("<td COLSPAN=4> ");
											itsBufferedWriter.write("");
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("<td bgcolor=\"#3BB9FF\">"); 
											itsBufferedWriter.write("<B>Peptide Fragments</B>");
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("</tr>");
											
										}
										
										
										
										
										itsBufferedWriter.write("<tr>");
										itsBufferedWriter.write("<td COLSPAN=4> ");
										itsBufferedWriter.write("");
										itsBufferedWriter.write("</td>");
										itsBufferedWriter.write("<td>");
										String aFragmentInfoStr="<B>Fragment name: </B>"+aFragmentName+"<BR><B>Mass :</B>"+Utility.getFormattedString(String.valueOf(aFragMass))+"<BR><B>m/z :</B>"+Utility.getFormattedString(String.valueOf(aFragMbyZ))+"<BR>";
										
										itsBufferedWriter.write(aFragmentInfoStr);
										itsBufferedWriter.write(Utility.getPeptideSeqFragmentFormatter(aPepFragStr, true, true));
										
										if(aExportParam.getIsFragmentStructure())
										{
											aCounter++;
											setCounter(aCounter);
										
											// Peptide fragment images need the extra flag as well.
											// Without it the counter still advances and no image
											// is written.
											if(isPeptideFragment_ImagesToExport)
											{
												aCount=aCount+1;
												
												// Peptide fragment images are named
												// "<pep>_<glycans>_<n>.jpeg", with no G or GP
												// marker.
												aImage = Image.getInstance(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+aProfilePepStrWithGalmetiaId+"_"+aCount+".jpeg");
										
												float aWidth= aImage.plainWidth()+ ((aImage.plainWidth() * aExportParam.getImageSize())*10)/100f;
												float aHeight= aImage.plainHeight()+ ((aImage.plainHeight() * aExportParam.getImageSize())*10)/100f;
												itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('"+aProfileName+"_"+aProfilePepStrWithGalmetiaId+"_"+aCount+"_Minus','"+aProfileName+"_"+aProfilePepStrWithGalmetiaId+"_"+aCount+"','"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_"+aProfilePepStrWithGalmetiaId+"_"+aCount+"_Minus\"/>"+"</div>");
												itsBufferedWriter.write("<P><div   id=\"txtHide1\" >");
												itsBufferedWriter.write("<img src=\""+aFileName+"_files/"+aProfilePepStrWithGalmetiaId+"_"+aCount+".jpeg\" width = "+aWidth+" height ="+aHeight+"  id=\""+aProfileName+"_"+aProfilePepStrWithGalmetiaId+"_"+aCount+"\"/>");
												itsBufferedWriter.write("</div></p>");	
												 k++;
											}
										}
										
										itsBufferedWriter.write("</td>");
										itsBufferedWriter.write("</tr>");
										
									
										itsCounter++;
									}
								
								}
								
								aCount=0;
							
							if(aGPQCExportData.getIsGPCheck())
							{
								Vector aGlycopeptideFragVector = aAllTypeFragment.getGlycoPeptideFragInfo();
								
								for(int m=0;m<aGlycopeptideFragVector.size();m++)
								{
									aCount=0;
								int j =0;
								int k=0;
								int isGlySuccessful=0;
								Map aMap = (Map) aGlycopeptideFragVector.get(m);
								Vector aGlycosidicGlyPepFragVector =  (Vector)aMap.get("GLYCOSIDIC_PEPTIDE_DATA_VECTOR");
								
								Vector aCrossRingGlyPepFragVector =(Vector)aMap.get("CROSSRING_PEPTIDE_DATA_VECTOR");
								// This assumes the glycopeptide fragment list and the galmetia
								// fragment array share the same order and length. An extra
								// glycopeptide entry would index past the array.
								FragmentInfoDetail aFragmentInfoDetail=aFragmentInfoDetailArray[m];
								//Storing the galmetiaID and GalmetiaInfo for the fragmentInfo 
								int aLocalProfileGalmetiaID = 0;
								GalmetiaInfo aProfileGalmetiaInfo = null;
								if(aProfileGalmetiaID != -1 && m==0 )
								{
									aLocalProfileGalmetiaID = aProfileGalmetiaID;
									aProfileGalmetiaInfo=aProfileGalmetiaInfo1;
								}
								else if(aProfileGalmetiaID2 != -1 && m==1)
								{
									aLocalProfileGalmetiaID = aProfileGalmetiaID2;
									aProfileGalmetiaInfo=aProfileGalmetiaInfo2;
								}
								
								int size = aFragmentInfoDetail.getGlycosidicVector().size() + aFragmentInfoDetail.getGlycosidicGlycosidicVector().size();
								size = size + aFragmentInfoDetail.getCrossRingVector().size() + aFragmentInfoDetail.getGlycosidicCrossRingVector().size();
							
								//Writing the Glycopeptide Glycosidic Vec
								if(aGlycosidicGlyPepFragVector!= null && aGlycosidicGlyPepFragVector.size()!=0)
								{
									
									itsBufferedWriter.write("<tr>");
									itsBufferedWriter.write("<td COLSPAN=4> ");
									itsBufferedWriter.write("");
									itsBufferedWriter.write("</td>");
									itsBufferedWriter.write("<td bgcolor=\"#3BB9FF\">"); 
									itsBufferedWriter.write("<B>GlycoPeptide Fragments("+aProfileGalmetiaInfo.getGalmetiaID()+")</B>");
									itsBufferedWriter.write("</td>");
									itsBufferedWriter.write("</tr>");
									
										int aTableRowNo=0;
										Vector aGlycosidicTableDataVector = new Vector();
										String aFragmentName = new String();
										double aFragmentMbyz = 0.0;
										double aFragmentMass = 0.0; //(Fragment including Reducing End) 
									
										for(j=0;j<aGlycosidicGlyPepFragVector.size();j++)
										{
											aTotalFragPerPageCounter++;
											
											aFileNumber = itsCounter/aPageMaxLimit;
											setPageNumber(aFileNumber);
											if(itsCounter%aPageMaxLimit==0 && aCounter!=0){
												if(aFileNumber>aFileNoCounter)
												{
													itsGPQCExportIndexData= new GPQCExportIndexData();
													itsGPQCExportIndexData.setPageNo(aFileNumber);
													itsGPQCExportIndexData.setProfileName(theProfileName);
													itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
													itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
													itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
													itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
													String aTempFileName = aFileName+".html";
													if(aFileNumber==0 || aFileNumber==1)
														aTempFileName = aFileName+".html";
													else
														aTempFileName = aFileName+"_"+(aFileNumber-1)+".html";
													itsGPQCExportIndexData.setPageNoReference(aTempFileName);
													theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
													aFileNoCounter=aFileNumber;
													aTotalFragPerPageCounter=0;																
												}
												aTotalFragPerPageCounter=aTotalFragPerPageCounter+1;
												itsBufferedWriter.write("</tr></Table><BR></div></body>");
												
												itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber, false));	
												itsBufferedWriter.write(" </html>");
												itsBufferedWriter.close();
												itsFileTail++;
												String aTempFileName = aFileName+"_"+aFileNumber+".html";
												
												aFile = new File(aFile.getParentFile()+System.getProperty("file.separator")+aTempFileName);
												// opening the new File
												itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
												
												itsBufferedWriter.write("<br>");
												itsBufferedWriter.write("<br>");
												itsBufferedWriter.write("<br>");
												itsBufferedWriter.write("<head><title>");
												itsBufferedWriter.write("GpQA Report");
												itsBufferedWriter.write("</title>");
												itsBufferedWriter.write("<script type=\"text/javascript\">");
												itsBufferedWriter.write("		function load() {\n");
												itsBufferedWriter.write("		  alert('Page has been loaded.');\n");
												itsBufferedWriter.write("		}\n");
												itsBufferedWriter.write("		function show(){\n");
												itsBufferedWriter.write("		  alert('This is javascript');\n");
												itsBufferedWriter.write("		}\n\n");
												itsBufferedWriter.write("		function toggle_image(id) \n		{\n			var tr = document.getElementById(id);\n			if (tr==null) \n			{ \n				return; \n			}\n			var bExpand = tr.style.display == '';\n			tr.style.display = (bExpand ? 'none' : '');\n		}\n\n");
												itsBufferedWriter.write("		function changeimage(id, sMinus, sPlus) \n		{\n			var img = document.getElementById(id);\n			if (img!=null)\n			{\n				var bExpand = img.src.indexOf('Plus') >= 0;\n				if (!bExpand)\n					img.src = sPlus; \n				else \n					img.src = sMinus; \n			} \n		}\n\n");
												itsBufferedWriter.write("		function Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n		{\n			changeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n			toggle_image(toggle_img);\n		}");
												itsBufferedWriter.write("</script>\n");
												itsBufferedWriter.write("</head>\n");
												
												itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber+1, true));	
												//Report Headers 
												itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
												itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
												itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
												// Loading the headers for the table.
												itsBufferedWriter.write("</th></tr><th>");						
												itsBufferedWriter.write("Scan No");					
												itsBufferedWriter.write("</th>");
												
												itsBufferedWriter.write("<th>");
												itsBufferedWriter.write("Precursor <br> ion m/z <br>(Intensity)");
												itsBufferedWriter.write("</th>");
												
												itsBufferedWriter.write("<th>");
												itsBufferedWriter.write("Charge");
												itsBufferedWriter.write("</th>");		
												itsBufferedWriter.write("<th>");
												itsBufferedWriter.write(MenuBundle.getValue("GLYPEPTIDE_RANK"));
												itsBufferedWriter.write("</th>");	
												itsBufferedWriter.write("<th>");
												itsBufferedWriter.write(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
												itsBufferedWriter.write("</th>");	
									
									}
											//Glycopeptide Fragment Information
											aFragmentName=((Vector)aGlycosidicGlyPepFragVector.elementAt(j)).get(1).toString();
											
											aFragmentMbyz=Double.parseDouble(((Vector)aGlycosidicGlyPepFragVector.elementAt(j)).get(2).toString());
											aFragmentMass=Double.parseDouble(((Vector)aGlycosidicGlyPepFragVector.elementAt(j)).get(3).toString());
											
											
											itsBufferedWriter.write("<tr>");
											itsBufferedWriter.write("<td COLSPAN=4> ");
											itsBufferedWriter.write("");
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("<td>");
											String aFragmentInfoStr="<B>Fragment name: </B>"+aFragmentName+"<BR><B>Mass :</B>"+aFragmentMass+"<BR><B>m/z :</B>"+aFragmentMbyz+"<BR>";
											
											itsBufferedWriter.write(aFragmentInfoStr);
											
											
											if(aExportParam.getIsFragmentStructure())
											{
												aCounter++;
												setCounter(aCounter);
												aCount=aCount+1;
												aProfilePepStrWithProfileGalmetiaId = aProfilePeptideStr+"_"+aLocalProfileGalmetiaID;
												// Glycopeptide fragment images use a "GP<n>" suffix,
												// numbered per galmetia. The count restarts at 1031.
												aImage = Image.getInstance(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+".jpeg");
												float aWidth= aImage.plainWidth()+ ((aImage.plainWidth() * aExportParam.getImageSize())*10)/100f;
												float aHeight= aImage.plainHeight()+ ((aImage.plainHeight() * aExportParam.getImageSize())*10)/100f;
												itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('"+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+"_Minus','"+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+"','"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+"_Minus\"/>"+"</div>");
												itsBufferedWriter.write("<P><div   id=\"txtHide1\" >");
	
												itsBufferedWriter.write("<img src=\""+aFileName+"_files/"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+".jpeg\" width = "+aWidth+" height ="+aHeight+"  id=\""+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+"\"/>");
												itsBufferedWriter.write("</div></p>");	
												
												k++;
											}	
											
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("</tr>");
											
										
											itsCounter++;


											
										}
								}
								if(aCrossRingGlyPepFragVector!= null && aCrossRingGlyPepFragVector.size()!=0)
								{
									int aTableRowNo=0;
									Vector aGlycosidicTableDataVector = new Vector();
									String aFragmentName = new String();
									double aFragmentMbyz = 0.0;
									double aFragmentMass = 0.0; //(Fragment including Reducing End) 
								
									for(j=0;j<aCrossRingGlyPepFragVector.size();j++)
									{
										aTotalFragPerPageCounter++;
										aFileNumber = itsCounter/aPageMaxLimit;
										setPageNumber(aFileNumber);
										if(itsCounter%aPageMaxLimit==0 && aCounter!=0){
											if(aFileNumber>aFileNoCounter)
											{
												itsGPQCExportIndexData= new GPQCExportIndexData();
												itsGPQCExportIndexData.setPageNo(aFileNumber);
												itsGPQCExportIndexData.setProfileName(theProfileName);
												itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
												itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
												itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
												itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
												String aTempFileName = aFileName+".html";
												if(aFileNumber==0 || aFileNumber==1)
													aTempFileName = aFileName+".html";
												else
													aTempFileName = aFileName+"_"+(aFileNumber-1)+".html";
												itsGPQCExportIndexData.setPageNoReference(aTempFileName);
												theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
												aFileNoCounter=aFileNumber;
												aTotalFragPerPageCounter=0;																
											}
											aTotalFragPerPageCounter=aTotalFragPerPageCounter+1;
											
											itsBufferedWriter.write("</tr></Table><BR></div></body>");
											
											itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber, false));	
											itsBufferedWriter.write(" </html>");
											itsBufferedWriter.close();
											itsFileTail++;
											String aTempFileName = aFileName+"_"+aFileNumber+".html";
											
											aFile = new File(aFile.getParentFile()+System.getProperty("file.separator")+aTempFileName);
											// opening the new File
											itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
											
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<head><title>");
											itsBufferedWriter.write("GpQA Report");
											itsBufferedWriter.write("</title>");
											itsBufferedWriter.write("<script type=\"text/javascript\">");
											itsBufferedWriter.write("		function load() {\n");
											itsBufferedWriter.write("		  alert('Page has been loaded.');\n");
											itsBufferedWriter.write("		}\n");
											itsBufferedWriter.write("		function show(){\n");
											itsBufferedWriter.write("		  alert('This is javascript');\n");
											itsBufferedWriter.write("		}\n\n");
											itsBufferedWriter.write("		function toggle_image(id) \n		{\n			var tr = document.getElementById(id);\n			if (tr==null) \n			{ \n				return; \n			}\n			var bExpand = tr.style.display == '';\n			tr.style.display = (bExpand ? 'none' : '');\n		}\n\n");
											itsBufferedWriter.write("		function changeimage(id, sMinus, sPlus) \n		{\n			var img = document.getElementById(id);\n			if (img!=null)\n			{\n				var bExpand = img.src.indexOf('Plus') >= 0;\n				if (!bExpand)\n					img.src = sPlus; \n				else \n					img.src = sMinus; \n			} \n		}\n\n");
											itsBufferedWriter.write("		function Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n		{\n			changeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n			toggle_image(toggle_img);\n		}");
											itsBufferedWriter.write("</script>\n");
											itsBufferedWriter.write("</head>\n");
											
											itsBufferedWriter.write(createGpQAFooterTable(aFileName, aFileNumber+1, true));	
											//Report Headers 
											itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
											itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
											itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
											// Loading the headers for the table.
											itsBufferedWriter.write("</th></tr><th>");						
											itsBufferedWriter.write("Scan No");					
											itsBufferedWriter.write("</th>");
											
											itsBufferedWriter.write("<th>");
											itsBufferedWriter.write("Precursor <br> ion m/z <br>(Intensity)");
											itsBufferedWriter.write("</th>");
											
											itsBufferedWriter.write("<th>");
											itsBufferedWriter.write("Charge");
											itsBufferedWriter.write("</th>");		
											itsBufferedWriter.write("<th>");
											itsBufferedWriter.write(MenuBundle.getValue("GLYPEPTIDE_RANK"));
											itsBufferedWriter.write("</th>");	
											itsBufferedWriter.write("<th>");
											itsBufferedWriter.write(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
											itsBufferedWriter.write("</th>");	
								
								}
											//Glycopeptide Fragment Information
											aFragmentName=((Vector)aCrossRingGlyPepFragVector.elementAt(j)).get(1).toString();
											
											aFragmentMbyz=Double.parseDouble(((Vector)aCrossRingGlyPepFragVector.elementAt(j)).get(2).toString());
											aFragmentMass=Double.parseDouble(((Vector)aCrossRingGlyPepFragVector.elementAt(j)).get(3).toString());
											
											
											itsBufferedWriter.write("<tr>");
											itsBufferedWriter.write("<td COLSPAN=4> ");
											itsBufferedWriter.write("");
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("<td>");
											String aFragmentInfoStr="<B>Fragment name: </B>"+aFragmentName+"<BR><B>Mass :</B>"+aFragmentMass+"<BR><B>m/z :</B>"+aFragmentMbyz+"<BR>";
											
											itsBufferedWriter.write(aFragmentInfoStr);
											
											
											if(aExportParam.getIsFragmentStructure())
											{
												aCounter++;
												setCounter(aCounter);
												aCount=aCount+1;
												aProfilePepStrWithProfileGalmetiaId = aProfilePeptideStr+"_"+aLocalProfileGalmetiaID;
												aImage = Image.getInstance(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+".jpeg");
												float aWidth= aImage.plainWidth()+ ((aImage.plainWidth() * aExportParam.getImageSize())*10)/100f;
												float aHeight= aImage.plainHeight()+ ((aImage.plainHeight() * aExportParam.getImageSize())*10)/100f;
												itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('"+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+"_Minus','"+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+"','"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+"_Minus\"/>"+"</div>");
												itsBufferedWriter.write("<P><div   id=\"txtHide1\" >");
	
												itsBufferedWriter.write("<img src=\""+aFileName+"_files/"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+".jpeg\" width = "+aWidth+" height ="+aHeight+"  id=\""+aProfileName+"_"+aProfilePepStrWithProfileGalmetiaId+"_"+"GP"+aCount+"\"/>");
												itsBufferedWriter.write("</div></p>");	
												
												k++;
											}	
											
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("</tr>");
											
										
											itsCounter++;
	
										
									}
								}
								}
								}
							aAllTypeFragment=null;	
									
						}
						}
								
								itsBufferedWriter.newLine();
							
					}
					itsBufferedWriter.write("<tr>");
					itsBufferedWriter.write("</tr>");
					itsBufferedWriter.newLine();
					
					// After each entry, an index entry is added for the current page unless an
					// earlier page number has already been recorded past it.
					if(aFileNumber>=aFileNoCounter)
					{
						if(!theIsGPQCHTPExport){
							itsGPQCExportIndexData= new GPQCExportIndexData();
							// Index page numbers here start at 1, so page index 0 is listed as
							// page 1 and links to the base file.
							itsGPQCExportIndexData.setPageNo(aFileNumber+1);
							aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString();
							if(itsProfile_SheetNameList.get(0)!=null)
								aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString()+" ("+itsProfile_SheetNameList.get(0).toString()+")" ;
							else
								aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString();
							itsGPQCExportIndexData.setProfileName(aProfileNameWithScan);
							itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
							itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
							itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
							itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter);
							String aTempFileName = aFileName+".html";
							if(aFileNumber==0)
								aTempFileName = aFileName+".html";
							else
								aTempFileName = aFileName+"_"+aFileNumber+".html";
							itsGPQCExportIndexData.setPageNoReference(aTempFileName);
							theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
							aFileNoCounter=aFileNumber;
							aTotalFragPerPageCounter=0;	
						}
						else
						{
							itsGPQCExportIndexData= new GPQCExportIndexData();
							aTotalGlycopepPerPageCounter++;
							
							// In an HTP export only the last entry, or an entry ending exactly on
							// a page boundary, adds an index row. That keeps HTP pages to one
							// index row each.
							if((i==itsPepGlycansList.size()-1) || (itsCounter%aPageMaxLimit==0))
							{
								itsGPQCExportIndexData.setPageNo(aFileNumber+1);
								aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString();
								if(itsProfile_SheetNameList.get(0)!=null)
									aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString()+" ("+itsProfile_SheetNameList.get(0).toString()+")" ;
								else
									aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString();
								itsGPQCExportIndexData.setProfileName(aProfileNameWithScan);
								
								if(aTotalGlycopepPerPage!=0)
									itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalGlycopepPerPage);
								String aTempFileName = aFileName+".html";
								if(aFileNumber==0)
									aTempFileName = aFileName+".html";
								else
									aTempFileName = aFileName+"_"+aFileNumber+".html";
								itsGPQCExportIndexData.setPageNoReference(aTempFileName);
								theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
								aFileNoCounter=aFileNumber;
								aTotalGlycopepPerPageCounter=0;	
						}
						}
					}
				} // end of for
				// The shared counter is stored so the next profile continues the same page and row
				// numbering.
				setCounter(aCounter);
				// The index page is built from every entry collected so far, including entries
				// passed in by the caller.
				createIndexPage(theGPQCExportIndexDataList, theIsGPQCHTPExport, aProfileNameWithScan, itsProfileNo);
				
			}// end of if
			else{
				int aFileNumber=0;
				// This is the empty-result path. It marks the last parse and writes one
				// placeholder row with a zero rank and score.
				isLastParseValue=true;
				aFileNumber = itsCounter/aPageMaxLimit;
				setPageNumber(aFileNumber);
				itsBufferedWriter.write("<tr>");
				itsBufferedWriter.write("<td>");
				String aScanNo = itsProfile_SheetNameList.get(1).toString();
				if(itsProfile_SheetNameList.get(0)!=null)
				{
					aScanNo = itsProfile_SheetNameList.get(1).toString();
					itsBufferedWriter.write(aScanNo);
				}
				else
					itsBufferedWriter.write(itsProfile_SheetNameList.get(1).toString());
				itsBufferedWriter.write("</td>");

				itsBufferedWriter.write("<td>");
				if (aPrecursorIntensity > 0)
					itsBufferedWriter.write(aPrecursorMbyZStr+" ("+aPrecursorIntensity + ")");
				else
					itsBufferedWriter.write(aPrecursorMbyZStr+" ("+MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE") +")");
				itsBufferedWriter.write("</td>");

				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(String.valueOf(aCharge));
				itsBufferedWriter.write("</td>");

				itsBufferedWriter.write("<td>");
				// This is a fixed placeholder for the rank and score column when there are no
				// results.
				itsBufferedWriter.write("0 (0,0)");
				itsBufferedWriter.write("</td>");
				itsBufferedWriter.write("<td align =\"left\"><B><font color=\"red\">");
				itsBufferedWriter.write("No Results Found");
				itsBufferedWriter.write("</font><B></td>");
				itsBufferedWriter.write("</tr>");
			}
		} catch(Exception e){
			// Any failure is printed and then swallowed, including a missing image file, an
			// unparsable rank or score, or a file path without '.' or '\\'. The report is left cut
			// off at the row being written, and the caller still gets a writer back.
			e.printStackTrace();
		}
		// The returned writer may not be the one passed in. When a page break happened it points
		// at the last page file opened here, and the caller has to finish and close that writer
		// instead of the original.
		return itsBufferedWriter;
	}

	/**
	 * Writes one profile's glycopeptide rows into the paged HTML report and starts a new page file
	 * whenever the row limit is reached. It returns the writer for the page that is open at the
	 * end, which may differ from the one passed in.
	 */
	public BufferedWriter createGPQAHTPReport(BufferedWriter theBufferedWriter,
	                                          String theProfileName,
	                                          GenerateReportParam theGenerateReportParam,
	                                          int theProfileInfoColSpan,
	                                          int theIntensityIsotopeClusterColSpan,
	                                          int theGalmetiaInfoColSpan,
	                                          int thePeptideInfoColSpan,
	                                          int thePercentageMatchColSpan,
	                                          int theGlycopeptideRankScoreStructureColSpan,
	                                          String theFileType,
	                                          String theSelectedColumnNamesString,
	                                          Map thePageNoProfileNamesListMap,
	                                          StandardSearchParameters theStandardSearchParameters) {

		try {
			itsBufferedWriter = theBufferedWriter;
			GenerateReportParam aGenerateReportParam = theGenerateReportParam;

			File aFile = new File(itsFilePath);
			// The report base name is the part of the current file name before the first
			// underscore. A name with no underscore makes indexOf return -1, and substring then
			// throws. The outer catch absorbs that exception, so nothing is written and the
			// incoming writer is returned unchanged.
			String aFileName = aFile.getName().substring(0, aFile.getName().indexOf("_")); //$NON-NLS-1$

			// Maximum rows per page: 50, or 25 when glycopeptide structures
			// are displayed, since structure rows occupy more space.
			int aPageMaxLimit = 50;
			// Structure rows are taller, so pages hold 25 rows instead of 50.
			if (aGenerateReportParam.getGalmetiaStructure()) {
				aPageMaxLimit = 25;
			}

			int aCharge = itsChargeState;
			double aPrecursorMbyZ = itsStandardSearchParameters
					.getParentIon();
			double aNormalizedIntensity = 0.0;
			DecimalFormat aDecimalFormat = Utility
					.getDecimalFormatInstance("###.###"); //$NON-NLS-1$

			String aPrecursorMbyZStr = String.valueOf(Utility
					.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
			float aPrecursorIntensity = 0.0f;
			if (itsDefaultParameter != null) {
				aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
			}
			// Negative intensities are clamped to zero, so the later checks that intensity is
			// greater than 0 treat them as missing.
			if (aPrecursorIntensity < 0) {
				aPrecursorIntensity = 0.0f;
			}

			List aIsotopeClusterIntensityList = null;
			MonoisotopeCorrectionInfo aCorrectionInfoObj = null;

			// isotopic cluster intensities are only read for Thermo raw files
			if (aGenerateReportParam.getIsotopicCluster()
					&& theFileType.equals(MenuBundle
							.getValue("THERMO_RAW_FILES"))) { //$NON-NLS-1$	
				aCorrectionInfoObj = ((MSProfileModule) itsTopFrame
						.getProfileManager().getProfileModule())
						.getMonoisotopeCorrectionInfoObject(itsProfileNo);
			}
			GalmetiaModule aGalmetiaModule = itsTopFrame.getGalmetiaModule();
			GPQCModule aGPQCModule = itsTopFrame.getGPQCModule();

			if (itsPepGlycansList != null && itsPepGlycansList.size() > 0) {
				isLastParseValue = false;

				// aCounter continues from the value stored by earlier calls. Zero means no row has
				// been reported yet in this report.
				int aCounter = getCounter();

					int aFileNumber = 0;

					int aReportedGlycoPeptidesCount = 0;
					int aProfilePepID = -1;
					int aPeptideProfileGalmetiaID1 = -1;
					int aPeptideProfileGalmetiaID2 = -1;
					int aGSiteCount = -1;
					Image aImage = null;
					String aTempString = "";
					String aGlyca = "";          //$NON-NLS-1$
					String aTempFileName = "";
					String aGlycopeptideMass = "";
					String aProfileName = "";
					String aProfilePeptideStr = "";
					String aProfilePepStrWithGalmetiaId = "";
					String aSearchParameterPath = "";
					String aGalmetiaAnnotationFilePath = ""; //$NON-NLS-1$

					String aFormattedProfileName = "";
					if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
						aFormattedProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(itsProfileNo);

					}

					// The search parameter page sits in the folder above the results folder, named
					// "<page>_<profileNo>.html".
					aSearchParameterPath = itsFilePath.substring(0, itsFilePath
							.lastIndexOf(FileBundle
									.getValue("GPQA_RESULTS_FOLDER")));
					aSearchParameterPath = aSearchParameterPath + FileBundle
							.getValue("SEARCH_PARAMETERS_PAGE") + "_"
							+ itsProfileNo + MenuBundle
							.getValue("DOT_HTML_EXT");
					File aSearchParameterFilePath = new File(
							aSearchParameterPath);

					boolean isGalmetia1Exists = false;
					boolean isGalmetia2Exists = false;
					double aGalmetiaMass = 0;
					double aMatchValue = 0;

					GPQCExportData aGPQCExportData = null;
					GalmetiaInfo aPeptideProfileGalmetiaInfo1 = null;
					GalmetiaInfo aPeptideProfileGalmetiaInfo2 = null;
					GPQCPeptideInfo aGPQCPeptideInfo = null;
					GPQCGalmetiaInfo aGPQCGalmetiaInfo = null;
					List aPepPercentMatch = null;
					List aGSiteList = null;
					List aProfileNamesList = null;

					// Each entry is one glycopeptide row. A galmetia id of -1 means the peptide has
					// no galmetia at that position.
					for (int i = 0; i < itsPepGlycansList.size(); i++) {
						aGPQCExportData = (GPQCExportData) itsPepGlycansList
								.get(i);
						aProfilePepID = aGPQCExportData.getProfilePeptideId();
						aPeptideProfileGalmetiaID1 = aGPQCExportData
								.getProfileGalmetiaId1();
						aPeptideProfileGalmetiaID2 = aGPQCExportData
								.getProfileGalmetiaId2();

						// Galmetia info is looked up even when the id is -1. Later, the glycopeptide
						// mass reads the mass of both infos without checking whether the galmetia
						// exists.
						aPeptideProfileGalmetiaInfo1 = aGalmetiaModule
								.getGalmetiaInfo(aPeptideProfileGalmetiaID1,
										theSelectedColumnNamesString,
										aGenerateReportParam);
						aPeptideProfileGalmetiaInfo2 = aGalmetiaModule
								.getGalmetiaInfo(aPeptideProfileGalmetiaID2,
										theSelectedColumnNamesString,
										aGenerateReportParam);

						aGPQCPeptideInfo = aGPQCModule
								.getGPQCPeptideInfoByProfilePeptideID(aProfilePepID);

						aGPQCGalmetiaInfo = aGPQCModule.getGPQCPeptideGalmetiaInfo(
								itsProfileNo, aProfilePepID,
								aPeptideProfileGalmetiaID1, aPeptideProfileGalmetiaID2);
						// aGSiteCount ends between 0 and 2, one for each galmetia id that is not -1.
						// It is passed to the glycopeptide mass calculation.
						aGSiteCount = 0;

						// If annotated peaklists are selected
						   if (theGenerateReportParam.getIsAnnotatedPeaklist()) {

							// The annotation file is written before any cells of the row, because
							// both galmetia cells link to it by file name. The same path serves the
							// Galmetia 1 and Galmetia 2 links in this row.
							aGalmetiaAnnotationFilePath = writeAnnotationFileforAnnotationFragments(
									aPeptideProfileGalmetiaID1, aPeptideProfileGalmetiaID2,
									aProfilePepID, aFormattedProfileName, "",
									itsProfileNo, theGenerateReportParam,
									theStandardSearchParameters,
									2, aGPQCPeptideInfo);

						}

						if (aPeptideProfileGalmetiaID1 != -1) {
							isGalmetia1Exists = true;
							aGSiteCount = aGSiteCount + 1;
						}else{
							isGalmetia1Exists=false;
						}

						if (aPeptideProfileGalmetiaID2 != -1) {
							isGalmetia2Exists = true;
							aGSiteCount = aGSiteCount + 1;
						}else{
							isGalmetia2Exists=false;
						}

						// calculating file number
						aFileNumber = itsCounter / aPageMaxLimit;

						setPageNumber(aFileNumber);
						// loop executes when reporting count cross the maximum
						// limit of page
						if (itsCounter % aPageMaxLimit == 0 && aCounter != 0) {

							// This closes the table, body and html of the full page before its
							// writer is closed. Once the writer is closed, nothing more can be
							// appended to that file.
							itsBufferedWriter
									.write("</tr></Table><BR></div></body>");
							itsBufferedWriter
									.write(createGpQAReportFooterTable(
                                            aFileName,
                                            aFileNumber,
                                            false,
                                            aGenerateReportParam
                                                    .getGalmetiaStructure()
                                    ));
							itsBufferedWriter.write(" </html>");

							itsBufferedWriter.close();

							// itsFileTail only counts the page files opened here. It is not used
							// to build the new file name.
							itsFileTail++;

							// Page files are numbered from 1 while aFileNumber counts from 0, so
							// page index 1 is written to "<base>_2.html". The file sits in the
							// same folder as the current file.
							aTempFileName = aFileName + "_" + (aFileNumber + 1)
									+ ".html";
							aFile = new File(aFile.getParentFile()
									+ System
											.getProperty("file.separator") + aTempFileName);

							// From here on, itsBufferedWriter points at the new page. The same
							// writer is returned to the caller, who must keep writing to it and
							// close it. The writer that was passed in is already closed at this
							// point.
							itsBufferedWriter = new BufferedWriter(
									new FileWriter(aFile));
							itsBufferedWriter.write("<br>");
							itsBufferedWriter.write("<br>");
							itsBufferedWriter.write("<br>");
							itsBufferedWriter.write("<head><title>");
							itsBufferedWriter.write(MenuBundle
									.getValue("GPQA_Report"));
							itsBufferedWriter.write("</title>");

							// Javascript for the page
							itsBufferedWriter
									.write("<script type=\"text/javascript\">"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\tfunction load() {\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t  alert('Page has been loaded.');\n"); //$NON-NLS-1$
							itsBufferedWriter.write("\t\t}\n"); //$NON-NLS-1$
							itsBufferedWriter.write("\t\tfunction show(){\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t  alert('This is javascript');\n"); //$NON-NLS-1$
							itsBufferedWriter.write("\t\t}\n\n"); //$NON-NLS-1$

							// Shows/hides the structure images
							itsBufferedWriter
									.write("\t\tfunction toggle_image(id) \n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t{\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\tvar tr = document.getElementById(id);\n");                         //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\tif (tr==null) \n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t{ \n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t\treturn; \n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t}\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\tvar bExpand = tr.style.display == '';\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\ttr.style.display = (bExpand ? 'none' : '');\n");                        //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t}\n\n"); //$NON-NLS-1$

							itsBufferedWriter
									.write("\t\tfunction changeimage(id, sMinus, sPlus) \n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t{\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\tvar img = document.getElementById(id);\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\tif (img!=null)\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t{\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t\tif (!bExpand)\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t\t\timg.src = sPlus; \n");                                     //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t\telse \n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t\t\timg.src = sMinus; \n");                                    //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\t} \n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t}\n\n"); //$NON-NLS-1$

							itsBufferedWriter
									.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t{\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n");                  //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t\ttoggle_image(toggle_img);\n"); //$NON-NLS-1$
							itsBufferedWriter
									.write("\t\t}"); //$NON-NLS-1$
							itsBufferedWriter.write("</script>\n"); //$NON-NLS-1$
							itsBufferedWriter.write("</head>\n"); //$NON-NLS-1$
							// The header footer table for the new page uses the 1-based page
							// number, matching the file name. The footer that closed the previous
							// page was given the 0-based index instead.
							itsBufferedWriter.write(createGpQAReportFooterTable(
                                    aFileName, aFileNumber + 1, true,
                                    aGenerateReportParam.getGalmetiaStructure()));
							itsBufferedWriter
									.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
							itsBufferedWriter.write("<tr></tr>");
							itsBufferedWriter.write("<tr></tr>");
							/*
							 * Spanning of table headers 1 based upon the column
							 * selection of profile information,
							 * intensity/istotopecluster,galmetia info,pep info
							 * .....
							 */
							itsBufferedWriter
									.write("<tr><th colspan = "
											+ theProfileInfoColSpan
											+ "align=\"Left\" > <br> "
											+ "</th>");//$NON-NLS-1$

							if (theIntensityIsotopeClusterColSpan > 0) {
								// for intensity/istopeCluster
								itsBufferedWriter
										.write("<th colspan = "
												+ theIntensityIsotopeClusterColSpan
												+ "align=\"Center\" > Intensity <br>(Isotopic cluster)"
												+ "</th>");//$NON-NLS-1$
							}

							// A single colspan value is written twice, once for Galmetia 1 and once
							// for Galmetia 2. Both galmetia groups always show the same set of
							// columns.
							if (theGalmetiaInfoColSpan > 0) {
								/*
								 * for Galmetia1 Info
								 */
								itsBufferedWriter
										.write("<th colspan = "
												+ theGalmetiaInfoColSpan
												+ "align=\"Left\" >"
												+ " Galmetia 1 " //$NON-NLS-1$
												+ " </th>");
								/*
								 * for Galmetia2 Info
								 */
								itsBufferedWriter
										.write("<th colspan = "
												+ theGalmetiaInfoColSpan
												+ "align=\"Left\" >"
												+ " Galmetia 2 " //$NON-NLS-1$
												+ " </th>");
							}

							if (thePeptideInfoColSpan > 0) {
								itsBufferedWriter
										.write("<th colspan = "
												+ thePeptideInfoColSpan
												+ "align=\"Left\" >"
												+ " <br> " //$NON-NLS-1$
												+ " </th>");
							}
							if (thePercentageMatchColSpan > 0) {
								itsBufferedWriter
										.write("<th colspan = "
												+ thePercentageMatchColSpan
												+ "align=\"Center\" > Percentage Match "
												+ "</th>");//$NON-NLS-1$
							}
							if (theGlycopeptideRankScoreStructureColSpan > 0) {
								itsBufferedWriter
										.write("<th colspan = "
												+ theGlycopeptideRankScoreStructureColSpan
												+ "align=\"Left\" >"
												+ " <br> " //$NON-NLS-1$
												+ " </th>");
							}

							itsBufferedWriter.write("</tr>");

							/*
							 * Spanning of table headers 2 based upon the column
							 * selection of profile information,
							 * intensity/istotopecluster,galmetia info,pep info
							 * .....
							 */
							itsBufferedWriter.write("<tr>");
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("File name@Scan No");
							itsBufferedWriter.write("</th>");
							if (aGenerateReportParam.getMSLevel()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("MS<br>Level");

								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getRetentionTime()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter
										.write("Retention <br>Time");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getPrecursorMZ()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Precursor <br> m/z");
								itsBufferedWriter.write("</th>");
							}
							// The Charge column, Molecular Formula, Other Information and
							// Glycopeptide Match are written with no flag check. They appear on
							// every page.
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Charge");
							itsBufferedWriter.write("</th>");
							if (aGenerateReportParam.getPrecursorIntensity()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Precursor<br>Intensity");
								itsBufferedWriter.write("</th>");
							}

							if (aGenerateReportParam.getNormalizeAbundance()) {
								if (aGenerateReportParam
										.getInternalStandardIntensity()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter
											.write("Internal<br>Standard<br>Intensity");
									itsBufferedWriter.write("</th>");
								}
								if (aGenerateReportParam
										.getNormalizedIntensity()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter
											.write("Normalized<br>Intensity");
									itsBufferedWriter.write("</th>");
								}
								if (aGenerateReportParam.getRelativeQuantity()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter
											.write("Relative<br>Quantity");
									itsBufferedWriter.write("</th>");
								}
							}

							// M+n headers need both the isotopic-cluster flag and a positive span.
							// The row cells below use the same double check, so the header and the
							// cells stay aligned.
							if (aGenerateReportParam.getIsotopicCluster()) {
								if (theIntensityIsotopeClusterColSpan > 0) {
									if (aGenerateReportParam.getMOne()) {
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("M+1");
										itsBufferedWriter.write("</th>");
									}
									if (aGenerateReportParam.getMTwo()) {
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("M+2");
										itsBufferedWriter.write("</th>");
									}
									if (aGenerateReportParam.getMThree()) {
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("M+3");
										itsBufferedWriter.write("</th>");
									}
									if (aGenerateReportParam.getMFour()) {
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("M+4");
										itsBufferedWriter.write("</th>");
									}
									if (aGenerateReportParam.getMFive()) {
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write("M+5");
										itsBufferedWriter.write("</th>");
									}
									if (aGenerateReportParam
											.getIncludeTotalIntensity()) {
										itsBufferedWriter.write("<th>");
										itsBufferedWriter
												.write("Total<br>Intensity<br>(Isotopic<br>cluster)");
										itsBufferedWriter.write("</th>");
									}
								}
							}

							if (aGenerateReportParam.getGalmetiaID()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Galmetia <br>ID");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getGalmetiaComposition()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Composition");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getGalmetiaMass()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Galmetia<br>Mass");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getCarbohydrateMass()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter
										.write("Carbohydrate<br> Mass");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getGalmetiaSequence()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Galmetia <br>Sequence");
								itsBufferedWriter.write("</th>");
							}

							itsBufferedWriter.write("<th>");
							itsBufferedWriter
									.write("Molecular<br>Formula<br>(Underivatized)");
							itsBufferedWriter.write("</th>");

							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Other <br>Information");
							itsBufferedWriter.write("</th>");

							// Galmetia 2
							if (aGenerateReportParam.getGalmetiaID()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Galmetia <br>ID");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getGalmetiaComposition()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Composition");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getGalmetiaMass()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Galmetia<br>Mass");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getCarbohydrateMass()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter
										.write("Carbohydrate<br> Mass");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getGalmetiaSequence()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Galmetia <br>Sequence");
								itsBufferedWriter.write("</th>");
							}

							itsBufferedWriter.write("<th>");
							itsBufferedWriter
									.write("Molecular<br>Formula<br>(Underivatized)");
							itsBufferedWriter.write("</th>");

							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Other <br>Information");
							itsBufferedWriter.write("</th>");

							/*
							 * For peptide fields
							 */
							if (thePeptideInfoColSpan > 0) {
								if (aGenerateReportParam.getPepSeq()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter
											.write("Peptide <br>Sequence");
									itsBufferedWriter.write("</th>");
								}
								if (aGenerateReportParam.getPepMass()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("Peptide <br>Mass");
									itsBufferedWriter.write("</th>");
								}

								itsBufferedWriter.write("<th>");
								itsBufferedWriter
										.write("Glycopeptide <br>Mass");
								itsBufferedWriter.write("</th>");

								if (aGenerateReportParam
										.getThresholdPrecursorMZ()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter
											.write("Theoretical <br>Precursor<br> m/z");
									itsBufferedWriter.write("</th>");
								}

								if (aGenerateReportParam
										.getSiteOfGlycosylation()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter
											.write("Glycosylation <br>Site");
									itsBufferedWriter.write("</th>");
								}
							}

							/*
							 * For Percentage Match
							 */
							if (aGenerateReportParam.getPercentMatch()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Single <br>Glycosidic");
								itsBufferedWriter.write("</th>");

								itsBufferedWriter.write("<th>");
								itsBufferedWriter
										.write("Glycosidic/<br>Glycosidic");
								itsBufferedWriter.write("</th>");

								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Single <br>Cross ring");
								itsBufferedWriter.write("</th>");

								itsBufferedWriter.write("<th>");
								itsBufferedWriter
										.write("Cross ring/<br>Glycosidic");
								itsBufferedWriter.write("</th>");
							}

							if (aGenerateReportParam.getPercentPeptideMatch()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Peptide <br>Match");
								itsBufferedWriter.write("</th>");
							}
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Glycopeptide <br>Match");
							itsBufferedWriter.write("</th>");

							/*
							 * for Glycopeptide Rank, proximity sore and
							 * Glycopeptide Structure
							 */
							if (theGlycopeptideRankScoreStructureColSpan > 0) {
								if (aGenerateReportParam.getGalmetiaRank()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter
											.write("Glycopeptide<br>Rank");
									itsBufferedWriter.write("</th>");
								}

								if (aGenerateReportParam.getProximityScore()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter
											.write("Proximity<br>Score");
									itsBufferedWriter.write("</th>");
								}

								if (aGenerateReportParam.getGalmetiaStructure()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("Glycopeptide Structure");
									itsBufferedWriter.write("</th>");
								}
							}
							itsBufferedWriter.write("</tr>");

							// collecting profile names in map
							// if the page number is already there in map,
							// profile name is added in the list
							if (thePageNoProfileNamesListMap.containsKey(aFileNumber)) {
								aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap.get(aFileNumber);
								// checking if the current profile name is already there in the
								// list,
								// then not adding the same profile name
								if (!aProfileNamesList.contains(theProfileName)) {
									aProfileNamesList.add(theProfileName);
									thePageNoProfileNamesListMap.put(aFileNumber, aProfileNamesList);
								}
							}
							else {
								aProfileNamesList = new ArrayList<String>();
								aProfileNamesList.add(theProfileName);
								thePageNoProfileNamesListMap.put(aFileNumber, aProfileNamesList);
							}
						}
						// start Reporting
						aReportedGlycoPeptidesCount++;
						itsCounter++;
						aCounter = aCounter + 1;

						// The counter is stored after the first row, so it already moves forward
						// if a later row throws. It is stored again after the loop.
						if (i < 1) {
							setCounter(aCounter);
						}

						itsBufferedWriter.write("<tr>");
						itsBufferedWriter.write("<td>");
						// writing scan number with filename
						itsBufferedWriter.write(theProfileName);
						itsBufferedWriter.write("</td>");
						if (aGenerateReportParam.getMSLevel()) {
							itsBufferedWriter.write("<td>");
							// A value of zero or less is shown as a blank cell rather than as a
							// number.
							if (itsDefaultParameter.getMSLevel() > 0) {
								itsBufferedWriter
										.write(itsDefaultParameter
												.getMSLevel() + "");//$NON-NLS-1$
							} else {
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
							}
							itsBufferedWriter.write("</td>");
						}
						if (aGenerateReportParam.getRetentionTime()) {
							itsBufferedWriter.write("<td>");
							if (itsDefaultParameter.getRetentionTime().trim()
									.length() > 0) {

								itsBufferedWriter.write(itsDefaultParameter
										.getRetentionTime()
										+ "");//$NON-NLS-1$
							} else {
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
							}
							itsBufferedWriter.write("</td>");
						}
						if (aGenerateReportParam.getPrecursorMZ()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter
									.write(aPrecursorMbyZStr);
							itsBufferedWriter.write("</td>");
						}
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aCharge + "");
						itsBufferedWriter.write("</td>");
						if (aGenerateReportParam.getPrecursorIntensity()) {
							itsBufferedWriter.write("<td>");
							if (aPrecursorIntensity > 0) {
								itsBufferedWriter.write(aPrecursorIntensity
										+ "");
							} else {
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
							}
							itsBufferedWriter.write("</td>");
						}
						if (aGenerateReportParam.getNormalizeAbundance()) {
							if (aGenerateReportParam
									.getInternalStandardIntensity()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter.write(aGenerateReportParam
										.getAbundanceValue()
										+ "");
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getNormalizedIntensity()
									|| aGenerateReportParam
											.getRelativeQuantity()) {
								// Normalized intensity is the precursor intensity divided by the
								// internal standard value, and relative quantity is that result
								// times the amount value. Example: 5000 / 2000 = 2.5, and 2.5 × 4
								// = 10.0. A precursor intensity of zero or less gives 0 and blank
								// cells.
								if (aPrecursorIntensity > 0) {
									aNormalizedIntensity = aPrecursorIntensity
											/ aGenerateReportParam
													.getAbundanceValue();
								} else {
									aNormalizedIntensity = 0;
								}

								if (aGenerateReportParam
										.getNormalizedIntensity()) {
									itsBufferedWriter.write("<td>");
									if (aPrecursorIntensity > 0) {
										itsBufferedWriter
												.write(aNormalizedIntensity
														+ "");
									} else {
										itsBufferedWriter
												.write(" <br>"); //$NON-NLS-1$
									}
									itsBufferedWriter.write("</td>");
								}

								if (aGenerateReportParam.getRelativeQuantity()) {
									itsBufferedWriter.write("<td>");
									if (aPrecursorIntensity > 0) {
										itsBufferedWriter
												.write((aNormalizedIntensity * aGenerateReportParam
														.getAmountValue())
														+ "");
									} else {
										itsBufferedWriter
												.write(" <br>"); //$NON-NLS-1$
									}
									itsBufferedWriter.write("</td>");
								}

							}
						}

						if (aGenerateReportParam.getIsotopicCluster()) {
							if (theIntensityIsotopeClusterColSpan > 0) {
								// The correction info is loaded only for Thermo raw files, so
								// other file types get blank M+n cells. The file type is checked
								// again here to match the header condition.
								if (aCorrectionInfoObj != null
										&& theFileType
												.equals(MenuBundle
														.getValue("THERMO_RAW_FILES"))) {//$NON-NLS-1$
									aIsotopeClusterIntensityList = aCorrectionInfoObj
											.getIntensityList();
									if (aGenerateReportParam.getMOne()) {
										itsBufferedWriter.write("<td>");
										// List index n holds the M+n intensity. The size check
										// stops reading past a short cluster and writes a blank
										// cell instead.
										if (aIsotopeClusterIntensityList.size() > 1) {

											itsBufferedWriter
													.write(aIsotopeClusterIntensityList
															.get(1) + "");//$NON-NLS-1$
										} else {
											itsBufferedWriter
													.write(" <br>"); //$NON-NLS-1$
										}
										itsBufferedWriter.write("</td>");
									}
									if (aGenerateReportParam.getMTwo()) {
										itsBufferedWriter.write("<td>");
										if (aIsotopeClusterIntensityList.size() > 2) {
											itsBufferedWriter
													.write(aIsotopeClusterIntensityList
															.get(2) + "");//$NON-NLS-1$
										} else {
											itsBufferedWriter
													.write(" <br>"); //$NON-NLS-1$
										}
										itsBufferedWriter.write("</td>");
									}
									if (aGenerateReportParam.getMThree()) {
										itsBufferedWriter.write("<td>");
										if (aIsotopeClusterIntensityList.size() > 3) {
											itsBufferedWriter
													.write(aIsotopeClusterIntensityList
															.get(3) + "");//$NON-NLS-1$
										} else {
											itsBufferedWriter
													.write(" <br>"); //$NON-NLS-1$
										}
										itsBufferedWriter.write("</td>");
									}
									if (aGenerateReportParam.getMFour()) {
										itsBufferedWriter.write("<td>");
										if (aIsotopeClusterIntensityList.size() > 4) {
											itsBufferedWriter
													.write(aIsotopeClusterIntensityList
															.get(4) + "");//$NON-NLS-1$
										} else {
											itsBufferedWriter
													.write(" <br>"); //$NON-NLS-1$
										}
										itsBufferedWriter.write("</td>");
									}
									if (aGenerateReportParam.getMFive()) {
										itsBufferedWriter.write("<td>");
										if (aIsotopeClusterIntensityList.size() > 5) {
											itsBufferedWriter
													.write(aIsotopeClusterIntensityList
															.get(5) + "");//$NON-NLS-1$
										} else {
											itsBufferedWriter
													.write(" <br>"); //$NON-NLS-1$
										}
										itsBufferedWriter.write("</td>");
									}
									if (aGenerateReportParam
											.getIncludeTotalIntensity()) {
										itsBufferedWriter.write("<td>");
										itsBufferedWriter
												.write(aCorrectionInfoObj
														.getTotalIntensityOfIsotopicCluster()
														+ "");
										itsBufferedWriter.write("</td>");
									}

								} else {
									if (aGenerateReportParam.getMOne()) {
										itsBufferedWriter.write("<td>");
										itsBufferedWriter
												.write(" <br>"); //$NON-NLS-1$
										itsBufferedWriter.write("</td>");
									}
									if (aGenerateReportParam.getMTwo()) {
										itsBufferedWriter.write("<td>");
										itsBufferedWriter
												.write(" <br>"); //$NON-NLS-1$
										itsBufferedWriter.write("</td>");
									}
									if (aGenerateReportParam.getMThree()) {
										itsBufferedWriter.write("<td>");
										itsBufferedWriter
												.write(" <br>"); //$NON-NLS-1$
										itsBufferedWriter.write("</td>");
									}
									if (aGenerateReportParam.getMFour()) {
										itsBufferedWriter.write("<td>");
										itsBufferedWriter
												.write(" <br>"); //$NON-NLS-1$
										itsBufferedWriter.write("</td>");
									}
									if (aGenerateReportParam.getMFive()) {
										itsBufferedWriter.write("<td>");
										itsBufferedWriter
												.write(" <br>"); //$NON-NLS-1$
										itsBufferedWriter.write("</td>");
									}

									if (aGenerateReportParam
											.getIncludeTotalIntensity()) {
										itsBufferedWriter.write("<td>");
										itsBufferedWriter
												.write(" <br>"); //$NON-NLS-1$
										itsBufferedWriter.write("</td>");
									}

								}
							}
						}


						/**
						 * Start For Galmetia - 1
						 */
						if (isGalmetia1Exists) {

							if (aGenerateReportParam.getGalmetiaID()) {

								itsBufferedWriter.write("<td>");

								itsBufferedWriter
										.write(aPeptideProfileGalmetiaInfo1
												.getGalmetiaID());
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaComposition()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(aPeptideProfileGalmetiaInfo1
												.getComposition());
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaMass()) {
								itsBufferedWriter.write("<td>");
								// checking for func gr nodes
								aGlyca = itsGalmetiaModule
										.getFuncNodes(aPeptideProfileGalmetiaID1);
								aGalmetiaMass = Utility
										.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo1
												.getMass());
								if (!aGlyca.equals("")) {

									itsBufferedWriter.write(aGalmetiaMass
											+ aGlyca);
								} else {

									itsBufferedWriter.write(aGalmetiaMass + "");
								}
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getCarbohydrateMass()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(Utility
												.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo1
														.getCompMass())
												+ "");

								itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getGalmetiaSequence()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(aPeptideProfileGalmetiaInfo1
												.getGalmetiaSeq());
								itsBufferedWriter.write("</td>");
							}

							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aPeptideProfileGalmetiaID1));

							itsBufferedWriter.write("</td>");

							itsBufferedWriter.write("<td>");
							aTempString = "";

							if (aGenerateReportParam.getNames()) {

								aTempString = aTempString + "<BR><B>Name: </B>"
										+ aPeptideProfileGalmetiaInfo1.getName();
							}
							if (aGenerateReportParam.getClassItem()) {
								aTempString = aTempString
										+ "<BR><B>Class: </B>"
										+ aPeptideProfileGalmetiaInfo1
												.getGalmetiaClass();
							}
							if (aGenerateReportParam.getPathway()) {
								aTempString = aTempString
										+ "<BR><B>Pathway: </B>"
										+ aPeptideProfileGalmetiaInfo1
												.getPathwayInfo().getName();
							}
							if (aGenerateReportParam.getReaction()) {
								aTempString = aTempString
										+ "<BR><B>Reaction: </B>"
										+ aPeptideProfileGalmetiaInfo1
												.getReactionInfo().getName();
							}
							if (aGenerateReportParam.getEnzyme()) {
								aTempString = aTempString
										+ "<BR><B>Enzyme: </B>"
										+ aPeptideProfileGalmetiaInfo1
												.getEnzymeInfo().getName();
							}
							if (aGenerateReportParam.getOtherDB()) {
								aTempString = aTempString
										+ "<BR><B>Other DB: </B>"
										+ getOtherDBLinks(aPeptideProfileGalmetiaInfo1
												.getOtherDBInfo().getName());
							}

							// get the serch parameters file name and adding an
							// anchor tag
							aTempString = aTempString
									+ "<BR><BR><a href=\""
									+ aSearchParameterFilePath.getName()
									+ "\"target=\"_blank\">"
									+ "Search Parameters"
									+ "</a>";

							if (theGenerateReportParam
									.getIsAnnotatedPeaklist()) {

								// The annotation link is relative to the page: the annotation
								// folder, then the bare file name.
								aTempString = aTempString
										+ "<BR><BR><a href=\""
										+ FileBundle
												.getValue("ANNOTATION_FOLDER")
										+ System.getProperty("file.separator")
										+ (new File(aGalmetiaAnnotationFilePath))
												.getName()
										+ "\"target=\"_blank\">"
										+ MenuBundle
												.getValue("ANNOTATED_PEAKLIST")
										+ "</a>";
							}

							itsBufferedWriter.write(aTempString);
							itsBufferedWriter.write("</td>");

						} else {

							// Each blank cell here replaces one filled cell from the branch above.
							// Both branches must write the same number of cells to keep the row
							// aligned with its header.
							if (aGenerateReportParam.getGalmetiaID()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaComposition()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaMass()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getCarbohydrateMass()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaSequence()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}

							itsBufferedWriter.write("<td>");
							itsBufferedWriter
									.write(" <br>"); //$NON-NLS-1$

							itsBufferedWriter.write("</td>");

							// search parameters and annotated peaklist links
							// for galmetia 1
							itsBufferedWriter.write("<td>");

							itsBufferedWriter
									.write("<br><a href=\""
											+ aSearchParameterFilePath.getName()
											+ "\"target=\"_blank\">"
											+ "Search Parameters"
											+ "</a>");

							if (theGenerateReportParam
									.getIsAnnotatedPeaklist()) {

								itsBufferedWriter
										.write("<BR><BR><a href=\""
												+ FileBundle
														.getValue("ANNOTATION_FOLDER")
												+ System.getProperty("file.separator")
												+ (new File(aGalmetiaAnnotationFilePath))
														.getName()
												+ "\"target=\"_blank\">"
												+ MenuBundle
														.getValue("ANNOTATED_PEAKLIST")
												+ "</a>");

							}

							itsBufferedWriter.write("</td>");
						}
						/**
						 * End For Galmetia - 1
						 */

						/**
						 * Start For Galmetia -2
						 */
						if (isGalmetia2Exists) {

							if (aGenerateReportParam.getGalmetiaID()) {

								itsBufferedWriter.write("<td>");

								itsBufferedWriter
										.write(aPeptideProfileGalmetiaInfo2
												.getGalmetiaID());
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaComposition()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(aPeptideProfileGalmetiaInfo2
												.getComposition());
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaMass()) {
								itsBufferedWriter.write("<td>");
								// checking for func gr nodes
								aGlyca = itsGalmetiaModule
										.getFuncNodes(aPeptideProfileGalmetiaID2);
								aGalmetiaMass = Utility
										.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo2
												.getMass());
								if (!aGlyca.equals("")) {

									itsBufferedWriter.write(aGalmetiaMass
											+ aGlyca);
								} else {

									itsBufferedWriter.write(aGalmetiaMass + "");
								}
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getCarbohydrateMass()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(Utility
												.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo2
														.getCompMass())
												+ "");

								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaSequence()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(aPeptideProfileGalmetiaInfo2
												.getGalmetiaSeq());
								itsBufferedWriter.write("</td>");
							}
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aPeptideProfileGalmetiaID2));
							itsBufferedWriter.write("</td>");

							itsBufferedWriter.write("<td>");
							aTempString = "";

							if (aGenerateReportParam.getNames()) {

								aTempString = aTempString + "<BR><B>Name: </B>"
										+ aPeptideProfileGalmetiaInfo2.getName();
							}
							if (aGenerateReportParam.getClassItem()) {
								aTempString = aTempString
										+ "<BR><B>Class: </B>"
										+ aPeptideProfileGalmetiaInfo2
												.getGalmetiaClass();
							}
							if (aGenerateReportParam.getPathway()) {
								aTempString = aTempString
										+ "<BR><B>Pathway: </B>"
										+ aPeptideProfileGalmetiaInfo2
												.getPathwayInfo().getName();
							}
							if (aGenerateReportParam.getReaction()) {
								aTempString = aTempString
										+ "<BR><B>Reaction: </B>"
										+ aPeptideProfileGalmetiaInfo2
												.getReactionInfo().getName();
							}
							if (aGenerateReportParam.getEnzyme()) {
								aTempString = aTempString
										+ "<BR><B>Enzyme: </B>"
										+ aPeptideProfileGalmetiaInfo2
												.getEnzymeInfo().getName();
							}
							if (aGenerateReportParam.getOtherDB()) {
								aTempString = aTempString
										+ "<BR><B>Other DB: </B>"
										+ getOtherDBLinks(aPeptideProfileGalmetiaInfo2
												.getOtherDBInfo().getName());
							}

							// get the serch parameters file name and adding an
							// anchor tag
							aTempString = aTempString
									+ "<BR><BR><a href=\""
									+ aSearchParameterFilePath.getName()
									+ "\"target=\"_blank\">"
									+ "Search Parameters"
									+ "</a>";

							if (theGenerateReportParam
									.getIsAnnotatedPeaklist()) {

								aTempString = aTempString
										+ "<BR><BR><a href=\""
										+ FileBundle
												.getValue("ANNOTATION_FOLDER")
										+ System.getProperty("file.separator")
										+ (new File(aGalmetiaAnnotationFilePath))
												.getName()
										+ "\"target=\"_blank\">"
										+ MenuBundle
												.getValue("ANNOTATED_PEAKLIST")
										+ "</a>";

							}

							itsBufferedWriter.write(aTempString);
							itsBufferedWriter.write("</td>");

						} else {

							if (aGenerateReportParam.getGalmetiaID()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaComposition()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaMass()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getCarbohydrateMass()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getGalmetiaSequence()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
								itsBufferedWriter.write("</td>");
							}

							itsBufferedWriter.write("<td>");
							itsBufferedWriter
									.write(" <br>"); //$NON-NLS-1$
							itsBufferedWriter.write("</td>");

							itsBufferedWriter.write("<td>");

							itsBufferedWriter
									.write(" <br><a href=\""
											+ aSearchParameterFilePath.getName()
											+ "\"target=\"_blank\">"
											+ "Search Parameters"
											+ "</a>");
							if (theGenerateReportParam
									.getIsAnnotatedPeaklist()) {

								itsBufferedWriter
										.write("<BR><BR><a href=\""
												+ FileBundle
														.getValue("ANNOTATION_FOLDER")
												+ System.getProperty("file.separator")
												+ (new File(aGalmetiaAnnotationFilePath))
														.getName()
												+ "\"target=\"_blank\">"
												+ MenuBundle
														.getValue("ANNOTATED_PEAKLIST")
												+ "</a>");

							}

							itsBufferedWriter.write("</td>");

						}
						/**
						 * END For Galmetia -2
						 */
						if (aGenerateReportParam.getPepSeq()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter
									.write(getGPQCPepSeqWithModifications(
											aGPQCPeptideInfo.getSequence(),
											aProfilePepID));

							itsBufferedWriter.write("</td>");
						}
						if (aGenerateReportParam.getPepMass()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(aGPQCPeptideInfo
									.getPeptideMass()
									+ "");

							itsBufferedWriter.write("</td>");
						}

						itsBufferedWriter.write("<td>");
						aGlycopeptideMass = "";
						// full galmetia masses when substituents are included,
						// composition masses otherwise
						if (itsStandardSearchParameters
								.getIsSubstituentToBeIncluded()) {
							aGlycopeptideMass = aGPQCModule
									.getGlycopeptideMass(aGPQCPeptideInfo
											.getPeptideMass(),
											aPeptideProfileGalmetiaInfo1.getMass(),
											aPeptideProfileGalmetiaInfo2.getMass(),
											aGSiteCount);

						} else {
							aGlycopeptideMass = aGPQCModule
									.getGlycopeptideMass(aGPQCPeptideInfo
											.getPeptideMass(),
											aPeptideProfileGalmetiaInfo1
													.getCompMass(),
											aPeptideProfileGalmetiaInfo2
													.getCompMass(), aGSiteCount);

						}
						itsBufferedWriter.write(aGlycopeptideMass);
						itsBufferedWriter.write("</td>");

						if (aGenerateReportParam
								.getThresholdPrecursorMZ()) {
							itsBufferedWriter.write("<td>");

							itsBufferedWriter
									.write(Utility
											.calculateMZ(
													Double.parseDouble(aGlycopeptideMass),
													itsStandardSearchParameters
															.getAdductMass(),
													false,
													"",
													0.0f,
													Integer.parseInt(itsStandardSearchParameters
															.getSelectedChargedItem()),
													itsStandardSearchParameters
															.getSelectedIonMode(),
													1,
													itsStandardSearchParameters
															.getUserDefAdductCombinationData())
											+ "");
							itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getSiteOfGlycosylation()) {
							aGSiteList = aGPQCModule
									.getGSiteList(aProfilePepID);
							aTempString = "";

							itsBufferedWriter.write("<td>");
							// At most the first two glycosylation sites are shown, separated by a
							// comma. An empty list gives an empty cell.
							if (aGSiteList.size() > 0) {
								aTempString = aGSiteList.get(0) + "";
							}
							if (aGSiteList.size() > 1) {
								aTempString = aTempString + ","
										+ aGSiteList.get(1) + "";
							}
							itsBufferedWriter.write(aTempString);
							itsBufferedWriter.write("</td>");
						}
						if (thePercentageMatchColSpan > 0) {
							aPepPercentMatch = aGPQCModule.getPercentageMatches(
									itsProfileNo, aProfilePepID,
									aPeptideProfileGalmetiaID1, aPeptideProfileGalmetiaID2);
							if (aGenerateReportParam.getPercentMatch()) {
								itsBufferedWriter.write("<td>");

								// The percentage list is read in the order 0, 2, 1, 3 so the
								// values match the headers Single Glycosidic,
								// Glycosidic/Glycosidic, Single Cross ring and Cross
								// ring/Glycosidic. Index 4 is the peptide match and index 5 is the
								// glycopeptide match. A negative value is shown as N/A.
								aMatchValue =
										Double.parseDouble(aPepPercentMatch.get(0)
												.toString());
								if (aMatchValue >= 0) {
									itsBufferedWriter.write(aMatchValue + "");
								} else {
									itsBufferedWriter.write("N/A"); //$NON-NLS-1$
								}
								itsBufferedWriter.write("</td>");

								itsBufferedWriter.write("<td>");
								aMatchValue =
										Double.parseDouble(aPepPercentMatch.get(2)
												.toString());
								if (aMatchValue >= 0) {
									itsBufferedWriter.write(aMatchValue + "");
								} else {
									itsBufferedWriter.write("N/A"); //$NON-NLS-1$
								}
								itsBufferedWriter.write("</td>");

								itsBufferedWriter.write("<td>");
								aMatchValue =
										Double.parseDouble(aPepPercentMatch.get(1)
												.toString());
								if (aMatchValue >= 0) {
									itsBufferedWriter.write(aMatchValue + "");
								} else {
									itsBufferedWriter.write("N/A"); //$NON-NLS-1$
								}
								itsBufferedWriter.write("</td>");

								itsBufferedWriter.write("<td>");
								aMatchValue =
										Double.parseDouble(aPepPercentMatch.get(3)
												.toString());
								if (aMatchValue >= 0) {
									itsBufferedWriter.write(aMatchValue + "");
								} else {
									itsBufferedWriter.write("N/A"); //$NON-NLS-1$
								}
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getPercentPeptideMatch()) {
								itsBufferedWriter.write("<td>");
								aMatchValue =
										Double.parseDouble(aPepPercentMatch.get(4)
												.toString());
								if (aMatchValue >= 0) {
									itsBufferedWriter.write(aMatchValue + "");
								} else {
									itsBufferedWriter.write("N/A"); //$NON-NLS-1$
								}
								itsBufferedWriter.write("</td>");
							}

							itsBufferedWriter.write("<td>");
							aMatchValue =
									Double.parseDouble(aPepPercentMatch.get(5)
											.toString());
							if (aMatchValue >= 0) {
								itsBufferedWriter.write(aMatchValue + "");
							} else {
								itsBufferedWriter.write("N/A"); //$NON-NLS-1$
							}
							itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getGalmetiaRank()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(aGPQCGalmetiaInfo.getRankScore()+"");
							itsBufferedWriter.write("</td>");
						}
						if (aGenerateReportParam.getProximityScore()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(aDecimalFormat.format(Double
									.parseDouble(aGPQCGalmetiaInfo.getCombinedScore()))
									+ "");
							itsBufferedWriter.write("</td>");
						}

						aProfileName = "";

						// When the first sheet-name entry is null, only the second entry is used.
						// The resulting profile name prefixes the element ids used by the
						// structure toggle.
						if (itsProfile_SheetNameList.get(0) != null) {
							aProfileName = itsProfile_SheetNameList.get(0)
									.toString()
									+ itsProfile_SheetNameList.get(1).toString();
						} else {
							aProfileName = itsProfile_SheetNameList.get(1)
									.toString();
						}

						if (aGenerateReportParam.getGalmetiaStructure()) {
							itsBufferedWriter.write("<td>");
							if (isGalmetia1Exists|| isGalmetia2Exists) {

								// The image key is profileNo_peptideId, followed by the id of each
								// galmetia that is present. Example: profile 3, peptide 17 with
								// glycans G1 and G2 gives "3_17_G1_G2". The key must match the
								// jpeg names in "<base>_files".
								aProfilePeptideStr = itsProfileNo +"_"+ aProfilePepID;

								aProfilePepStrWithGalmetiaId = "";
								if (isGalmetia1Exists) {
									aProfilePepStrWithGalmetiaId = aProfilePeptideStr + "_"
											+ aPeptideProfileGalmetiaInfo1.getGalmetiaID();
								}
								if (isGalmetia2Exists) {
									aProfilePepStrWithGalmetiaId = aProfilePepStrWithGalmetiaId
											+ "_"
											+ aPeptideProfileGalmetiaInfo2.getGalmetiaID();
								}


								if (!aProfilePepStrWithGalmetiaId.equals("")) {
									// The image is loaded from disk only to read its size. The
									// path is split on a backslash, so it assumes Windows-style
									// separators in itsFilePath.
									aImage = Image
											.getInstance(itsFilePath.substring(
											                                                     0,
											                                                     itsFilePath
											                                                             .lastIndexOf('\\'))
											                     + "\\" //$NON-NLS-1$
											                     + aFileName
											                     + "_files/" //$NON-NLS-1$
											                     + aProfilePepStrWithGalmetiaId
											                     + ".jpeg");

									float aWidth = aImage.plainWidth();
									float aHeight = aImage.plainHeight();

									// The size grows by imageSize × 10 percent. Example: width 200
									// with size 3 gives 200 + 200 × 3 × 10 / 100 = 260.
									aWidth = aWidth
											+ aWidth
											* aGenerateReportParam.getImageSize()
											* 10 / 100;
									aHeight = aHeight
											+ aHeight
											* aGenerateReportParam.getImageSize()
											* 10 / 100;
									// The ids built here must match the arguments given to
									// Toggle_trGrpHeader1. Clicking the minus image hides or shows
									// the element whose id ends in _Struc.
									itsBufferedWriter
											.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" //$NON-NLS-1$
													+ aProfileName
													+ "_"
													+ aProfilePepStrWithGalmetiaId
													+ "_Minus','"
													+ aProfileName
													+ "_"
													+ aProfilePepStrWithGalmetiaId
													+ "_Struc','"
													+ aFileName
													+ "_files');\"><img src=\""
													+ aFileName
													+ "_files/minus.gif\" " //$NON-NLS-1$
													+ "id=\""
													+ aProfileName
													+ "_"
													+ aProfilePepStrWithGalmetiaId
													+ "_Minus\"/>"
													+ "</div>"
													+ "<P><div   id=\"txtHide1\" >"
													+ "<img src=\""
													+ aFileName
													+ "_files/"
													+ aProfilePepStrWithGalmetiaId
													+ ".jpeg\" "
													+ "width = "
													+ aWidth
													+ " height ="
													+ aHeight
													+ "  id=\""
													+ aProfileName
													+ "_"
													+ aProfilePepStrWithGalmetiaId
													+ "_Struc\"/>"
													+ "</div></p>");
								}
							} else {
								itsBufferedWriter
										.write(" <br>"); //$NON-NLS-1$
							}
							itsBufferedWriter.write("</td>");
						}
						itsBufferedWriter.write("</tr>");
						itsBufferedWriter.newLine();
						itsBufferedWriter.write("<tr>");
						itsBufferedWriter.write("</tr>");
					}

					// The counter is saved so the next call continues page numbering and
					// pagination from where this one stopped.
					setCounter(aCounter);

					// collecting profile names in map
					// if the page number is already there in map,
					// profile name is added in the list
					if (thePageNoProfileNamesListMap.containsKey(aFileNumber)) {
						aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap
								.get(aFileNumber);
						// checking if the current profile name is already there in the
						// list,
						// then not adding the same profile name
						if (!aProfileNamesList.contains(theProfileName)) {
							aProfileNamesList.add(theProfileName);
							thePageNoProfileNamesListMap.put(aFileNumber,
									aProfileNamesList);
						}

					} else {
						aProfileNamesList = new ArrayList<String>();
						aProfileNamesList.add(theProfileName);
						thePageNoProfileNamesListMap.put(aFileNumber,
								aProfileNamesList);
					}
			}

		} catch (Exception theException) {
			theException.printStackTrace();
		}

		return itsBufferedWriter;
	}

	/**
	 * Writes an HTML index page next to the report file. A per-profile export names it after the
	 * profile number, and an HTP export names it after the action number, so a second export with
	 * the same number overwrites the earlier page.
	 */
	private void createIndexPage(List theGPQCExportIndexDataList, boolean theIsGPQCHTPExport, String theProfileName,
			int theProfileNo) {
		List aGPQCExportIndexDataList = theGPQCExportIndexDataList;
		File aFile = new File(this.itsFilePath);
		String aTempFileName = new StringBuilder("Index_").append(theProfileNo).append(".html").toString();
		if (theIsGPQCHTPExport) {
			aTempFileName = new StringBuilder("Index_").append(this.itsActionNo).append(".html").toString();
		}
		aFile = new File(aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);

		try {
			BufferedWriter aBufferedWriter = new BufferedWriter(new FileWriter(aFile));

			aBufferedWriter.write("<br>");
			aBufferedWriter.write("<br>");
			aBufferedWriter.write("<br>");
			aBufferedWriter.write("<head><title>");
			aBufferedWriter.write("GpQA Report");
			aBufferedWriter.write("</title>");
			aBufferedWriter.write("</head>");

			aBufferedWriter.write(new StringBuilder("<BR><div align=\"Center\"><B> ")
					.append(MenuBundle.getValue("GPQA_PROJECT_NAME")).append(": </B>")
					.append(this.itsTopFrame.getProjectManager().getProjectInfo().getProjectName()).append("</div>")
					.toString());

			// A per-profile export shows the profile name in the header, and an HTP export shows
			// the search ID, which is the action number.
			if (!theIsGPQCHTPExport) {
				aBufferedWriter.write(new StringBuilder("<div align=\"Center\"><B> ")
						.append(MenuBundle.getValue("GPQA_PROFILE_NAME")).append(" :</B>").append(theProfileName)
						.append("</div><BR><BR>").toString());
			} else {
				aBufferedWriter.write(new StringBuilder("<div align=\"Center\"><B> ")
						.append(MenuBundle.getValue("GPQA_SEARCHID_NAME")).append(":  </B>").append(this.itsActionNo)
						.append("</div><BR><BR>").toString());
			}

			aBufferedWriter.write("<div>");
			aBufferedWriter.write(
					"<table frame=box rules=all width=\"50.0%\" align=\"Center\" cellpadding=\"0.0\" cellspacing=\"0.0\" border=\"1.0\">");

			aBufferedWriter.write("<tr>");
			aBufferedWriter.write(new StringBuilder("<th border=\"0.5\"> <div>")
					.append(MenuBundle.getValue("GPQA_PAGE_NO")).append("</div> </th>").toString());
			// The header cells must match the row cells written in the loop below: page, then
			// peptide sequence, galmetia 1, galmetia 2 and fragment count per page; or in HTP mode,
			// page, then profile name and count per page.
			if (!theIsGPQCHTPExport) {
				aBufferedWriter.write(new StringBuilder("<th border=\"0.5\"> <div>")
						.append(MenuBundle.getValue("GPQA_PEPTIDE_SEQUENCE")).append("</div> </th>").toString());
				aBufferedWriter.write(new StringBuilder("<th border=\"0.5\"> <div>")
						.append(MenuBundle.getValue("GPQA_GALMETIA_1")).append("</div> </th>").toString());
				aBufferedWriter.write(new StringBuilder("<th border=\"0.5\"> <div>")
						.append(MenuBundle.getValue("GPQA_GALMETIA_2")).append("</div> </th>").toString());
				aBufferedWriter.write(new StringBuilder("<th border=\"0.5\"> <div>")
						.append(MenuBundle.getValue("GPQA_FRAGMENT_PER_PAGE")).append("</div> </th>").toString());
			} else {
				aBufferedWriter.write(new StringBuilder("<th border=\"0.5\"> <div>")
						.append(MenuBundle.getValue("GPQA_PROFILE_NAME")).append("</div> </th>").toString());
				aBufferedWriter.write(new StringBuilder("<th border=\"0.5\"> <div>")
						.append(MenuBundle.getValue("GPQA_GLYCOPEP_PER_PAGE")).append("</div> </th>").toString());
			}
			aBufferedWriter.write("</tr>");

			for (int i = 0; i < aGPQCExportIndexDataList.size(); i++) {
				GPQCExportIndexData aGPQCExportIndexData = (GPQCExportIndexData) aGPQCExportIndexDataList.get(i);

				aBufferedWriter.write("<tr>");
				aBufferedWriter.write("<td border=\"0.5\" align=\"Center\">");
				aBufferedWriter.write("<div>");
				// Page references and text values are written as they are, without quoting or
				// escaping, so any HTML characters in them become part of the markup.
				aBufferedWriter.write(new StringBuilder("<a href=").append(aGPQCExportIndexData.getPageNoReference())
						.append(">").append(aGPQCExportIndexData.getPageNo()).append("</a>").toString());
				aBufferedWriter.write("</div>");
				aBufferedWriter.write("</td>");
				if (theIsGPQCHTPExport) {
					aBufferedWriter.write("<td border=\"0.5\" align=\"Center\">");
					aBufferedWriter.write("<div>");
					aBufferedWriter.write(new StringBuilder(String.valueOf(aGPQCExportIndexData.getProfileName()))
							.toString());
					aBufferedWriter.write("</div>");
					aBufferedWriter.write("</td>");
				}
				if (!theIsGPQCHTPExport) {
					aBufferedWriter.write("<td border=\"0.5\" align=\"Center\">");
					aBufferedWriter.write("<div>");
					aBufferedWriter.write(aGPQCExportIndexData.getPeptideSequence());
					aBufferedWriter.write("</div>");
					aBufferedWriter.write("</td>");
					aBufferedWriter.write("<td border=\"0.5\" align=\"Center\">");
					aBufferedWriter.write("<div>");
					aBufferedWriter.write(new StringBuilder(String.valueOf(aGPQCExportIndexData.getGalmetiaID1()))
							.append(" ").toString());
					aBufferedWriter.write("</div>");
					aBufferedWriter.write("</td>");
					aBufferedWriter.write("<td border=\"0.5\" align=\"Center\">");
					aBufferedWriter.write("<div>");
					aBufferedWriter.write(new StringBuilder(String.valueOf(aGPQCExportIndexData.getGalmetiaID2()))
							.append(" ").toString());
					aBufferedWriter.write("</div>");
					aBufferedWriter.write("</td>");
				}
				aBufferedWriter.write("<td border=\"0.5\" align=\"Center\">");
				aBufferedWriter.write("<div>");
				aBufferedWriter.write(new StringBuilder(String.valueOf(aGPQCExportIndexData.getNoOfFragmentPerPage()))
						.toString());
				aBufferedWriter.write("</div>");
				aBufferedWriter.write("</td>");
				aBufferedWriter.write("</tr>");
			}
			aBufferedWriter.write("</table>");
			aBufferedWriter.write("</div>");

			aBufferedWriter.write("</body>");
			aBufferedWriter.write(" </html>");

			// The writer is closed only on success. Any exception is swallowed, which can leave a
			// partial page and an open file.
			aBufferedWriter.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Writes tab-separated rows to the given writer, either one row per galmetia that passes the
	 * rank and count limits or one placeholder row when there are no parsed results. The
	 * file-format flag is not read.
	 */
	public void createReport(BufferedWriter theBufferedWriter, boolean theFileFormat) {
		try {
			ExportImageParam aExportParam;
			// An export parameter set on this instance takes precedence over the one returned by
			// getExportImageParam.
			if (this.itsExportImageParam != null)
				aExportParam = this.itsExportImageParam;
			else {
				aExportParam = getExportImageParam();
			}
			this.itsBufferedWriter = theBufferedWriter;

			// Ion mode 1 maps to 1 and any other value maps to -1. The result is not written to
			// the report.
			int aIonMode = this.itsIonMode == 1 ? 1 : -1;
			int aCharge = this.itsChargeState;
			// The precursor m/z comes from the search parameters, so every row in this report
			// shows the same value. Only the deconvoluted m/z changes from row to row.
			double aPrecursorMbyZ = this.itsStandardSearchParameters.getParentIon();
			Utility.getDecimalFormatInstance("###.###");
			String aPrecursorMbyZStr = String
					.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
			float aPrecursorIntensity = 0.0F;
			if (this.itsDefaultParameter != null) {
				aPrecursorIntensity = this.itsDefaultParameter.getPrecursorIntensity();
			}
			// Negative intensities are clamped to zero, so they print the "not available" text
			// instead of a negative number.
			if (aPrecursorIntensity < 0.0F) {
				aPrecursorIntensity = 0.0F;
			}

			if (this.itsParsedList != null) {
				int aReportedGalmetiaCount = 0;
				boolean isToReportMoreGlycans = true;
				for (int i = 0; i < this.itsParsedList.size(); i++) {
					GalmetiaInfo aInfo = (GalmetiaInfo) this.itsParsedList.get(i);
					int aMaxRank = -1;

					// The profile galmetia ID depends on the HTP profile number, which stays -1
					// unless it is set elsewhere.
					int aProfileGalmetiaID = this.itsGalmetiaModule
							.getProfileGalmetiaIDByGalmetiaNo(this.itsHTPProfileNo, aInfo.getGalmetiaNo());
					String aGlyca = this.itsGalmetiaModule.getFuncNodes(aProfileGalmetiaID);
					// With predicted structures only, report at most the requested number of glycans
					if (aExportParam.getIsPredictedStructure()) {
						aMaxRank = Integer.parseInt(aExportParam.getPredictedStructText());
						if (aReportedGalmetiaCount < aMaxRank)
							isToReportMoreGlycans = true;
						else {
							isToReportMoreGlycans = false;
						}
					} else {
						// Without predicted structures the score is compared with itself, so the
						// rank test always passes and every parsed galmetia gets a row.
						aMaxRank = aInfo.getScore();
						isToReportMoreGlycans = true;
					}
					// A row is written only when the score is at most the rank limit and the count
					// limit is not yet reached. For example, with a limit of 3, entries scoring 1,
					// 4, 2, 3 and 1 give rows for 1, 2 and 3, and the final 1 is dropped because
					// three rows already exist.
					if (aInfo.getScore() <= aMaxRank && isToReportMoreGlycans) {
						aReportedGalmetiaCount++;

						double aDeconvolutedMz = aInfo.getParentIonMbyZ();
						String aDeconvolutedMzStr = String
								.valueOf(Utility.getNineDigitDecimalFormattedValue(aDeconvolutedMz));

						// The first cell of every row is the second entry of the profile/sheet
						// name list, so that list must hold at least two entries.
						this.itsBufferedWriter.write(this.itsProfile_SheetNameList.get(1) + "\t");
						if (aExportParam.getPrecursorIonMz()) {
							this.itsBufferedWriter
									.write(new StringBuilder(String.valueOf(aPrecursorMbyZStr)).append("\t").toString());
							if (aPrecursorIntensity > 0.0F)
								this.itsBufferedWriter.write(
										new StringBuilder(String.valueOf(aPrecursorIntensity)).append("\t").toString());
							else {
								this.itsBufferedWriter.write(new StringBuilder(
										String.valueOf(MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE")))
												.append("\t").toString());
							}
						}
						this.itsBufferedWriter.write(new StringBuilder(String.valueOf(aCharge)).append("\t").toString());
						if (aExportParam.getIsDeconvolutedMz()) {
							this.itsBufferedWriter
									.write(new StringBuilder(String.valueOf(aDeconvolutedMzStr)).append("\t").toString());
						}

						if (this.itsStandardSearchParameters.isUserDefAdductCombinationForSearch()) {
							this.itsBufferedWriter
									.write(new StringBuilder(String.valueOf(this.itsStandardSearchParameters
											.getUserDefAdductCombinationData().toString())).append("\t").toString());
						}
						if (aExportParam.getGalmetiaRank()) {
							this.itsBufferedWriter
									.write(new StringBuilder(String.valueOf(aInfo.getScore())).append("\t").toString());
						}
						if (aExportParam.getFragmentMass()) {
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getXScore())).append("\t").toString());
						}
						if (aExportParam.getIntensityScore()) {
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getYScore())).append("\t").toString());
						}
						if (aExportParam.getGlyacnID()) {
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getGalmetiaID())).append("\t").toString());
						}
						if (aExportParam.getGlcyanCompostion()) {
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getComposition())).append("\t").toString());
						}
						if (aExportParam.getGalmetiaSequence()) {
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getGalmetiaSeq())).append("\t").toString());
						}
						if (aExportParam.getGalmetiaMass()) {
							double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aInfo.getMass());
							// When the profile galmetia has function nodes, their text is appended
							// directly after the mass, with no separator, in the same cell.
							if (!aGlyca.equals(""))
								this.itsBufferedWriter
										.write(new StringBuilder(String.valueOf(aGalmetiaMass)).append(aGlyca)
												.append("\t").toString());
							else {
								this.itsBufferedWriter
										.write(new StringBuilder(String.valueOf(aGalmetiaMass)).append("\t").toString());
							}
						}
						// The peptide sequence is written only when a sequence is present and a
						// glycosylation site is set (not -1). Otherwise the column is left out
						// entirely rather than written as an empty cell.
						if ((aExportParam.getPepSeq())
								&& (!this.itsStandardSearchParameters.getPeptideParameter().getPeptideSeq()
										.equals(""))
								&& (this.itsStandardSearchParameters.getPeptideParameter()
										.getSiteOfGlycosylation() != -1)) {
							this.itsBufferedWriter.write(new StringBuilder(String.valueOf(
									this.itsStandardSearchParameters.getPeptideParameter().getPeptideSeq()))
											.append("\t").toString());
						}
						// Peptide mass gets a cell only when it is positive. This means rows can
						// have different column counts depending on the search parameters.
						if (aExportParam.getPepMass()) {
							if (this.itsStandardSearchParameters.getPeptideParameter()
									.getPeptideMass() > 0.0D) {
								this.itsBufferedWriter.write(
										new StringBuilder(String.valueOf(this.itsStandardSearchParameters
												.getPeptideParameter().getPeptideMass())).append("\t").toString());
							}
						}
						if (aExportParam.getCompositionMass()) {
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getCompMass())).append("\t").toString());
						}
						if (aExportParam.getName()) {
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getName())).append("\t").toString());
						}
						if (aExportParam.getClassItem()) {
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getGalmetiaClass())).append("\t").toString());
						}
						if (aExportParam.getReaction()) {
							this.itsBufferedWriter.write(new StringBuilder(
									String.valueOf(aInfo.getReactionInfo().getName())).append("\t").toString());
						}
						if (aExportParam.getPathway()) {
							this.itsBufferedWriter.write(new StringBuilder(
									String.valueOf(aInfo.getPathwayInfo().getName())).append("\t").toString());
						}
						if (aExportParam.getEnzyme()) {
							this.itsBufferedWriter.write(new StringBuilder(
									String.valueOf(aInfo.getEnzymeInfo().getName())).append("\t").toString());
						}
						if (aExportParam.getOtherDB()) {
							this.itsBufferedWriter.write(new StringBuilder(
									String.valueOf(aInfo.getOtherDBInfo().getName())).append("\t").toString());
						}
						if (aExportParam.getPercentMatch()) {
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getSGMatch())).append("\t").toString());
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getSCMatch())).append("\t").toString());
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getGGMatch())).append("\t").toString());
							this.itsBufferedWriter.write(
									new StringBuilder(String.valueOf(aInfo.getCGMatch())).append("\t").toString());
							// The peptide match cell is nested under the percent-match option, so
							// it appears only when both options are on and the peptide mass is
							// positive.
							if ((aExportParam.getPeptideMatch()) && (this.itsStandardSearchParameters.getPeptideParameter()
									.getPeptideMass() > 0.0D)) {
								this.itsBufferedWriter.write(
										new StringBuilder(String.valueOf(aInfo.getPepMatch())).append("\t").toString());
							}
						}
						this.itsBufferedWriter.newLine();
					}
				}
			} else {
				// With no parsed list, a single placeholder row is written. The same options are
				// followed, with zeros or empty cells in the galmetia-specific columns, and the
				// deconvoluted m/z is fixed at 0.
				double aDeconvolutedMz = 0.0D;
				this.itsBufferedWriter.write(this.itsProfile_SheetNameList.get(1) + "\t");
				if (aExportParam.getPrecursorIonMz()) {
					this.itsBufferedWriter.write(
							new StringBuilder(String.valueOf(aPrecursorMbyZStr)).append("\t").toString());
					if (aPrecursorIntensity > 0.0F)
						this.itsBufferedWriter.write(
								new StringBuilder(String.valueOf(aPrecursorIntensity)).append("\t").toString());
					else {
						this.itsBufferedWriter
								.write(new StringBuilder(
										String.valueOf(MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE")))
												.append("\t").toString());
					}
				}
				this.itsBufferedWriter.write(new StringBuilder(String.valueOf(aCharge)).append("\t").toString());
				if (aExportParam.getIsDeconvolutedMz()) {
					this.itsBufferedWriter
							.write(new StringBuilder(String.valueOf(aDeconvolutedMz)).append("\t").toString());
				}
				if (this.itsStandardSearchParameters.isUserDefAdductCombinationForSearch()) {
					this.itsBufferedWriter.write(
							new StringBuilder(String.valueOf(this.itsStandardSearchParameters.getUserDefAdductCombinationData().toString()))
									.append("\t").toString());
				}
				if (aExportParam.getGalmetiaRank()) {
					this.itsBufferedWriter.write("0\t");
				}
				if (aExportParam.getFragmentMass()) {
					this.itsBufferedWriter.write("0\t");
				}
				if (aExportParam.getIntensityScore()) {
					this.itsBufferedWriter.write("0\t");
				}
				if (aExportParam.getGlyacnID()) {
					this.itsBufferedWriter.write("No Results Found \t");
				}
				if (aExportParam.getGlcyanCompostion()) {
					this.itsBufferedWriter.write("\t");
				}
				if (aExportParam.getGalmetiaSequence()) {
					this.itsBufferedWriter.write("\t");
				}
				if (aExportParam.getGalmetiaMass()) {
					this.itsBufferedWriter.write("\t");
				}
				if ((aExportParam.getPepSeq())
						&& (!this.itsStandardSearchParameters.getPeptideParameter().getPeptideSeq().equals(""))
						&& (this.itsStandardSearchParameters.getPeptideParameter()
								.getSiteOfGlycosylation() != -1)) {
					this.itsBufferedWriter.write(
							new StringBuilder(String.valueOf(this.itsStandardSearchParameters.getPeptideParameter().getPeptideSeq()))
									.append("\t").toString());
				}
				// In the no-result row the mass is written without a trailing tab. With the
				// terminal status and glycopeptide search both on, the reducing-end terminal mass
				// takes the place of the peptide mass.
				if (aExportParam.getPepMass()) {
					if ((this.itsStandardSearchParameters.getUseTerminalStatus())
							&& (this.itsStandardSearchParameters.getIsGlycoPepSearch())) {
						this.itsBufferedWriter.write(new StringBuilder(String
								.valueOf(this.itsStandardSearchParameters.getReducingEndTerminalMass_UI())).toString());
					} else {
						if ((this.itsStandardSearchParameters.getPeptideParameter() != null) && (this.itsStandardSearchParameters
								.getPeptideParameter().getPeptideMass() > 0.0D)) {
							this.itsBufferedWriter.write(new StringBuilder()
									.append(this.itsStandardSearchParameters.getPeptideParameter().getPeptideMass())
									.toString());
						}
					}
				}
				if (aExportParam.getCompositionMass()) {
					this.itsBufferedWriter.write("\t");
				}
				if (aExportParam.getName()) {
					this.itsBufferedWriter.write("\t");
				}
				if (aExportParam.getClassItem()) {
					this.itsBufferedWriter.write("\t");
				}
				if (aExportParam.getReaction()) {
					this.itsBufferedWriter.write("\t");
				}
				if (aExportParam.getPathway()) {
					this.itsBufferedWriter.write("\t");
				}
				if (aExportParam.getEnzyme()) {
					this.itsBufferedWriter.write("\t");
				}
				if (aExportParam.getOtherDB()) {
					this.itsBufferedWriter.write("\t");
				}
				// This writes four empty cells, one each for the SG, SC, GG and CG match cells of
				// the result rows. No peptide match cell is added here.
				if (aExportParam.getPercentMatch()) {
					this.itsBufferedWriter.write("\t");
					this.itsBufferedWriter.write("\t");
					this.itsBufferedWriter.write("\t");
					this.itsBufferedWriter.write("\t");
				}
				this.itsBufferedWriter.newLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/************************************************************************************
	 * 
	 * Description : Used to get the links for other databases
	 * 
	 *************************************************************************************/
	
	public String getOtherDBLinks( String theOtherDB )
	{
		
		StringTokenizer aTokenizer = new StringTokenizer( theOtherDB, " ");
		String aNewHTMLURL 	= new String();
		String aString = new String();
		String aAllURLStr 	= new String();
		String aCombinedURLStr 	= "";
		boolean isCCSD			= false;
		int j=0;
		String aDBName 	= "";
		String aPreURL 	= "";
		String aPostURL	= "";
		int aURLCount	= 0;
		
		while (aTokenizer.hasMoreTokens())
		{
			String aNextToken = aTokenizer.nextToken();
			
			if( aNextToken.equals( ";" ))
			{
				//The delimiter closes the links of the current database
				
				aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName + 
						"</a>" + ": " + aCombinedURLStr;
				
				// Takes the trailing ", " off the per-identifier links before the line break, so
				// every earlier database line ends without a comma; at the end of input the final
				// two characters of the whole result are cut instead.
				aNewHTMLURL = aNewHTMLURL + aCombinedURLStr.substring( 0, aCombinedURLStr.length() - 2) + "<BR>";
				aAllURLStr = "";
				aCombinedURLStr = "";
				aURLCount += 6;
				aPostURL = "";
			}
			else if( aNextToken.indexOf( ":" ) != -1 )
			{
				
				// A token containing ":" names a database; only the last character is dropped, so
				// "kegg:" gives "kegg", but a colon elsewhere in the token leaves the name
				// unmatched and only the earlier URL parts carry over.
				aDBName = aNextToken.substring( 0, (aNextToken.length() - 1 ));
				
				if( aDBName.equals( "glycosciences.de" ))
				{
					aPreURL = "<a href=\"http://www.glycosciences.de/sweetdb/start.php?action=explore_linucsid&linucsid=";
					aPostURL = "&show=1#struct";
					aDBName = "GLYCOSCIENCES.de";
				}
				else if( aDBName.equals( "carbbank" ))
				{
					aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
					aDBName = "CCSD";
				}
				else if( aDBName.equals( "bcsdb" ))
				{
					aPreURL = "<a href=\"http://www.glyco.ac.ru/bcsdb3/search_id.php?mode=record&id_list=";
					aDBName = "BCSDB";
				}
				else if( aDBName.equals( "cfg" ))
				{
					aPreURL = "<a href=\"http://www.functionalglycomics.org/glycomics/CarbohydrateServlet?pageType=view&view=view&operationType=view&carbId=";
					aPostURL = "&sideMenu=no";
					aDBName = "CFG";
				}
				else if( aDBName.equals( "glyaffinity" ))
				{
					aPreURL = "<a href=\"http://www.glycosciences.de/affinity/structure.action?ID=";
					aDBName = "GlyAffinity";
				}
				else if( aDBName.equals( "glycobase(lille)" ))
				{
					aPreURL = "<a href=\"http://glycobase.univ-lille1.fr/base/view_mol.php?id=";
					aDBName = "GlycoBase (Lille)";
				}
				else if( aDBName.equals( "kegg" ))
				{
					aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?gl:";
					aDBName = "KEGG";
				}
				else if( aDBName.equals( "GlycomeDB" ))
				{
					aPreURL = "<a href=\"http://www.glycome-db.org/database/showStructure.action?glycomeId=";
				}
				else if( aDBName.equals( "JCGGDB" ))
				{
					aPreURL = "<a href=\"http://jcggdb.jp/idb/jcggdb/";
				}
				else if( aDBName.equals( "LipidBank" ))
				{
					aPreURL = "<a href=\"http://lipidbank.jp/cgi-bin/detail.cgi?id=";
				}
				else if( aDBName.equals( "eurocarbdb(ebi)" ))
				{
					aPreURL = "<a href=\"http://www.ebi.ac.uk/eurocarb/show_galmetia.action?galmetiaSequenceId=";
					aDBName = "EUROCarbDB (EBI)";
				}
				else if( aDBName.equals( "eurocarbdb(nibrt)" ))
				{
					aPreURL = "<a href=\"http://glycobase.nibrt.ie:8080/database/show_galmetia.action?galmetiaSequenceId=";
					aDBName = "EUROCarbDB (NIBRT)";
					
				}
				else if( aDBName.equals( "pdb" ))
				{
					aPreURL = "<a href=\"http://www.rcsb.org/pdb/explore/explore.do?structureId=";
					aDBName = "PDB";
				}
				// The closing quote and bracket are appended, not assigned, so an unknown name
				// keeps the previous database's prefix, and a name that sets no suffix keeps the
				// suffix built so far until the next ";" clears it.
				aPostURL = aPostURL + "\">";
			}
			else 
			{
				// to form one string with all the identifiers of the current database
				
				if( j == 0 )
				{
					// Without a preceding database name, the identifiers are taken as CCSD
					
					aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
					aPostURL = "\">";
					aDBName = "CCSD";
				}
				
				if( aAllURLStr.equals( "" ))
				{
					aAllURLStr = aNextToken;
				}
				else
				{
					// Identifiers are joined with "+" so the leading link for the database covers
					// all of them at once, e.g. "G1 G2" gives "G1+G2".
					aAllURLStr = aAllURLStr + "+" + aNextToken;
				}
				
				String aString1 = aPreURL;
				String aString2 = aPostURL;
				// Each identifier also gets its own link, with the identifier as the link text,
				// added after the combined link.
				aString = aString1 + aNextToken +
							aString2 + aNextToken + "</a> " + ", ";
				
				aCombinedURLStr += aString;
			}
					
			j++;
		}//end of while loop
		
		// The input need not end with ";", so the last database's links are closed here the same
		// way the delimiter closes them.
		aURLCount += 6;
		aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName + 
				"</a>" + ": " + aCombinedURLStr;
		
		aNewHTMLURL = aNewHTMLURL + aCombinedURLStr;
		
		//removing the trailing comma
		if( aNewHTMLURL.length() >= 2 )
			aNewHTMLURL = aNewHTMLURL.substring( 0, (aNewHTMLURL.length() - 2) );
		
		return aNewHTMLURL;
		
	}
	
	/************************************************************************************
	 * 
	 * Description: Gets the peptide sequence. The amino acid at the site of glycosylation
	 * 				is highlighted in red and the modifications are shown as superscripts
	 * 
	 * Parameters: Input param:-
	 *				the peptide sequence
	 *
	 *************************************************************************************/
	
	private String getPepSeqWithModifications( String thePepSeq )
	{
		String aLblString = "";
		PeptideParameter aPeptideParameter = 
			itsStandardSearchParameters.getPeptideParameter();
		
		// Positions are 1-based, so the loop index is compared as index + 1; a value of 0 or past
		// the end colours nothing.
		int itsSiteofGlycosylation = aPeptideParameter.getSiteOfGlycosylation();
		String itsN_Terminal_Modification = aPeptideParameter.getSelectedNTerminal();
		String itsC_Terminal_Modification = aPeptideParameter.getSelectedCTerminal();
		String itsCysteineModification = aPeptideParameter.getSelectedCysteine();
		String itsMethionineModification = aPeptideParameter.getSelectedMethionine();
		
		aPeptideParameter.isSiteOfGlycosylation();
		TreeMap aPositionTreeMap = aPeptideParameter.getPosOfModifiedCysteine();
		List itsCysteineModList = new ArrayList();
		List itsMethionineModList = new ArrayList();
		Integer aPosition;
		
		if( aPositionTreeMap != null )
		{
			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			
			while (aPositionMapIterator.hasNext())
			{
				aPosition = (Integer)aPositionMapIterator.next();
				
				// Only positions mapped to true are marked; the value must be a Boolean, or the
				// cast throws.
				if( ((Boolean)aPositionTreeMap.get( aPosition )).booleanValue() == true )
				{
					itsCysteineModList.add( aPosition );
				}
			}
		}		
		
		aPositionTreeMap = aPeptideParameter.getPosOfModifiedMethionine();
		
		if( aPositionTreeMap != null )
		{
			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			
			while (aPositionMapIterator.hasNext())
			{
				aPosition = (Integer)aPositionMapIterator.next();
				
				if( ((Boolean)aPositionTreeMap.get( aPosition )).booleanValue() == true )
				{
					itsMethionineModList.add( aPosition );
				}
			}
		}
		
		
		// putAll writes into the map returned for C-terminal modifications, so the other maps are
		// merged into it; a name in more than one map keeps the methionine entry, then cysteine,
		// then N-terminal.
		Map itsModificationsMap = 
			itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
		
		itsModificationsMap.putAll( itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap() );
		itsModificationsMap.putAll( itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap() );
		itsModificationsMap.putAll( itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap() );
		
		
		char[] aAminoAcidArray = thePepSeq.toCharArray();
		boolean aIsAminoAcidAlreadyInStr = false;
		
		for ( int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++)
		{
			aIsAminoAcidAlreadyInStr = false;
			
			if( ( aAminoAcidCount + 1 ) == itsSiteofGlycosylation )
			{
				aLblString = aLblString + "<FONT color = \"red\">" + aAminoAcidArray[aAminoAcidCount] + "</FONT>";
				aIsAminoAcidAlreadyInStr = true;
			}
			
			if( ! aIsAminoAcidAlreadyInStr )
			{
				aLblString = aLblString + aAminoAcidArray[aAminoAcidCount];
			}
			
			// The C-terminal notation is written after the last residue; on a one-residue peptide
			// it comes before the N-terminal notation.
			if( ( aAminoAcidCount == ( aAminoAcidArray.length - 1 )) && ( ((ModificationData)itsModificationsMap.get( itsC_Terminal_Modification )) != null))
			{
				aLblString = aLblString + "<FONT color = rgb(128,0,255)>" + "<sup>" + 
					((ModificationData)itsModificationsMap.get( itsC_Terminal_Modification )).getNotation() + " " + "</sup>" + "</FONT>";
				itsIsC_TerminalMod = true;
			}
			
			// The N-terminal notation is written after the first residue rather than before it.
			if( ( aAminoAcidCount == 0 ) && ( ((ModificationData)itsModificationsMap.get( itsN_Terminal_Modification )) != null ))
			{
				aLblString = aLblString + "<FONT color = rgb(128,0,255)>" + "<sup>" + 
					((ModificationData)itsModificationsMap.get( itsN_Terminal_Modification )).getNotation() + " " + "</sup>" + "</FONT>";
				itsIsN_TerminalMod = true;
			}
			
			// A superscript appears only when the residue's position was marked and its
			// modification name is found in the merged map.
			if( 	( ! itsCysteineModification.equals( "" ) ) 
					&& ( itsCysteineModList.contains( new Integer( aAminoAcidCount + 1) ))
					&& ((ModificationData)itsModificationsMap.get( itsCysteineModification )) != null )
			{
				aLblString = aLblString + "<FONT color = rgb(128,0,255)>" + "<sup>" + 
				((ModificationData)itsModificationsMap.get( itsCysteineModification )).getNotation() + " " + "</sup>" + "</FONT>";
				itsIsCysteineMod = true;
			}
			
			if( 	( ! itsMethionineModification.equals( "" ) ) 
					&& ( itsMethionineModList.contains( new Integer( aAminoAcidCount + 1) ))
					&& ((ModificationData)itsModificationsMap.get( itsMethionineModification )) != null	)
			{
				aLblString = aLblString + "<FONT color = rgb(128,0,255)>" + "<sup>" + 
				((ModificationData)itsModificationsMap.get( itsMethionineModification )).getNotation() + " " + "</sup>" + "</FONT>";
				itsIsMethionineMod = true;
			}
			
		}
		
		//Now appending all the modifications, after the peptide sequence
		aLblString = aLblString + "<br>" + " <FONT color = rgb(128,0,255)>";
		// The legend looks the notation up without a null check, so a selected name that is not
		// "None" must be in the map, or this throws.
		if( 	! itsN_Terminal_Modification.equals( "" ) &&
				! itsN_Terminal_Modification.equalsIgnoreCase( "None" ) )		
		{
			aLblString = aLblString + "<sup>" + 
				((ModificationData)itsModificationsMap.get( itsN_Terminal_Modification )).getNotation() + "</sup>" + itsN_Terminal_Modification + " ";
		}
		
		if( 	! itsC_Terminal_Modification.equals( "" ) &&
				! itsC_Terminal_Modification.equalsIgnoreCase( "None" ) )
		{
			aLblString = aLblString + "<sup>" +
				((ModificationData)itsModificationsMap.get( itsC_Terminal_Modification )).getNotation() + "</sup>" + itsC_Terminal_Modification + " ";
		}
		
		// Cysteine and methionine entries need the flags, so they are listed only when some
		// residue showed them, unlike the terminal ones.
		if( 	itsIsCysteineMod == true && 
				! itsCysteineModification.equals( "" ) &&
				! itsCysteineModification.equalsIgnoreCase( "None" ) )
		{
			aLblString = aLblString + "<sup>" + 
			((ModificationData)itsModificationsMap.get( itsCysteineModification )).getNotation() + "</sup>" + itsCysteineModification + " ";		
		}
		
		if( 	itsIsMethionineMod == true && 
				! itsMethionineModification.equals( "" ) &&
				! itsMethionineModification.equalsIgnoreCase( "None" ) )
		{
			aLblString = aLblString + "<sup>" +
				 ((ModificationData)itsModificationsMap.get( itsMethionineModification )).getNotation() + "</sup>" + itsMethionineModification + " ";
		}
		
		aLblString += "</FONT>";
		
		return aLblString;
	}
	

	/**
	 * This method is used for getting the peptide sequences which has modifications associated with it.
	 * 
	 * @return theLblString String of the peptide sequence with its modifications.
	 * */
	public String getGPQCPepSeqWithModifications(String thePepSeq,int theProfilePeptideId){
		String aLblString = "";
		
		
		List aPeptideModification  = itsTopFrame.getGPQCModule().getPeptideModificationsList(theProfilePeptideId);
		
		PeptideInfo aPeptideInfo = new PeptideInfo();
		aPeptideInfo.setPeptideSeq(thePepSeq);
		aPeptideInfo.setSelectedModificationsList(aPeptideModification);
		
		PeptideModificationsCompositeData aPeptideModificationsCompositeData = itsTopFrame.getGPQCManager().getPeptideModificationsCompositeDataObject(aPeptideInfo);
		
		
		List itsSiteofGlycosylationList = itsTopFrame.getGPQCModule().getGSiteList(theProfilePeptideId);;
		
		
		String itsN_Terminal_Modification = aPeptideModificationsCompositeData.getSelectedNTerminal();
		String itsC_Terminal_Modification = aPeptideModificationsCompositeData.getSelectedCTerminal();
		String itsCysteineModification = aPeptideModificationsCompositeData.getSelectedCysteine();
		String itsMethionineModification = aPeptideModificationsCompositeData.getSelectedMethionine();
		
		String itsUserDefinedStr = "udp";
		List aUserDefinedList = aPeptideModificationsCompositeData.getUserDefinedModificationList();
		
		TreeMap aPositionTreeMap = aPeptideModificationsCompositeData.getPosOfModifiedCysteine();
		List itsCysteineModList = new ArrayList<Integer>();
		List itsMethionineModList =  new ArrayList<Integer>();
		List itsUserDefinedModPosList = new ArrayList<Integer>();
		List itsUserDefinedModNameList = new ArrayList<String>();
		Integer aPosition = null;
		
		// Only positions whose flag is true count as modified. The TreeMap keeps the positions in
		// ascending order.
		if(aPositionTreeMap !=null){
			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
		
			while(aPositionMapIterator.hasNext()){
				aPosition = (Integer)aPositionMapIterator.next();
			
				if(((Boolean)aPositionTreeMap.get(aPosition)) == true)
				itsCysteineModList.add(aPosition);
			}
		}	
		aPositionTreeMap = aPeptideModificationsCompositeData.getPosOfModifiedMethionine();
		if(aPositionTreeMap !=null){
			Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
			
			while(aPositionMapIterator.hasNext()){
				aPosition = (Integer)aPositionMapIterator.next();
			
				if(((Boolean)aPositionTreeMap.get(aPosition ))==true)
				itsMethionineModList.add(aPosition);
			}
		}
		
		if(aUserDefinedList.size() > 0){
			for(int i = 0; i < aUserDefinedList.size(); i++){
				PeptideModification aUserPeptideModification = (PeptideModification)aUserDefinedList.get(i);
				itsUserDefinedModPosList.add(aUserPeptideModification.getModPos());
				// Empty descriptions are skipped, so the name list can be shorter than the
				// position list.
				if(!aUserPeptideModification.getModDesc().toString().equals(""))
					itsUserDefinedModNameList.add(aUserPeptideModification.getModDesc());
				
			}
		}
		
		// Notations for the terminal, cysteine and methionine modifications are looked up in one
		// merged map keyed by modification name. If two maps share a name, the entry added later
		// wins.
		Map itsModificationsMap  = itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
		itsModificationsMap.putAll(itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());
		
		

		// Each residue is copied as a single character. When one residue has several marks, they
		// follow it in this order: C-terminal, N-terminal, cysteine, methionine, user-defined.
		char[] aAminoAcidArray = thePepSeq.toCharArray();

		for( int aAminoAcidCount=0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++ ){
			boolean aIsAminoAcidAlreadyInStr = false;
			// Glycosylation sites are 1-based positions, so residue index i matches site i+1. Only
			// the first two sites in the list are highlighted in red.
			if(itsSiteofGlycosylationList.size() == 1){

				if(aAminoAcidCount+1 == (Integer)itsSiteofGlycosylationList.get(0)){
					aLblString += 	"<FONT color = \"red\">"+aAminoAcidArray[aAminoAcidCount]+"</FONT>";

					aIsAminoAcidAlreadyInStr = true;
				}
			}

			if(itsSiteofGlycosylationList.size() > 1){

				if(aAminoAcidCount+1 == (Integer)itsSiteofGlycosylationList.get(0) || aAminoAcidCount+1 == (Integer)itsSiteofGlycosylationList.get(1)){
					aLblString +=  "<FONT color = \"red\">"+aAminoAcidArray[aAminoAcidCount]+"</FONT>";

					aIsAminoAcidAlreadyInStr = true;
				}
			}

			if(aIsAminoAcidAlreadyInStr == false)
				aLblString += aAminoAcidArray[aAminoAcidCount];

			// The C-terminal notation follows the last residue. The N-terminal notation below
			// follows the first residue, so on a one-residue sequence C comes before N.
			if(aAminoAcidCount == aAminoAcidArray.length -1)
			{

				if((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification) != null){
					aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+" "+"</sup>"+"</FONT>";
					itsIsC_TerminalMod = true;

				}

			}

			if(aAminoAcidCount == 0)
			{

				if((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification) != null){
					aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+" "+"</sup>"+"</FONT>";
					itsIsN_TerminalMod  = true;

				}

			}


			// Each mark is added after its residue. An empty modification name means that no mark
			// is added.
			if(itsCysteineModification.equals("")==false && itsCysteineModList.contains(new Integer(aAminoAcidCount+1)) == true){
				if((ModificationData)itsModificationsMap.get(itsCysteineModification) != null){
					aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+" "+"</sup>"+"</FONT>";
					itsIsCysteineMod = true;
				}
			}
			if(itsMethionineModification.equals("")==false && itsMethionineModList.contains(new Integer(aAminoAcidCount+1)) == true){
				if((ModificationData)itsModificationsMap.get(itsMethionineModification) != null){
					aLblString +=  "<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+" "+"</sup>"+"</FONT>";
					itsIsMethionineMod = true;
				}
			}
			// Every user-defined position is marked with the same "udp" tag rather than its own
			// name. The names appear only in the legend.
			if(itsUserDefinedStr.equals("")==false && itsUserDefinedModPosList.contains(new Integer(aAminoAcidCount+1)) == true){
				
				aLblString +=  "<FONT color = rgb(128,0,255)>"+"<sup>"+itsUserDefinedStr+" "+"</sup>"+"</FONT>";
				itsIsUser_TerminalMod = true;
			}
		}
		// The modification flags are fields and are not reset in this method. A flag set by an
		// earlier call still adds the Abbr heading and its legend entry on later calls.
		if(itsIsN_TerminalMod || itsIsC_TerminalMod || itsIsCysteineMod || itsIsMethionineMod || itsIsUser_TerminalMod)
			aLblString += "<br><B>Abbr: </B> <FONT color = rgb(128,0,255)>";

		// Unlike the cysteine and methionine entries, the terminal legend entries do not depend on
		// the flags. Any non-empty value other than "None" is listed.
		if(!itsN_Terminal_Modification.equals("") )
			if(!itsN_Terminal_Modification.equalsIgnoreCase("None"))
				aLblString += "<sup>"+((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+"</sup>"+itsN_Terminal_Modification + " ";

		if(!itsC_Terminal_Modification.equals("") )
			if(!itsC_Terminal_Modification.equalsIgnoreCase("None"))
				aLblString +=  "<sup>"+((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+"</sup>"+itsC_Terminal_Modification + " ";

		if(itsIsCysteineMod == true && !itsCysteineModification.equals("") )
			if(!itsCysteineModification.equalsIgnoreCase("None"))
				aLblString += "<sup>"+((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+"</sup>"+itsCysteineModification + " ";

		if(itsIsMethionineMod == true && !itsMethionineModification.equals("") )
			if(!itsMethionineModification.equalsIgnoreCase("None"))
				aLblString += "<sup>"+((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+"</sup>"+itsMethionineModification + " ";

		// The user-defined names are joined by taking the List's toString and cutting out the text
		// between the brackets. For example, [Ox, Me] becomes "Ox, Me". The part in parentheses is
		// added only when at least one name was collected.
		if(itsIsUser_TerminalMod == true && !itsUserDefinedStr.equals("")) {
			aLblString += "<sup>"+itsUserDefinedStr+"</sup>"+" User Defined";
		
			String aUserDefinedListStr = itsUserDefinedModNameList.toString().trim();
			String aUserDefinedStr = aUserDefinedListStr.substring(aUserDefinedListStr.indexOf('[')+1, aUserDefinedListStr.indexOf(']'));
			if(!aUserDefinedStr.equals(""))
				aLblString += " ( "+aUserDefinedStr+" ) ";
		}

		// The closing tags are always added, even when no Abbr heading was opened.
		aLblString += "</FONT><BR>";

		return aLblString;
	}		

	
	
	
	
	
	/**
	 * Gets the counter.
	 * 
	 * @return the counter
	 */
	public int getCounter() {
		return itsCounter;
	}

	/**
	 * Sets the counter.
	 * 
	 * @param theCounter
	 *            the new counter
	 */
	public void setCounter(int theCounter) {
		itsCounter = theCounter;
	}

	/**
	 * Gets the page number.
	 * 
	 * @return the page number
	 */
	public int getPageNumber() {
		return itsPageNumber;
	}

	/**
	 * Sets the page number.
	 * 
	 * @param thePageNumber
	 *            the new page number
	 */
	public void setPageNumber(int thePageNumber) {
		itsPageNumber = thePageNumber;
	}
	
	
	public String createGpQAFooterTable( String theFileName, int thePageNo, boolean isTopHeader ) throws Exception {

		// HTP exports link their index page by action number. Other exports link it by profile
		// number.
		int aProfileOrActionNo = itsProfileNo;
		
		if( itsIsGPQCHTPExport ) aProfileOrActionNo = itsActionNo;
		
		ExportImageParam aExportParam = itsExportImageParam;
		
		// This is the number of records per page. It is halved to 25 when galmetia structures are
		// exported.
		int aPageMaxLimit = 50;


		if( aExportParam.getGalmetiaStructure() )
			aPageMaxLimit = 25;;
			
		// aPageNo keeps the page number as passed in. A positive thePageNo drops by one from here
		// on. For example, 3 becomes 2, which gives a Next link to _3 and a Previous link to _1.
		int aPageNo = thePageNo;
		if( thePageNo > 0 )
			thePageNo--;


		// A negative page number marks a page reached from the end of the run. When the last
		// parsed value has arrived and the counter fills whole pages exactly (for example a
		// counter of 100 with a limit of 50), the number moves one closer to zero. So -3 becomes
		// -2.
		if( aPageNo < 0 && isLastParseValue && itsCounter%aPageMaxLimit == 0 ) 
			thePageNo = aPageNo + 1;
			


		String aTableFooter =  "<table  cellpadding=\"0\" width=100%  cellspacing=\"0\"><tr  colspan = 5>";
		
		String aNextFooterCell = aTableFooter;
		
		// Pages numbered 0 or above get the Next or page-label cell. Negative pages get only
		// Previous and the page label.
		if( thePageNo > -1 ) {
			
			Anchor aRef = new Anchor("Next");
			aRef.setReference(theFileName+(thePageNo+1)+".html");
			
			// Only a call made with page 0 gets the single centred cell with no Next link. A call
			// made with page 1 also reaches 0 here, but it takes the next branch and gets a Next
			// link to _1.
			if( thePageNo == 0 && aPageNo == thePageNo )
				aNextFooterCell = "<td colspan = 3 align =\"center\"><B>Page No.:- "+(thePageNo + 1)+"</B>&nbsp;&nbsp;&nbsp;( <a href = \"Index_" + aProfileOrActionNo + ".html\">  Index Page</a> )</td>";
			else if( thePageNo == 0 ) 
				aNextFooterCell = "<td colspan = 1 align =\"left\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </td>" + 
									"<td align =\"center\"><B>Page No.:- "+(thePageNo + 1)+"</B>&nbsp;&nbsp;&nbsp;( <a href = \"Index_" + aProfileOrActionNo + ".html\">  Index Page</a> )</td>" +
									"<td colspan = 2 align =\"right\"> <a href=\"" + theFileName + "_" + (thePageNo + 1) +".html\"" + "><B>Next</B></a></td>";
			else
				aNextFooterCell = "<td align =\"center\"><B>Page No.:- "+(thePageNo + 1)+"</B>&nbsp;&nbsp;&nbsp;( <a href = \"Index_" + aProfileOrActionNo + ".html\">  Index Page</a> )</td>" +
									"<td colspan = 2 align =\"right\"> <a href=\"" + theFileName + "_" + (thePageNo + 1) +".html\"" + "><B>Next</B></a></td>";
			
		}
		
		if( thePageNo > 0 || thePageNo < 0 ) {
			String aPreviousFooterCell = "";
			
			// Page 1 (or -1) links back to the base file with no suffix. Further pages link to
			// _n-1, using the absolute value so that negative page numbers work the same way.
			if( Math.abs( thePageNo) == 1 )
				aPreviousFooterCell = "<td colspan = 2 align =\"left\"> <a href=\"" + theFileName + ".html\""+ "><B>Previous</B></a></td>";
			else
				aPreviousFooterCell = "<td colspan = 2 align =\"left\"> <a href=\"" + theFileName + "_" + (Math.abs( thePageNo)-1) +".html\""+ "><B>Previous</B></a></td>";
			
			aTableFooter += aPreviousFooterCell;
		}
		
		if( thePageNo > -1 )
			aTableFooter += aNextFooterCell;
		else {
			// On a negative page, the page label uses the absolute value plus one. For example, -2
			// is shown as page 3. The label is left out when isTopHeader is set.
			if( !isTopHeader ) 
				aTableFooter += "<td align =\"center\"><B>Page No.:- "+(Math.abs( thePageNo) + 1)+"</B>&nbsp;&nbsp;&nbsp;( <a href = \"Index_" + aProfileOrActionNo + ".html\">  Index Page</a> )</td><td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>";
		}
						
		aTableFooter += "<tr></table><BR>";
		
		return aTableFooter;
	}

  /**
   * Creates the HTML header or footer table with page number and
   * Previous/Next links for a GP QA report page.
   */
  public String createGpQAReportFooterTable(String theFileName,
      int thePageNo, boolean isTopHeader, boolean isGlycopeptideStructure)
      throws Exception
  {
    int aPageMaxLimit = 50;

    if (isGlycopeptideStructure)
    {
      aPageMaxLimit = 25;
    }

    int aPageNo = thePageNo;
    // Positive page numbers are 1-based and are made 0-based here. A negative number marks the
    // last page and keeps its sign. For example -3 means the last page is page 3.
    if (thePageNo > 0)
    {
      thePageNo--;

    }

    if (aPageNo < 0)
    {
      // If the last page ends exactly on a page boundary, it is handled like an ordinary page
      // numbered abs(aPageNo) - 1, so a Next link is still built. For example, with 50 entries and
      // aPageNo -2, thePageNo becomes -1 and the code takes the negative branch.
      if (isLastParseValue)
      {
        if ((itsCounter % aPageMaxLimit) == 0)
        {
          thePageNo = (aPageNo + 1);
        }
      }
    }


    String aTableHeaderFooter = "<table "
        + " cellpadding=\"0\" width=100%  cellspacing=\"0\"><tr "
        + " colspan = 5>";
    //Check if the thePageNo is less than 0 then no Next is required.

    String aNextFooterCell = aTableHeaderFooter;

    //Creating the Next Footer Cell.
    if (thePageNo > -1)
    {
      Anchor aRef = new Anchor("Next");
      // This anchor is built but never used in the returned HTML.
      aRef.setReference(theFileName + (thePageNo + 1) + ".html");
      if (isTopHeader)
      {
        aNextFooterCell = "<td colspan = 3 align  ="
            + "\"center\"><B>Page No.:- " + (thePageNo + 1)
            + "</B>&nbsp;&nbsp;&nbsp;(<a href = \"Index.html\">"
            + MenuBundle.getValue("INDEX_PAGE") + "</a>)" + "</td>";
      }
      else
      {
        //Checking if the PageNo is zero
        if (thePageNo == 0)
        {
          //Now check if there is previous too
          if (aPageNo == thePageNo)
          {
            aNextFooterCell = "<td colspan = 3 align "
                + "=\"center\"><B>Page No.:- " + (thePageNo + 1)
                + "</B>&nbsp;&nbsp;&nbsp;" + "</td>";
          }
          else
          {
            aNextFooterCell = "<td colspan = 1 align =\"left\">&nbsp;&nbsp;&nbsp;"
                + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                + "&nbsp;&nbsp;&nbsp;"
                + "&nbsp; </td><td align =\"center\"><B>Page No.:- "
                + (thePageNo + 1) + "</B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>"
                + "<td colspan = 2 align =\"right\"> <a href=\"" + theFileName + "_"
                + (thePageNo + 2) + ".html\"" + "><B>Next</B></a></td>";
          }
        }
        else
        {
          aNextFooterCell = "<td align ="
              + "\"center\"><B>Page No.:- " + (thePageNo + 1)
              + "</B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>"
              + "<td colspan = 2 align ="
              + "\"right\"> <a href=\"" + theFileName + "_" + (thePageNo + 2) + ".html\""
              + "><B>Next</B></a></td>";
        }
      }
    }

    // Previous is shown for any page except the first. It is only added to the bottom footer, and
    // it is placed before the Next and page-number cells.
    if ((thePageNo > 0) || (thePageNo < 0))
    {
      //Only print the Previous portion of this Table If
      //isTopHeader is false
      if (!isTopHeader)
      {
        String aPreviousFooterCell = "";

        // Both branches point to theFileName_abs(n).html. For a positive adjusted index n, this is
        // the 1-based number of the page before. The two branches give the same result.
        if (Math.abs(thePageNo) == 1)
        {
          aPreviousFooterCell = "<td colspan = 2 align =\"left\"> <a href=\""
              + theFileName + "_1" + ".html\"" + "><B>Previous</B></a></td>";
        }
        else
        {
          aPreviousFooterCell = "<td colspan = 2 align =\"left\"> <a href=\""
              + theFileName + "_" + Math.abs(thePageNo) + ".html\""
              + "><B>Previous</B></a></td>";
        }
        aTableHeaderFooter += aPreviousFooterCell;
      }
    }

    //Now add the next cell if present

    if (thePageNo > -1)
    {
      aTableHeaderFooter += aNextFooterCell;
    }
    else
    {
      // Last page: the page number shown is abs(thePageNo) + 1, with no Next link. The top header
      // gets no cells at all.
      if (!isTopHeader)
      {
        aTableHeaderFooter += "<td align ="
            + "\"center\"><B>Page No.:- " + (Math.abs(thePageNo) + 1)
            + "</B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>"
            + "<td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>";
      }
    }

    // This emits "<tr>" instead of a closing tag. Any change here alters the markup of every
    // report page.
    aTableHeaderFooter += "<tr></table><BR>";
    return aTableHeaderFooter;
  }

  /**
   * This method creates a footers for print
   *
   * @param theFileName - The Name of the File starting from page_1.html
   * @param thePageNo - The Current page count.
   * @param isTopHeader - The flag to specify if it the Top Header.
   * @return String containing the HTML code for footers.
   * @throws Exception if there is some error.
   */
  public String createFooterTable(String theFileName,
      int thePageNo, boolean isTopHeader)
      throws Exception
  {
    //Use the externally set export parameters if present, otherwise fetch them
    ExportImageParam aExportParam;
    // A parameter set on the field takes priority over getExportImageParam(). The result must not
    // be null, since getGalmetiaStructure() is called on it without a check.
    if (null != itsExportImageParam)
    {
      aExportParam = itsExportImageParam;
    }
    else
    {
      aExportParam = getExportImageParam();
    }

    int aPageMaxLimit = 50;
    
    // Galmetia structure pages hold 25 entries instead of 50. The boundary check against itsCounter
    // depends on this limit.
    if (aExportParam.getGalmetiaStructure())
    {
      aPageMaxLimit = 25;
    }

    int aPageNo = thePageNo;
    if (thePageNo > 0)
    {
      thePageNo--;

    }

    if (aPageNo < 0)
    {
      if (isLastParseValue)
      {
        if ((itsCounter % aPageMaxLimit) == 0)
        {
          thePageNo = (aPageNo + 1);
        }
      }
    }


    String aTableFooter = "<table  "
        + "cellpadding=\"0\" width=100%  cellspacing=\"0\"><tr  colspan = 5>";

    String aNextFooterCell = aTableFooter;

    //Creating the Next Footer Cell.
    if (thePageNo > -1)
    {
      Anchor aRef = new Anchor("Next");
      aRef.setReference(theFileName + (thePageNo + 1) + ".html");
      if (isTopHeader)
      {
        aNextFooterCell = "<td colspan = 3 align  ="
            + "\"center\"><B>Page No.:- " + (thePageNo + 1)
            + "</B></td>";
      }
      else
      {
        //Checking if the PageNo is zero
        if (thePageNo == 0)
        {
          //Now check if there is previous too
          if (aPageNo == thePageNo)
          {
            aNextFooterCell = "<td colspan = 3 align "
                + "=\"center\"><B>Page No.:- " + (thePageNo + 1)
                + "</B></td>";
          }
          else
          {
            aNextFooterCell = "<td colspan = 1 align =\"left\">&nbsp;&nbsp;&nbsp;"
                + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                + "&nbsp;&nbsp;&nbsp;"
                + "&nbsp; </td><td align =\"center\"><B>Page No.:- "
                + (thePageNo + 1) + "</B></td>"
                + "<td colspan = 2 align =\"right\"> <a href=\"" + theFileName + "_"
                + (thePageNo + 1) + ".html\"" + "><B>Next</B></a></td>";
          }
        }
        else
        {
          aNextFooterCell = "<td align ="
              + "\"center\"><B>Page No.:- " + (thePageNo + 1)
              + "</B></td><td colspan = 2 align ="
              + "\"right\"> <a href=\"" + theFileName + "_" + (thePageNo + 1) + ".html\""
              + "><B>Next</B></a></td>";
        }
      }
    }

    if ((thePageNo > 0) || (thePageNo < 0))
    {
      //Only print the Previous portion of this Table If
      //isTopHeader is false
      if (!isTopHeader)
      {
        String aPreviousFooterCell = "";

        if (Math.abs(thePageNo) == 1)
        {
          // The second page links back to the unnumbered theFileName.html. Later pages link to
          // theFileName_(n-1).html, which matches the numbering used for Next in this method.
          aPreviousFooterCell = "<td colspan = 2 align =\"left\"> <a href=\""
              + theFileName + ".html\"" + "><B>Previous</B></a></td>";
        }
        else
        {
          aPreviousFooterCell = "<td colspan = 2 align =\"left\"> <a href=\""
              + theFileName + "_" + (Math.abs(thePageNo) - 1) + ".html\""
              + "><B>Previous</B></a></td>";
        }
        aTableFooter += aPreviousFooterCell;
      }
    }

    //Now add the next cell if present

    if (thePageNo > -1)
    {
      aTableFooter += aNextFooterCell;
    }
    else
    {
      if (!isTopHeader)
      {
        aTableFooter += "<td align ="
            + "\"center\"><B>Page No.:- " + (Math.abs(thePageNo) + 1)
            + "</B></td>" + "<td>&nbsp;&nbsp;&nbsp;&nbsp;"
            + "&nbsp;&nbsp;&nbsp;&nbsp;</td>";
      }
    }

    aTableFooter += "<tr></table><BR>";
    return aTableFooter;
  }

  /**
   * This method creates a footers for print
   *
   * @param theFileName - The Name of the File starting from page_1.html
   * @param thePageNo - The Current page count.
   * @param isTopHeader - The flag to specify if it the Top Header.
   * @return String containing the HTML code for footers.
   * @throws Exception if there is some error.
   */
  public String createHTPReportFooterTable(String theFileName,
      int thePageNo, boolean isTopHeader, boolean theIsGalmetiaStructure)
      throws Exception
  {
    int aPageMaxLimit = 50;

    // The HTP report uses the same paging as the GP QA footer. The differences are that the
    // page-number cells have no trailing spaces and the top header is built the same way.
    if (theIsGalmetiaStructure)
    {
      aPageMaxLimit = 25;
    }

    int aPageNo = thePageNo;
    if (thePageNo > 0)
    {
      thePageNo--;

    }

    if (aPageNo < 0)
    {
      if (isLastParseValue)
      {
        if ((itsCounter % aPageMaxLimit) == 0)
        {
          thePageNo = (aPageNo + 1);
        }
      }
    }


    String aTableHeaderFooter = "<table "
        + " cellpadding=\"0\" width=100%  cellspacing=\"0\"><tr "
        + " colspan = 5>";
    //Check if the thePageNo is less than 0 then no Next is required.

    String aNextFooterCell = aTableHeaderFooter;

    //Creating the Next Footer Cell.
    if (thePageNo > -1)
    {
      Anchor aRef = new Anchor("Next");
      aRef.setReference(theFileName + (thePageNo + 1) + ".html");
      if (isTopHeader)
      {
        aNextFooterCell = "<td colspan = 3 align  ="
            + "\"center\"><B>Page No.:- " + (thePageNo + 1)
            + "</B>&nbsp;&nbsp;&nbsp;(<a href = \"Index.html\">"
            + MenuBundle.getValue("INDEX_PAGE") + "</a>)" + "</td>";
      }
      else
      {
        //Checking if the PageNo is zero
        if (thePageNo == 0)
        {
          //Now check if there is previous too
          if (aPageNo == thePageNo)
          {
            aNextFooterCell = "<td colspan = 3 align "
                + "=\"center\"><B>Page No.:- " + (thePageNo + 1)
                + "</B></td>";
          }
          else
          {
            aNextFooterCell = "<td colspan = 1 align =\"left\">&nbsp;&nbsp;&nbsp;"
                + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                + "&nbsp;&nbsp;&nbsp;"
                + "&nbsp; </td><td align =\"center\"><B>Page No.:- "
                + (thePageNo + 1) + "</B></td>"
                + "<td colspan = 2 align =\"right\"> <a href=\"" + theFileName + "_"
                + (thePageNo + 2) + ".html\"" + "><B>Next</B></a></td>";
          }
        }
        else
        {
          aNextFooterCell = "<td align ="
              + "\"center\"><B>Page No.:- " + (thePageNo + 1)
              + "</B></td><td colspan = 2 align ="
              + "\"right\"> <a href=\"" + theFileName + "_" + (thePageNo + 2) + ".html\""
              + "><B>Next</B></a></td>";
        }
      }
    }

    if ((thePageNo > 0) || (thePageNo < 0))
    {
      //Only print the Previous portion of this Table If
      //isTopHeader is false
      if (!isTopHeader)
      {
        String aPreviousFooterCell = "";

        if (Math.abs(thePageNo) == 1)
        {
          aPreviousFooterCell = "<td colspan = 2 align =\"left\"> <a href=\""
              + theFileName + "_1" + ".html\"" + "><B>Previous</B></a></td>";
        }
        else
        {
          aPreviousFooterCell = "<td colspan = 2 align =\"left\"> <a href=\""
              + theFileName + "_" + Math.abs(thePageNo) + ".html\""
              + "><B>Previous</B></a></td>";
        }
        aTableHeaderFooter += aPreviousFooterCell;
      }
    }

    //Now add the next cell if present

    if (thePageNo > -1)
    {
      aTableHeaderFooter += aNextFooterCell;
    }
    else
    {
      if (!isTopHeader)
      {
        aTableHeaderFooter += "<td align ="
            + "\"center\"><B>Page No.:- " + (Math.abs(thePageNo) + 1)
            + "</B></td>"
            + "<td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>";
      }
    }

    aTableHeaderFooter += "<tr></table><BR>";
    return aTableHeaderFooter;
  }
  
  /**
   * Builds an HTML label of the peptide sequence with glycosylation sites in red,
   * the fragmentation point marked by a red bar and the fragment residues in green.
   */
  private String getGPQCPepFragMentWithModifications(String thePepSeq,
      int theProfilePeptideId, int alevel, Object aFragmentInfo,
      String theGalmetiaID_1, String theGalmetiaID_2)
  {

    String aLblString = "";
    // Sites come back 1-based; each is shifted to a 0-based index into thePepSeq below. Only the
    // first two sites are ever marked, and an empty list leaves both null so no residue is
    // coloured red as a site.
    List itsSiteofGlycosylationList = itsTopFrame.getGPQCModule().getGSiteList(theProfilePeptideId);
    Integer aGsite1Index = null;
    Integer aGsite2Index = null;

    int aFragmentationIndex = alevel;

    if ((aFragmentInfo instanceof CTerminalFragmentInfo))
    {
      // alevel counts residues from the C-terminal end for C-terminal fragments. For a 10-residue
      // peptide and level 3 the bar goes before index 7, and residues after it turn green.
      aFragmentationIndex = thePepSeq.length() - aFragmentationIndex;
    }
    if (itsSiteofGlycosylationList.size() > 0)
    {
      aGsite1Index = (Integer) itsSiteofGlycosylationList.get(0) - 1;
    }
    if (itsSiteofGlycosylationList.size() > 1)
    {
      aGsite2Index = (Integer) itsSiteofGlycosylationList.get(1) - 1;
    }
    for (int i = 0; i < thePepSeq.length(); i++)
    {
      // A site that is also the fragmentation point gets the bar and stays red, so site colouring
      // wins over fragment colouring at that residue.
      if (aGsite1Index != null && i == aGsite1Index.intValue() && i == aFragmentationIndex)
      {
        aLblString = aLblString + "<font color=\"red\">|</font>" + "<font color=\"red\">"
            + thePepSeq.charAt(i) + "</font>";
      }
      else if (aGsite2Index != null && i == aGsite2Index.intValue() && i == aFragmentationIndex)
      {
        aLblString = aLblString + "<font color=\"red\">|</font>" + "<font color=\"red\">"
            + thePepSeq.charAt(i) + "</font>";
      }
      else if (i == aFragmentationIndex)
      {
        if ((aFragmentInfo instanceof CTerminalFragmentInfo))
        {
          aLblString = aLblString + "<font color=\"red\">|</font>" + "<font color=\"green\">"
              + thePepSeq.charAt(i) + "</font>";
        }
        else
        {
          aLblString = aLblString + "<font color=\"red\">|</font>" + thePepSeq.charAt(i);
        }
      }
      else if (aGsite1Index != null && i == aGsite1Index.intValue())
      {
        aLblString = aLblString + "<font color=\"red\">" + thePepSeq.charAt(i) + "</font>";
      }
      else if (aGsite2Index != null && i == aGsite2Index.intValue())
      {
        aLblString = aLblString + "<font color=\"red\">" + thePepSeq.charAt(i) + "</font>";
      }
      else if ((aFragmentInfo instanceof CTerminalFragmentInfo)
          && i > aFragmentationIndex)
      {
        aLblString = aLblString + "<font color=\"green\">" + thePepSeq.charAt(i) + "</font>";
      }
      else if ((aFragmentInfo instanceof NTerminalFragmentInfo)
          && i < aFragmentationIndex)
      {
        aLblString = aLblString + "<font color=\"green\">" + thePepSeq.charAt(i) + "</font>";
      }
      else
      {
        aLblString = aLblString + thePepSeq.charAt(i);
      }
    }
    return aLblString;

  }
	
	/**
	 * Writes the rows of one profile to the galmetia HTP HTML report, starting a new page file
	 * whenever the page row limit is reached, and writes a "No Results Found" row when there
	 * is no parsed data.
	 * @return the writer of the page that is currently open
	 */
	public BufferedWriter createGalmetiaHTPHTMLReport(BufferedWriter theBufferedWriter,String theProfileName,GenerateReportParam theGenerateReportParam,String theFileType,int theProfileInfoColSpan,int theIntensityIsotopeClusterColSpan,int theGalmetiaIDCompMassSeqColSpan,int thePercentageMatchColSpan,int theGalmetiaRankScoreOtherInfoStructureColSpan,MonoisotopeCorrectionInfo theCorrectionInfoObj,Map thePageNoProfileNamesListMap)
	{
		try
		{
			itsBufferedWriter = theBufferedWriter;
			GenerateReportParam aGenerateReportParam = theGenerateReportParam;
			File aFile = new File(itsFilePath);
			// The page file prefix is the report file name up to its first underscore, e.g.
			// "Report_0.html" gives "Report", so itsFilePath must name a file containing "_".
			// Every later page file and the image folder "<prefix>_files" are built from this
			// prefix.
			String aFileName=aFile.getName().substring(0,aFile.getName().indexOf("_"));
			// A page holds 50 rows, or 25 when galmetia structure images are included, since image
			// rows are much taller.
			int aPageMaxLimit=50;
			if(aGenerateReportParam.getGalmetiaStructure())
			{
				aPageMaxLimit=25;
			}
			int aCharge=itsChargeState;
			// The precursor m/z is formatted once and reused for every row, because it comes from
			// the search parameters and not from the galmetia.
			String aPrecursorMbyZStr=String.valueOf(Utility.getNineDigitDecimalFormattedValue(itsStandardSearchParameters.getParentIon()));
			float aPrecursorIntensity =0;
			if(itsDefaultParameter!=null)
			{ 
				aPrecursorIntensity=itsDefaultParameter.getPrecursorIntensity();
			}
			// A negative precursor intensity is treated as 0. Every intensity-derived cell then
			// shows a blank instead of a negative or derived value.
			if(aPrecursorIntensity<0)
			{
				aPrecursorIntensity=0;
			}
			String aProfileScanName ="";
			String aSearchParameterPath ="";
			String aTempFileName ="";
			String aFormatedProfileName="";
			if(theGenerateReportParam.getIsAnnotatedPeaklist())
			{
				aFormatedProfileName =itsTopFrame.getProfileManager().getFormattedProfileName(itsHTPProfileNo);
			}
			// The search parameters page sits in the folder above the results folder, and its name
			// carries the HTP profile number. For profile 4 the name ends "_4" before the HTML
			// extension.
			aSearchParameterPath = itsFilePath.substring(0,itsFilePath.lastIndexOf(FileBundle.getValue("GGP_RESULTS_FOLDER"))	);		
			aSearchParameterPath =aSearchParameterPath + FileBundle.getValue("SEARCH_PARAMETERS_PAGE") +"_"+itsHTPProfileNo+ MenuBundle.getValue("DOT_HTML_EXT");
			File aSearchParameterFilePath = new File(aSearchParameterPath);
			// Index 0 of the profile/sheet list is the file or sheet name and index 1 is the scan.
			// When index 0 is null or empty, only the scan is shown.
			if(itsProfile_SheetNameList.get(0)!=null &&itsProfile_SheetNameList.get(0).toString().length()>0)
			{
				aProfileScanName =itsProfile_SheetNameList.get(0).toString() + "@" +itsProfile_SheetNameList.get(1).toString();
			}else
			{
				aProfileScanName=itsProfile_SheetNameList.get(1).toString();
			}
			int aCounter =getCounter();
			List aProfileNamesList=null;
			if (itsParsedList!=null)
			{
				isLastParseValue=false;
				int aFileNumber=0;				
				int aProfileGalmetiaID=-1;
				aCounter =getCounter();
				Image aImage =null;
				double aNormalizedIntensity =0;
				double aGalmetiaMass=0.0;
				double aPeptideMatch=0.0;
				String aTempString="";
				String aGlyca="";
				String aProfileName="";
				String aGalmetiaIDStr="";
				String aGalmetiaAnnotationFilePath="";
				GalmetiaInfo aGalmetiaInfo =null;
				float aWidth_HTP=0.0F;
				float aHeight_HTP=0.0F;
				PeptideParameter aPeptideParameter = itsStandardSearchParameters.getPeptideParameter();
				List aIsotopeClusterIntensityList= null; 
				for (int i = 0; i < itsParsedList.size(); i++) 
				{
					// The page number is the count of rows already written divided by the page
					// limit. With a limit of 50, 120 rows so far puts the next row on page 2.
					aFileNumber = itsCounter/aPageMaxLimit;
					setPageNumber(aFileNumber);
					// A new page file is started only when the row count is an exact multiple of
					// the limit and at least one row has been written. This keeps the first page,
					// which the caller opened, from being closed before it gets any rows.
					if ( (itsCounter)%aPageMaxLimit==0 && aCounter!=0 )
					{	
						// The open row, table and body of the full page must be closed and its
						// footer written before the writer is closed. Otherwise the finished page
						// file ends mid-table.
						itsBufferedWriter.write("</tr>"+"</Table>"+"<BR>"+"</div>" + "</body>");
						itsBufferedWriter.write(createHTPReportFooterTable(aFileName,aFileNumber,false,aGenerateReportParam.getGalmetiaStructure()));					
						itsBufferedWriter.write(" </html>");
						itsBufferedWriter.close();
						// Counts how many page files have been started after the first.
						itsFileTail++;
						// The next page file is named prefix_(page+1).html. For example, after
						// page 2 fills, "Report_3.html" is created next to the current page.
						aTempFileName=aFileName+"_"+(aFileNumber+1)+".html";
						aFile =new File(aFile.getParentFile()+System.getProperty("file.separator")+aTempFileName);							
						// From here itsBufferedWriter points at the new page file. The writer
						// passed in by the caller is closed at this point, so the caller must
						// continue with the returned writer.
						itsBufferedWriter=new BufferedWriter(new FileWriter(aFile));						
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<head><title>");
						itsBufferedWriter.write(MenuBundle.getValue("G_GP_REPORT"));
						itsBufferedWriter.write("</title>");
						// The script functions are needed by the toggle spans in the galmetia
						// structure cells. Without them the minus/plus buttons on rows of this
						// page do nothing.
						itsBufferedWriter.write("<script type=\"text/javascript\">");

						itsBufferedWriter.write("\t\tfunction load() {\n");
						itsBufferedWriter.write("\t\t  alert('Page has been loaded.');\n");
						itsBufferedWriter.write("\t\t}\n");

						itsBufferedWriter.write("\t\tfunction show(){\n");
						itsBufferedWriter.write("\t\t  alert('This is javascript');\n");
						itsBufferedWriter.write("\t\t}\n\n");

						//shows or hides the element with the given id
						itsBufferedWriter.write("\t\tfunction toggle_image(id) \n" +
						"\t\t{\n" +
						"\t\t\tvar tr = document.getElementById(id);\n" +
						"\t\t\tif (tr==null) \n" +
						"\t\t\t{ \n" +
						"\t\t\t\treturn; \n" +
						"\t\t\t}\n" +
						"\t\t\tvar bExpand = tr.style.display == '';\n" +
						"\t\t\ttr.style.display = (bExpand ? 'none' : '');\n" +
						"\t\t}\n" +
						"\n");

						//swaps the minus/plus button image
						itsBufferedWriter.write("\t\tfunction changeimage(id, sMinus, sPlus) \n" +
							"\t\t{\n" +
							"\t\t\tvar img = document.getElementById(id);\n" +
							"\t\t\tif (img!=null)\n" +
							"\t\t\t{\n" +
							"\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n" +
							"\t\t\t\tif (!bExpand)\n" +
							"\t\t\t\t\timg.src = sPlus; \n" +	
							"\t\t\t\telse \n" +
							"\t\t\t\t\timg.src = sMinus; \n" +
							"\t\t\t} \n" +
							"\t\t}\n" +
							"\n");                                

							// The third argument is the image folder. The Minus.gif and Plus.gif
							// paths are built from it, so the folder must hold both images.
							itsBufferedWriter.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n" +
								"\t\t{\n" +
								"\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n" +
								"\t\t\ttoggle_image(toggle_img);\n" +
							"\t\t}");

							itsBufferedWriter.write("</script>\n"); 
							itsBufferedWriter.write("</head>\n");						
							// The navigation table at the top of the new page gets the new page
							// number and true. The footer of the closed page used the old number
							// and false.
							itsBufferedWriter.write(createHTPReportFooterTable(aFileName,aFileNumber+1,true,aGenerateReportParam.getGalmetiaStructure()));						

							// The header rows here must list columns in exactly the order and
							// under the same flags as the data cells written below. Otherwise the
							// cells shift under the wrong headings.
							itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
							// The first header row groups columns by the given colspans. The
							// isotopic cluster and percentage match groups appear only under the
							// same conditions as their columns.
							itsBufferedWriter.write("<tr>" +"<th colspan = "+theProfileInfoColSpan+"align=\"Left\" > <br> </th>");
							if(aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan>0)
							{
								itsBufferedWriter.write("<th colspan = "+theIntensityIsotopeClusterColSpan+"align=\"Center\" > Intensity <br>(Isotopic cluster)</th>");
							}
							itsBufferedWriter.write("<th colspan = "+theGalmetiaIDCompMassSeqColSpan+"align=\"Left\" > <br> </th>");
							if(aGenerateReportParam.getPercentMatch())
							{
								itsBufferedWriter.write("<th colspan = "+thePercentageMatchColSpan+"align=\"Center\" > Percentage Match </th>");
							}
							if(theGalmetiaRankScoreOtherInfoStructureColSpan>0)
							{
								itsBufferedWriter.write("<th colspan = "+theGalmetiaRankScoreOtherInfoStructureColSpan+"align=\"Left\" > <br> </th>");
							}
							itsBufferedWriter.write("</tr>");
							itsBufferedWriter.write("<tr>");
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("File name@Scan No");
							itsBufferedWriter.write("</th>");	
							if(aGenerateReportParam.getMSLevel())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("MS<br>Level");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getRetentionTime())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Retention <br>Time");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getPrecursorMZ())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Precursor <br> m/z");
							itsBufferedWriter.write("</th>");
							}
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Charge");
							itsBufferedWriter.write("</th>");
							if(aGenerateReportParam.getPrecursorIntensity())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Precursor<br>Intensity");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getNormalizeAbundance())
							{
								if(aGenerateReportParam.getInternalStandardIntensity())
								{
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("Internal<br>Standard<br>Intensity");
									itsBufferedWriter.write("</th>");
								}
								if(aGenerateReportParam.getNormalizedIntensity())
								{
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("Normalized<br>Intensity");
									itsBufferedWriter.write("</th>");
								}
								if(aGenerateReportParam.getRelativeQuantity())
								{
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("Relative<br>Quantity");
									itsBufferedWriter.write("</th>");
								}
							}
							if(aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan>0)
							{
								if(aGenerateReportParam.getMOne())
								{
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+1");
									itsBufferedWriter.write("</th>");
								}
								if(aGenerateReportParam.getMTwo())
								{
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+2");
									itsBufferedWriter.write("</th>");
								}
								if(aGenerateReportParam.getMThree())
								{
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+3");
									itsBufferedWriter.write("</th>");
								}
								if(aGenerateReportParam.getMFour())
								{
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+4");
									itsBufferedWriter.write("</th>");
								}
								if(aGenerateReportParam.getMFive())
								{
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+5");
									itsBufferedWriter.write("</th>");
								}
								if(aGenerateReportParam.getIncludeTotalIntensity())
								{
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Total<br>Intensity<br>(Isotopic<br>cluster)");
								itsBufferedWriter.write("</th>");
								}
							}
							
							//Galmetia information
							if(aGenerateReportParam.getGalmetiaID())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia <br>ID");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getGalmetiaComposition())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Composition");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getGalmetiaMass())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia<br>Mass");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getCarbohydrateMass())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Carbohydrate<br> Mass");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getThresholdPrecursorMZ())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Theoretical <br> m/z");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getPepMass())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Peptide <br>Mass");
							itsBufferedWriter.write("</th>");
							}
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Molecular<br>Formula<br>(Underivatized)");
							itsBufferedWriter.write("</th>");
							if(aGenerateReportParam.getGalmetiaSequence())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia <br>Sequence");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getPepSeq())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Peptide <br>Sequence");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getSiteOfGlycosylation())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Glycosylation <br>Site");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getPercentMatch())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Single <br>Glycosidic");
							itsBufferedWriter.write("</th>");
				
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Glycosidic/<br>Glycosidic");
							itsBufferedWriter.write("</th>");
				
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Single <br>Cross ring");
							itsBufferedWriter.write("</th>");
				
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Cross ring/<br>Glycosidic");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getPercentPeptideMatch())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Peptide <br>Match");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getGalmetiaRank())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia<br>Rank");
							itsBufferedWriter.write("</th>");
							}
							if(aGenerateReportParam.getProximityScore())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Proximity<br>Score");
							itsBufferedWriter.write("</th>");
							}
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Other <br>Information");
							itsBufferedWriter.write("</th>");
							if(aGenerateReportParam.getGalmetiaStructure())
							{
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
							itsBufferedWriter.write("</th>");
							}
							
							itsBufferedWriter.write("</tr>");
							
				//Start of adding files and profilenames 

				if(thePageNoProfileNamesListMap.containsKey(aFileNumber))
					{
						aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap.get(aFileNumber);
						if(!aProfileNamesList.contains(theProfileName))
							{
								aProfileNamesList.add(theProfileName);
								thePageNoProfileNamesListMap.put(aFileNumber,aProfileNamesList);
							}
					}					
				else
					{
						aProfileNamesList = new ArrayList();
						aProfileNamesList.add(theProfileName);
						thePageNoProfileNamesListMap.put(aFileNumber,aProfileNamesList);
					}		
				//End of adding files and profilenames 

				}/////above are for page change

				aGalmetiaInfo = (GalmetiaInfo)itsParsedList.get(i);
				// The profile galmetia ID ties this row's galmetia number to the HTP profile. It is
				// used for the functional nodes, the chemical formula, the peptide match and the
				// annotation file.
				aProfileGalmetiaID = itsGalmetiaModule.getProfileGalmetiaIDByGalmetiaNo(itsHTPProfileNo,aGalmetiaInfo.getGalmetiaNo());
				aGlyca = itsGalmetiaModule.getFuncNodes(aProfileGalmetiaID);
				if(theGenerateReportParam.getIsAnnotatedPeaklist())
				{
					// The annotation file is written before the row, so the link added in the
					// Other Information cell points to a file that exists.
					aGalmetiaAnnotationFilePath = writeAnnotationFileforAnnotationFragments(aProfileGalmetiaID, -1, -1,aFormatedProfileName,aGalmetiaInfo.getGalmetiaID(),itsHTPProfileNo,aGenerateReportParam,itsStandardSearchParameters,1,null);
				}
				// The running row count is stored after every row, so the next page-break test
				// sees the total across all calls.
				aCounter++;
				setCounter(aCounter);

				itsBufferedWriter.write("<tr>");
				//for File name@Scan no
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(theProfileName);
				itsBufferedWriter.write("</td>");
				if(aGenerateReportParam.getMSLevel())
				{
				itsBufferedWriter.write("<td>");
				if(itsDefaultParameter.getMSLevel()>0)
					itsBufferedWriter.write(itsDefaultParameter.getMSLevel()+"");
				else
					itsBufferedWriter.write(" <br>");
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getRetentionTime())
				{
				itsBufferedWriter.write("<td>");
				if(itsDefaultParameter.getRetentionTime().trim().length()>0)
				{
					itsBufferedWriter.write(itsDefaultParameter.getRetentionTime()+"");
				}
				else
				{
					itsBufferedWriter.write(" <br>");
				}
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getPrecursorMZ())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aPrecursorMbyZStr);
				itsBufferedWriter.write("</td>");
				}
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aCharge+"");
				itsBufferedWriter.write("</td>");
				if(aGenerateReportParam.getPrecursorIntensity())
				{
				itsBufferedWriter.write("<td>");
				if(aPrecursorIntensity>0)
					itsBufferedWriter.write(aPrecursorIntensity+"");
				else
					itsBufferedWriter.write(" <br>");
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getNormalizeAbundance())
				{

					if(aGenerateReportParam.getInternalStandardIntensity())
					{
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aGenerateReportParam.getAbundanceValue()+"");
						itsBufferedWriter.write("</td>");
					}
					if(aGenerateReportParam.getNormalizedIntensity() || aGenerateReportParam.getRelativeQuantity())
					{
						if(aPrecursorIntensity>0)
						{
							// The normalized intensity is the precursor intensity divided by the
							// internal standard abundance, e.g. 2000 / 500 = 4.0. The relative
							// quantity multiplies that by the amount value, e.g. 4.0 * 10 = 40.0.
							aNormalizedIntensity=aPrecursorIntensity/aGenerateReportParam.getAbundanceValue();
						}else
						{
							aNormalizedIntensity=0.0;
						}
						if(aGenerateReportParam.getNormalizedIntensity())
						{
							itsBufferedWriter.write("<td>");
							if(aPrecursorIntensity>0)
								itsBufferedWriter.write(aNormalizedIntensity+"");
							else
								itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						if(aGenerateReportParam.getRelativeQuantity())
						{
							itsBufferedWriter.write("<td>");
							if(aPrecursorIntensity>0)
								itsBufferedWriter.write(aNormalizedIntensity*aGenerateReportParam.getAmountValue()+"");
							else
								itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
					}
				}
				if(aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan>0)
				{
					if (theCorrectionInfoObj!=null && theFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES")))//isotopic cluster intensities are only written for corrected Thermo raw files
					{
						aIsotopeClusterIntensityList=theCorrectionInfoObj.getIntensityList();
						if(aGenerateReportParam.getMOne())
						{
							itsBufferedWriter.write("<td>");
							// The M+n intensity is read from index n of the cluster list. A list
							// shorter than n+1 entries gives a blank cell, so the column count
							// stays fixed.
							if(aIsotopeClusterIntensityList.size()>1)
							{
								itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(1));
							}
							else
							{
								itsBufferedWriter.write(" <br>");
							}
							itsBufferedWriter.write("</td>");
						}
						if(aGenerateReportParam.getMTwo())
						{
							itsBufferedWriter.write("<td>");
							if(aIsotopeClusterIntensityList.size()>2)
							{
								itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(2));
							}
							else
							{
								itsBufferedWriter.write(" <br>");
							}
							itsBufferedWriter.write("</td>");

						}
						if(aGenerateReportParam.getMThree())
						{
							itsBufferedWriter.write("<td>");
							if(aIsotopeClusterIntensityList.size()>3)
							{
								itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(3));
							}
							else
							{
								itsBufferedWriter.write(" <br>");
							}
							itsBufferedWriter.write("</td>");

						}
						if(aGenerateReportParam.getMFour())
						{
							itsBufferedWriter.write("<td>");
							if(aIsotopeClusterIntensityList.size()>4)
							{						
								itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(4));
							}
							else
							{
								itsBufferedWriter.write(" <br>");
							}
							itsBufferedWriter.write("</td>");
						}
						if(aGenerateReportParam.getMFive())
						{
							itsBufferedWriter.write("<td>");
							if(aIsotopeClusterIntensityList.size()>5)
							{							
								itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(5));
							}
							else
							{
								itsBufferedWriter.write(" <br>");
							}
							itsBufferedWriter.write("</td>");
						}
						if(aGenerateReportParam.getIncludeTotalIntensity())
						{
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(theCorrectionInfoObj.getTotalIntensityOfIsotopicCluster()+"");
						itsBufferedWriter.write("</td>");
						}
					}else
					{
						// Blank cells keep the column count equal to the header when no corrected
						// cluster intensities are available.
						if(aGenerateReportParam.getMOne())
						{
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
							
						}
						if(aGenerateReportParam.getMTwo())
						{
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						if(aGenerateReportParam.getMThree())
						{
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						if(aGenerateReportParam.getMFour())
						{
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						if(aGenerateReportParam.getMFive())
						{
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						if(aGenerateReportParam.getIncludeTotalIntensity())
						{
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(" <br>");
						itsBufferedWriter.write("</td>");
						}
					}
				}

				if(aGenerateReportParam.getGalmetiaID())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaID());
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getGalmetiaComposition())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aGalmetiaInfo.getComposition());
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getGalmetiaMass())
				{
				aGalmetiaMass=Utility.getNineDigitDecimalFormattedValue(aGalmetiaInfo.getMass());
				// The functional node text is appended directly after the formatted galmetia mass
				// when present.
				if(!aGlyca.equals(""))
				{
					aTempString = aGalmetiaMass+aGlyca;
				}else
				{
					aTempString = aGalmetiaMass+"";
				}
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aTempString);
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getCarbohydrateMass())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(Utility.getNineDigitDecimalFormattedValue(aGalmetiaInfo.getCompMass())+"");
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getThresholdPrecursorMZ())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aGalmetiaInfo.getParentIonMbyZ()+"");
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getPepMass())
				{
				itsBufferedWriter.write("<td>");
				// The peptide mass is shown only for glycopeptide searches that use terminal
				// status; otherwise the cell is left blank.
				if(itsStandardSearchParameters.getUseTerminalStatus() && itsStandardSearchParameters.getIsGlycoPepSearch())
				{
					itsBufferedWriter.write(itsStandardSearchParameters.getReducingEndTerminalMass_UI()+"");
				}
				else
				{
					itsBufferedWriter.write(" <br>");
				}
				itsBufferedWriter.write("</td>");
				}
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID));
				itsBufferedWriter.write("</td>");	
				if(aGenerateReportParam.getGalmetiaSequence())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaSeq());
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getPepSeq())
				{
				itsBufferedWriter.write("<td>");
				// A peptide sequence is shown only when it is non-empty and a glycosylation site
				// is set (not -1).
				if(!aPeptideParameter.getPeptideSeq().equals("") && aPeptideParameter.getSiteOfGlycosylation()!=-1)
				{
					itsBufferedWriter.write(getPepSeqWithModifications(aPeptideParameter.getPeptideSeq()));
				}else
				{
					itsBufferedWriter.write(" <br>");
				}
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getSiteOfGlycosylation())
				{
				itsBufferedWriter.write("<td>");
				if(aPeptideParameter.getSiteOfGlycosylation()>-1)
				{			
					itsBufferedWriter.write(aPeptideParameter.getSiteOfGlycosylation()+"");
				}else
				{
					itsBufferedWriter.write(" <br>");
				}
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getPercentMatch())
				{
				itsBufferedWriter.write("<td>");
				// A negative match percentage is shown as "N/A", and zero is shown as a number.
				// The same rule applies to the three match columns below and to the peptide match.
				if(aGalmetiaInfo.getSGMatch()>=0)
				{
					itsBufferedWriter.write(aGalmetiaInfo.getSGMatch()+"");
				}else
				{
					itsBufferedWriter.write("N/A");
				}
				itsBufferedWriter.write("</td>");

				itsBufferedWriter.write("<td>");
				if(aGalmetiaInfo.getGGMatch()>=0)
				{
					itsBufferedWriter.write(aGalmetiaInfo.getGGMatch()+"");
				}else
				{
					itsBufferedWriter.write("N/A");
				}
				itsBufferedWriter.write("</td>");

				itsBufferedWriter.write("<td>");
				if(aGalmetiaInfo.getSCMatch()>=0)
				{
					itsBufferedWriter.write(aGalmetiaInfo.getSCMatch()+"");
				}else
				{
					itsBufferedWriter.write("N/A");
				}
				itsBufferedWriter.write("</td>");

				itsBufferedWriter.write("<td>");
				if(aGalmetiaInfo.getCGMatch()>=0)
				{
					itsBufferedWriter.write(aGalmetiaInfo.getCGMatch()+"");
				}else
				{
					itsBufferedWriter.write("N/A");
				}
				itsBufferedWriter.write("</td>");
				}
				
				if(aGenerateReportParam.getPercentPeptideMatch())
				{
				itsBufferedWriter.write("<td>");
				if(itsStandardSearchParameters.getIsGlycoPepSearch())
				{
					aPeptideMatch=itsGalmetiaModule.getPeptideMatch(aProfileGalmetiaID);
					if(aPeptideMatch>=0)
					{
						itsBufferedWriter.write(aPeptideMatch+"");
					}else
					{
						itsBufferedWriter.write("N/A");
					}

				}else
				{
					itsBufferedWriter.write(" <br>");
				}
				itsBufferedWriter.write("</td>");
				}

				if(aGenerateReportParam.getGalmetiaRank())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aGalmetiaInfo.getScore()+"");
				itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getProximityScore())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aGalmetiaInfo.getP_Score()+"");
				itsBufferedWriter.write("</td>");
				}
				
				itsBufferedWriter.write("<td>");
				aTempString="";
				if(aGenerateReportParam.getNames())
				{
					aTempString=aTempString+"<BR>"+ "<B>Name: </B>"+ aGalmetiaInfo.getName();
				}
				if(aGenerateReportParam.getClassItem())
				{
					aTempString=aTempString+"<BR>"+ "<B>Class: </B>"+ aGalmetiaInfo.getGalmetiaClass();
				}
				if(aGenerateReportParam.getPathway())
				{
					aTempString=aTempString+"<BR>"+ "<B>Pathway: </B>"+ aGalmetiaInfo.getPathwayInfo().getName();
				}
				if(aGenerateReportParam.getReaction())
				{
					aTempString=aTempString+"<BR>"+ "<B>Reaction: </B>"+ aGalmetiaInfo.getReactionInfo().getName();
				}
				if(aGenerateReportParam.getEnzyme())
				{
					aTempString=aTempString+"<BR>"+ "<B>Enzyme: </B>"+ aGalmetiaInfo.getEnzymeInfo().getName();
				}
				if(aGenerateReportParam.getOtherDB())
				{
					aTempString=aTempString+"<BR>"+ "<B>Other DB: </B>"+ getOtherDBLinks(aGalmetiaInfo.getOtherDBInfo().getName());
				}
				// Every row links to the search parameters page by file name only, so that page
				// must sit in the same folder as the report pages.
				aTempString=aTempString+"<BR><BR>" +"<a href=\""+aSearchParameterFilePath.getName()+"\"target=\"_blank\">"+MenuBundle.getValue("SEARCH_PARAMETERS")+"</a>";
				if(theGenerateReportParam.getIsAnnotatedPeaklist())
				{
					// The annotated peak list link is relative to the report folder and points
					// into the annotation folder.
					aTempString=aTempString+"<BR><BR>" +
					"<a href=\""+FileBundle.getValue("ANNOTATION_FOLDER")+System.getProperty("file.separator")+new File(aGalmetiaAnnotationFilePath).getName()+"\"target=\"_blank\">"+MenuBundle.getValue("ANNOTATED_PEAKLIST")+"</a>";
				}
				itsBufferedWriter.write(aTempString);
				itsBufferedWriter.write("</td>");	

				aProfileName="";
				// Unlike the scan name in the first column, this name joins sheet and scan without
				// "@". It only serves to build element ids.
				if(itsProfile_SheetNameList.get(0)!=null)
				{
					aProfileName =itsProfile_SheetNameList.get(0).toString() + itsProfile_SheetNameList.get(1).toString();
				}else
				{
					aProfileName=itsProfile_SheetNameList.get(1).toString();
				}
				aGalmetiaIDStr=aGalmetiaInfo.getGalmetiaID();
				// When a profile number is set, image names and ids are prefixed with it, e.g.
				// profile 2 and galmetia 15 give "2_15".
				if(itsProfileNo!=-1)
				{
					aGalmetiaIDStr= itsProfileNo+"_"+aGalmetiaInfo.getGalmetiaID();
				}
				if(aGenerateReportParam.getGalmetiaStructure())
				{
					// The structure image is read from "<prefix>_files" beside the report, with
					// the folder taken up to the last backslash in itsFilePath.
					aImage = Image.getInstance(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+aFileName+"_files/"+""+aGalmetiaIDStr+".jpeg");		
					// The displayed size grows by imageSize*10 percent. A 200-pixel-wide image
					// with size 3 is shown 260 pixels wide (200 + 60).
					aWidth_HTP=aImage.plainWidth()+((aImage.plainWidth()*aGenerateReportParam.getImageSize()*10)/100.00f);
					aHeight_HTP=aImage.plainHeight()+((aImage.plainHeight()*aGenerateReportParam.getImageSize()*10)/100.00f);
					itsBufferedWriter.write("<td>");	
					// Ids are built from the profile name and galmetia id, so each toggle hides or
					// shows only the structure of its own row. Two rows with the same name and id
					// would toggle together.
					itsBufferedWriter.write(
					"<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('"+ aProfileName+"_"+aGalmetiaIDStr+"_Minus','"+aProfileName+"_"+aGalmetiaIDStr+"_Struc','"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+ aProfileName+"_"+aGalmetiaIDStr+"_Minus\"/>"+
					"</div>"+
					"<P><div   id=\"txtHide1\" >"+
					"<img src=\""+aFileName+"_files/"+""+aGalmetiaIDStr+".jpeg\" width = "+aWidth_HTP+" height ="+aHeight_HTP+"  id=\""+ aProfileName+"_"+aGalmetiaIDStr+"_Struc\"/>" +
					"</div></p>");
					itsBufferedWriter.write("</td>");
				}
				itsBufferedWriter.write("</tr>");
				itsBufferedWriter.newLine();

}////for loop end
// The final count is stored so the next call for another profile continues numbering rows and
// pages from here.
setCounter(aCounter);

//Start of adding files and profilenames 

if(thePageNoProfileNamesListMap.containsKey(aFileNumber))
{
	aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap.get(aFileNumber);
	if(!aProfileNamesList.contains(theProfileName))
	{
		aProfileNamesList.add(theProfileName);
		thePageNoProfileNamesListMap.put(aFileNumber,aProfileNamesList);
	}
}					
else
{
	aProfileNamesList = new ArrayList();
	aProfileNamesList.add(theProfileName);
	thePageNoProfileNamesListMap.put(aFileNumber,aProfileNamesList);
}		
//End of adding files and profilenames 

}//if (itsParsedList!=null)
else
{
	// With no parsed data, a single "No Results Found" row is written for the profile. It still
	// takes part in the page-break test and counts as a row.
	int aFileNumber=0;
	double aNormalizedIntensity=0.0;
	isLastParseValue=true;
	aFileNumber = itsCounter/aPageMaxLimit;
	setPageNumber(aFileNumber);
	if ( (itsCounter)%aPageMaxLimit==0 && aCounter!=0 )
	{	
		itsBufferedWriter.write("</tr>"+"</Table>"+"<BR>"+"</div>" + "</body>");
		itsBufferedWriter.write(createHTPReportFooterTable(aFileName,aFileNumber,false,aGenerateReportParam.getGalmetiaStructure()));					
		itsBufferedWriter.write(" </html>");
		itsBufferedWriter.close();
		itsFileTail++;
		aTempFileName=aFileName+"_"+(aFileNumber+1)+".html";
		aFile =new File(aFile.getParentFile()+System.getProperty("file.separator")+aTempFileName);							
		itsBufferedWriter=new BufferedWriter(new FileWriter(aFile));						
		itsBufferedWriter.write("<br>");
		itsBufferedWriter.write("<br>");
		itsBufferedWriter.write("<br>");
		itsBufferedWriter.write("<head><title>");
		itsBufferedWriter.write(MenuBundle.getValue("G_GP_REPORT"));
		itsBufferedWriter.write("</title>");
		itsBufferedWriter.write("<script type=\"text/javascript\">");

		itsBufferedWriter.write("\t\tfunction load() {\n");
		itsBufferedWriter.write("\t\t  alert('Page has been loaded.');\n");
		itsBufferedWriter.write("\t\t}\n");

		itsBufferedWriter.write("\t\tfunction show(){\n");
		itsBufferedWriter.write("\t\t  alert('This is javascript');\n");
		itsBufferedWriter.write("\t\t}\n\n");

		//shows or hides the element with the given id
		itsBufferedWriter.write("\t\tfunction toggle_image(id) \n" +
				"\t\t{\n" +
				"\t\t\tvar tr = document.getElementById(id);\n" +
				"\t\t\tif (tr==null) \n" +
				"\t\t\t{ \n" +
				"\t\t\t\treturn; \n" +
				"\t\t\t}\n" +
				"\t\t\tvar bExpand = tr.style.display == '';\n" +
				"\t\t\ttr.style.display = (bExpand ? 'none' : '');\n" +
		"\t\t}\n" +
		"\n");

		//swaps the minus/plus button image
		itsBufferedWriter.write("\t\tfunction changeimage(id, sMinus, sPlus) \n" +
				"\t\t{\n" +
				"\t\t\tvar img = document.getElementById(id);\n" +
				"\t\t\tif (img!=null)\n" +
				"\t\t\t{\n" +
				"\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n" +
				"\t\t\t\tif (!bExpand)\n" +
				"\t\t\t\t\timg.src = sPlus; \n" +	
				"\t\t\t\telse \n" +
				"\t\t\t\t\timg.src = sMinus; \n" +
				"\t\t\t} \n" +
		"\t\t}\n" +
		"\n");                                

		itsBufferedWriter.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n" +
				"\t\t{\n" +
				"\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n" +
				"\t\t\ttoggle_image(toggle_img);\n" +
		"\t\t}");

		itsBufferedWriter.write("</script>\n"); 
		itsBufferedWriter.write("</head>\n");						
		itsBufferedWriter.write(createHTPReportFooterTable(aFileName,aFileNumber+1,true,aGenerateReportParam.getGalmetiaStructure()));						

		itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
		itsBufferedWriter.write("<tr>" +"<th colspan = "+theProfileInfoColSpan+"align=\"Left\" > <br> </th>");
		if(aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan>0)
		{
			itsBufferedWriter.write("<th colspan = "+theIntensityIsotopeClusterColSpan+"align=\"Center\" > Intensity <br>(Isotopic cluster)</th>");
		}
		itsBufferedWriter.write("<th colspan = "+theGalmetiaIDCompMassSeqColSpan+"align=\"Left\" > <br> </th>");
		if(aGenerateReportParam.getPercentMatch())
		{
			itsBufferedWriter.write("<th colspan = "+thePercentageMatchColSpan+"align=\"Center\" > Percentage Match </th>");
		}
		if(theGalmetiaRankScoreOtherInfoStructureColSpan>0)
		{
			itsBufferedWriter.write("<th colspan = "+theGalmetiaRankScoreOtherInfoStructureColSpan+"align=\"Left\" > <br> </th>");
		}
		itsBufferedWriter.write("</tr>");
		itsBufferedWriter.write("<tr>");
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("File name@Scan No");
		itsBufferedWriter.write("</th>");	
		if(aGenerateReportParam.getMSLevel())
		{
			itsBufferedWriter.write("<th>");
			itsBufferedWriter.write("MS<br>Level");
			itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getRetentionTime())
		{
			itsBufferedWriter.write("<th>");
			itsBufferedWriter.write("Retention <br>Time");
			itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getPrecursorMZ())
		{
			itsBufferedWriter.write("<th>");
			itsBufferedWriter.write("Precursor <br> m/z");
			itsBufferedWriter.write("</th>");
		}
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Charge");
		itsBufferedWriter.write("</th>");
		if(aGenerateReportParam.getPrecursorIntensity())
		{
			itsBufferedWriter.write("<th>");
			itsBufferedWriter.write("Precursor<br>Intensity");
			itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getNormalizeAbundance())
		{
			if(aGenerateReportParam.getInternalStandardIntensity())
			{
				itsBufferedWriter.write("<th>");
				itsBufferedWriter.write("Internal<br>Standard<br>Intensity");
				itsBufferedWriter.write("</th>");
			}
			if(aGenerateReportParam.getNormalizedIntensity())
			{
				itsBufferedWriter.write("<th>");
				itsBufferedWriter.write("Normalized<br>Intensity");
				itsBufferedWriter.write("</th>");
			}
			if(aGenerateReportParam.getRelativeQuantity())
			{
				itsBufferedWriter.write("<th>");
				itsBufferedWriter.write("Relative<br>Quantity");
				itsBufferedWriter.write("</th>");
			}
		}
		if(aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan>0)
		{
			if(aGenerateReportParam.getMOne())
			{
				itsBufferedWriter.write("<th>");
				itsBufferedWriter.write("M+1");
				itsBufferedWriter.write("</th>");
			}
			if(aGenerateReportParam.getMTwo())
			{
				itsBufferedWriter.write("<th>");
				itsBufferedWriter.write("M+2");
				itsBufferedWriter.write("</th>");
			}
			if(aGenerateReportParam.getMThree())
			{
				itsBufferedWriter.write("<th>");
				itsBufferedWriter.write("M+3");
				itsBufferedWriter.write("</th>");
			}
			if(aGenerateReportParam.getMFour())
			{
				itsBufferedWriter.write("<th>");
				itsBufferedWriter.write("M+4");
				itsBufferedWriter.write("</th>");
			}
			if(aGenerateReportParam.getMFive())
			{
				itsBufferedWriter.write("<th>");
				itsBufferedWriter.write("M+5");
				itsBufferedWriter.write("</th>");
			}
			if(aGenerateReportParam.getIncludeTotalIntensity())
			{
			itsBufferedWriter.write("<th>");
			itsBufferedWriter.write("Total<br>Intensity<br>(Isotopic<br>cluster)");
			itsBufferedWriter.write("</th>");
			}
		}

		//Galmetia information
		if(aGenerateReportParam.getGalmetiaID())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Galmetia <br>ID");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getGalmetiaComposition())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Composition");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getGalmetiaMass())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Galmetia<br>Mass");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getCarbohydrateMass())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Carbohydrate<br> Mass");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getThresholdPrecursorMZ())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Theoretical <br> m/z");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getPepMass())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Peptide <br>Mass");
		itsBufferedWriter.write("</th>");
		}
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Molecular<br>Formula<br>(Underivatized)");
		itsBufferedWriter.write("</th>");
		if(aGenerateReportParam.getGalmetiaSequence())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Galmetia <br>Sequence");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getPepSeq())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Peptide <br>Sequence");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getSiteOfGlycosylation())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Glycosylation <br>Site");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getPercentMatch())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Single <br>Glycosidic");
		itsBufferedWriter.write("</th>");

		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Glycosidic/<br>Glycosidic");
		itsBufferedWriter.write("</th>");

		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Single <br>Cross ring");
		itsBufferedWriter.write("</th>");

		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Cross ring/<br>Glycosidic");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getPercentPeptideMatch())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Peptide <br>Match");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getGalmetiaRank())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Galmetia<br>Rank");
		itsBufferedWriter.write("</th>");
		}
		if(aGenerateReportParam.getProximityScore())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Proximity<br>Score");
		itsBufferedWriter.write("</th>");
		}
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write("Other <br>Information");
		itsBufferedWriter.write("</th>");
		if(aGenerateReportParam.getGalmetiaStructure())
		{
		itsBufferedWriter.write("<th>");
		itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
		itsBufferedWriter.write("</th>");
		}
		
		itsBufferedWriter.write("</tr>");

	}/////above are for page change


		//Start of adding files and profilenames 

		if(thePageNoProfileNamesListMap.containsKey(aFileNumber))
		{
			aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap.get(aFileNumber);
			if(!aProfileNamesList.contains(theProfileName))
			{
				aProfileNamesList.add(theProfileName);
				thePageNoProfileNamesListMap.put(aFileNumber,aProfileNamesList);
			}
		}					
		else
		{
			aProfileNamesList = new ArrayList();
			aProfileNamesList.add(theProfileName);
			thePageNoProfileNamesListMap.put(aFileNumber,aProfileNamesList);
		}		
		//End of adding files and profilenames 

		itsBufferedWriter.write("<tr>");
		//for File name@Scan no
		itsBufferedWriter.write("<td>");
		// This first column uses the "file@scan" name built above, while result rows use the
		// profile name passed in.
		itsBufferedWriter.write(aProfileScanName);
		itsBufferedWriter.write("</td>");
		if(aGenerateReportParam.getMSLevel())
		{
		itsBufferedWriter.write("<td>");
		itsBufferedWriter.write(itsDefaultParameter.getMSLevel()+"");
		itsBufferedWriter.write("</td>");
		}
		if(aGenerateReportParam.getRetentionTime())
		{
		itsBufferedWriter.write("<td>");
		if(itsDefaultParameter.getRetentionTime().trim().length()>0)
		{
			itsBufferedWriter.write(itsDefaultParameter.getRetentionTime()+"");
		}
		else
		{
			itsBufferedWriter.write(" <br>");
		}
		itsBufferedWriter.write("</td>");
		}
		if(aGenerateReportParam.getPrecursorMZ())
		{
		itsBufferedWriter.write("<td>");
		itsBufferedWriter.write(aPrecursorMbyZStr);
		itsBufferedWriter.write("</td>");
		}
		itsBufferedWriter.write("<td>");
		itsBufferedWriter.write(aCharge+"");
		itsBufferedWriter.write("</td>");
		if(aGenerateReportParam.getPrecursorIntensity())
		{
		itsBufferedWriter.write("<td>");
		if(aPrecursorIntensity>0)
			itsBufferedWriter.write(aPrecursorIntensity+"");
		else
			itsBufferedWriter.write(" <br>");
		itsBufferedWriter.write("</td>");
		}
		if(aGenerateReportParam.getNormalizeAbundance())
		{

			if(aGenerateReportParam.getInternalStandardIntensity())
			{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aGenerateReportParam.getAbundanceValue()+"");
				itsBufferedWriter.write("</td>");
			}
			if(aGenerateReportParam.getNormalizedIntensity() || aGenerateReportParam.getRelativeQuantity())
			{
				if(aPrecursorIntensity>0)
				{
					aNormalizedIntensity=aPrecursorIntensity/aGenerateReportParam.getAbundanceValue();
				}else
				{
					aNormalizedIntensity=0.0;
				}
				if(aGenerateReportParam.getNormalizedIntensity())
				{
					itsBufferedWriter.write("<td>");
					if(aPrecursorIntensity>0)
						itsBufferedWriter.write(aNormalizedIntensity+"");
					else
						itsBufferedWriter.write(" <br>");
					itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getRelativeQuantity())
				{
					itsBufferedWriter.write("<td>");
					if(aPrecursorIntensity>0)
						itsBufferedWriter.write(aNormalizedIntensity*aGenerateReportParam.getAmountValue()+"");
					else
						itsBufferedWriter.write(" <br>");
					itsBufferedWriter.write("</td>");
				}
			}
		}
		if(aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan>0)
		{
			if (theCorrectionInfoObj!=null && theFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES")))//isotopic cluster intensities are only written for corrected Thermo raw files
			{
				List aIsotopeClusterIntensityList=theCorrectionInfoObj.getIntensityList();
				if(aGenerateReportParam.getMOne())
				{
					itsBufferedWriter.write("<td>");
					if(aIsotopeClusterIntensityList.size()>1)
					{
						itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(1));
					}
					else
					{
						itsBufferedWriter.write(" <br>");
					}
					itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getMTwo())
				{
					itsBufferedWriter.write("<td>");
					if(aIsotopeClusterIntensityList.size()>2)
					{
						itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(2));
					}
					else
					{
						itsBufferedWriter.write(" <br>");
					}
					itsBufferedWriter.write("</td>");

				}
				if(aGenerateReportParam.getMThree())
				{
					itsBufferedWriter.write("<td>");
					if(aIsotopeClusterIntensityList.size()>3)
					{
						itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(3));
					}
					else
					{
						itsBufferedWriter.write(" <br>");
					}
					itsBufferedWriter.write("</td>");

				}
				if(aGenerateReportParam.getMFour())
				{
					itsBufferedWriter.write("<td>");
					if(aIsotopeClusterIntensityList.size()>4)
					{						
						itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(4));
					}
					else
					{
						itsBufferedWriter.write(" <br>");
					}
					itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getMFive())
				{
					itsBufferedWriter.write("<td>");
					if(aIsotopeClusterIntensityList.size()>5)
					{							
						itsBufferedWriter.write(""+aIsotopeClusterIntensityList.get(5));
					}
					else
					{
						itsBufferedWriter.write(" <br>");
					}
					itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getIncludeTotalIntensity())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(theCorrectionInfoObj.getTotalIntensityOfIsotopicCluster()+"");
				itsBufferedWriter.write("</td>");
				}
			}else
			{
				if(aGenerateReportParam.getMOne())
				{
					itsBufferedWriter.write("<td>");
					itsBufferedWriter.write(" <br>");
					itsBufferedWriter.write("</td>");
					
				}
				if(aGenerateReportParam.getMTwo())
				{
					itsBufferedWriter.write("<td>");
					itsBufferedWriter.write(" <br>");
					itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getMThree())
				{
					itsBufferedWriter.write("<td>");
					itsBufferedWriter.write(" <br>");
					itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getMFour())
				{
					itsBufferedWriter.write("<td>");
					itsBufferedWriter.write(" <br>");
					itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getMFive())
				{
					itsBufferedWriter.write("<td>");
					itsBufferedWriter.write(" <br>");
					itsBufferedWriter.write("</td>");
				}
				if(aGenerateReportParam.getIncludeTotalIntensity())
				{
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(" <br>");
				itsBufferedWriter.write("</td>");
				}
			}
		}

		//for no results found
		itsBufferedWriter.write("<td colspan = " +(theGalmetiaIDCompMassSeqColSpan+thePercentageMatchColSpan+theGalmetiaRankScoreOtherInfoStructureColSpan)+"align =\"left\">"+"<B><font color=\"red\">");
		itsBufferedWriter.write("No Results Found");
		itsBufferedWriter.write("</font></B>"+" - "+ "<a href=\""+aSearchParameterFilePath.getName()+"\"target=\"_blank\">"+MenuBundle.getValue("SEARCH_PARAMETERS")+"</a>"+"</td>");

		itsBufferedWriter.write("</tr>");
		// The empty-result row counts toward the page limit just like a result row.
		aCounter++;
		setCounter(aCounter);
	}			

}catch(Exception theException)
{
	// Any failure, including I/O or image loading, is only printed. The writer is still returned,
	// and rows written before the failure stay in the page.
	theException.printStackTrace();
}
// This may be a different writer from the one passed in when a page break occurred. The caller
// must keep writing to, and finally close, this returned writer.
return itsBufferedWriter;
}
	
    /**
     * Writes the galmetia HTP CSV report rows: one tab-separated line per parsed
     * galmetia, or a single placeholder line when there are no results.
     */
    public void createGalmetiaHTPCSVReport(BufferedWriter theBufferedWriter,String theProfileName,GenerateReportParam theGenerateReportParam,String theFileType,int theProfileInfoColSpan,int theIntensityIsotopeClusterColSpan,int theGalmetiaIDCompMassSeqColSpan,int thePercentageMatchColSpan,int theGalmetiaRankScoreOtherInfoStructureColSpan,MonoisotopeCorrectionInfo theCorrectionInfoObj){
        try
        {

            GalmetiaInfo aGalmetiaInfo = null;            
            GenerateReportParam aGenerateReportParam = theGenerateReportParam; 
            itsBufferedWriter = theBufferedWriter;
            PeptideParameter aPeptideParameter = null;
            List aIsotopeClusterIntensityList=null;
            int aCharge = itsChargeState;            
            // itsStandardSearchParameters must be set before this call; it supplies both the
            // parent ion and the peptide parameter.
            double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon();
            double aNormalizedIntensity=0.0;
            String aPrecursorMbyZStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
            float aPrecursorIntensity = 0.0f;
            // itsDefaultParameter is null-checked only here; the MS level and retention time
            // columns below call it directly, so those options need it set.
            if(itsDefaultParameter != null)
            {
                aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
            }  
            // A negative precursor intensity is clamped to zero, so every later "greater than
            // zero" check treats it as missing and writes a blank cell.
            if (aPrecursorIntensity < 0.0f)
            {
               aPrecursorIntensity = 0.0f;
            }            
            
            //------------------------------------------------------------------
            // Peptide Parameter            
            aPeptideParameter = itsStandardSearchParameters.getPeptideParameter();
            // Data for Report table            
            if (itsParsedList != null)
            { 
                // Set only when the galmetia mass column is enabled; the percent peptide match
                // column reads it, so with mass turned off that column looks up -1, or the value
                // left from an earlier row.
                int aProfileGalmetiaNo=-1;    
                String aGlyca = "";
                for (int i = 0; i < itsParsedList.size(); i++)
                {                    
                    aGalmetiaInfo = (GalmetiaInfo) itsParsedList.get(i); 
                    
                    // Profile name and sheet name, or the sheet name alone
                    if(itsProfile_SheetNameList.get(0)!=null && itsProfile_SheetNameList.get(0).toString().length() > 0)
                    {
                        itsBufferedWriter.write(itsProfile_SheetNameList.get(0)+"@"+itsProfile_SheetNameList.get(1)+"\t");
                    }
                    else
                    {
                        itsBufferedWriter.write(itsProfile_SheetNameList.get(1)+"\t"); 
                    }
                    
                    //--------------------------------------------------------------
                    // Report Data for Scan Info              
                    if (aGenerateReportParam.getMSLevel())
                    {                            
                        if (itsDefaultParameter.getMSLevel() > 0)
                        {
                            itsBufferedWriter.write(itsDefaultParameter.getMSLevel()+"\t");
                        }                            
                        else
                        {
                            // The missing-value cell is a single space followed by a tab here;
                            // some other columns write just a tab.
                            itsBufferedWriter.write(" \t");
                        }                            
                    }                        
                    if (aGenerateReportParam.getRetentionTime())
                    {                            
                        if (itsDefaultParameter.getRetentionTime().trim().length() > 0)
                        {
                            itsBufferedWriter.write(itsDefaultParameter.getRetentionTime()+"\t");
                        }                            
                        else
                        {
                            itsBufferedWriter.write(" \t");
                        }                            
                    }                                                                               
                    if (aGenerateReportParam.getPrecursorMZ())
                    {                            
                       // The precursor m/z is formatted once before the loop and is the same on
                       // every row.
                       itsBufferedWriter.write(aPrecursorMbyZStr+"\t");
                    }
                    // Charge is always written, with no option to turn it off, so the header must
                    // always include this column.
                    itsBufferedWriter.write(aCharge +"\t");
                    if (aGenerateReportParam.getPrecursorIntensity())
                    {                        
                        // A precursor intensity of zero or less, including a clamped value, gives
                        // a single-space cell.
                        if (aPrecursorIntensity > 0.0f)
                        {
                            itsBufferedWriter.write(aPrecursorIntensity +"\t");
                        }                        
                        else
                        {                            
                            itsBufferedWriter.write(" \t");                            
                        }                        
                    } 
                    if (aGenerateReportParam.getNormalizeAbundance())
                    {                                                            
                        // The abundance value is written as given; it is also the divisor used for
                        // normalized intensity.
                        if (aGenerateReportParam.getInternalStandardIntensity())
                        {                                
                            itsBufferedWriter.write(aGenerateReportParam.getAbundanceValue()+"\t") ;                            
                        } 
                        if (aGenerateReportParam.getNormalizedIntensity() || aGenerateReportParam.getRelativeQuantity())
                        {
                            // Both normalized intensity and relative quantity depend on this one
                            // value, so it is computed once here and reused by both columns below.
                            if (aPrecursorIntensity > 0.0f)
                            {
                                // Normalized intensity is precursor intensity divided by the
                                // abundance value, e.g. 5000 / 2000 = 2.5. This runs only when
                                // precursor intensity is above zero; an abundance value of zero
                                // gives Infinity in the output rather than an exception.
                                aNormalizedIntensity = aPrecursorIntensity / aGenerateReportParam.getAbundanceValue();                                    
                            }   
                            else
                            {
                               aNormalizedIntensity = 0.0;
                            } 
                            if (aGenerateReportParam.getNormalizedIntensity())
                            {                                        
                                if (aPrecursorIntensity > 0.0f)
                                {
                                   itsBufferedWriter.write(aNormalizedIntensity+"\t");
                                }   
                                else
                                {
                                   itsBufferedWriter.write("\t");
                                }
                            }
                            if (aGenerateReportParam.getRelativeQuantity())
                            {                                        
                                if (aPrecursorIntensity > 0.0f)
                                {                                           
                                    // Relative quantity is normalized intensity times the amount
                                    // value, e.g. 2.5 × 4 = 10.0.
                                    itsBufferedWriter.write((aNormalizedIntensity * aGenerateReportParam.getAmountValue())+"\t");                                        
                                }    
                                else
                                {
                                   itsBufferedWriter.write(" \t");
                                }    
                            } 
                        } 
                    }                             
                    // The whole cluster block is skipped when the column span is zero, even if
                    // individual M columns are enabled, so the header has to use the same rule.
                    if(aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan > 0)
                    {
                         // Isotope intensities are filled in only for the file type named by the
                         // THERMO_RAW_FILES bundle value; in every other case blank cells are
                         // written so the column count still matches the header.
                         if(theCorrectionInfoObj!=null && theFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES")))
                         {
                             aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList();                       
                             if(aGenerateReportParam.getMOne())  
                             {
                                 // Index 0 of the intensity list is never written; M1 to M5 read
                                 // indices 1 to 5, and any index past the end of the list gives an
                                 // empty cell.
                                 if(aIsotopeClusterIntensityList.size() > 1)
                                     itsBufferedWriter.write(aIsotopeClusterIntensityList.get(1)+"\t");
                                 else
                                     itsBufferedWriter.write("\t");
                             }    
                             if(aGenerateReportParam.getMTwo())      
                             {
                                 if(aIsotopeClusterIntensityList.size() > 2)
                                     itsBufferedWriter.write(aIsotopeClusterIntensityList.get(2)+"\t");
                                 else
                                     itsBufferedWriter.write("\t");
                             }    
                             if(aGenerateReportParam.getMThree())  
                             {
                                 if(aIsotopeClusterIntensityList.size() > 3)
                                     itsBufferedWriter.write(aIsotopeClusterIntensityList.get(3)+"\t");
                                 else
                                     itsBufferedWriter.write("\t");
                             }   
                             if(aGenerateReportParam.getMFour()) 
                             {
                                 if(aIsotopeClusterIntensityList.size() > 4)
                                     itsBufferedWriter.write(aIsotopeClusterIntensityList.get(4)+"\t");  
                                 else
                                     itsBufferedWriter.write("\t");
                             }    
                             if(aGenerateReportParam.getMFive())
                             {
                                 if(aIsotopeClusterIntensityList.size() > 5)
                                     itsBufferedWriter.write(aIsotopeClusterIntensityList.get(5)+"\t");  
                                 else
                                     itsBufferedWriter.write("\t");
                             }    
                            if(aGenerateReportParam.getIncludeTotalIntensity())   
                            {
                                itsBufferedWriter.write(theCorrectionInfoObj.getTotalIntensityOfIsotopicCluster()+"\t");
                            }  
                         }
                         else
                         {
                             if(aGenerateReportParam.getMOne())  
                             {
                                 itsBufferedWriter.write("\t");
                             }    
                             if(aGenerateReportParam.getMTwo())      
                             {
                                 itsBufferedWriter.write("\t");
                             }    
                             if(aGenerateReportParam.getMThree())  
                             {
                                 itsBufferedWriter.write("\t");
                             }   
                             if(aGenerateReportParam.getMFour()) 
                             {
                                 itsBufferedWriter.write("\t");
                             }    
                             if(aGenerateReportParam.getMFive())
                             {
                                 itsBufferedWriter.write("\t");
                             }    
                            if(aGenerateReportParam.getIncludeTotalIntensity())   
                            {
                                itsBufferedWriter.write("\t");
                            }  
                         }
                           
                    }
                    //---------------------------------------------------------                    
                    // Report Data for Galmetia Identification   
                    if (aGenerateReportParam.getGalmetiaID())
                    {
                        itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaID()+"\t");
                    }
                    if (aGenerateReportParam.getGalmetiaComposition())
                    {
                        itsBufferedWriter.write(aGalmetiaInfo.getComposition()+"\t");
                    }
                    if (aGenerateReportParam.getGalmetiaMass())
                    {
                        // The profile galmetia id depends on itsHTPProfileNo, which stays -1 unless
                        // it is set elsewhere before this call.
                        aProfileGalmetiaNo=itsGalmetiaModule.getProfileGalmetiaIDByGalmetiaNo(itsHTPProfileNo,aGalmetiaInfo.getGalmetiaNo());                            
                        aGlyca=itsGalmetiaModule.getFuncNodes(aProfileGalmetiaNo);
                        double aGalmetiaMass= Utility.getNineDigitDecimalFormattedValue(aGalmetiaInfo.getMass());  
                        // Text from getFuncNodes is added directly after the formatted mass, with
                        // no separator, inside the same cell.
                        if(!aGlyca.equals(""))
                            itsBufferedWriter.write(aGalmetiaMass+aGlyca+"\t");
                        else
                            itsBufferedWriter.write(aGalmetiaMass+"\t");
                    } 
                    if (aGenerateReportParam.getCarbohydrateMass())
                    {                          
                        itsBufferedWriter.write(aGalmetiaInfo.getCompMass()+"\t");
                    }
                    if (aGenerateReportParam.getThresholdPrecursorMZ())
                    {
                        itsBufferedWriter.write(aGalmetiaInfo.getParentIonMbyZ()+"\t");
                    }
                    if (aGenerateReportParam.getPepMass())
                    {
                        if (aPeptideParameter.getPeptideMass() > 0.0)
                        {
                            itsBufferedWriter.write(aPeptideParameter.getPeptideMass()+"\t");
                        }                            
                        else
                        {
                            itsBufferedWriter.write("\t");
                        }   
                    }
                    if (aGenerateReportParam.getGalmetiaSequence())
                    {
                        itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaSeq()+"\t");
                    }
                    if (aGenerateReportParam.getPepSeq())
                    {
                        // An empty peptide sequence, or a glycosylation site of -1, blanks this
                        // cell; -1 means no site.
                        if (aPeptideParameter.getPeptideSeq().equals("") || aPeptideParameter.getSiteOfGlycosylation() == -1)
                        {
                            itsBufferedWriter.write("\t");
                        }                            
                        else
                        {
                            itsBufferedWriter.write(aPeptideParameter.getPeptideSeq()+"\t");
                        }                            
                    }
                    if (aGenerateReportParam.getSiteOfGlycosylation())
                    {                           
                        if (aPeptideParameter.getSiteOfGlycosylation() > -1)
                        {
                            itsBufferedWriter.write(aPeptideParameter.getSiteOfGlycosylation()+"\t");
                        }                            
                        else
                        {
                            itsBufferedWriter.write("\t");
                        }
                    } 
                    // Percent match always writes four cells in the order SG, GG, SC, CG. Negative
                    // values print as N/A.
                    if (aGenerateReportParam.getPercentMatch())
                    {                        
                        // A negative score means no match is available, so N/A is printed; zero
                        // counts as a real value.
                        if (aGalmetiaInfo.getSGMatch() >= 0.0)
                        {                           
                            itsBufferedWriter.write(aGalmetiaInfo.getSGMatch()+"\t");
                        }
                        else
                        {                              
                            itsBufferedWriter.write("N/A"+"\t");
                        }
                        if (aGalmetiaInfo.getGGMatch() >= 0.0)
                        {                            
                            itsBufferedWriter.write(aGalmetiaInfo.getGGMatch()+"\t");
                        }
                        else
                        {
                            itsBufferedWriter.write("N/A"+"\t");
                        }
                        if (aGalmetiaInfo.getSCMatch() >= 0.0)
                        {
                            itsBufferedWriter.write(aGalmetiaInfo.getSCMatch()+"\t");
                        }
                        else
                        {
                            itsBufferedWriter.write("N/A"+"\t");
                        }
                        if (aGalmetiaInfo.getCGMatch() >= 0.0)
                        {
                            itsBufferedWriter.write(aGalmetiaInfo.getCGMatch()+"\t");
                        }
                        else
                        {
                            itsBufferedWriter.write("N/A"+"\t");
                        }                            
                    }
                    if (aGenerateReportParam.getPercentPeptideMatch())
                    {
                        // For searches that are not glyco-peptide, the cell is left empty instead
                        // of showing N/A.
                        if (itsStandardSearchParameters.getIsGlycoPepSearch())  
                        {											      
                            double aPeptideMatch = itsGalmetiaModule.getPeptideMatch(aProfileGalmetiaNo);
                            if (aPeptideMatch >= 0.0)
                            {
                                itsBufferedWriter.write(aPeptideMatch+"\t");
                            }
                            else
                            {
                                itsBufferedWriter.write("N/A"+"\t");
                            }    
                        }
                        else
                        {
                            itsBufferedWriter.write("\t");
                        }  
                    }                        
                    if (aGenerateReportParam.getGalmetiaRank())
                    {
                        itsBufferedWriter.write(aGalmetiaInfo.getScore()+"\t");
                    }
                    if (aGenerateReportParam.getProximityScore())
                    {
                        itsBufferedWriter.write(aGalmetiaInfo.getP_Score()+"\t");
                    }   
                    if (aGenerateReportParam.getNames())
                    {
                        itsBufferedWriter.write(aGalmetiaInfo.getName()+"\t");
                    }
                    if (aGenerateReportParam.getClassItem())
                    {
                        itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaClass()+"\t");
                    }
                    // Pathway, reaction, enzyme and other-DB info objects are read without null
                    // checks, so each one must be present whenever its column is enabled.
                    if (aGenerateReportParam.getPathway())
                    {                         
                         itsBufferedWriter.write(aGalmetiaInfo.getPathwayInfo().getName()+"\t");                         
                    }
                    if (aGenerateReportParam.getReaction())
                    {
                         itsBufferedWriter.write(aGalmetiaInfo.getReactionInfo().getName()+"\t");                          
                    }
                    if (aGenerateReportParam.getEnzyme())
                    {
                         itsBufferedWriter.write(aGalmetiaInfo.getEnzymeInfo().getName()+"\t");                          
                    }   
                    if (aGenerateReportParam.getOtherDB())
                    {
                         itsBufferedWriter.write(aGalmetiaInfo.getOtherDBInfo().getName()+"\t");                          
                    }   
                    // Each galmetia gets its own line, and the scan and peptide columns repeat the
                    // same values on every line.
                    itsBufferedWriter.newLine();   
                }   
            }
            else
            {
                // Profile name and sheet name, or the sheet name alone
                if(itsProfile_SheetNameList.get(0)!=null && itsProfile_SheetNameList.get(0).toString().length() > 0)
                {
                    itsBufferedWriter.write(itsProfile_SheetNameList.get(0)+"@"+itsProfile_SheetNameList.get(1)+"\t");
                }
                else
                {
                    itsBufferedWriter.write(itsProfile_SheetNameList.get(1)+"\t"); 
                }
                 //--------------------------------------------------------------
                // Report Data for Scan Info              
                if (aGenerateReportParam.getMSLevel())
                {                            
                    if (itsDefaultParameter.getMSLevel() > 0)
                    {
                        itsBufferedWriter.write(itsDefaultParameter.getMSLevel()+"\t");
                    }                            
                    else
                    {
                        itsBufferedWriter.write(" \t");
                    }                            
                }                        
                if (aGenerateReportParam.getRetentionTime())
                {                            
                    if (itsDefaultParameter.getRetentionTime().trim().length() > 0)
                    {
                        itsBufferedWriter.write(itsDefaultParameter.getRetentionTime()+"\t");
                    }                            
                    else
                    {
                        itsBufferedWriter.write(" \t");
                    }                            
                }                                                                               
                if (aGenerateReportParam.getPrecursorMZ())
                {                            
                   itsBufferedWriter.write(aPrecursorMbyZStr+"\t");
                }
                itsBufferedWriter.write(aCharge +"\t");
                if (aGenerateReportParam.getPrecursorIntensity())
                {                        
                    if (aPrecursorIntensity > 0.0f)
                    {
                        itsBufferedWriter.write(aPrecursorIntensity +"\t");
                    }                        
                    else
                    {                            
                        itsBufferedWriter.write(" \t");                            
                    }                        
                } 
                if (aGenerateReportParam.getNormalizeAbundance())
                {                                                            
                    if (aGenerateReportParam.getInternalStandardIntensity())
                    {                                
                        itsBufferedWriter.write(aGenerateReportParam.getAbundanceValue()+"\t") ;                            
                    } 
                    if (aGenerateReportParam.getNormalizedIntensity() || aGenerateReportParam.getRelativeQuantity())
                    {
                        if (aPrecursorIntensity > 0.0f)
                        {
                            aNormalizedIntensity = aPrecursorIntensity / aGenerateReportParam.getAbundanceValue();                                    
                        }   
                        else
                        {
                           aNormalizedIntensity = 0.0;
                        } 
                        if (aGenerateReportParam.getNormalizedIntensity())
                        {                                        
                            if (aPrecursorIntensity > 0.0f)
                            {
                               itsBufferedWriter.write(aNormalizedIntensity+"\t");
                            }   
                            else
                            {
                               itsBufferedWriter.write("\t");
                            }
                        }
                        if (aGenerateReportParam.getRelativeQuantity())
                        {                                        
                            if (aPrecursorIntensity > 0.0f)
                            {                                           
                                itsBufferedWriter.write((aNormalizedIntensity * aGenerateReportParam.getAmountValue())+"\t");                                        
                            }    
                            else
                            {
                               itsBufferedWriter.write(" \t");
                            }    
                        } 
                    } 
                }                             
                if(aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan > 0)
                {
                     if(theCorrectionInfoObj!=null && theFileType.equals(MenuBundle.getValue("THERMO_RAW_FILES")))
                     {
                         aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList();                       
                         if(aGenerateReportParam.getMOne())  
                         {
                             if(aIsotopeClusterIntensityList.size() > 1)
                                 itsBufferedWriter.write(aIsotopeClusterIntensityList.get(1)+"\t");
                             else
                                 itsBufferedWriter.write("\t");
                         }    
                         if(aGenerateReportParam.getMTwo())      
                         {
                             if(aIsotopeClusterIntensityList.size() > 2)
                                 itsBufferedWriter.write(aIsotopeClusterIntensityList.get(2)+"\t");
                             else
                                 itsBufferedWriter.write("\t");
                         }    
                         if(aGenerateReportParam.getMThree())  
                         {
                             if(aIsotopeClusterIntensityList.size() > 3)
                                 itsBufferedWriter.write(aIsotopeClusterIntensityList.get(3)+"\t");
                             else
                                 itsBufferedWriter.write("\t");
                         }   
                         if(aGenerateReportParam.getMFour()) 
                         {
                             if(aIsotopeClusterIntensityList.size() > 4)
                                 itsBufferedWriter.write(aIsotopeClusterIntensityList.get(4)+"\t");  
                             else
                                 itsBufferedWriter.write("\t");
                         }    
                         if(aGenerateReportParam.getMFive())
                         {
                             if(aIsotopeClusterIntensityList.size() > 5)
                                 itsBufferedWriter.write(aIsotopeClusterIntensityList.get(5)+"\t");  
                             else
                                 itsBufferedWriter.write("\t");
                         }    
                        if(aGenerateReportParam.getIncludeTotalIntensity())   
                        {
                            itsBufferedWriter.write(theCorrectionInfoObj.getTotalIntensityOfIsotopicCluster()+"\t");
                        }  
                     }
                     else
                     {
                         if(aGenerateReportParam.getMOne())  
                         {
                             itsBufferedWriter.write("\t");
                         }    
                         if(aGenerateReportParam.getMTwo())      
                         {
                             itsBufferedWriter.write("\t");
                         }    
                         if(aGenerateReportParam.getMThree())  
                         {
                             itsBufferedWriter.write("\t");
                         }   
                         if(aGenerateReportParam.getMFour()) 
                         {
                             itsBufferedWriter.write("\t");
                         }    
                         if(aGenerateReportParam.getMFive())
                         {
                             itsBufferedWriter.write("\t");
                         }    
                        if(aGenerateReportParam.getIncludeTotalIntensity())   
                        {
                            itsBufferedWriter.write("\t");
                        }  
                     }
                }
                //---------------------------------------------------------                    
                // Report Data for Galmetia Identification   
                if (aGenerateReportParam.getGalmetiaID())
                {
                    // The placeholder text takes the galmetia ID cell and carries an extra space
                    // before the tab.
                    itsBufferedWriter.write("No Results Found"+" \t");
                }
                if (aGenerateReportParam.getGalmetiaComposition())
                {
                    itsBufferedWriter.write("\t");
                }
                if (aGenerateReportParam.getGalmetiaMass())
                {
                    itsBufferedWriter.write("\t");
                } 
                if (aGenerateReportParam.getCarbohydrateMass())
                {                          
                    itsBufferedWriter.write("\t");
                }
                if (aGenerateReportParam.getThresholdPrecursorMZ())
                {
                    itsBufferedWriter.write("\t");
                }
                if (aGenerateReportParam.getPepMass())
                {
                     itsBufferedWriter.write("\t");   
                }
                if (aGenerateReportParam.getGalmetiaSequence())
                {
                    itsBufferedWriter.write("\t");
                }
                if (aGenerateReportParam.getPepSeq())
                {
                    itsBufferedWriter.write("\t");                            
                }
                if (aGenerateReportParam.getSiteOfGlycosylation())
                {                           
                    itsBufferedWriter.write("\t");
                } 
                // Four empty cells, matching the four match percentages written for real rows.
                if (aGenerateReportParam.getPercentMatch())
                {                        
                    itsBufferedWriter.write("\t");
                    itsBufferedWriter.write("\t");  
                    itsBufferedWriter.write("\t"); 
                    itsBufferedWriter.write("\t");
                }
                if (aGenerateReportParam.getPercentPeptideMatch())
                {
                    itsBufferedWriter.write("\t");
                }
                if (aGenerateReportParam.getGalmetiaRank())
                {
                    itsBufferedWriter.write("\t");
                }
                if (aGenerateReportParam.getProximityScore())
                {
                    itsBufferedWriter.write("\t");
                }    
                if (aGenerateReportParam.getNames())
                {
                    itsBufferedWriter.write("\t");
                }
                if (aGenerateReportParam.getClassItem())
                {
                    itsBufferedWriter.write("\t");
                }
                if (aGenerateReportParam.getPathway())
                {                         
                     itsBufferedWriter.write("\t");                         
                }
                if (aGenerateReportParam.getReaction())
                {
                     itsBufferedWriter.write("\t");                          
                }
                if (aGenerateReportParam.getEnzyme())
                {
                     itsBufferedWriter.write("\t");                          
                }    
                if (aGenerateReportParam.getOtherDB())
                {
                     itsBufferedWriter.write("\t");                          
                }    
                itsBufferedWriter.newLine();
            }
        }
        catch(Exception theException)
        {
            theException.printStackTrace();    
        }   
    }

    /**
     * Writes Index.html, one row per profile name linking to the report page that holds it; the
     * page links count from 1, so key 0 points to page _1.html.
     */
    public void createHTPGPQAIndexPage(Map thePageNoProfileNamesListMap, String theReportPath,
            int theGenerateReportType) {
        BufferedWriter aHTPIndexPageWriter = null;
        int aPageNo = -1;
        String aSep = System.getProperty("file.separator");
        try {
            File aPath = new File(theReportPath + aSep + "Index.html");
            aHTPIndexPageWriter = new BufferedWriter(new FileWriter(aPath));

            aHTPIndexPageWriter.write("<html>");
            aHTPIndexPageWriter.write("<br>");
            aHTPIndexPageWriter.write("<br>");
            aHTPIndexPageWriter.write("<br>");

            aHTPIndexPageWriter.write("<head>" + "<title>");
            aHTPIndexPageWriter.write(MenuBundle.getValue("INDEX_PAGE"));
            aHTPIndexPageWriter.write("</title>" + "</head>");
            aHTPIndexPageWriter.write("<body>");

            aHTPIndexPageWriter.write("<BR><div align=\"Center\"><B> " +
                    MenuBundle.getValue("GPQA_PROJECT_NAME") + ": " + "</B>" + itsTopFrame.getProjectManager().getProjectInfo().getProjectName() + "</div>");

            aHTPIndexPageWriter.write("<BR><div align=\"Center\"><B> " +
                    MenuBundle.getValue("INDEX_PAGE") + " " + "</B>" + "</div>");

            aHTPIndexPageWriter.write("<br>");
            aHTPIndexPageWriter.write("<br>");
            aHTPIndexPageWriter.write("<div>");
            aHTPIndexPageWriter.write("<table frame=box rules=all width=\"50.0%\" align=\"Center\" cellpadding=\"0.0\" cellspacing=\"0.0\" border=\"1.0\">");

            aHTPIndexPageWriter.write("<tr>");
            aHTPIndexPageWriter.write("<th border=\"0.5\"> <div>" + MenuBundle.getValue("GPQA_PAGE_NO") + "</div> </th>");
            aHTPIndexPageWriter.write("<th border=\"0.5\"> <div>" + MenuBundle.getValue("PROFILE_NAME") + "</div> </th>");
            aHTPIndexPageWriter.write("</tr>");
            Iterator aPageNoIds = thePageNoProfileNamesListMap.keySet().iterator();
            List aProfileNames = null;
            File aFile = null;
            String aGPQAPageName = FileBundle.getValue("GGP_REPORT_FOLDER");
            // Type 2 links to GPQA report pages; any other type links to GGP pages.
            if (theGenerateReportType == 2) {
                aGPQAPageName = FileBundle.getValue("GPQA_REPORT_FOLDER");
            }

            while (aPageNoIds.hasNext()) {
                // Keys must be Integers and values ArrayLists, or the casts throw and the catch
                // stops the whole index.
                aPageNo = (Integer) aPageNoIds.next();
                aProfileNames = (ArrayList) thePageNoProfileNamesListMap.get(aPageNo);
                for (int i = 0; i < aProfileNames.size(); i++) {
                    aHTPIndexPageWriter.write("<tr>");
                    aHTPIndexPageWriter.write("<td border=\"0.5\" align=\"Center\">");
                    aHTPIndexPageWriter.write("<div>");
                    // The link number is the key plus one: key 2 links to a page ending in _3.html
                    // with text 3.
                    aFile = new File(theReportPath + aSep + aGPQAPageName + "_" + (aPageNo+1) + ".html");
                    // Only the file name goes into the link, so the pages must sit in the same
                    // folder as the index.
                    aHTPIndexPageWriter.write("<a href=" + aFile.getName() + ">" + (aPageNo+1) + "</a>");
                    aHTPIndexPageWriter.write("</div>");
                    aHTPIndexPageWriter.write("</td>");
                    aHTPIndexPageWriter.write("<td border=\"0.5\" align=\"Center\">");
                    aHTPIndexPageWriter.write("<div>");
                    aHTPIndexPageWriter.write(aProfileNames.get(i).toString());
                    aHTPIndexPageWriter.write("</div>");
                    aHTPIndexPageWriter.write("</td>");
                    aHTPIndexPageWriter.write("</tr>");
                }
            }
            aHTPIndexPageWriter.write("</table> </div>");
            aHTPIndexPageWriter.write("</body>");
            aHTPIndexPageWriter.write("</html>");

            // Close runs only on success; after an exception the writer is left open and the page
            // may be incomplete.
            aHTPIndexPageWriter.close();
        } catch (Exception theE) {
            theE.printStackTrace();
        }
    }

    /**
     * Writes one annotated peak list page into the annotation folder and returns its path, or ""
     * when nothing was written.
     */
    private String writeAnnotationFileforAnnotationFragments(int theProfileGalmetiaID, int theProfileGalmetiaID2, int theProfilePeptideID,
            String theProfileName, String theGalmetiaID, int theHTPProfileNo, GenerateReportParam theGenerateReportParam,
            StandardSearchParameters theStandardSearchParameters, int theSearchType, GPQCPeptideInfo aPepInfo) {
        String aHTPannotationReportLocation = "";
        String aHTMLString = "";
        Map aAnnotationData = null;
        Vector aAnnotationDataVector = null;
        // Search type 1 reads the galmetia annotation data; every other value reads the GPQA data
        // using both galmetia IDs and the peptide.
        if (theSearchType == 1) {
            aAnnotationData = itsTopFrame.getGalmetiaManager().getAnnotationDataForReport(theHTPProfileNo, theProfileGalmetiaID, theStandardSearchParameters,
                    theGenerateReportParam.getFragmentType());
        } else {
            aAnnotationData = itsTopFrame.getGalmetiaManager().getGPQAAnnotationReportData(theProfileGalmetiaID, theProfileGalmetiaID2, theProfilePeptideID, theHTPProfileNo,
                    aPepInfo, theStandardSearchParameters, theGenerateReportParam.getFragmentType());
        }
        // The data map is assumed non-null; a null map throws here, outside the try.
        aAnnotationDataVector = (Vector) aAnnotationData.get(MenuBundle.getValue("ANNOTATED_PEAKLIST"));
        // With no annotated peak list, no file is written and "" is returned.
        if (aAnnotationDataVector != null) {
            aHTPannotationReportLocation = itsTopFrame.getExportManager().getReportFolderPath() + System.getProperty("file.separator") +
                    FileBundle.getValue("ANNOTATION_FOLDER");
            File aFile = new File(aHTPannotationReportLocation);
            // mkdir creates only the last folder, so the report folder must already exist.
            if ((!aFile.exists()) && (!aFile.isDirectory())) {
                aFile.mkdir();
            }
            aFile = null;
            String aSlashString = System.getProperty("file.separator");
            // A given galmetia ID names the file directly; an empty one builds the name from the two
            // profile galmetia IDs instead, either of which may be blank.
            if (!theGalmetiaID.equals("")) {
                aHTPannotationReportLocation = aHTPannotationReportLocation + aSlashString + theHTPProfileNo +
                        "_" + theGalmetiaID + "_" + "Annotation" + MenuBundle.getValue("DOT_HTML_EXT");
            } else {
                String aGalmetiaID1 = "";
                String aGalmeTiaID2 = "";
                if (theProfileGalmetiaID != -1) {
                    aGalmetiaID1 = itsTopFrame.getGalmetiaModule().getGalmetiaID(theProfileGalmetiaID);
                }
                if (theProfileGalmetiaID2 != -1) {
                    aGalmeTiaID2 = itsTopFrame.getGalmetiaModule().getGalmetiaID(theProfileGalmetiaID2);
                }
                aHTPannotationReportLocation = aHTPannotationReportLocation + aSlashString + theHTPProfileNo +
                        "_" + aGalmetiaID1 + "_" + aGalmeTiaID2 + "_" + "Annotation" + MenuBundle.getValue("DOT_HTML_EXT");
                // Both IDs are joined for the title and heading, giving ", " when both profile
                // galmetia IDs are -1.
                theGalmetiaID = aGalmetiaID1 + ", " + aGalmeTiaID2;
            }
            aFile = new File(aHTPannotationReportLocation);
            BufferedWriter aWriter = null;
            try {
                aFile.createNewFile();
                aWriter = new BufferedWriter(new FileWriter(aFile));
				//Start Writing
                aHTMLString += "<html>";
                aHTMLString += "<title>" + MenuBundle.getValue("ANNOTATED_PEAKLIST") + theGalmetiaID + "</title>";
                aHTMLString += "<h2 align='center'>" + MenuBundle.getValue("ANNOTATED_PEAKLIST") + "</h2>";
                aHTMLString += "<h3>" + MenuBundle.getValue("PROFILE_NAME_IS") + theProfileName + "</h3>";
                aHTMLString += "<h3>" + MenuBundle.getValue("GALMETIA_ID_IS") + theGalmetiaID + "</h3><br>";

                aHTMLString += "<table width='95%' border='1'>";
                aHTMLString += "<tr bgcolor='#E6E6E6'>";
                aHTMLString += "<th nowrap='true'>" + MenuBundle.getValue("SERIAL_NO") + "</th>";
                aHTMLString += "<th nowrap='true'>" + MenuBundle.getValue("M_BY_Z") + "</th>";

                aHTMLString += "<th nowrap='true'>" + MenuBundle.getValue("INTENSITY") + "</th>";
                aHTMLString += "<th nowrap='true'>" + MenuBundle.getValue("RELATIVE_INTENSITY_REPORT") + "</th>";
                aHTMLString += "<th nowrap='true'>" + MenuBundle.getValue("FRAGMENT_NAME") + "</th>";
                aHTMLString += "<th nowrap='true'>" + MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST") + "</th>";
                // This unboxes the flag, so the map must hold a Boolean under this key whenever a
                // peak list is present, or a NullPointerException escapes, since this line sits
                // outside the try.
                boolean aIsAdductColumnToBeAded = (Boolean) aAnnotationData.get(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
                if (aIsAdductColumnToBeAded) {
                    aHTMLString += "<th nowrap='true'>" + MenuBundle.getValue("HIGH_ADDUCT") + "</th>";
                }
                aHTMLString += "</tr>";
                String aFragmentName = null;
                String aChargeState = null;
                String aAdductStr = null;
                Vector aTempVector = null;
				for (int i = 0; i<aAnnotationDataVector.size(); i++) {
                    aTempVector = (Vector) aAnnotationDataVector.get(i);
                    aFragmentName = (String) aTempVector.get(4);
                    // An empty fragment name marks an unannotated peak: the row gets a different
                    // background and blank fragment and charge cells.
                    if (aFragmentName.length()>0) {
                        aHTMLString += "<tr bgcolor='#EDF8FF'>";
                        // A non-empty fragment name is assumed to carry a six-character prefix,
                        // which is dropped for display; a shorter non-empty name throws here, and
                        // the catch then returns "" instead of a path.
                        aFragmentName = aFragmentName.substring(6, aFragmentName.length());
                        aChargeState = aTempVector.get(5).toString();
                    } else {
                        aHTMLString += "<tr bgcolor='#FFFFEA'>";
                        aFragmentName = "&nbsp;";
                        aChargeState = "&nbsp;";
                    }
                    aHTMLString += "<td align='center'>" + aTempVector.get(0).toString() + "</td>";
                    aHTMLString += "<td align='center'>" + aTempVector.get(1).toString() + "</td>";
                    aHTMLString += "<td align='center'>" + aTempVector.get(2).toString() + "</td>";
                    aHTMLString += "<td align='center'>" + aTempVector.get(3).toString() + "</td>";
                    aHTMLString += "<td align='center'>" + aFragmentName + "</td>";
                    aHTMLString += "<td align='center'>" + aChargeState + "</td>";
                    // Index 6 is read only when the adduct column was added to the header, so
                    // header and rows always have the same number of cells.
                    if (aIsAdductColumnToBeAded) {
                        aAdductStr = aTempVector.get(6).toString();
                        if (aAdductStr.equals("")) {
                            aAdductStr = "&nbsp;";
                        }
                        aHTMLString += "<td align='center'>" + aAdductStr + "</td>";
                    }
                    aHTMLString += "</tr>";
                    // Each row is written and the buffer reset straight away, so the string never
                    // grows with the size of the peak list.
                    aWriter.write(aHTMLString);
                    aHTMLString = "";
                }
                aHTMLString = "";
                aHTMLString += "</table></html>";
                aWriter.write(aHTMLString);
                aWriter.flush();
                aWriter.close();
            } catch (Exception theE) {
				theE.printStackTrace();
				// On any write failure "" is returned, the same value as when there is nothing to
				// annotate.
				return "";
			}
            return aHTPannotationReportLocation;
		}
        // Reached only when the peak list is null, so the location is still "".
        return aHTPannotationReportLocation;
	}
}
