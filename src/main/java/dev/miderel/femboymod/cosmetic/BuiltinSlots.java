package dev.miderel.femboymod.cosmetic;

import dev.miderel.femboymod.api.cosmetic.CosmeticSlotType;
import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.api.registry.ApiRegistry;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Default cosmetic slots, registered in layer order from head to back.
 */
public final class BuiltinSlots {

    private BuiltinSlots() {}

    /**
     * The slot's container-menu sprite is derived from the slot id
     * ({@code <ns>:<path>} → {@code <ns>:container/slot/cosmetic/<path>})
     * rather than listed here.
     */
    private static CosmeticSlotType slot(int order, Identifier id,
                                         EquipmentSlot... covers) {
        return new CosmeticSlotType(order,
                Optional.of(Identifier.fromNamespaceAndPath(
                        id.getNamespace(), "container/slot/cosmetic/" + id.getPath())),
                Set.of(covers));
    }

    /**
     * Orders are spaced 100 apart; feet sits halfway between the legs overlay
     * and the tail.
     */
    public static void register(ApiRegistry<CosmeticSlotType> registry) {
        int order = 0;
        registry.register(FemboySlots.HEAD_ACCESSORY, slot(order += 100, FemboySlots.HEAD_ACCESSORY, EquipmentSlot.HEAD));
        registry.register(FemboySlots.FACE, slot(order += 100, FemboySlots.FACE));
        registry.register(FemboySlots.NECK, slot(order += 100, FemboySlots.NECK));
        registry.register(FemboySlots.OUTFIT_TOP, slot(order += 100, FemboySlots.OUTFIT_TOP, EquipmentSlot.CHEST));
        registry.register(FemboySlots.HANDS, slot(order += 100, FemboySlots.HANDS));
        registry.register(FemboySlots.OUTFIT_BOTTOM, slot(order += 100, FemboySlots.OUTFIT_BOTTOM, EquipmentSlot.LEGS));
        registry.register(FemboySlots.WAIST, slot(order += 100, FemboySlots.WAIST));
        registry.register(FemboySlots.LEGS_OVERLAY, slot(order += 100, FemboySlots.LEGS_OVERLAY, EquipmentSlot.LEGS, EquipmentSlot.FEET));
        registry.register(FemboySlots.FEET, slot(order + 50, FemboySlots.FEET, EquipmentSlot.FEET));
        registry.register(FemboySlots.TAIL, slot(order += 100, FemboySlots.TAIL));
        registry.register(FemboySlots.BACK, slot(order += 100, FemboySlots.BACK));
    }
}
