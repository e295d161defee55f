/*
 * Runs a modal dialog that upgrades the database from either a chosen folder or a single .sql
 * file. The radio buttons decide which Browse button is enabled, and each Browse button fills a
 * read-only text field through a file chooser. Upgrade checks that the field for the selected mode
 * is not blank, then posts that path to a servlet on the local Tomcat port from a worker thread
 * while a progress dialog shows. The worker sets the shared isSuccessful flag when the servlet
 * answers with a line "1", and actionPerformed reads the flag after showDlg returns to pick the
 * success or failure message.
 */
package com.braderen.sg.gui;

import com.braderen.server.Server;
import com.braderen.sg.resources.SGResourceBundle;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.data.IProgressBarModel;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.utility.UtilityMT;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * The dialog is its own ActionListener, so one handler serves every radio button and button,
 * dispatching on the event source.
 */
public class UpgradeDatabaseDialog extends JDialog implements ActionListener {
	  private JRadioButton locationRadioBtn;
	  private JRadioButton sqlFileRadioBtn;
	  private JButton selectDirBtn;
	  private JButton selectSQLFileBtn;
	  private JButton closeBtn;
	  private JButton upgradeBtn;
	  /**
	   * Holds the last path chosen by either file chooser, since both Browse methods write it.
	   */
	  private  String dirLocationString;
	  private String sqlFileLocationString;
	  /**
	   * Package-private and read from the upgrade worker threads to build the request body.
	   */
	  JTextField databaseText;
	  JTextField sqlFileText;
	 
	  /**
	   * Reset to false at the start of each upgrade and set to true only by a worker thread that
	   * sees a "1" response line.
	   */
	  boolean isSuccessful = false;
	  double screenHeight = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		double screenWidth = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
	  /**
	   * The dialog is modal. The order is init, then setLayout, then pack, because layout needs
	   * the components and the overridden pack sets a fixed size and centers the dialog.
	   */
	  public UpgradeDatabaseDialog(JFrame frame) {
	    super(frame, true);
	    setTitle("Upgrade Database");
	    init();
	    setLayout();
	    pack();
	  }

	  public void init(){
	    locationRadioBtn = new JRadioButton("From Folder:   ");
	    locationRadioBtn.setSelected(true);
	    locationRadioBtn.setMnemonic(KeyEvent.VK_L);
	    locationRadioBtn.addActionListener(this);
	    
	    sqlFileRadioBtn = new JRadioButton("From SQL File:");
	    sqlFileRadioBtn.setMnemonic(KeyEvent.VK_Q);
	    sqlFileRadioBtn.addActionListener(this);
	    ButtonGroup bg = new ButtonGroup() ;
	   
	    bg.add(locationRadioBtn);
	    bg.add(sqlFileRadioBtn);

	    selectDirBtn = new JButton("Browse...");
	    selectDirBtn.addActionListener(this);
	    selectDirBtn.setMnemonic(KeyEvent.VK_B);

	    selectSQLFileBtn = new JButton("Browse...");
	    selectSQLFileBtn.addActionListener(this);
	    selectSQLFileBtn.setMnemonic(KeyEvent.VK_R);

	    databaseText = new JTextField(21);
	    databaseText.setEditable(false);

	    sqlFileText = new JTextField(21);
	    sqlFileText.setEditable(false);
	    
	    closeBtn = new JButton("Cancel");
	    closeBtn.setMnemonic(KeyEvent.VK_C);
	    closeBtn.addActionListener(this);

	    upgradeBtn = new JButton("Upgrade");
	    upgradeBtn.setMnemonic(KeyEvent.VK_U);
	    upgradeBtn.addActionListener(this);
	    
	    // Folder mode was just selected above, so the first branch is taken: the folder Browse
	    // button is enabled and the SQL Browse button is disabled.
	    if (locationRadioBtn.isSelected()) {
	      selectDirBtn.setEnabled(true);
	      selectSQLFileBtn.setEnabled(false);

	    }
	    else if (sqlFileRadioBtn.isSelected()) {
	      selectDirBtn.setEnabled(false);
	      selectSQLFileBtn.setEnabled(true);

	    }
	    // Enter triggers Upgrade. The other buttons are marked not default-capable, so focusing
	    // them does not take over the Enter key.
	    getRootPane().setDefaultButton(upgradeBtn);
	    closeBtn.setDefaultCapable(false);
	    selectDirBtn.setDefaultCapable(false);
	    selectSQLFileBtn.setDefaultCapable(false);
	    // Gives Cancel the same preferred size as Upgrade so the two buttons match.
	    closeBtn.setPreferredSize(upgradeBtn.getPreferredSize());
	  }

