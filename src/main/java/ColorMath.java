/**
 * Arithmetic on packed 0xRRGGBB colours.
 */
public final class ColorMath
{

    /**
     * The packed step that, added k times to colorFrom, moves each channel k steps of the way
     * toward colorTo: each channel's signed difference divided by steps.
     */
    public static int getStep(int colorFrom, int colorTo, int steps)
    {
        int r = (((colorTo >> 16) & 0xFF) - ((colorFrom >> 16) & 0xFF)) / steps;
        int g = (((colorTo >> 8) & 0xFF) - ((colorFrom >> 8) & 0xFF)) / steps;
        int b = ((colorTo & 0xFF) - (colorFrom & 0xFF)) / steps;
        return r * 0x10000 + g * 0x100 + b;
    }
}
