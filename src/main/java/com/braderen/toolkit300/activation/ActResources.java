/*
 * Supplies the activation module's string table as a list resource bundle. The static field asks
 * ResourceBundle.getBundle for the bundle named after this very class, so lookups return the pairs
 * in the table below. Callers reach it through getRBInstance or getValue, which share that single
 * loaded bundle. Almost every value is a server-relative servlet or JSP path, and those ending in
 * '?' or '=' are left open for a query string or a value to follow. Two entries are plain text
 * phrases rather than paths.
 */
package com.braderen.toolkit300.activation;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * This class has the activation related resource keys
 * 
 */
public class ActResources extends ListResourceBundle {
	/**
	 * Initialized once, when the class loads. Loading under the default locale means a
	 * locale-specific subclass on the classpath would win over this class.
	 */
	private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.toolkit300.activation.ActResources");
		
	public static ResourceBundle getRBInstance() {
		return itsResourceBundle;
	}
	
	public static String getValue(String theKey) {
		// getString throws MissingResourceException for a key absent from the table, so callers
		// must pass one of the keys listed below.
		return itsResourceBundle.getString(theKey);
	}	
	
	public Object[][] getContents() {
		// Each row is a {key, value} pair, as ListResourceBundle expects.
		return itsGenralContents;
	}
	 /**
	  * ANNUAL_MAINTENANCE_ORDER1 ends in 'Email=' and ORDER2 begins with '&', so the two are
	  * shaped to be joined around an email address into one URL.
	  */
	 static final Object[][] itsGenralContents= {
                {"PUBLIC_KEY_FILE","PublicKey"},
                {"ACTIVATION_FILE","ActivationFile"},
                {"SERVER_ADDRESS","/servlet/com.cysavo.crm.clientside.clientproduct.ValidateActivationKeyServlet?"},
                {"PERSONAL_INFO_URL", "/servlet/DataServlet"},
                {"FETCHUSER_INFO_URL", "/servlet/com.cysavo.crm.clientside.clientproduct.FetchResearcherInfoServlet?"},
                {"UPDATE_CUST_QUERY", "/servlet/com.cysavo.crm.clientside.clientproduct.UpdateResearcherInfoServlet?"},
                {"VERIFY_REG_NUM_QUERY", "/servlet/com.cysavo.crm.clientside.clientproduct.ValidateRegNoEmailServlet?"},
                {"FETCH_ACTIVE_USERS_QUERY","/servlet/com.cysavo.crm.clientside.clientproduct.ListActivationServlet?"},
                {"DEREGISTER_QUERY", "/servlet/com.cysavo.crm.clientside.clientproduct.ValidateReplacementActKeyServlet?"},
                {"COUNTRY_LIST_QUERY", "/servlet/com.cysavo.crm.clientside.clientproduct.FetchCountryListServlet"},
                {"FETCH_TECHNOLOGY", "/servlet/com.cysavo.crm.clientside.clientproduct.FetchTechUsedServlet"},
                {"ANNUAL_MAINTENANCE_ORDER1","/servlet/com.cysavo.crm.clientside.ValidateLoginInfoServlet?Email="},
				{"ANNUAL_MAINTENANCE_ORDER2","&done=/jsp/customer/ordering/AMForm.jsp"},
				{"MAIN_ORDER_PAGE_URL","/jsp/customer/ordering/ordering_AM.jsp"},
				{"INTERNAL_SERVER_ERROR","Internal Server Error"},
				{"SERVLET_NOT_FOUND","HTTP Status 404"},
				{"VALIDATE_FOR_UPGRADE_SERVLET", "/servlet/com.cysavo.crm.clientside.clientproduct.ValidateUpgradeForRegServlet?"},
				{"VERIFY_EMAIL_QUERY","/servlet/com.cysavo.crm.clientside.clientproduct.CheckValidEmailServlet?Email="},
				{"ADD_PROSPECT_QUERY_DEMO","/servlet/com.cysavo.crm.clientside.clientproduct.JoinProspectServletFromDemo?"},
				{"ADD_PROSPECT_QUERY_EVALUATE","/servlet/com.cysavo.crm.clientside.clientproduct.JoinProspectServletFromEvaluate?"},
				{"REQUEST_EVAL_QUERY", "/servlet/com.cysavo.crm.clientside.clientproduct.RequestEvaluationServlet?EMAIL="},
				{"FETCH_TUTORIAL_QUERY","/servlet/com.cysavo.crm.clientside.clientproduct.ValidateTutorialServlet?"},
				{"CHECK_EMAIL_FOR_SECLIC","/servlet/com.cysavo.crm.clientside.clientproduct.CheckEmailForSecLicServlet?Email="},				
				{"PRODUCT_TYPE_URL","/servlet/com.cysavo.crm.utility.GetProductCodeServlet?"},
				{"PACT_PRODUCT_TYPE_URL","/servlet/com.cysavo.crm.utility.GetPermanentKeyProductCodeServlet?"}
	
    };
}
