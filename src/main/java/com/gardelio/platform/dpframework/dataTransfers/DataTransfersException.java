/*
 * Exception for the data transfer module. It carries either a plain message and cause, or a
 * message class, message number and parameters, which it hands unchanged to BusinessException. It
 * also marks itself as a CanRedirectedException. The string constants are message numbers that
 * callers can pass as messageNo.
 */
package com.gardelio.platform.dpframework.dataTransfers;

import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.CanRedirectedException;

import java.util.List;

@SuppressWarnings("serial")
public class DataTransfersException extends BusinessException implements CanRedirectedException
{
    /**
     * Message-number constants; each can be passed as the messageNo argument of the constructors
     * below.
     */
    public static final String NotInsert = "PDP0001E";
	
    public static final String DelTabException = "PDP0002E";
	
    public static final String IndexNullErr = "PDP0003E";
	
    public static final String TableNameNullErr = "PDP0004E";
	
    public static final String InsertMetaDataErr = "PDP0005E";
	
    public static final String InsertInfDataErr = "PDP0006E";
	
    public static final String InsertWfDataErr = "PDP0007E";
	
	public static final String PkErr = "PDP0008E";
	
	public static final String TaskChainNotFound = null;

    private static final long serialVersionUID = -13696911935L;

    public DataTransfersException(String message)
    {
    	super(message);
    }

    public DataTransfersException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public DataTransfersException(Throwable cause)
    {
        super(cause);
    }

    public DataTransfersException(String msgClass, String messageNo, List<String> messageParameters) {
        super(msgClass, messageNo, messageParameters);
    }

    /**
     * Varargs form: the parameters go to the superclass as given, whereas the constructor above
     * takes them as a List.
     */
    public DataTransfersException(String msgClass, String messageNo, Object... messageParameters) {
        super(msgClass, messageNo, messageParameters);
    }

    /**
     * Keeps the cause together with the message number, so the underlying failure stays attached
     * to the coded message.
     */
    public DataTransfersException(Throwable cause, String msgClass, String messageNo, Object... messageParameters) {
        super(cause, msgClass, messageNo, messageParameters);
    }
}
