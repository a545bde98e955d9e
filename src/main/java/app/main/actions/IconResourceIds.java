/*
 * Holds five static arrays of literal resource ID values. Being literals, they do not follow
 * changes to the generated resource table and must be kept in step with it by hand.
 */
package app.main.actions;

/**
 * Resource ID arrays.
 */
public final class IconResourceIds {

    /**
     * Unlike dialogIconIds, these values are not all consecutive.
     */
    public static final int[] CHANNELS_BUTTON = {
            2130903131,
            2130903132,
            2130903134,
            2130903174,
            2130903463
    };

    public static final int[] CHANNELS_MEASURE_TYPE = {
            2130903040,
            2130903041
    };

    public static final int[] TEXT_PROGRESS_BAR = {
            2130903606,
            2130903607
    };

    /**
     * Twenty-two consecutive values, in ascending order. Code that indexes this array depends on
     * that order.
     */
    public static final int[] dialogIconIds = {
            2130903492,
            2130903493,
            2130903494,
            2130903495,
            2130903496,
            2130903497,
            2130903498,
            2130903499,
            2130903500,
            2130903501,
            2130903502,
            2130903503,
            2130903504,
            2130903505,
            2130903506,
            2130903507,
            2130903508,
            2130903509,
            2130903510,
            2130903511,
            2130903512,
            2130903513
    };

    public static final int[] FLOW_RADIO_GROUP = {
            2130903042,
            2130903043
    };
}
