package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.drawing.utility.exception.IllegalFormatException;
import com.braderen.glycomics.drawing.utility.exception.UnmatchedChemConteiner;
import com.braderen.glycomics.utility.EscapeDialog;
import com.braderen.product.gui.TopFrame;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Modal dialog that hosts a GalmetiaPeptidePanel; run lets it be shown from a thread, and
 * dispose(...) saves the drawn canvas as a JPEG before closing it.
 */
public class  DrawGalmetiaPeptideDlg extends EscapeDialog implements Runnable
{

	//variable declaration
    private String itsTitle;
    public GalmetiaPeptidePanel itsGalmetiaPeptidePanelObj;
    public static final int DRAW_GALMETIA = 2;
    private int itsDrawMode;
    private File itsFirstReadFile;
    int itsDefaultWidth;
    int itsDefaultHeight;

    /**
     * True only when the "mrj.version" system property is set; read once when the class loads.
     */
    public static boolean MAC_OS_X= System.getProperty("mrj.version") != null;
    public static boolean FORSTAFF = false;
    /**
     * Starts at -1 so the first dialog built by run, doEdit or doEdit1 is named "0"; each call
     * takes the next number.
     */
    static int itsDialogCount = -1;
    public static Vector itsActiveDialogVector = new Vector();
    private FragmentInfoDetail itsFragmentInfoDetailObj;
    private StructureInfoDetail itsStructureInfoDetailObj;
    private StructureInfoDetail itsStructureInfoDetailObjArr[];
    public int itsSelFragNo;
    private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributes;
    private String itsSequence;
    private JTextArea itsTextArea;
    private JLabel itsFragmentNameLbl;
    private String itsFragName = new String();
    private boolean itsIsShowingFrag = false;
    public TopFrame itsTopFrame;
    private int aFragNo = 1;
    private String itsDirectoryPath;
    private JPanel itsFragNamePanel = null;
    private String itsSequenceArr[];
    private int itsSearchResultItemIDArr[];
    private int itsSiteOfGlycosylationArr[];
    private String itsGalmetiaIdArr[];
    GalmetiaDrawingAttributes itsGalmetiaDrawingAttributes1;
    
    int itstheShowFragmentVal;

