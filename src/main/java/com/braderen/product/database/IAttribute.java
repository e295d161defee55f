/*
 * Named string constants, each made of a name wrapped in # marks and grouped by the section
 * comments. Fields of an interface are implicitly public, static and final, so a class
 * implementing it uses them unqualified as compile-time constants. The string value, not the Java
 * name, is what appears wherever a token is used, and several names differ from their values. No
 * value has a # except at its two ends, so no value occurs inside another.
 */
package com.braderen.product.database;

public interface IAttribute 
{
	/********************** BLAST TABLE**************************/
	public static final String SEQNO           		= "#SEQNO#";
	public static final String PARAMETERFOR    		= "#PARAMETERFOR#";	
	public static final String USEDFOR         		= "#USEDFOR#";

	public static final String FEATURENO       		= "#FEATURENO#";

	public static final String FEATURETYPE     		= "#FEATURETYPE#";

	public static final String STATUS          		= "#STATUS#";

	/**
	 * "#MSEQNO#" holds the text SEQNO#, but not "#SEQNO#", because an M stands between the leading
	 * # and SEQNO; the two tokens never overlap.
	 */
	public static final String MSEQNO          		= "#MSEQNO#";

	public static final String SEQTYPE       		= "#SEQTYPE#";
	/**
	 * Distinct from SEQTYPE; "#SEQTYPE#" is not part of "#FRAG_SEQTYPE#" because an underscore,
	 * not a #, comes before SEQTYPE.
	 */
	public static final String FRAG_SEQTYPE    		= "#FRAG_SEQTYPE#";
	public static final String ACCNNO          		= "#ACCNNO#";

	public static final String STARTINDX      		= "#STARTINDX#";

	public static final String OFFSET      	   		= "#OFFSET#";


	/********************** TERMINATION TABLE**************************/
	public static final String CH_NO               	= "#CH_NO#";

	public static final String CH_CHECKED          	= "#CH_CHECKED#";

	/********************** restrictionconditiontype TABLE**************************/
	public static final String RCONDITIONTYPE  		= "#RCONDITIONTYPE#";

	/********************** COMMON TABLE**************************/
	public static final String PARAMTYPE       		= "#PARAMTYPE#";

	/************************ PriBlast Table**********************************/
	public static final String PB_NOPREV        	= "#PB_NOPREV#";

	/**
	 * Paired with PB_NOPREV above; the two values differ only in their last word.
	 */
	public static final String PB_NONEW           	= "#PB_NONEW#";

	public static final String STATUS_COL          	= "#STATUS_COL#";

	public static final String SEQNOS_STR   		= "#SEQNOS_STR#";

	public static final String PBNOS_STR   			= "#PBNOS_STR#";

	public static final String PPNOS_STR    		= "#PPNOS_STR#"; 
	/**
	 * PPNOS_STRA and PPNOS_STRB are tokens of their own; "#PPNOS_STR#" is not contained in
	 * "#PPNOS_STRA#" because A comes where the closing # would be.
	 */
	public static final String PPNOS_STRA   		= "#PPNOS_STRA#";
	public static final String PPNOS_STRB   		= "#PPNOS_STRB#";
	public static final String SEQNOA				= "#SEQNOA#";//for mass diff export
	public static final String SEQNOB				= "#SEQNOB#";//for mass diff export
	/************************** ExportData table******************************/
	public static final String EXPORT_COLUMNS   	= "#COLUMNSSET#";

	/**
	 * The value is "#SEQNOSET#", and EXPORT_COLUMNS above holds "#COLUMNSSET#"; any text that uses
	 * these tokens must use the values, not the Java names.
	 */
	public static final String EXPORT_SEQNOS    	= "#SEQNOSET#";

	/************************** Monos Name and No Mapping******************************/
	public static final String GROUPNO				= "#GROUPNO#";
	public static final String APPKEY				= "#APPKEY#";
	/**
	 * The value has no underscore ("#FRAGMENTNO#") and is separate from FRAG_ID further down.
	 */
	public static final String FRAGMENT_NO			= "#FRAGMENTNO#";	
	public static final String SELECTEDROW			= "#SELECTEDROW#";	
	/************************** Enzyme ******************************/
	public static final String REACTION_ID			= "#REACTION_ID#";
	public static final String PATHWAY_ID			= "#PATHWAY_ID#";
	public static final String ENZYME_ID			= "#ENZYME_ID#";


	public static final String ODB_ID				= "#ODB_ID#";

