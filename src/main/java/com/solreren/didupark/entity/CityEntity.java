/*
 * City record for a letter-sorted list: a sort letter, a short name and a full name, all set by
 * the one constructor.
 */
package com.solreren.didupark.entity;

public class CityEntity {
    public String sortLetter;
    public String name;
    public String fullName;

    public CityEntity(String sortLetter, String name, String fullName) {
        this.sortLetter = sortLetter;
        this.name = name;
        this.fullName = fullName;
    }
}
