// Stand-in for Minecraft's GameRule: a named world setting of type T with a default value.
package net.minecraft.world.level.gamerules;

/** Made through {@link GameRules#register}, which also lists it; a rule's value lives in a {@link GameRules}. */
public final class GameRule<T> {
    private final String id;
    private final T defaultValue;

    GameRule(String id, T defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    /** e.g. {@code mob_griefing}, or {@code femboymod:cat_mischief} for a mod's rule */
    public String id() {
        return this.id;
    }

    public T defaultValue() {
        return this.defaultValue;
    }

    @Override
    public String toString() {
        return "GameRule[" + this.id + "]";
    }
}