	/********************** for galmetia prifile report**************************/
	public static final String PROFILENO            = "#PROFILENO#";
	/**
	 * A separate token from GALMETIA_ID and PROFILE_GALMETIA_ID; all three values differ.
	 */
	public static final String GALMETIA_NO            = "#GALMETIA_NO#";
	public static final String PARENTPROFILENO      = "#PARENTPROFILENO#";
	public static final String PROFILENAME			= "#PROFILENAME#";
	/**
	 * Holds the same value as PARAMTYPE above, so the two names stand for one token; changing one
	 * value and not the other would split them.
	 */
	public static final String SEARCHPARAMTYPE		= "#PARAMTYPE#";
	public static final String PROFILE_GALMETIA_ID 	= "#PROFILE_GALMETIA_ID#";
	/**
	 * The values drop the underscore: "#PROFILETYPE#" here and "#FILENO#" for FILE_NO.
	 */
	public static final String PROFILE_TYPE 		= "#PROFILETYPE#";
	/**
	 * Same value as PARENTPROFILENO above; both names refer to the single token
	 * "#PARENTPROFILENO#".
	 */
	public static final String PARENTPROFILE_NO 	= "#PARENTPROFILENO#";
	public static final String FILE_NO 				= "#FILENO#";
	public static final String PARENT_NAME 			= "#PARENT_NAME#";
	public static final String SHEET_SCAN 			= "#SHEET_SCAN#";
	public static final String MODE 				= "#MODE#";
	public static final String TYPE 				= "#TYPE#";
	public static final String TYPESET 				= "#TYPESET#";

	/**
	 * The value is the short form "#VAL#".
	 */
	public static final String ARBITRARY_VALUE 		= "#VAL#";

	/****************syntax for column ********/
	public static final String SORT_COL				= "#SORT_COL#";
	/************for mutation **************/
	public static final String MUTATION_NO 			= "#MUTATION_NO#";
	/*****for monomer table field*********/
	public static final String USER_GLY_ID			= "#USER_GLY_ID#";
	public static final String MONOS_ID				= "#MONOS_ID#";
	public static final String MONOS_NAME			= "#MONOS_NAME#";
	public static final String GROUP_ID				= "#GROUP_ID#";
	
 	/****************for GalmetiaList data model*************/
	public static final String PROFILEGLYCANID         = "#PROFILEGLYCANID#";
	public static final String PARENT_ION_MZ           = "#PARENT_ION_MZ#";
	public static final String PARENT_ION_MASS         = "#PARENT_ION_MASS#";
    /****for search parameter*******************/
	public static final String SEARCHPARAM 			   = "#SEARCHPARAM#";
	public static final String SG_MATCH 	           = "#SG_MATCH#";
	public static final String SC_MATCH 		       = "#SC_MATCH#";
	public static final String GG_MATCH 			   = "#GG_MATCH#";
	public static final String CG_MATCH 			   = "#CG_MATCH#";
	public static final String PEPTIDE_MATCH 		   = "#PEPTIDE_MATCH#";
	
	public static final String NODENO = "#NODENO#";
	public static final String EDGENO = "#EDGENO#";
	public static final String FRAG_ID = "#FRAG_ID#";
	/**
	 * The value has no underscore ("#MSLEVEL#").
	 */
	public static final String MS_LEVEL = "#MSLEVEL#";
	
	public static final String GLYCOPEPTIDENODE_NO="#GLYCOPEPTIDENODE_NO#";
	public static final String GLYCOPEPTIDENODE_NAME="#GLYCOPEPTIDENODE_NAME#";
	public static final String GALMETIA_ID="#GALMETIA_ID#";
	public static final String PEP_ID="#PEP_ID#";
	/**
	 * Separate from PROFILE_PEPTIDE_ID further down; the values "#PROFILE_PEP_ID#" and
	 * "#PROFILE_PEPTIDE_ID#" differ.
	 */
	public static final String PROFILE_PEP_ID="#PROFILE_PEP_ID#";
	/**
	 * The values are abbreviated: "#GSITEPOS#" here and "#MOD_NAME#" for MODIFICATION_NAME.
	 */
	public static final String G_SITE_POSITION="#GSITEPOS#";
	
	public static final String SET_NO="#SET_NO#";
	public static final String MODIFICATION_NAME="#MOD_NAME#";
	public static final String PROTEIN_ID="#PROTEIN_ID#";
	public static final String SEQUENCE="#SEQUENCE#";
	public static final String ROOT_PROFILE_NO="#ROOT_PROFILE_NO#";
	
	public static final String PROCESSID="#PROCESSID#";
	
	public static final String PROCESSNO="#PROCESSNO#";
	
	//for order_details table
	public static final String INCLUDE_SUBSTITUENT="#INCLUDE_SUBSTITUENT#";
	
	public static final String CLASSIFICATION="#CLASSIFICATION#";
    public static final String FRAG_TYPE="#FRAG_TYPE#";
    public static final String INTRARING_LINK_ONE="#INTRARING_LINK_ONE#";
    public static final String INTRARING_LINK_TWO="#INTRARING_LINK_TWO#";
    public static final String RED_OR_NONRED_TYPE="#RED_OR_NONRED_TYPE#";
    
