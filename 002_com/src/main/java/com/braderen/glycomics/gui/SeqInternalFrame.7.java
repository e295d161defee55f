package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SelectedGPQCInfo;
import com.braderen.glycomics.data.SelectedGalmetiaInfo;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.GPQCScoreModel;
import com.braderen.product.data.GalmetiaScoreModel;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.utility.Utility;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

/**
 * Internal frame for one profile: a vertical split pane with a score table on top and a details
 * panel for the selected row below. It shows either glycoconjugate (GPQC) results or plain galmetia
 * results, never both.
 */
public class SeqInternalFrame  extends JInternalFrame {

   /**
    * The galmetia branch widens the split pane divider by this factor; for example, a default
    * divider of 8 pixels becomes (int)(8 * 1.25) = 10.
    */
   public static double DIVIDER_SIZE_FACTOR = 1.25;

   private JSplitPane itsSplitPane ;
   private TopFrame itsTopFrame;

   private GScorePanel itsGScorePanel;
   private GPQCScorePanel itsGPQCScorePanel;

   private GInfoPanel itsGInfoPanel;
   private GPQCInfoPanel itsGPQCInfoPanel;
   private GalmetiaScoreModel itsGSModel = null;
   private GPQCScoreModel itsGPQCScoreModel = null;

   private MSProfilePanel   itsMSProfilePanel;
   private MSAnnotationPanel itsMSAnnotationPanel;
   private SelectedGalmetiaInfo itsSelectedGalmetiaInfo;
   private SelectedGPQCInfo itsSelectedGPQCInfo;
   private ProfileTreeNode  itsProfileTreeNode = null;
   private GalmetiaDrawingManager itsDrawingManager;

   /**
    * Static, so every open frame shares it. It is 1 when the selected profile has a result
    * parameter type other than -1, else 0, and each call to addPanelsToSplitPane overwrites it.
    */
   private static int itsEmptyProfile = 0;

   private JButton itsGalmetiaShowButton;
   private JButton itsShowGPQCStructureButton;
   private JButton itsShowGPQCFragmentButton;
   private JButton itsSimilarGalmetiaShowButton;

   private JButton itsFragShowButton;
   private JButton itsSimilarFragShowButton;

   private List itsMSProfileDataList;

   /**
    * Static and never changed here, so it stays -1 and the GPQC branch always preselects the first
    * row when the table has rows.
    */
   private static int itsGlycoPeptideSelRow = -1;

