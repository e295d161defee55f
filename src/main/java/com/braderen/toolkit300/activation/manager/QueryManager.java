/*
 * Builds query strings for an activation server from registration, customer and prospect data,
 * sends each one through a new ActQueryProcessor, and keeps the parsed reply for callers to read
 * afterwards. Most public methods follow the same steps: take HostInfo.HOST_NAME plus a path read
 * from ActResources, append name=value pairs joined by '&', change spaces to %20, process the
 * query, and parse the reply into itsResponseMap. Then, when the transport status is 100, they
 * show the reply's "DisplayMsg" entry, and a "Status" entry in the reply replaces the returned
 * code. fetchRegisteredUsers and fetchUserInfo also parse an XML stream into itsCustomerList. Each
 * call overwrites the two fields, so the getters reflect only the latest request that set them.
 */
package com.braderen.toolkit300.activation.manager;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.ActResources;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.AppRegParam;
import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.activation.data.Prospect;
import com.braderen.toolkit300.activation.utility.ActQueryProcessor;
import com.braderen.toolkit300.activation.utility.ActivationInfoParser;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.MessageUtility;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class QueryManager 
{
	/**
	 * Parsed reply of the most recent request that calls ActivationInfoParser.parse; null until
	 * such a request runs, and replaced on every later one.
	 */
	private HashMap itsResponseMap;
	/**
	 * Customer records parsed from an XML reply by fetchRegisteredUsers or fetchUserInfo; null
	 * until one of them runs.
	 */
	private ArrayList itsCustomerList;
	
	/**
	 * Sends the registration number, request type, both email IDs, the batch number and local
	 * system properties, then returns either the server's Status value or the transport status.
	 */
	public int verifyRegistrationNum(AppRegParam theRegParam)
	{
		String aServerAdd = HostInfo.HOST_NAME + ActResources.getValue("VERIFY_REG_NUM_QUERY");      
        // Starts as 2 and switches to 1 for a PI; the value carries its own trailing '&' because
        // the concatenation below puts PIEmail straight after it.
        String aReqType = "RegReqType=2&"; //for ST
        if(theRegParam.isPI()) aReqType = "RegReqType=1&";
        
        String aQuery = aServerAdd
                        + "RegNo" + "=" + theRegParam.getRegNum() + "&"
                        + aReqType
                        + "PIEmail" + "=" + theRegParam.getPIEMailID()+ "&" 
                        + "BatchNo" + "=" + Application.PROD_INFO_HASHMAP.get("BatchNo") + "&" 
                        + "STEmail" + "=" + theRegParam.getEMailID();
        // getProperties output has no leading '&', so one is added here and the property pairs
        // follow STEmail at the end of the query.
        aQuery += "&" + this.getProperties();
        // Only spaces are rewritten; every other character in the registration number, emails and
        // properties is sent as it stands.
        aQuery = SiteLauncher.replace(aQuery, " ", "%20");
        ActQueryProcessor aQueryProcessor =  new ActQueryProcessor();
        // processQuery(String) returns the transport status, and the reply text is read afterwards
        // from the same processor through getResponseStr, so the two calls must use one instance.
        int aStatus = aQueryProcessor.processQuery(aQuery);
        
        ActivationInfoParser aParser = new ActivationInfoParser();
        // The parsed map replaces whatever an earlier call left in itsResponseMap, even when this
        // request fails.
        itsResponseMap = aParser.parse(aQueryProcessor.getResponseStr());
        
        Debug.println("verifyRegistrationNum aQuery "+aQuery + "\nResponse:\n" + itsResponseMap + "\naStatus = "+aStatus);
        Debug.println("itsResponseMap: " + itsResponseMap);
        
        // A transport status of 100 shows the reply's DisplayMsg entry before the server Status is
        // looked at.
        if (aStatus == 100)
        {
        	MessageUtility.showMessage(itsResponseMap, "DisplayMsg");
        }
        //check status
        if(itsResponseMap != null && itsResponseMap.get("Status") != null)
        {
        	// The server's Status replaces the transport code. For example, transport 100 with
        	// Status=105 in the reply shows the message and returns 105. A non-numeric Status
        	// makes Integer.parseInt throw NumberFormatException, and this method has no try block
        	// to catch it.
        	aStatus = Integer.parseInt(itsResponseMap.get("Status").toString());
        }
        
	   return aStatus;
	}
	
	//system properties appended to the queries
    private String getProperties()
    {
        // Joins fifteen property pairs with '&' and adds no trailing separator. A property the JVM
        // does not define comes back from System.getProperty as null, and string concatenation
        // writes it as the text "null".
        String aProperties =    "java.version" + "=" + System.getProperty("java.version") + "&" +
                                "java.vm.version" + "=" + System.getProperty("java.vm.version") + "&" +
                                "java.runtime.version" + "=" + System.getProperty("java.runtime.version") + "&" +
                                "java.vendor" + "=" + System.getProperty("java.vendor") + "&" +
                                "java.home" + "=" + System.getProperty("java.home") + "&" +
                                "user.dir" + "=" + System.getProperty("user.dir") + "&" +
                                "os.arch" + "=" + System.getProperty("os.arch")  + "&" +
                                "os.name" + "=" + System.getProperty("os.name") + "&" +
                                "os.version" + "=" + System.getProperty("os.version") + "&" +
                                "user.home" + "=" + System.getProperty("user.home")+ "&" +
                                "user.name" + "=" + System.getProperty("user.name")+ "&" +
                                "user.language" + "=" + System.getProperty("user.language")+ "&" +
                                "user.region" + "=" + System.getProperty("user.region")+ "&" +
                                "sun.cpu.isalist" + "=" + System.getProperty("sun.cpu.isalist")+ "&" +
                                "java.io.tmpdir" + "=" + System.getProperty("java.io.tmpdir") ;
        
        // Paths and names with spaces are escaped here. Callers replace spaces again over the
        // whole query, which changes nothing here because %20 contains no space.
        aProperties = SiteLauncher.replace(aProperties, " ", "%20");
        Debug.println("Properties:\n"+aProperties);
        return aProperties;
    }
    
    
    /*
     * updateCustomer
     * 
     * @return the status code, 101 on exception
     * 
     * */
    public int updateCustomer(AppRegParam theParam, HashMap theCurrentUserMap ,long theMachineID, List theDeregisterUsrList)
    {
        // The try covers the whole body, so any exception while building or sending the query,
        // such as a NullPointerException from trimming a null field, ends in the 101 return below.
        try
        {
            // The map is keyed by Integer category, with 2 for the ST record and 1 for the PI
            // record, matching the RegReqType values. A missing record is replaced by an empty
            // Customer so the field reads below still run.
            Customer aUser = (Customer)theCurrentUserMap.get(new Integer(2));
            Customer aPI = (Customer)theCurrentUserMap.get(new Integer(1));
            if(aUser == null) aUser = new Customer();
            if(aPI == null) aPI = new Customer();
            
            // The serial number and computer name are taken only from the PI record, even when the
            // request is sent for an ST.
            String aSerialNumStr = "SerialNo" + "="+ aPI.getSerialNum();
            String aCompStr = "ComputerName" + "=" + aPI.getComputerName();
            
            int aUserCategory = 2; //for ST
            if(theParam.isPI()) aUserCategory = 1;
            
            String aQuery =  HostInfo.HOST_NAME +  ActResources.getValue("UPDATE_CUST_QUERY");
            // Adds one OldComp pair per deregistered customer, so the name repeats. A null or
            // empty list adds a single empty OldComp= instead, so the parameter is always present.
            if(theDeregisterUsrList != null && theDeregisterUsrList.size() > 0)
            {
                for(int i= 0; i < theDeregisterUsrList.size();i++)
                {
                    Customer aCust = (Customer)theDeregisterUsrList.get(i);
                    aQuery += "OldComp" + "=" + aCust.getComputerName().trim() + "&";
                }
            }
            else
            {
            	aQuery += "OldComp" + "=" + "&";
            }
                
             // The PI block is followed by the ST block, and only the PI block has a reason field.
             // Country, Zip and the serial number are not trimmed. The single-argument
             // URLEncoder.encode uses the platform default charset and encodes spaces as '+', so
             // the %20 replacement below leaves those encoded values unchanged.
             aQuery += "RegNo" + "=" + theParam.getRegNum().trim() + "&"
                            + "Relationship" + "=" + theParam.getRelationWithPI().trim() + "&"
                            + "RegReqType" + "=" + aUserCategory + "&"
                            + "PITitle" + "=" + aPI.getTitle().trim() + "&"
                            + "PIFirstName" + "=" + aPI.getFirstName().trim() + "&"
                            + "PILastName" + "=" + aPI.getLastName().trim() + "&"
                            + "PIEmail" + "=" + aPI.getEMailID1().trim() + "&"
                            + "PIEmail2" + "=" + aPI.getEMailID2().trim() + "&"
                            + "PIPhone" + "=" + aPI.getPhone1().trim() + "&"
                            + "PIPhone2" + "=" + aPI.getPhone2().trim() + "&"
                            + "PICity" + "=" + aPI.getCity().trim()  + "&"
                            + "PICountry" + "=" + aPI.getCountry()  + "&"
                            + "PIDeparment" + "=" + URLEncoder.encode(aPI.getDepartment().trim())  + "&"
                            + "PIInstitution" + "=" + URLEncoder.encode(aPI.getInstitution().trim()) + "&"
                            + "PIState" + "=" + aPI.getState().trim() + "&"
                            + "PITechUsed" + "=" + aPI.getTechnology().trim() + "&"
                            + "PIHearAbout" + "=" + aPI.getHowHeard().trim() + "&"
                            + "PIFax" + "=" + aPI.getFax().trim()+ "&"
                            + "PIZip" + "=" + aPI.getZip() + "&"
                            + "PIReasonRepl" +"=" + URLEncoder.encode(String.valueOf(aPI.getReasonForRepl())) + "&"
                            

                            + "STTitle" + "=" + aUser.getTitle().trim() + "&"
                            + "STFirstName" + "=" + aUser.getFirstName().trim() + "&"
                            + "STLastName" + "=" + aUser.getLastName().trim() + "&"
                            + "STEmail" + "=" + aUser.getEMailID1().trim() + "&"
                            + "STEmail2" + "=" + aUser.getEMailID2().trim() + "&"
                            + "STPhone" + "=" + aUser.getPhone1().trim() + "&"
                            + "STPhone2" + "=" + aUser.getPhone2().trim() + "&"
                            + "STCountry" + "=" + aUser.getCountry() + "&"
                            + "STCity" + "=" + aUser.getCity().trim()  + "&"
                            + "STDeparment" + "=" + URLEncoder.encode(aUser.getDepartment().trim())  + "&"
                            + "STFax" + "=" + aUser.getFax().trim()+ "&"
                            + "STState" + "=" + aUser.getState().trim() + "&"
                            + "STTechUsed" + "=" + aUser.getTechnology().trim() + "&"
                            + "STHearAbout" + "=" + aUser.getHowHeard().trim() + "&"
                            + "STInstitution" + "=" + URLEncoder.encode(aUser.getInstitution().trim()) + "&"
                            + "STZip" + "=" + aUser.getZip() + "&"
                                                                                    
                            + "BatchNo" + "=" + Application.PROD_INFO_HASHMAP.get("BatchNo") + "&"
                            + aSerialNumStr + "&" + aCompStr +"&"
                            + "MachineID" + "=" + theMachineID;
                          
                              
                                                
            // Only the department, institution and reason values are URL-encoded. Spaces and
            // newlines are turned into %20 so multi-line or spaced fields stay within one query
            // string. Any '&' or '=' inside another value still splits the parameters.
            aQuery = SiteLauncher.replace(aQuery, " ", "%20");
            // Newlines are replaced after spaces; both replacements are needed because unencoded
            // free-text fields may contain line breaks.
            aQuery = SiteLauncher.replace(aQuery, "\n", "%20"); 
            
            // From here the steps match verifyRegistrationNum: send, parse into itsResponseMap,
            // log, and show the message on 100.
            ActQueryProcessor aQueryProcessor =  new ActQueryProcessor();
            int aStatus = aQueryProcessor.processQuery(aQuery);
            ActivationInfoParser aParser = new ActivationInfoParser();
            itsResponseMap = aParser.parse(aQueryProcessor.getResponseStr());
            Debug.println("updateCustomer aQuery: "+aQuery + "\nResponse:\n" + itsResponseMap + "\nStatus =" + aStatus);

            if (aStatus == 100)
            {
            	MessageUtility.showMessage(itsResponseMap, "DisplayMsg");
            }
            //check status
            if(itsResponseMap != null && itsResponseMap.get("Status") != null)
            {
            	// As in verifyRegistrationNum, a numeric Status in the reply becomes the return
            	// value. Here a parse failure is caught by the outer catch and turns into 101.
            	aStatus = Integer.parseInt(itsResponseMap.get("Status").toString());
            }
            
            
            return aStatus;
        }
        catch(Exception theExcep)
        {
            theExcep.printStackTrace();
        }
        // Reached only after an exception, because the try block returns on every other path.
        return 101;
    }
	
    
    
     /** 
	 * getResponseMap
	 * @return  HashMap
	 */
	public HashMap getResponseMap() {
		// Returns the field itself rather than a copy, so changes made by a caller show up in
		// later reads until the next request replaces the map.
		return itsResponseMap;
	}	
	public ArrayList getCustomerList()
	{
		// Same as getResponseMap: the list object itself, replaced by the next XML fetch.
		return itsCustomerList;
	}
	
    /**
     * Success here depends on the XML parse, not on a Status entry. The initial 115 is overwritten
     * by the transport status, which is forced to 100 whenever parseDOMXML returns a non-null
     * list. No message is shown on this path.
     */
    public int fetchRegisteredUsers(String theRegNum)
    {
    	int aStatus = 115;
    	String aQuery = HostInfo.HOST_NAME + ActResources.getValue("FETCH_ACTIVE_USERS_QUERY")+ "RegNo" + "=" + theRegNum;
    	aQuery = SiteLauncher.replace(aQuery, " ", "%20"); 
    	
    	// This processor is built with the query and run with the no-argument processQuery, and
    	// its reply is read as an input stream for DOM parsing instead of through getResponseStr.
    	ActQueryProcessor aQueryProcessor =  new ActQueryProcessor(aQuery);
    	aStatus = aQueryProcessor.processQuery();
    	
    	ActivationInfoParser aParser = new ActivationInfoParser();
		// Only itsCustomerList is updated; itsResponseMap keeps the value from an earlier call.
		itsCustomerList = aParser.parseDOMXML(aQueryProcessor.getInputStream());
		Debug.println("fetchRegisteredUsers query: "+ aQuery + "\nCustomerList:\n"+ itsCustomerList+"\n"+aStatus) ;	
		if(itsCustomerList != null)
		{
			aStatus = 100;
		}
    	return aStatus;
    }
    
    /**
     * Lists every customer's computer name and activation ID, then sends the request type, both
     * email IDs and the machine ID. The list is not null-checked, and a null list throws from
     * iterator(). An empty list sends only the registration number and the trailing pairs.
     */
    public int  deregister(List theCustomerList, AppRegParam theParam, long theMachineID)
    {
        String aQuery = HostInfo.HOST_NAME + ActResources.getValue("DEREGISTER_QUERY") +  "RegNo" + "=" + theParam.getRegNum()+ "&";
        Iterator aIt = theCustomerList.iterator();
        while(aIt.hasNext())
        {
            Customer aCust = (Customer)aIt.next();
            aQuery += "ComputerName" + "=" + aCust.getComputerName()+ "&" 
                       + "ActivationID" + "=" + aCust.getActiveID() + "&";
            // Overwrites the caller's AppRegParam on each pass, so after the loop it holds the
            // last customer's computer name; an empty list leaves it unchanged.
            theParam.setComputerName(aCust.getComputerName());
        }
        
        // Same PI/ST mapping as the other methods: 1 for a PI, 2 otherwise.
        int aUserCategory = 2; //for ST
        if(theParam.isPI()) aUserCategory = 1;
        
        aQuery += "RegReqType" + "=" + aUserCategory + "&" 
                  + "PIEmail" + "=" + theParam.getPIEMailID() + "&"
                  + "STEmail" + "=" + theParam.getEMailID() + "&"  
                  + "MachineID" + "=" + theMachineID; 
                  
        aQuery = SiteLauncher.replace(aQuery, " ", "%20"); 
        ActQueryProcessor aQueryProcessor =  new ActQueryProcessor();
        int aStatus = aQueryProcessor.processQuery(aQuery);
        ActivationInfoParser aParser = new ActivationInfoParser();
        itsResponseMap = aParser.parse(aQueryProcessor.getResponseStr());
        
        Debug.println("Query ValidateReplacementActKeyServlet:\n"+ aQuery + "\nResponseMap:\n"+itsResponseMap+"\nStatus: "+aStatus);
        
        // Same status handling as verifyRegistrationNum: show DisplayMsg on 100, then let a
        // numeric Status override.
        if (aStatus == 100)
        {
        	MessageUtility.showMessage(itsResponseMap, "DisplayMsg");
        }
        if(itsResponseMap != null && itsResponseMap.get("Status") != null)
        {
        	aStatus = Integer.parseInt(itsResponseMap.get("Status").toString());
        }
        
        return aStatus;
    }
    
    
    /**
     * Makes two requests in order. The first fetches user records as XML into itsCustomerList, and
     * its status is dropped when the second, a country-list request, reassigns aStatus. The return
     * value and itsResponseMap therefore describe only the country request.
     */
    public int fetchUserInfo(AppRegParam theParam)
    {   
        String aPIStr = "RegReqType=2"; //for ST
        if(theParam.isPI()) aPIStr = "RegReqType=1";
        
        String aQuery = HostInfo.HOST_NAME +  ActResources.getValue("FETCHUSER_INFO_URL") +
						"RegNo" + "=" + theParam.getRegNum() +"&"+
                        aPIStr+ "&" +
                        "PIEmail" + "=" + theParam.getPIEMailID() + "&" +
                        "STEmail" + "=" + theParam.getEMailID();
        aQuery = SiteLauncher.replace(aQuery, " ", "%20");
        //get results   
        ActQueryProcessor aQueryProcessor = new ActQueryProcessor(aQuery);
        int aStatus = aQueryProcessor.processQuery();
        Debug.println("fetchUserInfo aQuery "+aQuery + "\nStatus= "+aStatus);
        
      
        ActivationInfoParser aParser = new ActivationInfoParser();
		// The parser instance is reused for the second reply below; parseDOMXML and parse are
		// called on the same object.
		itsCustomerList = aParser.parseDOMXML(aQueryProcessor.getInputStream());
        
		 aQuery = HostInfo.HOST_NAME +  ActResources.getValue("COUNTRY_LIST_QUERY");
        // Reuses the processor that was built with the first query, switching to
        // processQuery(String) to send the country-list path.
        aStatus = aQueryProcessor.processQuery(aQuery);
        itsResponseMap = aParser.parse(aQueryProcessor.getResponseStr());
        
        if (aStatus == 100)
        {
        	MessageUtility.showMessage(itsResponseMap, "DisplayMsg");
        }
        //check status
        if(itsResponseMap != null && itsResponseMap.get("Status") != null)
        {
        	// The bookkeeping keys are removed only when Status was present, so the map left for
        	// getResponseMap has no TotalCountry or Status entries.
        	aStatus = Integer.parseInt(itsResponseMap.get("Status").toString());
        	itsResponseMap.remove("TotalCountry");
        	itsResponseMap.remove("Status");
        }
        return aStatus;
    }
    
 
    /**
     * Fetches the technology list into itsResponseMap. No space replacement is applied because
     * only the host name and resource path are sent.
     */
    public int fetchTechnologyList()
    {
        String aQuery = HostInfo.HOST_NAME +  ActResources.getValue("FETCH_TECHNOLOGY");
        ActQueryProcessor aQProcessor =  new ActQueryProcessor();
        int aStatus = aQProcessor.processQuery(aQuery);
        ActivationInfoParser aParser = new ActivationInfoParser();
        itsResponseMap = aParser.parse(aQProcessor.getResponseStr());
        
        Debug.println("Query FetchTechUsedServlet: "+ aQuery +"\nResponseMap:\n" + itsResponseMap + "\nStatus: "+aStatus);
        
         if (aStatus == 100)
         {
         	MessageUtility.showMessage(itsResponseMap, "DisplayMsg");
         }
         // Checks containsKey rather than a non-null get, then removes Status so the map returned
         // by getResponseMap no longer holds that key.
         if(itsResponseMap != null && itsResponseMap.containsKey("Status"))
         {
        	aStatus = Integer.parseInt(itsResponseMap.get("Status").toString());
        	itsResponseMap.remove("Status");
        }
        
        return aStatus;
    }
    
    
    
    /**
     * The email is appended straight onto the resource path with no parameter name added here,
     * followed by the batch number and the system properties, with the same status handling as
     * verifyRegistrationNum.
     */
    public int verifyEmailID(String theMailID)
    {
        String aServerAdd = HostInfo.HOST_NAME +  ActResources.getValue("VERIFY_EMAIL_QUERY")+theMailID;
        String aQuery = aServerAdd + "&" + "BatchNo" + "=" + Application.PROD_INFO_HASHMAP.get("BatchNo");
        aQuery = aQuery + "&" + this.getProperties();
        aQuery = SiteLauncher.replace(aQuery, " ", "%20");
        
        ActQueryProcessor aQueryProcessor =  new ActQueryProcessor(); 
        int aStatus = aQueryProcessor.processQuery(aQuery);
        
        ActivationInfoParser aParser = new ActivationInfoParser();
        itsResponseMap = aParser.parse(aQueryProcessor.getResponseStr());
         if (aStatus == 100)
         {
         	MessageUtility.showMessage(itsResponseMap, "DisplayMsg");
         }
         //check status
         if(itsResponseMap != null && itsResponseMap.get("Status") != null)
         {
        	aStatus = Integer.parseInt(itsResponseMap.get("Status").toString());
         }
         return aStatus;
    }
    
    /**
     * Sends the same country-list request as the second step of fetchUserInfo, but on its own.
     */
    public int fetchCountryList()
    {
        String aQuery = HostInfo.HOST_NAME +  ActResources.getValue("COUNTRY_LIST_QUERY");
        aQuery = SiteLauncher.replace(aQuery, " ", "%20");
         
     	ActQueryProcessor aQueryProcessor =  new ActQueryProcessor();
        int aStatus = aQueryProcessor.processQuery(aQuery);
        ActivationInfoParser aParser = new ActivationInfoParser();
        itsResponseMap = aParser.parse(aQueryProcessor.getResponseStr());
        
         if (aStatus == 100)
         {
         	MessageUtility.showMessage(itsResponseMap, "DisplayMsg");
         }
         //check status
         if(itsResponseMap != null && itsResponseMap.get("Status") != null)
         {
        	aStatus = Integer.parseInt(itsResponseMap.get("Status").toString());
        	// As in fetchUserInfo, TotalCountry and Status are removed only when a Status entry
        	// exists; otherwise the map is left as parsed.
        	itsResponseMap.remove("TotalCountry");
        	itsResponseMap.remove("Status");
         }
        return aStatus;
    }
    

    /*
     * Add Prospect for demo
     * 
     * @return the status code, 101 on exception
     * 
     * */
    public int addProspectForDemo(Prospect theInfo)
    {
    	// Any exception while building or sending the query returns 101. Most text fields are
    	// URL-encoded, but Title, Email, Email2, Phone1 and Country are only trimmed, and Country
    	// is not trimmed at all.
    	try
        {
            String aQuery =  HostInfo.HOST_NAME +  ActResources.getValue("ADD_PROSPECT_QUERY_DEMO");
            aQuery +=  "Title" + "=" + theInfo.getTitle().trim() + "&"
            	    + "FirstName" + "=" + URLEncoder.encode(theInfo.getFirstName().trim()) + "&"
                    + "LastName" + "=" + URLEncoder.encode(theInfo.getLastName().trim()) + "&"
                    + "Email" + "=" + theInfo.getEMailID1().trim() + "&"
                    + "Email2" + "=" + theInfo.getEMailID2().trim() + "&"
                    + "Phone1" + "=" + theInfo.getPhone1().trim() + "&"
                    + "City" + "=" + URLEncoder.encode(theInfo.getCity().trim())  + "&"
                    + "Country" + "=" + theInfo.getCountry()  + "&"
                    + "Deparment" + "=" + URLEncoder.encode(theInfo.getDepartment().trim())  + "&"
                    + "Institute" + "=" + URLEncoder.encode(theInfo.getInstitution().trim()) + "&"
                    + "State" + "=" + URLEncoder.encode(theInfo.getState().trim()) + "&"
                    + "FieldOfResearch" + "=" + URLEncoder.encode(theInfo.getTechnology().trim()) + "&"
                    + "HearAbout" + "=" + URLEncoder.encode(theInfo.getHowHeard().trim())+ "&"
                    + "BatchNo" + "=" + Application.PROD_INFO_HASHMAP.get("BatchNo");                    
          // Spaces are replaced first, then newlines, both with %20, so line breaks in the
          // unencoded fields do not end up in the query string.
          aQuery = SiteLauncher.replace(aQuery, " ", "%20");
          aQuery = SiteLauncher.replace(aQuery, "\n", "%20"); 
            ActQueryProcessor aQueryProcessor =  new ActQueryProcessor();
        	int aStatus = aQueryProcessor.processQuery(aQuery);
        	ActivationInfoParser aParser = new ActivationInfoParser();
        	itsResponseMap = aParser.parse(aQueryProcessor.getResponseStr());
        	
        	Debug.println("updateCustomer aQuery: "+aQuery + "\nResponse:\n" + itsResponseMap+ "\nStatus ="+aStatus);
        	
        	if (aStatus == 100)
            {
            	MessageUtility.showMessage(itsResponseMap, "DisplayMsg");
            }
            //check status
            if(itsResponseMap != null && itsResponseMap.get("Status") != null)
            {
            	// A numeric Status in the reply becomes the return value; a non-numeric one throws
            	// inside the try and yields 101.
            	aStatus = Integer.parseInt(itsResponseMap.get("Status").toString());
            }
            return aStatus;
        }
       catch(Exception theExcep)
       {
          theExcep.printStackTrace();
       }
       return 101;
    }
    
    public int addProspectForEvaluate(Prospect theInfo)
    {
    	// Builds the same parameter list as addProspectForDemo and differs only in the
    	// ADD_PROSPECT_QUERY_EVALUATE resource path, so any change to the fields must be made in
    	// both methods.
    	try
        {
            String aQuery =  HostInfo.HOST_NAME +  ActResources.getValue("ADD_PROSPECT_QUERY_EVALUATE");
            aQuery +=  "Title" + "=" + theInfo.getTitle().trim() + "&"
            	    + "FirstName" + "=" + URLEncoder.encode(theInfo.getFirstName().trim()) + "&"
                    + "LastName" + "=" + URLEncoder.encode(theInfo.getLastName().trim()) + "&"
                    + "Email" + "=" + theInfo.getEMailID1().trim() + "&"
                    + "Email2" + "=" + theInfo.getEMailID2().trim() + "&"
                    + "Phone1" + "=" + theInfo.getPhone1().trim() + "&"
                    + "City" + "=" + URLEncoder.encode(theInfo.getCity().trim())  + "&"
                    + "Country" + "=" + theInfo.getCountry()  + "&"
                    + "Deparment" + "=" + URLEncoder.encode(theInfo.getDepartment().trim())  + "&"
                    + "Institute" + "=" + URLEncoder.encode(theInfo.getInstitution().trim()) + "&"
                    + "State" + "=" + URLEncoder.encode(theInfo.getState().trim()) + "&"
                    + "FieldOfResearch" + "=" + URLEncoder.encode(theInfo.getTechnology().trim()) + "&"
                    + "HearAbout" + "=" + URLEncoder.encode(theInfo.getHowHeard().trim())+ "&"
                    + "BatchNo" + "=" + Application.PROD_INFO_HASHMAP.get("BatchNo");                    
          // Replaces spaces, then newlines, with %20, as in addProspectForDemo.
          aQuery = SiteLauncher.replace(aQuery, " ", "%20");
          aQuery = SiteLauncher.replace(aQuery, "\n", "%20"); 
            ActQueryProcessor aQueryProcessor =  new ActQueryProcessor();
        	int aStatus = aQueryProcessor.processQuery(aQuery);
        	ActivationInfoParser aParser = new ActivationInfoParser();
        	itsResponseMap = aParser.parse(aQueryProcessor.getResponseStr());
        	
        	Debug.println("updateCustomer aQuery: "+aQuery + "\nResponse:\n" + itsResponseMap+ "\nStatus ="+aStatus);
        	
        	if (aStatus == 100)
            {
            	MessageUtility.showMessage(itsResponseMap, "DisplayMsg");
            }
            //check status
            if(itsResponseMap != null && itsResponseMap.get("Status") != null)
            {
            	// Same override rule: a reply Status replaces the transport status, and a parse
            	// failure falls through to 101.
            	aStatus = Integer.parseInt(itsResponseMap.get("Status").toString());
            }
            return aStatus;
        }
       catch(Exception theExcep)
       {
          theExcep.printStackTrace();
       }
       return 101;
    }
    
    
    
    /*
     * Add request for an evaluation key
     * 
     * @return the status code, 101 on exception
     * 
     * */
    public int addRequestForTAK(String theEmail, int theDays)
    {
    	// Appends the email raw, with no parameter name, straight after the resource path, then
    	// the day count and batch number. For example, 30 days gives
    	// "...<email>&DAYS=30&BatchNo=<batch>". Any exception returns 101.
    	try
        {
            String aQuery =  HostInfo.HOST_NAME +  ActResources.getValue("REQUEST_EVAL_QUERY");
            aQuery +=  theEmail + "&"
            		+ "DAYS="+theDays +"&"
                    + "BatchNo" + "=" + Application.PROD_INFO_HASHMAP.get("BatchNo");                    

          // Only spaces are replaced; unlike the prospect methods, newlines are left in place.
          aQuery = SiteLauncher.replace(aQuery, " ", "%20");
            ActQueryProcessor aQueryProcessor =  new ActQueryProcessor();
        	int aStatus = aQueryProcessor.processQuery(aQuery);
        	ActivationInfoParser aParser = new ActivationInfoParser();
        	itsResponseMap = aParser.parse(aQueryProcessor.getResponseStr());
        	
        	Debug.println("updateCustomer aQuery: "+aQuery + "\nResponse:\n" + itsResponseMap+ "\nStatus ="+aStatus);
        	
        	if (aStatus == 100)
            {
            	MessageUtility.showMessage(itsResponseMap, "DisplayMsg");
            }
            //check status
            if(itsResponseMap != null && itsResponseMap.get("Status") != null)
            {
            	// The server Status overrides the transport code, as in the other request methods.
            	aStatus = Integer.parseInt(itsResponseMap.get("Status").toString());
            }
            return aStatus;
        }
       catch(Exception theExcep)
       {
          theExcep.printStackTrace();
       }
       return 101;
    }
    
    /**
     * Only builds and returns the URL for the email check. Nothing is sent, no spaces are escaped
     * and itsResponseMap is not touched.
     */
    public String  verifyEmailIDForSecLic(String theMailID)
    {
    	String aServerAdd = HostInfo.HOST_NAME +  ActResources.getValue("CHECK_EMAIL_FOR_SECLIC")+theMailID;
    	return aServerAdd;
    }
    
    /**
     * Sends only the batch number to the tutorial path and applies the same message and Status
     * handling. Any exception returns 101.
     */
    public int fetchInfoForTutorial()
    {
    	try
        {
    		String aQuery =  HostInfo.HOST_NAME +  ActResources.getValue("FETCH_TUTORIAL_QUERY");
    		aQuery += "BatchNo" + "=" + Application.PROD_INFO_HASHMAP.get("BatchNo");   
    		aQuery = SiteLauncher.replace(aQuery, " ", "%20");
            ActQueryProcessor aQueryProcessor =  new ActQueryProcessor();
        	int aStatus = aQueryProcessor.processQuery(aQuery);
        	ActivationInfoParser aParser = new ActivationInfoParser();
        	itsResponseMap = aParser.parse(aQueryProcessor.getResponseStr());
        	
        	Debug.println("fetchinfo for tutorial Query: "+aQuery + "\nResponse:\n" + itsResponseMap+ "\nStatus ="+aStatus);
        	
        	if (aStatus == 100)
            {
            	MessageUtility.showMessage(itsResponseMap, "DisplayMsg");
            }
            //check status
            if(itsResponseMap != null && itsResponseMap.get("Status") != null)
            {
            	// A numeric Status from the reply becomes the return value, and a non-numeric one
            	// is caught below.
            	aStatus = Integer.parseInt(itsResponseMap.get("Status").toString());
            }
            return aStatus;
            
            
        }
       catch(Exception theExcep)
       {
          theExcep.printStackTrace();
       }
       return 101;
    }


}
