/*
 * Gives every caller one shared instance of each database module, built on first use with a
 * section-name constant and then linked to the modules it depends on through setters. On first use
 * a getter constructs its module and stores it in the static field straight away, and only after
 * that calls other getters to fetch and pass in its collaborators. Many of these links form
 * cycles, such as GalmetiaInfoModule and SearchResultsModule holding each other. The recursion
 * stops because the inner call finds the field already set and returns the instance that is still
 * being wired. So one cold call to a well linked getter builds a large part of the graph, and a
 * module handed out inside such a cycle may not yet have had all its own setters run.
 */
package com.braderen.product.database;

import com.braderen.glycomics.database.AgilentFileInfoModule;
import com.braderen.glycomics.database.AlternatePeptideInfoModule;
import com.braderen.glycomics.database.AlternateProteinInfoModule;
import com.braderen.glycomics.database.EdgeInfoModule;
import com.braderen.glycomics.database.EnzymeInfoModule;
import com.braderen.glycomics.database.FragmentDetailInfoModule;
import com.braderen.glycomics.database.FragmentParentMassMBZInfoModule;
import com.braderen.glycomics.database.GPQCPeptideModificationsInfoModule;
import com.braderen.glycomics.database.GPQCPeptidesInfoModule;
import com.braderen.glycomics.database.GPQCProteinInfoModule;
import com.braderen.glycomics.database.GSiteResultInfoModule;
import com.braderen.glycomics.database.GalmetiaInfoModule;
import com.braderen.glycomics.database.GalmetiaOtherInfoModule;
import com.braderen.glycomics.database.GlycoPeptideInfoModule;
import com.braderen.glycomics.database.HighThroughPutProcessModule;
import com.braderen.glycomics.database.LCMSDataAnalysisNodeDetailsModule;
import com.braderen.glycomics.database.LCMSDataAnalysisSearchResultsModule;
import com.braderen.glycomics.database.LCMSPeakListsSearchResultsGPQCModule;
import com.braderen.glycomics.database.LCMSPeakListsSearchResultsModule;
import com.braderen.glycomics.database.LastSearchParamsModule;
import com.braderen.glycomics.database.MSNFragmentDetailsModule;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.glycomics.database.MonoisotopeCorrectionInfoModule;
import com.braderen.glycomics.database.NodeInfoModule;
import com.braderen.glycomics.database.OtherDatabaseInfoModule;
import com.braderen.glycomics.database.PathwayInfoModule;
import com.braderen.glycomics.database.PeptideFragmentInfoModule;
import com.braderen.glycomics.database.PeptideInfoModule;
import com.braderen.glycomics.database.PeptideNaturalModificationInfoModule;
import com.braderen.glycomics.database.PeptideUserModificationInfoModule;
import com.braderen.glycomics.database.ProjectInfoModule;
import com.braderen.glycomics.database.ReactionInfoModule;
import com.braderen.glycomics.database.SaveNewGalmetiaInfoModule;
import com.braderen.glycomics.database.SearchParamsModule;
import com.braderen.glycomics.database.SearchResultsGPQCModule;
import com.braderen.glycomics.database.SearchResultsModule;
import com.braderen.glycomics.database.TMTIntensityModule;
import com.braderen.glycomics.database.TMTNonNormalisedIntensitiesModule;
import com.braderen.glycomics.database.TMTNormalisedIntensitiesModule;

/**
 * Static holder for the database modules. Each getter builds its module on first call and hands
 * back that same instance from then on, so callers share one object per module type. The check and
 * the assignment are not synchronized. Make the first call of each getter from one thread, or two
 * callers may each build and keep a separate instance.
 */
public class DatabaseModuleFactory {

