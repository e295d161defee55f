package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.HTPProcessData;
import com.braderen.glycomics.database.NodeInfoModule;
import com.braderen.glycomics.gui.ErrorLogDlg;
import com.braderen.glycomics.gui.HighThroughputDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.Debug;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable {
   
    private String serverConfigStr = null;
    private HighThroughputDlg htpSearchDlg;
    private ExportImageParam templateExportImageParam;
    @Autowired
    private NodeInfoModule nodeInfoModule;
    

  /**
   * Builds the formula from the galmetia's monomer group names, with the flag set to true. The
   * HTML-free variant passes false. The result is an empty string when there are no group names or
   * they are null.
   */
  public String getChemicalFormulaOfGalmetia(int profileGlyanId) {
    String chemicalFormulaL="";
    Vector   groupNameVectorL=nodeInfoModule.getMonomerGroupNamesOfGalmetia(profileGlyanId);
    if(groupNameVectorL != null && !groupNameVectorL.isEmpty() )
    {
      chemicalFormulaL=ProteinDataBase.getChemicalFormulaOfGalmetia_ProteinDataBase(groupNameVectorL,true);
    }
    return chemicalFormulaL;
  }
    
   /**
    * Same as getChemicalFormulaOfGalmetia, but passes false for the formatting flag. The result is
    * an empty string when there are no group names.
    */
   public String getChemicalFormulaOfGalmetiaWithoutHTMLTag(int profileGlyanId)
   {
        String chemicalFormulaL="";
        Vector   groupNameVectorL=nodeInfoModule.getMonomerGroupNamesOfGalmetia(profileGlyanId);
        if(groupNameVectorL != null && !groupNameVectorL.isEmpty() )
        {
          chemicalFormulaL=ProteinDataBase.getChemicalFormulaOfGalmetia_ProteinDataBase(groupNameVectorL,false);
        }
        return chemicalFormulaL;
   }
   
    public HighThroughputDlg getHighThroughputDlg()
    {
        return htpSearchDlg;
    }

   
    public ExportImageParam getTemplateExportImageParam() {
        return templateExportImageParam;
    }

    /**
     * 
     * @param theTemplateExportImageParam 
     */
    public void setTemplateExportImageParam(ExportImageParam theTemplateExportImageParam) {
        this.templateExportImageParam=theTemplateExportImageParam;
    }


    /**
     * Polls the status servlet for every distinct process ID in listOfProfileNo and builds an HTML
     * report with two tables: one row per process, then one row per profile. It always calls
     * setStop on the progress dialog before leaving a handled path, so the dialog can close. It
     * returns null after a connection or other error, which the caller reports as OTHER_ERROR.
     */
    private StringBuffer checkForAllProcessStatus(SGProgressBarDlg sgProgressBarDlg,List listOfProfileNo) {
               
        String urlStringL="";
        // The server base URL is read from the config file only while serverConfigStr is unset.
        if(serverConfigStr==null)
            urlStringL = parseServerConfigFile();
        else
            urlStringL=serverConfigStr;

        //url of galmetia processing page
        urlStringL=urlStringL+MSGBundle.getValue("HIGHTHROUGHPUT_STATUS_SERVLET_PATH");

        urlStringL=urlStringL+"?processno=";

        ProductInformation  prodInfo = ProductInformation.getInstance( Application.IS_RUNNING_IDE);
        String emailIdL=prodInfo.getEmailId();
        String actModeL=prodInfo.getActMode();
        String prodVersionL = prodInfo.getVersion() + "_" +PApplication.BUILD_VERSION;

        //Code for Get Process No.
        String processNoStrL="";
        
        Iterator iteratorL = listOfProfileNo.iterator();

        HTPProcessData htpProcessDataL;
        // Several profiles can share one process ID, so each ID is added once. The IDs are joined
        // with commas, for example "7,9,12". A new ID is skipped if it already appears as text
        // anywhere in the string built so far.
        while(iteratorL.hasNext())
        {
            htpProcessDataL = (HTPProcessData) iteratorL.next();

            // It happens that for a single processId many profiles processing is done 
            
            if(processNoStrL.indexOf(htpProcessDataL.getProcessID()) == -1)
            {
                if(processNoStrL.length()==0)
                     processNoStrL = processNoStrL+htpProcessDataL.getProcessID();
                else
                    processNoStrL = processNoStrL+","+htpProcessDataL.getProcessID();
            }
        }
        
        urlStringL = urlStringL + processNoStrL;
        // The product identity travels in the query string, since this is a GET request.
        urlStringL = urlStringL + "&Runide="+Application.IS_RUNNING_IDE+"&ActMode="+actModeL+"&EmailID="+emailIdL+"&PVersion="+prodVersionL;
        Debug.println(urlStringL);
    
        String statusL="";

        
        try {

            URL url = new URL(urlStringL);
            HttpURLConnection connectionL = null;
            if(ServerInfo.IS_HTTPS_PROTOCOL)
            {
                connectionL = (HttpsURLConnection)url.openConnection();
                ((HttpsURLConnection)connectionL).setHostnameVerifier(new CustomHostnameVerifier());
            }
            else
                connectionL = (HttpURLConnection)url.openConnection();

            connectionL.setDoOutput(true);
            connectionL.setDoInput(true);
            connectionL.setRequestProperty("Content-Type", "text/xml");
            connectionL.setUseCaches(false);

            connectionL.setRequestMethod("GET");


            //get the response form the server.
            String lineL="";
            BufferedReader bufferedReaderL=null;

            if(ServerInfo.IS_HTTPS_PROTOCOL)
            {
                HttpsURLConnection connL = (HttpsURLConnection) url.openConnection();
                connL.setHostnameVerifier(new CustomHostnameVerifier());

                bufferedReaderL = new BufferedReader(new InputStreamReader(connectionL.getInputStream()));
            }
            else
                bufferedReaderL = new BufferedReader(new InputStreamReader(url.openStream()));
            while((lineL = bufferedReaderL.readLine()) != null)
                statusL=statusL+lineL;
            
            bufferedReaderL.close();

            if(statusL != null)
            {
               List listOfPendigProfileNoL=new ArrayList();
               // The reply is a ';'-separated list of tokens. Only tokens that hold both '[' and
               // ']' are parsed; anything else is ignored.
               StringTokenizer strTokL=new StringTokenizer(statusL,";");

               Map  mapOfProcessIdProfileNoL=new TreeMap();

               while(strTokL.hasMoreTokens())
               {
                  String tokenL=strTokL.nextToken();
                  //token format: processId=[profileNo, profileNo, ...]
                  if(tokenL.length() > 0  && tokenL.indexOf("[")!= -1 &&  tokenL.indexOf("]")!= -1)
                  {
                    // For a token such as "12=[3, 5]", the key is "12". The list is built from the
                    // text between the brackets, "3, 5", split on ", ". Every profile in it counts
                    // as pending.
                    String pidL=tokenL.substring(0, tokenL.indexOf("="));

                    List listofProfileNoL=Utility.getListFromString(tokenL.substring(tokenL.indexOf("[")+1,tokenL.indexOf("]")), ", ", 1);
                    listOfPendigProfileNoL.addAll(listofProfileNoL);
                    mapOfProcessIdProfileNoL.put(pidL, listofProfileNoL);
                  }

               }

                   //Structure of BUFFER.
                   StringBuffer stringBufferL=new StringBuffer("<HTML><P><B>HTP/GpQA Search Results Status:</B></P><TABLE width='100%' border=1>");

                  //color to the elements in the table line
                   int redForHeaderL=237;
                   int greenForHeaderL=248;
                   int blueForHeaderL=255;

                   int redForRowL=255;
                   int greenForRowL=255;
                   int blueForRowL=234;

                   //adding the header
                   stringBufferL.append("<TR bgcolor=rgb("+redForHeaderL+","+greenForHeaderL+","+blueForHeaderL+")>"+
                           "<TH>Search ID</TH>");
                   stringBufferL.append("<TH>Search Type</TH>");
                   stringBufferL.append("<TH>Status</TH>");
                   stringBufferL.append("<TH>"+MenuBundle.getValue("PROFILE_SCAN_REMAINING")+"</TH>");
                   stringBufferL.append("</TR>");

                  Set setL=new TreeSet();
					
                  // setL keeps each process ID to a single summary row, even when several profiles
                  // share it.
                  Iterator iteratorL1 = listOfProfileNo.iterator();
                  while(iteratorL1.hasNext())
                  {
                      htpProcessDataL = (HTPProcessData) iteratorL1.next();
                      if(!setL.contains(htpProcessDataL.getProcessID()))
                      {
                          String searchTypeL=MenuBundle.getValue("GALMETIA_HTP_SEARCH");
                          String formattedProcessNoL="HTP_Request "+htpProcessDataL.getProcessNo();
                          // Search type 4 is labelled as a GpQA request. Every other type is
                          // labelled as an HTP request.
                          if(htpProcessDataL.getSearchProcessType()==4)
                          {
                            searchTypeL=MenuBundle.getValue("GPQA_HTP_SEARCH");
                               formattedProcessNoL="GpQA_Request "+htpProcessDataL.getProcessNo();
                          }

                          String statusStrL="<FONT color=red>"+MenuBundle.getValue("PENDING")+"</FONT>";

                          // A process counts as completed once its ID appears nowhere in the raw
                          // server reply.
                          if(statusL.indexOf(htpProcessDataL.getProcessID()) == -1)
                          {
                             statusStrL="<FONT color=GREEN>"+MenuBundle.getValue("COMPLETED")+"</FONT>";
                          }

                          // The remaining count is the number of pending profiles the server
                          // listed for this ID, or "0" when none were listed. The list is cleared
                          // after it is counted, so it can't be read again for this ID.
                          List listTempL=(List)mapOfProcessIdProfileNoL.get(htpProcessDataL.getProcessID());
                          String  newStatusStrL="0";
                          if(listTempL!= null && !listTempL.isEmpty())
                          { 
                            newStatusStrL=listTempL.size()+"";
                            listTempL.clear();
                            listTempL=null;
                            Utility.getGC();
                          }
                                          
                          //table row conents.
                          stringBufferL.append("<TR bgcolor=rgb("+redForRowL+","+greenForRowL+","+blueForRowL+")>"+
                                  "<TD>"+formattedProcessNoL+"</TD>");
                          stringBufferL.append("<TD>"+searchTypeL+"</TD>");
                          stringBufferL.append("<TD>"+statusStrL+"</TD>");
                          stringBufferL.append("<TD align='center'>"+newStatusStrL+"</TD>");
                          stringBufferL.append("</TR>");
                          setL.add(htpProcessDataL.getProcessID());
                      }
                  }
                  stringBufferL.append("</TABLE><BR>");

                 //code to get profile wise status.
                 stringBufferL.append("<TABLE width='100%' border=1>");
                 // A fresh set restarts grouping for the profile-wise table. Each process ID gets
                 // one header row, followed by numbered profile rows.
                 setL=new TreeSet();
                 int counterL=0;
                 Iterator iteratorL2 = listOfProfileNo.iterator();
                 while(iteratorL2.hasNext())
                 {
                    htpProcessDataL = (HTPProcessData) iteratorL2.next();

                    if(!setL.contains(htpProcessDataL.getProcessID()))
                    {
                      // Numbering restarts at 1 at the first profile of each newly seen process
                      // ID. Later profiles of that ID keep incrementing counterL.
                      counterL=0;
                      String formattedProcessNoL="HTP_Request "+htpProcessDataL.getProcessNo();
                      if(htpProcessDataL.getSearchProcessType()==4)
                          formattedProcessNoL="GpQA_Request "+htpProcessDataL.getProcessNo();
                      stringBufferL.append("<TR><TD colspan=3 bgcolor=rgb("+redForHeaderL+","+greenForHeaderL+","+blueForHeaderL+")><B>"+formattedProcessNoL+"</B>"+" ("
                      +MSGBundle.getValue("PROFILE_SEARCH_STATUS_MSG")+")"+"</TD></TR>");

                      setL.add(htpProcessDataL.getProcessID());

                      String stringL="<FONT color=red>"+MenuBundle.getValue("PENDING")+"</FONT>";
                      // A profile is Done when its number is absent from every pending list the
                      // server returned.
                      if(!listOfPendigProfileNoL.contains(htpProcessDataL.getProfileNo()))
                      stringL="<FONT color=GREEN>Done</FONT>";
                      counterL++;
                      //table row conents.
                      stringBufferL.append("<TR bgcolor=rgb("+redForRowL+","+greenForRowL+","+blueForRowL+")>"+"<TD width=5%>"+counterL+"</TD><TD>"+
                              ManagerFactory.getProfileManager().getFormattedProfileName(htpProcessDataL.getProfileNo())+"</TD>");
                      stringBufferL.append("<TD>"+stringL+"</TD></TR>");
                    }
                    else
                    {
                        counterL++;
                        String stringL="<FONT color=red>"+MenuBundle.getValue("PENDING")+"</FONT>";
                        if(!listOfPendigProfileNoL.contains(htpProcessDataL.getProfileNo()))
                        stringL="<FONT color=GREEN>Done</FONT>";
                        stringBufferL.append("<TR bgcolor=rgb("+redForRowL+","+greenForRowL+","+blueForRowL+")>"+"<TD width=5%>"+counterL+"</TD>"+"<TD>"+
                              ManagerFactory.getProfileManager().getFormattedProfileName(htpProcessDataL.getProfileNo())+"</TD>");
                        stringBufferL.append("<TD>"+stringL+"</TD></TR>");
                    }
                 }


                  stringBufferL.append("</TABLE></HTML>");
                  
                  // This tells the progress dialog to stop once the report is ready.
                  sgProgressBarDlg.setStop(true);
                  return stringBufferL;
            
            
           }
           
				
        }
        catch(ConnectException theEx) {
            sgProgressBarDlg.setStop(true);
            theEx.getMessage();
            JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("NO_CONNECTION"),
            PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
        }
        catch(Exception theEx) {
            sgProgressBarDlg.setStop(true);
            theEx.printStackTrace();
            JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("OTHER_ERROR"),
            PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
        }
				
       return null;
    }


    /**
     * 
     * @param isOnLaunch 
     */
    public void  checkForAllProcessStatus(boolean isOnLaunch) 
    {
        //check whether any HTP process exists.
        boolean isAnyProcess=ManagerFactory.getProfileManager().isHTPProcessExists();
        // At launch, having no HTP process is silent. An explicit request shows an error instead.
        if(!isOnLaunch && !isAnyProcess)
        {//if not presetn show error msg.
            JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("NO_HTP_SERACH"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
            return;
        }
        //if present
        if(isAnyProcess)
        {
            String urlStrL="";
            //for server information
            if(serverConfigStr==null)
              urlStrL = parseServerConfigFile();
            else
              urlStrL=serverConfigStr;
            urlStrL=urlStrL+MSGBundle.getValue("DB_VERSION_URL");

            
            // The status query runs on a separate thread while the progress dialog is shown. The
            // result is read only after showDlg returns.
            SGProgressBarDlg sgDlgL=new SGProgressBarDlg(getTopFrame(),MenuBundle.getValue("HTP_SEARCH_STATUS"),MenuBundle.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
            CheckForAllProcessStatus threadL=new CheckForAllProcessStatus(sgDlgL);
            sgDlgL.getTimer().start();
            threadL.start();
            getTopFrame().getStatusBar().setStatusBarLbl( MenuBundle.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
            sgDlgL.showDlg();
             // A null buffer means the worker hit an error, or it returned without building a
             // report.
             if(threadL.getMessageBuffer() != null)
             {
                ErrorLogDlg errDlgL=new ErrorLogDlg(getTopFrame(),MenuBundle.getValue("HTP_SEARCH_STATUS"),threadL.getMessageBuffer(),false);
                //display dlg
                int option=errDlgL.showDlg();
                // This option queries again by calling the same method, as an explicit request,
                // not a launch-time check.
                if(option==4)
                {
                    checkForAllProcessStatus(false);
                }
                else if(option==1)
                {
                    //if show on startup is un checked then need to over write the configuration file.
                    String isShowOnStartUpL=(String)ProductPApplication.CONFIGURATION_DATA_MAP.get("CHECK_HTP_SEARCH_STATUS_ON_STARTUP");
                    // A missing startup setting is treated as "1". The file is then rewritten only
                    // when the checkbox value differs from that effective value.
                    if(isShowOnStartUpL==null)
                        isShowOnStartUpL="1";
                    if(!errDlgL.getShowOnStartUpCheckValue().equals(isShowOnStartUpL))
                    {    
                        //rewrite the config data map file.
                        updateConfigDataMapFile("CHECK_HTP_SEARCH_STATUS_ON_STARTUP",errDlgL.getShowOnStartUpCheckValue());
                    }
                        
                    
                }
             }
             else
             {
                    JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("OTHER_ERROR"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
             }
        
        }//if present

    }

    /**
     * Worker thread that fetches the process list and stores the HTML report for the UI thread to
     * read after the progress dialog closes.
     */
    class CheckForAllProcessStatus extends Thread
    {
        private StringBuffer messageBuffer=null;
        private SGProgressBarDlg sgDlg;
	
        public CheckForAllProcessStatus(SGProgressBarDlg sgDlg)
        {
            this.sgDlg=sgDlg;
        }

        /* (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
        public void run() {
            List listOfProfileNoL=ManagerFactory.getProfileManager().getHTPProcessDataList();
            // messageBuffer stays null if checkForAllProcessStatus returns null.
            messageBuffer=checkForAllProcessStatus(sgDlg,listOfProfileNoL);
            
        }

        public StringBuffer getMessageBuffer()
        {
            return messageBuffer;
        }

    }   
    /**
     * 
     * @param theKey
     * @param theValue 
     */
    public void updateConfigDataMapFile(String theKey,String theValue)
    {
            // The config file lives under the working directory, at
            // DATA_FILES_FOLDER/CNF_FILES_PATH.
            File cnfFileL=new File(System.getProperty("user.dir")+System.getProperty("file.separator")+
            FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")+FileBundle.getValue("CNF_FILES_PATH"));
            
            // The old file is deleted before writing. If the write then fails, the file may be
            // missing or partly written.
            if(cnfFileL.exists())
                cnfFileL.delete();
            
            try 
            {
                // The in-memory map is updated first, so the new value is kept for this run even
                // if writing the file fails.
                PApplication.CONFIGURATION_DATA_MAP.put(theKey, theValue);
                FileWriter fileWriterL=new FileWriter(new File(cnfFileL.getPath()));
                BufferedWriter bufferedWriterL=new BufferedWriter(fileWriterL);
                //write data in file  format-> key-value pair
                String keyL;
                Iterator iteratorL=PApplication.CONFIGURATION_DATA_MAP.keySet().iterator() ;
                while(iteratorL.hasNext())
                {
                     keyL=(String)iteratorL.next();
                     // The whole map is written out as one key=value pair per line, so entries
                     // already in the map are rewritten along with the changed one.
                     bufferedWriterL.write(keyL+"="+PApplication.CONFIGURATION_DATA_MAP.get(keyL)+"\n");
                }
                bufferedWriterL.flush();
                bufferedWriterL.close();
                
      
            }catch (Exception theE) {
                theE.printStackTrace();
            }

    }
    
}
