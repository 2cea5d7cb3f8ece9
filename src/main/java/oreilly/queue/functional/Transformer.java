package oreilly.queue.functional;

/**
 * A method that takes in an object and transforms it into another object.
 *
 * @param <T>
 *            The input object to be transformed
 * @param <E>
 *            The output of {@link #transform(T)}
 */
public interface Transformer<T, E> {
    /**
     * Transform the input into an output.
     *
     * @param input
     *            The input to transform
     * @return The transformed output
     */
    E transform(T input);
}
