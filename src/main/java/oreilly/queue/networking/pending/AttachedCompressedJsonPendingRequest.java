/*
 * Base class for a pending request that carries its payload as compressed JSON plus an identifier.
 * Only the compressed string, the identifier and the target class are serialized. The decoded
 * element is rebuilt on first use, so a request read back from disk can still produce its payload.
 */
package oreilly.queue.networking.pending;

import oreilly.queue.data.entities.utils.Objects;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.utils.Files;

public abstract class AttachedCompressedJsonPendingRequest<T> implements PendingRequest {

    private static final long serialVersionUID = -1662002908947728518L;

    /**
     * Transient, so it is null after deserialization until getElement() decodes it again.
     */
    protected transient T mElement;
    private Class<T> mContentElementClass;
    protected String mIdentifier;
    protected String mCompressedJson;

    public AttachedCompressedJsonPendingRequest(String identifier, String compressedJson, Class<T> contentElementClass) {
        mIdentifier = identifier;
        mCompressedJson = compressedJson;
        mContentElementClass = contentElementClass;
    }


    /**
     * Two requests match only if they have the same runtime class and Objects.isAny accepts their
     * identifiers; subclasses with equal identifiers never match each other.
     */
    public boolean equals(Object that) {
        if (that instanceof AttachedCompressedJsonPendingRequest && (that.getClass().equals(this.getClass()))) {
            return Objects.isAny(((AttachedCompressedJsonPendingRequest) that).mIdentifier, mIdentifier);
        }
        return false;
    }

    public T getElement() {
        // Lazy decode: uncompress, then parse with the shared Gson into mContentElementClass.
        // Later calls return the cached object.
        if (mElement == null) {
            String json = Files.uncompress(mCompressedJson);
            mElement = ServiceGenerator.getGson().fromJson(json, mContentElementClass);
        }
        return mElement;
    }

    public String getIdentifier() {
        return mIdentifier;
    }
}
