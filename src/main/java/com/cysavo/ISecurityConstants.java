/*
 * Central constants for the program. String constants are the key names under which registration,
 * investigator, student, machine, message and prospect values are stored or exchanged. Integer
 * constants are status, result and error codes, grouped by range: 1–2 for request categories, 100s
 * for registration and grace results, 200s for updater actions, and 400s for errors. Nothing here
 * holds state or runs code, so any change to a value changes what every user of that constant
 * reads, writes or compares.
 */
package com.cysavo;

/**
 * Fields of an interface are implicitly public, static and final, so any class that implements
 * this interface can use these names without qualifying them.
 */
public interface ISecurityConstants {
	//	 keywords
	public static final String REG_NUM				        = "RegNo";
	/**
	 * Holds the same key text "Status" as STATUS below, so either constant addresses the same
	 * entry.
	 */
	public static final String	REG_STATUS		            = "Status";
	public static final String	USER_EMAIL_ID		        = "EmailID";
	public static final String REQUEST_DATE		            = "ReqDate";
	public static final String UPDATE_INTERVAL				= "UpdateIntr";
	public static final String MACHINE_ID	   				= "MachineID";
	public static final String ACTIVATION_PERIOD   			= "ActInter";
	public static final String UPGRADE_INTERVAL  			= "UpgradeInter";
	public static final String REMIND_ME_LATER  			= "remindMeLater";
	public static final String REG_KEY	   					= "RegKey";
	public static final String REG_REQUEST_CATEGORY			= "RegReqType";
	/**
	 * The two request categories are told apart only by these values, 1 and 2; they stay below
	 * every three-digit code in this interface.
	 */
	public static final int    REG_REQUEST_PI				= 1;
	public static final int	   REG_REQUEST_ST				= 2;
	public static final String PRODUCT_ID					= "ProductID";
	
	//Principal Investigator (PI) related keywords
	public static final String PI_FIRST_NAME				= "PIFirstName";
	public static final String PI_LAST_NAME					= "PILastName";
	public static final String PI_EMAIL						= "PIEmail";
	public static final String PI_PHONE						= "PIPhone";
	public static final String PI_RELATION					= "Relation";
	public static final String PI_COUNTRY					= "PICountry";
	public static final String PI_INSTITUTION				= "PIInstitution";
	
	//Student (ST) related keywords
    public static final String ST_FIRST_NAME				= "STFirstName";
    public static final String ST_LAST_NAME					= "STLastName";
	public static final String ST_EMAIL						= "STEmail";
    public static final String ST_PHONE						= "STPhone";
    public static final String ST_COUNTRY					= "STCountry";
    public static final String ST_INSTITUTION				= "STInstitution";
	
	//extended Principal Investigator (PI) related keywords
	public static final String PI_TITLE						= "PITitle";
    /**
     * The key text is spelled "PIDeparment", as are ST_DEPARMENT and PROSPECT_DEPARMENT. Keys
     * match character for character, so respelling one changes which entry it reaches.
     */
    public static final String PI_DEPARMENT					= "PIDeparment";
	public static final String PI_CITY						= "PICity";
    public static final String PI_STATE						= "PIState";
    public static final String PI_ZIP						= "PIZip";
    public static final String PI_PHONE2					= "PIPhone2";
    public static final String PI_EMAIL2					= "PIEmail2";
    public static final String PI_FAX						= "PIFax";
    public static final String PI_TECH_USED					= "PITechUsed";    
    public static final String PI_HOW_HEARD					= "PIHearAbout";
    public static final String PI_REASON_REPL				= "PIReasonRepl";
	
	//extended Student (ST) related keywords
    public static final String ST_TITLE					    = "STTitle";
    public static final String ST_DEPARMENT				    = "STDeparment";
    public static final String ST_CITY					    = "STCity";
	public static final String ST_STATE					    = "STState";
    public static final String ST_ZIP					    = "STZip";
    public static final String ST_PHONE2					= "STPhone2";
    public static final String ST_EMAIL2					= "STEmail2";
    public static final String ST_FAX					    = "STFax";
    public static final String ST_TECH_USED				    = "STTechUsed";	   
    public static final String ST_HOW_HEARD				    = "STHearAbout";
    
	//	 info keywords
	
	public static final String COMP_NAME					= "ComputerName";
	public static final String OLD_COMP_NAME				= "OldComp";
	public static final String REGISTRATION_STATUS			= "RegistrationStatus";
	public static final String STATUS						= "Status";
	public static final String	ACT_ID						= "ActivationID";
	public static final String INFO_FETCH_TYPE  			= "InfoFetchType";
	public static final String SERIAL_NO					= "SerialNo";
	public static final String TOTAL_COUNTRY				= "TotalCountry";
	public static final String SERIAL_NO_ATTACHED			= "SerialNoAttached";
	public static final String SERIAL_NO_MSG				= "SerialNoMsg";
	public static final String NUM_OF_COMPUTER_ALLOW		= "NumOfComputerAllowed";
	public static final String NUM_OF_COMPUTER_USED			= "NumOfComputerUsed";
	public static final String PROD_BATCH_NO				= "BatchNo";
	public static final String RELATIONSHIP					= "Relationship";	
	public static final String STATUS_NET_CRM   			= "StatusNetCRM";
	public static final String STATUS_VALIDATION    		= "StatusValidation";
	public static final String DATE_CHANGED_STATUS   		= "DateChange";
	public static final String PROD_LAST_LAUNCHED			= "ProdLastLaunch";
	public static final String SERVER_REG_DATE				= "ServerRegDate";
	
	//Registration and Grace constants...............
	
