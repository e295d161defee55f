package com.braderen.glycomics.utility;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Saves an object (the options of a dialog, the last visited folder) to a file by Java
 * serialisation and reads it back.
 */
public class ObjectSaverClass
{
    /**
     * Writes the object to the file, replacing it; returns false (with the trace printed) when it
     * cannot be written.
     */
    public boolean writeObjectToFile(Object theObject, String theFilePath)
    {
        // FileOutputStream empties an existing file when it opens, before anything is written; the
        // stream is closed whether writing succeeds or fails.
        try (ObjectOutputStream aStream = new ObjectOutputStream(new FileOutputStream(theFilePath)))
        {
            aStream.writeObject(theObject);
            aStream.flush();
            return true;
        }
        catch (Exception theException)
        {
            theException.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the object back; null when the file is missing or cannot be read, which the callers
     * take as "nothing saved yet".
     */
    public Object readObjectFromFile(String theFilePath)
    {
        try (ObjectInputStream aStream = new ObjectInputStream(new FileInputStream(theFilePath)))
        {
            return aStream.readObject();
        }
        catch (Exception theException)
        {
            // Any exception gives null here, a missing file and an unreadable or incompatible
            // stream alike.
            return null;
        }
    }
}
