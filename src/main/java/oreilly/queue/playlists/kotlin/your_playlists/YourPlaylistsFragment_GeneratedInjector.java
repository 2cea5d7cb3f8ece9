/*
 * Declares the Hilt entry point that fills the injected fields of a YourPlaylistsFragment.
 */
package oreilly.queue.playlists.kotlin.your_playlists;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = YourPlaylistsFragment.class
)
@GeneratedEntryPoint
@SuppressWarnings("incomplete")
public interface YourPlaylistsFragment_GeneratedInjector {
    /**
     * The FragmentComponent implements this method, and calling it with the fragment fills the
     * fragment's injected fields.
     */
    void injectYourPlaylistsFragment(YourPlaylistsFragment yourPlaylistsFragment);
}
