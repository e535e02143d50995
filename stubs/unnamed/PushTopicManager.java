// Stand-in for the push host's topic subscriptions (Firebase Cloud Messaging), which can't be had
// here: see README.md, "Stand-ins". It remembers the topics subscribed and sends nothing.
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushTopicManager {

    private static final PushTopicManager instance = new PushTopicManager();
    private final Set<String> topics = new LinkedHashSet<>();

    public static PushTopicManager getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public Set<String> getTopics() {
        return topics;
    }
}
