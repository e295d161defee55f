/*
 * Tracks whether two local servers are up by trying to bind their ports from a background thread,
 * and mirrors each result into the main frame's labels, buttons, output area and running flags.
 * The constructor loads ports from preferences; run then probes once a second, reading a
 * successful bind as stopped and a failed one as running. The port fields are public statics,
 * shared by every instance.
 */
package com.braderen.server;

import com.braderen.commons.general.data.IAppParametersMT;
import com.braderen.commons.general.data.PreferenceInfo;
import com.braderen.utility.UtilityMT;

import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;

public class Server  implements Runnable {

  private SGMainFrame mainFrame;
  /**
   * Next port run will probe; the finally block in run switches it between the two server ports
   * after each pass.
   */
  int portNumber = 8087;
  /**
   * initPorts on any instance overwrites this for all instances.
   */
  public static int DEFAULT_TOMCAT_SERVER_PORT = 8088;

  public static int DEFAULT_MYSQL_SERVER_PORT = 54323;
  /**
   * isOutput1 and isOutput2 make each catch print only its first stack trace.
   */
  boolean isOutput1 = true ;
  boolean isOutput2 = true ;
  /**
   * Ports are set here, before a thread can call run.
   */
  public Server(SGMainFrame l_mainFrame){
    mainFrame = l_mainFrame ;
    initPorts() ;
  }


  /**
   * Standalone check that exits with status 1 when port 80 is already bound.
   */
  public static void main(String argv[]) throws IOException {

    int portNumberL = 80;
    ServerSocket serverSocketL = null;
    try {
      serverSocketL = new ServerSocket(portNumberL);
    }
    catch (BindException bindException) {
      System.out.println("Socket " + portNumberL + " already in use.");
      System.exit(1);
    }
  }



