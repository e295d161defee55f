/*
 * Rewrites the heap-size entries of the first file in the working directory whose name ends in
 * "lax". The heap is sized from the memory reported by a native library, or from a number stored
 * in Data/MemAll when that file exists. getMemAvailable loads GetMem.dll from the NativeLib folder
 * under the working directory and calls the native method. UpdateMemAvailable calls it first,
 * applies the override, and writes a copy with new initial and max heap lines. It then puts that
 * copy in place of the original.
 */
package com.braderen.glycomics.utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class GetMem
{
   private native int RetrieveRightExplain();
    public GetMem()  {
    }

    public  int getMemAvailable()
   {
     // load the library
     // Note This should be full path to the dll
     String aPath    = System.getProperty("user.dir");
     String aFileSep = System.getProperty("file.separator");
     // System.load needs an absolute path, hence the working-directory prefix. The library must be
     // loaded before the native call below.
     System.load(aPath + aFileSep + "NativeLib" + aFileSep  + "GetMem.dll");

     // call the native method to get the memory available (in MB)
     int aMemAvailable = RetrieveRightExplain();
     return aMemAvailable;
   }




    public void UpdateMemAvailable(){
        boolean aFileStatus=false;
        boolean aInitial=false;
        boolean aMax=false;
        String aFileName = new String("");

        File aFileObj = new File( System.getProperty("user.dir"));
        File aFileArray[] = aFileObj.listFiles();

        int aMemAvailable=getMemAvailable();

        for( int j=0; j<aFileArray.length; j++)
        {
            // Only the first matching file in listing order is updated.
            if(aFileArray[j].getName().endsWith("lax"))
            {
                aFileName=aFileArray[j].getName();
                aFileStatus=true;
                break;
            }// End if
        } //End for


        if(aFileStatus)
        {
          // Any exception thrown inside is caught below, and only its message is printed.
          try{
               BufferedReader aReadObj= new BufferedReader(new FileReader(aFileName) );
               BufferedWriter aWriteObj= new BufferedWriter(new FileWriter("New"+aFileName) );
               String aReadLine ;

                String aMemFileName = System.getProperty("user.dir")+
                        System.getProperty("file.separator") + "Data"+
                        System.getProperty("file.separator")+"MemAll";

               File aTempFile = new File(aMemFileName);
               if(aTempFile.exists())
               {
                FileReader aFReader = new FileReader(aTempFile);
                BufferedReader aReader = new BufferedReader(aFReader);
                // The first line of Data/MemAll, parsed as a whole number of MB, replaces the
                // native reading.
                aMemAvailable = Integer.parseInt(aReader.readLine());
                aFReader.close();
                aReader.close();
               }

               System.out.println("i = "+aMemAvailable);
               
               /**===The memory shall be allocated as per the following logic,
                *==== Maximum 70% of Total Memory (capped),
                *==== Minimum 40% of the Maximum.
                */
               long aMaxMemory=(aMemAvailable*70L/100)*1024*1024;
               // For 1000 MB, 70% gives 734,003,200 bytes and a minimum of 293,601,280. For 4000
               // MB, 70% gives 2,936,012,800 bytes, which is capped at 1,270,000,000, so the
               // minimum is 508,000,000.
               aMaxMemory=Math.min(aMaxMemory, 1270*1000*1000);
               long aMinMemory=(aMaxMemory*40/100);

                /**
                 * Read each Line
                 * update the JAVA option heap size
                 * Write to the New File
                 */

               while( (aReadLine= aReadObj.readLine())!=null )
               {
                   // Lines for the two heap keys are replaced and every other line is copied
                   // unchanged. The flags record whether each key was seen.
                   if(aReadLine.startsWith("lax.nl.java.option.java.heap.size.initial"))
                   {
                       aInitial=true;
                    aWriteObj.write( "lax.nl.java.option.java.heap.size.initial="+aMinMemory+"\n");
                   }
                   else if(aReadLine.startsWith("lax.nl.java.option.java.heap.size.max"))
                   {
                       aMax=true;
                    aWriteObj.write( "lax.nl.java.option.java.heap.size.max="+ aMaxMemory +"\n");
                   }
                   else
                       aWriteObj.write( aReadLine +"\n");
               }// End while

               // Keys absent from the original are appended at the end.
               if(!aInitial)
                  aWriteObj.write( "lax.nl.java.option.java.heap.size.initial="+aMinMemory+"\n");

               if(!aMax)
                  aWriteObj.write( "lax.nl.java.option.java.heap.size.max="+ aMaxMemory +"\n");


               aWriteObj.close();
               aReadObj.close();

               /**
                * Delete File Name.
                * and rename the newFile by the name of the Old file
                */
               
               File aFileToDelete = new File(aFileName);
               // The original is deleted first so the rewritten "New" copy can take its name.
               aFileToDelete.delete();
              File aFileToRename = new File("New" + aFileName);
              aFileToRename.renameTo(new File(aFileName));

         }catch(Exception ae){System.out.println(ae.getMessage());}
       }// End if

    }

}
