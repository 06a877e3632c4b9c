/*
 * Defines the three headpat consent levels a player can choose, each with a lowercase serialized
 * name used by the codec, and decides through allows whether a given patter may pat a given
 * player. byId maps an ordinal back to a level.
 */
package dev.miderel.femboymod.social;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.player.Player;

/**
 * Who a player is willing to be headpatted by.
 */
public enum HeadpatConsent implements StringRepresentable {
    /** Anyone may headpat you. */
    EVERYONE("everyone"),
    /** Only teammates ({@link Player#isAlliedTo}). */
    TEAMMATES("teammates"),
    /** Nobody may headpat you. */
    NOBODY("nobody");

    /**
     * Encodes and decodes each level by the string from getSerializedName, such as "teammates",
     * not by its ordinal.
     */
    public static final Codec<HeadpatConsent> CODEC = StringRepresentable.fromEnum(HeadpatConsent::values);

    private final String name;

    HeadpatConsent(final String name) {
        this.name = name;
    }

    /**
     * @param patted who would be patted
     * @param patter who is patting
     * @return {@code true} when this consent lets {@code patter} headpat {@code patted}
     */
    public boolean allows(final Player patted, final Player patter) {
        return switch (this) {
            case EVERYONE -> true;
            // A patted player who belongs to no team refuses every patter under this level,
            // because isAlliedTo is never consulted then.
            case TEAMMATES -> patted.getTeam() != null && patted.isAlliedTo(patter);
            case NOBODY -> false;
        };
    }

    /** @return the value at ordinal {@code id}, {@link #NOBODY} for an out-of-range one */
    public static HeadpatConsent byId(final int id) {
        final HeadpatConsent[] values = values();
        // An id such as -1 or 3 falls outside the three values and yields NOBODY, so a bad id
        // refuses all pats rather than allowing them.
        return id >= 0 && id < values.length ? values[id] : NOBODY;
    }

    @Override
    public String getSerializedName() {
        return this.name;
    }
}