	public static final int MAX_WARNING_PERIOD		        = 5;
	public static final int SUCCESS			                = 100;
	public static final int FAILED			     	        = 101;
	public static final int SUCCESSFUL_WARNING	            = 102;
	public static final int PROCESS_FAIL			        = 103;
	public static final int INVESTIGATION_MODE              = 104; 
	public static final int NET_DOWN                        = 115; 
	public static final int CRM_DOWN                        = 116; 
	
	public static final int INVALID_USER	                = 106;
	public static final int SUBS_EXCEEDS_LIMIT	            = 107;
	public static final int PERMANENTLY_ACTIVE	            = 108;
	public static final int ACTIVATION_EXPIRED      		= 109;
	public static final int DATE_CHANGED					= 110;
	public static final int WARNING_PERIOD                  = 111;
	public static final int GRACE_PERIOD                    = 112;
	public static final int NOT_REGISTERED                  = 113;
	/**
	 * Its value 118 is also used by DUPLICATE_PROSPECT. A single Java switch cannot list both
	 * constants as case labels, because that would be a duplicate case value.
	 */
	public static final int ONLINE_PERMANENT_USER           = 118;
	/**
	 * Its value 114 is declared after 118, so the numbers in this block are not in ascending
	 * order.
	 */
	public static final int NET_CRM_WORKING                 = 114;
	//KB updator
	public static final int NEED_REGISTRATION               = 201;
	public static final int UPDATE_ACTIVATION               = 202;
	
	//Institutional Manager constants
	public static final String IS_PI				= "IS_PI";
	
	//Error codes
	public static final int PARAMETER_NOT_FOUND                     = 401;
	public static final int DUMMY_RESEARCHER_EMAIL                  = 402;
	public static final int DEACTIVATION_NOT_ALLOWED                = 403;
	public static final int RESEARCHER_INFO_FETCHING_ERR            = 404;
	public static final int NO_OF_COMP_EXCEED                       = 405;
	public static final int DUPLICATE_COMPUTER_NAME                 = 406;
	public static final int ACTIVATION_NOT_ALLOWED_FOR_RESEARCHER   = 407;
	public static final int REGISTRATION_NO_NOT_EXIST               = 408;
	public static final int PARAM_NOT_FOUND_RESEARCHER_EMAIL        = 409;
	public static final int INVALID_SERIAL_NO_FOR_REGNO             = 410;
	public static final int INVALID_PARAMETER                       = 411;
	public static final int INVALID_PROD_BATCHNO_FOR_REGNO          = 412;
	public static final int ACTIVATION_REPLACEMENT_NOT_ALLOWED      = 413;
	public static final int INVALID_COMPUTER_NAME                   = 414;
	public static final int ACT_REQUEST_ALREADY_IN_PENDING          = 415;
	public static final int SERIAL_NO_ALREADY_IN_USE                = 416;
	public static final int AM_SUBS_EXPIRED                         = 417;
	
	//Message related keywords
	public static final String DISTRIBUTOR_TEXT             = "DistributorText";
	public static final String MESSAGE_SHOWN_COUNT          = "MessageCount";
	public static final String MSG_SHOWN_ON                 = "MsgShownOn";
	/**
	 * THREE_YEARS_DAYS is 3 × 365 = 1095, so it counts no leap day. Any span measured against it
	 * is one or two days shorter than three calendar years that include 29 February.
	 */
	public static final int MAX_MESSAGE_COUNT               = 2;
	public static final int THREE_YEARS_DAYS                = 1095;
	
	//Bonus registration constants
	public static final String BONUS_REG_NO_CHARS           = "BR";
	public static final int BONUS_REG_TIME_GAP              = 60;
	public static final int BONUS_REG_FIRST_MESSAGE_ON      = 21;
	public static final int BONUS_REG_SECOND_MESSAGE_ON     = 1;
	public static final String DISPLAY_MSG                  = "DisplayMsg";
	/**
	 * This error code lives outside the error block; its value 418 follows AM_SUBS_EXPIRED (417).
	 */
	public static final int REACTIVATION_FAILURE            = 418;
	/**
	 * The stored key text is "AM_EXPIRY_ON", not the constant's name, so lookups must use this
	 * value.
	 */
	public static final String AM_EXPIRY_DATE               = "AM_EXPIRY_ON";
	
	//Prospect related keywords
	public static final String PROSPECT_HOW_HEARD           = "HearAbout";
	public static final String PROSPECT_FIRST_NAME          = "FirstName";
	public static final String PROSPECT_LAST_NAME           = "LastName";
	public static final String PROSPECT_EMAIL               = "Email";
	public static final String PROSPECT_PHONE               = "Phone1";
	public static final String PROSPECT_COUNTRY             = "Country";
	public static final String PROSPECT_INSTITUTION         = "Institute";
	public static final String PROSPECT_TITLE               = "Title";
	public static final String PROSPECT_DEPARMENT           = "Deparment";
	public static final String PROSPECT_CITY                = "City";
	public static final String PROSPECT_STATE               = "State";
	public static final String PROSPECT_ZIP                 = "Zip";
	public static final String PROSPECT_PHONE2              = "Phone2";
	public static final String PROSPECT_EMAIL2              = "Email2";
	public static final String PROSPECT_TECH_USED           = "FieldOfResearch";
	public static final String USER_SYS_INFO                = "UserSysInfo";
	public static final String NEW_AD_REL                   = "NewADRel";
	/**
	 * The same value as ONLINE_PERMANENT_USER (118), so a returned 118 alone cannot tell the two
	 * cases apart.
	 */
	public static final int DUPLICATE_PROSPECT              = 118;
	
//----------| Link constants |---------------| 

  	public static final String DOWNLOADPATH	                = "downloadlink";
  	public static final String ONLINEPATH	                = "onlinelink"; 
  	
  	//NO Tutorial Version
  	public static final int NO_TUTORIAL 		= 119;
}
