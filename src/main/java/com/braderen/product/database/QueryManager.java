package com.braderen.product.database;

import com.braderen.product.exception.IllegalTagNameException;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.Debug;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**This class reads the queries xml file and the product tables file.
 * accessQuery method is used by other classes to get a query by passing its
 * section and name.
 */
public class QueryManager
{
    /**
     * Loads the queries XML and the product tables XML, and looks up queries by section and name.
     */
    protected String itsMsgPrefix = "Given TagName does not exists in the Document : ";
    private static final String TABLE_TAG = "TABLE";
    private static final String TABLENAME_TAG = "TABLENAME";
    private static final String COLUMN_TAG = "COLUMN";
    private static final String INDEX_TAG = "INDEX";
    private static final String NAME_TAG = "NAME";
    private static final String VALUE_TAG = "VALUE";

    private Document itsQueriesDoc;
    private Document itsProdInfoDoc;

    /**
     * This constructor, unlike the InputStream one, does not load the product tables document, so
     * getAppDefsDocument returns null until reInitAppDefsDocument runs.
     */
    public QueryManager( String theXMLFile ) throws Exception
     {
        DocumentBuilderFactory aFactory =
            DocumentBuilderFactory.newInstance();
        // External entities and entity expansion are turned off, so a parsed file cannot pull in
        // outside content.
        aFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
        aFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
        aFactory.setExpandEntityReferences( false );
        DocumentBuilder aDocBuilder = aFactory.newDocumentBuilder();
        itsQueriesDoc = aDocBuilder.parse( theXMLFile );
    }

    public QueryManager( InputStream theInputStream )
           throws Exception
     {
         DocumentBuilderFactory aFactory =
             DocumentBuilderFactory.newInstance();
         aFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
         aFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
         aFactory.setExpandEntityReferences( false );
         DocumentBuilder aDocBuilder = aFactory.newDocumentBuilder();
         itsQueriesDoc = aDocBuilder.parse( theInputStream );
         // The product tables file is loaded right after the queries, from a path built from
         // user.dir.
         initAppDefs();
     }

    /**
     * Returns the query by parsing the xml file and obtaining query present
     * under the given tag name.
     * if query does not exist then tag name specified by user is wrong then
     * it returns an empty string.
     * @param theQuerySection
     * @param theQueryName
     * @return returns query string
     */
    public String  getQuery(String theQuerySection, String theQueryName )
    {
        // Returns an empty string when the section or query name is not found. The exception is
        // only printed.
        String aQuery="";
        try {
            aQuery=accessQuery(theQuerySection, theQueryName );
        } catch( IllegalTagNameException ex ) {
            ex.printStackTrace();
        }
        return aQuery;
    }

    // synchronized: the DOM is not safe to read from several threads at once (a tree loader and the
    // event thread did, and a query came back null)
    public synchronized String accessQuery( String theQuerySection, String theQueryName )
           throws IllegalTagNameException
    {
        NodeList aParentList = itsQueriesDoc.getDocumentElement()
                               .getElementsByTagName(
                               theQuerySection );
        if( aParentList.getLength()==0 )
            throw new IllegalTagNameException();
        // If the section tag appears more than once, only the first occurrence is searched.
        Element aEle = ( Element )aParentList.item( 0 );
        NodeList aChildList = aEle.getElementsByTagName(theQueryName);
        if( aChildList.getLength()==0 )
            throw new IllegalTagNameException( getExcpMessage( theQueryName ) );
        // The query text is the first child node of the query element. An empty element gives a
        // null child and throws NullPointerException.
        return aChildList.item( 0 ).getFirstChild().getNodeValue();
    }

    /**
     * Replaces each key of the map found in the given query with its value.
     * @param theQueryName
     * @param theHashMap
     * @return the query with the keys replaced
     */
    public String getQuery( String theQueryName, Map theHashMap )
    {
        // Each key is replaced only at its first occurrence. Every key must appear in the query,
        // because indexOf would give -1 and the replace would throw. For example, "#APPKEY#"
        // becomes "'VERSION'".
        Object[] aKeys = theHashMap.keySet().toArray();
        StringBuffer aQuery = new StringBuffer( theQueryName );
        for( int i = 0; i < aKeys.length; i++ ) {
            String aKeyName = (String)aKeys[i];
            int aStartIndex = aQuery.toString().indexOf( aKeyName );
            int aEndIndex = aStartIndex + aKeyName.length();
            String aValue = theHashMap.get( aKeys[i]).toString();
            aQuery.replace( aStartIndex, aEndIndex, aValue );
        }
        return aQuery.toString();
    }