  /**
   * Builds the frame's split pane for the profile of itsProfileTreeNode, which must be set
   * beforehand. Exactly one of itsGSModel and itsGPQCScoreModel is non-null afterwards; the other
   * is reset to null.
   */
  public void addPanelsToSplitPane(){

      int aProfileNumber= -1;
      aProfileNumber = itsProfileTreeNode.getProfileNumber();
      itsMSProfileDataList = itsTopFrame.getProfileManager().getMSProfileDataList(aProfileNumber);
      itsMSProfilePanel = new MSProfilePanel(itsTopFrame, itsMSProfileDataList, aProfileNumber, TopFrame.ProfileType);

      itsMSAnnotationPanel = new MSAnnotationPanel();

//for glycoconjugates
      boolean isResultInGPQCSearchTables = itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC(aProfileNumber);
      // If GPQC search results exist for this profile, the GPQC table and info panel are built and
      // the method returns early. Otherwise the galmetia table and info panel are built.
      if(isResultInGPQCSearchTables){
          itsGSModel = null;
          Vector aDataVector = itsTopFrame.getGPQCManager().getGPQCScoreDataVector( aProfileNumber, 0);
          itsGPQCScoreModel = new GPQCScoreModel(new Vector<>(), getGPQCScoreColNameVector());
          itsGPQCScoreModel.setDataVector(aDataVector);

          itsGPQCScorePanel = new GPQCScorePanel(itsGPQCScoreModel, itsTopFrame);
          // The listener is added before the first row is selected, so that selection reaches the
          // listener and fills the info panel.
          SelectionListener aListener = new SelectionListener( itsGPQCScorePanel.getTable());
          itsGPQCScorePanel.getTable().getSelectionModel().addListSelectionListener(aListener);
          itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
          itsSplitPane.add(itsGPQCScorePanel.getSearchedGPanelScrollPane());
          Vector aColVec = new Vector();
          aColVec.add("");
          aColVec.add("");
          // The info model has two blank-named columns: a caption and its value. Each row starts
          // with an empty value that is filled in on selection.
          itsSelectedGPQCInfo = new SelectedGPQCInfo (new Vector(), aColVec);

          Vector aGPQCCaptionVector = getGlycoPeptideInfoColVector();
          for(int i=0; i < aGPQCCaptionVector.size();i++){
              Vector aRow = new Vector();
              aRow.add(aGPQCCaptionVector.get(i));
              aRow.add("");
              itsSelectedGPQCInfo.addRow(aRow);
              itsSelectedGPQCInfo.fireTableDataChanged();
              }//end of for
          //for galmetia 1
          Vector aInfoVector = getGalmetiaInfoColVector();
          for(int i=0; i < aInfoVector.size();i++){
              Vector aRowVector = new Vector();
              aRowVector.add(aInfoVector.get(i));
              aRowVector.add("");
              itsSelectedGPQCInfo.addRow(aRowVector);
              itsSelectedGPQCInfo.fireTableDataChanged();
              }//end of for
          itsEmptyProfile = 0;
          try{
            // This reads the profile from the tree's selected node, not from aProfileNumber, so
            // the action states follow the tree selection. The galmetia branch uses
            // getSelectedProfileNo instead.
            int aProfileNo = ((ProfileTreeNode)itsTopFrame.getProjectGUIPanel().
                                    getProjectTreePanel().getSelectedNode()).getProfileNumber();
            // A result parameter type of -1 means there are no search parameters. View, export and
            // search-parameter actions are disabled then. In this branch the positive case does
            // not re-enable the view actions.
            if(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).
                                      getResultParamType(aProfileNo)!= -1){
              itsEmptyProfile = 1;
              itsTopFrame.enableExportActions();
              itsTopFrame.getViewSearchParametersAction().setEnabled(true);
              }
            else{
              itsTopFrame.disableViewActions();
              itsTopFrame.disableExportActions();
              itsTopFrame.getViewSearchParametersAction().setEnabled(false);
            }
          }
          catch(Exception e){

          }

          // This runs after itsEmptyProfile has been decided, because the panel receives its value
          // at construction.
          itsGPQCInfoPanel = new GPQCInfoPanel(itsSelectedGPQCInfo, itsEmptyProfile, itsDrawingManager, this);
          itsShowGPQCStructureButton = new JButton(itsTopFrame.getShowGPQCStructureAction());
          itsShowGPQCStructureButton.setMnemonic(KeyEvent.VK_S);
          itsShowGPQCStructureButton.addMouseListener(new MouseAdapter() {
                   public void mouseEntered(MouseEvent me) {
                     itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GLYCOPEPTIDE_STRUCTURE"));
                   }
                   public void mouseExited(MouseEvent me) {
                     itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                   }
           });
           itsShowGPQCFragmentButton = new JButton(itsTopFrame.getShowGPQCFragmentsAction());
           itsShowGPQCFragmentButton.setMnemonic(KeyEvent.VK_T);
           itsShowGPQCFragmentButton.addMouseListener(new MouseAdapter() {
                           public void mouseEntered(MouseEvent me) {
                           itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GLYCOPEPTIDE_FRAGMENTS"));
                           }
                           public void mouseExited(MouseEvent me) {
                           itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                           }
                   });


          itsSplitPane.add(itsGPQCInfoPanel.getGPQCInfoPanel());
          itsSplitPane.setOneTouchExpandable(true);
          // Single selection is needed because the GPQC view methods read only getSelectedRow.
          itsGPQCScorePanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          if(itsGPQCScorePanel.getTable().getRowCount()> 0 &&
                   itsGlycoPeptideSelRow == -1)
                   itsGPQCScorePanel.getTable().setRowSelectionInterval(0,0);

          // The early return skips the divider widening that the galmetia branch applies.
          return;
        }
        else{
          itsGPQCScoreModel = null;

          Vector aDataVector = itsTopFrame.getGalmetiaManager().getScoreDataVector( aProfileNumber, 0);
          Vector aDummyVector = new Vector();
          aDummyVector.add("");
          aDummyVector.add("");
          aDummyVector.add("");

          itsGSModel =  new GalmetiaScoreModel(new Vector<>(), getScoreColNameVector());
          itsGSModel.setDataVector(aDataVector);
          // aFilteredVector2 collects columns 1 and 2 of each score row, so every data row must
          // have at least three entries. It is not used after the loop.
          Vector aFilteredVector2 = new Vector();
          for(int i=0; i < aDataVector.size();i++){
                Vector aTempVector = (Vector)aDataVector.get(i);
                Vector aFilteredVector1 = new Vector();
                aFilteredVector1.add(aTempVector.get(1));
                aFilteredVector1.add(aTempVector.get(2));
                aFilteredVector2.add(aFilteredVector1);
          }

          itsGScorePanel = new GScorePanel(itsGSModel, itsTopFrame);

          SelectionListener aListener = new SelectionListener( itsGScorePanel.getTable());
          itsGScorePanel.getTable().getSelectionModel().addListSelectionListener(aListener);
          itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
          itsSplitPane.add(itsGScorePanel.getSearchedGPanelScrollPane());
          Vector aColVec = new Vector();
          aColVec.add("");
          aColVec.add("");
          itsSelectedGalmetiaInfo = new SelectedGalmetiaInfo (new Vector(), aColVec);

          Vector aCaptionVector = getInfoColVector();
            for(int i=0; i < aCaptionVector.size();i++){
                Vector aRow = new Vector();
                aRow.add(aCaptionVector.get(i));
                aRow.add("");
                itsSelectedGalmetiaInfo.addRow(aRow);
                itsSelectedGalmetiaInfo.fireTableDataChanged();
            }
            itsEmptyProfile = 0;
            try{
                    // Unlike the GPQC branch, failures here are printed instead of being ignored
                    // silently.
                    int aProfileNo = itsTopFrame.getSelectedProfileNo();
                 if(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).
                          getResultParamType(aProfileNo)!= -1){
                     itsEmptyProfile = 1;
                     itsTopFrame.enableViewActions();
                     itsTopFrame.enableExportActions();
                     itsTopFrame.getViewSearchParametersAction().setEnabled(true);
                 }else{
                     itsTopFrame.disableViewActions();
                     itsTopFrame.disableExportActions();
                     itsTopFrame.getViewSearchParametersAction().setEnabled(false);
                 }
            }catch (Exception theException){
                theException.printStackTrace();
            }
          // The panel takes itsEmptyProfile at construction, so it must be created after the try
          // block sets it.
          itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo, itsEmptyProfile, itsDrawingManager, this);
          itsGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
          itsGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
          // Both galmetia-structure buttons share one action, so enabling that action affects both.
          // Both buttons also use the same G mnemonic.
          itsSimilarGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());
          itsSimilarGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);
          itsGalmetiaShowButton.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent me) {
              itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
            }
            public void mouseExited(MouseEvent me) {
              itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            }
          });
          itsSimilarGalmetiaShowButton.addMouseListener(new MouseAdapter() {
              public void mouseEntered(MouseEvent me) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
              }
              public void mouseExited(MouseEvent me) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
              }
          });

           itsFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
           itsFragShowButton.setMnemonic(KeyEvent.VK_R);
           // Clicks within 1000 ms of the previous one are treated as a multi-click, so a quick
           // second click does not fire the fragments action again.
           itsFragShowButton.setMultiClickThreshhold(1000l);

           itsSimilarFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());
           itsSimilarFragShowButton.setMnemonic(KeyEvent.VK_R);
           itsSimilarFragShowButton.setMultiClickThreshhold(1000l);
            itsFragShowButton.addMouseListener(new MouseAdapter() {
              public void mouseEntered(MouseEvent me) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
              }
              public void mouseExited(MouseEvent me) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
              }
            });
            itsSimilarFragShowButton.addMouseListener(new MouseAdapter() {
              public void mouseEntered(MouseEvent me) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
              }
              public void mouseExited(MouseEvent me) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
              }
            });

          itsSplitPane.add(itsGInfoPanel.getGInfoPanel(false));
          itsSplitPane.setOneTouchExpandable(true);
          itsSplitPane.setDividerSize((int) (itsSplitPane.getDividerSize() * DIVIDER_SIZE_FACTOR));
          itsGScorePanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          // Preselecting row 0 makes the listener fill the info panel at once when the profile has
          // results.
          if(itsGScorePanel.getTable().getRowCount()>0)
                  itsGScorePanel.getTable().setRowSelectionInterval(0,0);

        }//else
      } //end of addPanelsToSplitPane()

