/*
 * Shared int, boolean, Color and String constants that other toolkit classes compare against or
 * assign; the activation window, for example, tests Application.OS_NAME against the OS codes here
 * and sets Application.MODE to DEMO.
 */
package com.braderen.toolkit300;

import java.awt.Color;

/**
 * This Interface has Constants shared across the toolkit
 * 
 */
public interface IToolkitConstants {
  
	//Debug Value 
  	public static final int DEBUG_VALUE = 5;
	
  	//Image Constants
  	public static final Color ANTISENSE_COLOR = new Color(150,0,51);
  	public static final Color SENSE_COLOR = Color.blue;
	
  	// Connection, Validation related constants
  	public static final int DEFAULT_PORT = 8080;
  	/**
  	 * Port bounds that go with DEFAULT_PORT, which lies between them.
  	 */
  	public static final int MINIMUM_PORT = 1025;
  	public static final int MAXIMUM_PORT = 65535;
  	public static final int MIN_CHARS = 0;
  	public static final int MAX_ALLOWED_CHARS = 1000;
  	public static final String VALID_CHARS = "abcdefghijklmnopqrstuvwxyz";
  	
  	/**
  	 * Three distinct case-handling codes, 0 to 2, compared as plain ints rather than an enum, so
  	 * any added code needs its own number.
  	 */
  	public static final int INSENSITIVE = 0;
  	public static final int LOWER_CASE = 1;
  	public static final int UPPER_CASE = 2;
  	
  	// Activation related Constants
  	public static final int DEMO = 1;
  	/**
  	 * Activation modes DEMO through INVESTIGATE are plain ints 1 to 4; the demo button in
  	 * ActivationGUI stores DEMO into Application.MODE.
  	 */
  	public static final int TIMEACTIVATION = 2;
  	public static final int FULLACTIVATION = 3;
  	public static final int INVESTIGATE = 4;
  	
  	public static final boolean VALIDATE_ON_FOCUSLOST = true;
  	public static final boolean NOT_VALIDATE_ON_FOCUSLOST = false; 
	
  	public static final int WINDOWS_OS = 0;
  	public static final int MAC_OS = 1;
  	public static final int LINUX_OS = 2;
  	
  	public static final int WIN_OS_DIFF = 2;
  	public static final int MAC_OS_DIFF = 4;
  	public static final int LINUX_OS_DIFF = 6;
  	
  	public static final int ASK_DAYS = 5;
  	
  	public final static int EMAIL_MODE = 1000;
    public final static int ACT_MODE = 1001;
    
    /**
     * Result codes run from 0 for success up to 4, one code for each exception kind named here.
     */
    public static final int SUCCESSFULL_UPGRADE = 0;
    public static final int UNKNOWN_HOST_EXCEPTION_DEPICTER = 1;
  	public static final int FILE_NOT_FOUND_EXCEPTION_DEPICTER = 2;
  	public static final int SOCKET_EXCEPTION_DEPICTER = 3;
  	public static final int IO_EXCEPTION_DEPICTER = 4;
}