	/**
	 * Each field stays null until its getter runs. Read a module only through its getter, since
	 * the field itself may not have been built yet.
	 */
	private static AgilentFileInfoModule agilentFileInfoModule;
	private static AlternatePeptideInfoModule alternatePeptideInfoModule;
	private static AlternateProteinInfoModule alternateProteinInfoModule;
	private static EdgeInfoModule edgeInfoModule;
	private static EnzymeInfoModule enzymeInfoModule;
	private static FragmentDetailInfoModule fragmentDetailInfoModule;
	private static FragmentParentMassMBZInfoModule fragmentParentMassMBZInfoModule;
	/**
	 * This is the hub of the cycles, since nine other getters pass this module on. During a cold
	 * build it is often handed out before all sixteen of its own setters have run.
	 */
	private static GalmetiaInfoModule galmetiaInfoModule;
	private static GalmetiaOtherInfoModule galmetiaOtherInfoModule;
	/**
	 * Linked both ways with galmetiaInfoModule. Whichever of the two getters runs first stores its
	 * field and then receives the other fully wired, while the other receives it part wired.
	 */
	private static GlycoPeptideInfoModule glycoPeptideInfoModule;
	private static GPQCPeptidesInfoModule gpqcPeptidesInfoModule;
	private static GPQCPeptideModificationsInfoModule gpqcPeptideModificationsInfoModule;
	private static GPQCProteinInfoModule gpqcProteinInfoModule;
	private static GSiteResultInfoModule gSiteResultInfoModule;
	private static HighThroughPutProcessModule highThroughPutProcessModule;
	private static LastSearchParamsModule lastSearchParamsModule;
	private static LCMSDataAnalysisNodeDetailsModule lcmsDataAnalysisNodeDetailsModule;
	private static LCMSDataAnalysisSearchResultsModule lcmsDataAnalysisSearchResultsModule;
	private static LCMSPeakListsSearchResultsModule lcmsPeakListsSearchResultsModule;
	private static LCMSPeakListsSearchResultsGPQCModule lcmsPeakListsSearchResultsGPQCModule;
	private static MonoisotopeCorrectionInfoModule monoisotopeCorrectionInfoModule;
	private static MSNFragmentDetailsModule msnFragmentDetailsModule;
	private static MSProfileInfoModule msProfileInfoModule;
	private static NodeInfoModule nodeInfoModule;
	private static OtherDatabaseInfoModule otherDatabaseInfoModule;
	private static PathwayInfoModule pathwayInfoModule;
	private static PeptideFragmentInfoModule peptideFragmentInfoModule;
	private static PeptideNaturalModificationInfoModule peptideNaturalModificationInfoModule;
	private static PeptideInfoModule peptideInfoModule;
	private static PeptideUserModificationInfoModule peptideUserModificationInfoModule;
	private static ProjectInfoModule projectInfoModule;
	private static ReactionInfoModule reactionInfoModule;
	private static SaveNewGalmetiaInfoModule saveNewGalmetiaInfoModule;
	/**
	 * A leaf with no links of its own, shared by seven of the wiring getters, so fetching it never
	 * starts another build.
	 */
	private static SearchParamsModule searchParamsModule;
	/**
	 * Linked both ways with galmetiaInfoModule and saveNewGalmetiaInfoModule. It is also reached
	 * again through msProfileInfoModule while its own wiring is still in progress.
	 */
	private static SearchResultsModule searchResultsModule;
	private static SearchResultsGPQCModule searchResultsGPQCModule;
	/**
	 * The three TMT fields form their own cycle: the intensity module holds both of the others,
	 * and each of them holds it back.
	 */
	private static TMTIntensityModule tmtIntensityModule;
	private static TMTNonNormalisedIntensitiesModule tmtNonNormalisedIntensitiesModule;
	private static TMTNormalisedIntensitiesModule tmtNormalisedIntensitiesModule;
	
	
	/**
	 * This field is held apart from the imported glycomics modules and is created by
	 * getMonomerInfoDataModule.
	 */
	private static MonomerInfoDataModule monomerInfoDataModule;
	
	/**
	 * Section names given to each module's constructor. Several names occur more than once, so one
	 * section name can back more than one module. A change here moves every module built with that
	 * name.
	 */
	public static final String AGILENT_FILE_INFO_SECTION_NAME = "SEARCHPROFILE";
	public static final String ALTERNATE_PEPTIDE_INFO_SECTION_NAME = "ALTPEPTIDEINFO";
	public static final String ALTERNATE_PROTEIN_INFO_SECTION_NAME = "ALTPROTEININFO";
	public static final String EDGE_INFO_SECTION_NAME = "EDGEINFO";
	public static final String ENZYME_INFO_SECTION_NAME = "ENZYMEINFO";
	public static final String FRAGMENT_DETAILS_INFO_SECTION_NAME = "FRAGDETAILINFO";
	public static final String FRAGMENT_PARENT_MASS_MBYZ_INFO_SECTION_NAME = "FRAGPARENTMASSMBYZINFO";
	public static final String GALMETIA_INFO_SECTION_NAME = "GLYCANINFO";
	public static final String GALMETIA_OTHER_INFO_SECTION_NAME = "GALMETIA_OTHERINFO";
	public static final String GLYCOPEPTIDE_INFO_SECTION_NAME = "GLYCOPEPTIDEINFO";
	public static final String GPQC_PEPTIDES_INFO_SECTION_NAME = "GPQC_DETAILS";
	/**
	 * This value is the same as GPQC_PEPTIDES_INFO_SECTION_NAME, GPQC_PROTEIN_INFO_SECTION_NAME
	 * and SEARCH_RESULTS_GPQC_SECTION_NAME, so all four modules are built on the one section name
	 * "GPQC_DETAILS". Changing one constant splits that module off from the others.
	 */
	public static final String GPQC_PEPTIDE_MODIFCIATIONS_INFO_SECTION_NAME = "GPQC_DETAILS";
	public static final String GPQC_PROTEIN_INFO_SECTION_NAME = "GPQC_DETAILS";
	public static final String GSITE_RESULT_INFO_SECTION_NAME = "GSITERESULTINFO";
	public static final String HIGH_THROUGHPUT_PROCESS_SECTION_NAME = "HIGHTHRUPROCESS";
	public static final String LAST_SEARCH_PARAMS_SECTION_NAME = "LASTSEARCHPARAM";
	public static final String LCMS_DATA_ANALYSIS_NODE_DETAILS_SECTION_NAME = "LCMSDATAANALYSISNODEDETAILS";
	public static final String LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SECTION_NAME = "LCMSDATAANALYSISSEARCHRESULTS";
	public static final String LCMS_PEAK_LIST_SEARCH_RESULTS_SECTION_NAME = "LCMSPEAKLISTSEARCHRESULTS";
	public static final String LCMS_PEAK_LIST_SEARCH_RESULTS_GPQC_SECTION_NAME = "LCMSPEAKLISTSEARCHRESULTS_GPQC";
	public static final String MONOISOTOPE_CORRECTION_INFO_SECTION_NAME = "MONOISOTOPECORRECTIONINFO";
	public static final String MSN_FRAGMENTS_DETAILS_SECTION_NAME = "MSN_FRAGMENTS_DETAILS";
	/**
	 * This value matches AGILENT_FILE_INFO_SECTION_NAME, so the MS profile module and the Agilent
	 * file module are both built on "SEARCHPROFILE". Keep the two in step unless they are meant to
	 * part.
	 */
	public static final String MSPROFILE_INFO_SECTION_NAME = "SEARCHPROFILE";
	public static final String NODE_INFO_SECTION_NAME = "NODEINFO";
	public static final String OTHERDB_INFO_SECTION_NAME = "OTHERDBINFO";
	public static final String PATHWAY_INFO_SECTION_NAME = "PATHWAYINFO";
	public static final String PEPTIDE_FRAGMENT_INFO_SECTION_NAME = "PEPFRAGINFO";
	public static final String PEPTIDE_NATURAL_MODIFICATION_INFO_SECTION_NAME = "PEPNATURALMODINFO";
	public static final String PEPTIDE_INFO_SECTION_NAME = "PEPTIDEINFO";
	public static final String PEPTIDE_USER_MODIFICATION_INFO_SECTION_NAME = "PEPUSERMODINFO";
	public static final String PROFILE_DETAILS_SECTION_NAME = "PROFILEDETAILS";
	public static final String PROJECT_INFO_SECTION_NAME = "PROJECTINFO";
	public static final String REACTION_INFO_SECTION_NAME = "REACTIONINFO";
	public static final String SAVE_NEW_GALMETIA_INFO_SECTION_NAME = "SAVENEWGLYINFO";
	public static final String SEARCH_PARAM_SECTION_NAME = "SEARCHPARAM";
	public static final String SEARCH_RESULTS_SECTION_NAME = "SEARCHRESULTS";
	public static final String SEARCH_RESULTS_GPQC_SECTION_NAME = "GPQC_DETAILS";
	public static final String STRUCTURE_INFO_SECTION_NAME = "STRUCTURE_INFO";
	public static final String TMT_INTENSITY_TBL_SECTION_NAME = "TMT_INTENSITY_TBL";
	public static final String TMT_NON_NORMALISED_INTENSITIES_TBL_SECTION_NAME = "TMT_NON_NORMALISED_INTENSITIES_TBL";
	public static final String TMT_NORMALISED_INTENSITIES_TBL_SECTION_NAME = "TMT_NORMALISED_INTENSITIES_TBL";
	
