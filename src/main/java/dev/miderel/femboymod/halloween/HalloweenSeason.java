package dev.miderel.femboymod.halloween;

import dev.miderel.femboymod.config.CommonConfig;
import dev.miderel.femboymod.config.FemboyConfig;

import java.time.LocalDate;
import java.time.Month;

/**
 * Knows when the Halloween season is present.
 *
 * <p>Automatic: from October 20 to November 3. Overridable in the config, and
 * therefore testable: {@link #active(CommonConfig.Season, LocalDate)} takes the
 * clock as a value, the config decides with the fallback to {@link #isHalloween}.
 */
public final class HalloweenSeason {

    private static final int OCTOBER_FROM = 20;
    private static final int NOVEMBER_TO = 3;

    private HalloweenSeason() {
    }

    /** Pure date check — no config, no system clock. */
    public static boolean isHalloween(LocalDate date) {
        Month month = date.getMonth();
        int day = date.getDayOfMonth();
        return month == Month.OCTOBER && day >= OCTOBER_FROM
                || month == Month.NOVEMBER && day <= NOVEMBER_TO;
    }

    /** Applies the season config to a date. */
    public static boolean active(CommonConfig.Season season, LocalDate today) {
        return switch (season) {
            case ALWAYS -> true;
            case NEVER -> false;
            case AUTO -> isHalloween(today);
        };
    }

    /** The current state — system clock plus server config. */
    public static boolean active() {
        return active(FemboyConfig.common().halloween().season(), LocalDate.now());
    }
}
