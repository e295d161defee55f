/*
 * Converts stored parameter, project and fragment objects from the types whose names end in "New"
 * into their counterpart types, copying each property from a getter to the matching setter. Public
 * getUpdated… and copyOld…Info methods build and return a fresh object, while copyold… and
 * copyOld…ToNew methods fill a destination the caller already holds. Nested values go through the
 * private helpers: the standard search copy uses every helper, and the sequence and glycopeptide
 * copies use the adduct combination helper. The LCMS analysis converter calls the peak detection
 * converter once for its own settings and again for each sample in that object's adduct
 * identification map. The class keeps no state, so results depend only on the arguments, plus the
 * application extension constant for project info.
 */
package com.braderen.product.utility;

import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.AdvancedSearchParametersNew;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfoNew;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfoNew;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.DefaultParameterNew;
import com.braderen.glycomics.data.ExperimentInfoParameter;
import com.braderen.glycomics.data.ExperimentInfoParameterNew;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.FragmentInfoNew;
import com.braderen.glycomics.data.FragmentationPatternData;
import com.braderen.glycomics.data.FragmentationPatternDataNew;
import com.braderen.glycomics.data.GPQCPeptideParameter;
import com.braderen.glycomics.data.GPQCPeptideParameterNew;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationParameterNew;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.GlycoPeptideSearchParametersNew;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicFragmentInfoNew;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfoNew;
import com.braderen.glycomics.data.IsotopicModificationParameters;
import com.braderen.glycomics.data.IsotopicModificationSearchParameters;
import com.braderen.glycomics.data.LCMSAdductParameter;
import com.braderen.glycomics.data.ModificationDetailsData;
import com.braderen.glycomics.data.ModificationDetailsParameters;
import com.braderen.glycomics.data.ModificationDetailsSearchData;
import com.braderen.glycomics.data.ModificationDetailsSearchParameters;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.PeptideParameterNew;
import com.braderen.glycomics.data.ProfileScanDetails;
import com.braderen.glycomics.data.ProfileScanDetailsNew;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.SequenceSearchParameterNew;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StandardSearchParametersNew;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.data.UserDefAdductCombinationDataNew;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.glycomics.parser.data.ProteinDetailsInfoNew;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameterNew;
import com.braderen.ms.lcms.data.PeakDetectionAndPickingParameters;
import com.braderen.ms.lcms.data.PeakDetectionAndPickingParametersNew;
import com.braderen.ms.lcms.peakpicking.data.AdductType;
import com.braderen.ms.lcms.peakpicking.data.AdductTypeNew;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.data.ProjectInfoNew;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Has no fields and no constructor of its own, so every method is static and reads only its
 * arguments. The public entry points can be called in any order, and each works on one object tree
 * at a time.
 */
