package com.skt.ejb.sms.send.exception;

/**
 * Unchecked, so lookup failures in EjbManager reach callers without any throws clause on their
 * methods.
 */
public class EjbFindException extends RuntimeException {
    /**
     * serial version UID
     */
    private static final long serialVersionUID = -3718123888327634752L;

    /**
     * Constructor.
     */
    public EjbFindException() {
    }

    /**
     * construcor.
     * 
     * @param msg  the exception message
     */
    public EjbFindException(String msg) {
        super(msg);
    }

    /**
     * construcor.
     * 
     * @param e   the encapsulated exception
     */
    public EjbFindException(Exception e) {
        super(e);
    }
}
