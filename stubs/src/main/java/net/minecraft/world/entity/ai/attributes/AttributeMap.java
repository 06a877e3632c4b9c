// Stand-in for Minecraft's AttributeMap: one entity's attribute instances.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.values.forEach((attribute, value) -> this.instances.put(attribute, new AttributeInstance(value)));
    }

    /** @return the instance, or {@code null} when the entity lacks the attribute */
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return this.instances.get(attribute.value());
    }
}
