/*
 * Empty class that declares no fields or methods.
 */
package com.eltevik.spring.ratify;

public class Result {
}
