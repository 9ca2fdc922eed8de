/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no
 * registry serves here. Written from the app's calls only. It is a small working replacement
 * that reads the whole tree from the JSON file named by the Java system property
 * "firebase.database.file", once each time a listener is added; nothing reaches the network.
 * A DatabaseError says why the file could not be used.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