	/**
	 * The class offers only static members, so it has no instances.
	 */
	private DatabaseModuleFactory() {
		
	}
	
	/**
	 * Builds the module on first use with AGILENT_FILE_INFO_SECTION_NAME ("SEARCHPROFILE") and
	 * returns the cached instance on later calls.
	 */
	public static AgilentFileInfoModule getAgilentFileInfoModule() {
		// A null field means the module has not been built yet. It is only built once, because the
		// field is never set back to null in this class.
		if(agilentFileInfoModule == null) {
			// If the constructor throws, the assignment never happens and the field stays null, so
			// the next call tries the construction again. Every getter below follows the same
			// pattern.
			agilentFileInfoModule = new AgilentFileInfoModule(AGILENT_FILE_INFO_SECTION_NAME);
		}
		return agilentFileInfoModule;
	}
	
	/**
	 * A leaf built from its section name alone with no setters. It is passed to
	 * GlycoPeptideInfoModule and MSProfileInfoModule.
	 */
	public static AlternatePeptideInfoModule getAlternatePeptideInfoModule() {
		if(alternatePeptideInfoModule == null) {
			alternatePeptideInfoModule = new AlternatePeptideInfoModule(ALTERNATE_PEPTIDE_INFO_SECTION_NAME);
		}
		
		return alternatePeptideInfoModule;
	}
	
	/**
	 * A leaf passed to both PeptideInfoModule and GlycoPeptideInfoModule, so the two share one
	 * instance.
	 */
	public static AlternateProteinInfoModule getAlternateProteinInfoModule() {
		if(alternateProteinInfoModule == null) {
			alternateProteinInfoModule = new AlternateProteinInfoModule(ALTERNATE_PROTEIN_INFO_SECTION_NAME);
		}
		
		return alternateProteinInfoModule;
	}
	
	/**
	 * A leaf shared by the galmetia, glycopeptide, save-new and search results modules. It makes
	 * no getter calls, so it can be fetched at any point in a cold build without recursion.
	 */
	public static EdgeInfoModule getEdgeInfoModule() {
		if(edgeInfoModule == null) {
			edgeInfoModule = new EdgeInfoModule(EDGE_INFO_SECTION_NAME);
		}
		
		return edgeInfoModule;
	}
	
	/**
	 * A leaf shared by GalmetiaInfoModule, GlycoPeptideInfoModule, SearchResultsModule and
	 * SearchResultsGPQCModule.
	 */
	public static EnzymeInfoModule getEnzymeInfoModule() {
		if(enzymeInfoModule == null) {
			enzymeInfoModule = new EnzymeInfoModule(ENZYME_INFO_SECTION_NAME);
		}
		
		return enzymeInfoModule;
	}
	
	public static FragmentDetailInfoModule getFragmentDetailInfoModule() {
		if(fragmentDetailInfoModule == null) {
			fragmentDetailInfoModule = new FragmentDetailInfoModule(FRAGMENT_DETAILS_INFO_SECTION_NAME);
			// Wiring comes after the field is set, so if this setter throws, the field keeps a
			// module without its link and later calls return it as it is instead of retrying. The
			// getter called here has no dependencies, so this step never recurses back into
			// getFragmentDetailInfoModule.
			fragmentDetailInfoModule.setFragmentParentMassMBZInfoModule(getFragmentParentMassMBZInfoModule());
		}
		
		return fragmentDetailInfoModule;
	}
	
