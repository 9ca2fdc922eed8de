/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no
 * registry serves here. Written from the app's calls only. It is a small working replacement
 * that reads the whole tree from the JSON file named by the Java system property
 * "firebase.database.file", once each time a listener is added; nothing reaches the network.
 * addValueEventListener reads the file, walks down this reference's path and posts the result on
 * the main Looper: onDataChange with the node's snapshot (a missing node gives a snapshot whose
 * value is null), or onCancelled when the property is unset or the file can't be read or parsed.
 * The listener is called once; later changes to the file are not watched, so
 * addListenerForSingleValueEvent does the same.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    static final String FILE_PROPERTY = "firebase.database.file";

    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(key);
        return new DatabaseReference(childPath);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        addValueEventListener(listener);
    }

    public void addValueEventListener(ValueEventListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null) {
            DatabaseError error = new DatabaseError("System property " + FILE_PROPERTY + " is not set");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(error);
                }
            });
            return;
        }

        Object node;
        try {
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            node = new JSONObject(text);
        } catch (IOException | JSONException e) {
            DatabaseError error = new DatabaseError("Cannot read " + file + ": " + e.getMessage());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(error);
                }
            });
            return;
        }

        DataSnapshot snapshot = new DataSnapshot(node);
        for (String key : path) {
            snapshot = snapshot.child(key);
        }
        DataSnapshot result = snapshot;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(result);
            }
        });
    }
}
