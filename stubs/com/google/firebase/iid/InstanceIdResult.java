// Stand-in for Firebase's InstanceIdResult: the token that push messages are addressed to.
package com.google.firebase.iid;

public interface InstanceIdResult {
  String getToken();
}
