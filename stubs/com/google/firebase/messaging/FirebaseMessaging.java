// Stand-in for the push host's topic subscriptions (Firebase Cloud Messaging), which can't be had
// here: see README.md, "Stand-ins". It remembers the topics subscribed and sends nothing.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    /**
     * Test hook; Firebase Cloud Messaging has no such getter.
     */
    public Set<String> getTopics() {
        return topics;
    }
}
