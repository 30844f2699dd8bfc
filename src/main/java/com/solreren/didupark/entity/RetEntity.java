/*
 * Typed reply: the BaseEntity envelope plus a result payload of type T.
 */
package com.solreren.didupark.entity;

public class RetEntity<T> extends BaseEntity {
    public T result;
}
