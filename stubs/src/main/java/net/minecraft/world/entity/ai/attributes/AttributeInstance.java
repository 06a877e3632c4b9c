// Stand-in for Minecraft's AttributeInstance: one entity's base value of an attribute plus its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private double baseValue;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public void addOrUpdateTransientModifier(AttributeModifier modifier) {
        this.modifiers.put(modifier.id(), modifier);
    }

    public boolean removeModifier(Identifier id) {
        return this.modifiers.remove(id) != null;
    }

    public boolean hasModifier(Identifier id) {
        return this.modifiers.containsKey(id);
    }

    public AttributeModifier getModifier(Identifier id) {
        return this.modifiers.get(id);
    }

    /** base + added values, times (1 + sum of base multipliers), times (1 + each total multiplier) */
    public double getValue() {
        double value = this.baseValue;
        for (AttributeModifier m : this.modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_VALUE) value += m.amount();
        }
        double result = value;
        for (AttributeModifier m : this.modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) result += value * m.amount();
        }
        for (AttributeModifier m : this.modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) result *= 1.0 + m.amount();
        }
        // Not clamped here; Minecraft limits the result to the attribute's allowed range.
        return result;
    }
}
