// Stand-in for Minecraft's ItemStack: an amount of one item, with data components over the item's defaults.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    /** Count 0 for an empty stack, else item id, count and the changed components (null value = removed). */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> {
                ByteBufCodecs.writeVarInt(buf, stack.getCount());
                if (stack.isEmpty()) {
                    return;
                }
                Identifier.STREAM_CODEC.encode(buf, BuiltInRegistries.ITEM.getKey(stack.item));
                ByteBufCodecs.writeVarInt(buf, stack.patch.size());
                stack.patch.forEach((type, value) -> {
                    Identifier.STREAM_CODEC.encode(buf, BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type));
                    buf.writeBoolean(value != null);
                    if (value != null) {
                        encode(buf, type, value);
                    }
                });
            },
            buf -> {
                int count = ByteBufCodecs.readVarInt(buf);
                if (count <= 0) {
                    return EMPTY;
                }
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.STREAM_CODEC.decode(buf));
                ItemStack stack = new ItemStack(item, count);
                for (int i = ByteBufCodecs.readVarInt(buf); i > 0; i--) {
                    DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.STREAM_CODEC.decode(buf));
                    stack.patch.put(type, buf.readBoolean() ? type.streamCodec().decode(buf) : null);
                }
                return stack;
            });

    /**
     * A non-empty stack as saved: {@code id}, {@code count} and {@code components}, the changed components that are
     * saved by their codecs ({@code "!<id>"} for a removed one).
     */
    public static final MapCodec<ItemStack> MAP_CODEC = new MapCodec<>() {
        public <T> DataResult<Void> encode(ItemStack stack, DynamicOps<T> ops, Map<String, T> out) {
            Map<String, T> components = new LinkedHashMap<>();
            for (Map.Entry<DataComponentType<?>, Object> entry : stack.patch.entrySet()) {
                Identifier id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey());
                if (entry.getValue() == null) {
                    components.put("!" + id, ops.createMap(Map.of()));
                } else if (entry.getKey().codec() != null) {
                    DataResult<T> value = ItemStack.encode(ops, entry.getKey(), entry.getValue());
                    if (!value.isSuccess()) {
                        return value.map(v -> null);
                    }
                    components.put(id.toString(), value.getOrThrow());
                }
            }
            out.put("id", ops.createString(BuiltInRegistries.ITEM.getKey(stack.item).toString()));
            out.put("count", ops.createNumeric(stack.count));
            if (!components.isEmpty()) {
                out.put("components", ops.createMap(components));
            }
            return DataResult.success(null);
        }

        public <T> DataResult<ItemStack> decode(DynamicOps<T> ops, Map<String, T> in) {
            return BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").decode(ops, in).flatMap(item ->
                    Codec.INT.optionalFieldOf("count", 1).decode(ops, in).flatMap(count -> {
                        ItemStack stack = new ItemStack(item, count);
                        T components = in.get("components");
                        return components == null ? DataResult.success(stack) : ops.getMap(components).flatMap(map -> {
                            for (Map.Entry<String, T> entry : map.entrySet()) {
                                boolean removed = entry.getKey().startsWith("!");
                                DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(
                                        Identifier.parse(removed ? entry.getKey().substring(1) : entry.getKey()));
                                if (type == null || !removed && type.codec() == null) {
                                    return DataResult.error(() -> "Unknown component " + entry.getKey());
                                }
                                DataResult<?> value = removed ? DataResult.success(null) : type.codec().parse(ops, entry.getValue());
                                if (!value.isSuccess()) {
                                    return DataResult.error(() -> value.error().orElseThrow());
                                }
                                stack.patch.put(type, value.getOrThrow());
                            }
                            return DataResult.success(stack);
                        });
                    }));
        }
    };

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> patch = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** A stack of a block's item. */
    public ItemStack(net.minecraft.world.level.ItemLike item) {
        this(item.asItem());
    }

    public ItemStack(net.minecraft.world.level.ItemLike item, int count) {
        this(item.asItem(), count);
    }

    @SuppressWarnings("unchecked")
    private static <T, V> DataResult<T> encode(DynamicOps<T> ops, DataComponentType<V> type, Object value) {
        return type.codec().encodeStart(ops, (V) value);
    }

    @SuppressWarnings("unchecked")
    private static <T> void encode(RegistryFriendlyByteBuf buf, DataComponentType<T> type, Object value) {
        type.streamCodec().encode(buf, (T) value);
    }

    /** Wraps a codec so that what it decodes must be a valid stack. */
    public static StreamCodec<RegistryFriendlyByteBuf, ItemStack> validatedStreamCodec(StreamCodec<RegistryFriendlyByteBuf, ItemStack> codec) {
        return StreamCodec.of(codec::encode, buf -> {
            ItemStack stack = codec.decode(buf);
            if (!stack.isEmpty()) {
                validateStrict(stack).result().orElseThrow(() -> new IllegalStateException("Invalid item stack: " + stack));
            }
            return stack;
        });
    }

    public static com.mojang.serialization.DataResult<ItemStack> validateStrict(ItemStack stack) {
        if (stack.has(DataComponents.MAX_DAMAGE) && stack.getMaxStackSize() > 1) {
            return com.mojang.serialization.DataResult.error(() -> "Item cannot be both damageable and stackable");
        }
        if (stack.getCount() > stack.getMaxStackSize()) {
            return com.mojang.serialization.DataResult.error(() -> "Item stack with count " + stack.getCount() + " over " + stack.getMaxStackSize());
        }
        return com.mojang.serialization.DataResult.success(stack);
    }

    public boolean isEmpty() {
        return this.item == null || this.count <= 0;
    }

    public Item getItem() {
        return this.isEmpty() ? null : this.item;
    }

    public int getCount() {
        return this.isEmpty() ? 0 : this.count;
    }

    public void grow(int amount) {
        this.count += amount;
    }

    public void shrink(int amount) {
        this.count -= amount;
    }

    /** Uses up {@code amount}, unless a creative player uses it. */
    public void consume(int amount, net.minecraft.world.entity.LivingEntity user) {
        if (!(user instanceof net.minecraft.world.entity.player.Player player && player.isCreative())) {
            this.shrink(amount);
        }
    }

    /** {@link #consume}, returning what was used up. */
    public ItemStack consumeAndReturn(int amount, net.minecraft.world.entity.LivingEntity user) {
        ItemStack taken = this.copyWithCount(amount);
        this.consume(amount, user);
        return taken;
    }

    /** Wear from use; the stand-in keeps no durability, so nothing breaks. */
    public void hurtAndBreak(int amount, net.minecraft.world.entity.LivingEntity user, net.minecraft.world.InteractionHand hand) {
    }

    /** Takes up to {@code amount} off this stack into a new one. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, this.getCount());
        ItemStack part = this.copyWithCount(taken);
        this.shrink(taken);
        return part;
    }

    public int getMaxStackSize() {
        return this.getOrDefault(DataComponents.MAX_STACK_SIZE, this.isEmpty() ? 64 : this.item.getDefaultMaxStackSize());
    }

    /** The item's name, {@code item.<namespace>.<path>}. */
    public net.minecraft.network.chat.Component getHoverName() {
        net.minecraft.resources.Identifier id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(this.getItem());
        return net.minecraft.network.chat.Component.translatable(id == null ? "item.unregistered" : id.toLanguageKey("item"));
    }

    public boolean is(Item item) {
        return this.getItem() == item;
    }

    public boolean is(TagKey<Item> tag) {
        return !this.isEmpty() && BuiltInRegistries.ITEM.getTagOrEmpty(tag).stream().anyMatch(holder -> holder.value() == this.item);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (this.isEmpty()) {
            return null;
        }
        return (T) (this.patch.containsKey(type) ? this.patch.get(type) : this.item.components.get(type));
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = this.get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) {
        return this.get(type) != null;
    }

    /** @return the value it had */
    public <T> T set(DataComponentType<T> type, T value) {
        T previous = this.get(type);
        this.patch.put(type, value);
        return previous;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T previous = this.get(type);
        this.patch.put(type, null);
        return previous;
    }

    public ItemStack copy() {
        return this.copyWithCount(this.count);
    }

    public ItemStack copyWithCount(int count) {
        if (this.isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(this.item, count);
        copy.patch.putAll(this.patch);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() || Objects.equals(a.patch, b.patch));
    }

    @Override
    public String toString() {
        return this.count + " " + this.item;
    }
}
