package com.braderen.product.data;

/**
 * Contains information about the node.
 * <p>
 */

public class NodeInfo
{
    /**
     * No setters are present, so both fields keep their default values of 0 and null.
     */
    private int itsSeqNo;
    private String itsAccNo;

    /**
     * Retrieves the Sequence Number.
     * @return int - SequenceNo
     */
    public int getSeqNo()
    {
        return itsSeqNo;
    }

    /**
     * Retrieves the Accession Number
     * @return String - Accession Number.
     */
    public String getAccNo()
    {
        return itsAccNo;
    }
}
