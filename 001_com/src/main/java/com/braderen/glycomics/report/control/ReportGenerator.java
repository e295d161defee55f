package com.braderen.glycomics.report.control;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.GPQCExportIndexData;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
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
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.imageio.ImageIO;
import com.braderen.glycomics.control.GPQCFetchGlycoPepFragResultsFromLocalOrServer;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GPQCExportData;
import com.braderen.glycomics.data.GPQCGalmetiaInfo;
import com.braderen.glycomics.data.GPQCImageExportData;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import java.text.DecimalFormat;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideParameter;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;
import com.braderen.glycomics.data.HTMLHelper;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.parser.data.PeptideInfo;

public class ReportGenerator{
	
	BufferedWriter itsBufferedWriter = null;
    /**
     * Default report location under the working directory's output folder; only the single-list
     * constructor uses it as the target path.
     */
    String itsFileToReport = System.getProperty("user.dir")+System.getProperty("file.separator")+MenuBundle.getValue("OUTPUT")+System.getProperty("file.separator")+"Report.csv";
    ArrayList itsParsedList;
    String itsFilePath;
    
    private List itsProfile_SheetNameList;
    private DefaultParameter itsDefaultParameter;
    private StandardSearchParameters itsStandardSearchParameters;
    private String itsAdduct = "";
    private double itsAdductMass = 0;
    private int itsIonMode = 0;
    private int itsChargeState = 1;
    ObjectSaverClass itsObjectSaver;
    private String itsDataFilePath;
    TopFrame itsTopFrame;
    private boolean itsIsCysteineMod = false;
    private boolean itsIsMethionineMod = false;
    private boolean itsIsN_TerminalMod = false;
    private boolean itsIsC_TerminalMod = false;
    private boolean itsIsUser_TerminalMod = false;
    private int itsCounter = 0;
    private int itsPageNumber = 0;
    int itsFileTail = 0;
    private boolean isLastParseValue = false;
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
     * Sets only the frame; the parsed list and file path stay null, so createReport on this
     * instance throws and only prints the trace.
     */
    public ReportGenerator(TopFrame theTopFrame, boolean isLCMS_GpQCSearch)
    {
    	itsTopFrame = theTopFrame;
    }
    
    public ReportGenerator(List theParsedList)
    {
        // The cast requires an ArrayList; any other List implementation fails here with a
        // ClassCastException.
        itsParsedList = (ArrayList)theParsedList;
        itsFilePath = itsFileToReport;
    }
    
    public ReportGenerator(TopFrame theTopFrame,List theParsedList,String theFilePath,List theProfile_SheetNameList,DefaultParameter theDefaultParameter,String theAdduct,double theAdductMass,int theIonMode,int theChargeState,StandardSearchParameters theStandardSearchParameters,int theProfileNo)
    {
    	itsTopFrame = theTopFrame;
        itsParsedList = (ArrayList)theParsedList;
        itsFilePath = theFilePath;
        itsProfile_SheetNameList=theProfile_SheetNameList;
        itsDefaultParameter = theDefaultParameter;
        itsStandardSearchParameters = theStandardSearchParameters;
        itsAdduct = theAdduct;
        itsAdductMass = theAdductMass;
        itsIonMode = theIonMode;
        itsChargeState = theChargeState;
        itsObjectSaver = new ObjectSaverClass();
        // Stored separately from itsProfileNo, which this constructor leaves at -1.
        itsHTPProfileNo = theProfileNo; 
    }
    
  
    /**
     * Takes the peptide-galmetia list instead of the parsed list, so createReport cannot be used
     * with this instance because itsParsedList stays null.
     */
    public ReportGenerator(TopFrame theTopFrame,List thePepGlycansList,String theFilePath,List theProfile_SheetNameList,DefaultParameter theDefaultParameter,String theAdduct,double theAdductMass,int theIonMode,int theChargeState,StandardSearchParameters theStandardSearchParameters,ExportImageParam theExportImageParam,int theProfileNo,boolean theIsGPQCHTPExport,boolean theIsGPQCSearch, int theActionNo)
    {
    	itsTopFrame = theTopFrame;
        itsPepGlycansList = thePepGlycansList;
        itsFilePath = theFilePath;
        itsProfile_SheetNameList=theProfile_SheetNameList;
        itsDefaultParameter = theDefaultParameter;
        itsStandardSearchParameters = theStandardSearchParameters;
        itsAdduct = theAdduct;
        itsAdductMass = theAdductMass;
        itsIonMode = theIonMode;
        itsChargeState = theChargeState;
        itsObjectSaver = new ObjectSaverClass();
        itsExportImageParam = theExportImageParam;
        itsProfileNo = theProfileNo;
        itsIsGPQCHTPExport = theIsGPQCHTPExport;
        itsIsGPQCSearch = theIsGPQCSearch;
        itsActionNo = theActionNo;
    }
	
    /**
     * Leaves adduct at "", adduct mass at 0 and ion mode at 0, and creates no object saver.
     */
    public ReportGenerator(TopFrame theTopFrame,List thePepGlycansList,String theFilePath,List theProfile_SheetNameList,DefaultParameter theDefaultParameter,int theChargeState,StandardSearchParameters theStandardSearchParameters,int theProfileNo)
    {
    	itsTopFrame = theTopFrame;
        itsPepGlycansList = thePepGlycansList;
        itsFilePath = theFilePath;
        itsProfile_SheetNameList=theProfile_SheetNameList;
        itsDefaultParameter = theDefaultParameter;
        itsStandardSearchParameters = theStandardSearchParameters;
        itsChargeState = theChargeState;
        itsProfileNo = theProfileNo;
     
    }
  
    /**
     * Writes a tab-separated table to itsFilePath even though the default name ends in .csv; an
     * existing file is overwritten.
     */
    public void createReport(){
            try{
               itsBufferedWriter = new BufferedWriter(new FileWriter(itsFilePath));
               // The leading newline leaves the first line of the file blank; the column order
               // must match the per-row writes below.
               itsBufferedWriter.write("\nRank\tGalmetia ID\tSG\tGG\tSC\tCG\tGPM\tAGI\tCPM\tACI");
               for(int i=0;i<itsParsedList.size();i++)
               {
                    // Every entry must be a GalmetiaInfo, otherwise the cast throws and the rest of
                    // the rows are lost.
                    GalmetiaInfo aInfo = (GalmetiaInfo)itsParsedList.get(i);
                    // The score is written under the Rank header.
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
               // Reached only when every write succeeds; an exception skips the close, so the
               // writer may stay open with buffered rows unwritten.
               itsBufferedWriter.close();
            }
            catch(Exception e){
               // Failures are only printed, so the caller cannot tell whether the report was
               // written.
               e.printStackTrace();
            }
    }
    // Loads the saved export image settings, or returns defaults when none are stored.
    public ExportImageParam getExportImageParam()
	{
		// Shadows the field of the same name, so the path built here is never stored on the
		// instance.
		String itsDataFilePath = System.getProperty("user.dir")+System.getProperty("file.separator")+ "Data" +System.getProperty("file.separator") + FileBundle.getValue("HTP_EXPORT_DIALOG_FILE");
		File aTempFile = new File(itsDataFilePath); 
		ObjectSaverClass aObjectSaver=new ObjectSaverClass();
		// The file is read before the existence check below, so a missing file relies on
		// readObjectFromFile returning null rather than throwing.
		ExportImageParam aExportImageParam= (ExportImageParam)aObjectSaver.readObjectFromFile(itsDataFilePath);
		
		// Falls back to a fresh ExportImageParam when the file is absent or unreadable, so callers
		// never receive null.
		if(aTempFile.exists()&&aExportImageParam!=null)
		{
			return aExportImageParam;
		}
		else
		{
			aExportImageParam = new ExportImageParam();
			return aExportImageParam;
		}
		  
		
	}

	//API for the HTML report generation
	public BufferedWriter createReport(BufferedWriter theBufferedWriter, String theProfileName) {
		try {
			itsBufferedWriter = theBufferedWriter;
			ExportImageParam aExportParam;
			if(itsExportImageParam != null)
			aExportParam = itsExportImageParam;
			else if(ManagerFactory.getGalmetiaManager().getTemplateExportImageParam()!= null )
			      aExportParam = ManagerFactory.getGalmetiaManager().getTemplateExportImageParam();
			else aExportParam = getExportImageParam();
			File file = new File(itsFilePath);
			// The base name runs up to the first dot, so "a.b.html" gives "a". A path with no dot
			// makes indexOf return -1 and substring throws. The catch then swallows that exception
			// and nothing is written.
			String aFileName = file.getName().substring(0, file.getName().indexOf("."));
			// Rows per page. It drops to 25 when structure images are exported, because those rows
			// are taller.
			int aPageMaxLimit = 50;
			if(aExportParam.getGalmetiaStructure()){
				aPageMaxLimit = 25;
			}
			// The ion mode is reduced to 1 or -1. Only an itsIonMode of 1 flips the sign shown in
			// the deconvoluted m/z label to "-". Every other value shows "+".
			int aIonMode = -1;
			
			if (itsIonMode == 1)
				aIonMode =  1;
			
			int aCharge = itsChargeState;			
			
			double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon();

			Utility.getDecimalFormatInstance("###.###");
			String aPrecursorMbyZStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));

			double aPrecursorIntensity = 0;
			if (itsDefaultParameter != null) {
				aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
			}
			// A negative intensity is clamped to 0, so it prints the "not available" text instead
			// of a negative number.
			if (aPrecursorIntensity < 0){
				aPrecursorIntensity = 0;
			}
			// A null list writes a single "No Results Found" row and does not touch the counters.
			// An empty list writes no rows at all.
			if (itsParsedList != null) {
				isLastParseValue = false;
				int aCounter = getCounter();
				int aFileNumber = 0;
				BufferedImage aImage = null;
				int aReportedGalmetiaCount = 0;
				boolean isToReportMoreGlycans = true;
				for (int i = 0; i < itsParsedList.size(); i++) {										
					// Page index from the running row count. With 50 rows per page, itsCounter 120
					// gives page 2. The structure-image limit of 25 gives page 4.
					aFileNumber = itsCounter / aPageMaxLimit;
					setPageNumber(aFileNumber);
				// Starts a new report page once the page limit is reached
				if (itsCounter % aPageMaxLimit == 0 && aCounter != 0){
					itsBufferedWriter.write("</tr>"+"</Table><BR>"+
							"</div></body>");
					itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber,false));
					itsBufferedWriter.write(" </html>");
					// Closes the current page, including the writer passed in when this is the
					// first break. Every later write goes to the new file.
					itsBufferedWriter.close();
					itsFileTail++;
					// Later pages are named from the report base name and the page index, for
					// example "report_2.html", next to the first file.
					String aTempFileName =aFileName+"_"+aFileNumber+".html";
					file =new File(file.getParentFile() + System.getProperty("file.separator") + aTempFileName);
					itsBufferedWriter = new BufferedWriter(new FileWriter(file));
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

					// The header table gets the next page number (aFileNumber + 1), while the
					// closing footer above got the page number being closed. The order of those
					// two calls sets the links between pages.
					itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber + 1,true));
					
					itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");

					itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
					itsBufferedWriter.write(new StringBuilder().append("Profile Name:-  <font color=\"blue\">").append(theProfileName).append("</font>").toString());
					itsBufferedWriter.write("</th></tr><th>");
					itsBufferedWriter.write("Scan No");
					itsBufferedWriter.write("</th>");
					itsBufferedWriter.write("<th>");
					itsBufferedWriter.write("Precursor " +  
							"<br> ion m/z " + "<br>(Intensity)");
					itsBufferedWriter.write("</th>");
					itsBufferedWriter.write("<th>");
					itsBufferedWriter.write("Charge");
					itsBufferedWriter.write("</th>");
					itsBufferedWriter.write("<th>");
					itsBufferedWriter.write("Galmetia Rank " + "<br> (Composition <Br> " +  
					 "and <br> Branching <br> Score)");
					itsBufferedWriter.write("</th>");
					itsBufferedWriter.write("<th>");
					itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
					itsBufferedWriter.write("</th>");
				}
					
					GalmetiaInfo aInfo = (GalmetiaInfo)itsParsedList.get(i);
					int aProfileGalmetiaID = ManagerFactory.getGalmetiaManager().getProfileGalmetiaIDByGalmetiaNo(itsHTPProfileNo, aInfo.getGalmetiaNo());
					String aGlyca = ManagerFactory.getGalmetiaManager().getFuncNodes(aProfileGalmetiaID);
					int aMaxRank = -1;
					// When predicted structures are chosen, the user's text is the rank cut-off
					// and also limits how many glycans get reported. A text that is not a number
					// throws NumberFormatException, which ends the whole report through the catch.
					// Otherwise the score is its own cut-off, so every galmetia passes.
					if (aExportParam.getIsPredictedStructure()) {
						aMaxRank = Integer.parseInt(aExportParam.getPredictedStructText());
						if(aReportedGalmetiaCount < aMaxRank){
							isToReportMoreGlycans = true;
						} else {
							isToReportMoreGlycans = false;
						}
					} else {
						aMaxRank = aInfo.getScore();
						isToReportMoreGlycans = true;
					}
					// aReportedGalmetiaCount only grows for glycans that pass. Once it reaches
					// aMaxRank, every later galmetia in the list is skipped.
					if (aInfo.getScore()<=aMaxRank && isToReportMoreGlycans) {
					    aReportedGalmetiaCount++;						
					aCounter++;
					setCounter(aCounter);
					double aDeconvolutedMz = aInfo.getParentIonMbyZ();
					String aDeconvolutedMzStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aDeconvolutedMz));
					itsBufferedWriter.write("<tr>");
					itsBufferedWriter.write("<td>");
					// Index 1 of itsProfile_SheetNameList must exist and be non-null, or toString
					// throws. Both branches below write the same scan number.
					String aScanNo = itsProfile_SheetNameList.get(1).toString();
					if(itsProfile_SheetNameList.get(0) != null){
						 aScanNo = itsProfile_SheetNameList.get(1).toString();
					itsBufferedWriter.write(aScanNo);											
					}
					else
						itsBufferedWriter.write(itsProfile_SheetNameList.get(1).toString());
					itsBufferedWriter.write("</td>");
					itsBufferedWriter.write("<td>");
					if (aPrecursorIntensity > 0) {
						itsBufferedWriter.write(aPrecursorMbyZStr + " (" + aPrecursorIntensity + ")");
					} else {
						itsBufferedWriter.write(aPrecursorMbyZStr + " (" + MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE") + ")");
					}
					itsBufferedWriter.write("</td>");					
					
					itsBufferedWriter.write("<td>");
					itsBufferedWriter.write(aCharge + "");
					itsBufferedWriter.write("</td>");
					itsBufferedWriter.write("<td>");
					itsBufferedWriter.write(aInfo.getScore() + 
				    	(" (" + aInfo.getXScore()) + 
				    	("," + aInfo.getYScore()) + 
				    	(")"));
					itsBufferedWriter.write("</td>");
					itsBufferedWriter.write("<td>");
					
					// Used only to build the HTML element ids for the collapse toggles. The
					// profile name is prefixed when index 0 is present.
					String aProfileName ="";
					if(itsProfile_SheetNameList.get(0) != null)
					 aProfileName = itsProfile_SheetNameList.get(0).toString()+itsProfile_SheetNameList.get(1).toString(); 
					else 
						aProfileName  = itsProfile_SheetNameList.get(1).toString();
					String aGalmetiaIDStr = aInfo.getGalmetiaID();
					// The profile-number prefix keeps galmetia image names and element ids distinct
					// when several profiles share one report folder. Example: profile 3 and galmetia
					// "G12" give "3_G12".
					if (itsProfileNo != -1) {
						aGalmetiaIDStr = String.valueOf(itsProfileNo) + "_" + aInfo.getGalmetiaID();
					}
					
					if (aExportParam.getGalmetiaStructure()) {
						// Image files are found by cutting itsFilePath at its last backslash. A
						// path with no backslash makes lastIndexOf return -1 and substring throws.
						// The image must already exist as "<base>_files/<id>.jpeg", or read
						// returns null and the width call fails.
						aImage = (BufferedImage)ImageIO.read(new File(itsFilePath.substring(0, itsFilePath.lastIndexOf('\\')) +"\\" + aFileName +"_files/" + aGalmetiaIDStr + ".jpeg"));
					// Scales each side by getImageSize() tenths of a percent. Example: a 200-pixel
					// width with size 5 gives 200 + 200*5*10/100 = 300. If getImageSize is an int,
					// the division is integer division, so it rounds down before the float is
					// stored.
					float aWidth = aImage.getWidth() + aImage.getWidth() * aExportParam.getImageSize() * 10 / 100;
					float aHeight = aImage.getHeight() + aImage.getHeight() * aExportParam.getImageSize() * 10 / 100;
					
				itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" +
						aProfileName+ "_"+ aGalmetiaIDStr+ "_"  + "Minus','" + aProfileName +"_"+aGalmetiaIDStr+"_" + "Struc','" + aFileName + "_files');\"><img src=\"" +
						aFileName + "_files/minus.gif\" id=\"" + aProfileName + "_"+aGalmetiaIDStr + "_"  +"Minus" + "\"/>" + "</div>" +

						"<P><div   id=\"txtHide1\" >" + "<img src=\"" + aFileName + "_files/" + aGalmetiaIDStr + ".jpeg" + "\" width = " + aWidth +" height ="
						+ aHeight+ "  id=\"" + aProfileName + "_"+aGalmetiaIDStr+"_"+"Struc" + "\"/>" + "</div>" + "</p>");
				
					}
					String aTempVar ="";
					if (aExportParam.getGlyacnID()) {
							aTempVar+="<B>Galmetia ID: </B>" + aInfo.getGalmetiaID();
					}
					if (aExportParam.getGlcyanCompostion()) {
						aTempVar += " <B>Composition: </B>" + aInfo.getComposition();
					}
					if (aExportParam.getGalmetiaSequence()) {
						aTempVar += "<BR><B>Sequence: </B>" + aInfo.getGalmetiaSeq();
					}
					
					
					aTempVar += "<BR><B>" + MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA") + ": </B>" + 
					ManagerFactory.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID);
					
					if (aExportParam.getGalmetiaMass()) {
						double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aInfo.getMass());
						// aGlyca comes from getFuncNodes and is appended after the mass only when
						// it is non-empty. A null value would throw here.
						if(! aGlyca.equals("") ){
							
							aTempVar += "<BR><B>Galmetia Mass: </B>" + aGalmetiaMass+ aGlyca;
						}
						else
							aTempVar += "<BR><B>Galmetia Mass: </B>" + aGalmetiaMass;
					}	
					if (aExportParam.getIsDeconvolutedMz()) {
						String aPosOrNegative = "+";
						if (aIonMode ==  1) {
							aPosOrNegative = "-";
						}
						String aTempDecon = "<HTML>" + "<BR>" +"(Mass "+aPosOrNegative + " " + itsAdduct + ")"+"<sup>"+aCharge+"</sup>"+"</HTML>";
						aTempVar += "<B> " + aTempDecon + ": </B>" + aDeconvolutedMzStr;
					}
					
					if (itsStandardSearchParameters.isUserDefAdductCombinationForSearch()) {								
						aTempVar += "<BR><B>User Defined Adduct: </B>" + itsStandardSearchParameters.getUserDefAdductCombinationData().toString();
					}
					
					// The peptide sequence is shown only when a sequence exists and a
					// glycosylation site has been set, where -1 means no site.
					if (aExportParam.getPepSeq() && !itsStandardSearchParameters.getPeptideParameter().getPeptideSeq().equals("") && itsStandardSearchParameters.getPeptideParameter().getSiteOfGlycosylation() != -1) {
						aTempVar += "<BR><B>Peptide Sequence: </B>" + getPepSeqWithModifications(itsStandardSearchParameters.getPeptideParameter().getPeptideSeq());
					}
					// Peptide mass is shown only for glycopeptide searches
					if(aExportParam.getPepMass() && itsStandardSearchParameters.getUseTerminalStatus()&& itsStandardSearchParameters.getIsGlycoPepSearch()){
						aTempVar += " <B> Peptide Mass: </B>" +  itsStandardSearchParameters.getReducingEndTerminalMass_UI();
					}
					if (aExportParam.getCompositionMass()) {
						double aCompMass = Utility.getNineDigitDecimalFormattedValue(aInfo.getCompMass());
						aTempVar += "<BR><B>Carbohydrate Mass: </B>" + aCompMass;
					}
					if (aExportParam.getName()) {
						aTempVar += "<BR><B>Name: </B>" + aInfo.getName();
					}
					if (aExportParam.getClassItem()) {
						aTempVar += "<BR><B>Class: </B>" + aInfo.getGalmetiaClass();
					}
					if (aExportParam.getPathway()) {
						aTempVar += "<BR><B>Pathway: </B>" + aInfo.getPathwayInfo().getName();
					}
					if (aExportParam.getReaction()) {
						aTempVar += "<BR><B>Reaction: </B>" + aInfo.getReactionInfo().getName();
					}
					if (aExportParam.getEnzyme()) {
						aTempVar += "<BR><B>Enzyme: </B>" + aInfo.getEnzymeInfo().getName();
					}
					if (aExportParam.getOtherDB()) {
						aTempVar += "<BR><B>Other DB: </B>" + getOtherDBLinks(aInfo.getOtherDBInfo().getName());
					}
					if (aExportParam.getPercentMatch()) {
						aTempVar += "<BR><B>Percentage match: </B> Single Glycosidic: " + aInfo.getSGMatch()
						+ " Glycosidic/Glycosidic: " + aInfo.getGGMatch()
						+ "<BR>Single Cross ring: " + aInfo.getSCMatch()
						+ " Cross ring/Glycosidic: " + aInfo.getCGMatch();
					}
					// The peptide match joins the "Percentage match" line when that line is
					// already printed. Otherwise it starts the line itself. A match of 0 or less
					// is left out.
					if (aExportParam.getPeptideMatch()) {
						double aPeptideMatch = ManagerFactory.getGalmetiaManager().getPeptideMatch(aProfileGalmetiaID);
						if (aPeptideMatch > 0) {
							if (aExportParam.getPercentMatch()) {
								aTempVar += " " +MenuBundle.getValue("EXPORT_PEPTIDE_MATCH") + ": " + aPeptideMatch;
							} else {
								aTempVar += "<BR><B>Percentage match: </B> " +MenuBundle.getValue("EXPORT_PEPTIDE_MATCH") + ": " + aPeptideMatch;
							}
						}
					}
					
					// A null composition would throw here, because equals is called on the
					// returned value.
					if(!aInfo.getNGOC_Composition().equals("")){
						aTempVar += "<BR><B> Excluded substituents: </B>" + aInfo.getNGOC_Composition();
				   }
					
					itsBufferedWriter.write(aTempVar);
					itsBufferedWriter.write("</td>");
					itsBufferedWriter.write("</tr>");

				// galmetia fragment structures
				if(itsFragMap != null && itsFragMap.get(aInfo.getGalmetiaID())!=null ){
					// k numbers the fragment images for this galmetia. Glycosidic and cross-ring
					// fragments share it, so cross-ring images continue from where glycosidic ones
					// stopped, for example _1.._3 and then _4. isGlySuccessful is never changed
					// from 0, so the cross-ring guard always passes on it.
					int j = 0, k = 0,isGlySuccessful = 0;
					ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aInfo.getGalmetiaID());
					int size = aExportFragmentDetails.getGlycosidicModel().getDataVector().size();
					size += aExportFragmentDetails.getCrossRingModel().getDataVector().size();
			
				if (aExportFragmentDetails.getGlycosidicDrawingVector()!= null && aExportFragmentDetails.getGlycosidicDrawingVector().size()!= 0){
				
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
					
				// Only the rows ticked in the export dialog are written. Each entry is a row index
				// into the glycosidic model.
				for(j = 0; j < aExportFragmentDetails.getSelGlyCheckBoxArray().size(); j++){
					aFileNumber = itsCounter / aPageMaxLimit;
					setPageNumber(aFileNumber);
					if (itsCounter % aPageMaxLimit == 0 && aCounter != 0){
					itsBufferedWriter.write("</tr>"+"</Table><BR>"+
							"</div></body>");
					itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber,false));
					itsBufferedWriter.write(" </html>");
					itsBufferedWriter.close();
					itsFileTail++;
					String aTempFileName =aFileName+"_"+aFileNumber+".html";
					file =new File(file.getParentFile() + System.getProperty("file.separator") + aTempFileName);
					itsBufferedWriter = new BufferedWriter(new FileWriter(file));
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

					itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber + 1,true));
					
					itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");

					itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
					itsBufferedWriter.write(new StringBuilder().append("Profile Name:-  <font color=\"blue\">").append(theProfileName).append("</font>").toString());
					itsBufferedWriter.write("</th></tr><th>");
					itsBufferedWriter.write("Scan No");
					itsBufferedWriter.write("</th>");
					itsBufferedWriter.write("<th>");
					itsBufferedWriter.write("Precursor " +  
							"<br> ion m/z " + "<br>(Intensity)");
					itsBufferedWriter.write("</th>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Charge");
						itsBufferedWriter.write("</th>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Galmetia Rank " + "<br> (Composition <Br> " +  
						 "and <br> Branching <br> Score)");
						itsBufferedWriter.write("</th>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
						itsBufferedWriter.write("</th>");
				}
					aTableRowNo = (Integer)aExportFragmentDetails.getSelGlyCheckBoxArray().get(j);
					aGalmetiaVector = (Vector)aDataVector.get(aTableRowNo);

					// Column 4 of a model row holds the fragment kind: "1" is single glycosidic
					// and "3" is glycosidic/glycosidic. Any other value leaves aFragmentName as it
					// was from the row before.
					if(((String)((Vector)(aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo))).get(4)).equals("1")){
						aFragmentName = ((GlycosidicFragmentInfo)aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).getFragmentName();
					}else if (((String)((Vector)(aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo))).get(4)).equals("3")){
						aFragmentName = ((GlycosidicGlycosidicFragmentInfo)aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).getFragmentName();
						
					}
					itsBufferedWriter.write("<tr>");
					itsBufferedWriter.write("<td COLSPAN=4> ");
					
					itsBufferedWriter.write("");
					itsBufferedWriter.write("</td>");
					itsBufferedWriter.write("<td>");
					String aFragmentInfoStr = "<B>Fragment name: </B>" + aFragmentName + "<BR><B>Mass :</B>" + aGalmetiaVector.get(3) + "<BR><B>m/z :</B>" + aGalmetiaVector.get(2) + "<BR>";					
					itsBufferedWriter.write(aFragmentInfoStr);
					
					if (aExportParam.getGalmetiaStructure()) {
							// aCounter counts images as well as rows, which is why the page check
							// can fire after a fragment even when itsCounter has not moved.
							aCounter++;
						setCounter(aCounter);
						aImage = (BufferedImage)ImageIO.read(new File(itsFilePath.substring(0, itsFilePath.lastIndexOf('\\')) +"\\" + aFileName +"_files/" + aGalmetiaIDStr
								+ "_"+ (k+ 1)+ ".jpeg"));
						float aWidth = aImage.getWidth() + aImage.getWidth() * aExportParam.getImageSize() * 10 / 100;
						float aHeight = aImage.getHeight() + aImage.getHeight() * aExportParam.getImageSize() * 10 / 100;
					
									
						itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" +
								aProfileName+ "_"+ aGalmetiaIDStr+ "_"+ (k+1) + "_Minus','" + aProfileName +"_"+aGalmetiaIDStr+ "_"+ (k+ 1)  + "','" + aFileName + "_files');\"><img src=\"" +
								aFileName + "_files/minus.gif\" id=\"" + aProfileName + "_"+aGalmetiaIDStr + "_"+ (k+1) +"_Minus" + "\"/>" + "</div>" +

								"<P><div   id=\"txtHide1\" >" + "<img src=\"" + aFileName + "_files/" + aGalmetiaIDStr + "_"+(k+1)+ ".jpeg" + "\" width = " + aWidth +" height ="
								+ aHeight+ "  id=\"" + aProfileName + "_"+aGalmetiaIDStr+"_"+(k+1)+ "\"/>" + "</div>" + "</p>");
						
							k++;
					}
					
					itsBufferedWriter.write("</td>");
					itsBufferedWriter.write("</tr>");
						// Each fragment row written counts toward the page limit.
						itsCounter++;
					}
				}
				//for cross ring images
				
				if((aExportFragmentDetails.getCrossRingDrawingVector()!= null && aExportFragmentDetails.getCrossRingDrawingVector().size()!= 0)&& isGlySuccessful != -1){
					Vector aDataVector = aExportFragmentDetails.getCrossRingModel().getDataVector();
					int aTableRowNo = 0;
					Vector aGalmetiaVector = new Vector();
					String aFragmentName = new String();
					for(j = 0; j<aExportFragmentDetails.getSelCrossCheckBoxArray().size(); j++){

						aFileNumber = itsCounter / aPageMaxLimit;
						setPageNumber(aFileNumber);
						if (itsCounter % aPageMaxLimit == 0 && aCounter != 0){
						itsBufferedWriter.write("</tr>"+"</Table><BR>"+
								"</div></body>");
						itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber,false));
						itsBufferedWriter.write(" </html>");
						itsBufferedWriter.close();
						itsFileTail++;
						String aTempFileName =aFileName+"_"+aFileNumber+".html";
						file =new File(file.getParentFile() + System.getProperty("file.separator") + aTempFileName);
						itsBufferedWriter = new BufferedWriter(new FileWriter(file));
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

						itsBufferedWriter.write(createFooterTable(aFileName,aFileNumber + 1,true));
						
						itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");

						itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
						itsBufferedWriter.write(new StringBuilder().append("Profile Name:-  <font color=\"blue\">").append(theProfileName).append("</font>").toString());
						itsBufferedWriter.write("</th></tr><th>");
						itsBufferedWriter.write("Scan No");
						itsBufferedWriter.write("</th>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Precursor " +  
								"<br> ion m/z " + "<br>(Intensity)");
						itsBufferedWriter.write("</th>");
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Charge");
							itsBufferedWriter.write("</th>");
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia Rank " + "<br> (Composition <Br> " +  
							 "and <br> Branching <br> Score)");
							itsBufferedWriter.write("</th>");
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
							itsBufferedWriter.write("</th>");
				}
						aTableRowNo = (Integer)aExportFragmentDetails.getSelCrossCheckBoxArray().get(j);
						aGalmetiaVector = (Vector)aDataVector.get(aTableRowNo);
						aFragmentName = new String();
						
						// Cross-ring kinds are "2" for single cross ring and "4" for cross
						// ring/glycosidic. The name is reset first, so an unknown kind prints an
						// empty name.
						if(((String)((Vector)(aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo))).get(4)).equals("2")){
							aFragmentName = ((CrossRingFragmentInfo)aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).getFragmentName();
						}else if (((String)((Vector)(aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo))).get(4)).equals("4")){
							aFragmentName = ((CrossRingGlycosidicFragmentInfo)aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).getFragmentName();
						}
						itsBufferedWriter.write("<tr>");
						itsBufferedWriter.write("<td COLSPAN=4> ");
						
						itsBufferedWriter.write("");
						itsBufferedWriter.write("</td>");
						itsBufferedWriter.write("<td>");
						String aFragmentInfoStr = "<B>Fragment name: </B>" + aFragmentName + "<BR><B>Mass :</B>" + aGalmetiaVector.get(3) + "<BR><B>m/z :</B>" + aGalmetiaVector.get(2) + "<BR>";					
						itsBufferedWriter.write(aFragmentInfoStr);
					
						if (aExportParam.getGalmetiaStructure()) {
							aCounter++;
						setCounter(aCounter);
						aImage = (BufferedImage)ImageIO.read(new File(itsFilePath.substring(0, itsFilePath.lastIndexOf('\\')) +"\\" + aFileName +"_files/" + aGalmetiaIDStr
								+ "_"+ (k+ 1)+ ".jpeg"));
						float aWidth = aImage.getWidth() + aImage.getWidth() * aExportParam.getImageSize() * 10 / 100;
						float aHeight = aImage.getHeight() + aImage.getHeight() * aExportParam.getImageSize() * 10 / 100;
					
									
						itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" +
								aProfileName+ "_"+ aGalmetiaIDStr+ "_"+ (k+1) + "_Minus','" + aProfileName +"_"+aGalmetiaIDStr+ "_"+ (k+ 1)  + "','" + aFileName + "_files');\"><img src=\"" +
								aFileName + "_files/minus.gif\" id=\"" + aProfileName + "_"+aGalmetiaIDStr + "_"+ (k+1) +"_Minus" + "\"/>" + "</div>" +

								"<P><div   id=\"txtHide1\" >" + "<img src=\"" + aFileName + "_files/" + aGalmetiaIDStr + "_"+(k+1)+ ".jpeg" + "\" width = " + aWidth +" height ="
								+ aHeight+ "  id=\"" + aProfileName + "_"+aGalmetiaIDStr+"_"+(k+1)+ "\"/>" + "</div>" + "</p>");
						
							k++;
						}						
						itsBufferedWriter.write("</td>");
						itsBufferedWriter.write("</tr>");
							itsCounter++;
						
					}
							
				}
				}
				//end of cross ring images
				// Peptide fragment display
				if(itsPepFragMap != null && itsPepFragMap.get(aInfo.getGalmetiaID())!=null){				
					int j = 0, k = 0;
					PeptideFragment aPeptideFragment = (PeptideFragment)itsPepFragMap.get(aInfo.getGalmetiaID());
					int size = aPeptideFragment.getNTerminalFragMap().size();
					size += aPeptideFragment.getCTerminalFragMap().size();
					int isGlySuccessful = 0;
					// Peptide fragments can be shown without galmetia fragment details. In that case
					// every peptide fragment is listed instead of the ticked subset.
					ExportFragmentDetails aExportFragmentDetails = itsFragMap != null ? (ExportFragmentDetails)itsFragMap.get(aInfo.getGalmetiaID()) : null;
					if(aPeptideFragment.getCTerminalFragMap().size() !=0 || aPeptideFragment.getNTerminalFragMap().size()!=0){
						
						// C-terminal fragments are inserted first, so their names come first in
						// display order. An N-terminal key equal to a C-terminal one keeps the
						// first position but takes the N-terminal value.
						Map aDataMap = new LinkedHashMap();
						aDataMap.putAll(aPeptideFragment.getCTerminalFragMap());
						aDataMap.putAll(aPeptideFragment.getNTerminalFragMap());
						Vector aFragMapDataVector = new Vector(aDataMap.keySet());
						int maxSize = aFragMapDataVector.size();
						if (aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null) {
							maxSize = aExportFragmentDetails.getSelPepChkBoxArray().size();
						}
						itsBufferedWriter.write("<tr>");
						
							itsBufferedWriter.write("<td COLSPAN=4> ");
						
						itsBufferedWriter.write("");
						itsBufferedWriter.write("</td>");
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write("<B>Peptide Fragments</B>");
						itsBufferedWriter.write("</td>");
						itsBufferedWriter.write("</tr>");
					
					int aType1 = 0, aType2 = 0;
					
						// With a ticked subset, j walks that subset and aTableRowNo indexes the
						// merged key list. This only works if the ticked indexes follow the same
						// C-then-N order.
						for (j = 0; j < maxSize; j++) {
							int aTableRowNo = j;
							
							if (aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null) {
								aTableRowNo = (Integer)aExportFragmentDetails.getSelPepChkBoxArray().get(j);
							}
							String aFragmentName = new String();
							Object aFragmentInfo = aDataMap.get((String)aFragMapDataVector.get(aTableRowNo));
							double aFragMass = 0.0, aFragMbyZ = 0;
							int aLevel = 0;
							String aPepFragStr = "";
							String itsPeptideSequence = itsStandardSearchParameters.getPeptideParameter().getPeptideSeq();
							if (aFragmentInfo instanceof CTerminalFragmentInfo){
								aFragmentName = ((CTerminalFragmentInfo)aFragmentInfo).getFragmentName();
								aFragMass = ((CTerminalFragmentInfo)aFragmentInfo).getFragMass();
								aFragMbyZ = ((CTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
								// The cleavage level is read from the text between the first ">"
								// and "</sub>" in the fragment name. Example: "y<sub>3</sub>"
								// gives 3. A name without that pattern throws.
								String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">") + 1, aFragmentName.indexOf("</sub>"));
								aLevel = Integer.parseInt(aLevelStr);
								// A C-terminal level counts residues from the end. For "PEPTIDE"
								// at level 3 this gives "PEPT|IDE". A level longer than the
								// sequence throws.
								aPepFragStr = itsPeptideSequence.substring(0, itsPeptideSequence.length() - aLevel);
								aPepFragStr += "<font color=\"red\">|</font>";
								aPepFragStr += itsPeptideSequence.substring(itsPeptideSequence.length() - aLevel, itsPeptideSequence.length());
							} else if (aFragmentInfo instanceof NTerminalFragmentInfo){
								aFragmentName = ((NTerminalFragmentInfo)aFragmentInfo).getFragmentName();
								aFragMass = ((NTerminalFragmentInfo)aFragmentInfo).getFragMass();
								aFragMbyZ = ((NTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();
								String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">") + 1, aFragmentName.indexOf("</sub>"));
								aLevel = Integer.parseInt(aLevelStr);
								// An N-terminal level counts from the start. For "PEPTIDE" at
								// level 2 this gives "PE|PTIDE". aPepFragStr is built but never
								// written.
								aPepFragStr = itsPeptideSequence.substring(0, aLevel);
								aPepFragStr += "<font color=\"red\">|</font>";
								aPepFragStr += itsPeptideSequence.substring(aLevel, itsPeptideSequence.length());
							}
							aFileNumber = itsCounter / aPageMaxLimit;
							setPageNumber(aFileNumber);
							if (itsCounter % aPageMaxLimit == 0 && aCounter != 0)
							{
								itsBufferedWriter.write("</tr>" + "</Table><BR>" + "</div></body>");
								itsBufferedWriter.write(createFooterTable(aFileName, aFileNumber, false));
								itsBufferedWriter.write(" </html>");
								itsBufferedWriter.close();
								itsFileTail++;
								String aTempFileName = aFileName + "_" + aFileNumber + ".html";
								file = new File(file.getParentFile() + System.getProperty("file.separator") + aTempFileName);
								itsBufferedWriter = new BufferedWriter(new FileWriter(file));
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
								itsBufferedWriter.write(createFooterTable(aFileName, aFileNumber + 1, true));
								itsBufferedWriter.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
								itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
								itsBufferedWriter.write(new StringBuilder().append("Profile Name:-  <font color=\"blue\">").append(theProfileName).append("</font>").toString());
								itsBufferedWriter.write("</th></tr><th>");
								itsBufferedWriter.write("Scan No");
								itsBufferedWriter.write("</th>");
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Precursor " +  
										"<br> ion m/z " + "<br>(Intensity)");
								itsBufferedWriter.write("</th>");
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Charge");
								itsBufferedWriter.write("</th>");
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Galmetia Rank " + "<br> (Composition <Br> " +  
								 "and <br> Branching <br> Score)");
								itsBufferedWriter.write("</th>");
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
								itsBufferedWriter.write("</th>");

								// After a page break inside the peptide list, the "Peptide
								// Fragments" heading is repeated so the new page shows which
								// section continues.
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
							String aFragmentInfoStr = "<B>Fragment name: </B>" + aFragmentName + "<BR><B>Mass :</B>" + aFragMass + "<BR><B>m/z :</B>" + aFragMbyZ + "<BR>";
							itsBufferedWriter.write(aFragmentInfoStr);
							if (aExportParam.getGalmetiaStructure()) {
								aCounter++;
								setCounter(aCounter);
								// Every peptide fragment points at the same "<id>_Pep.jpeg" image.
								// Only the element ids are numbered by k.
								aImage = (BufferedImage)ImageIO.read(new File(itsFilePath.substring(0, itsFilePath.lastIndexOf('\\')) + "\\" + aFileName + "_files/" + aGalmetiaIDStr + "_" + "Pep.jpeg"));
								float aWidth = aImage.getWidth() + aImage.getWidth() * aExportParam.getImageSize() * 10 / 100;
								float aHeight = aImage.getHeight() + aImage.getHeight() * aExportParam.getImageSize() * 10 / 100;
								itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('"
										+ aProfileName+ "_"+ aGalmetiaIDStr+ "_Pep_" + (k + 1) + "_Minus','" +
										aProfileName + "_"+ aGalmetiaIDStr + "_Pep" + "_" + (k + 1 ) + "','" + aFileName + "_files');\"><img src=\"" 
										+ aFileName + "_files/minus.gif\" id=\"" + aProfileName + "_"+aGalmetiaIDStr +"_Pep_"+ (k+1) +"_Minus" + "\"/>" + 
										"</div>" + "<P><div   id=\"txtHide1\" >" + "<img src=\"" + aFileName + "_files/" +
									    aGalmetiaIDStr + "_" + "Pep.jpeg" + "\" width = " + aWidth +" height ="+ aHeight+ "  id=\"" +
									    aProfileName + "_"+aGalmetiaIDStr+ "_Pep_" + (k+1)+ "\"/>" + "</div>" + "</p>");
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
				itsBufferedWriter.write("<tr>");
				itsBufferedWriter.write("</tr>");
				itsBufferedWriter.newLine();
				}
				// The galmetia-row count is saved back for the next call, so page breaks carry on
				// across profiles. itsCounter is a field and keeps its own value.
				setCounter(aCounter);
				} 
			else {

				int aFileNumber = 0;
				// Marks that the last call wrote the no-results row. The fields stay as they are,
				// so the next profile continues the page count.
				isLastParseValue = true;
				aFileNumber = itsCounter / aPageMaxLimit;
				setPageNumber(aFileNumber);
				itsBufferedWriter.write("<tr>");
				itsBufferedWriter.write("<td>");
				String aScanNo = itsProfile_SheetNameList.get(1).toString();
				if(itsProfile_SheetNameList.get(0) != null){
					 aScanNo = itsProfile_SheetNameList.get(1).toString();
				itsBufferedWriter.write(aScanNo);											
				}
				else
					itsBufferedWriter.write(itsProfile_SheetNameList.get(1).toString());
				itsBufferedWriter.write("</td>");
				itsBufferedWriter.write("<td>");
				if (aPrecursorIntensity > 0 ) {
					itsBufferedWriter.write(aPrecursorMbyZStr + " (" + aPrecursorIntensity + ")");
				} else {
					itsBufferedWriter.write(aPrecursorMbyZStr + " (" + MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE") + ")");
				}
				itsBufferedWriter.write("</td>");			
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aCharge + "");
				itsBufferedWriter.write("</td>");
				itsBufferedWriter.write("<td>");
				// A row with no results shows a rank of zero with zero scores, keeping the
				// five-column layout.
				itsBufferedWriter.write("0 (0,0)");
				itsBufferedWriter.write("</td>");
				itsBufferedWriter.write("<td align =\"left\">" + "<B><font color=\"red\">");
				itsBufferedWriter.write("No Results Found" + "</font>" + "<B></td>");
				itsBufferedWriter.write("</tr>");								
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itsBufferedWriter;
	}
	
	

	/**
	 * Writes the glycopeptide rows with their galmetia and fragment details to the HTML report,
	 * starting a new page file whenever the page limit is reached.
	 * 
	 * @return the writer of the page that is currently open
	 */
	public BufferedWriter createReport(BufferedWriter theBufferedWriter, String theProfileName, boolean theIsGPQCHTPExport, GPQCImageExportData theGPQCImageExportData, List theGPQCExportIndexDataList) {
		
		itsGPQCExportIndexData = new GPQCExportIndexData();
		int aFileNoCounter = 0;
		int aTotalFragPerPageCounter = 0;
		int aTotalGlycopepPerPageCounter = 0;


		try {
			itsBufferedWriter = theBufferedWriter;
			
			ExportImageParam aExportParam = itsExportImageParam;
			
			File aFile = new File(itsFilePath);
			// Base name for page files and the image folder. For "Report.html" this is "Report",
			// so later pages are "Report_1.html", "Report_2.html" and images come from
			// "Report_files/". The name must contain a dot, or substring throws.
			String aFileName = aFile.getName().substring(0,aFile.getName().indexOf("."));
			// Each page holds 50 rows. The limit drops to 25 when fragment structure images or the
			// HTP export are included, because those rows are taller.
			int aPageMaxLimit = 50;
			
			if(aExportParam.getIsFragmentStructure() || theIsGPQCHTPExport) {
				aPageMaxLimit =25;
			}
			
			// Reduces the stored ion mode to 1 or -1. Any value other than 1 is treated as -1.
			int aIonMode = (itsIonMode==1)?1:-1;
			int aCharge = itsChargeState;
			
			double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon();
			DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance ("###.###");
			// The precursor m/z is the same on every row written by this call, so it is formatted
			// once here.
			String aPrecursorMbyZStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
			
			
			

			double aPrecursorIntensity = 0.0;
			
			if(itsDefaultParameter != null) {
				 aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
			}
			
			// A negative intensity is clamped to 0. Zero then shows the "not available" label
			// instead of a number.
			if(aPrecursorIntensity < 0.0) {
				aPrecursorIntensity = 0.0;
			}
			
			// With no glycopeptides, the else branch writes a single "No Results Found" row
			// instead.
			if(itsPepGlycansList.size() != 0) {
				
				isLastParseValue = false;
				
				// get last counter
				int aCounter= getCounter();
				
				int aFileNumber = 0;
				
				BufferedImage aImage = null;
				String aScanNo = "";
				
				String aProfileNameWithScan = "";
				int aTotalGlycopepPerPage = 0;
				int aReportedGlycoPeptidesCount = 0;
				// Only consulted when a predicted-structure limit is set. In that case it stops
				// reporting once the number of reported glycopeptides reaches that limit.
				boolean isToReportMoreGlycoPeptides = true;
				
				
				for(int i = 0; i< itsPepGlycansList.size(); i++)
				{
				
					GPQCExportData aGPQCExportData = (GPQCExportData)itsPepGlycansList.get(i);
					int aProfilePepID = aGPQCExportData.getProfilePeptideId();
					int aProfileGalmetiaID = aGPQCExportData.getProfileGalmetiaId1();
					int aProfileGalmetiaID2 = aGPQCExportData.getProfileGalmetiaId2();
					
					
					// One entry per site, in site order. -1 marks an absent galmetia and is kept there
					// when the other slot carries a galmetia. Without any galmetia the list stays
					// empty. The fragment fetch is given this list.
					List aProfileGalmetiaList = new ArrayList();
					List aGSiteList = ManagerFactory.getGPQCManager().getGSiteList(aProfilePepID);
					for(int aI = 0; aI < aGSiteList.size() && (aProfileGalmetiaID != -1 || aProfileGalmetiaID2 != -1); aI++)
					{
						aProfileGalmetiaList.add(aI == 0 ? aProfileGalmetiaID : (aI == 1 ? aProfileGalmetiaID2 : -1));
					}
					
						
					// Both glycans are looked up even when an id is -1. The index entries later
					// read getGalmetiaID() from both objects unconditionally.
					GalmetiaInfo aProfileGalmetiaInfo1 = ManagerFactory.getGalmetiaManager().getAllGalmetiaInfo(aProfileGalmetiaID);
					GalmetiaInfo aProfileGalmetiaInfo2 = ManagerFactory.getGalmetiaManager().getAllGalmetiaInfo(aProfileGalmetiaID2);
					
					
					GPQCPeptideInfo aGPQCPeptideInfo = ManagerFactory.getGPQCManager().getGPQCPeptideInfoByProfilePeptideID(aProfilePepID);
					GPQCGalmetiaInfo aGPQCGalmetiaInfo = ManagerFactory.getGPQCManager().getGPQCPeptideGalmetiaInfo(itsProfileNo,aProfilePepID,aProfileGalmetiaID,aProfileGalmetiaID2);
						// If the next row would land exactly on a page boundary, itsCounter is
						// bumped to the boundary now so the check below opens a new page. For
						// example, with a limit of 50 and itsCounter at 49, it becomes 50, the
						// page becomes 1, and a new file is started before this glycopeptide row.
						if (((itsCounter+1) % aPageMaxLimit) == 0){
							if(aCounter !=0){
							itsCounter++;
							
							}
						}
						aFileNumber = itsCounter/ aPageMaxLimit;
						setPageNumber(aFileNumber);
						// A rollover happens only on an exact multiple of the limit. It closes the
						// current table, body and html, then opens "<base>_<page>.html" beside the
						// current file. The header, script and column titles are written again so
						// each page stands alone.
						if (((itsCounter % aPageMaxLimit) == 0)){
							
							if(aCounter !=0){
							itsBufferedWriter.write("</tr></Table><BR></div></body>");
							
							// Footer for the page being closed, with the page number it had.
							itsBufferedWriter.write(createGpQAFooterTable(aFileName,aFileNumber, false));
							itsBufferedWriter.write(" </html>");
							itsBufferedWriter.close();
							 // itsFileTail counts the page files opened by rollovers in this
							 // instance.
							 itsFileTail ++;
							String aTempFileName = aFileName + "_" + aFileNumber + ".html";
							 aFile = new File(
									aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
							 // FileWriter truncates an existing file of the same name.
							 itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
							
							
							itsBufferedWriter.write("<br>");
							itsBufferedWriter.write("<br>");
							itsBufferedWriter.write("<br>"); 
							itsBufferedWriter.write("<head><title>");	 
							itsBufferedWriter.write("GpQA Report");
							itsBufferedWriter.write("</title>");
							itsBufferedWriter.write("<script type=\"text/javascript\">");	
							itsBufferedWriter.write("\t\tfunction load() {\n");
							itsBufferedWriter.write("\t\t  alert('Page has been loaded.');\n");
							itsBufferedWriter.write("\t\t}\n");
							itsBufferedWriter.write("\t\tfunction show(){\n");
							itsBufferedWriter.write("\t\t  alert('This is javascript');\n");
							itsBufferedWriter.write("\t\t}\n\n");
							// The toggle and changeimage scripts must be on every page, because
							// the plus and minus icons on each structure row call
							// Toggle_trGrpHeader1 on click.
							itsBufferedWriter.write("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n\t\t\tvar bExpand = tr.style.display == '';\n\t\t\ttr.style.display = (bExpand ? 'none' : '');\n\t\t}\n\n");
							itsBufferedWriter.write("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");
							itsBufferedWriter.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");
							itsBufferedWriter.write("</script>\n");
							itsBufferedWriter.write("</head>\n");
							// Header navigation for the new page. It is given aFileNumber+1 while
							// the footer above is given aFileNumber, so the two use different
							// numbering.
							itsBufferedWriter.write(createGpQAFooterTable(aFileName,(aFileNumber+1),true));
							itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n" );
							
							//Report Title Name
							itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
							itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
							itsBufferedWriter.write("</th></tr>");
						
							itsBufferedWriter.write("<th>");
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
						}
						}

						
						
					// The rank filter works in one of two ways. With a predicted-structure limit,
					// aMaxRank comes from that text and the count of reported rows also caps
					// output. Without it, aMaxRank is this row's own rank, so the rank test always
					// passes. The text must parse as an integer, or the whole call ends in the
					// catch.
					int aMaxRank = -1;
					if (aExportParam.getIsPredictedStructure()) {

						aMaxRank = Integer.parseInt(aExportParam.getPredictedStructText());
						if (aReportedGlycoPeptidesCount < aMaxRank) {
							isToReportMoreGlycoPeptides = true;
						}
						else {
							isToReportMoreGlycoPeptides = false;
						}
				
					} else {
						aMaxRank = Integer.parseInt(aGPQCGalmetiaInfo.getRankScore());
						isToReportMoreGlycoPeptides =true;
					}
					
					int aGSiteCount = ManagerFactory.getGPQCManager().getGSiteList(aProfilePepID).size();
					
					// Rows that fail the rank or count test write nothing, including their
					// fragments, but they still reach the index bookkeeping below.
					if ((Integer.parseInt(aGPQCGalmetiaInfo.getRankScore()) <= aMaxRank) && isToReportMoreGlycoPeptides) 
					{

						
						aReportedGlycoPeptidesCount++;
						// The last reported rank is remembered and used as the per-page count in
						// HTP index entries.
						aTotalGlycopepPerPage = Integer.parseInt(aGPQCGalmetiaInfo.getRankScore());

						itsCounter++;

						aCounter++;
						// Start Glycopeptides
						if(i < 1) {
							setCounter(aCounter);
						}

						double aDeconvolutedMz = aPrecursorMbyZ;
						
						
						itsBufferedWriter.write("<tr>");

						// 1st Data Value
						itsBufferedWriter.write("<td>");
						// Sheet name list layout: index 1 is always written as the scan number.
						// Index 0 is optional, and when present it is prefixed to form the
						// element-id profile name.
						aScanNo = itsProfile_SheetNameList.get(1).toString();
						if (itsProfile_SheetNameList.get(0) != null) {
							aScanNo = itsProfile_SheetNameList.get(1).toString();
							itsBufferedWriter.write(aScanNo);
						} else {
							itsBufferedWriter.write(itsProfile_SheetNameList.get(1).toString());
						}
						itsBufferedWriter.write("</td>");

						//2nd Data Value
						itsBufferedWriter.write("<td>");
						if (aPrecursorIntensity > 0.0) {
							itsBufferedWriter.write(aPrecursorMbyZStr + " (" + aPrecursorIntensity + ")");
						} else {
							itsBufferedWriter.write(aPrecursorMbyZStr + " (" + MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE") +")");
							}
						itsBufferedWriter.write("</td>");

						// 3rd Data Value
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aCharge+"");
						itsBufferedWriter.write("</td>");

						// 4th Data Value
						itsBufferedWriter.write("<td>");
						// Rank followed by the combined score to three decimals. For example, rank
						// "2" with score "12.34567" gives "2 (12.346)". The score must parse as a
						// double.
						itsBufferedWriter.write(aGPQCGalmetiaInfo.getRankScore() + " (" +aDecimalFormat.format(Double.parseDouble(aGPQCGalmetiaInfo.getCombinedScore())) +")");

						itsBufferedWriter.write("</td>");

						// 5th Data Value
						itsBufferedWriter.write("<td>");


						String aProfileName = "";
						// aProfileName is only a prefix for HTML element ids. Index 0 and index 1
						// are concatenated with no separator.
						if (itsProfile_SheetNameList.get(0) != null) {
							aProfileName = itsProfile_SheetNameList.get(0).toString()
									+ itsProfile_SheetNameList.get(1).toString();
						} else {
							aProfileName = itsProfile_SheetNameList.get(1).toString();
						}
						

						String aProfilePeptideStr = itsProfileNo + "_" + aProfilePepID;

						
						String aProfilePepStrWithGalmetiaId = "";
						String aProfilePepStrWithProfileGalmetiaId = "";
									
						// Builds the key shared by the image file and element ids,
						// "<profileNo>_<pepId>_<galmetiaId1>_<galmetiaId2>", leaving out absent
						// glycans. For example, profile 3, peptide 17 and galmetia "G5" alone give
						// "3_17_G5".
						if(aProfileGalmetiaID != -1)
						{
							aProfilePepStrWithGalmetiaId = aProfilePeptideStr + "_" + aProfileGalmetiaInfo1.getGalmetiaID();
							
						}
						if(aProfileGalmetiaID2 != -1)
						{
							aProfilePepStrWithGalmetiaId = aProfilePepStrWithGalmetiaId + "_" + aProfileGalmetiaInfo2.getGalmetiaID();
							
							
						}
						
						// The structure image is read only to size the img tag. The path is cut at
						// the last backslash, so it assumes a Windows-style itsFilePath. A missing
						// file makes ImageIO.read fail or return null, which ends the call in the
						// catch.
						if (aExportParam.getGalmetiaStructure() && !(aProfilePepStrWithGalmetiaId.equals(""))) {
							aImage = ImageIO.read(new java.io.File(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\'))+"\\"+ aFileName +"_files/"+ aProfilePepStrWithGalmetiaId+".jpeg"));
							// The image is scaled up by imageSize × 10 percent. For example, a
							// width of 200 with imageSize 2 gives 200 + 200·2·10/100 = 240.
							float aWidth =  aImage.getWidth() +  ((aImage.getWidth() * aExportParam.getImageSize() * 10)/100) ;
							float aHeight = aImage.getHeight() + ((aImage.getHeight() * aExportParam.getImageSize() * 10) /100 );
							
							// The ids "<key>_Minus" on the icon and "<key>_Struc" on the image
							// must match the arguments passed to Toggle_trGrpHeader1, or clicking
							// hides nothing.
							itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" + aProfileName +"_" + aProfilePepStrWithGalmetiaId + "_Minus','" + aProfileName +"_" + aProfilePepStrWithGalmetiaId + "_Struc'" + ",'"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_" + aProfilePepStrWithGalmetiaId + "_Minus\"/>" +
									"</div>"+
									"<P><div   id=\"txtHide1\" >"+
									"<img src=\""+aFileName+"_files/" + aProfilePepStrWithGalmetiaId +".jpeg\" width = "+ aWidth+ " height ="+aHeight+"  id=\""+aProfileName+"_" + aProfilePepStrWithGalmetiaId + "_Struc\"/>" +
									"</div></p>");
						}

						
						
						String aTempVar = "";
						// Galmetia 1 details. Each block is included only when its export option is
						// on. The chemical formula and any excluded-substituent composition are
						// always added.
						if(aProfileGalmetiaID !=  -1)
						{
							if(aExportParam.getGlyacnID()) 
							{
								
								aTempVar = "<B><span style=\"background-color: #E0E0E0;\">"+MenuBundle.getValue("GQPC_GALMETIA_ID_1")+ ": " + "</span> </B>" + aProfileGalmetiaInfo1.getGalmetiaID() ;
							}
							
							

							if(aExportParam.getGlcyanCompostion()) 
							{
								aTempVar += "<B>"+MenuBundle.getValue("COMPOSITION")+": " + "</B>" + aProfileGalmetiaInfo1.getComposition();
							}
							
							if(aExportParam.getGalmetiaSequence())
							{
								aTempVar += "<BR> <B> "+MenuBundle.getValue("GALMETIA_SEQUENCE") + ": " + "</B>" + aProfileGalmetiaInfo1.getGalmetiaSeq();
							}
							
							aTempVar += "<BR> <B> "+MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA") + ": " + "</B>" + ManagerFactory.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID);
														
							if(aExportParam.getGalmetiaMass())
							{
								String aGlyca =   ManagerFactory.getGalmetiaManager().getFuncNodes(aProfileGalmetiaID);
								String aPosOrNegative = "+";
								// When the ion mode is 1 the sign is "-", otherwise "+". aAdduct
								// is built but not written to the report.
								if (aIonMode == 1){
									aPosOrNegative = "-";
								}
								
								
								String aAdduct = "<HTML><BR>(Mass " + aPosOrNegative + " "+ itsAdduct+")"+ "<sup>" + aCharge +"</sup></HTML>";
								double aGalmetiaMass= Utility.getNineDigitDecimalFormattedValue(aProfileGalmetiaInfo1.getMass());
								// getFuncNodes text is appended right after the mass when it is
								// non-empty.
								if (!(aGlyca.equals(""))){
									aTempVar += "<BR><B>"+MenuBundle.getValue("MASS")+": </B>" + aGalmetiaMass + aGlyca;
								}
								else {
									aTempVar += "<BR><B>"+MenuBundle.getValue("MASS")+": </B>" + aGalmetiaMass;
								}
								
							}
							
							if(aExportParam.getCompositionMass())
							{
								
								double aCompMass = Utility.getNineDigitDecimalFormattedValue(aProfileGalmetiaInfo1.getCompMass());
								aTempVar += "<BR><B>"+MenuBundle.getValue("COMPOSITION_MASS")+": </B>" + aCompMass;
							}
							
							
							if (aExportParam.getName())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("NAME_LBL")+" </B>" + aProfileGalmetiaInfo1.getName();
							}
							
							if (aExportParam.getClassItem())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("CLASS_LBL")+" </B>" + aProfileGalmetiaInfo1.getGalmetiaClass();
							}
							
							if (aExportParam.getPathway())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("PATHWAY_LBL")+" </B>" + aProfileGalmetiaInfo1.getPathwayInfo().getName();
							}
							
							if (aExportParam.getReaction())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("REACTION")+": </B>" + aProfileGalmetiaInfo1.getReactionInfo().getName();
								
							}
							
							if(aExportParam.getEnzyme())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("ENZYME_LBL")+" </B>" + aProfileGalmetiaInfo1.getEnzymeInfo().getName();
							}
							
							if(aExportParam.getOtherDB())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("OTHER_PEP_DB")+": "+"</B>" + getOtherDBLinks(aProfileGalmetiaInfo1.getOtherDBInfo().getName());
							}
							
							if (!aProfileGalmetiaInfo1.getNGOC_Composition().equals(""))
							{
								aTempVar += "<BR><B> "+MenuBundle.getValue("EXCLUDED_SUBSTITUTE")+": " + "</B>" + aProfileGalmetiaInfo1.getNGOC_Composition();
								
								
							}
							
						}
						
						// Galmetia 2 details mirror galmetia 1, but with a different spacing and label
						// layout.
						if(aProfileGalmetiaID2 != -1)
						{
							if(aExportParam.getGlyacnID())
							{
								aTempVar += "<BR><B>"+"<span style=\"background-color: #E0E0E0;\">"+MenuBundle.getValue("GQPC_GALMETIA_ID_2")+": "+"</span></B>" + aProfileGalmetiaInfo2.getGalmetiaID() ;
							}
							
							
							if(aExportParam.getGlcyanCompostion()) 
							{
								aTempVar +=" <B> "+MenuBundle.getValue("COMPOSITION")+": "+"</B>" + aProfileGalmetiaInfo2.getComposition();
							}
							
							
							if(aExportParam.getGalmetiaSequence())
							{
								aTempVar +=" <BR><B> "+MenuBundle.getValue("GALMETIA_SEQUENCE")+": "  +"</B>" + aProfileGalmetiaInfo2.getGalmetiaSeq();
							}
							
							
							
							
							aTempVar += "<BR> <B> "+MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA")+": "+"</B>" + ManagerFactory.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID2);
							
							
							
							
							if(aExportParam.getGalmetiaMass())
							{
								String aGlyca =   ManagerFactory.getGalmetiaManager().getFuncNodes(aProfileGalmetiaID2);
								String aPosOrNegative = "+";
								if (aIonMode == 1){
									aPosOrNegative = "-";
								}
								
								String aAdduct = "<HTML><BR>(Mass " + aPosOrNegative + " "+ itsAdduct+")"+ "<sup>" + aCharge +"</sup></HTML>";
								double aGalmetiaMass= Utility.getNineDigitDecimalFormattedValue(aProfileGalmetiaInfo2.getMass());
								if (!(aGlyca.equals(""))){
									aTempVar += "<BR><B> "+MenuBundle.getValue("MASS")+": "+"</B>" + aGalmetiaMass + aGlyca;
								}
								else {
									aTempVar += "<BR><B> "+MenuBundle.getValue("MASS")+": "+"</B>" + aGalmetiaMass;
								}
							}
							
							if(aExportParam.getCompositionMass())
							{
								double aCompMass = Utility.getNineDigitDecimalFormattedValue(aProfileGalmetiaInfo2.getCompMass());
								aTempVar += "<BR><B>"+MenuBundle.getValue("COMPOSITION_MASS")+": "+"</B>" + aCompMass;
							
								
							}
							
							if (aExportParam.getName())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("NAME_LBL")+" </B>" + aProfileGalmetiaInfo2.getName();
								
							}
							
							if (aExportParam.getClassItem())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("CLASS_LBL")+" </B>" + aProfileGalmetiaInfo2.getGalmetiaClass();
								
							}
							
							if (aExportParam.getPathway())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("PATHWAY_LBL")+" </B>" + aProfileGalmetiaInfo2.getPathwayInfo().getName();
								
							}
									
							if (aExportParam.getReaction())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("REACTION")+": </B>" + aProfileGalmetiaInfo2.getReactionInfo().getName();
								
							}
							
							if(aExportParam.getEnzyme())
							{
								
								aTempVar += "<BR><B>"+MenuBundle.getValue("ENZYME_LBL")+" </B>" + aProfileGalmetiaInfo2.getEnzymeInfo().getName();
								
							}
							
							if(aExportParam.getOtherDB())
							{
								aTempVar += "<BR><B>"+MenuBundle.getValue("OTHER_PEP_DB")+": "+"</B>" + getOtherDBLinks(aProfileGalmetiaInfo2.getOtherDBInfo().getName());
							}
							
							if (!aProfileGalmetiaInfo2.getNGOC_Composition().equals(""))
							{
								aTempVar += "<BR><B> "+MenuBundle.getValue("EXCLUDED_SUBSTITUTE")+": " + "</B>" + aProfileGalmetiaInfo2.getNGOC_Composition();
																
							}
						}
						
						
						if (itsStandardSearchParameters.isUserDefAdductCombinationForSearch())	
						{
							
							aTempVar += "<BR><B>" +"User Defined Adduct" + ": </B>" + 
									 itsStandardSearchParameters.getUserDefAdductCombinationData().toString();
						}
						
						String aGlycopeptideMass = "";
						
						aTempVar += "<BR><B>" +"<span style=\"background-color: #E0E0E0;\"> "+MenuBundle.getValue("GLYCOPEP_PROPERTY")+": "+"</span></B>";
						// With substituents included, the glycopeptide mass uses the full galmetia
						// masses. Otherwise it uses the composition masses. Both galmetia objects
						// are passed even when one id is -1.
						if(itsStandardSearchParameters.getIsSubstituentToBeIncluded()){
							aGlycopeptideMass = 
							ManagerFactory.getGPQCManager().getGlycopeptideMass(aGPQCPeptideInfo.getPeptideMass(),aProfileGalmetiaInfo1.getMass(),aProfileGalmetiaInfo2.getMass(), aGSiteCount);
						}
						else
						{
							aGlycopeptideMass = 
								ManagerFactory.getGPQCManager().getGlycopeptideMass(aGPQCPeptideInfo.getPeptideMass(),aProfileGalmetiaInfo1.getCompMass(),aProfileGalmetiaInfo2.getCompMass(), aGSiteCount);
						}

						aTempVar += "<BR><B> "+MenuBundle.getValue("GLYCOPEPTIDE_MASS")+": " + "</B>" + aGlycopeptideMass;
						
						// Precursor m/z is recomputed from the glycopeptide mass, the adduct and
						// the selected charge. The mass string and the selected charge text must
						// both parse as numbers.
						double aPrecursorIon = 
							Utility.calculateMZ( 
									Double.parseDouble(aGlycopeptideMass),
									itsStandardSearchParameters.getAdductMass(), 
									false, 
									"", 
									0.0f, 
									Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()), 
									itsStandardSearchParameters.getSelectedIonMode(), 
									1, 
									itsStandardSearchParameters.getUserDefAdductCombinationData());
						
						aTempVar += "<BR><B> "+MenuBundle.getValue("PARENT_MBYZ_CHARGE")+": " + "</B>" + aPrecursorIon + " (" + aCharge + ")";
						
						if(aExportParam.getSiteOfGlycosylation())
						{
							String aGSiteListStr = ManagerFactory.getGPQCManager().getGSiteList(aProfilePepID).toString();
							
							// Strips the brackets from the list's toString. For example, "[3, 7]"
							// becomes "3, 7".
							aTempVar += "<BR>"+"<B>"+MenuBundle.getValue("GLYCOSYLATION_SITE")+": "+"</B>" + 
														aGSiteListStr.substring(aGSiteListStr.indexOf('[')+1, aGSiteListStr.indexOf(']'));
						}
						
						
						if(aExportParam.getPepSeq())
						{
							
							aTempVar += "<BR>"+"<B>"+MenuBundle.getValue("PEP_SEQUENCE")+": "+"</B>" + 
							getGPQCPepSeqWithModifications(aGPQCPeptideInfo.getSequence(),aProfilePepID);
						}

						if(aExportParam.getPepMass())
						{
							aTempVar +=" <B> "+MenuBundle.getValue("GQPC_PEPTIDE_MASS")+": "  +"</B>" + aGPQCPeptideInfo.getPeptideMass();
							
							
						}
						
						if(aExportParam.getPercentMatch()) {
							
							// The peptide match shows "N/A" unless an a, b, c, x, y or z cleavage
							// was selected. The glycopeptide match shows "N/A" unless glycosidic
							// or cross-ring peptide cleavage was selected.
							boolean isPepFrag = true;
							boolean isGlyPepFrag = true;
							
							if(!(itsStandardSearchParameters.getFragmentationPatternData().is_a_Cleavage() ||
									itsStandardSearchParameters.getFragmentationPatternData().is_b_Cleavage() || 
									itsStandardSearchParameters.getFragmentationPatternData().is_c_Cleavage() || 
									itsStandardSearchParameters.getFragmentationPatternData().is_x_Cleavage() || 
									itsStandardSearchParameters.getFragmentationPatternData().is_y_Cleavage() || 
									itsStandardSearchParameters.getFragmentationPatternData().is_z_Cleavage())) {
								isPepFrag = false;
							}
							
							if(!(itsStandardSearchParameters.getFragmentationPatternData().isGlycosidic_PeptideCleavage() ||
									itsStandardSearchParameters.getFragmentationPatternData().isCrossRing_PeptideCleavage())) {
								isGlyPepFrag = false;
							}
							
							List aPepPercentMatch = 
							ManagerFactory.getGPQCManager().getPercentageMatches(itsProfileNo, aProfilePepID, aProfileGalmetiaID, aProfileGalmetiaID2);
							
							
							
							// Result list order: 0 single glycosidic, 1 single cross-ring, 2
							// glycosidic-glycosidic, 3 cross-ring-glycosidic, 4 peptide, 5
							// glycopeptide. A value of -1 or below at 0 to 3 is shown as "N/A".
							aTempVar += "<BR><B>"+MenuBundle.getValue("PERCENTAGE_MATCH")+": " + "</B> "+ 
									MenuBundle.getValue("SINGLE_GLYCOSIDIC")+": "+(Utility.getDoubleFromString(aPepPercentMatch.get(0).toString()) > -1 ? aPepPercentMatch.get(0) : "N/A") + " " +
									MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC")+": "+(Utility.getDoubleFromString(aPepPercentMatch.get(2).toString()) > -1 ? aPepPercentMatch.get(2) : "N/A") + "<BR>" +
									MenuBundle.getValue("SINGLE_CROSSRING")+": "+(Utility.getDoubleFromString(aPepPercentMatch.get(1).toString()) > -1 ? aPepPercentMatch.get(1) : "N/A") + " " + 
									MenuBundle.getValue("CROSSRING_GLYCOSIDIC")+": "+(Utility.getDoubleFromString(aPepPercentMatch.get(3).toString()) > -1 ? aPepPercentMatch.get(3) : "N/A");
							
							if(aExportParam.getPeptideMatch()) {
								aTempVar += " " + MenuBundle.getValue("EXPORT_PEPTIDE_MATCH")+": " + (isPepFrag ? aPepPercentMatch.get(4) : "N/A");
							}
							
							aTempVar += " " + MenuBundle.getValue("GLYCOPEPTIDE_MATCH_GPQA")+": " + (isGlyPepFrag ? aPepPercentMatch.get(5) : "N/A");
						}
						
						
						itsBufferedWriter.write(aTempVar);
						

						
						itsBufferedWriter.write("</td>");
						itsBufferedWriter.write("</tr>");
						
					
						//Start Fragments
							if(!itsIsGPQCHTPExport) {
								
							if (aGPQCExportData.getIsSGCheck() || 
							 aGPQCExportData.getIsGGCheck() || 
							 aGPQCExportData.getIsSCCheck() || 
							 aGPQCExportData.getIsCGCheck() || 
							 aGPQCExportData.getIsLinearCheck() || 
							 aGPQCExportData.getIsPepCheck() || 
							 aGPQCExportData.getIsGPCheck())
							{
								
								int aSG = 0;
								int aSC = 0; 
								int aGG = 0; 
								int aCG = 0;
								int aLinear = 0;
								if(aGPQCExportData.getIsSGCheck()) {
									aSG = 1;
								}
								if(aGPQCExportData.getIsSCCheck()) {
									aSC = 1;
								}
								if(aGPQCExportData.getIsGGCheck()) {
									aGG = 1;
								}
								if(aGPQCExportData.getIsCGCheck()) {
									aCG = 1;
								}																	
								if(aGPQCExportData.getIsLinearCheck()) {
									aLinear = 1;
								}
																									
								// The glycopeptide option asks the fetch for all four galmetia
								// fragment kinds, because the glycopeptide section reads
								// galmetiaFragInfoArray[m] for each galmetia.
								if(aGPQCExportData.getIsGPCheck()) {
									aSG = 1;
									aSC = 1;
									aGG = 1;
									aCG = 1;
								}


								int aCount = 0;
							GPQCFetchGlycoPepFragResultsFromLocalOrServer aAllTypeFragment = 
									ManagerFactory.getGPQCManager().getAllGPQCFragments(aProfilePepID,aProfileGalmetiaList,aGPQCPeptideInfo.getSequence(),aGPQCPeptideInfo.getPeptideMass(),aSG, aSC, aGG, aCG, aLinear);
							
							FragmentInfoDetail [] aFragmentInfoDetailArray = aAllTypeFragment.getGalmetiaFragInfoArray();
							
							// m is the galmetia position. 0 is galmetia 1 and 1 is galmetia 2. The
							// empty entry of an absent galmetia is skipped, as its position matches
							// neither branch and aProfileGalmetiaInfo would stay null.
							for(int m = 0; m < aAllTypeFragment.getGalmetiaFragInfoArray().length; m++) {
								
								int j = 0;
								int k=0;
								int isGlySuccessful = 0;
								
								FragmentInfoDetail aFragmentInfoDetail = aFragmentInfoDetailArray[m];

								if(aFragmentInfoDetail != null && (Integer)aProfileGalmetiaList.get(m) != -1) {
									
									if((aGPQCExportData.getIsSGCheck() || aGPQCExportData.getIsGGCheck() || aGPQCExportData.getIsSCCheck() || aGPQCExportData.getIsCGCheck() || aGPQCExportData.getIsLinearCheck())) {
										
										//galmetia Frag
										Vector aGlycosidicVector = aFragmentInfoDetail.getGlycosidicDrawingVector();
										Vector aCrossRingVector = aFragmentInfoDetail.getCrossRingDrawingVector();
										
										
										int aLocalProfileGalmetiaID = 0;
										GalmetiaInfo aProfileGalmetiaInfo = null;
										
										
										if(aProfileGalmetiaID != -1 && m == 0)
										{
											aLocalProfileGalmetiaID = aProfileGalmetiaID;
											aProfileGalmetiaInfo = aProfileGalmetiaInfo1;
										}
										else if(aProfileGalmetiaID2 != -1 && m == 1)
										{
											aLocalProfileGalmetiaID = aProfileGalmetiaID2;
											aProfileGalmetiaInfo = aProfileGalmetiaInfo2;
										}
										
										
										// size is computed but not used afterwards.
										int size = aFragmentInfoDetail.getGlycosidicVector().size() + 
												aFragmentInfoDetail.getGlycosidicGlycosidicVector().size();
										size = size + aFragmentInfoDetail.getCrossRingVector().size() + 
												aFragmentInfoDetail.getGlycosidicCrossRingVector().size();

										aCount = 0;
										//Heading
										itsBufferedWriter.write("<tr>");
										itsBufferedWriter.write("<td COLSPAN=4> ");
										itsBufferedWriter.write("");
										itsBufferedWriter.write("</td>");
										itsBufferedWriter.write("<td bgcolor=\"#3BB9FF\">");
										itsBufferedWriter.write("<B>Galmetia Fragments(" + aProfileGalmetiaInfo.getGalmetiaID()+")</B>");
										itsBufferedWriter.write("</td>");
										itsBufferedWriter.write("</tr>");
										if((aGPQCExportData.getIsSGCheck() || aGPQCExportData.getIsGGCheck()) && aGlycosidicVector != null && aGlycosidicVector.size() != 0) {
											
											int aTableRowNo = 0;
											Vector aTempFragCompositionVector = new Vector();
											String aFragmentName = new String();
											double aFragmentMbyz = 0;
											double aFragmentMass = 0;
											for (j = 0; j < aGlycosidicVector.size(); j++) {
												
												boolean aIsFragTobeExported = false;
												
												//------------- Check it has to be exported or not----------------
												
												//Galmetia Fragment Section : Glycosidic
												if(aGPQCExportData.getIsSGCheck() && aGlycosidicVector.elementAt(j) instanceof GlycosidicFragmentInfo) {
													aIsFragTobeExported = true;
													aFragmentName = ((GlycosidicFragmentInfo) aGlycosidicVector.elementAt(j)).getFragmentName().trim();
													aFragmentMbyz = ((GlycosidicFragmentInfo) aGlycosidicVector.elementAt(j)).getMbyZ();
													aFragmentMass = ((GlycosidicFragmentInfo) aGlycosidicVector.elementAt(j)).getMassIncludingRE();
												}
												
												//Galmetia Fragment Section : GlycosidicGlycosidic
												else if(aGPQCExportData.getIsGGCheck() && aGlycosidicVector.elementAt(j) instanceof GlycosidicGlycosidicFragmentInfo) {
													aIsFragTobeExported = true;
													aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aGlycosidicVector.elementAt(j)).getFragmentName().trim();
													aFragmentMbyz = ((GlycosidicGlycosidicFragmentInfo) aGlycosidicVector.elementAt(j)).getMbyZ();
													aFragmentMass = ((GlycosidicGlycosidicFragmentInfo) aGlycosidicVector.elementAt(j)).getMassIncludingRE();
												}
												
												if(aIsFragTobeExported) {
												
												
												
												// Galmetia fragment rows advance the counter before
												// the page check. Peptide rows advance it after
												// writing.
												itsCounter++;
												aTotalFragPerPageCounter++;
												
												
												//pagination
												
												aFileNumber = itsCounter/ aPageMaxLimit;
												setPageNumber(aFileNumber);
												
												if (((itsCounter % aPageMaxLimit) == 0)) {
													if(aCounter !=0){
														
														// An index entry is added only when the page number
														// has moved past the last indexed page. It records
														// the page just filled, with its fragment count
														// minus the row that triggered the rollover.
														if(aFileNumber > aFileNoCounter)
														{
															
															itsGPQCExportIndexData = new GPQCExportIndexData();
															itsGPQCExportIndexData.setPageNo(aFileNumber);
															itsGPQCExportIndexData.setProfileName(theProfileName);
															itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
															itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
															itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
															itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
															String aTempFileName = aFileName + ".html";
															
															// Index entries point at the page just filled. Pages
															// 0 and 1 both map to "<base>.html", and page n maps
															// to "<base>_(n-1).html". For example, page 3 maps
															// to "<base>_2.html".
															if(aFileNumber != 0 && aFileNumber != 1) {
															aTempFileName = aFileName + "_" +  (aFileNumber-1)+ ".html";
															}
															itsGPQCExportIndexData.setPageNoReference(aTempFileName);
															theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
															aFileNoCounter = aFileNumber;
															aTotalFragPerPageCounter = 0;
														}
														
														//for rest of fragments.
														aTotalFragPerPageCounter++;
											itsBufferedWriter.write("</tr></Table><BR></div></body>");
											
											itsBufferedWriter.write(createGpQAFooterTable(aFileName,aFileNumber, false));
											itsBufferedWriter.write(" </html>");
											itsBufferedWriter.close();
											 itsFileTail ++;
											String aTempFileName = aFileName + "_" + aFileNumber + ".html";
											aFile = new File(
													aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
											itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<br>"); 
											itsBufferedWriter.write("<head><title>");	 
											itsBufferedWriter.write("GpQA Report");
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
											itsBufferedWriter.write(createGpQAFooterTable(aFileName,(aFileNumber+1),true));
											itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n" );	
											
											itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
											itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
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
											itsBufferedWriter.write(MenuBundle.getValue("GLYPEPTIDE_RANK"));
											itsBufferedWriter.write("</th>");
											itsBufferedWriter.write("<th>");
											itsBufferedWriter.write(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
											itsBufferedWriter.write("</th>");
										}				
													}
													itsBufferedWriter.write("<tr>");
													itsBufferedWriter.write("<td COLSPAN=4> ");
													itsBufferedWriter.write("");
													itsBufferedWriter.write("</td>");
													itsBufferedWriter.write("<td>");
													String aFragmentInfoStr = "<B>Fragment name: </B>" +
													   aFragmentName + "<BR>" + "<B>Mass :</B>" + 
													  							   aFragmentMass + "<BR>" +
													   "<B>m/z :</B>" + aFragmentMbyz + "<BR>";
													
													
													itsBufferedWriter.write(aFragmentInfoStr);
													
													if(aExportParam.getIsFragmentStructure()) {
									
														// aCounter also counts fragment images, so later
														// rollovers treat the page as non-empty.
														aCounter++; //now counter is updated for the fragment iamge
														setCounter(aCounter); //it will be used in later code
														
							
														aCount++;
														
														
														//drawing the structure of fragment
														aProfilePepStrWithProfileGalmetiaId = aProfilePeptideStr 
																+ "_" + aLocalProfileGalmetiaID;
														
														
														// Fragment image files are numbered per galmetia as
														// "<profileNo>_<pepId>_<localGalmetiaId>_G<n>.jpeg",
														// where n starts at 1 for each galmetia.
														aImage = ImageIO.read(new java.io.File(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\')) +"\\" + aFileName +"_files/"+ aProfilePepStrWithProfileGalmetiaId + "_"+"G" + aCount + ".jpeg"));
														float aWidth =  aImage.getWidth() +  ((aImage.getWidth() * aExportParam.getImageSize() * 10)/100) ;
														float aHeight = aImage.getHeight() + ((aImage.getHeight() * aExportParam.getImageSize() * 10) /100 );
							
														
														
														itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" + aProfileName +"_" + aProfilePepStrWithProfileGalmetiaId + "_"+"G" + aCount +"_Minus','" + aProfileName +"_" + aProfilePepStrWithProfileGalmetiaId+ "_"+"G" + aCount +"'"+ ",'"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_" + aProfilePepStrWithProfileGalmetiaId + "_"+"G" + aCount +"_Minus\"/>" +
																"</div>"+
																"<P><div   id=\"txtHide1\" >"+
																"<img src=\""+aFileName+"_files/" + aProfilePepStrWithProfileGalmetiaId+ "_"+"G" + aCount + ".jpeg\" width = "+ aWidth+ " height ="+aHeight+"  id=\""+aProfileName+"_" + aProfilePepStrWithProfileGalmetiaId+ "_"+"G" + aCount+"\"/>" +
																"</div></p>");
															
														k++;
							
													}
													
													
													
													itsBufferedWriter.write("</td>");				
													itsBufferedWriter.write("</tr>");
												
												
												 
											}	 //end if	-- for fragments	 	   	
										}//end for of galmetia frag
										
									}
									
										// The cross-ring vector holds both plain cross-ring and
										// cross-ring-glycosidic entries. getIsLinear()==1 marks
										// linear fragments, which go with the linear option. All
										// others go with the SC or CG option.
										if((aGPQCExportData.getIsSCCheck() || aGPQCExportData.getIsCGCheck() || aGPQCExportData.getIsLinearCheck()) && aCrossRingVector != null && aCrossRingVector.size() != 0) { 
											
											String aFragmentName = new String();
											double aFragmentMbyz = 0;
											double aFragmentMass = 0;
											for (j = 0; j < aCrossRingVector.size(); j++) {
												
												boolean aIsLinearFragTobeExported = false;
												
												//------------- Check it has to be exported or not----------------
												// Check it has to be exported or not Section : CrossRing
												if((aGPQCExportData.getIsSCCheck() || aGPQCExportData.getIsLinearCheck()) && aCrossRingVector.elementAt(j) instanceof CrossRingFragmentInfo) {
													if((aGPQCExportData.getIsLinearCheck() && ((CrossRingFragmentInfo) aCrossRingVector.elementAt(j)).getIsLinear()==1) || (aGPQCExportData.getIsSCCheck() &&((CrossRingFragmentInfo) aCrossRingVector.elementAt(j)).getIsLinear()!=1)) {

														aIsLinearFragTobeExported = true;
														
													}
													// Name, mass and m/z are taken even when the entry
													// is not exported. They are only written when the
													// flag above is set.
													aFragmentName = ((CrossRingFragmentInfo) aCrossRingVector.elementAt(j)).getFragmentName().trim();
													aFragmentMbyz = ((CrossRingFragmentInfo) aCrossRingVector.elementAt(j)).getMbyZ();
													aFragmentMass = ((CrossRingFragmentInfo) aCrossRingVector.elementAt(j)).getMassIncludingRE();

												}
												else if((aGPQCExportData.getIsCGCheck() || aGPQCExportData.getIsLinearCheck()) && aCrossRingVector.elementAt(j) instanceof CrossRingGlycosidicFragmentInfo) {
													
													if((aGPQCExportData.getIsLinearCheck() && ((CrossRingGlycosidicFragmentInfo) aCrossRingVector.elementAt(j)).getCRIsLinear()==1) || (aGPQCExportData.getIsCGCheck() && ((CrossRingGlycosidicFragmentInfo) aCrossRingVector.elementAt(j)).getCRIsLinear()!=1)) {

														aIsLinearFragTobeExported = true;
														
													}
													aFragmentName = ((CrossRingGlycosidicFragmentInfo) aCrossRingVector.elementAt(j)).getFragmentName().trim();
													aFragmentMbyz = ((CrossRingGlycosidicFragmentInfo) aCrossRingVector.elementAt(j)).getMbyZ();
													aFragmentMass = ((CrossRingGlycosidicFragmentInfo) aCrossRingVector.elementAt(j)).getMassIncludingRE();												
												}
												
												if(aIsLinearFragTobeExported) {
												
												itsCounter++;
												aTotalFragPerPageCounter++;														
												
												//pagination
												
												aFileNumber = itsCounter/ aPageMaxLimit;
												setPageNumber(aFileNumber);
												
												if (((itsCounter % aPageMaxLimit) == 0)) {
													if(aCounter !=0){
														
														if(aFileNumber > aFileNoCounter)
														{
															
															itsGPQCExportIndexData = new GPQCExportIndexData();
															itsGPQCExportIndexData.setPageNo(aFileNumber);
															itsGPQCExportIndexData.setProfileName(theProfileName);
															itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
															itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
															itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
															itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
															String aTempFileName = aFileName + ".html";
															
															if(aFileNumber != 0 && aFileNumber != 1) {
															aTempFileName = aFileName + "_" +  (aFileNumber-1)+ ".html";
															}
															itsGPQCExportIndexData.setPageNoReference(aTempFileName);
															theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
															aFileNoCounter = aFileNumber;
															aTotalFragPerPageCounter = 0;
														}
														
														//for rest of fragments.
														aTotalFragPerPageCounter++;
											itsBufferedWriter.write("</tr></Table><BR></div></body>");
											
											itsBufferedWriter.write(createGpQAFooterTable(aFileName,aFileNumber, false));
											itsBufferedWriter.write(" </html>");
											itsBufferedWriter.close();
											 itsFileTail ++;
											String aTempFileName = aFileName + "_" + aFileNumber + ".html";
											aFile = new File(
													aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
											itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<br>");
											itsBufferedWriter.write("<br>"); 
											itsBufferedWriter.write("<head><title>");	 
											itsBufferedWriter.write("GpQA Report");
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
											itsBufferedWriter.write(createGpQAFooterTable(aFileName,(aFileNumber+1),true));
											itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n" );	
											
											itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
											itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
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
											itsBufferedWriter.write(MenuBundle.getValue("GLYPEPTIDE_RANK"));
											itsBufferedWriter.write("</th>");
											itsBufferedWriter.write("<th>");
											itsBufferedWriter.write(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
											itsBufferedWriter.write("</th>");
										}				
													}
													itsBufferedWriter.write("<tr>");
													itsBufferedWriter.write("<td COLSPAN=4> ");
													itsBufferedWriter.write("");
													itsBufferedWriter.write("</td>");
													itsBufferedWriter.write("<td>");
													String aFragmentInfoStr = "<B>Fragment name: </B>" +
													   aFragmentName + "<BR>" + "<B>Mass :</B>" + 
													  							   aFragmentMass + "<BR>" +
													   "<B>m/z :</B>" + aFragmentMbyz + "<BR>";
													
													
													itsBufferedWriter.write(aFragmentInfoStr);
													
													if(aExportParam.getIsFragmentStructure()) {
									
														aCounter++; //now counter is updated for the fragment iamge
														setCounter(aCounter); //it will be used in later code
														
							
														aCount++;
														
														
														//drawing the structure of fragment
														aProfilePepStrWithProfileGalmetiaId = aProfilePeptideStr 
																+ "_" + aLocalProfileGalmetiaID;
														
														
														aImage = ImageIO.read(new java.io.File(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\')) +"\\" + aFileName +"_files/"+ aProfilePepStrWithProfileGalmetiaId + "_"+"G" + aCount + ".jpeg"));
														float aWidth =  aImage.getWidth() +  ((aImage.getWidth() * aExportParam.getImageSize() * 10)/100) ;
														float aHeight = aImage.getHeight() + ((aImage.getHeight() * aExportParam.getImageSize() * 10) /100 );
							
														
														
														itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" + aProfileName +"_" + aProfilePepStrWithProfileGalmetiaId + "_"+"G" + aCount +"_Minus','" + aProfileName +"_" + aProfilePepStrWithProfileGalmetiaId+ "_"+"G" + aCount +"'"+ ",'"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_" + aProfilePepStrWithProfileGalmetiaId + "_"+"G" + aCount +"_Minus\"/>" +
																"</div>"+
																"<P><div   id=\"txtHide1\" >"+
																"<img src=\""+aFileName+"_files/" + aProfilePepStrWithProfileGalmetiaId+ "_"+"G" + aCount + ".jpeg\" width = "+ aWidth+ " height ="+aHeight+"  id=\""+aProfileName+"_" + aProfilePepStrWithProfileGalmetiaId+ "_"+"G" + aCount+"\"/>" +
																"</div></p>");
															
														k++;
							
													}
													
													
													
													itsBufferedWriter.write("</td>");				
													itsBufferedWriter.write("</tr>");
												
												
												}	 //end if	-- for fragments		   	
											}//end for of crossring frag
										}							
									}
								}
								
							}
							// The image number restarts for the peptide section.
							aCount = 0;
							//peptide
							String aFragFilePath = "";
							
							if(aGPQCExportData.getIsPepCheck()) {
								Map aNTerminalMap = aAllTypeFragment.getNTermPeptideFragInfo();
								
								Map aCTerminalMap = aAllTypeFragment.getCTermPeptideFragInfo();

								int j = 0;
								int k=0;
								int isGlySuccessful = 0;
								// N-terminal fragments come first, then C-terminal, in map order.
								// A C-terminal key equal to an N-terminal one replaces its value
								// but keeps the N-terminal position.
								Map aDataMap = new LinkedHashMap();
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
						
							int aType1 = 0;
							int aType2 = 0;
								j = 0;
								while (j < maxSize) {
									
									aTotalFragPerPageCounter++;
									
									// ---------------Peptide Fragment--------------------
									int aTableRowNo = j;
									String aFragmentName = new String();
									Object aFragmentInfo = aDataMap.get((String)aFragMapDataVector.get(aTableRowNo));
									
									double aFragMass = 0;
									double aFragMbyZ = 0;
									int aLevel = 0;
									
									String aPepFragStr = "";

									
									String itsPeptideSequence = aGPQCPeptideInfo.getSequence();
									String aGalmetiaID_1 = "";
									String aGalmetiaID_2 = "";
									
									if(aProfileGalmetiaID != -1)
									{
										aGalmetiaID_1 = aProfileGalmetiaInfo1.getGalmetiaID();
									}
									if(aProfileGalmetiaID2 != -1)
									{
										aGalmetiaID_2 = aProfileGalmetiaInfo2.getGalmetiaID();
									}
									
									if (aFragmentInfo instanceof CTerminalFragmentInfo) {
										aFragmentName = ((CTerminalFragmentInfo) aFragmentInfo).getFragmentName();
										
										aFragMass = ((CTerminalFragmentInfo) aFragmentInfo).getFragMass();
										aFragMbyZ = ((CTerminalFragmentInfo) aFragmentInfo).getFragMbyZ();
										// The level is the number inside the sub tag of the name.
										// For example, "b<sub>3</sub>" gives 3. A name without
										// "</sub>" throws.
										String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1, aFragmentName.indexOf("</sub>"));
										aLevel = Integer.parseInt(aLevelStr);
										
										aPepFragStr = getGPQCPepFragMentWithModifications(itsPeptideSequence,aProfilePepID,aLevel,aFragmentInfo,aGalmetiaID_1,aGalmetiaID_2);
										
									} else if (aFragmentInfo instanceof NTerminalFragmentInfo) {
										aFragmentName = ((NTerminalFragmentInfo) aFragmentInfo).getFragmentName();
										
										aFragMass = ((NTerminalFragmentInfo) aFragmentInfo).getFragMass();
										aFragMbyZ = ((NTerminalFragmentInfo) aFragmentInfo).getFragMbyZ();
										
										String aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1, aFragmentName.indexOf("</sub>"));
										aLevel = Integer.parseInt(aLevelStr);
										aPepFragStr = getGPQCPepFragMentWithModifications(itsPeptideSequence,aProfilePepID,aLevel,aFragmentInfo,aGalmetiaID_1,aGalmetiaID_2);
									}


								aFileNumber = itsCounter/ aPageMaxLimit;
								setPageNumber(aFileNumber);

								// A peptide row checks the page limit before itsCounter is
								// advanced at the loop end, so the limit row goes on the page it
								// closes.
								if (((itsCounter % aPageMaxLimit) == 0)) {
									if(aCounter !=0){
										
										if(aFileNumber > aFileNoCounter)
										{
											
											itsGPQCExportIndexData = new GPQCExportIndexData();
											itsGPQCExportIndexData.setPageNo(aFileNumber);
											itsGPQCExportIndexData.setProfileName(theProfileName);
											itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
											itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
											itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
											itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
											String aTempFileName = aFileName + ".html";
											
											if(aFileNumber != 0 && aFileNumber != 1) {
											aTempFileName = aFileName + "_" +  (aFileNumber-1)+ ".html";
											}
											itsGPQCExportIndexData.setPageNoReference(aTempFileName);
											theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
											aFileNoCounter = aFileNumber;
											aTotalFragPerPageCounter = 0;
										}
										
										//for rest of fragments.
										aTotalFragPerPageCounter++;
							itsBufferedWriter.write("</tr></Table><BR></div></body>");
							
							itsBufferedWriter.write(createGpQAFooterTable(aFileName,aFileNumber, false));
							itsBufferedWriter.write(" </html>");
							itsBufferedWriter.close();
							 itsFileTail ++;
							String aTempFileName = aFileName + "_" + aFileNumber + ".html";
							aFile = new File(
									aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
							itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
							itsBufferedWriter.write("<br>");
							itsBufferedWriter.write("<br>");
							itsBufferedWriter.write("<br>"); 
							itsBufferedWriter.write("<head><title>");	 
							itsBufferedWriter.write("GpQA Report");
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
							itsBufferedWriter.write(createGpQAFooterTable(aFileName,(aFileNumber+1),true));
							itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n" );	
							
							itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
							itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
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
							itsBufferedWriter.write(MenuBundle.getValue("GLYPEPTIDE_RANK"));
							itsBufferedWriter.write("</th>");
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
							itsBufferedWriter.write("</th>");
							// The new page repeats the "Peptide Fragments" heading so the
							// continued rows keep their section title.
							itsBufferedWriter.write("<tr>");
							itsBufferedWriter.write("<td COLSPAN=4> ");
							itsBufferedWriter.write("");
							itsBufferedWriter.write("</td>");
							itsBufferedWriter.write("<td bgcolor=\"#3BB9FF\">");
							itsBufferedWriter.write("<B>Peptide Fragments</B>");
							itsBufferedWriter.write("</td>");
							itsBufferedWriter.write("</tr>");
							
						}				
									}
									
								itsBufferedWriter.write("<tr>");
								itsBufferedWriter.write("<td COLSPAN=4> ");
								itsBufferedWriter.write("");
								itsBufferedWriter.write("</td>");
								itsBufferedWriter.write("<td>");
								String aFragmentInfoStr = "<B>Fragment name: </B>" +
								   aFragmentName + "<BR>" + "<B>Mass :</B>" + 
								   								Utility.getFormattedString(String.valueOf(aFragMass)) + "<BR>" +
								   "<B>m/z :</B>" + Utility.getFormattedString(String.valueOf(aFragMbyZ)) + "<BR>";
								
								itsBufferedWriter.write(aFragmentInfoStr);
								// After mass and m/z, the fragment's sequence with modifications
								// is rendered.
								itsBufferedWriter.write(Utility.getPeptideSeqFragmentFormatter(aPepFragStr, true, true));
								
								if(aExportParam.getIsFragmentStructure()) {
									aCounter++; //now counter is updated for the fragment iamge
									setCounter(aCounter); //it will be used in later code
									
									// Peptide fragment images are written only when
									// isPeptideFragment_ImagesToExport is set. They are named
									// "<key>_<n>.jpeg" using the glycopeptide key, with no G
									// prefix.
									if(isPeptideFragment_ImagesToExport) {
										
										aCount++;
										aImage = ImageIO.read(new java.io.File(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\')) +"\\" + aFileName +"_files/"+ aProfilePepStrWithGalmetiaId + "_" + aCount + ".jpeg"));
										float aWidth =  aImage.getWidth() +  ((aImage.getWidth() * aExportParam.getImageSize() * 10)/100) ;
										float aHeight = aImage.getHeight() + ((aImage.getHeight() * aExportParam.getImageSize() * 10) /100 );
										
										itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" + aProfileName +"_" + aProfilePepStrWithGalmetiaId+ "_" + aCount +"_Minus','" + aProfileName +"_" + aProfilePepStrWithGalmetiaId+ "_" + aCount +"'"+ ",'"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_" + aProfilePepStrWithGalmetiaId + "_" + aCount +"_Minus\"/>" +
																"</div>"+
																"<P><div   id=\"txtHide1\" >"+
																"<img src=\""+aFileName+"_files/" + aProfilePepStrWithGalmetiaId+ "_" + aCount + ".jpeg\" width = "+ aWidth+ " height ="+aHeight+"  id=\""+aProfileName+"_" + aProfilePepStrWithGalmetiaId+ "_" + aCount+"\"/>" +
																"</div></p>");
																												
														k++;
									}
								}
								
								itsBufferedWriter.write("</td>");
								itsBufferedWriter.write("</tr>");
								j++;
								
								itsCounter++;
								
							}		
							
							
						}
							
							aCount = 0;
							//---------------Start Glycopeptide Fragment-----------
							if(aGPQCExportData.getIsGPCheck()) {
								
								// One map per galmetia, in the same order as galmetiaFragInfoArray.
								// Each holds glycosidic and cross-ring glycopeptide row vectors
								// under the keys below.
								Vector aGlycopeptideFragVector = aAllTypeFragment.getGlycoPeptideFragInfo();
								
								for (int m = 0; m < aGlycopeptideFragVector.size(); m++) {
									
									aCount = 0;
									int j = 0;
									int k=0;
									int isGlySuccessful = 0;
									
									//GlycoPeptide Fragment section
									Map aMap = (Map)aGlycopeptideFragVector.get(m);
									
									Vector aGlycosidicGlyPepFragVector = (Vector)aMap.get("GLYCOSIDIC_PEPTIDE_DATA_VECTOR");
									Vector aCrossRingGlyPepFragVector = (Vector)aMap.get("CROSSRING_PEPTIDE_DATA_VECTOR");				
									
									// Assumes the galmetia fragment array has an entry for each
									// glycopeptide fragment map. The getIsGPCheck flags set above
									// request it.
									FragmentInfoDetail aFragmentInfoDetail = aFragmentInfoDetailArray[m];
									int aLocalProfileGalmetiaID = 0;
									GalmetiaInfo aProfileGalmetiaInfo = null;
									
									if(aProfileGalmetiaID != -1 && m == 0)
									{
										aLocalProfileGalmetiaID = aProfileGalmetiaID;
										aProfileGalmetiaInfo = aProfileGalmetiaInfo1;
									}
									else if(aProfileGalmetiaID2 != -1 && m == 1)
									{
										aLocalProfileGalmetiaID = aProfileGalmetiaID2;
										aProfileGalmetiaInfo = aProfileGalmetiaInfo2;
									}
									
									int size = aFragmentInfoDetail.getGlycosidicVector().size() + 
									aFragmentInfoDetail.getGlycosidicGlycosidicVector().size();
									size = size + aFragmentInfoDetail.getCrossRingVector().size() + 
									aFragmentInfoDetail.getGlycosidicCrossRingVector().size();
									
									// Section : Glycosidic
									if(aGlycosidicGlyPepFragVector != null && aGlycosidicGlyPepFragVector.size() != 0) {					
										
										//Heading
										itsBufferedWriter.write("<tr>");
										itsBufferedWriter.write("<td COLSPAN=4> ");
										itsBufferedWriter.write("");
										itsBufferedWriter.write("</td>");
										itsBufferedWriter.write("<td bgcolor=\"#3BB9FF\">");
										itsBufferedWriter.write("<B>GlycoPeptide Fragments(" + aProfileGalmetiaInfo.getGalmetiaID()+")</B>");
										itsBufferedWriter.write("</td>");
										itsBufferedWriter.write("</tr>");
										

										
										int aTableRowNo = 0;
										Vector aTempFragCompositionVector = new Vector();
										String aFragmentName = new String();
										double aFragmentMbyz = 0;
										double aFragmentMass = 0;
																			
										j = 0;
										while (j < aGlycosidicGlyPepFragVector.size()) {
	
											aTotalFragPerPageCounter++;
											
											//pagination
											aFileNumber = itsCounter/ aPageMaxLimit;
											setPageNumber(aFileNumber);
											
											if (((itsCounter % aPageMaxLimit) == 0)) {
												if(aCounter !=0){
													
													if(aFileNumber > aFileNoCounter)
													{
														
														itsGPQCExportIndexData = new GPQCExportIndexData();
														itsGPQCExportIndexData.setPageNo(aFileNumber);
														itsGPQCExportIndexData.setProfileName(theProfileName);
														itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
														itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
														itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
														itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
														String aTempFileName = aFileName + ".html";
														
														if(aFileNumber != 0 && aFileNumber != 1) {
														aTempFileName = aFileName + "_" +  (aFileNumber-1)+ ".html";
														}
														itsGPQCExportIndexData.setPageNoReference(aTempFileName);
														theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
														aFileNoCounter = aFileNumber;
														aTotalFragPerPageCounter = 0;
													}
													
													//for rest of fragments.
													aTotalFragPerPageCounter++;
										itsBufferedWriter.write("</tr></Table><BR></div></body>");
										
										itsBufferedWriter.write(createGpQAFooterTable(aFileName,aFileNumber, false));
										itsBufferedWriter.write(" </html>");
										itsBufferedWriter.close();
										 itsFileTail ++;
										String aTempFileName = aFileName + "_" + aFileNumber + ".html";
										aFile = new File(
												aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
										itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<br>"); 
										itsBufferedWriter.write("<head><title>");	 
										itsBufferedWriter.write("GpQA Report");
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
										itsBufferedWriter.write(createGpQAFooterTable(aFileName,(aFileNumber+1),true));
										itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n" );	
										
										itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
										itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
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
										itsBufferedWriter.write(MenuBundle.getValue("GLYPEPTIDE_RANK"));
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
										itsBufferedWriter.write("</th>");
									}				
											}
											
											
											// Each row vector holds the name at index 1, m/z at 2
											// and mass at 3. Both numbers must parse as doubles.
											aFragmentName = ((Vector)aGlycosidicGlyPepFragVector.elementAt(j)).get(1).toString();
								

											aFragmentMbyz = Double.parseDouble(((Vector)aGlycosidicGlyPepFragVector.elementAt(j)).get(2).toString());
											aFragmentMass = Double.parseDouble(((Vector)aGlycosidicGlyPepFragVector.elementAt(j)).get(3).toString());
											
											itsBufferedWriter.write("<tr>");
											itsBufferedWriter.write("<td COLSPAN=4> ");
											itsBufferedWriter.write("");
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("<td>");
											String aFragmentInfoStr = "<B>Fragment name: </B>" +
											   aFragmentName + "<BR>" + "<B>Mass :</B>" + 
											  							   aFragmentMass + "<BR>" +
											   "<B>m/z :</B>" + aFragmentMbyz + "<BR>";
											
											
											itsBufferedWriter.write(aFragmentInfoStr);
											
											if(aExportParam.getIsFragmentStructure()) {
							
												aCounter++; //now counter is updated for the fragment iamge
												setCounter(aCounter); //it will be used in later code
												
					
												aCount++;
												
												
												//drawing the structure of fragment
												aProfilePepStrWithProfileGalmetiaId = aProfilePeptideStr 
														+ "_" + aLocalProfileGalmetiaID;
												
												
												// Glycopeptide fragment images use a "GP" prefix,
												// and cross-ring images continue the numbering from
												// the glycosidic ones within the same galmetia.
												aImage = ImageIO.read(new java.io.File(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\')) +"\\" + aFileName +"_files/"+ aProfilePepStrWithProfileGalmetiaId + "_"+"GP" + aCount + ".jpeg"));
												float aWidth =  aImage.getWidth() +  ((aImage.getWidth() * aExportParam.getImageSize() * 10)/100) ;
												float aHeight = aImage.getHeight() + ((aImage.getHeight() * aExportParam.getImageSize() * 10) /100 );
					
												
												
												itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" + aProfileName +"_" + aProfilePepStrWithProfileGalmetiaId + "_"+"GP" + aCount +"_Minus','" + aProfileName +"_" + aProfilePepStrWithProfileGalmetiaId+ "_"+"GP" + aCount +"'"+ ",'"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_" + aProfilePepStrWithProfileGalmetiaId + "_"+"GP" + aCount +"_Minus\"/>" +
														"</div>"+
														"<P><div   id=\"txtHide1\" >"+
														"<img src=\""+aFileName+"_files/" + aProfilePepStrWithProfileGalmetiaId+ "_"+"GP" + aCount + ".jpeg\" width = "+ aWidth+ " height ="+aHeight+"  id=\""+aProfileName+"_" + aProfilePepStrWithProfileGalmetiaId+ "_"+"GP" + aCount+"\"/>" +
														"</div></p>");
													
												k++;
					
											}
											
											
											
											itsBufferedWriter.write("</td>");				
											itsBufferedWriter.write("</tr>");
										
											
											
											j++;
											
											itsCounter++;
											
										}
									}
									// Section : CrossRing
									if(aCrossRingGlyPepFragVector != null && aCrossRingGlyPepFragVector.size() != 0) {
										
										int aTableRowNo = 0;
										Vector aTempFragCompositionVector = new Vector();
										String aFragmentName = new String();
										double aFragmentMbyz = 0;
										double aFragmentMass = 0;
										
										
										j = 0;
										while (j < aCrossRingGlyPepFragVector.size()) {
											
											aTotalFragPerPageCounter++;
											
											//pagination
											aFileNumber = itsCounter/ aPageMaxLimit;
											setPageNumber(aFileNumber);
											
											if (((itsCounter % aPageMaxLimit) == 0)) {
												if(aCounter !=0){
													
													if(aFileNumber > aFileNoCounter)
													{
														
														itsGPQCExportIndexData = new GPQCExportIndexData();
														itsGPQCExportIndexData.setPageNo(aFileNumber);
														itsGPQCExportIndexData.setProfileName(theProfileName);
														itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
														itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
														itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
														itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter-1);
														String aTempFileName = aFileName + ".html";
														
														if(aFileNumber != 0 && aFileNumber != 1) {
														aTempFileName = aFileName + "_" +  (aFileNumber-1)+ ".html";
														}
														itsGPQCExportIndexData.setPageNoReference(aTempFileName);
														theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
														aFileNoCounter = aFileNumber;
														aTotalFragPerPageCounter = 0;
													}
													
													//for rest of fragments.
													aTotalFragPerPageCounter++;
										itsBufferedWriter.write("</tr></Table><BR></div></body>");
										
										itsBufferedWriter.write(createGpQAFooterTable(aFileName,aFileNumber, false));
										itsBufferedWriter.write(" </html>");
										itsBufferedWriter.close();
										 itsFileTail ++;
										String aTempFileName = aFileName + "_" + aFileNumber + ".html";
										aFile = new File(
												aFile.getParentFile() + System.getProperty("file.separator") + aTempFileName);
										itsBufferedWriter = new BufferedWriter(new FileWriter(aFile));
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<br>");
										itsBufferedWriter.write("<br>"); 
										itsBufferedWriter.write("<head><title>");	 
										itsBufferedWriter.write("GpQA Report");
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
										itsBufferedWriter.write(createGpQAFooterTable(aFileName,(aFileNumber+1),true));
										itsBufferedWriter.write("<table frame=box rules=all border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n" );	
										
										itsBufferedWriter.write("<tr ><th colspan = 5 align=\"Left\" >");
										itsBufferedWriter.write("Profile Name:-  <font color=\"blue\">"+theProfileName+"</font>");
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
										itsBufferedWriter.write(MenuBundle.getValue("GLYPEPTIDE_RANK"));
										itsBufferedWriter.write("</th>");
										itsBufferedWriter.write("<th>");
										itsBufferedWriter.write(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
										itsBufferedWriter.write("</th>");
									}				
											}
											
											
											aFragmentName = ((Vector)aCrossRingGlyPepFragVector.elementAt(j)).get(1).toString();
								

											aFragmentMbyz = Double.parseDouble(((Vector)aCrossRingGlyPepFragVector.elementAt(j)).get(2).toString());
											aFragmentMass = Double.parseDouble(((Vector)aCrossRingGlyPepFragVector.elementAt(j)).get(3).toString());
											
											itsBufferedWriter.write("<tr>");
											itsBufferedWriter.write("<td COLSPAN=4> ");
											itsBufferedWriter.write("");
											itsBufferedWriter.write("</td>");
											itsBufferedWriter.write("<td>");
											String aFragmentInfoStr = "<B>Fragment name: </B>" +
											   aFragmentName + "<BR>" + "<B>Mass :</B>" + 
											  							   aFragmentMass + "<BR>" +
											   "<B>m/z :</B>" + aFragmentMbyz + "<BR>";
											
											
											itsBufferedWriter.write(aFragmentInfoStr);
											
											if(aExportParam.getIsFragmentStructure()) {
							
												aCounter++; //now counter is updated for the fragment iamge
												setCounter(aCounter); //it will be used in later code
												
					
												aCount++;
												
												
												//drawing the structure of fragment
												aProfilePepStrWithProfileGalmetiaId = aProfilePeptideStr 
														+ "_" + aLocalProfileGalmetiaID;
												
												
												aImage = ImageIO.read(new java.io.File(itsFilePath.substring(0,itsFilePath.lastIndexOf('\\')) +"\\" + aFileName +"_files/"+ aProfilePepStrWithProfileGalmetiaId + "_"+"GP" + aCount + ".jpeg"));
												float aWidth =  aImage.getWidth() +  ((aImage.getWidth() * aExportParam.getImageSize() * 10)/100) ;
												float aHeight = aImage.getHeight() + ((aImage.getHeight() * aExportParam.getImageSize() * 10) /100 );
					
												
												
												itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('" + aProfileName +"_" + aProfilePepStrWithProfileGalmetiaId + "_"+"GP" + aCount +"_Minus','" + aProfileName +"_" + aProfilePepStrWithProfileGalmetiaId+ "_"+"GP" + aCount +"'"+ ",'"+aFileName+"_files');\"><img src=\""+aFileName+"_files/minus.gif\" id=\""+aProfileName+"_" + aProfilePepStrWithProfileGalmetiaId + "_"+"GP" + aCount +"_Minus\"/>" +
														"</div>"+
														"<P><div   id=\"txtHide1\" >"+
														"<img src=\""+aFileName+"_files/" + aProfilePepStrWithProfileGalmetiaId+ "_"+"GP" + aCount + ".jpeg\" width = "+ aWidth+ " height ="+aHeight+"  id=\""+aProfileName+"_" + aProfilePepStrWithProfileGalmetiaId+ "_"+"GP" + aCount+"\"/>" +
														"</div></p>");
													
												k++;
					
											}
											
											
											
											itsBufferedWriter.write("</td>");				
											itsBufferedWriter.write("</tr>");
										
											
											
											j++;
											
											itsCounter++;
											
										}										
									}								
									
								}
																
							}
							
							
							// Releases the fetched fragment data before the next glycopeptide.
							aAllTypeFragment = null;
							
							}
						}

						itsBufferedWriter.newLine();

									
					}
								
					itsBufferedWriter.write("<tr>");

					itsBufferedWriter.write("</tr>");

					itsBufferedWriter.newLine();
					
					
					
					// Outside the HTP export, every list item adds an index entry for the current
					// page, numbered aFileNumber+1. Page 0 maps to "<base>.html" and page n to
					// "<base>_n.html", which differs from the mid-page mapping above.
					if(aFileNumber >= aFileNoCounter)
					{
						if(!theIsGPQCHTPExport) {
							
							
							itsGPQCExportIndexData = new GPQCExportIndexData();
							itsGPQCExportIndexData.setPageNo(aFileNumber+1);
							
							
							
							// The index profile label is "scan (index 0)" when index 0 is present,
							// otherwise just the scan.
							aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString();
							if (itsProfile_SheetNameList.get(0) != null) {
								aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString() + " ("
										+ itsProfile_SheetNameList.get(0).toString() + ")";
							} else {
								aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString();
							}
							
							itsGPQCExportIndexData.setProfileName(aProfileNameWithScan);
							itsGPQCExportIndexData.setPeptideSequence(aGPQCPeptideInfo.getSequence());
							itsGPQCExportIndexData.setGalmetiaID1(aProfileGalmetiaInfo1.getGalmetiaID());
							itsGPQCExportIndexData.setGalmetiaID2(aProfileGalmetiaInfo2.getGalmetiaID());
							itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalFragPerPageCounter);
							String aTempFileName = aFileName + ".html";
							
							if(aFileNumber != 0) {
							aTempFileName = aFileName + "_" +  aFileNumber+ ".html";
							}
							itsGPQCExportIndexData.setPageNoReference(aTempFileName);
							theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
							aFileNoCounter = aFileNumber;
							aTotalFragPerPageCounter = 0;
						} else {
							itsGPQCExportIndexData = new GPQCExportIndexData();
							
							
							aTotalGlycopepPerPageCounter++;
							
							// In the HTP export, an index entry is filled in only on the last item
							// or on a page boundary. Otherwise the new, empty entry is discarded.
							if( (i == itsPepGlycansList.size()-1) ||((itsCounter % aPageMaxLimit) == 0))
							{
								itsGPQCExportIndexData.setPageNo(aFileNumber+1);
							aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString();
							if (itsProfile_SheetNameList.get(0) != null) {
								aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString() + " ("
										+ itsProfile_SheetNameList.get(0).toString() + ")";
							} else {
								aProfileNameWithScan = itsProfile_SheetNameList.get(1).toString();
							}
							
							itsGPQCExportIndexData.setProfileName(aProfileNameWithScan);
							
							// A per-page count of 0 is not set, so the entry keeps its default.
							if(aTotalGlycopepPerPage != 0) {
								itsGPQCExportIndexData.setNoOfFragmentPerPage(aTotalGlycopepPerPage);
							}
							String aTempFileName = aFileName + ".html";
							
							if(aFileNumber != 0) {
							aTempFileName = aFileName + "_" +  aFileNumber+ ".html";
							}
							itsGPQCExportIndexData.setPageNoReference(aTempFileName);
							theGPQCExportIndexDataList.add(itsGPQCExportIndexData);
							aFileNoCounter = aFileNumber;
							aTotalGlycopepPerPageCounter = 0;
							}
						}
						
					}
					
					
				}
				// Stores the final counter so the next call continues from the same page state.
				setCounter(aCounter);
				
				

				// The index page is built from every entry added so far, including those from
				// earlier calls that shared this list.
				createIndexPage(theGPQCExportIndexDataList, theIsGPQCHTPExport, aProfileNameWithScan, itsProfileNo);
				
			}else{
				int aFileNumber = 0;
				// Marks that this profile had no results, for code that checks isLastParseValue.
				isLastParseValue = true;
				aFileNumber = itsCounter/ aPageMaxLimit;
				setPageNumber(aFileNumber);
				itsBufferedWriter.write("<tr>");
				itsBufferedWriter.write("<td>");
				String aScanNo = itsProfile_SheetNameList.get(1).toString();


				if (itsProfile_SheetNameList.get(0) != null) {
					aScanNo = itsProfile_SheetNameList.get(1).toString();
					itsBufferedWriter.write(aScanNo);
				} else {
					itsBufferedWriter.write(itsProfile_SheetNameList.get(1).toString());
				}
				itsBufferedWriter.write("</td>");
				itsBufferedWriter.write("<td>");
				
				if (aPrecursorIntensity > 0.0) {
					itsBufferedWriter.write(aPrecursorMbyZStr + " (" + aPrecursorIntensity + ")");
				} else {
					itsBufferedWriter.write(aPrecursorMbyZStr + " (" + MenuBundle.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE") +")");
					}
				itsBufferedWriter.write("</td>");

				// 3rd Data Value
				itsBufferedWriter.write("<td>");
				itsBufferedWriter.write(aCharge+"");
				itsBufferedWriter.write("</td>");

				// 4th Data Value
				itsBufferedWriter.write("<td>");
				// Placeholder rank and score for the no-result row.
				itsBufferedWriter.write("0 (0,0)");

				itsBufferedWriter.write("</td>");
				
				itsBufferedWriter.write("<td align =\"left\"><B><font color=\"red\">");
				itsBufferedWriter.write("No Results Found");
				itsBufferedWriter.write("</font><B></td>");
				
				itsBufferedWriter.write("</tr>");

				}

		}catch (Exception e) {
			e.printStackTrace();
		}

		return itsBufferedWriter ;
	} // List of records

	/**
	 * Method Name : createGPQAHTPReport Method Description : Method to generate
	 * the GPQA HTP report
	 * 
	 * @param theBufferedWriter
	 * @param theProfileName
	 * @param theGenerateReportParam
	 * @param theProfileInfoColSpan
	 * @param theIntensityIsotopeClusterColSpan
	 * @param theGalmetiaInfoColSpan
	 * @param thePeptideInfoColSpan
	 * @param thePercentageMatchColSpan
	 * @param theGlycopeptideRankScoreStructureColSpan
	 * @param theFileType
	 * @param theSelectedColumnNamesString
	 * @param thePageNoProfileNamesListMap
	 * @param theStandardSearchParameters
	 * @return the writer of the current report page
	 */
	public BufferedWriter createGPQAHTPReport(
			BufferedWriter theBufferedWriter, String theProfileName,
			GenerateReportParam theGenerateReportParam,
			int theProfileInfoColSpan, int theIntensityIsotopeClusterColSpan,
			int theGalmetiaInfoColSpan, int thePeptideInfoColSpan,
			int thePercentageMatchColSpan,
			int theGlycopeptideRankScoreStructureColSpan, String theFileType,
			String theSelectedColumnNamesString,
			Map thePageNoProfileNamesListMap,
			StandardSearchParameters theStandardSearchParameters) {
		try {
			itsBufferedWriter = theBufferedWriter;
			GenerateReportParam aGenerateReportParam = theGenerateReportParam; // Reference
			// to
			// report
			// parameters
			File aFile = new File(itsFilePath);
			// The base report name is everything before the first underscore in the output file
			// name. Page files and the image folder "<base>_files" are both derived from it. If
			// the name has no underscore, indexOf returns -1, substring throws, and the catch
			// block skips the whole report.
			String aFileName = aFile.getName().substring(0,
					aFile.getName().indexOf("_"));
			// Fifty records fit on a page. When structure images are shown, the limit drops to 25,
			// because each row then carries an image.
			int aPageMaxLimit = 50;
			if (aGenerateReportParam.getGalmetiaStructure()) {
				aPageMaxLimit = 25;
			}
			// Every row shows the same charge, taken from the instance's charge state, which
			// defaults to 1.
			int aCharge = itsChargeState;
			double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon();
			double aNormalizedIntensity = 0;
			DecimalFormat aDecimalFormat = Utility
					.getDecimalFormatInstance("###.###");
			String aPrecursorMbyZStr = String.valueOf(Utility
					.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
			double aPrecursorIntensity = 0;
			if (itsDefaultParameter != null) {
				aPrecursorIntensity = itsDefaultParameter
						.getPrecursorIntensity();
			}
			// A negative intensity is treated as 0. Every later check then uses > 0 and writes a
			// blank cell instead of a value.
			if (aPrecursorIntensity < 0) {
				aPrecursorIntensity = 0;
			}
			List aIsotopeClusterIntensityList = null;
			DecimalFormat isotopeClusterFormatterL = new DecimalFormat(
					"#.0####");
			MonoisotopeCorrectionInfo aCorrectionInfoObj = null;
			double totalIntensityOfIsotopicClusterL = 0.0;
			if (itsDefaultParameter != null) {
				aCorrectionInfoObj = itsDefaultParameter
						.getMonoisotopeCorrectionInfo();
				List<Double> intensityListL = null;
				if (aCorrectionInfoObj != null) {
					intensityListL = aCorrectionInfoObj.getIntensityList();
					// When correction data exists, the first entry of its intensity list replaces
					// the precursor intensity taken from the default parameter.
					aPrecursorIntensity = intensityListL.get(0);
					// include summing of isotope clusters only for thermo, LC-D
					// QTOF, Waters other
					// and if include summing is checked.
					if (theGenerateReportParam.getIsotopicCluster()
							&& theGenerateReportParam.getIncludeTotalIntensity()
							&& (MenuBundle.getValue("THERMO_RAW_FILES")
									.equals(theFileType)
									|| MenuBundle.getValue(
											"WATERS_OTHER_FILES").equals(
											theFileType) || MenuBundle.getValue(
									"LCD_QTOF_FILES").equals(theFileType))) {
						// The requested count is clamped to size - 1 so the inclusive loop below
						// never reads past the list.
						int numberOfIsotopeIntensityToBeSummedL = theGenerateReportParam
								.getNumberOfIsotopeIntensityToBeSummed();
						if (numberOfIsotopeIntensityToBeSummedL >= intensityListL
								.size()) {
							numberOfIsotopeIntensityToBeSummedL = intensityListL
									.size() - 1;
						}
						// The loop includes index 0, so it sums the monoisotopic value plus N
						// isotopes. For example, with N = 3 and a list of 6, indices 0 to 3 are
						// summed, which is four values. With N = 10 and a list of 6, N is clamped
						// to 5 and all six values are summed.
						for (int i = 0; i <= numberOfIsotopeIntensityToBeSummedL; i++) {
							totalIntensityOfIsotopicClusterL += intensityListL
									.get(i);
						}
					}
				}
			}
			// Generate the HTP Report html
			if ((itsPepGlycansList != null) && itsPepGlycansList.size() > 0) {
				// This flag is reset at the start of each report pass.
				isLastParseValue = false;
				int aCounter = getCounter();
				int aFileNumber = 0;
				int aReportedGlycoPeptidesCount = 0;
				int aProfilePepID = -1;
				int aPeptideProfileGalmetiaID1 = -1;
				int aPeptideProfileGalmetiaID2 = -1;
				int aGSiteCount = -1;
				BufferedImage aImage = null;
				String aTempString = ""; // Temporary string used to append the
											// other
											// parameter values
				String aGlyca = "";
				String aTempFileName = "";
				String aGlycopeptideMass = "";
				String aProfileName = "";
				String aProfilePeptideStr = "";
				String aProfilePepStrWithGalmetiaId = "";
				String aSearchParameterPath = "";
				String aGalmetiaAnnotationFilePath = "";
				// get profile name to be displayed
				String aFormattedProfileName = "";
				if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
					aFormattedProfileName = ManagerFactory
							.getProfileManager().getFormattedProfileName(
									itsProfileNo);
				}
				// get search parameter file name and path
				aSearchParameterPath = itsFilePath.substring(0, itsFilePath
						.lastIndexOf(FileBundle.getValue("GPQA_RESULTS_FOLDER")));
				aSearchParameterPath = aSearchParameterPath
						+ FileBundle.getValue("SEARCH_PARAMETERS_PAGE") + "_"
						+ itsProfileNo + MenuBundle.getValue("DOT_HTML_EXT");
				File aSearchParameterFilePath = new File(
						aSearchParameterPath);
				boolean isGalmetia1Exists = false;
				boolean isGalmetia2Exists = false;
				double aGalmetiaMass = 0.0;
				double aMatchValue = 0.0;
				GPQCExportData aGPQCExportData = null;
				GalmetiaInfo aPeptideProfileGalmetiaInfo1 = null;
				GalmetiaInfo aPeptideProfileGalmetiaInfo2 = null;
				GPQCPeptideInfo aGPQCPeptideInfo = null;
				GPQCGalmetiaInfo aGPQCGalmetiaInfo = null;
				List aPepPercentMatch = null;
				List aGSiteList = null;
				List aProfileNamesList = null;
				for (int i = 0; i < itsPepGlycansList.size(); i++) {
					aGPQCExportData = (GPQCExportData) itsPepGlycansList.get(i);
					aProfilePepID = aGPQCExportData.getProfilePeptideId();
					aPeptideProfileGalmetiaID1 = aGPQCExportData
							.getProfileGalmetiaId1();
					aPeptideProfileGalmetiaID2 = aGPQCExportData
							.getProfileGalmetiaId2();
					aPeptideProfileGalmetiaInfo1 = ManagerFactory
							.getGalmetiaManager().getGalmetiaInfo(
									aPeptideProfileGalmetiaID1,
									theSelectedColumnNamesString,
									aGenerateReportParam);
					aPeptideProfileGalmetiaInfo2 = ManagerFactory
							.getGalmetiaManager().getGalmetiaInfo(
									aPeptideProfileGalmetiaID2,
									theSelectedColumnNamesString,
									aGenerateReportParam);
					aGPQCPeptideInfo = ManagerFactory.getGPQCManager()
							.getGPQCPeptideInfoByProfilePeptideID(aProfilePepID);
					aGPQCGalmetiaInfo = ManagerFactory.getGPQCManager()
							.getGPQCPeptideGalmetiaInfo(itsProfileNo,
									aProfilePepID, aPeptideProfileGalmetiaID1,
									aPeptideProfileGalmetiaID2);
					aGSiteCount = 0;
					// write annotated peaklist for the profile and glycans
					// selected
					if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
						// The annotation file is written only when an annotated peaklist is
						// requested. Its path is used only in links guarded by the same flag.
						aGalmetiaAnnotationFilePath = writeAnnotationFileforAnnotationFragments(
								aPeptideProfileGalmetiaID1,
								aPeptideProfileGalmetiaID2, aProfilePepID,
								aFormattedProfileName, "", itsProfileNo,
								theGenerateReportParam,
								theStandardSearchParameters, 2,
								aGPQCPeptideInfo);
					}
					// A galmetia id of -1 means that site carries no galmetia. aGSiteCount ends at 0,
					// 1 or 2 and is passed on to the glycopeptide mass calculation.
					if (aPeptideProfileGalmetiaID1 != -1) {
						isGalmetia1Exists = true;
						aGSiteCount++;
					} else {
						isGalmetia1Exists = false;
					}
					if (aPeptideProfileGalmetiaID2 != -1) {
						isGalmetia2Exists = true;
						aGSiteCount++;
					} else {
						isGalmetia2Exists = false;
					}
					// Start a new page file once the page record limit is
					// reached.
					// Counter is the reference used to track the records size
					aFileNumber = itsCounter / aPageMaxLimit;
					setPageNumber(aFileNumber);
					// A page is closed only when the count reaches a multiple of the limit. The
					// aCounter != 0 test keeps the very first record from closing a page that has
					// no rows yet.
					if (((itsCounter % aPageMaxLimit) == 0) && (aCounter != 0)) {
						// This closes the table, writes the footer and closes the current file.
						// After this point, only the newly opened writer may be written to.
						itsBufferedWriter.write("</tr></Table><BR></div></body>");
						itsBufferedWriter
								.write(createGpQAReportFooterTable(
										aFileName,
										aFileNumber,
										false,
										aGenerateReportParam
												.getGalmetiaStructure()));
						itsBufferedWriter.write(" </html>");
						itsBufferedWriter.close();
						// This counts how many extra page files this instance has opened.
						itsFileTail++;
						// Continue the report in a new file for the next page.
						aTempFileName = aFileName + "_" + (aFileNumber + 1)
								+ ".html";
						aFile = new File(aFile.getParentFile()
								+ System.getProperty("file.separator")
								+ aTempFileName);
						// The field now holds the new page's writer. That writer is what this
						// method returns, so callers must keep using the returned writer and not
						// the one they passed in.
						itsBufferedWriter = new BufferedWriter(new FileWriter(
								aFile));
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<br>");
						itsBufferedWriter.write("<head><title>");
						itsBufferedWriter.write(MenuBundle
								.getValue("GPQA_Report"));
						itsBufferedWriter.write("</title>");
						itsBufferedWriter.write("<script type=\"text/javascript\">");
						// function to show pop up when page loads
						itsBufferedWriter.write("\t\tfunction load() {\n");
						itsBufferedWriter
								.write("\t\t  alert('Page has been loaded.');\n");
						itsBufferedWriter.write("\t\t}\n");
						// function to show pop up as on click event
						itsBufferedWriter.write("\t\tfunction show(){\n");
						itsBufferedWriter
								.write("\t\t  alert('This is javascript');\n");
						itsBufferedWriter.write("\t\t}\n\n");
						// function to toggle visibility
						itsBufferedWriter.write("\t\tfunction toggle_image(id) \n");
						itsBufferedWriter.write("\t\t{\n");
						itsBufferedWriter
								.write("\t\t\tvar tr = document.getElementById(id);\n");
						itsBufferedWriter.write("\t\t\tif (tr==null) \n");
						itsBufferedWriter.write("\t\t\t{ \n");
						itsBufferedWriter.write("\t\t\t\treturn; \n");
						itsBufferedWriter.write("\t\t\t}\n");
						itsBufferedWriter
								.write("\t\t\tvar bExpand = tr.style.display == '';\n");
						itsBufferedWriter
								.write("\t\t\ttr.style.display = (bExpand ? 'none' : '');\n");
						itsBufferedWriter.write("\t\t}\n\n");
						// change image function
						itsBufferedWriter.write("\t\tfunction changeimage(id, sMinus, sPlus) \n");
						itsBufferedWriter.write("\t\t{\n");
						itsBufferedWriter
								.write("\t\t\tvar img = document.getElementById(id);\n");
						itsBufferedWriter.write("\t\t\tif (img!=null)\n");
						itsBufferedWriter.write("\t\t\t{\n");
						itsBufferedWriter
								.write("\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n");
						itsBufferedWriter.write("\t\t\t\tif (!bExpand)\n");
						itsBufferedWriter.write("\t\t\t\t\timg.src = sPlus; \n");
						itsBufferedWriter.write("\t\t\t\telse \n");
						itsBufferedWriter.write("\t\t\t\t\timg.src = sMinus; \n");
						itsBufferedWriter.write("\t\t\t} \n");
						itsBufferedWriter.write("\t\t}\n\n");
						itsBufferedWriter.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n");
						itsBufferedWriter.write("\t\t{\n");
						itsBufferedWriter.write("\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n");
						itsBufferedWriter
								.write("\t\t\ttoggle_image(toggle_img);\n");
						itsBufferedWriter.write("\t\t}");
						itsBufferedWriter.write("</script>\n");
						itsBufferedWriter.write("</head>\n");
						// The header of the new page repeats the column layout of the first page.
						// Every th written below must match, in order and under the same flags,
						// the td cells written for each record.
						itsBufferedWriter
								.write(createGpQAReportFooterTable(
										aFileName,
										aFileNumber + 1,
										true,
										aGenerateReportParam
												.getGalmetiaStructure()));
						itsBufferedWriter
								.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
						itsBufferedWriter.write("<tr></tr>");
						itsBufferedWriter.write("<tr></tr>");
						itsBufferedWriter
								.write("<tr><th colspan = "
										+ theProfileInfoColSpan
										+ "align=\"Left\" > <br> </th>");
						if (theIntensityIsotopeClusterColSpan > 0) {
							itsBufferedWriter
									.write("<th colspan = "
											+ theIntensityIsotopeClusterColSpan
											+ "align=\"Center\" > Intensity <br>(Isotopic cluster)</th>");
						}
						if (theGalmetiaInfoColSpan > 0) {
							itsBufferedWriter
									.write("<th colspan = "
											+ theGalmetiaInfoColSpan
											+ "align=\"Left\" >"
											+ " Galmetia 1 "
											+ " </th>");
							itsBufferedWriter
									.write("<th colspan = "
											+ theGalmetiaInfoColSpan
											+ "align=\"Left\" >"
											+ " Galmetia 2 "
											+ " </th>");
						}
						if (thePeptideInfoColSpan > 0) {
							itsBufferedWriter
									.write("<th colspan = "
											+ thePeptideInfoColSpan
											+ "align=\"Left\" >"
											+ " <br> "
											+ " </th>");
						}
						if (thePercentageMatchColSpan > 0) {
							itsBufferedWriter
									.write("<th colspan = "
											+ thePercentageMatchColSpan
											+ "align=\"Center\" > Percentage Match </th>");
						}
						if (theGlycopeptideRankScoreStructureColSpan > 0) {
							itsBufferedWriter
									.write("<th colspan = "
											+ theGlycopeptideRankScoreStructureColSpan
											+ "align=\"Left\" >"
											+ " <br> "
											+ " </th>");
						}
						itsBufferedWriter.write("</tr>");
						itsBufferedWriter.write("<tr>");
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("File name@Scan No");
						itsBufferedWriter.write("</th>");
						// MS Level
						if (aGenerateReportParam.getMSLevel()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("MS<br>Level");
							itsBufferedWriter.write("</th>");
						}
						// Retention time
						if (aGenerateReportParam.getRetentionTime()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Retention <br>Time");
							itsBufferedWriter.write("</th>");
						}
						// Precursor M/Z
						if (aGenerateReportParam.getPrecursorMZ()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Precursor <br> m/z");
							itsBufferedWriter.write("</th>");
						}
						// Charge
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Charge");
						itsBufferedWriter.write("</th>");
						// Intensity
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
							// Normalized Intensity
							if (aGenerateReportParam.getNormalizedIntensity()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Normalized<br>Intensity");
								itsBufferedWriter.write("</th>");
							}
							// Relative Quantity
							if (aGenerateReportParam.getRelativeQuantity()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Relative<br>Quantity");
								itsBufferedWriter.write("</th>");
							}
						}
						// Isotopic Cluster
						if (aGenerateReportParam.getIsotopicCluster()
								&& theIntensityIsotopeClusterColSpan > 0) {
								// include M+1 cluster
								if (aGenerateReportParam.getMOne()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+1");
									itsBufferedWriter.write("</th>");
								}
								// include M+2 cluster
								if (aGenerateReportParam.getMTwo()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+2");
									itsBufferedWriter.write("</th>");
								}
								// include M+3 cluster
								if (aGenerateReportParam.getMThree()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+3");
									itsBufferedWriter.write("</th>");
								}
								// include M+4 cluster
								if (aGenerateReportParam.getMFour()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+4");
									itsBufferedWriter.write("</th>");
								}
								// include M+5 cluster
								if (aGenerateReportParam.getMFive()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter.write("M+5");
									itsBufferedWriter.write("</th>");
								}
								// include sum of cluster intensities
								if (aGenerateReportParam
										.getIncludeTotalIntensity()) {
									itsBufferedWriter.write("<th>");
									itsBufferedWriter
											.write("Total<br>Intensity<br>(Isotopic<br>cluster)");
									itsBufferedWriter.write("</th>");
								}
						}
						// Galmetia ID
						if (aGenerateReportParam.getGalmetiaID()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia <br>ID");
							itsBufferedWriter.write("</th>");
						}
						// Composition
						if (aGenerateReportParam.getGalmetiaComposition()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Composition");
							itsBufferedWriter.write("</th>");
						}
						// Galmetia Mass
						if (aGenerateReportParam.getGalmetiaMass()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia<br>Mass");
							itsBufferedWriter.write("</th>");
						}
						// Carbohydrate Mass
						if (aGenerateReportParam.getCarbohydrateMass()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Carbohydrate<br> Mass");
							itsBufferedWriter.write("</th>");
						}
						// Galmetia Sequence
						if (aGenerateReportParam.getGalmetiaSequence()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia <br>Sequence");
							itsBufferedWriter.write("</th>");
						}
						// Molecular Formula(Underivatized)
						itsBufferedWriter.write("<th>");
						itsBufferedWriter
								.write("Molecular<br>Formula<br>(Underivatized)");
						itsBufferedWriter.write("</th>");
						// Other Information
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Other <br>Information");
						itsBufferedWriter.write("</th>");
						// Galmetia ID
						if (aGenerateReportParam.getGalmetiaID()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia <br>ID");
							itsBufferedWriter.write("</th>");
						}
						// Composition
						if (aGenerateReportParam.getGalmetiaComposition()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Composition");
							itsBufferedWriter.write("</th>");
						}
						// Galmetia Mass
						if (aGenerateReportParam.getGalmetiaMass()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia<br>Mass");
							itsBufferedWriter.write("</th>");
						}
						// Carbohydrate Mass
						if (aGenerateReportParam.getCarbohydrateMass()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Carbohydrate<br> Mass");
							itsBufferedWriter.write("</th>");
						}
						// Galmetia Sequence
						if (aGenerateReportParam.getGalmetiaSequence()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Galmetia <br>Sequence");
							itsBufferedWriter.write("</th>");
						}
						// Molecular Formula(Underivatized)
						itsBufferedWriter.write("<th>");
						itsBufferedWriter
								.write("Molecular<br>Formula<br>(Underivatized)");
						itsBufferedWriter.write("</th>");
						// Other Information
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Other <br>Information");
						itsBufferedWriter.write("</th>");
						// Peptide column set
						if (thePeptideInfoColSpan > 0) {
							if (aGenerateReportParam.getPepSeq()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Peptide <br>Sequence");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getPepMass()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Peptide <br>Mass");
								itsBufferedWriter.write("</th>");
							}
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Glycopeptide <br>Mass");
							itsBufferedWriter.write("</th>");
							if (aGenerateReportParam.getThresholdPrecursorMZ()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter
										.write("Theoretical <br>Precursor<br> m/z");
								itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getSiteOfGlycosylation()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Glycosylation <br>Site");
								itsBufferedWriter.write("</th>");
							}
						}
						if (aGenerateReportParam.getPercentMatch()) {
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
						if (aGenerateReportParam.getPercentPeptideMatch()) {
							itsBufferedWriter.write("<th>");
							itsBufferedWriter.write("Peptide <br>Match");
							itsBufferedWriter.write("</th>");
						}
						itsBufferedWriter.write("<th>");
						itsBufferedWriter.write("Glycopeptide <br>Match");
						itsBufferedWriter.write("</th>");
						if (theGlycopeptideRankScoreStructureColSpan > 0) {
							// Glycopeptide Rank Score
							if (aGenerateReportParam.getGalmetiaRank()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Glycopeptide<br>Rank");
								itsBufferedWriter.write("</th>");
							}
							// Proximity Score
							if (aGenerateReportParam.getProximityScore()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter.write("Proximity<br>Score");
								itsBufferedWriter.write("</th>");
							}
							// Glycopeptide Structure
							if (aGenerateReportParam.getGalmetiaStructure()) {
								itsBufferedWriter.write("<th>");
								itsBufferedWriter
										.write("Glycopeptide Structure");
								itsBufferedWriter.write("</th>");
							}
						}
						itsBufferedWriter.write("</tr>");
						// The map records which profile names appear on each page. A name is added
						// to a page's list only once.
						if (thePageNoProfileNamesListMap
								.containsKey(aFileNumber)) {
							aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap
									.get(aFileNumber);
							if (!aProfileNamesList.contains(theProfileName)) {
								aProfileNamesList.add(theProfileName);
								thePageNoProfileNamesListMap.put(aFileNumber,
										aProfileNamesList);
							}
						} else {
							aProfileNamesList = new ArrayList();
							aProfileNamesList.add(theProfileName);
							thePageNoProfileNamesListMap.put(aFileNumber,
									aProfileNamesList);
						}
					}
					// Report the fetched GlycoPeptide Record
					aReportedGlycoPeptidesCount++;
					itsCounter++;
					aCounter++;
					// The shared counter is updated after the first record so that later calls see
					// a nonzero count. The final value is stored again after the loop.
					if (i < 1) {
						setCounter(aCounter);
					}
					itsBufferedWriter.write("<tr>");
					itsBufferedWriter.write("<td>");
					itsBufferedWriter.write(theProfileName);
					itsBufferedWriter.write("</td>");
					// MS Level
					if (aGenerateReportParam.getMSLevel()) {
						itsBufferedWriter.write("<td>");
						// An MS level of 0 or less is shown as a blank cell.
						if (itsDefaultParameter.getMSLevel() > 0) {
							itsBufferedWriter
									.write(itsDefaultParameter.getMSLevel() + "");
						} else {
							itsBufferedWriter.write(" <br>");
						}
						itsBufferedWriter.write("</td>");
					}
					// Retention time
					if (aGenerateReportParam.getRetentionTime()) {
						itsBufferedWriter.write("<td>");
						if (itsDefaultParameter.getRetentionTime().trim()
								.length() > 0) {
							itsBufferedWriter.write(itsDefaultParameter
									.getRetentionTime());
						} else {
							itsBufferedWriter.write(" <br>");
						}
						itsBufferedWriter.write("</td>");
					}
					// Precursor M/Z
					if (aGenerateReportParam.getPrecursorMZ()) {
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aPrecursorMbyZStr);
						itsBufferedWriter.write("</td>");
					}
					// Charge
					itsBufferedWriter.write("<td>");
					itsBufferedWriter.write(aCharge + "");
					itsBufferedWriter.write("</td>");
					// Intensity
					if (aGenerateReportParam.getPrecursorIntensity()) {
						itsBufferedWriter.write("<td>");
						if (aPrecursorIntensity > 0) {
							itsBufferedWriter.write(aPrecursorIntensity + "");
						} else {
							itsBufferedWriter.write(" <br>");
						}
						itsBufferedWriter.write("</td>");
					}
					if (aGenerateReportParam.getNormalizeAbundance()) {
						// Internal Standard Intensity
						if (aGenerateReportParam
								.getInternalStandardIntensity()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter
									.write(aGenerateReportParam.getAbundanceValue()
											+ "");
							itsBufferedWriter.write("</td>");
						}
						// Normalized Intensity = Intensity/Internal Standard
						// Intensity
						// Relative Quantity = Normalized Intensity * Amount
						if (aGenerateReportParam.getNormalizedIntensity()
								|| aGenerateReportParam.getRelativeQuantity()) {
							// Normalized intensity is the precursor intensity divided by the
							// internal standard abundance. For example, 1000 / 250 gives 4, and an
							// amount of 2 then gives a relative quantity of 8. When the intensity
							// is 0 or less, both cells are left blank.
							if (aPrecursorIntensity > 0) {
								aNormalizedIntensity = aPrecursorIntensity
										/ aGenerateReportParam.getAbundanceValue();
							} else {
								aNormalizedIntensity = 0;
							}
							if (aGenerateReportParam.getNormalizedIntensity()) {
								itsBufferedWriter.write("<td>");
								if (aPrecursorIntensity > 0) {
									itsBufferedWriter
											.write(aNormalizedIntensity + "");
								} else {
									itsBufferedWriter.write(" <br>");
								}
								itsBufferedWriter.write("</td>");
							}
							if (aGenerateReportParam.getRelativeQuantity()) {
								itsBufferedWriter.write("<td>");
								if (aPrecursorIntensity > 0) {
									itsBufferedWriter.write((aNormalizedIntensity
													* aGenerateReportParam.getAmountValue())
													+ "");
								} else {
									itsBufferedWriter.write(" <br>");
								}
								itsBufferedWriter.write("</td>");
							}
						}
					}
					// Isotopic Cluster
					if (aGenerateReportParam.getIsotopicCluster()
							&& theIntensityIsotopeClusterColSpan > 0) {
						// Isotope cluster values are written only for the three named file types
						// and only when correction data exists. Otherwise the same number of blank
						// cells is written, so the columns stay aligned with the header.
						if ((aCorrectionInfoObj != null)
								&& (MenuBundle.getValue("THERMO_RAW_FILES")
										.equals(theFileType)
										|| MenuBundle
												.getValue("WATERS_OTHER_FILES")
												.equals(theFileType)
										|| MenuBundle
												.getValue("LCD_QTOF_FILES")
												.equals(theFileType))) {
							aIsotopeClusterIntensityList = aCorrectionInfoObj
									.getIntensityList();
							// include M+1 cluster
							if (aGenerateReportParam.getMOne()) {
								itsBufferedWriter.write("<td>");
								// Index k of the intensity list is M+k. If the list is shorter
								// than that, the cell is left blank.
								if (aIsotopeClusterIntensityList.size() > 1) {
									itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(1)
													+ "");
								} else {
									itsBufferedWriter.write(" <br>");
								}
								itsBufferedWriter.write("</td>");
							}

							// include M+2 cluster
							if (aGenerateReportParam.getMTwo()) {
								itsBufferedWriter.write("<td>");
								if (aIsotopeClusterIntensityList.size() > 2) {
									itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(2)
													+ "");
								} else {
									itsBufferedWriter.write(" <br>");
								}
								itsBufferedWriter.write("</td>");
							}

							// include M+3 cluster
							if (aGenerateReportParam.getMThree()) {
								itsBufferedWriter.write("<td>");
								if (aIsotopeClusterIntensityList.size() > 3) {
									itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(3)
													+ "");
								} else {
									itsBufferedWriter.write(" <br>");
								}
								itsBufferedWriter.write("</td>");
							}

							// include M+4 cluster
							if (aGenerateReportParam.getMFour()) {
								itsBufferedWriter.write("<td>");
								if (aIsotopeClusterIntensityList.size() > 4) {
									itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(4)
													+ "");
								} else {
									itsBufferedWriter.write(" <br>");
								}
								itsBufferedWriter.write("</td>");
							}
							// include M+5 cluster
							if (aGenerateReportParam.getMFive()) {
								itsBufferedWriter.write("<td>");
								if (aIsotopeClusterIntensityList.size() > 5) {
									itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(5)
													+ "");
								} else {
									itsBufferedWriter.write(" <br>");
								}
								itsBufferedWriter.write("</td>");
							}
							// include sum of cluster intensities: only for
							// thermo, LCD/QTOF and Waters.
							if (aGenerateReportParam
									.getIncludeTotalIntensity()) {
								itsBufferedWriter.write("<td>");
								// The total uses the sum computed before the loop, so every row of
								// this call shows the same value.
								itsBufferedWriter
										.write(isotopeClusterFormatterL
												.format(totalIntensityOfIsotopicClusterL));
								itsBufferedWriter.write("</td>");
							}
						} else {
							// include M+1 cluster
							if (aGenerateReportParam.getMOne()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter.write(" <br>");
								itsBufferedWriter.write("</td>");
							}

							// include M+2 cluster
							if (aGenerateReportParam.getMTwo()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter.write(" <br>");
								itsBufferedWriter.write("</td>");
							}

							// include M+3 cluster
							if (aGenerateReportParam.getMThree()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter.write(" <br>");
								itsBufferedWriter.write("</td>");
							}

							// include M+4 cluster
							if (aGenerateReportParam.getMFour()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter.write(" <br>");
								itsBufferedWriter.write("</td>");
							}
							// include M+5 cluster
							if (aGenerateReportParam.getMFive()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter.write(" <br>");
								itsBufferedWriter.write("</td>");
							}
							// include sum of cluster intensities
							if (aGenerateReportParam.getIncludeTotalIntensity()) {
								itsBufferedWriter.write("<td>");
								itsBufferedWriter.write(" <br>");
								itsBufferedWriter.write("</td>");
							}
						}
					}
					if (isGalmetia1Exists) {
						// Galmetia ID
						if (aGenerateReportParam.getGalmetiaID()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(aPeptideProfileGalmetiaInfo1
									.getGalmetiaID());
							itsBufferedWriter.write("</td>");
						}
						// Composition
						if (aGenerateReportParam.getGalmetiaComposition()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter
									.write(aPeptideProfileGalmetiaInfo1
											.getComposition());
							itsBufferedWriter.write("</td>");
						}
						// Galmetia Mass
						if (aGenerateReportParam.getGalmetiaMass()) {
							itsBufferedWriter.write("<td>");
							aGlyca = ManagerFactory.getGalmetiaManager()
									.getFuncNodes(aPeptideProfileGalmetiaID1);
							aGalmetiaMass = Utility
									.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo1
											.getMass());
							// Functional node text from the galmetia manager is appended to the mass
							// when it is not empty.
							if (!aGlyca.equals("")) {
								itsBufferedWriter.write(aGalmetiaMass + aGlyca);
							} else {
								itsBufferedWriter.write(aGalmetiaMass + "");
							}
							itsBufferedWriter.write("</td>");
						}
						// Carbohydrate mass
						if (aGenerateReportParam.getCarbohydrateMass()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(Utility
									.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo1
											.getCompMass())
									+ "");
							itsBufferedWriter.write("</td>");
						}
						// Galmetia Sequence
						if (aGenerateReportParam.getGalmetiaSequence()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter
									.write(aPeptideProfileGalmetiaInfo1
											.getGalmetiaSeq());
							itsBufferedWriter.write("</td>");
						}
						// Molecular Formula
						itsBufferedWriter.write("<td>");
						itsBufferedWriter
								.write(ManagerFactory.getGalmetiaManager()
										.getChemicalFormulaOfGalmetia(
												aPeptideProfileGalmetiaID1));
						itsBufferedWriter.write("</td>");

						// Other Information
						itsBufferedWriter.write("<td>");
						aTempString = "";
						if (aGenerateReportParam.getNames()) {
							aTempString += "<BR><B>Name: </B>"
									+ aPeptideProfileGalmetiaInfo1
											.getName();
						}
						if (aGenerateReportParam.getClassItem()) {
							aTempString += "<BR><B>Class: </B>"
									+ aPeptideProfileGalmetiaInfo1
											.getGalmetiaClass();
						}
						if (aGenerateReportParam.getPathway()) {
							aTempString += "<BR><B>Pathway: </B>"
									+ aPeptideProfileGalmetiaInfo1
											.getPathwayInfo().getName();
						}
						if (aGenerateReportParam.getReaction()) {
							aTempString += "<BR><B>Reaction: </B>"
									+ aPeptideProfileGalmetiaInfo1
											.getReactionInfo().getName();
						}
						if (aGenerateReportParam.getEnzyme()) {
							aTempString += "<BR><B>Enzyme: </B>"
									+ aPeptideProfileGalmetiaInfo1
											.getEnzymeInfo().getName();
						}
						if (aGenerateReportParam.getOtherDB()) {
							aTempString += "<BR><B>Other DB: </B>"
									+ getOtherDBLinks(aPeptideProfileGalmetiaInfo1
											.getOtherDBInfo().getName());
						}

						// Every Other Information cell ends with a link to this profile's search
						// parameter page.
						aTempString += "<BR>" + "<BR>"
								+ "<a href=\"" + aSearchParameterFilePath.getName()
								+ "\"" + "target=\"_blank\">"
								+ "Search Parameters" + "</a>";

						// write the annotated peaklist file path
						if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
							aTempString += "<BR>"
									+ "<BR>"
									+ "<a href=\""
									+ FileBundle.getValue("ANNOTATION_FOLDER")
									+ System.getProperty("file.separator")
									+ new File(aGalmetiaAnnotationFilePath).getName()
									+ "\""
									+ "target=\"_blank\">"
									+ MenuBundle.getValue("ANNOTATED_PEAKLIST")
									+ "</a>";
						}

						itsBufferedWriter.write(aTempString);
						itsBufferedWriter.write("</td>");
					} else {
						// Galmetia ID
						if (aGenerateReportParam.getGalmetiaID()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Composition
						if (aGenerateReportParam.getGalmetiaComposition()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Galmetia Mass
						if (aGenerateReportParam.getGalmetiaMass()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Carbohydrate mass
						if (aGenerateReportParam.getCarbohydrateMass()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Galmetia Sequence
						if (aGenerateReportParam.getGalmetiaSequence()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Molecular Formula
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(" <br>");
						itsBufferedWriter.write("</td>");
						// Other Information
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write("<br>" + "<a href=\""
								+ aSearchParameterFilePath.getName() + "\""
								+ "target=\"_blank\">" + "Search Parameters"
								+ "</a>");
						// write the annotated peaklist file path
						if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
							itsBufferedWriter.write("<BR>"
									+ "<BR>"
									+ "<a href=\""
									+ FileBundle.getValue("ANNOTATION_FOLDER")
									+ System.getProperty("file.separator")
									+ new File(aGalmetiaAnnotationFilePath).getName()
									+ "\""
									+ "target=\"_blank\">"
									+ MenuBundle.getValue("ANNOTATED_PEAKLIST")
									+ "</a>");
						}
						itsBufferedWriter.write("</td>");
					}
					if (isGalmetia2Exists) {
						// Galmetia ID
						if (aGenerateReportParam.getGalmetiaID()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(aPeptideProfileGalmetiaInfo2
									.getGalmetiaID());
							itsBufferedWriter.write("</td>");
						}
						// Composition
						if (aGenerateReportParam.getGalmetiaComposition()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter
									.write(aPeptideProfileGalmetiaInfo2
											.getComposition());
							itsBufferedWriter.write("</td>");
						}
						// Galmetia Mass
						if (aGenerateReportParam.getGalmetiaMass()) {
							itsBufferedWriter.write("<td>");
							aGlyca = ManagerFactory.getGalmetiaManager()
									.getFuncNodes(aPeptideProfileGalmetiaID2);
							aGalmetiaMass = Utility
									.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo2
											.getMass());
							if (!aGlyca.equals("")) {
								itsBufferedWriter.write(aGalmetiaMass + aGlyca);
							} else {
								itsBufferedWriter.write(aGalmetiaMass + "");
							}
							itsBufferedWriter.write("</td>");
						}
						// Carbohydrate mass
						if (aGenerateReportParam.getCarbohydrateMass()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(Utility
									.getNineDigitDecimalFormattedValue(aPeptideProfileGalmetiaInfo2
											.getCompMass())
									+ "");
							itsBufferedWriter.write("</td>");
						}
						// Galmetia Sequence
						if (aGenerateReportParam.getGalmetiaSequence()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter
									.write(aPeptideProfileGalmetiaInfo2
											.getGalmetiaSeq());
							itsBufferedWriter.write("</td>");
						}
						// Molecular Formula
						itsBufferedWriter.write("<td>");
						itsBufferedWriter
								.write(ManagerFactory.getGalmetiaManager()
										.getChemicalFormulaOfGalmetia(
												aPeptideProfileGalmetiaID2));
						itsBufferedWriter.write("</td>");

						// Other Information
						itsBufferedWriter.write("<td>");
						aTempString = "";
						if (aGenerateReportParam.getNames()) {
							aTempString += "<BR><B>Name: </B>"
									+ aPeptideProfileGalmetiaInfo2
											.getName();
						}
						if (aGenerateReportParam.getClassItem()) {
							aTempString += "<BR><B>Class: </B>"
									+ aPeptideProfileGalmetiaInfo2
											.getGalmetiaClass();
						}
						if (aGenerateReportParam.getPathway()) {
							aTempString += "<BR><B>Pathway: </B>"
									+ aPeptideProfileGalmetiaInfo2
											.getPathwayInfo().getName();
						}
						if (aGenerateReportParam.getReaction()) {
							aTempString += "<BR><B>Reaction: </B>"
									+ aPeptideProfileGalmetiaInfo2
											.getReactionInfo().getName();
						}
						if (aGenerateReportParam.getEnzyme()) {
							aTempString += "<BR><B>Enzyme: </B>"
									+ aPeptideProfileGalmetiaInfo2
											.getEnzymeInfo().getName();
						}
						if (aGenerateReportParam.getOtherDB()) {
							aTempString += "<BR><B>Other DB: </B>"
									+ getOtherDBLinks(aPeptideProfileGalmetiaInfo2
											.getOtherDBInfo().getName());
						}

						aTempString += "<BR>" + "<BR>"
								+ "<a href=\"" + aSearchParameterFilePath.getName()
								+ "\"" + "target=\"_blank\">"
								+ "Search Parameters" + "</a>";

						// write the annotated peaklist file path
						if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
							aTempString += "<BR>"
									+ "<BR>"
									+ "<a href=\""
									+ FileBundle.getValue("ANNOTATION_FOLDER")
									+ System.getProperty("file.separator")
									+ new File(aGalmetiaAnnotationFilePath).getName()
									+ "\""
									+ "target=\"_blank\">"
									+ MenuBundle.getValue("ANNOTATED_PEAKLIST")
									+ "</a>";
						}

						itsBufferedWriter.write(aTempString);
						itsBufferedWriter.write("</td>");
					} else {
						// Galmetia ID
						if (aGenerateReportParam.getGalmetiaID()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Composition
						if (aGenerateReportParam.getGalmetiaComposition()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Galmetia Mass
						if (aGenerateReportParam.getGalmetiaMass()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Carbohydrate mass
						if (aGenerateReportParam.getCarbohydrateMass()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Galmetia Sequence
						if (aGenerateReportParam.getGalmetiaSequence()) {
							itsBufferedWriter.write("<td>");
							itsBufferedWriter.write(" <br>");
							itsBufferedWriter.write("</td>");
						}
						// Molecular Formula
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(" <br>");
						itsBufferedWriter.write("</td>");
						// Other Information
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(" <br>" + "<a href=\""
								+ aSearchParameterFilePath.getName() + "\""
								+ "target=\"_blank\">" + "Search Parameters"
								+ "</a>");
						// write the annotated peaklist file path
						if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
							itsBufferedWriter.write("<BR>"
									+ "<BR>"
									+ "<a href=\""
									+ FileBundle.getValue("ANNOTATION_FOLDER")
									+ System.getProperty("file.separator")
									+ new File(aGalmetiaAnnotationFilePath).getName()
									+ "\""
									+ "target=\"_blank\">"
									+ MenuBundle.getValue("ANNOTATED_PEAKLIST")
									+ "</a>");
						}
						itsBufferedWriter.write("</td>");
					}
					if (aGenerateReportParam.getPepSeq()) {
						itsBufferedWriter.write("<td>");
						itsBufferedWriter
								.write(getGPQCPepSeqWithModifications(
										aGPQCPeptideInfo.getSequence(), aProfilePepID));
						itsBufferedWriter.write("</td>");
					}
					if (aGenerateReportParam.getPepMass()) {
						// Peptide mass
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aGPQCPeptideInfo.getPeptideMass()
								+ "");
						itsBufferedWriter.write("</td>");
					}
					// Glycopeptide mass
					itsBufferedWriter.write("<td>");
					aGlycopeptideMass = "";
					// The substituent setting decides which galmetia mass feeds the glycopeptide
					// mass: the full mass when it is set, otherwise the composition mass.
					if (itsStandardSearchParameters.getIsSubstituentToBeIncluded()) {
						aGlycopeptideMass = ManagerFactory
								.getGPQCManager()
								.getGlycopeptideMass(
										aGPQCPeptideInfo.getPeptideMass(),
										aPeptideProfileGalmetiaInfo1
												.getMass(), aPeptideProfileGalmetiaInfo2
												.getMass(), aGSiteCount);
					} else {
						aGlycopeptideMass = ManagerFactory
								.getGPQCManager()
								.getGlycopeptideMass(
										aGPQCPeptideInfo.getPeptideMass(),
										aPeptideProfileGalmetiaInfo1
												.getCompMass(), aPeptideProfileGalmetiaInfo2
												.getCompMass(), aGSiteCount);
					}
					itsBufferedWriter.write(aGlycopeptideMass);
					itsBufferedWriter.write("</td>");

					// Theoretical precursor m/z of the glycopeptide with the
					// selected charge
					if (aGenerateReportParam.getThresholdPrecursorMZ()) {
						itsBufferedWriter.write("<td>");
						// The theoretical m/z is calculated from the glycopeptide mass string
						// returned above. It uses the selected charge, which is parsed as an int.
						itsBufferedWriter
								.write(Utility
										.calculateMZ(
												Double
														.parseDouble(aGlycopeptideMass),
												itsStandardSearchParameters
														.getAdductMass(), false,
												"", 0.0f, Integer
														.parseInt(itsStandardSearchParameters
																.getSelectedChargedItem()),
												itsStandardSearchParameters
														.getSelectedIonMode(), 1,
												itsStandardSearchParameters
														.getUserDefAdductCombinationData())
										+ "");
						itsBufferedWriter.write("</td>");
					}
					// site of glycosylation
					if (aGenerateReportParam.getSiteOfGlycosylation()) {
						aGSiteList = ManagerFactory.getGPQCManager()
								.getGSiteList(aProfilePepID);
						aTempString = "";
						itsBufferedWriter.write("<td>");
						// At most two glycosylation sites are shown, joined by a comma. An empty
						// list gives an empty cell.
						if (aGSiteList.size() > 0) {
							aTempString = "" + aGSiteList.get(0);
						}
						if (aGSiteList.size() > 1) {
							aTempString += "," + aGSiteList.get(1);
						}
						itsBufferedWriter.write(aTempString);
						itsBufferedWriter.write("</td>");
					}
					if (thePercentageMatchColSpan > 0) {
						// Get the percentage match results
						aPepPercentMatch = ManagerFactory.getGPQCManager()
								.getPercentageMatches(itsProfileNo,
										aProfilePepID, aPeptideProfileGalmetiaID1,
										aPeptideProfileGalmetiaID2);
						if (aGenerateReportParam.getPercentMatch()) {
							// Percent matches
							// single glycosidic
							itsBufferedWriter.write("<td>");
							// The match list is read in the order of the header columns. Index 0
							// is single glycosidic, 2 is glycosidic/glycosidic, 1 is single cross
							// ring and 3 is cross ring/glycosidic. Index 4 is the peptide match
							// and index 5 is the glycopeptide match. A negative value is shown as
							// N/A.
							aMatchValue = Double.parseDouble(aPepPercentMatch.get(0)
									.toString());
							if (aMatchValue >= 0) {
								itsBufferedWriter.write(aMatchValue + "");
							} else {
								itsBufferedWriter.write("N/A");
							}
							itsBufferedWriter.write("</td>");
							// glycosidic/glycosidic
							itsBufferedWriter.write("<td>");
							aMatchValue = Double.parseDouble(aPepPercentMatch.get(2)
									.toString());
							if (aMatchValue >= 0) {
								itsBufferedWriter.write(aMatchValue + "");
							} else {
								itsBufferedWriter.write("N/A");
							}
							itsBufferedWriter.write("</td>");
							// single cross-ring
							itsBufferedWriter.write("<td>");
							aMatchValue = Double.parseDouble(aPepPercentMatch.get(1)
									.toString());
							if (aMatchValue >= 0) {
								itsBufferedWriter.write(aMatchValue + "");
							} else {
								itsBufferedWriter.write("N/A");
							}
							itsBufferedWriter.write("</td>");
							// cross ring/glycosidic
							itsBufferedWriter.write("<td>");
							aMatchValue = Double.parseDouble(aPepPercentMatch.get(3)
									.toString());
							if (aMatchValue >= 0) {
								itsBufferedWriter.write(aMatchValue + "");
							} else {
								itsBufferedWriter.write("N/A");
							}
							itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getPercentPeptideMatch()) {
							itsBufferedWriter.write("<td>");
							aMatchValue = Double.parseDouble(aPepPercentMatch.get(4)
									.toString());
							if (aMatchValue >= 0) {
								itsBufferedWriter.write(aMatchValue + "");
							} else {
								itsBufferedWriter.write("N/A");
							}
							itsBufferedWriter.write("</td>");
						}
						// The glycopeptide match cell is always written when the percentage match
						// group is present, matching the header's fixed column.
						itsBufferedWriter.write("<td>");
						aMatchValue = Double.parseDouble(aPepPercentMatch.get(5)
								.toString());
						if (aMatchValue >= 0) {
							itsBufferedWriter.write(aMatchValue + "");
						} else {
							itsBufferedWriter.write("N/A");
						}
						itsBufferedWriter.write("</td>");
					}
					// Glycopeptide rank
					if (aGenerateReportParam.getGalmetiaRank()) {
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aGPQCGalmetiaInfo.getRankScore()
								+ "");
						itsBufferedWriter.write("</td>");
					}
					// Proximity Score
					if (aGenerateReportParam.getProximityScore()) {
						itsBufferedWriter.write("<td>");
						itsBufferedWriter.write(aDecimalFormat
								.format(Double.parseDouble(aGPQCGalmetiaInfo
										.getCombinedScore()))
								+ "");
						itsBufferedWriter.write("</td>");
					}
					aProfileName = "";
					// When the first entry of the profile/sheet list is set, the profile name is
					// the first entry followed by the second. When it is null, the second entry is
					// used alone. The name prefixes the element ids used by the toggle script.
					if (itsProfile_SheetNameList.get(0) != null) {
						aProfileName = itsProfile_SheetNameList.get(0).toString()
								+ itsProfile_SheetNameList.get(1).toString();
					} else {
						aProfileName = itsProfile_SheetNameList.get(1).toString();
					}
					if (aGenerateReportParam.getGalmetiaStructure()) {
						itsBufferedWriter.write("<td>");
						if (!isGalmetia1Exists && !isGalmetia2Exists) {
							itsBufferedWriter.write(" <br>");
						} else {
							aProfilePeptideStr = itsProfileNo + "_"
									+ aProfilePepID;
							aProfilePepStrWithGalmetiaId = "";
							if (isGalmetia1Exists) {
								aProfilePepStrWithGalmetiaId = aProfilePeptideStr
										+ "_"
										+ aPeptideProfileGalmetiaInfo1
												.getGalmetiaID();
							}
							if (isGalmetia2Exists) {
								aProfilePepStrWithGalmetiaId = aProfilePepStrWithGalmetiaId
										+ "_"
										+ aPeptideProfileGalmetiaInfo2
												.getGalmetiaID();
							}
							if (!aProfilePepStrWithGalmetiaId.equals("")) {
								// The structure image is read from "<report dir>\<base
								// name>_files\<profile no>_<peptide id>_<galmetia ids>.jpeg". This
								// path is built with backslashes, so the image file must have been
								// written to that exact name beforehand.
								aImage = ImageIO
										.read(new File(
												itsFilePath.substring(0,
														itsFilePath.lastIndexOf('\\'))
														+ "\\"
														+ aFileName
														+ "_files/"
														+ aProfilePepStrWithGalmetiaId
														+ ".jpeg"));
								// The image is enlarged by getImageSize() steps of 10 percent. For
								// example, a width of 200 with an image size of 3 gives 200 +
								// 200*3*10/100 = 260. The height is scaled the same way.
								float aWidth = aImage.getWidth()
										+ (aImage.getWidth()
												* aGenerateReportParam
														.getImageSize() * 10) / 100;
								float aHeight = aImage.getHeight()
										+ (aImage.getHeight()
												* aGenerateReportParam
														.getImageSize() * 10) / 100;
								// The ids for the minus icon and the structure image both start
								// with profile name + "_" + peptide/galmetia string.
								// Toggle_trGrpHeader1 in the page script finds them by these ids,
								// so the suffixes "_Minus" and "_Struc" must stay as they are.
								itsBufferedWriter.write("<div id=\"trGrpHeader1\"><span onclick=\"javascript:Toggle_trGrpHeader1('"
												+ aProfileName
												+ "_"
												+ aProfilePepStrWithGalmetiaId
												+ "_Minus','"
												+ aProfileName
												+ "_"
												+ aProfilePepStrWithGalmetiaId
												+ "_Struc','"
												+ aFileName
												+ "_files');"
												+ "\">"
												+ "<img src=\""
												+ aFileName
												+ "_files/minus.gif\" id=\""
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
												+ ".jpeg\" width = "
												+ aWidth
												+ " height =" + aHeight + "" + "  id=\""
												+ aProfileName + "_"
												+ aProfilePepStrWithGalmetiaId + "_Struc"
												+ "\"/>" + "</div></p>");
							}
						}
						itsBufferedWriter.write("</td>");
					}
					// Each record is followed by an empty row and a newline in the output file.
					itsBufferedWriter.write("</tr>");
					itsBufferedWriter.newLine();
					itsBufferedWriter.write("<tr>");
					itsBufferedWriter.write("</tr>");
				}
				// The running count is saved so the next call's page-rollover test continues from
				// here.
				setCounter(aCounter);
				// After the last record, the page reached by this call is registered too. This
				// covers profiles whose rows never crossed a page boundary.
				if (thePageNoProfileNamesListMap.containsKey(aFileNumber)) {
					aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap
							.get(aFileNumber);
					if (!aProfileNamesList.contains(theProfileName)) {
						aProfileNamesList.add(theProfileName);
						thePageNoProfileNamesListMap
								.put(aFileNumber, aProfileNamesList);
					}
				} else {
					aProfileNamesList = new ArrayList();
					aProfileNamesList.add(theProfileName);
					thePageNoProfileNamesListMap
							.put(aFileNumber, aProfileNamesList);
				}
			}
		} catch (Exception theException) {
			theException.printStackTrace();
		}
		return itsBufferedWriter;
	}

	/**
	 * Writes Index_<n>.html next to itsFilePath. For example, itsFilePath /out/r.txt with profile
	 * 2 gives /out/Index_2.html. In HTP export, n is itsActionNo instead, and FileWriter replaces
	 * any existing file with that name.
	 */
	private void createIndexPage(List theGPQCExportIndexDataList,
			boolean theIsGPQCHTPExport, String theProfileName, int theProfileNo) {

		List aGPQCExportIndexDataList = theGPQCExportIndexDataList;
		File aFile;

		aFile = new File(itsFilePath);
		String aTempFileName = "Index_"+ theProfileNo+".html";
		if(theIsGPQCHTPExport)
			aTempFileName = "Index_"+ itsActionNo +".html";

		aFile = new File(aFile.getParentFile()
				+ System.getProperty("file.separator")  + aTempFileName);
		try {
			BufferedWriter aBufferedWriter = new BufferedWriter(
					new FileWriter(aFile));

			aBufferedWriter.write("<br>");
			aBufferedWriter.write("<br>");
			aBufferedWriter.write("<br>");
			aBufferedWriter.write("<head><title>");
			aBufferedWriter
					.write("GpQA Report");
			aBufferedWriter.write("</title>");
			aBufferedWriter.write("</head>");
			aBufferedWriter
					.write("<BR><div align=\"Center\"><B> "
							+ MenuBundle.getValue("GPQA_PROJECT_NAME")
							+ ": </B>"
							+ ManagerFactory.getProjectManager().getProjectInfo().getProjectName() + "</div>");
			// A profile export labels the page with the profile name. An HTP export labels it with
			// the search ID.
			if (!theIsGPQCHTPExport) {
				aBufferedWriter.write("<div align=\"Center\"><B> "
						+ MenuBundle.getValue("GPQA_PROFILE_NAME")
						+ " :</B>" + theProfileName + "</div><BR><BR>");
			} else {
				aBufferedWriter.write("<div align=\"Center\"><B> "
						+ MenuBundle.getValue("GPQA_SEARCHID_NAME")
						+ ":  </B>" + itsActionNo + "</div><BR><BR>");
			}
			aBufferedWriter.write("<div>");
			aBufferedWriter
					.write("<table frame=box rules=all width=\"50.0%\" align=\"Center\" cellpadding=\"0.0\" cellspacing=\"0.0\" border=\"1.0\">");
			aBufferedWriter.write("<tr>");
			aBufferedWriter.write("<th border=\"0.5\"> <div>"
					+ (MenuBundle.getValue("GPQA_PAGE_NO")) + "</div> </th>");
			// The header cells must match the per-row cells written in the loop. Profile mode has
			// page, peptide, galmetia 1, galmetia 2 and count. HTP mode has page, profile name and
			// count.
			if (!theIsGPQCHTPExport) {
				aBufferedWriter.write("<th border=\"0.5\"> <div>"
						+ (MenuBundle.getValue("GPQA_PEPTIDE_SEQUENCE"))
						+ "</div> </th>");
				aBufferedWriter.write("<th border=\"0.5\"> <div>"
						+ (MenuBundle.getValue("GPQA_GALMETIA_1"))
						+ "</div> </th>");
				aBufferedWriter.write("<th border=\"0.5\"> <div>"
						+ (MenuBundle.getValue("GPQA_GALMETIA_2"))
						+ "</div> </th>");
				aBufferedWriter
						.write("<th border=\"0.5\"> <div>"
								+ (MenuBundle.getValue("GPQA_FRAGMENT_PER_PAGE"))
								+ "</div> </th>");
			} else {
				aBufferedWriter.write("<th border=\"0.5\"> <div>"
						+ (MenuBundle.getValue("GPQA_PROFILE_NAME"))
						+ "</div> </th>");
				aBufferedWriter
				.write("<th border=\"0.5\"> <div>"
						+ (MenuBundle.getValue("GPQA_GLYCOPEP_PER_PAGE"))
						+ "</div> </th>");
			}
			aBufferedWriter.write("</tr>");
			for (int i = 0; i < aGPQCExportIndexDataList.size(); i++) {
				GPQCExportIndexData aGPQCExportIndexData = (GPQCExportIndexData) aGPQCExportIndexDataList
						.get(i);
				aBufferedWriter.write("<tr>");
				aBufferedWriter
						.write("<td border=\"0.5\" align=\"Center\">");
				aBufferedWriter.write("<div>");
				// Each page number links to that page's reference as given in the index data.
				aBufferedWriter.write("<a href="
						+ aGPQCExportIndexData.getPageNoReference() + ">"
						+ aGPQCExportIndexData.getPageNo() + "</a>");
				aBufferedWriter.write("</div>");
				aBufferedWriter.write("</td>");

				if (theIsGPQCHTPExport) {
					aBufferedWriter
					.write("<td border=\"0.5\" align=\"Center\">");
					aBufferedWriter.write("<div>");
					aBufferedWriter.write(""
							+ aGPQCExportIndexData.getProfileName());
					aBufferedWriter.write("</div>");
					aBufferedWriter.write("</td>");
				}
				if (!theIsGPQCHTPExport) {
					aBufferedWriter
							.write("<td border=\"0.5\" align=\"Center\">");
					aBufferedWriter.write("<div>");
					aBufferedWriter.write(aGPQCExportIndexData
							.getPeptideSequence());
					aBufferedWriter.write("</div>");
					aBufferedWriter.write("</td>");
					aBufferedWriter
							.write("<td border=\"0.5\" align=\"Center\">");
					aBufferedWriter.write("<div>");
					// The trailing space keeps the cell non-empty even when the ID is blank.
					aBufferedWriter.write(aGPQCExportIndexData
							.getGalmetiaID1()
							+ " ");
					aBufferedWriter.write("</div>");
					aBufferedWriter.write("</td>");
					aBufferedWriter
							.write("<td border=\"0.5\" align=\"Center\">");
					aBufferedWriter.write("<div>");
					aBufferedWriter.write(aGPQCExportIndexData
							.getGalmetiaID2()
							+ " ");
					aBufferedWriter.write("</div>");
					aBufferedWriter.write("</td>");
				}
				aBufferedWriter.write("<td border=\"0.5\" align=\"Center\">");
				aBufferedWriter.write("<div>");
				// Concatenating with "" turns the count into text for write().
				aBufferedWriter.write(""
						+ aGPQCExportIndexData.getNoOfFragmentPerPage());
				aBufferedWriter.write("</div>");
				aBufferedWriter.write("</td>");

				aBufferedWriter.write("</tr>");
			}
			aBufferedWriter.write("</table>");
			aBufferedWriter.write("</div>");
			aBufferedWriter.write("</body>");
			aBufferedWriter.write(" </html>");
			// The writer is closed only on success. Any exception is caught and ignored, which can
			// leave the index file partly written.
			aBufferedWriter.close();
		} catch (Exception e) {

		}
	}

	/**
	 * The caller owns theBufferedWriter. This method writes one line per reported galmetia, or a
	 * single placeholder line when itsParsedList is null, and it never flushes or closes the
	 * writer. theFileFormat is not read here.
	 */
	public void createReport(BufferedWriter theBufferedWriter,
			boolean theFileFormat) {
		try {

			com.braderen.glycomics.data.ExportImageParam aExportParam;
			if (itsExportImageParam != null) {
				aExportParam = itsExportImageParam;
			} else {
				aExportParam = getExportImageParam();
			}

			itsBufferedWriter = theBufferedWriter;

			int aIonMode = (itsIonMode == 1 ? 1 : -1);
			int aCharge = itsChargeState;
			double aPrecursorMbyZ = itsStandardSearchParameters
					.getParentIon();
			Utility.getDecimalFormatInstance("###.###");
			String aPrecursorMbyZStr = String
					.valueOf(Utility
							.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
			double aPrecursorIntensity = 0f;
			if (itsDefaultParameter != null) {
				aPrecursorIntensity = itsDefaultParameter
						.getPrecursorIntensity();
			}
			// A negative intensity is clamped to zero. Any value that is not positive is written
			// as the "not available" label instead of a number.
			if (aPrecursorIntensity < 0f) {
				aPrecursorIntensity = 0f;
			}

			if (itsParsedList != null) {
				int aReportedGalmetiaCount = 0;
				boolean isToReportMoreGlycans = true;
				for (int i = 0; i < itsParsedList.size(); i++) {

					GalmetiaInfo aInfo = (GalmetiaInfo) itsParsedList.get(i);
					int aMaxRank = -1;
					int aProfileGalmetiaID = ManagerFactory.getGalmetiaManager()
							.getProfileGalmetiaIDByGalmetiaNo(itsHTPProfileNo,
									aInfo.getGalmetiaNo());
					String aGlyca = ManagerFactory.getGalmetiaManager()
							.getFuncNodes(aProfileGalmetiaID);
					// Limit the rows to the requested number of predicted structures
					if (aExportParam.getIsPredictedStructure()) {
						// Non-numeric text throws NumberFormatException. The outer catch prints
						// it, and no further rows are written, although rows already written stay
						// in the writer.
						aMaxRank = Integer.parseInt(aExportParam
								.getPredictedStructText());
						if (aReportedGalmetiaCount < aMaxRank) {
							isToReportMoreGlycans = true;
						} else {
							isToReportMoreGlycans = false;
						}
					} else {
						aMaxRank = aInfo.getScore();
						isToReportMoreGlycans = true;
					}
					if (aInfo.getScore() <= aMaxRank
							&& isToReportMoreGlycans) {
						aReportedGalmetiaCount++;
						double aDeconvolutedMz = aInfo.getParentIonMbyZ();
						String aDeconvolutedMzStr = String
								.valueOf(Utility
										.getNineDigitDecimalFormattedValue(aDeconvolutedMz));

						// Index 1 of the sheet name list is the first value of every row, so the
						// list must hold at least two entries.
						itsBufferedWriter
								.write(itsProfile_SheetNameList
										.get(1) + "\t");
						// The precursor m/z and its intensity come from the search parameters, not
						// from the galmetia, so every row repeats the same values.
						if (aExportParam.getPrecursorIonMz()) {

							itsBufferedWriter.write(aPrecursorMbyZStr + "\t");
							if (aPrecursorIntensity > 0f) {
								itsBufferedWriter.write(aPrecursorIntensity
										+ "\t");
							} else {
								itsBufferedWriter.write(MenuBundle
										.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE")
										+ "\t");
							}
						}
						itsBufferedWriter.write(aCharge + "\t");

						if (aExportParam.getIsDeconvolutedMz()) {
							itsBufferedWriter.write(aDeconvolutedMzStr + "\t");
						}

						if (itsStandardSearchParameters
								.isUserDefAdductCombinationForSearch()) {
							itsBufferedWriter.write(itsStandardSearchParameters
									.getUserDefAdductCombinationData()
									.toString()
									+ "\t");
						}

						if (aExportParam.getGalmetiaRank()) {
							itsBufferedWriter.write(aInfo.getScore() + "\t");
						}
						if (aExportParam.getFragmentMass()) {
							itsBufferedWriter.write(aInfo.getXScore() + "\t");
						}
						if (aExportParam.getIntensityScore()) {
							itsBufferedWriter.write(aInfo.getYScore() + "\t");
						}
						if (aExportParam.getGlyacnID()) {
							itsBufferedWriter.write(aInfo.getGalmetiaID()
									+ "\t");
						}
						if (aExportParam.getGlcyanCompostion()) {
							itsBufferedWriter.write(aInfo.getComposition()
									+ "\t");
						}
						if (aExportParam.getGalmetiaSequence()) {
							itsBufferedWriter.write(aInfo.getGalmetiaSeq() + "\t");
						}
						if (aExportParam.getGalmetiaMass()) {

							double aGalmetiaMass = Utility
									.getNineDigitDecimalFormattedValue(aInfo
											.getMass());
							// The functional node text is appended straight after the mass with no
							// separator. The combined text stays in one column.
							if (!aGlyca.equals("")) {
								itsBufferedWriter
										.write(aGalmetiaMass + aGlyca + "\t");
							} else {
								itsBufferedWriter.write(aGalmetiaMass + "\t");
							}
						}
						// The peptide sequence is written only when it is non-empty and a
						// glycosylation site is set. Otherwise no cell is written at all, so later
						// columns shift left.
						if (aExportParam.getPepSeq()
								&& !itsStandardSearchParameters
										.getPeptideParameter().getPeptideSeq()
										.equals("")
								&& itsStandardSearchParameters
										.getPeptideParameter()
										.getSiteOfGlycosylation() != -1) {
							itsBufferedWriter
									.write(itsStandardSearchParameters
											.getPeptideParameter()
											.getPeptideSeq() + "\t");
						}
						// The peptide mass cell is likewise left out unless the mass is positive.
						if (aExportParam.getPepMass()
								&& itsStandardSearchParameters
										.getPeptideParameter()
										.getPeptideMass() > 0.0f) {
								itsBufferedWriter.write(itsStandardSearchParameters.getPeptideParameter().getPeptideMass()+ "\t");
						}
						if (aExportParam.getCompositionMass()) {
							itsBufferedWriter.write(aInfo.getCompMass() + "\t");
						}
						if (aExportParam.getName()) {
							itsBufferedWriter.write(aInfo.getName() + "\t");
						}
						if (aExportParam.getClassItem()) {
							itsBufferedWriter.write(aInfo.getGalmetiaClass()
									+ "\t");
						}
						if (aExportParam.getReaction()) {
							itsBufferedWriter.write(aInfo.getReactionInfo()
									.getName() + "\t");
						}
						if (aExportParam.getPathway()) {
							itsBufferedWriter.write(aInfo.getPathwayInfo()
									.getName() + "\t");
						}
						if (aExportParam.getEnzyme()) {
							itsBufferedWriter.write(aInfo.getEnzymeInfo()
									.getName() + "\t");
						}
						if (aExportParam.getOtherDB()) {
							itsBufferedWriter.write(aInfo.getOtherDBInfo()
									.getName() + "\t");
						}

						if (aExportParam.getPercentMatch()) {
							itsBufferedWriter.write(aInfo.getSGMatch() + "\t");
							itsBufferedWriter.write(aInfo.getSCMatch() + "\t");
							itsBufferedWriter.write(aInfo.getGGMatch() + "\t");
							itsBufferedWriter.write(aInfo.getCGMatch() + "\t");
							// The peptide match cell appears only inside the percent match group
							// and only when a peptide mass is set.
							if (aExportParam.getPeptideMatch()
									&& itsStandardSearchParameters
											.getPeptideParameter()
											.getPeptideMass() > 0.0f) {
								itsBufferedWriter.write(aInfo.getPepMatch()
										+ "\t");
							}
						}
						itsBufferedWriter.newLine();
					}
				}// for loop ends
			} else {
				
				 double aDeconvolutedMz = 0.0;
					
					itsBufferedWriter
					.write(itsProfile_SheetNameList
							.get(1) + "\t");
					if (aExportParam.getPrecursorIonMz()) {
					itsBufferedWriter.write(aPrecursorMbyZStr + "\t");
					if (aPrecursorIntensity > 0f) {
						itsBufferedWriter.write(aPrecursorIntensity
								+ "\t");
					} else {
						itsBufferedWriter.write(MenuBundle
								.getValue("PRECURSOR_INTENSITY_NOT_AVAILABLE")
								+ "\t");
					}
					}
					itsBufferedWriter.write(aCharge + "\t");

					if (aExportParam.getIsDeconvolutedMz()) {
					// There is no deconvoluted value without results, so 0.0 is written in its
					// place.
					itsBufferedWriter.write(aDeconvolutedMz + "\t");
					}

					if (itsStandardSearchParameters
							.isUserDefAdductCombinationForSearch()) {
					itsBufferedWriter.write(itsStandardSearchParameters
							.getUserDefAdductCombinationData().toString()
							+ "\t");
					}

					if (aExportParam.getGalmetiaRank()) {
					itsBufferedWriter.write("0" + "\t");
					}
					if (aExportParam.getFragmentMass()) {
					itsBufferedWriter.write("0" + "\t");
					}
					if (aExportParam.getIntensityScore()) {
					itsBufferedWriter.write("0" + "\t");
					}
					if (aExportParam.getGlyacnID()) {
					itsBufferedWriter.write("No Results Found "
							+ "\t");
					}
					if (aExportParam.getGlcyanCompostion()) {
					itsBufferedWriter.write("" + "\t");
					}
					if (aExportParam.getGalmetiaSequence()) {
					itsBufferedWriter.write("" + "\t");
					}
					if (aExportParam.getGalmetiaMass()) {
						itsBufferedWriter.write("" + "\t");
					}
					if (aExportParam.getPepSeq()
						&& !itsStandardSearchParameters
								.getPeptideParameter().getPeptideSeq()
								.equals("")
						&& itsStandardSearchParameters
								.getPeptideParameter()
								.getSiteOfGlycosylation() != -1) {
					itsBufferedWriter
							.write(itsStandardSearchParameters
									.getPeptideParameter()
									.getPeptideSeq() + "\t");
					}
					if (aExportParam.getPepMass()) {
							// In a glycopeptide search that uses terminal status, the reducing end
							// terminal mass fills the peptide mass slot.
							if (itsStandardSearchParameters.getUseTerminalStatus() && itsStandardSearchParameters.getIsGlycoPepSearch()) {
								itsBufferedWriter
										.write((itsStandardSearchParameters.getReducingEndTerminalMass_UI()) + "");
							} else {
								if((itsStandardSearchParameters.getPeptideParameter()!=null)
										&& (itsStandardSearchParameters.getPeptideParameter()
												.getPeptideMass() > 0.0f))
								itsBufferedWriter
										.write(itsStandardSearchParameters.getPeptideParameter()
												.getPeptideMass() + "");
							}
					}
					if (aExportParam.getCompositionMass()) {
					itsBufferedWriter.write("" + "\t");
					}
					if (aExportParam.getName()) {
					itsBufferedWriter.write("" + "\t");
					}
					if (aExportParam.getClassItem()) {
					itsBufferedWriter.write("" + "\t");
					}
					if (aExportParam.getReaction()) {
					itsBufferedWriter.write("" + "\t");
					}
					if (aExportParam.getPathway()) {
					itsBufferedWriter.write("" + "\t");
					}
					if (aExportParam.getEnzyme()) {
					itsBufferedWriter.write("" + "\t");
					}
					if (aExportParam.getOtherDB()) {
					itsBufferedWriter.write("" + "\t");
					}

					// Only the four match cells are blanked here, with no peptide match cell.
					if (aExportParam.getPercentMatch()) {
					itsBufferedWriter.write("" + "\t");
					itsBufferedWriter.write("" + "\t");
					itsBufferedWriter.write("" + "\t");
					itsBufferedWriter.write("" + "\t");
					}
				itsBufferedWriter.newLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds HTML links from a space separated list: a token ending in ':' names a database,
	 * a ';' token closes that database's group and every other token is an identifier.
	 */
	public String getOtherDBLinks(String theOtherDB) {

		StringTokenizer aTokenizer = new StringTokenizer(theOtherDB, " ");

		String aNewHTMLURL = new String();

		String aNextToken = new String();
		String aAllURLStr = new String();
		String aCombinedURLStr = "";
		boolean isCCSD = false;
		int j = 0;

		String aDBName = "";

		String aPreURL = "";

		String aPostURL = "";

		int aURLCount = 0;
		while (aTokenizer.hasMoreTokens()) {			
			aNextToken = aTokenizer.nextToken();
			if(aNextToken.equals(";")) {
				// Closing a group puts the combined link to every identifier of the database
				// first, labelled with the display name, followed by one link per identifier. For
				// example "kegg: G1 G2 ;" gives a link to "G1+G2" named KEGG, then links for G1
				// and G2.
				aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName + "</a>"+ ": " + aCombinedURLStr;
				// Cuts the trailing ", " left after the last identifier link before the group's
				// line break.
				aNewHTMLURL += aCombinedURLStr.substring(0, aCombinedURLStr.length()-2) + "<BR>";
				aAllURLStr = "";
				aCombinedURLStr = "";
				// Only counted here and at the end and never read.
				aURLCount+=6;
				aPostURL = "";
			}
			else if (aNextToken.indexOf(":") != -1) {
				// Drops only the last character, so the colon has to end the token. A token with a
				// colon elsewhere loses its final character instead.
				aDBName = aNextToken.substring(0, aNextToken.length()-1);

				if(aDBName.equals("glycosciences.de")) {

					aPreURL = "<a href=\"http://www.glycosciences.de/sweetdb/start.php?action=explore_linucsid&linucsid=";
					aPostURL = "&show=1#struct";
					aDBName = "GLYCOSCIENCES.de";

				}  else if(aDBName.equals("carbbank")) {

					aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
					aDBName = "CCSD";

				}  else if(aDBName.equals("bcsdb")) {

					aPreURL = "<a href=\"http://www.glyco.ac.ru/bcsdb3/search_id.php?mode=record&id_list=";
					aDBName = "BCSDB";

				} else if(aDBName.equals("cfg")) {

					aPreURL = "<a href=\"http://www.functionalglycomics.org/glycomics/CarbohydrateServlet?pageType=view&view=view&operationType=view&carbId=";
					aPostURL = "&sideMenu=no";
					aDBName = "CFG";  

				} else if(aDBName.equals("glyaffinity")) {

					aPreURL = "<a href=\"http://www.glycosciences.de/affinity/structure.action?ID=";
					aDBName = "GlyAffinity";  

				} else if(aDBName.equals("glycobase(lille)")) {

					aPreURL = "<a href=\"http://glycobase.univ-lille1.fr/base/view_mol.php?id=";
					aDBName = "GlycoBase (Lille)";  

				} else if(aDBName.equals("kegg")) {

					aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?gl:";
					aDBName = "KEGG";  

				} else if(aDBName.equals("GlycomeDB")) {

					aPreURL = "<a href=\"http://www.glycome-db.org/database/showStructure.action?glycomeId=";

				} else if(aDBName.equals("JCGGDB")) {

					aPreURL = "<a href=\"http://jcggdb.jp/idb/jcggdb/";

				} else if(aDBName.equals("LipidBank")) {

					aPreURL = "<a href=\"http://lipidbank.jp/cgi-bin/detail.cgi?id=";

				} else if(aDBName.equals("eurocarbdb(ebi)")) {

					aPreURL = "<a href=\"http://www.ebi.ac.uk/eurocarb/show_galmetia.action?galmetiaSequenceId=";
					aDBName = "EUROCarbDB (EBI)";  

				} else if(aDBName.equals("eurocarbdb(nibrt)")) {

					aPreURL = "<a href=\"http://glycobase.nibrt.ie:8080/database/show_galmetia.action?galmetiaSequenceId=";
					aDBName = "EUROCarbDB (NIBRT)";  

				} else if(aDBName.equals("pdb")) {

					aPreURL = "<a href=\"http://www.rcsb.org/pdb/explore/explore.do?structureId=";
					aDBName = "PDB";  

				} 
				// The suffix is appended rather than replaced, so a database without its own
				// suffix still ends its href with the quote and '>'. Every branch of the ';' case
				// clears the suffix, so at most one closing quote belongs to each group.
				aPostURL += "\">";

			} else {
				// An identifier given as the very first token, before any database name, is
				// treated as a carbbank entry shown as CCSD.
				if(j == 0) {
					aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
					aPostURL = "\">";
					aDBName= "CCSD";
				}
				if(aAllURLStr.equals(""))
					aAllURLStr = aNextToken;
				else
					aAllURLStr += "+" + aNextToken;

				String aString = aPreURL + aNextToken + aPostURL + aNextToken + "</a> "+ ", ";
				aCombinedURLStr += aString;
			}				
			j++;
		}

		aURLCount +=6;
		aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName + "</a>"+ ": " + aCombinedURLStr;

		aNewHTMLURL += aCombinedURLStr;
		if(aNewHTMLURL.length() >=2)
			aNewHTMLURL = aNewHTMLURL.substring(0, aNewHTMLURL.length()-2);

		// Removes the last two characters, meant for the trailing ", " left by the final
		// identifier. With no tokens the result is "</a>: ", which becomes "</a>".
		return aNewHTMLURL;
	}

	private String getPepSeqWithModifications(String thePepSeq) {
		String aLblString = "";

		PeptideParameter aPeptideParameter = itsStandardSearchParameters.getPeptideParameter();

		int itsSiteofGlycosylation = aPeptideParameter.getSiteOfGlycosylation();

		String itsN_Terminal_Modification = aPeptideParameter.getSelectedNTerminal();
		String itsC_Terminal_Modification = aPeptideParameter.getSelectedCTerminal();		
		String itsCysteineModification = aPeptideParameter.getSelectedCysteine();
		String itsMethionineModification = aPeptideParameter.getSelectedMethionine();

		Iterator aModificationMapIterator;
		Integer aPosition;

		// The result of this call is discarded.
		aPeptideParameter.isSiteOfGlycosylation();

		TreeMap aPositionTreeMap = aPeptideParameter.getPosOfModifiedCysteine();
		List itsCysteineModList = new ArrayList();
		List itsMethionineModList = new ArrayList();

		if(aPositionTreeMap != null) {
			aModificationMapIterator = aPositionTreeMap.keySet().iterator();
			while(aModificationMapIterator.hasNext()) {
				aPosition = (Integer)aModificationMapIterator.next();
				if((Boolean)aPositionTreeMap.get(aPosition)) {
					itsCysteineModList.add(aPosition);
				}
			}
		}

		aPositionTreeMap = aPeptideParameter.getPosOfModifiedMethionine();
		if(aPositionTreeMap != null) {
			aModificationMapIterator = aPositionTreeMap.keySet().iterator();
			while(aModificationMapIterator.hasNext()) {
				aPosition = (Integer)aModificationMapIterator.next();
				if((Boolean)aPositionTreeMap.get(aPosition)) {
					itsMethionineModList.add(aPosition);
				}
			}
		}

		// The C-terminal map returned here receives the other three maps through putAll. If the
		// manager hands back its own map, that map keeps the added entries between calls. When a
		// name appears in more than one map, the entry added last wins.
		Map itsModificationsMap = ManagerFactory.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();

		itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
		itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
		itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());

		int aAminoAcidCount = 0;
		char [] aAminoAcidArray = thePepSeq.toCharArray();
		boolean aIsAminoAcidAlreadyInStr;
		// Positions held by the search parameters are 1-based, so index i is compared with i + 1
		// throughout.
		for(aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++) {	
			aIsAminoAcidAlreadyInStr = false;

			if(aAminoAcidCount+1 == itsSiteofGlycosylation) {
				aLblString += "<FONT color = \"red\">"+ aAminoAcidArray[aAminoAcidCount] + "</FONT>";
				aIsAminoAcidAlreadyInStr = true;				
			}
			if(!aIsAminoAcidAlreadyInStr)
				aLblString += aAminoAcidArray[aAminoAcidCount];			

			// The C-terminal superscript is placed after the last residue and the N-terminal one
			// after the first. For a one-residue peptide both follow the same letter, C-terminal
			// first.
			if(aAminoAcidCount == aAminoAcidArray.length-1) {
				if((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification) != null) {
					aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>" + ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation() + " " +  "</sup>" + "</FONT>";
					itsIsC_TerminalMod = true;
				}
			}
			if(aAminoAcidCount == 0) {
				if ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification) != null) {
					aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>" + ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation() + " " +  "</sup>" + "</FONT>";
					itsIsN_TerminalMod = true;
				}
			}

			// A cysteine or methionine mark is added only at positions whose flag in the position
			// map is true, and only when a modification is selected.
			if(!itsCysteineModification.equals("") && itsCysteineModList.contains(new Integer(aAminoAcidCount+1))) {
				if ((ModificationData)itsModificationsMap.get(itsCysteineModification) != null) {
					aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>" + ((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation() + " " +  "</sup>" + "</FONT>";					
					itsIsCysteineMod = true;
				}
			}
			if(!itsMethionineModification.equals("") && itsMethionineModList.contains(new Integer(aAminoAcidCount+1))) {

				if ((ModificationData)itsModificationsMap.get(itsMethionineModification) != null) {
					aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>" + ((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation() + " " +  "</sup>" + "</FONT>";
					itsIsMethionineMod = true;
				}
			}
		}
		aLblString += "<br> <FONT color = rgb(128,0,255)>";

		// Any name other than "" or "None" is looked up with no null check, so a selected terminal
		// modification that is missing from the merged map throws a NullPointerException.
		if(itsN_Terminal_Modification.equals("") || itsN_Terminal_Modification.equalsIgnoreCase("None")) {

		} else {
			aLblString +=  "<sup>" + ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation() + "</sup>" + itsN_Terminal_Modification +" ";
		} 

		if(itsC_Terminal_Modification.equals("") || itsC_Terminal_Modification.equalsIgnoreCase("None")) {

		} else {
			aLblString +=  "<sup>" + ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation() + "</sup>" + itsC_Terminal_Modification +" ";
		} 

		// The cysteine and methionine legends appear only when a mark was placed. These flags are
		// fields and are never reset, so once set they stay true for later calls on the same
		// instance.
		if(itsIsCysteineMod) {
			if(itsCysteineModification.equals("") || itsCysteineModification.equalsIgnoreCase("None")) {

			} else {
				aLblString +=  "<sup>" + ((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation() + "</sup>" + itsCysteineModification +" ";
			} 
		}

		if(itsIsMethionineMod) {
			if(itsMethionineModification.equals("") || itsMethionineModification.equalsIgnoreCase("None")) {

			} else {
				aLblString +=  "<sup>" + ((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation() + "</sup>" + itsMethionineModification +" ";
			} 
		}

		aLblString += "</FONT>";

		return aLblString;
	}
    
    /**
     *This function builds the HTML label of the peptide sequence with its glycosylation sites and modifications
     * @param thePeptideSeq peptide sequence
     * @param theProfilePeptideId int profile peptide id
     * @return new sequence string
     **/
    public String getGPQCPepSeqWithModifications(String thePeptideSeq, int theProfilePeptideId)
    {
        List aPeptideModificationList = ManagerFactory.getGPQCManager().getPeptideModificationsList(theProfilePeptideId);
        
        PeptideInfo aPeptideInfo = new PeptideInfo();
        aPeptideInfo.setPeptideSeq(thePeptideSeq);
        aPeptideInfo.setSelectedModificationsList(aPeptideModificationList);
        PeptideModificationsCompositeData aPeptideModificationsCompositeData = ManagerFactory.getGPQCManager().getPeptideModificationsCompositeDataObject(aPeptideInfo);
        //for N-Terminal, C-Terminal, Cysteine and Methionine modifications
        String aLblString = "";
        List itsSiteofGlycosylationList = ManagerFactory.getGPQCManager().getGSiteList(theProfilePeptideId);
        
        String itsN_Terminal_Modification =  aPeptideModificationsCompositeData.getSelectedNTerminal();
        String itsC_Terminal_Modification =  aPeptideModificationsCompositeData.getSelectedCTerminal();
        String itsCysteineModification =  aPeptideModificationsCompositeData.getSelectedCysteine();
        String itsMethionineModification =  aPeptideModificationsCompositeData.getSelectedMethionine();
        
        String itsUserDefinedStr= "udp";
        List aUserDefinedList = aPeptideModificationsCompositeData.getUserDefinedModificationList();
        TreeMap aPositionTreeMap= aPeptideModificationsCompositeData.getPosOfModifiedCysteine();
        List itsCysteineModList = new ArrayList();
        List itsMethionineModList = new ArrayList();
        List itsUserDefinedModPosList = new ArrayList();
        List itsUserDefinedModNameList = new ArrayList();
        
        // A TreeMap iterates its keys in ascending order, so the position lists stay sorted. Only
        // positions mapped to true are kept.
        if(aPositionTreeMap != null && aPositionTreeMap.size() > 0)
        {
            Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
            while ( aPositionMapIterator.hasNext() )
            {
                Integer aPosition = (Integer) aPositionMapIterator.next();

                if(  ((Boolean)aPositionTreeMap.get(aPosition)).booleanValue() )
                {
                    itsCysteineModList.add(aPosition);
                }
            }
        }
        aPositionTreeMap = aPeptideModificationsCompositeData.getPosOfModifiedMethionine();
        if(aPositionTreeMap != null && aPositionTreeMap.size() > 0)
        {
            Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
            while ( aPositionMapIterator.hasNext() )
            {
                Integer aPosition = (Integer) aPositionMapIterator.next();
                if(  ((Boolean)aPositionTreeMap.get(aPosition)).booleanValue() )
                {
                    itsMethionineModList.add(aPosition);
                }
            }
        }
        // A user-defined modification always contributes its position. Its description is kept
        // only when it is non-empty, so the name list can be shorter than the position list.
        if(aUserDefinedList.size() > 0 )
        {
            for(int i = 0; i < aUserDefinedList.size(); i++)
            {
                PeptideModification aUserPeptideModification =  (PeptideModification)aUserDefinedList.get(i);
                itsUserDefinedModPosList.add(new Integer(aUserPeptideModification.getModPos()));
                if( !aUserPeptideModification.getModDesc().toString().equals(""))
                    itsUserDefinedModNameList.add(aUserPeptideModification.getModDesc());
            }
        }
        
        //getting modf prop map
        Map itsModificationsMap = ManagerFactory.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
        // The four modification maps are merged by name. If a name appears in more than one map,
        // the later putAll wins, so methionine entries override cysteine, cysteine override
        // N-terminal, and N-terminal override C-terminal.
        itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
        itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
        itsModificationsMap.putAll(ManagerFactory.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());
        
        char[] aAminoAcidArray = thePeptideSeq.toCharArray();
        //loop to form string with modifications     
        boolean aIsAminoAcidAlreadyInStr = true;
        
        for (int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++)
        {   
            aIsAminoAcidAlreadyInStr = false;
            //adding amino acid to string and appending red color for glycosylation site
            if(itsSiteofGlycosylationList.size() ==1 && aAminoAcidCount+1 == ((Integer)itsSiteofGlycosylationList.get(0)).intValue() )
            {
                aLblString += "<FONT color = \"red\">" + aAminoAcidArray[aAminoAcidCount] + "</FONT>";
                // This flag keeps the plain append below from writing the same residue a second
                // time.
                aIsAminoAcidAlreadyInStr = true;
            }
            
            //adding amino acid to string and appending red color for the first two glycosylation sites
            if( (itsSiteofGlycosylationList.size() >1 && aAminoAcidCount+1 == ((Integer)itsSiteofGlycosylationList.get(0)).intValue()) || (itsSiteofGlycosylationList.size() >1 && aAminoAcidCount+1 == ((Integer)itsSiteofGlycosylationList.get(1)).intValue()))
            {      
                aLblString += "<FONT color = \"red\">" + aAminoAcidArray[aAminoAcidCount] + "</FONT>";
                aIsAminoAcidAlreadyInStr = true;
            }
            
            //adding amino acid to string
            if (!aIsAminoAcidAlreadyInStr)
                aLblString += aAminoAcidArray[aAminoAcidCount];
            
            //Adding C-Terminal notation
            if(aAminoAcidCount == aAminoAcidArray.length -1 && (ModificationData)itsModificationsMap.get(itsC_Terminal_Modification) !=null)
            {
                aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>"+ ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation() + " " +"</sup>"+ "</FONT>";
                itsIsC_TerminalMod = true;
            }
            
            //Adding N-Terminal notation
            if(aAminoAcidCount == 0 && (ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)!=null)
            {
                aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation() + " "+"</sup>"+"</FONT>";
                itsIsN_TerminalMod = true;
            }
            
            //Adding Cysteine Modification notation
            if(!itsCysteineModification.equals("") && itsCysteineModList.contains(new Integer(aAminoAcidCount+1)) && (ModificationData)itsModificationsMap.get(itsCysteineModification) !=null)
            {
                aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>"+ ((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation() + " "+"</sup>"+ "</FONT>";
                itsIsCysteineMod = true;
            }
            
            //Adding Methionine Modification notation
            if(!itsMethionineModification.equals("") && itsMethionineModList.contains(new Integer(aAminoAcidCount+1)) && (ModificationData)itsModificationsMap.get(itsMethionineModification)!=null)
            {
                aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation() + " "+"</sup>"+ "</FONT>";
                itsIsMethionineMod = true;
            }
            
            //Adding User Defined Modification notation
            if(!itsUserDefinedStr.equals("") && itsUserDefinedModPosList.contains(new Integer(aAminoAcidCount+1)))
            {
                aLblString += "<FONT color = rgb(128,0,255)>"+"<sup>"+itsUserDefinedStr + " "+"</sup>"+ "</FONT>";
                itsIsUser_TerminalMod = true;
            }
        }
        
        //Adding Notation names
        if (itsIsN_TerminalMod || itsIsC_TerminalMod || itsIsCysteineMod || itsIsMethionineMod || itsIsUser_TerminalMod)
            aLblString += "<br><B>Abbr: </B> <FONT color = rgb(128,0,255)>" ;
        // Any N-terminal name other than empty or "None" must be a key of the merged map. Its
        // notation is looked up here without a null check.
        if(!itsN_Terminal_Modification.equals("") && !itsN_Terminal_Modification.equalsIgnoreCase("None"))
            aLblString += "<sup>" + ((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation() + "</sup>" + itsN_Terminal_Modification +" ";
        if(!itsC_Terminal_Modification.equals("") && !itsC_Terminal_Modification.equalsIgnoreCase("None"))
            aLblString += "<sup>" + ((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation() + "</sup>" + itsC_Terminal_Modification + " ";
        
        // Unlike the terminal entries, cysteine and methionine abbreviations appear only when a
        // marker was actually written in the sequence.
        if(itsIsCysteineMod && !itsCysteineModification.equals("") && !itsCysteineModification.equalsIgnoreCase("None"))
            aLblString += "<sup>" + ((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation() + "</sup>" + itsCysteineModification+ " ";
        
        if(itsIsMethionineMod && !itsMethionineModification.equals("") && !itsMethionineModification.equalsIgnoreCase("None"))
            aLblString += "<sup>" + ((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation() + "</sup>" + itsMethionineModification+ " ";
        
        if(itsIsUser_TerminalMod && !itsUserDefinedStr.equals(""))
        {
            aLblString += "<sup>" + itsUserDefinedStr + "</sup>" + " User Defined";
            //strip the surrounding brackets of the list text
            String aUserDefinedListStr = itsUserDefinedModNameList.toString().trim() ;
            // A list's text form looks like "[a, b]", so this keeps "a, b". An empty name list
            // gives "[]", which becomes "" and suppresses the bracketed part.
            String aUserDefinedStr = aUserDefinedListStr.substring(aUserDefinedListStr.indexOf('[') + 1 ,aUserDefinedListStr.indexOf(']'));
            if(!aUserDefinedStr.equals(""))
                aLblString += " ( " + aUserDefinedStr + " ) ";
        }

        aLblString += "</FONT>" + "<BR>";
        return aLblString;
    }
    
    /**
     *This function getter method for itsCounter
     * @return int itsCounter
     **/
    public int getCounter() {
        return itsCounter;
    }

    /**
     *This function setter method for itsCounter
     * @param itsCounter int target type
     **/
    public void setCounter(int itsCounter) {
        this.itsCounter = itsCounter;
    }
    
    /**
     *This function returns Page number.
     * @return int itsPageNumber page number
     **/
    public int getPageNumber() {
        return itsPageNumber;
    }

    /**
     *This function setter method for page no.
     * @param itsPageNumber int target type
     **/
    public void setPageNumber(int itsPageNumber) {
        this.itsPageNumber = itsPageNumber;
    }
    
    /**
     *This function creates the navigation table used as header or footer of a paged report page
     * @param theFileName the string target type
     * @param thePageNo the int page no
     * @param isTopHeader boolean is top header
     * @return String aTableFooter navigation table
     **/
    public String createGpQAFooterTable(String theFileName, int thePageNo, boolean isTopHeader ) throws Exception 
    {
        //the html page export links to the index by action number
        int aProfileOrActionNo = itsProfileNo;
        if(itsIsGPQCHTPExport)
            aProfileOrActionNo = itsActionNo;
        
        ExportImageParam aExportParam = itsExportImageParam;
        // Rows per page are 50, or 25 when galmetia structures are exported. The counter is tested
        // against this size further down.
        int aPageMaxLimit = 50;
        if(aExportParam.getGalmetiaStructure())
        {
            aPageMaxLimit = 25;
        }
        
        //to store the current page value
        
        int aPageNo = thePageNo;
        //step back one page for the link numbering
        if (thePageNo > 0)
            thePageNo--;
        
        // A negative page number marks a page with no Next link. When the last value has been
        // parsed and the row count fills whole pages exactly, the number moves one step toward
        // zero. For example, -3 becomes -2.
        if (aPageNo < 0 && isLastParseValue && itsCounter % aPageMaxLimit ==0 )
            thePageNo = aPageNo + 1;
        
        String aTableFooter = "<table  cellpadding=\"0\" width=100%  cellspacing=\"0\">"+ "<tr  colspan = 5>";
        
        String aNextFooterCell =  aTableFooter; 
        
        HTMLHelper aHTMLHelper = new HTMLHelper();
        if (thePageNo > -1) {
            aHTMLHelper.getAnchorTag("Next", theFileName + (thePageNo+1) + ".html", true,"");
            // Only an input of 0 reaches this case. It shows the page number and index link with
            // no Next link.
            if (thePageNo == 0 && aPageNo == thePageNo)
               aNextFooterCell = "<td colspan = 3 align =\"center\"><B>Page No.:- "+(thePageNo+1)+ "</B>&nbsp;&nbsp;&nbsp;( <a href = \"Index_"+aProfileOrActionNo+".html\">  Index Page" + "</a> )" +"</td>";
            else
            {
                // An input of 1 becomes 0 here. This page is the base file and has a Next link to
                // "_1".
                if (thePageNo == 0)
                {
                     aNextFooterCell =  "<td colspan = 1 align =\"left\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </td><td align =\"center\"><B>Page No.:- "+(thePageNo+1)+ "</B>&nbsp;&nbsp;&nbsp;( <a href = \"Index_"+aProfileOrActionNo+".html\">  Index Page" + "</a> )" +"</td><td colspan = 2 align =\"right\"> " + "<a href=\""+theFileName+"_"+(thePageNo+1)+ ".html\"" + "><B>Next</B></a>" +"</td>";  
                }
                else
                    aNextFooterCell = "<td align =\"center\"><B>Page No.:- "+(thePageNo+1)+ "</B>&nbsp;&nbsp;&nbsp;( <a href = \"Index_"+aProfileOrActionNo+".html\">  Index Page" + "</a> )" +"</td><td colspan = 2 align =\"right\"> " + "<a href=\""+theFileName+"_"+(thePageNo+1)+ ".html\"" + "><B>Next</B></a>" +"</td>";
                   
            }
        }
        // Every page except number 0 gets a Previous link. Negative numbers use their absolute
        // value.
        if (thePageNo > 0 || thePageNo < 0 ) {  
            String aPreviousFooterCell = "";
            // Page 1 links back to the unsuffixed base file. For a higher value n, the link goes
            // to "_" + (n-1). For example, -3 links to "_2".
            if (Math.abs(thePageNo) == 1)
                aPreviousFooterCell =  "<td colspan = 2 align =\"left\"> " + "<a href=\""+theFileName+".html\"" + "><B>Previous</B></a>" +"</td>";  
            else 
                aPreviousFooterCell =  "<td colspan = 2 align =\"left\"> " + "<a href=\""+theFileName+"_"+(Math.abs(thePageNo)-1)+ ".html\"" + "><B>Previous</B></a>" +"</td>";      
            aTableFooter += aPreviousFooterCell;
        }

        // A non-negative number gets the Next cell built above. A negative number gets only a
        // page-number cell, and only in the bottom table. The page shown is |n|+1, so -2 displays
        // page 3.
        if ( thePageNo > -1)
            aTableFooter+= aNextFooterCell;
        else if(!isTopHeader)
            aTableFooter += "<td align =\"center\"><B>Page No.:- "+(Math.abs(thePageNo)+1)+ "</B>&nbsp;&nbsp;&nbsp;( <a href = \"Index_"+aProfileOrActionNo+".html\">  Index Page</a> )" + "</td>"+"<td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"</td>";
        
        aTableFooter += "<tr></table><BR>";
        return aTableFooter;
    }

	/**
	 * Builds the navigation table for a paged report: a top header shows the page number and an
	 * Index link, a bottom footer adds Previous and Next links. A negative page number means the
	 * last page.
	 */
	public String createGpQAReportFooterTable(String theFileName, int thePageNo,
			boolean isTopHeader, boolean isGlycopeptideStructure) throws Exception {
		// The page size is 50 rows, or 25 when structures are drawn; it only matters for the
		// last-page check below.
		int aPageMaxLimit = 50;

		if (isGlycopeptideStructure) {
			aPageMaxLimit = 25;
		}
		int aPageNo = thePageNo;

		// Positive page numbers are one-based on input and zero-based from here on, so page 3
		// becomes 2 and is shown as "Page No.:- 3".
		if (thePageNo > 0) {
			thePageNo--;
		}
		// A negative page number marks the last page; when the item count fills whole pages it is
		// moved one toward zero, so -3 with 50 items and limit 50 becomes -2.
		if (aPageNo < 0 && isLastParseValue
				&& itsCounter % aPageMaxLimit == 0) {
			thePageNo = aPageNo + 1;
		}
		String aTableHeaderFooter = "<table  cellpadding=\"0\" width=100%  cellspacing=\"0\">"
				+ "<tr  colspan = 5>";
		String aNextFooterCell = aTableHeaderFooter;

		if (thePageNo > -1) {
			HTMLHelper aHTMLHelper = new HTMLHelper();
			// The anchor built here is not used; the links below are assembled inline.
			aHTMLHelper.getAnchorTag("Next", theFileName
					+ (thePageNo + 1) + ".html", true, "");
			if (isTopHeader) {
				aNextFooterCell = "<td colspan = 3 align  =\"center\"><B>Page No.:- " + (thePageNo + 1)
						+ "</B>&nbsp;&nbsp;&nbsp;(<a href = \"Index.html\">"
						+ MenuBundle.getValue("INDEX_PAGE") + "</a>)</td>";

			} else if (thePageNo == 0 && aPageNo == thePageNo) {
				aNextFooterCell = "<td colspan = 3 align =\"center\"><B>Page No.:- " + (thePageNo + 1)
						+ "</B>&nbsp;&nbsp;&nbsp;</td>";
			} else if (thePageNo == 0) {
				aNextFooterCell = "<td colspan = 1 align =\"left\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </td>"
						+ "<td align =\"center\"><B>Page No.:- " + (thePageNo + 1) + "</B>"
						+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>"
						+ "<td colspan = 2 align =\"right\"> "
						+ "<a href=\"" + theFileName + "_" + (thePageNo + 2) + ".html\"" + "><B>Next</B></a></td>";
			} else {
				aNextFooterCell = "<td align =\"center\"><B>Page No.:- " + (thePageNo + 1) + "</B>"
						+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>"
						+ "<td colspan = 2 align =\"right\"> "
						+ "<a href=\"" +  theFileName + "_" + (thePageNo + 2) + ".html\"" + "><B>Next</B></a></td>";
			}
		}
		// Previous appears on every bottom footer except the first page, and also on a negative
		// last page.
		if ( (thePageNo > 0 || thePageNo < 0) && !isTopHeader)  {
			String aPreviousFooterCell = "";

			// Page links here are one-based with an underscore: for zero-based page 4 the previous
			// link is "_4", which is the page shown as 4, and page 1 links to "_1".
			if (Math.abs(thePageNo) == 1) {
				aPreviousFooterCell = "<td colspan = 2 align =\"left\"> "
					+ "<a href=\"" + theFileName + "_1" + ".html\"" + "><B>Previous</B></a></td>";
			} else {
				aPreviousFooterCell = "<td colspan = 2 align =\"left\"> "
					+ "<a href=\"" + theFileName + "_" + Math.abs(thePageNo) + ".html\"" + "><B>Previous</B></a></td>";
			}

			aTableHeaderFooter += aPreviousFooterCell;
		}
		if (thePageNo > -1) {
			aTableHeaderFooter += aNextFooterCell;
		} else if (!isTopHeader) {
			aTableHeaderFooter += "<td align =\"center\"><B>Page No.:- " + (Math.abs(thePageNo) + 1) + "</B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>"
						+ "<td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>";
		}
		aTableHeaderFooter += "<tr></table><BR>";

		return aTableHeaderFooter;
	}

	/**
	 * Same paging rules, but the page size comes from the export settings, and links follow a
	 * different naming scheme: page one is the bare file name and page n is "_" + (n - 1).
	 */
	public String createFooterTable(String theFileName,
			int thePageNo, boolean isTopHeader) throws Exception {
		ExportImageParam aExportParam;
		// Cached export settings are used first; otherwise they are fetched on each call.
		if (itsExportImageParam != null ) {
			aExportParam = itsExportImageParam;
		}
		else {
			aExportParam = getExportImageParam();
		}
		
		int aPageMaxLimit = 50;

		if (aExportParam.getGalmetiaStructure()) {
			aPageMaxLimit = 25;
		}
		int aPageNo = thePageNo;

		if (thePageNo > 0) {
			thePageNo--;
		}
		if (aPageNo < 0 && isLastParseValue
				&& itsCounter % aPageMaxLimit == 0) {
			thePageNo = aPageNo + 1;
		}
		String aTableFooter = "<table  cellpadding=\"0\" width=100%  cellspacing=\"0\">"
				+ "<tr  colspan = 5>";
		String aNextFooterCell = aTableFooter;

		if (thePageNo > -1) {
			HTMLHelper aHTMLHelper = new HTMLHelper();
			aHTMLHelper.getAnchorTag("Next", theFileName
					+ (thePageNo + 1) + ".html", true, "");
			if (isTopHeader) {
				aNextFooterCell = "<td colspan = 3 align  =\"center\"><B>Page No.:- " + (thePageNo + 1) + "</B></td>";

			} else if (thePageNo == 0 && aPageNo == thePageNo) {
				aNextFooterCell = "<td colspan = 3 align =\"center\"><B>Page No.:- " + (thePageNo + 1) + "</B></td>";
			} else if (thePageNo == 0) {
				aNextFooterCell = "<td colspan = 1 align =\"left\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </td>"
						+ "<td align =\"center\"><B>Page No.:- " + (thePageNo + 1) + "</B></td>"
						
						+ "<td colspan = 2 align =\"right\"> "
						+ "<a href=\"" + theFileName + "_" + (thePageNo + 1) + ".html\"" + "><B>Next</B></a></td>";
			} else {
				aNextFooterCell = "<td align =\"center\"><B>Page No.:- " + (thePageNo + 1) + "</B></td>"
						
						+ "<td colspan = 2 align =\"right\"> "
						+ "<a href=\"" +  theFileName + "_" + (thePageNo + 1)+ ".html\"" + "><B>Next</B></a></td>";
			}
		}
		if ( (thePageNo > 0 || thePageNo < 0) && !isTopHeader)  {
			String aPreviousFooterCell = "";

			if (Math.abs(thePageNo) == 1) {
				aPreviousFooterCell = "<td colspan = 2 align =\"left\"> "
					+ "<a href=\"" + theFileName + ".html\"" + "><B>Previous</B></a></td>";
			} else {
				aPreviousFooterCell = "<td colspan = 2 align =\"left\"> "
					+ "<a href=\"" + theFileName + "_" + (Math.abs(thePageNo) -1) + ".html\"" + "><B>Previous</B></a></td>";
			}

			aTableFooter += aPreviousFooterCell;
		}
		if (thePageNo > -1) {
			aTableFooter += aNextFooterCell;
		} else if (!isTopHeader) {
			aTableFooter += "<td align =\"center\"><B>Page No.:- " + (Math.abs(thePageNo) + 1) + "</B></td>"
					+ "<td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>";
		}
		aTableFooter += "<tr></table><BR>";

		return aTableFooter;
	}

	/**
	 * Uses the same link scheme as createGpQAReportFooterTable, with the structure flag choosing
	 * the page size.
	 */
	public String createHTPReportFooterTable(String theFileName, int thePageNo,
								boolean isTopHeader , boolean theIsGalmetiaStructure) throws Exception {
		
		int aPageMaxLimit = 50;

		if (theIsGalmetiaStructure) {
			aPageMaxLimit = 25;
		}
		int aPageNo = thePageNo;

		if (thePageNo > 0) {
			thePageNo--;
		}
		if (aPageNo < 0 && isLastParseValue
				&& itsCounter % aPageMaxLimit == 0) {
			thePageNo = aPageNo + 1;
		}
		String aTableHeaderFooter = "<table  cellpadding=\"0\" width=100%  cellspacing=\"0\">"
				+ "<tr  colspan = 5>";
 		String aNextFooterCell = aTableHeaderFooter;
		
		if (thePageNo > -1) {
 			HTMLHelper aHTMLHelper = new HTMLHelper();
			aHTMLHelper.getAnchorTag("Next", theFileName
					+ (thePageNo + 1) + ".html", true, "");
			if (isTopHeader) {
				aNextFooterCell = "<td colspan = 3 align  =\"center\"><B>Page No.:- " + (thePageNo + 1) 
						+ "</B>&nbsp;&nbsp;&nbsp;(<a href = \"Index.html\">" 
						+ MenuBundle.getValue("INDEX_PAGE") + "</a>)</td>";

			} else if (thePageNo == 0 && aPageNo == thePageNo) {
				aNextFooterCell = "<td colspan = 3 align =\"center\"><B>Page No.:- " + (thePageNo + 1) + "</B></td>";
			} else if (thePageNo == 0) {
				aNextFooterCell = "<td colspan = 1 align =\"left\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </td>"
						+ "<td align =\"center\"><B>Page No.:- " + (thePageNo + 1) + "</B></td>"
						
						+ "<td colspan = 2 align =\"right\"> "
						+ "<a href=\"" + theFileName + "_" + (thePageNo + 2) + ".html\"" + "><B>Next</B></a></td>";
			} else {
				aNextFooterCell = "<td align =\"center\"><B>Page No.:- " + (thePageNo + 1) + "</B></td>"
						
						+ "<td colspan = 2 align =\"right\"> "
						+ "<a href=\"" +  theFileName + "_" + (thePageNo + 2)  + ".html\"" + "><B>Next</B></a></td>";
			}
		}
		if ( (thePageNo > 0 || thePageNo < 0) && !isTopHeader)  {
			String aPreviousFooterCell = "";

			if (Math.abs(thePageNo) == 1) {
				aPreviousFooterCell = "<td colspan = 2 align =\"left\"> "
					+ "<a href=\"" + theFileName + "_1" + ".html\"" + "><B>Previous</B></a></td>";
			} else {
				aPreviousFooterCell = "<td colspan = 2 align =\"left\"> "
					+ "<a href=\"" + theFileName + "_" + Math.abs(thePageNo) + ".html\"" + "><B>Previous</B></a></td>";
			}

			aTableHeaderFooter += aPreviousFooterCell;
		}
		if (thePageNo > -1) {
			aTableHeaderFooter += aNextFooterCell;
		} else if (!isTopHeader) {
			aTableHeaderFooter += "<td align =\"center\"><B>Page No.:- " + (Math.abs(thePageNo) + 1) + "</B></td>"
						+ "<td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>";
		}
		aTableHeaderFooter += "<tr></table><BR>";
		
		
		return aTableHeaderFooter;
	}

	/**
	 * Renders the peptide sequence as HTML, marking glycosylation sites in red, the
	 * fragmentation point with a red bar and the fragment's residues in green.
	 */
	private String getGPQCPepFragMentWithModifications(String thePepSeq,
			int theProfilePeptideId, int alevel, Object aFragmentInfo,
			String theGalmetiaID_1, String theGalmetiaID_2) {
		String aLblString = "";
		// Glycosylation sites are one-based positions; only the first two are marked, converted to
		// zero-based indexes.
		List itsSiteofGlycosylationList = ManagerFactory.getGPQCManager()
				.getGSiteList(theProfilePeptideId);
		Integer aGsite1Index = null;
		Integer aGsite2Index = null;

		int aFragmentationIndex = alevel;

		if (aFragmentInfo instanceof CTerminalFragmentInfo) {
			// For a C-terminal fragment the level counts from the end, so a length-10 sequence at
			// level 3 splits before index 7.
			aFragmentationIndex = thePepSeq.length() - aFragmentationIndex;
		}
		if (itsSiteofGlycosylationList.size() > 0) {
			aGsite1Index = ((Integer) itsSiteofGlycosylationList.get(0))
					.intValue() - 1;
		}
		if (itsSiteofGlycosylationList.size() > 1) {
			aGsite2Index = ((Integer) itsSiteofGlycosylationList.get(1))
					.intValue() - 1;
		}
		// Branch order sets priority: a site at the split point is red with a bar, the split point
		// comes before plain site colouring, and fragment residues are green only when they are
		// neither.
		for (int i = 0; i < thePepSeq.length(); i++) {
			if (aGsite1Index != null && i == aGsite1Index 
					&& i == aFragmentationIndex) {
				aLblString += "<font color=\"red\">|</font>" + "<font color=\"red\">"
								+ thePepSeq.charAt(i) + "</font>";
			} else if (aGsite2Index != null && i == aGsite2Index
					&& i == aFragmentationIndex) {
				aLblString += "<font color=\"red\">|</font>" + "<font color=\"red\">"
								+ thePepSeq.charAt(i) + "</font>";
			} else if (i == aFragmentationIndex) {
				if (aFragmentInfo instanceof CTerminalFragmentInfo) {
					aLblString += "<font color=\"red\">|</font>" + "<font color=\"green\">"
							+ thePepSeq.charAt(i) + "</font>";
				} else {
					aLblString += "<font color=\"red\">|</font>" + thePepSeq.charAt(i);
				}
			} else if (aGsite1Index != null && i == aGsite1Index) {
				aLblString += "<font color=\"red\">" + thePepSeq.charAt(i) + "</font>";
			} else if (aGsite2Index != null && i == aGsite2Index) {
				aLblString += "<font color=\"red\">" + thePepSeq.charAt(i) + "</font>";
			} else if (aFragmentInfo instanceof CTerminalFragmentInfo && i > aFragmentationIndex ) {
				aLblString += "<font color=\"green\">" + thePepSeq.charAt(i) + "</font>";
			} else if (aFragmentInfo instanceof NTerminalFragmentInfo && i < aFragmentationIndex) {
				aLblString += "<font color=\"green\">" + thePepSeq.charAt(i) + "</font>";
			} else {
				aLblString += thePepSeq.charAt(i);
			}
		}
		return aLblString;
	}
	
	
	/**
	 * Writes one profile's rows, or a single "No Results Found" row when the parsed list is null.
	 * It returns the writer that is active at the end, which may be a different file from the one
	 * passed in. The column headers written on a new page must stay in the same order and under
	 * the same flags as the cells written for each row, or the columns will shift.
	 */
	public BufferedWriter createGalmetiaHTPHTMLReport(final BufferedWriter theBufferedWriter, 
			final String theProfileName,final GenerateReportParam theGenerateReportParam, final String theFileType,
			final int theProfileInfoColSpan,final int theIntensityIsotopeClusterColSpan, final int theGalmetiaIDCompMassSeqColSpan,
			final int thePercentageMatchColSpan, final int theGalmetiaRankScoreOtherInfoStructureColSpan,
			final Map thePageNoProfileNamesListMap) {
		// Any failure, including I/O, a missing underscore or a missing folder name in the path,
		// is only printed. The writer is then returned as it stands, so a page may be left half
		// written.
		try {
			this.itsBufferedWriter = theBufferedWriter;
			GenerateReportParam aGenerateReportParam = theGenerateReportParam;
			File aFile = new File(this.itsFilePath);
			// The page-file stem is the report file name up to its first underscore. For example,
			// "run_0.html" gives "run". If the name has no underscore, substring throws and the
			// whole call falls into the catch block.
			String aFileName = aFile.getName().substring(0,
					aFile.getName().indexOf("_"));
			
			// Pages that carry structure images hold 25 records, and other pages hold 50.
			final int MAX_GALMETIA_STRCT_LIMIT_HTML = 25;
			int aPageMaxLimit = 50;
			if (aGenerateReportParam.getGalmetiaStructure()) {
				aPageMaxLimit = MAX_GALMETIA_STRCT_LIMIT_HTML;
			}

			int aCharge = this.itsChargeState;
			String aPrecursorMbyZStr = String.valueOf(Utility
					.getNineDigitDecimalFormattedValue(this.itsStandardSearchParameters
							.getParentIon()));

			double aPrecursorIntensity = 0d;
			if (this.itsDefaultParameter != null) {
				aPrecursorIntensity = this.itsDefaultParameter
						.getPrecursorIntensity();
			}
			// Formatter for Intensity Isotope Cluster
			final DecimalFormat isotopeClusterFormatterL = new DecimalFormat(
					"#.0####");
			MonoisotopeCorrectionInfo theCorrectionInfoObj = null;
			// Intensity Isotope Cluster
			double totalIntensityOfIsotopicClusterL = 0.0;
			if (this.itsDefaultParameter != null) {
				theCorrectionInfoObj = this.itsDefaultParameter
						.getMonoisotopeCorrectionInfo();
				List<Double> intensityListL = null;
				if (theCorrectionInfoObj != null) {
					intensityListL = theCorrectionInfoObj.getIntensityList();
					// When correction info exists, the first isotope intensity replaces the
					// precursor intensity taken from the default parameters.
					aPrecursorIntensity = intensityListL.get(0).doubleValue();
					// Intensity Isotope Cluster
					if (theGenerateReportParam.getIsotopicCluster()
							&& theGenerateReportParam.getIncludeTotalIntensity()
							&& (MenuBundle.getValue("THERMO_RAW_FILES")
									.equals(theFileType)
									|| MenuBundle.getValue("WATERS_OTHER_FILES")
											.equals(theFileType) || MenuBundle
									.getValue("LCD_QTOF_FILES").equals(
											theFileType))) {
						// The summed count is clamped to the list size minus one, because the loop
						// below includes both ends. For example, with 4 intensities and 6
						// requested, the count becomes 3 and indices 0 to 3 are summed. The loop
						// always adds index 0.
						int numberOfIsotopeIntensityToBeSummedL = theGenerateReportParam
								.getNumberOfIsotopeIntensityToBeSummed();
						if (numberOfIsotopeIntensityToBeSummedL >= intensityListL
								.size()) {
							numberOfIsotopeIntensityToBeSummedL = intensityListL
									.size() - 1;
						}
						for (int i = 0; i <= numberOfIsotopeIntensityToBeSummedL; i++) {
							totalIntensityOfIsotopicClusterL += intensityListL
									.get(i).doubleValue();
						}
					}
				}
			}
			// A negative intensity is treated as zero. Every later "> 0" test then prints a blank
			// cell instead of the value.
			if (aPrecursorIntensity < 0) {
				aPrecursorIntensity = 0;
			}

			String aProfileScanName = "";
			String aSearchParameterPath = "";
			String aTempFileName = "";
			String aFormatedProfileName = "";

			if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
				aFormatedProfileName = ManagerFactory.getProfileManager()
						.getFormattedProfileName(this.itsHTPProfileNo);
			}

			// The search-parameter page is expected beside the results folder: everything before
			// the last occurrence of the results-folder name is kept. If that name is absent,
			// lastIndexOf returns -1 and substring throws.
			aSearchParameterPath = this.itsFilePath.substring(0,
					this.itsFilePath
							.lastIndexOf(FileBundle.getValue("GGP_RESULTS_FOLDER")));

			// The page name carries the HTP profile number, giving a name such as "<page>_7.html".
			aSearchParameterPath = aSearchParameterPath
					+ FileBundle.getValue("SEARCH_PARAMETERS_PAGE") + "_"
					+ this.itsHTPProfileNo
					+ MenuBundle.getValue("DOT_HTML_EXT");
			File aSearchParameterFilePath = new File(aSearchParameterPath);

			// The profile list must hold at least two entries. A non-empty first entry gives
			// "first@second", and otherwise the second entry is used alone.
			if (this.itsProfile_SheetNameList.get(0) != null
					&& this.itsProfile_SheetNameList.get(0).toString().length() > 0) {
				aProfileScanName = this.itsProfile_SheetNameList.get(0)
						.toString()
						+ "@"
						+ this.itsProfile_SheetNameList.get(1).toString();
			} else {
				aProfileScanName = this.itsProfile_SheetNameList.get(1)
						.toString();

			}

			int aCounter = getCounter();
			List aProfileNamesList = null;

			if (this.itsParsedList != null) {
				this.isLastParseValue = false;

				// File number used for distribution of data into multiple
				// files.
				int aFileNumber = 0;
				int aProfileGalmetiaID = -1;
				aCounter = getCounter();
				String aReduceEnd;
				BufferedImage aImage = null;
				double aNormalizedIntensity = 0.0d;
				double aGalmetiaMass = 0d;
				double aPeptideMatch = 0d;
				String aTempString = "";
				String aGlyca = "";
				String aProfileName = "";
				String aGalmetiaIDStr = "";
				String aGalmetiaAnnotationFilePath = "";
				GalmetiaInfo aGalmetiaInfo = null;
				float aWidth = 0.0f;
				float aHeight = 0.0f;
				PeptideParameter aPeptideParameter = this.itsStandardSearchParameters
						.getPeptideParameter();

				List aIsotopeClusterIntensityList = null;

				for (int i = 0; i < this.itsParsedList.size(); i++) {
					// The page index comes from the running count. For example, a count of 120
					// with a limit of 50 gives page 2.
					aFileNumber = this.itsCounter / aPageMaxLimit;
					setPageNumber(aFileNumber);

					// Only aPageMaxLimit records in a single file.
					if (this.itsCounter % aPageMaxLimit == 0 && aCounter != 0) {
						this.itsBufferedWriter.write("</tr></Table><BR></div></body>");
						// Write Footer html code
						this.itsBufferedWriter
								.write(createHTPReportFooterTable(aFileName,
										aFileNumber, false,
										aGenerateReportParam
												.getGalmetiaStructure()));
						this.itsBufferedWriter.write(" </html>");

						// The full page is closed before the next file opens. The next file is
						// named "<stem>_<page+1>.html" in the same folder, for example
						// "run_3.html".
						this.itsBufferedWriter.close();
						this.itsFileTail++;

						// Write new temporary file
						aTempFileName = aFileName + "_" + (aFileNumber + 1)
								+ ".html";
						aFile = new File(aFile.getParentFile()
								+ System.getProperty("file.separator")
								+ aTempFileName);
						// The new page repeats the script block and the column headers, so each
						// file is usable on its own.
						this.itsBufferedWriter = new BufferedWriter(
								new FileWriter(aFile));
						this.itsBufferedWriter.write("<br>");
						this.itsBufferedWriter.write("<br>");
						this.itsBufferedWriter.write("<br>");
						this.itsBufferedWriter.write("<head><title>");
						this.itsBufferedWriter.write(MenuBundle
								.getValue("G_GP_REPORT"));
						this.itsBufferedWriter.write("</title>");
						// write Script Code
						this.itsBufferedWriter
								.write("<script type=\"text/javascript\">");
						this.itsBufferedWriter
								.write("\t\tfunction load() {\n");
						this.itsBufferedWriter
								.write("\t\t  alert('Page has been loaded.');\n");
						this.itsBufferedWriter.write("\t\t}\n");
						// This is a test Function
						this.itsBufferedWriter.write("\t\tfunction show(){\n");
						this.itsBufferedWriter
								.write("\t\t  alert('This is javascript');\n");
						this.itsBufferedWriter.write("\t\t}\n\n");
						// This function will be called when we click on Plus
						// image.
						this.itsBufferedWriter
								.write("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n");
						this.itsBufferedWriter
								.write("\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n");
						this.itsBufferedWriter
								.write("\t\t\tvar bExpand = tr.style.display == '';\n\t\t\ttr.style.display = (bExpand ? 'none' : '');\n\t\t}\n\n");
						// This function will swap plus image to minus image,
						// minus to plus
						this.itsBufferedWriter
								.write("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n");
						this.itsBufferedWriter
								.write("\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n");
						this.itsBufferedWriter
								.write("\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");
						// This function will call other functions.. Means this
						// is like a Main Function for script
						this.itsBufferedWriter
								.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");
						this.itsBufferedWriter.write("</script>\n");
						// Script ends over here.
						this.itsBufferedWriter.write("</head>\n");

						// Write Header for temporary file
						this.itsBufferedWriter
								.write(createHTPReportFooterTable(aFileName,
										aFileNumber + 1, true,
										aGenerateReportParam
												.getGalmetiaStructure()));
						this.itsBufferedWriter
								.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
						// The top header row groups columns using the colspans supplied by the
						// caller. Those spans must agree with the flag-controlled columns written
						// below.
						this.itsBufferedWriter
								.write("<tr><th colspan = " + theProfileInfoColSpan +"align=\"Left\" > <br> </th>");
						if (aGenerateReportParam.getIsotopicCluster()
								&& theIntensityIsotopeClusterColSpan > 0) {
							this.itsBufferedWriter.write("<th colspan = "
									+ theIntensityIsotopeClusterColSpan
									+ "align=\"Center\" > Intensity <br>(Isotopic cluster)</th>");
						}
						this.itsBufferedWriter
								.write("<th colspan = " + theGalmetiaIDCompMassSeqColSpan +"align=\"Left\" > <br> </th>");
						if (aGenerateReportParam.getPercentMatch()) {
							this.itsBufferedWriter.write("<th colspan = " + thePercentageMatchColSpan 
									+ "align=\"Center\" > Percentage Match </th>");
						}

						if (theGalmetiaRankScoreOtherInfoStructureColSpan > 0) {
							this.itsBufferedWriter.write("<th colspan = " +theGalmetiaRankScoreOtherInfoStructureColSpan 
									+"align=\"Left\" > <br> </th>");
						}
						
						this.itsBufferedWriter.write("</tr>");

						this.itsBufferedWriter.write("<tr>");
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("File name@Scan No");
						this.itsBufferedWriter.write("</th>");
						// Include MS Level
						if (aGenerateReportParam.getMSLevel()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("MS<br>Level");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getRetentionTime()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter
									.write("Retention <br>Time");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getPrecursorMZ()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Precursor <br> m/z");
							this.itsBufferedWriter.write("</th>");
						}
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Charge");
						this.itsBufferedWriter.write("</th>");

						if (aGenerateReportParam.getPrecursorIntensity()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter
									.write("Precursor<br>Intensity");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getNormalizeAbundance()) {
							if (aGenerateReportParam
									.getInternalStandardIntensity()) {
								this.itsBufferedWriter.write("<th>");
								this.itsBufferedWriter
										.write("Internal<br>Standard<br>Intensity");
								this.itsBufferedWriter.write("</th>");
							}

							if (aGenerateReportParam.getNormalizedIntensity()) {
								this.itsBufferedWriter.write("<th>");
								this.itsBufferedWriter
										.write("Normalized<br>Intensity");
								this.itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getRelativeQuantity()) {
								this.itsBufferedWriter.write("<th>");
								this.itsBufferedWriter
										.write("Relative<br>Quantity");
								this.itsBufferedWriter.write("</th>");
							}
						}
						// Isotope columns appear only when the option is on and the caller gave
						// them a non-zero span. The row cells use the same test.
						if (aGenerateReportParam.getIsotopicCluster()
								&& theIntensityIsotopeClusterColSpan > 0) {
							if (aGenerateReportParam.getMOne()) {
								this.itsBufferedWriter.write("<th>");
								this.itsBufferedWriter.write("M+1");
								this.itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getMTwo()) {
								this.itsBufferedWriter.write("<th>");
								this.itsBufferedWriter.write("M+2");
								this.itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getMThree()) {
								this.itsBufferedWriter.write("<th>");
								this.itsBufferedWriter.write("M+3");
								this.itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getMFour()) {
								this.itsBufferedWriter.write("<th>");
								this.itsBufferedWriter.write("M+4");
								this.itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getMFive()) {
								this.itsBufferedWriter.write("<th>");
								this.itsBufferedWriter.write("M+5");
								this.itsBufferedWriter.write("</th>");
							}
							if (aGenerateReportParam.getIncludeTotalIntensity()) {
								this.itsBufferedWriter.write("<th>");
								this.itsBufferedWriter
										.write("Total<br>Intensity<br>(Isotopic<br>cluster)");
								this.itsBufferedWriter.write("</th>");
							}
						}
						if (aGenerateReportParam.getGalmetiaID()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Galmetia <br>ID");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getGalmetiaComposition()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Composition");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getGalmetiaMass()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Galmetia<br>Mass");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getCarbohydrateMass()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter
									.write("Carbohydrate<br> Mass");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getThresholdPrecursorMZ()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Theoretical <br> m/z");
							this.itsBufferedWriter.write("</th>");
						}

						if (aGenerateReportParam.getPepMass()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Peptide <br>Mass");
							this.itsBufferedWriter.write("</th>");
						}

						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Molecular<br>Formula<br>(Underivatized)");
						this.itsBufferedWriter.write("</th>");
						
						if (aGenerateReportParam.getGalmetiaSequence()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Galmetia <br>Sequence");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getPepSeq()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Peptide <br>Sequence");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getSiteOfGlycosylation()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Glycosylation <br>Site");
							this.itsBufferedWriter.write("</th>");
						}

						if (aGenerateReportParam.getPercentMatch()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Single <br>Glycosidic");
							this.itsBufferedWriter.write("</th>");
							
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Glycosidic/<br>Glycosidic");
							this.itsBufferedWriter.write("</th>");
							
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Single <br>Cross ring");
							this.itsBufferedWriter.write("</th>");
							
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Cross ring/<br>Glycosidic");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getPercentPeptideMatch()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Peptide <br>Match");
							this.itsBufferedWriter.write("</th>");
						}
						
						// Galmetia Rank and Proximity Score
						if (aGenerateReportParam.getGalmetiaRank()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter
									.write("Galmetia<br>Rank");
							this.itsBufferedWriter.write("</th>");
						}
						
						if (aGenerateReportParam.getProximityScore()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter
									.write("Proximity<br>Score");
							this.itsBufferedWriter.write("</th>");
						}
						
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Other <br>Information");
						this.itsBufferedWriter.write("</th>");

						if (aGenerateReportParam.getGalmetiaStructure()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter
									.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
							this.itsBufferedWriter.write("</th>");
						}
						this.itsBufferedWriter.write("</tr>");

						// This records that this profile appears on this page, and the profile is
						// added only once per page.
						if (thePageNoProfileNamesListMap.containsKey(aFileNumber)) {
							aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap
									.get(aFileNumber);

							if (!aProfileNamesList.contains(theProfileName)) {
								// File name was not printed if it was not
								// printed on a current page, so add file name
								// in
								// current page list.
								aProfileNamesList.add(theProfileName);
								thePageNoProfileNamesListMap.put(aFileNumber,
										aProfileNamesList);
							}

						} else {
							aProfileNamesList = new ArrayList();
							aProfileNamesList.add(theProfileName);
							thePageNoProfileNamesListMap.put(aFileNumber,
									aProfileNamesList);

						}
					}// if (this.itsCounter % aPageMaxLimit == 0)

					// Every entry of the parsed list must be a GalmetiaInfo, or the cast fails.
					aGalmetiaInfo = (GalmetiaInfo) this.itsParsedList.get(i);
					aProfileGalmetiaID = ManagerFactory.getGalmetiaManager()
							.getProfileGalmetiaIDByGalmetiaNo(this.itsHTPProfileNo,
									aGalmetiaInfo.getGalmetiaNo());

					// Sugar Sequence derivative string
					aGlyca = ManagerFactory.getGalmetiaManager().getFuncNodes(
							aProfileGalmetiaID);

					// The annotation file is written per galmetia, and its path is linked later in
					// the "Other Information" cell.
					if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
						aGalmetiaAnnotationFilePath = this
								.writeAnnotationFileforAnnotationFragments(
										aProfileGalmetiaID,
										-1,
										-1,
										aFormatedProfileName,
										aGalmetiaInfo.getGalmetiaID(),
										this.itsHTPProfileNo,
										aGenerateReportParam,
										this.itsStandardSearchParameters, 1,
										null);
					}

					aCounter++;
					setCounter(aCounter);

					this.itsBufferedWriter.write("<tr>");
					this.itsBufferedWriter.write("<td>");
					this.itsBufferedWriter.write(theProfileName);
					this.itsBufferedWriter.write("</td>");
					// Include MS Level
					if (aGenerateReportParam.getMSLevel()) {
						this.itsBufferedWriter.write("<td>");
						if (this.itsDefaultParameter.getMSLevel() > 0) {
							this.itsBufferedWriter
									.write(this.itsDefaultParameter.getMSLevel()
											+ "");
						} else {
							this.itsBufferedWriter.write(" <br>");
						}
						this.itsBufferedWriter.write("</td>");
					}

					if (aGenerateReportParam.getRetentionTime()) {
						this.itsBufferedWriter.write("<td>");
						if (this.itsDefaultParameter.getRetentionTime().trim()
								.length() > 0) {
							this.itsBufferedWriter
									.write(this.itsDefaultParameter
											.getRetentionTime() + "");
						} else {
							this.itsBufferedWriter.write(" <br>");
						}
						this.itsBufferedWriter.write("</td>");
					}

					if (aGenerateReportParam.getPrecursorMZ()) {
						this.itsBufferedWriter.write("<td>");
						this.itsBufferedWriter.write(aPrecursorMbyZStr);
						this.itsBufferedWriter.write("</td>");
					}

					this.itsBufferedWriter.write("<td>");
					this.itsBufferedWriter.write(aCharge + "");
					this.itsBufferedWriter.write("</td>");

					if (aGenerateReportParam.getPrecursorIntensity()) {
						this.itsBufferedWriter.write("<td>");
						if (aPrecursorIntensity > 0) {
							this.itsBufferedWriter.write(aPrecursorIntensity
									+ "");
						} else {
							this.itsBufferedWriter.write(" <br>");
						}
						this.itsBufferedWriter.write("</td>");
					}
					if (aGenerateReportParam.getNormalizeAbundance()) {
						if (aGenerateReportParam
								.getInternalStandardIntensity()) {
							this.itsBufferedWriter.write("<td>");
							this.itsBufferedWriter.write(aGenerateReportParam
									.getAbundanceValue() + "");
							this.itsBufferedWriter.write("</td>");
						}

						// Normalized intensity is the precursor intensity divided by the abundance
						// value. Relative quantity is that result times the amount value. For
						// example, 5000 / 2000 gives 2.5, and 2.5 × 10 gives 25.
						if (aGenerateReportParam.getNormalizedIntensity()
								|| aGenerateReportParam.getRelativeQuantity()) {
							if (aPrecursorIntensity > 0) {
								aNormalizedIntensity = aPrecursorIntensity
										/ aGenerateReportParam
												.getAbundanceValue();
							} else {
								aNormalizedIntensity = 0.0d;
							}

							if (aGenerateReportParam.getNormalizedIntensity()) {
								this.itsBufferedWriter.write("<td>");
								if (aPrecursorIntensity > 0) {
									this.itsBufferedWriter
											.write(aNormalizedIntensity + "");
								} else {
									this.itsBufferedWriter.write(" <br>");
								}
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getRelativeQuantity()) {
								this.itsBufferedWriter.write("<td>");
								if (aPrecursorIntensity > 0) {
									this.itsBufferedWriter
											.write((aNormalizedIntensity * aGenerateReportParam
													.getAmountValue())
													+ "");

								} else {
									this.itsBufferedWriter.write(" <br>");
								}
								this.itsBufferedWriter.write("</td>");
							}
						}
					}

					// Isotopic cluster intensities
					if (aGenerateReportParam.getIsotopicCluster()
							&& theIntensityIsotopeClusterColSpan > 0) {
						if (theCorrectionInfoObj != null
								&& (MenuBundle.getValue("THERMO_RAW_FILES")
										.equals(theFileType)
										|| MenuBundle
												.getValue("WATERS_OTHER_FILES")
												.equals(theFileType) || MenuBundle
										.getValue("LCD_QTOF_FILES").equals(
												theFileType))) {
							// Index k of the intensity list is shown as M+k. When the list is too
							// short for a column, a blank cell is written so the columns stay
							// aligned.
							aIsotopeClusterIntensityList = theCorrectionInfoObj
									.getIntensityList();
							if (aGenerateReportParam.getMOne()) {
								this.itsBufferedWriter.write("<td>");
								if (aIsotopeClusterIntensityList.size() > 1) {
									this.itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(1) + "");
								} else {
									this.itsBufferedWriter.write(" <br>");
								}
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getMTwo()) {
								this.itsBufferedWriter.write("<td>");
								if (aIsotopeClusterIntensityList.size() > 2) {
									this.itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(2) + "");
								} else {
									this.itsBufferedWriter.write(" <br>");
								}
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getMThree()) {
								this.itsBufferedWriter.write("<td>");
								if (aIsotopeClusterIntensityList.size() > 3) {
									this.itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(3) + "");
								} else {
									this.itsBufferedWriter.write(" <br>");
								}
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getMFour()) {
								this.itsBufferedWriter.write("<td>");
								if (aIsotopeClusterIntensityList.size() > 4) {
									this.itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(4) + "");
								} else {
									this.itsBufferedWriter.write(" <br>");
								}
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getMFive()) {
								this.itsBufferedWriter.write("<td>");
								if (aIsotopeClusterIntensityList.size() > 5) {
									this.itsBufferedWriter
											.write(aIsotopeClusterIntensityList
													.get(5) + "");
								} else {
									this.itsBufferedWriter.write(" <br>");
								}
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getIncludeTotalIntensity()) {
								this.itsBufferedWriter.write("<td>");
								this.itsBufferedWriter
										.write(isotopeClusterFormatterL
												.format(totalIntensityOfIsotopicClusterL));
								this.itsBufferedWriter.write("</td>");
							}
						} else {
							if (aGenerateReportParam.getMOne()) {
								this.itsBufferedWriter.write("<td>");
								this.itsBufferedWriter.write(" <br>");
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getMTwo()) {
								this.itsBufferedWriter.write("<td>");
								this.itsBufferedWriter.write(" <br>");
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getMThree()) {
								this.itsBufferedWriter.write("<td>");
								this.itsBufferedWriter.write(" <br>");
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getMFour()) {
								this.itsBufferedWriter.write("<td>");
								this.itsBufferedWriter.write(" <br>");
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getMFive()) {
								this.itsBufferedWriter.write("<td>");
								this.itsBufferedWriter.write(" <br>");
								this.itsBufferedWriter.write("</td>");
							}

							if (aGenerateReportParam.getIncludeTotalIntensity()) {
								this.itsBufferedWriter.write("<td>");
								this.itsBufferedWriter.write(" <br>");
								this.itsBufferedWriter.write("</td>");
							}
						}
					}
					if (aGenerateReportParam.getGalmetiaID()) {
						this.itsBufferedWriter.write("<td>");
						this.itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaID());
						this.itsBufferedWriter.write("</td>");
					}
					if (aGenerateReportParam.getGalmetiaComposition()) {
						this.itsBufferedWriter.write("<td>");
						this.itsBufferedWriter.write(aGalmetiaInfo
								.getComposition());
						this.itsBufferedWriter.write("</td>");
					}

					if (aGenerateReportParam.getGalmetiaMass()) {
						aGalmetiaMass = Utility
								.getNineDigitDecimalFormattedValue(aGalmetiaInfo
										.getMass());

						// When a sugar-derivative string exists, it is appended directly after the
						// formatted galmetia mass in the same cell.
						if (!aGlyca.equals("")) {
							aTempString = aGalmetiaMass + aGlyca;
						} else {
							aTempString = aGalmetiaMass + "";
						}

						this.itsBufferedWriter.write("<td>");
						this.itsBufferedWriter.write(aTempString);
						this.itsBufferedWriter.write("</td>");
					}
					if (aGenerateReportParam.getCarbohydrateMass()) {
						this.itsBufferedWriter.write("<td>");
						this.itsBufferedWriter
								.write(Utility
										.getNineDigitDecimalFormattedValue(aGalmetiaInfo
												.getCompMass())
										+ "");
						this.itsBufferedWriter.write("</td>");
					}

					if (aGenerateReportParam.getThresholdPrecursorMZ()) {
						this.itsBufferedWriter.write("<td>");
						this.itsBufferedWriter.write(aGalmetiaInfo
								.getParentIonMbyZ()
								+ "");
						this.itsBufferedWriter.write("</td>");
					}
					if (aGenerateReportParam.getPepMass()) {
						this.itsBufferedWriter.write("<td>");
						// Peptide mass is shown only for glycopeptide searches that use terminal
						// status. Any other search gets a blank cell.
						if (this.itsStandardSearchParameters
								.getUseTerminalStatus()
								&& this.itsStandardSearchParameters
										.getIsGlycoPepSearch()) {

							this.itsBufferedWriter
									.write(this.itsStandardSearchParameters
											.getReducingEndTerminalMass_UI()
											+ "");
						} else {
							this.itsBufferedWriter.write(" <br>");
						}
						this.itsBufferedWriter.write("</td>");
					}
					
					// This column has no flag and is always written, matching its unconditional
					// header.
					this.itsBufferedWriter.write("<td>");
					this.itsBufferedWriter.write(ManagerFactory.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID));
					this.itsBufferedWriter.write("</td>");
					
					if (aGenerateReportParam.getGalmetiaSequence()) {
						this.itsBufferedWriter.write("<td>");
						this.itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaSeq());
						this.itsBufferedWriter.write("</td>");
					}

					if (aGenerateReportParam.getPepSeq()) {
						this.itsBufferedWriter.write("<td>");
						// The peptide sequence is shown only when it is non-empty and a
						// glycosylation site has been set (not -1).
						if (!aPeptideParameter.getPeptideSeq().equals("")
								&& aPeptideParameter.getSiteOfGlycosylation() != -1) {

							aReduceEnd = this
									.getPepSeqWithModifications(aPeptideParameter
											.getPeptideSeq());

							this.itsBufferedWriter.write(aReduceEnd);
						} else {
							this.itsBufferedWriter.write(" <br>");
						}
						this.itsBufferedWriter.write("</td>");
					}

					if (aGenerateReportParam.getSiteOfGlycosylation()) {
						this.itsBufferedWriter.write("<td>");
						if (aPeptideParameter.getSiteOfGlycosylation() > -1) {
							this.itsBufferedWriter.write(aPeptideParameter
									.getSiteOfGlycosylation() + "");
						} else {
							this.itsBufferedWriter.write(" <br>");
						}
						this.itsBufferedWriter.write("</td>");
					}

					// Percentage Match section 
					if (aGenerateReportParam.getPercentMatch()) {
						// Single Glycosidic Match
						this.itsBufferedWriter.write("<td>");
						// A negative match value is shown as "N/A". The same rule applies to the
						// next three match columns.
						if (aGalmetiaInfo.getSGMatch() >= 0) {
							this.itsBufferedWriter.write(aGalmetiaInfo
									.getSGMatch()
									+ "");
						} else {
							this.itsBufferedWriter.write("N/A");
						}
						this.itsBufferedWriter.write("</td>");
					
						//Glycosidic/Glycosidic match
						this.itsBufferedWriter.write("<td>");
						if (aGalmetiaInfo.getGGMatch() >= 0) {
							this.itsBufferedWriter.write(aGalmetiaInfo
									.getGGMatch()
									+ "");
						} else {
							this.itsBufferedWriter.write("N/A");
						}
						this.itsBufferedWriter.write("</td>");
					
						//Single cross ring match
						this.itsBufferedWriter.write("<td>");
						if (aGalmetiaInfo.getSCMatch() >= 0) {
							this.itsBufferedWriter.write(aGalmetiaInfo
									.getSCMatch()
									+ "");
						} else {
							this.itsBufferedWriter.write("N/A");
						}
						this.itsBufferedWriter.write("</td>");
					
						//cross ring/glycosidic
						this.itsBufferedWriter.write("<td>");
						if (aGalmetiaInfo.getCGMatch() >= 0) {
							this.itsBufferedWriter.write(aGalmetiaInfo
									.getCGMatch()
									+ "");
						} else {
							this.itsBufferedWriter.write("N/A");
						}
						this.itsBufferedWriter.write("</td>");
					}

					// Peptide Match For Glycopeptide
					if (aGenerateReportParam.getPercentPeptideMatch()) {
						this.itsBufferedWriter.write("<td>");
						if (this.itsStandardSearchParameters
								.getIsGlycoPepSearch()) {
							aPeptideMatch = ManagerFactory.getGalmetiaManager()
									.getPeptideMatch(aProfileGalmetiaID);
							if (aPeptideMatch >= 0) {
								this.itsBufferedWriter.write(aPeptideMatch + "");
							} else {
								this.itsBufferedWriter.write("N/A");
							}
						} else {
							this.itsBufferedWriter.write(" <br>");
						}
						this.itsBufferedWriter.write("</td>");
					}
					
					// Galmetia Rank and Proximity Score
					if (aGenerateReportParam.getGalmetiaRank()) {
						this.itsBufferedWriter.write("<td>");
						// This score will be rank
						this.itsBufferedWriter.write(aGalmetiaInfo.getScore() + "");
						this.itsBufferedWriter.write("</td>");
					}

					if (aGenerateReportParam.getProximityScore()) {
						this.itsBufferedWriter.write("<td>");
						this.itsBufferedWriter.write(aGalmetiaInfo.getP_Score() + "");
	
						this.itsBufferedWriter.write("</td>");
					}

					this.itsBufferedWriter.write("<td>");
					aTempString = "";
					if (aGenerateReportParam.getNames()) {
						aTempString = aTempString + "<BR><B>Name: </B>"
								+ aGalmetiaInfo.getName();
					}

					if (aGenerateReportParam.getClassItem()) {
						aTempString = aTempString + "<BR><B>Class: </B>"
								+ aGalmetiaInfo.getGalmetiaClass();
					}

					if (aGenerateReportParam.getPathway()) {
						aTempString = aTempString + "<BR><B>Pathway: </B>"
								+ aGalmetiaInfo.getPathwayInfo().getName();
					}

					if (aGenerateReportParam.getReaction()) {
						aTempString = aTempString + "<BR><B>Reaction: </B>"
								+ aGalmetiaInfo.getReactionInfo().getName();
					}

					if (aGenerateReportParam.getEnzyme()) {
						aTempString = aTempString + "<BR><B>Enzyme: </B>"
								+ aGalmetiaInfo.getEnzymeInfo().getName();
					}

					if (aGenerateReportParam.getOtherDB()) {
						aTempString = aTempString + "<BR><B>Other DB: </B>"
								+ this.getOtherDBLinks(aGalmetiaInfo
										.getOtherDBInfo().getName());
					}
					
					// The link uses only the file name, so the search-parameter page must sit in
					// the same folder as the report pages.
					aTempString = aTempString + "<BR><BR><a href=\""
							+ aSearchParameterFilePath.getName()
							+ "\"target=\"_blank\">"
							+ MenuBundle.getValue("SEARCH_PARAMETERS") + "</a>";

					if (theGenerateReportParam.getIsAnnotatedPeaklist()) {
						aTempString = aTempString
								+ "<BR><BR><a href=\""
								+ FileBundle.getValue("ANNOTATION_FOLDER")
								+ System.getProperty("file.separator")
								+ (new File(aGalmetiaAnnotationFilePath))
										.getName() + "\"target=\"_blank\">"
								+ MenuBundle.getValue("ANNOTATED_PEAKLIST")
								+ "</a>";
					}

					this.itsBufferedWriter.write(aTempString);
					this.itsBufferedWriter.write("</td>");

					// This name is part of the element ids used by the toggle script. Unlike
					// aProfileScanName, it has no "@" separator.
					aProfileName = "";
					if (this.itsProfile_SheetNameList.get(0) != null) {
						aProfileName = this.itsProfile_SheetNameList.get(0)
								.toString()
								+ this.itsProfile_SheetNameList.get(1)
										.toString();
					} else {
						aProfileName = this.itsProfile_SheetNameList.get(1)
								.toString();
					}
					aGalmetiaIDStr = aGalmetiaInfo.getGalmetiaID();

					// When a profile number is set, the galmetia id is prefixed with it, for example
					// "4_G123". The image file and element ids follow the same form.
					if (this.itsProfileNo != -1) {
						aGalmetiaIDStr = this.itsProfileNo + "_"
								+ aGalmetiaInfo.getGalmetiaID();
					}

					if (aGenerateReportParam.getGalmetiaStructure()) {
						// The structure image is read from "<stem>_files/<galmetiaId>.jpeg", next to
						// the report. The report path is split at its last backslash.
						aImage = ImageIO.read(new File(this.itsFilePath
								.substring(0, this.itsFilePath
										.lastIndexOf('\\'))
								+ "\\"
								+ aFileName
								+ "_files/"
								+ aGalmetiaIDStr + ".jpeg"));
						// The image is enlarged by ten percent per size step. For example, width
						// 200 with size 3 gives 200 + 200·3·10/100 = 260.
						aWidth = aImage.getWidth()
								+ aImage.getWidth()
								* aGenerateReportParam.getImageSize() * 10
								/ 100;
						aHeight = aImage.getHeight()
								+ aImage.getHeight()
								* aGenerateReportParam.getImageSize() * 10
								/ 100;

						this.itsBufferedWriter.write("<td>");
						// Element ids combine the profile name and the galmetia id so each row's
						// toggle acts on its own image. The stem "_files" folder is passed so the
						// script can find Plus.gif and Minus.gif.
						this.itsBufferedWriter
								.write("<div id=\"trGrpHeader1\">"
										+ "<span onclick="
										+ "\"javascript:Toggle_trGrpHeader1('"
										+ aProfileName
										+ "_"
										+ aGalmetiaIDStr
										+ "_Minus','"
										+ aProfileName
										+ "_"
										+ aGalmetiaIDStr
										+ "_Struc','"
										+ aFileName + "_files"
										+ "');\">"
										+ "<img src=\"" + aFileName + "_files"
										+ "/minus.gif\" id=\"" + aProfileName
										+ "_" + aGalmetiaIDStr + "_Minus\"/>"
										+ "</div>"
										+ "<P><div   id=\"txtHide1\" >"
										+ "<img src=\"" + aFileName + "_files/"
										+ aGalmetiaIDStr + ".jpeg\" width = "
										+ aWidth + " height =" + aHeight
										+ "  id=\"" + aProfileName + "_"
										+ aGalmetiaIDStr + "_Struc\"/>"
										+ "</div></p>");

						this.itsBufferedWriter.write("</td>");
					}
					this.itsBufferedWriter.write("</tr>");
					this.itsBufferedWriter.newLine();
				}

				// The last page index reached is recorded for this profile after all rows are
				// written.
				setCounter(aCounter);

				if (thePageNoProfileNamesListMap.containsKey(aFileNumber)) {
					aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap
							.get(aFileNumber);

					if (!aProfileNamesList.contains(theProfileName)) {
						// File name was not printed if it was not printed on a
						// current page, so add file name in current page list.
						aProfileNamesList.add(theProfileName);
						thePageNoProfileNamesListMap.put(aFileNumber,
								aProfileNamesList);
					}

				} else {
					aProfileNamesList = new ArrayList();
					aProfileNamesList.add(theProfileName);
					thePageNoProfileNamesListMap.put(aFileNumber,
							aProfileNamesList);
				}
			}

			// Create HTML Report for rows with no result found
			else {
				// File number used for distribution of data into multiple
				// files.
				int aFileNumber = 0;
				double aNormalizedIntensity = 0.0d;
				// This branch writes one placeholder row for a profile with no parsed results. It
				// follows the same page-break rule as a real record.
				this.isLastParseValue = true;
				aFileNumber = this.itsCounter / aPageMaxLimit;
				setPageNumber(aFileNumber);

				// Only aPageMaxLimit records in a single file.
				if (this.itsCounter % aPageMaxLimit == 0 && aCounter != 0) {
					this.itsBufferedWriter.write("</tr></Table><BR></div></body>");
					// Write Footer html code
					this.itsBufferedWriter.write(createHTPReportFooterTable(
							aFileName, aFileNumber, false,
							aGenerateReportParam.getGalmetiaStructure()));
					this.itsBufferedWriter.write(" </html>");
					this.itsBufferedWriter.close();
					this.itsFileTail++;

					// Write new temporary file
					aTempFileName = aFileName + "_" + (aFileNumber + 1)
							+ ".html";
					aFile = new File(aFile.getParentFile()
							+ System.getProperty("file.separator")
							+ aTempFileName);
					this.itsBufferedWriter = new BufferedWriter(new FileWriter(
							aFile));
					this.itsBufferedWriter.write("<br>");
					this.itsBufferedWriter.write("<br>");
					this.itsBufferedWriter.write("<br>");
					this.itsBufferedWriter.write("<head><title>");
					this.itsBufferedWriter.write(MenuBundle
							.getValue("G_GP_REPORT"));
					this.itsBufferedWriter.write("</title>");
					// write Script Code
					this.itsBufferedWriter
							.write("<script type=\"text/javascript\">");
					this.itsBufferedWriter.write("\t\tfunction load() {\n");
					this.itsBufferedWriter
							.write("\t\t  alert('Page has been loaded.');\n");
					this.itsBufferedWriter.write("\t\t}\n");
					// This is a test Function
					this.itsBufferedWriter.write("\t\tfunction show(){\n");
					this.itsBufferedWriter
							.write("\t\t  alert('This is javascript');\n");
					this.itsBufferedWriter.write("\t\t}\n\n");
					// This function will be called when we click on Plus
					// image.
					this.itsBufferedWriter
							.write("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n");
					this.itsBufferedWriter
							.write("\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n");
					this.itsBufferedWriter
							.write("\t\t\tvar bExpand = tr.style.display == '';\n\t\t\ttr.style.display = (bExpand ? 'none' : '');\n\t\t}\n\n");
					// This function will swap plus image to minus image, minus
					// to plus
					this.itsBufferedWriter
							.write("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n");
					this.itsBufferedWriter
							.write("\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n");
					this.itsBufferedWriter
							.write("\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");
					// This function will call other functions.. Means this is
					// like a Main Function for script
					this.itsBufferedWriter
							.write("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");
					this.itsBufferedWriter.write("</script>\n");
					// Script ends over here.
					this.itsBufferedWriter.write("</head>\n");

					// Write Header for temporary file
					this.itsBufferedWriter.write(createHTPReportFooterTable(
							aFileName, aFileNumber + 1, true,
							aGenerateReportParam.getGalmetiaStructure()));
					this.itsBufferedWriter
							.write("<table border =\"1\" cellpadding=\"0\" width=100%  cellspacing=\"0\">\n");
					this.itsBufferedWriter
							.write("<tr><th colspan = " + theProfileInfoColSpan +"align=\"Left\" > <br> </th>");
					if (aGenerateReportParam.getIsotopicCluster()
							&& theIntensityIsotopeClusterColSpan > 0) {
						this.itsBufferedWriter
								.write("<th colspan = "
										+ theIntensityIsotopeClusterColSpan
										+ "align=\"Center\" > Intensity <br>(Isotopic cluster)</th>");
					}
					this.itsBufferedWriter
							.write("<th colspan = " + theGalmetiaIDCompMassSeqColSpan +"align=\"Left\" > <br> </th>");
					if (aGenerateReportParam.getPercentMatch()) {
						this.itsBufferedWriter.write("<th colspan = " + thePercentageMatchColSpan 
									+ "align=\"Center\" > Percentage Match </th>");
					}

					if (theGalmetiaRankScoreOtherInfoStructureColSpan > 0) {
						this.itsBufferedWriter
								.write("<th colspan = " +theGalmetiaRankScoreOtherInfoStructureColSpan 
										+"align=\"Left\" > <br> </th>");
					}
					
					this.itsBufferedWriter.write("</tr>");

					this.itsBufferedWriter.write("<tr>");
					this.itsBufferedWriter.write("<th>");
					this.itsBufferedWriter.write("File name@Scan No");
					this.itsBufferedWriter.write("</th>");
					// Include MS Level
					if (aGenerateReportParam.getMSLevel()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("MS<br>Level");
						this.itsBufferedWriter.write("</th>");
					}

					if (aGenerateReportParam.getRetentionTime()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Retention <br>Time");
						this.itsBufferedWriter.write("</th>");
					}
					if (aGenerateReportParam.getPrecursorMZ()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Precursor <br> m/z");
						this.itsBufferedWriter.write("</th>");
					}
					this.itsBufferedWriter.write("<th>");
					this.itsBufferedWriter.write("Charge");
					this.itsBufferedWriter.write("</th>");

					if (aGenerateReportParam.getPrecursorIntensity()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Precursor<br>Intensity");
						this.itsBufferedWriter.write("</th>");
					}

					if (aGenerateReportParam.getNormalizeAbundance()) {
						if (aGenerateReportParam
								.getInternalStandardIntensity()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter
									.write("Internal<br>Standard<br>Intensity");
							this.itsBufferedWriter.write("</th>");
						}

						if (aGenerateReportParam.getNormalizedIntensity()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Normalized<br>Intensity");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getRelativeQuantity()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("Relative<br>Quantity");
							this.itsBufferedWriter.write("</th>");
						}
					}
					
					if (aGenerateReportParam.getIsotopicCluster()
							&& theIntensityIsotopeClusterColSpan > 0) {
						if (aGenerateReportParam.getMOne()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("M+1");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getMTwo()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("M+2");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getMThree()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("M+3");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getMFour()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("M+4");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getMFive()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter.write("M+5");
							this.itsBufferedWriter.write("</th>");
						}
						if (aGenerateReportParam.getIncludeTotalIntensity()) {
							this.itsBufferedWriter.write("<th>");
							this.itsBufferedWriter
									.write("Total<br>Intensity<br>(Isotopic<br>cluster)");
							this.itsBufferedWriter.write("</th>");
						}
					}
					if (aGenerateReportParam.getGalmetiaID()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Galmetia <br>ID");
						this.itsBufferedWriter.write("</th>");
					}
					if (aGenerateReportParam.getGalmetiaComposition()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Composition");
						this.itsBufferedWriter.write("</th>");
					}
					if (aGenerateReportParam.getGalmetiaMass()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Galmetia<br>Mass");
						this.itsBufferedWriter.write("</th>");
					}

					if (aGenerateReportParam.getCarbohydrateMass()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Carbohydrate<br> Mass");
						this.itsBufferedWriter.write("</th>");
					}

					if (aGenerateReportParam.getThresholdPrecursorMZ()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Theoretical <br> m/z");
						this.itsBufferedWriter.write("</th>");
					}

					if (aGenerateReportParam.getPepMass()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Peptide <br>Mass");
						this.itsBufferedWriter.write("</th>");
					}

					this.itsBufferedWriter.write("<th>");
					this.itsBufferedWriter.write("Molecular<br>Formula<br>(Underivatized)");
					this.itsBufferedWriter.write("</th>");

					if (aGenerateReportParam.getGalmetiaSequence()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Galmetia <br>Sequence");
						this.itsBufferedWriter.write("</th>");
					}
					
					if (aGenerateReportParam.getPepSeq()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Peptide <br>Sequence");
						this.itsBufferedWriter.write("</th>");
					}
					
					if (aGenerateReportParam.getSiteOfGlycosylation()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Glycosylation <br>Site");
						this.itsBufferedWriter.write("</th>");
					}
					
					//Galmetia Score or Percent Match

					if (aGenerateReportParam.getPercentMatch()) {
						// Single Glycosidic Match
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Single <br>Glycosidic");
						this.itsBufferedWriter.write("</th>");

						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Glycosidic/<br>Glycosidic");
						this.itsBufferedWriter.write("</th>");

						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Single <br>Cross ring");
						this.itsBufferedWriter.write("</th>");

						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Cross ring/<br>Glycosidic");
						this.itsBufferedWriter.write("</th>");
					}

					if (aGenerateReportParam.getPercentPeptideMatch()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter.write("Peptide <br>Match");
						this.itsBufferedWriter.write("</th>");
					}
					
					// Galmetia Rank and Proximity Score
					if (aGenerateReportParam.getGalmetiaRank()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter
								.write("Galmetia<br>Rank");
						this.itsBufferedWriter.write("</th>");
					}
					
					if (aGenerateReportParam.getProximityScore()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter
								.write("Proximity<br>Score");
						this.itsBufferedWriter.write("</th>");
					}
					
					this.itsBufferedWriter.write("<th>");
					this.itsBufferedWriter.write("Other <br>Information");
					this.itsBufferedWriter.write("</th>");
					if (aGenerateReportParam.getGalmetiaStructure()) {
						this.itsBufferedWriter.write("<th>");
						this.itsBufferedWriter
								.write(MenuBundle.getValue("GALMETIA_STRUCTURE"));
						this.itsBufferedWriter.write("</th>");
					}
					this.itsBufferedWriter.write("</tr>");
				}

				if (thePageNoProfileNamesListMap.containsKey(aFileNumber)) {
					aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap
							.get(aFileNumber);

					if (!aProfileNamesList.contains(theProfileName)) {
						// File name was not printed if it was not printed on a
						// current page, so add file name in current page list.
						aProfileNamesList.add(theProfileName);
						thePageNoProfileNamesListMap.put(aFileNumber,
								aProfileNamesList);
					}

				} else {
					aProfileNamesList = new ArrayList();
					aProfileNamesList.add(theProfileName);
					thePageNoProfileNamesListMap.put(aFileNumber,
							aProfileNamesList);
				}

				// Unlike result rows, which show the profile name, this row shows the profile and
				// scan name.
				this.itsBufferedWriter.write("<tr>");
				this.itsBufferedWriter.write("<td>");
				this.itsBufferedWriter.write(aProfileScanName);
				this.itsBufferedWriter.write("</td>");
				// Include MS Level
				if (aGenerateReportParam.getMSLevel()) {
					this.itsBufferedWriter.write("<td>");
					// The MS level is written even when it is not positive. Result rows blank it
					// in that case.
					this.itsBufferedWriter.write(this.itsDefaultParameter.getMSLevel()
							+ "");
					this.itsBufferedWriter.write("</td>");
				}

				if (aGenerateReportParam.getRetentionTime()) {
					this.itsBufferedWriter.write("<td>");
					if (this.itsDefaultParameter.getRetentionTime().trim()
							.length() > 0) {
						this.itsBufferedWriter.write(this.itsDefaultParameter
								.getRetentionTime()
								+ "");
					} else {
						this.itsBufferedWriter.write(" <br>");
					}
					this.itsBufferedWriter.write("</td>");
				}

				if (aGenerateReportParam.getPrecursorMZ()) {
					this.itsBufferedWriter.write("<td>");
					this.itsBufferedWriter.write(aPrecursorMbyZStr);
					this.itsBufferedWriter.write("</td>");
				}

				this.itsBufferedWriter.write("<td>");
				this.itsBufferedWriter.write(aCharge + "");
				this.itsBufferedWriter.write("</td>");

				if (aGenerateReportParam.getPrecursorIntensity()) {
					this.itsBufferedWriter.write("<td>");
					if (aPrecursorIntensity > 0) {
						this.itsBufferedWriter.write(aPrecursorIntensity + "");
					} else {
						this.itsBufferedWriter.write(" <br>");
					}
					this.itsBufferedWriter.write("</td>");
				}
				if (aGenerateReportParam.getNormalizeAbundance()) {
					if (aGenerateReportParam.getInternalStandardIntensity()) {
						this.itsBufferedWriter.write("<td>");
						this.itsBufferedWriter.write(aGenerateReportParam
								.getAbundanceValue()
								+ "");
						this.itsBufferedWriter.write("</td>");
					}
					
					if (aGenerateReportParam.getNormalizedIntensity()
							|| aGenerateReportParam.getRelativeQuantity()) {
						if (aPrecursorIntensity > 0) {
							aNormalizedIntensity = aPrecursorIntensity
									/ aGenerateReportParam.getAbundanceValue();
						} else {
							aNormalizedIntensity = 0.0d;
						}

						if (aGenerateReportParam.getNormalizedIntensity()) {
							this.itsBufferedWriter.write("<td>");
							if (aPrecursorIntensity > 0) {
								this.itsBufferedWriter.write(aNormalizedIntensity
										+ "");
							} else {
								this.itsBufferedWriter.write(" <br>");
							}
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getRelativeQuantity()) {
							this.itsBufferedWriter.write("<td>");
							if (aPrecursorIntensity > 0) {
								this.itsBufferedWriter
										.write((aNormalizedIntensity * aGenerateReportParam
												.getAmountValue())
												+ "");
							} else {
								this.itsBufferedWriter.write(" <br>");
							}
							this.itsBufferedWriter.write("</td>");
						}
					}
				}

				// Isotopic cluster intensities
				if (aGenerateReportParam.getIsotopicCluster()
						&& theIntensityIsotopeClusterColSpan > 0) {
					if (theCorrectionInfoObj != null
							&& (MenuBundle.getValue("THERMO_RAW_FILES")
									.equals(theFileType)
									|| MenuBundle
											.getValue("WATERS_OTHER_FILES")
											.equals(theFileType) || MenuBundle
									.getValue("LCD_QTOF_FILES").equals(
											theFileType))) {

						List aIsotopeClusterIntensityList = theCorrectionInfoObj
								.getIntensityList();
						if (aGenerateReportParam.getMOne()) {
							this.itsBufferedWriter.write("<td>");
							if (aIsotopeClusterIntensityList.size() > 1) {
								this.itsBufferedWriter
										.write(aIsotopeClusterIntensityList.get(1)
												+ "");
							} else {
								this.itsBufferedWriter.write(" <br>");
							}
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getMTwo()) {
							this.itsBufferedWriter.write("<td>");
							if (aIsotopeClusterIntensityList.size() > 2) {
								this.itsBufferedWriter
										.write(aIsotopeClusterIntensityList.get(2)
												+ "");
							} else {
								this.itsBufferedWriter.write(" <br>");
							}
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getMThree()) {
							this.itsBufferedWriter.write("<td>");
							if (aIsotopeClusterIntensityList.size() > 3) {
								this.itsBufferedWriter
										.write(aIsotopeClusterIntensityList.get(3)
												+ "");
							} else {
								this.itsBufferedWriter.write(" <br>");
							}
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getMFour()) {
							this.itsBufferedWriter.write("<td>");
							if (aIsotopeClusterIntensityList.size() > 4) {
								this.itsBufferedWriter
										.write(aIsotopeClusterIntensityList.get(4)
												+ "");
							} else {
								this.itsBufferedWriter.write(" <br>");
							}
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getMFive()) {
							this.itsBufferedWriter.write("<td>");
							if (aIsotopeClusterIntensityList.size() > 5) {
								this.itsBufferedWriter
										.write(aIsotopeClusterIntensityList.get(5)
												+ "");
							} else {
								this.itsBufferedWriter.write(" <br>");
							}
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getIncludeTotalIntensity()) {
							this.itsBufferedWriter.write("<td>");
							this.itsBufferedWriter
									.write(isotopeClusterFormatterL
											.format(totalIntensityOfIsotopicClusterL));
							this.itsBufferedWriter.write("</td>");
						}
					} else {
						if (aGenerateReportParam.getMOne()) {
							this.itsBufferedWriter.write("<td>");
							this.itsBufferedWriter.write(" <br>");
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getMTwo()) {
							this.itsBufferedWriter.write("<td>");
							this.itsBufferedWriter.write(" <br>");
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getMThree()) {
							this.itsBufferedWriter.write("<td>");
							this.itsBufferedWriter.write(" <br>");
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getMFour()) {
							this.itsBufferedWriter.write("<td>");
							this.itsBufferedWriter.write(" <br>");
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getMFive()) {
							this.itsBufferedWriter.write("<td>");
							this.itsBufferedWriter.write(" <br>");
							this.itsBufferedWriter.write("</td>");
						}

						if (aGenerateReportParam.getIncludeTotalIntensity()) {
							this.itsBufferedWriter.write("<td>");
							this.itsBufferedWriter.write(" <br>");
							this.itsBufferedWriter.write("</td>");
						}
					}
				}

				// The message cell spans the galmetia, percentage-match and rank/other groups, so
				// the row ends level with the header.
				int aNoResultsFoundColspan = theGalmetiaIDCompMassSeqColSpan + thePercentageMatchColSpan 
							+ theGalmetiaRankScoreOtherInfoStructureColSpan;
				
				this.itsBufferedWriter.write(
						"<td colspan = "+ aNoResultsFoundColspan + "align =\"left\"><B><font color=\"red\">");
				
				this.itsBufferedWriter.write("No Results Found");
				
				this.itsBufferedWriter.write("</font></B> - <a href=\""
						+ aSearchParameterFilePath.getName()
						+ "\"target=\"_blank\">"
						+ MenuBundle.getValue("SEARCH_PARAMETERS") + "</a></td>");

				this.itsBufferedWriter.write("</tr>");
				// The placeholder row counts as one record toward page breaks.
				aCounter++;
				setCounter(aCounter);
			}

		} catch (Exception theException) {
			theException.printStackTrace();
		}
		// Callers must continue with this writer, because a page break closes the one that was
		// passed in.
		return this.itsBufferedWriter;
	}
	
	/**
	 * Writes one tab-separated HTP row per parsed galmetia, or a single
	 * "No Results Found" row when no glycans were parsed.
	 */
	public void createGalmetiaHTPCSVReport(BufferedWriter theBufferedWriter, String theProfileName,
			GenerateReportParam theGenerateReportParam, String theFileType, int theProfileInfoColSpan,
			int theIntensityIsotopeClusterColSpan, int theGalmetiaIDCompMassSeqColSpan, int thePercentageMatchColSpan,
			int theGalmetiaRankScoreOtherInfoStructureColSpan)
	{
		try{
			GenerateReportParam aGenerateReportParam = theGenerateReportParam;
			
			itsBufferedWriter = theBufferedWriter;
			
			int aCharge = itsChargeState;
			double aPrecursorMbyZ = itsStandardSearchParameters.getParentIon();
			double aNormalizedIntensity = 0.0;
			// Formatted once outside the row loop, because every row of the profile shows the same
			// precursor m/z.
			String aPrecursorMbyZStr = String.valueOf(Utility.getNineDigitDecimalFormattedValue(aPrecursorMbyZ));
			
			double aPrecursorIntensity = 0;
			
			if (itsDefaultParameter != null)
				aPrecursorIntensity = itsDefaultParameter.getPrecursorIntensity();
			
			// Writes at least one decimal and at most five. For example, 1234.567891 is written as
			// "1234.56789" and 0 as ".0".
			DecimalFormat isotopeClusterFormatterL = new DecimalFormat("#.0####");
			
			MonoisotopeCorrectionInfo theCorrectionInfoObj = null;
			double totalIntensityOfIsotopicClusterL = 0.0;
			if (itsDefaultParameter != null) {
				theCorrectionInfoObj = itsDefaultParameter.getMonoisotopeCorrectionInfo();
			
				List<Double> intensityListL = null;
				if (theCorrectionInfoObj != null) {
					intensityListL = theCorrectionInfoObj.getIntensityList();
		    		// The first correction intensity replaces the precursor intensity taken from
		    		// the default parameters. Every precursor, normalized and relative-quantity
		    		// cell below uses this value.
		    		aPrecursorIntensity = intensityListL.get(0);
		    	    
		    		// Total intensity: sum of the first isotope intensities, capped at the list size
		    		if(theGenerateReportParam.getIsotopicCluster() && theGenerateReportParam.getIncludeTotalIntensity() && (MenuBundle.getValue("THERMO_RAW_FILES").equals(theFileType) 
		    				|| MenuBundle.getValue("WATERS_OTHER_FILES").equals(theFileType)
		    				|| MenuBundle.getValue("LCD_QTOF_FILES").equals(theFileType))){
		    			int numberOfIsotopeIntensityToBeSummedL = theGenerateReportParam.getNumberOfIsotopeIntensityToBeSummed();
		    			// Caps the count at size-1 because the loop below is inclusive (i <= n).
		    			// With 4 intensities and a request for 6, n becomes 3 and indices 0..3 are
		    			// summed. A request of 2 sums three values, indices 0, 1 and 2.
		    			if(numberOfIsotopeIntensityToBeSummedL >= intensityListL.size())
		    				numberOfIsotopeIntensityToBeSummedL = intensityListL.size()-1;
			    		for(int i =0; i<= numberOfIsotopeIntensityToBeSummedL ;i++){
			    			// Summed without rounding the correction intensities
			    			totalIntensityOfIsotopicClusterL +=intensityListL.get(i);
			    		}
		    		}
				}
		    		
			}
			
			// A negative intensity becomes 0 so that the "> 0" checks below write an empty cell
			// instead of a negative number.
			if(aPrecursorIntensity < 0){
				aPrecursorIntensity = 0.0;
			}
			
			
			PeptideParameter aPeptideParameter = itsStandardSearchParameters.getPeptideParameter();
			
			if (itsParsedList != null)
			{
				int aProfileGalmetiaID = -1;
				
				GalmetiaInfo aGalmetiaInfo = null;
				double aGalmetiaMass = 0.0;
				double aPeptideMatch = 0.0;
				String aGlyca = "" ;
				
				List aIsotopeClusterIntensityList = null;
				
				for (int i = 0; i < itsParsedList.size(); i++)
				{
					aGalmetiaInfo = (GalmetiaInfo)itsParsedList.get(i);
					
					// When a profile prefix exists, the first cell is "prefix@sheet", for example
					// "P1@Sheet1". Otherwise it is just the sheet name.
					if((itsProfile_SheetNameList.get(0)) != null && itsProfile_SheetNameList.get(0).toString().length() > 0){
						itsBufferedWriter.write(itsProfile_SheetNameList.get(0) + "@" + itsProfile_SheetNameList.get(1) + "\t");
					}
					else{
						itsBufferedWriter.write(itsProfile_SheetNameList.get(1) + "\t");
					}
					//MSLevel
					if(aGenerateReportParam.getMSLevel()){
						// MS level 0 or below writes a blank cell.
						if(itsDefaultParameter.getMSLevel() > 0){
							itsBufferedWriter.write(itsDefaultParameter.getMSLevel()+ "\t");
						}else{
							itsBufferedWriter.write(" \t");
						}
					}
				//Retention Time
					if(aGenerateReportParam.getRetentionTime()){
						if(itsDefaultParameter.getRetentionTime().trim().length() >0){
							itsBufferedWriter.write(itsDefaultParameter.getRetentionTime()+ "\t");
						}else{
							itsBufferedWriter.write(" \t");
						}
					}
				//Precursor M/Z
					if(aGenerateReportParam.getPrecursorMZ()){
						itsBufferedWriter.write(aPrecursorMbyZStr + "\t");
					}
					//Charge State
						itsBufferedWriter.write(aCharge + "\t");
					//Precursor Intensity
					if(aGenerateReportParam.getPrecursorIntensity()){
						// With the clamp above, an intensity of zero or below writes a blank cell.
						if(aPrecursorIntensity > 0){
							itsBufferedWriter.write(aPrecursorIntensity + "\t");
						}else{
							itsBufferedWriter.write(" \t");
						}
					}
					//Normalize Abundance
					if(aGenerateReportParam.getNormalizeAbundance()){
						
				//Internal Standard Weight Intensity
						if(aGenerateReportParam.getInternalStandardIntensity()){
							itsBufferedWriter.write(aGenerateReportParam.getAbundanceValue() + "\t");
						}
						if(aGenerateReportParam.getNormalizedIntensity() || aGenerateReportParam.getRelativeQuantity()){
							if(aPrecursorIntensity > 0){
								// Normalized intensity is precursor intensity divided by the
								// abundance value. For example, 5000 / 2000 = 2.5. Relative
								// quantity below multiplies that by the amount value, so with an
								// amount of 10 it is 25.
								aNormalizedIntensity = aPrecursorIntensity / aGenerateReportParam.getAbundanceValue();
							}else{							
								aNormalizedIntensity = 0.0;
							}
				//Normalized Intensity
							if(aGenerateReportParam.getNormalizedIntensity()){
								if(aPrecursorIntensity > 0){
									itsBufferedWriter.write(aNormalizedIntensity + "\t");
								}else{
									itsBufferedWriter.write("\t");	
								}
							}
				//RelativeQuatity
							if(aGenerateReportParam.getRelativeQuantity()){
								if(aPrecursorIntensity > 0){
									itsBufferedWriter.write((aNormalizedIntensity * aGenerateReportParam.getAmountValue()) + "\t");
								}else{
									itsBufferedWriter.write(" \t");	
								}
							}	
						}
					}
					// List index 0 is the monoisotopic intensity used as the precursor intensity,
					// so the M1..M5 columns read indices 1..5. A missing index writes an empty
					// cell so the later columns stay aligned.
					if (aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan > 0)
					{
						// Isotope values are written only for the three listed file types. For any
						// other type, and when no correction info exists, the else branch writes
						// the same number of empty cells.
						if (theCorrectionInfoObj != null && (MenuBundle.getValue("THERMO_RAW_FILES").equals(theFileType) 
								|| MenuBundle.getValue("WATERS_OTHER_FILES").equals(theFileType)
								|| MenuBundle.getValue("LCD_QTOF_FILES").equals(theFileType)))	
						{
							aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList();
							if (aGenerateReportParam.getMOne())
							{
								if(aIsotopeClusterIntensityList.size() > 1){
									itsBufferedWriter.write(aIsotopeClusterIntensityList.get(1) + "\t");
								}
								else{
									itsBufferedWriter.write("\t");
								}
							}
							if (aGenerateReportParam.getMTwo())
							{
								if(aIsotopeClusterIntensityList.size() > 2){
									itsBufferedWriter.write(aIsotopeClusterIntensityList.get(2) + "\t");
								}
								else{
									itsBufferedWriter.write("\t");
								}
							}
							if (aGenerateReportParam.getMThree())
							{
								if(aIsotopeClusterIntensityList.size() > 3){
									itsBufferedWriter.write(aIsotopeClusterIntensityList.get(3) + "\t");
								}
								else{
									itsBufferedWriter.write("\t");
								}
							}
							if (aGenerateReportParam.getMFour())
							{
								if(aIsotopeClusterIntensityList.size() > 4){
									itsBufferedWriter.write(aIsotopeClusterIntensityList.get(4) + "\t");
								}
								else{
									itsBufferedWriter.write("\t");
								}
							}
							if (aGenerateReportParam.getMFive())
							{
								if(aIsotopeClusterIntensityList.size() > 5){
									itsBufferedWriter.write(aIsotopeClusterIntensityList.get(5) + "\t");
								}
								else{
									itsBufferedWriter.write("\t");
								}
							}
							// The total is non-zero only when the summing block above ran, which
							// requires the same file types plus both the isotopic-cluster and
							// total-intensity flags.
							if(aGenerateReportParam.getIncludeTotalIntensity())
								itsBufferedWriter.write(isotopeClusterFormatterL.format(totalIntensityOfIsotopicClusterL) + "\t");
						}
						else
						{
							// One tab per selected isotope column keeps this row's column count
							// equal to rows that carry values.
							if (aGenerateReportParam.getMOne())
								itsBufferedWriter.write("\t");
							if (aGenerateReportParam.getMTwo())
								itsBufferedWriter.write("\t");
							if (aGenerateReportParam.getMThree())
								itsBufferedWriter.write("\t");
							if (aGenerateReportParam.getMFour())
								itsBufferedWriter.write("\t");
							if (aGenerateReportParam.getMFive())
								itsBufferedWriter.write("\t");
							if (aGenerateReportParam.getIncludeTotalIntensity())
								itsBufferedWriter.write("\t");
						}
					}
					
					if (aGenerateReportParam.getGalmetiaID())
						itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaID() + "\t");
						
					if (aGenerateReportParam.getGalmetiaComposition())
						itsBufferedWriter.write(aGalmetiaInfo.getComposition() + "\t");
					
					if (aGenerateReportParam.getGalmetiaMass()) {
						// The profile galmetia ID is looked up from the profile number and the
						// galmetia number. The text returned for it is appended directly after the
						// mass, with no separator.
						aProfileGalmetiaID = ManagerFactory.getGalmetiaManager().getProfileGalmetiaIDByGalmetiaNo(itsHTPProfileNo, aGalmetiaInfo.getGalmetiaNo());
						aGlyca = ManagerFactory.getGalmetiaManager().getFuncNodes(aProfileGalmetiaID);
						aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aGalmetiaInfo.getMass());
						
						if (!aGlyca.equals(""))
							itsBufferedWriter.write(aGalmetiaMass + aGlyca + "\t");
						else
							itsBufferedWriter.write(aGalmetiaMass + "\t");
					}
					
					
					if (aGenerateReportParam.getCarbohydrateMass())
						itsBufferedWriter.write(aGalmetiaInfo.getCompMass() + "\t");
						
					if (aGenerateReportParam.getThresholdPrecursorMZ())
						itsBufferedWriter.write(aGalmetiaInfo.getParentIonMbyZ() + "\t");
					
					if(aGenerateReportParam.getPepMass()){
						if (aPeptideParameter.getPeptideMass() > 0)
							itsBufferedWriter.write(aPeptideParameter.getPeptideMass() + "\t");
						else
							itsBufferedWriter.write("\t");
					}
					
					if(aGenerateReportParam.getGalmetiaSequence())
						itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaSeq() + "\t");
				
					if(aGenerateReportParam.getPepSeq()){
						// The peptide sequence cell is left empty when either the sequence is
						// empty or no glycosylation site is set (-1).
						if ((aPeptideParameter.getPeptideSeq().equals("")) || (aPeptideParameter.getSiteOfGlycosylation() == -1))
							itsBufferedWriter.write("\t");
						else
							itsBufferedWriter.write(aPeptideParameter.getPeptideSeq() + "\t");
					}
					if(aGenerateReportParam.getSiteOfGlycosylation()){
						// A site of -1 means no site, so that case writes an empty cell.
						if(aPeptideParameter.getSiteOfGlycosylation() > -1)
							itsBufferedWriter.write(aPeptideParameter.getSiteOfGlycosylation() + "\t");
						else
							itsBufferedWriter.write("\t");
					}
					
					if(aGenerateReportParam.getPercentMatch()){
						// A negative match value is reported as "N/A". Zero and above are written
						// as numbers.
						if(aGalmetiaInfo.getSGMatch() >= 0){
							itsBufferedWriter.write(aGalmetiaInfo.getSGMatch() + "\t");
						}else{
							itsBufferedWriter.write("N/A\t");
						}
						if(aGalmetiaInfo.getGGMatch() >= 0){
							itsBufferedWriter.write(aGalmetiaInfo.getGGMatch() + "\t");
						}else{
							itsBufferedWriter.write("N/A\t");
						}
						if(aGalmetiaInfo.getSCMatch() >= 0){
							itsBufferedWriter.write(aGalmetiaInfo.getSCMatch() + "\t");
						}else{
							itsBufferedWriter.write("N/A\t");
						}
						if(aGalmetiaInfo.getCGMatch() >= 0){
							itsBufferedWriter.write(aGalmetiaInfo.getCGMatch() + "\t");
						}else{
							itsBufferedWriter.write("N/A\t");
						}
						
					}
					if(aGenerateReportParam.getPercentPeptideMatch()){
						// A peptide match exists only for glycopeptide searches. Other searches
						// get an empty cell in this column.
						if(itsStandardSearchParameters.getIsGlycoPepSearch()) {
							aPeptideMatch = ManagerFactory.getGalmetiaManager().getPeptideMatch(aProfileGalmetiaID);
							
							if(aPeptideMatch >= 0){
								itsBufferedWriter.write(aPeptideMatch + "\t");
							}else{
								itsBufferedWriter.write("N/A\t");
							}
						} else {
							itsBufferedWriter.write("\t");
						}
							
					}
					if(aGenerateReportParam.getGalmetiaRank()){
						itsBufferedWriter.write(aGalmetiaInfo.getScore() + "\t");
					}
					if(aGenerateReportParam.getProximityScore()){
						itsBufferedWriter.write(aGalmetiaInfo.getP_Score()+ "\t");
					}
					
					if(aGenerateReportParam.getNames())
					{
						itsBufferedWriter.write(aGalmetiaInfo.getName() + "\t");
					}
					if(aGenerateReportParam.getClassItem())
					{
						itsBufferedWriter.write(aGalmetiaInfo.getGalmetiaClass() + "\t");
					}
					if(aGenerateReportParam.getPathway())
					{
						itsBufferedWriter.write(aGalmetiaInfo.getPathwayInfo().getName() + "\t");
					}
					if(aGenerateReportParam.getReaction())
					{
						itsBufferedWriter.write(aGalmetiaInfo.getReactionInfo().getName() + "\t");
					}
					if(aGenerateReportParam.getEnzyme())
					{
						itsBufferedWriter.write(aGalmetiaInfo.getEnzymeInfo().getName() + "\t");
					}
					if(aGenerateReportParam.getOtherDB())
					{
						itsBufferedWriter.write(aGalmetiaInfo.getOtherDBInfo().getName() + "\t");
					}
					
					// One line per parsed galmetia. Every row has the same column layout, chosen by
					// the flags.
					itsBufferedWriter.newLine();
				}
			}
			else
			{
				
				// When there is no parsed list, a single row is written. It has the same leading
				// columns as a galmetia row, so the header still lines up.
				if((itsProfile_SheetNameList.get(0)) != null && itsProfile_SheetNameList.get(0).toString().length() > 0){
					itsBufferedWriter.write(itsProfile_SheetNameList.get(0) + "@" + itsProfile_SheetNameList.get(1) + "\t");
				}else{
					itsBufferedWriter.write(itsProfile_SheetNameList.get(1) + "\t");
				}
				
				//MSLevel
				if(aGenerateReportParam.getMSLevel()){
					if(itsDefaultParameter.getMSLevel() > 0){
						itsBufferedWriter.write(itsDefaultParameter.getMSLevel()+ "\t");
					}else{
						itsBufferedWriter.write(" \t");
					}
				}
				
			//Retention Time
				if(aGenerateReportParam.getRetentionTime()){
					if(itsDefaultParameter.getRetentionTime().trim().length() >0){
						itsBufferedWriter.write(itsDefaultParameter.getRetentionTime()+ "\t");
					}else{
						itsBufferedWriter.write(" \t");
					}
				}
			//Precursor M/Z
				if(aGenerateReportParam.getPrecursorMZ()){
					itsBufferedWriter.write(aPrecursorMbyZStr + "\t");
				}
				//Charge State
					itsBufferedWriter.write(aCharge + "\t");
				//Precursor Intensity
				if(aGenerateReportParam.getPrecursorIntensity()){
					if(aPrecursorIntensity > 0){
						itsBufferedWriter.write(aPrecursorIntensity + "\t");
					}else{
						itsBufferedWriter.write(" \t");
					}
				}
				//Normalize Abundance
				if(aGenerateReportParam.getNormalizeAbundance()){
					
			//Internal Standard Weight Intensity
					if(aGenerateReportParam.getInternalStandardIntensity()){
						itsBufferedWriter.write(aGenerateReportParam.getAbundanceValue() + "\t");
					}
					if(aGenerateReportParam.getNormalizedIntensity() || aGenerateReportParam.getRelativeQuantity()){
						if(aPrecursorIntensity > 0){
							aNormalizedIntensity = aPrecursorIntensity / aGenerateReportParam.getAbundanceValue();
						}else{							
							aNormalizedIntensity = 0.0;
						}
			//Normalized Intensity
						if(aGenerateReportParam.getNormalizedIntensity()){
							if(aPrecursorIntensity > 0){
								itsBufferedWriter.write(aNormalizedIntensity + "\t");
							}else{
								itsBufferedWriter.write("\t");	
							}
						}
			//RelativeQuatity
						if(aGenerateReportParam.getRelativeQuantity()){
							if(aPrecursorIntensity > 0){
								itsBufferedWriter.write((aNormalizedIntensity * aGenerateReportParam.getAmountValue()) + "\t");
							}else{
								itsBufferedWriter.write(" \t");	
							}
						}	
					}
				}
				if (aGenerateReportParam.getIsotopicCluster() && theIntensityIsotopeClusterColSpan > 0)
				{
					if (theCorrectionInfoObj != null && (MenuBundle.getValue("THERMO_RAW_FILES").equals(theFileType) 
							|| MenuBundle.getValue("WATERS_OTHER_FILES").equals(theFileType)
							|| MenuBundle.getValue("LCD_QTOF_FILES").equals(theFileType)))	
					{
						List aIsotopeClusterIntensityList = theCorrectionInfoObj.getIntensityList();
						if (aGenerateReportParam.getMOne())
						{
							if(aIsotopeClusterIntensityList.size() > 1){
								itsBufferedWriter.write(aIsotopeClusterIntensityList.get(1) + "\t");
							}
							else{
								itsBufferedWriter.write("\t");
							}
						}
						if (aGenerateReportParam.getMTwo())
						{
							if(aIsotopeClusterIntensityList.size() > 2){
								itsBufferedWriter.write(aIsotopeClusterIntensityList.get(2) + "\t");
							}
							else{
								itsBufferedWriter.write("\t");
							}
						}
						if (aGenerateReportParam.getMThree())
						{
							if(aIsotopeClusterIntensityList.size() > 3){
								itsBufferedWriter.write(aIsotopeClusterIntensityList.get(3) + "\t");
							}
							else{
								itsBufferedWriter.write("\t");
							}
						}
						if (aGenerateReportParam.getMFour())
						{
							if(aIsotopeClusterIntensityList.size() > 4){
								itsBufferedWriter.write(aIsotopeClusterIntensityList.get(4) + "\t");
							}
							else{
								itsBufferedWriter.write("\t");
							}
						}
						if (aGenerateReportParam.getMFive())
						{
							if(aIsotopeClusterIntensityList.size() > 5){
								itsBufferedWriter.write(aIsotopeClusterIntensityList.get(5) + "\t");
							}
							else{
								itsBufferedWriter.write("\t");
							}
						}
						if(aGenerateReportParam.getIncludeTotalIntensity())
							itsBufferedWriter.write(isotopeClusterFormatterL.format(totalIntensityOfIsotopicClusterL) + "\t");
					}
					else
					{
						if (aGenerateReportParam.getMOne())
							itsBufferedWriter.write("\t");
						if (aGenerateReportParam.getMTwo())
							itsBufferedWriter.write("\t");
						if (aGenerateReportParam.getMThree())
							itsBufferedWriter.write("\t");
						if (aGenerateReportParam.getMFour())
							itsBufferedWriter.write("\t");
						if (aGenerateReportParam.getMFive())
							itsBufferedWriter.write("\t");
						if (aGenerateReportParam.getIncludeTotalIntensity())
							itsBufferedWriter.write("\t");
					}
				}
				
				// The galmetia ID column carries the "No Results Found" marker. Every later selected
				// column gets exactly one empty cell.
				if (aGenerateReportParam.getGalmetiaID())
					itsBufferedWriter.write("No Results Found \t");
					
				if (aGenerateReportParam.getGalmetiaComposition())
					itsBufferedWriter.write("\t");
				
				if (aGenerateReportParam.getGalmetiaMass()) {
					itsBufferedWriter.write("\t");
				}
				
				
				if (aGenerateReportParam.getCarbohydrateMass())
					itsBufferedWriter.write("\t");
					
				if (aGenerateReportParam.getThresholdPrecursorMZ())
					itsBufferedWriter.write("\t");
				
				if(aGenerateReportParam.getPepMass()){
					itsBufferedWriter.write("\t");
				}
				
				if(aGenerateReportParam.getGalmetiaSequence())
					itsBufferedWriter.write("\t");
			
				if(aGenerateReportParam.getPepSeq()){
					itsBufferedWriter.write("\t");
				}
				if(aGenerateReportParam.getSiteOfGlycosylation()){
					itsBufferedWriter.write("\t");
				}
				
				// Four cells, matching the four match values written for each galmetia when percent
				// match is selected.
				if(aGenerateReportParam.getPercentMatch()){
					itsBufferedWriter.write("\t");
					itsBufferedWriter.write("\t");
					itsBufferedWriter.write("\t");
					itsBufferedWriter.write("\t");
					
				}
				// One cell, matching the single peptide-match cell of a galmetia row.
				if(aGenerateReportParam.getPercentPeptideMatch()){
					itsBufferedWriter.write("\t");
						
				}
				if(aGenerateReportParam.getGalmetiaRank()){
					itsBufferedWriter.write("\t");
				}
				if(aGenerateReportParam.getProximityScore()){
					itsBufferedWriter.write("\t");
				}
				
				if(aGenerateReportParam.getNames())
				{
					itsBufferedWriter.write("\t");
				}
				if(aGenerateReportParam.getClassItem())
				{
					itsBufferedWriter.write("\t");
				}
				if(aGenerateReportParam.getPathway())
				{
					itsBufferedWriter.write("\t");
				}
				if(aGenerateReportParam.getReaction())
				{
					itsBufferedWriter.write("\t");
				}
				if(aGenerateReportParam.getEnzyme())
				{
					itsBufferedWriter.write("\t");
				}
				if(aGenerateReportParam.getOtherDB())
				{
					itsBufferedWriter.write("\t");
				}
				
				itsBufferedWriter.newLine();
			}
		}catch(Exception theException){
			
			// Exceptions are printed and not rethrown, so the caller gets no signal. Any part of a
			// row already written stays in the writer.
			theException.printStackTrace();
		}
	}

    /*
     * Creates an index html page in the end of the whole report generation
     * to the pages created in the report folder.
     */
    public void createHTPGPQAIndexPage(
            Map thePageNoProfileNamesListMap,
            String theReportFolderName,
            int theGenerateReportType) {
        try {
            File aFile;
            aFile = new File(theReportFolderName + System.getProperty(
                    "file.separator") 
                    + "Index.html");
            // FileWriter replaces any existing Index.html, so each run rebuilds the index from the
            // map alone.
            BufferedWriter aBufferedWriter = new BufferedWriter(new FileWriter(aFile));
            aBufferedWriter.write("<html>");
            aBufferedWriter.write("<br>");
            aBufferedWriter.write("<br>");
            aBufferedWriter.write("<br>");
            aBufferedWriter.write("<head><title>");
            aBufferedWriter.write(MenuBundle.getValue("INDEX_PAGE"));
            aBufferedWriter.write("</title>");
            aBufferedWriter.write("</head>");
            aBufferedWriter.write("<body>");
            aBufferedWriter.write(("<BR><div align=\"Center\">"
                    + "<B> "
                    + MenuBundle.getValue("GPQA_PROJECT_NAME")
                    + ": </B>"
                    + ManagerFactory.getProjectManager().getProjectInfo().
                        getProjectName())
                    + "</div>");
            aBufferedWriter.write(("<BR><div align=\"Center\">"
                    + "<B> "
                    + MenuBundle.getValue("INDEX_PAGE")
                    + " </B></div>"));
            aBufferedWriter.write("<br>");
            aBufferedWriter.write("<br>");
            aBufferedWriter.write("<div>");
            aBufferedWriter.write("<table frame=box rules=all "
                    + "width=\"50.0%\" align=\"Center\" cellpadding=\"0.0\" "
                    + "cellspacing=\"0.0\" border=\"1.0\">");
            /* Adding header*/
            aBufferedWriter.write("<tr>");
            aBufferedWriter.write("<th border=\"0.5\"> <div>"
                    + MenuBundle.getValue("GPQA_PAGE_NO") + "</div> </th>");
            aBufferedWriter.write("<th border=\"0.5\"> <div>"
                    + MenuBundle.getValue("PROFILE_NAME") + "</div> </th>");
            aBufferedWriter.write("</tr>");
            /* Adding other rows */
            Iterator aIterator = thePageNoProfileNamesListMap.keySet().iterator();
            int aPageNo = -1;
            List aProfileNamesList = null;
            File aFilePath = null;
            String aPageName = FileBundle.getValue("GGP_REPORT_FOLDER");
            // Report type 2 names the pages after the GPQA report folder. Every other value uses
            // the GGP name, so the type must match the one used when the pages were written, or
            // the links will miss.
            if (theGenerateReportType == 2) {
                aPageName = FileBundle.getValue("GPQA_REPORT_FOLDER");
            }
            while (aIterator.hasNext()) {
                // Keys are zero-based page numbers, but the links and labels are one-based. For
                // example, key 2 links to "<folder name>_3.html" and shows "3".
                aPageNo = (Integer) aIterator.next();
                // The values in the map must be ArrayList instances holding the profile names for
                // that page. Any other list type fails the cast, and the catch below only prints
                // the error, so the index file is left unfinished.
                aProfileNamesList = (ArrayList) thePageNoProfileNamesListMap.get(aPageNo);
                for (int i = 0; i < aProfileNamesList.size(); i++) {
                    aBufferedWriter.write("<tr>");
                    aBufferedWriter.write("<td border=\"0.5\" align=\"Center\">");
                    aBufferedWriter.write("<div>");
                    // The same page link is rebuilt for every profile on that page, so the page
                    // number, not the profile, decides the target.
                    aFilePath = new File(theReportFolderName + System.getProperty(
                            "file.separator") + aPageName
                            + "_"
                            + (aPageNo + 1)
                            + ".html");
                    // Only the file name goes into the link, so the href is relative and resolves
                    // inside the report folder where Index.html is written. One row is written per
                    // profile name, so a page with several profiles gets one linked row for each.
                    aBufferedWriter.write(("<a href="
                            + aFilePath.getName() + ">"
                            + (aPageNo + 1) + "</a>"));
                    aBufferedWriter.write("</div>");
                    aBufferedWriter.write("</td>");
                    aBufferedWriter.write("<td border=\"0.5\" align=\"Center\">");
                    aBufferedWriter.write("<div>");
                    aBufferedWriter.write((aProfileNamesList.get(i).toString()));
                    aBufferedWriter.write("</div>");
                    aBufferedWriter.write("</td>");
                    aBufferedWriter.write("</tr>");
                }
            }
            aBufferedWriter.write("</table> </div>");
            aBufferedWriter.write("</body>");
            aBufferedWriter.write("</html>");
            aBufferedWriter.close();
        } catch (Exception theException) {
            theException.printStackTrace();
        }
    }

    /** This method generates HTML annotation report file for a galmetia or 
     * a pair of glycans.
     * @param theProfileGalmetiaID, Profile ID of the first galmetia, -1 if none.
     * @param theProfileGalmetiaID2, Profile ID of the second galmetia, -1 if none.
     * @param theProfilePeptideID, Profile ID of the peptide.
     * @param theProfileName, To display profile name in the report.
     * @param theGalmetiaID, To display ID of the galmetia in the report;
     * empty to build it from the two profile glycans.
     * @param theHTPProfileNo, To branch analysis results for 
     * particular profile.
     * @param theGenerateReportParam, Parameters selected on the 
     * Generate Report dialog.
     * @param theStandardSearchParameters, Search parameters used
     * to get data for Annotation tab.
     * @param theSearchType, 1 for the galmetia annotation data, otherwise
     * the GPQA annotation data is used.
     * @param thePepInfo, Peptide information for the GPQA annotation data.
     * @return aAnnotationReportPath, Path of the Annotation Report,
     * empty if it could not be written.
     */
    private String writeAnnotationFileforAnnotationFragments(
            int theProfileGalmetiaID,
             int theProfileGalmetiaID2,
            int theProfilePeptideID,
            String theProfileName,
            String theGalmetiaID,
            int theHTPProfileNo,
            GenerateReportParam theGenerateReportParam,
            StandardSearchParameters theStandardSearchParameters,
            int theSearchType,
            GPQCPeptideInfo thePepInfo) {
        
        String aAnnotationReportPath = "";
        String aHTMLString = "";
        Map aResultMap = null;
        Vector aAnnotationVector = null;
        // Search type 1 reads the galmetia annotation data for one galmetia. Every other value reads
        // the GPQA data for the galmetia pair and the peptide.
        if (theSearchType == 1) {
            aResultMap =
                ManagerFactory.getGalmetiaManager().
                getAnnotationDataForReport(
                theHTPProfileNo,
                theProfileGalmetiaID,
                theStandardSearchParameters,
                theGenerateReportParam.getFragmentType());
        } else {
            aResultMap =
                ManagerFactory.getGalmetiaManager().
                getGPQAAnnotationReportData(
                theProfileGalmetiaID,
                 theProfileGalmetiaID2,
                 theProfilePeptideID,
                 theHTPProfileNo,
                    thePepInfo,
                theStandardSearchParameters,
                theGenerateReportParam.getFragmentType());
        }
        
        // The result map must not be null. When it has no annotated peak list, no file is written
        // and an empty path is returned.
        aAnnotationVector = (Vector) aResultMap.get(MenuBundle.getValue("ANNOTATED_PEAKLIST"));
        if (aAnnotationVector != null) {
            /* Create the path of the annotation report */
            aAnnotationReportPath =
                    ManagerFactory.getExportManager().getReportFolderPath()
                    + System.getProperty("file.separator")
                    + FileBundle.getValue("ANNOTATION_FOLDER");
            /* Initially check if folder to contain annotation
             * reports exists or not. 
             * If it doesn't exist create a new folder. */
            File aFile = new File(aAnnotationReportPath);
            // mkdir creates only the last folder level, so the report folder path must already
            // exist. If it does not, the file creation below fails and the return path is empty.
            if (!aFile.exists() && !aFile.isDirectory()) {
                aFile.mkdir();
            }
            aFile = null;
            // theGalmetiaID must not be null. A non-empty value names the file "<profile no>_<galmetia
            // id>_Annotation" plus the HTML extension.
            if (!theGalmetiaID.equals("")) {
                aAnnotationReportPath =
                    aAnnotationReportPath
                    + System.getProperty("file.separator")
                    + theHTPProfileNo
                    + "_"
                    + theGalmetiaID
                    + "_Annotation"
                    + MenuBundle.getValue("DOT_HTML_EXT");
                
            } else {
                //if two compositon then get the two galmetiaIds
                String aGalmetiaID1 = "";
                String aGalmeTiaID2 = "";
                // A profile galmetia ID of -1 leaves its part empty. For example, profile 3 with
                // only the first galmetia "G1" gives "3_G1__Annotation" plus the extension.
                if(theProfileGalmetiaID != -1)
                    aGalmetiaID1 = ManagerFactory.getGalmetiaManager().getGalmetiaID(theProfileGalmetiaID);
                 if(theProfileGalmetiaID2 != -1)
                    aGalmeTiaID2 = ManagerFactory.getGalmetiaManager().getGalmetiaID(theProfileGalmetiaID2);
                
                aAnnotationReportPath =
                    aAnnotationReportPath
                    + System.getProperty("file.separator")
                    + theHTPProfileNo
                    + "_"
                    + aGalmetiaID1
                    + "_"
                    + aGalmeTiaID2
                    + "_Annotation"
                    + MenuBundle.getValue("DOT_HTML_EXT");
                
                // For a pair, the title and heading show both IDs joined by a comma, for example
                // "G1, G2".
                theGalmetiaID =
                    aGalmetiaID1
                    + ", "
                    + aGalmeTiaID2;
            }
            aFile = new File(aAnnotationReportPath);
            BufferedWriter aWriter = null;
            try {
                // An existing file with the same name is overwritten by the FileWriter, so a
                // report for the same profile and galmetia replaces the earlier one.
                aFile.createNewFile();
                aWriter = new BufferedWriter(new FileWriter(aFile));
                aHTMLString += "<html>";
                aHTMLString += "<title>" 
                        + MenuBundle.getValue("ANNOTATED_PEAKLIST")
                        + theGalmetiaID
                        + "</title>";
                aHTMLString += "<h2 align='center'>"
                        + MenuBundle.getValue("ANNOTATED_PEAKLIST")
                        + "</h2>";
                aHTMLString += "<h3>"
                        + MenuBundle.getValue("PROFILE_NAME_IS")
                        + theProfileName
                        + "</h3>";
                aHTMLString += "<h3>"
                        + MenuBundle.getValue("GALMETIA_ID_IS")
                        + theGalmetiaID
                        + "</h3><br>";
                aHTMLString += "<table width='95%' border='1'>";
                aHTMLString += "<tr bgcolor='#E6E6E6'>";
                aHTMLString += "<th nowrap='true'>"
                        + MenuBundle.getValue("SERIAL_NO")
                        + "</th>";
                aHTMLString += "<th nowrap='true'>"
                        + MenuBundle.getValue("M_BY_Z")
                        + "</th>";
                aHTMLString += "<th nowrap='true'>"
                        + MenuBundle.getValue("INTENSITY")
                        + "</th>";
                aHTMLString += "<th nowrap='true'>"
                        + MenuBundle.getValue("RELATIVE_INTENSITY_REPORT")
                        + "</th>";
                aHTMLString += "<th nowrap='true'>"
                        + MenuBundle.getValue("FRAGMENT_NAME")
                        + "</th>";
                aHTMLString += "<th nowrap='true'>"
                        + MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST")
                        + "</th>";
                /* If column adduct is to be added.*/
                boolean aIsAdductColumnToBeAded =
                        (Boolean) aResultMap.get(
                            MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
                if (aIsAdductColumnToBeAded) {
                    aHTMLString += "<th nowrap='true'>"
                            + MenuBundle.getValue("HIGH_ADDUCT")
                            + "</th>";
                }
                aHTMLString += "</tr>";
                String aFragmentName = null;
                String aChargeState = null;
                String aAdductStr = null;
                Vector aRowDataVector = null;
                for (int i = 0; i < aAnnotationVector.size(); i++) {
                    aRowDataVector = (Vector) aAnnotationVector.get(i);
                    aFragmentName = (String) aRowDataVector.get(4);
                    if (aFragmentName.length() > 0) {
                        aHTMLString += "<tr bgcolor='#EDF8FF'>";
                        // The first six characters of every non-empty fragment name are dropped
                        // before display. A name of one to five characters throws, which the catch
                        // below turns into an empty return path.
                        aFragmentName = aFragmentName.substring(
                                6,
                                aFragmentName.length());
                        aChargeState =
                                aRowDataVector.get(5).toString();
                    } else {
                        aHTMLString += "<tr bgcolor='#FFFFEA'>";
                        // Unannotated peaks get a different row colour and blank fragment and
                        // charge cells.
                        aFragmentName = "&nbsp;";
                        aChargeState = "&nbsp;";
                    }
                    aHTMLString += "<td align='center'>"
                            + aRowDataVector.get(0).toString()
                            + "</td>";
                    aHTMLString += "<td align='center'>"
                            + aRowDataVector.get(1).toString()
                            + "</td>";
                    aHTMLString += "<td align='center'>"
                            + aRowDataVector.get(2).toString()
                            + "</td>";
                    aHTMLString += "<td align='center'>"
                            + aRowDataVector.get(3).toString()
                            + "</td>";
                    aHTMLString += "<td align='center'>"
                            + aFragmentName
                            + "</td>";
                    aHTMLString += "<td align='center'>"
                            + aChargeState
                            + "</td>";
                    if (aIsAdductColumnToBeAded) {
                        // Row vectors need a seventh element only when the adduct column is on.
                        // Otherwise the first six are enough.
                        aAdductStr = aRowDataVector.get(6).toString();
                        // An empty adduct is shown as a non-breaking space so that the table cell
                        // still draws.
                        if (aAdductStr.equals("")) {
                            aAdductStr = "&nbsp;";
                        }
                        aHTMLString += "<td align='center'>"
                                + aAdductStr
                                + "</td>";
                    }
                    aHTMLString += "</tr>";
                    // Rows are written one at a time, and the buffer is cleared after each. The
                    // header text built above goes out together with the first row.
                    aWriter.write(aHTMLString);
                    aHTMLString = "";
                }
                // The buffer is reset before the closing tags so that no row text is written
                // twice.
                aHTMLString = "";
                aHTMLString += "</table>";
                aHTMLString += "</html>";
                aWriter.write(aHTMLString);
                aWriter.flush();
                aWriter.close();
            } catch (Exception theE) {
                theE.printStackTrace();
                // A write failure returns an empty path, which callers can test for. A partial
                // file may still be on disk.
                aAnnotationReportPath = "";
            }
        }
        return aAnnotationReportPath;
    }
}