public class UtilityBackwardCompatibility
{
/**
 * Builds a fresh DefaultParameter by reading each property of the source and passing it to the
 * matching setter. The source object is only read. A null argument throws NullPointerException at
 * the first getter, before anything is copied.
 */
public static DefaultParameter getUpdatedDefaultParam(DefaultParameterNew oldDefaultParam) {
DefaultParameter defaultParameterL = new DefaultParameter();
defaultParameterL.setBasePeakIntensity(oldDefaultParam.getBasePeakIntensity());
defaultParameterL.setBasePeakMbyZ(oldDefaultParam.getBasePeakMbyZ());
defaultParameterL.setCEFIdentifiedAdductList(oldDefaultParam.getCEFIdentifiedAdductList());
defaultParameterL.setCEFMSMSIonType(oldDefaultParam.getCEFMSMSIonType());
defaultParameterL.setCentroidedData(oldDefaultParam.isCentroidedData());
defaultParameterL.setChargeList(oldDefaultParam.getChargeList());
defaultParameterL.setCycleNo(oldDefaultParam.getCycleNo());
defaultParameterL.setDeltaRTOfCIDAndMSMS(oldDefaultParam.getDeltaRTOfCIDAndMSMS());
defaultParameterL.setDriftTime(oldDefaultParam.getDriftTime());
defaultParameterL.setDriftTimeUnit(oldDefaultParam.getDriftTimeUnit());
defaultParameterL.setExperimentNo(oldDefaultParam.getExperimentNo());
defaultParameterL.setInstrumentType(oldDefaultParam.getInstrumentType());
defaultParameterL.setIonMode(oldDefaultParam.getIonMode());
defaultParameterL.setMSLevel(oldDefaultParam.getMSLevel());
defaultParameterL.setPeakCount(oldDefaultParam.getPeakCount());
defaultParameterL.setPolarity(oldDefaultParam.getPolarity());
// Precursor intensity is set twice, first with the float and then with its text from
// Float.toString. For example, 1250.5f becomes "1250.5". The text call runs second, so the
// destination ends in whatever state that setter leaves.
defaultParameterL.setPrecursorIntensity(oldDefaultParam.getPrecursorIntensity());
defaultParameterL.setPrecursorIntensity(Float.toString(oldDefaultParam.getPrecursorIntensity()));
// Precursor m/z follows the same two-call pattern with Double.toString. For example, 524.26 is
// passed as a double and then as "524.26", and the text call comes last.
defaultParameterL.setPrecursorMbyZ(oldDefaultParam.getPrecursorMbyZ());
defaultParameterL.setPrecursorMbyZ(Double.toString(oldDefaultParam.getPrecursorMbyZ()));
defaultParameterL.setProfileName(oldDefaultParam.getProfileName());
defaultParameterL.setRawDataFileName(oldDefaultParam.getRawDataFileName());
defaultParameterL.setRetentionTime(oldDefaultParam.getRetentionTime());
defaultParameterL.setRetentionTimeUnit(oldDefaultParam.getRetentionTimeUnit());
defaultParameterL.setScanNo(oldDefaultParam.getScanNo());
defaultParameterL.setSelChargeState(oldDefaultParam.getSelChargeState());
defaultParameterL.setSpectrumId(oldDefaultParam.getSpectrumId());
defaultParameterL.setSpectrumType(oldDefaultParam.getSpectrumType());
defaultParameterL.setTotalIonCurrent(oldDefaultParam.getTotalIonCurrent());
return defaultParameterL;
}

/**
 * Creates an ExperimentInfoParameter holding seven properties taken from the source. The
 * replicate-to-profile map, the reporter ion list and the selected profile set are handed to
 * setters as returned; nothing here converts them element by element. The quantitation converter
 * calls this once for each entry of its experiment map.
 */
public static ExperimentInfoParameter getUpdatedExperimentInfoParameter(ExperimentInfoParameterNew experimentInfoParameterOld) {
ExperimentInfoParameter experimentInfoParameterNewL = new ExperimentInfoParameter();
experimentInfoParameterNewL.setControlIonValue(experimentInfoParameterOld.getControlIonValue());
experimentInfoParameterNewL.setErrorString(experimentInfoParameterOld.getErrorString());
experimentInfoParameterNewL.setExperimentNo(experimentInfoParameterOld.getExperimentNo());
experimentInfoParameterNewL.setNoOfReplicates(experimentInfoParameterOld.getNoOfReplicates());
experimentInfoParameterNewL.setReplicateGalmetia_ProfileNoListMap(experimentInfoParameterOld.getReplicateGalmetia_ProfileNoListMap());
experimentInfoParameterNewL.setReporterIonValueList(experimentInfoParameterOld.getReporterIonValueList());
experimentInfoParameterNewL.setSelectedReplicateProfileSet(experimentInfoParameterOld.getSelectedReplicateProfileSet());
return experimentInfoParameterNewL;
}

/**
 * Builds a quantitation parameter in which most settings are copied directly. The experiment info
 * map is the one nested part rebuilt here, entry by entry, through
 * getUpdatedExperimentInfoParameter. The source is only read.
 */
public static GalmetiaQuantitationParameter getUpdatedGalmetiaQuantitationParameter(GalmetiaQuantitationParameterNew oldGalmetiaQuantitationParameter) {
GalmetiaQuantitationParameter galmetiaQuantitationParameterNewL = new GalmetiaQuantitationParameter();
galmetiaQuantitationParameterNewL.setAvgIntensityRbtSelected(oldGalmetiaQuantitationParameter.isAvgIntensityRbtSelected());
galmetiaQuantitationParameterNewL.setClosestPeakRbtSelected(oldGalmetiaQuantitationParameter.isClosestPeakRbtSelected());
galmetiaQuantitationParameterNewL.setCorrectionFactorSettingName(oldGalmetiaQuantitationParameter.getCorrectionFactorSettingName());
galmetiaQuantitationParameterNewL.setCorrectionFactorVector(oldGalmetiaQuantitationParameter.getCorrectionFactorVector());
galmetiaQuantitationParameterNewL.setCustomMethod(oldGalmetiaQuantitationParameter.isCustomMethod());
// The source map is read through its getter here and again for each key inside the loop. If that
// getter returns null, keySet() throws NullPointerException, so the source must hold a map even
// when it has no experiments. An empty map gives an empty result map.
Iterator<Integer> experimentInfoParameterMapIteratorL = oldGalmetiaQuantitationParameter.getExperimentInfoParameterMap().keySet().iterator();
// A TreeMap orders its keys ascending. Source keys met in the order 3, 1, 2 are stored as 1, 2, 3,
// whatever order the source map keeps.
Map<Integer, ExperimentInfoParameter> newExperimentInfoParameterMapL = new TreeMap();
while (experimentInfoParameterMapIteratorL.hasNext()) {
// Unboxing to int throws NullPointerException if the source map holds a null key. The key is boxed
// again for the lookup and the put.
int keyL = experimentInfoParameterMapIteratorL.next();
// Each value must be an ExperimentInfoParameterNew. Any other object throws ClassCastException,
// which abandons the whole conversion and leaves the partly built result unreturned.
ExperimentInfoParameterNew experimentInfoParameterL = (ExperimentInfoParameterNew) oldGalmetiaQuantitationParameter.getExperimentInfoParameterMap().get(Integer.valueOf(keyL));
ExperimentInfoParameter experimentInfoParameterNewL = getUpdatedExperimentInfoParameter(experimentInfoParameterL);
newExperimentInfoParameterMapL.put(Integer.valueOf(keyL), experimentInfoParameterNewL);
}
galmetiaQuantitationParameterNewL.setExperimentInfoParameterMap(newExperimentInfoParameterMapL);
galmetiaQuantitationParameterNewL.setExperimentName(oldGalmetiaQuantitationParameter.getExperimentName());
galmetiaQuantitationParameterNewL.setExtractDataChkBoxSelected(oldGalmetiaQuantitationParameter.isExtractDataChkBoxSelected());
galmetiaQuantitationParameterNewL.setFullWidthHalfMassRbtSelected(oldGalmetiaQuantitationParameter.isFullWidthHalfMassRbtSelected());
galmetiaQuantitationParameterNewL.setHighestIntensityRbtSelected(oldGalmetiaQuantitationParameter.isHighestIntensityRbtSelected());
galmetiaQuantitationParameterNewL.setIonMassDataVector(oldGalmetiaQuantitationParameter.getIonMassDataVector());
galmetiaQuantitationParameterNewL.setIonMassNameMap(oldGalmetiaQuantitationParameter.getIonMassNameMap());
galmetiaQuantitationParameterNewL.setMassTolerance(oldGalmetiaQuantitationParameter.getMassTolerance());
galmetiaQuantitationParameterNewL.setMethodName(oldGalmetiaQuantitationParameter.getMethodName());
galmetiaQuantitationParameterNewL.setNoOfIonMass(oldGalmetiaQuantitationParameter.getNoOfIonMass());
galmetiaQuantitationParameterNewL.setOxyTMT6Method(oldGalmetiaQuantitationParameter.isOxyTMT6Method());
// This setter takes no argument, so no value for it is read from the source. It runs on the
// destination after the five flags above it have been set.
galmetiaQuantitationParameterNewL.setSelectedAlgoType();
galmetiaQuantitationParameterNewL.setSettingName(oldGalmetiaQuantitationParameter.getSettingName());
galmetiaQuantitationParameterNewL.setSumIntensityRbtSelected(oldGalmetiaQuantitationParameter.isSumIntensityRbtSelected());
galmetiaQuantitationParameterNewL.setTemplateMap(oldGalmetiaQuantitationParameter.getTemplateMap());
galmetiaQuantitationParameterNewL.setTemplateName(oldGalmetiaQuantitationParameter.getTemplateName());
galmetiaQuantitationParameterNewL.setTemplateToBeInsertedOrUpdated(oldGalmetiaQuantitationParameter.isTemplateToBeInsertedOrUpdated());
galmetiaQuantitationParameterNewL.setTemplateToBeUpdate(oldGalmetiaQuantitationParameter.isTemplateToBeUpdate());
galmetiaQuantitationParameterNewL.setTotalPeakRbtSelected(oldGalmetiaQuantitationParameter.isTotalPeakRbtSelected());
return galmetiaQuantitationParameterNewL;
}

/**
 * The new ProjectInfo gets its location from the given path and the application's file extension
 * constant, not from the old object. Only mode and project name are read from the old object, so
 * any other state it carries is not carried over.
 */
public static ProjectInfo getUpdatedProjectInfo(ProjectInfoNew oldProjectInfo, String projectPath) {
ProjectInfo projectInfoL = new ProjectInfo(new File(projectPath), PApplication.APP_EXTN);
projectInfoL.setMode(oldProjectInfo.getMode());
projectInfoL.setProjectName(oldProjectInfo.getProjectName());
return projectInfoL;
}

/**
 * Three values are moved. The source's profile-details bytes-to-read value feeds
 * setNoOfBytesToRead under a different name, and the offset and size are copied unchanged.
 */
public static ProfileScanDetails getUpdatedProfileScanDetails(ProfileScanDetailsNew oldProfileScanDetails) {
ProfileScanDetails updatedProfileScanDetailsL = new ProfileScanDetails();
updatedProfileScanDetailsL.setNoOfBytesToRead(oldProfileScanDetails.getProfileDetailsBytesToRead());
updatedProfileScanDetailsL.setProfileDetailsDataOffset(oldProfileScanDetails.getProfileDetailsDataOffset());
updatedProfileScanDetailsL.setSize(oldProfileScanDetails.getSize());
return updatedProfileScanDetailsL;
}

/**
 * Fills an existing SequenceSearchParameter instead of creating one, so any destination property
 * not written here keeps its earlier value. Getters with a Sel prefix (derivitisation, ion mode,
 * reducing terminal) feed setters without it.
 */
public static void copyoldSequenceSearchParam(SequenceSearchParameterNew source, SequenceSearchParameter destination) {
destination.setAdductMass(source.getAdductMass());
destination.setDatabaseName(source.getDatabaseName());
destination.setDerivitisation(source.getSelDerivitisation());
destination.setGalmetiaComposition(source.getGalmetiaComposition());
destination.setGalmetiaID(source.getGalmetiaID());
destination.setGalmetiaMass(source.getGalmetiaMass());
destination.setGalmetiaMSComposition(source.getGalmetiaComposition());
destination.setGalmetiaSeq(source.getGalmetiaSeq());
destination.setGalmetiaType(source.getGalmetiaType());
destination.setIonMode(source.getSelIonMode());
destination.setisAGlycaIncluded(source.getisAGlycaIncluded());
destination.setisBioSourceIncluded(source.getisBioSourceincluded());
destination.setIsSubstituentToBeIncluded(source.getIsSubstituentToBeIncluded());
destination.setMassOperator(source.getMassOperator());
destination.setMassOperatorIndex(source.getMassOperatorIndex());
destination.setMassTolerance(source.getMassTolerance());
// Parent ion and its error are each set twice, first as a float and then as text from
// Float.toString. For example, 0.5f becomes "0.5". The text call runs second in each pair.
destination.setParentIon(source.getParentIon());
destination.setParentIon(Float.toString(source.getParentIon()));
destination.setParentIonError(source.getParentIonError());
destination.setParentIonError(Float.toString(source.getParentIonError()));
destination.setReducingEndComposition(source.getReducingEndComposition());
destination.setReducingEndTerminalMass_UI(source.getReducingEndTerminalMass_UI());
destination.setReducingTerminal(source.getSelReducingTerminal());
destination.setSelectedAdduct(source.getSelectedAdduct());
// The selected charge item is passed as decimal text, so source value 2 is written as "2".
destination.setSelectedChargedItem(Integer.toString(source.getSelectedChargedItem()));
destination.setSelectedSearchType(source.getSelectedSearchType());
// The adduct combination is optional. When the source has none, the destination's current
// combination is left alone. Otherwise copyUserDefAdductCombinationData builds a new one from the
// source's values.
UserDefAdductCombinationDataNew userDefAdductCombinationDataOldL = source.getUserDefAdductCombinationData();
if (userDefAdductCombinationDataOldL != null) {
UserDefAdductCombinationData userDefAdductCombinationDataNewL = copyUserDefAdductCombinationData(userDefAdductCombinationDataOldL);
destination.setUserDefAdductCombination(userDefAdductCombinationDataNewL);
}
// Takes no argument and reads nothing from the source. It runs after the adduct combination has
// been handled and before the terminal settings below are written.
destination.setUserDefinedValues();
destination.setUserTerminalStatus(source.getUseTerminalStatus());
destination.setUsrTerminal(source.getUseTerminal());
destination.setUsrTerminal(Float.toString(source.getUseTerminal()));
}

/**
 * Fills an existing GlycoPeptideSearchParameters. Many setters here take a value together with its
 * index, and the terminal and residue modification setters also take a delta mass. Each selection
 * therefore moves in one call with all its parts, rather than as separate values.
 */
public static void copyoldGlycoPeptideSearchParameters(GlycoPeptideSearchParametersNew source, GlycoPeptideSearchParameters destination) {
destination.setAdductMass(source.getAdductMass());
destination.setChargeState(source.getChargeState());
destination.setCTrmlModftnVal(source.getCTrmlModftnVal(), source.getCTrmlModftnValIndex(), source.getCTrmlModificationDeltaMass());
destination.setCTrmlSelectedModification(source.getCTrmlSelectedModification());
destination.setCysteineModftnVal(source.getCysteineModftnVal(), source.getCysteineModftnValIndex(), source.getCysteineModificationDeltaMass());
destination.setDatabase(source.getDatabase());
// The database is written three times: value alone, value with index, then index alone. The
// index-only call runs last.
destination.setDatabase(source.getDatabase(), source.getDatabaseIndex());
destination.setDatabaseIndex(source.getDatabaseIndex());
destination.setEnzymeUsed(source.getEnzymeUsed(), source.getEnzymeUsedIndex());
destination.setErrorTolUnit(source.getErrorTolUnit());
destination.setGalmetiaTypeValueAndIndex(source.getGalmetiaTypeValue(), source.getGalmetiaTypeIndex());
destination.setGlycosylationSiteValueAndIndex(source.getGlycosylationSiteComboValue(), source.getGlycosylatioSiteComboIndex());
destination.setisAGlycaIncluded(source.getisAGlycaIncluded());
destination.setisBioSourceIncluded(source.getisBioSourceincluded());
destination.setIsOrgClaExactlySelected(source.getIsOrgClaExactlySelected());
destination.setIsOrgSrcExactlySelected(source.getIsOrgSrcExactlySelected());
destination.setIsPepSearchRangeCheckBoxSel(source.getIsPepSearchRangeCheckBoxSel());
destination.setIsSubstituentToBeIncluded(source.getIsSubstituentToBeIncluded());
destination.setLysineModftnVal(source.getLysineModftnVal(), source.getLysineModftnValIndex(), source.getLysineModificationDeltaMass());
destination.setLysineSelectedModification(source.getLysineSelectedModification());
destination.setMethionineModftnVal(source.getMethionineModftnVal(), source.getMethionineModftnValIndex(), source.getMethionineModificationDeltaMass());
destination.setMethionineSelectedModification(source.getMethionineSelectedModification());
destination.setNoOfMissClvge(source.getNoOfMissClvge(), source.getNoOfMissClvgeIndex());
destination.setNTrmlModftnVal(source.getNTrmlModftnVal(), source.getNTrmlModftnValIndex(), source.getNTrmlModificationDeltaMass());
destination.setNTrmlSelectedModification(source.getNTrmlSelectedModification());
destination.setOrganismClassification(source.getOrganismClassification(), source.getOrganismClassificationIndex());
destination.setOrganismSource(source.getOrganismSource(), source.getOrganismSourceIndex());
destination.setPeak_Error_Tol_Unit(source.getPeak_Error_Tol_Unit());
destination.setPeakErrTolerance(source.getPeakErrTolerance());
destination.setPeptideEndRange(source.getPeptideEndRange());
destination.setPeptideStartRange(source.getPeptideStartRange());
destination.setPrecursorIonMByZ(source.getPrecursorIonMByZ());
destination.setPrecursorIonMByZErrTlrnce(source.getPrecursorIonMByZErrTlrnce());
destination.setPrecursorIonMByZErrTlrnce_GUI(source.getPrecursorIonMByZErrTlrnce_GUI());
destination.setPrimaryAdductStrList(source.getPrimaryAdductStrList());
destination.setProductChargeStateAndIndex(source.getProductChargeState(), source.getProductChargeStateIndex());
destination.setSelectedAdduct(source.getSelectedAdduct());
destination.setSelectedIonMode(source.getSelectedIonMode(), source.getSelectedIonModeIndex());
// As in the sequence copy, the adduct combination is replaced only when the source has one. The
// source getter is read once for the test and again for the copy.
if (source.getUserDefAdductCombinationData() != null) {
UserDefAdductCombinationData userDefAdductCombinationDataNewL = copyUserDefAdductCombinationData(source.getUserDefAdductCombinationData());
destination.setUserDefAdductCombination(userDefAdductCombinationDataNewL);
}
}

/**
 * Fills an existing StandardSearchParameters. Nested objects are either built fresh by the private
 * helpers or, for the last three calls, written into sub-objects the destination already holds.
 * Destination properties not written here keep their earlier values.
 */
public static void copyOldStandardSearchParametersToNew(StandardSearchParametersNew source, StandardSearchParameters destination) {
destination.setChargeList(source.getChargeList());
destination.setParentIon(source.getParentIon());
destination.setParentIonError(source.getParentIonError());
destination.setPeakTolerance(source.getPeakTolerance());
// Derivitisation and ion mode are lowered by one on the way across. A source selection of 1
// becomes 0 and 3 becomes 2, while a source value of 0 would arrive as -1.
destination.setDerivitisation(source.getSelectedDerivitisation() - 1);
destination.setIonMode(source.getSelectedIonMode() - 1);
destination.setSelectedAdduct(source.getSelectedAdduct());
destination.setUserTerminalStatus(source.getUseTerminalStatus());
destination.setUsrTerminal(source.getUseTerminal());
destination.setSelectedChargedItem(source.getSelectedChargedItem());
// The charge list is written a second time with the same getter value as the first call above.
destination.setChargeList(source.getChargeList());
// No null check is made here. copyPeptideParameter reads its argument at once, so a source without
// a peptide parameter throws NullPointerException and the copy stops partway through the
// destination.
destination.setPeptideParameter(copyPeptideParameter(source.getPeptideParameter()));
destination.setIsGlycoPepSearch(source.getIsGlycoPepSearch());
destination.setSelectedReducingTerString(source.getSelectedReducingTerString());
destination.setProductChargeState(source.getProductChargeState());
destination.setIsSubstituentToBeIncluded(source.getIsSubstituentToBeIncluded());
destination.setIsGenerateHTMLReport(source.getIsGenerateHTMLReport());
destination.setIsReportToBeGenerate(source.getIsReportToBeGenerate());
destination.setSelectedUserMSn(source.getSelectedUserMSn());
destination.setIsGPQCSearch(source.isGPQCSearch());
// Protein details, the peptide parameter map and the adduct combination are optional. Each is
// copied only when the source holds one; otherwise the destination keeps its current value.
if (source.getProteinDetailsInfo() != null) {
destination.setProteinDetailsInfo(copyProteinDetailsInfo(source.getProteinDetailsInfo()));
}
if (source.getPeptideParameterMap() != null) {
destination.setPeptideParameterMap(copyGPQCPeptideParameterMap(source.getPeptideParameterMap()));
}
if (source.getUserDefAdductCombinationData() != null) {
destination.setUserDefAdductCombination(copyUserDefAdductCombinationData(source.getUserDefAdductCombinationData()));
}
destination.setReducingEndTerminalMass_UI(source.getReducingEndTerminalMass_UI());
destination.setErrorTolUnit(source.getErrorTolUnit());
destination.setPeak_Error_Tol_Unit(source.getPeak_Error_Tol_Unit());
destination.setParentIonError_GUI(source.getParentIonError_GUI());
destination.setPeakTolerance_GUI(source.getPeakTolerance_GUI());
destination.setIntenstiyFilterValue(source.getIntenstiyFilterValue());
// The fragmentation pattern is copied without a null test, so a source with no pattern throws
// NullPointerException inside the helper.
destination.setFragmentationPatternData(copyFragmentationPatternData(source.getFragmentationPatternData()));
destination.setIsCEFSpecifiedIonBasedSearch(source.getIsCEFSpecifiedIonBasedSearch());
destination.setIonSpecies(source.getIonSpecies());
destination.setSearchFromCustomDB(source.isSearchFromCustomDB());
destination.setRetentionTimeVal(source.getRetentionTimeVal());
destination.setRetentionTimeTolVal(source.getRetentionTimeTolVal());
destination.setMinRetentionTimeVal(source.getMinRetentionTimeVal());
destination.setMaxRetentionTimeVal(source.getMaxRetentionTimeVal());
destination.setMinRetentionTimeTolVal(source.getMinRetentionTimeTolVal());
destination.setMaxRetentionTimeTolVal(source.getMaxRetentionTimeTolVal());
destination.setCustomDBInfoList(source.getCustomDBInfoList());
destination.setIsWithHydrogenAdduct(source.isWithHydrogenAdduct());
destination.setUseDbSpecificPrecursorMz(source.isToUseDbSpecificPrecursorMz());
// These three calls ignore the helpers' return values, because each helper writes into the
// destination's own sub-object taken from its getter. The destination getters and the matching
// source getters must all return non-null objects, or the helpers throw at their first access.
copyAdvancedSearchParameters(source.getAdvSrchParam(), destination.getAdvSrchParam());
copyModificationDetailsSearchParameters(source.getModificationDetailsParameters(), destination.getModificationDetailsParameters());
copyIsotopicModificationSearchParameters(source.getIsotopicModificationParameters(), destination.getIsotopicModificationParameters());
}

