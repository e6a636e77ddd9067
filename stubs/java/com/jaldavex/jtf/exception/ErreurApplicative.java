package com.jaldavex.jtf.exception;

/** Stand-in for the CMS: an application error. */
public class ErreurApplicative extends Exception {

    public ErreurApplicative(String message) {
        super(message);
    }
}
