/*
 * Writes one "name=size in bytes" line to AllFileNames.txt for each non-directory entry of D:/290
 * whose name contains ".jar". Any IOException, including an unreadable directory, is caught and
 * its stack trace printed.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class AllFilesNameFileCreator 
{
	public static  void main(String[] args)
	{
		try
		{ 
			File aFile=new File("D:/290");
			File[] aFileArray=aFile.listFiles();
			// listFiles returns null when the path is missing or not a directory, which would
			// otherwise fail in the loop.
			if(aFileArray==null)
			{
				throw new IOException("Cannot read directory "+aFile.getPath());
			}
			BufferedWriter aBW=new BufferedWriter(new FileWriter(new File("AllFileNames.txt")));
			for(int i=0;i<aFileArray.length;i++)
			{
				// The match is anywhere in the name, so "x.jar.bak" is also written.
				if(!aFileArray[i].isDirectory()&&aFileArray[i].getName().contains(".jar"))
				{
					aBW.write(aFileArray[i].getName()+"="+aFileArray[i].length()+System.getProperty("line.separator"));
				}
				System.out.println();
				
			}
			aBW.close();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}
	}

}
