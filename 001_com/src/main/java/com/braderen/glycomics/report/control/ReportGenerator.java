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
    

}
