package com.braderen.product.utility;

import com.braderen.glycomics.data.ProfileScanDetails;
import com.braderen.product.data.FileBundle;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * All state is static and shared, so each LCMS mode keeps at most one open details file and one
 * cached scan-details map, tied to the folder path stored beside it.
 */
@SuppressWarnings("unchecked")
public class Utility {
    
    private static String READ_WRITE_MODE = FileBundle.getValue("READ_WRITE_MODE");
    
    /**
     * Returns an empty map when the details file is absent, and also when reading fails, because
     * the field is only replaced after readObject succeeds.
     */
    private static Map<Integer, ProfileScanDetails> getCurrentFileProfileScanDetailsMap(String parentFolderPath) {
        Map<Integer, ProfileScanDetails> profileScanDetailsMap = new HashMap<Integer, ProfileScanDetails>();
        File profileScanDetailsFile = new File(parentFolderPath + FILE_SEP + FileBundle.getValue("PROFILE_SCAN_DETAILS_FILE"));
        if (!profileScanDetailsFile.exists()) return profileScanDetailsMap;
        try {
            RandomAccessFile bufferedReader = new RandomAccessFile(profileScanDetailsFile, FileBundle.getValue("READ_MODE"));
            // The object stream reads through the random-access file's descriptor rather than
            // opening the file by path a second time.
            FileInputStream fileInputStream = new FileInputStream(bufferedReader.getFD());
            ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
            profileScanDetailsMap = ((Map<Integer, ProfileScanDetails>) (objectInputStream.readObject()));
            fileInputStream.close();
            bufferedReader.close();
            objectInputStream.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return profileScanDetailsMap;
    }
    
    public static void deleteProfileDetails(int profileNo, String parentName) {
        String parentFolderPath = profileFolderPath + FILE_SEP + parentName;
        try {
            // The map is reloaded from disk only when the folder changes; repeated deletes in the
            // same folder reuse the cached map.
            if (!parentFolderPath.equals(fileNameFolderPath)) {
                fileNameFolderPath = parentFolderPath;
                profileScanDetailsMap = getCurrentFileProfileScanDetailsMap(parentFolderPath);
            }
            // Removal changes only the in-memory map; it reaches disk when that map is written
            // out.
            profileScanDetailsMap.remove(profileNo);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    
    public static void deleteGlycopeptideAndStructureProfileDetails(int profileNo, int profileType) {
        File file = null;
        // Any other profile type leaves the file system untouched.
        if (profileType == GLYCOCPEPTIDE_TYPE) {
            file = new File(glycopeptideFolderPath + FILE_SEP + profileNo + DOT_SCAN);
            if (file.exists()) file.delete();
        } else if (profileType == STRUCTURE_TYPE) {
            file = new File(structureFolderPath + FILE_SEP + profileNo + DOT_SCAN);
            if (file.exists()) file.delete();
        }
    }
    
    public static void deleteLCMSProfileDetails(int profileNo, String parentName) {
        try {
            String parentFolderPath = lcmsProfileDetailsFolderPath + FILE_SEP + parentName;
            // The alignment flag decides which cache and folder path are used, so it must already
            // be set for the same mode the stream was opened in.
            if (isPeaklistAlignment()) {
                if (!parentFolderPath.equals(alignedPeaklistFileFolderPath)) {
                    alignedPeaklistFileFolderPath = parentFolderPath;
                    alignedPeaklistProfileScanDetailMap = getCurrentFileProfileScanDetailsMap(parentFolderPath);
                }
                alignedPeaklistProfileScanDetailMap.remove(profileNo);
            } else {
                if (!parentFolderPath.equals(lcmsFileFolderPath)) {
                    lcmsFileFolderPath = parentFolderPath;
                    lcmsProfileScanDetailMap = getCurrentFileProfileScanDetailsMap(parentFolderPath);
                }
                lcmsProfileScanDetailMap.remove(profileNo);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    
    private static void deleteProfileDetailsFolder(String parentFolderPath) {
        File file = new File(parentFolderPath);
        try {
            if (file.isDirectory()) {
                // Children are removed first because File.delete fails on a non-empty directory.
                // If listFiles returns null, the outer catch stops the call before the directory
                // itself is tried.
                for (File currentFile : file.listFiles()) {
                    deleteProfileDetailsFolder(currentFile.getAbsolutePath());
                }
            }
            try {
                // A failed delete is only reported to stderr; the sweep carries on with the
                // remaining entries.
                if (!file.delete()) throw new IOException("Utility.deleteProfileDetailsFolder : Cannot delete File " + file.getAbsolutePath());
            } catch (IOException exception) {
                System.err.println(exception.getMessage());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    
    /**
     * Returns the folder path, with a trailing separator, whenever the original file exists;
     * returns an empty string for other node types or a missing file.
     */
    public static String renameProfileDetailsFile(String originalFileName, String renameToString, int nodeType) {
        String folderPath = "";
        if (nodeType == GLYCOCPEPTIDE_TYPE) {
            folderPath = glycopeptideFolderPath + FILE_SEP;
        } else if (nodeType == STRUCTURE_TYPE) {
            folderPath = structureFolderPath + FILE_SEP;
        } else return "";
        File originalFile = new File(folderPath + originalFileName + DOT_SCAN);
        File renameToFile = new File(folderPath + renameToString + DOT_SCAN);
        if (originalFile.exists()) {
            originalFile.renameTo(renameToFile);
            return folderPath;
        }
        return "";
    }
    
    public static void openLCMSProfileDetailsStream(String parentProfileName, boolean isRANSANAligner) {
        String currentProfileDetailsFolderPath = lcmsProfileDetailsFolderPath + FILE_SEP + parentProfileName;
        try {
            lcmsPeakBaseFileNameFile = new File(currentProfileDetailsFolderPath + FILE_SEP + FileBundle.getValue("PEAK_BASE_FILE_NAME_FILE"));
            // The mode is settled before the early-return check below, because that check compares
            // against the folder path of the chosen mode.
            if (lcmsPeakBaseFileNameFile.exists() && !isPeaklistAlignment() && lcmsPeaklistDetectionBaseFileName == null) {
                readLCMSPeakBaseFileNameFile();
            }
            else {
                setPeaklistAlignment(isRANSANAligner);
            }
            if (parentProfileName != null) {
                // Nothing to do when the stream for this folder is already open
                if (isPeaklistAlignment()) {
                    // The comparison ignores case, so paths differing only in letter case count as
                    // the same open folder.
                    if (currentProfileDetailsFolderPath.equalsIgnoreCase(alignedPeaklistFileFolderPath)) return;
                } else {
                    if (currentProfileDetailsFolderPath.equalsIgnoreCase(lcmsFileFolderPath)) return;
                }
                if (lcmsPeakBaseFileNameFile.exists()) {
                    readLCMSPeakBaseFileNameFile();
                } else {
                    lcmsPeaklistDetectionBaseFileName = null;
                }
                File parentProfileFolderFile = new File(currentProfileDetailsFolderPath);
                // Creates the folder before the details file is opened, because the random-access
                // file is opened inside it.
                if (!(parentProfileFolderFile.exists() && (parentProfileFolderFile.isDirectory()))) parentProfileFolderFile.mkdirs();
                if (isPeaklistAlignment()) {
                    alignedPeaklistFileFolderPath = currentProfileDetailsFolderPath;
                    alignedPeaklistProfileScanDetailMap = getCurrentFileProfileScanDetailsMap(currentProfileDetailsFolderPath);
                    // Closing the previous handle first keeps only one open details file per mode.
                    if (alignedPeaklistRaf != null) alignedPeaklistRaf.close();
                    alignedPeaklistRaf = new RandomAccessFile(currentProfileDetailsFolderPath + FILE_SEP + FileBundle.getValue("LCMS_PROFILE_DETAILS_FILE"), READ_WRITE_MODE);
                    lcmsPeaklistDetectionBaseFileName = null;
                } else {
                    lcmsFileFolderPath = currentProfileDetailsFolderPath;
                    lcmsProfileScanDetailMap = getCurrentFileProfileScanDetailsMap(currentProfileDetailsFolderPath);
                    if (lcmsProfileDetailsRaf != null) lcmsProfileDetailsRaf.close();
                    lcmsProfileDetailsRaf = new RandomAccessFile(currentProfileDetailsFolderPath + FILE_SEP + FileBundle.getValue("LCMS_PROFILE_DETAILS_FILE"), READ_WRITE_MODE);
                }
            } 
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    
    public static void closeLCMSProfileDetailsStream(boolean isAlignedPeaklist) {
        long lcmsFileLength = 0;
        try {
            if (isAlignedPeaklist) {
                // The map is persisted before any handle is closed or the folder is removed.
                writeProfileScanDetailsMapFile(alignedPeaklistProfileScanDetailMap, alignedPeaklistFileFolderPath);
                setPeaklistAlignment(true);
                lcmsPeakBaseFileNameFile = new File(alignedPeaklistFileFolderPath + FILE_SEP + FileBundle.getValue("PEAK_BASE_FILE_NAME_FILE"));
            } else writeProfileScanDetailsMapFile(lcmsProfileScanDetailMap, lcmsFileFolderPath);
            if(!lcmsPeakBaseFileNameFile.exists()) writeLCMSPeakbaseFileNameFile();
            if (lcmsProfileDetailsRaf != null) {
                lcmsFileLength = lcmsProfileDetailsRaf.length();
                lcmsProfileDetailsRaf.close();
                lcmsProfileDetailsRaf = null;
                // A details file of length zero means nothing was written, so the whole folder,
                // including the map file just saved, is removed.
                if (!lcmsFileFolderPath.equals("") && lcmsFileLength == 0) deleteProfileDetailsFolder(lcmsFileFolderPath);
                // An empty path forces the next open or delete to reload from disk.
                lcmsFileFolderPath = "";
            }
            // Runs whatever the argument says, so both handles are always closed here.
            if (alignedPeaklistRaf != null) {
            	lcmsFileLength = alignedPeaklistRaf.length();
                alignedPeaklistRaf.close();
                alignedPeaklistRaf = null;
                if (!alignedPeaklistFileFolderPath.equals("") && lcmsFileLength == 0) deleteProfileDetailsFolder(alignedPeaklistFileFolderPath);
                alignedPeaklistFileFolderPath = "";
            }
            lcmsPeakBaseFileNameFile = null;
            setPeaklistAlignment(false);
            lcmsPeaklistDetectionBaseFileName = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    private static RandomAccessFile lcmsProfileDetailsRaf = null;
    
    private static RandomAccessFile alignedPeaklistRaf = null;
    
    private static String profileFolderPath = "";
    
    private static String glycopeptideFolderPath = "";
    
    private static String structureFolderPath = "";
    
    /**
     * Folder whose scan details are cached in profileScanDetailsMap; empty means none is loaded.
     */
    private static String fileNameFolderPath = "";
    
    private static String FILE_SEP = System.getProperty("file.separator");
    
    private static String DOT_SCAN = FileBundle.getValue("DOT_SCAN_EXTENSION");
    
    private static String lcmsProfileDetailsFolderPath = "";
    
    private static String lcmsFileFolderPath = "";
    
    /**
     * Null means no base file name is loaded for the current LCMS folder.
     */
    private static String lcmsPeaklistDetectionBaseFileName = null;
    
    private static String alignedPeaklistFileFolderPath = "";
    
    private static Map<Integer, ProfileScanDetails> profileScanDetailsMap = new HashMap<Integer, ProfileScanDetails>();
    
    private static Map<Integer, ProfileScanDetails> lcmsProfileScanDetailMap = new HashMap<Integer, ProfileScanDetails>();
    
    private static Map<Integer, ProfileScanDetails> alignedPeaklistProfileScanDetailMap = new HashMap<Integer, ProfileScanDetails>();
    
    private static int GLYCOCPEPTIDE_TYPE = 5;
    
    private static int STRUCTURE_TYPE = 3;
    
    private static File lcmsPeakBaseFileNameFile = null;
    
    private static boolean isPeaklistAlignment = false;

}
