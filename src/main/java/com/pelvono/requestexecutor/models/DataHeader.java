/*
 * Holds one header as a public name and value pair, both null unless set.
 */
package com.pelvono.requestexecutor.models;

public class DataHeader {
    public String name;
    public String value;

    public DataHeader(){

    }

    public DataHeader(String name,String value){
        this.name = name;
        this.value = value;
    }
}
