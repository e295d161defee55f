/*
 * Writes one "name=size" line to a fixed text file for each non-directory entry in a fixed folder
 * whose name contains ".jar", and prints each entry's index to the console.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The Class AllFilesNameFileCreator.
 */
public class AllFilesNameFileCreator {
	
	/**
	 * The main method.
	 *
	 * @param args the arguments
	 */
	public static void main(String[] args) {
		
		try {
			
			// Folder whose jar files are listed
			File aFile = new File("C:/Users/admin/Desktop/SO510");
			
			File [] aFileArray = aFile.listFiles();
			// listFiles returns null when the path is not a readable directory; throwing here
			// sends control to the catch, so no output file is created.
			if (aFileArray == null) {
				throw new IOException("Cannot list folder: " + aFile);
			}
			
			BufferedWriter aBW = new BufferedWriter(new FileWriter(new File("D:\\AllFileNames.txt")));
			
			for (int i = 0; i < aFileArray.length; i++) {
				
				// The test is contains, not endsWith, so a name such as "a.jar.bak" is also
				// listed.
				if(!(aFileArray[i].isDirectory())&& ( (aFileArray[i].getName()).contains (".jar"))){
					
					aBW.write(aFileArray[i].getName()+"="+aFileArray[i].length()+System.getProperty("line.separator"));	
					
				}
				
				
				System.out.println(i);
				
			}
			aBW.close();

		} 
		catch (IOException e) {

			e.printStackTrace();
		}

	}

}