	/**
	 * A leaf shared by FragmentDetailInfoModule and MSNFragmentDetailsModule.
	 */
	public static FragmentParentMassMBZInfoModule getFragmentParentMassMBZInfoModule() {
		if(fragmentParentMassMBZInfoModule == null) {
			fragmentParentMassMBZInfoModule = new FragmentParentMassMBZInfoModule(FRAGMENT_PARENT_MASS_MBYZ_INFO_SECTION_NAME);
		}
		
		return fragmentParentMassMBZInfoModule;
	}
	
	public static GalmetiaInfoModule getGalmetiaInfoModule() {
		if(galmetiaInfoModule == null) {
			galmetiaInfoModule = new GalmetiaInfoModule(GALMETIA_INFO_SECTION_NAME);
			// In a cold call this line enters getSearchResultsModule, which stores its module and
			// calls back into this getter. The field is already set, so that inner call returns
			// this instance at once, and SearchResultsModule receives a GalmetiaInfoModule whose
			// setSearchResultsModule has not run yet. This setter runs only after
			// getSearchResultsModule and every build it starts have returned.
			galmetiaInfoModule.setSearchResultsModule(getSearchResultsModule());
			galmetiaInfoModule.setReactionInfoModule(getReactionInfoModule());
			galmetiaInfoModule.setPathwayInfoModule(getPathwayInfoModule());
			galmetiaInfoModule.setEnzymeInfoModule(getEnzymeInfoModule());
			// In a cold call that starts here, getSearchResultsModule has already built
			// SaveNewGalmetiaInfoModule and, through getMSNFragmentDetailsModule,
			// MSProfileInfoModule. So this line and the next only return stored instances.
			galmetiaInfoModule.setSaveNewGalmetiaInfoModule(getSaveNewGalmetiaInfoModule());
			galmetiaInfoModule.setMsProfileInfoModule(getMSProfileInfoModule());
			galmetiaInfoModule.setLastSearchParamsModule(getLastSearchParamsModule());
			galmetiaInfoModule.setSearchParamsModule(getSearchParamsModule());
			galmetiaInfoModule.setOtherDatabaseInfoModule(getOtherDatabaseInfoModule());
			galmetiaInfoModule.setGalmetiaOtherInfoModule(getGalmetiaOtherInfoModule());
			// Enters the glycopeptide build, which calls back here both through
			// getGSiteResultInfoModule and for its own setGalmetiaInfoModule. Both get this
			// instance with its first ten setters done.
			galmetiaInfoModule.setGlycoPeptideInfoModule(getGlycoPeptideInfoModule());
			galmetiaInfoModule.setNodeInfoModule(getNodeInfoModule());
			galmetiaInfoModule.setEdgeInfoModule(getEdgeInfoModule());
			galmetiaInfoModule.setFragmentDetailInfoModule(getFragmentDetailInfoModule());
			galmetiaInfoModule.setPeptideFragmentInfoModule(getPeptideFragmentInfoModule());
			// This is the last link, so only when this setter returns is the module fully wired.
			// In a cold call starting here, GPQCPeptidesInfoModule was already built along the
			// SearchResultsModule chain, through MSProfileInfoModule and SearchResultsGPQCModule.
			galmetiaInfoModule.setGpqcPeptidesInfoModule(getGPQCPeptidesInfoModule());
		}
		
		return galmetiaInfoModule;
	}
	
	public static GalmetiaOtherInfoModule getGalmetiaOtherInfoModule() {
		if(galmetiaOtherInfoModule == null) {
			galmetiaOtherInfoModule = new GalmetiaOtherInfoModule(GALMETIA_OTHER_INFO_SECTION_NAME);
		}
		
		return galmetiaOtherInfoModule;
	}
	
	public static GlycoPeptideInfoModule getGlycoPeptideInfoModule() {
		if(glycoPeptideInfoModule == null) {
			glycoPeptideInfoModule = new GlycoPeptideInfoModule(GLYCOPEPTIDE_INFO_SECTION_NAME);
			glycoPeptideInfoModule.setPeptideInfoModule(getPeptideInfoModule());
			// Cold call starting here: this field is stored, and getPeptideInfoModule builds its
			// module together with AlternateProteinInfoModule. This call then builds
			// GSiteResultInfoModule, which enters getGalmetiaInfoModule. That call builds the
			// galmetia graph and, when it reaches getGlycoPeptideInfoModule, receives this
			// instance with only setPeptideInfoModule done.
			glycoPeptideInfoModule.setGsiteResultInfoModule(getGSiteResultInfoModule());
			glycoPeptideInfoModule.setEdgeInfoModule(getEdgeInfoModule());
			glycoPeptideInfoModule.setEnzymeInfoModule(getEnzymeInfoModule());
			glycoPeptideInfoModule.setFragmentDetailInfoModule(getFragmentDetailInfoModule());
			// In a cold call that starts in getGalmetiaInfoModule, this line receives the galmetia
			// instance part wired, because that getter is still waiting for this one to return.
			glycoPeptideInfoModule.setGalmetiaInfoModule(getGalmetiaInfoModule());
			glycoPeptideInfoModule.setNodeInfoModule(getNodeInfoModule());
			glycoPeptideInfoModule.setOtherDatabaseInfoModule(getOtherDatabaseInfoModule());
			glycoPeptideInfoModule.setPathwayInfoModule(getPathwayInfoModule());
			glycoPeptideInfoModule.setReactionInfoModule(getReactionInfoModule());
			glycoPeptideInfoModule.setGalmetiaOtherInfoModule(getGalmetiaOtherInfoModule());
			glycoPeptideInfoModule.setPeptideUserModificationInfoModule(getPeptideUserModificationInfoModule());
			glycoPeptideInfoModule.setAlternateProteinInfoModule(getAlternateProteinInfoModule());
			glycoPeptideInfoModule.setPeptideNaturalModificationInfoModule(getPeptideNaturalModificationInfoModule());
			glycoPeptideInfoModule.setSearchResultsModule(getSearchResultsModule());
			glycoPeptideInfoModule.setAlternatePeptideInfoModule(getAlternatePeptideInfoModule());
		}
		
		return glycoPeptideInfoModule;
	}
	
