package com.braderen.product.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 
 * BigString class has been created to handle any type of String data which
 * is not supported by string based operations of Java. Specific example of the same is 
 * CP1252 encoding, which is the default encoding of Windows systems. This class intend to
 * handle encoding of ASCII type. This class does not support any type of encoding conversion.
 * 
 *
 */
public class BigString {

    private ByteArrayOutputStream itsByteArray;
    
    public BigString() {
        itsByteArray = new ByteArrayOutputStream();
    }
    
    public ByteArrayOutputStream getStream() {
        return itsByteArray;   
    }
    
    public BigString(BigString theBigString) {
        itsByteArray = theBigString.getStream();
    }
    
    public BigString(String theStr) {
       itsByteArray = new ByteArrayOutputStream();
       
       try {
           itsByteArray.write(theStr.getBytes());
       } catch(IOException theIOE) {
           theIOE.toString();
       }
    }
    
    public void add(String theStr) {
        
        try {
            itsByteArray.write(theStr.getBytes());
        } catch(IOException theIOE) {
            theIOE.toString();
        }
    }
    
    public void add(byte[] theBytes) {
        
        try {
            itsByteArray.write(theBytes);
        } catch(IOException theIOE) {
            theIOE.toString();
        }
    }
    
    public String substring(int theStartIndex, int theEndIndex) {
        String aSubStr = "";
        
        try {
            byte aByteInputArray[] = itsByteArray.toByteArray();
            int aLength = theEndIndex - theStartIndex;
            
            aSubStr = new String(aByteInputArray, theStartIndex, aLength, "US-ASCII");
        } catch(UnsupportedEncodingException theE) {
            theE.printStackTrace();
        }
        
        return aSubStr;
    }
    
    public int length() {
        return itsByteArray.size();
    }

    public void reset() {
        itsByteArray.reset();
    }
    
    public int indexOf(String thePattern) {
        BigString aPattern = new BigString(thePattern);
        
        return toString().indexOf(aPattern.toString());
    }
    
    public int indexOf(String thePattern, int theOffSet) {
        BigString aPattern = new BigString(thePattern);
        
        return toString().indexOf(aPattern.toString(), theOffSet);
    }
    
    public byte[] toByteArray() {
        return itsByteArray.toByteArray();
    }
    
    public String toString() {
        String aText = "";
        
        try {
            aText = new String(itsByteArray.toByteArray(), "US-ASCII");
        } catch (UnsupportedEncodingException theE) {
            theE.printStackTrace();
        }
        
        return aText;
    }
    
    public static void main(String args[]) {
        new BigString();
    }
}