/**
 * Shows the A_Glyca text for the currently selected galmetia (getKey) in the shared message log. Any
 * "\t" is replaced with "#" only when the text already contains "#".
 */
public void getViewAGlyca_For_Galmetia(){

        String aA_Glyca=itsTopFrame.getGalmetiaManager().getA_Glyca(getKey());
        
        if(aA_Glyca.indexOf("#")!= -1) {
            aA_Glyca=Utility.replaceString(aA_Glyca,"\t","#");
       }
  
        ViewLog aVLObj=new ViewLog(itsTopFrame,PApplication.APP_TITLE);
        // The message document is shared application-wide, so it is cleared first to keep only
        // this text.
        PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(aA_Glyca);
        aVLObj.showLog(false);

    }

/**
 * Shows the biological source of the selected galmetia. The replacements run only when the text
 * contains ", #".
 */
public void getViewBiological_Source_For_Galmetia(){
      
       
        String aBio_Source=itsTopFrame.getGalmetiaManager().getBio_Source(getKey());
        

        if(aBio_Source.indexOf(", #")!= -1) {
            aBio_Source=Utility.replaceString(aBio_Source,"","[");
            aBio_Source=Utility.replaceString(aBio_Source,"","]");
            // Each "\n" becomes ", #,". The next replacement then finds no "\n" left.
            aBio_Source=Utility.replaceString(aBio_Source,"\n",", #,");
            aBio_Source=Utility.replaceString(aBio_Source,"\n",", #");

        }
        ViewLog aVLObj=new ViewLog(itsTopFrame,PApplication.APP_TITLE);
        PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(aBio_Source);
        aVLObj.showLog(false);
    }