        /**
         * Builds a FragmentationPatternData by copying each cleavage flag one for one. No flag is
         * derived from another here, so the flags whose names end in All_Cleavage are copied as
         * stored rather than recomputed from the individual flags.
         */
        private static FragmentationPatternData copyFragmentationPatternData(FragmentationPatternDataNew source) {
        FragmentationPatternData destination = new FragmentationPatternData();
        destination.setGalmetiaCheckBox(source.isGalmetiaCheckBox());
        destination.setPeptideCheckBox(source.isPeptideCheckBox());
        destination.setGlycosidicCheckBox(source.isGlycosidicCheckBox());
        destination.setB_Cleavage(source.isB_Cleavage());
        destination.setC_Cleavage(source.isC_Cleavage());
        destination.setY_Cleavage(source.isY_Cleavage());
        destination.setZ_Cleavage(source.isZ_Cleavage());
        destination.setGlycosidic_All_Cleavage(source.isGlycosidic_All_Cleavage());
        destination.setCrossRingCheckBox(source.isCrossRingCheckBox());
        destination.setA_Cleavage(source.isA_Cleavage());
        destination.setX_Cleavage(source.isX_Cleavage());
        destination.setCrossRing_All_Cleavage(source.isCrossRing_All_Cleavage());
        destination.setGlycosidic_GlycosidicBox(source.isGlycosidic_GlycosidicBox());
        destination.setZZ_Cleavage(source.isZZ_Cleavage());
        destination.setYY_Cleavage(source.isYY_Cleavage());
        destination.setBY_YB_Cleavage(source.isBY_YB_Cleavage());
        destination.setCZ_ZC_Cleavage(source.isCZ_ZC_Cleavage());
        destination.setZY_YZ_Cleavage(source.isZY_YZ_Cleavage());
        destination.setBZ_ZB_Cleavage(source.isBZ_ZB_Cleavage());
        destination.setCY_YC_Cleavage(source.isCY_YC_Cleavage());
        destination.setGlycosidic_Glycosidic_All_Cleavage(source.isGlycosidic_Glycosidic_All_Cleavage());
        destination.setGlycosidic_CrossRingBox(source.isGlycosidic_CrossRingBox());
        destination.setAY_YA_Cleavage(source.isAY_YA_Cleavage());
        destination.setAZ_ZA_Cleavage(source.isAZ_ZA_Cleavage());
        destination.setXY_YX_Cleavage(source.isXY_YX_Cleavage());
        destination.setXZ_ZX_Cleavage(source.isXZ_ZX_Cleavage());
        destination.setXB_BX_Cleavage(source.isXB_BX_Cleavage());
        destination.setXC_CX_Cleavage(source.isXC_CX_Cleavage());
        destination.setGlycosidic_CrossRing_All_Cleavage(source.isGlycosidic_CrossRing_All_Cleavage());
        destination.setGlycosidic_PeptideCleavage(source.isGlycosidic_PeptideCleavage());
        destination.setPeptide_All_Cleavage(source.isPeptide_All_Cleavage());
        // The lower-case letter flags (a, b, c, x, y, z) are properties separate from the
        // upper-case cleavage flags above, and each is read from its own getter.
        destination.set_a_Cleavage(source.is_a_Cleavage());
        destination.set_b_Cleavage(source.is_b_Cleavage());
        destination.set_c_Cleavage(source.is_c_Cleavage());
        destination.set_x_Cleavage(source.is_x_Cleavage());
        destination.set_y_Cleavage(source.is_y_Cleavage());
        destination.set_z_Cleavage(source.is_z_Cleavage());
        destination.setCrossRing_PeptideCleavage(source.isCrossRing_PeptideCleavage());
        destination.setGlycoPeptideCheckBox(source.isGlycoPeptideCheckBox());
        return destination;
    }

