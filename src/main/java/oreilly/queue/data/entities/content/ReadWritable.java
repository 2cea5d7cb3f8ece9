package oreilly.queue.data.entities.content;

/**
 * Content that can be marked as saved / unsaved and read / unread.
 */
public interface ReadWritable extends Identifiable {

    /**
     * Removes locally stored resources for this content.
     */
    void deleteSavedResources();

    /**
     * pushToNetwork: whether this action is also sent to the server.
     */
    void read(boolean pushToNetwork);

    /**
     * @param pushToNetwork whether or not to send this action to the server
     */
    void save(boolean pushToNetwork);
}
