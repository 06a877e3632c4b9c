package dev.miderel.femboymod.api.drip;

/**
 * A player's drip level plus the resulting tier. {@link #NONE} is the zero state.
 */
public record DripLevel(int level, int tier) {

    public static final DripLevel NONE = new DripLevel(0, 0);
}
