/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no
 * registry serves here. Written from the app's calls only. It is a small working replacement
 * that reads the whole tree from the JSON file named by the Java system property
 * "firebase.database.file", once each time a listener is added; nothing reaches the network.
 */
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
