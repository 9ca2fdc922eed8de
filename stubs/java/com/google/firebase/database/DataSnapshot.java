/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no
 * registry serves here. Written from the app's calls only. It is a small working replacement
 * that reads the whole tree from the JSON file named by the Java system property
 * "firebase.database.file", once each time a listener is added; nothing reaches the network.
 * A snapshot wraps one node: a JSONObject for an inner node, or a String, Number or Boolean
 * leaf, or null when the node does not exist (JSON null counts as missing).
 */
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    // A missing child, or any child of a leaf, gives a snapshot whose getValue() is null.
    public DataSnapshot child(String key) {
        if (value instanceof JSONObject) {
            return new DataSnapshot(((JSONObject) value).opt(key));
        }
        return new DataSnapshot(null);
    }

    // Leaves come back as parsed (String, Integer/Long/Double, Boolean); an inner node comes back
    // as its JSONObject.
    public Object getValue() {
        return value;
    }
}
