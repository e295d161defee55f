package com.braderen.toolkit300.utility;

/*
*  This exception is thrown when a bad range is entered in the fields.
*/
public class BadRangeException
	extends Exception
{

  /**
	* Constructs the exception with a detail message, that
	* can be later retrieved by calling getMessage()
	*
	* @param  theException Case specific information about the
	*						cause of the exception.
	*/
 public BadRangeException(String theException)
 {
  // The message comes back through getMessage().
  super(theException);
 }
}
