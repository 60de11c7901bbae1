package com.jallalix.oniplay.callbacks;

import java.util.ArrayList;

/**
 * Every hook is a no-op, so subclasses override only the events they handle.
 */
public class CallbackCam {
    public void start(){

    }

    public void gatewayFound(String ip){

    }

    public void searching(String countAllIPS,String countActivesIPS){

    }

    public void prefound(ArrayList<ArrayList<String>> listIpsRtsp){

    }

    public void found(Integer i,String rtspIp,Integer rtspPort){

    }

    public void finish(ArrayList<ArrayList<String>> rtspIps){

    }
}