    public static final String NODENO_INCLUDED_1="#NODENO_INCLUDED_1#";
    public static final String NODENO_INCLUDED_2="#NODENO_INCLUDED_2#";
    public static final String NODENO_EXCLUDED_1="#NODENO_EXCLUDED_1#";
    public static final String NODENO_EXCLUDED_2="#NODENO_EXCLUDED_2#";
    
    public static final String CURRENT_NODENO_1="#CURRENT_NODENO_1#";
    public static final String CURRENT_NODENO_2="#CURRENT_NODENO_2#";
    
    public static final String IS_LINEAR="#IS_LINEAR#";
    public static final String PROFILEDETAILS_ID="#PROFILEDETAILS_ID#";
    
    //for profile_masslistdetails table
    public static final String PROCESS_SEARCH_TYPE="#PROCESS_SEARCH_TYPE#";
    public static final String PROFILE_PEPTIDE_ID="#PROFILE_PEPTIDE_ID#";
    /**
     * The suffixed values "#PROFILE_GALMETIA_ID_1#" and "_2" do not contain
     * "#PROFILE_GALMETIA_ID#", because an underscore follows ID instead of a #.
     */
    public static final String PROFILE_GALMETIA_ID_1="#PROFILE_GALMETIA_ID_1#";
    public static final String PROFILE_GALMETIA_ID_2="#PROFILE_GALMETIA_ID_2#";
    
    
    /**
     * "#PROFILE_NO#" is a different token from PROFILENO's "#PROFILENO#"; the two names are not
     * interchangeable.
     */
    public static final String PROFILE_NO="#PROFILE_NO#";
    public static final String SETPARAMTYPE = "#SETPARAMTYPE#";
    public static final String FILETYPE = "#FILETYPE#";
    public static final String COLUMN_NAMES = "#COLUMN_NAMES#";
    public static final String WHERE_CLAUSE = "#WHERE_CLAUSE#";	
    
    //for search file page
    public static final String FILE_NAME = "#FILE_NAME#";
    public static final String PEAKLISTID	= "#PEAKLISTID#";
    /**
     * The value writes PEAKLIST as one word ("#LCMS_PEAKLIST_TYPE#"), and the same holds for
     * PCA_PEAK_LIST_TYPE.
     */
    public static final String LCMS_PEAK_LIST_TYPE	= "#LCMS_PEAKLIST_TYPE#";
    public static final String PEAKLIST_NAME = "#PEAKLIST_NAME#";
    public static final String PEAKLIST_TYPE = "#PEAKLIST_TYPE#";
    public static final String PCA_PEAK_LIST_TYPE = "#PCA_PEAKLIST_TYPE#";
    public static final String PCAID = "#PCAID#";
    public static final String ROWINDEX	= "#ROWINDEX#";
    public static final String RETENTION_TIME = "#RETENTION_TIME#";
    public static final String SUB_CLASS = "#SUB_CLASS#";

    //for peaklist
	public static final String PEAKLIST_PROFILENO  = "#PEAKLIST_PROFILENO#";  
	public static final String MBYZ  = "#MBYZ#"; 
	public static final String SEARCHTYPE  = "#SEARCHTYPE#";
	//for TXT XLS file type
	public static final String TXTXLS_FILETYPE  = "#TXTXLS_FILETYPE#";
	public static final String RANK  = "#RANK#";
	/**
	 * The values add an underscore the names lack: "#SORT_BY#" and "#THEN_BY#".
	 */
	public static final String SORTBY  = "#SORT_BY#";
	public static final String THENBY  = "#THEN_BY#";
	public static final String ORDER1 = "#ORDER1#";
	public static final String ORDER2 = "#ORDER2#";
	
	//for quant proteome
	public static final String EXPERIMENT_PROFILENO  = "#EXPERIMENT_PROFILENO#"; 
	public static final String EXPERIMENT_ID  = "#EXPERIMENT_ID#";
	public static final String SCAN_PROFILENO  = "#SCAN_PROFILENO#";
	public static final String REPLICATE_ID  = "#REPLICATE_ID#";
	public static final String REPORTER_ION  = "#REPORTER_ION#";
	public static final String TMT_TYPE  = "#TMT_TYPE#";
	public static final String NORMALIZE_TYPE  = "#NORMALIZE_TYPE#";
	public static final String NEW_PEAKLIST_PROFILE_ID  = "#NEW_PEAKLIST_PROFILE_ID#";
	/**
	 * "#PROFILE_NO_LIST#" does not contain "#PROFILE_NO#", because an underscore comes where that
	 * token's closing # would be.
	 */
	public static final String PROFILE_NO_LIST  = "#PROFILE_NO_LIST#";
	
}
