/*
 * Empty class with no fields or methods in this code.
 */
package com.galveza.http.parser;

public class BackResult {
}