//for glycoconjugates
public void getViewAGlyca_For_Galmetia_1_For_GPQC(){
        //get the selected row
        int aSelectedRow = itsGPQCScorePanel.getTable().getSelectedRow();
        // This indexes the model's data vector with a view row index, so it assumes the table is
        // neither sorted nor filtered.
        Vector aRowVector = (Vector)itsGPQCScoreModel.getDataVector().get(aSelectedRow);
        // The hidden column holds the profile ID of galmetia 1 as an Integer. Anything else fails
        // the cast.
        int aGalmetia_Profile_ID_1 = ((Integer)aRowVector.get(GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX)).intValue();
         //id of view profile galmetia then get corresponding aglyca value
        String aA_Glyca=itsTopFrame.getGalmetiaManager().getA_Glyca(aGalmetia_Profile_ID_1);

        if(aA_Glyca.indexOf("#")!= -1) {
            aA_Glyca=Utility.replaceString(aA_Glyca,"\t","#");
        }
        ViewLog aVLObj=new ViewLog(itsTopFrame,PApplication.APP_TITLE);
        PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(aA_Glyca);
        aVLObj.showLog(false);

    }

//for glycoconjugates
public void getViewAGlyca_For_Galmetia_2_For_GPQC(){
        //get the selected row
        int aSelectedRow = itsGPQCScorePanel.getTable().getSelectedRow();
        Vector aRowVector = (Vector)itsGPQCScoreModel.getDataVector().get(aSelectedRow);
        // Same as the galmetia 1 case, but it reads the hidden galmetia 2 profile ID column.
        int aGalmetia_Profile_ID_2 = ((Integer)aRowVector.get(GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX)).intValue();
        //id of view profile galmetia then get corresponding aglyca value
        String aA_Glyca_2=itsTopFrame.getGalmetiaManager().getA_Glyca(aGalmetia_Profile_ID_2);

        if(aA_Glyca_2.indexOf("#")!= -1) {
            aA_Glyca_2=Utility.replaceString(aA_Glyca_2,"\t","#");
        }
        ViewLog aVLObj=new ViewLog(itsTopFrame,PApplication.APP_TITLE);
        PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(aA_Glyca_2);
        aVLObj.showLog(false);

    }

