// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = Holder.direct(of("item.armor.equip_leather"));
    public static final SoundEvent BUNDLE_INSERT = of("item.bundle.insert");
    public static final SoundEvent CAT_PURR = of("entity.cat.purr");
    public static final SoundEvent DECORATED_POT_HIT = of("block.decorated_pot.hit");
    public static final Holder<SoundEvent> GENERIC_EAT = Holder.direct(of("entity.generic.eat"));
    public static final SoundEvent GRASS_HIT = of("block.grass.hit");
    public static final SoundEvent IRON_DOOR_CLOSE = of("block.iron_door.close");
    public static final SoundEvent IRON_DOOR_OPEN = of("block.iron_door.open");
    public static final SoundEvent SHEEP_SHEAR = of("entity.sheep.shear");
    public static final SoundEvent VILLAGER_NO = of("entity.villager.no");
    public static final SoundEvent VILLAGER_YES = of("entity.villager.yes");
    public static final SoundEvent WOOL_PLACE = of("block.wool.place");

    /**
     * Unlike Minecraft's, these sounds are left unregistered, and the two holders are direct
     * rather than registry references.
     */
    private static SoundEvent of(String path) {
        return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(path));
    }
}
