package com.jallalix.oniplay.callbacks;

/**
 * Base callback whose call does nothing; subclasses override it to receive results.
 */
public class Callback {

    public void call(String status,String value){

    }
}