        /**
         * Builds a ProteinDetailsInfo from sixteen source properties. The feature list, site list
         * and other collection values go to setters as returned, with no element conversion here.
         */
        private static ProteinDetailsInfo copyProteinDetailsInfo(ProteinDetailsInfoNew source) {
        ProteinDetailsInfo destination = new ProteinDetailsInfo();
        destination.setAccessionNumber(source.getAccessionNumber());
        destination.setDescription(source.getDescription());
        destination.setSource(source.getSource());
        destination.setClassification(source.getClassification());
        destination.setSequence(source.getSequence());
        destination.setFeatureList(source.getFeatureList());
        destination.setGSiteList(source.getGSiteList());
        destination.setDBReference(source.getDBReference());
        destination.setProteinId(source.getProteinId());
        destination.setEnzymes(source.getEnzymes());
        destination.setMissCleavage(source.getMissCleavage());
        destination.setDataBase(source.getDataBase());
        destination.setPID(source.getPID());
        destination.setGSite(source.getGSite());
        destination.setModPos(source.getModPos());
        destination.setDBID(source.getDBID());
        return destination;
    }

        /**
         * Builds a PeptideParameter from eleven source properties. The two boolean is… getters
         * feed the matching setIs… setters, and the positions of the modified residues are copied
         * as given.
         */
        private static PeptideParameter copyPeptideParameter(PeptideParameterNew source) {
        PeptideParameter destination = new PeptideParameter();
        destination.setSelectedNTerminal(source.getSelectedNTerminal());
        destination.setSelectedCTerminal(source.getSelectedCTerminal());
        destination.setSelectedCysteine(source.getSelectedCysteine());
        destination.setSelectedMethionine(source.getSelectedMethionine());
        destination.setPeptideMass(source.getPeptideMass());
        destination.setPeptideSeq(source.getPeptideSeq());
        destination.setIsPeptideMassSelected(source.isPeptideMassSelected());
        destination.setIsSiteOfGlycosylation(source.isSiteOfGlycosylation());
        destination.setPosOfModifiedMethionine(source.getPosOfModifiedMethionine());
        destination.setPosOfModifiedCysteine(source.getPosOfModifiedCysteine());
        destination.setSiteOfGlycosylation(source.getSiteOfGlycosylation());
        return destination;
    }

        /**
         * Builds a UserDefAdductCombinationData from nine source properties, covering both adducts
         * and their factors, the joining ion mode, the charge-state map, the selected adduct list
         * and two flags. The map and the list are passed on as returned.
         */
        private static UserDefAdductCombinationData copyUserDefAdductCombinationData(UserDefAdductCombinationDataNew source) {
        UserDefAdductCombinationData destination = new UserDefAdductCombinationData();
        destination.setAdduct1(source.getAdduct1());
        destination.setMultiplicativeFactor1(source.getMultiplicativeFactor1());
        destination.setAdduct2(source.getAdduct2());
        destination.setMultiplicativeFactor2(source.getMultiplicativeFactor2());
        destination.setJoiningIonMode(source.getJoiningIonMode());
        destination.setIndividualAdductChargeStateCombinationmMap(source.getIndividualAdductChargeStateCombinationmMap());
        destination.setTotalSelectedAdductList(source.getTotalSelectedAdductList());
        destination.setIsDefaultIndividualAdductChargeStateCombinationmMap(source.getIsDefaultIndividualAdductChargeStateCombinationmMap());
        destination.setIsWithWaterLoss(source.isWithWaterLoss());
        return destination;
    }
    
        /**
         * Builds a GPQCPeptideParameter from eight source properties. copyGPQCPeptideParameterMap
         * calls it once for every value in the source map.
         */
        private static GPQCPeptideParameter copyGPQCPeptideParameter(GPQCPeptideParameterNew source) {
        GPQCPeptideParameter destination = new GPQCPeptideParameter();
        destination.setPeptideMass(source.getPeptideMass());
        destination.setPeptideSeq(source.getPeptideSeq());
        destination.setPeptideID(source.getPeptideID());
        destination.setProteinID(source.getProteinID());
        destination.setEnzymeUsed(source.getEnzymeUsed());
        destination.setNoOfMissCleaveages(source.getNoOfMissCleaveages());
        destination.setGSiteGTypeMap(source.getGSiteGTypeMap());
        destination.setSelectedModificationsList(source.getSelectedModificationsList());
        return destination;
    }

        /**
         * Writes into the advanced search object supplied as the destination and returns that same
         * object. Most selections are set as an index together with its value, so each pair lands
         * in a single call.
         */
        private static AdvancedSearchParameters copyAdvancedSearchParameters(AdvancedSearchParametersNew source, AdvancedSearchParameters destination) {
        // Subclass is set twice, first with index and value and then with value only. Class is set
        // with index and value, then with index only. In each pair the second call runs last.
        destination.setSelectedSubClass(source.getSelectedSubClassIndex(), source.getSelectedSubClass());
        destination.setSelectedSubClass(source.getSelectedSubClass());
        destination.setSelectedClass(source.getSelectedClassIndex(), source.getSelectedClass());
        destination.setSelectedClass(source.getSelectedClassIndex());
        destination.setSelectedSource(source.getSelectedSourceIndex(), source.getSelectedSource());
        destination.setSelectedSearchStructure(source.getSelectedSearchStructureIndex(), source.getSelectedSearchStructure());
        destination.setSelectedGalmetiaType(source.getSelectedGalmetiaTypeIndex(), source.getSelectedGalmetiaType());
        destination.setSelectedReducingSugar(source.getSelectedReducingSugarIndex(), source.getSelectedReducingSugar());
        destination.setSelectedNonReducingSugar(source.getSeletedNonReducingSugarIndex(), source.getSelectedNonReducingSugar());
        destination.setSelectedPathway(source.getSelectedPathwayIndex(), source.getSelectedPathway());
        destination.setMatchStatus(source.getMatchStatus());
        destination.setClassMatchStatus(source.getClassMatchStatus());
        destination.setSubClassMatchStatus(source.getSubClassMatchStatus());
        destination.setSourceMatchStatus(source.getSourceMatchStatus());
        destination.setPathwayMatchStatus(source.getPathwayMatchStatus());
        destination.setDatabaseName(source.getDatabaseName());
        destination.setisAGlycaIncluded(source.getisAGlycaIncluded());
        destination.setisBioSourceIncluded(source.getisBioSourceincluded());
        destination.setFilterSelected(source.isFilterSelected());
        destination.setLinkagePercent(source.getLinkagePercent());
        return destination;
    }

