// Stand-in for Minecraft's Property: a named block-state property with a fixed set of values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

/**
 * Properties compare by identity here; in Minecraft, properties with the same name and values are
 * equal.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() {
        return this.name;
    }

    public List<T> getPossibleValues() {
        return this.values;
    }

    public abstract String getName(T value);

    public Optional<T> getValue(String name) {
        return this.values.stream().filter(value -> this.getName(value).equals(name)).findFirst();
    }

    @Override
    public String toString() {
        return this.name;
    }
}
