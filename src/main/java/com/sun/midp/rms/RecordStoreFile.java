/*
 * Declares an empty public class with no fields or methods.
 */
package com.sun.midp.rms;

public class RecordStoreFile {}