    /**
     * This method is used for returning the tableName, column-name
     * information in the form of HashMap
     * It parses the given XML document to return the HashMap
     * @param theDoc
     * @param theSectionName
     * @return HashMap
     */
    public static HashMap getTabColNamesMap( Document theDoc,
                                                    String theSectionName)
    {
        HashMap aTabColsHashMap = new HashMap();
        Document aDoc = theDoc;
        // Returns an empty map when the section is missing. Otherwise it maps each table's INDEX
        // attribute, as an Integer, to that table's map.
        NodeList aNodeList = aDoc.getElementsByTagName( theSectionName );
        if ( aNodeList.getLength() > 0 )
        {
            Element aEle = (Element) aNodeList.item(0);
            NodeList aTableList = aEle.getElementsByTagName( TABLE_TAG );
            for (int i = 0; i < aTableList.getLength(); i++)
            {
                HashMap aHashMap = new HashMap();
                Element aTableElement = (Element) aTableList.item(i);
                NodeList aTableNameList = aTableElement.getElementsByTagName( TABLENAME_TAG );
                NodeList aColsList = aTableElement.getElementsByTagName(COLUMN_TAG);
                Node aTableName = aTableNameList.item( 0 );
                String aTableNameStr = aTableName.getFirstChild().getNodeValue();
                // The table name is stored under the key "TABLENAME", next to the column NAME to
                // VALUE pairs in the same map.
                aHashMap.put(aTableName.getNodeName(), aTableNameStr );
                NamedNodeMap aNodeMap = aTableName.getAttributes();
                String aIndex = aNodeMap.getNamedItem(INDEX_TAG).getNodeValue();
                for ( int j = 0; j < aColsList.getLength(); j++ )
                {
                    Element aColNode = (Element) aColsList.item(j);
                    NodeList aCol = aColNode.getElementsByTagName( NAME_TAG );
                    NodeList aValCol = aColNode.getElementsByTagName( VALUE_TAG );
                    Node aKeyNode = aCol.item(0);
                    Node aValNode = aValCol.item(0);
                    String aKey = aKeyNode.getFirstChild().getNodeValue();
                    String aValue = aValNode.getFirstChild().getNodeValue();
                    aHashMap.put(aKey, aValue);
                }
                // Two tables with the same INDEX overwrite each other, and the later one wins.
                aTabColsHashMap.put(new Integer( aIndex ), aHashMap);
            }
            return aTabColsHashMap;
        }
        return aTabColsHashMap;
    }

    /**
     * A failure is only logged, which leaves itsProdInfoDoc null, so getAppDefsDocument returns
     * null.
     */
    private void initAppDefs()
    {
        try
        {
            DocumentBuilderFactory aFactory =
                DocumentBuilderFactory.newInstance();
            aFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            aFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            aFactory.setExpandEntityReferences( false );
            DocumentBuilder aDocBuilder = aFactory.newDocumentBuilder();
            String aFileSep=System.getProperty( "file.separator" );
            String aUserDir = System.getProperty( "user.dir" )+ aFileSep;
            String aAppInfoFileLocStr = aUserDir +
                                        Application.RES_FILES.getString(
                                        "DATA_FOLDER" )
                                        + aFileSep + Application.RES_FILES.
                                        getString(
                                        "PROD_TBLS" );
            File aFile = new File( aAppInfoFileLocStr );
            itsProdInfoDoc = aDocBuilder.parse( aFile );
        }
        catch( Exception theE )
        {
            Debug.println( "AppD File Not Found..." );
        }
    }

    public Document getAppDefsDocument()
    {
        return itsProdInfoDoc;
    }

    /**
     * Drops the current document first, so a failed reload leaves null behind rather than the old
     * document.
     */
    public void reInitAppDefsDocument()
    {
        itsProdInfoDoc = null;
        initAppDefs();
    }

    /**
     * Returns a list of tables names corresponding to the given tag name
     * If Tag name is invalid it throws an IllegalTagNameException.
     * @param theQuerySection
     * @return list of table names
     * @throws IllegalTagNameException
     */
    public synchronized List getTableDefinitions( String theQuerySection )
            throws IllegalTagNameException
     {
        List aTableList = new ArrayList();

         //getElementsByTagName() always returns a NodeList.
         //If the NodeList returned has a length of zero, then no matching nodes were found.
         NodeList aParentList = itsQueriesDoc.getDocumentElement()
                                        .getElementsByTagName( theQuerySection );

        if( aParentList.getLength()==0 ) {
            throw new IllegalTagNameException( getExcpMessage( theQuerySection ) );
        }

        // Every matching section is scanned, and the text of each descendant element is collected
        // in document order.
        for( int i = 0; i < aParentList.getLength(); i++ ) {
            Element aEle = (Element)aParentList.item(i);
            // A section with no child elements counts as an invalid tag.
            NodeList aChildList = aEle.getElementsByTagName("*");
            if( aChildList.getLength()==0 )
                throw new IllegalTagNameException( getExcpMessage( theQuerySection ) );

            for( int j = 0; j < aChildList.getLength(); j++ ) {
                String aStr = aChildList.item( j ).getFirstChild().getNodeValue();
                aTableList.add( aStr );
            }
        }
        return aTableList;
    }

    protected String getExcpMessage( String theTagName)
     {
         return itsMsgPrefix + theTagName;
     }

}