  // Probes the Tomcat and MySQL ports in turn once a second; a port that is free means the server is stopped.
  public void run()
  {
    while (true) {
    ServerSocket serverSocketL = null;
    try {
      // Binding succeeds only when no other process holds the port; closing it at once frees the
      // port for the real server.
      serverSocketL = new ServerSocket(portNumber);
      serverSocketL.close();
      if(portNumber==DEFAULT_TOMCAT_SERVER_PORT) {
        // Labels, buttons and output change only on a transition, so the output area gets one line
        // per change rather than one per second; trim strips the leading spaces setText adds.
        if(!mainFrame.getTomcatRunningLbl().getText().trim().equals("Stopped")){
          mainFrame.getTomcatBtn().setEnabled(true);
          mainFrame.getTomcatRunningLbl().setText("  Stopped");
          mainFrame.getTomcatBtn().setText("Start");
          mainFrame.getOuputArea().append("Tomcat Stopped\n");
          mainFrame.getTomcatRunningLbl().setBackground(IAppParametersMT.STOPPED_STATUS_BACKGROUND_COLOR);
        }
        mainFrame.isTomcatRunning = false ;
      } else {
        if(!mainFrame.getMySqlRunningLbl().getText().trim().equals("Stopped")){
          mainFrame.getMySqlBtn().setEnabled(true);
          mainFrame.getMySqlRunningLbl().setText("  Stopped");
          mainFrame.getMySqlBtn().setText("Start");
          mainFrame.getOuputArea().append("MySql Stopped\n");
          mainFrame.getMySqlRunningLbl().setBackground(IAppParametersMT.STOPPED_STATUS_BACKGROUND_COLOR);
        }
        mainFrame.isMySqlRunning = false ;
      }
    }
    catch (BindException bindException) {
      // The port being held by another process is read as the server running.
      if(portNumber==DEFAULT_TOMCAT_SERVER_PORT) {
        if(!mainFrame.getTomcatRunningLbl().getText().trim().equals("Running")){
          mainFrame.getTomcatBtn().setEnabled(true);
          mainFrame.getTomcatRunningLbl().setText("  Running");
          mainFrame.getTomcatBtn().setText("Stop");
          mainFrame.getOuputArea().append("Tomcat Started\n");
          mainFrame.getTomcatRunningLbl().setBackground(IAppParametersMT.RUNNING_STATUS_BACKGROUND_COLOR);
        }
        mainFrame.isTomcatRunning = true ;
      } else {
        if(!mainFrame.getMySqlRunningLbl().getText().trim().equals("Running")){
          mainFrame.getMySqlBtn().setEnabled(true);
          mainFrame.getMySqlRunningLbl().setText("  Running");
          mainFrame.getMySqlBtn().setText("Stop");
          mainFrame.getOuputArea().append("MySql Started\n");
          mainFrame.getMySqlRunningLbl().setBackground(IAppParametersMT.RUNNING_STATUS_BACKGROUND_COLOR);
        }
        mainFrame.isMySqlRunning = true ;
      }
    } catch (IOException ioException1) {
      // Other I/O failures are also read as running.
      if (isOutput1) {
        ioException1.printStackTrace();
      }
      isOutput1 = false;
      if(portNumber==DEFAULT_TOMCAT_SERVER_PORT) {
        if(!mainFrame.getTomcatRunningLbl().getText().trim().equals("Running")){
          System.out.println("Tomcat Server.run()...Check <2>");
          mainFrame.getTomcatBtn().setEnabled(true);
          mainFrame.getTomcatRunningLbl().setText("  Running");
          mainFrame.getTomcatBtn().setText("Stop");
          mainFrame.getOuputArea().append("Tomcat Started\n");
          mainFrame.getTomcatRunningLbl().setBackground(IAppParametersMT.RUNNING_STATUS_BACKGROUND_COLOR);
        }
        mainFrame.isTomcatRunning = true ;
      } else {
        if(!mainFrame.getMySqlRunningLbl().getText().trim().equals("Running")){
          System.out.println("MySQL Server.run()...Check <2>");
          mainFrame.getMySqlBtn().setEnabled(true);
          mainFrame.getMySqlRunningLbl().setText("  Running");
          mainFrame.getMySqlBtn().setText("Stop");
          mainFrame.getOuputArea().append("MySql Started\n");
          mainFrame.getMySqlRunningLbl().setBackground(IAppParametersMT.RUNNING_STATUS_BACKGROUND_COLOR);
        }
        mainFrame.isMySqlRunning = true ;
      }

    } finally {
      try {
         mainFrame.repaint();
         // Runs after every outcome, so passes alternate; with default ports, a check of 8088 is
         // followed by 54323.
         if(portNumber==DEFAULT_TOMCAT_SERVER_PORT){
           portNumber  = DEFAULT_MYSQL_SERVER_PORT ;
         } else {
           portNumber  = DEFAULT_TOMCAT_SERVER_PORT ;
         }
         Thread.sleep(1000);
      } catch(Exception ioException) {
        // Any exception here, such as an interrupt during the sleep, ends run and the monitoring.
        if (isOutput2) {
          ioException.printStackTrace();
        }
        isOutput2 = false;
        return;
      }
    }
    }
  }

  /**
   * Each value is parsed in its own try, so a null or non-numeric preference keeps that port's
   * current value without affecting the others.
   */
  private void initPorts(){
	  PreferenceInfo preferenceInfoL = UtilityMT.getPreferences();
	  int tomcatPortL = DEFAULT_TOMCAT_SERVER_PORT;
	  try {
		 tomcatPortL = Integer.parseInt(preferenceInfoL.getTomcatPort());
		 DEFAULT_TOMCAT_SERVER_PORT = tomcatPortL ;
	  } catch(Exception e1){}

	  int mySQLPortL = DEFAULT_MYSQL_SERVER_PORT ;
	  try {
	    mySQLPortL = Integer.parseInt(preferenceInfoL.getMySqlPort());
	    DEFAULT_MYSQL_SERVER_PORT = mySQLPortL ;
	  } catch(Exception e1){}

	  try {
			int tomcatStopPortL = Integer.parseInt(preferenceInfoL.getTomcatStopPort());
			// A valid stop port replaces 8087 as the first port probed.
			portNumber = tomcatStopPortL;
	  } catch(Exception e1){}

    System.out.println("DEFAULT_TOMCAT_SERVER_PORT " + DEFAULT_TOMCAT_SERVER_PORT);
    System.out.println("DEFAULT_MYSQL_SERVER_PORT " + DEFAULT_MYSQL_SERVER_PORT);
    System.out.println("DEFAULT_TOMCAT_STOP_PORT " + portNumber);
  }
}
