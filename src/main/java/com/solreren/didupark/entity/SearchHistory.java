/*
 * One saved search record: its search terms and its id.
 */
package com.solreren.didupark.entity;

public class SearchHistory {
    public String[] searchContext;
    public String searchhistoryid;
}
