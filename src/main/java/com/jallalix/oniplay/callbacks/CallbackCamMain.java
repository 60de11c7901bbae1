package com.jallalix.oniplay.callbacks;

import java.util.ArrayList;

/**
 * The default finish does nothing; override it to receive the final list.
 */
public class CallbackCamMain {
    public void finish(ArrayList<ArrayList<String>> rtspIps){

    }
}
