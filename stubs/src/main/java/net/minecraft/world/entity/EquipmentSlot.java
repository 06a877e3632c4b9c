// Stand-in for Minecraft's EquipmentSlot: where an entity wears or holds an item.
package net.minecraft.world.entity;

public enum EquipmentSlot implements net.minecraft.util.StringRepresentable {
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD,
    BODY;

    public static final com.mojang.serialization.Codec<EquipmentSlot> CODEC = net.minecraft.util.StringRepresentable.fromEnum(EquipmentSlot::values);

    @Override
    public String getSerializedName() {
        return this.name().toLowerCase(java.util.Locale.ROOT);
    }
}