	  /**
	   * A Swing component has only one parent, so adding the radio buttons, fields and Browse
	   * buttons to panel18 and panel19 moves them out of panel1 to panel7. Only panel14 is added
	   * to the content pane.
	   */
	  public void setLayout(){
	    

	    JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
	    panel1.add(databaseText);

	    JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
	    panel2.add(sqlFileText);

	    JLabel label = new JLabel("Upgrade Database") ;
	    JPanel panel3 = new JPanel();
	    panel3.add(label);

	    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
	    panel4.add(locationRadioBtn);

	    JPanel panel5 = new JPanel(new FlowLayout(FlowLayout.LEFT)) ;
	    panel5.add(sqlFileRadioBtn);

	    JPanel panel6 = new JPanel(new FlowLayout(FlowLayout.RIGHT)) ;
	    panel6.add(selectDirBtn);

	    JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.RIGHT)) ;
	    panel7.add(selectSQLFileBtn);
	    
	    
	    // Folder row: radio button, path field, a blank label as a spacer, then the Browse button.
	    JPanel panel18 = new JPanel() ;
	    panel18.add(locationRadioBtn) ;
	    panel18.add(databaseText) ;
	    panel18.add(new JLabel(" ")) ;
	    
	    
	    panel18.add(selectDirBtn) ;
	    
	    JPanel panel19 = new JPanel() ;
	    panel19.add(sqlFileRadioBtn) ;
	    panel19.add(sqlFileText) ;
	    panel19.add(new JLabel(" "));
	    panel19.add(selectSQLFileBtn) ;
	    
	    JPanel upgradePanel = new JPanel();
	    upgradePanel.setBorder(BorderFactory.createTitledBorder("Upgrade Database"));
	    upgradePanel.setLayout(new BoxLayout(upgradePanel, BoxLayout.Y_AXIS));
	    upgradePanel.add(panel18);
	    upgradePanel.add(panel19);

	    JPanel panel8 = new JPanel() ;
	    panel8.setLayout(new FlowLayout(FlowLayout.RIGHT)) ;
	    panel8.add(upgradeBtn) ;
	    panel8.add(closeBtn) ;
	    
	    // The titled upgrade group fills the center, and the Upgrade and Cancel row sits at the
	    // bottom.
	    JPanel panel14 = new JPanel(new BorderLayout()) ;
	    panel14.add(upgradePanel, BorderLayout.CENTER);
	    panel14.add(panel8, BorderLayout.SOUTH);
	    getContentPane().add(panel14);
	  }

	  /**
	   * Launches the dialog on its own with an empty owner frame. Closing that frame exits the
	   * JVM.
	   */
	  public static void main(String[] args) {
	    JFrame frame = new JFrame();
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    frame.pack();
	    UpgradeDatabaseDialog upgradeDatabase = new UpgradeDatabaseDialog(frame);
	    upgradeDatabase.setVisible(true);

	  }
	  /**
	   * Replaces Swing's size computation with a fixed 480x180 non-resizable size, centered on
	   * screen. For example, a 1920x1080 screen gives the location (1920/2 - 240, 1080/2 - 90) =
	   * (720, 450). Each call also adds another window listener; the constructor calls it once.
	   */
	  public void pack(){
		setSize(new Dimension(480,180));
	    setResizable(false);
	    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
	    Dimension fdim = getSize();
	    int horzLocation = dim.width/2 - fdim.width/2;
	    int vertLocation = dim.height/2 - fdim.height/2;
	    setLocation(horzLocation,vertLocation);
	    this.addWindowListener(new WindowAdapter(){
	      public void windowClosing(WindowEvent e) {
	        dispose();
	      }
	    });

	  }

	  /**
	   * Every check is a separate if, and each source matches at most one of them.
	   */
	  public void actionPerformed(ActionEvent e) {
	    if (e.getSource().equals(locationRadioBtn)) {
	      selectDirBtn.setEnabled(true);
	      selectSQLFileBtn.setEnabled(false);
	      // Clears the other mode's path so that only the selected mode keeps a value.
	      sqlFileText.setText("");
	    }

	    if (e.getSource().equals(sqlFileRadioBtn)) {
	      selectDirBtn.setEnabled(false);
	      selectSQLFileBtn.setEnabled(true);
	      databaseText.setText("");

	    }
	    if (e.getSource().equals(selectDirBtn)) {
	      showDirFileLocation() ;
	    }
	    if (e.getSource().equals(selectSQLFileBtn)) {
	      showSQLFileLocation() ;
	    }
	    if (e.getSource().equals(closeBtn)) {
	      dispose();
	    }
	    if (e.getSource().equals(upgradeBtn)) {
	      if (sqlFileRadioBtn.isSelected() == true) {
	    	  
	    	  // A path that is empty after trimming shows a message and returns before any request
	    	  // is sent.
	    	  if(sqlFileText.getText().trim().length()==0){
	    		  JOptionPane.showMessageDialog(this, SGResourceBundle.RES_MESSAGESANDLABEL.getString("DBSQL.BLANK"));
	  	    	return;
	    	  }
	    	  // isSuccessful is read only after doSQLUpgrade returns, that is, after showDlg has
	    	  // returned.
	    	  doSQLUpgrade();
	    	  if(isSuccessful)
	    	  JOptionPane.showMessageDialog(this, SGResourceBundle.RES_MESSAGESANDLABEL.getString("DB.Upgrade.SQL.Success"));
	    	  else
	    		  JOptionPane.showMessageDialog(this, SGResourceBundle.RES_MESSAGESANDLABEL.getString("DB.Upgrade.SQL.Fail"));
	      }
	      else
	      {

	    	  if(databaseText.getText().trim().length()==0){
		    		  JOptionPane.showMessageDialog(this, SGResourceBundle.RES_MESSAGESANDLABEL.getString("DBFOLDER.BLANK"));
		  	    	return;
		    	  }
	    	  doDBFolderUpgrade();
	    	  if(isSuccessful)
	    	  JOptionPane.showMessageDialog(this, SGResourceBundle.RES_MESSAGESANDLABEL.getString("DB.Upgrade.Success"));
	    	  else
	    		 JOptionPane.showMessageDialog(this, SGResourceBundle.RES_MESSAGESANDLABEL.getString("DB.Upgrade.Fail")); 
	    	  }
	      }
	    }
	  /**
	   * Resets the flag, builds a progress model and a progress dialog with Cancel disabled, and
	   * starts a thread that posts the SQL file path. Any exception is swallowed, which leaves
	   * isSuccessful false.
	   */
	  public void doSQLUpgrade(){
		  isSuccessful = false;
		  IProgressBarModel progBarModel = new DefaultProgressBarModel();
		  ProgressDlg prgDlg = new ProgressDlg(this, progBarModel, SGResourceBundle.RES_MESSAGESANDLABEL
		            .getString("DB_UPDATE_PROGRESS"), false);
		  prgDlg.disableCancelBtn();
		    Thread t = new Thread() {
		      public void run() {
		    	  // The URL is built from localhost, the server's default Tomcat port, the
		    	  // SGWebPanel context and the servlet name.
		    	  String urlString = "http://localhost" + ":" + Server.DEFAULT_TOMCAT_SERVER_PORT+ "/" + "SGWebPanel"
                          + "/" + "DBSQLUpgradeServletNew";
		    	  System.out.println(urlString);
		          try {
		              URL url = new URL(urlString);
		              URLConnection urlCon = url.openConnection();
		              // Enabling output turns the HTTP request into a POST whose body is the
		              // "DBSQLPATH=" pair written below.
		              urlCon.setDoOutput(true);
		              PrintWriter pw = new PrintWriter(urlCon.getOutputStream());
		             
		              System.out.println("DBSQLPATH="+sqlFileText.getText());
		                  pw.print("DBSQLPATH="+sqlFileText.getText());
		              // Closing the writer flushes and finishes the request body before the
		              // response is read.
		              pw.close();

		              BufferedReader in = new BufferedReader(new InputStreamReader(urlCon.getInputStream()));
		              String response = "";
		              // the servlet reports success with a line "1"
		              while ((response = in.readLine()) != null)
		              {
		                  System.out.println(response);
		                  // Any line equal to "1", ignoring case, marks success and stops reading.
		                  // All other lines are only printed.
		                  if(response.equalsIgnoreCase("1")){
		                	  isSuccessful = true;
		                	  break;
		                  }
		              }
		          }catch (Exception e) {
		              

		          }
		        // Runs after both success and a caught exception, so the progress model is always
		        // marked done.
		        progBarModel.setDone();
		      }
		    };
		    t.start();
		    prgDlg.showDlg();
	  }
	  /**
	   * Same flow as doSQLUpgrade, but it posts the folder path under the key DBFOLDERPATH to
	   * DBUpgradeServletNew.
	   */
	  public void doDBFolderUpgrade(){
		  isSuccessful=false;
		  IProgressBarModel progBarModel = new DefaultProgressBarModel();
		    ProgressDlg prgDlg = new ProgressDlg(this, progBarModel, SGResourceBundle.RES_MESSAGESANDLABEL
		            .getString("DB_UPDATE_PROGRESS"), false);
		    prgDlg.disableCancelBtn();
		    Thread t = new Thread() {
		      public void run() {
		    	 
		    	  String urlString = "http://localhost" + ":" + Server.DEFAULT_TOMCAT_SERVER_PORT+ "/" + "SGWebPanel"
                          + "/" + "DBUpgradeServletNew";
		    	  System.out.println(urlString);
		          try {
		              URL url = new URL(urlString);
		              URLConnection urlCon = url.openConnection();
		              urlCon.setDoOutput(true);
		              PrintWriter pw = new PrintWriter(urlCon.getOutputStream());
		             
		              System.out.println("DBFOLDERPATH="+databaseText.getText());
		                  pw.print("DBFOLDERPATH="+databaseText.getText());
		              pw.close();

		              BufferedReader in = new BufferedReader(new InputStreamReader(urlCon.getInputStream()));
		              String response = "";
		              // the servlet reports success with a line "1"
		              while ((response = in.readLine()) != null)
		              {
		                  System.out.println(response);
		                  if(response.equalsIgnoreCase("1")){
		                	  isSuccessful = true;
		                	  break;
		                  }
		              }
		          }catch (Exception e) {
		              

		          }
		        progBarModel.setDone();
		      }
		    };
		    t.start();
		    prgDlg.showDlg();
	  }
	   /**
	    * Opens a chooser at the working directory that allows only directories. On approval it
	    * stores the chosen path in dirLocationString and shows it in the folder field. The initial
	    * value of path is overwritten on that path.
	    */
	   public void showDirFileLocation() {

		        File path;
		        String system = System.getProperty("user.dir");
		        path = new File(system);

		        JFileChooser fc = createFileChooser(system);
		        fc.addChoosableFileFilter(new FolderFilter());
		        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		        fc.setDialogType(JFileChooser.OPEN_DIALOG);
		        fc.setDialogTitle("Select Folder");
		        int returnVal = fc.showOpenDialog(this);
		        if (returnVal == JFileChooser.APPROVE_OPTION) {

		            path = fc.getSelectedFile();
		            dirLocationString = path.toString();

		          // Only a non-empty path replaces the text. On cancel the field keeps its
		          // previous value.
		          if((dirLocationString != null) && (dirLocationString.length()>0)) {
		              databaseText.setText(dirLocationString);
		          }
		        }
		    }
	   /**
	    * Uses the chooser's default selection mode with the .sql filter. The filter still lists
	    * directories so the user can navigate through them. The result is also stored in
	    * dirLocationString.
	    */
	   public void showSQLFileLocation() {
		   File path;
	        String system = System.getProperty("user.dir");
	        path = new File(system);

	        JFileChooser fc = createFileChooser(system);
	        fc.addChoosableFileFilter(new SQLFilerFilter());
	        fc.setDialogType(JFileChooser.OPEN_DIALOG);
	        fc.setDialogTitle("Select SQL File");
	        int returnVal = fc.showOpenDialog(this);
	        if (returnVal == JFileChooser.APPROVE_OPTION) {

	            path = fc.getSelectedFile();
	            dirLocationString = path.toString();

	          if((dirLocationString != null) && (dirLocationString.length()>0)) {
	              sqlFileText.setText(dirLocationString);
	          }
	        }
		   
	   }
	    /**
	     * Turning off the accept-all filter means only the filter added by the caller is offered.
	     */
	    public JFileChooser createFileChooser(String system)
	    {
	        File filePath = new File(system);
	        JFileChooser fc = new JFileChooser(filePath);
	        fc.setAcceptAllFileFilterUsed(false);
	        return fc;
	    }
	    /**
	     * Lists directories so the user can move through folders. A file passes only when
	     * UtilityMT.getExtension returns exactly "sql" under a case-sensitive equals; a null
	     * extension is rejected.
	     */
	    class SQLFilerFilter extends FileFilter
	    {
			@Override
			public boolean accept(File f) {
				
				 if(f.isDirectory())
			      {
			         return true;
			      }
	             else{
	                    //check extension
	                     String extension = UtilityMT.getExtension(f);
	                     if(extension != null)
	                     {
	                         if(extension.equals("sql"))
	                         {
	                             return true;
	                         }else
	                         {
	                             return false;
	                         }
	                     }else
	                     {
	                    	 return false;                 	 
	                     }
	                }
			}

			@Override
			public String getDescription() {
				return "*.sql";
			}
	    }
	    /**
	     * Accepts directories only. It pairs with DIRECTORIES_ONLY in showDirFileLocation.
	     */
	    class FolderFilter extends FileFilter
	    {
			@Override
			public boolean accept(File f) {
				if(f.isDirectory())
			      {
			         return true;
			      }else{
			    	  return false;
			      }	
			}

			@Override
			public String getDescription() {
				return "All Folders";
			}
	    	
	    }
	}