	public DrawGalmetiaPeptideDlg(){
		super();
	}
	
	
    /**
     * Creates a modal dialog showing the galmetia peptide panel for the given structures.
     * 
     * @param theTitle dialog's title
     */
    public DrawGalmetiaPeptideDlg(String theTitle,FragmentInfoDetail theFragmentInfoDetail,
        StructureInfoDetail []theStructureInfoDetailObj,int theSelFragNo,GalmetiaDrawingAttributes theDrawingAttrbts,
        int theShowFragmentVal, TopFrame theTopFrame,int theSearchResultItemIDArr[],
        String theSequenceArr[],int[] theSiteOfGlycosylation,String thePeptideSeq,String[] theGalmetiaId)
    {
        super(theTopFrame);

        itsSearchResultItemIDArr=theSearchResultItemIDArr;
        itsGalmetiaDrawingAttributes1 = theDrawingAttrbts;
        itstheShowFragmentVal = theShowFragmentVal;
        setModal(true);

        itsTopFrame = theTopFrame;
        itsFragmentInfoDetailObj =  theFragmentInfoDetail;
        itsStructureInfoDetailObjArr =  theStructureInfoDetailObj;
        itsSelFragNo = theSelFragNo;
        // Only the first sequence is kept as the current one, so theSequenceArr must hold at least
        // one element or this throws.
        itsSequence = theSequenceArr[0];
        itsSequenceArr = theSequenceArr;
        itsDrawMode = 1;
        itsDefaultWidth = 750;
        itsDefaultHeight = 450;
        itsTitle = theTitle;
        itsGalmetiaIdArr=theGalmetiaId;
        itsSiteOfGlycosylationArr = theSiteOfGlycosylation;
        // The output path has no trailing separator; dispose joins it with the file name.
        itsDirectoryPath = System.getProperty("user.dir")+System.getProperty("file.separator")+ "Output";
        
        setBackground(Color.white);
        itsGalmetiaDrawingAttributes = theDrawingAttrbts;
        // If the panel cannot be built, the stack trace is printed and the field stays null; run,
        // doEdit and doEdit1 then add that null to the content pane.
        try
        {
            itsGalmetiaPeptidePanelObj = new GalmetiaPeptidePanel(this, itsFragmentInfoDetailObj, 
            	itsStructureInfoDetailObjArr, itsSelFragNo, theDrawingAttrbts,theShowFragmentVal,theSiteOfGlycosylation,thePeptideSeq);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Adds the galmetia peptide panel and shows the dialog.
    */    
    public void run() 
    {
        setBackground(Color.white);
        
       // The panel goes in with the content pane's default layout; calling this twice on one
       // dialog adds the same panel again.
       getContentPane().add(itsGalmetiaPeptidePanelObj);
        itsDrawMode = 1;
        setLocation(125, 160);
        // Pre-increment makes the name unique per call across all instances; the counter is static
        // and has no lock.
        setName(++itsDialogCount + "");
        // Only the starting size; the panel is expected to resize the dialog to fit its drawing.
        setSize(125, 100);
        // The dialog is modal, so this call blocks until it closes; when called from run, it
        // blocks the thread that runs it.
        setVisible(true);
    }
    
    
    public void addCanvas(DrawGalmetiaPeptideDlg theDrawGalmetiaDlg) 
    {
    
    }    
    
    /**
     * Adds the galmetia peptide panel and lays out the dialog without showing it.
    */    
     public void doEdit1() throws UnmatchedChemConteiner, IllegalFormatException
    {
        setBackground(Color.white);
        
        getContentPane().add(itsGalmetiaPeptidePanelObj);
        itsDrawMode = 1;
        setLocation(125, 160);
        setName(++itsDialogCount + "");
        setSize(125, 100);

    }    

    /**
     * Adds the galmetia peptide panel and shows the dialog.
    */    
     public void doEdit() throws UnmatchedChemConteiner, IllegalFormatException
    {
        setBackground(Color.white);
        
        getContentPane().add(itsGalmetiaPeptidePanelObj);
        itsDrawMode = 1;
        setLocation(125, 160);
        setName(++itsDialogCount + "");
        setSize(125, 100);
        setVisible(true);

    }

    public String getTitle(){
        return itsTitle;
    }
    public void quit(){}

	 /**
     * Waits until the canvas of the given dialog is painted, saves its image as a
     * JPEG file in the output folder and disposes the dialog.
    */     
    public void dispose(DrawGalmetiaPeptideDlg theDlg,String theGalmetiaID,int theFragNo)
    {
        aFragNo = theFragNo;
        // The image is read before the wait. If the canvas was not yet painted, it is read again
        // once painting has finished.
        Image aImage = theDlg.getGalmetiaPeptidePanelObj().getGalmetiaCanvasObj().getOffImage();
        boolean aIsPainted = theDlg.getGalmetiaPeptidePanelObj().getGalmetiaCanvasObj().getIsPainted();

        // Busy-waits, with no sleep or timeout, until the canvas says it has painted; if painting
        // never ends, this thread spins forever.
        if(!(aIsPainted))
        {
            while(!aIsPainted)
            {
                aIsPainted = theDlg.getGalmetiaPeptidePanelObj().getGalmetiaCanvasObj().getIsPainted();
            }
            aImage = theDlg.getGalmetiaPeptidePanelObj().getGalmetiaCanvasObj().getOffImage();
        }
        else
        {
            aImage = theDlg.getGalmetiaPeptidePanelObj().getGalmetiaCanvasObj().getOffImage();
        }

        try
        {
            // Create a JPEG encoder and write the image to the output stream
            File f = null;
            // A fragment number of -1 means the whole structure: the file is named after the
            // galmetia ID only, otherwise "<id>_<fragNo>.jpeg".
            if (aFragNo == -1)
            {
                f = new File(itsDirectoryPath, theGalmetiaID + ".jpeg");
            }
            else
            {
                f = new File(itsDirectoryPath, theGalmetiaID + "_" + aFragNo + ".jpeg");
            }

            FileOutputStream out = new FileOutputStream(f);
            BufferedImage image = null;
            // Throws ClassCastException if the off-screen image is not a BufferedImage; only
            // IOException is caught below.
            image = (BufferedImage) aImage;

            // With a null image the file is still created empty, and its stream is never closed.
            if (image != null)
            {
                JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
                JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(image);
                // Quality 0.5 with forceBaseline true; the com.sun JPEG codec it relies on exists
                // only on older JDKs.
                param.setQuality(.5f, true);
                encoder.encode(image, param);

                out.flush();
                out.close();
            }


        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // Runs even when writing fails, so the dialog always closes once painting finished.
        theDlg.dispose();


    }

    /**
     * Returns this dialog.
    */ 
    public DrawGalmetiaPeptideDlg getDrawGalmetiaDlg(){
        return     this;
    }

    /**
     * Method gets GalmetiaPeptidePanel object from itsGalmetiaPeptidePanelObj
    */ 
    public GalmetiaPeptidePanel getGalmetiaPeptidePanelObj(){
        return this.itsGalmetiaPeptidePanelObj;
    }


    /**
     * Method gets Sequence string from itsSequence
    */ 
    public String getSequence(){
        return     this.itsSequence;
    }

    /**
     * Method gets FragmentName string from itsFragName
    */ 
    public String getFragmentName(){
        return     this.itsFragName;
    }
    
    /**
     * Method gets FragNamePanel JPanel from itsFragNamePanel
    */ 
    public JPanel getFragNamePanel(){
        return     this.itsFragNamePanel;
    }
    
    
    public String [] getGalmetiaIdArr()
    {
    	return itsGalmetiaIdArr;
    }
    
    public String [] getSequenceArr()
    {
    	return itsSequenceArr;
}

    public int[] getSearchResultItemIDArr()
    {
    	return itsSearchResultItemIDArr;
    }
}
