package com.braderen.product.exception;

/**
 * Checked exception with an optional detail message; it adds no fields of its own.
 */
public class IllegalTagNameException extends java.lang.Exception {
    
    /**
     * Creates a new instance of <code>IllegalTagNameException</code> without detail message.
     */
    public IllegalTagNameException() 
    {
    }
    
    /**
     * Constructs an instance of <code>IllegalTagNameException</code> with the specified detail message.
     * @param msg the detail message.
     */
    public IllegalTagNameException(String msg) 
    {
        super(msg);
    }
    
}
