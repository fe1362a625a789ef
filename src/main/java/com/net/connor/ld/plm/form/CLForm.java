/*
 * Declares CLForm, a public class with no declared fields or methods.
 */
package com.net.connor.ld.plm.form;

public class CLForm{
}
