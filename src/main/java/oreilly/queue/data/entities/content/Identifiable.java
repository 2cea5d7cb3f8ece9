package oreilly.queue.data.entities.content;

/**
 * Specifies an element of content that has an identifier.
 */
public interface Identifiable
{
    /**
     * The identifier used to refer to this content element.
     */
    String getIdentifier();

    void setIdentifier(String identifier);
}
