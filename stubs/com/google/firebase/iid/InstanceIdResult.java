/*
 * Stand-in for Firebase's InstanceIdResult: the token that the FirebaseInstanceId stand-in issued.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