	/**
	 * Built with "GPQC_DETAILS", the same section name as the other GPQC modules and the GPQC
	 * search results module.
	 */
	public static GPQCPeptidesInfoModule getGPQCPeptidesInfoModule() {
		if(gpqcPeptidesInfoModule == null) {
			gpqcPeptidesInfoModule = new GPQCPeptidesInfoModule(GPQC_PEPTIDES_INFO_SECTION_NAME);
			// GPQCProteinInfoModule is a leaf, so this getter's only cycle runs through
			// getGalmetiaInfoModule, whose last setter takes this module back.
			gpqcPeptidesInfoModule.setGpqcProteinInfoModule(getGPQCProteinInfoModule());
			gpqcPeptidesInfoModule.setGalmetiaInfoModule(getGalmetiaInfoModule());
		}
		
		return gpqcPeptidesInfoModule;
	}

	/**
	 * Built with "GPQC_DETAILS" through GPQC_PEPTIDE_MODIFCIATIONS_INFO_SECTION_NAME. Keep the
	 * constant name as it is, because callers may refer to it by that spelling.
	 */
	public static GPQCPeptideModificationsInfoModule getGPQCPeptideModificationsInfoModule() {
		if(gpqcPeptideModificationsInfoModule == null) {
			gpqcPeptideModificationsInfoModule = new GPQCPeptideModificationsInfoModule(GPQC_PEPTIDE_MODIFCIATIONS_INFO_SECTION_NAME);
		}
		
		return gpqcPeptideModificationsInfoModule;
	}

	/**
	 * Built with "GPQC_DETAILS", shared with the GPQC peptide modules.
	 */
	public static GPQCProteinInfoModule getGPQCProteinInfoModule() {
		if(gpqcProteinInfoModule == null) {
			gpqcProteinInfoModule = new GPQCProteinInfoModule(GPQC_PROTEIN_INFO_SECTION_NAME);
		}
		
		return gpqcProteinInfoModule;
	}
	
	public static GSiteResultInfoModule getGSiteResultInfoModule() {
		if(gSiteResultInfoModule == null) {
			gSiteResultInfoModule = new GSiteResultInfoModule(GSITE_RESULT_INFO_SECTION_NAME);
			// getGalmetiaInfoModule never calls this getter. In a cold galmetia build this module
			// is first created from inside getGlycoPeptideInfoModule, and this line then gets the
			// galmetia instance part wired.
			gSiteResultInfoModule.setGalmetiaInfoModule(getGalmetiaInfoModule());
		}
		
		return gSiteResultInfoModule;
	}
	
	/**
	 * A leaf passed only to MSProfileInfoModule.
	 */
	public static HighThroughPutProcessModule getHighThroughPutProcessModule() {
		if(highThroughPutProcessModule == null) {
			highThroughPutProcessModule = new HighThroughPutProcessModule(HIGH_THROUGHPUT_PROCESS_SECTION_NAME);
		}
		
		return highThroughPutProcessModule;
	}
	
	/**
	 * A leaf shared by GalmetiaInfoModule, MSProfileInfoModule, SearchResultsGPQCModule and the
	 * three TMT modules.
	 */
	public static LastSearchParamsModule getLastSearchParamsModule() {
		if(lastSearchParamsModule == null) {
			lastSearchParamsModule = new LastSearchParamsModule(LAST_SEARCH_PARAMS_SECTION_NAME);
		}
		
		return lastSearchParamsModule;
	}
	
	/**
	 * The four LCMS getters are leaves: each builds its module from its section name alone and
	 * makes no setter calls, so none of them starts another build.
	 */
	public static LCMSDataAnalysisNodeDetailsModule getLCMSDataAnalysisNodeDetailsModule() {
		if(lcmsDataAnalysisNodeDetailsModule == null) {
			lcmsDataAnalysisNodeDetailsModule = new LCMSDataAnalysisNodeDetailsModule(LCMS_DATA_ANALYSIS_NODE_DETAILS_SECTION_NAME);
		}
		
		return lcmsDataAnalysisNodeDetailsModule;
	}
	
	public static LCMSDataAnalysisSearchResultsModule getLCMSDataAnalysisSearchResultsModule() {
		if(lcmsDataAnalysisSearchResultsModule == null) {
			lcmsDataAnalysisSearchResultsModule = new LCMSDataAnalysisSearchResultsModule(LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SECTION_NAME);
		}
		
		return lcmsDataAnalysisSearchResultsModule;
	}
	