        /**
         * Converts the modified-residue map into search data objects and copies five delta-mass
         * settings. It writes into the given destination and returns that same object.
         */
        private static ModificationDetailsSearchParameters copyModificationDetailsSearchParameters(ModificationDetailsParameters source, ModificationDetailsSearchParameters destination) {
        LinkedHashMap<String, List<ModificationDetailsSearchData>> destModifiedResidueDetailsMapL;
        // When the source map is null, the destination's map is left as it was, but the five
        // scalar settings below are still copied.
        if (source.getModifiedResidueDetailsMap() != null) {
            // A LinkedHashMap stores keys in the order the source map yields them. An empty source
            // map produces an empty map, which then replaces the destination's.
            destModifiedResidueDetailsMapL = new LinkedHashMap();
            Iterator<String> aItr = source.getModifiedResidueDetailsMap().keySet().iterator();
            while (aItr.hasNext()) {
                String keyL = aItr.next();
                // Each list is converted entry by entry, and a null list throws at size(). For
                // example, a key whose list has two entries gets a new list of two
                // ModificationDetailsSearchData objects, in the same positions, each carrying the
                // replace group, carbon position, replace-with option and delta mass of its source
                // entry. An empty list stays empty under the same key.
                List<ModificationDetailsData> sourceList = (List) source.getModifiedResidueDetailsMap().get(keyL);
                List<ModificationDetailsSearchData> destList = new ArrayList<>();
                for (int listIndex = 0; listIndex < sourceList.size(); listIndex++) {
                    ModificationDetailsData sourceModificationDetailsDataL = sourceList.get(listIndex);
                    ModificationDetailsSearchData destModificationDetailsSearchDataL = new ModificationDetailsSearchData();
                    destModificationDetailsSearchDataL.setReplaceGroup(sourceModificationDetailsDataL.getReplaceGroup());
                    destModificationDetailsSearchDataL.setCarbonPosition(sourceModificationDetailsDataL.getCarbonPosition());
                    destModificationDetailsSearchDataL.setReplaceWithOption(sourceModificationDetailsDataL.getReplaceWithOption());
                    destModificationDetailsSearchDataL.setModificationDetailsDeltaMass(sourceModificationDetailsDataL.getModificationDetailsDeltaMass());
                    destList.add(destModificationDetailsSearchDataL);
                }
                destModifiedResidueDetailsMapL.put(keyL, destList);
            }
            destination.setModifiedResidueDetailsMap(destModifiedResidueDetailsMapL);
        }
        destination.setCarbohydrateModificationDetailsDeltaMassDefaultValue(source.getCarbohydrateModificationDetailsDeltaMassDefaultValue());
        destination.setCarbohydrateModificationDetailsDeltaMassMinimumValue(source.getCarbohydrateModificationDetailsDeltaMassMinimumValue());
        destination.setCarbohydrateModificationDetailsDeltaMassMaximumValue(source.getCarbohydrateModificationDetailsDeltaMassMaximumValue());
        destination.setCarbohydrateModificationDetailsDeltaMassMaximumDigitsAllowed(source.getCarbohydrateModificationDetailsDeltaMassMaximumDigitsAllowed());
        destination.setGalmetiaReducingEndAdditionalDeltaMass(source.getGalmetiaReducingEndAdditionalDeltaMass());
        return destination;
    }

        /**
         * Writes into the destination's selected isotopic modification data and its own settings,
         * then returns the destination. Both source and destination must hold non-null selected
         * data objects, because their getters are dereferenced directly.
         */
        private static IsotopicModificationSearchParameters copyIsotopicModificationSearchParameters(IsotopicModificationParameters source, IsotopicModificationSearchParameters destination) {
        destination.getSelectedIsotopicModificationData().setNumberOfGroups(source.getSelectedIsotopicModificationData().getNumberOfGroups());
        destination.getSelectedIsotopicModificationData().setNumberOfIsotopicMassShifts(source.getSelectedIsotopicModificationData().getNumberOfIsotopicMassShifts());
        // The tag-name map is replaced only when the source has one; a null in the source keeps
        // the destination's map.
        if (source.getSelectedIsotopicModificationData().getModificationMassTagNameMap() != null) {
            destination.getSelectedIsotopicModificationData().setModificationMassTagNameMap(source.getSelectedIsotopicModificationData().getModificationMassTagNameMap());
        }
        // The selected method and experiment, and the default, minimum and maximum bounds for
        // groups and mass shifts, are copied as given. Nothing here checks that each default lies
        // between its minimum and maximum.
        destination.setSelectedDesignModelExperimentNumber(source.getSelectedDesignModelExperimentNumber());
        destination.setSelectedMethodName(source.getSelectedMethodName());
        destination.setDefaultValueOfNumberOfGroups(source.getDefaultValueOfNumberOfGroups());
        destination.setMinimumValueOfNumberOfGroups(source.getMinimumValueOfNumberOfGroups());
        destination.setMaximumValueOfNumberOfGroups(source.getMaximumValueOfNumberOfGroups());
        destination.setDefaultValueOfNumberOfIsotopicMassShifts(source.getDefaultValueOfNumberOfIsotopicMassShifts());
        destination.setMinimumValueOfNumberOfIsotopicMassShifts(source.getMinimumValueOfNumberOfIsotopicMassShifts());
        destination.setMaximumValueOfNumberOfIsotopicMassShifts(source.getMaximumValueOfNumberOfIsotopicMassShifts());
        destination.setGalmetiaReducingEndAdditionalDeltaMass(source.getGalmetiaReducingEndAdditionalDeltaMass());
        destination.setGalmetiaReducingEndAdditionalUserDefined(source.getGalmetiaReducingEndAdditionalUserDefined());
        destination.setGalmetiaReducingEndAdditionalUserDefinedMin(source.getGalmetiaReducingEndAdditionalUserDefinedMin());
        destination.setGalmetiaReducingEndAdditionalUserDefinedMax(source.getGalmetiaReducingEndAdditionalUserDefinedMax());
        return destination;
    }

