/*
 * Static helpers: one sets a TextView's label and leading icon from a content type, the other
 * tests whether two elements share an identifier.
 */
package oreilly.queue.data.entities.content;

import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.Objects;

/**
 * Helpers shared by the screens that show content elements.
 */
public class ContentElements {

    private ContentElements() {
    }

    /**
     * Shows the content type's label with its icon before it; a null type clears the label.
     */
    public static void decorateLabelForContentType(TextView label, FormattedContent.ContentType contentType) {
        if (contentType == null) {
            label.setText(null);
            // The icon is cleared as well, so a reused label keeps no earlier icon.
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(label, null, null, null, null);
            return;
        }
        label.setText(contentType.getLabel(label.getContext()));
        // A relative start drawable puts the icon on the left in LTR layouts and on the right in
        // RTL ones.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(label, contentType.getIcon(label.getContext()), null, null, null);
    }

    /**
     * @return true when both are the same element: neither null and their identifiers equal.
     */
    public static boolean compare(ContentElement first, ContentElement second) {
        // A null element always gives false, but two elements whose identifiers are both null
        // compare true.
        return first != null && second != null && Objects.equals(first.getIdentifier(), second.getIdentifier());
    }
}
