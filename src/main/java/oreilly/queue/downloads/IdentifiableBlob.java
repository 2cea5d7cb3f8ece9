/*
 * Holds a string blob together with the identifier and class it belongs to. Equality ignores the
 * blob: two instances are equal when their identifiers match and their types are the same Class
 * object.
 */
package oreilly.queue.downloads;

/**
 * Pairs a blob with an identifier and the type it belongs to.
 */
public class IdentifiableBlob<T> {

	private Class<T> mType;
	private String mIdentifier;
	private String mBlob;

	public IdentifiableBlob(Class<T> type, String identifier, String blob) {
		mType = type;
		mIdentifier = identifier;
		mBlob = blob;
	}

	@Override
	public boolean equals(Object obj) {
		boolean results = false;
		if (obj instanceof IdentifiableBlob<?>) {
			IdentifiableBlob<?> that = (IdentifiableBlob<?>)obj;
			// A null identifier makes the instance unequal to everything, itself included.
			if (mIdentifier != null && mIdentifier.equals(that.getIdentifier()) && this.mType == that.getType()) {
				results = true;
			}
		}
		return results;
	}

	public String getBlob() {
		return mBlob;
	}

	public String getIdentifier() {
		return mIdentifier;
	}

	public Class<T> getType() {
		return mType;
	}

	@Override
	public String toString() {
		return mIdentifier;
	}

}