        /**
         * Returns a new LinkedHashMap that keeps the source's iteration order, so keys met as 5
         * then 2 come out as 5 then 2. Each value is rebuilt by copyGPQCPeptideParameter, and a
         * null value throws because that helper reads its argument at once. An empty source map
         * gives an empty result.
         */
        private static Map<Integer, GPQCPeptideParameter> copyGPQCPeptideParameterMap(Map<Integer, GPQCPeptideParameterNew> sourceMap) {
        int mapKeyL = 0;
        GPQCPeptideParameterNew source;
        GPQCPeptideParameter destination;
        Map<Integer, GPQCPeptideParameter> peptideParameterMapL = new LinkedHashMap();
        Iterator<Integer> iterateSourceMapL = sourceMap.keySet().iterator();
        while (iterateSourceMapL.hasNext()) {
            // A null key throws NullPointerException at intValue(). The key is boxed again for
            // both the lookup and the put.
            mapKeyL = iterateSourceMapL.next().intValue();
            source = sourceMap.get(Integer.valueOf(mapKeyL));
            destination = copyGPQCPeptideParameter(source);
            peptideParameterMapL.put(Integer.valueOf(mapKeyL), destination);
        }
        return peptideParameterMapL;
    }
    
/**
 * Builds peak detection parameters in which three adduct collections are rebuilt so their old
 * adduct entries become AdductType objects, while the other settings are copied directly. The
 * adduct identification map is not handled here; getUpdatedLCMSDataAnalysisParameter adds it
 * afterwards.
 */
public static PeakDetectionAndPickingParameters getUpdatedPeakDetectionPickingParameter(PeakDetectionAndPickingParametersNew oldPeakDetectionAndPickingParams) {
PeakDetectionAndPickingParameters newPeakDetectionAndPickingParamsL = new PeakDetectionAndPickingParameters();
// Each list entry is rebuilt through the five-value AdductType constructor: name, mass difference,
// charge state, mass-type prefix and the multiple-adduct flag. A null list leaves the
// destination's list unset, and a null element throws.
ArrayList<AdductTypeNew> oldAdductListL = oldPeakDetectionAndPickingParams.getAdductList();
if (oldAdductListL != null) {
ArrayList<AdductType> newAdductistL = new ArrayList<>();
for (AdductTypeNew oldAdductTypeL : oldAdductListL) {
AdductType newAdductTypeL = new AdductType(oldAdductTypeL.getName(), oldAdductTypeL.getMassDifference(), oldAdductTypeL.getChargestate(), oldAdductTypeL.getMassTypePrefix(), oldAdductTypeL.isMultipleAdduct());
newAdductistL.add(newAdductTypeL);
}
newPeakDetectionAndPickingParamsL.setAdductList(newAdductistL);
}
// The map has two levels: an outer string key, then an inner map from adduct to list. The new
// outer map is a HashMap, so the source's iteration order is not kept. It is set on the
// destination only when the old map is non-null.
Map<String, Map<AdductTypeNew, List>> oldAdductListMapL = oldPeakDetectionAndPickingParams.getAdductListMap();
Map<String, Map<AdductType, List>> newAdductListMapL = new HashMap();
if (oldAdductListMapL != null) {
Iterator<Map.Entry<String, Map<AdductTypeNew, List>>> oldAdductListMapIteratorL = oldAdductListMapL.entrySet().iterator();
while (oldAdductListMapIteratorL.hasNext()) {
Map.Entry<String, Map<AdductTypeNew, List>> oldEntrySetL = oldAdductListMapIteratorL.next();
Map<AdductTypeNew, List> oldAductTypeListMap = oldEntrySetL.getValue();
Iterator<Map.Entry<AdductTypeNew, List>> oldAductTypeListMapIteratorL = oldAductTypeListMap.entrySet().iterator();
// The inner map is a raw HashMap. Its keys are the same old-type key objects taken from the
// source; only the list values are rebuilt.
Map adductTypeMapNewL = new HashMap();
while (oldAductTypeListMapIteratorL.hasNext()) {
Map.Entry<AdductTypeNew, List> adductTypeEntrySetL = oldAductTypeListMapIteratorL.next();
List<AdductType> adductList = adductTypeEntrySetL.getValue();
List adductTypeNewListL = new ArrayList<>();
Iterator adductTypeL = adductList.iterator();
// Old adduct entries are converted; anything else is carried over unchanged
while (adductTypeL.hasNext()) {
Object objectL = adductTypeL.next();
if (objectL instanceof AdductTypeNew) {
AdductTypeNew adductTypeOldL = (AdductTypeNew)objectL;
AdductType adductTypeNewL = new AdductType(adductTypeOldL.getName(), adductTypeOldL.getMassDifference(), adductTypeOldL.getChargestate(), adductTypeOldL.getMassTypePrefix(), adductTypeOldL.isMultipleAdduct());
adductTypeNewListL.add(adductTypeNewL);
continue;
}
adductTypeNewListL.add(objectL);
}
// setValue also writes the converted list back into the source's inner map entry, so the source
// object ends up holding the new lists too. A second call on the same source then meets elements
// that are already AdductType, and the instanceof test passes them through unchanged.
adductTypeEntrySetL.setValue(adductTypeNewListL);
adductTypeMapNewL.put(adductTypeEntrySetL.getKey(), adductTypeNewListL);
}
newAdductListMapL.put(oldEntrySetL.getKey(), adductTypeMapNewL);
}
newPeakDetectionAndPickingParamsL.setAdductListMap(newAdductListMapL);
}
newPeakDetectionAndPickingParamsL.setAdductMZTolerance(oldPeakDetectionAndPickingParams.getAdductMZTolerance());
newPeakDetectionAndPickingParamsL.setAdductMZToleranceUnit(oldPeakDetectionAndPickingParams.getAdductMZToleranceUnit());
newPeakDetectionAndPickingParamsL.setAdductRetentionAbsoluteValue(oldPeakDetectionAndPickingParams.isAdductRetentionAbsoluteValue());
newPeakDetectionAndPickingParamsL.setAdductRetentionTol(oldPeakDetectionAndPickingParams.getAdductRetentionTol());
// Keys are cast to String and values to LCMSAdductParameter; an entry of another type throws
// ClassCastException. Each value is replaced by a new LCMSAdductParameter built from its name,
// mass, selected flag and combination flag.
Map oldAdductTypeMapL = oldPeakDetectionAndPickingParams.getAdductTypeMap();
if (oldAdductTypeMapL != null) {
Map newAdductTypeMapL = new HashMap();
Iterator adductTypeMapIteratorL = oldAdductTypeMapL.keySet().iterator();
while (adductTypeMapIteratorL.hasNext()) {
String oldKeyL = (String)adductTypeMapIteratorL.next();
LCMSAdductParameter oldLcmsAdductParameter = (LCMSAdductParameter)oldAdductTypeMapL.get(oldKeyL);
LCMSAdductParameter lcmsAdductParameterNewL = new LCMSAdductParameter(oldLcmsAdductParameter.getAdductName(), oldLcmsAdductParameter.getAdductMass(), oldLcmsAdductParameter.isSelected(), oldLcmsAdductParameter.isUserDefAdductCombinationData());
newAdductTypeMapL.put(oldKeyL, lcmsAdductParameterNewL);
}
newPeakDetectionAndPickingParamsL.setAdductTypeMap(newAdductTypeMapL);
}
newPeakDetectionAndPickingParamsL.setDeconvoluteIsomersType(oldPeakDetectionAndPickingParams.getDeconvoluteIsomersType());
newPeakDetectionAndPickingParamsL.setDeconvoluteIsomersTypeSeleted(oldPeakDetectionAndPickingParams.getDeconvoluteIsomersTypeSeleted());
// The default adduct is converted only when present; otherwise the destination's default stays
// unset.
AdductTypeNew oldAdductTypeL = oldPeakDetectionAndPickingParams.getDefaultAdductType();
if (oldAdductTypeL != null) {
AdductType newAdductTypeL = new AdductType(oldAdductTypeL.getName(), oldAdductTypeL.getMassDifference(), oldAdductTypeL.getChargestate(), oldAdductTypeL.getMassTypePrefix(), oldAdductTypeL.isMultipleAdduct());
newPeakDetectionAndPickingParamsL.setDefaultAdductType(newAdductTypeL);
}
newPeakDetectionAndPickingParamsL.setFTMSMassResolution(oldPeakDetectionAndPickingParams.getFTMSMassResolution());
newPeakDetectionAndPickingParamsL.setFTMSPeakModel(oldPeakDetectionAndPickingParams.getFTMSPeakModel());
newPeakDetectionAndPickingParamsL.setFTMSShoulderPeakFilter(oldPeakDetectionAndPickingParams.isFTMSShoulderPeakFilter());
newPeakDetectionAndPickingParamsL.setFTMSSuffix(oldPeakDetectionAndPickingParams.getFTMSSuffix());
newPeakDetectionAndPickingParamsL.setIonMode(oldPeakDetectionAndPickingParams.getIonMode());
newPeakDetectionAndPickingParamsL.setIsChrmatogramWithAdductSearch(oldPeakDetectionAndPickingParams.isChrmatogramWithAdductSearch());
newPeakDetectionAndPickingParamsL.setIsDeisotopePeaks(oldPeakDetectionAndPickingParams.isDeisotopePeaks());
newPeakDetectionAndPickingParamsL.setIsotopeCharge(oldPeakDetectionAndPickingParams.getIsotopeCharge());
newPeakDetectionAndPickingParamsL.setIsToSmooth(oldPeakDetectionAndPickingParams.getIsToSmooth());
newPeakDetectionAndPickingParamsL.setMassDetector(oldPeakDetectionAndPickingParams.getMassDetector());
newPeakDetectionAndPickingParamsL.setMassListName(oldPeakDetectionAndPickingParams.getMassListName());
newPeakDetectionAndPickingParamsL.setMaxFoldDiffChecked(oldPeakDetectionAndPickingParams.isMaxFoldDiffChecked());
newPeakDetectionAndPickingParamsL.setMaximumFoldDiffOfHighAndLowPeak(oldPeakDetectionAndPickingParams.getMaximumFoldDiffOfHighAndLowPeak());
newPeakDetectionAndPickingParamsL.setMaxPeakDuration(oldPeakDetectionAndPickingParams.getMaxPeakDuration());
newPeakDetectionAndPickingParamsL.setMinimumHeight(oldPeakDetectionAndPickingParams.getMinimumHeight());
newPeakDetectionAndPickingParamsL.setMinimumHeight_WRT_Base_Peak_Of_XIC(oldPeakDetectionAndPickingParams.getMinimumHeight_WRT_Base_Peak_Of_XIC());
newPeakDetectionAndPickingParamsL.setMinTimeSpan(oldPeakDetectionAndPickingParams.getMinTimeSpan());
newPeakDetectionAndPickingParamsL.setMultipleAdductCheckBoxSeleted(oldPeakDetectionAndPickingParams.isMultipleAdductCheckBoxSeleted());
newPeakDetectionAndPickingParamsL.setNoiseLevel(oldPeakDetectionAndPickingParams.getNoiseLevel());
newPeakDetectionAndPickingParamsL.setProfileName(oldPeakDetectionAndPickingParams.getProfileName());
newPeakDetectionAndPickingParamsL.setProfileNoSampleNameMap(oldPeakDetectionAndPickingParams.getProfileNoSampleNameMap());
newPeakDetectionAndPickingParamsL.setRemovePeakWithBaseLineChecked(oldPeakDetectionAndPickingParams.isRemovePeakWithBaseLineChecked());
newPeakDetectionAndPickingParamsL.setRemovePeakWithBaseLineValue(oldPeakDetectionAndPickingParams.getRemovePeakWithBaseLineValue());
newPeakDetectionAndPickingParamsL.setRemovePeakWithLocalMaximaChecked(oldPeakDetectionAndPickingParams.isRemovePeakWithLocalMaximaChecked());
newPeakDetectionAndPickingParamsL.setRemovePeakWithLocalMaximaValue(oldPeakDetectionAndPickingParams.getRemovePeakWithLocalMaximaValue());
newPeakDetectionAndPickingParamsL.setSelectedProfileName(oldPeakDetectionAndPickingParams.getSelectedProfileName());
newPeakDetectionAndPickingParamsL.setSuffix(oldPeakDetectionAndPickingParams.getSuffix());
// The adduct combination is passed to the setter as returned, whereas the search-parameter copies
// above rebuild theirs through copyUserDefAdductCombinationData.
newPeakDetectionAndPickingParamsL.setUserDefAdductCombinationData(oldPeakDetectionAndPickingParams.getUserDefAdductCombinationData());
return newPeakDetectionAndPickingParamsL;
}

/**
 * Builds LCMS analysis parameters by copying scalar settings, converting the peak detection
 * parameters and converting the per-sample adduct identification map held inside them.
 */
public static LCMSDataAnalysisParameter getUpdatedLCMSDataAnalysisParameter(LCMSDataAnalysisParameterNew oldLcmsDataAnalysisParameter) {
LCMSDataAnalysisParameter lcmsDataAnalysisParameterNewL = new LCMSDataAnalysisParameter();
lcmsDataAnalysisParameterNewL.setAdductRetentionAbsoluteValue(oldLcmsDataAnalysisParameter.isAdductRetentionAbsoluteValue());
lcmsDataAnalysisParameterNewL.setAdductRetentionTol(oldLcmsDataAnalysisParameter.getAdductRetentionTol());
// The adduct type map is passed across as returned here, while the peak detection converter
// rebuilds its own adduct type map entry by entry.
lcmsDataAnalysisParameterNewL.setAdductTypeMap(oldLcmsDataAnalysisParameter.getAdductTypeMap());
lcmsDataAnalysisParameterNewL.setDeconvoluteAlgo(oldLcmsDataAnalysisParameter.getDeconvoluteAlgo());
lcmsDataAnalysisParameterNewL.setDeconvoluteBaseLineLevel(oldLcmsDataAnalysisParameter.getDeconvoluteBaseLineLevel());
lcmsDataAnalysisParameterNewL.setDeconvoluteMaxPeak(oldLcmsDataAnalysisParameter.getDeconvoluteMaxPeak());
lcmsDataAnalysisParameterNewL.setDeconvoluteMinimumHeight(oldLcmsDataAnalysisParameter.getDeconvoluteMinimumHeight());
lcmsDataAnalysisParameterNewL.setDeconvoluteMinPeak(oldLcmsDataAnalysisParameter.getDeconvoluteMinPeak());
lcmsDataAnalysisParameterNewL.setFTMSSuffix(oldLcmsDataAnalysisParameter.getFTMSSuffix());
lcmsDataAnalysisParameterNewL.setIonMode(oldLcmsDataAnalysisParameter.getIonMode());
lcmsDataAnalysisParameterNewL.setIsDeisotopePeaks(oldLcmsDataAnalysisParameter.isDeisotopePeaks());
lcmsDataAnalysisParameterNewL.setIsotopeCharge(oldLcmsDataAnalysisParameter.getIsotopeCharge());
lcmsDataAnalysisParameterNewL.setIsPeakAlignment(oldLcmsDataAnalysisParameter.isPeakAlignment());
lcmsDataAnalysisParameterNewL.setIsPeakListSelected(oldLcmsDataAnalysisParameter.isPeakListSelected());
lcmsDataAnalysisParameterNewL.setIsRANSACAligner(oldLcmsDataAnalysisParameter.isRANSACAligner());
lcmsDataAnalysisParameterNewL.setIsRANSACWithGapFilling(oldLcmsDataAnalysisParameter.isRANSACWithGapFilling());
lcmsDataAnalysisParameterNewL.setMsLevel(oldLcmsDataAnalysisParameter.getMsLevel());
lcmsDataAnalysisParameterNewL.setMultipleAdductCheckBoxSeleted(oldLcmsDataAnalysisParameter.isMultipleAdductCheckBoxSeleted());
lcmsDataAnalysisParameterNewL.setMzTolerance(oldLcmsDataAnalysisParameter.getMzTolerance());
// The old peak detection object goes straight into the converter, which reads it at once, so a
// null throws NullPointerException. The same old object is then read again for its adduct
// identification map.
PeakDetectionAndPickingParametersNew oldPeakDetectionAndPickingParamsL = oldLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters();
PeakDetectionAndPickingParameters newPeakDetectionAndPickingParamsL = getUpdatedPeakDetectionPickingParameter(oldPeakDetectionAndPickingParamsL);
// Each sample's old parameters are converted by the same converter. That converter never sets an
// identification map, so the nested results get none of their own, and conversion reaches only one
// level deep. Values must be PeakDetectionAndPickingParametersNew or the cast fails. The result is
// a HashMap, so order is not kept. When the old map is null, no map is set.
Map oldAdductIdentificationMapL = oldPeakDetectionAndPickingParamsL.getAdductIdentificationMap();
Map newAdductIdentificationMapL = new HashMap();
if (oldAdductIdentificationMapL != null) {
Iterator iteratorL = oldAdductIdentificationMapL.keySet().iterator();
while (iteratorL.hasNext()) {
String sampleNameL = (String)iteratorL.next();
PeakDetectionAndPickingParametersNew olDetectionAndPickingParametersL = (PeakDetectionAndPickingParametersNew)oldAdductIdentificationMapL.get(sampleNameL);
PeakDetectionAndPickingParameters peakDetectionAndPickingParametersNewL = getUpdatedPeakDetectionPickingParameter(olDetectionAndPickingParametersL);
newAdductIdentificationMapL.put(sampleNameL, peakDetectionAndPickingParametersNewL);
}
newPeakDetectionAndPickingParamsL.setAdductIdentificationMap(newAdductIdentificationMapL);
}
lcmsDataAnalysisParameterNewL.setPeakDetectionAndPickingParameters(newPeakDetectionAndPickingParamsL);
lcmsDataAnalysisParameterNewL.setPeakListNoSampleNameMap(oldLcmsDataAnalysisParameter.getPeakListNoSampleNameMap());
lcmsDataAnalysisParameterNewL.setPpmTolerance(oldLcmsDataAnalysisParameter.getPpmTolerance());
lcmsDataAnalysisParameterNewL.setProfileNoSampleNameMap(oldLcmsDataAnalysisParameter.getProfileNoSampleNameMap());
lcmsDataAnalysisParameterNewL.setRetentionTimeAfterCorrection(oldLcmsDataAnalysisParameter.getRetentionTimeAfterCorrection());
lcmsDataAnalysisParameterNewL.setRetentionTimeBeforeCorrection(oldLcmsDataAnalysisParameter.getRetentionTimeBeforeCorrection());
lcmsDataAnalysisParameterNewL.setSampleName(oldLcmsDataAnalysisParameter.getSampleName());
lcmsDataAnalysisParameterNewL.setSelectedPeakListNames(oldLcmsDataAnalysisParameter.getSelectedPeakListNames());
lcmsDataAnalysisParameterNewL.setSmoothFilterWidth(oldLcmsDataAnalysisParameter.getSmoothFilterWidth());
lcmsDataAnalysisParameterNewL.setUserDefAdductCombinationData(oldLcmsDataAnalysisParameter.getUserDefAdductCombinationData());
return lcmsDataAnalysisParameterNewL;
}

/**
 * Builds a FragmentInfo from seven properties; getFragID and getFragType feed setFrag_ID and
 * setFrag_Type. The same seven base properties start each of the other three fragment converters.
 */
public static FragmentInfo copyOldFragmentInfo(FragmentInfoNew source) {
FragmentInfo fragmentInfoNewL = new FragmentInfo();
fragmentInfoNewL.setFragmentName(source.getFragmentName());
fragmentInfoNewL.setMass(source.getMass());
fragmentInfoNewL.setMbyZ(source.getMbyZ());
fragmentInfoNewL.setNGOCLossList(source.getNGOCLossList());
fragmentInfoNewL.setMassIncludingRE(source.getMassIncludingRE());
fragmentInfoNewL.setFrag_ID(source.getFragID());
fragmentInfoNewL.setFrag_Type(source.getFragType());
return fragmentInfoNewL;
}

/**
 * Adds to the seven base properties the cleavage type, the Monos number and name, the coordinates,
 * both intra-ring links and the linear flag. getItsMonos_No feeds setMonos_No.
 */
public static CrossRingFragmentInfo copyOldCrossRingFragmentInfo(CrossRingFragmentInfoNew source) {
CrossRingFragmentInfo crossRingFragmentInfoNewL = new CrossRingFragmentInfo();
crossRingFragmentInfoNewL.setFragmentName(source.getFragmentName());
crossRingFragmentInfoNewL.setMass(source.getMass());
crossRingFragmentInfoNewL.setMbyZ(source.getMbyZ());
crossRingFragmentInfoNewL.setNGOCLossList(source.getNGOCLossList());
crossRingFragmentInfoNewL.setMassIncludingRE(source.getMassIncludingRE());
crossRingFragmentInfoNewL.setFrag_ID(source.getFragID());
crossRingFragmentInfoNewL.setFrag_Type(source.getFragType());
crossRingFragmentInfoNewL.setClvgeType(source.getClvgeType());
crossRingFragmentInfoNewL.setMonos_No(source.getItsMonos_No());
crossRingFragmentInfoNewL.setMonos_Name(source.getMonos_Name());
crossRingFragmentInfoNewL.setXcord(source.getXcord());
crossRingFragmentInfoNewL.setYcord(source.getYcord());
// The draw coordinates are public fields, so they are assigned directly on both objects rather
// than through setters.
crossRingFragmentInfoNewL.drawXcord = source.drawXcord;
crossRingFragmentInfoNewL.drawYcord = source.drawYcord;
crossRingFragmentInfoNewL.setIntraRingLnkOne(source.getIntraRingLnkOne());
crossRingFragmentInfoNewL.setIntraRingLnkTwo(source.getIntraRingLnkTwo());
crossRingFragmentInfoNewL.setIsLinear(source.getIsLinear());
return crossRingFragmentInfoNewL;
}

/**
 * Adds to the seven base properties a cross-ring group with the CR prefix and a glycosidic group
 * that carries node number, name, coordinates and draw coordinates under both an R and an L
 * prefix.
 */
public static CrossRingGlycosidicFragmentInfo copyOldCrossRingGlycosidicFragmentInfo(CrossRingGlycosidicFragmentInfoNew source) {
CrossRingGlycosidicFragmentInfo crossRingGlycosidicFragmentInfoNewL = new CrossRingGlycosidicFragmentInfo();
crossRingGlycosidicFragmentInfoNewL.setFragmentName(source.getFragmentName());
crossRingGlycosidicFragmentInfoNewL.setMass(source.getMass());
crossRingGlycosidicFragmentInfoNewL.setMbyZ(source.getMbyZ());
crossRingGlycosidicFragmentInfoNewL.setNGOCLossList(source.getNGOCLossList());
crossRingGlycosidicFragmentInfoNewL.setMassIncludingRE(source.getMassIncludingRE());
crossRingGlycosidicFragmentInfoNewL.setFrag_ID(source.getFragID());
crossRingGlycosidicFragmentInfoNewL.setFrag_Type(source.getFragType());
crossRingGlycosidicFragmentInfoNewL.setCRClvgeType(source.getCRClvgeType());
crossRingGlycosidicFragmentInfoNewL.setCRMonos_No(source.getCRMonos_No());
crossRingGlycosidicFragmentInfoNewL.setCRMonos_Name(source.getCRMonos_Name());
crossRingGlycosidicFragmentInfoNewL.setCRXcord(source.getCRXcord());
crossRingGlycosidicFragmentInfoNewL.setCRYcord(source.getCRYcord());
crossRingGlycosidicFragmentInfoNewL.drawCRXcord = source.getCRXcord();
crossRingGlycosidicFragmentInfoNewL.drawCRYcord = source.drawCRYcord;
crossRingGlycosidicFragmentInfoNewL.setCRIntraRingLnkOne(source.getCRIntraRingLnkOne());
crossRingGlycosidicFragmentInfoNewL.setCRIntraRingLnkTwo(source.getCRIntraRingLnkTwo());
crossRingGlycosidicFragmentInfoNewL.setCRIsLinear(source.getCRIsLinear());
// The glycosidic group is copied with the R-prefixed node first and the L-prefixed node second,
// each as number, name, coordinates, then draw fields.
crossRingGlycosidicFragmentInfoNewL.setGlycosidicClvgeType(source.getGlycosidicClvgeType());
crossRingGlycosidicFragmentInfoNewL.setGlycosidicRNodeNo(source.getGlycosidicRNodeNo());
crossRingGlycosidicFragmentInfoNewL.setGlycosidicRname(source.getGlycosidicRname());
crossRingGlycosidicFragmentInfoNewL.setGlycosidicRXcord(source.getGlycosidicRXcord());
crossRingGlycosidicFragmentInfoNewL.setGlycosidicRYcord(source.getGlycosidicRYcord());
crossRingGlycosidicFragmentInfoNewL.drawGlycosidicRXcord = source.drawGlycosidicRXcord;
crossRingGlycosidicFragmentInfoNewL.drawGlycosidicRYcord = source.drawGlycosidicRYcord;
crossRingGlycosidicFragmentInfoNewL.setGlycosidicLNodeNo(source.getGlycosidicLNodeNo());
crossRingGlycosidicFragmentInfoNewL.setGlycosidicLname(source.getGlycosidicLname());
crossRingGlycosidicFragmentInfoNewL.setGlycosidicLXcord(source.getGlycosidicLXcord());
crossRingGlycosidicFragmentInfoNewL.setGlycosidicLYcord(source.getGlycosidicLYcord());
crossRingGlycosidicFragmentInfoNewL.drawGlycosidicLXcord = source.drawGlycosidicLXcord;
crossRingGlycosidicFragmentInfoNewL.drawGlycosidicLYcord = source.drawGlycosidicLYcord;
return crossRingGlycosidicFragmentInfoNewL;
}

/**
 * Adds to the seven base properties the cleavage type, R- and L-prefixed node number, name,
 * coordinates and draw fields, and finally the monomer loss and branch loss values.
 */
public static GlycosidicFragmentInfo copyOldGlycosidicFragmentInfo(GlycosidicFragmentInfoNew source) {
GlycosidicFragmentInfo glycosidicFragmentInfoNewL = new GlycosidicFragmentInfo();
glycosidicFragmentInfoNewL.setFragmentName(source.getFragmentName());
glycosidicFragmentInfoNewL.setMass(source.getMass());
glycosidicFragmentInfoNewL.setMbyZ(source.getMbyZ());
glycosidicFragmentInfoNewL.setNGOCLossList(source.getNGOCLossList());
glycosidicFragmentInfoNewL.setMassIncludingRE(source.getMassIncludingRE());
glycosidicFragmentInfoNewL.setFrag_ID(source.getFragID());
glycosidicFragmentInfoNewL.setFrag_Type(source.getFragType());
glycosidicFragmentInfoNewL.setClvgeType(source.getClvgeType());
glycosidicFragmentInfoNewL.setRNodeNo(source.getRNodeNo());
glycosidicFragmentInfoNewL.setRname(source.getRname());
glycosidicFragmentInfoNewL.setRXcord(source.getRXcord());
glycosidicFragmentInfoNewL.setRYcord(source.getRYcord());
glycosidicFragmentInfoNewL.drawRXcord = source.drawRXcord;
glycosidicFragmentInfoNewL.drawRYcord = source.drawRYcord;
glycosidicFragmentInfoNewL.setLNodeNo(source.getLNodeNo());
glycosidicFragmentInfoNewL.setLname(source.getLname());
glycosidicFragmentInfoNewL.setLXcord(source.getLXcord());
glycosidicFragmentInfoNewL.setLYcord(source.getLYcord());
glycosidicFragmentInfoNewL.drawLXcord = source.drawLXcord;
glycosidicFragmentInfoNewL.drawLYcord = source.drawLYcord;
glycosidicFragmentInfoNewL.setMonomerLoss(source.getMonomerLoss());
glycosidicFragmentInfoNewL.setBranchLoss(source.getBranchLoss());
return glycosidicFragmentInfoNewL;
}

/**
 * Adds to the seven base properties an overall cleavage type and then, for the left and the right
 * fragment, a cleavage type, L- and R-prefixed names and coordinates, the eight draw coordinate
 * fields and the four node numbers, which are copied last.
 */
public static GlycosidicGlycosidicFragmentInfo copyOldGlycosidicGlycosidicFragmentInfo(GlycosidicGlycosidicFragmentInfoNew source) {
GlycosidicGlycosidicFragmentInfo glycosidicGlycosidicFragmentInfoNewL = new GlycosidicGlycosidicFragmentInfo();
glycosidicGlycosidicFragmentInfoNewL.setFragmentName(source.getFragmentName());
glycosidicGlycosidicFragmentInfoNewL.setMass(source.getMass());
glycosidicGlycosidicFragmentInfoNewL.setMbyZ(source.getMbyZ());
glycosidicGlycosidicFragmentInfoNewL.setNGOCLossList(source.getNGOCLossList());
glycosidicGlycosidicFragmentInfoNewL.setMassIncludingRE(source.getMassIncludingRE());
glycosidicGlycosidicFragmentInfoNewL.setFrag_ID(source.getFragID());
glycosidicGlycosidicFragmentInfoNewL.setFrag_Type(source.getFragType());
glycosidicGlycosidicFragmentInfoNewL.setClvgeType(source.getClvgeType());
glycosidicGlycosidicFragmentInfoNewL.setLeftFragmentClvgeType(source.getLeftFragmentClvgeType());
glycosidicGlycosidicFragmentInfoNewL.setLeftFragmentLname(source.getLeftFragmentLname());
glycosidicGlycosidicFragmentInfoNewL.setLeftFragmentLXcord(source.getLeftFragmentLXcord());
glycosidicGlycosidicFragmentInfoNewL.setLeftFragmentLYcord(source.getLeftFragmentLYcord());
glycosidicGlycosidicFragmentInfoNewL.setLeftFragmentRname(source.getLeftFragmentRname());
glycosidicGlycosidicFragmentInfoNewL.setLeftFragmentRXcord(source.getLeftFragmentRXcord());
glycosidicGlycosidicFragmentInfoNewL.setLeftFragmentRYcord(source.getLeftFragmentRYcord());
glycosidicGlycosidicFragmentInfoNewL.setRightFragmentClvgeType(source.getRightFragmentClvgeType());
glycosidicGlycosidicFragmentInfoNewL.setRightFragmentLname(source.getRightFragmentLname());
glycosidicGlycosidicFragmentInfoNewL.setRightFragmentLXcord(source.getRightFragmentLXcord());
glycosidicGlycosidicFragmentInfoNewL.setRightFragmentLYcord(source.getRightFragmentLYcord());
glycosidicGlycosidicFragmentInfoNewL.setRightFragmentRname(source.getRightFragmentRname());
glycosidicGlycosidicFragmentInfoNewL.setRightFragmentRXcord(source.getRightFragmentRXcord());
glycosidicGlycosidicFragmentInfoNewL.setRightFragmentRYcord(source.getRightFragmentRYcord());
glycosidicGlycosidicFragmentInfoNewL.drawLeftFragmentLXcord = source.drawLeftFragmentLXcord;
glycosidicGlycosidicFragmentInfoNewL.drawLeftFragmentLYcord = source.drawLeftFragmentLYcord;
glycosidicGlycosidicFragmentInfoNewL.drawLeftFragmentRXcord = source.drawLeftFragmentRXcord;
glycosidicGlycosidicFragmentInfoNewL.drawLeftFragmentRYcord = source.drawLeftFragmentRYcord;
glycosidicGlycosidicFragmentInfoNewL.drawRightFragmentLXcord = source.drawRightFragmentLXcord;
glycosidicGlycosidicFragmentInfoNewL.drawRightFragmentLYcord = source.drawRightFragmentLYcord;
glycosidicGlycosidicFragmentInfoNewL.drawRightFragmentRXcord = source.drawRightFragmentRXcord;
glycosidicGlycosidicFragmentInfoNewL.drawRightFragmentRYcord = source.drawRightFragmentRYcord;
glycosidicGlycosidicFragmentInfoNewL.setLeftFragmentRNodeNo(source.getLeftFragmentRNodeNo());
glycosidicGlycosidicFragmentInfoNewL.setLeftFragmentLNodeNo(source.getLeftFragmentLNodeNo());
glycosidicGlycosidicFragmentInfoNewL.setRightFragmentRNodeNo(source.getRightFragmentRNodeNo());
glycosidicGlycosidicFragmentInfoNewL.setRightFragmentLNodeNo(source.getRightFragmentLNodeNo());
return glycosidicGlycosidicFragmentInfoNewL;
}
}
