/*
 * Stand-in for GCM's InstanceID (not served; its servers can't be had here). It makes a random
 * instance id for the life of the process, and a token for each sender and scope from that id.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class InstanceID {

    private static InstanceID instance;

    private final String id = UUID.randomUUID().toString();

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) {
        return id + ":" + authorizedEntity + ":" + scope;
    }
}
