// Stand-in for Minecraft's BlockItemStateProperties: block-state values an item carries, by property name.
package net.minecraft.world.item.component;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockItemStateProperties(Map<String, String> properties) {
    public <T extends Comparable<T>> T get(Property<T> property) {
        String name = this.properties.get(property.getName());
        return name == null ? null : property.getValue(name).orElse(null);
    }

    /** The state with the carried values set on the properties it has. */
    public BlockState apply(BlockState state) {
        for (Property<?> property : state.getValues().keySet()) {
            state = this.apply(state, property);
        }
        return state;
    }

    private <T extends Comparable<T>> BlockState apply(BlockState state, Property<T> property) {
        T value = this.get(property);
        return value == null ? state : state.setValue(property, value);
    }
}
