// Stand-in for Firebase's encoders library, which no served library has: only the members this app calls.
package com.google.firebase.encoders;

/**
 * An encoder of report objects. The app only reads one as a value and calls nothing on it.
 */
public interface DataEncoder {
}