	public static LCMSPeakListsSearchResultsModule getLCMSPeakListsSearchResultsModule() {
		if(lcmsPeakListsSearchResultsModule == null) {
			lcmsPeakListsSearchResultsModule = new LCMSPeakListsSearchResultsModule(LCMS_PEAK_LIST_SEARCH_RESULTS_SECTION_NAME);
		}
		
		return lcmsPeakListsSearchResultsModule;
	}
	
	/**
	 * Built with its own section name, "LCMSPEAKLISTSEARCHRESULTS_GPQC", not the shared
	 * "GPQC_DETAILS".
	 */
	public static LCMSPeakListsSearchResultsGPQCModule getLCMSPeakListsSearchResultsGPQCModule() {
		if(lcmsPeakListsSearchResultsGPQCModule == null) {
			lcmsPeakListsSearchResultsGPQCModule = new LCMSPeakListsSearchResultsGPQCModule(LCMS_PEAK_LIST_SEARCH_RESULTS_GPQC_SECTION_NAME);
		}
		
		return lcmsPeakListsSearchResultsGPQCModule;
	}
	
	/**
	 * A leaf with no links, built from its section name alone.
	 */
	public static MonoisotopeCorrectionInfoModule getMonoisotopeCorrectionInfoModule() {
		if(monoisotopeCorrectionInfoModule == null) {
			monoisotopeCorrectionInfoModule = new MonoisotopeCorrectionInfoModule(MONOISOTOPE_CORRECTION_INFO_SECTION_NAME);
		}
		
		return monoisotopeCorrectionInfoModule;
	}
	
	public static MSNFragmentDetailsModule getMSNFragmentDetailsModule() {
		if(msnFragmentDetailsModule == null) {
			msnFragmentDetailsModule = new MSNFragmentDetailsModule(MSN_FRAGMENTS_DETAILS_SECTION_NAME);
			msnFragmentDetailsModule.setFragmentParentMassMBZInfoModule(getFragmentParentMassMBZInfoModule());
			// MSNFragmentDetailsModule is built last inside getSearchResultsModule. This line
			// leads through getMSProfileInfoModule and SearchResultsGPQCModule into
			// GalmetiaInfoModule and then back to SearchResultsModule. By then SearchResultsModule
			// returns its stored instance with its first twelve setters done.
			msnFragmentDetailsModule.setMsProfileInfoModule(getMSProfileInfoModule());
		}
		
		return msnFragmentDetailsModule;
	}
	
	/**
	 * Built with "SEARCHPROFILE", the same name that getAgilentFileInfoModule uses.
	 */
	public static MSProfileInfoModule getMSProfileInfoModule() {
		if(msProfileInfoModule == null) {
			msProfileInfoModule = new MSProfileInfoModule(MSPROFILE_INFO_SECTION_NAME);
			// This call comes first, so in a cold call starting here SearchResultsGPQCModule is
			// built before SearchResultsModule and pulls in GalmetiaInfoModule, which in turn
			// builds SearchResultsModule. MSNFragmentDetailsModule, built inside that chain, gets
			// this module back before any of its setters have run. By the next setter,
			// SearchResultsModule is already stored.
			msProfileInfoModule.setSearchResultsGPQCModule(getSearchResultsGPQCModule());
			msProfileInfoModule.setSearchResultsModule(getSearchResultsModule());
			msProfileInfoModule.setAlternatePeptideInfoModule(getAlternatePeptideInfoModule());
			msProfileInfoModule.setHighThroughPutProcessModule(getHighThroughPutProcessModule());
			msProfileInfoModule.setLastSearchParamsModule(getLastSearchParamsModule());
			msProfileInfoModule.setSearchParamsModule(getSearchParamsModule());
		}
		
		return msProfileInfoModule;
	}
	
	/**
	 * A leaf shared by GalmetiaInfoModule, GlycoPeptideInfoModule, SaveNewGalmetiaInfoModule and
	 * SearchResultsModule.
	 */
	public static NodeInfoModule getNodeInfoModule() {
		if(nodeInfoModule == null) {
			nodeInfoModule = new NodeInfoModule(NODE_INFO_SECTION_NAME);
		}
		
		return nodeInfoModule;
	}
	
	public static OtherDatabaseInfoModule getOtherDatabaseInfoModule() {
		if(otherDatabaseInfoModule == null) {
			otherDatabaseInfoModule = new OtherDatabaseInfoModule(OTHERDB_INFO_SECTION_NAME);
		}
		
		return otherDatabaseInfoModule;
	}
	
	/**
	 * A leaf shared by GalmetiaInfoModule, GlycoPeptideInfoModule, SearchResultsModule and
	 * SearchResultsGPQCModule. The reaction and other-database getters are shared by the same
	 * four.
	 */
	public static PathwayInfoModule getPathwayInfoModule() {
		if(pathwayInfoModule == null) {
			pathwayInfoModule = new PathwayInfoModule(PATHWAY_INFO_SECTION_NAME);
		}
		
		return pathwayInfoModule;
	}
	
	/**
	 * A leaf shared by GalmetiaInfoModule, SaveNewGalmetiaInfoModule and SearchResultsModule.
	 */
	public static PeptideFragmentInfoModule getPeptideFragmentInfoModule() {
		if(peptideFragmentInfoModule == null) {
			peptideFragmentInfoModule = new PeptideFragmentInfoModule(PEPTIDE_FRAGMENT_INFO_SECTION_NAME);
		}
		
		return peptideFragmentInfoModule;
	}
	
