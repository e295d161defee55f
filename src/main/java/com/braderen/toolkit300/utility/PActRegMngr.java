/*
 * Looks up one registration manager object by reflection and hands the rest of the program a typed
 * front for it. The first getInstance call finds the jar directory from a resource URL, points a
 * JarClassLoader at it with names read from Application.RES_FILES, loads the class and stores the
 * object returned by its static no-argument getInstance. Every other method then finds a method on
 * that object by name and parameter types, calls it, and casts the result. On any failure a method
 * prints the stack trace and returns false, 0, an empty string or null, so callers never see an
 * exception from those calls.
 */
package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.loader.JarClassLoader;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.AppRegParam;
import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.activation.data.Prospect;
import com.braderen.toolkit300.activation.manager.ISequrityManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;

// This class wraps the registration manager class loaded through a private class loader and calls it by reflection.

public class PActRegMngr {
	
	/**
	 * The object returned by the loaded class's static getInstance, typed only as Object. It is
	 * written once, in a constructor, and read by every wrapper. It stays null if loading or that
	 * call failed, and then every wrapper's lookup throws NullPointerException inside its try and
	 * returns its default.
	 */
	private Object itsRegistrationManager;
	/**
	 * The one shared wrapper, created lazily by whichever getInstance overload runs first.
	 */
	private static PActRegMngr itsPActRegMngr;
	private JDialog itsParent = null;	
	
	/**
	 * Creates the wrapper on the first call only; later calls return the same object. This check
	 * and assignment have no synchronization.
	 */
	public static PActRegMngr getInstance(){
		
		if(itsPActRegMngr == null){
			itsPActRegMngr = new PActRegMngr();
		}
		return itsPActRegMngr;
	}
	
	/**
	 * Shares the singleton field with the no-argument overload, so theProduct only matters if this
	 * is the first getInstance call. After that the stored instance comes back unchanged, whatever
	 * product number is passed.
	 */
	public static PActRegMngr getInstance(int theProduct){
		
		if(itsPActRegMngr == null){
			itsPActRegMngr = new PActRegMngr(theProduct);
		}
		return itsPActRegMngr;
	}
	
