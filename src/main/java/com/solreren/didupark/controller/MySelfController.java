/*
 * Declares no fields or methods.
 */
package com.solreren.didupark.controller;

public class MySelfController {
}