	public static PeptideNaturalModificationInfoModule getPeptideNaturalModificationInfoModule() {
		if(peptideNaturalModificationInfoModule == null) {
			peptideNaturalModificationInfoModule = new PeptideNaturalModificationInfoModule(PEPTIDE_NATURAL_MODIFICATION_INFO_SECTION_NAME);
		}
		
		return peptideNaturalModificationInfoModule;
	}

	
	public static PeptideInfoModule getPeptideInfoModule() {
		if(peptideInfoModule == null) {
			peptideInfoModule = new PeptideInfoModule(PEPTIDE_INFO_SECTION_NAME);
			// Its only link is a leaf, so this getter never recurses. It is reached from
			// GlycoPeptideInfoModule.
			peptideInfoModule.setAlternateProteinInfoModule(getAlternateProteinInfoModule());
		}
		
		return peptideInfoModule;
	}
	
	/**
	 * A leaf passed only to GlycoPeptideInfoModule.
	 */
	public static PeptideUserModificationInfoModule getPeptideUserModificationInfoModule() {
		if(peptideUserModificationInfoModule == null) {
			peptideUserModificationInfoModule = new PeptideUserModificationInfoModule(PEPTIDE_USER_MODIFICATION_INFO_SECTION_NAME);
		}
		
		return peptideUserModificationInfoModule;
	}
	
	public static ProjectInfoModule getProjectInfoModule() {
		if(projectInfoModule == null) {
			projectInfoModule = new ProjectInfoModule(PROJECT_INFO_SECTION_NAME);
		}
		
		return projectInfoModule;
	}
	
	public static ReactionInfoModule getReactionInfoModule() {
		if(reactionInfoModule == null) {
			reactionInfoModule = new ReactionInfoModule(REACTION_INFO_SECTION_NAME);
		}
		
		return reactionInfoModule;
	}
	
	public static SaveNewGalmetiaInfoModule getSaveNewGalmetiaInfoModule() {
		if(saveNewGalmetiaInfoModule == null) {
			saveNewGalmetiaInfoModule = new SaveNewGalmetiaInfoModule(SAVE_NEW_GALMETIA_INFO_SECTION_NAME);
			// Linked both ways with SearchResultsModule and GalmetiaInfoModule. In a cold build
			// that starts at getGalmetiaInfoModule, this getter runs from inside
			// getSearchResultsModule, so both of those come back part wired here.
			saveNewGalmetiaInfoModule.setSearchResultsModule(getSearchResultsModule());
			saveNewGalmetiaInfoModule.setEdgeInfoModule(getEdgeInfoModule());
			saveNewGalmetiaInfoModule.setNodeInfoModule(getNodeInfoModule());
			saveNewGalmetiaInfoModule.setFragmentDetailInfoModule(getFragmentDetailInfoModule());
			saveNewGalmetiaInfoModule.setGalmetiaInfoModule(getGalmetiaInfoModule());
			saveNewGalmetiaInfoModule.setPeptideFragmentInfoModule(getPeptideFragmentInfoModule());
		}
		
		return saveNewGalmetiaInfoModule;
	}
	
	public static SearchParamsModule getSearchParamsModule() {
		if(searchParamsModule == null) {
			searchParamsModule = new SearchParamsModule(SEARCH_PARAM_SECTION_NAME);
		}
		
		return searchParamsModule;
	}
	
	public static SearchResultsModule getSearchResultsModule() {
		if(searchResultsModule == null) {
			searchResultsModule = new SearchResultsModule(SEARCH_RESULTS_SECTION_NAME);
			// The galmetia link comes first. In a cold call starting here it builds
			// GalmetiaInfoModule, which calls straight back into this getter at its
			// setSearchResultsModule step and receives this instance with no setters run yet.
			searchResultsModule.setGalmetiaInfoModule(getGalmetiaInfoModule());
			searchResultsModule.setReactionInfoModule(getReactionInfoModule());
			searchResultsModule.setPathwayInfoModule(getPathwayInfoModule());
			searchResultsModule.setEnzymeInfoModule(getEnzymeInfoModule());
			searchResultsModule.setOtherDatabaseInfoModule(getOtherDatabaseInfoModule());
			searchResultsModule.setGalmetiaOtherInfoModule(getGalmetiaOtherInfoModule());
			searchResultsModule.setEdgeInfoModule(getEdgeInfoModule());
			searchResultsModule.setNodeInfoModule(getNodeInfoModule());
			searchResultsModule.setFragmentDetailInfoModule(getFragmentDetailInfoModule());
			searchResultsModule.setPeptideFragmentInfoModule(getPeptideFragmentInfoModule());
			searchResultsModule.setSearchParamsModule(getSearchParamsModule());
			searchResultsModule.setSaveNewGalmetiaInfoModule(getSaveNewGalmetiaInfoModule());
			// This is the last link. The MSN getter loops back to this module through
			// MSProfileInfoModule, so that module holds this instance before this setter runs.
			searchResultsModule.setMsnFragmentDetailsModule(getMSNFragmentDetailsModule());
		}
		
		return searchResultsModule;
	}

