package com.jaldavex.jtf.exception;

/** Stand-in for the CMS: a technical error. */
public class ErreurTechnique extends Exception {

    public ErreurTechnique(String message) {
        super(message);
    }
}