/**
 * Shows the biological source of galmetia 1 in the selected GPQC row, using the same ", #" handling
 * as the plain galmetia view.
 */
public void getViewBiological_Source_For_Galmetia_1_For_GPQC(){
       //get the selected row
        int aSelectedRow = itsGPQCScorePanel.getTable().getSelectedRow();
        Vector aRowVector = (Vector)itsGPQCScoreModel.getDataVector().get(aSelectedRow);
        int aGalmetia_Profile_ID_1 = ((Integer)aRowVector.get(GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX)).intValue();
        //id of view profile galmetia then get corresponding biological source value
        String aBio_Source=itsTopFrame.getGalmetiaManager().getBio_Source(aGalmetia_Profile_ID_1);

        if(aBio_Source.indexOf(", #")!= -1) {
            aBio_Source=Utility.replaceString(aBio_Source,"","[");
            aBio_Source=Utility.replaceString(aBio_Source,"","]");
            aBio_Source=Utility.replaceString(aBio_Source,"\n",", #,");
            aBio_Source=Utility.replaceString(aBio_Source,"\n",", #");

        }
        ViewLog aVLObj=new ViewLog(itsTopFrame,PApplication.APP_TITLE);
        PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(aBio_Source);
        aVLObj.showLog(false);
    }

    /**
     * Shows the biological source of galmetia 2 in the selected GPQC row, using the same ", #"
     * handling as the plain galmetia view.
     */
    public void getViewBiological_Source_For_Galmetia_2_For_GPQC(){


        //get the selected row
        int aSelectedRow = itsGPQCScorePanel.getTable().getSelectedRow();
        Vector aRowVector = (Vector)itsGPQCScoreModel.getDataVector().get(aSelectedRow);
        int aGalmetia_Profile_ID_2 = ((Integer)aRowVector.get(GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX)).intValue();
       //id of view profile galmetia then get corresponding biological source value
        String aBio_Source_2=itsTopFrame.getGalmetiaManager().getBio_Source(aGalmetia_Profile_ID_2);
       
        if(aBio_Source_2.indexOf(", #")!= -1) {
            aBio_Source_2=Utility.replaceString(aBio_Source_2,"","[");
            aBio_Source_2=Utility.replaceString(aBio_Source_2,"","]");
            aBio_Source_2=Utility.replaceString(aBio_Source_2,"\n",", #,");
            aBio_Source_2=Utility.replaceString(aBio_Source_2,"\n",", #");

        }
        
        
         ViewLog aVLObj=new ViewLog(itsTopFrame,PApplication.APP_TITLE);
         PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(aBio_Source_2);
         aVLObj.showLog(false);
     }

}