	/**
	 * Built with "GPQC_DETAILS", the same section name as the three GPQC info modules.
	 */
	public static SearchResultsGPQCModule getSearchResultsGPQCModule() {
		if(searchResultsGPQCModule == null) {
			searchResultsGPQCModule = new SearchResultsGPQCModule(SEARCH_RESULTS_GPQC_SECTION_NAME);
			// In a cold call that starts from getMSProfileInfoModule, this line is where
			// GalmetiaInfoModule, and with it a large part of the graph, gets built.
			searchResultsGPQCModule.setGalmetiaInfoModule(getGalmetiaInfoModule());
			searchResultsGPQCModule.setReactionInfoModule(getReactionInfoModule());
			searchResultsGPQCModule.setPathwayInfoModule(getPathwayInfoModule());
			searchResultsGPQCModule.setEnzymeInfoModule(getEnzymeInfoModule());
			searchResultsGPQCModule.setOtherDatabaseInfoModule(getOtherDatabaseInfoModule());
			searchResultsGPQCModule.setGalmetiaOtherInfoModule(getGalmetiaOtherInfoModule());
			searchResultsGPQCModule.setLastSearchParamsModule(getLastSearchParamsModule());
			searchResultsGPQCModule.setSearchParamsModule(getSearchParamsModule());
			// GPQCPeptidesInfoModule calls getGalmetiaInfoModule but not this getter, so this link
			// adds no further cycle back here.
			searchResultsGPQCModule.setGpqcPeptidesInfoModule(getGPQCPeptidesInfoModule());
		}
		
		return searchResultsGPQCModule;
	}
	
	/**
	 * The three TMT getters each use their own "_TBL" section name, so they are built separately
	 * from one another.
	 */
	public static TMTIntensityModule getTMTIntensityModule() {
		if(tmtIntensityModule == null) {
			tmtIntensityModule = new TMTIntensityModule(TMT_INTENSITY_TBL_SECTION_NAME);
			tmtIntensityModule.setSearchResultsModule(getSearchResultsModule());
			tmtIntensityModule.setGalmetiaInfoModule(getGalmetiaInfoModule());
			tmtIntensityModule.setLastSearchParamsModule(getLastSearchParamsModule());
			tmtIntensityModule.setSearchParamsModule(getSearchParamsModule());
			tmtIntensityModule.setMsProfileInfoModule(getMSProfileInfoModule());
			// Cold call trace: this field is stored and the five setters above run. Then
			// getTMTNonNormalisedIntensitiesModule stores its module and, at
			// setTmtIntensityModule, gets this instance with five links set. Next,
			// getTMTNormalisedIntensitiesModule gets this instance with six links set and takes
			// the finished non-normalised module.
			tmtIntensityModule.setTmtNonNormalisedIntensitiesModule(getTMTNonNormalisedIntensitiesModule());
			tmtIntensityModule.setTmtNormalisedIntensitiesModule(getTMTNormalisedIntensitiesModule());
		}
		
		return tmtIntensityModule;
	}
	
	public static TMTNonNormalisedIntensitiesModule getTMTNonNormalisedIntensitiesModule() {
		if(tmtNonNormalisedIntensitiesModule == null) {
			tmtNonNormalisedIntensitiesModule = new TMTNonNormalisedIntensitiesModule(TMT_NON_NORMALISED_INTENSITIES_TBL_SECTION_NAME);
			tmtNonNormalisedIntensitiesModule.setLastSearchParamsModule(getLastSearchParamsModule());
			// The intensity link is the second step here. So in a cold call starting in this
			// getter, the intensity module is built from this line and receives this instance with
			// only setLastSearchParamsModule done.
			tmtNonNormalisedIntensitiesModule.setTmtIntensityModule(getTMTIntensityModule());
			tmtNonNormalisedIntensitiesModule.setSearchParamsModule(getSearchParamsModule());
			tmtNonNormalisedIntensitiesModule.setSearchResultsModule(getSearchResultsModule());
			tmtNonNormalisedIntensitiesModule.setGalmetiaInfoModule(getGalmetiaInfoModule());
			tmtNonNormalisedIntensitiesModule.setMsProfileInfoModule(getMSProfileInfoModule());
		}
		
		return tmtNonNormalisedIntensitiesModule;
	}
	
	public static TMTNormalisedIntensitiesModule getTMTNormalisedIntensitiesModule() {
		if(tmtNormalisedIntensitiesModule == null) {
			tmtNormalisedIntensitiesModule = new TMTNormalisedIntensitiesModule(TMT_NORMALISED_INTENSITIES_TBL_SECTION_NAME);
			// This call comes first, so in a cold call starting here the intensity module is built
			// from this line. Its setTmtNormalisedIntensitiesModule step returns this instance
			// with no setters run, and by the last setter below the non-normalised module already
			// exists.
			tmtNormalisedIntensitiesModule.setTmtIntensityModule(getTMTIntensityModule());
			tmtNormalisedIntensitiesModule.setLastSearchParamsModule(getLastSearchParamsModule());
			tmtNormalisedIntensitiesModule.setSearchParamsModule(getSearchParamsModule());
			tmtNormalisedIntensitiesModule.setSearchResultsModule(getSearchResultsModule());
			tmtNormalisedIntensitiesModule.setGalmetiaInfoModule(getGalmetiaInfoModule());
			tmtNormalisedIntensitiesModule.setMsProfileInfoModule(getMSProfileInfoModule());
			tmtNormalisedIntensitiesModule.setTmtNonNormalisedIntensitiesModule(getTMTNonNormalisedIntensitiesModule());
		}
		
		return tmtNormalisedIntensitiesModule;
	}
	
	
	/**
	 * This module comes from this same package and is built with no section name, unlike the
	 * others. No SECTION_NAME constant is tied to it.
	 */
	public static MonomerInfoDataModule getMonomerInfoDataModule() {
		if(monomerInfoDataModule == null) {
			// This constructor takes no argument. The same lazy single instance rule applies here
			// as for the other getters.
			monomerInfoDataModule = new MonomerInfoDataModule();
		}
		return monomerInfoDataModule;
	}
	
}
