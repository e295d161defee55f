package com.braderen.glycomics.manager;
import com.braderen.glycomics.control.SearchResultParser;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.LaunchApp;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.springframework.stereotype.Service;

@Service("galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable {

	private int lastSearchedProfile = -1;
	private Set profileNoSet;

	private GalmetiaSrchAnalysisManager galmetiaSrchAnalysisManager;
	private SGProgressBarDlg sgProgressBarDlg;

	private int searchType = 0;
	private String profileNoString = "";

    class LoadHighResultsClass implements Runnable {

		@Override
		public void run() {
			execute();
		}

		private SGProgressBarDlg sgProgressBarDlg;
		float dbVersion = 0;
		boolean isSaveOnly = false;
		private int itsLoadingStatus = 0;

		private void execute() {
			try {
				//checking selected profile number..
				boolean isNewFile = false;
				boolean isSearchResultsOfGivenProfile = false;
				int selProfileNo = -1;

				ArrayList tempList = new ArrayList();
				if (getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
					ProfileTreeNode profileTreeNode = (ProfileTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					selProfileNo = profileTreeNode.getProfileNumber();
				}
				if (getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
					LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
					selProfileNo = lcmsDataAnalysisTreeNode.getProfileNumber();
				}

				String parseErrorMsg = null;

				// Results are read from <working dir>/<temp folder>/HighThroughput, which is
				// created if missing, so an empty folder simply loads nothing.
				String outputFilePath =System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() +System.getProperty("file.separator")+ "HighThroughput";
			
				File tempFile = new File(outputFilePath);

				if(!tempFile.exists()){
					tempFile.mkdirs();
				}
				
				profileNoSet = new HashSet();
				ArrayList errorProfileList = new ArrayList();
				ArrayList percentErrorProfileList = new ArrayList();
				if (tempFile.isDirectory()) {
					FileFilter filter = new XMLFileFilter();
					File[] outFiles = tempFile.listFiles(filter);
					// Files are processed in ascending numeric profile order (see FileComparator),
					// not by name, so profile 9 comes before profile 10.
					Arrays.sort(outFiles, new FileComparator());
					String errorMsg = "";

					if (getTopFrame().getActionNo() == 0) {
						ArrayList arrayList = (ArrayList) ManagerFactory.getProfileManager().getProfileAndProcessID(3);
						tempList.add(arrayList.get(0).toString());
					} else if (getTopFrame().getActionNo() > 0) {
						tempList = ManagerFactory.getProfileManager().getProfileListForProcess(getTopFrame().getActionNo(), 3);
					}
					String tempFilePath = "";
					String filePath = "";
					String parentFileName = "";

					boolean isResultsLoaded = false;
					int loadedCount = outFiles.length;
					boolean isInterrupted = (sgProgressBarDlg.getOption() == 2) || (sgProgressBarDlg.getOption() == 1);

					//FOR OVERWRITE_RESULTS_IN_CASE_OF_ERROR
					String overwriteResultInCaseOfError = (String)PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR");
					int overwriteResultInCaseOfErrorValue = Utility.getIntFromString(overwriteResultInCaseOfError);
					boolean isToUpdateHtpFetchResults= false;
					
					for (int i = 0; (i < outFiles.length) && !isInterrupted; i++) {
						// Only the last file in sorted order passes true to addGalmetia, so any
						// follow-up work tied to that flag runs once per batch; reordering or
						// filtering files changes which call receives it.
						if (i == (outFiles.length - 1)) {
							isToUpdateHtpFetchResults = true;
						} else {
							isToUpdateHtpFetchResults = false;
						}
						// The cancel state is read again at the top of each pass; option 1 or 2
						// stops the loop after the current file, and the loop test also checks it
						// before the first file.
						isInterrupted = (sgProgressBarDlg.getOption() == 2) || (sgProgressBarDlg.getOption() == 1);
						boolean isResultsExistForProfile = false;
						if (!outFiles[i].isDirectory()) {
							String name = outFiles[i].getName();
							// The profile number is taken between the last "_" and the last "."; a
							// name that passes XMLFileFilter but has no digits there throws
							// NumberFormatException, which aborts the whole load through the
							// generic Exception handler.
							int profileNo1 = Integer.parseInt(name.substring(name.lastIndexOf("_") + 1, name.lastIndexOf(".")));
							
							// When only parsing (isSaveOnly false) every file is taken regardless
							// of tempList; when saving, only files whose profile number is in the
							// list fetched for the current action are processed.
							if (tempList.contains(new Integer(profileNo1).toString()) || !isSaveOnly) {
								profileNoSet.add(new Integer(profileNo1).toString());
								if (!isInterrupted && isSaveOnly) {
									String formattedProfileName = ManagerFactory.getProfileManager().getFormattedProfileName(profileNo1);
									formattedProfileName = "<HTML><P Align='center'>" + MSGBundle.getValue("LOADING_HIGH_THROUGHPUT_RESULTS") + "<BR>" + formattedProfileName + "</P></HTML>";
									sgProgressBarDlg.setMessage(formattedProfileName);
								}
								SearchResultParser searchResultParser = new SearchResultParser(outFiles[i]);
								if (isSaveOnly) {
									List parsedList = searchResultParser.parse();

									if (parsedList == null) {
										isResultsExistForProfile = false;
										parseErrorMsg = searchResultParser.getErrorMsg();
										// A parse failure whose message contains the "no
										// significant fragment match" text is listed apart from
										// other failures, so the final log shows two separate
										// groups.
										if(parseErrorMsg.indexOf(MSGBundle.getValue("No glycans with significant fragment match found.")) != -1){
											percentErrorProfileList.add(new Integer(profileNo1).toString());
										}else{
											errorProfileList.add(new Integer(profileNo1).toString());
										}

										// With OVERWRITE_RESULTS_IN_CASE_OF_ERROR set to 1, a
										// failed profile still has its search parameters updated
										// and addGalmetia called with a null list, replacing earlier
										// results for that profile.
										if (overwriteResultInCaseOfErrorValue == 1 && isSaveOnly) {
											getLastSearchParamsModule().addLastSearchParameterInfo(profileNo1, 3);
											ManagerFactory.getProfileManager().updateSearchParamType(profileNo1, 33, 3);
											getLastSearchParamsModule().updateResultSearchParameters(profileNo1, 3);
											Vector intensityAreaVector = ManagerFactory.getLcmsDataAnalysisManager().getIntensityAreaVector(profileNo1);
											addGalmetia(profileNo1, parsedList, intensityAreaVector, isToUpdateHtpFetchResults);
										}
									} else {
										isResultsExistForProfile = true;
										isResultsLoaded = true;
										if (isSaveOnly) {
											getLastSearchParamsModule().addLastSearchParameterInfo(profileNo1, 3);
											ManagerFactory.getProfileManager().updateSearchParamType(profileNo1, 33, 3);
											getLastSearchParamsModule().updateResultSearchParameters(profileNo1, 3);
											Vector intensityAreaVector = ManagerFactory.getLcmsDataAnalysisManager().getIntensityAreaVector(profileNo1);
											addGalmetia(profileNo1, parsedList, intensityAreaVector, isToUpdateHtpFetchResults);
										}
									}
									
									dbVersion = searchResultParser.getDBVersion();
									parseErrorMsg = searchResultParser.getErrorMsg();
								}

								if (!isSaveOnly) {
									String checkFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data" + System.getProperty("file.separator") + "checkfile.txt";
									File chkFile = new File(checkFile);
									// Without Data/checkfile.txt under the working directory, each
									// parsed result file is deleted in parse-only mode, so the
									// same file cannot be processed again.
									if (!chkFile.exists()) {
										outFiles[i].delete();
									}
								}
								if (isSaveOnly && searchResultParser.getIsError()) {
									errorMsg = searchResultParser.getErrorMsg();
								}

								// dbVersion belongs to the task, not to one file, so once a file
								// sets it, later files that only parse also have that version
								// written for their profile.
								if (dbVersion != 0) {
									ManagerFactory.getProfileManager().updateDBVersion(profileNo1, dbVersion);
								}
								
								if (profileNo1 == selProfileNo) {
									isSearchResultsOfGivenProfile = true;
								}
							}
						}
					}
					ManagerFactory.getLcmsDataAnalysisManager().setProfileNoPeakListMapToNull();
					
				
					if (isInterrupted) {
						// When cancelled, the count becomes the number of profiles actually
						// reached, not the number of files found.
						loadedCount = profileNoSet.size();
					}
					String loadedMessage = "";
					// <editor-fold defaultstate="collapsed" desc=" Message ">
					if (isResultsLoaded) {
						// Example: 20 files, 3 general failures and 2 weak-match failures give
						// "For 15 out of 20".
						loadedCount -= errorProfileList.size() + percentErrorProfileList.size();
						loadedMessage = MSGBundle.getValue("RESULTS_ARE_LOADED");
					}
					// </editor-fold>

					if (isSearchResultsOfGivenProfile && !isSaveOnly) {
						lastSearchedProfile = selProfileNo;
						((SeqInternalFrame) getTopFrame().ACTIVE_FRAME).refreshAfterSearch();
	                    SeqInternalFrame seqIntFrame=null;
						getTopFrame().ACTIVE_FRAME.updateModel();

					getTopFrame().ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
					}

					if (isSaveOnly) {
						// With no failures only the loaded message is shown; it is empty when
						// nothing loaded, since isResultsLoaded stays false.
						if (errorProfileList.size() <= 0 && percentErrorProfileList.size() <= 0) {
							sgProgressBarDlg.dispose();
							getTopFrame().getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
							final String message = loadedMessage;
							SwingUtilities.invokeLater(new Runnable() {

								@Override
								public void run() {
									JOptionPane.showMessageDialog(getTopFrame(), message, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
								}
							});
						} else {
							if (loadedMessage.length() > 0) {
								loadedMessage += " (For " + loadedCount + " out of " + outFiles.length + " " + MenuBundle.getValue("PROFILE_SCAN") + ")\n";
							}
							StringBuffer profileStr = new StringBuffer(loadedMessage);

							int counter = 0;
							int profileNo;
							if (errorProfileList.size() > 0) {
								if (isResultsLoaded) {
									profileStr.append("\n");
								}
								// <editor-fold defaultstate="collapsed" desc=" Message ">
								profileStr.append(MSGBundle.getValue("NO_GLYCANS_FOUND_FOR_PROFILES") + "\n");
								// </editor-fold>
								for (int i = 0; i < errorProfileList.size(); i++) {
									counter++;
									// The padding after the index keeps names aligned: three
									// spaces for 1-9, two for 10-99, one from 100 up.
									if (counter < 10) {
										profileStr.append(counter + ".   ");
									} else if (counter > 9 && counter < 100) {
										profileStr.append(counter + ".  ");
									}
									if (counter > 99) {
										profileStr.append(counter + ". ");
									}
									profileNo = Utility.getIntFromString((String) errorProfileList.get(i));
									String formattedProfileName = ManagerFactory.getProfileManager().getFormattedProfileName(profileNo);
									profileStr.append(formattedProfileName);
									profileStr.append("\n");
								}
							}
							if (percentErrorProfileList.size() > 0) {
								if (errorProfileList.size() > 0 || isResultsLoaded) {
									profileStr.append("\n");
								}
								profileStr.append(MSGBundle.getValue("NO_GLYCANS_FOUND_WITH_MATCH") + "\n");
								counter = 0;
								for (int i = 0; i < percentErrorProfileList.size(); i++) {
									counter++;
									if (counter < 10) {
										profileStr.append(counter + ".   ");
									} else if (counter > 9 && counter < 100) {
										profileStr.append(counter + ".  ");
									}
									if (counter > 99) {
										profileStr.append(counter + ". ");
									}
									profileNo = Utility.getIntFromString((String) percentErrorProfileList.get(i));
									String formattedProfileName = ManagerFactory.getProfileManager().getFormattedProfileName(profileNo);
									profileStr.append(formattedProfileName);
									profileStr.append("\n");
								}
							}
							
							sgProgressBarDlg.dispose();
							SwingUtilities.invokeLater(new Runnable() {

								@Override
								public void run() {
									getTopFrame().getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
									ViewLog log = new ViewLog(getTopFrame(), PApplication.APP_TITLE);
									// The shared message document is cleared before and after use
									// so this log neither shows nor leaves behind other messages.
									PApplication.itsMessageDoc.clear();
									PApplication.itsMessageDoc.insertNormalMsg(profileStr.toString());
									log.setMessageOptions("Continue?");
									log.showLog(false);
									PApplication.itsMessageDoc.clear();
								}
							});
						}
					}

					if (isSaveOnly) {
						ArrayList arrayList = new ArrayList();
						arrayList.addAll(profileNoSet);
						itsLoadingStatus=1;
						// itsLoadingStatus is set to 1 before the popup update, and set again
						// below: 1 when the run finished, 2 when cancelled.
						updateLoadHTPDropDownPopup(arrayList,0);
					}

					if (!isInterrupted) {
						itsLoadingStatus=1;
						LaunchApp launchApp = new LaunchApp();
						launchApp.launchApplication(filePath);
						
					} else {
						itsLoadingStatus=2;
						// On cancel, XML result files for profiles never reached are deleted;
						// files already handled are kept.
						if (isSaveOnly && isInterrupted) {
							File tempOutPutFile = new File(outputFilePath);
							if (tempOutPutFile.isDirectory()) {
								FileFilter xmlFilter = new XMLFileFilter();
								File[] outputFiles = tempOutPutFile.listFiles(xmlFilter);
								for (int i = 0; i < outputFiles.length; i++) {
									if (!outputFiles[i].isDirectory()) {
										String name = outputFiles[i].getName();
										String profileNoStr = name.substring(name.lastIndexOf("_") + 1, name.lastIndexOf("."));
										if (!profileNoSet.contains(profileNoStr)) {
											outputFiles[i].delete();
										}
									}
								}
							}
						}
					}
				}
				// The tree status refresh runs even after a cancel, using the profile list and
				// search type held by the manager; type 2 selects the flag true.
				if (profileNoString != null && !profileNoString.isEmpty()) {
					if (searchType == 2) {
						getTopFrame().getProjectGUIPanel().getProjectTreePanel().loadResultStatusToProfileAndLCMSNodeOnHTP_GpQA_ResultLoading(profileNoString, true);
					} else {
						getTopFrame().getProjectGUIPanel().getProjectTreePanel().loadResultStatusToProfileAndLCMSNodeOnHTP_GpQA_ResultLoading(profileNoString, false);
					}
				}
			} catch (NullPointerException npe) {
				npe.printStackTrace();
				sgProgressBarDlg.dispose();
				// The top frame's error flag makes sure only the first failing task shows a
				// dialog.
				if (!getTopFrame().getErrorFlag()) {
					getTopFrame().setErrorFlag(true);
						JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("NO_RESULT_FOUND"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						try {
							getTopFrame().getSearchThread();
							Thread.currentThread().getThreadGroup().destroy();
						} catch(IllegalThreadStateException itseee) {
						}
					return;
				}
			}catch (IllegalThreadStateException ex) {
				sgProgressBarDlg.dispose();
			} catch (Exception ex) {
				sgProgressBarDlg.dispose();
				ex.printStackTrace();
                if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
					galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				}
				if (!getTopFrame().getErrorFlag()) {
					getTopFrame().setErrorFlag(true);
						JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						try {
							getTopFrame().getSearchThread();
							Thread.currentThread().getThreadGroup().destroy();
						} catch(IllegalThreadStateException itseee) {
						}
					return;
				}
			}
		}

		/**
		 * Copies in 1 KB blocks; the streams are closed only when the copy finishes without an
		 * exception.
		 */
		public void CopyFile(File in, File out) throws Exception {
			FileInputStream fis = new FileInputStream(in);
			FileOutputStream fos = new FileOutputStream(out);
			byte[] buf = new byte[1024];
			int i = 0;
			while ((i = fis.read(buf)) != -1) {
				fos.write(buf, 0, i);
			}
			fis.close();
			fos.close();
		}

		/**
		 * Reads the named file from the "images/" resource folder one byte at a time.
		 */
		public void CopyFile(String inputFileName, File outputFile) throws Exception {
			ClassLoader classLoader = getClass().getClassLoader();
			InputStream in = classLoader.getResourceAsStream("images/" + inputFileName);
			OutputStream out = new FileOutputStream(outputFile);
			int temp_int;
			while ((temp_int = in.read()) != -1) {
				out.write(temp_int);
			}
			in.close();
			out.close();
		}

		public int getLoadingStatus(){
			return itsLoadingStatus;
		}
		
	}

	public class XMLFileFilter implements FileFilter {

		public XMLFileFilter() {
		}

		public boolean accept(File file) {
			// Accepts any name ending in "xml" that holds an underscore, in any letter case, so it
			// also matches names without a dot before "xml".
			if (file.getName().toLowerCase().endsWith("xml") && file.getName().indexOf("_") != -1) {
				return true;
			}
			return false;
		}
	}

	public class FileComparator implements Comparator {

		public FileComparator() {
		}

		public int compare(Object obj1, Object obj2) {
			String str1, str2;
			str1 = ((File) obj1).getName();
			str2 = ((File) obj2).getName();

			str1 = str1.substring(str1.indexOf("_") + 1, str1.indexOf(".xml"));
			// Both comparators take the digits between the first "_" and ".xml" as an int, so
			// names with another "_" before the number, or with an upper-case ".XML", throw here
			// and end up in the generic Exception handler.
			str2 = str2.substring(str2.indexOf("_") + 1, str2.indexOf(".xml"));

			if (new Integer(str1).intValue() > new Integer(str2).intValue()) {
				return 1;
			} else if(new Integer(str1).intValue() < new Integer(str2).intValue()) {
				return -1;
			}
			return 0;
		}
	}
}
