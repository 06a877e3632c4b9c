// Stand-in for Minecraft's StateDefinition: the properties a block's states have.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final O owner;
    private final List<Property<?>> properties;
    private final Factory<O, S> factory;

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        this.properties = properties;
        this.factory = factory;
    }

    /** A state with every property at its first value. */
    public S any() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : this.properties) {
            values.put(property, property.getPossibleValues().getFirst());
        }
        return this.factory.create(this.owner, values);
    }

    /** Every combination of the property values. */
    public List<S> getPossibleStates() {
        List<Map<Property<?>, Comparable<?>>> combinations = new java.util.ArrayList<>(List.of(Map.of()));
        for (Property<?> property : this.properties) {
            List<Map<Property<?>, Comparable<?>>> next = new java.util.ArrayList<>();
            for (Map<Property<?>, Comparable<?>> partial : combinations) {
                for (Comparable<?> value : property.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(partial);
                    values.put(property, value);
                    next.add(values);
                }
            }
            combinations = next;
        }
        return combinations.stream().map(values -> this.factory.create(this.owner, values)).toList();
    }

    @FunctionalInterface
    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /**
         * Only duplicate names are refused here; Minecraft's builder also refuses a badly formed
         * name or a property with fewer than two values.
         */
        public Builder<O, S> add(Property<?>... properties) {
            for (Property<?> property : properties) {
                if (this.properties.putIfAbsent(property.getName(), property) != null) {
                    throw new IllegalArgumentException("duplicate property " + property.getName());
                }
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            // Properties keep the order they were added in; Minecraft sorts them by name.
            return new StateDefinition<>(this.owner, List.copyOf(this.properties.values()), factory);
        }
    }
}
