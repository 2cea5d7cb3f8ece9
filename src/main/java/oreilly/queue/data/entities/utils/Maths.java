package oreilly.queue.data.entities.utils;

public class Maths
{

    public static float constrain(float number, float minimum, float maximum)
    {
        // When minimum is above maximum, minimum always wins.
        return Math.max(minimum, Math.min(maximum, number));
    }

    public static double constrain(double number, double minimum, double maximum)
    {
        return Math.max(minimum, Math.min(maximum, number));
    }

    public static int constrain(int number, int minimum, int maximum)
    {
        return Math.max(minimum, Math.min(maximum, number));
    }

    public static int normalize(int value, float multiplier, float threshold)
    {
        // Rounds up only when result lies within threshold below the next integer, otherwise
        // truncates: 7 * 0.3 = 2.1 with threshold 0.2 gives 2, and 7 * 0.28 = 1.96 gives 2 as
        // well.
        float result = value * multiplier;
        double ceiling = Math.ceil(result);

        return (int) ((ceiling - result < threshold) ? (float) ceiling : result);
    }

    /**
     * Returns true if check is strictly within base +/- plusOrMinus.
     *
     * @param check       the first operand
     * @param base        the second operand
     * @param plusOrMinus the grace interval
     * @return true, if check is within base +/- plusOrMinus
     */
    public static boolean compareWithGrace(int check, int base, int plusOrMinus)
    {
        // Both ends are exclusive, so check == base + plusOrMinus gives false; a plusOrMinus of 0
        // or less always gives false.
        return check > base - plusOrMinus && check < base + plusOrMinus;
    }

    /**
     * Divide the two integer parameters as a double.
     * If either parameter is zero, uses zero as the result instead
     *
     * @param a a
     * @param b b
     * @return the quotient as a double, or zero if a or b is zero
     */
    public static double divideSafely(int a, int b)
    {
        // A zero b gives 0 instead of an infinity or NaN.
        return (a == 0 || b == 0) ? 0 : (double)a / b;
    }

}
