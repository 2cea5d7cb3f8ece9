package oreilly.queue.data.entities.content;

/**
 * Content that has a parent.
 */
public interface Hierarchical extends FormattedContent, Identifiable
{
    /**
     * Redeclared so that content with a parent must supply its parent format rather than inherit a
     * default.
     */
    @Override
    String getParentFormat();

    String getParentIdentifier();

    void setParentIdentifier(String id);

    /**
     * @param aParentFormat The parent format that matches the child instance
     */
    void setParentFormat(String aParentFormat);
}