	/**
	 * Resolves the jar directory before the try, so an exception from calculatePathOfJar escapes
	 * the constructor and getInstance instead of being printed.
	 */
	private PActRegMngr(){
		
		String aJarPath = calculatePathOfJar();
		String aJarName = Application.RES_FILES.getString("TOOLKIT_JARFILE");
		
		// The loader is given the directory, the jar name and a file name before loadClass; all
		// three names come from resource keys, not from code.
		JarClassLoader aClassLoader = new JarClassLoader(aJarPath);
		aClassLoader.setJarName(aJarName);
		try{			
			aClassLoader.setFileName(Application.RES_FILES.getString("REG_ACT_NEW"));
		    Class  aRegistrationManagerClass = aClassLoader.loadClass(Application.RES_FILES.getString("REGACT_CLASS_NAME"));
		    
		    // The receiver passed to invoke is null, which reflection ignores for a static method
		    // such as getInstance. The parameter types and arguments are also null, which
		    // reflection treats as an empty list.
		    itsRegistrationManager = null;
		    java.lang.reflect.Method aMethod1 = aRegistrationManagerClass.getDeclaredMethod("getInstance",null);
		    // If invoke throws, the assignment does not happen and the field keeps the null set
		    // just above.
		    itsRegistrationManager = aMethod1.invoke(itsRegistrationManager, null);	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs the same load steps as the no-argument constructor, ending with a call to the loaded
	 * class's static no-argument getInstance.
	 */
	private PActRegMngr(int theProduct){
		
		String aJarPath = calculatePathOfJar();
		String aJarName = Application.RES_FILES.getString("TOOLKIT_JARFILE");
		JarClassLoader aClassLoader = new JarClassLoader(aJarPath);
		aClassLoader.setJarName(aJarName);
		
		try{
			aClassLoader.setFileName(Application.RES_FILES.getString("REG_ACT_NEW"));
		    Class  aRegistrationManagerClass = aClassLoader.loadClass(Application.RES_FILES.getString("REGACT_CLASS_NAME"));				    
		    
		    itsRegistrationManager = null;
		    Class[] aMethodParam    = {Class.forName("java.lang.Integer")};
		    Object[] aMethodArgs    = {    new Integer(theProduct)};
		    
		    java.lang.reflect.Method aMethod1 = aRegistrationManagerClass.getDeclaredMethod("getInstance", null);
		    itsRegistrationManager = aMethod1.invoke(itsRegistrationManager,null);			    
		}catch(Exception e){
			e.printStackTrace();
		}
	}	
	
	/**
	 * Builds a directory path from the working directory plus the tail of a resource URL's path.
	 * Example: user.dir "/home/u" and a resource path "/x/http/lib/res/tk.txt" give "/home/u/" +
	 * "http/lib/res/tk.txt". Dropping the last two "/" segments then leaves "/home/u/http/lib".
	 */
	private String calculatePathOfJar(){
		
		String aFileSep = System.getProperty("file.separator");
		String aJarPath =System.getProperty("user.dir")+ aFileSep;
		java.lang.ClassLoader aClassLoader = this.getClass().getClassLoader();
		
		// getResource returns null when the resource key names nothing on the class path, and
		// getPath then throws NullPointerException.
		String aLocation = aClassLoader.getResource(
        Application.RES_FILES.getString("TK_RESOURCE")).getPath();
		
		// indexOf finds the first "http" in the path. If the path has none, it returns -1 and
		// substring throws StringIndexOutOfBoundsException.
		aLocation = aJarPath + aLocation.substring(aLocation.indexOf("http"));					
		// URL paths always use "/", so this trimming works even where file.separator is a
		// backslash. Only the part taken from the URL is cut.
		aLocation = aLocation.substring(0,aLocation.lastIndexOf("/"));
		aLocation = aLocation.substring(0, aLocation.lastIndexOf("/"));		
		return aLocation;		
	}			
		
	/**
	 * Pattern shared by the argument-taking wrappers: Class.forName gives the parameter types, and
	 * getDeclaredMethod matches them exactly against methods declared on the loaded class itself,
	 * not on its superclasses. Class identity includes the loader, so the loaded class must see
	 * the same Prospect class as this one.
	 */
	public void saveInformationOfProspect( Prospect theInfo){
		
		try{			
			Class[] aMethodParam    = {Class.forName("com.braderen.toolkit300.activation.data.Prospect")};
		    Object[] aMethodArgs    = {theInfo};			
		    java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("writeInfoOfProspect", aMethodParam);
		    aMethod.invoke(itsRegistrationManager,aMethodArgs);			
		}catch(Exception e){
			e.printStackTrace();
		}	
	}
	
	/**
	 * The parameter type is java.lang.Integer, so setUserPI must be declared with an Integer
	 * parameter. A method taking a primitive int would not match, and the lookup would throw
	 * NoSuchMethodException.
	 */
	public void setPIOfUser( int theUserType, Customer theCust){
		try{
			Class[] aMethodParam    = {Class.forName("java.lang.Integer"), Class.forName("com.braderen.toolkit300.activation.data.Customer")};
		    Object[] aMethodArgs    = {new Integer( theUserType),theCust};			
		    java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("setUserPI", aMethodParam);
		    aMethod.invoke(itsRegistrationManager,aMethodArgs);			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The lookup needs setRegisteredUsers to declare exactly java.util.List; a method declared
	 * with ArrayList or Collection would not be found.
	 */
	public void setUsersRegistered( List theCustomerList){
		
		try{
			Class[] aMethodParam    = {Class.forName("java.util.List")};
		    Object[] aMethodArgs    = {theCustomerList};			
		    java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("setRegisteredUsers", aMethodParam);
		    aMethod.invoke(itsRegistrationManager,aMethodArgs);			
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	public void setUsersDeRegistered( List theDeregisterList){
		
		try{
			Class[] aMethodParam    = {Class.forName("java.util.List")};
		    Object[] aMethodArgs    = {theDeregisterList};			
		    java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("setDeRegisteredUsers", aMethodParam);
		    aMethod.invoke(itsRegistrationManager,aMethodArgs);			
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	/**
	 * Sends the registration parameters to the loaded manager; getRegistrationParameterForApp
	 * reads them back through getAppRegParam.
	 */
	public void setParameterForRegistration( AppRegParam theParam){
		
		try{
			Class[] aMethodParam    = {Class.forName("com.braderen.toolkit300.activation.data.AppRegParam")};
		    Object[] aMethodArgs    = {theParam};			
		    java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("setRegParam", aMethodParam);
		    aMethod.invoke(itsRegistrationManager,aMethodArgs);			
		}catch(Exception e){
			e.printStackTrace();
		}			
	}
		
	public void saveCurrentProspectMap( Prospect theProspect){
		
		try{
			Class[] aMethodParam    = {Class.forName("com.braderen.toolkit300.activation.data.Prospect")};
		    Object[] aMethodArgs    = {theProspect};			
		    java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("saveProspectMap", aMethodParam);
		    aMethod.invoke(itsRegistrationManager,aMethodArgs);			
		}catch(Exception e){
			e.printStackTrace();
		}				
	}
	
	/**
	 * Same call shape as saveInformationOfProspect, but it targets writeInfoOfProspectForModeEmail
	 * on the loaded object.
	 */
	public void saveInformationOfProspectForEmail(Prospect theInfo) {
		try{			
			Class[] aMethodParam    = {Class.forName("com.braderen.toolkit300.activation.data.Prospect")};
		    Object[] aMethodArgs    = {theInfo};			
		    java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("writeInfoOfProspectForModeEmail", aMethodParam);
		    aMethod.invoke(itsRegistrationManager,aMethodArgs);			
		}catch(Exception e){
			e.printStackTrace();
		}			
	}
		
	/**
	 * The cast unboxes the returned value. A null return throws NullPointerException, which is
	 * caught, so the method returns false.
	 */
	public boolean isSerialNumberExists(){
		
		boolean hasSerialNum = false;
		
		try{					 
		    java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("hasSerialNum",null);
		    Object aReturnValue = aMethod.invoke(itsRegistrationManager,null);	
		    hasSerialNum = (Boolean) aReturnValue;
		}catch(Exception e){
			e.printStackTrace();
		}		
		
		return hasSerialNum;					
	}
	
	/**
	 * Returns false both when isInfoExists says false and when the call fails, so callers cannot
	 * tell the two apart.
	 */
	public boolean isInfoOfProspectExists(){
		
		boolean aResult = false;
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("isInfoExists",  null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			aResult = (Boolean)aReturnValue;			
		}catch(Exception e){
			e.printStackTrace();
		}		
		return aResult;
	}
	
				
	public void displayUpdateErrorMsg(){
		
		try{												
		    java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("displayUpdateErrorMsg",null);
		    aMethod.invoke(itsRegistrationManager,null);			
		}catch(Exception e){
			e.printStackTrace();
		}				
	}
		
	public boolean isExtendedRegistration(){
		
		boolean  aResult = false;
		
		try{				
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("isBonusRegistration",  null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			aResult = (Boolean)aReturnValue;			
		}catch(Exception e){
			e.printStackTrace();
		}		
		
		return aResult;					
	}
	
	
	/**
	 * Integer-returning wrappers such as this one start at 0 and keep it on any failure. A 0 from
	 * the loaded method and a failed call therefore look the same.
	 */
	public int checkForValidReg(){
		
		int aKey = 0;
		
		try{				
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("checkRegistration",  null);
			Object aReturnVal = aMethod.invoke(itsRegistrationManager, null);
			aKey = (Integer)aReturnVal;			
		}catch(Exception e){
			e.printStackTrace();
		}						
		
		return aKey;
	}
	
	public int registrationRequired(){
		
		int aNeedRegistration = 0;
		
		try{								
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("needRegistration",  null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			aNeedRegistration = (Integer)aReturnValue;
					
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return aNeedRegistration;					
	}
	
	public int updateInfoOfCustomer(){
		
		int aResult = 0;
		
		try{								
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("updateCustomer",  null);
			Object aResultValue = aMethod.invoke(itsRegistrationManager, null);
			aResult = (Integer)aResultValue;
					
		}catch(Exception e){
			e.printStackTrace();
		}
		return aResult;					
	}
			
	/**
	 * Finds the no-argument registerActivation. registerProductActivation reaches an overload with
	 * the same name that takes a HashMap.
	 */
	public int registerActivationInfo(){
		
		int aResult = 0;
		
		try{								
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("registerActivation",  null);
			Object aResultValue = aMethod.invoke(itsRegistrationManager, null);
			aResult = (Integer)aResultValue;				
		}catch(Exception e){
			e.printStackTrace();
		}
		return aResult;				
	}
	
	public int fetchUsersRegistered(){
		
		int aResult = 0;
	
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("fetchRegisteredUsers", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			aResult = (Integer)aReturnValue;			
		}catch(Exception e){
			e.printStackTrace();
		}		
		return aResult;				
	}	
	
	public int fetchInfoOfUser(){
		
		int aResult = 0;
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("fetchUserInfo", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			aResult = (Integer)aReturnValue;			
		}catch(Exception e){
			e.printStackTrace();
		}		
		
		return aResult;								
	}
	
	public int verifyRegNumber( AppRegParam theParam){
		
		int aResult = 0;
		
		try{
			Class[] aMethodParam    = {Class.forName("com.braderen.toolkit300.activation.data.AppRegParam")};
		    Object[] aMethodArgs    = {theParam};			
		    java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("verifyRegistrationNum", aMethodParam);
		    Object aReturnValue = aMethod.invoke(itsRegistrationManager,aMethodArgs);
		    aResult = (Integer)aReturnValue;
		    		    
		}catch(Exception e){
			e.printStackTrace();
		}						
		
		return aResult;		
	}
	
	public int erase(){
		
		int aResult = 0;
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("deregister", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			aResult = (Integer)aReturnValue;			
		}catch(Exception e){
			e.printStackTrace();
		}	
		
		return aResult;				
	}
		
	public int getMaxPermittedUser(){
		
		int aResult = 0;
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("getMaxUserAllowed", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			aResult = (Integer)aReturnValue;			
		}catch(Exception e){
			e.printStackTrace();
		}		
		
		return aResult;						
	}
	
	/**
	 * The HashMap overload is found only if it declares java.util.HashMap exactly; a Map parameter
	 * would not match.
	 */
	public int registerProductActivation( HashMap theResponseMap){
		
		int aResult = 0;
		
		try{
			Class[] aMethodParam    = {Class.forName("java.util.HashMap")};
		    Object[] aMethodArgs    = {theResponseMap};			
		    java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("registerActivation", aMethodParam);
		    Object aReturnValue = aMethod.invoke(itsRegistrationManager,aMethodArgs);			
		    aResult = (Integer)aReturnValue;    
		}catch(Exception e){
			e.printStackTrace();
		}	
		
		return aResult;				
	}
	
	/**
	 * Boxes the code as Integer to match getMessage's declared parameter type. toString on a null
	 * return throws and leaves the empty string.
	 */
	public String getMsg( int theErrorCode){
		
		String aResultString = "";				
		
		try{
			  Class[] aMethodParam    = {Class.forName("java.lang.Integer")};
			  Object[] aMethodArgs    = {new Integer( theErrorCode)};					
			  java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("getMessage", aMethodParam);
			  Object aReturnValue = aMethod.invoke(itsRegistrationManager,aMethodArgs);
			  aResultString = aReturnValue.toString();
		}catch(Exception e){
			e.printStackTrace();
		}		
		
		return aResultString;				
	}
	
	/**
	 * Same lookup and toString path as getMsg, but it calls getMessageTitle, so the two strings
	 * are fetched separately for each code.
	 */
	public String getTitleMsg( int theErrorCode){
		
		String aResultString = "";
		
		try{
			  Class[] aMethodParam    = {Class.forName("java.lang.Integer")};
			  Object[] aMethodArgs    = {new Integer( theErrorCode)};					
			  java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("getMessageTitle", aMethodParam);
			  Object aReturnValue = aMethod.invoke(itsRegistrationManager,aMethodArgs);
			  aResultString = aReturnValue.toString();
		}catch(Exception e){
			e.printStackTrace();
		}								
		
		return aResultString;		
	}
	
	public int getRemainingDays(){
		
		int aResult = 0;
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("getNumDaysRemaining", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			aResult = (Integer)aReturnValue;			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return aResult;				
	}
	
	/**
	 * Boxes the flag because setAppRunning is looked up with a java.lang.Boolean parameter, not a
	 * primitive boolean.
	 */
	public void setIsApplicationRunning(boolean theAppRunning){
		
		try{
			  Class[] aMethodParam    = {Class.forName("java.lang.Boolean")};
			  Object[] aMethodArgs    = {new Boolean( theAppRunning)};					
			  java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("setAppRunning", aMethodParam);
			  aMethod.invoke(itsRegistrationManager,aMethodArgs);
		}catch(Exception e){
			e.printStackTrace();
		}				
	}
	
	/**
	 * Hands the frame to the loaded manager. getSuperContainer reads it back by calling
	 * getParentFrame.
	 */
	public void setSuperContainer(JFrame theParentFrame){		
		
		try{
			  Class[] aMethodParam    = {Class.forName("javax.swing.JFrame")};
			  Object[] aMethodArgs    = {theParentFrame};					
			  java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("setParentFrame", aMethodParam);
			  aMethod.invoke(itsRegistrationManager,aMethodArgs);
		}catch(Exception e){
			e.printStackTrace();
		}				
	}
	
	public int checkRegFromHelp(){
		
		int aResult = 0;
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("checkRegistrationFromHelp", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			aResult = (Integer)aReturnValue;			
		}catch(Exception e){
			e.printStackTrace();
		}		
		
		return aResult;				
	}
	
	public int registrationRequiredWithRegPanel(){
		
		int aResult = 0;
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("needRegistrationWithRegPanel", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			aResult = (Integer)aReturnValue;			
		}catch(Exception e){
			e.printStackTrace();
		}		
		
		return aResult;						
	}
	
	/**
	 * A null or failed result gives "", so callers cannot tell an empty message from an error.
	 */
	public String getMassageForSerialNum(){
		
		String aSerialNumMsg = "";
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("getSerialNumMsg", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			aSerialNumMsg = aReturnValue.toString();
		}catch(Exception e){
			e.printStackTrace();
		}		
		
		return aSerialNumMsg;						
	}
	
	public String  getEmailStoredInFile(){
		
		String aEmailString = "";
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("getEmailFromFile", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			aEmailString = aReturnValue.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return aEmailString;				
	}
	
	/**
	 * The cast fails with ClassCastException if getUserPIMap returns some other Map type. That
	 * exception is caught, so the method returns null.
	 */
	public HashMap getPIUserMap(){
		
		HashMap aUserPIMap = null;
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("getUserPIMap", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			aUserPIMap = (HashMap)aReturnValue;
		}catch(Exception e){			
			e.printStackTrace();
		}		
		
		return aUserPIMap;
	}
	
	public HashMap getNameOfCountryMap(){
		
		HashMap aCountyMap = null;
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("getCountryMap", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			aCountyMap = (HashMap)aReturnValue;
		}catch(Exception e){			
			e.printStackTrace();
		}		
		
		return aCountyMap;						
	}
	
	
	public HashMap getTechMap(){
		
		HashMap aTechMap = null;
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("getTechnologyMap", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);			
			aTechMap = (HashMap)aReturnValue;			
		}catch(Exception e){
			e.printStackTrace();
		}		
		
		return aTechMap;				
	}
	
	public HashMap getRegistrationResponseMap(){
		
		HashMap aResponseMap = null;
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("getResponseMap", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);			
			aResponseMap = (HashMap)aReturnValue;			
		}catch(Exception e){
			e.printStackTrace();
		}		
		
		return aResponseMap;						
	}
	
	
	public HashMap validateHelpTutorials(){
		
		HashMap aResponseMap = null;
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("validateTutorials", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);	
			aResponseMap = (HashMap)aReturnValue;			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return aResponseMap;				
	}
	
	public JFrame getSuperContainer(){
		
		JFrame aFrame = null;
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("getParentFrame", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			aFrame = (JFrame)aReturnValue;			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return aFrame;						    
	}
	
	/**
	 * The cast needs the returned object's class to implement the same ISequrityManager interface
	 * this class loader sees; otherwise ClassCastException is caught and null is returned.
	 */
	public ISequrityManager getManagerForSecurity(){
		ISequrityManager aISequrityManager = null;
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("getSecurityManager", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			aISequrityManager = (ISequrityManager)aReturnValue;			
		}catch(Exception e){
			e.printStackTrace();
		}
	  return aISequrityManager;
	}
	
	/**
	 * Reads the list through getRegisteredUsers; setUsersRegistered sends a list the other way
	 * through setRegisteredUsers.
	 */
	public List getUsersRegistered(){
		
		List itsRegUserList = null;			
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("getRegisteredUsers", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			itsRegUserList = (List)aReturnValue;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return itsRegUserList;
	}
	
	public AppRegParam  getRegistrationParameterForApp(){
		
		AppRegParam aRegParam = null;
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("getAppRegParam", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			aRegParam = (AppRegParam)aReturnValue;			
		}catch(Exception e){
			e.printStackTrace();
		}		
		
		return aRegParam;				
	}
	
	public Prospect  getInfoOfProspect(){
		
		Prospect aProspectInfo = null;
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("getProspect", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);			
			aProspectInfo = (Prospect)aReturnValue;			
		}catch(Exception e){
			e.printStackTrace();
		}					
		
		return aProspectInfo;
	}
	
	/**
	 * Gives callers the raw loaded object for calls this wrapper lacks. It is null whenever
	 * construction failed.
	 */
	public Object getManagerOfReg(){
		return itsRegistrationManager;
	}
	
	/**
	 * Calls the private constructor directly, bypassing the singleton field, so it only runs the
	 * path lookup and class loading once. The new instance is not kept.
	 */
	public static void main(String[] arg){
		new PActRegMngr();
	}
		
	/**
	 * A null or failed result gives false, the same value as a real "not valid".
	 */
	public boolean initAppResources(){
		
		boolean isValid = false;
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("validateUserAndInitializeXml", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);		
			isValid = (Boolean)aReturnValue;
		}catch(Exception e){
			e.printStackTrace();
		}		
		
		return isValid;								
	}			
	
	/**
	 * Same pattern as initAppResources, but it calls initializeXmlForPermanentActivateUser on the
	 * loaded object instead.
	 */
	public boolean initAppResourcesForPermanentActivateUser(){
		
		boolean isValid = false;
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("initializeXmlForPermanentActivateUser", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);		
			isValid = (Boolean)aReturnValue;
		}catch(Exception e){
			e.printStackTrace();
		}		
		
		return isValid;						
	}
	
	/**
	 * Turns the returned object into a string with toString; a null or failed call leaves the
	 * empty string.
	 */
	public String getProductType(){
		
		String aProductType = "";
		
		try{
			java.lang.reflect.Method aMethod = itsRegistrationManager.getClass().getDeclaredMethod("getProductType", null);
			Object aReturnValue = aMethod.invoke(itsRegistrationManager, null);
			aProductType = aReturnValue.toString();
		}catch(Exception e){
			e.printStackTrace();
		}		
		
		return aProductType;						
	}

}
