/*
 * Common reply envelope: a success flag, plus the error messages that a failed reply carries.
 */
package com.solreren.didupark.entity;

import java.util.List;

public class BaseEntity {
    public boolean success;
    public List<Exceptions> exceptions;

    public static class Exceptions {
        public String message;
    }
}
